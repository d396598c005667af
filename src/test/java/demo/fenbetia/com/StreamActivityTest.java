package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import demo.dilosys.com.HelperClass.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J6 the news stream after sign-in: list, open a row of each type, search, refresh, venue filter. */
@RunWith(RobolectricTestRunner.class)
public class StreamActivityTest {
	static final List<String> STREAM = Arrays.asList("Free bucket of range balls", "Half price green fee",
			"Coffee and a bun", "Two for one round", "Driver with a member price", "Golf weekend by the sea",
			"New greens opened", "Clubhouse renovation", "Spring scramble", "Midsummer night golf");

	@Test
	public void streamListsOpensSearchesRefreshesAndFilters() throws Exception {
		signIn();
		StreamActivity stream = start(StreamActivity.class);
		ListView list = stream.findViewById(R.id.streamList);
		Spinner venues = stream.findViewById(R.id.planets_spinner);
		SpinnerAdapter menu = venuesLoaded(venues, null);
		// every row gets a view, the Benefit and Event rows too
		assertEquals(STREAM, titles(list));

		open(stream, list, "Free bucket of range balls", BenefitCouponDetails.class);
		open(stream, list, "Golf weekend by the sea", DealsDetails.class);
		open(stream, list, "New greens opened", NewsDetails.class);
		// an evening event keeps its 24-hour time
		assertTrue(shows(open(stream, list, "Midsummer night golf", EventDetails.class).getWindow().getDecorView(), "21:00"));

		// typed key by key: no "Loading..." is left up
		((EditText) stream.findViewById(R.id.searchbox)).setText("gree");
		((EditText) stream.findViewById(R.id.searchbox)).setText("green");
		waitFor(() -> list.getAdapter().getCount() == 2 && dialogsClosed(stream));
		assertEquals(Arrays.asList("Half price green fee", "New greens opened"), titles(list));
		menu = venuesLoaded(venues, menu);

		// a pull down the list fetches the whole stream again
		pull(list);
		waitFor(() -> list.getAdapter().getCount() == STREAM.size());
		assertEquals(STREAM, titles(list));
		menu = venuesLoaded(venues, menu);

		// venue 1 keeps its own items only: not "Two for one round", which is at venues 8 and 10
		select(venues, "Lakeby Golf Club");
		assertEquals(Arrays.asList("Free bucket of range balls", "New greens opened", "Spring scramble"), titles(list));
	}

	@Test
	public void refusedSessionAsksToSignInAgain() throws Exception {
		signIn().setUser_access("expired");
		StreamActivity stream = start(StreamActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("demo.fenbetia.com.LANDINGPAGE", next(stream).getAction());
		assertNull(new SessionManager(app()).getUserSess());
	}

	/** The titles the list's rows show. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(list.getAdapter().getItemViewType(i) == 0 ? R.id.title_textview
					: R.id.rntitle_textview)).getText().toString());
		}
		return titles;
	}

	/** Taps the row with this title and returns the started screen once it shows the title. */
	static <T extends Activity> T open(Activity from, ListView list, String title, Class<T> screen) {
		int i = titles(list).indexOf(title);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		T details = AppHost.open(screen, next(from));
		waitFor(() -> shows(details.getWindow().getDecorView(), title));
		return details;
	}

	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** Waits for the venue filter to be rebuilt after a load, and returns its new entries. */
	static SpinnerAdapter venuesLoaded(Spinner venues, SpinnerAdapter before) {
		waitFor(() -> venues.getAdapter() != null && venues.getAdapter() != before);
		return venues.getAdapter();
	}

	static void select(Spinner venues, String name) {
		for (int i = 0; i < venues.getAdapter().getCount(); i++)
			if (name.equals(venues.getAdapter().getItem(i)))
				venues.setSelection(i, false);
		waitFor(() -> name.equals(venues.getSelectedItem()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drawn down the list from its top. */
	static void pull(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 400, 0));
	}
}
