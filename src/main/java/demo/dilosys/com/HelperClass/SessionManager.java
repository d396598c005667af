package demo.dilosys.com.HelperClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in SharedPreferences so it outlasts the process. A value that was never
 * stored, or was removed by logOutUser, reads as null.
 */
public class SessionManager {

	private static final String PREF_NAME = "UserSession";
	private static final String KEY_USER_NAME = "userName";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_USER_SESS = "userSess";
	private static final String KEY_USER_REGID = "userRegid";
	private static final String KEY_LOGIN_DATE = "loginDate";

	private final SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public String getUserName() {
		return pref.getString(KEY_USER_NAME, null);
	}

	public void setUserName(String userName) {
		pref.edit().putString(KEY_USER_NAME, userName).commit();
	}

	public String getUserId() {
		return pref.getString(KEY_USER_ID, null);
	}

	public void setUserId(String userId) {
		pref.edit().putString(KEY_USER_ID, userId).commit();
	}

	public String getUserSess() {
		return pref.getString(KEY_USER_SESS, null);
	}

	public void setUserSess(String userSess) {
		pref.edit().putString(KEY_USER_SESS, userSess).commit();
	}

	public String getUserRegid() {
		return pref.getString(KEY_USER_REGID, null);
	}

	public void setUserRegid(String userRegid) {
		pref.edit().putString(KEY_USER_REGID, userRegid).commit();
	}

	public void setLoginDate(String loginDate) {
		pref.edit().putString(KEY_LOGIN_DATE, loginDate).commit();
	}

	/**
	 * Removes the signed-in state (id, session, login date). The user name stays for the sign-in
	 * form, and the push registration id stays because it belongs to the device.
	 */
	public void logOutUser() {
		pref.edit().remove(KEY_USER_ID).remove(KEY_USER_SESS).remove(KEY_LOGIN_DATE).commit();
	}
}
