/*
 * Starts the venue map and waits until its map holds twelve markers, one per venue. It then checks
 * the seventh marker's title, snippet and coordinates.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18 the map of all venues (declared; nothing navigates to it). */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	@Test
	public void everyVenueHasAPin() {
		MapActivity screen = start(MapActivity.class);
		GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.activity_main_map)).getMap();
		waitFor(() -> map.getMarkers().size() == 12);
		// Index 6 is the seventh marker added, and its position is compared within 1e-9, so
		// coordinates must pass through unrounded.
		Marker pinevale = map.getMarkers().get(6);
		assertEquals("Pinevale Links", pinevale.getSnippet());
		assertEquals("Pinevale", pinevale.getTitle());
		assertEquals(59.3293, pinevale.getPosition().latitude, 1e-9);
		assertEquals(18.0686, pinevale.getPosition().longitude, 1e-9);
	}
}
