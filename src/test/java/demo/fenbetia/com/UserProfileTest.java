/*
 * Drives the profile tab under Robolectric against the in-memory backend. Each test makes a fresh
 * member, opens UserProfile and waits until the courses button shows two venues, which is the sign
 * that the profile answer has filled the form. Only then does it edit, update or switch tabs. The
 * saved Account is read under the lock of the object backend() returns, the same lock RestStub's
 * request handler holds while it changes its store.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.RestStub.Account;
import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J14 the profile tab (MyProfileFragment in UserProfile): view, edit fields and venues, update. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	/**
	 * The account starts out following venues 1 and 3, which is why the courses button first reads
	 * "2 " and why the update test expects a third venue appended after them.
	 */
	static Account newMember() throws Exception {
		return newAccount("1,3");
	}

	/**
	 * Works for any TextView subclass, so it also reads the EditText form fields by id.
	 */
	private static String text(UserProfile profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	@Test
	public void editFieldsAndVenuesThenUpdate() throws Exception {
		Account member = newMember();
		ActivityController<UserProfile> screen = Robolectric.buildActivity(UserProfile.class).setup();
		UserProfile profile = screen.get();
		// Loading is asynchronous, so waiting for the venue count keeps the asserts below from
		// reading the form before it is filled.
		waitFor(() -> text(profile, R.id.myprofile_btn_courses).startsWith("2 "));
		// Robin is the first name this test expects newAccount to give, and the e-mail field must
		// show the account's own address.
		assertEquals("Robin", text(profile, R.id.myprofile_et_firstname));
		assertEquals(member.email, text(profile, R.id.myprofile_et_email));

		((EditText) profile.findViewById(R.id.myprofile_et_firstname)).setText("Robbie");
		((EditText) profile.findViewById(R.id.myprofile_et_phone)).setText("0407777777");
		((Spinner) profile.findViewById(R.id.myprofile_card_type)).setSelection(20);
		// The courses button starts VenuList_MainActivity, and the test then opens that activity
		// from the intent the profile started.
		click(profile, R.id.myprofile_btn_courses);
		VenuList_MainActivity chooser = open(VenuList_MainActivity.class, next(profile));
		ListView venues = (ListView) chooser.findViewById(R.id.venu_list);
		// The list has no adapter until the venues arrive, so the loop below would otherwise see
		// no rows.
		waitFor(() -> venues.getAdapter() != null);
		// Builds each row's view to find the one named Pinevale Links and clicks only that
		// position.
		for (int i = 0; i < venues.getAdapter().getCount(); i++) {
			View row = venues.getAdapter().getView(i, null, venues);
			TextView name = (TextView) row.findViewById(R.id.cardview_name1);
			if (name != null && name.getText().toString().equals("Pinevale Links"))
				venues.performItemClick(row, i, i);
		}
		click(chooser, R.id.backtoregistration);
		// The test relies on pause and resume to refresh the venue count after the chooser closes,
		// from "2 " to "3 ".
		screen.pause().resume();
		assertTrue(text(profile, R.id.myprofile_btn_courses).startsWith("3 "));

		// The update must send the edited fields, the green card pick and the new venue list, and
		// then move on to StreamActivity.
		click(profile, R.id.myprofile_update);
		assertEquals(StreamActivity.class.getName(), next(profile).getComponent().getClassName());
		synchronized (backend()) {
			assertEquals("Robbie", member.firstname);
			assertEquals("0407777777", member.msisdn);
			// Spinner position 20 is expected to reach the backend as green card "20".
			assertEquals("20", member.greenCard);
			// Venue 7 is expected to be Pinevale Links, appended after the two venues the account
			// started with.
			assertEquals(Arrays.asList("1", "3", "7"), member.venues);
		}
	}

	@Test
	public void newPasswordsThatDifferAreNotSent() throws Exception {
		Account member = newMember();
		UserProfile profile = start(UserProfile.class);
		waitFor(() -> text(profile, R.id.myprofile_btn_courses).startsWith("2 "));
		((EditText) profile.findViewById(R.id.myprofile_et_newpassword)).setText("eagle123");
		((EditText) profile.findViewById(R.id.myprofile_confirmpassword)).setText("eagle124");
		// The mismatch is caught before any request is sent: a toast shows, no screen starts, and
		// the stored password stays the one the account was made with.
		click(profile, R.id.myprofile_update);
		assertEquals("Password Doesn't Match", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(profile).getNextStartedActivity());
		synchronized (backend()) {
			assertEquals("putter9", member.password);
		}
	}

	@Test
	public void tabLeftWhileLoadingUpdateWithoutAnswerTabOpenedOffline() throws Exception {
		newMember();
		UserProfile profile = start(UserProfile.class);
		waitFor(() -> text(profile, R.id.myprofile_btn_courses).startsWith("2 "));
		click(profile, R.id.btn_history);
		settled();
		// The latch is counted down only after the tab has been left, so the profile and venue
		// loads started inside finish while the profile is no longer shown.
		CountDownLatch loads = holdTasks();
		unanswered(() -> {
			click(profile, R.id.btn_my_profile); // its profile and venues get no answer
			return null;
		});
		click(profile, R.id.btn_history); // left while they still load
		loads.countDown();
		// No assertion follows this step: any exception thrown by the late answers would fail the
		// test here.
		settled();

		// Coming back must load the profile afresh, which the two-venue count shows again.
		click(profile, R.id.btn_my_profile);
		waitFor(() -> text(profile, R.id.myprofile_btn_courses).startsWith("2 "));
		settled();
		CountDownLatch update = holdTasks();
		// The update starts and the tab is left before the held task is released.
		click(profile, R.id.myprofile_update);
		click(profile, R.id.btn_history); // left while the update runs
		update.countDown();
		settled();

		click(profile, R.id.btn_my_profile);
		waitFor(() -> text(profile, R.id.myprofile_btn_courses).startsWith("2 "));
		settled();
		// When no answer comes, the update ends once its dialogs close; it must then show the
		// internet toast and start no screen.
		unanswered(() -> {
			click(profile, R.id.myprofile_update); // no answer comes back
			waitFor(() -> dialogsClosed(profile));
			return null;
		});
		assertEquals(profile.getString(R.string.toast_internet_message), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(profile).getNextStartedActivity());

		// Clearing the active network makes Robolectric's ConnectivityManager report the device as
		// offline.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(profile, R.id.btn_my_profile);
		// Offline, opening the tab must not build the profile form, so there is no update button,
		// and an alert dialog must show instead.
		assertNull(profile.findViewById(R.id.myprofile_update));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
