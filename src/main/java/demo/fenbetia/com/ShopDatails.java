/*
 * Shows the detail screen for the shop item held in the application object's shopObject and lets
 * the user add it to the shared cart. onCreate binds the views and action bar, then, when online,
 * runs the VenuList task, which fetches all venues into VLPSS off the UI thread. On success
 * onPostExecute calls populateFields, which matches the item's comma-separated venue ids against
 * VLPSS and fills the title, description, price, image and the "valid in" line or list. A null or
 * unauthorized response instead shows a dialog that ends the session. The add button updates
 * AGC.Global_Shoping_Cart and closes the screen.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetia.com.coupon.CourseDetailActivity;
import com.squareup.picasso.Picasso;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.CuponEx;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.ShopActivityParsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that is also the click listener for the back button, the add button and the venue row;
 * onClick dispatches on the view id.
 */
public class ShopDatails extends Activity implements View.OnClickListener {
	/**
	 * Application object, cast in initialization; shopObject supplies the item shown and
	 * Global_Shoping_Cart is the cart shared with other screens.
	 */
	AndroidGlobalClass AGC;
	// ClassesDeclaration
	TextView PageTitle;
	TextView description;
	TextView priceInShopDetail;
	ImageView backimage;
	Button add_to_art;
	// Service Call
	ProgressDialog pDialog;

	// Session Manager
	SessionManager prefSession;

	// Variable declaration for contex
	private Context context;
	RestImplimentationMethods RIM;

	private LinearLayout center_linear;
	TextView validin_tv;
	private ListView validin_listview;
	private ImageView right_arrow, down_arrow;
	ArrayAdapter<String> locationAdapter;
	ImageView back = null;
	ImageView menu_icon = null;
	String Vlue_of_description;
	TextView title;

	// for listbview
	String[] targetArray;
	/**
	 * Every venue returned by the venue-list request; filled in doInBackground and read by
	 * populateFields only after onPostExecute, so it is empty until the task succeeds.
	 */
	private ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();
	/**
	 * Club names backing the expandable venue list; cleared at the start of populateCourseList so
	 * repeated calls don't append.
	 */
	private ArrayList<String> listViewTitleArray = new ArrayList<String>();

	/**
	 * Toggle for the venue list in onClick; true means the list is hidden, matching the GONE state
	 * set in initialization.
	 */
	private boolean isLocation = true;
	/**
	 * Set by the background task when the response is null or its status is false; onPostExecute
	 * reads it to choose between the logout dialog and populating the screen.
	 */
	private boolean logout = false;

