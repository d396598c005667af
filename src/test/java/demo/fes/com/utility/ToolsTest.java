/*
 * Checks the string helpers of Tools using the server's date pattern: date rewriting, number
 * checks and the thirty-day recency test, including how each treats "NA", empty and null input.
 */
package demo.fes.com.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class ToolsTest {

	private static final String API = "yyyy-MM-dd HH:mm:ss";

	@Test
	public void dateFormatorRewritesServerDatesAndKeepsWhatItCannotRead() {
		// Rewriting 2015-03-01 10:20:30 to dd.MM.yyyy gives 01.03.2015. Text that does not parse,
		// such as "NA", comes back unchanged, while empty and null both give an empty string.
		assertEquals("01.03.2015", Tools.DateFormator("2015-03-01 10:20:30", API, "dd.MM.yyyy"));
		assertEquals("01.03.2015 10:20:30", Tools.DateFormator("2015-03-01 10:20:30", API, "dd.MM.yyyy HH:mm:ss"));
		assertEquals("NA", Tools.DateFormator("NA", API, "dd.MM.yyyy"));
		assertEquals("", Tools.DateFormator("", API, "dd.MM.yyyy"));
		assertEquals("", Tools.DateFormator(null, API, "dd.MM.yyyy"));
	}

	@Test
	public void numbersFromTheServer() {
		assertTrue(Tools.isDouble("12.50"));
		assertFalse(Tools.isDouble("NA"));
		assertFalse(Tools.isDouble(""));
		assertFalse(Tools.isDouble(null));
		// Membership (>= 1) and green card (>= 0) read as numbers; "NA" or nothing counts as neither.
		assertEquals(2, Tools.stringToInteger("2"));
		assertEquals(0, Tools.stringToInteger("0"));
		// Only the sign is fixed for unreadable input, so these checks accept any negative value.
		assertTrue(Tools.stringToInteger("NA") < 0);
		assertTrue(Tools.stringToInteger("") < 0);
		assertTrue(Tools.stringToInteger(null) < 0);
	}

	@Test
	public void recentlyUsedMeansAfterTheCutoffThirtyDaysAgo() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -30);
		// getDateTime is expected to write the same pattern as API, since its output is parsed
		// back with that pattern.
		String cutoff = Tools.getDateTime(cal);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		Calendar longAgo = Calendar.getInstance();
		longAgo.add(Calendar.DATE, -40);

		// A date one day old is after the cutoff and a forty-day-old one is not; an unreadable
		// date counts as not greater.
		assertTrue(Tools.isDateTimeGreater(cutoff, Tools.getDateTime(yesterday), API));
		assertFalse(Tools.isDateTimeGreater(cutoff, Tools.getDateTime(longAgo), API));
		assertFalse(Tools.isDateTimeGreater(cutoff, "NA", API));
	}
}
