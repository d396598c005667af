package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import backend.RestStub.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14 the older profile screen: an update keeps the member's green card (issue 9, slip 8). */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

	@Test
	public void updateKeepsTheGreenCard() throws Exception {
		Account member = UserProfileTest.newMember();
		synchronized (backend()) {
			member.greenCard = "12";
		}
		MyProfileActivity profile = start(MyProfileActivity.class);
		EditText lastName = (EditText) profile.findViewById(R.id.myprofile_et_lastname);
		waitFor(() -> lastName.getText().toString().equals("Birdie"));
		lastName.setText("Eagle");
		click(profile, R.id.myprofile_update);
		assertEquals(MyProfileActivity.class.getName(), next(profile).getComponent().getClassName());
		synchronized (backend()) {
			assertEquals("Eagle", member.lastname);
			assertEquals("12", member.greenCard);
		}
	}
}
