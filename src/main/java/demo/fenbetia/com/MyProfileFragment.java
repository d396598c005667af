/*
 * Shows and edits the signed-in user's profile. When online, onCreateView wires the form and
 * starts two background requests: one fills all_venu with the venue catalogue, and the other loads
 * the profile into MPS, after which PopulateDataToList fills the fields, spinners and
 * favourite-venue label. The venue chooser runs as another activity and returns its picks through
 * the shared AndroidGlobalClass object, which onResume copies into id_collection for the update
 * request. The Facebook button either starts the connect flow or signs out through an off-screen
 * WebView. A failed load sets the shared logout flag, which leads to a re-login dialog.
 */
package demo.fenbetia.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.HelperClass.SessionManagerForFB;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.dilosys.com.ParsingClass.MyprofileparsingClass;
import demo.dilosys.com.ParsingClass.RegistrationParsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFragment extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener  {
	
	EditText myprofile_et_firstname, myprofile_et_lastname, myprofile_et_email, myprofile_et_newpassword, myprofile_et_phone,
	myprofile_et_address, myprofile_et_zip_code, myprofile_confirmpassword,city_et;
	Button fb_connect_btn,myprofile_update;
	Context context;
	MyprofileparsingClass MPS;
	/**
	 * Holds the loaded profile; submitToUpdateUserInfo reads the user id from its first entry, so
	 * the profile request must have succeeded before an update can be sent.
	 */
	ArrayList<MyprofileparsingClass> common_parsingclass = new ArrayList<MyprofileparsingClass>();
	RestImplimentationMethods RIM;
	private String fbAccessToken = "";
	View view;
	ArrayAdapter<String> cityDataAdapter,greenCardDataAdapter;
	/**
	 * Comma-separated venue ids sent with the update: first the profile's user_venues value, later
	 * replaced in onResume by a non-empty chooser result.
	 */
	String venue_collection = "";
	String id_collection ="";
	/**
	 * Chooser results copied from AGC in onResume: ids and the matching names, both
	 * comma-separated.
	 */
	String venuesId="";String venues="";
	Spinner spinnerSex,spinnerGreenCard; String[] cityArray;
	String selectedSex = "";
	/**
	 * One dialog field shared by every task and by the Facebook logout; each new progress dialog
	 * overwrites it, so only the latest one can be dismissed through it.
	 */
	ProgressDialog pDialog;
	AndroidGlobalClass AGC; 
	SessionManager prefSession;
	List<String> Venu_name = new ArrayList<String>();
	List<String> Venu_id = new ArrayList<String>();
	List<String> total_venues;
	/**
	 * Names and ids of the profile's venues found in all_venu, filled by populateFavouriteCourses;
	 * both lists are only ever appended to.
	 */
	protected  ArrayList<String> selected_venu_id= new ArrayList<String>();
	protected ArrayList<String> selected_venu = new ArrayList<String>();
	ArrayList<VenuListparsingClass> all_venu = new ArrayList<VenuListparsingClass>();
	List<String> cityList = new ArrayList<String>();
	TextView myprofile_btn_courses;
	/**
	 * Shared by the venue task and the profile task; once either sets it, every later
	 * onPostExecute that checks it shows the re-login dialog.
	 */
	boolean logout = false;
	SessionManagerForFB sessionManagerForFB;
	/**
	 * Kept so that onDestroy can cancel whichever requests are still running.
	 */
	AsyncTask<String, Void, String> venueTask, profileTask, updateTask;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// The application context is cast to AndroidGlobalClass, so the app's Application class
		// must be that type; it carries the user id, access token and chooser results between
		// screens.
		context = getActivity().getApplicationContext();
		AGC = (AndroidGlobalClass)context;
		RIM = new RestImplimentationMethods();
		
			prefSession = new SessionManager(context);
			
		sessionManagerForFB = new SessionManagerForFB(context);
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
		// When offline, nothing is inflated and view stays null, so the fragment has no UI and
		// only the alert is shown.
		if(NetworkUtil.isOnline(context)){
			
			
				view =inflater.inflate(R.layout.my_profile_frg_layout, container,false);
				initialization();
				
				// The venue request starts before the profile request; with AsyncTask's default
				// serial executor, all_venu is therefore filled before the profile's venue ids are
				// matched against it in populateFavouriteCourses.
				createVenuList();
				populateDataToFields();

		}
		else{
			AlertMessage.showMessage(getActivity(), getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
		}
		
		return view;
	}
private void initialization(){
		myprofile_et_firstname = (EditText)view.findViewById(R.id.myprofile_et_firstname);
		myprofile_et_lastname = (EditText)view.findViewById(R.id.myprofile_et_lastname);
		myprofile_et_phone = (EditText)view.findViewById(R.id.myprofile_et_phone);
		myprofile_et_address = (EditText)view.findViewById(R.id.myprofile_et_address);
		myprofile_et_zip_code = (EditText)view.findViewById(R.id.myprofile_et_zip_code);
		myprofile_et_email = (EditText)view.findViewById(R.id.myprofile_et_email);
		myprofile_et_newpassword = (EditText)view.findViewById(R.id.myprofile_et_newpassword);
		myprofile_confirmpassword = (EditText)view.findViewById(R.id.myprofile_confirmpassword);
		myprofile_btn_courses = (TextView)view.findViewById(R.id.myprofile_btn_courses );
		myprofile_btn_courses.setOnClickListener(this);
		spinnerSex = (Spinner)view.findViewById(R.id.myprofile_et_sex); 
		spinnerSex.setOnItemSelectedListener(this);
		spinnerGreenCard = (Spinner)view.findViewById(R.id.myprofile_card_type); 
		spinnerGreenCard.setOnItemSelectedListener(this);
		city_et = (EditText)view.findViewById(R.id.myprofile_city);
		
		List<String> sexData = new ArrayList<String>();
		sexData.add("Male"); sexData.add("Female");
		ArrayAdapter<String> sexDataAdapter = new ArrayAdapter<String>(context, R.layout.profile_spinner_item, sexData);
		sexDataAdapter.setDropDownViewResource(R.layout.profile_spinner_dropdown_item);
		spinnerSex.setAdapter(sexDataAdapter);
		
		List<String> cardData = new ArrayList<String>();
		// The loop bound is inclusive, giving 55 entries, the strings "0" to "54";
		// populateUserCardData looks up the stored green_card value among these same strings.
		for(int i=0;i<=54;i++){
			cardData.add(String.valueOf(i));
		}

		greenCardDataAdapter = new ArrayAdapter<String>(context, R.layout.profile_spinner_item, cardData);
		spinnerGreenCard.setAdapter(greenCardDataAdapter);
		
		myprofile_update = (Button)view.findViewById(R.id.myprofile_update);
		myprofile_update.setOnClickListener(this);
		fb_connect_btn = (Button)view.findViewById(R.id.fb_connect_btn);
		fb_connect_btn.setOnClickListener(this);
		
			// The button image reflects whether a Facebook token is stored; onClick uses the same
			// null test to choose between connecting and logging out.
			if(sessionManagerForFB.getFBAccessToken()==null){
				fb_connect_btn.setBackgroundResource(R.drawable.fb_connect);
			}
			else if (sessionManagerForFB.getFBAccessToken()!=null) {
				fb_connect_btn.setBackgroundResource(R.drawable.fb_disconnect);
			}
		
	}

/**
 * Chains focus through the form in this order: first name, last name, sex, green card, phone,
 * address, zip, city, email, new password, confirm password, update button. Each key listener
 * moves focus on key down and returns false, so the key still reaches the field. The spinner
 * listeners installed here replace the fragment's own item-selected listener.
 */
private void setUpKeyboardFocus(){
	myprofile_et_firstname.setOnKeyListener(new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				myprofile_et_lastname.requestFocusFromTouch();
			}
			return false;
		}
	});
