/*
 * Shows a checkout page in a WebView and turns the page's outcome into a chain of background JSON
 * requests that ends on a success or failure screen. The start URL comes from AGC. Links that
 * begin with the REST base URL are taken out of the WebView and fetched by ParsePaytrail, and
 * order-status pages are read back through the JavaScript bridge into someCallback. A "true"
 * status from either path starts AfterSuccessPurchaseBoughtCouponAsyncTask, which on success
 * starts UpdatedUserInfoAfterPurchaseAsyncTask to refresh the user's data before
 * SuccessfulPurchase opens. Other outcomes open UnsuccessfulPurchase. The page callbacks and every
 * task share the single progressDialog field, replacing it before work and dismissing it
 * afterwards.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.BoughtCouponStatusParser;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.dilosys.com.ParsingClass.PaymentSuccessParser;
import demo.dilosys.com.ParsingClass.ShoppageSuccessParsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the custom action bar, so onClick must handle each view id
 * it is registered on.
 */
public class ShopWebView extends FragmentActivity implements View.OnClickListener {
	// progress bar
	ProgressDialog progressDialog;

	// Shared Preferences for later use
	SessionManager prefSession;

	Animation animation;
	MyEditText searchbox;
	WebView WebviewToShow;
	// Android Global Variable
	AndroidGlobalClass AGC;

	RelativeLayout MenuBar, Right_menu;

	/**
	 * Built before the layout exists and passed leftMenuVisible, which is still false here;
	 * onClick later swaps it into R.id.fragment_place.
	 */
	CopyOfLeftMenufragment leftMenufragment = null;

	String[] targetArray;

	Display dispDefault = null;

	boolean leftMenuVisible = false;
	boolean rightMenuVisible = false;

	RestImplimentationMethods RIM;
	
	ImageView MainIcon, MenuIcon, Menu_right,card_view;

	TextView PageHeader;

	String[] menu_items_right = { "Search", "Filter" };

	String baseURL_InPage, strUrl;

	ArrayList<String> Stream_title_array = new ArrayList<String>();

	// set while an order-status page has been loaded and its result is expected
	private final AtomicBoolean awaitingOrderStatus = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// setting up fragment
		leftMenufragment = new CopyOfLeftMenufragment(5, leftMenuVisible);

		setContentView(R.layout.activity_shopwebview);
		prefSession = new SessionManager(getApplicationContext());
		// Set controls and listeners
		Initialization();

		SetActionBar();
		
		// The page only loads when a connection is found at creation; otherwise an alert is shown
		// and nothing in this class tries again, so the WebView stays empty.
		if (NetworkUtil.isOnline(getApplicationContext())) {
			setTheWebView();

		}
		else 
		{
			AlertMessage.showMessage(ShopWebView.this,getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
		}
		
	}

