/*
 * Hosts the profile screen: a custom action bar with a menu icon and a card icon, a fragment area
 * that starts on MyProfileFragment, and tab buttons for profile, membership and history. onCreate
 * prepares the session helpers and the action bar, then loads the default fragment only when a
 * network connection is present. The membership button does not swap fragments; instead
 * UpdatingUserInfo fetches the profile from the server, copies its fields into AndroidGlobalClass
 * and the session, and opens UserMembershipActivity. A failed fetch sets the shared logout flag,
 * which leads to a dialog that logs the user out and returns to the landing page.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.HelperClass.SessionManagerForFB;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;

import org.json.JSONObject;

public class UserProfile extends FragmentActivity implements OnClickListener {


	ImageView menuIcon, card_view;
	RelativeLayout MenuBar;
	Display dispDefault = null;
	/**
	 * Passed to the left menu fragment's constructor when it is created.
	 */
	boolean leftMenuVisible = false;
	/**
	 * Shared between the background task and onPostExecute; it is set on a missing response, a
	 * false status or a parse error, and afterwards it decides whether the logout dialog is shown.
	 */
	boolean logout = false;
	Button btn_my_profile,btn_membership ,btn_history;
	/**
	 * Created in onPreExecute for each fetch and dismissed on every result path, as well as by
	 * onPause, onStop and onDestroy if it is still showing.
	 */
	ProgressDialog pDialog;
	Context context;
	AndroidGlobalClass AGC;
	TextView pageHeader;
	CopyOfLeftMenufragment leftMenufragment = null;
	SessionManager prefSession;
	SessionManagerForFB sessionManagerForFB;
	private String fbAccessToken="";
	TextView myprofile_btn_courses;
	Button  fb_connect_btn;
	RestImplimentationMethods RIM;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once here and reused each time the menu icon is tapped.
		leftMenufragment = new CopyOfLeftMenufragment(4, leftMenuVisible);
		setContentView(R.layout.user_profile_layout);
		
		context = getApplicationContext();
		AGC = (AndroidGlobalClass) context;
		RIM = new RestImplimentationMethods();
		prefSession = new SessionManager(context);
		sessionManagerForFB = new SessionManagerForFB(context);

		dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		setActionBar();
		
		initialization();
		
		// When offline, the fragment area stays empty and only an alert is shown.
		if(NetworkUtil.isOnline(context)){
			
			loadDefaultFragment();
			
		}else{
			
			AlertMessage.showMessage(UserProfile.this, "No network connection found", 
			"Your device is not connected to network.");
			
		}

	}	

	/**
	 * Puts a new MyProfileFragment into the profile content container, replacing anything already
	 * there.
	 */
	private void loadDefaultFragment() {
		
		Fragment fr = new MyProfileFragment();

		FragmentManager MyProfileFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = MyProfileFragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.profile_content_fragment, fr);
		fragmentTransaction.commit();
		
	}

	/**
	 * Compares the tapped view with the history and profile buttons, creates the matching
	 * fragment, marks that button selected and the others unselected, then replaces the content
	 * container.
	 */
	public void selectTab(View view) {

		Fragment fr = null; 
		if (view == findViewById(R.id.btn_history)) {

			fr = new HistoryFragment();
			btn_history.setBackgroundResource(R.drawable.selected);
			btn_my_profile.setBackgroundResource(R.drawable.unselected);
			btn_membership.setBackgroundResource(R.drawable.unselected);
		} 
			else if (view == findViewById(R.id.btn_my_profile)) 
		{

			fr = new MyProfileFragment();
			btn_my_profile.setBackgroundResource(R.drawable.selected);
			btn_membership.setBackgroundResource(R.drawable.unselected);
			btn_history.setBackgroundResource(R.drawable.unselected);
		}
		
		FragmentManager MyProfileFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = MyProfileFragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.profile_content_fragment, fr);
		fragmentTransaction.commit();
		
	}

	/**
	 * Replaces the action bar content with a custom layout holding the menu icon, card icon and
	 * page title, and routes both icons to onClick.
	 */
	private void setActionBar() {

		ActionBar actionBar = getActionBar(); 
		actionBar.show(); 

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.custombar_for_myprofile); 
		View myview = actionBar.getCustomView(); 

		menuIcon = (ImageView) myview.findViewById(R.id.profile_menu_navigator);
		menuIcon.setBackgroundResource(R.drawable.menu);

		card_view = (ImageView) myview.findViewById(R.id.profile_cardview);

		pageHeader = (TextView) myview.findViewById(R.id.profile_menu_page_header);
		pageHeader.setVisibility(View.VISIBLE);
		pageHeader.setText(getResources().getString(R.string.my_profile_btn_txt));

		menuIcon.setOnClickListener(this);
		card_view.setOnClickListener(this);
	}

	private void initialization() {

		MenuBar = (RelativeLayout) findViewById(R.id.myprofile_sliding_menu); 
		btn_my_profile = (Button)  findViewById(R.id.btn_my_profile);
		btn_membership = (Button)  findViewById(R.id.btn_membership);
		// Only the membership button gets a listener here; the profile and history buttons are
		// matched in selectTab instead.
		btn_membership.setOnClickListener(this);
		btn_history = (Button)  findViewById(R.id.btn_history);
		
	}

	@Override
	public void onClick(View v) {

		// A transaction is begun for every click, but it is committed only in the menu branch.
		FragmentManager MyProfileFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = MyProfileFragmentManager.beginTransaction();

		switch (v.getId()) {

		case R.id.profile_menu_navigator:

			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			// After the menu fragment is placed, it is told to show the menu panel and update the
			// icon.
			leftMenufragment.setLeftMenuVisible(MenuBar, menuIcon);
			break;
			
		case R.id.profile_cardview:
			startActivity(new Intent(UserProfile.this, CardView.class));
			break;

		case R.id.btn_membership:
			
			// Checks the connection first; when offline it shows an alert and fetches nothing.
			if(NetworkUtil.isOnline(context))
			{
				parsingUserInfo();
			}else{
				
				AlertMessage.showMessage(UserProfile.this, "No network connection found", 
					"Your device is not connected to network.");
			}
			break;
			
		

		default:
			break;
		}

	}

	/**
	 * Builds the profile URL from the stored id and session access value, then starts the fetch:
	 * onPreExecute runs on the UI thread, doInBackground runs off it, and onPostExecute runs back
	 * on the UI thread.
	 */
	private void parsingUserInfo() {

		String url = RIM.GenerateFullUrlforMyProfile(AGC.getId(), AGC.getUser_access());

		try {

			new UpdatingUserInfo().execute(url);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
/**
 * Results travel from doInBackground to onPostExecute through the Lpc and logout fields, because
 * the returned string is always null.
 */
private class UpdatingUserInfo extends AsyncTask<String, Void, String>{
		
		private static final String TAG_STATUS = "status";
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_USERSESS = "session";
		private static final String TAG_USERID = "userId";
		private static final String TAG_firstName = "firstname";
		private static final String TAG_LastName= "lastname";
		private static final String TAG_MemberGroupId="membergroupId";
		private static final String TAG_CardName = "card_name";
		private static final String TAG_CardDescription="card_description";
		private static final String TAG_GreenCard ="green_card";
		private static final String TAG_expireDate="expireDate";
		private static final String TAG_USER_VENUES="user_venues";
		
		/**
		 * Key of the nested object that holds the user fields read below.
		 */
		private static final String TAG_streamable = "data";

		LoginParsingClass Lpc ;
		JSONObject streamable = null;
		

		@Override
		protected String doInBackground(String... urls) {
		
			JSONParser jparser= new JSONParser();
			JSONObject json= jparser.getJSONFromUrl(urls[0]); // Passing URL to server and store Service response in JsonObject varable

			String status = null;

			if(json != null){
				
				try {
					
					// A missing key or wrong type throws, and the catch below treats that the same
					// as a false status by setting logout.
					if (json.getBoolean(TAG_STATUS)){

						
						Lpc = new LoginParsingClass();

						streamable = json.getJSONObject(TAG_streamable);//Creating Object of stream 						

						Lpc.setUser_id(streamable.getString(TAG_USERID));

						Lpc.setUsersess(streamable.getString(TAG_USERSESS));

						Lpc.setFirst_name(streamable.getString(TAG_firstName));

						Lpc.setLast_name(streamable.getString(TAG_LastName));

						Lpc.setCard_name(streamable.getString(TAG_CardName));

						Lpc.setCard_type(streamable.getString(TAG_CardDescription));
						
						// getString on the boolean status gives its text form, so a true status
						// stores "true", which onPostExecute checks with contentEquals.
						Lpc.setStatus(json.getString(TAG_STATUS));

						Lpc.setExpiredate(streamable.getString(TAG_expireDate));
						
						Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
						
						Lpc.setUser_venues(streamable.getString(TAG_USER_VENUES));
						
						Lpc.setGreen_card(streamable.getString(TAG_GreenCard));
						
						Lpc.setMembergroupId(streamable.getString(TAG_MemberGroupId));						

						
					}else{

						logout = true;
					}

				} catch (Exception e) {
					
					logout = true;
					e.printStackTrace();
				}
			}else
			{
				logout = true;
			}

			return status;
		}


		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);

			// The failure path closes the progress dialog before showing the logout alert.
			if (logout) {

				pDialog.dismiss();

				ShowAlartAndLogout();

			} else {

				try {

					if(Lpc.getStatus().contentEquals("true"))// checking Response status
					{
						// These values must be in AGC before UserMembershipActivity starts,
						// because its setData reads them straight from there.
						AGC.setId(Lpc.getUser_id()); // Setting id in global variable(androidglobal() class

						AGC.setUser_access(Lpc.getUsersess()); // Setting  in global variable

						AGC.setFirst_name(Lpc.getFirst_name());

						AGC.setLast_name(Lpc.getLast_name());

						AGC.setCard_name(Lpc.getCard_name());

						AGC.setGreen_card(Lpc.getGreen_card());

						AGC.setMembergroupId(Lpc.getMembergroupId());

						AGC.setCard_type(Lpc.getCard_type());

						AGC.setExpire_date(Lpc.getExpiredate());
						
						AGC.setUser_venues(Lpc.getUser_venues());

						// The user id and session are also written to the session manager, in
						// addition to AGC.
						prefSession.setUserId(Lpc.getUser_id());

						prefSession.setUserSess(Lpc.getUsersess());	

						
						Intent goto_membership = new Intent(UserProfile.this, UserMembershipActivity.class);
						
						startActivity(goto_membership);
						
						// Dismissed after startActivity, so the progress dialog stays up until the
						// card screen has been requested.
						pDialog.dismiss();

					}else{
						
						pDialog.dismiss();
						
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_error), Toast.LENGTH_LONG).show();	
					}
					
				} catch (Exception e) {

					// Any exception in the success path shows the internet toast instead of
					// opening the card.
					pDialog.dismiss();

					e.printStackTrace();
					
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_internet_message), Toast.LENGTH_LONG).show();
				}
			}		
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Built with the activity as its context, because a dialog needs a window token that
			// an application context cannot supply.
			pDialog = new ProgressDialog(UserProfile.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show(); 	
		}
	}
	
	/**
	 * Shows a dialog that cannot be cancelled; its OK button clears the session with logOutUser
	 * and starts the landing page action with CLEAR_TOP, so if that activity is already in the
	 * task, the activities above it are closed.
	 */
	public void ShowAlartAndLogout(){

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(getResources().getString(R.string.net_message_3));

		// set dialog message
		alertDialogBuilder.setMessage(getResources().getString(R.string.net_message_4))
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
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

	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		View v = getCurrentFocus();

		// For example, if the focused field's left is 20, it sits at screen x 50 and the touch is
		// at raw x 40, then x = 40 + 20 - 50 = 10, which is less than 20, so the touch counts as
		// outside the field and the keyboard is hidden.
		if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText	&& !v.getClass().getName().startsWith("android.webkit.")) {
			int scrcoords[] = new int[2];
			v.getLocationOnScreen(scrcoords);
			float x = ev.getRawX() + v.getLeft() - scrcoords[0];
			float y = ev.getRawY() + v.getTop() - scrcoords[1];

			if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
				hideKeyboard(UserProfile.this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public static void hideKeyboard(Activity activity) {
		// Hides the soft keyboard using the window token of the activity's decor view, after
		// checking that the activity, its window and the decor view are present.
		if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks the connection on every resume; it only shows an alert and does not reload
		// anything.
		if(!NetworkUtil.isOnline(context)){

			AlertMessage.showMessage(UserProfile.this, 
					getResources().getString(R.string.net_message_1), 
					getResources().getString(R.string.net_message_2));
		}   
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes a dialog left showing by a fetch so it does not stay attached to a window that is
		// going away; onStop and onDestroy repeat the same check.
		if(pDialog!= null && pDialog.isShowing()){
			pDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(pDialog!= null && pDialog.isShowing()){
			pDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(pDialog!= null && pDialog.isShowing()){
			pDialog.dismiss();
		}
	}
}
