/*
 * Runs a sign-up screen that collects name, email, password and chosen venues, then sends them as
 * a registration request on a background task. If the server reports success, a second background
 * task logs in with the same email and password. The login result is copied into the shared
 * application object, and the stream screen is opened. Venue picks come back from a separate
 * chooser screen through that same application object, and onResume reads them. Touches outside a
 * focused text field also close the soft keyboard.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.dilosys.com.ParsingClass.RegistrationParsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for the action-bar back icon, the venue button and the register
 * button, and dispatches on the view id.
 */
public class FenbeTiaRegistrationPage extends Activity implements View.OnClickListener {

	EditText First_name, Last_name, Email_address, Password;
	TextView btn_venues, title;
	Button Registration;
	ImageView back;
	RadioButton select_sex;

	Context context;

	String venues, country_value;
	/**
	 * venueIds is sent with the registration and must be non-empty before a request is made;
	 * id_collection is handed to the chooser so earlier picks show as preselected.
	 */
	String radiosex = "M", id_collection = "", venueIds = "";

	final static int DATE_DIALOG_ID = 999;

	int day_q, month_q, year_q;

	AutoCompleteTextView Country;

	RadioGroup SexGroup;

	ImageView menu_icon;

	List<String> Country_list = new ArrayList<String>();

	/**
	 * Application-wide object that carries venue picks in from the chooser and login details out
	 * to later screens.
	 */
	AndroidGlobalClass AGC;

