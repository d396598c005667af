/*
 * Shows one venue's details, which arrive as intent extras, along with its image, a tabbed
 * fragment area and a follow/unfollow control. onCreate reads the extras and decides isSubscribed
 * from the user venue list held on the application object. It then builds the action bar and
 * views, and only when online does it load the image, fill the text, set the follow state and show
 * the coupon tab. Tapping the heart or the follow text runs Subscription; a successful reply flips
 * isSubscribed and starts UpdatingUserInfo, which refetches the profile into AndroidGlobalClass
 * and SessionManager. Both tasks share the pDialog field, and a profile refresh that fails ends in
 * a logout prompt.
 */
package com.fenbetia.com.coupon;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.APICallStatusModel;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.CourseListing;
import demo.fenbetia.com.LocationDrivingMap;
import demo.fenbetia.com.R;

import org.json.JSONObject;

/**
 * The one onClick serves the five views registered in setActionBar and initUI and dispatches on
 * view id, while the tab buttons are handled by selectTab.
 */
public class CourseDetailActivity extends FragmentActivity implements View.OnClickListener{
	
	private TextView vanuename_textview, city_textview, phone_textview, address_textview, cd_address, cd_phone, cd_webaddress;
	/**
	 * These strings come from intent extras in onCreate, so any of them can be null when the
	 * caller leaves an extra out, and the "" defaults on the coordinates are overwritten there.
	 * dealVenueId is a copy of venue_id and is the id sent in subscription requests.
	 */
	private String venue_name,city_name,phone,address,description,venue_id,image_url,website,strlatitude = "",strLongitude = "",dealVenueId;
	private TextView follow_textview,description_header,description_text;
	private Button btn_coupon,btn_news,btn_events,btn_prices,btn_social;
	private ImageView course_imageview,back,heartIcon,actionBarBackIcon,showmore_image;
	private TextView cd_vanuename,actionBarTitle,show_more,navigate_button;
	/**
	 * Shared by Subscription and UpdatingUserInfo: each onPreExecute puts a new dialog in this
	 * field and each onPostExecute dismisses whatever the field holds at that moment.
	 */
	ProgressDialog pDialog;
	AndroidGlobalClass AGC;
	private Context context;
	/**
	 * Stays null until initImageloader runs, and setData dereferences it, so initImageloader must
	 * come first, as it does in the online branch of onCreate.
	 */
	public ImageLoader imageLoader = null;
	DisplayImageOptions options;
	ProgressBar progressBar;
	/**
	 * userVenues is a snapshot of the global venue list taken once in onCreate and is not reread
	 * after UpdatingUserInfo changes the global, so later follow changes are tracked only through
	 * isSubscribed.
	 */
	private String userVenues = "",fromCourseListing;
	/**
	 * isSubscribed picks the heart drawable, the follow text and whether the next request follows
	 * or unfollows. logout is set by UpdatingUserInfo when the profile cannot be read, and
	 * subscriptionFail is set by Subscription on any failure and cleared at the start of each run.
	 */
	boolean isSubscribed = false,logout = false,subscriptionFail = false;
	Util utilClass = null;
	SessionManager session;
	RestImplimentationMethods RIM;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		// The cast on the next lines works because getApplicationContext returns the app's
		// Application object, so the manifest has to declare AndroidGlobalClass as the application
		// class.
		context = getApplicationContext();
		RIM = new RestImplimentationMethods();
		AGC = (AndroidGlobalClass) context;
		utilClass = new Util();
		session = new SessionManager(context);
		venue_name = getIntent().getStringExtra("venue_name");
		city_name = getIntent().getStringExtra("city_name");
		phone = getIntent().getStringExtra("phone");
		address = getIntent().getStringExtra("address");
		// The description extra is dereferenced directly, so callers must supply it. "NA" in any
		// case, or an empty string, becomes "Not available"; for example "na" shows "Not
		// available".
		description = 
				((!getIntent().getStringExtra("description").equalsIgnoreCase("NA") && !getIntent().getStringExtra("description").isEmpty()) ? getIntent().getStringExtra("description") : "Not available"); 
		venue_id = getIntent().getStringExtra("venue_id");
		image_url = getIntent().getStringExtra("image_url");
		website = getIntent().getStringExtra("website");
		strlatitude = getIntent().getStringExtra("latitude");
		strLongitude = getIntent().getStringExtra("longitude");
		fromCourseListing = getIntent().getStringExtra("fromCourseListing");
		// Read once here; the split below turns this into the list that decides the initial follow
		// state.
		this.userVenues = AGC.getUser_venues();
		this.dealVenueId = venue_id;
		
