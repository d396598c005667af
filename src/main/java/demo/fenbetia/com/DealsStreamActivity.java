/*
 * Shows a pull-to-refresh list of member deals for one category passed in the starting intent. A
 * spinner narrows the list to a single venue, and a search box refetches the deals as the user
 * types. Each fetch runs ParseTheRest, which fills MembersDealObjectCollection off the UI thread.
 * Its onPostExecute keeps the deals whose category matches, applies the current venue choice,
 * rebuilds the rows and then starts VenuList. VenuList loads the venues into VLPSS and rebuilds
 * the spinner from the venue ids that appear in the fetched deals. A false status in the deals
 * response raises a dialog that ends the session and returns to the landing page.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.MembersDealParsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;

import eu.erikw.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for the action bar menu icon, the search box text and the venue
 * spinner selection.
 */
public class DealsStreamActivity extends FragmentActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener {
	RelativeLayout MenuBar, Right_menu, Tab_bar;
	private PullToRefreshListView stream_List;
	ImageView MenuIcon, Menu_right, card_view, MainIcon;
	TextView PageHeader, Item;
	Animation animation;
	boolean visiable = false;
	boolean leftMenuVisible = false;
	boolean rightMenuVisible = false;
	/**
	 * Turns true on the first non-empty search text and is never set back to false here; from then
	 * on ParseTheRest creates its progress dialog but does not show it.
	 */
	boolean search = false;
	/**
	 * Set by ParseTheRest when the response status is false; nothing in this class resets it, so
	 * every later result also goes to the logout dialog.
	 */
	boolean logout = false;
	boolean right_visiable = false;
	AndroidGlobalClass AGC;
	ListView Side_menu_list;
	GridView menu_list;
	MyEditText searchbox;
	ProgressDialog pDialog;
	RestImplimentationMethods RIM;
	Display dispDefault = null;
	String[] targetArray, menu_items_right = { "Search", "Filter" };
	ArrayAdapter<String> adapter;
	String url;
	VenuListparsingClass VLPS;
	/**
	 * Every deal from the latest successful response, before any category or venue filtering.
	 */
	ArrayList<MembersDealParsingClass> MembersDealObjectCollection = new ArrayList<MembersDealParsingClass>();
	/**
	 * The subset of MembersDealObjectCollection whose item_category equals catagory.
	 */
	ArrayList<MembersDealParsingClass> Temp_DealCollection = new ArrayList<MembersDealParsingClass>();
	/**
	 * The rows actually bound to the list: Temp_DealCollection, further narrowed when a single
	 * venue is chosen.
	 */
	ArrayList<MembersDealParsingClass> TempStreamParsingClassObjectCollection = new ArrayList<MembersDealParsingClass>();
	ArrayList<String> Stream_title_array = new ArrayList<String>();
	ArrayList<String> Catagory_array = new ArrayList<String>();
	String head_fixer = "";
	/**
	 * Venues from the last VenuList fetch, used to map between the venue ids in item_venues and
	 * the names shown in the spinner.
	 */
	ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();
	Spinner spinner;
	/**
	 * Distinct venue ids found across all deals' item_venues, in first-seen order.
	 */
	ArrayList<String> commonList = new ArrayList<String>();
	/**
	 * Spinner labels: "All venues" followed by the names of those venue ids that VLPSS knows.
	 */
	ArrayList<String> commonVenuList = new ArrayList<String>();
	/**
	 * Spinner label currently chosen; kept across refreshes so the same venue filter is applied to
	 * newly fetched deals.
	 */
	String selected_value = "All venues", catagory;
	SessionManager session;

