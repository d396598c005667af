/*
 * Lists the links of one venue in the course's Social tab and opens a tapped link. onCreateView
 * reads venue_id and, if online, initUI starts SocialDetailAsync with the venue-list URL. The task
 * finds the entry whose id equals venue_id and fills two parallel lists, one with the display row
 * and one with the bare URL. onPostExecute shows the rows and maps a tap's position to the URL at
 * the same index. Unlike the other tabs, a failure here leads to an empty list, not to logout.
 */
package com.fenbetia.com.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.BusyDialog;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fenbetia.com.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The course's Social tab: the web and social links of the venue of the "venue_id" argument, from
 * venuedetails. A tap opens the link in the browser; links of "NA" or "" are left out.
 */
public class SocialFragment extends Fragment
{
	RestImplimentationMethods RIM;
	Context context;
	private ListView social_listview;
	private TextView no_data_tx;
	private String venue_id;
	private BusyDialog busyDialog;
	/**
	 * linkNames and linkUrls are always added to together, so index i in one matches index i in
	 * the other; the click listener relies on that.
	 */
	ArrayList<String> linkNames = new ArrayList<String>();
	ArrayList<String> linkUrls = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity().getApplicationContext();
		// The fragment must be created with arguments holding "venue_id".
		venue_id = getArguments().getString("venue_id");
		busyDialog = new BusyDialog(getActivity(), true);
		RIM = new RestImplimentationMethods();
		View view = inflater.inflate(R.layout.coursedetail_socialfragment, container, false);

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
		social_listview = (ListView) rootView.findViewById(R.id.social_listview);
		no_data_tx = (TextView) rootView.findViewById(R.id.social_no_data_tx);
		new SocialDetailAsync().execute(RIM.GenerateFullUrlforVenueList());
	}

	private class SocialDetailAsync extends AsyncTask<String, Void, String>
	{
		// venuedetails keys, in the order the rows show them, and the row names.
		private final String[] TAG_LINKS = { "website", "facebook", "twitter", "google_plus", "foursquare", "pinterest", "instragram" };
		/**
		 * Must keep the same length and order as TAG_LINKS, since both are indexed by the same j.
		 */
		private final String[] LINK_NAMES = { "Website", "Facebook", "Twitter", "Google+", "Foursquare", "Pinterest", "Instagram" };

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
			try
			{
				// The status field is not read; only the data array is used.
				JSONArray venues = json.getJSONArray("data");
				for (int i = 0; i < venues.length(); i++)
				{
					JSONObject d = venues.getJSONObject(i);
					// The loop goes on after a match, so a second entry with the same id would add
					// its links too.
					if (!d.getString("id").equals(venue_id))
						continue;
					for (int j = 0; j < TAG_LINKS.length; j++)
					{
						// getString throws on a missing key, which ends parsing at that key; links
						// added before it stay in the lists.
						String link = d.getString(TAG_LINKS[j]);
						// For example "na" and "  " are both skipped; any other value, with or
						// without a scheme, is kept as a link.
						if (!link.equalsIgnoreCase("NA") && !link.trim().isEmpty())
						{
							linkNames.add(LINK_NAMES[j] + "\n" + link);
							linkUrls.add(link);
						}
					}
				}
			}
			catch (Exception e)
			{
				// No answer or a bad one leaves the list empty.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			busyDialog.dismis();
			if (linkNames.size() < 1)
				no_data_tx.setVisibility(View.VISIBLE);
			social_listview.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, linkNames));
			ListViewUtil.setListViewHeightBasedOnChildren(social_listview);
			social_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
				{
					// The URL is used exactly as stored; CATEGORY_BROWSABLE limits the match to
					// activities that accept links opened from a browser.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(position)));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(intent);
				}
			});
		}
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
