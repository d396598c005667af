/*
 * Checks, through Robolectric's application context, that SessionManager values outlive the
 * instance that wrote them. Nothing is stored at first, and the id and session written through one
 * instance are read back by a new one. After logOutUser a fresh instance has no id or session,
 * while the user name and registration id remain.
 */
package demo.dilosys.com.HelperClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Test
	public void sessionIsKeptForANewInstanceAndClearedBySignOut() {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(new SessionManager(context).getUserId());

		SessionManager session = new SessionManager(context);
		session.setUserName("anna@example.org");
		session.setUserId("7");
		session.setUserSess("token-7");
		session.setUserRegid("device-1");

		SessionManager later = new SessionManager(context);
		assertEquals("7", later.getUserId());
		assertEquals("token-7", later.getUserSess());

		later.logOutUser();
		SessionManager afterSignOut = new SessionManager(context);
		assertNull(afterSignOut.getUserId());
		assertNull(afterSignOut.getUserSess());
		// The sign-in form's name and the device's push id outlive the session.
		assertEquals("anna@example.org", afterSignOut.getUserName());
		assertEquals("device-1", afterSignOut.getUserRegid());
	}
}
