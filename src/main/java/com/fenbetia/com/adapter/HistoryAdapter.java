/*
 * Shows used coupons. The row count comes from values, and each row takes its icon, title,
 * category, use time and price from bfc_collection at the same position. A row is inflated once
 * and then recycled through ViewHolder. The icon loads through Picasso, while the texts are set on
 * every call.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import demo.dilosys.com.ParsingClass.BenefitCuponParsingClass;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class HistoryAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	Util utilClass = new Util();
	ArrayList<BenefitCuponParsingClass>bfc_collection;

	LayoutInflater inflater = null;
	public HistoryAdapter(Context context, String[] values,ArrayList<BenefitCuponParsingClass>bfc_collection) {
		super(context, R.layout.row_history, values);
		this.context = context;
		this.values = values;
		this.bfc_collection=bfc_collection;
		inflater = LayoutInflater.from(this.context);		
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		View rowView = view;
		// View lookups and font setup happen only for a freshly inflated row.
		if(rowView==null){
			holder=new ViewHolder();		
			rowView = inflater.inflate(R.layout.row_history, null);
			holder.couponTitleIcon = (ImageView)rowView.findViewById(R.id.couponTitleIcon);
			holder.category_textview=(TextView)rowView.findViewById(R.id.category_textview);
			utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", holder.category_textview);
			holder.title_textview = (TextView) rowView.findViewById(R.id.title_textview);
			utilClass.setCustomFont(context, "Raleway-Medium.ttf", holder.title_textview);
			holder.valid_textview= (TextView) rowView.findViewById(R.id.valid_textview);
			utilClass.setCustomFont(context, "Raleway-Medium.ttf", holder.valid_textview);
			holder.price_textview= (TextView) rowView.findViewById(R.id.price_textview);
			utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", holder.price_textview);

			rowView.setTag(holder);
		}else {
			holder=(ViewHolder)rowView.getTag();
		}
		// Any exception thrown while starting the Picasso load is caught and dropped, so the texts
		// below are still set.
		try {
			Picasso.with(getContext()).load(bfc_collection.get(position).getImage())
					.into(holder.couponTitleIcon);
		}catch (Exception e){

		}
		holder.title_textview.setText(bfc_collection.get(position).getTitle());
		holder.category_textview.setText(bfc_collection.get(position).getItem_category());
		// The used-on time keeps hours, minutes and seconds: yyyy-MM-dd HH:mm:ss becomes
		// dd.MM.yyyy HH:mm:ss, placed after the used_on_txt label and a space.
		holder.valid_textview.setText(context.getString(R.string.used_on_txt)+" "+Tools.DateFormator(bfc_collection.get(position).getUsedOn(),
				"yyyy-MM-dd HH:mm:ss","dd.MM.yyyy HH:mm:ss"));
		// "NA" or an empty price is shown as zero
		if (bfc_collection.get(position).getItem_price().equalsIgnoreCase("NA")|| bfc_collection.get(position).getItem_price().isEmpty()) {
			holder.price_textview.setText("0"+Html.fromHtml("&#8364;"));
		}else {
			// Other values get the euro sign appended. The price check above has no null guard, so
			// getItem_price must return non-null text for every row.
			holder.price_textview.setText(bfc_collection.get(position).getItem_price()+Html.fromHtml("&#8364;"));
		}
		return rowView;
	}

	/**
	 * Holds the icon and the four text views of one history row.
	 */
	static class ViewHolder{
		public TextView title_textview, category_textview,valid_textview,price_textview;
		public ImageView couponTitleIcon;
	}
}
