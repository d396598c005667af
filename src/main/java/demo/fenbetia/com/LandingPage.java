/*
 * Entry screen that either skips straight to StreamActivity when a usable user id and session are
 * already stored, or shows the sign-in form with register, forgotten-password, FB and terms
 * actions. While online, onCreate also loads a cached GCM registration id, which is discarded
 * after an app version change, and starts a background registration when none is usable; the
 * static regid field carries the result into the login URL. Pressing sign-in builds a URL through
 * RIM and runs LogInOperation, which parses the JSON reply into a LoginParsingClass on a worker
 * thread and then, on the UI thread, copies it into AGC and SessionManager before opening
 * StreamActivity. The Activity's pDialog field is shared by LogInOperation and
 * LoadFacebookLoginViewUrlAsync, each creating it in onPreExecute and dismissing it in
 * onPostExecute.
 */
package demo.fenbetia.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.HelperClass.SessionManagerForFB;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/** Landing Page for Users **/

public class LandingPage extends Activity implements View.OnClickListener {

	/**
	 * Application context set in onCreate; used for preferences, connectivity checks and toasts so
	 * they are not tied to this Activity instance.
	 */
	Context context;	
	TextView or_tv, forgetpassword;
	ImageView fb_btn_imageview;
	EditText userName, password;
	Button signIn, register, terms_tx;
	SharedPreferences SP;

	/*For ProgressDialog */
	ProgressDialog pDialog;
	
	/**
	 * Application object cast to AndroidGlobalClass; the login tasks copy the signed-in user's
	 * fields into it for other screens to read.
	 */
	AndroidGlobalClass AGC;
	RestImplimentationMethods RIM;
	SessionManager prefSession;
	SessionManagerForFB sessionManagerForFB;

	/**
	 * Static, so it is shared by every instance: filled from the GCM preferences in onCreate or by
	 * registerInBackground on a worker thread, then sent in the login URL. If sign-in is pressed
	 * before registration finishes, it may still hold the empty string.
	 */
	public static String regid;

	/**
	 * Keys in the GCM preferences file; the id is stored together with the versionCode it was
	 * obtained under.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Obtained eagerly in onCreate; registerInBackground fetches it again if the field is null.
	 */
	GoogleCloudMessaging gcm;

	AtomicInteger msgId = new AtomicInteger();

	private String TAG = "LandingPageActivity";
	private boolean isResumed = false;
	/**
	 * Starts as the empty string; LogInOperationAfterFacebookAuthentication copies it into its
	 * result object.
	 */
	private String fbAccessToken="";
	
	Util utilClass = new Util();
	public static String filename = "Valustoringfile";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		prefSession = new SessionManager(context);
		sessionManagerForFB = new SessionManagerForFB(context);
		// Fetched before any branch, so it is available even when the saved-session path skips the
		// layout.
		gcm = GoogleCloudMessaging.getInstance(this);
		
		// The application must be declared as AndroidGlobalClass, otherwise this cast throws
		// ClassCastException.
		AGC = (AndroidGlobalClass) getApplicationContext();
		RIM = new RestImplimentationMethods();		
		// When offline, the GCM lookup and the saved-session check are skipped entirely, and the
		// form is always shown together with an alert.
		if(NetworkUtil.isOnline(context))
		{
			// Returns "" when nothing is stored or when the stored id belongs to another app
			// version.
			regid = getRegistrationId(context);

			// Registration is asynchronous, so regid stays empty here and is only assigned later
			// by the worker thread.
			if (regid.isEmpty()) {registerInBackground();}

			System.out.println("gsm id --- " + regid);
		
			// The form is skipped only when both the user id and the session are non-null,
			// non-empty and not "NA" (compared case-insensitively); for example, user id "42" with
			// session "NA" still shows the form.
			if (prefSession.getUserId() != null && !prefSession.getUserId().isEmpty() && !prefSession.getUserId().equalsIgnoreCase("NA")) 
			{					
				if(prefSession.getUserSess()!=null && !prefSession.getUserSess().isEmpty() && !prefSession.getUserSess().equalsIgnoreCase("NA"))
				{
					// showing next activity------------
					Intent goto_StreamPage = new Intent(LandingPage.this, StreamActivity.class);
					// The stored id is copied into the application object because nothing else
					// fills AGC on this path.
					AGC.setId(prefSession.getUserId());
					// Chooses between the stored session and the stored FB token as AGC's user
					// access; the session already passed the checks above, so the first test is
					// met here.
					if((prefSession.getUserSess()!= null && prefSession.getUserSess()!="") || (sessionManagerForFB.getFBAccessToken()==null && sessionManagerForFB.getFBAccessToken()==""))
					{
					AGC.setUser_access(prefSession.getUserSess());
					}
					else
					{
					AGC.setUser_access(sessionManagerForFB.getFBAccessToken());	
					}			
					// No layout is set on this path, and this Activity is started from without
					// calling finish.
					startActivity(goto_StreamPage);
				}
				else {
					// requestFeature must run before setContentView or Android throws, which is
					// why each branch repeats this order.
					getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
					getActionBar().hide();
					setContentView(R.layout.landingpage_with_facebook_login);
					// initialization looks views up by id, so it can only run after the layout is
					// set.
					initialization();
				}			
			} else {
				getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
				getActionBar().hide();
				setContentView(R.layout.landingpage_with_facebook_login);
				initialization();
			}
		}
		else
		{
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			getActionBar().hide();
			setContentView(R.layout.landingpage_with_facebook_login);
			initialization();
			AlertMessage.showMessage(LandingPage.this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
		}
		
	}

