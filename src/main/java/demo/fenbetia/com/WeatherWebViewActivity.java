/*
 * Opens a WebView on the page named by the "url" extra, under the shared two-item action bar
 * titled with the "btn" extra. Its back arrow finishes the activity at once, even after links have
 * been followed inside the view.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the page of the "url" extra, titled with the "btn" extra (LeftMenufragment's buttons).
 */
public class WeatherWebViewActivity extends Activity implements View.OnClickListener {

	ImageView back;
	TextView title;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_webview);
		SetActionBar();
		webView = (WebView) findViewById(R.id.weather_webview);
		// Links open inside this view instead of the browser.
		webView.setWebViewClient(new WebViewClient());
		// Loads only after the WebViewClient is set, so the first page's redirects also stay
		// inside the view.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		// A missing "btn" extra gives null, and setText(null) shows an empty title.
		title.setText(getIntent().getStringExtra("btn"));
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is wired to this listener; every other id does nothing.
		switch (v.getId()) {
		case R.id.actionbar_2nd_back:
			finish();
			break;
		default:
			break;
		}
	}
}
