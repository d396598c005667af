package demo.fenbetia.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import backend.RestStub;
import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for the jobs' tests: the backend stand-in on this machine with baseURL pointed at it,
 * a signed-in member where a job starts after sign-in, and the main looper idled while AsyncTasks run.
 */
public final class AppHost {
	public static final String EMAIL = "member@example.com", PASSWORD = "fairway1";
	private static RestStub backend;

	private AppHost() {
	}

	public static synchronized RestStub backend() {
		if (backend == null) {
			try {
				backend = RestStub.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// each Robolectric sandbox has its own stand-in: the app talks to this one
		System.setProperty("demo.fenbetia.baseURL", backend.baseUrl());
		return backend;
	}

	/** A backend address where nothing answers, as when the server is down. */
	public static final String DOWN = "http://127.0.0.1:1/RESTApi/public/rest";

	/** Runs the step with baseURL at DOWN, so the app's requests get no answer, then points it back. */
	public static <T> T unanswered(java.util.function.Supplier<T> step) {
		String up = backend().baseUrl();
		System.setProperty("demo.fenbetia.baseURL", DOWN);
		try {
			return step.get();
		} finally {
			System.setProperty("demo.fenbetia.baseURL", up);
		}
	}

	/** Builds the screen while the server is down. */
	public static <T extends Activity> T unanswered(Class<T> screen, Intent intent) {
		return unanswered(() -> (intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent)).setup().get());
	}

	public static AndroidGlobalClass app() {
		return (AndroidGlobalClass) RuntimeEnvironment.getApplication();
	}

	/** Signs the seeded member in at the backend and keeps the session as LandingPage does. */
	public static AndroidGlobalClass signIn() throws Exception {
		return signIn(EMAIL, PASSWORD);
	}

	/** Registers a new account (Robin Birdie, password putter9) following the given venues, and signs it in. */
	public static RestStub.Account newAccount(String venues) throws Exception {
		backend();
		String email = "golfer-" + UUID.randomUUID() + "@example.com";
		if (!new JSONParser().getJSONFromUrl(new RestImplimentationMethods().GenetareFullURLforRegistration("Robin", "Birdie", email, "putter9", venues)).getBoolean("status"))
			throw new AssertionError("registration refused");
		signIn(email, "putter9");
		synchronized (backend()) {
			return backend().accounts.get(email);
		}
	}

	public static AndroidGlobalClass signIn(String email, String password) throws Exception {
		backend();
		JSONObject users = new JSONParser().getJSONFromUrl(new RestImplimentationMethods().GenarateFullURLforLogin(email, password, "android", "null")).getJSONObject("users");
		AndroidGlobalClass agc = app();
		agc.setId(users.getString("userId"));
		agc.setUser_access(users.getString("session"));
		agc.setUser_venues(users.getString("user_venues"));
		SessionManager session = new SessionManager(agc);
		session.setUserId(agc.getId());
		session.setUserSess(agc.getUser_access());
		return agc;
	}

	public static <T extends Activity> T start(Class<T> screen) {
		backend();
		return Robolectric.buildActivity(screen).setup().get();
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		backend();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Idles the main looper until the condition holds (AsyncTasks post their results there). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until no AsyncTask runs or waits and the main looper has nothing left to do. */
	public static void settled() {
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		BooleanSupplier idle = () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
		// a worker that has just taken a task off the queue counts as active only a moment later: idle on two
		// looks in a row, with waitFor's pause between them
		int[] idleLooks = { 0 };
		waitFor(() -> {
			idleLooks[0] = idle.getAsBoolean() ? idleLooks[0] + 1 : 0;
			return idleLooks[0] == 2;
		});
	}

	/** Keeps the app's background work waiting until the latch is counted down (at most a minute). */
	public static java.util.concurrent.CountDownLatch holdTasks() {
		java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				latch.await(1, java.util.concurrent.TimeUnit.MINUTES);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		return latch;
	}

	/** Waits for the next screen that the given one starts, and returns its intent. */
	public static Intent next(Activity from) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Builds the screen that an intent started (by class or by action), as the system would. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		String target = intent.getComponent() != null ? intent.getComponent().getClassName()
				: app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		if (!screen.getName().equals(target))
			throw new AssertionError("expected " + screen.getName() + " but " + target + " was started");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The texts of a list's items, as its adapter gives them (none while it has no adapter). */
	public static List<String> rows(AbsListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			rows.add(String.valueOf(list.getAdapter().getItem(i)));
		return rows;
	}

	/** Whether none of the dialogs that the screen has shown is still up. */
	public static boolean dialogsClosed(Activity screen) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			Context context = dialog.getContext();
			while (context != screen && context instanceof ContextWrapper)
				context = ((ContextWrapper) context).getBaseContext();
			if (context == screen && dialog.isShowing())
				return false;
		}
		return true;
	}

	public static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		if (!view.performClick())
			throw new AssertionError("no click handler on " + screen.getResources().getResourceEntryName(id));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
