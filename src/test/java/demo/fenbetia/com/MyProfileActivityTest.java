/*
 * Checks the older profile screen against one backend member. The first test loads the member,
 * opens the birth-date picker, and leaves and resumes the screen around a venue pick. It then
 * submits an update and reads the member record back: the typed fields must change, while the
 * green card and the venues carry over with the new venue added. The second test runs an update
 * and a new profile load while the backend gives no answer, and expects the dialogs to close and
 * the new screen to finish.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.ListView;

import backend.RestStub.Account;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J14 the older profile screen: an update keeps the member's green card and venues. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

	@Test
	public void updateKeepsTheGreenCard() throws Exception {
		Account member = UserProfileTest.newMember();
		// The record is changed under the backend's lock so request threads see both fields
		// together.
		synchronized (backend()) {
			member.greenCard = "12";
			member.birthDate = "1980-05-17";
		}
		ActivityController<MyProfileActivity> screen = Robolectric.buildActivity(MyProfileActivity.class).setup();
		MyProfileActivity profile = screen.get();
		EditText lastName = (EditText) profile.findViewById(R.id.myprofile_et_lastname);
		waitFor(() -> lastName.getText().toString().equals("Birdie"));
		click(profile, R.id.myprofile_et_dateofbirth);
		// DatePicker months are zero-based, so May in 1980-05-17 shows as 4.
		assertEquals(4, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
		ShadowDialog.getLatestDialog().dismiss();
		// left and come back to, then one venue more chosen: the member's venues stay
		screen.pause().resume();
		click(profile, R.id.myprofile_et_venus);
		// The venue button starts the venue chooser, which is opened from the intent the profile
		// started.
		VenuList_MainActivity chooser = open(VenuList_MainActivity.class, next(profile));
		ListView venues = (ListView) chooser.findViewById(R.id.venu_list);
		waitFor(() -> venues.getAdapter() != null);
		FenbeTiaRegistrationPageTest.pick(venues, "Pinevale Links");
		click(chooser, R.id.backtoregistration);
		screen.pause().resume();
		lastName.setText("Eagle");
		((EditText) profile.findViewById(R.id.myprofile_ac_registration_country)).setText("Norway"); // typed, not picked
		click(profile, R.id.myprofile_update);
		// A successful update starts the profile screen itself again.
		assertEquals(MyProfileActivity.class.getName(), next(profile).getComponent().getClassName());
		synchronized (backend()) {
			assertEquals("Eagle", member.lastname);
			assertEquals("Norway", member.country);
			assertEquals("12", member.greenCard);
			// The venues must be exactly these three, in this order.
			assertEquals(Arrays.asList("1", "3", "7"), member.venues);
		}
	}

	@Test
	public void noAnswerToTheUpdateOrTheProfile() throws Exception {
		UserProfileTest.newMember();
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		EditText lastName = (EditText) profile.findViewById(R.id.myprofile_et_lastname);
		waitFor(() -> lastName.getText().toString().equals("Birdie"));
		// The block runs while the backend returns no usable reply, and it must get through both
		// the update and the load without hanging.
		unanswered(() -> {
			click(profile, R.id.myprofile_update);
			waitFor(() -> dialogsClosed(profile));
			MyProfileActivity unloaded = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
			// Without a profile to show, the new screen is expected to finish itself.
			waitFor(unloaded::isFinishing);
			return null;
		});
	}
}
