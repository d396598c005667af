/*
 * Runs the shop screen against the backend, from browsing to a recorded order. The first test
 * searches, opens an item's details and its course link, and adds the item to the cart. It then
 * picks a payment method, lets one checkout fail on a broken URL, and checks the order the next
 * checkout records. The second test covers the membership: at most one unit, placed first in the
 * order, and a payment method required before checkout. openShop waits for the four-item
 * catalogue, and lastOrder finds a user's latest order at the backend.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.RestStub;
import com.fenbetia.com.coupon.CourseDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J13 the shop: browse, search, details, cart, payment method, checkout; the membership's cart rules. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

	@Test
	public void searchDetailsCartPaymentMethodAndCheckout() throws Exception {
		AndroidGlobalClass agc = signIn();
		ActivityController<ShopActivity> controller = openShop();
		ShopActivity shop = controller.get();
		ListView list = shop.findViewById(R.id.shop_item_list);
		// typed key by key: no hits show the empty result, and no "Loading..." is left up
		TextView search = shop.findViewById(R.id.searchbox);
		for (String typed : new String[] { "z", "zz", "zzz" })
			search.setText(typed);
		// The wait needs both conditions: no rows left and every dialog closed.
		waitFor(() -> list.getAdapter().getCount() == 0 && dialogsClosed(shop));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.no_shop_item).getVisibility());
		search.setText("range");
		// "range" matches exactly one catalogue item, the Range card.
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		ShopDatails details = open(ShopDatails.class, next(shop));
		TextView validIn = details.findViewById(R.id.validin_tv);
		// The valid-in text arrives with a later load, so it is awaited before the tap.
		waitFor(() -> validIn.getText().toString().equals("Redpine Golf Park, Hillmouth"));
		assertEquals("Range card", ((TextView) details.findViewById(R.id.details_shop_title)).getText().toString());
		validIn.performClick();
		Intent course = next(details);
		assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("6", course.getStringExtra("venue_id"));
		assertEquals("http://redpine.example", course.getStringExtra("website"));
		assertEquals("http://img.example/venues/6.png", course.getStringExtra("image_url"));
		click(details, R.id.add_to_art);
		// Adding to the cart finishes the details screen, which returns to the shop.
		assertTrue(details.isFinishing());

		// The shop is paused and resumed as when details close; the cart view and totals are
		// expected to be rebuilt on resume.
		controller.pause().resume();
		ListView cart = shop.findViewById(R.id.shop_streamlist);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.scrollview).getVisibility());
		assertEquals(1, cart.getAdapter().getCount());
		assertEquals("50.00\u20ac", ((TextView) shop.findViewById(R.id.total_with_tax)).getText().toString());
		// 50.00 / 1.24 = 40.3226, which shows rounded as 40.32.
		assertEquals("40.32\u20ac", ((TextView) shop.findViewById(R.id.cart_totalPrice)).getText().toString()); // excl. 24% VAT

		click(shop, R.id.payment_btn_layout);
		PaymentMethodActivity methods = open(PaymentMethodActivity.class, next(shop));
		ListView methodList = methods.findViewById(R.id.payment_list);
		waitFor(() -> methodList.getAdapter() != null);
		methodList.performItemClick(methodList.getAdapter().getView(0, null, methodList), 0, 0);
		// Choosing a method finishes the method list, and the next resume must show the choice as
		// its name with the code in brackets.
		assertTrue(methods.isFinishing());
		controller.pause().resume();
		assertEquals("Payment method: Card (visa)", ((TextView) shop.findViewById(R.id.pay_method_btn)).getText().toString());

		// a checkout whose request fails keeps the cart and leaves no "Loading..." up
		String base = shop.RIM.baseURL;
		// Pointing the shop's REST base URL at a missing path makes the first checkout request
		// fail.
		shop.RIM.baseURL = base + "/gone";
		click(shop, R.id.checkout_thisCart);
		settled();
		assertTrue(dialogsClosed(shop));
		// The base URL is restored so that the second checkout succeeds and records an order.
		shop.RIM.baseURL = base;
		click(shop, R.id.checkout_thisCart);
		Intent checkout = next(shop);
		RestStub.Order order = lastOrder(agc.getId());
		// The order holds only the Range card, item 103, at quantity 1, paid by visa.
		assertEquals(Arrays.asList("103"), order.itemIds);
		assertEquals(Arrays.asList(1), order.quantities);
		assertEquals("visa", order.paymentMethod);
		ShopWebView web = open(ShopWebView.class, checkout);
		String payPage = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// The web screen must load the payment page for this order's id.
		assertTrue(payPage, payPage.endsWith("/gateway/pay/" + order.id));
	}

	@Test
	public void membershipGoesOnceUnchangedAndFirstIntoTheOrder() throws Exception {
		AndroidGlobalClass agc = signIn();
		ActivityController<ShopActivity> controller = openShop();
		ShopActivity shop = controller.get();
		ListView list = shop.findViewById(R.id.shop_item_list);
		// the membership is valid at no course: its "valid in" opens nothing
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShopDatails details = open(ShopDatails.class, next(shop));
		settled();
		details.findViewById(R.id.validin_tv).performClick();
		assertNull(shadowOf(details).getNextStartedActivity());
		plus(list, 1); // Green fee ticket
		plus(list, 0); // Gold membership
		// A second add of the membership is refused with the membership toast, so the cart count
		// stays at 2.
		plus(list, 0);
		assertEquals(shop.getString(R.string.toast_shop_cart_membership_alert), ShadowToast.getTextOfLatestToast());
		assertEquals("2", ((TextView) shop.findViewById(R.id.iteam_at_cart)).getText().toString());

		click(shop, R.id.shop_cartview);
		ListView cart = shop.findViewById(R.id.shop_streamlist);
		// Taps the quantity field of cart row 1, the membership, to open the quantity popup; the
		// toast reset ensures the next check sees a newly shown toast.
		cart.getAdapter().getView(1, null, cart).findViewById(R.id.number_of_item_inCart).performClick();
		ShadowToast.reset();
		ListView quantities = (ListView) shop.qytSelectionWindow.getContentView();
		// Position 3 asks for more than one membership, which is refused, so its quantity stays 1.
		quantities.performItemClick(quantities.getAdapter().getView(3, null, quantities), 3, 3);
		assertEquals(shop.getString(R.string.toast_shop_cart_membership_alert), ShadowToast.getTextOfLatestToast());
		assertEquals(1, agc.Global_Shoping_Cart.get(1).getQuantity());
		// 165.00 is the total with tax for one green fee ticket and one membership.
		assertEquals("165.00\u20ac", ((TextView) shop.findViewById(R.id.total_with_tax)).getText().toString());

		click(shop, R.id.checkout_thisCart);
		// Checkout without a chosen payment method only shows this toast.
		assertEquals("Please select a payment method before checkout.", ShadowToast.getTextOfLatestToast());

		click(shop, R.id.payment_btn_layout);
		PaymentMethodActivity methods = open(PaymentMethodActivity.class, next(shop));
		View visa = methods.findViewById(R.id.img_visa);
		waitFor(() -> visa.getVisibility() == View.VISIBLE);
		// nothing saved: no "Use saved payment method"
		assertEquals(View.GONE, methods.findViewById(R.id.save_paymentmethod).getVisibility());
		visa.performClick();
		// The resume picks up the visa choice made in the method screen.
		controller.pause().resume();
		click(shop, R.id.checkout_thisCart);
		assertEquals(ShopWebView.class.getName(), next(shop).getComponent().getClassName());
		RestStub.Order order = lastOrder(agc.getId());
		// The membership, 101, comes first in the order although the green fee, 102, went into the
		// cart first.
		assertEquals(Arrays.asList("101", "102"), order.itemIds);
		assertEquals("165.0", order.totalAmount);
	}

	@Test
	public void savingAPaymentMethodWhoseRequestFailsGoesBackToTheShop() throws Exception {
		signIn();
		SavePaymentMethodActivity save = unanswered(SavePaymentMethodActivity.class, null); // the parser gives null
		click(save, R.id.save_payment_btn);
		assertEquals(ShopActivity.class.getName(), next(save).getComponent().getClassName());
	}

	private static ActivityController<ShopActivity> openShop() {
		// Called only for its effect, before the shop starts, so the shop's first request finds
		// the backend.
		backend();
		ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.shop_item_list);
		// All four catalogue items must load before any test touches rows by index.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		return controller;
	}

	private static void plus(ListView list, int row) {
		// Builds the row's view afresh and clicks its plus button.
		list.getAdapter().getView(row, null, list).findViewById(R.id.plus_btn).performClick();
	}

	static RestStub.Order lastOrder(String userId) {
		// Reads under the backend's lock; the last match in list order is returned as the user's
		// latest order, or null if there is none.
		synchronized (backend()) {
			RestStub.Order last = null;
			for (RestStub.Order o : backend().orders)
				if (o.userId.equals(userId))
					last = o;
			return last;
		}
	}
}
