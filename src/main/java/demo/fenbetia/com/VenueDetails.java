/*
 * Shows a venue's details from the application-wide AndroidGlobalClass state and lets the user
 * subscribe to or unsubscribe from the venue. onCreate copies location, the followed-venue list
 * and the venue id out of that state and builds the action bar. It then runs initialization, which
 * fills the views, hides social icons with no usable link and sets the subscribe button from the
 * followed list. A subscribe click builds a URL through RestImplimentationMethods and runs the
 * Subscription task, whose result updates isSubscribed, the button text and the global
 * followed-venue list together. A failed result shows a dialog that logs the user out.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.MyprofileparsingClass;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class VenueDetails extends Activity implements View.OnClickListener {
	ImageView actionBarBackIcon;
	TextView actionBarTitle, venue_title, venue_address, weblink,
			opening_time, venueDescription;
	ImageView facbook_icon, google_plus_icon, twitter_icon, foursqure_icon,
			pinterest_icon, instagram_icon, map_icon;

	SessionManager session;
	Context context;
	Display dispDefault;
	View view;
	RestImplimentationMethods RIM;
	AndroidGlobalClass AGC;
	/**
	 * Decides whether a button click sends "y" or "n"; set in initialization and flipped only
	 * after the server reports success.
	 */
	boolean isSubscribed = false;
	Button btn_subscribe;
	RelativeLayout socialLayout;
	int gridSize;
	/**
	 * Comma-separated followed-venue ids and the current venue id, copied once in onCreate; the
	 * Subscription task later updates the global list, not userVenues.
	 */
	String userVenues = "", dealVenueId, strlatitude = "", strLongitude = "";
	int socialItems = 0;
	/**
	 * Created in the task's onPreExecute and dismissed on every branch of onPostExecute, so a new
	 * dialog is made for each request.
	 */
	ProgressDialog pDialog;
	ArrayList<MyprofileparsingClass> common_parsingclass = new ArrayList<MyprofileparsingClass>();
	ArrayList<String> socialUrl = new ArrayList<String>();
	ArrayList<Integer> socialIcons = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_details);
		dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		context = getApplicationContext();
		session = new SessionManager(context);
		RIM = new RestImplimentationMethods();
		// The cast needs the application object to be an AndroidGlobalClass. The fields read next
		// must be set before initialization runs, because it uses userVenues and dealVenueId.
		AGC = (AndroidGlobalClass) context;

		strlatitude = AGC.getLocation_latutude();
		strLongitude = AGC.getLocation_longitude();
		userVenues = AGC.getUser_venues();
		dealVenueId = AGC.getVenueId();
		setActionBar();

		initialization();

	}

	private void initialization() {
		venue_title = (TextView) findViewById(R.id.venue_title);
		venue_title.setText(AGC.getLocation_club());

		venue_address = (TextView) findViewById(R.id.venue_address);
		venue_address.setText(AGC.getLocation_city());

		btn_subscribe = (Button) findViewById(R.id.btn_subscribe);
		// ################# check for subscription
		String strUserVenues[] = userVenues.split(",");
		// Each id is compared ignoring case; for example, userVenues "12,7,30" with venue id "7"
		// sets the button to Unsubscribe and isSubscribed to true.
		for (int i = 0; i < strUserVenues.length; i++) {
			if (strUserVenues[i].equalsIgnoreCase(dealVenueId)) {
				btn_subscribe.setText("Unsubscribe");
				isSubscribed = true;
			}
		}
		btn_subscribe.setOnClickListener(this);
		socialLayout = (RelativeLayout) findViewById(R.id.social_layout);
		facbook_icon = (ImageView) findViewById(R.id.facbook_icon);
		facbook_icon.setTag(AGC.getFacebookWebLink());

		// A link that is null, a single space or "NA" in any case hides its icon; otherwise the
		// icon stays visible and is counted in socialItems. The same rule repeats for each social
		// icon below, and each icon's tag holds the link that openBrowser reads.
		if (AGC.getFacebookWebLink() == null
				|| AGC.getFacebookWebLink().equalsIgnoreCase(" ")
				|| AGC.getFacebookWebLink().equalsIgnoreCase("NA")) {
			facbook_icon.setVisibility(View.GONE);
		} else {
			if (!(AGC.getFacebookWebLink() == null
					|| AGC.getFacebookWebLink().equalsIgnoreCase(" ") || AGC
							.getFacebookWebLink().equalsIgnoreCase("NA"))) {
				socialItems++;
			}
		}
		google_plus_icon = (ImageView) findViewById(R.id.google_plus_icon);
		google_plus_icon.setTag(AGC.getGoogle_plusWebLink());

		if (AGC.getGoogle_plusWebLink() == null
				|| AGC.getGoogle_plusWebLink().equalsIgnoreCase(" ")
				|| AGC.getGoogle_plusWebLink().equalsIgnoreCase("NA")) {
			google_plus_icon.setVisibility(View.GONE);
		} else {
			if (!(AGC.getGoogle_plusWebLink() == null
					|| AGC.getGoogle_plusWebLink().equalsIgnoreCase(" ") || AGC
							.getGoogle_plusWebLink().equalsIgnoreCase("NA"))) {
				socialItems++;
			}

		}
		twitter_icon = (ImageView) findViewById(R.id.twitter_icon);
		twitter_icon.setTag(AGC.getTwitterWebLink());

		if (AGC.getTwitterWebLink() == null
				|| AGC.getTwitterWebLink().equalsIgnoreCase(" ")
				|| AGC.getTwitterWebLink().equalsIgnoreCase("NA")) {
			twitter_icon.setVisibility(View.GONE);
		} else {
			if (!(AGC.getTwitterWebLink() == null
					|| AGC.getTwitterWebLink().equalsIgnoreCase(" ") || AGC
							.getTwitterWebLink().equalsIgnoreCase("NA"))) {
				socialItems++;
			}
		}

		foursqure_icon = (ImageView) findViewById(R.id.foursqure_icon);
		foursqure_icon.setTag(AGC.getFoursquareWebLink());

		if (AGC.getFoursquareWebLink() == null
				|| AGC.getFoursquareWebLink().equalsIgnoreCase(" ")
				|| AGC.getFoursquareWebLink().equalsIgnoreCase("NA")) {
			foursqure_icon.setVisibility(View.GONE);
		} else {
			if (!(AGC.getFoursquareWebLink() == null
					|| AGC.getFoursquareWebLink().equalsIgnoreCase(" ") || AGC
							.getFoursquareWebLink().equalsIgnoreCase("NA"))) {
				socialItems++;
			}
		}
		pinterest_icon = (ImageView) findViewById(R.id.pinterest_icon);
		pinterest_icon.setTag(AGC.getPinterestWebLink());

		if (AGC.getPinterestWebLink() == null
				|| AGC.getPinterestWebLink().equalsIgnoreCase(" ")
				|| AGC.getPinterestWebLink().equalsIgnoreCase("NA")) {
			pinterest_icon.setVisibility(View.GONE);
		} else {
			if (!(AGC.getPinterestWebLink() == null
					|| AGC.getPinterestWebLink().equalsIgnoreCase(" ") || AGC
							.getPinterestWebLink().equalsIgnoreCase("NA"))) {
				socialItems++;
			}
		}
		instagram_icon = (ImageView) findViewById(R.id.instagram_icon);
		instagram_icon.setTag(AGC.getInstragramWebLink());

		if (AGC.getInstragramWebLink() == null
				|| AGC.getInstragramWebLink().equalsIgnoreCase(" ")
				|| AGC.getInstragramWebLink().equalsIgnoreCase("NA")) {
			instagram_icon.setVisibility(View.GONE);
		} else {
			if (!(AGC.getInstragramWebLink() == null
					|| AGC.getInstragramWebLink().equalsIgnoreCase(" ") || AGC
							.getInstragramWebLink().equalsIgnoreCase("NA"))) {
				socialItems++;
			}
		}
		map_icon = (ImageView) findViewById(R.id.map_icon);
		map_icon.setOnClickListener(this);

		// Every icon, including hidden ones, gets the same square size derived from the display
		// width.
		setViewParams(facbook_icon, dispDefault);
		setViewParams(google_plus_icon, dispDefault);
		setViewParams(twitter_icon, dispDefault);
		setViewParams(foursqure_icon, dispDefault);
		setViewParams(pinterest_icon, dispDefault);
		setViewParams(instagram_icon, dispDefault);
		setViewParams(map_icon, dispDefault);

		weblink = (TextView) findViewById(R.id.weblink);
		weblink.setText(AGC.getVanueWebLink());
		opening_time = (TextView) findViewById(R.id.opening_time);
		opening_time.setText(AGC.getOpening_time());
		venueDescription = (TextView) findViewById(R.id.venueDescription);
		venueDescription.setText(AGC.getVenueDescription());

	}

	/**
	 * Opens the link stored in the clicked view's tag in a browser
	 */
	public void openBrowser(View v) {
		// The tag set in initialization is the link; a null, empty or "NA" tag shows a toast
		// instead of opening anything.
		String strUrl = (String) v.getTag();
		if (strUrl != null && !strUrl.equals("") && !strUrl.equalsIgnoreCase("NA")) {
			if (strUrl != null || strUrl != "" || !strUrl.equalsIgnoreCase("NA")) {

				Intent intent = new Intent();
				// An ACTION_VIEW intent with the BROWSABLE category lets the system choose an app
				// that can open the parsed URI.
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse(strUrl));
				startActivity(intent);
			}

		} else {
			Toast.makeText(context, "No url found for this social media.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Sizes a view as a square cell based on the display width
	 * */
	public void setViewParams(View v, Display dspDeflt) {
		/* setting layout width and height as per available width */
		int totalwidth = dspDeflt.getWidth() - 80;

		/* here grid size is set as per no of column in venue details page */
		gridSize = (totalwidth / 7);

		// Seven cells share the display width minus 80 pixels, using integer division. For a
		// 720-pixel-wide display, (720 - 80) / 7 = 91, so each view becomes 91 by 91. gridSize
		// keeps only the last value computed.
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = gridSize;
		params.height = gridSize;
		v.setLayoutParams(params);
	}

	/*
	 * Set action bar with customized layout with icon and text
	 */
	private void setActionBar() {
		// Replaces the standard bar content with a custom layout whose back icon is routed to
		// onClick.
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();

		actionBarBackIcon = (ImageView) myview
				.findViewById(R.id.actionbar_2nd_back);
		actionBarTitle = (TextView) myview
				.findViewById(R.id.actionbar_end_title);
		actionBarTitle.setText("Venue");

		actionBarBackIcon.setOnClickListener(this);
	}

	/**
	 * Click handler
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* back-press from action bar */
		case R.id.actionbar_2nd_back:
			// Calls the superclass back handling directly, closing this screen.
			VenueDetails.super.onBackPressed();

			break;

		case R.id.btn_subscribe:
			String url;

			// The flag chooses the request: "y" to subscribe when not yet subscribed, "n" to
			// unsubscribe otherwise. If building the URL throws, the stack trace is printed and no
			// task starts, so the state is unchanged.
			if (!isSubscribed) {
				try {
					url = RIM
							.generateFullUrlforVenuedetailsSubscription(
									dealVenueId, AGC.getId(), "y",
									AGC.getUser_access());
					
					new Subscription().execute(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (isSubscribed) {
				try {
					url = RIM
							.generateFullUrlforVenuedetailsSubscription(
									dealVenueId, AGC.getId(), "n",
									AGC.getUser_access());
					
					new Subscription().execute(url);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		case R.id.map_icon:
			Intent in = new Intent(VenueDetails.this, LocationDrivingMap.class);
			// The coordinates read in onCreate are written back to the global state before the map
			// screen starts.
			AGC.setLocation_latutude(strlatitude);
			AGC.setLocation_longitude(strLongitude);
			startActivity(in);
			break;

		default:
			break;
		}
	}

	/* Show alert and logout */
	public void ShowAlartAndLogout() {
		// Builds a non-cancelable dialog whose only button logs the session out and returns to
		// LandingPage with FLAG_ACTIVITY_CLEAR_TOP.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(getApplicationContext().getResources()
				.getString(R.string.net_message_3));
		// set dialog message
		alertDialogBuilder
				.setMessage(
						getApplicationContext().getResources().getString(
								R.string.net_message_4))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
						session.logOutUser();
						Intent relogin = new Intent(VenueDetails.this,
								LandingPage.class);
						relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(relogin);
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/* Subscribe venue async task */
	private class Subscription extends AsyncTask<String, Void, String> {
		/**
		 * Holds the status read from the response; it stays "" if that field cannot be read.
		 */
		private String status = "";

		private final static String TAG_STATUS = "status";
		private final static String TAG_MESSAGE = "message";

		@Override
		protected String doInBackground(String... urls) {

			String value = null;
			JSONParser jparser = new JSONParser();
			// Runs off the UI thread; the URL built in onClick is the only argument.
			JSONObject json = jparser.getJSONFromUrl(urls[0]);

			// A null response returns null, which onPostExecute treats as a failure.
			if (json == null) {
			} else {
				try {
					status = json.getString(TAG_STATUS);
				} catch (Exception e) {
					e.printStackTrace();
				}
				value = status;
			}
			return value;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Only a status of "true", in any case, counts as success. Null, "" or any other value
			// dismisses the dialog and leads to the logout prompt.
			if ("true".equalsIgnoreCase(result)) {
				if (!isSubscribed) {
					
				
					// On success the global list gains the id: for venue id "7", "" becomes "7"
					// and "12" becomes "12,7".
					isSubscribed = true;
					btn_subscribe.setText("Unsubscribe");
					// The app's followed venues follow the backend's, as after CourseDetailActivity's follow.
					AGC.setUser_venues(AGC.getUser_venues().isEmpty() ? dealVenueId : AGC.getUser_venues() + "," + dealVenueId);
					pDialog.dismiss();
				} else if (isSubscribed) {
					
					
					isSubscribed = false;
					btn_subscribe.setText("Subscribe");
					// Splits the global list, removes the first entry exactly equal to the id and
					// joins the rest; for example, "12,7,30" without "7" becomes "12,30".
					ArrayList<String> followed = new ArrayList<String>(Arrays.asList(AGC.getUser_venues().split(",")));
					followed.remove(dealVenueId);
					AGC.setUser_venues(TextUtils.join(",", followed));
					pDialog.dismiss();
				}

			} else {
				pDialog.dismiss();

				ShowAlartAndLogout();
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Built with the activity rather than the application context, because a dialog needs
			// an activity window.
			pDialog = new ProgressDialog(VenueDetails.this);
			pDialog.setMessage("Sending request...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

		}
	}

}// main class
