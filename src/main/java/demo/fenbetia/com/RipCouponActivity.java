/*
 * Shows the venues where the selected coupon can be used and lets the user rip it. onCreate binds
 * the views, reads the "Mother" intent extra and starts downloading the full venue list in the
 * background. When that download finishes, PopulateValues matches the coupon's comma-separated
 * venue ids against it and fills the list and header. Each test of the extra picks either the
 * benefit-coupon fields or the bought-coupon fields of the application-wide AndroidGlobalClass.
 * Confirming the rip dialog sends the rip request in a second task, whose server message is
 * toasted before CouponActivity opens.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.CuponEx;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CuponRipParsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RipCouponActivity extends Activity implements View.OnClickListener {
	ImageView back, menu_icon;
	Button ripIt;
	TextView title, page_title;
	String URL;
	ListView lv;

	/**
	 * Club names backing the list adapter, rebuilt on each PopulateListForLocation call.
	 */
	String[] targetArray;

	AndroidGlobalClass AGC;
	TextView membersshipType, name;
	/**
	 * Extra set by the opening screen; "benefit" selects benefit-coupon data, any other value
	 * selects bought-coupon data.
	 */
	String prev_pageValue;

	/**
	 * Filled by VenuList on its background thread and read only by PopulateValues, which runs
	 * after that task's onPostExecute.
	 */
	ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();

	String venuID;
	ArrayList<ArrayList<VenuListparsingClass>> TempObjectCollection = new ArrayList<ArrayList<VenuListparsingClass>>();
	/**
	 * Cleared before each rebuild, so a repeated call does not stack old names.
	 */
	ArrayList<String> Stream_title_array = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_coupon);
		// Initialization must come first: PopulateVenuList's callback reads prev_pageValue and the
		// views, and ripIt is assigned there.
		Initialization();
		SetActionBar();
		PopulateVenuList();
		ripIt.setOnClickListener(this);

		Log.d("------------RIP COUPON-----------",
				"------------RIP COUPON-----------");

	}

	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);

		title.setText("Use coupon");

		back.setOnClickListener(this);

	}

	private void PopulateVenuList() {

		RestImplimentationMethods RIM = new RestImplimentationMethods();

		String url = RIM.GenerateFullUrlforVenueList();

		// Returns at once; PopulateValues is called later on the UI thread from the task's
		// onPostExecute.
		new VenuList().execute(url);
	}

	private void PopulateValues() {
		if (prev_pageValue.contentEquals("benefit")) {
			venuID = AGC.getBcoupon_item_venues().toString();
		}

		else {
			venuID = AGC.getBought_coupon_item_venues().toString();
		}

		// Venue ids come as a comma separated list
		List<String> items = Arrays.asList(venuID.split("\\s*,\\s*"));

		// The split trims spaces around commas, so "3, 7 ,9" gives "3", "7", "9". Rows follow the
		// coupon's id order, ids with no matching venue are dropped, and a venue matched twice
		// gives two rows.
		ArrayList<CuponEx> VLPSS_Ex = new ArrayList<CuponEx>();

		for (String s : items) {

			for (VenuListparsingClass v : VLPSS) {

				if (s.contentEquals(v.getVenu_id())) {

					CuponEx cuponEx = new CuponEx();
					cuponEx.setCity(v.getCity_name());
					cuponEx.setClub(v.getVenue_name());
					cuponEx.setLatutude(v.getLatutude());
					cuponEx.setLongitude(v.getLongitude());
					VLPSS_Ex.add(cuponEx);

				}

			}

		}
		PopulateListForLocation(VLPSS_Ex);

		// Header texts come from the logged-in user's data, not from the venue download.
		membersshipType.setText(AGC.getCard_name() + " membership ");
		name.setText(AGC.getFirst_name() + " " + AGC.getLast_name());
		if (prev_pageValue.contentEquals("benefit")) {
			page_title.setText(AGC.getBcoupon_title().toString());
		} else {

			page_title.setText(AGC.getBought_coupon_Ttile().toString());
		}
	}

	private void PopulateListForLocation(final ArrayList<CuponEx> vLPSS_Ex) {

		Stream_title_array.clear();

		for (int y = 0; y < vLPSS_Ex.size(); y++) {

			// The club (venue name) feeds the main row text; the city is added per row by the
			// adapter below.
			Stream_title_array.add(vLPSS_Ex.get(y).getClub());

		}

		targetArray = new String[Stream_title_array.size()];

		Stream_title_array.toArray(targetArray);

		// super.getView fills the club field from targetArray[position]; the override fills the
		// city from the same index of vLPSS_Ex, which works because both were built in the same
		// order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.row_details_location_two,
				R.id.row_details_location_two_club, targetArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);

				TextView city_details = (TextView) row
						.findViewById(R.id.row_details_location_two_city);

				city_details.setText(vLPSS_Ex.get(position).getCity());
				return row;
			}
		};

		int size_of_list = vLPSS_Ex.size();

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// Give the list a fixed height per row, smaller rows on 800px tall screens
		if (size.y == 800) {

			ViewGroup.LayoutParams params = lv.getLayoutParams();

			// Height is in pixels: 4 venues on an 800-pixel-tall display give 360, and elsewhere 4
			// × 190 = 760. An empty list gets height 0.
			params.height = size_of_list * 90;
			lv.setLayoutParams(params);

		} else {

			ViewGroup.LayoutParams params = lv.getLayoutParams();

			params.height = size_of_list * 190;
			lv.setLayoutParams(params);

		}

		lv.requestLayout();

		lv.setAdapter(adapter);

	}

	/**
	 * Builds the rip URL from the user id, the coupon id chosen by the same "benefit" test, and
	 * the user access value, then sends it in the background.
	 */
	private void ParseJson() {

		RestImplimentationMethods RIM = new RestImplimentationMethods();

		if (prev_pageValue.contentEquals("benefit")) {

			URL = RIM.GenerateFullUrlforCuponRip(AGC.getId(),
					AGC.getBcoupon_ID(), AGC.getUser_access());

		}

		else {

			URL = RIM.GenerateFullUrlforCuponRip(AGC.getId(),
					AGC.getBought_coupon_Id(), AGC.getUser_access());

		}

		new AsynforParsingCuponRip().execute(URL);

	}

	private void Initialization() {
		// Casts the application object, so the app's application class must be AndroidGlobalClass.
		AGC = (AndroidGlobalClass) getApplicationContext();

		membersshipType = (TextView) findViewById(R.id.useCoupon_membershipType);
		name = (TextView) findViewById(R.id.useCoupon_Name);

		page_title = (TextView) findViewById(R.id.total_with_vat_tv);

		lv = (ListView) findViewById(R.id.useCoupon_list);
		ripIt = (Button) findViewById(R.id.useCoupon_button_rip);

		prev_pageValue = getIntent().getStringExtra("Mother");

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.actionbar_2nd_back:

			// Opens a new CouponActivity instead of finishing this one.
			Intent goto_coupon = new Intent(RipCouponActivity.this,
					CouponActivity.class);
			RipCouponActivity.this.startActivity(goto_coupon);

			break;

		case R.id.useCoupon_button_rip:

			// The dialog is not cancelable, so only Yes or No closes it.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					RipCouponActivity.this);

			// set title
			alertDialogBuilder.setTitle("RIP The Cupon ? ");

			// set dialog message
			alertDialogBuilder
					.setMessage("Do you want to rip ? ")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Starts the request and closes the dialog at once; the task's
									// result arrives later as a toast.
									ParseJson();
									dialog.cancel();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.cancel();

								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

			break;

		default:
			break;
		}
	}

	/**
	 * Downloads the venue list, reading the venue fields of each object in the "data" array into
	 * VLPSS.
	 */
	private class VenuList extends AsyncTask<String, Void, String> {
		JSONArray venuobjectcontainer = null;
		private static final String TAG_VENU_ID = "venue_id";
		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_ID = "id";
		private static final String TAG_CITYNAME = "city_name";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";

		VenuListparsingClass VLPS;

		@Override
		protected String doInBackground(String... params) {

			Log.d("+++++++Params+++++++", params[0]);
			JSONParser jprsr = new JSONParser();
			JSONObject jsonFromUrl = jprsr.getJSONFromUrl(params[0]);
			try {

				// If any entry lacks a field, getString throws and the rest of the entries are
				// skipped. Venues added before that point stay in VLPSS.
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

					VLPSS.add(VLPS);

					Log.d("VENU NAME", VLPS.getVenue_name());

				}

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs even when parsing stopped early, so the list shows whatever venues were parsed.
			PopulateValues();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Sends the rip request and reads status, message and status code from the reply.
	 */
	private class AsynforParsingCuponRip extends
			AsyncTask<String, Void, String> {

		CuponRipParsingClass CRPC;

		private final String TAG_STATUS = "status";
		private final String TAG_STATUSCODE = "status_code";
		private final String TAG_MESSAGE = "message";

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The server message is shown and CouponActivity opened whatever the status value is.
			Toast.makeText(RipCouponActivity.this.getApplicationContext(),
					CRPC.getMessage(), Toast.LENGTH_LONG).show();
			Intent goto_coupon = new Intent(RipCouponActivity.this,
					CouponActivity.class);

			RipCouponActivity.this.startActivity(goto_coupon);

		}

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			// Created before parsing so onPostExecute always has an object to read, even when a
			// field is missing.
			CRPC = new CuponRipParsingClass();

			try {

				CRPC.setStatus(json.getString(TAG_STATUS));
				CRPC.setMessage(json.getString(TAG_MESSAGE));
				CRPC.setStatus_code(json.getString(TAG_STATUSCODE));
				Log.d("Message", CRPC.getMessage());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

	}

}
