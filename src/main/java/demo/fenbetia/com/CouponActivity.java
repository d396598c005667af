/*
 * Loads benefit coupons from a REST endpoint, lists them, and narrows the list by venue or by city
 * and category. onCreate builds the URL from the app-wide AndroidGlobalClass and starts
 * ParseTheRest_BenefitCoupon, which fills benefitcuponParsingObjectList off the UI thread. Its
 * onPostExecute starts VenuList to fetch the venue catalog, shows the list, and reapplies
 * selected_value through FilterTheList. The state flag picks the benefit or the bought collection
 * in every filtering method. Filter hands distinct categories to FilterCouponActivity through AGC,
 * and onResume reads the chosen filters back from AGC and rebuilds the list. A rejected or
 * unparsable benefit or venue response sets logout, which ends in an alert that logs the user out.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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

import com.fenbetia.com.adapter.CouponAdapter;
import com.fenbetia.com.coupon.FilterCouponActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.BenefitCuponParsingClass;
import demo.dilosys.com.ParsingClass.BoughtCouponParsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;

import eu.erikw.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns all list data as fields; the AsyncTask inner classes write into those fields
 * and the UI methods read them, so nothing is passed between them by return value.
 */
public class CouponActivity extends FragmentActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	/**
	 * Scratch holder that the benefit task replaces with a fresh object for each JSON element
	 * before adding it to the master list.
	 */
	BenefitCuponParsingClass Bfc;
	/**
	 * True selects the benefit collections in FilterTheList, SortTheList and
	 * VenuList.onPostExecute; false selects the bought collections.
	 */
	boolean state = true;
	TextView Item;
	ArrayList<String> couponCategorySearchStrList= new ArrayList<String>();
	boolean state_search = false;
	AndroidGlobalClass  AGC;
	/**
	 * Master benefit list. Each benefit load clears and refills it, and filters copy matching
	 * entries out of it into the Temp lists rather than changing it.
	 */
	ArrayList<BenefitCuponParsingClass> benefitcuponParsingObjectList = new ArrayList<BenefitCuponParsingClass>();

	/**
	 * Master bought list, cleared and refilled by ParseTheRest_BoughtCoupon in the same way.
	 */
	ArrayList<BoughtCouponParsingClass> BoughtCuponParsingObjectCollection = new ArrayList<BoughtCouponParsingClass>();

	RestImplimentationMethods RIM;

	/**
	 * Built once in onCreate and reused by every pull-to-refresh.
	 */
	String url_benefitCoupon;
	String url_boughtCoupon;

	SessionManager session;

	BoughtCouponParsingClass BCPC;
	CouponAdapter couponAdapter;
	ImageView card_view;

	public ImageLoader imageLoader = null;
	DisplayImageOptions options;
	Animation animation;

	ImageView MenuIcon,MainIcon;
	TextView PageHeader;
	ImageView search_button,Menu_right;

	RelativeLayout MenuBar;
	RelativeLayout Top_filter,Right_menu;

	ListView Side_menu_list;

	MyEditText searchbox;
	/**
	 * Shared scratch for both Populate methods; each call clears it and rebuilds targetArray from
	 * it, so the titles always match the collection passed last.
	 */
	ArrayList<String> Stream_title_array = new ArrayList<String>();
	String[] targetArray;

	GridView menu_list;
	Button bought_coupon,benefit_coupon;

	ArrayAdapter<String> adapter;

	/**
	 * One progress dialog shared by both coupon tasks and onResume; each task's onPreExecute
	 * replaces the reference with a new dialog.
	 */
	ProgressDialog pDialog;
	boolean visiable=false;
	boolean leftMenuVisible=false;
	boolean rightMenuVisible=false;
	boolean right_visiable=false;
	boolean search=false;
	/**
	 * Set from doInBackground on a worker thread and read in onPostExecute on the UI thread;
	 * AsyncTask orders those two steps, so no extra locking is used.
	 */
	boolean logout=false;

	String[] menu_items_right = new String[]{"Search","Filter"};
	/**
	 * Created once in onCreate so that each menu click swaps in this same instance.
	 */
	CopyOfLeftMenufragment leftMenufragment=null;

	Spinner spinner;

	/**
	 * Filtered benefit view built by FilterTheList and SortTheList; it is cleared before each
	 * rebuild, so earlier filters never carry over.
	 */
	ArrayList<BenefitCuponParsingClass> TempStreamParsingClassObjectCollection = new ArrayList<BenefitCuponParsingClass>();
	ArrayList<BoughtCouponParsingClass> TempStreamParsingClassObjectCollections = new ArrayList<BoughtCouponParsingClass>();

	/**
	 * Distinct venue ids gathered from the current coupons, in the order they first appear.
	 */
	ArrayList<String> commonList = new ArrayList<String>();
	/**
	 * Spinner entries: "All venues" first, then the catalog names of the ids in commonList.
	 */
	ArrayList<String> commonVenuList = new ArrayList<String>();

	/**
	 * Venue catalog from the venue endpoint; VenuList.onPostExecute replaces the whole reference
	 * instead of editing it.
	 */
	ArrayList<VenuListparsingClass> VLPSS= new ArrayList<VenuListparsingClass>();
	Display dispDefault = null;

	Button coupon_filter_floating_btn;
	int item_quantity;

	private PullToRefreshListView stream_List;
	/**
	 * Starts as "All venues", which FilterTheList treats as no venue filter; onItemSelected
	 * updates it so each reload reapplies the user's choice.
	 */
	String selected_value ="All venues";

	Util utilClass = null;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built before the layout is set; it is only attached when the menu icon is tapped.
		leftMenufragment = new CopyOfLeftMenufragment(2,leftMenuVisible);
		setContentView(R.layout.activity_coupon);

		// Views must be looked up before the network branch below, which uses
		// coupon_filter_floating_btn and stream_List; SetActionBar sets PageHeader, which onResume
		// and onBackPressed rely on.
		Initialization();
		SetActionBar();

		dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		session = new SessionManager(getApplicationContext());
		// The cast holds only when the manifest's application class is AndroidGlobalClass; any
		// other class throws ClassCastException here.
		AGC = (AndroidGlobalClass) getApplicationContext();

		RIM = new RestImplimentationMethods();
		utilClass = new Util();

		// The URL comes from the user's access value and id held in AGC, so it fixes the user for
		// every later refresh.
		url_benefitCoupon = RIM.GenerateFullUrlforBenefitCupon(AGC.getUser_access(),AGC.getId());

		// When offline, no task runs and the image loader is not initialised; only the message
		// dialog appears.
		if(NetworkUtil.isOnline(getApplicationContext()))
		{	
			initImageloader();
			coupon_filter_floating_btn.setVisibility(View.VISIBLE);

			new ParseTheRest_BenefitCoupon().execute(url_benefitCoupon);	

			// Each pull starts a new task with the same URL; that task clears and refills the
			// master list, so refreshes never add duplicates.
			stream_List.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() 
			{
				@Override
				public void onRefresh() 
				{
					new ParseTheRest_BenefitCoupon().execute(url_benefitCoupon);
				}
			});
		}
		else
		{
			AlertMessage.showMessage(this,getApplicationContext().getResources().getString(R.string.net_message_1),getApplicationContext().getResources().getString(R.string.net_message_2));

		}		

	}

	private void Initialization() {
		MenuBar = (RelativeLayout) findViewById(R.id.coupon_sliding_menu);
		stream_List = (PullToRefreshListView) findViewById(R.id.coupon_streamlist);
		Right_menu = (RelativeLayout) findViewById(R.id.coupon_sliding_menu_right);

		// Both sliding menus start hidden; the left one is toggled later through the menu
		// fragment.
		MenuBar.setVisibility(View.INVISIBLE);
		Right_menu.setVisibility(View.INVISIBLE);

		Item = (TextView) findViewById(R.id.textview_no_item);
		coupon_filter_floating_btn=(Button) findViewById(R.id.coupon_filter_floating_btn);
	}

	/**
	 * Replaces the title bar with a custom layout whose menu icon opens the left menu through
	 * onClick.
	 */
	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);

		View myview = actionBar.getCustomView();

		MenuIcon = (ImageView) myview.findViewById(R.id.menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);
		PageHeader = (TextView) myview.findViewById(R.id.menu_page_header);
		PageHeader.setVisibility(View.VISIBLE);
		PageHeader.setText(getApplicationContext().getResources().getString(R.string.cl_benefit_coupon));

		MenuIcon.setOnClickListener(this);
	}


	/**
	 * Sets up the ImageLoader singleton with caching off in memory and on disk. Null placeholders
	 * mean an empty image while loading, on an empty URI or on failure. RGB_565 uses 2 bytes per
	 * pixel instead of 4 for ARGB_8888.
	 */
	private void initImageloader() 
	{
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		options = new DisplayImageOptions.Builder() 
				.showImageOnLoading(null)
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}


	@Override
	public void onClick(View v) {
		// A transaction is begun for every click, but only the menu icon branch commits it.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		switch(v.getId()){
		case R.id.menu_navigator:	
			// Puts the menu fragment into fragment_place, then lets the fragment toggle MenuBar
			// and the icon.
			fragmentTransaction.replace(R.id.fragment_place,leftMenufragment);
			fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar,MenuIcon);
			break;
		default:
			break;
		}

	}

	/**
	 * Downloads and parses benefit coupons in the background; results go into
	 * benefitcuponParsingObjectList, and the String result is always null.
	 */
	private class ParseTheRest_BenefitCoupon extends AsyncTask<String,Void,String>{

		/**
		 * Every key below except message is read with getString, which throws JSONException when a
		 * key is missing; that exception sets logout.
		 */
		private static final String TAG_status="status";
		private static final String TAG_ID="id",TAG_Title="title",TAG_Description="description",TAG_VALIDFROM="valid_from",
				TAG_VALIDTO="valid_to",TAG_cupontype="coupon_type",TAG_ItemType="item_type",TAG_Latitude="latitude",TAG_Longitude="longitude",
				TAG_IteamCatagory="item_category",TAG_Image="image",TAG_ItemPrice="item_price",TAG_ItemDealPrice="item_deal_price",
				TAG_streamable ="data",TAG_message="message",TAG_cityname="city_name",TAG_venuname="venue_name",TAG_ItemVanues="item_venues";

		JSONArray streamableBenefitCoupon=null;

		@Override
		protected String doInBackground(String... params) {			

			JSONParser jparser = new JSONParser();
			// A null result counts like a rejected status and ends in the logout alert.
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			if(json!=null)
			{
				try {
					// getBoolean also throws when status is absent or not a boolean, which lands
					// in the catch below.
					if(json.getBoolean(TAG_status))
					{
						streamableBenefitCoupon = json.getJSONArray(TAG_streamable);

						// Cleared before parsing so that a refresh replaces rather than appends.
						// If element 5 of 10 fails, elements 1 to 4 stay in the list while logout
						// is set.
						benefitcuponParsingObjectList.clear();
						for (int i = 0; i < streamableBenefitCoupon.length(); i++){
							
							Bfc = new BenefitCuponParsingClass();
							JSONObject c = streamableBenefitCoupon.getJSONObject(i);

							Bfc.setId(c.getString(TAG_ID));
							Bfc.setTitle(c.getString(TAG_Title));
							Bfc.setDescription(c.getString(TAG_Description));
							Bfc.setValid_form(c.getString(TAG_VALIDFROM));
							Bfc.setValid_to(c.getString(TAG_VALIDTO));
							Bfc.setImage(c.getString(TAG_Image));
							Bfc.setItem_category(c.getString(TAG_IteamCatagory));
							Bfc.setItem_price(c.getString(TAG_ItemPrice));
							Bfc.setItem_deal_price(c.getString(TAG_ItemDealPrice));
							Bfc.setCity_name(c.getString(TAG_cityname));
							Bfc.setVenu_name(c.getString(TAG_venuname));
							Bfc.setCoupon_type(c.getString(TAG_cupontype));
							Bfc.setItem_type(c.getString(TAG_ItemType));
							Bfc.setLatitude(c.getString(TAG_Latitude));
							Bfc.setLongitude(c.getString(TAG_Longitude));
							Bfc.setItem_venues(c.getString(TAG_ItemVanues));

							benefitcuponParsingObjectList.add(Bfc);
						}
					}
					else
					{
						logout =true;
					}

				} catch (JSONException e) {					
					e.printStackTrace();
					logout=true;
				}
			}
			else
			{	
				logout=true;
			}
			return null;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Shown before the worker starts; setCanceledOnTouchOutside(false) stops a tap outside
			// from closing it mid-load.
			pDialog = new ProgressDialog(CouponActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Dismiss before the alert so the progress dialog is not left on screen behind it.
			if(logout)
			{
				pDialog.dismiss();
				ShowAlartAndLogout();
			}
			else
			{
				// Starts the venue fetch asynchronously, so the spinner entries arrive after the
				// list is already shown.
				CreateTheVenuListforFilter();

				// An empty but valid response shows the no_item text and hides the list.
				if(benefitcuponParsingObjectList.size()==0)
				{
					pDialog.cancel();
					Item.setVisibility(View.VISIBLE);
					Item.setText(getApplicationContext().getResources().getString(R.string.no_item));
					stream_List.setVisibility(View.GONE);

				}
				else
				{

					stream_List.setVisibility(View.VISIBLE);
					Item.setVisibility(View.GONE);

					// Shows the freshly loaded list, then re-applies the venue chosen in the spinner.
					PopulateListForBenefitCoupon(benefitcuponParsingObjectList);
					FilterTheList(selected_value);
				}

				// Runs after either branch, so the dialog closes whether or not the list had
				// items.
				pDialog.dismiss();
			}

			// Called on every outcome so the pull-to-refresh header always returns to its idle
			// state.
			stream_List.onRefreshComplete();
		}

	};



	/**
	 * Same fetch, parse and display shape as the benefit task, but for bought coupons, filling
	 * BoughtCuponParsingObjectCollection.
	 */
	private class ParseTheRest_BoughtCoupon extends AsyncTask<String,Void,String>{

		JSONArray streamable=null;
		private static final String TAG_status="status";
		private static final String TAG_streamable ="data";
		private static final String TAG_ID="id";
		private static final String TAG_Title="title";
		private static final String TAG_ItemCITY="city_id";
		private static final String TAG_VENUNAME="venue_name";
		private static final String TAG_ItemUsed="item_used";
		private static final String TAG_Price="item_price";
		private static final String TAG_Description="description";
		private static final String TAG_Image="image";
		private static final String TAG_Quantity="quantity";
		private static final String TAG_ItemORDERDATE="order_date";
		private static final String TAG_message="message";

		private static final String TAG_ItemVenues="item_venues";

		@Override
		protected String doInBackground(String... params) {

			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			// Any exception here is only printed; unlike the benefit task it does not set logout,
			// so onPostExecute takes the normal path with the list as far as it was filled.
			try {
				if(json.getBoolean(TAG_status))
				{
					streamable = json.getJSONArray(TAG_streamable);

					// Cleared before the loop so repeated loads replace the collection.
					BoughtCuponParsingObjectCollection.clear();

					for (int i = 0; i < streamable.length(); i++){
						BCPC=new BoughtCouponParsingClass();

						JSONObject c = streamable.getJSONObject(i);


						BCPC.setId(c.getString(TAG_ID));
						BCPC.setDescription(c.getString(TAG_Description));
						BCPC.setImage(c.getString(TAG_Image));
						BCPC.setQuantity(c.getString(TAG_Quantity));
						BCPC.setTitle(c.getString(TAG_Title));
						BCPC.setItem_used(c.getString(TAG_ItemUsed));
						BCPC.setPrice(c.getString(TAG_Price));
						BCPC.setCity(c.getString(TAG_ItemCITY));
						BCPC.setOrderDate(c.getString(TAG_Price));
						BCPC.setOrderDate(c.getString(TAG_ItemORDERDATE));
						BCPC.setItemVenues(c.getString(TAG_ItemVenues));
						BCPC.setVenueNames(c.getString(TAG_VENUNAME));

						BoughtCuponParsingObjectCollection.add(BCPC);
					}


				}else
				{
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
			// If logout is true, the dialog closes before the logout alert opens.
			if(logout)
			{
				pDialog.dismiss();
				ShowAlartAndLogout();
			}
			else
			{ 
				CreateTheVenuListforFilter();
				if(BoughtCuponParsingObjectCollection.size()==0)
				{
					Item.setVisibility(View.VISIBLE);
					Item.setText(getResources().getString(R.string.no_item));
					stream_List.setVisibility(View.GONE);
				}
				else
				{
					// FilterTheList chooses the collection by state, not by which task finished,
					// so the bought list appears only when state is false.
					FilterTheList(selected_value);
					if(state_search==true)
					{
						FilterTheList(selected_value);
					}
					// cancel and the dismiss below both close the same dialog; closing an already
					// closed dialog has no further effect.
					pDialog.cancel();
					stream_List.setVisibility(View.VISIBLE);
					Item.setVisibility(View.GONE);
				}

				pDialog.dismiss();
			}

			stream_List.onRefreshComplete();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CouponActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
	};

	/**
	 * Fetches the whole venue catalog, builds a new list off the UI thread, swaps it into VLPSS,
	 * then rebuilds the venue entries from whichever coupon collection state selects.
	 */
	private class VenuList extends AsyncTask<String,Void,String>{


		/**
		 * Each catalog entry must carry all six keys; a missing one throws inside getString and
		 * sets logout.
		 */
		private static final String TAG_status="status",TAG_VENUOBJECTCONTAINER="data",TAG_LATITUDE="latitude",TAG_VENUNAME="venue_name",
				TAG_CITYNAME="city_name",TAG_ID="id",TAG_VENU_ID="venue_id",TAG_LONGITUDE="longitude";

		VenuListparsingClass VLPS;
		JSONArray venuobjectcontainer = null;
		// Filled off the UI thread and handed to VLPSS in onPostExecute, so FilterTheList never
		// walks a list that this task is changing.
		ArrayList<VenuListparsingClass> venues = VLPSS;

		@Override
		protected String doInBackground(String... params) {

			JSONParser jprsr = new JSONParser();
			JSONObject json = jprsr.getJSONFromUrl(params[0]);
			if(json!=null)
			{
				try {
					if(json.getBoolean(TAG_status))
					{
						venuobjectcontainer = json.getJSONArray(TAG_VENUOBJECTCONTAINER);
						// A fresh list per run keeps a list that the UI thread might be reading
						// from being changed.
						venues = new ArrayList<VenuListparsingClass>();
						for(int i=0;i<venuobjectcontainer.length();i++)
						{
							VLPS = new VenuListparsingClass();

							JSONObject d =venuobjectcontainer.getJSONObject(i);

							VLPS.setVenue_name(d.getString(TAG_VENUNAME));
							VLPS.setVenu_id(d.getString(TAG_VENU_ID));
							VLPS.setLatutude(d.getString(TAG_LATITUDE));
							VLPS.setLongitude(d.getString(TAG_LONGITUDE));
							VLPS.setCity_name(d.getString(TAG_CITYNAME));
							VLPS.setId(d.getString(TAG_ID));

							venues.add(VLPS);
						}
					}
					else
					{
						logout =true;
					}
				} catch (Exception e) {
					logout = true;
					e.printStackTrace();
				}
			}
			else
			{
				logout=true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// This task shows no progress dialog, so it goes straight to the alert on failure.
			if(logout)
			{
				ShowAlartAndLogout();
			}
			else
			{  
				// The swap happens on the UI thread, before any venue matching below reads VLPSS.
				VLPSS = venues;
				if(state==true)
				{
					CreateVenuListFilter(benefitcuponParsingObjectList);

				}
				else
				{
					CreateVenuListFilters(BoughtCuponParsingObjectCollection);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	};

	/**
	 * Called after every successful coupon load, so each refresh also fetches the venue catalog
	 * again.
	 */
	public void CreateTheVenuListforFilter()
	{
		RIM = new RestImplimentationMethods();
		String url = RIM.GenerateFullUrlforVenueList();

		new VenuList().execute(url);
	}



	/**
	 * Builds spinner entries from bought coupons. Each item_venues string is split on commas with
	 * surrounding spaces removed; for example "3, 7 ,3" gives 3, 7, 3. NA is skipped and repeats
	 * are dropped, so commonList becomes 3, 7. Each id is then matched against getId() of every
	 * catalog entry, and the names are added after "All venues". Ids missing from the catalog add
	 * nothing.
	 */
	private void CreateVenuListFilters(ArrayList<BoughtCouponParsingClass> BCPCS) {

		commonList.clear();
		commonVenuList.clear();

		for (int i=0;i<BCPCS.size();i++) {
			// The regex also absorbs spaces around each comma, so " 3 , 7" splits into " 3" and
			// "7"; a leading space before the first id stays.
			List<String> item = Arrays.asList(BCPCS.get(i).getItemVenues().split("\\s*,\\s*"));


			for(int j=0;j<item.size();j++)
			{
				if(item.get(j).contentEquals("NA"))
				{

				}
				else
				{
					if(commonList.size()==0)
					{
						commonList.add(item.get(j));
					}
					else if(commonList.contains(item.get(j)))
					{

					}
					else
					{
						commonList.add(item.get(j));
					}
				}

			}

		}

		// Always the first entry, so position 0 of the spinner means no venue filter in
		// FilterTheList.
		commonVenuList.add("All venues");

		for(String s : commonList)
		{
			for(VenuListparsingClass v : VLPSS)
			{
				if(s.contentEquals(v.getId()))
				{
					commonVenuList.add(v.getVenue_name());

				}
			}
		}

		// A new adapter each call replaces the spinner's entries with the current list.
		ArrayAdapter<String> categoriesAdapter =new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, commonVenuList);

		// attaching data adapter to spinner
		spinner.setAdapter(categoriesAdapter);

	}


	/**
	 * Same id collection and name lookup as CreateVenuListFilters, but from item_venues of benefit
	 * coupons. It only refreshes commonList and commonVenuList; no adapter is set here.
	 */
	private void CreateVenuListFilter(final ArrayList<BenefitCuponParsingClass> BCPC) {
		commonList.clear();
		commonVenuList.clear();

		for (int i=0;i<BCPC.size();i++) {
			List<String> item = Arrays.asList(BCPC.get(i).getItem_venues().split("\\s*,\\s*"));


			for(int j=0;j<item.size();j++)
			{
				if(item.get(j).contentEquals("NA"))
				{

				}
				else
				{
					if(commonList.size()==0)
					{
						commonList.add(item.get(j));
					}
					else if(commonList.contains(item.get(j)))
					{

					}
					else
					{
						commonList.add(item.get(j));
					}
				}

			}

		}

		commonVenuList.add("All venues");

		for(String s : commonList)
		{
			for(VenuListparsingClass v : VLPSS)
			{
				if(s.contentEquals(v.getId()))
				{
					commonVenuList.add(v.getVenue_name());

				}
			}
		}

	}

	/**
	 * Shows the given collection with a new CouponAdapter and replaces the click listener, so a
	 * tapped position indexes into this same collection and not into the master list.
	 */
	public void PopulateListForBenefitCoupon(final ArrayList<BenefitCuponParsingClass> bfc_collection)
	{
		Stream_title_array.clear();//-----------------------clear the title of streams
		for (int y=0;y<bfc_collection.size();y++)
		{
			Stream_title_array.add(bfc_collection.get(y).getTitle());
		}

		// The adapter takes an array, so the title list is copied into one sized to match.
		targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);

		couponAdapter = new CouponAdapter(this, targetArray, bfc_collection);
		couponAdapter.notifyDataSetChanged();

		stream_List.setAdapter(couponAdapter);
		
		stream_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The details screen reads the chosen coupon from AGC rather than from extras;
				// only the source marker and the venue string travel in the Intent.
				Intent goto_benefitcoupon_Details=new Intent(CouponActivity.this,BenefitCouponDetails.class);
				
				goto_benefitcoupon_Details.putExtra("couponFromActivity","couponFromCoupon");
				goto_benefitcoupon_Details.putExtra("pageStatus",bfc_collection.get(position).getItem_venues());
				AGC.setBcoupon_title(bfc_collection.get(position).getTitle());
				AGC.setBcoupon_description(bfc_collection.get(position).getDescription());
				AGC.setBcoupon_validfrom(bfc_collection.get(position).getValid_form());
				AGC.setItem_price(bfc_collection.get(position).getItem_price());
				AGC.setBcoupon_item_Category(bfc_collection.get(position).getItem_category());
				AGC.setBcoupon_validto(bfc_collection.get(position).getValid_to());
				AGC.setBcoupon_club(bfc_collection.get(position).getVenu_name());
				AGC.setBcoupon_city(bfc_collection.get(position).getCity_name());
				AGC.setBcoupon_ID(bfc_collection.get(position).getId());
				AGC.setBcoupon_latitude(bfc_collection.get(position).getLatitude());
				AGC.setBcoupon_longitude(bfc_collection.get(position).getLongitude());
				AGC.setBcoupon_Image(bfc_collection.get(position).getImage());
				AGC.setBcoupon_item_venues(bfc_collection.get(position).getItem_venues());
				AGC.setVenueId(bfc_collection.get(position).getId());

				startActivity(goto_benefitcoupon_Details);
			}
		});
	}

	/**
	 * Non-cancelable dialog, so only the OK button closes it; OK ends the session and opens
	 * LandingPage with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void ShowAlartAndLogout()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		 // set title
 		alertDialogBuilder.setTitle(getApplicationContext().getResources().getString(R.string.net_message_3));
 		
		 // set dialog message
		alertDialogBuilder
			.setMessage(getApplicationContext().getResources().getString(R.string.net_message_4))
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// log the user out and return to the landing page
					dialog.cancel();
					session.logOutUser();	
					Intent relogin=new Intent(CouponActivity.this,LandingPage.class);
					relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(relogin);
				}
			});

 
			// create alert dialog
			final AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
			alertDialog.show();
	}


	/**
	 * super is not called, so the back key does not finish this activity; it only makes the header
	 * visible.
	 */
	@Override
	public void onBackPressed() {

		PageHeader.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows bought coupons with a plain ArrayAdapter whose getView adds an image, the remaining
	 * count and the title to each row.
	 */
	public void PopulateListForBoughtCoupon(final ArrayList<BoughtCouponParsingClass> bfc_collection)
	{
		Stream_title_array.clear();//-----------------------clear the title of streams
		for (int y=0;y<bfc_collection.size();y++)
		{
			Stream_title_array.add(bfc_collection.get(y).getTitle());
		}

		targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);

		adapter=new ArrayAdapter<String>(this, R.layout.row_boughtcoupon,R.id.boughtcoupon_streams_header,targetArray)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View row = super.getView(position, convertView, parent);
				ImageView background_image = (ImageView) row.findViewById(R.id.boughtcoupon_back_image);
				TextView quantity = (TextView) row.findViewById(R.id.boughtcoupon_numberofdeals);
				TextView title = (TextView) row.findViewById(R.id.boughtcoupon_streams_header);
				ImageView view = (ImageView) row.findViewById(R.id.cart_plus);
				// Rows are only decorated when the collection has entries; otherwise the row keeps
				// only the text from the title array.
				if(bfc_collection.size()!=0)
				{
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int y = size.y;
					int width= size.x;

					// 16:9 image height for the screen width
					ViewGroup.LayoutParams params = background_image.getLayoutParams();
					// Integer division happens first: a 1080 px width gives 1080/16 = 67, then
					// 67*9 = 603 px, slightly under a true 16:9 height of 607.
					params.height = ((width/16)*9);

					background_image.setLayoutParams(params);


					try {
						// Picasso loads asynchronously into the view; a failure thrown here is
						// ignored and the row keeps whatever image it had.
						Picasso.with(getContext()).load(bfc_collection.get(position).getImage()).into(background_image);
					} catch (Exception e) {

					}


					try {

						// NA in item_used counts as zero used. For example, quantity "5" with used
						// "2" shows "3x", and quantity "5" with NA shows "5x".
						if(bfc_collection.get(position).getItem_used().contentEquals("NA"))
						{
							item_quantity=0;
						}
						else
						{
							item_quantity=Integer.parseInt(bfc_collection.get(position).getItem_used());	
						}


						// A quantity that does not parse as an int jumps to the catch, leaving the
						// count and the title text as set by super.getView.
						int quantity_itm=Integer.parseInt(bfc_collection.get(position).getQuantity());
						int remaining = quantity_itm-item_quantity;
						quantity.setText(""+remaining+"x");
						title.setText(bfc_collection.get(position).getTitle());
					} catch (Exception e) {

					}

				}

				return row;
			}
		};

		stream_List.setAdapter(adapter);

		// Tells the list view to redraw from the adapter that was just attached.
		adapter.notifyDataSetChanged();

		// Copies the tapped bought coupon into AGC for BoughtCouponDetails to read; the Intent
		// itself carries no extras.
		stream_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent goto_boughtCoupon=new Intent(CouponActivity.this,BoughtCouponDetails.class);

				AGC.setBought_coupon_city(bfc_collection.get(position).getCity());
				AGC.setBought_coupon_description(bfc_collection.get(position).getDescription());
				AGC.setBought_coupon_Id(bfc_collection.get(position).getId());
				AGC.setBought_coupon_orderdate(bfc_collection.get(position).getOrderDate());
				AGC.setBought_coupon_price(bfc_collection.get(position).getPrice());
				AGC.setBought_coupon_Qunatity(bfc_collection.get(position).getQuantity());
				AGC.setBought_coupon_Ttile(bfc_collection.get(position).getTitle());
				AGC.setBought_coupon_Image(bfc_collection.get(position).getImage());
				AGC.setBought_coupon_orderdate(bfc_collection.get(position).getOrderDate());
				AGC.setBought_coupon_item_venues(bfc_collection.get(position).getItemVenues());
				AGC.setBought_coupon_item_used(bfc_collection.get(position).getItem_used());

				startActivity(goto_boughtCoupon);
			}
		});

	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and returns whole days from now to that time, cut toward zero:
	 * 36 hours ahead gives 1, 12 hours ago gives 0, and 30 hours ago gives -1. A parse failure
	 * also returns -1.
	 */
	public int DayDifference(String day)
	{
		String dtStart = day;
		int total_days=0;
		try {
			Date Today_Date = Calendar.getInstance().getTime();
			long Today =Today_Date.getTime();

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date deals_date=format.parse(dtStart);
			long deals_time=deals_date.getTime();
			// The l suffix makes the product a long, so the subtraction and division happen in
			// long before the int cast.
			total_days=(int)((deals_time-Today)/(1000*60*60*24l));
		}

		catch (Exception e) {
			e.printStackTrace();
			total_days=-1;
		}
		return total_days;
	}

	/**
	 * Returns coupons from the master list that match any city or any category, an OR of both
	 * lists. Matching is substring-based: with cities "Ber" and categories "Food", a coupon at
	 * "Berlin Club" with category "Drinks" is kept, and one at "Hamburg" in "Food & Drink" is kept
	 * too. Cities are matched against the venue name. Two empty lists give an empty result.
	 */
	private ArrayList<BenefitCuponParsingClass> findcouponsByCategoryOrCity(ArrayList<String> cities,ArrayList<String> categories){
		ArrayList<BenefitCuponParsingClass> couponFilteredList=new ArrayList<BenefitCuponParsingClass>();
		couponFilteredList.clear();

		for(int j=0;j<benefitcuponParsingObjectList.size();j++){
			if(cities.size()>0){
				for (int i = 0; i < cities.size(); i++)
				{
					if(benefitcuponParsingObjectList.get(j).getVenu_name().contains(cities.get(i))){
						// The contains check stops a coupon that matches several terms from being
						// added twice; result order follows the master list.
						if(couponFilteredList.contains(benefitcuponParsingObjectList.get(j))){
						
						}else{
							couponFilteredList.add(benefitcuponParsingObjectList.get(j));
						}
					}
				}
			}
			if(categories.size()>0){
				for (int i = 0; i < categories.size(); i++)
				{
					if(benefitcuponParsingObjectList.get(j).getItem_category().contains(categories.get(i))){
						if(couponFilteredList.contains(benefitcuponParsingObjectList.get(j))){
						}else{
							couponFilteredList.add(benefitcuponParsingObjectList.get(j));
						}
					}
				}
			}
		}
		return couponFilteredList;
	}


	/**
	 * Rebuilds the list on each return: filter results from FilterCouponActivity if filtering is
	 * set in AGC, otherwise the full master list. On first start the master list is still empty
	 * here, so the list stays empty until the benefit task finishes.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		if(NetworkUtil.isOnline(getApplicationContext()))
		{
			PageHeader.setVisibility(View.VISIBLE);
			if (AGC.isCouponFiltering()) {

				coupon_filter_floating_btn.setText(getApplicationContext().getResources().getString(R.string.cf_edit_filter));
				Item.setVisibility(View.GONE);
				Item.setText(getApplicationContext().getResources().getString(R.string.no_item));
				stream_List.setVisibility(View.VISIBLE);

				if(AGC.getCouponFilterCityList()!=null||AGC.getCouponFilterCategoryList()!=null){
					// Both filter lists empty means nothing was chosen, so the no-result text
					// replaces the list.
					if(AGC.getCouponFilterCityList().size()<=0&&AGC.getCouponFilterCategoryList().size()<=0){
						if(AGC.getCouponFilterCityList().size()<1||AGC.getCouponFilterCategoryList().size()<1){
							Item.setVisibility(View.VISIBLE);
							Item.setText(getApplicationContext().getResources().getString(R.string.cl_no_course_found));
							stream_List.setVisibility(View.INVISIBLE);
							pDialog.dismiss();
						}
					}else{
						pDialog = new ProgressDialog(CouponActivity.this);
						pDialog.setMessage("Filtering...");
						pDialog.setCanceledOnTouchOutside(false);
						pDialog.show();
						// The filter runs on the UI thread, so the dialog appears and closes
						// within this one call.
						ArrayList<BenefitCuponParsingClass> couponFilteredArrayForList=findcouponsByCategoryOrCity(AGC.getCouponFilterCityList(),AGC.getCouponFilterCategoryList());
						if(couponFilteredArrayForList.size()>0){
							PopulateListForBenefitCoupon(couponFilteredArrayForList);
						}else{
							if(couponFilteredArrayForList.size()<1){
								Item.setVisibility(View.VISIBLE);
								Item.setText(getApplicationContext().getResources().getString(R.string.cl_no_course_found));
								stream_List.setVisibility(View.INVISIBLE);
							}
						}
						pDialog.dismiss();
					}
				}
				// Clearing the shared lists and the flag makes the next resume show the full list
				// unless the user filters again.
				AGC.getCouponFilterCategoryList().clear();
				AGC.getCouponFilterCityList().clear();
				AGC.setCouponFiltering(false);
			}else if(AGC.isReset()){
				Item.setVisibility(View.GONE);
				Item.setText(getApplicationContext().getResources().getString(R.string.no_item));
				stream_List.setVisibility(View.VISIBLE);
				PopulateListForBenefitCoupon(benefitcuponParsingObjectList);
				coupon_filter_floating_btn.setText(getApplicationContext().getResources().getString(R.string.cf_filter));
			}else{
				PopulateListForBenefitCoupon(benefitcuponParsingObjectList);
				coupon_filter_floating_btn.setText(getApplicationContext().getResources().getString(R.string.cf_filter));
			}

		}else{
			AlertMessage.showMessage(this,getApplicationContext().getResources().getString(R.string.net_message_1),getApplicationContext().getResources().getString(R.string.net_message_2));
		}
	}



	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{
		// Stored so that the next coupon load reapplies the same venue through FilterTheList.
		selected_value= parent.getItemAtPosition(position).toString();
		FilterTheList(selected_value);
	}

	/**
	 * "All venues" shows a copy of the whole collection chosen by state. Any other value is looked
	 * up by exact name in the catalog, and SortTheList runs once for each catalog entry with that
	 * name. If no entry matches, the list is left as it was.
	 */
	private void FilterTheList(String selected_value) {

		if(selected_value.contentEquals("All venues"))
		{
			TempStreamParsingClassObjectCollection.clear();
			TempStreamParsingClassObjectCollections.clear();

			if(state==true)
			{
				TempStreamParsingClassObjectCollection.addAll(benefitcuponParsingObjectList);
				PopulateListForBenefitCoupon(TempStreamParsingClassObjectCollection);
			}
			else
			{
				TempStreamParsingClassObjectCollections.addAll(BoughtCuponParsingObjectCollection);
				PopulateListForBoughtCoupon(TempStreamParsingClassObjectCollections);
			}
		}
		else
		{
			for(VenuListparsingClass v : VLPSS)
			{
				final String venue_name=v.getVenue_name();
				if(venue_name.contentEquals(selected_value))
					SortTheList(venue_name);

			}
		}

	}


	/**
	 * Keeps coupons whose venue name string contains the selected name as a substring. For
	 * example, "Club" keeps a coupon with "Club One, Club Two", and "Bar" also keeps one at
	 * "Barcelona Hall".
	 */
	private void SortTheList(String venue_name) {

		TempStreamParsingClassObjectCollection.clear();
		TempStreamParsingClassObjectCollections.clear();

		if(state==true)
		{
			for(int i=0;i<benefitcuponParsingObjectList.size();i++)
			{
				if(benefitcuponParsingObjectList.get(i).getVenu_name().contains(venue_name))
				{
					TempStreamParsingClassObjectCollection.add(benefitcuponParsingObjectList.get(i));
				}
			}

			PopulateListForBenefitCoupon(TempStreamParsingClassObjectCollection);
		}
		else
		{
			for(int i=0;i<BoughtCuponParsingObjectCollection.size();i++)
			{
				if(BoughtCuponParsingObjectCollection.get(i).getVenueNames().contains(venue_name))
				{
					TempStreamParsingClassObjectCollections.add(BoughtCuponParsingObjectCollection.get(i));
				}
			}

			PopulateListForBoughtCoupon(TempStreamParsingClassObjectCollections);
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}



	/**
	 * Signature fits an android:onClick handler. It gathers distinct categories in first-seen
	 * order and passes them to the filter screen through AGC instead of Intent extras.
	 */
	public void Filter(View v) {
		Intent intent=new Intent(CouponActivity.this,FilterCouponActivity.class);
		ArrayList<String> listForCatGrid=new ArrayList<String>();
		for (int i = 0; i < benefitcuponParsingObjectList.size(); i++)
		{
			if(listForCatGrid.contains(benefitcuponParsingObjectList.get(i).getItem_category())){
				
			}else if(listForCatGrid.contains(benefitcuponParsingObjectList.get(i).getItem_category())){
				
			}else{
				listForCatGrid.add(benefitcuponParsingObjectList.get(i).getItem_category());
			}
		}
		AGC.setCatGridList(listForCatGrid);
		startActivity(intent);
	}

	/**
	 * Closing the dialog whenever the activity leaves the foreground stops it from outliving the
	 * window; a task finishing later still calls dismiss on the closed dialog.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(pDialog!=null&&pDialog.isShowing()){
			pDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(pDialog!=null&&pDialog.isShowing()){
			pDialog.dismiss();
		}
	}

	/**
	 * Last chance to close a dialog still showing before the window is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(pDialog!=null&&pDialog.isShowing()){
			pDialog.dismiss();
		}
	}
};
