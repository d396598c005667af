/*
 * Runs the sign-in screen and registers the device for Google Cloud Messaging. onCreate binds the
 * views, then loads any saved registration id, starting a background registration when none is
 * valid. It also fills in the remembered user name. Tapping sign in builds a login URL from the
 * fields and the registration id, and LogInOperation fetches and parses the server reply off the
 * UI thread. On success it copies the user data into the AndroidGlobalClass application object and
 * the SessionManager, then opens StreamActivity. Back navigation logs the session out and returns
 * to LandingPage.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.LoginParsingClass;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SignInActivity extends Activity implements View.OnClickListener {
	ImageView back,menu_icon;
	TextView forgetpassword,title;
	Button signIn;
	EditText userName,password;								
	AndroidGlobalClass AGC;
	Context context;
	SessionManager session;
	SharedPreferences SP;
	GoogleCloudMessaging gcm;
	/**
	 * Static, so it is shared by every instance. The background registration overwrites it, and a
	 * sign-in tap reads whatever value it holds at that moment, which is empty until registration
	 * finishes.
	 */
	public static String regid; 
	public static String filename = "Valustoringfile";
	public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";  //Google Project Id/number..
	AtomicInteger msgId = new AtomicInteger();
	/**
	 * initialization must run before anything touches the views or AGC, because it sets
	 * context-dependent fields. RememberMe needs session, so it comes after the SessionManager is
	 * built.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin_page);
		context = getApplicationContext();
		initialization();
		session = new SessionManager(context);
		gcm = GoogleCloudMessaging.getInstance(this);
        regid = getRegistrationId(context);  
        
        System.out.println("regid --- : " + regid);
        
        // An empty id means either none was stored or the stored one belongs to another app
        // version (see getRegistrationId), and both cases re-register.
        if(regid.isEmpty()){
        	registerInBackground();	//retrieving the registration id and storing.....
        }
        SetActionBar();
		signIn.setOnClickListener(this);
		forgetpassword.setOnClickListener(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(userName, InputMethodManager.SHOW_IMPLICIT);
		RememberMe();
	}

	/**
	 * The user name comes from the session, which is written only after a successful login, so a
	 * first run shows whatever SessionManager returns by default.
	 */
	private void RememberMe() {
		userName.setText(session.getUserName());
	}

	private void SetActionBar() {   //Action Bar..
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
        title.setText("Sign in");
		back.setOnClickListener(this);
	}

	private void initialization() {
		// This cast works only because the application context is the app's AndroidGlobalClass
		// instance.
		AGC = (AndroidGlobalClass) context; //For Global class..
		signIn = (Button) findViewById(R.id.signin_bt_signin);
		userName = (EditText) findViewById(R.id.signin_et_username);
		password = (EditText) findViewById(R.id.signin_et_password);
		forgetpassword = (TextView) findViewById(R.id.signin_tv_forgetpassowrd);
	}
	 	
	/**
	 * The register call blocks on the network, so it runs in doInBackground. On success the id
	 * goes to three places: the static regid, the session, and the version-stamped preferences. On
	 * IOException none of them is updated, so the next onCreate tries again.
	 */
	private void registerInBackground() {
    	new AsyncTask<Void,Void,String>(){
    		
    		@Override
    		protected String doInBackground(Void... params) {
    			String msg = "";
    			try{
    				if(gcm == null){
    					gcm = GoogleCloudMessaging.getInstance(context);
    				}
    				regid = gcm.register(SENDER_ID);    
    				msg = "Device registered, registration ID is = " + regid;	 
    				System.out.println("Device -: "+ msg); 
    				session.setUserRegid(regid);
    		        storeRegistrationId(context, regid);
    			}
    			catch(IOException ex){				
    				msg ="Error :" + ex.getMessage();
    			}
    			return msg;
    		}
    		@Override
    		protected void onPostExecute(String msg) {
    		}
    		
    	}.execute(null,null,null);
    }
	
	/**
	 * The own package is always installed, so NameNotFoundException is not expected and is
	 * rethrown unchecked rather than passed on to callers.
	 */
	private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {  
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
	
	/**
	 * Returns "" when no id is stored or when it was stored under a different versionCode. A
	 * missing version falls back to Integer.MIN_VALUE, which does not equal the installed
	 * versionCode, so such an entry also counts as stale.
	 */
	private String getRegistrationId(Context context) { //Retrieving the registration id..
        final SharedPreferences prefs = getGCMPreferences(context);
        
        String registrationId = prefs.getString(PROPERTY_REG_ID, "" );    
        if (registrationId.isEmpty()) {           
        	Log.i("Registration id is --- : ", "Registration not found.");        	
            return ""; 
        }       
        
        int registeredVersion =  prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);       
                
        int currentVersion = getAppVersion(context);
        
        if (registeredVersion != currentVersion) { 
            return "";   
        }    
        else{
        	System.out.println("Registration id is --- : "+ registrationId);
    	}
        return registrationId;
    }


	/**
	 * The preference file is named after this class, so these keys live apart from the session's
	 * storage.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
        return getSharedPreferences(SignInActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

	/**
	 * The version is saved next to the id so that getRegistrationId can discard the id after an
	 * app update. commit writes synchronously, which is acceptable here because this runs on the
	 * background thread.
	 */
	private void storeRegistrationId(Context context, String regid) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regid);     
        editor.putInt(PROPERTY_APP_VERSION, appVersion);     
        editor.commit();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Mirrors onBackPressed: it finishes this screen, clears the session, and starts
		// LandingPage with CLEAR_TOP so that activities above it are dropped.
		case R.id.actionbar_2nd_back:
			super.onBackPressed();
			session.logOutUser();
			Intent goto_landing = new Intent(SignInActivity.this,LandingPage.class);
			goto_landing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(goto_landing);
			break;
			
		case R.id.signin_tv_forgetpassowrd:
			Intent goto_forgetpassword = new Intent(
					"demo.fes.com.FORGETPASSWORD");
			startActivity(goto_forgetpassword);
			break;
			
		case R.id.signin_bt_signin:			
			RestImplimentationMethods RIM = new RestImplimentationMethods();	
			// Only the password is trimmed, so a user name with spaces is sent as typed. regid may
			// still be empty if registration has not finished.
			String Url = RIM.GenarateFullURLforLogin(userName.getText()	.toString(), password.getText().toString().trim(),"android",regid);	 //URL For the Log in	information	
			ParsingWithLoginInfo(Url);			
			break;
		default:
			break;
		}	
	}

	private void ParsingWithLoginInfo(String Url) {
		try {
			new LogInOperation().execute(Url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		session.logOutUser();
		Intent goto_landing = new Intent(SignInActivity.this,LandingPage.class);
		goto_landing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goto_landing);
	}

	/**
	 * Runs the login request. onPreExecute shows the dialog, doInBackground fetches and parses on
	 * a worker thread, and onPostExecute applies the result on the UI thread and always dismisses
	 * the dialog.
	 */
	private class LogInOperation extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;
		JSONObject streamable = null;
		LoginParsingClass Lpc;

		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_STATUS = "status";
		private static final String TAG_MESSAGE = "message";
		private static final String TAG_USERID = "userId";
		private static final String TAG_USERSESS = "session";
		
		private static final String TAG_LastName = "lastname";
		private static final String TAG_firstName = "firstname";
		private static final String TAG_CardName = "card_name";
		private static final String TAG_CardDescription = "card_description";
		private static final String TAG_expireDate = "expireDate";
		private static final String TAG_USER_VENUES = "user_venues";

		private static final String TAG_streamable = "users";

		@Override
		protected String doInBackground(String... urls) {			
			JSONParser jparser = new JSONParser();
			// When the fetch yields null, Lpc is never created and stays null for onPostExecute.
			JSONObject json = jparser.getJSONFromUrl(urls[0]);
			if (json != null) {
				try {
					Lpc = new LoginParsingClass();	

						// User fields come from the nested "users" object, while status,
						// status_code and message are read from the top level. Any missing key
						// throws and jumps to the catch.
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
						
						Lpc.setUser_venues(streamable.getString(TAG_USER_VENUES));
						
						System.out.println("signin user id --- "+streamable.getString(TAG_USERID));
						System.out.println("signin user venues --- "+streamable.getString(TAG_USER_VENUES));
						
					
				} catch (Exception e) {
					e.printStackTrace();
					// Lpc already exists at this point, so a parse failure becomes a normal
					// "false" status and shows the invalid-credentials toast.
					Lpc.setStatus("false");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// When Lpc is null because the fetch returned nothing, getStatus throws, and the
				// outer catch shows the no-connection toast instead.
				if (Lpc.getStatus().contentEquals("true")) {
					AGC.setId(Lpc.getUser_id());
					AGC.setUser_access(Lpc.getUsersess());
					AGC.setFirst_name(Lpc.getFirst_name());
					AGC.setLast_name(Lpc.getLast_name());
					AGC.setCard_name(Lpc.getCard_name());
					AGC.setCard_type(Lpc.getCard_type());
					AGC.setExpire_date(Lpc.getExpiredate());
					
					AGC.setUser_venues(Lpc.getUser_venues());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date loginDate = new Date();
					
					
					// Saving the typed name here is what RememberMe reads back on the next visit.
					// The login time is stored as local time to the second.
					session.setUserName(userName.getText().toString());	
					session.setUserId(Lpc.getUser_id());
					session.setUserSess(Lpc.getUsersess());				
					session.setLoginDate(format.format(loginDate).toString());					
					
					Log.d("----- Sign IN ID----> ", AGC.getId());
					
					Intent goto_StreamPage = new Intent(SignInActivity.this,StreamActivity.class); //Going to Stream activity
					// Both fields are cleared so they come back empty if the user navigates back
					// to this screen.
					userName.setText("");
					password.setText("");
					startActivity(goto_StreamPage);
				} else {
					Toast.makeText(context, "Input valid Email & Password ",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "No internet connection, can't login.",Toast.LENGTH_LONG).show();
			}
			pDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SignInActivity.this);
			pDialog.setMessage("Fetching Data...");
			pDialog.setCancelable(true);
			pDialog.show();
		}
	}

}
