package com.fenbetia.com.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.R;

import java.util.ArrayList;

/**
 * CouponActivity's filter. The categories come from AGC.getCatGridList(); the picked ones and the
 * venues picked in FilterCouponCityActivity are handed back through AGC, and Apply or Reset sets
 * the flag that CouponActivity.onResume acts on.
 */
public class FilterCouponActivity extends Activity implements OnClickListener
{
	AndroidGlobalClass AGC;
	private Context context;
	private GridView category_gridview;
	private TextView filterCouponVenuesTv;
	private Button filterCouponVenueBtn, filterCouponResetBtn, filterCouponApplyBtn;
	ArrayAdapter<String> adapter;

	/**
	 * Starts from the categories picked before the venue picker was opened, since the picker comes
	 * back to a new instance of this screen.
	 */
	ArrayList<String> selectedCategoryList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filter_coupon);
		context = getApplicationContext();
		AGC = (AndroidGlobalClass) context;
		selectedCategoryList.addAll(AGC.getCouponFilterCategoryList());

		initUI();
		populateCategoryList(AGC.getCatGridList());
	}

	/**
	 * Method for finding view by id.
	 */
	private void initUI()
	{
		category_gridview = (GridView) findViewById(R.id.filter_coupon_category_grid);
		filterCouponVenuesTv = (TextView) findViewById(R.id.filter_coupon_venues_tv);
		filterCouponVenueBtn = (Button) findViewById(R.id.filter_coupon_venue_btn);
		filterCouponResetBtn = (Button) findViewById(R.id.filter_coupon_reset_btn);
		filterCouponApplyBtn = (Button) findViewById(R.id.filter_coupon_apply_btn);
		filterCouponVenueBtn.setOnClickListener(this);
		filterCouponResetBtn.setOnClickListener(this);
		filterCouponApplyBtn.setOnClickListener(this);

		if (AGC.getCouponFilterCityList().size() > 0)
			filterCouponVenuesTv.setText(TextUtils.join(", ", AGC.getCouponFilterCityList()));
	}

	/**
	 * Shows the categories as checkable cells; a tap adds or removes its category.
	 */
	private void populateCategoryList(final ArrayList<String> categories)
	{
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, categories);
		category_gridview.setAdapter(adapter);
		for (int i = 0; i < categories.size(); i++)
		{
			category_gridview.setItemChecked(i, selectedCategoryList.contains(categories.get(i)));
		}
		category_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId)
			{
				String category = categories.get(pos);
				if (category_gridview.isItemChecked(pos))
				{
					if (!selectedCategoryList.contains(category))
						selectedCategoryList.add(category);
				}
				else
				{
					selectedCategoryList.remove(category);
				}
			}
		});
	}

	/**
	 * Method for perform click actions.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.filter_coupon_venue_btn:
			// The picker starts a new FilterCouponActivity when it is done, so this one ends here
			// and the picked categories wait in AGC.
			AGC.setCouponFilterCategoryList(selectedCategoryList);
			Intent inVenues = new Intent(FilterCouponActivity.this, FilterCouponCityActivity.class);
			inVenues.putExtra("fromFilterCoupon", "fromFilterCoupon");
			startActivity(inVenues);
			finish();
			break;

		case R.id.filter_coupon_reset_btn:
			selectedCategoryList.clear();
			AGC.setCouponFilterCategoryList(selectedCategoryList);
			AGC.setCouponFilterCityList(new ArrayList<String>());
			AGC.setCouponFiltering(false);
			AGC.setisReset(true);
			finish();
			break;

		case R.id.filter_coupon_apply_btn:
			AGC.setCouponFilterCategoryList(selectedCategoryList);
			AGC.setCouponFiltering(true);
			finish();
			break;
		}
	}
}
