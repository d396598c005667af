/*
 * Loads the news items for the venue named by the "venue_id" argument and lists their titles.
 * onCreateView starts NewsDetailAsync, through initUI, only when online. The task parses the
 * response's "data" array into couponDetailModels in the background; back on the UI thread, it
 * either fills the list or, on any failure, shows a dialog that logs the user out. A list of more
 * than two items starts one row short until the show-more control re-renders it in full. Tapping a
 * row copies that item's fields into AndroidGlobalClass and opens NewsDetails, while the lifecycle
 * callbacks dismiss the busy dialog.
 */
package com.fenbetia.com.coupon;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetia.com.adapter.CourseNewsAdapter;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CouponDetailModel;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.BusyDialog;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.LandingPage;
import demo.fenbetia.com.NewsDetails;
import demo.fenbetia.com.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class NewsFragment extends Fragment implements OnClickListener
{
	AndroidGlobalClass AGC;
	RestImplimentationMethods RIM;
	Context context;
	private ListView news_listview;
	CourseNewsAdapter newsAdapter;
	private String venue_id;
	private TextView cnshow_more, no_data_tx;	
	private BusyDialog busyDialog;
	/**
	 * Written on the worker thread in doInBackground and read in onPostExecute; AsyncTask makes
	 * the write visible on the UI thread.
	 */
	boolean logout = false;
	private ImageView cnshowmore_image;
	/**
	 * Filled by NewsDetailAsync and read by both the adapter and the row click handler, so a row
	 * position indexes straight into it.
	 */
	ArrayList<CouponDetailModel> couponDetailModels = new ArrayList<CouponDetailModel>();
	ArrayList<String> courseNameArray = new ArrayList<String>();
	
	/**
	 * The titles actually shown: a prefix of courseNameArray, one shorter when the list is
	 * collapsed.
	 */
	String[] targetArray;
	
	SessionManager session;
	Util utilClass = null;	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity().getApplicationContext();
		// getArguments must be non-null, so the fragment has to be created with a Bundle holding
		// "venue_id".
		venue_id = getArguments().getString("venue_id");
		busyDialog = new BusyDialog(getActivity(), true);

		AGC = (AndroidGlobalClass) context;
		session = new SessionManager(context);
		utilClass = new Util();
		RIM = new RestImplimentationMethods();
		View view = inflater.inflate(R.layout.coursedetail_newsfragment, container, false);

		// Consume touches so they don't reach views underneath the fragment
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		// Offline, initUI is skipped, so the views stay unbound, no load runs and the show-more
		// control gets no listener.
		if (NetworkUtil.isOnline(context))
			initUI(view);
		else
			AlertMessage.showMessage(getActivity(), getActivity().getResources().getString(R.string.net_message_1), getActivity().getResources().getString(R.string.net_message_2));

		return view;
	}


	/**
	 * Method for findViewById.
	 */
	private void initUI(View rootView)
	{
		news_listview = (ListView) rootView.findViewById(R.id.news_listview);
		cnshow_more = (TextView) rootView.findViewById(R.id.cnshow_more);
		no_data_tx = (TextView) rootView.findViewById(R.id.no_data_tx);
		cnshowmore_image = (ImageView) rootView.findViewById(R.id.cnshowmore_image);
		cnshow_more.setOnClickListener(this);
 

		// The URL combines the id from AGC, this fragment's venue, "news" and the user's access
		// value.
		String url = RIM.generateCorseListDetailUrl(AGC.getId(), venue_id, "news", AGC.getUser_access());
		
		new NewsDetailAsync().execute(url);
	}

	@SuppressLint("NewApi")
	private class NewsDetailAsync extends AsyncTask<String, Void, String> 
	{
		private static final String TAG_ID = "id", TAG_TITLE = "title", TAG_DESC = "description",
				TAG_VALID_FROM = "valid_from", TAG_VALID_TO = "valid_to",TAG_ITEMTYPE_ID="itemtype_id",
				TAG_STREAMABLE="streamable",TAG_ITEM_CATID="itemcategory_id",TAG_COUPONTYPE_ID="coupontype_id",
				TAG_CREATED="created",TAG_MODIFIED="modified",TAG_CREATED_USERID="created_userid",TAG_MODIFIED_USERID="modified_userid",
				TAG_DELETED ="deleted", TAG_IMAGE = "image", TAG_ITEMCODE="item_code", TAG_ITEMPRICE="item_price",
				TAG_Venuname="venue_name" , TAG_Cityname="city_name", TAG_SUMMERY="summary", TAG_ItemVenues="item_venues";
		
		private static final String TAG_VANUEDETAIL_ID = "venuedetails_id", TAG_ITEM_LAYOUT_HINT = "item_layout_hint",TAG_ITEM_MIN_CARD="item_min_card",TAG_PUBLISHED="published",			
				TAG_IMAGE_DETAIL = "image_details",TAG_DRAW_BARCODE="draw_bar_code", TAG_USE_UNIQUE_CODE = "use_unique_code",
				TAG_ITEM_DEAL_PRICE = "item_deal_price", TAG_NEWS_CONTENT="news_content",TAG_EVENT_ID = "event_id",
				TAG_START_KIT = "start_kit",TAG_AGES_FROM="ages_from",TAG_AGES_TO="ages_to",TAG_GENDER = "gender",TAG_CITY_ID="city_id",
				TAG_status = "status";
		

		JSONArray couponbjectcontainer = null;
		CouponDetailModel couponDetailModel;

		
		@Override	
		protected void onPreExecute()
		{
			super.onPreExecute();			
			busyDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			JSONParser jprsr = new JSONParser();
			JSONObject json = jprsr.getJSONFromUrl(params[0]);

			if (json != null)
			{
				try
				{
					// A missing or non-boolean "status" throws, which the catch below also turns
					// into the logout path.
					boolean status = json.getBoolean(TAG_status);

					if (status == true)
					{
						couponbjectcontainer = json.getJSONArray("data");

						// Cleared before refilling so a repeated load does not append duplicates.
						// If parsing fails partway, the partial list stays, but logout is set, so
						// it is never displayed.
						couponDetailModels.clear();	
						
						for (int i = 0; i < couponbjectcontainer.length(); i++)
						{
							couponDetailModel = new CouponDetailModel();
							JSONObject jsonObject = couponbjectcontainer.getJSONObject(i);
							
							// Each getString throws when its key is absent, so one missing field
							// in any item fails the whole load and leads to the logout dialog.
							couponDetailModel.setId(jsonObject.getString(TAG_ID));
							couponDetailModel.setTitle(jsonObject.getString(TAG_TITLE));
							couponDetailModel.setDescription(jsonObject.getString(TAG_DESC));
							couponDetailModel.setValid_from(jsonObject.getString(TAG_VALID_FROM));
							couponDetailModel.setValid_to(jsonObject.getString(TAG_VALID_TO));
							couponDetailModel.setItemtype_id(jsonObject.getString(TAG_ITEMTYPE_ID));
							couponDetailModel.setStreamable(jsonObject.getString(TAG_STREAMABLE));
							couponDetailModel.setItemcategory_id(jsonObject.getString(TAG_ITEM_CATID));
							couponDetailModel.setCoupontype_id(jsonObject.getString(TAG_COUPONTYPE_ID));
							couponDetailModel.setCreated(jsonObject.getString(TAG_CREATED));
							couponDetailModel.setModified(jsonObject.getString(TAG_MODIFIED));
							couponDetailModel.setCreated_userid(jsonObject.getString(TAG_CREATED_USERID));
							couponDetailModel.setModified_userid(jsonObject.getString(TAG_MODIFIED_USERID));
							couponDetailModel.setDeleted(jsonObject.getString(TAG_DELETED));
							couponDetailModel.setImage(jsonObject.getString(TAG_IMAGE));
							couponDetailModel.setItem_code(jsonObject.getString(TAG_ITEMCODE));
							couponDetailModel.setItem_price(jsonObject.getString(TAG_ITEMPRICE));
							couponDetailModel.setVenuedetails_id(jsonObject.getString(TAG_VANUEDETAIL_ID));
							couponDetailModel.setSummary(jsonObject.getString(TAG_SUMMERY));
							couponDetailModel.setItem_layout_hint(jsonObject.getString(TAG_ITEM_LAYOUT_HINT));
							couponDetailModel.setItem_min_card(jsonObject.getString(TAG_ITEM_MIN_CARD));
							couponDetailModel.setPublished(jsonObject.getString(TAG_PUBLISHED));
							couponDetailModel.setImage_details(jsonObject.getString(TAG_IMAGE_DETAIL));
							couponDetailModel.setDraw_bar_code(jsonObject.getString(TAG_DRAW_BARCODE));
							couponDetailModel.setUse_unique_code(jsonObject.getString(TAG_USE_UNIQUE_CODE));
							couponDetailModel.setItem_deal_price(jsonObject.getString(TAG_ITEM_DEAL_PRICE));
							couponDetailModel.setNews_content(jsonObject.getString(TAG_NEWS_CONTENT));
							couponDetailModel.setEvent_id(jsonObject.getString(TAG_EVENT_ID));
							couponDetailModel.setStart_kit(jsonObject.getString(TAG_START_KIT));
							couponDetailModel.setAges_from(jsonObject.getString(TAG_AGES_FROM));
							couponDetailModel.setAges_to(jsonObject.getString(TAG_AGES_TO));
							couponDetailModel.setGender(jsonObject.getString(TAG_GENDER));
							couponDetailModel.setCity_id(jsonObject.getString(TAG_CITY_ID));
							couponDetailModel.setVenue_name(jsonObject.getString(TAG_Venuname));
							couponDetailModel.setItem_venues(jsonObject.getString(TAG_ItemVenues));
							couponDetailModel.setCity_name(jsonObject.getString(TAG_Cityname));

							couponDetailModels.add(couponDetailModel);
						}
					}
					else
					{
						logout = true;
					}
				}
				catch (Exception e)
				{
					logout = true;
				}
			}
			else
			{
				logout = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// A fragment left before the load ended has no activity to show the result in; its
			// busy dialog was already dismissed when it paused.
			if (!isAdded())
				return;
			
			if (logout)
			{
				busyDialog.dismis();
				ShowAlartAndLogout();
			}
			else
			{
				if (couponDetailModels != null)
				{
					// Starts collapsed: with more than two items, the last one stays hidden until
					// show more is tapped.
					populateCourseList(couponDetailModels, false);
					busyDialog.dismis();
				}
			}
		}
	}

	/**
	 * Method For populate news list in listview.
	 */
	private void populateCourseList(final ArrayList<CouponDetailModel> couponDetailModels, boolean expand)
	{
		// The no-data text is shown for an empty list, and nothing here hides it again.
		if (couponDetailModels.size() < 1)
		{
			no_data_tx.setVisibility(View.VISIBLE);
		}
		
		courseNameArray.clear();
		
		for (int y = 0; y < couponDetailModels.size(); y++)
		{
			courseNameArray.add(couponDetailModels.get(y).getTitle());
		}

		// Row count: 5 titles give 4 rows collapsed and 5 expanded, and 3 titles give 2 and 3.
		// With 2 or fewer titles, every row shows either way.
		if (courseNameArray.size() > 2)
		{
			if (expand)
				targetArray = new String[courseNameArray.size()];
			else
				targetArray = new String[courseNameArray.size() - 1];
		}
		else
			targetArray = new String[courseNameArray.size()];

		// The array is sized exactly, so toArray fills it in place. Because it is a prefix of the
		// titles, row positions stay aligned with couponDetailModels.
		courseNameArray.subList(0, targetArray.length).toArray(targetArray);
		
		newsAdapter = new CourseNewsAdapter(getActivity(), targetArray, couponDetailModels);
		newsAdapter.notifyDataSetChanged();
		news_listview.setAdapter(newsAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(news_listview);
		news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
			{
				// The chosen item's fields are handed to NewsDetails through AGC setters rather
				// than intent extras. The position indexes couponDetailModels directly because the
				// shown rows are its first entries.
				Intent goto_newsdetails = new Intent(getActivity(), NewsDetails.class);
				AGC.setNews_city(couponDetailModels.get(position).getCity_name());
				AGC.setNews_club(couponDetailModels.get(position).getVenue_name());
				AGC.setNews_date(couponDetailModels.get(position).getValid_to());
				AGC.setNews_description(couponDetailModels.get(position).getDescription());
				AGC.setNews_item_venues(couponDetailModels.get(position).getItem_venues());
				AGC.setNews_title(couponDetailModels.get(position).getTitle());
				AGC.setNews_image(couponDetailModels.get(position).getImage());
				startActivity(goto_newsdetails);
			}
		});		
	}

	/**
	 * Method For Perform click Action.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cnshow_more:
			// Both controls are hidden first, so show more can be used only once. The list is then
			// rebuilt from the models already loaded, without a new request.
			cnshow_more.setVisibility(View.GONE);
			cnshowmore_image.setVisibility(View.GONE);
			populateCourseList(couponDetailModels, true);
			break;			
		}
	}

	public void ShowAlartAndLogout()
	{
		// Called from onPostExecute only after isAdded passed, so getActivity is non-null when the
		// dialog is built.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		// set title
		alertDialogBuilder.setTitle(getActivity().getApplicationContext().getResources().getString(R.string.net_message_3));
		// set dialog message
		alertDialogBuilder.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.net_message_4)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			// The dialog is not cancelable, so OK is the only way out. It ends the session and
			// opens LandingPage with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an
			// existing LandingPage in the task.
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
				session.logOutUser();
				Intent relogin = new Intent(getActivity(), LandingPage.class);
				relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(relogin);
			}
		});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Calls AlertMessage on every resume while offline; on a first start without a network,
		// this comes in addition to the call in onCreateView.
		if (!NetworkUtil.isOnline(context))
			AlertMessage.showMessage(getActivity(), getActivity().getResources().getString(R.string.net_message_1),
					getActivity().getResources().getString(R.string.net_message_2));
	}	
	
	@Override
	public void onPause()
	{
		super.onPause();
		// busyDialog stays null if onCreateView never ran, hence the null check before dismissing.
		if (busyDialog != null)
		{
			if (busyDialog.isShowing())
			{
				busyDialog.dismis();
			}
		}
	}

	@Override
	public void onStop()
	{
		// Repeats the onPause dismissal; usually it does nothing, since onPause always runs before
		// onStop.
		super.onStop();
		if (busyDialog != null)
		{
			if (busyDialog.isShowing())
			{
				busyDialog.dismis();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Last chance to dismiss the busy dialog before the fragment goes away, with the same null
		// guard as onPause.
		super.onDestroy();
		if (busyDialog != null)
		{
			if (busyDialog.isShowing())
			{
				busyDialog.dismis();
			}
		}
	}
}
