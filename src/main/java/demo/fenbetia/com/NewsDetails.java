/*
 * Shows one news item held on the application object, together with the venues it applies to. When
 * online, onCreate sets up the image loader and starts a background task that fetches the full
 * venue list. Only when that task succeeds does populateData fill the date, title, venue entry,
 * description and header image. The news item's comma-separated venue ids are matched against the
 * fetched venues to build the records passed to the venue detail screen, either directly for one
 * id or through a toggleable list for several. A failed or rejected fetch instead shows a dialog
 * that logs the user out, and a progress dialog covers the fetch until it ends or the screen
 * pauses.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetia.com.coupon.CourseDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.CuponEx;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetails extends Activity implements View.OnClickListener {
	/**
	 * title first holds the action bar's title view, set by SetActionBar, and Initialization then
	 * points it at the layout's title view, so populateData writes the news title into the page
	 * body rather than the action bar.
	 */
	TextView date, title, valid_in, venue, valid_until, description,
			validuntil_textview;
	ImageView backimage, back, right_arrow, down_arrow;
	String newsIsFrom;
	private Context context;
	private ListView validin_listview;
	private LinearLayout valid_in_linear;
	SessionManager prefSession;
	/**
	 * Filled by VenuList on its background thread and read by populateData on the UI thread only
	 * after onPostExecute, so the two never touch it at the same time; it is never cleared.
	 */
	private ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();
	RestImplimentationMethods RIM;

	Util utilClass = null;

	/**
	 * isLocation is the venue list toggle state and starts false, so the first tap on the venue
	 * header runs the hiding branch in onClick; logout is set by the fetch and read in
	 * onPostExecute.
	 */
	private boolean isLocation = false, logout = false;
	/**
	 * Venue names for the list rows, rebuilt from scratch on each populateCourseList call.
	 */
	private ArrayList<String> listViewTitleArray = new ArrayList<String>();

	/**
	 * The selected news item's fields are all read from this application object.
	 */
	AndroidGlobalClass AGC;

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.details_news);

		context = getApplicationContext();
		// The cast requires the application class to be AndroidGlobalClass; otherwise it throws
		// ClassCastException here.
		AGC = (AndroidGlobalClass) context;

		RIM = new RestImplimentationMethods();

		prefSession = new SessionManager(context);
		utilClass = new Util();

		// SetActionBar must run before Initialization, because both assign title and the page
		// body's title view has to win.
		SetActionBar();

		Initialization();
		// Offline, neither the image loader nor the fetch starts, so imageLoader stays null and
		// the page stays unfilled; onResume only repeats the warning and does not retry.
		if (NetworkUtil.isOnline(context)) {
			initImageloader();
			populateDataWithLocation();
		} else
			AlertMessage.showMessage(this, getResources().getString(
					R.string.net_message_1), getResources().getString(
					R.string.net_message_2));

	}

	public ImageLoader imageLoader = null;
	DisplayImageOptions options;

	/**
	 * Initialises the shared ImageLoader singleton and builds options that cache decoded images in
	 * memory only and decode as RGB_565, two bytes per pixel instead of four; the null
	 * placeholders leave the view blank while loading or after a failure.
	 */
	private void initImageloader() {

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(null).showImageForEmptyUri(null)
				.showImageOnFail(null).cacheInMemory(true).cacheOnDisk(false)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	/**
	 * Replaces the action bar content with a custom layout; the back button goes to this
	 * activity's onClick, which finishes on the actionbar_2nd_back id.
	 */
	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText(getResources().getString(R.string.cl_newsfeed));

		back.setOnClickListener(this);

	}

	String Vlue_of_description;

	/**
	 * Matches each news venue id against every loaded venue with an exact, untrimmed string
	 * comparison. For ids "3,7" and loaded venues 3, 5 and 7 it builds two entries in the order 3
	 * then 7, while " 7" with a space would match nothing. A repeated id, or a venue id loaded
	 * twice, adds one entry per match.
	 */
	private void populateData() {
		date.setText(getSratdate_time_date(AGC.getNews_date()));
		title.setText(AGC.getNews_title());

		String[] venues = AGC.getNews_item_venues().split(",");
		final ArrayList<CuponEx> vLPSS_Ex = new ArrayList<CuponEx>();

		for (String s : venues) {
			for (VenuListparsingClass v : VLPSS) {
				if (s.contentEquals(v.getVenu_id())) {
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

		// split drops trailing empty strings, so an empty id string yields one empty element
		// (length 1), and length 0 comes only from a string made solely of commas.
		if (venues.length == 0) {
			venue.setText(" 0 " + getResources().getString(R.string.cl_only_course));
		} else if (venues.length > 0) {
			// The label uses the news club name, but the click reads entry 0, so it does nothing
			// when the single id matched no loaded venue.
			if (venues.length == 1) {
				venue.setText(" " + AGC.getNews_club());
				venue.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (vLPSS_Ex.isEmpty())
							return;
						Intent intent = new Intent(NewsDetails.this,
								CourseDetailActivity.class);
						intent.putExtra("fromCourseListing",
								"fromNewsDetails");
						intent.putExtra("venue_name",
								vLPSS_Ex.get(0).getClub());
						intent.putExtra("city_name",
								vLPSS_Ex.get(0).getCity());

						intent.putExtra("phone", vLPSS_Ex.get(0).getPhone());

						intent.putExtra("address",
								vLPSS_Ex.get(0).getAddress());

						intent.putExtra("description",
								vLPSS_Ex.get(0).getVanueDescription());

						intent.putExtra("venue_id",
								vLPSS_Ex.get(0).getVenueId());

						intent.putExtra("image_url",
								vLPSS_Ex.get(0).getImage_url());

						intent.putExtra("website",
								vLPSS_Ex.get(0).getWebsite());

						intent.putExtra("latitude",
								vLPSS_Ex.get(0).getLatutude());
						intent.putExtra("longitude",
								vLPSS_Ex.get(0).getLongitude());
						startActivity(intent);

					}
				});

			} else if (venues.length > 1) {
				// The count in the label is the number of ids, not the number matched, so it can
				// exceed the rows shown in the list.
				valid_in_linear.setOnClickListener(this);
				right_arrow.setVisibility(View.VISIBLE);
				venue.setText(" " + venues.length + " " + getResources().getString(R.string.cl_more_courses));
				populateCourseList(vLPSS_Ex);
			}

		}
		// Uses the same news date as the top date field, handing Tools.DateFormator the input and
		// output patterns.
		validuntil_textview.setText(" "
				+ Tools.DateFormator(AGC.getNews_date(),
						"yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy"));

		String Link_urls = "http";
		Vlue_of_description = AGC.getNews_description();

		// The prefix test is case-sensitive and also accepts "https"; when it matches, the whole
		// description is shown underlined in blue and used as the URI opened on tap.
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
				}
			});
		} else {
			description.setText(Vlue_of_description);
		}

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int y = size.y;
		int width = size.x;

		// The height comes from the screen width alone: for width 1080 it is (1080 / 16) * 9 = 67
		// * 9 = 603 px, because integer division truncates before the multiply.
		ViewGroup.LayoutParams params = backimage.getLayoutParams();

		// 16:9 header image across the screen width
		params.height = (width / 16) * 9;

		backimage.setLayoutParams(params);

		// The listeners drive progressBar: reset and shown when loading starts, hidden on success
		// or failure, and set to a percentage on each update, for example 512 of 2048 bytes gives
		// round(25.0) = 25.
		imageLoader.displayImage(AGC.getNews_image(), backimage, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setProgress(0);
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						progressBar.setProgress(Math
								.round(100.0f * current / total));
					}
				});

	}

	/**
	 * Row i of the list is venue i of vLPSS_Ex, because targetArray is copied from the names in
	 * the same order; the click handler relies on this to index vLPSS_Ex by position.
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
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);

				TextView shop_location = (TextView) row
						.findViewById(R.id.shop_location);

				utilClass.setCustomFont(context,
						"Raleway-SemiBold.ttf", shop_location);

				return row;

			}

		};

		locationAdapter.notifyDataSetChanged();

		validin_listview.setAdapter(locationAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(validin_listview);
		validin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(NewsDetails.this,
						CourseDetailActivity.class);
				intent.putExtra("fromCourseListing",
						"fromNewsDetails");
				intent.putExtra("venue_name",
						vLPSS_Ex.get(position).getClub());
				intent.putExtra("city_name",
						vLPSS_Ex.get(position).getCity());

				intent.putExtra("phone", vLPSS_Ex.get(position).getPhone());

				intent.putExtra("address",
						vLPSS_Ex.get(position).getAddress());

				intent.putExtra("description",
						vLPSS_Ex.get(position).getVanueDescription());

				intent.putExtra("venue_id",
						vLPSS_Ex.get(position).getVenueId());

				intent.putExtra("image_url",
						vLPSS_Ex.get(position).getImage_url());

				intent.putExtra("website",
						vLPSS_Ex.get(position).getWebsite());

				intent.putExtra("latitude",
						vLPSS_Ex.get(position).getLatutude());
				intent.putExtra("longitude",
						vLPSS_Ex.get(position).getLongitude());
				startActivity(intent);

			}
		});
	}

	ProgressDialog pDialog;

	/**
	 * Starts the single venue fetch for this screen; the URL comes from RIM.
	 */
	private void populateDataWithLocation() {
		String url = RIM.GenerateFullUrlforVenueList();

		new VenuList().execute(url);

	}

	/**
	 * onPreExecute shows pDialog on the UI thread, doInBackground fetches and parses into VLPSS
	 * and sets logout, and onPostExecute either fills the page or shows the logout dialog; the
	 * String result is never used.
	 */
	private class VenuList extends AsyncTask<String, Void, String> {
		/**
		 * TAG_VENU_ID and TAG_ID are both "id", so setVenu_id and setId receive the same value.
		 */
		private static final String TAG_status = "status",
				TAG_VENU_ID = "id", TAG_VENUOBJECTCONTAINER = "data",
				TAG_VENUNAME = "venue_name", TAG_LATITUDE = "latitude",
				TAG_LONGITUDE = "longitude", TAG_CITYNAME = "city_name",
				TAG_ID = "id", TAG_VENUE_ADDRESS = "address",
				TAG_PHONE = "phone";

		JSONArray venuobjectcontainer = null;

		/**
		 * Reassigned to a fresh object per array element, so each entry added to VLPSS is
		 * distinct.
		 */
		VenuListparsingClass VLPS;

		@Override
		protected String doInBackground(final String... params) {

			JSONParser jprsr = new JSONParser();
			JSONObject json = jprsr.getJSONFromUrl(params[0]);

			if (json != null) {
				try {
					// A null response or a false status sets logout. A missing key in a venue ends
					// the parsing there, and the venues parsed before it are shown.
					if (json.getBoolean(TAG_status)) {
						venuobjectcontainer = json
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

							VLPS.setVanueDescription(d.getString("description"));
							VLPS.setAddress(d.getString(TAG_VENUE_ADDRESS));
							VLPS.setPhone(d.getString(TAG_PHONE));

							// The "website" value feeds both the web link and the website field.
							VLPS.setVanueWebLink(d.getString("website"));
							VLPS.setWebsite(d.getString("website"));
							VLPS.setImageUrl(d.getString("image_url"));
							VLPS.setOpening_time(d.getString("opening_time"));
							VLPS.setFacebookWebLink(d.getString("facebook"));
							VLPS.setGoogle_plusWebLink(d
									.getString("google_plus"));
							VLPS.setTwitterWebLink(d.getString("twitter"));
							VLPS.setFoursquareWebLink(d.getString("foursquare"));
							VLPS.setPinterestWebLink(d.getString("pinterest"));
							VLPS.setInstragramWebLink(d.getString("instragram"));

							VLPSS.add(VLPS);

						}

					} else
						logout = true;
				} catch (Exception e) {

					e.printStackTrace();

				}
			} else
				logout = true;
			// Success is signalled only through logout staying false and the entries added to
			// VLPSS.
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before the alert, so the two dialogs never overlap.
			if (logout) {
				pDialog.dismiss();
				// A screen the user has left has no window to show the alert in.
				if (!isFinishing())
					ShowAlartAndLogout();
			} else {
				// populateData runs while the progress dialog is still up, and the dialog is
				// dismissed once the page is filled.
				populateData();
				pDialog.dismiss();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(NewsDetails.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

	}

	/**
	 * Shows a dialog that cannot be cancelled. OK clears the session through logOutUser and opens
	 * the landing page action with FLAG_ACTIVITY_CLEAR_TOP; this activity is not finished here.
	 */
	public void ShowAlartAndLogout() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Unauthorized Access");

		// set dialog message
		alertDialogBuilder
				.setMessage("Please login again.")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {

								dialog.cancel();
								prefSession.logOutUser();

								Intent relogin = new Intent(
										"demo.fenbetia.com.LANDINGPAGE");
								relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(relogin);
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	ArrayAdapter<String> locationAdapter;

	/**
	 * Looks up every view populateData and onClick use and applies the custom fonts; it must run
	 * before the fetch completes.
	 */
	private void Initialization() {
		progressBar = (ProgressBar) findViewById(R.id.progress);

		date = (TextView) findViewById(R.id.details_news_date);

		title = (TextView) findViewById(R.id.details_news_title);
		utilClass.setCustomFont(context, "Raleway-Medium.ttf", title);

		valid_in_linear = (LinearLayout) findViewById(R.id.valid_in_linear);
		valid_in = (TextView) findViewById(R.id.valid_in);
		utilClass.setCustomFont(context, "Raleway-Bold.ttf", valid_in);
		venue = (TextView) findViewById(R.id.details_news_club);
		utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", venue);

		valid_until = (TextView) findViewById(R.id.valid_until);
		utilClass.setCustomFont(context, "Raleway-Bold.ttf", valid_until);
		validuntil_textview = (TextView) findViewById(R.id.validuntil_textview);
		utilClass.setCustomFont(context, "Raleway-SemiBold.ttf",
				validuntil_textview);

		description = (TextView) findViewById(R.id.details_news_description);
		utilClass.setCustomFont(context, "Raleway-Regular.ttf", description);

		backimage = (ImageView) findViewById(R.id.details_news_backimage);
		validin_listview = (ListView) findViewById(R.id.validin_listview);

		valid_in_linear = (LinearLayout) findViewById(R.id.valid_in_linear);

		right_arrow = (ImageView) findViewById(R.id.right_arrow);
		down_arrow = (ImageView) findViewById(R.id.down_arrow);

	}

	String[] targetArray;

	/**
	 * SimpleDateFormat.parse reads only the leading "yyyy-MM-dd" and ignores the rest, so
	 * "2013-06-20 14:30:00" gives "20/06/2013". Null or unparseable input throws inside the try
	 * and leaves the "no value" result.
	 */
	public String getSratdate_time_date(final String Date) {
		String dtStart = Date;
		String str = "no value";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(dtStart);
			String Year_Date = (String) DateFormat.format("yyyy", date); // 2013
			String Month_Date = (String) DateFormat.format("MM", date); // 06
			String Day_Date = (String) DateFormat.format("dd", date); // 20
			str = Day_Date + "/" + Month_Date + "/" + Year_Date;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		case R.id.actionbar_2nd_back:
			NewsDetails.this.finish();
			break;

		case R.id.valid_in_linear:

			// When isLocation is false the list and down arrow are hidden and the right arrow
			// shown; otherwise the reverse, and the flag flips each time.
			if (!isLocation) {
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

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	/**
	 * Only warns when offline and does not restart the fetch; on a launch while offline both
	 * onCreate and this method call AlertMessage.showMessage.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!NetworkUtil.isOnline(context))

			AlertMessage.showMessage(this, getResources().getString(
					R.string.net_message_1), getResources().getString(
					R.string.net_message_2));

	}

	/**
	 * pDialog is null until the fetch starts, hence the check; the same dismissal is repeated in
	 * onStop and onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();

	}

}
