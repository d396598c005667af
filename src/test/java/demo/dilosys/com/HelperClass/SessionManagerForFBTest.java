package demo.dilosys.com.HelperClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerForFBTest {

	@Test
	public void tokenIsNullUntilStoredAndAfterClearing() {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(new SessionManagerForFB(context).getFBAccessToken());

		SessionManagerForFB fb = new SessionManagerForFB(context);
		fb.setFBAccessToken("fb-token");
		fb.setFBLogoutUrl("http://127.0.0.1/logout");
		assertEquals("fb-token", new SessionManagerForFB(context).getFBAccessToken());

		// MyProfileFragment's sign-out: both calls, then "connect" is offered again.
		fb.setFBAccessToken("");
		fb.clearFbSession();
		assertNull(new SessionManagerForFB(context).getFBAccessToken());
		assertNull(new SessionManagerForFB(context).getFBLogoutUrl());
	}
}
