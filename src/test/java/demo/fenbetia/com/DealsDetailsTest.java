/*
 * Signs in, opens the "Golf weekend by the sea" deal from the stream list, and follows its first
 * location into the venue screen. The subscribe button is toggled twice against the backend
 * account with id "1". Each time the test checks the label, the account's venue list and a freshly
 * opened venue screen. Because the account's venue list is shared backend state, it is copied
 * first and put back in the finally block whatever fails. A last deal screen opened with no
 * backend answer must still show the price and close its loading dialog.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9 from a stream "Benefit" row: the deal's details, its venue, and subscribing to the venue. */
@RunWith(RobolectricTestRunner.class)
public class DealsDetailsTest {

	@Test
	public void dealLeadsToItsVenueWhichTheMemberSubscribes() throws Exception {
		signIn();
		StreamActivity stream = start(StreamActivity.class);
		ListView list = stream.findViewById(R.id.streamList);
		waitFor(() -> list.getAdapter() != null);
		DealsDetails deal = StreamActivityTest.open(stream, list, "Golf weekend by the sea", DealsDetails.class);
		assertEquals("$349.00", ((TextView) deal.findViewById(R.id.details_deal_discount_price)).getText().toString());

		ExpandableListView locations = deal.findViewById(R.id.details_deal_locationList);
		assertEquals("North Shore Links, Lakeby", locations.getExpandableListAdapter().getChild(0, 0));
		locations.expandGroup(0);
		// Flat position 1 is child 0 of group 0, which exists only once the group is expanded on
		// the line above. The row view is taken straight from the adapter.
		locations.performItemClick(locations.getExpandableListAdapter().getChildView(0, 0, true, null, locations), 1, 1);
		VenueDetails venue = AppHost.open(VenueDetails.class, next(deal));
		assertEquals("North Shore Links", ((TextView) venue.findViewById(R.id.venue_title)).getText().toString());

		// subscribe, then unsubscribe, each held by the backend
		Button subscribe = venue.findViewById(R.id.btn_subscribe);
		List<String> before = followed();
		try {
			// The starting label must agree with whether id "2" is already in the snapshot, so the
			// test works from either state.
			boolean following = before.contains("2");
			assertEquals(following ? "Unsubscribe" : "Subscribe", subscribe.getText().toString());
			// Two toggles end where they began, so a passing run leaves the account as it was even
			// before the finally block runs.
			for (int i = 0; i < 2; i++) {
				following = !following;
				click(venue, R.id.btn_subscribe);
				String label = following ? "Unsubscribe" : "Subscribe";
				waitFor(() -> label.contentEquals(subscribe.getText()));
				assertEquals(following, followed().contains("2"));
				// the venue opened again shows the same
				locations.performItemClick(locations.getExpandableListAdapter().getChildView(0, 0, true, null, locations), 1, 1);
				assertEquals(label, ((Button) AppHost.open(VenueDetails.class, next(deal)).findViewById(R.id.btn_subscribe)).getText().toString());
			}
			// no answer: the deal shows and its "Loading..." closes
			DealsDetails down = unanswered(DealsDetails.class, null);
			settled();
			assertTrue(dialogsClosed(down));
			assertEquals("$349.00", ((TextView) down.findViewById(R.id.details_deal_discount_price)).getText().toString());
		} finally {
			synchronized (backend()) {
				backend().accountById("1").venues.clear();
				backend().accountById("1").venues.addAll(before);
			}
		}
	}

	/**
	 * Copies the venue list under the backend's lock, so the snapshot does not change when later
	 * clicks edit the list.
	 */
	static List<String> followed() {
		synchronized (backend()) {
			return new ArrayList<String>(backend().accountById("1").venues);
		}
	}
}
