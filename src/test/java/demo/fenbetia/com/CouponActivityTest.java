/*
 * Tests the benefit coupon list. The first test reaches it from the stream's left menu and goes
 * through the filter screens. It picks a category on the filter grid, ticks venues in the city
 * picker and applies. After the list screen pauses and resumes, only the matching coupons remain
 * and the filter button's label changes. A reset brings back all six coupons. The second test
 * selects a venue through the screen's onItemSelected and checks that the list stays limited to
 * that venue after a pull and reload. The tap helper clicks an item of any list or grid by
 * position, and other test classes use it too.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetia.com.coupon.FilterCouponActivity;
import com.fenbetia.com.coupon.FilterCouponCityActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J7 benefit coupons from the left menu, filtered by category and venue, then reset. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

	@Test
	public void filterByCategoryAndVenueThenReset() throws Exception {
		signIn();
		StreamActivity stream = start(StreamActivity.class);
		click(stream, R.id.menu_navigator);
		// The menu row at index 2 opens the coupon list.
		tap(stream.findViewById(R.id.menu_mother_listview), 2);
		// The controller is kept, not just the activity, so the screen can be paused and resumed
		// later; the filter's effect on the list is checked after such a resume.
		ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class, next(stream)).setup();
		CouponActivity coupons = screen.get();
		ListView list = coupons.findViewById(R.id.coupon_streamlist);
		// Waiting for exactly six coupons, the number the backend serves here, means the load has
		// finished.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		// a coupon of venues 1 and 2 counts both
		View twoVenues = list.getAdapter().getView(rows(list).indexOf("Free bucket of range balls"), null, list);
		assertEquals("Valid in: 2 Courses | ", ((TextView) twoVenues.findViewById(R.id.benefit_coupon_valid_onlocation)).getText().toString());

		click(coupons, R.id.coupon_filter_floating_btn);
		FilterCouponActivity filter = open(FilterCouponActivity.class, next(coupons));
		AbsListView grid = filter.findViewById(R.id.filter_coupon_category_grid);
		tap(grid, rows(grid).indexOf("Green fee"));
		click(filter, R.id.filter_coupon_venue_btn);
		FilterCouponCityActivity venues = open(FilterCouponCityActivity.class, next(filter));
		ListView venueList = venues.findViewById(R.id.city_listview);
		// Twelve venues in the list means the venue load has finished.
		waitFor(() -> venueList.getAdapter() != null && venueList.getAdapter().getCount() == 12);
		// ticked and unticked again: out of the filter; the second venue of a two-venue coupon finds it
		tap(venueList, rows(venueList).indexOf("Pinevale Links"));
		tap(venueList, rows(venueList).indexOf("Pinevale Links"));
		tap(venueList, rows(venueList).indexOf("North Shore Links"));
		click(venues, R.id.cityPopupDoneTv);
		filter = open(FilterCouponActivity.class, next(venues));
		click(filter, R.id.filter_coupon_apply_btn);
		// Apply finishes the filter screen instead of starting another one, so the list screen
		// comes back through a resume rather than a new intent.
		assertTrue(filter.isFinishing());

		screen.pause().resume();
		// Three of the six coupons remain once the category Green fee and the venue North Shore
		// Links are applied.
		assertEquals(Arrays.asList("Free bucket of range balls", "Half price green fee", "Two for one round"), rows(list));
		// The floating button reads the edit-filter text while a filter is active and the plain
		// filter text again after the reset.
		assertEquals(coupons.getString(R.string.cf_edit_filter), ((Button) coupons.findViewById(R.id.coupon_filter_floating_btn)).getText().toString());

		click(coupons, R.id.coupon_filter_floating_btn);
		filter = open(FilterCouponActivity.class, next(coupons));
		click(filter, R.id.filter_coupon_reset_btn);
		// The reset takes effect on the next resume, when all six coupons are listed again.
		screen.pause().resume();
		assertEquals(6, list.getAdapter().getCount());
		assertEquals(coupons.getString(R.string.cf_filter), ((Button) coupons.findViewById(R.id.coupon_filter_floating_btn)).getText().toString());
	}

	@Test
	public void venueChosenKeepsItsCouponsThroughARefresh() throws Exception {
		signIn();
		CouponActivity coupons = start(CouponActivity.class);
		ListView list = coupons.findViewById(R.id.coupon_streamlist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		settled(); // the venues are in
		// the venue menu's choice, as a spinner of venue names hands it on
		ListView menu = new ListView(coupons);
		menu.setAdapter(new ArrayAdapter<String>(coupons, android.R.layout.simple_list_item_1, Arrays.asList("All venues", "North Shore Links")));
		// Position 1 in this adapter is North Shore Links, and only one coupon, Free bucket of
		// range balls, stays listed for it.
		coupons.onItemSelected(menu, null, 1, 1);
		assertEquals(Arrays.asList("Free bucket of range balls"), rows(list));
		StreamActivityTest.pull(list);
		// settled waits for every task the pull started, so the second check sees the reloaded
		// list rather than the old one.
		settled();
		assertEquals(Arrays.asList("Free bucket of range balls"), rows(list));
	}

	static void tap(AbsListView list, int i) {
		// Builds the item's view from the adapter for performItemClick and uses the position as
		// the id too; any AbsListView works, grid or list.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}
}
