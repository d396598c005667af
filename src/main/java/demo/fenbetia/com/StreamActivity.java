/*
 * Shows a pull-to-refresh stream of items loaded from a REST service, lets the user filter it by
 * venue with a spinner, and opens a detail screen for a tapped item. When the device is online,
 * onCreate starts a profile request (UpdatingUserInfo) and a stream request (ParseTheRest). Each
 * finished stream load filters the items by the chosen venue and starts a venue request
 * (VenuList), which rebuilds the spinner. Typing in the search box and pulling the list both start
 * new stream loads. The three tasks share the activity's item and venue lists and the logout flag,
 * which routes any failure to a re-login dialog.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetia.com.adapter.NewsFeedAdapter;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.dilosys.com.ParsingClass.StreamPersingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.dilosys.com.UtilityClass.AlertDialogManager;
import demo.dilosys.com.UtilityClass.MyEditText;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamActivity extends FragmentActivity implements
		View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener {
	private static final String PROPERTY_APP_VERSION = "appVersion";
	Display dispDefault = null;

	public static String email;
	public static String name;
	public static String regid;
	/**
	 * Set to the newest instance in onCreate; toast uses it as the Context for its message.
	 */
	public static StreamActivity streamActivity = null;
	GoogleCloudMessaging gcm;
	Spinner spinner;
	/**
	 * logout is set true by any of the three background tasks on a null response, a false status
	 * or a parse error, and each task's onPostExecute checks it before anything else; search is
	 * set true by onTextChanged when the text is not empty.
	 */
	boolean visiable = false, leftMenuVisible = false,
			rightMenuVisible = false, logout = false, right_visiable = false,
			search = false;
	/**
	 * Pull-to-refresh list that shows the items; ParseTheRest.onPostExecute ends its refreshing
	 * state after every load.
	 */
	private PullToRefreshListView stream_List;
	ListView Side_menu_list;
	/* Right-Side Views */
	RelativeLayout Right_menu;
	TextView Item;
	ImageView Menu_right;
	NewsFeedAdapter adapter;
	Animation animation;

	/* Menu List Object variable */
	GridView menu_list;
	AndroidGlobalClass AGC;
	TextView lblMessage, PageHeader;
	MyEditText searchbox;
	String[] targetArray;
	/* Object Collection of VenuListParsingClass */
	ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();
	Button snow, slopes, slopes1;
	/* Object Collection of the StreamParsingClass */
	ArrayList<StreamPersingClass> StreamParsingClassObjectCollection = new ArrayList<StreamPersingClass>();
	/**
	 * The list actually handed to the adapter, rebuilt from the full collection by FilterTheList
	 * or SortTheList, so filtering never removes anything from the loaded items.
	 */
	ArrayList<StreamPersingClass> TempStreamParsingClassObjectCollection = new ArrayList<StreamPersingClass>();
	String[] menu_items_right = { "Search", "Filter" };
	ImageView MenuIcon, imageview_weather, MainIcon, card_view;
	/**
	 * Titles in the same order as the list given to the adapter, rebuilt on each PopulatStreamList
	 * call.
	 */
	ArrayList<String> Stream_title_array = new ArrayList<String>();
	/**
	 * Distinct venue ids found in the loaded items' item_venues, in order of first appearance.
	 */
	ArrayList<String> commonList = new ArrayList<String>();
	/**
	 * Spinner entries: "All venues" first, then the names of venue entries whose id is in
	 * commonList.
	 */
	ArrayList<String> commonVenuList = new ArrayList<String>();
	/**
	 * Current spinner text; kept across reloads so a refresh or search result is filtered by the
	 * same venue.
	 */
	String selected_value = "All venues";
	/* Progress Bar */
	ProgressDialog pDialog;
	/* RelativeLayout Objects for Slide menu. */
	RelativeLayout MenuBar, Tab_bar;
	RestImplimentationMethods RIM;
	SessionManager session;
	Context context;
	/**
	 * Stream URL built once in onCreate and reused by every pull to refresh.
	 */
	String url;
	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();
	public static final String PROPERTY_REG_ID = "registration_id";
	AtomicInteger msgId = new AtomicInteger();

	/* Initiating the Fragment for Left-Side Menu */
	CopyOfLeftMenufragment leftMenufragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initiating the left-Side menu Fragment
		leftMenufragment = new CopyOfLeftMenufragment(0, leftMenuVisible);
		setContentView(R.layout.activity_newsfeed);
		context = getApplicationContext();
		streamActivity = this;
		// Contain the Application Global Variable
		AGC = (AndroidGlobalClass) context;
		// session Object.
		session = new SessionManager(context);
		// Initialization of the Rest Implementation calss
		RIM = new RestImplimentationMethods();
		dispDefault = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();

		// Must run before the listener setup below, because it assigns stream_List and spinner.
		Initialization();
		SetActionBar();

		if (NetworkUtil.isOnline(context)) {
			// Starts the profile request; the stream URL on the next line uses the id and session
			// already held in AGC, not the values this request will return.
			parsingUserInfo();
			url = RIM.GenerateFullUrlforStream(AGC.getUser_access(), AGC.getId());
			new ParseTheRest().execute(url);
			stream_List.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// Reuses the same URL, so a pull reloads the full stream even after a search.
					new ParseTheRest().execute(url);
				}
			});
			spinner.setOnItemSelectedListener(this);

		} else {

			// Offline, nothing is loaded and neither the refresh nor the spinner listener is set,
			// so pulling and choosing a venue do nothing.
			AlertMessage.showMessage(StreamActivity.this, getResources()
					.getString(R.string.net_message_1), getResources()
					.getString(R.string.net_message_2));
		}
	}

	public void toast(final String text) {
		// Posts to the UI thread, so this can be called from a background thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(streamActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void Initialization() {
		// Initiating the Objects of the layout and menulist
		spinner = (Spinner) findViewById(R.id.planets_spinner);
		Tab_bar = (RelativeLayout) findViewById(R.id.view_filterbar);
		MenuBar = (RelativeLayout) findViewById(R.id.stream_sliding_menu);
		stream_List = (PullToRefreshListView) findViewById(R.id.streamList);
		MenuBar.setVisibility(View.INVISIBLE);
		Item = (TextView) findViewById(R.id.textview_no_item_stream);
		Right_menu = (RelativeLayout) findViewById(R.id.stream_sliding_menu_right);
		Right_menu.setVisibility(View.INVISIBLE);
		searchbox = (MyEditText) findViewById(R.id.searchbox);
		searchbox.addTextChangedListener(this);
	}

	/**
	 * Uses a custom action bar view; MenuIcon comes from that view, while MainIcon is looked up in
	 * the activity layout.
	 */
	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_main_view);
		
		View view = actionBar.getCustomView();
		MenuIcon = (ImageView)view.findViewById(R.id.menu_navigator);
		
		MenuIcon.setBackgroundResource(R.drawable.menu);
		MainIcon = (ImageView) findViewById(R.id.menu_icon_main);
		// Both icons route to onClick, which acts only on the menu_navigator id.
		MenuIcon.setOnClickListener(StreamActivity.this);
		MainIcon.setOnClickListener(StreamActivity.this);
	}

	public void CreateTheVenuListforFilter() {
		// Starts VenuList; its onPostExecute rebuilds the spinner from the loaded items.
		String url = RIM.GenerateFullUrlforVenueList();
		new VenuList().execute(url);
	}

	private void CreateVenuListFilter() {
		// Builds the spinner from the loaded items. Example: item_venues "3, 7" and "7,NA" split
		// on commas and surrounding spaces into 3, 7, 7, NA; NA and the repeated 7 are skipped,
		// giving commonList [3, 7] and spinner entries "All venues", then the name of each venue
		// entry whose id is 3, then each whose id is 7.
		commonList.clear();
		commonVenuList.clear();
		for (int i = 0; i < StreamParsingClassObjectCollection.size(); i++) {
			List<String> item = Arrays.asList(StreamParsingClassObjectCollection
					.get(i).getItem_venues().split("\\s*,\\s*"));
			for (int j = 0; j < item.size(); j++)
				if (!item.get(j).contentEquals("NA"))
					if (commonList.size() == 0
							|| !commonList.contains(item.get(j)))
						commonList.add(item.get(j));
		}
		commonVenuList.add("All venues");
		for (String s : commonList) {
			for (VenuListparsingClass v : VLPSS) {
				// An id with no matching venue entry adds no name; an id matched by several
				// entries adds each of their names.
				if (s.contentEquals(v.getId())) {
					commonVenuList.add(v.getVenue_name());
				}
			}
		}

		// A new adapter is created on every call, since the entries depend on the latest items and
		// venues.
		ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, commonVenuList);
		spinner.setAdapter(categoriesAdapter);
		// A new adapter starts at "All venues"; the venue chosen before is chosen again.
		if (commonVenuList.contains(selected_value))
			spinner.setSelection(commonVenuList.indexOf(selected_value));

	}

	/* Populate the list on the Adapter */
	public void PopulatStreamList(final ArrayList<StreamPersingClass> Spoc) {
		// Spoc is the list the adapter reads and the click listener indexes; titles are copied
		// into an array in the same order so both stay aligned.
		Stream_title_array.clear();
		for (int y = 0; y < Spoc.size(); y++) {
			Stream_title_array.add(Spoc.get(y).getTitle());
		}
		targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);
		adapter = new NewsFeedAdapter(this, targetArray, Spoc);
		stream_List.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The listener captures Spoc; because it is the shared filtered list, a tap reads whatever
		// that list holds at the time of the tap.
		stream_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Item types are checked with separate if statements; an item whose type matches
				// none of the four strings opens nothing. Each branch copies the item's fields
				// into AGC, not into Intent extras, before starting its screen.
				if (Spoc.get(position).getItem_type().contentEquals("Benefit")) {
					Intent goto_dealstream = new Intent(StreamActivity.this,
							DealsDetails.class);

					AGC.setDeals_description(Spoc.get(position).getDescription());
					AGC.setDeals_image(Spoc.get(position).getImage());
					AGC.setItem_price(Spoc.get(position).getItem_price());
					AGC.setDeals_price(Spoc.get(position).getItem_deal_price());
					AGC.setDeals_title(Spoc.get(position).getTitle());
					AGC.setDeals_valid_to(Spoc.get(position).getValid_to());
					AGC.setDeals_item_venues(Spoc.get(position).getItem_venues());

					startActivity(goto_dealstream);

				}
				if (Spoc.get(position).getItem_type().contentEquals("Coupon")) {
					Intent goto_benefitcoupon_Details = new Intent(
							StreamActivity.this, BenefitCouponDetails.class);
					// The only extra sent with any of these intents; it marks the stream as the
					// origin of the coupon screen.
					goto_benefitcoupon_Details.putExtra("couponFromActivity",
							"couponFromStream");

					AGC.setBcoupon_title(Spoc.get(position).getTitle());
					AGC.setBcoupon_description(Spoc.get(position).getDescription());
					AGC.setItem_price(Spoc.get(position).getItem_price());
					AGC.setBcoupon_validfrom(Spoc.get(position).getValid_form());
					AGC.setBcoupon_validto(Spoc.get(position).getValid_to());
					AGC.setBcoupon_club(Spoc.get(position).getVenu_name());
					AGC.setBcoupon_city(Spoc.get(position).getCity_name());
					AGC.setBcoupon_ID(Spoc.get(position).getId());
					AGC.setBcoupon_Image(Spoc.get(position).getImage());
					AGC.setBcoupon_item_venues(Spoc.get(position).getItem_venues());
					AGC.setBcoupon_latitude(Spoc.get(position).getLatitude());
					AGC.setBcoupon_longitude(Spoc.get(position).getLongitude());
					AGC.setVenueId(Spoc.get(position).getId());
					AGC.setBcoupon_item_Category(Spoc.get(position)
							.getItem_category());

					startActivity(goto_benefitcoupon_Details);

				}
				if (Spoc.get(position).getItem_type().contentEquals("News Item")) {
					Intent goto_newsdetails = new Intent(StreamActivity.this,
							NewsDetails.class);
					AGC.setNews_city(Spoc.get(position).getCity_name());
					AGC.setNews_club(Spoc.get(position).getVenu_name());
					AGC.setNews_date(Spoc.get(position).getValid_to());
					AGC.setNews_description(Spoc.get(position).getDescription());
					AGC.setNews_item_venues(Spoc.get(position).getItem_venues());
					AGC.setNews_title(Spoc.get(position).getTitle());
					AGC.setNews_image(Spoc.get(position).getImage());

					startActivity(goto_newsdetails);

				}
				if (Spoc.get(position).getItem_type().contentEquals("Event")) {
					Intent goto_eventdetails = new Intent(StreamActivity.this,
							EventDetails.class);
					AGC.setEvent_title(Spoc.get(position).getTitle());
					AGC.setEvent_description(Spoc.get(position).getDescription());
					AGC.setEvent_Image(Spoc.get(position).getImage());
					AGC.setEvent_latitude(Spoc.get(position).getLatitude());
					AGC.setEvent_longitude(Spoc.get(position).getLongitude());
					AGC.setEvent_startdate(Spoc.get(position).getValid_to());
					AGC.setEvent_venuName(Spoc.get(position).getVenu_name());
					AGC.setEvent_CityName(Spoc.get(position).getCity_name());
					AGC.setEvent_ticket_price(Spoc.get(position).getTickets());
					startActivity(goto_eventdetails);

				}

			}

		});

	}

	public void ShowAlartAndLogout() {
		// The dialog cannot be dismissed with back or an outside tap, so OK is the only way out;
		// it clears the session and opens the landing page through an action string.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.net_message_3));
		alertDialogBuilder
				.setMessage(getResources().getString(R.string.net_message_4))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						session.logOutUser();
						Intent relogin = new Intent("demo.fenbetia.com.LANDINGPAGE");
						// If the landing activity is already in the task, the activities above it
						// are finished instead of stacking a new one.
						relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(relogin);

					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun for every click, but only the menu_navigator case commits it;
		// other views, such as MainIcon, do nothing here.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		switch (v.getId()) {
		case R.id.menu_navigator:
				fragmentTransaction.replace(R.id.fragment_place,
						leftMenufragment);
				// commit schedules the transaction to run later on the main thread, so the
				// fragment is not attached yet when the next line runs.
				fragmentTransaction.commit();
				leftMenufragment.setLeftMenuVisible(MenuBar,MenuIcon);
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Defers to the default, so this activity adds no options menu items of its own.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every change starts a request, including one that clears the box, which sends an empty
		// query; typing "ab" starts two loads, for "a" and "ab", and each clears and refills the
		// shared item list when it completes.
		if (s.length() > 0) {
			search = true;
		}
		String UrlForSearch = RIM.GenarateFullURLforStreamSearch(s + "",
				AGC.getId(), AGC.getUser_access());
		new ParseTheRest().execute(UrlForSearch);
	}

	/* Background Async Task to load the stream items by making HTTP Request */
	public class ParseTheRest extends AsyncTask<String, Void, String> {

		// JSON Node names
		private static final String TAG_streamable = "data";
		/**
		 * getString throws JSONException when an entry lacks one of these keys, which stops the
		 * whole parse and leads to the logout dialog.
		 */
		private static final String TAG_STATUS = "status";
		private static final String TAG_Description = "description";
		private static final String TAG_Title = "title";
		private static final String TAG_Image = "image";
		private static final String TAG_ID = "id";
		private static final String TAG_VALIDFROM = "valid_from";
		private static final String TAG_VALIDTO = "valid_to";
		private static final String TAG_ITEAMTYPE = "item_type";
		private static final String TAG_IteamCatagory = "item_category";
		private static final String TAG_Cityname = "city_name";
		private static final String TAG_Venuname = "venue_name";
		private static final String TAG_ItemVenues = "item_venues";
		private static final String TAG_Price = "item_price";
		private static final String TAG_ItemDealPrice = "item_deal_price";
		private static final String TAG_latitude = "latitude";
		private static final String TAG_Longitude = "longitude";
		private static final String TAG_Tickets = "tickets";

		// JSONArray
		JSONArray streamable = null;
		/**
		 * A new object is created for each array entry, so the collection never holds the same
		 * instance twice.
		 */
		StreamPersingClass Spc;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each run replaces pDialog, closing the one before; the lifecycle methods and
			// onPostExecute dismiss the newest one.
			if (pDialog != null)
				pDialog.dismiss();
			// The dialog is tied to this activity, so it is dismissed in onPause, onStop and
			// onDestroy as well as in onPostExecute.
			pDialog = new ProgressDialog(StreamActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		/**
		 * getting all stream items from url
		 * */
		@Override
		protected String doInBackground(String... params) {
			// Creating JSONParser object
			JSONParser jparser = new JSONParser();
			// getting JSON string from URL
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			// The result string is always null; onPostExecute decides from the logout flag and the
			// item list only.
			if (json != null) {

				// Checking for SUCCESS TAG
				try {
					// getBoolean also throws when status is missing or not a boolean, which the
					// catch turns into a logout.
					if (json.getBoolean(TAG_STATUS)) {

						// stream items found in the list
						streamable = json.getJSONArray(TAG_streamable);

						// Store each JSON item in variable

						StreamParsingClassObjectCollection.clear();
						// The list is cleared only after a true status, so a failed request keeps
						// the old items; a parse error midway leaves the entries read so far.
						for (int i = 0; i < streamable.length(); i++) {
							Spc = new StreamPersingClass();

							JSONObject c = streamable.getJSONObject(i);

							// Store JSON item in a variable

							String ItemTitle = c.getString(TAG_Title);
							String ItemDescription = c
									.getString(TAG_Description);
							String ItemImage = c.getString(TAG_Image);
							String ItemID = c.getString(TAG_ID);
							String ItemValidfrom = c.getString(TAG_VALIDFROM);
							String ItemValidto = c.getString(TAG_VALIDTO);
							String ItemiteamType = c.getString(TAG_ITEAMTYPE);
							String ItemCategory = c.getString(TAG_IteamCatagory);
							String ItemcityName = c.getString(TAG_Cityname);
							String ItemvenueName = c.getString(TAG_Venuname);
							String ItemVenues = c.getString(TAG_ItemVenues);
							String ItemPrice = c.getString(TAG_Price);
							String ItemDealPrice = c
									.getString(TAG_ItemDealPrice);
							String Item_lat = c.getString(TAG_latitude);
							String Item_long = c.getString(TAG_Longitude);
							String Tickets = c.getString(TAG_Tickets);

							Spc.setTitle(ItemTitle);
							Spc.setDescription(ItemDescription);
							Spc.setImage(ItemImage);
							Spc.setId(ItemID);
							Spc.setValid_form(ItemValidfrom);
							Spc.setValid_to(ItemValidto);
							Spc.setItem_type(ItemiteamType);
							Spc.setItem_category(ItemCategory);
							Spc.setCity_name(ItemcityName);
							Spc.setVenu_name(ItemvenueName);
							Spc.setItem_venues(ItemVenues);
							Spc.setItem_price(ItemPrice);
							Spc.setItem_deal_price(ItemDealPrice);
							Spc.setLatitude(Item_lat);
							Spc.setLongitude(Item_long);
							Spc.setTickets(Tickets);
							StreamParsingClassObjectCollection.add(Spc);

						}

					} else {
						logout = true;
						return null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					logout = true;
				}
			} else {
				logout = true;
			}
			return null;
		}

		/**
		 * After completing background task dismiss the progress dialog and
		 * show the loaded items, or ask the user to log in again on failure
		 * **/
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On failure only the dialog is dismissed and the logout alert shown; the venue list
			// is not refreshed.
			if (logout) {
				pDialog.dismiss();
				ShowAlartAndLogout();
			} else {

				// A successful response with an empty data array shows the no-items label instead
				// of the list.
				if (StreamParsingClassObjectCollection.size() == 0) {
					Item.setVisibility(View.VISIBLE);
					Item.setText(getResources().getString(R.string.no_item));
					stream_List.setVisibility(View.GONE);
				} else {
					stream_List.setVisibility(View.VISIBLE);
					Item.setVisibility(View.GONE);
					FilterTheList(selected_value);
				}
				// Starts a fresh venue fetch once the list is filtered. FilterTheList above matched
				// names against the previous VLPSS, which is empty on first load. Only "All venues"
				// shows items then.
				CreateTheVenuListforFilter();
				pDialog.dismiss();
			}
			// Runs after every load, whether it came from the first load, a pull or a search, and
			// whether or not it failed.
			stream_List.onRefreshComplete();  
		}
	}

	/**
	 * Loads the user profile; on a true status the fields go into a LoginParsingClass off the UI
	 * thread, then onPostExecute copies them into AGC and the session so later URLs use the
	 * returned id and session token.
	 */
	private class UpdatingUserInfo extends
			AsyncTask<String, Void, String> {
		LoginParsingClass Lpc;
		private static final String TAG_STATUS = "status";
		private static final String TAG_streamable = "data";
		private static final String TAG_USERID = "userId";
		private static final String TAG_USERSESS = "session";
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_firstName = "firstname";
		private static final String TAG_LastName = "lastname";
		private static final String TAG_CardName = "card_name";
		private static final String TAG_CardDescription = "card_description";
		private static final String TAG_expireDate = "expireDate";
		
		private static final String TAG_USER_VENUES = "user_venues";

		JSONObject streamable = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			// Creating JSONParser object
			JSONParser jparser = new JSONParser();
			// getting JSON string from URL
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			if (json != null) {
				try {
					if (json.getBoolean(TAG_STATUS)) {
						Lpc = new LoginParsingClass();
						streamable = json.getJSONObject(TAG_streamable);
						Lpc.setUser_id(streamable.getString(TAG_USERID));
						Lpc.setUsersess(streamable.getString(TAG_USERSESS));
						Lpc.setFirst_name(streamable.getString(TAG_firstName));
						Lpc.setLast_name(streamable.getString(TAG_LastName));
						Lpc.setCard_name(streamable.getString(TAG_CardName));
						Lpc.setCard_type(streamable
								.getString(TAG_CardDescription));
						// getString returns the status as text, so a boolean true becomes "true",
						// the value onPostExecute compares against.
						Lpc.setStatus(json.getString(TAG_STATUS));
						Lpc.setExpiredate(streamable.getString(TAG_expireDate));
						Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
						Lpc.setUser_venues(streamable.getString(TAG_USER_VENUES));

					} else {
						logout = true;
					}

				} catch (Exception e) {
					logout = true;
					e.printStackTrace();
				}
			} else {
				logout = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (logout) {
				ShowAlartAndLogout();
			} else {
				try {
					// Any exception in this block, including a missing field, shows the internet
					// message instead of updating AGC.
					if (Lpc.getStatus().contentEquals("true")) {
						AGC.setId(Lpc.getUser_id());
						AGC.setUser_access(Lpc.getUsersess());
						AGC.setFirst_name(Lpc.getFirst_name());
						AGC.setLast_name(Lpc.getLast_name());
						AGC.setCard_name(Lpc.getCard_name());
						AGC.setCard_type(Lpc.getCard_type());
						AGC.setExpire_date(Lpc.getExpiredate());
						AGC.setUser_venues(Lpc.getUser_venues());
						// The session stores the id and token beyond the lifetime of the
						// application object.
						session.setUserId(Lpc.getUser_id());
						session.setUserSess(Lpc.getUsersess());

					} else {
						Toast.makeText(
								context,
								getResources().getString(
										R.string.toast_server_error),
								Toast.LENGTH_LONG).show();

					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(
							context,
							getResources().getString(
									R.string.toast_internet_message),
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * super is not called, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog window from outliving the activity; the later dismiss
		// in onPostExecute then has no effect on an already dismissed dialog.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
				
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
				
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
				
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only warns; no load is retried when the activity comes back.
		if (!NetworkUtil.isOnline(context)) {

			AlertMessage.showMessage(StreamActivity.this, getResources()
					.getString(R.string.net_message_1), getResources()
					.getString(R.string.net_message_2));
		}

	}

	private class VenuList extends
			AsyncTask<String, Void, String> {
		/**
		 * Keys of each venue entry; a missing key throws and, through the catch below, sets
		 * logout.
		 */
		private static final String TAG_status = "status";
		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_VENU_ID = "venue_id";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";
		private static final String TAG_CITYNAME = "city_name";
		private static final String TAG_ID = "id";
		JSONArray venuobjectcontainer = null;
		VenuListparsingClass VLPS;
		// Filled off the UI thread and handed to VLPSS in onPostExecute, so the next fetch never
		// changes the list that the UI thread is walking.
		ArrayList<VenuListparsingClass> venues = VLPSS;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			JSONParser jprsr = new JSONParser();
			JSONObject json = jprsr.getJSONFromUrl(params[0]);
			if (json != null) {
				try {
					if (json.getBoolean(TAG_status)) {
						venuobjectcontainer = json
								.getJSONArray(TAG_VENUOBJECTCONTAINER);
						// Replaced only after a true status, so a failed call leaves the previous
						// venues in place.
						venues = new ArrayList<VenuListparsingClass>();
						for (int i = 0; i < venuobjectcontainer.length(); i++) {
							VLPS = new VenuListparsingClass();
							JSONObject d = venuobjectcontainer.getJSONObject(i);
							String Venu_name = d.getString(TAG_VENUNAME);
							String Venu_id = d.getString(TAG_VENU_ID);
							String Venu_latitude = d.getString(TAG_LATITUDE);
							String Venu_longitude = d.getString(TAG_LONGITUDE);
							String Cityname = d.getString(TAG_CITYNAME);
							String ID = d.getString(TAG_ID);

							VLPS.setVenue_name(Venu_name);
							VLPS.setVenu_id(Venu_id);
							VLPS.setLatutude(Venu_latitude);
							VLPS.setLongitude(Venu_longitude);
							VLPS.setCity_name(Cityname);
							VLPS.setId(ID);
							venues.add(VLPS);

						}
					} else {
						logout = true;
					}

				} catch (Exception e) {
					// Any exception while parsing sets logout, leaving the previous venues in
					// VLPSS.
					logout = true;
				}
			} else {
				logout = true;
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// logout is the activity's shared flag, so a failure recorded by any of the three
			// tasks also routes this one to the dialog.
			if (logout) {
				ShowAlartAndLogout();
			} else {
				// The swap happens on the UI thread, then the spinner is rebuilt from the new
				// venues.
				VLPSS = venues;
				CreateVenuListFilter();
			}

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored so later reloads apply the same filter.
		selected_value = parent.getItemAtPosition(position).toString();
		FilterTheList(selected_value);

	}
	/**
	 * The parameter shadows the field of the same name. For a venue name, each VLPSS entry with
	 * that name triggers SortTheList with its id, and each call rebuilds from scratch, so the last
	 * matching entry wins; if no entry matches, PopulatStreamList is not called and the list keeps
	 * its previous adapter.
	 */
	private void FilterTheList(String selected_value) {

		if (selected_value.contentEquals("All venues")) {
			TempStreamParsingClassObjectCollection.clear();
			TempStreamParsingClassObjectCollection.addAll(StreamParsingClassObjectCollection);

			PopulatStreamList(TempStreamParsingClassObjectCollection);
		} else {
			for (VenuListparsingClass v : VLPSS) {
				if (selected_value.contentEquals(v.getVenue_name())) {
					String selected_venue_id = v.getId();
					SortTheList(selected_venue_id);
				}
			}
		}

	}


	/**
	 * Rebuilds from the full collection each time, so successive filters do not compound. The
	 * argument is a venue entry's id, checked against each id in an item's item_venues.
	 */
	private void SortTheList(String selected_venue_id) {
		// Example: item_venues "3, 7" splits into "3" and "7"; venue id "7" keeps the item, while
		// "17" does not, because whole elements are compared.
		TempStreamParsingClassObjectCollection.clear();
		for (int i = 0; i < StreamParsingClassObjectCollection.size(); i++) {
			if (Arrays.asList(StreamParsingClassObjectCollection.get(i).getItem_venues()
					.split("\\s*,\\s*")).contains(selected_venue_id)) {

				TempStreamParsingClassObjectCollection.add(StreamParsingClassObjectCollection.get(i));

			}
		}

		PopulatStreamList(TempStreamParsingClassObjectCollection);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void parsingUserInfo() {
		// Builds the profile URL from the id and session already held in AGC. execute returns at
		// once, so the catch covers only errors raised while starting the task, not those of the
		// request.
		String url = RIM.GenerateFullUrlforMyProfile(AGC.getId(), AGC.getUser_access());
		try {
			new UpdatingUserInfo().execute(url);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
