/*
 * Tests the course directory and its course details against the shared local backend. directory
 * signs in, starts CourseListing and waits for its twelve courses. press clicks a top-bar button
 * by label, and tap clicks a list row by its text and returns the intent the click started. The
 * first test filters by city and by search text, opens a course and checks its map pin. It then
 * comes back to the course through a coupon's venue list and follows and unfollows it, checking
 * account 1's venues at the backend. The second test reads each details tab, then the show-more
 * paging with extra items added at the backend.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetia.com.coupon.CourseDetailActivity;
import com.fenbetia.com.coupon.FilterCouponCityActivity;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12 course directory, filter, course details with follow/unfollow, navigate, tabs. */
@RunWith(RobolectricTestRunner.class)
public class CourseListingTest {

	/**
	 * Reads the text of a TextView found by id under any view, such as a list row or the page's
	 * content root.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the row that shows the given text and returns the intent of the screen it starts. */
	private static Intent tap(Activity screen, ListView list, String row) {
		// The row is found by its text, so the test does not depend on the order in which the
		// backend returns the rows.
		int i = rows(list).indexOf(row);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		// next waits until the screen has started an activity and returns that intent.
		return next(screen);
	}

	/** The course directory from the left menu, its list loaded. */
	private static CourseListing directory() throws Exception {
		signIn();
		CourseListing listing = start(CourseListing.class);
		ListView list = (ListView) listing.findViewById(R.id.course_list_view);
		// Twelve rows means the directory's load has finished; twelve is the number of courses the
		// backend serves.
		waitFor(() -> rows(list).size() == 12);
		return listing;
	}

	private static List<String> followed() {
		synchronized (backend()) {
			// The followed venues of account 1, the account that signIn() signs in, are copied
			// under the backend's lock, so later follows do not change this snapshot.
			return new ArrayList<String>(backend().accountById("1").venues);
		}
	}

