/*
 * Shows the events held at one venue in the course's Events tab. onCreateView reads venue_id and,
 * when online, initUI binds the views and starts EventDetailAsync with the venue-list URL and the
 * all-cities event URL. The task fetches both answers on a background thread, maps venue_id to a
 * venue name and fills EventObjectCollection with the matching events. onPostExecute then either
 * lists them through populateEventList or, if any failure set logout, shows ShowAlartAndLogout. A
 * tapped row copies its event into AGC before EventDetails opens.
 */
package com.fenbetia.com.coupon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.EventParsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.BusyDialog;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Tools;
import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.EventDetails;
import demo.fenbetia.com.LandingPage;
import demo.fenbetia.com.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The course's Events tab: the events held at the venue of the "venue_id" argument. Events are
 * listed by city, not by venue, so the venue's name is looked up in venuedetails and the events
 * of all cities are kept where their venue_name is that name.
 */
public class EventFragment extends Fragment
{
	/**
	 * The application object, cast from the application context; it supplies the access token and
	 * carries the chosen event over to EventDetails.
	 */
	AndroidGlobalClass AGC;
	RestImplimentationMethods RIM;
	Context context;
	private ListView event_listview;
	private TextView no_data_tx;
	private String venue_id;
	private BusyDialog busyDialog;
	/**
	 * Set by the background task on any failure; onPostExecute reads it to choose between the list
	 * and the logout dialog, and nothing here sets it back to false.
	 */
	boolean logout = false;
	/**
	 * Written on the background thread and read on the UI thread in onPostExecute; its order is
	 * the row order, which the click listener relies on.
	 */
	ArrayList<EventParsingClass> EventObjectCollection = new ArrayList<EventParsingClass>();
	SessionManager session;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity().getApplicationContext();
		// The fragment must be created with arguments holding "venue_id".
		venue_id = getArguments().getString("venue_id");
		busyDialog = new BusyDialog(getActivity(), true);

		// Works only because the application class is AndroidGlobalClass; otherwise the cast
		// throws.
		AGC = (AndroidGlobalClass) context;
		session = new SessionManager(context);
		RIM = new RestImplimentationMethods();
		View view = inflater.inflate(R.layout.coursedetail_eventfragment, container, false);

		// Offline, initUI is skipped, so the list views stay unbound and no request is made; only
		// the message shows.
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
		event_listview = (ListView) rootView.findViewById(R.id.event_listview);
		no_data_tx = (TextView) rootView.findViewById(R.id.event_no_data_tx);

