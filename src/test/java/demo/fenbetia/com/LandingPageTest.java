/*
 * Covers the three ways out of the landing screen. A saved session skips sign-in and goes to the
 * stream, while a saved empty session keeps the sign-in button. Valid credentials sign in, store
 * the access token as the session and register it at the backend. A wrong password restarts the
 * landing page with the not-authorised toast.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import demo.dilosys.com.HelperClass.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1 start with a saved session, J2 sign in with e-mail and password. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

	@Test
	public void savedSessionGoesStraightToTheStream() throws Exception {
		AndroidGlobalClass agc = signIn();
		String token = agc.getUser_access();
		// Clearing the in-memory token shows that the stream is reached from the saved session,
		// and the later check expects the token to be restored from it.
		agc.setUser_access("");
		LandingPage landing = start(LandingPage.class);
		assertEquals(StreamActivity.class.getName(), next(landing).getComponent().getClassName());
		assertEquals(token, agc.getUser_access());

		new SessionManager(app()).setUserSess(new String("")); // saved empty (a new object, as read back from storage): none
		assertNotNull(start(LandingPage.class).findViewById(R.id.landingpage_signin));
	}

	@Test
	public void signInWithEmailAndPassword() throws Exception {
		LandingPage landing = start(LandingPage.class);
		((EditText) landing.findViewById(R.id.signin_et_username)).setText(EMAIL);
		((EditText) landing.findViewById(R.id.signin_et_password)).setText(PASSWORD + " ");
		// The password was entered with a trailing space, and sign-in is still expected to
		// succeed.
		click(landing, R.id.landingpage_signin);
		Intent stream = next(landing);
		assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
		// The stored session must equal the token the app now holds, and the backend must list
		// that token as a live session.
		assertEquals(app().getUser_access(), new SessionManager(app()).getUserSess());
		assertTrue(backend().sessions.containsKey(app().getUser_access()));
	}

	@Test
	public void wrongPasswordReopensTheLandingPage() {
		LandingPage landing = start(LandingPage.class);
		((EditText) landing.findViewById(R.id.signin_et_username)).setText(EMAIL);
		((EditText) landing.findViewById(R.id.signin_et_password)).setText("wrong");
		click(landing, R.id.landingpage_signin);
		// A refused sign-in starts the landing page again instead of staying on the current one.
		assertEquals(LandingPage.class.getName(), next(landing).getComponent().getClassName());
		assertEquals(landing.getString(R.string.toast_authorise_message), ShadowToast.getTextOfLatestToast());
	}
}
