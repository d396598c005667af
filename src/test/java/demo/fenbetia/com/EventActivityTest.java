/*
 * Covers the events screen in three device states: placed in a known city, with no location at
 * all, and at a place whose address lacks a sub-admin area. A Robolectric shadow replaces
 * Geocoder, so lookups answer from two static fields that placeIn() sets. @Before clears the place
 * so one test's location does not carry into the next. The first test follows a searched event
 * into its details and the driving map and checks the single marker. The last also leaves the
 * screen before its held tasks finish and opens it with no backend answer.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** J11 events near the user, event details, the venue on a map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EventActivityTest.DeviceGeocoder.class)
public class EventActivityTest {

	/**
	 * The device's geocoder: it knows the city of the one place the test puts the device at.
	 * (ShadowGeocoder keeps its answer per Geocoder, and the screen makes its own on each lookup.)
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static because every Geocoder the screen builds shares this shadow class; null means no
		 * address is known.
		 */
		static Location place;
		static String city;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			List<Address> found = new ArrayList<Address>();
			// Matches on exact doubles. This holds because placeIn() gives the same Location to
			// the location manager and to this field; any other point gets an empty list.
			if (place != null && place.getLatitude() == latitude && place.getLongitude() == longitude) {
				Address address = new Address(Locale.getDefault());
				// city may be null, which gives an address with no sub-admin area.
				address.setSubAdminArea(city);
				found.add(address);
			}
			return found;
		}
	}

	@Before
	public void nowhere() {
		DeviceGeocoder.place = null;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Puts the device at a place whose address has the given sub-admin area. */
	private static void placeIn(String city) {
		// Grants fine location first, then makes this point the GPS provider's last known
		// location.
		shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(60.45);
		here.setLongitude(22.27);
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		DeviceGeocoder.place = here;
		DeviceGeocoder.city = city;
	}

	@Test
	public void eventsOfTheUsersCitySearchDetailsAndMap() throws Exception {
		signIn();
		placeIn("Lakeby");

		EventActivity events = start(EventActivity.class);
		ListView list = (ListView) events.findViewById(R.id.event_streamList);
		// With the device in Lakeby, only that city's two events are listed, in this order.
		waitFor(() -> rows(list).equals(Arrays.asList("Spring scramble", "Junior camp")));

		// typed while a refresh loads: no "Loading..." is left up
		StreamActivityTest.pull(list);
		((EditText) events.findViewById(R.id.searchbox)).setText("camp");
		waitFor(() -> rows(list).equals(Arrays.asList("Junior camp")) && dialogsClosed(events));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		EventDetails details = open(EventDetails.class, next(events));
		assertEquals("Junior camp", text(details, R.id.description_event_title));
		assertEquals("Birchwood Golf,", text(details, R.id.description_event_club));
		assertEquals("60.00", text(details, R.id.description_event_price));

		click(details, R.id.description_event_showdrivingpath);
		LocationDrivingMap map = open(LocationDrivingMap.class, next(details));
		List<Marker> pins = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.location_driving_map)).getMap().getMarkers();
		assertEquals(1, pins.size());
		assertEquals(60.4102, pins.get(0).getPosition().latitude, 1e-9);
		assertEquals(22.3420, pins.get(0).getPosition().longitude, 1e-9);
		assertEquals("Birchwood Golf", pins.get(0).getTitle());
	}

	@Test
	public void withoutALocationEveryCitysEventsAreListed() throws Exception {
		signIn();
		EventActivity events = start(EventActivity.class);
		ListView list = (ListView) events.findViewById(R.id.event_streamList);
		// With no last known location the screen lists all five events and shows the toast.
		waitFor(() -> rows(list).size() == 5);
		assertEquals("No Location Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placeWithoutASubAdminAreaLeftWhileLoadingAndServerDown() throws Exception {
		signIn();
		// an address without a sub-admin area: every city's events
		placeIn(null);
		// Counting down the latch from holdTasks() only after pause and stop makes the load finish
		// on a screen that has already been left.
		CountDownLatch loaded = holdTasks();
		ActivityController<EventActivity> screen = Robolectric.buildActivity(EventActivity.class).setup();
		// left before they are in
		screen.pause().stop();
		loaded.countDown();
		ListView list = (ListView) screen.get().findViewById(R.id.event_streamList);
		// A null sub-admin area still yields all five events.
		waitFor(() -> rows(list).size() == 5);

		// no answer: "No items to show", its "Loading..." closed
		EventActivity down = unanswered(EventActivity.class, null);
		settled();
		assertEquals("No items to show", text(down, R.id.textview_no_item_event));
		assertTrue(dialogsClosed(down));
	}
}
