/*
 * Shows a multiple-choice list of names loaded from the server and keeps the ticked ones for the
 * rest of the app in AndroidGlobalClass. The "fromFilterCoupon" intent extra picks the mode: with
 * it, venue names are loaded; otherwise, city names. Either load task fills the shared
 * coursesArray in the background and then hands it to populateCourseList on the UI thread. Row
 * taps keep selectedCitieslist in step with the check marks. In city mode, every toolbar button
 * stores that list in AGC and closes. In coupon mode, every button reopens FilterCouponActivity,
 * and only Done stores the list.
 */
package com.fenbetia.com.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CityListParser;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")

public class FilterCouponCityActivity extends Activity implements OnClickListener
{
	AndroidGlobalClass AGC;
	RestImplimentationMethods RIM;
	private Context context;
	ImageView cityPopupBackIcon;
	TextView cityPopupCancelTv, cityPopupDoneTv;
	ArrayAdapter<String> adapter;
	private ListView city_listview;
	
	/**
	 * The names of the ticked rows, in tap order.
	 */
	ArrayList<String> selectedCitieslist = new ArrayList<String>();
	ArrayList<String> courseNameArray = new ArrayList<String>();
	/**
	 * Row labels filled by whichever load task runs; populateCourseList shows them in the order
	 * the server sent them.
	 */
	ArrayList<String> coursesArray = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filter_couponcity);
		context = getApplicationContext();
		// The application object is cast to AndroidGlobalClass, so the manifest must name that
		// class as the application or this cast throws.
		AGC = (AndroidGlobalClass) context;
		RIM = new RestImplimentationMethods();

		// Offline, no task runs and the list stays empty, but initUI below still wires the buttons
		// so the screen can be left. The literal goes first in the mode check, so a missing extra
		// selects the city list instead of throwing.
		if (NetworkUtil.isOnline(getApplicationContext()))
		{
			// The coupon filter picks venues; the course directory picks cities.
			if ("fromFilterCoupon".equalsIgnoreCase(getIntent().getStringExtra("fromFilterCoupon")))
				new VenuList().execute(RIM.GenerateFullUrlforVenueList());
			else
				new AsynforParsingCities().execute(RIM.GenerateFullUrlforCityList());
		}
		else
			AlertMessage.showMessage(FilterCouponCityActivity.this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));

		// initUI runs after the task starts. This works because onPostExecute is queued on the UI
		// thread and cannot run before onCreate returns, and by then city_listview is bound.
		initUI();
	}

	/**
	 * Method for finding view by id.
	 */
	private void initUI()
	{
		cityPopupBackIcon = (ImageView) findViewById(R.id.cityPopupBackIcon);
		cityPopupCancelTv = (TextView) findViewById(R.id.cityPopupCancelTv);
		cityPopupDoneTv = (TextView) findViewById(R.id.cityPopupDoneTv);
		city_listview = (ListView) findViewById(R.id.city_listview);		
		cityPopupBackIcon.setOnClickListener(this);
		cityPopupCancelTv.setOnClickListener(this);
		cityPopupDoneTv.setOnClickListener(this);
	}
	

	/**
	 * Method For Populate City list in listview.
	 */
	private void populateCourseList(final ArrayList<String> citiesArray)
	{			
		// Creating ArrayAdapter using the string array and multiple choice list item
		// layout
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, citiesArray)
		{
		};
		adapter.notifyDataSetChanged();
		city_listview.setAdapter(adapter);
		city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId)
			{
				// Every tap clears the coupon-filtering flag in AGC, whether the row was ticked or
				// unticked.
				AGC.setCouponFiltering(false);
				// The row's check state decides whether its name is in the list.
				String cityName = city_listview.getItemAtPosition(pos).toString();
				// Removing before re-adding keeps one entry per tap and moves a re-ticked name to
				// the end: tick A, tick B, untick A, tick A gives [B, A].
				selectedCitieslist.remove(cityName);
				if (city_listview.isItemChecked(pos))
					selectedCitieslist.add(cityName);
			}
		});
	}

	@SuppressLint("NewApi")
	private class AsynforParsingCities extends AsyncTask<String, Void, String>
	{
		
		private final String TAG_CITYID = "id", TAG_CITYNAME = "name",
				TAG_COUNTRYID = "country_id";
		
		private final String TAG_OBJECTCONTAINER = "data";

		JSONArray objectcontainer = null;
		ProgressDialog pDialog;
		CityListParser CLPC;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			pDialog = new ProgressDialog(FilterCouponCityActivity.this);
			pDialog.setMessage("Loading Cities...");
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			JSONParser jsonparser = new JSONParser();
			JSONObject json;
			json = jsonparser.getJSONFromUrl(params[0]);
			

			try
			{
				// A null response makes this call throw. Parse errors are swallowed below, so the
				// list holds whatever rows were read before the failure, possibly none.
				objectcontainer = json.getJSONArray(TAG_OBJECTCONTAINER);

				for (int i = 0; i < objectcontainer.length(); i++)
				{

					CLPC = new CityListParser();
				
					JSONObject d = objectcontainer.getJSONObject(i);

					// For Getting Name Of City
					CLPC.setCityName(d.getString(TAG_CITYNAME));					
					// Only the name is kept; the id and country id tags are never read.
					coursesArray.add(d.getString(TAG_CITYNAME));
				}

			}catch (Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			// Runs on the UI thread, so the list view can be touched here; the dialog goes away
			// only after the adapter is set.
			populateCourseList(coursesArray);
			pDialog.cancel();
		}
	}

	private class VenuList extends AsyncTask<String, Void, String>
	{		
		/**
		 * Static fields are allowed in this inner class because they are compile-time string
		 * constants.
		 */
		private static final String TAG_VENUOBJECTCONTAINER = "data",				
				TAG_CITYNAME = "city_name", TAG_VENUNAME = "venue_name",
				TAG_VENU_ID = "venue_id";
		private static final String TAG_ID = "id", TAG_LATITUDE = "latitude", TAG_LONGITUDE = "longitude";

		JSONArray venuobjectcontainer = null;
		ProgressDialog pDialog;
		CityListParser CLPC;

		@Override
		protected String doInBackground(String... params)
		{
			JSONParser jprsr = new JSONParser();
			JSONObject json;
			json = jprsr.getJSONFromUrl(params[0]);			
			try
			{
				// Fails the same way as the city task: any error leaves coursesArray with the rows
				// read so far.
				venuobjectcontainer = json.getJSONArray(TAG_VENUOBJECTCONTAINER);
				

				for (int i = 0; i < venuobjectcontainer.length(); i++)
				{

					CLPC = new CityListParser();
				
					JSONObject d = venuobjectcontainer.getJSONObject(i);
					// For Getting Name Of Venue
					
					CLPC.setCityName(d.getString(TAG_VENUNAME));					
					// Venue names go into the same coursesArray as city names; only one of the two
					// tasks is started per launch.
					coursesArray.add(d.getString(TAG_VENUNAME));
				}

			}catch (Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			populateCourseList(coursesArray);			
			pDialog.dismiss();
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(FilterCouponCityActivity.this);
			pDialog.setMessage("Loading...");
			// Unlike the city dialog, a touch outside does not dismiss it, though the back key can
			// still cancel it.
			pDialog.setCanceledOnTouchOutside(false);			
			pDialog.show();
		}
	}
	
	
	/**
	 * Method for perform click actions.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cityPopupBackIcon:	
			// In coupon mode, back reopens FilterCouponActivity without storing the ticks; in city
			// mode, it stores them before closing.
			if (getIntent().getStringExtra("fromFilterCoupon").equalsIgnoreCase("fromFilterCoupon"))
			{
				Intent inFromDone = new Intent(FilterCouponCityActivity.this, FilterCouponActivity.class);							
				startActivity(inFromDone);
				finish();
			}
			else
			{
				AGC.setCouponFilterCityList(selectedCitieslist);
				finish();
			}
			break;

		case R.id.cityPopupCancelTv:			
			// Cancel behaves exactly like the back icon, so in city mode it also stores the
			// current ticks.
			if (getIntent().getStringExtra("fromFilterCoupon").equalsIgnoreCase("fromFilterCoupon"))
			{
				Intent inFromDone = new Intent(FilterCouponCityActivity.this, FilterCouponActivity.class);							
				startActivity(inFromDone);
				finish();
			}
			else
			{
				AGC.setCouponFilterCityList(selectedCitieslist);
				finish();
			}
			break;

		case R.id.cityPopupDoneTv:
			if (getIntent().getStringExtra("fromFilterCoupon").equalsIgnoreCase("fromFilterCoupon"))
			{
				Intent inFromDone = new Intent(FilterCouponCityActivity.this, FilterCouponActivity.class);
				// An empty selection also turns coupon filtering off, so ticking nothing and
				// pressing Done stores [] with the flag false.
				if (selectedCitieslist.size() == 0)
				{
					AGC.setCouponFiltering(false);
				}
				AGC.setCouponFilterCityList(selectedCitieslist);
				startActivity(inFromDone);
				finish();
			}
			else
			{
				AGC.setCouponFilterCityList(selectedCitieslist);
				finish();
			}
			break;
		}
	}
	
	/**
	 * System back only closes: no selection is stored and FilterCouponActivity is not reopened.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}	
}
