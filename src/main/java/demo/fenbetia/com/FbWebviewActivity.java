/*
 * Runs a login page inside a WebView and reads the login result from the page itself. The page is
 * loaded from RIM.baseURL with this device's push registration id. After each page under that base
 * URL finishes loading, the page's body HTML is passed to the "Android" JavaScript bridge. The
 * bridge, depending on the text it receives, clicks the page's fblogin element, parses the user
 * JSON into the application object and both session stores and then moves on, or sends the user to
 * registration. strUrl is written by the WebView client and read by the bridge, which runs off the
 * UI thread. The "fromActivity" extra chooses where both a successful login and the back button
 * lead.
 */
package demo.fenbetia.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.HelperClass.SessionManagerForFB;
import demo.dilosys.com.Methods.RestImplimentationMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class FbWebviewActivity extends Activity {
	AndroidGlobalClass AGC;
	Context context;
	ProgressDialog pDialog;
	WebView fbWebView;
	RestImplimentationMethods RIM;
	WebViewClient fbWebViewClient;
	WebChromeClient webChromeClient;
	String fromActivity;
	
	SessionManager prefSession;
	SessionManagerForFB sessionManagerForFB;
	/** The page the WebView shows; only the backend's own pages may use the JavaScript bridge. */
	volatile String strUrl;
	JSONObject jObj = null;
	String json = "";
	final String startsWithUrlCheck = "http://rest-backend.example/RESTApi/public/rest/users/fblog";
	final String startsWithUrlSecondCheck = "http://rest-backend.example/RESTApi/public/rest/users/fblogout";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb_webview);
		// The application context, which is also the AndroidGlobalClass instance; the bridge's
		// runnables use it to build intents and toasts.
		context = getApplicationContext();
		RIM = new RestImplimentationMethods();
		AGC = (AndroidGlobalClass) context;
		prefSession = new SessionManager(context);
		sessionManagerForFB = new SessionManagerForFB(context);
		// Expected to be "LandingPage" or "UserProfile", compared ignoring case in the token
		// branch and in onBackPressed.
		fromActivity = getIntent().getStringExtra("fromActivity");
		setFBWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setFBWebView() {
		fbWebView = (WebView) findViewById(R.id.fbWebView);
		// Clearing every cookie first means an earlier login session cannot carry into this page.
		CookieManager.getInstance().removeAllCookie();
		fbWebView.getSettings().setJavaScriptEnabled(true);
		fbWebView.getSettings().setAppCacheEnabled(true);
		fbWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The name "Android" must match window.Android in the script that onPageFinished injects.
		fbWebView.addJavascriptInterface(new MyJavaScriptInterface(this),
				"Android");
		fbWebView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				strUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				strUrl = url;
				// Only pages under the base URL have their body pushed to the bridge; any other
				// page just has the progress dialog closed later.
				if (url != null && url.startsWith(RIM.baseURL)) {
					fbWebView
							.loadUrl("javascript:window.Android.someCallback(document.getElementsByTagName('body')[0].innerHTML);");
				} else {
					// Closes the dialog two seconds later without holding up the UI thread, unless
					// the screen has finished by then and its windows are gone.
					view.postDelayed(new Runnable() {
						public void run() {
							if (!isFinishing()) {
								pDialog.dismiss();
							}
						}
					}, 2000);
					super.onPageFinished(view, url);
				}
			}
		});
		// The dialog is dismissed only in the non-base-URL branch above, two seconds after such a
		// page finishes; it is cancelable so the user can also close it.
		pDialog = new ProgressDialog(FbWebviewActivity.this);
		pDialog.setMessage("Loading facebook login view...");
		pDialog.setCancelable(true);
		pDialog.show();
		// The push flag is always sent as 0 from this screen.
		fbWebView.loadUrl(RIM.baseURL
				+ "/users/fbLogin?&platform=android&dtoken=" + LandingPage.regid
				+ "&is_push_enable=0");
	}

	public class MyJavaScriptInterface {
		Context mContext;

		MyJavaScriptInterface(Context c) {
			mContext = c;
		}
		
		public void closeMyActivity() {
			finish();
		}

		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public void someCallback(final String jsResult) {
			System.out.println("new jsResult received, length --- : " + jsResult.length());
			// Results are dropped unless the current page is under the base URL.
			if (strUrl == null || !strUrl.startsWith(RIM.baseURL)) {
				return;
			}
			// The order of checks matters: a body containing both "fblogin" and "token" is treated
			// as the login button page.
			if (jsResult.contains("fblogin")) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						fbWebView
								.loadUrl("javascript:(function(){document.getElementById('fblogin').click();})()");
					}
				});

			} else if (jsResult.contains("token")) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						fbWebView.stopLoading();
						fbWebView.setVisibility(View.INVISIBLE);
						// The JSON is taken from the first "{" up to the last "<", e.g. a body of
						// {"users":{...},"logout_url":"..."}</pre> yields the object text; a body
						// without both characters in that order makes substring throw.
						String aftrerSubsStr = jsResult.substring(
								jsResult.indexOf("{"),
								jsResult.lastIndexOf("<"));
						if (json != null) {
							try {
								// getString throws JSONException for a missing key, so the setters
								// that already ran stay applied but no navigation happens.
								JSONObject jsonObj = new JSONObject(
										aftrerSubsStr);
								JSONObject streamable = jsonObj
										.getJSONObject("users");

								AGC.setId(streamable.getString("userId"));
								AGC.setUser_access(streamable
										.getString("fbsession"));
								AGC.setFbAccessToken(streamable
										.getString("fbsession"));
								AGC.setFirst_name(streamable
										.getString("firstname"));
								AGC.setLast_name(streamable
										.getString("lastname"));
								AGC.setCard_name(streamable
										.getString("card_name"));
								AGC.setExpire_date(streamable
										.getString("expireDate"));
								AGC.setUser_venues(streamable
										.getString("user_venues"));

								prefSession.setUserId(streamable
										.getString("userId"));
								prefSession.setUserSess(streamable
										.getString("fbsession"));

								sessionManagerForFB.setFBAccessToken(streamable
										.getString("fbsession"));
								sessionManagerForFB
										.setFBLogoutUrl(jsonObj
												.getString("logout_url"));

								// Any fromActivity value other than the two handled leaves this
								// activity open with the WebView hidden.
								if (fromActivity.equalsIgnoreCase("LandingPage")) {
									Intent goto_StreamPage = new Intent(
											context, StreamActivity.class);
									startActivity(goto_StreamPage);
									finish();
									
								}else if (fromActivity.equalsIgnoreCase("UserProfile")) {
									Intent goto_UserProfile = new Intent(
											context, UserProfile.class);
									startActivity(goto_UserProfile);
									finish();									
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}
				});
			} else if (jsResult.contains("Email not found")) {
				// An unregistered account is shown a toast and sent to the registration screen,
				// closing this one.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						fbWebView.stopLoading();
						fbWebView.setVisibility(View.INVISIBLE);
						Toast.makeText(context, "You are not registered, please register first.", Toast.LENGTH_LONG).show();
						Intent in = new Intent(context,
								FenbeTiaRegistrationPage.class);
						startActivity(in);
						finish();
					}
				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns to the screen named by fromActivity and finishes this one.
		Intent intent = null;
        if(fromActivity.equalsIgnoreCase("UserProfile"))
            intent = new Intent(this, UserProfile.class);
        else if(fromActivity.equalsIgnoreCase("LandingPage"))
            intent = new Intent(this, LandingPage.class);
		startActivity(intent);
		finish();
	}
}
