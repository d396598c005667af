package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static demo.fenbetia.com.ShopActivityTest.lastOrder;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import backend.RestStub;
import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.ShopActivityParsingClass;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13 checkout through the billing stand-in's page: the web engine's part (page callbacks, the JavaScript
 * bridge) is done here with the pages the stand-in serves. The stand-in never pays; only this test sets paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopWebViewTest {

	@Test
	public void unpaidReturnFromTheGatewayOpensUnsuccessfulPurchase() throws Exception {
		AndroidGlobalClass agc = signInFresh();
		order(agc, "102");
		ShopWebView web = start(ShopWebView.class, new Intent().putExtra("url_link", agc.getUrl()));
		WebView view = web.findViewById(R.id.webview);
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, agc.getUrl(), null); // started twice through a redirect
		client.onPageStarted(view, agc.getUrl(), null);
		client.onPageFinished(view, agc.getUrl());
		assertTrue(dialogsClosed(web));
		Matcher pay = Pattern.compile("id=\"pay\" href=\"([^\"]+)\"").matcher(fetch(agc.getUrl()));
		assertTrue(pay.find());
		assertFalse(client.shouldOverrideUrlLoading(view, pay.group(1)));
		UnsuccessfulPurchase failed = open(UnsuccessfulPurchase.class, next(web));
		click(failed, R.id.unsuccessfull_cancel);
		assertEquals(ShopActivity.class.getName(), next(failed).getComponent().getClassName());
	}

	@Test
	public void paidMembershipOrderOpensSuccessfulPurchaseWithTheCard() throws Exception {
		AndroidGlobalClass agc = signInFresh();
		RestStub.Order order = order(agc, "101");
		ShopWebView web = start(ShopWebView.class, new Intent().putExtra("url_link", agc.getUrl()));
		order.paid = true; // the billing stand-in never pays; only a test may
		WebView view = web.findViewById(R.id.webview);
		WebViewClient client = shadowOf(view).getWebViewClient();
		String successPoint = backend().baseUrl() + "/users/order-status/success-point/" + order.id;
		client.onPageStarted(view, successPoint, null);
		client.onPageFinished(view, successPoint);
		((ShopWebView.MyJavaScriptInterface) shadowOf(view).getJavascriptInterface("Android"))
				.someCallback(fetch(successPoint));
		open(SuccessfulPurchase.class, next(web));
		assertEquals("Gold membership", agc.getCard_name());
		assertTrue(dialogsClosed(web));
	}

	@Test
	public void successfulPurchaseReloadsTheCardAndOffersToSaveThePaymentMethod() throws Exception {
		AndroidGlobalClass agc = signInFresh();
		order(agc, "101").paid = true; // only a test may
		for (String type : new String[] { "Coupon", "Membership" }) { // the cart as the shop left it
			ShopActivityParsingClass item = new ShopActivityParsingClass();
			item.setCoupon_type(type);
			agc.Global_Shoping_Cart.add(item);
		}
		agc.setPaymentSuccessToken("tok-1");
		SuccessfulPurchase done = start(SuccessfulPurchase.class);
		waitFor(() -> "Gold membership".equals(agc.getCard_name()));
		assertTrue(agc.Global_Shoping_Cart.isEmpty());
		assertEquals(View.VISIBLE, done.findViewById(R.id.save_used_pay_method_btn).getVisibility());
		click(done, R.id.save_used_pay_method_btn);
		assertEquals(SavePaymentMethodActivity.class.getName(), next(done).getComponent().getClassName());
	}

	/** Registers a new account at the backend and signs it in as LandingPage does. */
	static AndroidGlobalClass signInFresh() throws Exception {
		newAccount("1");
		return app();
	}

	/** Orders one unit of the item at the backend and keeps its payment page, as ShopActivity's checkout does. */
	static RestStub.Order order(AndroidGlobalClass agc, String itemId) throws Exception {
		String url = new RestImplimentationMethods().GenerateURLforCheckout(agc.getId(), "0", "0", "0", "1.0", itemId,
				"1", "visa", "card", agc.getUser_access());
		agc.setUrl(new JSONParser().getJSONFromUrl(url).getJSONObject("data").getString("url"));
		return lastOrder(agc.getId());
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