	//webview with url.
	private void setTheWebView() {
		// RIM is only created on this online path; every task that builds a follow-up URL reads it
		// later.
		RIM = new RestImplimentationMethods();
		baseURL_InPage = RIM.baseURL;
		
			WebviewToShow.getSettings().setJavaScriptEnabled(true);
			WebviewToShow.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// Registers the bridge as window.Android, the exact name that the script injected in
			// onPageFinished calls.
			WebviewToShow.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");
			strUrl = AGC.getUrl();
			// Decides where each navigation goes: a URL under baseURL_InPage is not shown and is
			// handed to ParsePaytrail to be fetched as JSON, while any other URL is loaded into
			// the same view by hand, and true is returned so the WebView does not load it a second
			// time.
			WebviewToShow.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					boolean bln = false;
					if (url.startsWith(baseURL_InPage)) {
						view.stopLoading();
						ParseTheResponseOfPaytrail(url);
					} else {
						try {
							view.loadUrl(url);
						} catch (Exception ex) {
							Toast.makeText(
									getApplicationContext(),
									"page Loading Problem",
									Toast.LENGTH_SHORT).show();
						}
						bln = true;
					}
					return bln;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					if (progressDialog != null)
						progressDialog.dismiss();
					progressDialog = new ProgressDialog(ShopWebView.this);
					progressDialog.setMessage("Loading...");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					if (url != null) {
						String pointUrlPrefix = "users/order-status/success-point";
						String pointUrlFailurePrefix = "users/order-status/failure";
						// Matches on substrings, so ".../users/order-status/failure?id=7" is
						// caught by the second check. The view is hidden so the raw JSON body is
						// not shown, the flag is raised, and the injected script passes the body
						// text to someCallback.
						if (url.contains(pointUrlPrefix) || url.contains(pointUrlFailurePrefix)) {
							// hand the page's JSON result over to the JavaScript interface
							awaitingOrderStatus.set(true);
							WebviewToShow.setVisibility(View.INVISIBLE);
							WebviewToShow.loadUrl("javascript:window.Android.someCallback(document.body.innerText);");
						} else {
							// Any other page clears the flag, so a stray bridge call from an
							// ordinary page is ignored.
							awaitingOrderStatus.set(false);
						}
					}
					super.onPageFinished(view, url);
					// Closes the dialog opened in onPageStarted for this load.
					progressDialog.dismiss();
				} 
			});

		try {
			WebviewToShow.loadUrl(strUrl);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), "page Loading Problem",
					Toast.LENGTH_SHORT).show();
		}
	}

	//payment result in shop checkout
	public class MyJavaScriptInterface {
		Context mContext;
		MyJavaScriptInterface(Context c) {
			mContext = c;
		}
		/**
		 * Called from page JavaScript on the WebView's bridge thread, not on the main thread, with
		 * the order-status page's body text.
		 */
		@JavascriptInterface
		public void someCallback(String jsResult) {

			// compareAndSet consumes the flag atomically: only the first call after a flagged page
			// goes on, and repeated calls return at once.
			if (!awaitingOrderStatus.compareAndSet(true, false)) {
				return;
			}

			// Null or empty text does nothing more, and the flag has already been cleared.
			if (jsResult != null && !jsResult.isEmpty()) {
				JSONObject paymentreturnJSObject;
				try {
					paymentreturnJSObject = new JSONObject(jsResult);
					// "true" in any letter case starts the coupon-status request; "false" and
					// every other value open UnsuccessfulPurchase with "unsuccessfullpage" set to
					// "normal". A body that is not JSON, or that lacks "status", throws
					// JSONException, which is only logged.
					if (paymentreturnJSObject.getString("status").equalsIgnoreCase("true")) {
						String url = RIM.GenerateFullUrlforPurchase(AGC.getUser_access(),AGC.getId());
						ParseAfterSuccessPurchaseBoughtCouponAsyncTask(url);
					} else if(paymentreturnJSObject.getString("status").equalsIgnoreCase("false")) {
						Intent unsuccessfull = new Intent(ShopWebView.this,UnsuccessfulPurchase.class);
						unsuccessfull.putExtra("unsuccessfullpage", "normal");
						startActivity(unsuccessfull);
					}
					else 
					{
						Intent unsuccessfull = new Intent(ShopWebView.this,UnsuccessfulPurchase.class);
						unsuccessfull.putExtra("unsuccessfullpage", "normal");
						startActivity(unsuccessfull);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * Finishes the activity from the bridge; it is the only place in this class that calls
		 * finish.
		 */
		public void closeMyActivity()

		{
			ShopWebView.this.finish();
		}

	}

	/**
	 * Shared entry to the coupon-status step, reached from someCallback, ParsePaytrail and
	 * PaymentSuccessAsyncTask with a URL built by RIM.GenerateFullUrlforPurchase.
	 */
	protected void ParseAfterSuccessPurchaseBoughtCouponAsyncTask(String url) {
		new AfterSuccessPurchaseBoughtCouponAsyncTask().execute(url);

	}

	// after success of purchase in the web view page
	private class AfterSuccessPurchaseBoughtCouponAsyncTask extends
			AsyncTask<String, Void, String> {
		
		/**
		 * Filled on the background thread and read in onPostExecute, which AsyncTask runs
		 * afterwards on the main thread.
		 */
		BoughtCouponStatusParser bcsp;
		
		private final String TAG_STATUS = "status";
		private final String TAG_STATUSMessage = "message";

		@Override
		protected String doInBackground(String... arg0) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(arg0[0]);
			try {
				bcsp = new BoughtCouponStatusParser();
				// Only the top-level "status" string is kept.
				bcsp.setBoughtCouponStatus(json.getString(TAG_STATUS));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Unlike someCallback, this match is exact and case-sensitive, so "True" takes the
			// failure branch here. Success builds the profile URL from the current id and session
			// and refreshes the user's data.
			if (bcsp.getBoughtCouponStatus().contentEquals("true")) {
				String url = RIM.GenerateFullUrlforMyProfile(
						AGC.getId(), AGC.getUser_access());
				parsingUpdatedUserInfoAfterPurchase(url);
			}
			else 
			{
				Intent unsuccessfull = new Intent(ShopWebView.this,UnsuccessfulPurchase.class);
				unsuccessfull.putExtra("unsuccessfullpage", "normal");
				startActivity(unsuccessfull);
			}
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancellable loading dialog before the request starts.
			progressDialog = new ProgressDialog(ShopWebView.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	private void parsingUpdatedUserInfoAfterPurchase(String url) {
		try {
			// Each call creates a new task, since an AsyncTask instance can only be executed once.
			new UpdatedUserInfoAfterPurchaseAsyncTask().execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// after success purchase the data of user are stored here
	private class UpdatedUserInfoAfterPurchaseAsyncTask extends AsyncTask<String, Void, String> {
		
		/**
		 * Stays null when the response is null; onPostExecute then fails inside its try and shows
		 * the network toast.
		 */
		LoginParsingClass Lpc;
		
		JSONObject streamable = null;

		private static final String TAG_STATUS = "status";
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_MESSAGE = "message";
		private static final String TAG_streamable = "data";
		// JSON Response node names
		private static final String TAG_USER_VENUES = "user_venues";
		private static final String TAG_USERID = "userId";
		private static final String TAG_USERSESS = "session";
		private static final String TAG_UserName = "email";
		private static final String TAG_firstName = "firstname";
		private static final String TAG_LastName = "lastname";
		private static final String TAG_CardName = "card_name";
		private static final String TAG_CardDescription = "card_description";

		private static final String TAG_expireDate = "expireDate";

		@Override
		protected String doInBackground(String... arg0) {

			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(arg0[0]);

			if (json != null) {

				// Fields are read in order and the first missing key aborts the rest. If
				// "card_description" is absent, for example, status and status_code are never set.
				try {
						Lpc = new LoginParsingClass();
						streamable = json.getJSONObject(TAG_streamable);

						Lpc.setUser_id(streamable.getString(TAG_USERID));
						Lpc.setUsersess(streamable.getString(TAG_USERSESS));
						Lpc.setFirst_name(streamable.getString(TAG_firstName));
						Lpc.setLast_name(streamable.getString(TAG_LastName));
						Lpc.setCard_name(streamable.getString(TAG_CardName));
						Lpc.setCard_type(streamable.getString(TAG_CardDescription));
						// status and status_code come from the top-level object, while every other
						// field comes from the nested "data" object.
						Lpc.setStatus(json.getString(TAG_STATUS));

						Lpc.setExpiredate(streamable.getString(TAG_expireDate));

						Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
						Lpc.setUser_venues(streamable.getString(TAG_USER_VENUES));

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

				// On "true", the fresh id, session, names, card data and expiry date go into AGC,
				// and id, session and the current device time go into SessionManager, before
				// SuccessfulPurchase opens.
				if (Lpc.getStatus().contentEquals("true")) {

					AGC.setId(Lpc.getUser_id());
					AGC.setUser_access(Lpc.getUsersess());
					AGC.setFirst_name(Lpc.getFirst_name());
					AGC.setLast_name(Lpc.getLast_name()); 
					AGC.setCard_name(Lpc.getCard_name());
					AGC.setCard_type(Lpc.getCard_type());
					AGC.setExpire_date(Lpc.getExpiredate());

					// Formats the device's local time with this pattern, for example 14:05:09 as
					// "HH:mm:ss" after the date part.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date loginDate = new Date();

					prefSession.setUserId(Lpc.getUser_id());
					prefSession.setUserSess(Lpc.getUsersess());
					prefSession.setLoginDate((format.format(loginDate))
							.toString());
					Intent successfull = new Intent(ShopWebView.this,SuccessfulPurchase.class);
					startActivity(successfull);

				}
				else 
				{	
					// A non-"true" status shows the update-error toast and also opens the failure
					// screen.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_user_update_errpr_message), Toast.LENGTH_LONG).show();
					Intent unsuccessfull = new Intent(ShopWebView.this,UnsuccessfulPurchase.class);
					unsuccessfull.putExtra("unsuccessfullpage", "normal");
					startActivity(unsuccessfull);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_message_1), Toast.LENGTH_LONG).show();
			}

			progressDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismisses the dialog the previous task left in the field before showing the
			// "Updating information..." one.
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = new ProgressDialog(ShopWebView.this);
			progressDialog.setMessage("Updating information...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}

	}

	//for point payment success
	private void afterPointpaymentSuccess(String url) {
		try {
			new PaymentSuccessAsyncTask().execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a "data" array of payment records and keeps the fields of one record plus the
	 * top-level status.
	 */
	private class PaymentSuccessAsyncTask extends AsyncTask<String, Void, String> {
		
		PaymentSuccessParser psp;
		
		private static final String TAG_STATUS = "status";
		private static final String TAG_STATUSCODE = "status_code";
		private static final String TAG_streamable = "data";

		private static final String TAG_transaction_number = "l-f-1-20_transaction-number";
		private static final String TAG_order_gross_amount = "l-f-1-20_order-gross-amount";
		private static final String TAG_order_currency_code = "i-f-1-3_order-currency-code";
		private static final String TAG_interface_version = "i-f-1-11_interface-version";
		private static final String TAG_software_version = "s-f-1-10_software-version";
		private static final String TAG_payment_method_code = "s-f-1-30_payment-method-code";
		private static final String TAG_order_number = "s-f-1-36_order-number";
		private static final String TAG_token = "s-t-1-256_token";
		private static final String TAG_order_note = "s-t-1-36_order-note";
		private static final String TAG_filing_code = "s-t-1-26_filing-code";
		private static final String TAG_signature_one = "s-t-256-256_signature-one";
		private static final String TAG_signature_two = "s-t-256-256_signature-two";
		private static final String TAG_order_timestamp = "t-f-14-19_order-timestamp";
		JSONArray streamable = null;

		@Override
		protected String doInBackground(String... arg0) {

			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(arg0[0]);
			try {

				if (json != null) {

					streamable = json.getJSONArray(TAG_streamable);
	
						// psp is replaced on every pass, so only the last element reaches
						// onPostExecute. With three records, the third one's token is used. An
						// empty array leaves psp null, which onPostExecute's catch turns into the
						// network toast.
						for (int i = 0; i < streamable.length(); i++) {

							psp = new PaymentSuccessParser();
							JSONObject c = streamable.getJSONObject(i);
							psp.setStatus(json.getString(TAG_STATUS));

							psp.setStatus_code(json.getString(TAG_STATUSCODE));

							psp.setInterface_version(c.getString(TAG_interface_version));

							psp.setOrder_currency_code(c.getString(TAG_order_currency_code));
							psp.setOrder_gross_amount(c.getString(TAG_order_gross_amount));
							psp.setTransaction_number(c.getString(TAG_transaction_number));
							psp.setSoftware_version(c.getString(TAG_software_version));
							psp.setPayment_method_code(c.getString(TAG_payment_method_code));
							psp.setOrder_number(c.getString(TAG_order_number));
							psp.setSaved_token(c.getString(TAG_token));
							psp.setFiling_code(c.getString(TAG_filing_code));
							psp.setOrder_note(c.getString(TAG_order_note));
							psp.setSignature_one(c.getString(TAG_signature_one));
							psp.setSignature_two(c.getString(TAG_signature_two));
							psp.setOrder_timestamp(c.getString(TAG_order_timestamp));

						}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// On "true", the saved token is stored in AGC before the same coupon-status step
				// the other paths use.
				if (psp.getStatus().contentEquals("true")) {
					AGC.setPaymentSuccessToken(psp.getSaved_token());
					String url = RIM.GenerateFullUrlforPurchase(
							AGC.getUser_access(), AGC.getId());
					ParseAfterSuccessPurchaseBoughtCouponAsyncTask(url);

				}
				else 
				{
					Intent unsuccessfull = new Intent(ShopWebView.this,UnsuccessfulPurchase.class);
					unsuccessfull.putExtra("unsuccessfullpage", "normal");
					startActivity(unsuccessfull);
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_message_1), Toast.LENGTH_LONG).show();
			}
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike the other tasks, this dialog is shown without a message.
			progressDialog = new ProgressDialog(ShopWebView.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}

	}

	/**
	 * Called on the main thread from shouldOverrideUrlLoading with the intercepted URL itself as
	 * the JSON endpoint.
	 */
	protected void ParseTheResponseOfPaytrail(String url2) {

		new ParsePaytrail().execute(url2);

	}

	private class ParsePaytrail extends AsyncTask<String, Void, String> {

		ShoppageSuccessParsingClass SSPC;
		
		private final String TAG_STATUS = "status";
		private final String TAG_STATUSMessage = "message";

		@Override
		protected String doInBackground(String... arg0) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(arg0[0]);

			try {
				SSPC = new ShoppageSuccessParsingClass();
				// The response needs both "status" and "message". If "status" is missing, the
				// exception is logged and SSPC keeps no status.
				SSPC.setStatus_shop(json.getString(TAG_STATUS));
				SSPC.setMessage_shop(json.getString(TAG_STATUSMessage));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Exact, case-sensitive match on "true"; success moves on to the coupon-status check,
			// and anything else opens the failure screen.
			if (SSPC.getStatus_shop().contentEquals("true")) {
				String url = RIM.GenerateFullUrlforPurchase(
						AGC.getUser_access(), AGC.getId());
				ParseAfterSuccessPurchaseBoughtCouponAsyncTask(url);
			}
			else {
				Intent unsuccessfull = new Intent(ShopWebView.this,UnsuccessfulPurchase.class);
				unsuccessfull.putExtra("unsuccessfullpage", "normal");
				startActivity(unsuccessfull);
			}
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ShopWebView.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	//set the top actionBar
	private void SetActionBar() {
		// Replaces the action bar with a custom layout titled "Checkout" whose menu icon is routed
		// to onClick.
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);
		View myview = actionBar.getCustomView();

		MenuIcon = (ImageView) myview.findViewById(R.id.menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);

		PageHeader = (TextView) myview.findViewById(R.id.menu_page_header);
		PageHeader.setText("Checkout");
		PageHeader.setVisibility(View.VISIBLE);

		MenuIcon.setOnClickListener(this);
		
		dispDefault = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

	}

	/**
	 * The empty body swallows the back key, so the system never finishes this activity from it.
	 */
	@Override
	public void onBackPressed() {
		// disabling the back of android phone
	}

	private void Initialization() {

		// The cast only works when the manifest's application class is AndroidGlobalClass; any
		// other class throws ClassCastException here.
		AGC = (AndroidGlobalClass)getApplicationContext();
		MenuBar = (RelativeLayout) findViewById(R.id.webview_sliding_menu);
		WebviewToShow=(WebView)findViewById(R.id.webview);
		
		// Both sliding menus start hidden; the left one is shown through the fragment in onClick.
		Right_menu = (RelativeLayout) findViewById(R.id.webview_sliding_menu_right);
		Right_menu.setVisibility(View.INVISIBLE);
		MenuBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		
		// A transaction is opened on every click but only committed in the menu case.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		switch (v.getId()) {

		case R.id.menu_navigator:
			// Puts the left-menu fragment into the placeholder, then lets it reveal MenuBar and
			// update the icon.
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar,MenuIcon);
			break;
			
		// The last case needs no break, since nothing follows it.
		case R.id.menu_cardview_imageview:
			Intent goto_cardview=new Intent(ShopWebView.this,CardView.class);
			startActivity(goto_cardview);
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here, in onStop and in onDestroy keeps a dialog from outliving the activity's
		// window, which Android reports as a leaked window.
		if( (progressDialog != null) && progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if( (progressDialog != null) && progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if( (progressDialog != null) && progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}
}
