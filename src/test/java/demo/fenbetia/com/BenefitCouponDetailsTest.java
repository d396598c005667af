package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.RestStub;
import com.fenbetia.com.coupon.CourseDetailActivity;
import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8 coupon details from the coupon list; a member uses the coupon, a non-member is sent to the shop. */
@RunWith(RobolectricTestRunner.class)
public class BenefitCouponDetailsTest {

	@Test
	public void memberUsesTheCoupon() throws Exception {
		String userId = freshAccount(true);
		BenefitCouponDetails details = halfPriceGreenFee("1");
		Button ok = useDialog(details);
		assertEquals(details.getString(R.string.cl_using_coupon_3), ok.getText().toString());
		ok.performClick();
		assertEquals(CouponActivity.class.getName(), next(details).getComponent().getClassName());
		assertEquals("The coupon has been used.", ShadowToast.getTextOfLatestToast());
		synchronized (backend()) {
			assertEquals("2", backend().usedCoupons.get(userId).get(0).itemId);
		}
	}

	@Test
	public void nonMemberIsSentToTheShopAndCourseGetsTheWebsite() throws Exception {
		String userId = freshAccount(false);
		BenefitCouponDetails details = halfPriceGreenFee("0");
		TextView validIn = details.findViewById(R.id.validin_textview);
		assertEquals("Birchwood Golf", validIn.getText().toString());
		validIn.performClick();
		CourseDetailActivity course = open(CourseDetailActivity.class, next(details));
		assertEquals(":http://birchwood.example", ((TextView) course.findViewById(R.id.cd_webaddress)).getText().toString());

		Button ok = useDialog(details);
		assertEquals(details.getString(R.string.click_to_buy_in_coupon_txt), ok.getText().toString());
		ok.performClick();
		assertEquals(ShopActivity.class.getName(), next(details).getComponent().getClassName());
		synchronized (backend()) {
			assertNull(backend().usedCoupons.get(userId));
		}
	}

	@Test
	public void useWithTheServerDownAndACouponOfNoLoadedVenue() throws Exception {
		String userId = freshAccount(true);
		BenefitCouponDetails details = halfPriceGreenFee("1");
		// no answer to the use: nothing is used and the coupons open
		serverDown(details);
		useDialog(details).performClick();
		assertEquals(CouponActivity.class.getName(), next(details).getComponent().getClassName());
		synchronized (backend()) {
			assertNull(backend().usedCoupons.get(userId));
		}

		// a coupon of no loaded venue: its "Valid in 0" label opens nothing
		app().setBcoupon_item_venues("99");
		BenefitCouponDetails none = start(BenefitCouponDetails.class, new Intent().putExtra("couponFromActivity", "couponFromStream"));
		TextView validIn = none.findViewById(R.id.validin_textview);
		waitFor(() -> validIn.getText().toString().contains(" 0 "));
		click(none, R.id.validin_textview);
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void boughtCouponIsUsedAsOftenAsItWasBought() throws Exception {
		AndroidGlobalClass agc = app();
		paidOrder(freshAccount(false), "103", 2);
		// what the bought-coupon list hands on
		agc.setBought_coupon_Id("103");
		agc.setBought_coupon_item_venues("6");
		agc.setBought_coupon_Qunatity("2");
		agc.setBought_coupon_item_used("0");
		agc.setBought_coupon_description("A card for the driving range.");
		// no answer: nothing is used; a second tap while the answer is awaited sends no second use
		useBought(1, true);
		assertEquals("The coupon has been used.", useBought(2, false));
		assertEquals("The coupon has been used.", useBought(1, false));
		assertTrue(useBought(1, false).startsWith("You have already used this coupon"));
	}

	/** Opens the bought coupon, slides to use, taps confirm; the backend's answer is toasted. */
	private static String useBought(int taps, boolean serverDown) throws Exception {
		BoughtCouponDetails details = start(BoughtCouponDetails.class);
		SeekBar slider = details.findViewById(R.id.myseek1);
		slider.setProgress(90);
		details.onStopTrackingTouch(slider);
		if (serverDown)
			serverDown(details);
		CountDownLatch answer = holdTasks();
		for (int i = 0; i < taps; i++)
			touch(details.findViewById(R.id.btn_vanish1));
		answer.countDown();
		assertEquals(CouponActivity.class.getName(), next(details).getComponent().getClassName());
		settled();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Points the screen's backend address at DOWN. */
	static void serverDown(Activity screen) throws Exception {
		java.lang.reflect.Field rim = screen.getClass().getDeclaredField("RIM");
		rim.setAccessible(true);
		((RestImplimentationMethods) rim.get(screen)).baseURL = DOWN;
	}

	/** A finger's tap on the view: a disabled view takes it without a click. */
	static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers a new account through the backend, signs it in as LandingPage does; a member has a paid order of item 101. */
	static String freshAccount(boolean member) throws Exception {
		newAccount("3");
		if (member)
			paidOrder(app().getId(), "101", 1);
		return app().getId();
	}

	/** A paid order of the user's for the given quantity of a shop item. */
	static void paidOrder(String userId, String itemId, int quantity) {
		synchronized (backend()) {
			RestStub.Order order = new RestStub.Order(String.valueOf(backend().orders.size() + 1), userId, Arrays.asList(itemId), Arrays.asList(quantity), LocalDateTime.now());
			order.paid = true; // billing stand-in rule: only a test sets paid
			backend().orders.add(order);
		}
	}

	/** Opens the coupon list, taps "Half price green fee" and waits for its details and the profile refresh. */
	static BenefitCouponDetails halfPriceGreenFee(String memberGroupId) {
		CouponActivity coupons = start(CouponActivity.class);
		ListView list = coupons.findViewById(R.id.coupon_streamlist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		int row = rows(list).indexOf("Half price green fee");
		CouponActivityTest.tap(list, row);
		BenefitCouponDetails details = open(BenefitCouponDetails.class, next(coupons));
		TextView title = details.findViewById(R.id.coupon_title);
		waitFor(() -> "Half price green fee".equals(title.getText().toString()) && memberGroupId.equals(app().getMembergroupId()));
		return details;
	}

	static Button useDialog(BenefitCouponDetails details) {
		click(details, R.id.usecoupon);
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.findViewById(R.id.dialogButtonOK);
	}
}
