/*
 * Opens the membership screen from the profile for a new account, once after a paid membership
 * order and once with none. A member must see the name, the membership type and a validity one
 * year after the order was created. The profile's action-bar card icon must open the card view. A
 * non-member sees the buy prompt, which leads to the shop.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static demo.fenbetia.com.ShopWebViewTest.order;
import static demo.fenbetia.com.ShopWebViewTest.signInFresh;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import backend.RestStub;

import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16 the membership card from the profile, or for a non-member the link to buy one. */
@RunWith(RobolectricTestRunner.class)
public class UserMembershipActivityTest {

	@Test
	public void memberSeesTheCard() throws Exception {
		AndroidGlobalClass agc = signInFresh();
		RestStub.Order order = order(agc, "101");
		order.paid = true; // the billing stand-in never pays; only a test may
		UserMembershipActivity card = membershipFromProfile();
		assertEquals(View.INVISIBLE, card.findViewById(R.id.no_member_layout).getVisibility());
		assertEquals("Robin", text(card, R.id.first_name_txt));
		assertEquals("Gold membership", text(card, R.id.member_type_txt));
		// Valid-until is the order's creation time plus one year, shown as day.month.year with
		// dots.
		assertEquals(order.created.plusYears(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
				text(card, R.id.valid_until_date_txt));

		// the profile's card icon opens the card
		UserProfile profile = start(UserProfile.class);
		// The card icon sits in the action bar's custom view, so it is looked up there and not in
		// the content view.
		profile.getActionBar().getCustomView().findViewById(R.id.profile_cardview).performClick();
		CardView cardView = open(CardView.class, next(profile));
		// The card view shows the membership name and the word membership on two lines.
		assertEquals("Gold membership\nmembership", ((TextView) cardView.findViewById(R.id.myprofile_membershiptype)).getText().toString());
	}

	@Test
	public void nonMemberGetsTheLinkToTheShop() throws Exception {
		signInFresh();
		UserMembershipActivity card = membershipFromProfile();
		assertEquals(View.VISIBLE, card.findViewById(R.id.no_member_layout).getVisibility());
		// For a non-member the type text is made INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, card.findViewById(R.id.member_type_txt).getVisibility());
		click(card, R.id.click_here_to_buy_txt);
		assertEquals(ShopActivity.class.getName(), next(card).getComponent().getClassName());
	}

	/**
	 * Each call starts a new profile screen and opens the screen its membership button starts.
	 */
	private static UserMembershipActivity membershipFromProfile() {
		UserProfile profile = start(UserProfile.class);
		click(profile, R.id.btn_membership);
		return open(UserMembershipActivity.class, next(profile));
	}

	private static String text(UserMembershipActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}
}
