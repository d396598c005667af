/*
 * Lists each shop item sold at one venue, with its price, in the course's Prices tab. onCreateView
 * reads venue_id and, if online, initUI binds the views and starts PricesDetailAsync with the
 * shop-view URL. The task fetches and filters the items into priceRows off the UI thread, and
 * onPostExecute shows them or, when a failure set the logout flag, the logout dialog. The busy
 * dialog is shown before the fetch and hidden after it, or when the fragment pauses.
 */
package com.fenbetia.com.coupon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.BusyDialog;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.LandingPage;
import demo.fenbetia.com.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The course's Prices tab: what the shop sells for the venue of the "venue_id" argument, with
 * its price. The shop items whose item_venues list holds the venue id are kept.
 */
public class PricesFragment extends Fragment
{
	AndroidGlobalClass AGC;
	RestImplimentationMethods RIM;
	Context context;
	private ListView prices_listview;
	private TextView no_data_tx;
	private String venue_id;
	private BusyDialog busyDialog;
	boolean logout = false;
	/**
	 * Display rows, title then price on a second line; written in doInBackground and handed to the
	 * adapter in onPostExecute.
	 */
	ArrayList<String> priceRows = new ArrayList<String>();
	SessionManager session;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity().getApplicationContext();
		// The fragment must be created with arguments holding "venue_id".
		venue_id = getArguments().getString("venue_id");
		busyDialog = new BusyDialog(getActivity(), true);

		AGC = (AndroidGlobalClass) context;
		session = new SessionManager(context);
		RIM = new RestImplimentationMethods();
		View view = inflater.inflate(R.layout.coursedetail_pricesfragment, container, false);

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
		prices_listview = (ListView) rootView.findViewById(R.id.prices_listview);
		no_data_tx = (TextView) rootView.findViewById(R.id.prices_no_data_tx);

		// The request is scoped by AGC.getId(), not by venue_id; the venue filter is applied to
		// the answer in doInBackground.
		String url = RIM.GenerateFullUrlforShopView(AGC.getUser_access(), AGC.getId());
		new PricesDetailAsync().execute(url);
	}

	private class PricesDetailAsync extends AsyncTask<String, Void, String>
	{
		private static final String TAG_Title = "title", TAG_ItemPrice = "item_price", TAG_ItemVenues = "item_venues",
				TAG_status = "status", TAG_data = "data";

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
					// A false status is handled like no answer: the logout dialog.
					if (json.getBoolean(TAG_status))
					{
						JSONArray streamable = json.getJSONArray(TAG_data);
						// Cleared only when the answer is accepted.
						priceRows.clear();
						for (int i = 0; i < streamable.length(); i++)
						{
							// item_venues is split on commas with no trimming, so "1, 3" gives "1"
							// and " 3", and venue 3 would not match. A kept row ends with the
							// character that Html.fromHtml makes from the entity, added through
							// string concatenation.
							JSONObject c = streamable.getJSONObject(i);
							// Whole ids only, so venue 1 does not match 11.
							if (Arrays.asList(c.getString(TAG_ItemVenues).split(",")).contains(venue_id))
								priceRows.add(c.getString(TAG_Title) + "\n" + c.getString(TAG_ItemPrice) + Html.fromHtml("&#8364;"));
						}
					}
					else
					{
						logout = true;
					}
				}
				catch (Exception e)
				{
					// A missing key or wrong type in any item ends the parse, so one bad item
					// hides the whole list behind the logout dialog.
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
			busyDialog.dismis();
			if (logout)
			{
				ShowAlartAndLogout();
			}
			else
			{
				// With no matches the no-data text shows and the list gets an empty adapter.
				if (priceRows.size() < 1)
					no_data_tx.setVisibility(View.VISIBLE);
				prices_listview.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, priceRows));
				ListViewUtil.setListViewHeightBasedOnChildren(prices_listview);
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so OK is the only way out. OK clears the session and opens
	 * LandingPage with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void ShowAlartAndLogout()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(getActivity().getApplicationContext().getResources().getString(R.string.net_message_3));
		alertDialogBuilder.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.net_message_4)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
				// logOutUser removes the user id, session and login date before the relaunch, so
				// LandingPage starts signed out.
				session.logOutUser();
				Intent relogin = new Intent(getActivity(), LandingPage.class);
				relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(relogin);
			}
		});
		alertDialogBuilder.create().show();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Hides the busy dialog when the fragment leaves the foreground, since the task may still
		// be running.
		if (busyDialog != null && busyDialog.isShowing())
			busyDialog.dismis();
	}
}
