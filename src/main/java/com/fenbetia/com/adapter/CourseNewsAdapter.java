/*
 * Lists course news entries from couponDetailModels by position, showing each entry's expiry date,
 * title and description. The row count comes from values, and rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.dilosys.com.ParsingClass.CouponDetailModel;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class CourseNewsAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	Util utilClass = new Util();
	ArrayList<CouponDetailModel>couponDetailModels;

	LayoutInflater inflater = null;
	public CourseNewsAdapter(Context context, String[] values,ArrayList<CouponDetailModel>couponDetailModels) {
		super(context, R.layout.row_courslistnews, values);
		this.context = context;
		this.values = values;
		this.couponDetailModels=couponDetailModels;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		View rowView = view;
		// Fonts are applied only on inflation, since recycled rows already carry them.
		if(rowView==null){
			holder=new ViewHolder();		
			rowView = inflater.inflate(R.layout.row_courslistnews, null);
			holder.news_validto=(TextView)rowView.findViewById(R.id.news_validto);
			utilClass.setCustomFont(context, "Raleway-Regular.ttf", holder.news_validto);
			holder.news_title = (TextView) rowView.findViewById(R.id.news_title);
			utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", holder.news_title);
			holder.news_description= (TextView) rowView.findViewById(R.id.news_description);
			utilClass.setCustomFont(context, "Raleway-Regular.ttf", holder.news_description);

			rowView.setTag(holder);
		}else {
			holder=(ViewHolder)rowView.getTag();
		}
		// The date is reformatted from yyyy-MM-dd HH:mm:ss to dd.MM.yyyy, so only the day, month
		// and year appear. Unlike the coupon rows, no label string is put in front of it.
		holder.news_validto.setText(Tools.DateFormator(couponDetailModels.get(position).getValid_to(),
				"yyyy-MM-dd HH:mm:ss","dd.MM.yyyy"));
		holder.news_title.setText(couponDetailModels.get(position).getTitle());
		// All three text fields are set on every call, so a recycled row never keeps another
		// entry's text.
		holder.news_description.setText(couponDetailModels.get(position).getDescription());

		return rowView;
	}

	/**
	 * Holds the three text views of one news row.
	 */
	static class ViewHolder{
		public TextView news_validto, news_title,news_description;
	}
}
