package demo.dilosys.com.ParsingClass;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

public class VenuListparsingClassTest {

	@Test
	public void followingMarkShowsOnlyForAFollowedVenue() {
		VenuListparsingClass venue = new VenuListparsingClass();
		assertEquals(View.GONE, venue.getFollowingImageVisibility());
		venue.setSubscribed("true");
		assertEquals(View.VISIBLE, venue.getFollowingImageVisibility());
		venue.setSubscribed("false");
		assertEquals(View.GONE, venue.getFollowingImageVisibility());
	}
}
