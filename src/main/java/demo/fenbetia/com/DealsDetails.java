/*
 * Shows the details of one deal, taking the deal's values from the application-wide
 * AndroidGlobalClass object. onCreate binds the views and then starts two background fetches, one
 * for the user's profile and one for the full venue list, and sets up an action bar whose back
 * button closes the screen. When the venue list arrives, PopulateValues matches the deal's
 * comma-separated venue ids against it. It then fills the title, expiry countdown, description,
 * prices and banner image, and builds a one-group expandable "Valid in N location(s)" list.
 * Tapping a location copies that venue's fields into the shared global object and then opens
 * VenueDetails. Both tasks write into activity fields on a background thread, and those fields are
 * read only after onPostExecute, on the UI thread.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.CuponEx;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.MyprofileparsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.dilosys.com.UtilityClass.ExpandableListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the action bar back arrow, which is the one view registered
 * with this as its listener.
 */
public class DealsDetails extends Activity implements View.OnClickListener {
	ImageView back, menu_icon, backimage;
	TextView title, pagetitle, description, day_remaining, item_price,
			deal_price;
	ScrollView scrollView;
	ExpandableListView expListView;
	AndroidGlobalClass AGC;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	String[] targetArray;
	ProgressDialog pDialog;
	/**
	 * Filled by VenuList.doInBackground. PopulateValues reads it only after that task's
	 * onPostExecute.
	 */
	ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();
	ArrayList<ArrayList<VenuListparsingClass>> TempObjectCollection = new ArrayList<ArrayList<VenuListparsingClass>>();
	ArrayList<String> Stream_title_array = new ArrayList<String>();
	MyprofileparsingClass MPS;
	/**
	 * Receives at most one profile, and only when every profile field parsed.
	 */
	ArrayList<MyprofileparsingClass> common_parsingclass = new ArrayList<MyprofileparsingClass>();
	String validInWidth = "";
	/**
	 * Never attached to the layout. It exists only so the header text can be set on it and
	 * measured with its Paint.
	 */
	TextView tx;
	/**
	 * Held in a field so the anonymous click listener can read the description when it opens the
	 * link.
	 */
	String Vlue_of_description;
	View view2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_deals);
		// Must come first because every later step uses AGC or the views bound here.
		Initialization();
		populateUserDetails();
		// The visible content is filled from VenuList.onPostExecute through PopulateValues, so it
		// appears only once the venue request returns.
		PopulateVenuList();
		PopulateDataToFields();
		SetActionBar();
	}

	/**
	 * Replaces the action bar content with a custom two-item layout and wires its back arrow to
	 * this activity's onClick.
	 */
	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		// Set options to display a custom view on the action bar.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Set the custom view.
		actionBar.setCustomView(R.layout.actionbar_two_item);
		// Fetch the view.
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText("Deal");
		back.setOnClickListener(this);

	}

	/**
	 * The deal page depends on this request finishing, whether it succeeds or fails, because
	 * onPostExecute always calls PopulateValues.
	 */
	private void PopulateVenuList() {
		RestImplimentationMethods RIM = new RestImplimentationMethods();
		String url = RIM.GenerateFullUrlforVenueList();
		new VenuList().execute(url);
	}

	private void PopulateDataToFields() {

	}

	/**
	 * Runs on the UI thread from VenuList.onPostExecute, so VLPSS is fully loaded, or partly
	 * loaded if parsing failed, before it is read.
	 */
	public void PopulateValues() {
		// Split the deal's venue ids and copy every venue of the loaded
		// venue list whose id matches into a CuponEx
		List<String> items = Arrays.asList(AGC.getDeals_item_venues().toString()
				.split("\\s*,\\s*"));
		Log.d("Count -->   ", "Size : " + items.size());
		ArrayList<CuponEx> VLPSS_Ex = new ArrayList<CuponEx>();
		// Each deal id is checked against every venue, so results follow the deal's id order, and
		// an id repeated in the deal string yields a repeated location. For example, " 3 , 7"
		// splits to ["3","7"] because the regex trims spaces around each comma.
		for (String s : items) {
			for (VenuListparsingClass v : VLPSS) {
				if (s.contentEquals(v.getId())) {
					CuponEx cuponEx = new CuponEx();
					Log.d("2222222222---City", v.getCity_name());
					// Matching and both ids use the venue's "id" value, not its "venue_id".
					cuponEx.setId(v.getId());
					cuponEx.setVenueId(v.getId());
					cuponEx.setCity(v.getCity_name());
					cuponEx.setClub(v.getVenue_name());
					cuponEx.setLatutude(v.getLatutude());
					cuponEx.setLongitude(v.getLongitude());
					cuponEx.setVanueDescription(v.getVanueDescription());
					cuponEx.setVanueWebLink(v.getVanueWebLink());
					cuponEx.setOpening_time(v.getOpening_time());
					cuponEx.setFacebookWebLink(v.getFacebookWebLink());
					cuponEx.setGoogle_plusWebLink(v.getGoogle_plusWebLink());
					cuponEx.setTwitterWebLink(v.getTwitterWebLink());
					cuponEx.setFoursquareWebLink(v.getFoursquareWebLink());
					cuponEx.setPinterestWebLink(v.getPinterestWebLink());
					cuponEx.setInstragramWebLink(v.getInstragramWebLink());
					System.out
							.println("cuponEx.setId(v.getId()) ---- : "
									+ cuponEx.getId());
					VLPSS_Ex.add(cuponEx);
				}

			}
		}
		Log.d("----------------------->>>Club Sizee", VLPSS_Ex.size() + "");
		// Method call for create the location tab
		PopulateListForLocation(VLPSS_Ex);

		// DayDifference returns -1 when the date can't be parsed, and the text then reads "Expires
		// in -1 days".
		day_remaining.setText("Expires in "
				+ DayDifference(AGC.getDeals_valid_to()) + " days");
		pagetitle.setText(AGC.getDeals_title());
		// Show the description as a clickable link when it is a URL.
		final String Link_urls = "http";
		Vlue_of_description = AGC.getDeals_description();
		// Any description beginning with "http", including "https", is shown underlined in blue
		// and opens in a viewer through ACTION_VIEW when tapped.
		if (Vlue_of_description.startsWith(Link_urls)) {
			description.setText(Html.fromHtml("<u>" + Vlue_of_description
					+ "</u>"));
			description.setTextColor(Color.parseColor("#0000FF"));
			description.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(Vlue_of_description));
					startActivity(i);
					Log.d("----------------------Clicked", "Clicked");
				}
			});
		} else
			description.setText(Vlue_of_description);
		// "NA" marks a missing price. Otherwise the item price is the crossed-out original, and
		// setPaintFlags replaces the view's flags with strike-through plus anti-aliasing.
		if (!(AGC.getItem_price().equals("NA"))) {
			item_price.setText("$" + AGC.getItem_price());

			item_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);

		} else {
			item_price.setText(" NA ");
		}
		if (!(AGC.getDeals_price().equals("NA"))) {
			deal_price.setText("$" + AGC.getDeals_price());

		} else {
			deal_price.setText(" NA ");
		}

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;
		int width = size.x;
		Log.d("-------> height", "" + height);
		Log.d("-------> width", "" + width);
		// Give the image a 16:9 aspect ratio across the screen width
		ViewGroup.LayoutParams params = backimage.getLayoutParams();
		// Integer division happens before the multiply. For example, a width of 1080 gives 1080/16
		// = 67, then 67*9 = 603 px rather than 607.5.
		params.height = ((width / 16) * 9);

		backimage.setLayoutParams(params);

		// Any exception thrown while starting the image load is swallowed, and the image view then
		// keeps whatever it showed before.
		try {
			Picasso.with(DealsDetails.this).load(AGC.getDeals_image())
					.into(backimage);
		} catch (Exception e1) {
		}

	}

	/**
	 * Builds a single group whose children are the matched venues, in the same order as VLPSS1.
	 * The child click handler depends on that order.
	 */
	private void PopulateListForLocation(final ArrayList<CuponEx> VLPSS1) {
		Log.d("----------------------->>>Club Info", "Create Location");

		Stream_title_array.clear();

		listDataHeader = new ArrayList<String>();

		// Zero or one match uses the singular, giving "Valid in 0 location" when nothing matched.
		if (VLPSS1.size() < 2) {

			listDataHeader.add("Valid in " + VLPSS1.size() + " location");
			validInWidth = "Valid in " + VLPSS1.size() + " location";
		} else {
			listDataHeader.add("Valid in " + VLPSS1.size() + " locations");
			validInWidth = "Valid in " + VLPSS1.size() + " locations";
		}

		tx.setText(validInWidth);
		Rect bounds = new Rect();
		Paint textPaint = tx.getPaint();
		// The measured width is tripled into widthPix, which is only written to standard output
		// here.
		textPaint.getTextBounds(tx.getText().toString(), 0, tx.length(), bounds);
		int widthPix = bounds.width() * 3;

		System.out.println("widthPix for st----- : " + widthPix);

		System.out.println("validInWidth ---- " + tx.getText().toString());

		// Adding child data
		listDataChild = new HashMap<String, List<String>>();

		List<String> LocationTitle1_item = new ArrayList<String>();
		for (int y = 0; y < VLPSS1.size(); y++) {
			Stream_title_array.add(VLPSS1.get(y).getClub());

			Log.d("))))   Club ", VLPSS1.get(y).getClub());
			Log.d("))))   City ", VLPSS1.get(y).getCity());
			LocationTitle1_item.add(VLPSS1.get(y).getClub() + ", "
					+ VLPSS1.get(y).getCity());

		}

		// Copies the club names into a plain array held in the targetArray field.
		targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);
		// The header text doubles as the map key, so the adapter finds the children by that exact
		// string.
		listDataChild.put(listDataHeader.get(0), LocationTitle1_item);
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		Log.d("Target Array Size", targetArray.length + "");

		// setting list adapter
		expListView.setAdapter(listAdapter);

		// Returning false leaves expand and collapse to the list's default handling.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					return false;
				}
		});

		// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					// Sets the adapter's groupStatus to 1 while expanded. The collapse listener
					// sets it back to 0.
					listAdapter.groupStatus = 1;
					// Multiplies the list's current height by groups, plus children, plus divider
					// height. For example, 1 group, 3 children and a 2 px divider give 6, so a 100
					// px list becomes 600 px and grows in place inside the scroll view.
					int listSize = listAdapter.getGroupCount()
							+ listAdapter.getChildrenCount(groupPosition)
							+ expListView.getDividerHeight();

					ViewGroup.LayoutParams params = expListView
							.getLayoutParams();
					params.height = (expListView.getHeight() * listSize);

					expListView.setLayoutParams(params);
					expListView.requestLayout();
				}
		});

		// Listview Group collasped listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

				@Override
				public void onGroupCollapse(int groupPosition) {
					listAdapter.groupStatus = 0;
					ViewGroup.LayoutParams params = expListView
							.getLayoutParams();
					// Collapsing returns the list to wrap its content, undoing the height set on
					// expand.
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					expListView.setLayoutParams(params);
					expListView.requestLayout();
				}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					// Go to VenueDetails
					Intent goto_drivinglocation = new Intent(
							DealsDetails.this, VenueDetails.class);
					// childPosition indexes VLPSS1 directly, which holds only because there is one
					// group built from VLPSS1 in order.
					AGC.setVenueId(VLPSS1.get(childPosition).getVenueId());
					AGC.setLocation_city(VLPSS1.get(childPosition).getCity());
					AGC.setLocation_club(VLPSS1.get(childPosition).getClub());
					AGC.setLocation_latutude(VLPSS1.get(childPosition)
							.getLatutude());
					AGC.setLocation_longitude(VLPSS1.get(childPosition)
							.getLongitude());
					AGC.setVenueDescription(VLPSS1.get(childPosition)
							.getVanueDescription());
					AGC.setVanueWebLink(VLPSS1.get(childPosition)
							.getVanueWebLink());
					AGC.setOpening_time(VLPSS1.get(childPosition)
							.getOpening_time());
					AGC.setFacebookWebLink(VLPSS1.get(childPosition)
							.getFacebookWebLink());
					AGC.setGoogle_plusWebLink(VLPSS1.get(childPosition)
							.getGoogle_plusWebLink());
					AGC.setTwitterWebLink(VLPSS1.get(childPosition)
							.getTwitterWebLink());
					AGC.setFoursquareWebLink(VLPSS1.get(childPosition)
							.getFoursquareWebLink());
					AGC.setPinterestWebLink(VLPSS1.get(childPosition)
							.getPinterestWebLink());
					AGC.setInstragramWebLink(VLPSS1.get(childPosition)
							.getInstragramWebLink());
					// No extras are added to the intent. VenueDetails gets the chosen venue only
					// through the values just stored in AGC.
					startActivity(goto_drivinglocation);
					return false;

				}
		});

	}

	private void Initialization() {
		// The cast requires the application object to be an AndroidGlobalClass. Any other
		// application class throws ClassCastException here.
		AGC = (AndroidGlobalClass) getApplicationContext();
		scrollView = (ScrollView) findViewById(R.id.scrollViewDrawer);
		day_remaining = (TextView) findViewById(R.id.deals_details_days_remaining);
		pagetitle = (TextView) findViewById(R.id.details_deal_title);
		description = (TextView) findViewById(R.id.details_deal_news_description);
		item_price = (TextView) findViewById(R.id.old_price);
		deal_price = (TextView) findViewById(R.id.details_deal_discount_price);
		backimage = (ImageView) findViewById(R.id.details_deal_backimage);
		expListView = (ExpandableListView) findViewById(R.id.details_deal_locationList);
		// Created from this context, unlike the other views, which come from the layout.
		tx = new TextView(this);
	}

	// User detail populating method
	private void populateUserDetails() {
		// The profile URL is built from the user id and access value already held in AGC.
		RestImplimentationMethods urlretriver = new RestImplimentationMethods();
		String URL = urlretriver.GenerateFullUrlforMyProfile(AGC.getId(),
				AGC.getUser_access());
		new GetUserDetailsBackgroundTask().execute(URL);
	}

	/**
	 * Fetches the user's profile only to pass its venue list into AGC. The progress dialog it
	 * shows is the only one on this screen.
	 */
	private class GetUserDetailsBackgroundTask extends
			AsyncTask<String, Void, String> {

		private static final String User_Id = "userId";
		private static final String TAG_FIRSTNAME = "firstname";
		private static final String TAG_LASTNAME = "lastname";
		private static final String TAG_EMAIL = "email";
		private static final String TAG_MOBILE = "msisdn";
		private static final String TAG_POSTALADDRESS = "street";
		private static final String TAG_POSTALCODE = "postcode";
		private static final String TAG_City = "town";
		private static final String TAG_COUNTRY = "country";
		private static final String TAG_SEX = "sex";
		private static final String TAG_DOB = "birthDate";
		private static final String Card_Name = "card_name";
		private static final String Expire_Date = "expireDate";
		private static final String TAG_VENUES = "user_venues";
		private static final String Tag_image = "image";
		private static final String TAG_streamable = "data";
		private static final String User_CardName = "card_name";

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			Log.d("......Params......", params[0]);
			// A null result makes the next getJSONObject call throw, and the catch below absorbs
			// it.
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			MPS = new MyprofileparsingClass();
			try {
				// Any missing key, or no response at all, throws here and stops parsing. The
				// partly filled MPS is then never added to common_parsingclass.
				JSONObject jsonData = json.getJSONObject(TAG_streamable);

				MPS.setFirst_name(jsonData.getString(TAG_FIRSTNAME));
				MPS.setLast_name(jsonData.getString(TAG_LASTNAME));
				MPS.setEmail(jsonData.getString(TAG_EMAIL));
				MPS.setMobile(jsonData.getString(TAG_MOBILE));
				MPS.setPostaladdress(jsonData.getString(TAG_POSTALADDRESS));
				MPS.setPostal_code(jsonData.getString(TAG_POSTALCODE));
				MPS.setCity(jsonData.getString(TAG_City));
				MPS.setCountry(jsonData.getString(TAG_COUNTRY));
				MPS.setSex(jsonData.getString(TAG_SEX));
				MPS.setDob(jsonData.getString(TAG_DOB));
				MPS.setCardname(jsonData.getString(Card_Name));
				MPS.setExpireDate(jsonData.getString(Expire_Date));
				MPS.setVenulist(jsonData.getString(TAG_VENUES));
				MPS.setUser_id(jsonData.getString(User_Id));
				MPS.setImage(jsonData.getString(Tag_image));
				// Reached only after every getString succeeded, so a profile missing any key is
				// never added.
				common_parsingclass.add(MPS);
				Log.d("First Name", MPS.getFirst_name());

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Always returns null. Results reach the UI thread only through MPS and
			// common_parsingclass.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The profile's venues are handed on once; VenueDetails keeps them current after a
			// subscription change.
			if (common_parsingclass.size() > 0)
				AGC.setUser_venues(common_parsingclass.get(0).getVenulist());
			// pDialog is always created in this task's onPreExecute. Because it is cancelable, the
			// user may dismiss it before this point, and the task still runs to the end.
			pDialog.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(DealsDetails.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(true);
			pDialog.show();
		}

	}

	// Get venue list
	private class VenuList extends AsyncTask<String, Void, String> {
		/**
		 * Holds the "data" array of the venue response.
		 */
		JSONArray venuobjectcontainer = null;
		VenuListparsingClass VLPS;
		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_VENU_ID = "venue_id";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";
		private static final String TAG_CITYNAME = "city_name";
		private static final String TAG_ID = "id";

		@Override
		protected String doInBackground(String... params) {
			Log.d("+++++++Params+++++++", params[0]);
			JSONParser jprsr = new JSONParser();
			JSONObject jsonFromUrl = jprsr.getJSONFromUrl(params[0]);
			try {
				// An exception at any venue stops the loop and keeps the venues already added.
				// PopulateValues then works with that partial or empty list.
				venuobjectcontainer = jsonFromUrl
						.getJSONArray(TAG_VENUOBJECTCONTAINER);
				for (int i = 0; i < venuobjectcontainer.length(); i++) {
					VLPS = new VenuListparsingClass();
					JSONObject d = venuobjectcontainer.getJSONObject(i);
					VLPS.setVenue_name(d.getString(TAG_VENUNAME));
					VLPS.setVenu_id(d.getString(TAG_VENU_ID));
					VLPS.setLatutude(d.getString(TAG_LATITUDE));
					VLPS.setLongitude(d.getString(TAG_LONGITUDE));
					VLPS.setCity_name(d.getString(TAG_CITYNAME));
					VLPS.setId(d.getString(TAG_ID));
					// These keys have no named constants, and each one is required: a venue
					// missing any key ends the loop there.
					VLPS.setVanueDescription(d.getString("description"));
					VLPS.setVanueWebLink(d.getString("website"));
					VLPS.setOpening_time(d.getString("opening_time"));
					VLPS.setFacebookWebLink(d.getString("facebook"));
					VLPS.setGoogle_plusWebLink(d.getString("google_plus"));
					VLPS.setTwitterWebLink(d.getString("twitter"));
					VLPS.setFoursquareWebLink(d.getString("foursquare"));
					VLPS.setPinterestWebLink(d.getString("pinterest"));
					VLPS.setInstragramWebLink(d.getString("instragram"));
					VLPSS.add(VLPS);
					Log.d("VENU NAME", VLPS.getVenue_name());
				}

			} catch (Exception e) {
				// Failure returns the same null as success, so onPostExecute and PopulateValues
				// run either way.
				return null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Log.d(" IN VENU", "onPostExecute");

			PopulateValues();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(" IN VENU", "onPreExecute");

		}

	}

	/**
	 * Multiplies by the display density and adds 0.5 before truncating. For example, 10 at density
	 * 1.5 gives 15.5, which becomes 15.
	 */
	public int GetDipsFromPixel(float pixels) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pixels * scale + 0.5f);
	}

	// Whole days from now until the given date, or -1 if it can't be parsed
	public int DayDifference(String day) {
		String dtStart = day;
		int num_days = -1;
		try {
			Date Today_Date = Calendar.getInstance().getTime();
			long Today = Today_Date.getTime();

			// The deal date must match this pattern exactly and is read in the device's default
			// time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date deals_date = format.parse(dtStart);
			long deals_time = deals_date.getTime();
			// 1000*60*60*24 is 86,400,000 ms, which fits in an int, and the division truncates
			// toward zero. So 36 hours left gives 1, and 20 hours left gives 0.
			num_days = (int) ((deals_time - Today) / (1000 * 60 * 60 * 24));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num_days;
	}

	@Override
	public void onClick(View v) {
		// Only the action bar back arrow uses this listener, so any click here closes the screen.
		finish();
	}

}
