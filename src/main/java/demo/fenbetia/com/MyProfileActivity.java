/*
 * Loads the profile of the user whose id the application object holds, shows it in an editable
 * form, and sends changes back to the server. onCreate binds the views, sets a custom action bar,
 * and starts two background fetches: the venue list first, then the profile. When the profile
 * arrives, its callback fills the form, counts the profile's venues against the venue list, and
 * starts a country fetch that feeds the country autocomplete. The date, venue and Update buttons
 * go through onClick, and the venue chooser reports back through the application object, which
 * onResume reads and then clears. Update gathers the form into one request, sends it only when the
 * new and confirm passwords match, and on success opens a fresh profile screen.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.format.DateFormat;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CountryListParsingCLass;
import demo.dilosys.com.ParsingClass.MyprofileparsingClass;
import demo.dilosys.com.ParsingClass.RegistrationParsingClass;
import demo.dilosys.com.ParsingClass.StreamPersingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so onClick switches on view ids for both the action bar
 * icons and the form buttons.
 */
public class MyProfileActivity extends FragmentActivity implements View.OnClickListener {
	EditText Last_name, Email_address, Mobile_number, OldPassword,
			New_Password, Postal_address, Postal_code, City;

	MyEditText searchbox;
	ImageView Menu_right;
	ImageView MenuIcon, MainIcon,card_view;
	Button Card,MyProfile,Venues,Update,Date_of_birth;
	/**
	 * Key passed to showDialog; onCreateDialog builds the date picker only for this id.
	 */
	static final int DATE_DIALOG_ID = 999;
	Animation animation;
	RelativeLayout MenuBar, Right_menu,CardViewToView,MyProfileToEdit;
	Display dispDefault = null;
	boolean visiable = false, leftMenuVisible = false, rightMenuVisible = false,right_visiable=false;
	RadioGroup SexGroup;
	RadioButton select_sex,select_sex_Male,select_sex_Female;
	TextView PageHeader;
	ListView stream_List, Side_menu_list;
	ArrayList<StreamPersingClass> StreamParsingClassObjectCollection = new ArrayList<StreamPersingClass>();
	RestImplimentationMethods RIM;
	SessionManager session;
	AutoCompleteTextView Country;
	/**
	 * Comma-separated venue ids sent with an update. They come first from the profile's
	 * user_venues and are replaced in onResume by a non-empty choice.
	 */
	String id_collection ="";
	String ids="";
	List<String> Country_list = new ArrayList<String>();
	AndroidGlobalClass AGC;
	String venues;
	/**
	 * Sex code sent to the server, M or F; it is recomputed from the checked radio button before
	 * each update.
	 */
	String radiosex = "M";
	/**
	 * Gets one entry per successful profile parse. Empty means the load failed and the screen
	 * closes; the update reads entry 0.
	 */
	ArrayList<MyprofileparsingClass> common_parsingclass = new ArrayList<MyprofileparsingClass>();
	List<String> total_venues;
	TextView Card_type,name_of_user,card_expiredate;
	EditText First_name,confirm_passowrd,membershiptype;
	List<String> Venu_name=new ArrayList<String>();
	List<String> Venu_id=new ArrayList<String>();
	/**
	 * Ids and names of the venues in all_venu whose id appears in the profile's venue list, kept
	 * in all_venu order.
	 */
	protected ArrayList<String> selected_venu_id = new ArrayList<String>();
	protected ArrayList<String> selected_venu = new ArrayList<String>();
	/**
	 * Full venue list from the venue task. It is matched against the profile's ids by its id
	 * field, not by venue_id.
	 */
	ArrayList<VenuListparsingClass>all_venu = new ArrayList<VenuListparsingClass>();
	String country_value;
	MyprofileparsingClass MPS;
	/**
	 * The date that will be sent, with months counted from 1. It starts at the profile date and
	 * changes with each pick.
	 */
	int day_q, month_q, year_q;
	/**
	 * The profile's birth date as loaded. It is used only to open the picker, so a pick does not
	 * move it.
	 */
	int modified_date, modified_month, modified_year;
	/**
	 * Built once in onCreate and reused for every menu tap.
	 */
	CopyOfLeftMenufragment leftMenufragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftMenufragment = new CopyOfLeftMenufragment(4, leftMenuVisible);
		setContentView(R.layout.myprofile_cardview);
		AGC = (AndroidGlobalClass) getApplicationContext();
		session = new SessionManager(getApplicationContext());
		// Views must be bound before SetActionBar and the fetches, because the later steps and the
		// task callbacks write to them.
		Initialization();
		SetActionBar();
		// TYPE_NULL keeps the soft keyboard closed for these two views. The email text is still
		// read and sent on update.
		Venues.setInputType(InputType.TYPE_NULL);
		Email_address.setInputType(InputType.TYPE_NULL);
		// The venue list is requested before the profile. With execute's default serial executor,
		// its background work ends before the profile task starts, so all_venu is filled when
		// PopulateDataToVenu runs.
		CreateVenuList();
		PopulateDataToFields();
		Date_of_birth.setOnClickListener(this);
		Update.setOnClickListener(this);
		Venues.setOnClickListener(this);
	}

	/**
	 * This task shows no progress dialog. The profile task's dialog appears at once on execute and
	 * covers the wait for both tasks.
	 */
	private void CreateVenuList()
	{

		RestImplimentationMethods VenuePrsingLink = new RestImplimentationMethods();
		String URL_VENULIST = VenuePrsingLink.GenerateFullUrlforVenueList();
		new AsynforParsingVenuList().execute(URL_VENULIST);
	
		
	}
	
	
	
	/**
	 * Only starts the request; the form is filled later, in the task's onPostExecute.
	 */
	private void PopulateDataToFields() {

		RestImplimentationMethods urlretriver = new RestImplimentationMethods();
		// The URL is built from the user id and the access value kept in the application object.
		String URL = urlretriver.GenerateFullUrlforMyProfile(AGC.getId(),AGC.getUser_access());
		new JsonParsingForDataPopulation().execute(URL);

	}

	private class JsonParsingForDataPopulation extends
			AsyncTask<String, Void, String> {

		private static final String Card_Name = "card_name";
		private static final String Expire_Date = "expireDate";
		private static final String Venu_list = "user_venues";
		private static final String User_CardName = "card_name";
		private static final String Tag_image = "image";
		private static final String User_Id = "userId";
		private static final String TAG_streamable = "data";
		private static final String TAG_EMAIL = "email";
		private static final String TAG_MOBILE = "msisdn";
		private static final String TAG_FIRSTNAME = "firstname";
		private static final String TAG_LASTNAME = "lastname";
		private static final String TAG_POSTALCODE = "postcode";
		private static final String TAG_POSTALADDRESS = "street";
		private static final String TAG_City = "town";
		private static final String TAG_COUNTRY = "country";
		private static final String TAG_SEX = "sex";
		private static final String TAG_DOB = "birthDate";

		ProgressDialog pDialog;

		@Override
		protected String doInBackground(String... params) {
			// Each getString throws if its key is missing. So one absent field skips the add below
			// and leaves common_parsingclass empty, and a null response fails the same way inside
			// the try.
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			MPS = new MyprofileparsingClass();

			try {
				JSONObject jsonData = json.getJSONObject(TAG_streamable);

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
				MPS.setCardname(jsonData.getString(User_CardName));
				MPS.setExpireDate(jsonData.getString(Expire_Date));
				MPS.setVenulist(jsonData.getString(Venu_list));
				// Venue ids are kept as the raw comma-separated string, both for updates and for
				// the chooser.
				id_collection =MPS.getVenulist();
				MPS.setUser_id(jsonData.getString(User_Id));
				MPS.setImage(jsonData.getString(Tag_image));
				// green_card is not edited on this screen; it is passed back unchanged in the
				// update request.
				MPS.setGreen_card(jsonData.getString("green_card"));
				common_parsingclass.add(MPS);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// No answer or a profile missing a field: nothing to show or to update.
			if (common_parsingclass.isEmpty()) {
				pDialog.cancel();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_internet_message), Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// The country list is fetched only now, because its callback reads MPS.getCountry().
			GenerateCountryList();
			PageHeader.setText(MPS.getFirst_name()+" "+MPS.getLast_name());
			// This runs before PopulateDataToList checks the profile's sex, so it sees the
			// layout's initial check. The update path reads the group again.
			GetValueFromRadiogroup();
			PopulateDataToList();
			// The dialog closes after the fields are filled; meanwhile the country task shows its
			// own dialog.
			pDialog.cancel();
	
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyProfileActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID returns null.
		DatePickerDialog datepcker = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker counts months from 0, the stored date from 1.
			datepcker = new DatePickerDialog(this, datePickerListener,
					modified_year, modified_month - 1, modified_date);
		}
		// showDialog keeps the dialog after it is first created, so later taps reopen it at the
		// last picked date, not at the profile date.
		return datepcker;
	}

	/*-----------DatePicker----------*/

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Picking day 5 of the third month gives selectedMonth 2, so month_q becomes 3 and the
			// button reads 5 - 3-<year>. These values form u_DOB on update.
			day_q = selectedDay;
			month_q = selectedMonth + 1;
			year_q = selectedYear;
			Date_of_birth.setText(day_q + " - " + month_q + "-" + year_q);

		}
	};

	/**
	 * Fills the form from MPS on the main thread. The server's NA placeholder and blank values
	 * become empty fields; birth date, sex and venues are then filled by their own helpers.
	 */
	public void PopulateDataToList() {
		/*
		 * -------Populating Data to the profile fields-------
		 */

		First_name.setText(MPS.getFirst_name().trim());
		Last_name.setText(MPS.getLast_name().trim());
		Email_address.setText(MPS.getEmail().trim());
		
		// An NA or blank mobile shows an empty field, so a later update sends an empty phone
		// rather than NA.
		if(MPS.getMobile().trim().equalsIgnoreCase("NA")||MPS.getMobile().trim()==""){
			Mobile_number.setText("");
		}else{
		if(MPS.getMobile().trim().equalsIgnoreCase("NA")||MPS.getMobile().trim()==""){
			Mobile_number.setText("");
		}else{
		Mobile_number.setText(MPS.getMobile().trim());}}

		if(MPS.getPostaladdress().trim().equalsIgnoreCase("NA")||MPS.getPostaladdress().trim()==""){
			Postal_address.setText("");
		}else{
		if(MPS.getPostaladdress().trim().equalsIgnoreCase("NA")||MPS.getPostaladdress().trim()==""){
			Postal_address.setText("");
		}else{
		Postal_address.setText(MPS.getPostaladdress().trim());}}
		
		if(MPS.getPostal_code().trim().equalsIgnoreCase("NA")||MPS.getPostal_code().trim()==""){
			Postal_code.setText("");
		}else{
		if(MPS.getPostal_code().trim().equalsIgnoreCase("NA")||MPS.getPostal_code().trim()==""){
			Postal_code.setText("");
		}else{
		Postal_code.setText(MPS.getPostal_code().trim());
		}}
		
		if(MPS.getCity().trim().equalsIgnoreCase("NA")||MPS.getCity().trim()==""){
			City.setText("");
		}else{
		if(MPS.getCity().trim().equalsIgnoreCase("NA")||MPS.getCity().trim()==""){
			City.setText("");
		}else{
		City.setText(MPS.getCity().trim());
		}}
		
		if (!MPS.getCardname().equalsIgnoreCase("NA")
				&& MPS.getCardname() != "" && !MPS.getExpireDate().equalsIgnoreCase("NA")
				&& MPS.getExpireDate() != "" && MPS.getCardname().equalsIgnoreCase("NA")
				&& MPS.getCardname() == "" && MPS.getExpireDate().equalsIgnoreCase("NA")) {
			MPS.getExpireDate();
		}
		// Country NA leaves the field empty. The country task attaches suggestions later but does
		// not change this text.
		if (!MPS.getCountry().trim().equalsIgnoreCase("NA")
				&& MPS.getCountry().trim() != "") {
			if (!MPS.getCountry().trim().equalsIgnoreCase("NA")
					&& MPS.getCountry().trim() != "") {
				Country.setText(MPS.getCountry().trim());
			}
		}else{
			Country.setText("");
		}
			
		Populate_DateofBirth();
		PopulateSex();
		PopulateDataToVenu();
	}
	

	 
	private void PopulateDataToVenu() {
		
		// Takes the venue list of the last (normally only) profile entry and splits it on commas.
		// An empty list string yields one empty id.
		for (int y = 0; y < common_parsingclass.size(); y++) {
			total_venues = Arrays.asList(common_parsingclass.get(y).getVenulist().split(","));
		} 
		
		
		// The outer loop runs over all_venu, so matches come out in venue-list order, and a
		// profile id listed twice adds that venue twice. Example: ids 3,7 matching two venues add
		// two names and two ids.
		for(int v=0; v<all_venu.size(); v++){
			for(String s : total_venues){
				if(s.contentEquals(all_venu.get(v).getId())==true){
					selected_venu.add(all_venu.get(v).getVenue_name()); 
					selected_venu_id.add(all_venu.get(v).getId());
				}
			}
		}
		
		StringBuilder stringBuilder = new StringBuilder();
		for (String Venue : selected_venu)
		{
			stringBuilder.append(Venue + ",");//append , in the end
		}
		// The button shows only the count, such as 2 followed by the label; the names stay in
		// selected_venu.
		Venues.setText(selected_venu.size()+" "+getApplicationContext().getResources().getString(R.string.reg_favourite_cources));
	}
	
	private void PopulateSex(){
		// Only an exact F checks female; any other value, including NA, checks male.
		if(MPS.getSex().contentEquals("F")){
			select_sex_Female.setChecked(true);	
		}else{
			select_sex_Male.setChecked(true);	
		}
	}

	private void Populate_DateofBirth() {
		String date = MPS.getDob();
		// NA or empty leaves the button blank and the date fields at their previous values, 0 on a
		// fresh screen. An update would then send 0-0-0 unless a date is picked.
		if(date.equalsIgnoreCase("NA") || date.isEmpty()){
			Date_of_birth.setText("");
		}else{
		if(date.equalsIgnoreCase("NA") || date.isEmpty()){
			Date_of_birth.setText("");
		}
		else{
		// date arrives as year-month-day
		String[] items = date.split("-");
		// A value such as yyyy-03-05 gives modified_month 3 and modified_date 5, since parseInt
		// drops leading zeros. A value with fewer than three parts throws here.
		String year = items[0];
		String month = items[1];
		String day = items[2];
		modified_date = Integer.parseInt(day);
		modified_month = Integer.parseInt(month);
		modified_year = Integer.parseInt(year);
		// These copies start the sendable date at the profile value, so an update without a new
		// pick resends it.
		day_q = Integer.parseInt(day);
		month_q = Integer.parseInt(month);
		year_q = Integer.parseInt(year);
		Date_of_birth.setText(modified_date + "-" + modified_month + " - "
				+ modified_year);
		}}
	}

	private void GetValueFromRadiogroup() {
		int selectedId = SexGroup.getCheckedRadioButtonId();
		select_sex = (RadioButton) findViewById(selectedId);
		// Compares against the button's text Male, so the result follows the label shown in the
		// layout.
		if (select_sex.getText().toString().contentEquals("Male")) {
			radiosex = "M";
		} else {
			radiosex = "F";
		}

	}

	private void GenerateCountryList() {
		RestImplimentationMethods createcountry_list = new RestImplimentationMethods();
		String URL_COUNTRYLIST = createcountry_list.GenerateFullUrlforCountryList();
		new AsynforParsingCountry().execute(URL_COUNTRYLIST);
	}

	private class AsynforParsingCountry extends
			AsyncTask<String, Void, String> {
		private final String TAG_COUNTRYNAME = "countryName";
		private final String TAG_OBJECTCONTAINER = "data";
		JSONArray objectcontainer = null;
		CountryListParsingCLass CLPC;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyProfileActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			JSONParser jsonparser = new JSONParser();
			JSONObject jsonFromUrl = jsonparser.getJSONFromUrl(params[0]);
			try {
				// Each countryName is appended in array order. A missing key stops the loop, names
				// already added stay, and the error is swallowed.
				objectcontainer = jsonFromUrl.getJSONArray(TAG_OBJECTCONTAINER);
				for (int i = 0; i < objectcontainer.length(); i++) {
					CLPC = new CountryListParsingCLass();
					JSONObject d = objectcontainer.getJSONObject(i);
					CLPC.setCountryName(d.getString(TAG_COUNTRYNAME));
					Country_list.add(CLPC.getCountryName());

				}
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The adapter is attached here on the main thread, after the list is complete.
			GetValueofAutocompletetextView();
			pDialog.cancel();
		}
	}

	private class AsynforParsingVenuList extends AsyncTask<String, Void, String>
	{
		
		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_VENU_ID = "venue_id";
		private static final String TAG_CITYNAME = "city_name";
		private static final String TAG_ID = "id";
		JSONArray venuobjectcontainer = null;
		VenuListparsingClass VLPS;

		
		@Override
		protected String doInBackground(String... params)
		{
			JSONParser jprsr = new JSONParser(); 
			JSONObject jsonFromUrl = jprsr.getJSONFromUrl(params[0]);
			try {

				venuobjectcontainer = jsonFromUrl.getJSONArray(TAG_VENUOBJECTCONTAINER);

				// Names, ids and objects are added to three lists in step. An exception stops the
				// loop, keeping the entries already parsed.
				for (int i = 0; i < venuobjectcontainer.length(); i++) {

					VLPS = new VenuListparsingClass();
					JSONObject d = venuobjectcontainer.getJSONObject(i);
					VLPS.setVenue_name(d.getString(TAG_VENUNAME));
					VLPS.setVenu_id(d.getString(TAG_VENU_ID));
					// id, not venue_id, is the key later compared with the profile's venue ids.
					VLPS.setId(d.getString(TAG_ID));
					Venu_name.add(VLPS.getVenue_name());
					Venu_id.add(VLPS.getId());
					all_venu.add(VLPS);

				}
			} catch (Exception e) {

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
		}
	}
	
	private void GetValueofAutocompletetextView() {

		ArrayAdapter<String> My_arr_adapter = new ArrayAdapter<String>(this,
				R.layout.autocompleteview_list_background,
				Country_list);
		// Starts from the profile's country and is replaced when a suggestion is picked.
		country_value = MPS.getCountry();
		// Threshold 1: suggestions appear after the first typed character.
		Country.setThreshold(1);
		Country.setAdapter(My_arr_adapter);
		Country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String new_country_value = parent
						.getItemAtPosition(position).toString();
				// Spaces become %20, so a picked New Zealand is stored as New%20Zealand.
				country_value = new_country_value.replaceAll(" ", "%20");
			}
		});

	}

	/*----------------------------------ActionBar---------------------------*/

	private void SetActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.show();
		// DISPLAY_SHOW_CUSTOM alone hides the title and home icon, leaving only the custom layout
		// with menu icon, header and card icon.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.custombar_for_myprofile);
		View myview = actionBar.getCustomView();
		MenuIcon = (ImageView) myview
				.findViewById(R.id.profile_menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);
		card_view = (ImageView) myview
				.findViewById(R.id.profile_cardview);
		PageHeader = (TextView) myview
				.findViewById(R.id.profile_menu_page_header);
		PageHeader.setVisibility(View.VISIBLE);
		// The header text is set once the profile arrives.
		card_view.setVisibility(View.GONE);
		MenuIcon.setOnClickListener(this);
		card_view.setOnClickListener(this);

		dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
	}

	/*----------------------------Initialization--------------*/

	@SuppressWarnings("deprecation")
	private void Initialization() {

		// Keeps the keyboard closed when the screen opens, even though the form starts with
		// editable fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		MenuBar = (RelativeLayout) findViewById(R.id.myprofile_sliding_menu);
		MenuBar.setVisibility(View.INVISIBLE);
		Right_menu = (RelativeLayout) findViewById(R.id.myprofile_sliding_menu_right);
		Right_menu.setVisibility(View.INVISIBLE);
		MyProfileToEdit = (RelativeLayout)findViewById(R.id.my_profile);
		First_name = (EditText) findViewById(R.id.myprofile_et_firstname);
		Last_name = (EditText) findViewById(R.id.myprofile_et_lastname);
		Email_address = (EditText) findViewById(R.id.myprofile_et_email);
		Mobile_number = (EditText) findViewById(R.id.myprofile_et_mobilenumber);
		OldPassword = (EditText) findViewById(R.id.myprofile_et_password);
		// Resetting the typeface keeps the password fields in the default font, while the
		// transformation shows dots in place of the typed characters.
		OldPassword.setTypeface(Typeface.DEFAULT);
		OldPassword.setTransformationMethod(new PasswordTransformationMethod());
		New_Password = (EditText) findViewById(R.id.myprofile_et_newpassword);
		New_Password.setTypeface(Typeface.DEFAULT);
		New_Password.setTransformationMethod(new PasswordTransformationMethod());
		Date_of_birth = (Button) findViewById(R.id.myprofile_et_dateofbirth);
		Postal_address = (EditText) findViewById(R.id.myprofile_et_address);
		Postal_code = (EditText) findViewById(R.id.myprofile_et_postalcode);
		Country = (AutoCompleteTextView) findViewById(R.id.myprofile_ac_registration_country);
		City = (EditText) findViewById(R.id.myprofile_et_city);
		SexGroup = (RadioGroup) findViewById(R.id.myprofile_rg_registrationpage_sex);
		Update = (Button)findViewById(R.id.myprofile_update);
		Venues = (Button)findViewById(R.id.myprofile_et_venus);
		confirm_passowrd = (EditText)findViewById(R.id.myprofile_confirmpassword);
		confirm_passowrd.setTypeface(Typeface.DEFAULT);
		confirm_passowrd.setTransformationMethod(new PasswordTransformationMethod());
		select_sex_Male=(RadioButton)findViewById(R.id.rb_myprofile_male);
		select_sex_Female=(RadioButton)findViewById(R.id.rb_myprofile_female);
	}

	/*--------------------------onClickListener-----------------------------*/
	@Override
	public void onClick(View v) {

		// The transaction is committed only in the menu case.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
	
		switch (v.getId()) {
		case R.id.profile_menu_navigator:
			// The same fragment instance is reused on each tap; it is then handed the menu
			// container and the icon.
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar,MenuIcon);
			break;
		case R.id.profile_cardview:
			Intent goto_cardview = new Intent(MyProfileActivity.this,CardView.class);
			startActivity(goto_cardview);
		break;
		case R.id.myprofile_update:
			GetAllValuesFromWholePage(); 
			break;
		case R.id.myprofile_et_dateofbirth:
			// A deprecated managed-dialog call that leads to onCreateDialog with this id.
			showDialog(DATE_DIALOG_ID);
			 break;
		case R.id.myprofile_et_venus:
						
			ShowVenueDialog();
		
		
			break;
		default:
		}

	}

	/**
	 * Needs the profile loaded, since entry 0 of common_parsingclass supplies the user id and
	 * green_card; pressing Update before the load finishes would fail at get(0).
	 */
	private void GetAllValuesFromWholePage() {
		GetValueFromRadiogroups();
		// Starts another country fetch each time Update is pressed.
		GenerateCountryList();
		final String u_id = common_parsingclass.get(0).getUser_id();
		final String u_email = Email_address.getText().toString();
		final String u_password = OldPassword.getText().toString();
		final String u_newpassword = New_Password.getText().toString();
		final String u_confirmpassword = confirm_passowrd.getText().toString();
		final String u_phone = Mobile_number.getText().toString();
		final String u_firstname = First_name.getText().toString();
		final String u_lastname = Last_name.getText().toString();
		final String u_postcode = Postal_code.getText().toString();
		final String u_street = Postal_address.getText().toString();
		final String u_town = City.getText().toString();
		// The field holds a country picked from the list or typed in.
		final String u_country = Country.getText().toString();
		// Sex is read from the button found by GetValueFromRadiogroups just above.
		if(select_sex.getText().toString().contentEquals("Male")){
			radiosex = "M";
		}else{
		radiosex = "F";
		}
		final String u_sex = radiosex;
		// day_q 5 and month_q 3 give <year>-3-5: the parts are not zero-padded.
		final String u_DOB = year_q + "-" + month_q + "-" + day_q;
		// The venue ids are the profile's own list unless onResume took a newer choice.
		final String Venu = id_collection;
		RestImplimentationMethods RIM = new RestImplimentationMethods();
		// Every value, including the old and new passwords, goes into the request string built
		// here; android is passed as a fixed value.
		String Update_URL = RIM.GenerateFullUrlforUpdate(
				u_id,u_email,u_password,u_newpassword,u_phone,u_firstname,u_lastname,u_postcode,u_street,u_town,u_country,"android",u_sex,u_DOB,Venu,common_parsingclass.get(0).getGreen_card(),AGC.getUser_access());
		try {
			// Only the new and confirm fields are compared. Both empty count as a match, so the
			// request goes out with no new password.
			if(u_newpassword.contentEquals(u_confirmpassword)){
			new ParseUpdateInformation()
					.execute(Update_URL);
			}else{
				Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.toast_password_error), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	
	}

	private void GetValueFromRadiogroups() {
		int selectedId = SexGroup.getCheckedRadioButtonId();
		select_sex = (RadioButton) findViewById(selectedId);
	
	}

	private void ShowVenueDialog() {
		Intent i = new Intent(
				"demo.fenbetia.com.VENULIST_MAINACTIVITY");
		// The current comma-separated ids go out under preselected_values.
		i.putExtra("preselected_values", id_collection);
		startActivity(i);
	
	}
	
	private class ParseUpdateInformation extends
	AsyncTask<String, Void, String> {
		private final String TAG_STATUS = "status";
		private final String TAG_STATUSCODE = "status_code";
		private final String TAG_MESSAGE = "message";
		ProgressDialog progressDialog;
		RegistrationParsingClass rpc;

		@Override
		protected String doInBackground(String... params) {

			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			rpc = new RegistrationParsingClass();
			try {
				// Fields are read in this order; a missing key stops the rest.
				rpc.setStatus(json.getString(TAG_STATUS));
				 rpc.setMessage(json.getString(TAG_MESSAGE));
				rpc.setStatus_code(json.getString(TAG_STATUSCODE));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			progressDialog.dismiss();
			// The application-wide name is updated from the form whatever the server answered.
			AGC.setFirst_name(First_name.getText().toString());
			AGC.setLast_name(Last_name.getText().toString());
			Toast.makeText(getApplicationContext(),  rpc.getMessage(), Toast.LENGTH_LONG).show();
			
			// Only the exact string true counts as success.
			if((rpc.getStatus()).contentEquals("true")){
				/**
				 * On a successful update reopen the profile page
				 * */
				Intent goto_myprofile = new Intent(MyProfileActivity.this,
						MyProfileActivity.class);
				// This instance is not finished, so the new screen opens on top of it.
				startActivity(goto_myprofile);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MyProfileActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Values read from the application object. They are cleared at the end of this method, so
		// each result is applied once.
		ids = AGC.getId_collection();
		venues = AGC.getCity_collection();
		// Without a chooser result the profile's own ids stay.
		if(!ids.contentEquals("")){
			id_collection =ids;
		}
		for (int y = 0; y < common_parsingclass.size(); y++) {
			// total_venues takes the new ids only when a profile is loaded; the body runs once per
			// entry.
			total_venues = Arrays.asList(ids.split(","));
		} 
		// The label counts comma-separated names: three names give 3 followed by the label.
		String[] venuesAfterSplit = venues.split(",");
		if (venues!=null && venues!="") {
			if (venues!=null || venues!="") {
				Venues.setText(venuesAfterSplit.length+" "+getApplicationContext().getResources().getString(R.string.reg_favourite_cources));
		}} else {
			// With no names, the label is shown without a count. On first open this runs before
			// the profile arrives, and PopulateDataToVenu later writes the count.
			Venues.setText(getResources().getString(R.string.reg_favourite_cources));
		}
		// Clearing makes a later resume, after returning from another screen, keep the current
		// choice.
		AGC.setId_collection("");
		AGC.setCity_collection("");
		
	}
	
	/*----------------------Change date format---------------*/

	public String getSratdate_time_date(String date) {
		String dateTimeString="";
		String dtStart = date;
		// Returns the month without padding and a two-digit day: month 3, day 9 gives 3 / 09.
		// Input in any other form prints a trace and returns the empty string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date deals_date = format.parse(dtStart);
			CharSequence intMonth = DateFormat.format("M", deals_date);
			CharSequence intYear = DateFormat.format("yy", deals_date);
			CharSequence day = DateFormat.format("dd", deals_date);
			dateTimeString =intMonth + " / "+day;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateTimeString;
	}
	
	/**
	 * Leaving this screen therefore depends on the menu or on navigation started from it.
	 */
	@Override
	public void onBackPressed() {
		// ...empty..so this acts as if the Back key never was pressed.
	}

}
