/*
 * Hosts the menu fragment in a bare FragmentActivity and checks its weather pager and its three
 * web-link buttons. The page helper scans the fragment's child fragments for the slide page with a
 * given number and reads its weather text. It returns null until the pager has built that page,
 * which the test polls for.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import demo.dilosys.com.UtilityClass.ScreenSlidePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17 the older grid menu (hosted here, as nothing in the app hosts it): its pages and web links. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenufragmentTest {

	/** The text of a weather page that the pager has made, or null. */
	private static String page(LeftMenufragment menu, int number) {
		// Only pages the pager has created are child fragments, so a page not yet built gives
		// null.
		for (Fragment f : menu.getChildFragmentManager().getFragments())
			if (f instanceof ScreenSlidePageFragment && ((ScreenSlidePageFragment) f).getPageNumber() == number)
				return ((TextView) f.getView().findViewById(R.id.textview_weather)).getText().toString();
		return null;
	}

	@Test
	public void pagesAndWebLinks() {
		FragmentActivity host = start(FragmentActivity.class);
		LeftMenufragment menu = new LeftMenufragment();
		// commitNow attaches the fragment at once, so its pager can be looked up on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
		ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
		assertEquals(7, pager.getAdapter().getCount());
		// Moving to page 2 makes the pager build it, and the wait polls until its view exists.
		pager.setCurrentItem(2);
		waitFor(() -> page(menu, 2) != null);
		assertEquals("Wed +10", page(menu, 2));

		// buttons[i] pairs with links[i]: the web screen's action-bar title and the URL its web
		// view last loaded must match that pair.
		int[] buttons = { R.id.btn_slopes, R.id.btn_slopes1, R.id.btn_snow };
		String[][] links = { { "slopes", "http://www.google.com" }, { "slopes1", "http://www.yahoo.com" },
				{ "snow", "http://www.bbc.com" } };
		for (int i = 0; i < buttons.length; i++) {
			click(host, buttons[i]);
			WeatherWebViewActivity web = open(WeatherWebViewActivity.class, next(host));
			assertEquals(links[i][0], ((TextView) web.findViewById(R.id.actionbar_end_title)).getText().toString());
			assertEquals(links[i][1], shadowOf(web.webView).getLastLoadedUrl());
		}
	}
}
