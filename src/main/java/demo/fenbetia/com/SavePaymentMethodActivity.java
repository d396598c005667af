/*
 * Lets the user give a nickname to a payment method and save it. When the device is online, the
 * save button builds a URL from the nickname plus the user id, payment method code, payment token
 * and access value held in AndroidGlobalClass, and sends it in a background task. The reply's
 * status, message and status code are parsed, the message is toasted and ShopActivity opens.
 * Offline, an alert is shown instead. Back simply finishes.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import demo.dilosys.com.ParsingClass.SavePaymentMethodParser;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;

import org.json.JSONObject;

public class SavePaymentMethodActivity extends Activity implements View.OnClickListener{
	
	private RestImplimentationMethods RIM;
	private AndroidGlobalClass AGC;
	private TextView title;
	ImageView back, menu_icon;
	Util utilClass = null;
	private EditText payment_nick_name_input;
	Button save_payment_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_save_payment_method);
		//initializing global class instance	
		AGC = (AndroidGlobalClass) getApplicationContext();
		//initializing rest implement method class instance
		RIM = new RestImplimentationMethods();
		//creating instance of the Utility class
		utilClass = new Util();
		
		setActionBar();
		initializeView();
	}
	
	private void setActionBar() {
		final ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		// The title is two string resources joined by a space.
		title.setText(getResources().getString(R.string.save_btn_txt) + " " + getResources().getString(R.string.payment_method_txt));

		back.setOnClickListener(this);
		

	}
	
	private void initializeView(){
		payment_nick_name_input = (EditText) findViewById(R.id.payment_nick_name_input);
		save_payment_btn = (Button) findViewById(R.id.save_payment_btn);
		save_payment_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		//	Actionbar and Back button Click
		case R.id.actionbar_2nd_back:
			// Returns to whatever screen opened this one.
			finish();
			break;
			
		case R.id.save_payment_btn:
			// Offline taps never build a request; the user only sees the network alert.
			if (NetworkUtil.isOnline(getApplicationContext())){
				// If building the URL throws, the stack trace is printed and no task starts.
				try {
					String url = RIM.GenarateFullURLforSavePaymentMethod(AGC.getId(), payment_nick_name_input.getText().toString(),
							AGC.getPaymentMethodCode(), AGC.getPaymentSuccessToken(), AGC.getUser_access());
					
					new SavePaymentMethodAsyncTask().execute(url);
					
				} catch (Exception e){
					e.printStackTrace();
				}
			}
			else {
				AlertMessage.showMessage(this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
			}
		}
		
	}
	
	/**
	 * Shows a progress dialog while the save request runs, then reports the server message.
	 */
	private class SavePaymentMethodAsyncTask extends AsyncTask<String, Void, String>{
		
		private final String TAG_STATUS = "status";
		private final String TAG_STATUSCODE = "status_code";
		private final String TAG_MESSAGE = "message";
		SavePaymentMethodParser spmp;
		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			
			// Created before parsing so onPostExecute has an object even if a field is missing.
			spmp = new SavePaymentMethodParser();
			
			try{
				spmp.setStatus(json.getString(TAG_STATUS));
				spmp.setMessage(json.getString(TAG_MESSAGE));
				spmp.setStatus_code(json.getString(TAG_STATUSCODE));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog made in onPreExecute is closed before the toast and the switch to
			// ShopActivity.
			progressDialog.dismiss();
			
			Toast.makeText(getApplicationContext(), spmp.getMessage(), Toast.LENGTH_LONG).show();
			
			Intent mypurchase = new Intent(SavePaymentMethodActivity.this,
					ShopActivity.class);
			SavePaymentMethodActivity.this.startActivity(mypurchase);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SavePaymentMethodActivity.this);
			// Touches outside the dialog do not close it while the request runs.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		
	}

}
