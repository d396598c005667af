/*
 * Shows a list of venues, labelled courses on screen, fetched as JSON from a server address built
 * from the user's id and access level in the global application object. CourseListAsync downloads
 * and parses the list off the UI thread and sorts it by name. Its onPostExecute hands the list to
 * VLPSS, which populateCourseList shows and findCoursesByCityOrName filters. A refused or
 * unreadable reply sets the shared logout flag, and the user is then sent out through a dialog.
 * Tapping a row opens a detail screen with that entry's fields, and the action-bar menu icon
 * slides in a left menu fragment.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetia.com.adapter.CourseAdapter;
import com.fenbetia.com.coupon.CourseDetailActivity;
import com.fenbetia.com.coupon.FilterCouponCityActivity;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListing extends FragmentActivity implements View.OnClickListener {
	/**
	 * Scratch list of names rebuilt by each populateCourseList. Its order matches the venue list
	 * passed in, so row positions line up with entries.
	 */
	ArrayList<String> courseNameArray = new ArrayList<String>();

	private ImageView search_button;
	ProgressDialog pDialog;
	/**
	 * Array copy of courseNameArray, given to the adapter alongside the venue list.
	 */
	String[] targetArray;
	AndroidGlobalClass AGC;
	Context context;
	RestImplimentationMethods RIM;

	/**
	 * Full sorted list from the last successful fetch. Every search filters this list, not the
	 * rows currently on screen.
	 */
	ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();

	CourseAdapter adapter;
	ListView course_list_view;
	
	TextView pageHeader;
	ImageView MenuIcon;
	RelativeLayout MenuBar;
	boolean leftMenuVisible = false;
	/**
	 * Set in doInBackground and read in onPostExecute of the same task. When true, the logout
	 * dialog is shown instead of the list.
	 */
	boolean logout = false;
	/**
	 * Tracks whether the search bar top_linear is open. Toggled by the search_button case of
	 * onClick.
	 */
	private boolean isopenSearch = false;
	/* Left Menufragment */
	CopyOfLeftMenufragment leftMenufragment = null;
	SessionManager session;
	Util utilClass = null;

	/* layout */
	private EditText search_text;
	private LinearLayout top_linear;
	
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Built before the layout is set and reused by every menu tap, so the same fragment instance
	// is placed each time.
	leftMenufragment = new CopyOfLeftMenufragment(1, leftMenuVisible);
	setContentView(R.layout.activity_course_listing);
	context = getApplicationContext();
	session = new SessionManager(context);
	// The cast only succeeds if the app's Application class is AndroidGlobalClass. It supplies the
	// user id, access level, filter city list and selected venue id used below.
	AGC = (AndroidGlobalClass) context;
	RIM = new RestImplimentationMethods();
	utilClass = new Util();
	setActionBar();
	
	MenuBar = (RelativeLayout) findViewById(R.id.course_sliding_menu);

	course_list_view = (ListView) findViewById(R.id.course_list_view);
	search_text = (EditText) findViewById(R.id.search_text);
	top_linear = (LinearLayout) findViewById(R.id.top_linear);

	// Offline, only an alert is shown. The list stays empty until a later submit or reload starts
	// a fetch.
	if (NetworkUtil.isOnline(getApplicationContext())) {

		parseCourses();
	} else {
		AlertMessage.showMessage(this,
				getResources().getString(R.string.net_message_1),
				getResources().getString(R.string.net_message_2));

	}
}

