/*
 * Checks push notifications in-process. A RECEIVE intent goes through GcmBroadcastReceiver, the
 * started GcmIntentService is run by hand, and the posted notification's text and target screen
 * are read back. The target depends on item_type while signed in and becomes the landing page
 * after logout. A separate test checks that the registration id stored at start matches the
 * session's and reaches the backend account at sign-in.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import demo.dilosys.com.HelperClass.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19 push notifications: registration with the GCM stand-in at start, a delivered message. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

	/** Delivers a push to the receiver, runs the service it started, and returns the screen the notification opens. */
	private static String push(String itemType) {
		return push("Half price green fee today", itemType);
	}

	/**
	 * The receiver must start GcmIntentService; its intent is then run as a real service command.
	 */
	private static String push(String text, String itemType) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text)
				.putExtra("vibrate", "1").putExtra("sound", "1").putExtra("largeIcon", "NA").putExtra("smallIcon", "NA")
				.putExtra("item_type", itemType);
		new GcmBroadcastReceiver().onReceive(app(), message);
		Intent wakeful = shadowOf(app()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), wakeful.getComponent().getClassName());
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first keeps an earlier notification with the same id from ending the wait
		// below.
		notifications.cancelAll();
		Robolectric.buildService(GcmIntentService.class, wakeful).create().startCommand(0, 1);
		waitFor(() -> shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID) != null);
		Notification shown = shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals(text, shadowOf(shown).getContentText().toString());
		// The screen is taken from the intent saved in the notification's PendingIntent.
		return shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	@Test
	public void registersAtStartAndTheIdReachesTheBackend() throws Exception {
		LandingPage landing = start(LandingPage.class);
		// The id is read from preferences named after SignInActivity's simple name.
		SharedPreferences gcmStore = app().getSharedPreferences(SignInActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		waitFor(() -> gcmStore.contains(LandingPage.PROPERTY_REG_ID));
		String id = gcmStore.getString(LandingPage.PROPERTY_REG_ID, null);
		assertEquals(id, new SessionManager(app()).getUserRegid());
		((EditText) landing.findViewById(R.id.signin_et_username)).setText(EMAIL);
		((EditText) landing.findViewById(R.id.signin_et_password)).setText(PASSWORD);
		click(landing, R.id.landingpage_signin);
		next(landing);
		synchronized (backend()) {
			assertEquals(id, backend().accounts.get(EMAIL).dtoken);
		}
	}

	@Test
	public void messageOpensTheStreamOrTheCoupons() throws Exception {
		signIn();
		assertEquals(StreamActivity.class.getName(), push("stream"));
		assertEquals(CouponActivity.class.getName(), push("coupon"));
		// A message containing a comma gets the same target, and its text is shown unchanged.
		assertEquals(CouponActivity.class.getName(), push("Half price green fee, today only", "coupon"));
		// a deleted-messages event while signed in is still shown
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.cancelAll();
		Robolectric.buildService(GcmIntentService.class, new Intent().putExtra("message_type", "deleted_messages")
				.putExtra("total_deleted", "3")).create().startCommand(0, 1);
		waitFor(() -> shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID) != null);
		new SessionManager(app()).logOutUser();
		// After logout a stream message opens the landing page instead.
		assertEquals(LandingPage.class.getName(), push("stream"));
	}
}
