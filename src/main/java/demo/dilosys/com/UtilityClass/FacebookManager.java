/*
 * Holds a static application id and a package-private file name string; the class has no methods
 * to read them.
 */
package demo.dilosys.com.UtilityClass;

public class FacebookManager {
	
	private static String APP_ID="Your APP_ID";

	String FILENAME = "AndroidSSO_data";

}