private void setActionBar() {
	ActionBar actionBar = getActionBar();
	actionBar.show();
	actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);
	View myview = actionBar.getCustomView();
	MenuIcon = (ImageView) myview.findViewById(R.id.menu_navigator);
	MenuIcon.setBackgroundResource(R.drawable.menu);

	MenuIcon.setOnClickListener(this);
	

	pageHeader = (TextView) myview.findViewById(R.id.menu_page_header);
	pageHeader.setVisibility(View.VISIBLE);
	pageHeader.setText(getApplicationContext().getResources().getString(
			R.string.courses_txt));

	search_button = (ImageView) myview.findViewById(R.id.search_button);
	// Hidden and given no click listener, so the search_button case in onClick is never reached.
	search_button.setVisibility(View.GONE);
}
	private void parseCourses() {
		// Every reload path in onClick and subMit builds this same URL, so each fetch returns the
		// full list and all filtering happens on the device.
		String url = RIM.generateFullUrlforCourseDetails(AGC.getId(),AGC.getUser_access());
		CourseListAsync csa = new CourseListAsync();
		csa.execute(url);
	}

	/**
	 * An AsyncTask instance can run only once, so each reload path creates a new one.
	 */
	private class CourseListAsync extends AsyncTask<String, Void, String> {
		JSONArray venuobjectcontainer = null;
		VenuListparsingClass VLPS = null;
		// Filled off the UI thread and handed to VLPSS in onPostExecute, so the list that the
		// adapter and the search read never changes under them.
		ArrayList<VenuListparsingClass> venues = VLPSS;

		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENU_ID = "venue_id";
		private static final String TAG_VENUE_NAME = "venue_name";
		private static final String TAG_VENUE_ADDRESS = "address";
		private static final String TAG_VENUE_WEBSITE = "website";
		private static final String TAG_STATUS = "status";
		private static final String TAG_TYPE_ID = "type_id";
		private static final String TAG_DESCRIPTION = "description";
		private static final String TAG_ACCOMODATION = "accommodation";
		private static final String TAG_COUPONS = "coupons";
		private static final String TAG_OPENING_TIME = "opening_time";
		private static final String TAG_PHONE = "phone";
		private static final String TAG_SUBSCRIBED = "subscribed";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";
		private static final String TAG_COUNTRY_NAME = "countryName";
		private static final String TAG_CITY_NAME = "city_name";
		private static final String TAG_FACEBOOK = "facebook";
		private static final String TAG_FOURSQUARE = "foursquare";
		private static final String TAG_GOOGLE_PLUS = "google_plus";
		private static final String TAG_INSTAGRAM = "instragram";
		private static final String TAG_PINTEREST = "pinterest";
		private static final String TAG_TWITTER = "twitter";
		private static final String TAG_WEBSITE = "website";
		private static final String TAG_IMAGE_URL = "image_url";
		private static final String TAG_ID = "id";

		@Override
		protected String doInBackground(String... params) {
			String url = params[0];

			JSONParser jprsr = new JSONParser();
			JSONObject json = jprsr.getJSONFromUrl(url);
			if (json != null) {
				try {

					// A false status, a missing JSON response, or any missing key in any entry all
					// end in the logout path, and VLPSS keeps the list it had.
					if (json.getBoolean(TAG_STATUS)) {
						venuobjectcontainer = json.getJSONArray(TAG_VENUOBJECTCONTAINER); // Venu
																							// objects

						venues = new ArrayList<VenuListparsingClass>();
						for (int i = 0; i < venuobjectcontainer.length(); i++) {
							VLPS = new VenuListparsingClass();
							JSONObject d = venuobjectcontainer.getJSONObject(i);

							VLPS.setVenue_name(d.getString(TAG_VENUE_NAME));
							
							VLPS.setVenu_id(d.getString(TAG_VENU_ID));

							VLPS.setTypeId(d.getString(TAG_TYPE_ID));

							VLPS.setVanueDescription(d.getString(TAG_DESCRIPTION));

							VLPS.setAccommodation(d.getString(TAG_ACCOMODATION));

							VLPS.setCoupons(d.getString(TAG_COUPONS));

							VLPS.setOpening_time(d.getString(TAG_OPENING_TIME));

							VLPS.setAddress(d.getString(TAG_VENUE_ADDRESS));

							VLPS.setPhone(d.getString(TAG_PHONE));

							VLPS.setSubscribed(d.getString(TAG_SUBSCRIBED));
							
							VLPS.setVanueWebLink(d.getString(TAG_VENUE_WEBSITE));

							VLPS.setLatutude(d.getString(TAG_LATITUDE));

							VLPS.setLongitude(d.getString(TAG_LONGITUDE));

							VLPS.setCountryName(d.getString(TAG_COUNTRY_NAME));

							VLPS.setCity_name(d.getString(TAG_CITY_NAME));

							VLPS.setFacebookWebLink(d.getString(TAG_FACEBOOK));

							VLPS.setFoursquareWebLink(d
									.getString(TAG_FOURSQUARE));

							VLPS.setGoogle_plusWebLink(d
									.getString(TAG_GOOGLE_PLUS));

							VLPS.setInstragramWebLink(d.getString(TAG_INSTAGRAM));

							VLPS.setPinterestWebLink(d.getString(TAG_PINTEREST));

							VLPS.setTwitterWebLink(d.getString(TAG_TWITTER));
							
							VLPS.setImageUrl(d.getString(TAG_IMAGE_URL));
							
									VLPS.setWebsite(d.getString(TAG_WEBSITE));
									
									VLPS.setId(d.getString(TAG_ID));

							venues.add(VLPS);
						}
						// String.compareTo is case-sensitive and compares character codes, so
						// "Zumba Club" sorts before "art studio". This order becomes the row order
						// and the order of search results.
						Collections.sort(venues, new Comparator<VenuListparsingClass>() {
                            public int compare(VenuListparsingClass lhs,
                            		VenuListparsingClass rhs) {
                                return lhs.getVenue_name().compareTo(rhs.getVenue_name());
                            }
                        });
					} else {
						logout = true;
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

		protected void onPreExecute() {
			super.onPreExecute();

			// Each fetch decides afresh whether the session was refused.
			logout = false;
			// A new dialog is made for each fetch. The lifecycle methods dismiss whichever one is
			// current when the screen pauses, stops or is destroyed.
			pDialog = new ProgressDialog(CourseListing.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// On logout the current list and rows are left as they are, and the progress dialog
			// gives way to the non-cancelable logout alert.
			if (logout == true) {
				pDialog.dismiss();
				ShowAlartAndLogout();

			} else {
				// The reference is swapped here, on the UI thread, so later searches read the
				// newly fetched list.
				VLPSS = venues;
				if (VLPSS != null) {
					try {
						populateCourseList(VLPSS);
					} catch (Exception e) {
						e.printStackTrace();
					}

					
				} else {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.toast_server_error),
							Toast.LENGTH_LONG).show();
				}
				pDialog.dismiss();
			}

		}
	}

	/**
	 * The only way out of the dialog is OK. It ends the session and starts the landing screen by
	 * its action name. FLAG_ACTIVITY_CLEAR_TOP removes activities above that screen if it is
	 * already in the back stack.
	 */
	public void ShowAlartAndLogout() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(getResources().getString(R.string.net_message_3));

		// set dialog message
		alertDialogBuilder
				.setMessage(getResources().getString(R.string.net_message_4))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						session.logOutUser();
						Intent relogin = new Intent("demo.fenbetia.com.LANDINGPAGE");
						relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(relogin);
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Rebuilds the adapter from the given list, which may be the full VLPSS or a search result.
	 * The click handler captures the same list, so a tapped position indexes the rows actually
	 * shown.
	 */
	private void populateCourseList(final ArrayList<VenuListparsingClass> vlpc) {
		try {
			courseNameArray.clear();

			for (int y = 0; y < vlpc.size(); y++) {
				courseNameArray.add(vlpc.get(y).getVenue_name());

			}

			// converting courseNameArray to String Array
			targetArray = new String[courseNameArray.size()];
			courseNameArray.toArray(targetArray);

			adapter = new CourseAdapter(this, targetArray, vlpc);
			adapter.notifyDataSetChanged();

			course_list_view.setAdapter(adapter);
			// Clearing the shared city list here makes chosen cities apply to one search only. The
			// next subMit filters by name alone unless cities are chosen again.
			AGC.getCouponFilterCityList().clear();
			course_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(CourseListing.this,
							CourseDetailActivity.class);
					intent.putExtra("fromCourseListing", "fromCourseListing");
					intent.putExtra("venue_name", vlpc.get(position)
							.getVenue_name());
					intent.putExtra("city_name",
							vlpc.get(position).getCity_name());
					intent.putExtra("phone", vlpc.get(position).getPhone());
					intent.putExtra("address", vlpc.get(position).getAddress());
					intent.putExtra("description", vlpc.get(position)
							.getVanueDescription());
					// Both this extra and the global venue id take the entry's id field, not its
					// venue_id field.
					intent.putExtra("venue_id", vlpc.get(position)
							.getId());
					AGC.setVenueId(vlpc.get(position).getId());
					intent.putExtra("image_url", vlpc.get(position)
							.getImageUrl());
					intent.putExtra("website",vlpc.get(position).getWebsite());
					intent.putExtra("latitude", vlpc.get(position).getLatutude());
					intent.putExtra("longitude", vlpc.get(position).getLongitude());
					startActivity(intent);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Blocks while downloading, so it must run off the UI thread, where Android rejects network
	 * calls. It returns null on an I/O failure, and BitmapFactory also returns null when the bytes
	 * are not a decodable image.
	 */
	public Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (v.getId()) {

		// Replaces whatever is in fragment_place with the menu fragment, then passes the sliding
		// MenuBar and the icon to the fragment to show the menu.
		case R.id.menu_navigator:
			/* Left Menu */
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			/* Left Menu visible */
			leftMenufragment.setLeftMenuVisible(MenuBar, MenuIcon);

			break;
		case R.id.search_button:
			
			// The first press opens the search bar. The second closes it and refetches, which
			// restores the full list after a filtered search.
			if (!isopenSearch) {
				top_linear.setVisibility(View.VISIBLE);
				isopenSearch = true;
			} else {
				top_linear.setVisibility(View.GONE);
				String url = RIM.generateFullUrlforCourseDetails(AGC.getId(),AGC.getUser_access());
				CourseListAsync csa = new CourseListAsync();
				csa.execute(url);
				isopenSearch = false;
			}

			break;

		default:
			break;

		}

	}
	
	@Override
	public void onBackPressed(){
		// Back navigation is disabled on this screen.
	}
	

	/**
	 * Bound from the layout by method name. Opens the city selection screen; subMit later reads
	 * the global city list.
	 */
	public void SelectCity(View v) {
		Intent intent = new Intent(getApplicationContext(), FilterCouponCityActivity.class);
		intent.putExtra("fromFilterCoupon", "no");
		startActivity(intent);
		
	}

	/**
	 * Bound from the layout. The empty catch covers the case of no focused view, when there is no
	 * window token to hide the keyboard from.
	 */
	public void subMit(View v) {
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch(Exception e) {
		}
		// Filters the full VLPSS by the global city list and the typed text.
		ArrayList<VenuListparsingClass> couponFilteredArrayForList = findCoursesByCityOrName(
				AGC.getCouponFilterCityList(), search_text.getText().toString());
		// If nothing matches, or there is neither text nor cities, a fresh fetch runs, so the user
		// sees the full list again rather than an empty one.
		if (couponFilteredArrayForList.size() != 0) {
			populateCourseList(couponFilteredArrayForList);
		} else {
			
			String url = RIM.generateFullUrlforCourseDetails(AGC.getId(),AGC.getUser_access());
			CourseListAsync csa = new CourseListAsync();
			csa.execute(url);
		}
	
		
	}

	/**
	 * Clears only the field. The rows keep their current filter until the next submit.
	 */
	public void clearText(View v) {

		search_text.setText("");

	}

	/**
	 * With both cities and text, an entry is kept if it matches either one. The city test is a
	 * case-sensitive substring check, while the name test ignores case. For cities [Pune] and text
	 * "yoga", "Yoga Hub" in Mumbai and "Art School" in "Pune East" are both kept, each once, in
	 * VLPSS order.
	 */
	private ArrayList<VenuListparsingClass> findCoursesByCityOrName(
			ArrayList<String> cities, String searchCources) {
		ArrayList<VenuListparsingClass> couponFilteredList = new ArrayList<VenuListparsingClass>();
		couponFilteredList.clear();
		for (int j = 0; j < VLPSS.size(); j++) {

			// With empty text and an empty city list, no branch runs, so the result is empty.
			if (cities.size() > 0 && !searchCources.equalsIgnoreCase("")) {
				for (int i = 0; i < cities.size(); i++) {

					if (VLPSS.get(j).getCity_name().contains(cities.get(i))) {

						// contains compares with equals, so an entry already added for an earlier
						// city is not added twice.
						if (!couponFilteredList.contains(VLPSS.get(j))) {
							couponFilteredList.add(VLPSS.get(j));

						}
						
					}

				}

				// This runs after the city loop, so an entry added by city is skipped here by the
				// same contains check.
				if (VLPSS.get(j).getVenue_name().toLowerCase().contains(searchCources.toLowerCase())) {

					if (!couponFilteredList.contains(VLPSS.get(j))) {
						couponFilteredList.add(VLPSS.get(j));

					}

				}

			}else if (cities.size() > 0) {
				for (int i = 0; i < cities.size(); i++) {

					if (VLPSS.get(j).getCity_name().contains(cities.get(i))) {

						if (!couponFilteredList.contains(VLPSS.get(j))) {
							couponFilteredList.add(VLPSS.get(j));

						}
						
					}

				}
				
			}else if (!searchCources.equalsIgnoreCase("")) {
				if (VLPSS.get(j).getVenue_name().toLowerCase().contains(searchCources.toLowerCase())) {

					if (!couponFilteredList.contains(VLPSS.get(j))) {
						couponFilteredList.add(VLPSS.get(j));

					}

				}

			}
			

		}

		return couponFilteredList;

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The guard skips a dialog that was never created, before any fetch, and one already
		// dismissed.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Same guard as onPause, for when the screen stops without passing through onPause first.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	// Dismisses any dialog still showing when the activity is destroyed, so it does not outlive
	// its window.
	if (pDialog != null && pDialog.isShowing()) {
	        pDialog.dismiss();
	    }
	}
	
}
