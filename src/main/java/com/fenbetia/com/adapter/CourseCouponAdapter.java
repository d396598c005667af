/*
 * Lists coupon details for a course. The row count comes from values, and each row shows the
 * title, expiry date and price of the CouponDetailModel at the same position, reusing rows through
 * ViewHolder.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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
public class CourseCouponAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	Util utilClass = new Util();
	ArrayList<CouponDetailModel>couponDetailModels;

	LayoutInflater inflater = null;
	public CourseCouponAdapter(Context context, String[] values,ArrayList<CouponDetailModel>couponDetailModels) {
		super(context, R.layout.row_courslistiongcoupon, values);
		this.context = context;
		this.values = values;
		this.couponDetailModels=couponDetailModels;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		View rowView = view;
		// Only a newly inflated row looks up its views and sets fonts; otherwise the holder comes
		// back from the tag.
		if(rowView==null){
			holder=new ViewHolder();		
			rowView = inflater.inflate(R.layout.row_courslistiongcoupon, null);
			holder.title_textview=(TextView)rowView.findViewById(R.id.title_textview);
			utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", holder.title_textview);
			holder.dealprice_textview = (TextView) rowView.findViewById(R.id.dealprice_textview);
			utilClass.setCustomFont(context, "Raleway-Bold.ttf", holder.dealprice_textview);
			holder.valid_textview= (TextView) rowView.findViewById(R.id.valid_textview);
			utilClass.setCustomFont(context, "Raleway-Medium.ttf", holder.valid_textview);

			rowView.setTag(holder);
		}else {
			holder=(ViewHolder)rowView.getTag();
		}


		// The stored valid_to text is passed with its source pattern yyyy-MM-dd HH:mm:ss and the
		// display pattern dd.MM.yyyy, so the time part is dropped and the result follows the
		// cl_validuntil label.
		holder.valid_textview.setText(context.getResources().getString(R.string.cl_validuntil)+Tools.DateFormator(couponDetailModels.get(position).getValid_to(),
				"yyyy-MM-dd HH:mm:ss","dd.MM.yyyy"));

		holder.title_textview.setText(couponDetailModels.get(position).getTitle());
		// A null price clears the field, so a recycled row does not keep the previous row's price.
		if (couponDetailModels.get(position).getItem_price()!=null) {
			// "NA" or an empty price is shown as zero
			if (couponDetailModels.get(position).getItem_price().equalsIgnoreCase("NA") || couponDetailModels.get(position).getItem_price().isEmpty()) {
				// Concatenating the Spanned from Html.fromHtml calls its toString, which gives 0
				// followed by the euro sign.
				holder.dealprice_textview.setText("0" + Html.fromHtml("&#8364;"));
			} else {
				// Any other price text is shown as given with the euro sign appended, so 12.50
				// becomes 12.50€.
				holder.dealprice_textview.setText(couponDetailModels.get(position).getItem_price() + Html.fromHtml("&#8364;"));
			}
		} else {
			holder.dealprice_textview.setText("");
		}
		return rowView;
	}

	/**
	 * The holder is kept in the row's tag so that reuse avoids repeated view lookups.
	 */
	static class ViewHolder{
		public TextView title_textview, valid_textview,dealprice_textview;
	}
}
