/*
 * Starts the app as the launcher would, under Robolectric with native graphics. It resolves the
 * activity that the manifest declares as this package's launcher and builds it through setup and
 * visible. It then walks the window's view tree to print the visible texts and draws the decor
 * view into a PNG under target. AppHost.backend() runs first, so the base URL property already
 * points at the local backend when the screen makes its first request.
 */
package demo.fenbetia.com;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in on this machine, then the launcher that the manifest names,
 * built by Robolectric as the app's host. Prints the texts of the first screen and saves a screenshot of it
 * to target/start-screen.png. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("Backend stand-in: " + AppHost.backend().baseUrl());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(AppHost.app().getPackageName());
		ResolveInfo launcher = AppHost.app().getPackageManager().resolveActivity(launch, 0);
		Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().visible().get();
		// A condition that is already true makes waitFor idle the main looper exactly once, so
		// work the screen posted during setup runs before the view tree is read.
		AppHost.waitFor(() -> true);
		View root = screen.getWindow().getDecorView();
		System.out.println("First screen: " + screen.getClass().getSimpleName());
		printTexts(root);
		// The bitmap takes the decor view's size as laid out after visible() attached the window.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/start-screen.png");
		try (OutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A view that is invisible or gone is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty TextView shows its hint in brackets, so an empty field hinted Email prints
			// as [Email]. A view with neither text nor hint prints nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!shown.isEmpty())
				System.out.println("  " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