myprofile_et_lastname.setOnKeyListener(new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				spinnerSex.requestFocusFromTouch();
			}
			return false;
		}
	});
spinnerSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
										@Override
										public void onItemSelected(AdapterView<?> parent, View view,
												int position, long id) {
											spinnerGreenCard.requestFocusFromTouch();
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
											spinnerGreenCard.requestFocusFromTouch();
										}
	});
spinnerGreenCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
										@Override
										public void onItemSelected(AdapterView<?> parent, View view,
												int position, long id) {
											myprofile_et_phone.requestFocusFromTouch();
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
											myprofile_et_phone.requestFocusFromTouch();
										}
	});
myprofile_et_phone.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			myprofile_et_address.requestFocusFromTouch();
		}
		return false;
	}
});
myprofile_et_address.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			myprofile_et_zip_code.requestFocusFromTouch();
		}
		return false;
	}
});
myprofile_et_zip_code.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			city_et.requestFocusFromTouch();
		}
		return false;
	}
});
city_et.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			myprofile_et_email.requestFocusFromTouch();
		}
		return false;
	}
});
myprofile_et_email.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			myprofile_et_newpassword.requestFocusFromTouch();
		}
		return false;
	}
});
myprofile_et_newpassword.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			myprofile_confirmpassword.requestFocusFromTouch();
		}
		return false;
	}
});
myprofile_confirmpassword.setOnKeyListener(new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			myprofile_update.requestFocusFromTouch();
		}
		return false;
	}
});
}

	/**
	 * Selections are not tracked here; submitToUpdateUserInfo reads each spinner's selected item
	 * directly when the form is sent.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onClick(View v) {
		Intent in;
		// Each action first checks the network and shows the same alert when offline.
		switch (v.getId()) {

		case R.id.myprofile_btn_courses:
			if(NetworkUtil.isOnline(context)){
				showVenueChooser();
			}
			else{
				AlertMessage.showMessage(getActivity(), "No network connection found", "Your device is not connected to network.");
			}
			break;
		case R.id.myprofile_update:
			if(NetworkUtil.isOnline(context)){
				submitToUpdateUserInfo();
			}
			else{
				AlertMessage.showMessage(getActivity(), "No network connection found", "Your device is not connected to network.");
			}
			
			break;

		case R.id.fb_connect_btn:
			if(NetworkUtil.isOnline(context)){
				// With no stored token, the connect web flow opens and the host activity finishes;
				// "fromActivity" tells that screen which caller it came from.
				if(sessionManagerForFB.getFBAccessToken()==null){
					in = new Intent(context,FbWebviewActivity.class);
					in.putExtra("fromActivity", "UserProfile");
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(in);
					getActivity().finish();
				}
				else if(sessionManagerForFB.getFBAccessToken()!=null){
					logOutFromFB();		
				}
			}
			else{
				AlertMessage.showMessage(getActivity(), "No network connection found", "Your device is not connected to network.");
			}
			break;
		}
		
	}
	
	//USER LOGGED CLEANUP
	protected void CleanLogInInfo(){
			// Resets every user field kept in the global object to an empty string, including any
			// pending chooser results.
			AGC.setId("");
			AGC.setUser_access("");
			AGC.setFirst_name("");
			AGC.setLast_name("");
			AGC.setCard_name("");
			AGC.setCard_type("");
			AGC.setExpire_date("");
			AGC.setId_collection("");
			AGC.setCity_collection("");
	}
	private void logOutFromFB(){
		// Cookies are cleared first, so the WebView loads the logout URL without the earlier web
		// session.
		WebView fblogOutView = new WebView(getActivity());
		CookieManager.getInstance().removeAllCookie();
			fblogOutView.getSettings().setJavaScriptEnabled(true);

			fblogOutView.getSettings().setAppCacheEnabled(true);
			fblogOutView.setWebViewClient(new WebViewClient() {
		         public void onPageFinished(WebView view, final String url) {
					// Landing on an m.facebook.com page counts as a completed logout: local user
					// data, the app session and the Facebook session are all cleared before the
					// landing page opens. Any other finished URL only dismisses the dialog.
					if(url!=null){
						if(url.startsWith("https://m.facebook.com")){
							try {
							
								CleanLogInInfo();
								prefSession.logOutUser();
								sessionManagerForFB.setFBAccessToken("");
								sessionManagerForFB.clearFbSession();
								pDialog.dismiss();
								Toast.makeText(context, "You are now signed out.", Toast.LENGTH_LONG).show();
								Intent in = new Intent(context, LandingPage.class);
								startActivity(in);
								getActivity().finish();
								
							
							} catch (Exception e) {
								pDialog.dismiss();
								e.printStackTrace();
								Toast.makeText(context, "No internet connection, can't login.", Toast.LENGTH_LONG).show();
							}
							// Loading stops and the method returns early, so super.onPageFinished
							// is skipped once the logout has been handled.
							view.stopLoading();
							return;
						}
						else {
							pDialog.dismiss();
						}
						
					}
					  super.onPageFinished(view, url);
		       }
			});
			// The dialog is created before loadUrl, so pDialog is already set when onPageFinished
			// runs.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Logging Out...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			fblogOutView.loadUrl(sessionManagerForFB.getFBLogoutUrl());
			
		
	}
	
	//TO UPDATE USERINFORMATION
	private void submitToUpdateUserInfo() {
		String u_id = common_parsingclass.get(0).getUser_id();
		String u_email = myprofile_et_email.getText().toString();
		String u_password = ""; //optional
		String u_newpassword = myprofile_et_newpassword.getText().toString();
		String u_confirmpassword = myprofile_confirmpassword.getText().toString();
		
		String u_phone = myprofile_et_phone.getText().toString();
		String u_firstname = myprofile_et_firstname.getText().toString();
		String u_lastname = myprofile_et_lastname.getText().toString();
		String u_postcode = myprofile_et_zip_code.getText().toString();
		String u_street = myprofile_et_address.getText().toString();
		String u_town = city_et.getText().toString();
		// The green card count is sent as the selected spinner string, for example "12".
		String strGreenCard = spinnerGreenCard.getSelectedItem().toString();
		String u_country = "";
		
		String u_platform = "android";
		String strSex = spinnerSex.getSelectedItem().toString();
		// Only "Male" maps to "M"; every other choice maps to "F".
		if (strSex.equalsIgnoreCase("Male")) {
			selectedSex = "M";
		} else {
			selectedSex = "F";
		}
		
		String u_DOB = "" ;
		// This is the profile's own list unless onResume replaced it with a chooser result.
		String venuesForUpdate = id_collection;
		
		
		
		RestImplimentationMethods RIM = new RestImplimentationMethods();
		String Update_URL = RIM.GenerateFullUrlforUpdate(u_id,u_email,
				u_password,u_newpassword ,u_phone,u_firstname, u_lastname, 
				u_postcode,u_street, u_town, u_country, u_platform,selectedSex,u_DOB,venuesForUpdate,strGreenCard,AGC.getUser_access());
		try {
			if(u_newpassword.contentEquals(u_confirmpassword)){
				updateTask = new UpdateInformationAsyncTask().execute(Update_URL);
			}
			else{
				Toast.makeText(getActivity(), "Password Doesn't Match", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	///Venu list chooser
		private void showVenueChooser() {
			Intent i = new Intent(
					"demo.fenbetia.com.VENULIST_MAINACTIVITY");			
			// Sends the current ids so the chooser can mark them as already selected; its picks
			// come back through AGC and are read in onResume.
			i.putExtra("preselected_values", id_collection);
			startActivity(i);
		}

	
	
	//TO GET USER EXISTING DETAILS
	private void populateDataToFields(){
		
		RestImplimentationMethods urlretriver = new RestImplimentationMethods();
		// The profile is requested with the stored user id and access token; the response is
		// handled by UserExistingDataAsyncTask.
		String URL = urlretriver.GenerateFullUrlforMyProfile(AGC.getId(),AGC.getUser_access());
		
		profileTask = new UserExistingDataAsyncTask().execute(URL);
		
	}

//SHOW ALERT AND LOG OUT

	public void ShowAlartAndLogout(){
		
		// The dialog cannot be cancelled, so the only way out is OK, which ends the app session
		// and opens the landing page with FLAG_ACTIVITY_CLEAR_TOP.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		    // set title
		    alertDialogBuilder.setTitle("Unauthorized Access");
		 
		    // set dialog message
		    alertDialogBuilder
		        .setMessage("Please login again.")
		        .setCancelable(false)
		        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    	dialog.cancel();
                    	prefSession.logOutUser();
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
	
	//TO SET THE PROFILE DATA IN EDIT TEXT
		public void PopulateDataToList(){
			
				// Each value is trimmed before use. For the mobile, address, postcode and city
				// fields, "NA" is treated as empty; for example, a mobile of "NA" leaves the phone
				// field blank.
				myprofile_et_firstname.setText(MPS.getFirst_name().trim());
			    myprofile_et_lastname.setText(MPS.getLast_name().trim());
			    myprofile_et_email.setText(MPS.getEmail().trim());
				String userExistingmobile = MPS.getMobile().trim();
			
				if(userExistingmobile!=null){
					
					if(userExistingmobile!=""&&!userExistingmobile.equalsIgnoreCase("NA")){
						myprofile_et_phone.setText(userExistingmobile);
					}
					else{
						myprofile_et_phone.setText("");
					}
					
				}
				
				String userExistingPostaladdress = MPS.getPostaladdress().trim();
				if(userExistingPostaladdress!=null){
					
					if(userExistingPostaladdress!=""&&!userExistingPostaladdress.equalsIgnoreCase("NA")){
						myprofile_et_address.setText(userExistingPostaladdress);
					}
					else{
						myprofile_et_address.setText("");
					}
				}
				
				String userExistingPostCode = MPS.getPostal_code().trim();
				if(userExistingPostCode!=null){
					
					if(userExistingPostCode!=""&&!userExistingPostCode.equalsIgnoreCase("NA")){
						myprofile_et_zip_code.setText(userExistingPostCode);
					}
					else{
						myprofile_et_zip_code.setText("");
					}
				}
				
				String userExistingCity = MPS.getCity().trim();
				if(userExistingCity!=null){
					
					if(userExistingCity!=""&&!userExistingCity.equalsIgnoreCase("NA")){
						city_et.setText(userExistingCity);
						
					}
					else{
						city_et.setText("");
					}
				}
			
			// The spinners and the venue label are filled after the text fields, from the same MPS
			// object.
			populateUserSex();
			populateUserCardData();
			populateFavouriteCourses();
		}
		
		private void populateUserCardData(){
			
			String userexistingGreenCard = MPS.getGreen_card();
			if(userexistingGreenCard!=null){
				
					if(!userexistingGreenCard.equalsIgnoreCase("NA") && userexistingGreenCard!=""){
						// The position is looked up by string among "0" to "54"; for example, a
						// stored "3" selects the fourth item.
						int spinnerPosition = greenCardDataAdapter.getPosition(userexistingGreenCard);
						spinnerGreenCard.setSelection(spinnerPosition);
						
					}
					else{
						spinnerGreenCard.setSelection(0);
					}
				}
			else{
				spinnerGreenCard.setSelection(0);
			}
		}
		
		
		private void populateUserSex(){
			// Only "F" selects Female (index 1); every other value, including "NA", selects Male
			// (index 0).
			if(MPS.getSex().contentEquals("F")){
				spinnerSex.setSelection(1);
			}
			else if(!MPS.getSex().contentEquals("NA") && MPS.getSex()!=""){
				spinnerSex.setSelection(0);
			}
			else{
				spinnerSex.setSelection(0);
			}
		}
	
	
	
/**
 * Splits the profile's user_venues string on commas and keeps each catalogue venue whose id
 * matches, then shows the count. For example, user_venues "3,7" with catalogue ids 3 and 7 gives
 * the label "2" followed by the selected_txt string. When there is more than one profile entry,
 * only the last one's list is used.
 */
