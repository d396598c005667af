/*
 * Fills coupon list rows. ArrayAdapter takes its row count from the values array, but each row's
 * image, title, price, location and expiry text are read from bfc_collection at the same position,
 * so that list must be at least as long as values. The constructor prepares one inflater, the
 * shared ImageLoader and the display options. getView builds or reuses a row through ViewHolder,
 * starts an asynchronous image load whose callbacks drive the row's progress bar, and then fills
 * the text fields.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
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

import demo.dilosys.com.ParsingClass.BenefitCuponParsingClass;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class CouponAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	/**
	 * Holds the process-wide ImageLoader singleton, which the constructor initialises with the
	 * default configuration for this context.
	 */
	public ImageLoader imageLoader = null;
	Util utilClass = new Util();
	ArrayList<BenefitCuponParsingClass>bfc_collection;

	LayoutInflater inflater = null;
	DisplayImageOptions options;
	public CouponAdapter(Context context, String[] values,ArrayList<BenefitCuponParsingClass>bfc_collection) {
		super(context, R.layout.row_benefit_coupon, values);
		this.context = context;
		this.values = values;
		this.bfc_collection=bfc_collection;
		
		
		inflater = LayoutInflater.from(this.context);
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	    // With no memory or disk caching, each display fetches the image again. RGB_565 uses 2
	    // bytes per pixel instead of 4, so a 1000 by 500 image takes about 1 MB rather than 2 MB.
	    options=new DisplayImageOptions.Builder()
		.showImageOnLoading(null).showImageForEmptyUri(null).showImageOnFail(null)
		.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).bitmapConfig
		(Bitmap.Config.RGB_565).build();
	
	
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final BenefitCuponParsingClass couponObj = bfc_collection.get(position);

		final ViewHolder holder;
		View rowView = view;
		// Views are looked up and fonts applied only when a new row is inflated; a recycled row
		// keeps its typefaces and gets its holder back from the tag.
		if(rowView==null){
			holder=new ViewHolder();		
			rowView = inflater.inflate(R.layout.row_benefit_coupon, null);
			holder.background_image=(ImageView)rowView.findViewById(R.id.coupon_back_image);
			holder.progressBar=(ProgressBar)rowView.findViewById(R.id.progress);
			holder.dayleft = (TextView) rowView.findViewById(R.id.benefitcoupon_day_left);
			utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", holder.dayleft);
			holder.title = (TextView) rowView.findViewById(R.id.benefit_coupon_streams_title);
			utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", holder.title);
			holder.validInLocation = (TextView) rowView.findViewById(R.id.benefit_coupon_valid_onlocation);
			utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", holder.validInLocation);
			holder.dealPrice= (TextView) rowView.findViewById(R.id.coupon_deal_price);
			utilClass.setCustomFont(context, "Raleway-Bold.ttf", holder.dealPrice);
			
		
			rowView.setTag(holder);
		}else {
			holder=(ViewHolder)rowView.getTag();
		}
		
		
		imageLoader.displayImage(bfc_collection.get(position).getImage(),holder.background_image, options, new SimpleImageLoadingListener() {

				public void onLoadingStarted(String imageUri, View view) {
					// The bar is reset before it is shown, because a recycled row's bar may still
					// sit at the previous image's final progress.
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

					// The 100.0f makes the math float, so 100 times a large byte count cannot
					// overflow int; for example, 30,000,000 of 60,000,000 gives 50.
					holder.progressBar.setProgress(Math.round(100.0f * current / total));
				}
			});
		holder.title.setText(bfc_collection.get(position).getTitle());
		// &#8364; decodes to the euro sign, which is appended after the price.
		holder.dealPrice.setText(couponObj.getFinalItemPrice()+Html.fromHtml("&#8364;").toString());
		holder.validInLocation.setText(couponObj.getValidIn(context));
		holder.dayleft.setText(couponObj.getFormatedValidTo());
		return rowView;
	}
	static class ViewHolder{
		public TextView dayleft, title, validInLocation,dealPrice;
		public ProgressBar progressBar;
		public ImageView background_image;
	}
}
