package demo.fes.com.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Tools {

	/**
	 * Rewrites a date from inPattern to outPattern, e.g. "2015-03-01 10:00:00" with
	 * "yyyy-MM-dd HH:mm:ss" to "dd.MM.yyyy" gives "01.03.2015". Text that does not parse ("NA",
	 * "") is returned as it is; null gives "".
	 */
	public static String DateFormator(String value, String inPattern, String outPattern) {
		if (value == null) {
			return "";
		}
		try {
			return new SimpleDateFormat(outPattern, Locale.US).format(new SimpleDateFormat(inPattern, Locale.US).parse(value));
		} catch (ParseException e) {
			return value;
		}
	}

	/**
	 * True when the text is a number that Double.parseDouble accepts; false for null, "" and "NA".
	 */
	public static boolean isDouble(String value) {
		if (value == null) {
			return false;
		}
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The text as an int, or -1 when it is no integer (null, "", "NA"): callers read below 1 as
	 * "not a member" and below 0 as "no green card".
	 */
	public static int stringToInteger(String value) {
		if (value == null) {
			return -1;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The calendar's time as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getDateTime(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
	}

	/**
	 * True when dateTime2 is later than dateTime1, both read with pattern; false when either does
	 * not parse.
	 */
	public static boolean isDateTimeGreater(String dateTime1, String dateTime2, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		try {
			return format.parse(dateTime2).after(format.parse(dateTime1));
		} catch (ParseException e) {
			return false;
		}
	}
}
