/*
 * Handles push intents handed over by GcmBroadcastReceiver and posts one notification for each
 * intent that has extras. onHandleIntent joins the payload fields into one comma-separated string,
 * which sendNotification splits again. The stored session decides where a tap leads: logged-in
 * users go to the stream or coupon screen according to the item type, everyone else goes to the
 * landing page. Every intent ends by completing the receiver's wakeful intent.
 */
package demo.fenbetia.com;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import demo.dilosys.com.HelperClass.SessionManager;

public class GcmIntentService extends IntentService {

	/**
	 * A fixed id, so each new notification replaces the previous one instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;

	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	SessionManager session;
	private Handler handler;
	AndroidGlobalClass AGC;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	public void onCreate() {
		super.onCreate();
		handler = new Handler();

		session = new SessionManager(getApplicationContext());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging
				.getInstance(GcmIntentService.this);

		String messageType = gcm.getMessageType(intent);

		// An intent without extras posts nothing but still reaches completeWakefulIntent below.
		if (!extras.isEmpty()) {

			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				// Field order is message, vibrate, sound, largeIcon, smallIcon, item_type, so
				// after splitting, index 0 is the text and index 5 the item type.
				sendNotification(extras.getString("message").toString() + ","
						+ extras.getString("vibrate").toString() + ","
						+ extras.getString("sound").toString() + ","
						+ extras.getString("largeIcon").toString() + ","
						+ extras.getString("smallIcon").toString() + ","
						+ extras.getString("item_type").toString());

				ActivityManager activityManager = (ActivityManager) getApplicationContext()
						.getSystemService(ACTIVITY_SERVICE);
				activityManager.getRunningAppProcesses();

			}

		}
		// Releases the wake lock taken by the receiver; it must run for every intent, including
		// empty ones.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String msg) {
		
		PendingIntent contentIntent = null;
		// The message text may hold commas: only the last five commas part the fields after it.
		String[] notificationData = msg.split(",(?=([^,]*,){0,4}[^,]*$)");
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The user counts as logged in only when both the stored user id and the session are
		// non-null and non-empty.
		if (session.getUserId() != null && !session.getUserId().isEmpty()
				&& session.getUserSess() != null
				&& !session.getUserSess().isEmpty()) {
			AGC = (AndroidGlobalClass) getApplicationContext();
			// Copies the stored id and session into the application object so the opened screen
			// finds the user logged in.
			AGC.setId(session.getUserId());
			AGC.setUser_access(session.getUserSess());
			// Send-error and deleted-messages events carry no item type.
			if (notificationData.length > 5 && notificationData[5].equalsIgnoreCase("stream")) {
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(
						this, StreamActivity.class), 0);
			} else if (notificationData.length > 5 && notificationData[5].equalsIgnoreCase("coupon")) {
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(
						this, CouponActivity.class), 0);
			}
		} else {
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
					LandingPage.class), 0);
		}
		// The title is fixed, the body is the message field, and the notification is removed when
		// tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("FenbeTia")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData[0]))
				.setContentText(notificationData[0])
				.setContentIntent(contentIntent)
				.setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);

		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

}
