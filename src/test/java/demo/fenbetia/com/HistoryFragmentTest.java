/*
 * Drives the profile's history tab against the backend. Coupon "2" is redeemed now through the
 * REST call the app builds, and a second used coupon dated 40 days back is written straight into
 * the backend's record. The tab must then list only the recent one in the recent list and both in
 * the full list. Finally the recent row opens details that show the coupon as used and offer no
 * use action.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import backend.RestStub;
import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;

import java.time.LocalDateTime;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15 the profile's history tab lists the used coupons: those of the last 30 days and all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

	@Test
	public void historyTabListsRecentAndAllUsedCoupons() throws Exception {
		String userId = BenefitCouponDetailsTest.freshAccount(false);
		AndroidGlobalClass agc = app();
		// Redeems coupon "2" for the new account with the URL the app's own method builds, so the
		// backend records it as used now; it is the row expected in the recent list.
		new JSONParser().getJSONFromUrl(new RestImplimentationMethods().GenerateFullUrlforCuponRip(userId, "2", agc.getUser_access()));
		synchronized (backend()) {
			// Changed under the backend's lock so no request thread reads the list mid-change; at
			// 40 days old it falls outside the 30-day window and must appear only in the full
			// list.
			backend().usedCoupons.get(userId).add(new RestStub.UsedCoupon("6", LocalDateTime.now().minusDays(40).format(RestStub.DATE_TIME)));
		}
		UserProfile profile = start(UserProfile.class);
		settled(); // the profile tab has loaded
		// a tab left while its history still loads
		profile.findViewById(R.id.btn_history).performClick();
		click(profile, R.id.btn_my_profile);
		settled();
		// This second history click is the one whose lists are checked.
		click(profile, R.id.btn_history);
		ListView recent = profile.findViewById(R.id.recent_listview), all = profile.findViewById(R.id.all_listview);
		// Only the full list's adapter is awaited before both lists are read.
		waitFor(() -> all != null && all.getAdapter() != null);
		assertEquals(Arrays.asList("Half price green fee"), rows(recent));
		assertEquals(Arrays.asList("Two for one round", "Half price green fee"), rows(all));
		String used = ((TextView) recent.getAdapter().getView(0, null, recent).findViewById(R.id.valid_textview)).getText().toString();
		// The used text must be the used-on label, a space, a two-digit day and month with a
		// four-digit year separated by dots, and a seconds-precise 24-hour time.
		assertTrue(used, used.matches(profile.getString(R.string.used_on_txt) + " \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));

		CouponActivityTest.tap(recent, 0);
		BenefitCouponDetails details = open(BenefitCouponDetails.class, next(profile));
		TextView use = details.findViewById(R.id.click_to_use);
		// A used coupon must end with the used-coupon label on its button and no click listener on
		// the use control, so it cannot be redeemed again.
		waitFor(() -> details.getString(R.string.cl_used_coupon).equals(use.getText().toString()));
		assertFalse(details.findViewById(R.id.usecoupon).hasOnClickListeners());
	}
}
