package demo.dilosys.com.HelperClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Facebook token and logout URL, kept in SharedPreferences. Each reads as null when nothing is
 * stored, which callers take as "not connected".
 */
public class SessionManagerForFB {

	private static final String PREF_NAME = "FacebookSession";
	private static final String KEY_FB_ACCESS_TOKEN = "fbAccessToken";
	private static final String KEY_FB_LOGOUT_URL = "fbLogoutUrl";

	private final SharedPreferences pref;

	public SessionManagerForFB(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public String getFBAccessToken() {
		return pref.getString(KEY_FB_ACCESS_TOKEN, null);
	}

	public void setFBAccessToken(String fbAccessToken) {
		pref.edit().putString(KEY_FB_ACCESS_TOKEN, fbAccessToken).commit();
	}

	public String getFBLogoutUrl() {
		return pref.getString(KEY_FB_LOGOUT_URL, null);
	}

	public void setFBLogoutUrl(String fbLogoutUrl) {
		pref.edit().putString(KEY_FB_LOGOUT_URL, fbLogoutUrl).commit();
	}

	public void clearFbSession() {
		pref.edit().clear().commit();
	}
}
