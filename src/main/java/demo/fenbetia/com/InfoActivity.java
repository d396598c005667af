/*
 * Shows a fixed info text in the Raleway-Regular.ttf font under the shared custom action bar,
 * whose back arrow finishes the activity. utilClass is created before setCustomFont uses it, and
 * info_text is looked up only after setContentView, so that findViewById finds it.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import demo.fes.com.utility.Util;

/**
 * The left menu's Info page: a fixed text about the app.
 */
public class InfoActivity extends Activity implements View.OnClickListener {

	ImageView back;
	TextView title, info_text;
	Util utilClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		utilClass = new Util();
		SetActionBar();
		info_text = (TextView) findViewById(R.id.info_text);
		// Passes the application context, not the activity, together with the font file name.
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", info_text);
	}

	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText(getResources().getString(R.string.info_title));
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow registers this listener, so any other id falls through to default
		// and is ignored.
		switch (v.getId()) {
		case R.id.actionbar_2nd_back:
			finish();
			break;
		default:
			break;
		}
	}
}
