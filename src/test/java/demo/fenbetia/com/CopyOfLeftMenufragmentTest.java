/*
 * Drives the stream screen's left menu through tapRow. tapRow opens the menu with the
 * menu_navigator button only when the menu list is not yet in the layout, then clicks a row
 * through its adapter view. One test checks that the row at index 6 signs out. The landing page
 * opens, the stored and in-memory session tokens are emptied, and the backend drops the token.
 * This holds even when the screen is destroyed while the request runs. The other test checks that
 * the rows at indexes 0 to 5 each start their screen and that the Info screen shows text.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import demo.dilosys.com.HelperClass.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J2 sign out from the left slide menu, J17 the slide menu's rows (Info among them). */
@RunWith(RobolectricTestRunner.class)
public class CopyOfLeftMenufragmentTest {

	/** Opens the left menu from the stream's menu_navigator and taps a row. */
	private static void tapRow(StreamActivity stream, int row) {
		ListView menu = (ListView) stream.findViewById(R.id.menu_mother_listview);
		if (menu == null) {
			click(stream, R.id.menu_navigator);
			menu = (ListView) stream.findViewById(R.id.menu_mother_listview);
		}
		// performItemClick needs a row view, so the adapter builds the view for that position, and
		// the position also serves as the id.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
	}

	@Test
	public void signOutEndsTheSessionAtTheBackend() throws Exception {
		// The token is kept so that the backend's sessions map can be checked afterwards for no
		// longer holding it.
		String token = signIn().getUser_access();
		StreamActivity stream = start(StreamActivity.class);
		tapRow(stream, 6);
		LandingPage landing = open(LandingPage.class, next(stream));
		assertNotNull(landing.findViewById(R.id.landingpage_signin));
		assertNull(new SessionManager(app()).getUserSess());
		assertEquals("", app().getUser_access());
		synchronized (backend()) {
			assertFalse(backend().sessions.containsKey(token));
		}

		// the screen is rotated or closed while the request runs: the sign-out still ends on the landing page
		signIn();
		ActivityController<StreamActivity> screen = Robolectric.buildActivity(StreamActivity.class).setup();
		// settled waits until the stream's own start-up tasks are done, so the sign-out is the
		// only request still running when the screen goes away.
		settled();
		tapRow(screen.get(), 6);
		// Pausing, stopping and destroying the screen right after the tap leaves the sign-out
		// request running with no live screen.
		screen.pause().stop().destroy();
		// Resolving the intent through the package manager finds the target whether the intent
		// names it by class or by action.
		assertEquals(LandingPage.class.getName(), app().getPackageManager().resolveActivity(next(screen.get()), 0).activityInfo.name);
		assertNull(new SessionManager(app()).getUserSess());
	}

	@Test
	public void rowsStartTheirScreens() throws Exception {
		signIn();
		StreamActivity stream = start(StreamActivity.class);
		Class<?>[] screens = { StreamActivity.class, CourseListing.class, CouponActivity.class, ShopActivity.class,
				InfoActivity.class, UserProfile.class };
		Intent[] started = new Intent[screens.length];
		for (int row = 0; row < screens.length; row++) {
			tapRow(stream, row);
			started[row] = next(stream);
			assertEquals(screens[row].getName(), started[row].getComponent().getClassName());
		}
		// started[4] is the intent of the Info row; it is built into a screen to check that its
		// text is not empty.
		InfoActivity info = open(InfoActivity.class, started[4]);
		assertFalse(((TextView) info.findViewById(R.id.info_text)).getText().toString().isEmpty());
	}
}
