/*
 * Fills venue list rows. The values array fixes the row count through ArrayAdapter, and each row's
 * name, city, image, following marker and coupon texts come from vlpc at the same position, so
 * vlpc must hold at least as many entries. The constructor sets up a single inflater, the shared
 * ImageLoader and uncached RGB_565 display options. getView inflates or recycles a row via
 * ViewHolder, binds the texts, and starts an asynchronous image load whose listeners show, advance
 * and hide the progress bar.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class CourseAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	public ImageLoader imageLoader = null;
	Util utilClass = new Util();
	/**
	 * Venue data read by list position; it is stored by reference, so later changes to the list
	 * show up on the next getView call.
	 */
	ArrayList<VenuListparsingClass>vlpc;

	LayoutInflater inflater = null;
	DisplayImageOptions options;
	public CourseAdapter(Context context, String[] values,ArrayList<VenuListparsingClass>vlpc) {
		super(context, R.layout.course_list_row, values);
		this.context = context;
		this.values = values;
		this.vlpc=vlpc;
		
		inflater = LayoutInflater.from(this.context);
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	    options=new DisplayImageOptions.Builder()
		.showImageOnLoading(null).showImageForEmptyUri(null).showImageOnFail(null)
		.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).bitmapConfig
		(Bitmap.Config.RGB_565).build();
	
	
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final VenuListparsingClass venueObj = vlpc.get(position);

		final ViewHolder holder;
		View rowView = view;
		// Lookups and fonts run once per inflated row; recycled rows reuse the holder stored in
		// the tag.
		if(rowView==null){
			holder=new ViewHolder();		
			rowView = inflater.inflate(R.layout.course_list_row, null);
			holder.courseImage=(ImageView)rowView.findViewById(R.id.course_image);
			holder.progressBar=(ProgressBar)rowView.findViewById(R.id.progress);
			holder.courseName = (TextView) rowView.findViewById(R.id.course_name_tv);
			holder.courseCity= (TextView) rowView.findViewById(R.id.course_city_tv);
			holder.followingImageView= (ImageView) rowView.findViewById(R.id.following_image_view);
			holder.totalCouponText= (TextView) rowView.findViewById(R.id.total_coupon_tv);
			holder.couponText= (TextView) rowView.findViewById(R.id.coupon_tx_tv);
			utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", holder.courseName);
			utilClass.setCustomFont(context, "Raleway-Regular.ttf", holder.courseCity);
			utilClass.setCustomFont(context, "Raleway-Bold.ttf", holder.totalCouponText);
			utilClass.setCustomFont(context, "Raleway-Regular.ttf", holder.couponText);
			
			rowView.setTag(holder);
		}else {
			holder=(ViewHolder)rowView.getTag();
		}
		holder.courseName.setText(vlpc.get(position).getVenue_name());
		holder.courseCity.setText(vlpc.get(position).getCity_name());
		
		imageLoader.displayImage(vlpc.get(position).getImageUrl(),holder.courseImage, options, new SimpleImageLoadingListener() {

				public void onLoadingStarted(String imageUri, View view) {
					// Progress is zeroed before the bar is shown, so a reused row does not start
					// from the previous image's progress.
					holder.progressBar.setProgress(0);
					holder.progressBar.setVisibility(View.VISIBLE);
				}

				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					holder.progressBar.setVisibility(View.GONE);
				}

				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					holder.progressBar.setVisibility(View.GONE);
					
				}
			}, new ImageLoadingProgressListener() {
				public void onProgressUpdate(String imageUri, View view, int current, int total) {

					// Float math keeps 100 times current from overflowing int; for example, 512 of
					// 2048 bytes gives 25.
					holder.progressBar.setProgress(Math.round(100.0f * current / total));
				}
			});
		// The returned value goes straight to setVisibility, so it must be one of View.VISIBLE,
		// View.INVISIBLE or View.GONE.
		holder.followingImageView.setVisibility(venueObj.getFollowingImageVisibility());
		holder.couponText.setText(venueObj.getCouponTxt(context.getApplicationContext()));
		holder.totalCouponText.setText(venueObj.getNumberOfCoupons());
		return rowView;
	}
	/**
	 * Caches one row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder{
		public ImageView courseImage, followingImageView;
		public TextView courseName,totalCouponText,couponText;
		public TextView courseCity;
		public ProgressBar progressBar;
		
	}
}
