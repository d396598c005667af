/*
 * Sends an e-mail from the forgot-password screen reached from the landing page, and reads the
 * backend's answer from the latest alert dialog. A known e-mail, typed with a leading space and
 * upper case, gets a message naming the trimmed lower-case address, and the field is cleared. An
 * unknown one gets an error and the field keeps its text.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J5 forgot password: the backend's message is shown. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

	/** From the landing page's link, sends the e-mail; returns the e-mail field once the answer is shown. */
	private static EditText send(String email) {
		LandingPage landing = start(LandingPage.class);
		click(landing, R.id.signin_tv_forgetpassowrd);
		ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(landing));
		EditText field = (EditText) forget.findViewById(R.id.forgetpassword_et_email);
		field.setText(email);
		click(forget, R.id.forgetpassword_bt_send);
		// ProgressDialog is an AlertDialog too, so the loading dialog is passed over and the wait
		// ends only at the answer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return field;
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void knownEmailGetsTheBackendsMessage() {
		EditText field = send(" MEMBER@example.com");
		assertEquals("A link to reset your password has been sent to member@example.com.", message());
		assertEquals("", field.getText().toString());
	}

	@Test
	public void unknownEmailIsToldSoAndKept() {
		EditText field = send("nobody@example.com");
		assertEquals("No account has this e-mail.", message());
		assertEquals("nobody@example.com", field.getText().toString());
	}
}