	CopyOfLeftMenufragment leftMenufragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One fragment instance is built here and reused each time the menu icon is tapped.
		leftMenufragment = new CopyOfLeftMenufragment(2, leftMenuVisible);
		setContentView(R.layout.activity_deals_stream);
		catagory = getIntent().getStringExtra("itemCatagory");
		head_fixer = getIntent().getStringExtra("HeaderFixer");
		// Initialization must run before the request URL is built, since it sets AGC, whose user
		// access and id go into that URL.
		Initialization();
		SetActionBar();
		session = new SessionManager(getApplicationContext());
		RIM = new RestImplimentationMethods();
		url = RIM.GenerateFullUrlforMembersDeal(AGC.getUser_access(), AGC.getId());
		new ParseTheRest().execute(url);
		// Pulling the list refetches with the deals URL built in onCreate, not with the latest
		// search URL.
		stream_List.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new ParseTheRest().execute(url);
			}
		});

		spinner.setOnItemSelectedListener(this);

	}

	/**
	 * Builds the venue-list URL and starts a VenuList fetch; ParseTheRest.onPostExecute calls this
	 * after each deals load that is not a logout.
	 */
	public void CreateTheVenuListforFilter() {
		RIM = new RestImplimentationMethods();
		String url = RIM.GenerateFullUrlforVenueList();
		new VenuList().execute(url);
	}

	/**
	 * Loads all venues in the background and hands them to VLPSS in onPostExecute, so the next
	 * fetch never changes the list that the UI thread is walking. Any parse or network error is
	 * swallowed, leaving VLPSS empty or partly filled.
	 */
	private class VenuList extends AsyncTask<String, Void, String> {

		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_ID = "id";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";
		private static final String TAG_CITYNAME = "city_name";
		private static final String TAG_VENU_ID = "venue_id";
		JSONArray venuobjectcontainer = null;
		/**
		 * Starts as the current VLPSS, so if the request fails before a new list is created,
		 * onPostExecute writes back the same list.
		 */
		ArrayList<VenuListparsingClass> venues = VLPSS;

		@Override
		protected String doInBackground(String... params) {
			Log.d("+++++++Params+++++++", params[0]);
			JSONParser jprsr = new JSONParser();
			JSONObject jsonFromUrl = jprsr.getJSONFromUrl(params[0]);
			try {
				venuobjectcontainer = jsonFromUrl.getJSONArray(TAG_VENUOBJECTCONTAINER);
				venues = new ArrayList<VenuListparsingClass>();
				for (int i = 0; i < venuobjectcontainer.length(); i++) {
					VLPS = new VenuListparsingClass();
					JSONObject d = venuobjectcontainer.getJSONObject(i);
					VLPS.setVenue_name(d.getString(TAG_VENUNAME));
					VLPS.setVenu_id(d.getString(TAG_VENU_ID));
					VLPS.setLatutude(d.getString(TAG_LATITUDE));
					VLPS.setLongitude(d.getString(TAG_LONGITUDE));
					VLPS.setCity_name(d.getString(TAG_CITYNAME));
					VLPS.setId(d.getString(TAG_ID));
					venues.add(VLPS);
					Log.d("VENU NAME", VLPS.getVenue_name());
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d(" IN VENU", "onPostExecute");

			VLPSS = venues;
			CreateVenuListFilter();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(" IN VENU", "onPreExecute");

		}

	}

	/**
	 * Rebuilds the spinner choices from MembersDealObjectCollection. Each deal's item_venues is
	 * split on commas with any surrounding spaces, "NA" entries are skipped and each id is kept
	 * once; for example "3, 5,NA" and "5,7" give 3, 5, 7. Each id is then looked up by id in VLPSS
	 * to get a venue name, so an id with no matching venue adds no label.
	 */
	private void CreateVenuListFilter() {
		commonList.clear();
		commonVenuList.clear();

		for (int i = 0; i < MembersDealObjectCollection.size(); i++) {
			List<String> item = Arrays.asList(MembersDealObjectCollection.get(i).getItem_venues().split("\\s*,\\s*"));

			for (int j = 0; j < item.size(); j++) {

				if (!item.get(j).contentEquals("NA")) {
					if (commonList.size() == 0) {
						commonList.add(item.get(j));
					} else if (!commonList.contains(item.get(j))) {
						commonList.add(item.get(j));
					}
				}
			}

		}

		Log.d(" ------------->  Common List", "" + commonList);

		commonVenuList.add("All venues");

		for (String s : commonList) {
			for (VenuListparsingClass v : VLPSS) {
				if (s.contentEquals(v.getId())) {
					commonVenuList.add(v.getVenue_name());
				}
			}
		}

		Log.d(" ------------->  Common List", "" + commonVenuList);

		ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, commonVenuList);
		spinner.setAdapter(categoriesAdapter);
		// A new adapter starts at "All venues"; the venue chosen before is chosen again.
		if (commonVenuList.contains(selected_value))
			spinner.setSelection(commonVenuList.indexOf(selected_value));

	}

	/**
	 * Fetches deals from the URL given to execute; it serves the first load, pull-to-refresh and
	 * every change to the search text.
	 */
	private class ParseTheRest extends AsyncTask<String, Void, String> {
		private static final String TAG_streamable = "data";
		private static final String TAG_message = "message";
		private static final String TAG_ID = "id";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_Title = "title";
		private static final String TAG_Description = "description";
		private static final String TAG_VALIDFROM = "valid_from";
		private static final String TAG_VALIDTO = "valid_to";
		private static final String TAG_Image = "image";
		private static final String TAG_Price = "item_price";
		private static final String TAG_ITEAM_VENUE = "item_venues";
		private static final String TAG_ITEAM_DEAlPRICE = "item_deal_price";
		private static final String TAG_CATAGORY = "item_category";
		private static final String TAG_status = "status";

		MembersDealParsingClass MDC;
		JSONArray streamableMembersDeal = null;

		@Override
		protected String doInBackground(String... params) {

			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			try {
				// A false status is treated as an expired session: no deals are parsed and
				// onPostExecute takes the logout path.
				if (json.getBoolean(TAG_status)) {
					streamableMembersDeal = json.getJSONArray(TAG_streamable);
					// Old deals are cleared only after the status is read, so a request that fails
					// before this point leaves the previous deals in place.
					MembersDealObjectCollection.clear();
					for (int i = 0; i < streamableMembersDeal.length(); i++) {
						MDC = new MembersDealParsingClass();
						JSONObject c = streamableMembersDeal.getJSONObject(i);
						MDC.setId(c.getString(TAG_ID));
						MDC.setVenu_name(c.getString(TAG_VENUNAME));
						MDC.setTitle(c.getString(TAG_Title));
						MDC.setDescription(c.getString(TAG_Description));
						MDC.setValid_form(c.getString(TAG_VALIDFROM));
						MDC.setValid_to(c.getString(TAG_VALIDTO));
						MDC.setImage(c.getString(TAG_Image));
						MDC.setItem_price(c.getString(TAG_Price));
						MDC.setItem_deal_price(c.getString(TAG_ITEAM_DEAlPRICE));
						MDC.setItem_venues(c.getString(TAG_ITEAM_VENUE));
						MDC.setItem_category(c.getString(TAG_CATAGORY));

						MembersDealObjectCollection.add(MDC);
					}
				} else {
					logout = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Logout takes priority, so neither the list nor the venue spinner is updated.
			if (logout) {
				ShowAlartAndLogout();
			} else {
				// The empty check is on all fetched deals; a response whose deals all belong to
				// other categories goes to the else branch and shows an empty list instead of the
				// "No items to show" text.
				if (MembersDealObjectCollection.size() == 0) {
					Item.setVisibility(View.VISIBLE);
					stream_List.setVisibility(View.GONE);
					Item.setText("No items to show");
					if (pDialog != null) {
						pDialog.dismiss();
					}
				} else {
					Item.setVisibility(View.GONE);
					stream_List.setVisibility(View.VISIBLE);
					CreateFilteredArrayListOfCatagory();
					FilterTheList(selected_value);
					if (pDialog != null) {
						pDialog.cancel();
					}
				}
				// The venue request starts only after the deals have been parsed, shown and
				// filtered, so CreateVenuListFilter reads the fresh MembersDealObjectCollection.
				CreateTheVenuListforFilter();
			}
			// Runs on both the logout and data paths, so the pull-to-refresh indicator always
			// stops.
			stream_List.onRefreshComplete();
		}

		@Override
		protected void onPreExecute() {
			// A dialog left by an earlier request is dismissed first, since every refresh or
			// keystroke starts a new task that replaces pDialog.
			super.onPreExecute();
			if (pDialog != null)
				pDialog.dismiss();
			pDialog = new ProgressDialog(DealsStreamActivity.this);
			if (!search) {
				pDialog.setMessage("Loading...");
				pDialog.setCancelable(true);
				pDialog.show();
			}
		}

	}

	/**
	 * Looks up the views, takes AGC from the application context and registers the search box
	 * listener; both side menus start invisible.
	 */
	private void Initialization() {

		AGC = (AndroidGlobalClass) getApplicationContext();
		MenuBar = (RelativeLayout) findViewById(R.id.Stream_deals_sliding_menu);
		stream_List = (PullToRefreshListView) findViewById(R.id.Stream_deals_streamList);
		Item = (TextView) findViewById(R.id.textview_no_item_deals);
		Right_menu = (RelativeLayout) findViewById(R.id.Stream_deals_sliding_menu_right);
		Right_menu.setVisibility(View.INVISIBLE);

		MenuBar.setVisibility(View.INVISIBLE);

		Tab_bar = (RelativeLayout) findViewById(R.id.view_filterbar_dealsStream);
		spinner = (Spinner) findViewById(R.id.planets_spinner_dealsStream);
		searchbox = (MyEditText) findViewById(R.id.searchbox);
		searchbox.addTextChangedListener(this);

	}

	/**
	 * Binds the given deals to the list. The adapter's own data is only the array of titles, which
	 * sets the row count; every other row field is read from TDC by position, so TDC must keep at
	 * least as many items as there are titles while this adapter is in use.
	 */
	public void PopulateStreamList(final ArrayList<MembersDealParsingClass> TDC) {
		Stream_title_array.clear();

		System.out.println("size : " + TDC.size());
		for (int y = 0; y < TDC.size(); y++) {

			Stream_title_array.add(TDC.get(y).getTitle());
		}

		targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);
		Log.d("-----Ovc---Target Array SIze", "" + targetArray.length);

		adapter = new ArrayAdapter<String>(this, R.layout.row_stream_deals, R.id.stream_deal_left_one, targetArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);

				ImageView background_image = (ImageView) row.findViewById(R.id.stream_deal_back_image);

				TextView Left_one = (TextView) row.findViewById(R.id.stream_deal_left_one);

				TextView Left_two = (TextView) row.findViewById(R.id.stream_deal_left_two);

				TextView Right_one = (TextView) row.findViewById(R.id.stream_deal_right_one);;

				TextView Right_two = (TextView) row.findViewById(R.id.stream_deal_right_two);

				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int height = size.y;
				int width = size.x;
				Log.d("-------> height", "" + height);
				Log.d("-------> width", "" + width);

				// Resize the image to a 16:9 ratio of the screen width
				ViewGroup.LayoutParams params = background_image.getLayoutParams();
				// Integer division truncates before multiplying: a 1080-pixel-wide screen gives
				// 1080 / 16 = 67, then 67 * 9 = 603 pixels of height.
				params.height = (width / 16) * 9;
				background_image.setLayoutParams(params);

				// Errors from Picasso are ignored so that a bad image URL does not stop the row's
				// text from being filled.
				try {
					Picasso.with(getContext()).load(TDC.get(position).getImage()).into(background_image);
				} catch (Exception e) {
				}
				Left_one.setText(TDC.get(position).getTitle());
				// The venue_name value is counted by commas: "Cafe A" gives "Valid in Cafe A",
				// while "A,B,C" gives "Valid in 3 locations".
				String[] strArray = TDC.get(position).getVenu_name().split(",");

				if (strArray.length == 1) {
					Left_two.setText("Valid in " + TDC.get(position).getVenu_name());
				} else {
					Left_two.setText("Valid in " + strArray.length + " locations");
				}

				Right_one.setText("Valid For");
				// A valid_to value that fails to parse shows as "-1 Days".
				Right_two.setText(DayDifference(TDC.get(position).getValid_to()) + " Days");

				return row;
			}

		};
		stream_List.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Tapping a row copies that deal's fields into AGC, and DealsDetails is started with an
		// intent that carries no extras.
		stream_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent goto_dealstream = new Intent(DealsStreamActivity.this, DealsDetails.class);
				AGC.setDeals_description(TDC.get(position).getDescription());
				AGC.setDeals_image(TDC.get(position).getImage());
				AGC.setItem_price(TDC.get(position).getItem_price());
				AGC.setDeals_price(TDC.get(position).getItem_deal_price());
				AGC.setDeals_title(TDC.get(position).getTitle());
				AGC.setDeals_valid_to(TDC.get(position).getValid_to());
				AGC.setDeals_item_venues(TDC.get(position).getItem_venues());

				startActivity(goto_dealstream);
			}
		});
	}

	/**
	 * Keeps the deals whose item_category exactly equals the category from the starting intent,
	 * comparing case by case.
	 */
	public void CreateFilteredArrayListOfCatagory() {
		Temp_DealCollection.clear();
		for (MembersDealParsingClass s : MembersDealObjectCollection) {
			if (s.getItem_category().contentEquals(catagory)) {
				Temp_DealCollection.add(s);
			}
		}

		Log.d("--------------->>>>  Size of Temp Array", "" + Temp_DealCollection.size());
	}

	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);

		View myview = actionBar.getCustomView();
		MenuIcon = (ImageView) myview.findViewById(R.id.menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);
		PageHeader = (TextView) myview.findViewById(R.id.menu_page_header);
		// A non-empty HeaderFixer extra sets the title to "Deals"; an empty one shows the category
		// name instead.
		if (!head_fixer.contentEquals("")) {
			PageHeader.setText("Deals");
		} else {
			PageHeader.setText(catagory);
		}
		PageHeader.setVisibility(View.VISIBLE);
		MenuIcon.setOnClickListener(this);
		dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (v.getId()) {
		// Places the shared left-menu fragment in fragment_place, then hands it the menu bar and
		// icon views.
		case R.id.menu_navigator:
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar, MenuIcon);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns whole days from now until the given "yyyy-MM-dd HH:mm:ss" time, or -1 if the text
	 * cannot be parsed. The division truncates toward zero, so 36 hours ahead gives 1 and 20 hours
	 * ahead gives 0. A time 30 hours in the past gives -1, the same value as a parse failure.
	 */
	public int DayDifference(String day) {
		int daydiff = -1;
		String dtStart = day;
		try {
			Date Today_Date = Calendar.getInstance().getTime();
			long Today = Today_Date.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date deals_date = sdf.parse(dtStart);
			long deals_time = deals_date.getTime();
			// 1000 * 60 * 60 * 24 is 86,400,000 milliseconds per day, which fits in an int; the
			// subtraction and division are done in long.
			daydiff = (int) ((deals_time - Today) / (1000 * 60 * 60 * 24));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return daydiff;
	}

	/**
	 * The dialog cannot be closed except through OK, which logs the session out and opens
	 * LandingPage with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void ShowAlartAndLogout() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Unauthorized Access");
		alertDialogBuilder.setMessage("Please login again.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

				session.logOutUser();
				Intent relogin = new Intent(DealsStreamActivity.this, LandingPage.class);
				relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(relogin);
			}

		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Every text change, including deletions down to an empty box, starts a new ParseTheRest with
	 * a search URL built from the full current text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			search = true;
		}

		String UrlForSearch = RIM.GenarateFullURLforMembersDealSearch(s + "", AGC.getId(), AGC.getUser_access());
		Log.d("Search URL", UrlForSearch);

		new ParseTheRest().execute(UrlForSearch);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Nulling pDialog lets the null checks in ParseTheRest skip it when a task finishes after
		// the activity has stopped.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		PageHeader.setVisibility(View.VISIBLE);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageHeader.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The label, not the position, is stored so that it can be found again after the spinner
		// is rebuilt with a different list.
		selected_value = parent.getItemAtPosition(position).toString();
		Log.d("-------selected_value-------->>>> ", selected_value);
		FilterTheList(selected_value);
	}

	/**
	 * "All venues" shows every deal in the category. Any other label is looked up by name in VLPSS
	 * to get a venue id. If several venues share that name, SortTheList runs once for each, and
	 * the result of the last one stays on screen.
	 */
	private void FilterTheList(String selected_value) {

		TempStreamParsingClassObjectCollection.clear();
		if (!Temp_DealCollection.isEmpty()) {
			System.out.println("Temp_DealCollection ------ " + Temp_DealCollection.get(0).getTitle());
			System.out.println("Temp_DealCollection ------ " + Temp_DealCollection.get(0).getVenu_name());
		}
		if (selected_value.contentEquals("All venues")) {
			TempStreamParsingClassObjectCollection.addAll(Temp_DealCollection);
			PopulateStreamList(TempStreamParsingClassObjectCollection);
		} else {
			for (VenuListparsingClass v : VLPSS) {
				if (selected_value.contentEquals(v.getVenue_name())) {
					String selected_venue_id = v.getId();
					Log.d(" -------selected_ID-------->>>>", selected_venue_id);
					SortTheList(selected_venue_id);
				}
			}

		}
	}

	/**
	 * Example: with item_venues "3, 5" and selected id "5" the deal is kept; because whole split
	 * entries are compared, an entry of "15" does not match "5".
	 */
	private void SortTheList(String selected_venue_id) {

		TempStreamParsingClassObjectCollection.clear();

		for (int i = 0; i < Temp_DealCollection.size(); i++) {

			// A deal is kept when the selected id is one of the ids in its item_venues.
			if (Arrays.asList(Temp_DealCollection.get(i).getItem_venues().split("\\s*,\\s*")).contains(selected_venue_id)) {
				TempStreamParsingClassObjectCollection.add(Temp_DealCollection.get(i));
			}
		}

		Log.d(" -------------->   TempStreamParsingClassObjectCollection", "" + TempStreamParsingClassObjectCollection.size());

		PopulateStreamList(TempStreamParsingClassObjectCollection);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