private void populateFavouriteCourses(){
	
	for(int y=0;y<common_parsingclass.size();y++){
		total_venues = Arrays.asList(common_parsingclass.get(y).getVenulist().split(","));
	}
	for(int v=0;v<all_venu.size();v++){
		for(String s :total_venues){
			// Matching uses the catalogue's "id" field, not its "venue_id" field.
			if(s.contentEquals(all_venu.get(v).getId())){
				selected_venu.add(all_venu.get(v).getVenue_name());
				selected_venu_id.add(all_venu.get(v).getId());
				
			}
		}
	}
	StringBuilder sb = new StringBuilder();
    for(String Venue :selected_venu)
    {
           sb.append(Venue+",");
    }
	myprofile_btn_courses.setText(selected_venu.size()+" "+getActivity().getApplicationContext().getResources().getString(R.string.selected_txt));
}
	


	private void createVenuList() {

		RestImplimentationMethods VenuePrsingLink = new RestImplimentationMethods();
		// The response is parsed by AsynforParsingVenuList, which fills all_venu and the name and
		// id lists.
		String URL_VENULIST = VenuePrsingLink.GenerateFullUrlforVenueList();
		venueTask = new AsynforParsingVenuList().execute(URL_VENULIST);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Offline at creation nothing was inflated, so there is no label to set.
		if(view==null){
			return;
		}
		// Picks from the chooser arrive through AGC and are cleared at the end of this method, so
		// each result is applied only once.
		venuesId = AGC.getId_collection();
		venues = AGC.getCity_collection();
		// Without a chooser result the profile's own ids stay.
		if(!venuesId.contentEquals("")){
			id_collection = venuesId;
		}
		for(int y=0;y<common_parsingclass.size();y++){
			total_venues = Arrays.asList(venuesId.split(","));
		}
		
		// The label counts the comma-separated names; for example, "A,B,C" shows "3" followed by
		// selected_txt. With no names, the default label is shown until the profile load sets its
		// own count.
		String[] venuesAfterSplit = venues.split(",");
		if(venues!=null && venues !=""){
			if(venues!=null ||venues!=""){
				myprofile_btn_courses.setText(venuesAfterSplit.length+" "+getActivity().getApplicationContext().getResources().getString(R.string.selected_txt));
			}
			
		}
		else{
			myprofile_btn_courses.setText(getResources().getString(R.string.reg_favourite_cources));
		}
		AGC.setId_collection("");
		AGC.setCity_collection("");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The requests end with the fragment, and so does their dialog: their results need the
		// fragment's activity.
		for(AsyncTask<String, Void, String> task : Arrays.asList(venueTask, profileTask, updateTask)){
			if(task!=null){
				// A cancelled task skips onPostExecute, which would otherwise touch views and a
				// dialog that no longer exist.
				task.cancel(false);
			}
		}
		if(pDialog!=null && pDialog.isShowing()){
			pDialog.dismiss();
		}
	}