		// Subscription is decided by matching dealVenueId (the venue_id extra)
		// against the comma-separated user venue list, ignoring case. For example "12,45,7" with
		// "45" gives true. Entries are not trimmed, so "12, 45" would not match "45".
		String[] strUserVenues = userVenues.split(",");

		for(int i = 0;i < strUserVenues.length; i++){
			if(strUserVenues[i].equalsIgnoreCase(dealVenueId)){
				isSubscribed = true;
			}
		}

		// setActionBar and initUI run even when offline, so heartIcon and the text views exist
		// before followAndHeartSetUp and setData touch them; offline, the screen keeps the
		// layout's empty views and no fragment is loaded.
		setActionBar();
		initUI();
		// Image loading, data binding, the follow state and the default fragment all need the
		// views above, and here they also need a connection.
		if(NetworkUtil.isOnline(context)){
			initImageloader();
			setData();
			followAndHeartSetUp();
			loadDefaultFragment();
		}else{
			// Offline, only this alert is shown; nothing retries the load later in this activity.
			AlertMessage.showMessage(this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
		}
	}

	/**
	 * Initialises the ImageLoader singleton with its default configuration and builds display
	 * options used by setData.
	 */
	private void initImageloader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Null stub images leave no placeholder while loading, for an empty URI or on failure, so
		// the progress bar alone signals loading. Images are cached in memory only, and RGB_565
		// uses 2 bytes per pixel instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(null)
		.showImageForEmptyUri(null)
		.showImageOnFail(null) 
		.cacheInMemory(true)
		.cacheOnDisk(false) 
		.considerExifParams(true)   
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * Replaces the standard action bar content with a custom layout holding the back icon, title
	 * and heart. getActionBar returns null when the theme has no action bar, so this activity
	 * needs a theme that has one.
	 */
	private void setActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_course_details);
		View myview = actionBar.getCustomView();
		actionBarBackIcon = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		actionBarTitle = (TextView) myview.findViewById(R.id.actionbar_title);
		actionBarTitle.setText(getApplicationContext().getResources().getString(R.string.cl_only_course));
		heartIcon = (ImageView) myview.findViewById(R.id.heartIcon);
		actionBarBackIcon.setOnClickListener(this);
		// Both icons route to onClick: the back icon runs the same logic as onBackPressed, and the
		// heart toggles following.
		heartIcon.setOnClickListener(this);
	}

	/**
	 * Looks up the body views and applies the bundled Raleway fonts through Util; only show_more,
	 * follow_textview and navigate_button are given this activity as click listener here.
	 */
	private void initUI() {

		btn_coupon = (Button) findViewById(R.id.btn_coupon);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", btn_coupon);
		btn_news =(Button) findViewById(R.id.btn_news);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", btn_news);
		btn_events = (Button) findViewById(R.id.btn_events);
		btn_prices = (Button) findViewById(R.id.btn_prices);
		btn_social = (Button) findViewById(R.id.btn_social);
		description_header = (TextView) findViewById(R.id.description_header);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Bold.ttf", description_header);
		description_text= (TextView) findViewById(R.id.description_text);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", description_text);
		show_more = (TextView) findViewById(R.id.show_more);
		vanuename_textview = (TextView) findViewById(R.id.vanuename_textview);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Bold.ttf", vanuename_textview);
		city_textview = (TextView) findViewById(R.id.city_textview);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Bold.ttf", city_textview);
		phone_textview = (TextView) findViewById(R.id.phone_textview);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", phone_textview);
		address_textview = (TextView) findViewById(R.id.address_textview);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", address_textview);
		cd_vanuename = (TextView) findViewById(R.id.cd_vanuename);
		cd_address = (TextView) findViewById(R.id.cd_address);
		cd_phone = (TextView) findViewById(R.id.cd_phone);
		cd_webaddress = (TextView) findViewById(R.id.cd_webaddress);
		follow_textview = (TextView) findViewById(R.id.follow_textview);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", follow_textview);
		navigate_button = (TextView) findViewById(R.id.navigate_button);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		showmore_image = (ImageView) findViewById(R.id.showmore_image);
		course_imageview = (ImageView) findViewById(R.id.course_imageview);
		
		show_more.setOnClickListener(this);
		follow_textview.setOnClickListener(this);
		navigate_button.setOnClickListener(this);
	}
	
	/**
	 * Brings the heart and follow label in line with isSubscribed; Subscription.onPostExecute
	 * makes the same pair of changes after a successful toggle.
	 */
	private void followAndHeartSetUp(){
		if(isSubscribed){
			heartIcon.setBackgroundResource(R.drawable.heart_filled);
			follow_textview.setText(getApplicationContext().getResources().getString(R.string.cl_unfollow_course));
		}else{
			heartIcon.setBackgroundResource(R.drawable.heart_blank);
			follow_textview.setText(getApplicationContext().getResources().getString(R.string.cl_follow_course));
		}
	}
	
	private void setData(){
		// A comma is appended because city_textview shows the city right after the name.
		vanuename_textview.setText(venue_name+",");
		city_textview.setText(city_name);
		
		if(!phone.equalsIgnoreCase("NA") && !phone.isEmpty() && phone!= null){
			if(!phone.equalsIgnoreCase("NA") || phone!="" || phone!= null){
				phone_textview.setText(phone);
			}
		}else{
			// Reached when phone is "NA" in any case or empty, showing the not_available string
			// instead.
			phone_textview.setText(getApplicationContext().getResources().getString(R.string.not_available));
		}
		
		if(!address.equalsIgnoreCase("NA") && !address.isEmpty() && address!= null){
			if(!address.equalsIgnoreCase("NA") || address!="" || address!= null){
				address_textview.setText(address);
			}
		}else{
			// Same rule as for phone: "NA" or an empty address shows the not_available string.
			address_textview.setText(getApplicationContext().getResources().getString(R.string.not_available));
		}
		description_text.setText(description);
		cd_vanuename.setText(venue_name);
		// The cd_ views get the raw values with a ":" prefix, with no "NA" substitution, so a
		// missing address shows as ":NA".
		cd_address.setText(":"+address);
		cd_phone.setText(":"+phone);
		cd_webaddress.setText(":"+website);

		// The listener shows the progress bar from zero when loading starts and hides it when
		// loading succeeds or fails.
		imageLoader.displayImage(image_url, course_imageview, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// Converts bytes read to a percentage, for example 512 of 2048 gives 25. The
				// arithmetic is in float, so a zero total causes no division exception.
				progressBar.setProgress(Math.round(100.0f * current / total));
			}
		});
	}

	/**
	 * Shows CouponFragment as the first tab and passes venue_id in its arguments bundle.
	 */
	private void loadDefaultFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("venue_id",venue_id);
		Fragment fr=new CouponFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.profile_content_fragment, fr);
		// Setting arguments after replace is still allowed because the fragment is not attached
		// until the transaction is committed; it must stay before commit.
		fr.setArguments(bundle);
		fragmentTransaction.commit(); 
	}

	/**
	 * The view must be one of the five tab buttons; otherwise fr stays null and replace
	 * throws. Each branch highlights the chosen tab and resets the other four.
	 */
	public void selectTab(View view) {
		Fragment fr = null;
		Bundle bundle = new Bundle();
		bundle.putString("venue_id",venue_id);
		// Comparing by identity works because findViewById returns the same view instance on every
		// call.
		if(view == findViewById(R.id.btn_coupon)){
			fr = new CouponFragment();
			btn_coupon.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
			btn_social.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_news.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_events.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_prices.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_coupon.setBackgroundResource(R.drawable.profile_tab_btn_selected);
			btn_events.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_news.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_prices.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_social.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
		}else if(view == findViewById(R.id.btn_events)){
			fr = new EventFragment();
			btn_events.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
			btn_social.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_news.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_coupon.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_prices.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_events.setBackgroundResource(R.drawable.profile_tab_btn_selected);
			btn_news.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_coupon.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_prices.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_social.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
		}else if(view == findViewById(R.id.btn_news)){
			fr = new NewsFragment();
			btn_news.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
			btn_events.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_social.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_coupon.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_prices.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_news.setBackgroundResource(R.drawable.profile_tab_btn_selected);
			btn_coupon.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_events.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_prices.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_social.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
		}else if(view == findViewById(R.id.btn_prices)){
			fr = new PricesFragment();
			btn_prices.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
			btn_events.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_news.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_coupon.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_social.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_prices.setBackgroundResource(R.drawable.profile_tab_btn_selected);
			btn_coupon.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_events.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_news.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_social.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
		}else if(view == findViewById(R.id.btn_social)){
			fr = new SocialFragment();
			btn_social.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
			btn_events.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_news.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_coupon.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_prices.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
			btn_social.setBackgroundResource(R.drawable.profile_tab_btn_selected);
			btn_coupon.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_events.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_news.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
			btn_prices.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
		}
		// Same replace-and-commit pattern as loadDefaultFragment, so every tab fragment gets
		// venue_id the same way.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.profile_content_fragment, fr);
		fr.setArguments(bundle);
		fragmentTransaction.commit(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Mirrors onBackPressed: when the activity was opened with fromCourseListing equal to
		// "fromCourseListing" in any case, it starts a new CourseListing and finishes; otherwise
		// it goes back normally.
		case R.id.actionbar_2nd_back:
			if(fromCourseListing!="" && fromCourseListing != null){
				if(fromCourseListing.equalsIgnoreCase("fromCourseListing")){
					Intent inCourseListing = new Intent(this.context,CourseListing.class);
					startActivity(inCourseListing);
					finish();
				}else{
					super.onBackPressed();
				}
			}else{
				super.onBackPressed();
			}
			
			break;
		// The heart and the follow text do the same thing, so both call one handler.
		case R.id.heartIcon:
			setFollowAndHeartClickEvent();
			break;
		case R.id.show_more:
			// Hides the show-more text and its arrow and sets the description again; setData
			// already put the full text there.
			show_more.setVisibility(View.GONE);
			showmore_image.setVisibility(View.GONE);
			description_text.setText(description);
			break;
		case R.id.follow_textview:
			setFollowAndHeartClickEvent();
			break;
		// Both coordinates must be other than "NA" to try navigation; otherwise the no-location
		// toast below is shown.
		case R.id.navigate_button:
			if(!strlatitude.equalsIgnoreCase("NA") && strlatitude!= "" && strlatitude != null && !strLongitude.equalsIgnoreCase("NA") && strLongitude!= "" && strLongitude != null){

				if(strlatitude.equalsIgnoreCase("NA") && strlatitude== "" && strlatitude == null && strLongitude.equalsIgnoreCase("NA") && strLongitude== "" && strLongitude == null){
					Toast.makeText(context,getApplicationContext().getResources().getString(R.string.no_valid_lofation), Toast.LENGTH_SHORT).show();
				}else{
					// Both strings must parse as numbers according to Tools.isDouble. The
					// coordinates, venue name and city are handed over through the application
					// object rather than intent extras, so the map screen gets them from there.
					if(Tools.isDouble(strlatitude) && Tools.isDouble(strLongitude)){
						Intent in = new Intent(this,LocationDrivingMap.class);
						AGC.setLocation_latutude(strlatitude);
						AGC.setLocation_longitude(strLongitude);
						AGC.setLocation_club(venue_name);
						AGC.setLocation_city(city_name);
						startActivity(in);
					}else{
						Toast.makeText(context,getApplicationContext().getResources().getString(R.string.no_valid_lofation), Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				// Shown when either coordinate is "NA".
				Toast.makeText(context,getApplicationContext().getResources().getString(R.string.no_lofation_found), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Sends "y" to follow when not subscribed and "n" to unfollow when subscribed. isSubscribed
	 * itself changes only in Subscription.onPostExecute after the server agrees, and offline
	 * nothing is sent.
	 */
	private void setFollowAndHeartClickEvent(){
		if(NetworkUtil.isOnline(context)){
			if(!isSubscribed){
				try {
					String url =  RIM.generateFullUrlforVenuedetailsSubscription(dealVenueId ,AGC.getId(), "y", AGC.getUser_access());
					new Subscription().execute(url);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}else if(isSubscribed){
				try {
					String url =  RIM.generateFullUrlforVenuedetailsSubscription(dealVenueId, AGC.getId(), "n", AGC.getUser_access());
					new Subscription().execute(url);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}else{
			AlertMessage.showMessage(this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
		}
	}


	/**
	 * Calls the subscription URL off the main thread and reads the top-level "status" and
	 * "message" fields; onPostExecute treats only a status of "true", ignoring case, as success.
	 */
	private class Subscription extends AsyncTask<String, Void, String> {


		private static final String TAG_STATUS = "status";
		private static final String TAG_MESSAGE = "message";

		/**
		 * Starts as "" so doInBackground never returns null, even when no JSON comes back.
		 */
		private String status = "";
		APICallStatusModel apiCallStatusModel = null;

		@Override
		protected String doInBackground(String... urls) {

			JSONParser jparser = new JSONParser();
			JSONObject json=jparser.getJSONFromUrl(urls[0]);

			// A null response or a missing key both set subscriptionFail; if "status" reads but
			// "message" is missing, status keeps its value yet the run still counts as failed.
			if(json!=null){
				try{
					apiCallStatusModel = new APICallStatusModel();
					status = json.getString(TAG_STATUS);
					apiCallStatusModel.setStatus(json.getString(TAG_STATUS));
					apiCallStatusModel.setMessage(json.getString(TAG_MESSAGE));
				}catch(Exception e){
					e.printStackTrace();
					subscriptionFail = true;
				}

			}else{
				subscriptionFail = true;
			}
			return status;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Both failure paths, a set subscriptionFail or any status other than "true", dismiss
			// the dialog and show the same server error alert.
			if (subscriptionFail==false)
			{
				if(result.equalsIgnoreCase("true")){
					if(!isSubscribed){
						isSubscribed = true;
						heartIcon.setBackgroundResource(R.drawable.heart_filled);
						follow_textview.setText(getApplicationContext().getResources().getString(R.string.cl_unfollow_course));
						// The dismiss has to come before parsingUserInfo, because
						// UpdatingUserInfo's onPreExecute replaces pDialog and a later dismiss
						// would close the new dialog instead of this one.
						pDialog.dismiss();
						parsingUserInfo();
					}else if(isSubscribed){
						isSubscribed = false;
						heartIcon.setBackgroundResource(R.drawable.heart_blank);
						follow_textview.setText(getApplicationContext().getResources().getString(R.string.cl_follow_course));
						// Same order as in the follow branch: dismiss this run's dialog, then
						// refresh the profile.
						pDialog.dismiss();
						parsingUserInfo();
					}
				}
				else{
					pDialog.dismiss();
					AlertMessage.showMessage(CourseDetailActivity.this, getResources().getString(R.string.server_error_1), getResources().getString(R.string.server_error));
				}
			}else
			{   
				pDialog.dismiss();
				AlertMessage.showMessage(CourseDetailActivity.this, getResources().getString(R.string.server_error_1), getResources().getString(R.string.server_error));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The flag lives on the activity, so it is cleared at the start of each run; otherwise
			// one failure would mark every later request as failed.
			subscriptionFail = false;
			pDialog = new ProgressDialog(CourseDetailActivity.this);
			pDialog.setMessage("Updating...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
	}
	
	/**
	 * Builds the profile URL from the current user id and session held on the global object and
	 * starts the refresh.
	 */
	private void parsingUserInfo() {
		String url = RIM.GenerateFullUrlforMyProfile(AGC.getId(), AGC.getUser_access());
		try {

			new UpdatingUserInfo().execute(url);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Refetches the user's profile so that the global object and the session reflect the change
	 * the server made, including the updated user_venues list.
	 */
	private class UpdatingUserInfo extends AsyncTask<String, Void, String> {

		JSONObject streamable = null;

		private static final String TAG_USERID = "userId";
		private static final String TAG_USERSESS = "session";
		private static final String TAG_firstName = "firstname";
		private static final String TAG_LastName = "lastname";
		private static final String TAG_CardName = "card_name";
		private static final String TAG_CardDescription = "card_description";
		private static final String TAG_STATUS = "status";
		private static final String TAG_expireDate = "expireDate";
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_streamable = "data";
		private static final String TAG_USER_VENUES = "user_venues";
		LoginParsingClass Lpc;

		@Override
		protected String doInBackground(String... urls) {

			JSONParser jparser = new JSONParser();
			JSONObject json=jparser.getJSONFromUrl(urls[0]);

			// Most fields come from the nested "data" object, but "status" and "status_code" come
			// from the top level; if any one key is missing, logout is set and none of the values
			// are applied.
			if(json!=null){
				try{
					Lpc = new LoginParsingClass();
					streamable = json.getJSONObject(TAG_streamable);
					Lpc.setUser_id(streamable.getString(TAG_USERID));
					Lpc.setUsersess(streamable.getString(TAG_USERSESS));
					Lpc.setFirst_name(streamable.getString(TAG_firstName));
					Lpc.setLast_name(streamable.getString(TAG_LastName));
					Lpc.setCard_name(streamable.getString(TAG_CardName));
					Lpc.setCard_type(streamable.getString(TAG_CardDescription));
					Lpc.setStatus(json.getString(TAG_STATUS));
					Lpc.setExpiredate(streamable.getString(TAG_expireDate));
					Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
					Lpc.setUser_venues(streamable.getString(TAG_USER_VENUES));
				}catch(Exception e){
					logout = true;
					e.printStackTrace();
				}
			}else{
				logout = true;
			}
			// The return value is unused; onPostExecute works from Lpc and the logout flag.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On success, every parsed field is copied to the global object and the user id and
			// session token are saved through SessionManager; the activity's own userVenues string
			// is left as it was.
			if (logout==false)
			{
				AGC.setId(Lpc.getUser_id());
				AGC.setUser_access(Lpc.getUsersess());
				AGC.setFirst_name(Lpc.getFirst_name());
				AGC.setLast_name(Lpc.getLast_name());
				AGC.setCard_name(Lpc.getCard_name());
				AGC.setCard_type(Lpc.getCard_type());
				AGC.setExpire_date(Lpc.getExpiredate());
				AGC.setUser_venues(Lpc.getUser_venues());
				
				session.setUserId(Lpc.getUser_id());
				session.setUserSess(Lpc.getUsersess());
				
			
				pDialog.dismiss();
			}else
			{
				// The dialog is closed before the logout prompt so the two are not shown together.
				pDialog.dismiss();
				ShowAlartAndLogout();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CourseDetailActivity.this);
			pDialog.setMessage("Updating...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
	}
	/**
	 * Shows a non-cancelable alert whose OK button logs the session out and starts the landing
	 * page action with FLAG_ACTIVITY_CLEAR_TOP; this activity does not call finish itself here.
	 */
	public void ShowAlartAndLogout() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CourseDetailActivity.this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.net_message_3));
		alertDialogBuilder.setMessage(getResources().getString(R.string.net_message_4)).setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				session.logOutUser();
				Intent relogin = new Intent("demo.fenbetia.com.LANDINGPAGE");
				relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(relogin);
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		if(fromCourseListing!="" && fromCourseListing != null){
			if(fromCourseListing.equalsIgnoreCase("fromCourseListing")){
				Intent inCourseListing = new Intent(this.context,CourseListing.class);
				startActivity(inCourseListing);
				finish();
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	  if (!NetworkUtil.isOnline(context))
	  {
		  AlertMessage.showMessage(this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
	  }
	}
}
