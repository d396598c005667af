/*
 * Shows a list of events near the device's location, fetched as JSON from a REST URL and filtered
 * by venue. onCreate resolves a city from GPS through the Geocoder, builds the event URL and
 * starts ParseTheRest. That task fills EventObjectCollection in the background, then on the UI
 * thread rebuilds the venue spinner and the list. Pull to refresh reruns the same URL, and each
 * change in the search box starts a search query. The spinner selection, kept in selected_value,
 * decides through SortTheList which events reach PopulateStreamList; a false status in the
 * response opens a dialog that logs the user out.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import demo.dilosys.com.HelperClass.GPShelper;
import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.EventParsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;

import eu.erikw.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the action bar menu icon, text watcher for the search box and
 * selection listener for the venue spinner.
 */
public class EventActivity extends FragmentActivity implements View.OnClickListener,
		TextWatcher , AdapterView.OnItemSelectedListener {

	Display dispDefault = null;
	RelativeLayout MenuBar;
	RelativeLayout Right_menu;
	ImageView MainIcon,MenuIcon,Menu_right;
	TextView PageHeader,Item;
	RelativeLayout Tab_bar;
	ListView Side_menu_list;
	private PullToRefreshListView stream_List;
	Display display;
	Point size;
	/**
	 * search is set true only in onTextChanged once the box holds text; while it is true,
	 * ParseTheRest creates its progress dialog but does not show it.
	 */
	boolean visiable = false,leftMenuVisible = false,rightMenuVisible = false,search = false,right_visiable = false;
	Animation animation;
	ProgressDialog pDialog;
	AndroidGlobalClass AGC;
	String[] menu_items_right = { "Search", "Filter" };
	ImageView card_view;
	MyEditText searchbox;
	RestImplimentationMethods RIM;
	EventParsingClass EPC;

	SessionManager session; 
	/**
	 * Written by ParseTheRest in the background and read on the UI thread; it is cleared only when
	 * a response has a true status, so it holds the latest successful result.
	 */
	ArrayList<EventParsingClass> EventObjectCollection= new ArrayList<EventParsingClass>();
	ArrayList<String> Stream_title_array = new ArrayList<String>();
	String[] targetArray ;
	String url; 
	Spinner spinner;
	/**
	 * City sent with every event query; it stays empty when the geocoder gives no address or no
	 * sub-admin area.
	 */
	String Current_City ="";
	/**
	 * Set by a response whose status is false; onPostExecute then shows the logout dialog instead
	 * of the list.
	 */
	boolean logout = false;
	/**
	 * Fetches the URL given as the first execute argument and turns its data array into
	 * EventParsingClass entries. The background result is always null; the outcome reaches
	 * onPostExecute through the shared fields EventObjectCollection and logout.
	 */
	private class ParseTheRest extends AsyncTask<String, Void, String> {
		private static final String TAG_status = "status";
		private static final String TAG_message = "message";
		/**
		 * JSON keys read from each element of the data array; each is read with getString, so an
		 * element missing any of them throws and ends the parsing loop.
		 */
		private final String TAG_ID = "id", TAG_Title = "title",TAG_Description = "description", TAG_StartDate = "start_datetime",
				TAG_EndDate = "start_datetime", TAG_City = "city_name", TAG_Club = "venue_name",
				TAG_AgeLimit = "event_agelimit",TAG_Tickets = "tickets", TAG_Event_streamable= "data", TAG_ImageLink="image_link",
				TAG_Highlighted="highlight",TAG_Latitude="latitude",TAG_Longitude="longitude",TAG_TicketPrice="tickets",TAG_DOMAIN="display_web";
		JSONArray streamable= null;
		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			
			try {
				// A status key that is absent or not boolean throws into the catch below, leaving
				// the collection and logout as they were.
				if (json.getBoolean(TAG_status))
				{
					streamable = json.getJSONArray(TAG_Event_streamable);
					// Cleared only after the status check, so a response without a true status
					// keeps the previous events in the collection.
					EventObjectCollection.clear();
					for (int i = 0; i < streamable.length(); i++) {
						// A fresh object per element; EPC is the activity's field and is left
						// pointing at the last parsed event.
						EPC = new EventParsingClass();
						JSONObject c = streamable.getJSONObject(i);
						EPC.setId(c.getString(TAG_ID));
						EPC.setPlace_city(c.getString(TAG_City));
						EPC.setPlace_club(c.getString(TAG_Club));
						EPC.setTitle(c.getString(TAG_Title));
						EPC.setImageLink(c.getString(TAG_ImageLink));
						EPC.setDescription(c.getString(TAG_Description));
						EPC.setSratdate_time(c.getString(TAG_StartDate));
						EPC.setEnddate_time(c.getString(TAG_EndDate));
						EPC.setEvent_agelimit(c.getString(TAG_AgeLimit));
						EPC.setTickets(c.getString(TAG_Tickets));
						EPC.setEvent_latitude(c.getString(TAG_Latitude));
						EPC.setEvent_longitude(c.getString(TAG_Longitude));
						EPC.setEvent_ticket_price(c.getString(TAG_TicketPrice));
						EPC.setEvent_highlighted(c.getString(TAG_Highlighted));
						EPC.setDomain(c.getString(TAG_DOMAIN));
						EventObjectCollection.add(EPC);
					}
				}
				else
				{
					logout=true;
				}
			} catch (Exception e) {
				// An exception part way through the loop leaves the events parsed before it in the
				// collection, and onPostExecute shows them.
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(logout)
			{
				ShowAlartAndLogout();
			}
			else
			{
				// The venue spinner is rebuilt before the list is filtered, so the earlier venue
				// choice can be restored first.
				CreateCommonVenuList();
				if(EventObjectCollection.size()==0)
				{
					Item.setVisibility(View.VISIBLE);
					stream_List.setVisibility(View.GONE);
					Item.setText("No items to show");
					// onStop clears pDialog when the user leaves while this load runs.
					if(pDialog != null)
						pDialog.dismiss();
				}
				else
				{
					Item.setVisibility(View.GONE);
					stream_List.setVisibility(View.VISIBLE);
					// Filters by the venue chosen before this load, so a refresh or search keeps
					// the current venue filter.
					SortTheList(selected_value);
					if(pDialog != null)
						pDialog.cancel();
				}
				
			}
			// Runs for every outcome, so the pull-to-refresh header is released even after the
			// logout dialog or an empty result.
			stream_List.onRefreshComplete();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(pDialog != null)
				pDialog.dismiss();
			// The earlier dialog is dismissed first so a repeated load leaves no dialog behind;
			// the new one is shown only when search is false.
			pDialog = new ProgressDialog(EventActivity.this);
			if (!search) {
				pDialog.setMessage("Loading...");
				pDialog.setCancelable(true);
				pDialog.show();
			}
		}

	}
	/**
	 * Created once in onCreate and reused for every menu icon tap.
	 */
	CopyOfLeftMenufragment leftMenufragment=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout is set; it receives 3 and the left-menu flag, which is still
		// false at this point.
		leftMenufragment = new CopyOfLeftMenufragment(3, leftMenuVisible);
		setContentView(R.layout.activity_events);
		// Must run before the location lookup and URL build, because it sets AGC and the list and
		// spinner views that later steps use.
		Initialization();
		SetActionBar();
		// Resolves Current_City before the URL is built, so the first query carries the city.
		GetEventListBasedOnLocation();
		
		// session has to exist before any response can reach ShowAlartAndLogout, which calls
		// logOutUser on it.
		session = new SessionManager(getApplicationContext());
		
		/*************************************************************************************************************
		 * CALLING THE BACKGROUND ASYNC TASK TO QUERY THE 
		 * EVENT SERVICE AND RETREIVE THE JSON OUTPUT 
		 ***************************************************************************************************************/

		RIM = new RestImplimentationMethods();
		// Kept in a field so pull to refresh repeats this exact query, with the city found at
		// creation.
		url = RIM.GenarateFullURLforEvent(AGC.getUser_access(),Current_City);
		new ParseTheRest().execute(url);
		/****************************************************
		 * ON PULL TO REFRESH CALL THE ABOVE ASYNC AGAIN
		 *****************************************************/
		stream_List.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Each refresh starts a new task; all tasks share EventObjectCollection and
				// pDialog.
				new ParseTheRest().execute(url);
			}
		});
		// The spinner reports selection changes to onItemSelected, which filters the list.
		spinner.setOnItemSelectedListener(this);
		
		
	}

	
	/**
	 * Reads a latitude and longitude from GPShelper and asks the Geocoder for one address, whose
	 * sub-admin area becomes Current_City. No address shows a toast, and an IOException is
	 * printed; in both cases Current_City keeps its earlier value.
	 */
	private void GetEventListBasedOnLocation()
	{
		Geocoder gcd = new Geocoder(this, Locale.getDefault());
		
		GPShelper gps = new GPShelper(this);
		gps.gpsInitializer(this);
		gps.showCurrentLocation();
		double lat = gps.getLatitude(), lng = gps.getLongitude();
        List<Address> addresses;
		try {

			addresses = gcd.getFromLocation(lat,lng,1);
		
        if ( addresses != null && addresses.size() > 0 ) {
            Address address = addresses.get(0);
            Log.d("->>>>>>>>>>>>----------------??????Address",""+ address.toString());
            // The sub-admin area is what is used as the city for the event query. An address
            // without one leaves Current_City unchanged.
            if (address.getSubAdminArea() != null)
                Current_City = address.getSubAdminArea().toString();
        	  Log.d("->>>>>>>>>>>>----------------??????Address",""+Current_City);
         
        }
        else
            Toast.makeText(this, "No Location Found", Toast.LENGTH_SHORT).show();
        
		}
		catch (IOException e) {
            e.printStackTrace();
        }
	}
	ArrayList<String> commonVenuList = new ArrayList<String>();
	/**
	 * Builds the spinner entries: "All venues" first, then each distinct venue name in order of
	 * first appearance. For events at A, B and A the list is All venues, A, B.
	 */
	private void CreateCommonVenuList() {
		commonVenuList.clear();
		commonVenuList.add("All venues");
		for (EventParsingClass v : EventObjectCollection) {
			if(commonVenuList.size()==0)
				commonVenuList.add(v.getPlace_club());
			else
			{
				if(!commonVenuList.contains(v.getPlace_club()))
				{
					commonVenuList.add(v.getPlace_club());
				}
			}
		}
		Log.d("----------->  NUmber of Venu : ", "" + commonVenuList.size());
		
		// A new adapter on each load replaces the spinner entries with the venues of the current
		// result.
		ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item, commonVenuList);
		spinner.setAdapter(categoriesAdapter);
		// A new adapter starts at "All venues"; the venue chosen before is chosen again.
		if(commonVenuList.contains(selected_value))
			spinner.setSelection(commonVenuList.indexOf(selected_value));
		
	}

	/**
	 * Non-cancelable dialog; OK logs the session out and opens LandingPage with
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void ShowAlartAndLogout()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Unauthorized Access");
		alertDialogBuilder.setMessage("Please login again.").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						 session.logOutUser();
						 Intent relogin = new Intent(EventActivity.this, LandingPage.class);
						relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(relogin);
						
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
	
	/**
	 * Binds the given events to the list. The adapter's array holds only titles, which fill
	 * event_stream_header; getView reads every other field from EOC at the same position, so EOC
	 * and targetArray must keep the same order and length.
	 */
	private void PopulateStreamList(final ArrayList<EventParsingClass> EOC) {
		
		Stream_title_array.clear();
		for(int y=0;y<EOC.size();y++)
		{
			Stream_title_array.add(EOC.get(y).getTitle());
		}
		
		 targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.row_events, R.id.event_stream_header, targetArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				TextView Club_Name = (TextView) row.findViewById(R.id.event_club);
				TextView City_Name = (TextView) row.findViewById(R.id.event_name_ofcity);
				TextView Day = (TextView) row.findViewById(R.id.event_dayof_week);
				TextView Date = (TextView) row.findViewById(R.id.event_date);
				ImageView background = (ImageView) row.findViewById(R.id.event_back_image);
				
				// The weekday name, two-digit month and two-digit day all come from the event's
				// end date; the row shows month/day.
				String dayOfTheWeek = (String) DateFormat.format("EEEE",EOC.get(position).getEnddate_time_date());
				String month_of_header = (String) DateFormat.format("MM",EOC.get(position).getEnddate_time_date());
				String date_of_header = (String) DateFormat.format("dd",EOC.get(position).getEnddate_time_date());
				
		
				

				Club_Name.setText(EOC.get(position).getPlace_club().toString() + " , ");
				City_Name.setText(EOC.get(position).getPlace_city().toString());
				Day.setText(dayOfTheWeek);
				Date.setText(month_of_header + "/" + date_of_header);
				Display display = getWindowManager().getDefaultDisplay();
			    Point size = new Point();
			    display.getSize(size);
			    int height = size.y;
			    int width = size.x;
			    // Keep the event image at a 16:9 ratio of the screen width
			    ViewGroup.LayoutParams params = background.getLayoutParams();
			    // Integer division happens first: a width of 1080 gives 1080/16 = 67, times 9 =
			    // 603 pixels.
			    params.height = (width/16)*9;
			    background.setLayoutParams(params);
			    // Screens exactly 800 pixels tall get a shorter placeholder, 480 by 160; all other
			    // heights get 480 by 585. Exceptions from the Picasso calls are caught and
			    // ignored, leaving the row without a new image.
			    if(height==800)
			    {
			    	// A link of "NA" or an empty link means no image, and the bundled placeholder
			    	// is loaded instead.
			    	if((!EOC.get(position).getImageLink().contentEquals("NA"))&&(!EOC.get(position).getImageLink().contentEquals("")))
					{
						try{
							Picasso.with(getContext()).load(EOC.get(position).getImageLink()).into(background);
						}
						catch(Exception ex)
						{}
					}
					else
					{
						try{Picasso.with(getContext()).load(R.drawable.eventdemoimage).resize(480, 160).into(background);}
						catch(Exception ex){}
						
					}
			    }
			    else
			    {
			    	if((!EOC.get(position).getImageLink().contentEquals("NA"))&&(!EOC.get(position).getImageLink().contentEquals("")))
					{
						try{
							Picasso.with(getContext()).load(EOC.get(position).getImageLink()).into(background);
						}
						catch(Exception ex)
						{}
					}
					else
					{
						try{Picasso.with(getContext()).load(R.drawable.eventdemoimage).resize(480, 585).into(background);}
						catch(Exception ex){}
						
					}
			    }
			    
				
				
				return row;
			}
		};
		stream_List.setAdapter(adapter);
		stream_List
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent goto_eventdetails = new Intent(EventActivity.this,
								EventDetails.class);
						// The chosen event's fields travel to EventDetails through the application
						// object AGC; the intent itself carries no extras.
						AGC.setEvent_title(EOC.get(position).getTitle());
						AGC.setEvent_description(EOC.get(position).getDescription());
						AGC.setEvent_Image(EOC.get(position).getImageLink());
						AGC.setEvent_latitude(EOC.get(position).getEvent_latitude());
						AGC.setEvent_longitude(EOC.get(position).getEvent_longitude());
						AGC.setEvent_startdate(EOC.get(position).getEnddate_time());
						AGC.setEvent_venuName(EOC.get(position).getPlace_club());
						AGC.setEvent_CityName(EOC.get(position).getPlace_city());
						AGC.setEvent_ticket_price(EOC.get(position).getTickets());
						
						startActivity(goto_eventdetails); 
					}
				});

	}

	/**
	 * Looks up the views and the application object; both side menus start invisible, and this
	 * activity becomes the search box's text watcher.
	 */
	private void Initialization() {
		display = getWindowManager().getDefaultDisplay();
		size = new Point();
		AGC = (AndroidGlobalClass) getApplicationContext();
		MenuBar = (RelativeLayout) findViewById(R.id.event_sliding_menu);
		stream_List = (PullToRefreshListView) findViewById(R.id.event_streamList);
		MenuBar.setVisibility(View.INVISIBLE);
		Item = (TextView)findViewById(R.id.textview_no_item_event);
		
		Right_menu = (RelativeLayout) findViewById(R.id.event_sliding_menu_right);
		Right_menu.setVisibility(View.INVISIBLE);
		spinner=(Spinner)findViewById(R.id.planets_spinner_event);
		Tab_bar=(RelativeLayout) findViewById(R.id.view_filterbar_event);
		searchbox = (MyEditText) findViewById(R.id.searchbox);
		searchbox.addTextChangedListener(this);
	}

	/*************************************************************************
	 * 
	 * Create Custom Actionbar and set the view with respect to the page
	 * 
	 *************************************************************************/
	private void SetActionBar() {
		// Replaces the action bar content with a custom view titled Events, whose menu icon sends
		// its clicks to onClick.
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);

		View myview = actionBar.getCustomView();

		MenuIcon = (ImageView) myview.findViewById(R.id.menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);
		PageHeader = (TextView) myview.findViewById(R.id.menu_page_header);
		PageHeader.setText("Events");
		PageHeader.setVisibility(View.VISIBLE);

		MenuIcon.setOnClickListener(this);

		dispDefault = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/**
	 * Only the menu icon is handled: it puts leftMenufragment into fragment_place, commits, then
	 * passes MenuBar and MenuIcon to setLeftMenuVisible.
	 */
	@Override
	public void onClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.menu_navigator:
			
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar, MenuIcon);
			break;
		
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * Each text change geocodes again, enters search mode once the text is non-empty, and starts a
	 * new search task with the text turned into a String by "" + s.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		GetEventListBasedOnLocation();
		if(s.length()>0)
			search = true;
		
		String UrlForSearch=  RIM.GenarateFullURLforEventSearch(""+s, AGC.getUser_access(), Current_City);
		
		Log.d("Search URL",UrlForSearch);
		new ParseTheRest().execute(UrlForSearch);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		/******************************************************
		 * IF PROGRESS BAR IS VISIBLE DISMISSED
		 ******************************************************/
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}
	
	
	/**
	 * Does not call super, so the back key only shows the header and does not close the activity.
	 */
	@Override
	public void onBackPressed() { 
		PageHeader.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageHeader.setVisibility(View.VISIBLE);
	}

	/**
	 * Must equal the first spinner entry that CreateCommonVenuList adds; SortTheList treats
	 * exactly this string as no filter.
	 */
	String selected_value="All venues";
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		// Stored before filtering so the next load can restore this venue in the rebuilt spinner.
		selected_value=parent.getItemAtPosition(position).toString();
		SortTheList(selected_value);
	}
	/**
	 * Holds the filtered events and is the list that the adapter built in PopulateStreamList
	 * reads; it is cleared and refilled on each sort.
	 */
	ArrayList<EventParsingClass> TempStreamParsingClassObjectCollection= new ArrayList<EventParsingClass>();
	/**
	 * The parameter shadows the field. The venue match is a substring test, so choosing "Hall"
	 * also keeps events at "Hall East"; "All venues" copies every event.
	 */
	private void SortTheList(String selected_value) {
		if(!selected_value.contentEquals("All venues"))
		{
			TempStreamParsingClassObjectCollection.clear();
			for(int i=0;i<EventObjectCollection.size();i++)
			{
				if(EventObjectCollection.get(i).getPlace_club().contains(selected_value))
				{
					TempStreamParsingClassObjectCollection.add(EventObjectCollection.get(i));
					
				}
					
			}
			PopulateStreamList(TempStreamParsingClassObjectCollection);
		}
		else
		{
			TempStreamParsingClassObjectCollection.clear();
			TempStreamParsingClassObjectCollection.addAll(EventObjectCollection);
			PopulateStreamList(TempStreamParsingClassObjectCollection);
		}
			
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}

}
