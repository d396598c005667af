/*
 * Shows each string of values as one row in a semi-bold font; every call inflates a fresh row and
 * ignores the recycled view, so no holder or tag is kept.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import demo.fes.com.utility.Util;
import demo.fenbetia.com.R;

@SuppressLint("ViewHolder")
public class CouponValiinListAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	public ImageLoader imageLoader = null;
	Util utilClass = new Util();

	DisplayImageOptions options;
	public CouponValiinListAdapter(Context context, String[] values) {
		super(context, R.layout.row_couponvalidinlist, values);
		this.context = context;
		this.values = values;
		
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing parent with false applies the parent's layout parameters without attaching the
		// row, since the list attaches the row itself.
		View rowView = inflater.inflate(R.layout.row_couponvalidinlist, parent, false);
		TextView valid_location=(TextView)rowView.findViewById(R.id.valid_location);
		utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", valid_location);
		// position stays within values, because ArrayAdapter takes its count from that same array.
		valid_location.setText(values[position]);
		return rowView;
	}
	
}
