/*
 * A screen that shows venues as pins on a map. onCreate builds the menu fragment, sets the layout,
 * hides both sliding menus and sets up a custom action bar, then starts AsynforParsingVenuList.
 * That task fetches venue JSON on a background thread into Location_ArrayList, and its
 * onPostExecute, on the UI thread, sets up the map and adds one marker per venue. Tapping the
 * action-bar menu icon puts the menu fragment into fragment_place and toggles the menu bar. Back
 * presses do nothing.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.StreamPersingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapActivity extends FragmentActivity implements View.OnClickListener,
		GoogleMap.OnInfoWindowClickListener {
	/**
	 * Made fresh in onPostExecute and given a single entry, the marker added last.
	 */
	private ArrayList<Marker> markers;
	private GoogleMap map;
	MarkerOptions op;
	Marker m;
	BitmapDescriptor icon;
	AndroidGlobalClass AGC;
	boolean visiable = false;
	boolean leftMenuVisible = false;
	boolean rightMenuVisible = false;
	boolean right_visiable = false;
	ImageView MenuIcon, MainIcon, Menu_right;
	TextView PageHeader;
	MyEditText searchbox;
	Animation animation;
	RestImplimentationMethods RIM;
	SessionManager session;
	Display dispDefault = null;
	ListView stream_List;
	RelativeLayout MenuBar, Right_menu;
	ListView Side_menu_list;
	ArrayList<StreamPersingClass> StreamParsingClassObjectCollection = new ArrayList<StreamPersingClass>();
	ImageView card_view;
	String[] menu_items_right = { "Search", "Filter" };
	/**
	 * Filled only in doInBackground and read only in onPostExecute, which AsyncTask runs after the
	 * background step ends, so the two threads never use it at once.
	 */
	ArrayList<VenuListparsingClass> Location_ArrayList = new ArrayList<VenuListparsingClass>();
	ArrayList<VenuListparsingClass> new_location_arraylist = new ArrayList<VenuListparsingClass>();
	/**
	 * Made once in onCreate, so every tap on the menu icon reuses the same instance.
	 */
	CopyOfLeftMenufragment leftMenufragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		leftMenufragment = new CopyOfLeftMenufragment(4, leftMenuVisible);
		// Initialization and SetActionBar look up views, so they must follow setContentView.
		setContentView(R.layout.activity_map);
		Initialization();
		SetActionBar();
		Create_Location_ArrayList();
		session = new SessionManager(getApplicationContext());

	}

	private void Create_Location_ArrayList() {

		RestImplimentationMethods createcountry_list = new RestImplimentationMethods();
		String URL_VENULIST = createcountry_list.GenerateFullUrlforVenueList();
		new AsynforParsingVenuList().execute(URL_VENULIST);
		Log.d("L333333333333333333333ink", URL_VENULIST);
	}

	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		// Passing only DISPLAY_SHOW_CUSTOM replaces all display flags, so the title and home icon
		// are hidden and only the custom layout shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);
		View myview = actionBar.getCustomView();
		MenuIcon = (ImageView) myview.findViewById(R.id.menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);
		PageHeader = (TextView) myview.findViewById(R.id.menu_page_header);

		PageHeader.setText("Locations");
		PageHeader.setVisibility(View.VISIBLE);
		MenuIcon.setOnClickListener(this);

		dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

	}

	private void Initialization() {
		// The cast needs the app's Application class to be AndroidGlobalClass, or it throws
		// ClassCastException.
		AGC = (AndroidGlobalClass) getApplicationContext();
		MenuBar = (RelativeLayout) findViewById(R.id.map_sliding_menu);
		Right_menu = (RelativeLayout) findViewById(R.id.map_sliding_menu_right);
		// Both menus start hidden, which matches leftMenuVisible starting false.
		MenuBar.setVisibility(View.INVISIBLE);
		Right_menu.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {

		FragmentManager fm = getSupportFragmentManager();
		// A transaction is begun on every click but is committed only for the menu icon.
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.menu_navigator:

			// commit only schedules the replace, so the toggle on the next line runs before the
			// fragment is attached.
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar, MenuIcon);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back press is ignored on this screen

	}

	/* Asynctask for parsing Locations */
	private class AsynforParsingVenuList extends
			AsyncTask<String, Void, String> {

		VenuListparsingClass VLPS;
		ProgressDialog pDialog;
		/**
		 * JSON keys read per venue; the expected shape is an object whose "data" array holds
		 * objects with all six keys.
		 */
		private static final String TAG_ID = "id";
		private static final String TAG_CITYNAME = "city_name";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";
		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENU_ID = "venue_id";
		private static final String TAG_VENUNAME = "venue_name";
		JSONArray venuobjectcontainer = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// in doInBackground we connect to a URL and get the JSON data
			JSONParser jprsr = new JSONParser();

			// params[0] is the venue-list address built in Create_Location_ArrayList.
			JSONObject jsonFromUrl = jprsr.getJSONFromUrl(params[0]);

			// Any exception, such as a missing key, ends parsing silently; venues added before it
			// stay in the list, and later ones are skipped.
			try {
				venuobjectcontainer = jsonFromUrl
						.getJSONArray(TAG_VENUOBJECTCONTAINER);
				for (int i = 0; i < venuobjectcontainer.length(); i++) {
					VLPS = new VenuListparsingClass();

					JSONObject d = venuobjectcontainer.getJSONObject(i);
					VLPS.setVenue_name(d.getString(TAG_VENUNAME));
					VLPS.setVenu_id(d.getString(TAG_VENU_ID));
					VLPS.setCity_name(d.getString(TAG_CITYNAME));
					VLPS.setLatutude(d.getString(TAG_LATITUDE));
					VLPS.setLongitude(d.getString(TAG_LONGITUDE));
					VLPS.setId(d.getString(TAG_ID));

					// Add the venue to the location list
					Location_ArrayList.add(VLPS);
					Log.d("............................",
							"............................");
					Log.d("VENU NAME", VLPS.getVenue_name());
					Log.d("VENU NAME", VLPS.getLatutude());
					Log.d("VENU NAME", VLPS.getLongitude());
				}
			} catch (Exception e) {

			}
			// The result is not used; onPostExecute reads Location_ArrayList instead.
			return null;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try {

				/************** Map Setup Begin *****************/
				markers = new ArrayList<Marker>();
				// The map sits in a framework MapFragment, so it is found through
				// getFragmentManager rather than the support manager.
				map = ((MapFragment) getFragmentManager().findFragmentById(
						R.id.activity_main_map)).getMap();
				LatLng startpoint = new LatLng(60.961111, 24.595642);
				// Starts at a fixed point with zoom level 2, which shows a wide region before any
				// pins are placed.
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(startpoint, 2));

				for (int j = 0; j < Location_ArrayList.size(); j++) {

					String lati = Location_ArrayList.get(j).getLatutude();
					String longitude = Location_ArrayList.get(j).getLongitude();
					// Coordinates are stored as strings; a value that does not parse throws
					// NumberFormatException, which the catch below swallows, so no further markers
					// are added and the info-window listener is never set.
					LatLng point = new LatLng(Double.parseDouble(lati),
							Double.parseDouble(longitude));

					MarkerOptions op = new MarkerOptions();

					// The city becomes the info-window title and the venue name its snippet.
					op.position(point)
							.title(Location_ArrayList.get(j).getCity_name())
							.snippet(Location_ArrayList.get(j).getVenue_name())
							.draggable(true);
					icon = BitmapDescriptorFactory.fromResource(R.drawable.pin);
					op.icon(icon);

					m = map.addMarker(op);

				}
				// m is the last added map marker
				Log.d("===========Map", "" + m);
				markers.add(m);
				// No progress dialog is created for this task, so there may be none to cancel.
				if (pDialog != null)
					pDialog.cancel();

				Log.d("YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY", "" + markers);

				// Set only after all markers are added; onInfoWindowClick below does nothing.
				map.setOnInfoWindowClickListener(MapActivity.this);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

}