//////////////ASYNC CLASS FOR VENU LIST
	private class AsynforParsingVenuList extends AsyncTask<String, Void, String> {
	
		private static final String TAG_status = "status";
		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENU_ID = "venue_id";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_CITYNAME = "city_name";
		private static final String TAG_ID ="id";
		VenuListparsingClass VLPS;
		JSONArray venuobjectcontainer = null;
		@Override
		protected String doInBackground(String... params) {
			JSONParser jprsr = new JSONParser();
			JSONObject json = jprsr.getJSONFromUrl(params[0]);
			
			try {
				// A false status sets logout, and so does any exception, including a missing key
				// or a null response, since getBoolean on a null object throws.
				if(json.getBoolean(TAG_status)){
					venuobjectcontainer = json.getJSONArray(TAG_VENUOBJECTCONTAINER);
					for (int i = 0; i < venuobjectcontainer.length(); i++) {
						VLPS = new VenuListparsingClass();
						JSONObject d = venuobjectcontainer.getJSONObject(i);
						VLPS.setVenue_name(d.getString(TAG_VENUNAME));
						VLPS.setVenu_id(d.getString(TAG_VENU_ID));
						VLPS.setId(d.getString(TAG_ID));
						Venu_name.add(VLPS.getVenue_name());
						// The "id" field is stored here, the same field that
						// populateFavouriteCourses matches on.
						Venu_id.add(VLPS.getId());
						all_venu.add(VLPS);
					}
				}
		
				else{
					logout = true;
				}
			} catch (Exception e) {
				logout=true;
			}
		
	
			return null;
		}

				
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only failures lead anywhere; success needs no UI work because the profile task reads
			// all_venu later.
			if(logout){
				ShowAlartAndLogout();
			}
			
		}
	}
	
	
	
