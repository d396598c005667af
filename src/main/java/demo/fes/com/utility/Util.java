package demo.fes.com.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Util {

	/**
	 * Sets the typeface of the view (a TextView, Button or EditText) to the font file of that name
	 * under the app's assets/fonts.
	 */
	public void setCustomFont(Context context, String fontFile, TextView textView) {
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile));
	}
}
