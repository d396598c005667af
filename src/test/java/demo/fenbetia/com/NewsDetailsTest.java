/*
 * Follows one news item from the stream into its details, on to its venue's course page, and back
 * through that course's news list to the same details. It ends by opening details for a venue id
 * that no list holds. The text helper reads a TextView's text for all these checks.
 */
package demo.fenbetia.com;

import static demo.fenbetia.com.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetia.com.coupon.CourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10 news details, from the stream and from a course's news. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {

	@Test
	public void newsShowsAndHandsItsVenueOnToTheCourse() throws Exception {
		signIn();
		StreamActivity stream = start(StreamActivity.class);
		ListView list = stream.findViewById(R.id.streamList);
		waitFor(() -> list.getAdapter() != null);
		NewsDetails news = StreamActivityTest.open(stream, list, "New greens opened", NewsDetails.class);
		// The date is shown as day/month/year.
		assertEquals("31/12/2030", text(news.findViewById(R.id.details_news_date)));
		assertEquals("All eighteen greens have been rebuilt.", text(news.findViewById(R.id.details_news_description)));
		// The club name is expected with a leading space, exactly as the view shows it.
		assertEquals(" Lakeby Golf Club", text(news.findViewById(R.id.details_news_club)));

		// the venue goes on to the course with its website and image
		click(news, R.id.details_news_club);
		Intent venue = next(news);
		assertEquals("http://img.example/venues/1.png", venue.getStringExtra("image_url"));
		CourseDetailActivity course = AppHost.open(CourseDetailActivity.class, venue);
		// The website is shown right after a colon, with no space.
		assertEquals(":http://lakeby-golf.example", text(course.findViewById(R.id.cd_webaddress)));

		// the course's news opens the same details
		click(course, R.id.btn_news);
		// The course news list exists only after the news tab is pressed, so both the view and its
		// adapter are awaited.
		waitFor(() -> course.findViewById(R.id.news_listview) != null
				&& ((ListView) course.findViewById(R.id.news_listview)).getAdapter() != null);
		ListView courseNews = course.findViewById(R.id.news_listview);
		// Clicks the first course news row with a freshly built row view at position 0.
		courseNews.performItemClick(courseNews.getAdapter().getView(0, null, courseNews), 0, 0);
		NewsDetails again = AppHost.open(NewsDetails.class, next(course));
		waitFor(() -> "New greens opened".equals(text(again.findViewById(R.id.details_news_title))));
		assertEquals(" Lakeby Golf Club", text(again.findViewById(R.id.details_news_club)));

		// news of a venue that is not loaded: its venue opens nothing
		app().setNews_item_venues("99");
		NewsDetails none = start(NewsDetails.class);
		waitFor(() -> "New greens opened".equals(text(none.findViewById(R.id.details_news_title))));
		click(none, R.id.details_news_club);
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	static String text(TextView view) {
		return view.getText().toString();
	}
}
