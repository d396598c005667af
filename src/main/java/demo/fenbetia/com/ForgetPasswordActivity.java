/*
 * Sends a password-reset request. The Send button builds the request URL from the trimmed e-mail
 * with RestImplimentationMethods and starts ForgetPasswordOperation, which fetches JSON off the
 * main thread and stores its status and message in fields. onPostExecute closes the progress
 * dialog and then shows either a server-error toast, when no message arrived, or the backend's
 * message in a dialog. It clears the e-mail field only when status is exactly "true". With no
 * network, a dialog says so and nothing is sent.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;

import org.json.JSONObject;

/**
 * Forgot password: sends the e-mail to users/forget-password and shows the backend's message.
 * Started by the actions demo.fenbetia.com.FORGETPASSWORD (LandingPage) and
 * demo.fes.com.FORGETPASSWORD (SignInActivity).
 */
public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
	ImageView back;
	TextView title;
	EditText email;
	Button send;
	Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// The application context serves NetworkUtil and the toast; dialogs are given the activity
		// itself, since AlertMessage needs an Activity.
		context = getApplicationContext();
		// Must come before the listener below, because it is what finds send; otherwise send would
		// still be null.
		initialization();
		SetActionBar();
		send.setOnClickListener(this);
	}

	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText(getResources().getString(R.string.forgetpassword_title));
		back.setOnClickListener(this);
	}

	private void initialization() {
		email = (EditText) findViewById(R.id.forgetpassword_et_email);
		send = (Button) findViewById(R.id.forgetpassword_bt_send);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_2nd_back:
			finish();
			break;

		case R.id.forgetpassword_bt_send:
			if (NetworkUtil.isOnline(context)) {
				RestImplimentationMethods RIM = new RestImplimentationMethods();
				// An empty field is not stopped here; the request goes out with an empty address
				// after trim.
				String Url = RIM.GenerateFullUrlforForgetPassword(email.getText().toString().trim());
				new ForgetPasswordOperation().execute(Url);
			} else {
				AlertMessage.showMessage(ForgetPasswordActivity.this, getResources().getString(R.string.net_message_1),
						getResources().getString(R.string.net_message_2));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The result type carries nothing, because doInBackground always returns null. status and
	 * message travel through fields instead, and AsyncTask makes them visible to onPostExecute on
	 * the main thread.
	 */
	private class ForgetPasswordOperation extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;
		String status, message;

		private static final String TAG_STATUS = "status";
		private static final String TAG_MESSAGE = "message";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ForgetPasswordActivity.this);
			pDialog.setMessage("Sending...");
			// Cancelling only closes the dialog; the request keeps running and onPostExecute still
			// runs and dismisses it.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(urls[0]);
			// A null answer leaves both fields null, which ends in the server-error toast.
			if (json != null) {
				try {
					// status is read first, so a missing status key throws before message is read;
					// either missing key leaves message null.
					status = json.getString(TAG_STATUS);
					message = json.getString(TAG_MESSAGE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// Covers no answer, unreadable JSON and missing keys alike.
			if (message == null) {
				Toast.makeText(context, getResources().getString(R.string.toast_server_error), Toast.LENGTH_LONG).show();
			} else {
				// The backend's own message, whether the mail was sent or the address is unknown.
				AlertMessage.showMessage(ForgetPasswordActivity.this,
						getResources().getString(R.string.forgetpassword_title), message);
				// status cannot be null here, since message is only set after status was read; the
				// match is exact, so "True" does not clear the field.
				if (status.contentEquals("true")) {
					email.setText("");
				}
			}
		}
	}
}