		// An empty city asks for the events of every city.
		String url = RIM.GenarateFullURLforEvent(AGC.getUser_access(), "");
		// Both requests run one after the other in one task, so the busy dialog stays up until
		// both have answered.
		new EventDetailAsync().execute(RIM.GenerateFullUrlforVenueList(), url);
	}

	/**
	 * params[0] is the venue list, params[1] the events.
	 */
	private class EventDetailAsync extends AsyncTask<String, Void, String>
	{
		/**
		 * TAG_Club names the venue_name key in both answers: it is read from the matching venue
		 * entry and compared with each event.
		 */
		private final String TAG_ID = "id", TAG_Title = "title", TAG_Description = "description", TAG_StartDate = "start_datetime",
				TAG_City = "city_name", TAG_Club = "venue_name", TAG_Tickets = "tickets", TAG_ImageLink = "image_link",
				TAG_Latitude = "latitude", TAG_Longitude = "longitude", TAG_status = "status", TAG_data = "data";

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
			JSONObject venues = jprsr.getJSONFromUrl(params[0]);
			JSONObject json = jprsr.getJSONFromUrl(params[1]);

			// Both answers are needed to match events to the venue; if either fetch gave null, the
			// logout flag is set and nothing is listed.
			if (venues != null && json != null)
			{
				try
				{
					String venue_name = null;
					JSONArray venueArray = venues.getJSONArray(TAG_data);
					// The loop does not stop at a match, so if two entries share venue_id the last
					// name wins; with no match venue_name stays null.
					for (int i = 0; i < venueArray.length(); i++)
					{
						if (venueArray.getJSONObject(i).getString(TAG_ID).equals(venue_id))
							venue_name = venueArray.getJSONObject(i).getString(TAG_Club);
					}

					// A false status on the events answer leads to the logout dialog; the venue
					// answer's status is not read.
					if (json.getBoolean(TAG_status))
					{
						JSONArray streamable = json.getJSONArray(TAG_data);
						// Cleared only when the events answer is accepted, so a failed run leaves
						// earlier contents in place.
						EventObjectCollection.clear();
						for (int i = 0; i < streamable.length(); i++)
						{
							JSONObject c = streamable.getJSONObject(i);
							// Exact, case-sensitive comparison; with venue_name null, equals is
							// false for every event, so none are kept and the no-data text shows.
							if (!c.getString(TAG_Club).equals(venue_name))
								continue;
							EventParsingClass EPC = new EventParsingClass();
							EPC.setId(c.getString(TAG_ID));
							EPC.setTitle(c.getString(TAG_Title));
							EPC.setDescription(c.getString(TAG_Description));
							EPC.setPlace_city(c.getString(TAG_City));
							EPC.setPlace_club(c.getString(TAG_Club));
							EPC.setImageLink(c.getString(TAG_ImageLink));
							EPC.setSratdate_time(c.getString(TAG_StartDate));
							EPC.setTickets(c.getString(TAG_Tickets));
							EPC.setEvent_latitude(c.getString(TAG_Latitude));
							EPC.setEvent_longitude(c.getString(TAG_Longitude));
							EventObjectCollection.add(EPC);
						}
					}
					else
					{
						logout = true;
					}
				}
				catch (Exception e)
				{
					// A missing key or wrong type in either answer, even in one event, ends the
					// whole parse and shows the logout dialog.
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
			// Dismissed before the branch, so the busy dialog is gone before the list or the
			// logout dialog appears.
			busyDialog.dismis();
			if (logout)
				ShowAlartAndLogout();
			else
				populateEventList(EventObjectCollection);
		}
	}

	/**
	 * One row per event: its title and start date.
	 */
	private void populateEventList(final ArrayList<EventParsingClass> EOC)
	{
		// An empty list still gets an adapter below, so the list is emptied and the no-data text
		// shows.
		if (EOC.size() < 1)
			no_data_tx.setVisibility(View.VISIBLE);

		ArrayList<String> rows = new ArrayList<String>();
		for (EventParsingClass e : EOC)
		{
			// Each row is the title and, on a second line, the start date passed to
			// Tools.DateFormator with the answer's pattern and the display pattern.
			rows.add(e.getTitle() + "\n" + Tools.DateFormator(e.getSratdate_time(), "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy HH:mm"));
		}
		event_listview.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		ListViewUtil.setListViewHeightBasedOnChildren(event_listview);
		event_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
			{
				// Handed over on AGC, as EventActivity does.
				Intent goto_eventdetails = new Intent(getActivity(), EventDetails.class);
				// position indexes EOC directly, which holds because rows was built from EOC in
				// the same order.
				AGC.setEvent_title(EOC.get(position).getTitle());
				AGC.setEvent_description(EOC.get(position).getDescription());
				AGC.setEvent_Image(EOC.get(position).getImageLink());
				AGC.setEvent_latitude(EOC.get(position).getEvent_latitude());
				AGC.setEvent_longitude(EOC.get(position).getEvent_longitude());
				AGC.setEvent_startdate(EOC.get(position).getSratdate_time());
				AGC.setEvent_venuName(EOC.get(position).getPlace_club());
				AGC.setEvent_CityName(EOC.get(position).getPlace_city());
				AGC.setEvent_ticket_price(EOC.get(position).getTickets());
				startActivity(goto_eventdetails);
			}
		});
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
				session.logOutUser();
				Intent relogin = new Intent(getActivity(), LandingPage.class);
				// If LandingPage is already in the task, CLEAR_TOP closes the activities above it,
				// this screen included.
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