	/**
	 * Binds the sign-in form widgets and routes their clicks to onClick.
	 */
	private void initialization() {
		// Same application object onCreate already assigned, cast from the stored context.
		AGC = (AndroidGlobalClass)context;		
		userName = (EditText) findViewById(R.id.signin_et_username);
		password = (EditText) findViewById(R.id.signin_et_password);
		// Gives the password field the default typeface, while the transformation method masks the
		// typed characters.
		password.setTypeface(Typeface.DEFAULT);
		password.setTransformationMethod(new PasswordTransformationMethod());
		forgetpassword = (TextView) findViewById(R.id.signin_tv_forgetpassowrd);
		signIn = (Button) findViewById(R.id.landingpage_signin);
		register = (Button) findViewById(R.id.landingpage_register);
		or_tv = (TextView) findViewById(R.id.or_tv);
		terms_tx = (Button) findViewById(R.id.terms_tx);
		terms_tx.setOnClickListener(this);
		fb_btn_imageview = (ImageView) findViewById(R.id.fb_btn_imageview);
		signIn.setOnClickListener(this);
		register.setOnClickListener(this);
		forgetpassword.setOnClickListener(this);
		fb_btn_imageview.setOnClickListener(this);
		// The switch in onClick has no case for this id, so a click here matches nothing.
		password.setOnClickListener(this);
	
		// On every touch of the password field, focus is pulled to the sign-in button; returning
		// false lets the field still handle the touch itself.
		password.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				signIn.requestFocusFromTouch();
				return false;
			}
		});
	}

	// Method for registration of the google cloud device
	private void registerInBackground() {
		// gcm.register is a blocking network call, so it runs in doInBackground; the status
		// message it builds is ignored by the empty onPostExecute.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					// Re-fetches the instance from the application context if the field was
					// cleared.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}

					// On success, the new id is written to the static field, to SessionManager and
					// to the GCM preferences. On IOException nothing is stored, so the next online
					// launch finds no cached id and registers again.
					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID is = " + regid;
					prefSession.setUserRegid(regid);
					// Saving the current versionCode with the id lets getRegistrationId reject it
					// after an update.
					storeRegistrationId(context, regid);

				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();

				}
				return msg;
			}
			@Override
			protected void onPostExecute(String msg) {
			}

		}.execute(null, null, null);
	}

	/**
	 * Reads this package's own versionCode. NameNotFoundException is wrapped in a RuntimeException
	 * because looking up the running package itself is not expected to fail.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Example: if an id was stored under versionCode 3 and the app now reports 4, "" is returned
	 * and onCreate registers again. The Integer.MIN_VALUE default never equals a real versionCode,
	 * which Android requires to be positive.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			registrationId = "";
		} else {
			// Check if app was updated; if so, it must clear the registration
			// ID since the existing regID is not guaranteed to work with the
			// new app version.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);
			if (registeredVersion != currentVersion) {
				registrationId = "";
			}
		}
		return registrationId;
	}

	/**
	 * The file name comes from SignInActivity's simple class name, so any code opening that name
	 * reads the same stored id.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(SignInActivity.class.getSimpleName(),Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously, which is acceptable here because the caller runs on the
	 * AsyncTask worker thread.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		// Every case checks connectivity first and, when offline, shows the same two-string alert
		// instead of acting.
		switch (v.getId()) {		
		case R.id.landingpage_register:
			if(NetworkUtil.isOnline(context))
			{
				// moving from login to registration page
				Intent goto_registration = new Intent(LandingPage.this,FenbeTiaRegistrationPage.class);
				startActivity(goto_registration);
			}
			else
			{
				AlertMessage.showMessage(LandingPage.this,getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}
			break;
		case R.id.landingpage_signin:
			if(NetworkUtil.isOnline(context))
			{
				// The username is sent as typed, the password is trimmed, the platform is fixed to
				// "android", and regid is whatever value it holds at this moment.
				String Url = RIM.GenarateFullURLforLogin(userName.getText().toString(),password.getText().toString().trim(), "android", regid);
				parsingWithLoginInfo(Url);
			}
			else
			{
				AlertMessage.showMessage(LandingPage.this,getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}
			break;

		case R.id.signin_tv_forgetpassowrd:
			if(NetworkUtil.isOnline(context))
			{
				// Implicit intent by action string; some activity must declare this action, or
				// startActivity throws ActivityNotFoundException.
				Intent goto_forgetpassword = new Intent("demo.fenbetia.com.FORGETPASSWORD");
				startActivity(goto_forgetpassword);
			}
			else
			{
				AlertMessage.showMessage(LandingPage.this,getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}
			break;

		case R.id.fb_btn_imageview:
			if(NetworkUtil.isOnline(context))
			{				
			// Starts the web-view screen with a "fromActivity" extra naming this screen.
			Intent in = new Intent(context, FbWebviewActivity.class);
			in.putExtra("fromActivity", "LandingPage");
			startActivity(in);
			}
			else
			{
				AlertMessage.showMessage(LandingPage.this,getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}
			break;

		case R.id.terms_tx:
			if(NetworkUtil.isOnline(context))
			{				
			// Opens the terms page in whichever app handles ACTION_VIEW for that URI.
			Intent internetIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.app-terms.example/tos"));
			startActivity(internetIntent);
			}
			else
			{
				AlertMessage.showMessage(LandingPage.this,getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}
			break;
		}
	}

	// Starts the login request for the given URL
	private void parsingWithLoginInfo(String url) {
		try {
			// execute must be called on the UI thread; this catch only covers errors raised while
			// starting the task, not those inside doInBackground.
			new LogInOperation().execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onBackPressed() {
		// Back does not finish this screen: it sends the user to the home screen and leaves this
		// task in place.
		exitApp();
	}

	public void exitApp() {
		// A HOME-category MAIN intent opens the launcher; NEW_TASK lets the launcher come up in
		// its own task.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	// Hiding keyboard on touch interface //
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	     // The keyboard is hidden only for up or move events while an EditText that is not an
	     // android.webkit class has focus.
	     View v = getCurrentFocus();

	    if ( v != null &&
	            (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
	            v instanceof EditText &&
	            !v.getClass().getName().startsWith("android.webkit."))
	        {
	            int scrcoords[] = new int[2];
	            v.getLocationOnScreen(scrcoords);
	            // Converts raw screen coordinates into the focused view's parent coordinates.
	            // Example: with the field's left at 20, its screen x at 50 and a touch at raw x
	            // 40, x = 40 + 20 - 50 = 10, which is below 20, so the touch is outside and the
	            // keyboard is hidden.
	            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
	            float y = ev.getRawY() + v.getTop() - scrcoords[1];

	            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) { 
	                hideKeyboard(this);
	            }
	        }
	    // The event is always passed on, so hiding the keyboard never consumes the touch.
	    return super.dispatchTouchEvent(ev);
	}

	public static void hideKeyboard(Activity activity) {
	    // Uses the decor view's window token, so the keyboard closes no matter which view inside
	    // the window holds focus.
	    if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null){
	        InputMethodManager imm =(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Shows the offline alert each time the screen comes back to the foreground.
		if(!NetworkUtil.isOnline(context)){
			AlertMessage.showMessage(LandingPage.this,getResources().getString(R.string.net_message_1),
					getResources().getString(R.string.net_message_2));
		}
	}

	/*-------------------------------------------Asynchronous Tasks-------------------------------------*/
	private class LogInOperation extends AsyncTask<String, Void, String> {
		/**
		 * Filled in doInBackground and read in onPostExecute; AsyncTask makes the worker thread's
		 * writes visible to the UI thread.
		 */
		LoginParsingClass Lpc;

		JSONObject streamable = null;

		/**
		 * status, status_code and message are read from the top level of the reply; the user
		 * fields are read from the nested "users" object.
		 */
		private static final String TAG_MESSAGE = "message";
		private static final String TAG_streamable = "users";
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_STATUS = "status";
		private static final String TAG_user_venues = "user_venues";

		private static final String TAG_USERID = "userId";
		private static final String TAG_firstName = "firstname";
		private static final String TAG_LastName = "lastname";
		private static final String TAG_CardName = "card_name";
		private static final String TAG_CardDescription = "card_description";
		private static final String TAG_expireDate = "expireDate";
		private static final String TAG_USERSESS = "session";

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();

			// A null result from the parser is handled below as a failed login.
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			// Any missing key makes getString or getJSONObject throw; the catch then marks the
			// status "false". Lpc already exists at that point because it is created before any
			// parsing.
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
					Lpc.setStatus(json.getString(TAG_STATUS));
					Lpc.setExpiredate(streamable.getString(TAG_expireDate));
					Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
					Lpc.setMessage(json.getString(TAG_MESSAGE));
					Lpc.setUser_venues(streamable.getString(TAG_user_venues));

				} catch (Exception e) {
					e.printStackTrace();
					Lpc.setStatus("false");
				}
			} else {
				// With no JSON at all, a fresh result object marked "false" keeps onPostExecute on
				// its failure branch.
				Lpc = new LoginParsingClass();
				Lpc.setStatus("false");
			}

			// The outcome travels through the Lpc field, so the String result is always null.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// Only the exact text "true" counts as success; "True" or "1" takes the failure
				// branch.
				if (Lpc.getStatus().contentEquals("true")) {
					// Storing all necessery fields into global class to easily accessed from any activity
					AGC.setId(Lpc.getUser_id());
					AGC.setUser_access(Lpc.getUsersess());
					AGC.setFirst_name(Lpc.getFirst_name());
					AGC.setLast_name(Lpc.getLast_name());
					AGC.setCard_name(Lpc.getCard_name());
					AGC.setCard_type(Lpc.getCard_type());
					AGC.setExpire_date(Lpc.getExpiredate());
					AGC.setUser_venues(Lpc.getUser_venues());

					// The pattern gives a 24-hour timestamp with seconds, stored as the login
					// time.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// getting current time for session handling
					Date loginDate = new Date();

					// using perference setting to keep session handling (user name and user session)
					prefSession.setUserName(userName.getText().toString());// setting username pref
					prefSession.setUserId(Lpc.getUser_id());// setting userId pref
					prefSession.setUserSess(Lpc.getUsersess());// setting userSess pref
					prefSession.setLoginDate(format.format(loginDate).toString());// setting loginDate pref
					
					// showing next activity------------
					Intent goto_StreamPage = new Intent(LandingPage.this,StreamActivity.class);
					// The fields are cleared so the form is empty if the user comes back to this
					// screen.
					userName.setText("");
					password.setText("");
					startActivity(goto_StreamPage);

				} else {
					// reopening the landing page in place of this one
					Intent goToSignIn = new Intent(LandingPage.this,LandingPage.class);
					startActivity(goToSignIn);
					finish();
					Toast.makeText(context,
							getResources().getString(
									R.string.toast_authorise_message),
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				// Reached on any exception, including a null status. Unlike the failure branch,
				// this path does not call finish, so this instance stays below the new one.
				e.printStackTrace();
				// reopening the landing page
				Intent goToSignIn = new Intent(LandingPage.this,LandingPage.class);
				startActivity(goToSignIn);
				Toast.makeText(
						context,
						getResources().getString(
								R.string.toast_internet_message),
						Toast.LENGTH_LONG).show();
			}

			// Dismisses the dialog that onPreExecute stored in the Activity's pDialog field.
			pDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread before the request starts; setCanceledOnTouchOutside(false)
			// only stops touches outside the dialog from closing it.
			pDialog = new ProgressDialog(LandingPage.this);
			pDialog.setMessage("Signing In...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

		}

	}

	/*--------------------------------------------------------------------------------------------------*/
	// For Facebook SignIn ASyncTask Class----------
	private class LoadFacebookLoginViewUrlAsync extends
			AsyncTask<String, Void, String> {
		/**
		 * Created only when the reply parses, and carries just the login URL taken from the "url"
		 * key.
		 */
		LoginParsingClass lpc;
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_URL = "url";
		private static final String TAG_MESSAGE = "message";

		@Override
		protected String doInBackground(String... params) {
			// Creating JSONParser object
			JSONParser jparser = new JSONParser();
			// getting JSON string from URL
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			if (json != null) {

				try {
					lpc = new LoginParsingClass();
					// Storing the data into the lpc
					lpc.setFbLoginUrl(json.getString(TAG_URL));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("fbloginurl inside onPostExecute is --- : " + lpc.getFbLoginUrl());

			try {
				// An empty URL shows the FB error toast; otherwise FbWebviewActivity is started
				// with the URL in the "fbloginurl" extra.
				if (!lpc.getFbLoginUrl().contentEquals("")) {
					Intent in = new Intent(getApplicationContext(),FbWebviewActivity.class);
					in.putExtra("fbloginurl", lpc.getFbLoginUrl());
					startActivity(in);

				} else {
					Toast.makeText(context,getResources().getString(R.string.toast_fb_message),Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context,getResources().getString(R.string.toast_internet_message),Toast.LENGTH_LONG).show();
			}

			// Uses the same Activity-level pDialog field as LogInOperation.
			pDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LandingPage.this);
			pDialog.setMessage("Loading facebook login url...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

		}
	}

	// For Sign In after facebook authentication
	private class LogInOperationAfterFacebookAuthentication extends
			AsyncTask<String, Void, String> {
		LoginParsingClass Lpc;
		JSONObject streamable = null;
		private static final String TAG_MESSAGE = "message";
		private static final String TAG_streamable = "users";
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_STATUS = "status";
		private static final String TAG_user_venues = "user_venues";

		private static final String TAG_USERID = "userId";
		private static final String TAG_firstName = "firstname";
		private static final String TAG_LastName = "lastname";
		private static final String TAG_CardName = "card_name";
		private static final String TAG_CardDescription = "card_description";
		private static final String TAG_expireDate = "expireDate";
		private static final String TAG_USERSESS = "session";

		/**
		 * Shadows the Activity's pDialog, so this task's onPreExecute and onPostExecute work only
		 * on their own dialog.
		 */
		ProgressDialog pDialog;

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();

			JSONObject json = jparser.getJSONFromUrl(params[0]);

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
					Lpc.setStatus(json.getString(TAG_STATUS));
					Lpc.setExpiredate(streamable.getString(TAG_expireDate));
					Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
					Lpc.setMessage(json.getString(TAG_MESSAGE));
					Lpc.setUser_venues(streamable.getString(TAG_user_venues));
					// Attaches the Activity's fbAccessToken so it can be saved in onPostExecute.
					Lpc.setFbAccessToken(fbAccessToken);
					if(fbAccessToken!=null){
					System.out.println("fbAccessToken in login by facebook async is set");}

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
				if (Lpc.getStatus().contentEquals("true")) {
					// Stored all necessary fields into a class to extract the information any time from any Activity-----
					AGC.setId(Lpc.getUser_id());
					AGC.setUser_access(Lpc.getUsersess());
					AGC.setFirst_name(Lpc.getFirst_name());
					AGC.setLast_name(Lpc.getLast_name());
					AGC.setCard_name(Lpc.getCard_name());
					AGC.setCard_type(Lpc.getCard_type());
					AGC.setExpire_date(Lpc.getExpiredate());

					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// getting current time for session handling
					Date loginDate = new Date();

					// using perference setting to keep session handling (user name and user session)
					prefSession.setUserName(userName.getText().toString());// setting username pref
					// The same session preferences that onCreate checks, so the next launch can
					// skip the form.
					prefSession.setUserId(Lpc.getUser_id());// setting userId pref
					prefSession.setUserSess(Lpc.getUsersess());// setting userSess pref
					prefSession.setLoginDate(format.format(loginDate).toString());// setting loginDate pref
					// Saving the FB token lets onCreate offer it as an alternative user access
					// value.
					sessionManagerForFB.setFBAccessToken( Lpc.getFbAccessToken());
					
					// showing next activity------------
					Intent goto_StreamPage = new Intent(LandingPage.this,StreamActivity.class);
					userName.setText("");
					password.setText("");
					startActivity(goto_StreamPage);

				} else {
					// A result parsed with a non-"true" status lands here; with no JSON, Lpc stays
					// null and the exception branch shows the connection toast instead.
					Toast.makeText(
							context,
							getResources().getString(
									R.string.toast_invalid_message),
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						context,
						getResources().getString(
								R.string.toast_internet_message),
						Toast.LENGTH_LONG).show();
			}

			// Dismissed after either branch, because it sits outside the try.
			pDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LandingPage.this);
			pDialog.setMessage("Signing In...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

		}

	}

}