	Util utilClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.details_shop);
		
		// Created before initialization because initialization applies fonts through it.
		utilClass = new Util();
		// Needed later by ShowAlartAndLogout to end the session.
		prefSession = new SessionManager(context);

		initialization();

		SetActionBar();

		// Offline, no request is made, so the text fields keep their layout defaults while the add
		// button, already wired in initialization, still acts on the global shopObject.
		if (NetworkUtil.isOnline(context))
			populateDataWithLocation();
		else
			AlertMessage.showMessage(ShopDatails.this,
					getResources().getString(R.string.net_message_1),
					getResources().getString(R.string.net_message_2));

	}

	/**
	 * Replaces the action bar with a custom layout; only its back image gets a listener, handled
	 * in onClick under actionbar_2nd_back.
	 */
	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText(getResources().getString(R.string.shop_txt));
		back.setOnClickListener(this);
	}

	/**
	 * Runs on the UI thread after VLPSS is loaded. Builds vLPSS_Ex by walking the item's venue ids
	 * in listed order and, for each, every loaded venue whose id string is identical, so a
	 * repeated id adds the venue twice and an id with a surrounding space matches nothing. For
	 * example ids "3,7" with VLPSS holding 7 then 3 yields venues 3 then 7.
	 */
	private void populateFields() {

		// Parsing String according to requirement.
		String[] venues = AGC.shopObject.getItem_venues().split(",");
		final ArrayList<CuponEx> vLPSS_Ex = new ArrayList<CuponEx>();

		for (String str : venues) {
			for (VenuListparsingClass v : VLPSS) {
				if (str.contentEquals(v.getVenu_id())) {
					CuponEx cuponEx = new CuponEx();
					cuponEx.setVenueId(v.getVenu_id());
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
					cuponEx.setAddress(v.getAddress());
					cuponEx.setPhone(v.getPhone());
					cuponEx.setWebsite(v.getWebsite());
					cuponEx.setImage_url(v.getImageUrl());

					vLPSS_Ex.add(cuponEx);
				}
			}
		}

		// The branches key on the number of listed ids, not on how many of them matched a loaded
		// venue.
		if (venues.length == 0) {
			validin_tv.setText(getResources().getString(
					R.string.cl_validin_without_colon)
					+ " 0 " + getResources().getString(R.string.cl_only_course));
		} else if (venues.length > 0) {
			if (venues.length == 1) {
				// With one id the text comes from the shop item's own venue and city names rather
				// than from the matched venue.
				validin_tv.setText(AGC.shopObject.getVenue_name() + ", "
						+ AGC.shopObject.getCity_name());
				// Opens the course only when the single listed id matched a loaded venue, so that
				// vLPSS_Ex holds index 0.
				validin_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (vLPSS_Ex.isEmpty())
							return;
						Intent intent = new Intent(ShopDatails.this,
								CourseDetailActivity.class);
						intent.putExtra("fromCourseListing", "fromShopDetails");
						intent.putExtra("venue_name", vLPSS_Ex.get(0).getClub());
						intent.putExtra("city_name", vLPSS_Ex.get(0).getCity());
						intent.putExtra("phone", vLPSS_Ex.get(0).getPhone());
						intent.putExtra("address", vLPSS_Ex.get(0).getAddress());
						intent.putExtra("description", vLPSS_Ex.get(0)
								.getVanueDescription());
						intent.putExtra("venue_id", vLPSS_Ex.get(0).getVenueId());
						intent.putExtra("image_url", vLPSS_Ex.get(0)
								.getImage_url());
						intent.putExtra("website", vLPSS_Ex.get(0).getWebsite());
						intent.putExtra("latitude", vLPSS_Ex.get(0).getLatutude());
						intent.putExtra("longitude", vLPSS_Ex.get(0)
								.getLongitude());
						startActivity(intent);

					}
				});

			} else if (venues.length > 1) {
				// Only the multi-venue case makes the row tappable; the right arrow marks it and
				// onClick toggles the list.
				center_linear.setOnClickListener(this);
				right_arrow.setVisibility(View.VISIBLE);

				// For three ids this reads the valid-in string, then " 3 ", then the more-courses
				// string.
				validin_tv.setText(getResources().getString(
						R.string.cl_validin_without_colon)
						+ " "
						+ venues.length
						+ " "
						+ getResources().getString(R.string.cl_more_courses));

				populateCourseList(vLPSS_Ex);
			}
		}

		PageTitle.setText(AGC.shopObject.getTitle().toString());
