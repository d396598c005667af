/*
 * Collects a new user's sign-up details, registers them with the server and, on success, signs
 * them straight in. On creation it binds the views and sets a custom action bar. It also starts a
 * background download of country names into Country_list, which is attached to the country field
 * only when that download finishes. Tapping register reads the sex radio group and builds the
 * registration URL, then runs Registration_asyntask only if the required fields are filled and the
 * passwords match. Its success path chains LogInOperation, which copies the returned user into the
 * global application object and opens the stream screen.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CountryListParsingCLass;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.dilosys.com.ParsingClass.RegistrationParsingClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own focus listener for the birth-date field and its own click listener for the
 * back, register and venue views, dispatching on view id.
 */
public class RegistrationPage extends Activity implements View.OnFocusChangeListener,
		View.OnClickListener {

	EditText	First_name;
	EditText	Last_name;
	EditText	Email_address;
	EditText	Mobile_number;
	EditText	Password;
	EditText	Retype_Password;
	EditText	Date_of_birth;
	EditText	Postal_address;
	EditText	Postal_code;
	AutoCompleteTextView	Country;
	EditText	City;
	RadioGroup	SexGroup;
	RadioButton	select_sex;
	Button		Registration;
	/**
	 * Passed to showDialog; onCreateDialog ignores the id and builds the date picker for any
	 * value.
	 */
	static final int	DATE_DIALOG_ID				= 999;
	/**
	 * Chosen birth date, with month_q one-based. All three stay 0 until a date is picked, so
	 * without a pick the request carries "0-0-0".
	 */
	int					day_q, month_q, year_q;

	/**
	 * Last country tapped in the suggestions, with spaces turned into %20, e.g. "New Zealand"
	 * becomes "New%20Zealand".
	 */
	String				country_value;
	/**
	 * City names read from the global object in onResume and shown as the venue button's text.
	 */
	String cities;
	TextView			title;
	ImageView			menu_icon;
	Button		Venues;
	
	/******************* DECLARATION FOR ACTIONBAR ITEM ***************/

	ImageView			back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registrationpage);
		// The application object must be an AndroidGlobalClass or this cast throws; it is read for
		// the user id here and for venue ids and cities in onResume.
		AGC = (AndroidGlobalClass) getApplicationContext();
		// Must run before the listeners below are attached, since every view field is null until
		// it is looked up.
		Initialization();
		SetActionBar();
	
		// Starts the country download right away; the suggestion adapter is attached only in the
		// task's onPostExecute.
		GenerateCountryList();
		Date_of_birth.setOnFocusChangeListener(this);
		Registration.setOnClickListener(this);
		Venues.setOnClickListener(this);
		Log.d("Registration ", AGC.getId());

		// TYPE_NULL keeps the soft keyboard from opening for these views, so the date is entered
		// only through the picker dialog.
		Venues.setInputType(InputType.TYPE_NULL);
		Date_of_birth.setInputType(InputType.TYPE_NULL);
		
	}

	/**************************************************************************************
	 * ** THIS METHOD IS RESPONSIBLE FOR SETTING UP CUSTOM ACTIONBAR
	 *************************************************************************************** 
	 */

	private void SetActionBar() {
		// Replaces the standard bar content with a custom layout; the back arrow and title come
		// from that layout, and clicks on back reach onClick.
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText("Register");
		back.setOnClickListener(this);
	}

	/** THIS METHOD IS RESPONSIBLE FOR GENERATING LIST OF COUNTRY FROM SERVER */

	private void GenerateCountryList() {

		RestImplimentationMethods createcountry_list = new RestImplimentationMethods();
		String URL_COUNTRYLIST = createcountry_list.GenerateFullUrlforCountryList();

		try {
			new AsynforParsingCountry().execute(URL_COUNTRYLIST);

		} catch (Exception e) {

		}

	}

	/** THIS METHOD IS RESPONSIBLE FOR MENAGING THE AutocompleteTextview **/

	private void GetValueofAutocompletetextView() {
		// Built from whatever Country_list holds when the download ends, so an empty or partial
		// list is still attached.
		ArrayAdapter<String> My_arr_adapter = new ArrayAdapter<String>(
				RegistrationPage.this, R.layout.autocompleteview_list_background,
				Country_list);
		// Suggestions appear after a single typed character.
		Country.setThreshold(1);
		Country.setAdapter(My_arr_adapter);
		Country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {

				// The displayed country name is taken from the adapter at the tapped position, not
				// from the text typed so far.
				String new_country_value = parent.getItemAtPosition(position)
						.toString();
				country_value = new_country_value.replaceAll(" ", "%20");

				Log.d("Country : ", "" + country_value);

			}

		});

	}

	/** THIS MEHTOD IS RESPONSIBLE FOR INITIALIZATION OF ALL VIEWS **/

	private void Initialization() {
		
		// keep the soft keyboard hidden when the activity opens

		RegistrationPage.this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Each view is looked up in the registrationpage layout; later methods use these fields
		// without null checks.
		First_name = (EditText) findViewById(R.id.et_firstname);
		Last_name = (EditText) findViewById(R.id.et_lastname);
		Email_address = (EditText) findViewById(R.id.et_email);
		Mobile_number = (EditText) findViewById(R.id.et_mobilenumber);
		Password = (EditText) findViewById(R.id.et_password);
		Retype_Password = (EditText) findViewById(R.id.et_retype_password);
		Date_of_birth = (EditText) findViewById(R.id.et_dateofbirth);
		Postal_address = (EditText) findViewById(R.id.et_address);
		Postal_code = (EditText) findViewById(R.id.et_postalcode);
		Country = (AutoCompleteTextView) findViewById(R.id.ac_registration_country);
		City = (EditText) findViewById(R.id.et_city);
		SexGroup = (RadioGroup) findViewById(R.id.rg_registrationpage_sex);
		Registration = (Button) findViewById(R.id.btn_register);
		Venues = (Button) findViewById(R.id.et_venus);
	}

	/**
	 * Defaults to "M" but is overwritten from the checked radio button on every register tap.
	 */
	String						radiosex			= "M";
	/**
	 * ids is sent in the registration URL, and id_collection is passed to the venue list as its
	 * preselection; onResume resets both from the global object.
	 */
	String id_collection = "",ids = "";
	AndroidGlobalClass			AGC;
	SharedPreferences			app_preferences;
	/**
	 * Appended to on the background thread by AsynforParsingCountry and read on the UI thread only
	 * after that task finishes.
	 */
	List<String>				Country_list		= new ArrayList<String>();

	/** THIS METHOD IS RESPONSIBLE FOR GETTING PARTICULAR VALUE FROM RGROUP * */

	private void GetValueFromRadiogroup() {

		int selectedId = SexGroup.getCheckedRadioButtonId();
		select_sex = (RadioButton) findViewById(selectedId);
		// Only a label of exactly "Male" gives "M"; any other label gives "F".
		if (select_sex.getText().toString().contentEquals("Male"))
			radiosex = "M";
		else
			radiosex = "F";

	}

	/******************
	 * THIS METHOD IS RESPONSIBLE FOR CREATING DATEPICKER DIALOG
	 *******/
	@Override
	protected Dialog onCreateDialog(int id) {

		Calendar c = Calendar.getInstance();

		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH);
		// Opens on today's day and month but 25 years earlier, e.g. in year Y the picker starts in
		// year Y-25.
		int year = c.get(Calendar.YEAR) - 25;

		return new DatePickerDialog(this, datePickerListener, year, month, day);
	}

	/**
	 * Stores the picked date with the zero-based month shifted up by one. For example, day 5,
	 * selectedMonth 2, year Y gives month_q 3, the displayed text "5 - 3-Y" and "Y-3-5" in the
	 * request.
	 */
	private DatePickerDialog.OnDateSetListener	datePickerListener	= new DatePickerDialog.OnDateSetListener() {
																		public void onDateSet(
																						DatePicker view,
																						int selectedYear,
																						int selectedMonth,
																						int selectedDay) {
																			day_q = selectedDay;
																			month_q = selectedMonth + 1;
																			year_q = selectedYear;

																			Date_of_birth.setText(new StringBuilder()
																					.append(day_q)
																					.append(" - ")
																					.append(month_q)
																					.append("-")
																					.append(year_q));

																		}
																	};

	/**************** ANDROID DEFAULT METHOD FOR ONFOCUSCHANGE LISTENER */

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_dateofbirth:

			// Acts only when the field gains focus. showDialog builds the dialog through
			// onCreateDialog on first use and reuses it afterwards, so the default date is
			// computed once.
			if (Date_of_birth.isFocused()) {
				showDialog(DATE_DIALOG_ID);
			}
			break;

		default:
			break;
		}
	}

	/** ANDROID DEFAULT ONCLICK CALLBACK **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		/********* ACTIONBAR ONCLICK LISTENER ******************/
		
		case R.id.actionbar_2nd_back:
			// Closes this screen and returns to whatever activity opened it.
			finish();
			break;
		
		case R.id.btn_register:
			Prepare_resourcefor_Registration();
			break;
			
		case R.id.et_venus:
			Log.d("------------------->>>> id_collection", "ShowDialogue");
			ShowVenueDialog();
			break;

		default:
			break;
		}
	}

	/************ THIS METHOD IS RESPONSIBLE FOR PREPERING REQUIRED RESORCES *********************/

	private void Prepare_resourcefor_Registration() {
		// Runs first so that radiosex matches the current radio selection before it is copied into
		// Sex_in.
		GetValueFromRadiogroup();

		String First_name_in = First_name.getText().toString().trim();
		String Last_name_in = Last_name.getText().toString().trim();
		String Email_address_in = Email_address.getText().toString().trim();
		// The mobile number and the retyped password are not trimmed, unlike the other fields.
		String Mobile_number_in = Mobile_number.getText().toString();
		String Password_in = Password.getText().toString().trim();
		String Retype_password_in = Retype_Password.getText().toString();
		String Sex_in = radiosex;
		// Sends the date as year-month-day without zero padding, e.g. "1990-3-5".
		String Date_of_birth_in = year_q + "-" + month_q + "-" + day_q;
		// The field holds a country picked from the list or typed in.
		String Country_in = Country.getText().toString().trim();
		String Street_address_in = Postal_address.getText().toString().trim();
		String postal_code_in = Postal_code.getText().toString().trim();
		String city_in = City.getText().toString().trim();

		RestImplimentationMethods RIM = new RestImplimentationMethods();

		// Built before validation and used only if the checks below pass; ids carries the venue
		// ids loaded in onResume, and the literal "android" is passed alongside the form values.
		String Url_registartion = RIM.GenetareFullURLforRegistrationOld(First_name_in,	Last_name_in, Email_address_in, Password_in, Mobile_number_in, postal_code_in,	Street_address_in, city_in, Country_in, "android", Sex_in, Date_of_birth_in, ids);

		// The nine fields below must be non-empty after trimming (the mobile number is checked
		// untrimmed). The retyped password, birth date and venues are not checked here.
		if (!First_name_in.contentEquals("") && !Last_name_in.contentEquals("")
				&& !Email_address_in.contentEquals("")
				&& !city_in.contentEquals("")
				&& !Password_in.contentEquals("")
				&& Country_in != null
				&& !Country_in.contentEquals("")
				&& !Mobile_number_in.contentEquals("")
				&& !Street_address_in.contentEquals("")
				&& !postal_code_in.contentEquals("")) {
			Log.d("True", "True");
			// Compares the trimmed password with the untrimmed retyped copy, so a trailing space
			// in the retyped field alone produces a mismatch.
			if (Password_in.contentEquals(Retype_password_in)) {

				try {
					new Registration_asyntask().execute(Url_registartion);
				} catch (Exception e) {

				}

			}

			else
				Toast.makeText(AGC, "Password Doesn't Match",
						Toast.LENGTH_LONG).show();
		}

		else {
			Log.d("False", "False");
			Toast.makeText(AGC, "Fillup required fields", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Downloads the country list behind a cancelable progress dialog, appending each entry's
	 * countryName from the "data" array to Country_list.
	 */
	private class AsynforParsingCountry extends
			AsyncTask<String, Void, String> {

		private final String	TAG_COUNTRYNAME		= "countryName";

		private final String	TAG_OBJECTCONTAINER	= "data";
		CountryListParsingCLass	CLPC;
		JSONArray				objectcontainer		= null;
		ProgressDialog			pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(RegistrationPage.this);
			pDialog.setMessage("Loading...");

			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			JSONParser jsonparser = new JSONParser();
			JSONObject json;

			json = jsonparser.getJSONFromUrl(params[0]);

			try {

				// Any failure, including a null response, is swallowed, leaving whatever entries
				// had been added up to that point.
				objectcontainer = json.getJSONArray(TAG_OBJECTCONTAINER);

				for (int i = 0; i < objectcontainer.length(); i++) {
					CLPC = new CountryListParsingCLass();
					JSONObject d;
					d = objectcontainer.getJSONObject(i);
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
			// Runs on the UI thread, which is where the downloaded list is attached to the country
			// field before the dialog closes.
			GetValueofAutocompletetextView();

			pDialog.cancel();

		}

	}

	/**
	 * Sends the registration URL and reads status, message and status_code into rpc; a status of
	 * "true" chains a login with the same email and password.
	 */
	private class Registration_asyntask extends AsyncTask<String, Void, String> {

		ProgressDialog	pDialog;

		private final String	TAG_STATUS		= "status";
		private final String	TAG_STATUSCODE	= "status_code";
		private final String	TAG_MESSAGE		= "message";

		RegistrationParsingClass	rpc;

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json;
			json = jparser.getJSONFromUrl(params[0]);
			// rpc is created before parsing, so onPostExecute has an object even when the response
			// is missing or a key is absent.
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

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// Only the exact string "true" counts as success; any other status shows the server's
			// message instead.
			if (rpc.getStatus().contentEquals("true")) {

				Toast.makeText(getApplicationContext(), rpc.getMessage(),
						Toast.LENGTH_LONG).show();
				RestImplimentationMethods newusers;
				// The login URL reuses the trimmed email and password from the form, plus
				// SignInActivity.regid and the literal "android".
				newusers = new RestImplimentationMethods();
				// sign the new user in with the entered credentials
				String New_URL = newusers.GenarateFullURLforLogin(Email_address
				 .getText().toString().trim(), Password.getText()
				 .toString().trim(), "android", SignInActivity.regid);

				try {
				 new LogInOperation().execute(New_URL);
				} catch (Exception e) {
				 e.printStackTrace();
				 Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
				 }

			} else
				Toast.makeText(getApplicationContext(), rpc.getMessage(),
						Toast.LENGTH_LONG).show();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(RegistrationPage.this);
			pDialog.setMessage("Loading...");

			pDialog.setCancelable(true);
			pDialog.show();

		}

		/**
		 * Logs the newly registered user in by reading the "users" object and the top-level
		 * status, status_code and message into Lpc.
		 */
		private class LogInOperation extends AsyncTask<String, Void, String> {
			ProgressDialog			pDialog;
			LoginParsingClass		Lpc;
			// JSON Node names
			private static final String	TAG_USERID				= "userId";
			private static final String	TAG_USERSESS			= "session";
			private static final String	TAG_firstName			= "firstname";
			private static final String	TAG_LastName			= "lastname";
			private static final String	TAG_CardName			= "card_name";
			private static final String	TAG_CardDescription		= "card_description";
			private static final String	TAG_expireDate			= "expireDate";

			private static final String	TAG_STATUS				= "status";
			private static final String	TAG_STATUSCODE			= "status_code";
			private static final String	TAG_MESSAGE				= "message";
			private static final String	TAG_streamable			= "users";

			// the "users" object holds the user's details

			JSONObject					streamable				= null;

			@Override
			protected String doInBackground(String... params) {

				JSONParser jparser = new JSONParser();
				JSONObject json;

				json = jparser.getJSONFromUrl(params[0]);

				// With no response Lpc stays null, so the catch in onPostExecute shows "Network
				// Error".
				if (json != null) {

					try {

						Lpc = new LoginParsingClass();
						// A missing key stops the parsing at that point, leaving later fields of
						// Lpc unset.
						streamable = json.getJSONObject(TAG_streamable);

						// fetch values from the object
						Lpc.setUser_id(streamable.getString(TAG_USERID));
						Lpc.setUsersess(streamable.getString(TAG_USERSESS));
						Lpc.setFirst_name(streamable.getString(TAG_firstName));
						Lpc.setLast_name(streamable.getString(TAG_LastName));
						Lpc.setCard_name(streamable.getString(TAG_CardName));
						Lpc.setCard_type(streamable
								.getString(TAG_CardDescription));
						Lpc.setStatus(json.getString(TAG_STATUS));
						Lpc.setExpiredate(streamable
								.getString(TAG_expireDate));
						Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
						Lpc.setMessage(json.getString(TAG_MESSAGE));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {

					// On success each user field is copied into the global object before the
					// stream screen is started by its action name.
					if (Lpc.getStatus().contentEquals("true")) {
						AGC.setId(Lpc.getUser_id());
						AGC.setUser_access(Lpc.getUsersess());
						AGC.setFirst_name(Lpc.getFirst_name());
						AGC.setLast_name(Lpc.getLast_name());
						AGC.setCard_name(Lpc.getCard_name());
						AGC.setCard_type(Lpc.getCard_type());
						AGC.setExpire_date(Lpc.getExpiredate());
						Log.d("----- Sign IN ID----> ", AGC.getId());
						Intent goto_StreamPage = new Intent(
								"demo.fes.com.STREAMACTIVITY");
						startActivity(goto_StreamPage);

					} else
						Toast.makeText(getApplicationContext(),
								"Input valid Email & Password ",
								Toast.LENGTH_LONG).show();

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Network Error",
							Toast.LENGTH_LONG).show();
				}

				// Reached after success, a failed status and a caught exception alike, because the
				// catch does not return.
				pDialog.dismiss();

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(RegistrationPage.this);
				pDialog.setMessage("Registering As New User...");

				pDialog.setCancelable(true);
				pDialog.show();
			}

		}

	}

	/** Opens the venue list with the current selection **/

	private void ShowVenueDialog() {
		Log.d("------------------->>>> id_collection", "fdfdf" + id_collection);
		Log.d("VENU LIST --> Global ID", "" + AGC.getId());
		// Opens the venue list by action name, passing the current id_collection as
		// preselected_values.
		Intent i = new Intent("demo.fes.com.VENULIST_MAINACTIVITY");
		i.putExtra("preselected_values", id_collection);
		startActivity(i);

	}
	
	/**
	 * Runs on first display and on every return to this screen, refreshing ids, id_collection and
	 * the venue button text from the global object.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ids = AGC.getId_collection();
		cities = AGC.getCity_collection();
		Venues.setText(cities);
		id_collection = ids;
		Log.d("ids", "IDS"+ids);
		Log.d("cities", "CITIES"+cities);
	}
	
}