	Util utilClass = new Util();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_golf_registration_view);
		// The cast works only when the manifest declares AndroidGlobalClass as the application
		// class; otherwise it throws ClassCastException.
		AGC = (AndroidGlobalClass) getApplicationContext();

		// Views must be looked up before the listeners below are attached, or those calls would
		// act on null fields.
		Initialization();

		SetActionBar();

		context = this;
		Registration.setOnClickListener(this);
		btn_venues.setOnClickListener(this);
	}

	/****
	 * Action Bar Setting
	 *****/

	private void SetActionBar() {

		// The custom layout replaces the default title, so back and title are looked up inside the
		// custom view rather than the activity layout.
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);

		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText(getResources().getString(R.string.reg_head));

		back.setOnClickListener(this);

	}

	/********
	 * Initializing the form fields and buttons
	 *********************/

	private void Initialization() {

		First_name = (EditText) findViewById(R.id.et_firstname);
		Last_name = (EditText) findViewById(R.id.et_lastname);
		Email_address = (EditText) findViewById(R.id.signin_et_username);
		Password = (EditText) findViewById(R.id.signin_et_password);
		// Together these keep the field masked while giving it the same default font as the other
		// fields.
		Password.setTypeface(Typeface.DEFAULT);
		Password.setTransformationMethod(new PasswordTransformationMethod());
		Registration = (Button) findViewById(R.id.btn_register);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", Registration);
		btn_venues = (TextView) findViewById(R.id.btn_venues);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", btn_venues);

		// Any key press in the last-name field moves focus to the register button; returning false
		// leaves the key to normal handling.
		Last_name.setOnKeyListener(new View.OnKeyListener()
		{		      
		    public boolean onKey(View v, int keyCode, KeyEvent event)
		    {
		        if(event.getAction() == KeyEvent.ACTION_DOWN)
		        {
		        	Registration.requestFocusFromTouch();
		        }
		        return false;
		    }
		});
		
	}

	/********* Listener Setting **********/

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Action Bar 2nd Back Button

		case R.id.actionbar_2nd_back:
			FenbeTiaRegistrationPage.this.finish();
			break;

		case R.id.btn_venues:

			// Both the venue and register actions check connectivity first and show the offline
			// alert instead of continuing.
			if (NetworkUtil.isOnline(getApplicationContext())) {
				ShowVenueDialog();
			} else {
				AlertMessage.showMessage(FenbeTiaRegistrationPage.this, getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}
			break;

		case R.id.btn_register:

			if (NetworkUtil.isOnline(getApplicationContext())) {

				Prepare_resourcefor_Registration();
			} else {
				AlertMessage.showMessage(FenbeTiaRegistrationPage.this, getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}

			break;

		}

	}

	/**************** Registration Process Start *******************/

	private void Prepare_resourcefor_Registration() {

		// Values are trimmed, so input made only of spaces counts as empty in the check below.
		String fName = First_name.getText().toString().trim();
		String lName = Last_name.getText().toString().trim();
		String eMail = Email_address.getText().toString().trim();
		String pAsssword = Password.getText().toString().trim();

		RestImplimentationMethods RIM = new RestImplimentationMethods();

		// The URL is built before validation but is used only when every field is filled.
		String Url_registartion = RIM.GenetareFullURLforRegistration(fName, lName, eMail, pAsssword,
				venueIds);

		// Any empty field, or no venue chosen, shows one toast and sends no request.
		if (fName.contentEquals("") || lName.contentEquals("") || eMail.contentEquals("") || pAsssword.contentEquals("")
				|| venueIds.contentEquals("")) {
			Toast.makeText(AGC, getResources().getString(R.string.toast_required_field), Toast.LENGTH_LONG).show();

		} else {
			try {
				new Registration_asyntask().execute(Url_registartion);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fetches the URL in the background and fills rpc, which carries status, message and code to
	 * the UI thread; the String result is always null and unused.
	 */
	private class Registration_asyntask extends AsyncTask<String, Void, String> {

		RegistrationParsingClass rpc;

		private final String TAG_STATUS = "status";
		private final String TAG_STATUSCODE = "status_code";
		private final String TAG_MESSAGE = "message";

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(FenbeTiaRegistrationPage.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			JSONParser jparser = new JSONParser();

			JSONObject json = jparser.getJSONFromUrl(params[0]);
			rpc = new RegistrationParsingClass();

			try {
				// A missing key throws at that point, so the setters after it are skipped and
				// those fields keep their defaults.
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

			// Success is recognized only by the exact string "true" in status; the login then
			// reuses the trimmed form values plus the platform "android" and LandingPage.regid.
			if (rpc.getStatus().contentEquals("true")) {
				Toast.makeText(getApplicationContext(), rpc.getMessage() ,Toast.LENGTH_LONG).show();

				/*************** Automatic Login ****************/

				RestImplimentationMethods newusers = new RestImplimentationMethods();
				String New_URL = newusers.GenarateFullURLforLogin(Email_address.getText().toString().trim(),
						Password.getText().toString().trim(), "android", LandingPage.regid);

				try {
					new LogInOperation().execute(New_URL);

				} catch (Exception e) {

					e.printStackTrace();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_internet_message),
							Toast.LENGTH_LONG).show();

				}

			} else {
				Toast.makeText(getApplicationContext(), rpc.getMessage(), Toast.LENGTH_LONG).show();
			}

		}
		
		/**
		 * Non-static inner class, so it can reach the activity, its fields and AGC directly.
		 */
		private class LogInOperation extends AsyncTask<String, Void, String> {

			private static final String TAG_MESSAGE = "message";
			private static final String TAG_STATUS = "status";
			private static final String TAG_STATUSCODE = "status_code";
			private static final String TAG_USERID = "userId";
			private static final String TAG_USERSESS = "session";
			private static final String TAG_firstName = "firstname";
			private static final String TAG_LastName = "lastname";
			private static final String TAG_CardName = "card_name";
			private static final String TAG_CardDescription = "card_description";
			/**
			 * Names the nested object that holds the user fields; status, status_code and message
			 * are read from the top level of the response.
			 */
			private static final String TAG_streamable = "users";
			private static final String TAG_expireDate = "expireDate";

			LoginParsingClass Lpc;

			ProgressDialog pDialog;

			// User object of the login response
			JSONObject streamable = null;

			@Override
			protected String doInBackground(String... params) {

				JSONParser jparser = new JSONParser();
				JSONObject json = jparser.getJSONFromUrl(params[0]);

				// A null response leaves Lpc null, so getStatus in onPostExecute throws and the
				// catch there shows the internet message.
				if (json != null) {
					try {
						Lpc = new LoginParsingClass();

						streamable = json.getJSONObject(TAG_streamable);
						Lpc.setUser_id(streamable.getString(TAG_USERID));
						Lpc.setUsersess(streamable.getString(TAG_USERSESS));
						Lpc.setFirst_name(streamable.getString(TAG_firstName));
						Lpc.setLast_name(streamable.getString(TAG_LastName));
						Lpc.setCard_name(streamable.getString(TAG_CardName));
						Lpc.setCard_type(streamable.getString(TAG_CardDescription));

						// Status is set only after every user field has been read, so a missing
						// user key skips it along with the later fields.
						Lpc.setStatus(json.getString(TAG_STATUS));
						Lpc.setExpiredate(streamable.getString(TAG_expireDate));
						Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
						Lpc.setMessage(json.getString(TAG_MESSAGE));

					} catch (Exception e) {
						e.printStackTrace();
					}

				} // end of if block

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {

					// The login data is stored in AGC so other screens can read it, and the stream
					// screen is started through an implicit action string.
					if (Lpc.getStatus().contentEquals("true")) {

						AGC.setId(Lpc.getUser_id());
						AGC.setUser_access(Lpc.getUsersess());
						AGC.setFirst_name(Lpc.getFirst_name());
						AGC.setLast_name(Lpc.getLast_name());
						AGC.setCard_name(Lpc.getCard_name());
						AGC.setCard_type(Lpc.getCard_type());
						AGC.setExpire_date(Lpc.getExpiredate());

						Intent goto_StreamPage = new Intent("demo.fenbetia.com.STREAMACTIVITY");
						startActivity(goto_StreamPage);

					} else {

						Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_invalid_message),
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {

					e.printStackTrace();

					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_internet_message),
							Toast.LENGTH_LONG).show();
				}

				// The dialog is dismissed after the try/catch, so both the success path and the
				// error path close it.
				pDialog.dismiss();

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(FenbeTiaRegistrationPage.this);
				pDialog.setMessage("Loading...");
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
			}

		}

	}

	/**************** Registration Process End *******************/

	/************* Venue Dialog Showing Process ******************/

	private void ShowVenueDialog() {

		// Picks are not returned through onActivityResult; the chooser writes them to AGC, and
		// onResume reads them from there.
		Intent i = new Intent("demo.fenbetia.com.VENULIST_MAINACTIVITY");
		i.putExtra("preselected_values", id_collection);
		startActivity(i);

	}

	@Override
	protected void onResume() {

		super.onResume();

		// onResume runs on first start and again on return from the chooser, so it both sets the
		// initial label and applies new picks.
		if (NetworkUtil.isOnline(getApplicationContext())) {

			// Only a chooser result replaces the picks: its ids are blanked after the first resume.
			if (AGC.isFromVenueSelection() == true && !AGC.getId_collection().contentEquals("")) {

				venueIds = AGC.getId_collection();
				venues = AGC.getCity_collection();

				// The label shows the number of comma-separated entries; for example, "A,B,C"
				// splits into 3 and reads "3" followed by the selected text.
				String[] venuesAfterSplit = venues.split(",");

				if (venues == null || venues.isEmpty()) {
					btn_venues.setText(getResources().getString(R.string.reg_favourite_cources));
				} else {

					if (venues != null || venues != "") {
						btn_venues.setText(String.valueOf(venuesAfterSplit.length) + " "
								+ getApplicationContext().getResources().getString(R.string.selected_txt));

					}
				}

				// Kept so the next chooser launch preselects these venues.
				id_collection = venueIds;

			} else if (venueIds.contentEquals("")) {
				btn_venues.setText(getResources().getString(R.string.reg_favourite_cources));

			}
			// These are cleared even when no new selection was applied; the isFromVenueSelection
			// flag is not reset here.
			AGC.setId_collection("");
			AGC.setCity_collection("");

		} else {
			// When offline, only the label is reset; venueIds keeps any earlier picks.
			btn_venues.setText(getResources().getString(R.string.reg_favourite_cources));
			AlertMessage.showMessage(FenbeTiaRegistrationPage.this, getResources().getString(R.string.net_message_1),
					getResources().getString(R.string.net_message_2));
		}

	}

	/********* Dispatch Touch Event and hide keyboard ******************/

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		View v = getCurrentFocus();
		/*
		 * Ensure that the current focus exists and that input was received
		 */
		if (v != null
				&& (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
				&& v instanceof EditText
				&& !v.getClass().getName().startsWith("android.webkit.")) {
			int scrcoords[] = new int[2];
			v.getLocationOnScreen(scrcoords);
			// The raw screen position is converted into the parent's coordinates to match getLeft
			// and getRight. For example, a view at screen x 100 with left 20 and a touch at raw x
			// 90 gives 90 + 20 - 100 = 10, which is below 20 and so outside the view.
			float x = ev.getRawX() + v.getLeft() - scrcoords[0];
			float y = ev.getRawY() + v.getTop() - scrcoords[1];

			/*
			 * Hide the soft keyboard if the touch happened outside the focused
			 * EditText
			 */
			if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
				hideKeyboard(this);
			}
		}
		// The event is passed on in every case, so hiding the keyboard never blocks the touch from
		// reaching other widgets.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Uses the decor view's window token, so it works whichever view holds focus.
	 */
	public static void hideKeyboard(Activity activity) {

		if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}

	}

}