String Link_urls = "http";
Vlue_of_description = AGC.shopObject.getDescription().toString();

	// A description beginning with "http" is treated as a link: underlined, coloured blue and
	// opened with ACTION_VIEW on tap; anything else is shown as plain text.
	if(Vlue_of_description.startsWith(Link_urls)){
		description.setText(Html.fromHtml("<u>" + Vlue_of_description + "</u>"));  
		description.setTextColor(Color.parseColor("#0000FF"));
		description.setOnClickListener(new View.OnClickListener() {	
	    @Override
		public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Vlue_of_description is a field, so the listener reads whatever value it holds at
				// tap time.
				i.setData(Uri.parse(Vlue_of_description));
				startActivity(i);
		
			}
		   });
		 }
	else
	{
		description.setText(Vlue_of_description);
	}
		
		// Price followed by the character decoded from the numeric HTML entity.
		priceInShopDetail.setText(AGC.shopObject.getItem_price().toString()
				+ Html.fromHtml("&#8364;"));

		// Set the image for backImage
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int y = size.y;
		int width = size.x;

		ViewGroup.LayoutParams params = backimage.getLayoutParams();
		// Height is 9/16 of the screen width with integer division done first, e.g. width 1080
		// gives 1080 / 16 = 67, then 67 * 9 = 603 pixels.
		params.height = width / 16 * 9;
		backimage.setLayoutParams(params);

		// Picasso loads asynchronously with a 600 by 300 resize; any exception thrown while
		// starting the load is caught and ignored.
		try {

			Picasso.with(this).load(AGC.shopObject.getImage())
					.resize(600, 300).into(backimage);
		} catch (Exception e) {

		}

	}

	/**
	 * Binds the layout views, applies the Raleway fonts, hides the venue list and registers this
	 * activity for the add button; must run after setContentView and after utilClass exists.
	 */
	private void initialization() {

		// Get global defined values
		AGC = (AndroidGlobalClass) getApplicationContext();
		PageTitle = (TextView) findViewById(R.id.details_shop_title);
		utilClass.setCustomFont(context, "Raleway-Medium.ttf", PageTitle);
		description = (TextView) findViewById(R.id.details_shop_description);
		utilClass.setCustomFont(context, "Raleway-Regular.ttf", description);
		priceInShopDetail = (TextView) findViewById(R.id.price_in_shop_detail);
		utilClass.setCustomFont(context, "Raleway-Medium.ttf", priceInShopDetail);
		backimage = (ImageView) findViewById(R.id.details_shop_backImage);
		validin_listview = (ListView) findViewById(R.id.validin_listview);
		center_linear = (LinearLayout) findViewById(R.id.center_linear);
		validin_tv = (TextView) findViewById(R.id.validin_tv);
		utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", validin_tv);
		right_arrow = (ImageView) findViewById(R.id.right_arrow);
		down_arrow = (ImageView) findViewById(R.id.down_arrow);
		validin_listview.setVisibility(View.GONE);
		add_to_art = (Button) findViewById(R.id.add_to_art);
		utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", add_to_art);
		add_to_art.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_2nd_back:
			 // Starts a new ShopActivity without finishing this one.
			 Intent goto_event = new Intent(ShopDatails.this,
			 ShopActivity.class);
			 startActivity(goto_event);
			 break;

		case R.id.center_linear:
			// The flag alternates on each tap. While it is false, a tap collapses the list and
			// sets it true; while it is true, a tap expands the list and sets it false. It starts
			// true with the list hidden, so the first tap expands it.
			if (isLocation == false) {

				down_arrow.setVisibility(View.GONE);

				validin_listview.setVisibility(View.GONE);
				right_arrow.setVisibility(View.VISIBLE);

				isLocation = true;

			} else {

				down_arrow.setVisibility(View.VISIBLE);
				validin_listview.setVisibility(View.VISIBLE);
				right_arrow.setVisibility(View.GONE);
				isLocation = false;
			}
			break;

		case R.id.add_to_art:
			// Adds the item currently shown; AddToGlobalArray then finishes this activity.
			AddToGlobalArray(AGC.shopObject);
			break;

		}
	}

	/**
	 * Updates the shared cart and finishes on every path, including when only a toast was shown.
	 * An empty cart stores the item with quantity 1. An entry with the same id has its quantity
	 * raised, e.g. 2 to 3, unless it is a Membership, which shows a toast and is left unchanged. A
	 * new Membership first drops the first Membership entry found; then any new item gets its
	 * quantity raised by one and is appended.
	 */
	private void AddToGlobalArray(ShopActivityParsingClass Item) {

		if (AGC.Global_Shoping_Cart.size() != 0) {
			boolean IsAddProduct = true;

			for (ShopActivityParsingClass s : AGC.Global_Shoping_Cart) {
				if (s.getId().equals(Item.getId())) {
					// If membership already exist
					if (s.getCoupon_type().contentEquals("Membership")) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.toast_shop_cart_membership_alert),
								Toast.LENGTH_LONG).show();
					} else {
						s.setQuantity(s.getQuantity() + 1);
					}
					IsAddProduct = false;
					break;
				}
			}

			if (IsAddProduct) {

				// If user add membership even other elements exist than
				// previously added membership will remove
				if (Item.getCoupon_type().contentEquals("Membership")) {

					for (ShopActivityParsingClass s : AGC.Global_Shoping_Cart) {
						if (s.getCoupon_type().contentEquals("Membership")) {
							// The removed object is also zeroed so it no longer reports a count.
							s.setQuantity(0);
							AGC.Global_Shoping_Cart.remove(s);
							// Breaking right after remove stops iterating a list that has just
							// been modified.
							break;
						}

					}
				}

				// Increments the quantity the item object already holds, unlike the empty-cart
				// branch, which sets it to 1.
				Item.setQuantity(Item.getQuantity() + 1);
				AGC.Global_Shoping_Cart.add(Item);
			}

		} else {
			Item.setQuantity(1);
			AGC.Global_Shoping_Cart.add(Item);
		}

		// Set on every path before finish().
		AGC.setFromShopDetail(true);

		finish();

	}

	/**
	 * Fills the expandable list with the club names of the matched venues; row positions line up
	 * with vLPSS_Ex indices, which the item click listener relies on.
	 */
	private void populateCourseList(final ArrayList<CuponEx> vLPSS_Ex) {
		listViewTitleArray.clear();
		for (int y = 0; y < vLPSS_Ex.size(); y++) {

			listViewTitleArray.add(vLPSS_Ex.get(y).getClub());

		}

		targetArray = new String[listViewTitleArray.size()];
		listViewTitleArray.toArray(targetArray);

		locationAdapter = new ArrayAdapter<String>(this,
				R.layout.row_shoplocations, R.id.shop_location, targetArray) {
			// Reapplies the font to every row view, including recycled ones.
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);

				TextView shop_location = (TextView) row
						.findViewById(R.id.shop_location);
				utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", shop_location);
				
				return row;
			}
		};

		locationAdapter.notifyDataSetChanged();
		validin_listview.setAdapter(locationAdapter);
		// Called after setAdapter so the helper is given the list with the adapter just attached.
		ListViewUtil.setListViewHeightBasedOnChildren(validin_listview);

		validin_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Sends the same extras as the single-venue case, taken from the tapped
						// position.
						Intent intent = new Intent(ShopDatails.this,
								CourseDetailActivity.class);
						intent.putExtra("fromCourseListing", "fromShopDetails");
						intent.putExtra("venue_name",
								vLPSS_Ex.get(position).getClub());
						intent.putExtra("city_name",
								vLPSS_Ex.get(position).getCity());
						intent.putExtra("phone", vLPSS_Ex.get(position)
								.getPhone());
						intent.putExtra("address", vLPSS_Ex.get(position)
								.getAddress());
						intent.putExtra("description", vLPSS_Ex.get(position)
								.getVanueDescription());
						intent.putExtra("venue_id", vLPSS_Ex.get(position)
								.getVenueId());
						intent.putExtra("image_url", vLPSS_Ex.get(position)
								.getImage_url());
						intent.putExtra("website", vLPSS_Ex.get(position)
								.getWebsite());
						intent.putExtra("latitude", vLPSS_Ex.get(position)
								.getLatutude());
						intent.putExtra("longitude", vLPSS_Ex.get(position)
								.getLongitude());
						startActivity(intent);

					}
				});

	}

	/**
	 * Builds the venue-list URL and starts the fetch; the result arrives in
	 * VenuList.onPostExecute.
	 */
	private void populateDataWithLocation() {

		RIM = new RestImplimentationMethods();
		// Generating URL for VenuList
		String url = RIM.GenerateFullUrlforVenueList();

		new VenuList()
				.execute(url);
	}

	/**
	 * Background fetch of all venues. onPreExecute shows the progress dialog, doInBackground
	 * parses into the activity's VLPSS and sets logout, and onPostExecute closes the dialog and
	 * either shows the logout dialog or populates the screen. The String result is always null.
	 */
	private class VenuList extends AsyncTask<String, Void, String> {

		VenuListparsingClass VLPS;
		private static final String TAG_venuobjectcontainer = "data";
		JSONArray venuobjectcontainer = null;

		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_VENU_ID = "id";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";
		private static final String TAG_CITYNAME = "city_name";
		/**
		 * Same key as TAG_VENU_ID, so a venue's id and venu_id hold the same value.
		 */
		private static final String TAG_ID = "id";
		private static final String TAG_VENUE_ADDRESS = "address";
		private static final String TAG_PHONE = "phone";
		private static final String TAG_status = "status";

		@Override
		protected String doInBackground(String... params) {

			// Creating JSON Parser instance
			JSONParser jprsr = new JSONParser();

			// getting JSON object from URL

			JSONObject json = jprsr.getJSONFromUrl(params[0]);

			if (json != null) {

				try {
					// A null response or status false sets logout. A missing key (getString throws
					// on one) ends the parse without it; venues parsed before the failure stay in
					// VLPSS.
					if (json.getBoolean(TAG_status) == true) {
						// Getting JSON Array from URL
						venuobjectcontainer = json
								.getJSONArray(TAG_venuobjectcontainer);

						for (int i = 0; i < venuobjectcontainer.length(); i++) {

							// calling constructor of that class
							VLPS = new VenuListparsingClass();

							// Storing each json item in variable
							JSONObject d = venuobjectcontainer.getJSONObject(i);

							VLPS.setVenue_name(d.getString(TAG_VENUNAME));
							VLPS.setVenu_id(d.getString(TAG_VENU_ID));
							VLPS.setLatutude(d.getString(TAG_LATITUDE));
							VLPS.setLongitude(d.getString(TAG_LONGITUDE));
							VLPS.setCity_name(d.getString(TAG_CITYNAME));
							VLPS.setId(d.getString(TAG_ID));

							VLPS.setVanueDescription(d
									.getString("description"));
							VLPS.setAddress(d.getString(TAG_VENUE_ADDRESS));
							VLPS.setPhone(d.getString(TAG_PHONE));
							// The website value fills both the web link and the website field.
							VLPS.setVanueWebLink(d.getString("website"));
							VLPS.setWebsite(d.getString("website"));
							VLPS.setImageUrl(d.getString("image_url"));
							VLPS.setOpening_time(d.getString("opening_time"));
							VLPS.setFacebookWebLink(d.getString("facebook"));
							VLPS.setGoogle_plusWebLink(d.getString("google_plus"));
							VLPS.setTwitterWebLink(d.getString("twitter"));
							VLPS.setFoursquareWebLink(d.getString("foursquare"));
							VLPS.setPinterestWebLink(d.getString("pinterest"));
							VLPS.setInstragramWebLink(d.getString("instragram"));
							

							VLPSS.add(VLPS);
						}

					} else {
						logout = true;
					}

				} catch (Exception e) {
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
				// Dismissed before the alert so the progress dialog does not sit over it.
				pDialog.dismiss();
				ShowAlartAndLogout();

			} else {
				// populateFields runs before dismiss, so the progress dialog stays up while the
				// views fill.
				populateFields();
				pDialog.dismiss();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ShopDatails.this);
			pDialog.setMessage("Loading...");
			// Touches outside the dialog do not close it.
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

		}
	}

	/**
	 * Modal dialog that cannot be cancelled; its OK button is the only way out.
	 */
	public void ShowAlartAndLogout() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Unauthorized Access");

		// set dialog message
		alertDialogBuilder.setMessage("Please login again.").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// log the user out and return to the landing page
						dialog.cancel();
						
						prefSession.logOutUser();
						Intent relogin = new Intent("demo.fenbetia.com.LANDINGPAGE");
						// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of
						// the target from the task.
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
	protected void onResume() {
		super.onResume();
		// Only warns when offline on each resume; nothing is reloaded when the connection returns.
		if (NetworkUtil.isOnline(context)) {
			
		} else {
			AlertMessage.showMessage(ShopDatails.this, getResources()
					.getString(R.string.net_message_1), getResources()
					.getString(R.string.net_message_2));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The null check covers a task that never started, e.g. when offline at creation; onStop
		// and onDestroy repeat the same guarded dismiss.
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


}