/////////ASYNC CLASS FOR USER EXISTING DATA
	private class UserExistingDataAsyncTask extends	AsyncTask<String, Void, String> {
		
		private static final String TAG_status = "status";
		private static final String TAG_streamable = "data";
		private static final String TAG_FIRSTNAME = "firstname";
		private static final String TAG_LASTNAME = "lastname";
		private static final String TAG_EMAIL = "email";
		private static final String TAG_MOBILE = "msisdn";
		private static final String TAG_POSTALADDRESS = "street";
		private static final String TAG_POSTALCODE = "postcode";
		private static final String TAG_City = "town";
		private static final String TAG_COUNTRY = "country";
		private static final String Tag_image = "image";
		private static final String TAG_SEX = "sex";
		private static final String TAG_DOB = "birthDate";
		private static final String Card_Name = "card_name";
		private static final String Expire_Date = "expireDate";
		private static final String Venu_list = "user_venues";
		private static final String User_Id = "userId";
		private static final String Tag_GEEN_CARD = "green_card";
		
		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			// A new MPS is created before the response is checked, so MPS is not null by the time
			// onPostExecute runs.
			MPS = new MyprofileparsingClass();
			if(json!=null){
						
					try {
						if(json.getBoolean(TAG_status)){
							JSONObject jsonData = json.getJSONObject(TAG_streamable);
							
							// Each getString throws if its key is missing, so a single absent
							// field sends the whole load to the logout path.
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
							MPS.setVenulist(jsonData.getString(Venu_list));
							MPS.setUser_id(jsonData.getString(User_Id));
							MPS.setImage(jsonData.getString(Tag_image));
							MPS.setGreen_card(jsonData.getString(Tag_GEEN_CARD));
							// The venue ids to send with an update start as the profile's own
							// list.
							id_collection = MPS.getVenulist();
							common_parsingclass.add(MPS);
						}
						else{
							logout=true;
						}
			       
					} catch (JSONException e) {
						logout = true;
						e.printStackTrace();
					}
		}
			else{
				logout = true;
			}
			return null;
		}
		
		protected void onPreExecute(){
			super.onPreExecute();
			
			// The loading dialog is created on the UI thread before the request, and both branches
			// of onPostExecute dismiss it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
						
		}
		
		
		protected void onPostExecute(String result) {
			super.onPostExecute(result); 
			if(logout){
				pDialog.dismiss();
				ShowAlartAndLogout();
			}
			else{
				if(MPS!=null){
					PopulateDataToList();
				}
				pDialog.dismiss();
			}
		}
		
	}
	
	

	/////////////////////////////////////ASYNC CLASS TO SUBMIT CHANGED USER INFORMATION
	private class UpdateInformationAsyncTask extends AsyncTask<String, Void, String> {
		private final String TAG_STATUS = "status";
		private final String TAG_STATUSCODE = "status_code";
		private final String TAG_MESSAGE = "message";

		RegistrationParsingClass rpc;

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			// The result fields stay empty if the response lacks a key or no JSON came back.
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			rpc = new RegistrationParsingClass();
			try {

				rpc.setStatus(json.getString(TAG_STATUS));
				rpc.setMessage(json.getString(TAG_MESSAGE));
				rpc.setStatus_code(json.getString(TAG_STATUSCODE));
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// No answer that could be read: the update may not be saved, so the edits stay on screen.
			if(rpc.getStatus().contentEquals("")){
				pDialog.dismiss();
				Toast.makeText(getActivity(), getResources().getString(R.string.toast_internet_message), Toast.LENGTH_LONG).show();
				return;
			}
			// Any non-empty status, even a failure status, counts as an answer: the names typed in
			// are copied to the global object, the server's message is shown, and the stream
			// screen opens.
			AGC.setFirst_name(myprofile_et_firstname.getText().toString());
			AGC.setLast_name(myprofile_et_lastname.getText().toString());
			pDialog.dismiss();
			Toast.makeText(getActivity(), rpc.getMessage(), Toast.LENGTH_LONG).show();
			Intent goto_newsfeed = new Intent(getActivity(), StreamActivity.class);
			startActivity(goto_newsfeed);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// The update's dialog replaces pDialog; onPostExecute dismisses it on both paths.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Updating your profile...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
	}
	
	////////////////////////////////////////////ASYNC CLASS TO DISCONNECT FROM FACEBOOK
		private class FacebookDisconnectAsync extends AsyncTask<String, Void, String> {
			private static final String TAG_STATUS = "status";
			private static final String TAG_MESSAGE = "message";
			private static final String TAG_STATUSCODE = "status_code";
			LoginParsingClass Lpc;

			@Override
			protected String doInBackground(String... params) {
				JSONParser jparser = new JSONParser();
				JSONObject json = jparser.getJSONFromUrl(params[0]);
				if(json!=null){
						try {
							Lpc = new LoginParsingClass();
							// Lpc is created only when JSON came back; if it stays null,
							// onPostExecute fails on it and ends in the catch, which shows the
							// connection toast.
							Lpc.setStatus(json.getString(TAG_STATUS));
							Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
							Lpc.setMessage(json.getString(TAG_MESSAGE));
							
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				return null;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				try {

					if(Lpc.getStatus().contentEquals("true")){
						sessionManagerForFB.setFBAccessToken("");
						sessionManagerForFB.clearFbSession();
						Intent in ;
						 // When both the app session and the Facebook token are empty, the user is
						 // fully signed out and goes to the landing page; otherwise the profile
						 // screen opens again.
						 if((prefSession.getUserSess()==null ||prefSession.getUserSess()=="") && (sessionManagerForFB.getFBAccessToken()==null ||sessionManagerForFB.getFBAccessToken()=="")){
							Toast.makeText(context, "You are now disconnected from Facebook and also signed out.", Toast.LENGTH_LONG).show();
							in = new Intent(context, LandingPage.class);
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}
						else{
							Toast.makeText(context, "You are now disconnected from Facebook.", Toast.LENGTH_SHORT).show();
							in = new Intent(context, UserProfile.class);
							getActivity().finish();
						}
						startActivity(in);
						getActivity().finish();
					}
					else{
						
						Toast.makeText(context, Lpc.getMessage(), Toast.LENGTH_LONG).show();				
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "No internet connection, can't login.", Toast.LENGTH_LONG).show();

				}
				// The dialog is dismissed after both branches and after the catch, so it closes
				// however the response turned out.
				pDialog.dismiss();
			}

			protected void onPreExecute() {
				super.onPreExecute();

				// The disconnect dialog replaces whatever pDialog held before.
				pDialog = new ProgressDialog(getActivity());
				pDialog.setMessage("Disconnecting from facebook...");
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();

			}

		}



}
