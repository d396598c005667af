/*
 * Walks the member deal screens: the category list with its counts, the Clothing category's deals,
 * and a search typed while a pull-to-refresh is loading. It then tries the venue spinner filter
 * and one deal's details. Row texts are read through texts(), which renders each adapter row
 * afresh. The test ends by opening both deal screens with no backend answer and checking that
 * their loading dialogs close.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static demo.fenbetia.com.StreamActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9 member deals by category: the categories, one category's deals searched and filtered by venue, a deal's details. */
@RunWith(RobolectricTestRunner.class)
public class DealsStreamActivityTest {

	@Test
	public void dealsOfACategorySearchedAndFilteredByVenue() throws Exception {
		signIn();
		DealsActivity deals = start(DealsActivity.class);
		ListView categories = deals.findViewById(R.id.deals_streamList);
		waitFor(() -> categories.getAdapter() != null);
		assertEquals(Arrays.asList("Equipment", "Travel", "Clothing"), texts(categories, R.id.deals_streams_header));
		// Counts carry a trailing space and turn singular at one, as in "1 Deal ".
		assertEquals(Arrays.asList("2 Deals ", "1 Deal ", "2 Deals "), texts(categories, R.id.deals_numberofDeal));
		// Position 2 is the third category, Clothing.
		categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);

		DealsStreamActivity clothing = AppHost.open(DealsStreamActivity.class, next(deals));
		ListView list = clothing.findViewById(R.id.Stream_deals_streamList);
		Spinner venues = clothing.findViewById(R.id.planets_spinner_dealsStream);
		SpinnerAdapter menu = venuesLoaded(venues, null);
		assertEquals(Arrays.asList("Rain jacket", "Golf shoes"), texts(list, R.id.stream_deal_left_one));

		// typed while a refresh loads: no "Loading..." is left up
		StreamActivityTest.pull(list);
		EditText search = clothing.findViewById(R.id.searchbox);
		search.setText("jacket");
		// Waiting on both the single row and closed dialogs catches a loading dialog left open by
		// the overlapping refresh.
		waitFor(() -> list.getAdapter().getCount() == 1 && dialogsClosed(clothing));
		assertEquals(Arrays.asList("Rain jacket"), texts(list, R.id.stream_deal_left_one));
		settled(); // the venue menus of both answers are in
		// Read after settled(), so the menu in hand comes from the last answer, before the search
		// is cleared.
		menu = venues.getAdapter();
		search.setText("");
		waitFor(() -> list.getAdapter().getCount() == 2);
		menu = venuesLoaded(venues, menu);

		// venue 1 has no clothing deal: "Golf shoes" is at venues 10 and 12
		select(venues, "Lakeby Golf Club");
		// A venue with no deal in this category leaves the list empty rather than showing every
		// row.
		assertEquals(Arrays.asList(), texts(list, R.id.stream_deal_left_one));
		select(venues, "Pinevale Links");
		assertEquals(Arrays.asList("Rain jacket"), texts(list, R.id.stream_deal_left_one));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		DealsDetails details = AppHost.open(DealsDetails.class, next(clothing));
		waitFor(() -> shows(details.getWindow().getDecorView(), "Rain jacket"));
		assertEquals("$99.00", ((TextView) details.findViewById(R.id.details_deal_discount_price)).getText().toString());
		// back leaves the deals
		clothing.onBackPressed();
		assertTrue(clothing.isFinishing());

		// no answer: the categories and the deals close their "Loading..."
		DealsActivity noCategories = unanswered(DealsActivity.class, null);
		DealsStreamActivity noDeals = unanswered(DealsStreamActivity.class, new Intent().putExtra("itemCatagory", "Clothing").putExtra("HeaderFixer", ""));
		settled();
		assertTrue(dialogsClosed(noCategories) && dialogsClosed(noDeals));
	}

	/**
	 * Builds each row with no recycled view and reads the TextView with the given id. Rows come
	 * back in adapter order, and a row without that id makes the call throw.
	 */
	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}
}