	/** Presses the button of the directory's top bar that has the given label. */
	private static void press(CourseListing listing, String label) {
		ViewGroup bar = (ViewGroup) listing.findViewById(R.id.top_linear);
		// Every button in the bar whose label matches is clicked, not only the first one.
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof Button && ((Button) bar.getChildAt(i)).getText().toString().equals(label))
				bar.getChildAt(i).performClick();
	}

	@Test
	public void filterOpenNavigateAndFollowACourse() throws Exception {
		// The venues are captured before anything changes, so the finally block can restore them
		// even when an assertion fails midway.
		List<String> before = followed();
		try {
			CourseListing listing = directory();
			ListView list = (ListView) listing.findViewById(R.id.course_list_view);
			View lakeby = list.getAdapter().getView(rows(list).indexOf("Lakeby Golf Club"), null, list);
			assertEquals(View.VISIBLE, lakeby.findViewById(R.id.following_image_view).getVisibility());
			assertEquals("1", text(lakeby, R.id.total_coupon_tv));

			// the city picker lists the cities, and a ticked city keeps only its courses
			press(listing, "City");
			FilterCouponCityActivity picker = open(FilterCouponCityActivity.class, next(listing));
			ListView cities = (ListView) picker.findViewById(R.id.city_listview);
			// The picker is ready once it lists the four cities in this order.
			waitFor(() -> rows(cities).equals(Arrays.asList("Lakeby", "Hillmouth", "Pinevale", "Stonebay")));
			// Index 3 in that list is Stonebay.
			CouponActivityTest.tap(cities, 3);
			click(picker, R.id.cityPopupDoneTv);
			press(listing, "Search");
			// With Stonebay ticked, Search lists only the three Stonebay courses.
			assertEquals(Arrays.asList("Seacliff Golf", "Stonebay Golf Club", "Willow Creek Golf"), rows(list));

			((EditText) listing.findViewById(R.id.search_text)).setText("links");
			press(listing, "Search");
			// The search for "links" lists the two Links courses, and the second of them, Pinevale
			// Links, is not followed, so its row hides the following icon.
			assertEquals(Arrays.asList("North Shore Links", "Pinevale Links"), rows(list));
			assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.following_image_view).getVisibility());

			CourseDetailActivity course = open(CourseDetailActivity.class, tap(listing, list, "Pinevale Links"));
			click(course, R.id.navigate_button);
			LocationDrivingMap map = open(LocationDrivingMap.class, next(course));
			// The first marker on the map fragment's map is the course's pin, and its position,
			// title and snippet come from the data of Pinevale Links.
			Marker pin = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.location_driving_map)).getMap().getMarkers().get(0);
			assertEquals(59.3293, pin.getPosition().latitude, 1e-9);
			assertEquals(18.0686, pin.getPosition().longitude, 1e-9);
			assertEquals("Pinevale Links", pin.getTitle());
			assertEquals("Pinevale", pin.getSnippet());

			// The course again from its coupon's details, which leaves the coupon's id on AGC.
			waitFor(() -> rows((ListView) course.findViewById(R.id.coupon_listview)).contains("Coffee and a bun"));
			ListView coupons = (ListView) course.findViewById(R.id.coupon_listview);
			BenefitCouponDetails coupon = open(BenefitCouponDetails.class, tap(course, coupons, "Coffee and a bun"));
			ListView venues = (ListView) coupon.findViewById(R.id.validin_listview);
			// The coupon's venue list fills in the background, so the test waits for Pinevale
			// Links to appear before tapping it.
			waitFor(() -> rows(venues).contains("Pinevale Links"));
			click(coupon, R.id.validin_textview);
			CourseDetailActivity again = open(CourseDetailActivity.class, tap(coupon, venues, "Pinevale Links"));

			View page = again.findViewById(android.R.id.content);
			// Pinevale Links is not followed yet, so the button offers to follow it.
			assertEquals(again.getString(R.string.cl_follow_course), text(page, R.id.follow_textview));
			click(again, R.id.follow_textview);
			// Both the button label and the app's comma-separated user venues must show the
			// follow; 7 is the venue id of Pinevale Links.
			waitFor(() -> text(page, R.id.follow_textview).equals(again.getString(R.string.cl_unfollow_course))
					&& Arrays.asList(app().getUser_venues().split(",")).contains("7"));
			List<String> following = new ArrayList<String>(before);
			// A follow adds venue 7 at the end of the account's list, so the expected list is the
			// old one plus 7.
			following.add("7");
			assertEquals(following, followed());
			click(again, R.id.follow_textview);
			waitFor(() -> text(page, R.id.follow_textview).equals(again.getString(R.string.cl_follow_course)));
			// The unfollow removes venue 7 and leaves the earlier venues as they were.
			assertEquals(before, followed());
		} finally {
			synchronized (backend()) {
				// Restoring account 1's venues lets later tests see the account as it was before
				// this one.
				backend().accountById("1").venues.clear();
				backend().accountById("1").venues.addAll(before);
			}
		}
	}

	@Test
	public void tabsShowTheirVenuesData() throws Exception {
		CourseListing listing = directory();
		ListView list = (ListView) listing.findViewById(R.id.course_list_view);
		CourseDetailActivity course = open(CourseDetailActivity.class, tap(listing, list, "Lakeby Golf Club"));
		waitFor(() -> rows((ListView) course.findViewById(R.id.coupon_listview)).equals(Arrays.asList("Free bucket of range balls")));
		click(course, R.id.btn_news);
		waitFor(() -> rows((ListView) course.findViewById(R.id.news_listview)).equals(Arrays.asList("New greens opened")));
		click(course, R.id.btn_events);
		// An event row shows its title and its date and time on two lines.
		waitFor(() -> rows((ListView) course.findViewById(R.id.event_listview)).equals(Arrays.asList("Spring scramble\n18.05.2029 10:00")));
		click(course, R.id.btn_prices);
		// Venue 1's prices: the green fee ticket (venues 1,4,7), not the lesson package of venue 11.
		waitFor(() -> rows((ListView) course.findViewById(R.id.prices_listview)).equals(Arrays.asList("Green fee ticket\n45.00\u20ac")));
		click(course, R.id.btn_social);
		waitFor(() -> rows((ListView) course.findViewById(R.id.social_listview)).equals(Arrays.asList(
				"Website\nhttp://lakeby-golf.example", "Facebook\nhttp://social.example/lakeby-golf", "Twitter\nhttp://micro.example/lakebygolf")));

		// With three coupons and three news items each tab lists two until "show more"; the tabs
		// left while their loads still run (the backend held) drop their results.
		List<Map<String, String>> added = new ArrayList<Map<String, String>>();
		try {
			// The tab clicks run while this thread holds the backend's lock, so the backend does
			// not answer the loads they start until the block ends, and the switched-away tabs get
			// their results late.
			synchronized (backend()) {
				for (Map<String, String> item : backend().items)
					for (int n = 2; n <= 3 && (item.get("id").equals("1") || item.get("id").equals("21")); n++) {
						Map<String, String> more = new LinkedHashMap<String, String>(item);
						more.put("id", item.get("id") + "0" + n);
						more.put("title", item.get("item_type") + " " + n);
						added.add(more);
					}
				// The copies are added only after the loop over items, because adding to the list
				// while iterating it would throw a ConcurrentModificationException.
				backend().items.addAll(added);
				click(course, R.id.btn_coupon);
				click(course, R.id.btn_news);
				click(course, R.id.btn_coupon);
			}
			ListView coupons = (ListView) course.findViewById(R.id.coupon_listview);
			// Only two of the three coupons are listed until show more is pressed.
			waitFor(() -> rows(coupons).equals(Arrays.asList("Free bucket of range balls", "Coupon 2")));
			click(course, R.id.cdshow_more);
			// The third coupon shows without any wait, since it came with the load that was
			// already answered.
			assertEquals(Arrays.asList("Free bucket of range balls", "Coupon 2", "Coupon 3"), rows(coupons));
			click(course, R.id.btn_news);
			waitFor(() -> rows((ListView) course.findViewById(R.id.news_listview)).equals(Arrays.asList("New greens opened", "News Item 2")));
			click(course, R.id.cnshow_more);
			assertEquals(Arrays.asList("New greens opened", "News Item 2", "News Item 3"), rows((ListView) course.findViewById(R.id.news_listview)));
		} finally {
			synchronized (backend()) {
				// Removing the copies restores the backend's item list for later tests, even after
				// a failed assertion.
				backend().items.removeAll(added);
			}
		}
	}
}
