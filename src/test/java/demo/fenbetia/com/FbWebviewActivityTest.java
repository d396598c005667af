/*
 * Drives the Facebook web view sign-in with no real web engine. loadPage() fetches the page the
 * screen last loaded, fires the page-finished callback and hands the page body to the screen's
 * JavaScript interface. Three flows use it. Sign-in from the landing page reaches the stream, with
 * one token held by the session, the app object and the Facebook session, and mapped to account
 * "1". Connect from the profile returns to a profile showing the disconnect image. An unknown
 * Facebook e-mail is sent to registration with no session.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.HelperClass.SessionManagerForFB;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J3 Facebook sign-in from the landing page and connect from the profile, through the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FbWebviewActivityTest {

	/** The web engine's part: fetch the page the stand-in serves, finish it, and run the screen's script on its body. */
	private static void loadPage(FbWebviewActivity fb) throws Exception {
		WebView web = (WebView) fb.findViewById(R.id.fbWebView);
		ShadowWebView shadow = shadowOf(web);
		String url = shadow.getLastLoadedUrl();
		String page;
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		shadow.getWebViewClient().onPageFinished(web, url);
		// The screen must answer page-finished by loading a javascript: URL that calls
		// Android.someCallback. That call is then made by hand below.
		assertTrue("no script run on " + url, shadow.getLastLoadedUrl().startsWith("javascript:window.Android.someCallback("));
		// The offset 6 is the length of "<body>", so only the inner markup is passed. A page
		// without both tags makes substring throw.
		String body = page.substring(page.indexOf("<body>") + 6, page.indexOf("</body>"));
		((FbWebviewActivity.MyJavaScriptInterface) shadow.getJavascriptInterface("Android")).someCallback(body);
	}

	@Test
	public void facebookSignInGoesToTheStream() throws Exception {
		backend().setFbEmail(EMAIL);
		LandingPage landing = start(LandingPage.class);
		click(landing, R.id.fb_btn_imageview);
		FbWebviewActivity fb = open(FbWebviewActivity.class, next(landing));
		// Facebook's own page finishing does not hold up the UI thread; the loading dialog then closes
		WebView web = (WebView) fb.findViewById(R.id.fbWebView);
		long start = System.currentTimeMillis();
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.facebook.com/login.php");
		// A page-finished call for the login page must return within one second. Two idle seconds
		// on the main looper then let the dialog close.
		assertTrue(System.currentTimeMillis() - start < 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(fb.pDialog.isShowing());
		loadPage(fb);
		assertEquals(StreamActivity.class.getName(), next(fb).getComponent().getClassName());
		String token = new SessionManager(app()).getUserSess();
		assertEquals(token, app().getUser_access());
		assertEquals(token, new SessionManagerForFB(app()).getFBAccessToken());
		synchronized (backend()) {
			assertEquals("1", backend().sessions.get(token));
		}
	}

	@Test
	public void profileConnectReturnsToTheProfileConnected() throws Exception {
		signIn();
		backend().setFbEmail(EMAIL);
		UserProfile profile = start(UserProfile.class);
		waitFor(() -> EMAIL.equals(((EditText) profile.findViewById(R.id.myprofile_et_email)).getText().toString()));
		click(profile, R.id.fb_connect_btn);
		Intent intent = next(profile);
		// The profile marks itself as the origin, and the web view screen's next intent leads back
		// to UserProfile.
		assertEquals("UserProfile", intent.getStringExtra("fromActivity"));
		FbWebviewActivity fb = open(FbWebviewActivity.class, intent);
		loadPage(fb);
		UserProfile back = open(UserProfile.class, next(fb));
		assertEquals(R.drawable.fb_disconnect,
				shadowOf(back.findViewById(R.id.fb_connect_btn).getBackground()).getCreatedFromResId());
	}

	@Test
	public void unknownFacebookEmailIsSentToRegistration() throws Exception {
		backend().setFbEmail("stranger@example.com");
		LandingPage landing = start(LandingPage.class);
		click(landing, R.id.fb_btn_imageview);
		FbWebviewActivity fb = open(FbWebviewActivity.class, next(landing));
		loadPage(fb);
		assertEquals(FenbeTiaRegistrationPage.class.getName(), next(fb).getComponent().getClassName());
		assertEquals("You are not registered, please register first.", ShadowToast.getTextOfLatestToast());
		// No session token may be stored for an unregistered e-mail.
		assertNull(new SessionManager(app()).getUserSess());
	}
}
