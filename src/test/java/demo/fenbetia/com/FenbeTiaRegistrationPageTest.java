/*
 * Registers through the landing page, choosing two venues on a separate list screen while the
 * registration page is paused, and checks that the picks survive a pause and resume. The first
 * Register tap gets no backend answer. The second must lead to the stream with an account holding
 * the venue ids, the password as typed and a live session. Two more tests cover the older
 * registration page with a typed country, and the case where no venue is chosen, which shows the
 * required-field toast and creates no account.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.RestStub.Account;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J4 register with favourite venues, then signed in. */
@RunWith(RobolectricTestRunner.class)
public class FenbeTiaRegistrationPageTest {

	/**
	 * Returns the controller rather than the activity, so tests can pause and resume the page
	 * around the venue screen.
	 */
	private static ActivityController<FenbeTiaRegistrationPage> openRegistration() {
		LandingPage landing = start(LandingPage.class);
		click(landing, R.id.landingpage_register);
		Intent intent = next(landing);
		assertEquals(FenbeTiaRegistrationPage.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FenbeTiaRegistrationPage.class, intent).setup();
	}

	private static void fill(FenbeTiaRegistrationPage reg, String email) {
		((EditText) reg.findViewById(R.id.et_firstname)).setText("Nora");
		((EditText) reg.findViewById(R.id.et_lastname)).setText("Green");
		((EditText) reg.findViewById(R.id.signin_et_username)).setText(email);
		((EditText) reg.findViewById(R.id.signin_et_password)).setText("birdie&22+#");
	}

	/**
	 * Clicks the first row whose cardview_name1 text equals venue. Rows lacking that view are
	 * skipped, and no match fails the test.
	 */
	static void pick(ListView list, String venue) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.cardview_name1);
			if (name != null && venue.equals(name.getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		fail(venue + " is not listed");
	}

	@Test
	public void registerWithVenuesAndGetSignedIn() {
		ActivityController<FenbeTiaRegistrationPage> controller = openRegistration();
		FenbeTiaRegistrationPage reg = controller.get();
		click(reg, R.id.btn_venues);
		Intent choose = next(reg);
		// The page is paused while the venue screen is in front, following the Android lifecycle.
		controller.pause();
		VenuList_MainActivity venues = open(VenuList_MainActivity.class, choose);
		ListView list = (ListView) venues.findViewById(R.id.venu_list);
		waitFor(() -> list.getAdapter() != null);
		pick(list, "Stonebay Golf Club");
		pick(list, "Pinevale Links");
		click(venues, R.id.backtoregistration);
		controller.resume();
		// left and come back to: the picks stay
		controller.pause().resume();
		assertEquals("2 selected", ((TextView) reg.findViewById(R.id.btn_venues)).getText().toString());
		fill(reg, "nora.green@example.com");
		noAnswer(reg); // the first try gets no answer: the page stays
		click(reg, R.id.btn_register);
		Intent stream = next(reg);
		// Resolved through the package manager rather than read from the intent's component, then
		// compared by class name.
		assertEquals(StreamActivity.class.getName(),
				app().getPackageManager().resolveActivity(stream, 0).activityInfo.name);
		synchronized (backend()) {
			Account account = backend().accounts.get("nora.green@example.com");
			// The ids of the two picked venues, in this order.
			assertEquals(Arrays.asList("10", "7"), account.venues);
			assertEquals("birdie&22+#", account.password);
			assertEquals(account.userId, app().getId());
			assertEquals(account.userId, backend().sessions.get(app().getUser_access()));
		}
	}

	/** Taps Register while the backend cannot be reached, and waits for the page to take the failure. */
	private static void noAnswer(android.app.Activity reg) {
		// Waiting for closed dialogs inside the block keeps the tap's request and the page's
		// handling of the failure within the unanswered period.
		unanswered(() -> {
			click(reg, R.id.btn_register);
			waitFor(() -> dialogsClosed(reg));
			return null;
		});
	}

	@Test
	public void olderRegistrationPageWithATypedCountry() {
		RegistrationPage reg = start(RegistrationPage.class);
		// fields and values line up by index, ten each.
		int[] fields = { R.id.et_firstname, R.id.et_lastname, R.id.et_email, R.id.et_mobilenumber, R.id.et_password,
				R.id.et_retype_password, R.id.et_address, R.id.et_postalcode, R.id.et_city, R.id.ac_registration_country };
		String[] values = { "Nora", "Green", "nora.old@example.com", "0401234567", "birdie22", "birdie22", "1 Fairway Road",
				"0150", "Oslo", "Norway" }; // the country typed, not picked from the drop-down
		for (int i = 0; i < fields.length; i++)
			((EditText) reg.findViewById(fields[i])).setText(values[i]);
		noAnswer(reg);
		click(reg, R.id.btn_register);
		settled();
		synchronized (backend()) {
			assertEquals("Norway", backend().accounts.get("nora.old@example.com").country);
		}
	}

	@Test
	public void noVenueChosenIsAMissingRequiredField() {
		FenbeTiaRegistrationPage reg = openRegistration().get();
		fill(reg, "no.venues@example.com");
		click(reg, R.id.btn_register);
		assertEquals(reg.getString(R.string.toast_required_field), ShadowToast.getTextOfLatestToast());
		synchronized (backend()) {
			assertFalse(backend().accounts.containsKey("no.venues@example.com"));
		}
	}
}
