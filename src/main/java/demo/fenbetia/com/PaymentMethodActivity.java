/*
 * Loads the signed-in user's payment methods and records the one the user picks. When online,
 * onCreate starts AsyncForParsingPaymentList, which fetches JSON off the main thread and fills
 * paymentListArray. onPostExecute then, on the main thread, shows a card image for each known code
 * and a list row for every entry. A tap on an image, a row or the save button passes one method to
 * setDataForCheckoutParam, which stores it on the shared AndroidGlobalClass and closes the screen.
 */
package demo.fenbetia.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.PaymentListParser;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentMethodActivity extends Activity implements OnClickListener {

	AndroidGlobalClass AGC;
	RestImplimentationMethods RIM;
	ProgressDialog pDialog;
	
	Button save_paymentmethod;
	TextView payment_cancel_btn, payment_done_btn;
	ImageView img_visa, img_mastercard, img_americanexpress, img_dinnerclub;
	private ListView payment_list;
	
	/**
	 * Filled only by the background task, and read on the main thread only once onPostExecute
	 * runs, so the two threads never touch it at the same time.
	 */
	ArrayList<PaymentListParser> paymentListArray = new ArrayList<PaymentListParser>();
	ArrayList<String> payment_value_array = new ArrayList<String>();
	
	String[] targetArray;
	ArrayAdapter<String> paymentAdapter;
	
	String strPaymentSelectedType="";
	String strPaymentSelectedCode="";
	String strPaymentSelectedMethodType="";
	/**
	 * Taken from the last parsed entry in onPostExecute; the matching display value is looked up
	 * later in populatePaymentList.
	 */
	String strUsedSavedPaymentMethodCode="";
	String strUsedSavedPaymentMethodValue="";
	
	/**
	 * Set on any fetch or parse failure, including a false status; onPostExecute then shows a
	 * server-error toast instead of the list.
	 */
	boolean logout = false;
	
	Util utilClass = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_method);
		
		AGC = (AndroidGlobalClass) getApplicationContext();
		RIM = new RestImplimentationMethods();
		
		utilClass = new Util();
		
		// Offline, no request is made and the screen stays empty apart from the alert.
		if (NetworkUtil.isOnline(getApplicationContext())) {
			String url = RIM.GenarateFullURLforPaymentMethodList(
				AGC.getId(), AGC.getUser_access());
			
			new AsyncForParsingPaymentList().execute(url);
			System.out.println("payment list url --- " + url);
			
		}else {
			AlertMessage.showMessage(PaymentMethodActivity.this,
				getResources().getString(R.string.net_message_1),
				getResources().getString(R.string.net_message_2));
		}
		
		// Running this after execute is fine: onPostExecute runs on the main thread only after
		// onCreate returns, so the views it uses are already bound.
		initUI();
	}

	private void initUI()
	{
		save_paymentmethod = (Button) findViewById(R.id.save_paymentmethod);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Medium.ttf", save_paymentmethod);
		save_paymentmethod.setOnClickListener(this);
		
		img_visa = (ImageView) findViewById(R.id.img_visa);
		// Until populateCardImageView replaces it, a tap here reaches onClick, whose switch has no
		// case for images and does nothing.
		img_visa.setOnClickListener(this);
		
		img_mastercard = (ImageView) findViewById(R.id.img_mastercard);
		img_mastercard.setOnClickListener(this);
		
		img_americanexpress = (ImageView) findViewById(R.id.img_americanexpress);
		img_americanexpress.setOnClickListener(this);
		
		img_dinnerclub = (ImageView) findViewById(R.id.img_dinnerclub);
		img_dinnerclub.setOnClickListener(this);
		
		payment_cancel_btn = (TextView) findViewById(R.id.payment_cancel_btn);
		payment_cancel_btn.setOnClickListener(this);
		
		payment_done_btn = (TextView) findViewById(R.id.payment_done_btn);
		payment_done_btn.setOnClickListener(this);
		
		payment_list = (ListView) findViewById(R.id.payment_list);
	}
	
	/**
	 * Binds each image to the first entry whose code matches, ignoring case; codes other than the
	 * four listed get only a list row.
	 */
	private void populateCardImageView(ArrayList<PaymentListParser> paymentListArray) {
		// Example: entries [amex, visa] show the two matching images, each bound to its own
		// entry's value, code and type. A later duplicate code overwrites the earlier listener.
		for (int y = 0; y < paymentListArray.size(); y++) {
			if (paymentListArray.get(y).getPayment_method_code().equalsIgnoreCase("visa")) {
				final String strVisaPaymentSelectedType = paymentListArray.get(y)
						.getPayment_method_value();
				final String strVisaPaymentSelectedCode = paymentListArray.get(y)
						.getPayment_method_code();
				final String strVisaPaymentSelectedMethodType = paymentListArray.get(y)
						.getPayment_method_type();
				
				img_visa.setVisibility(View.VISIBLE);
				img_visa.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setDataForCheckoutParam(strVisaPaymentSelectedType,
							strVisaPaymentSelectedCode,
							strVisaPaymentSelectedMethodType);
					}
				});

			} else if (paymentListArray.get(y).getPayment_method_code()
					.equalsIgnoreCase("master-card")) {
				final String strMasterPaymentSelectedType = paymentListArray.get(y)
					.getPayment_method_value();
				final String strMasterPaymentSelectedCode = paymentListArray.get(y)
					.getPayment_method_code();
				final String strMasterPaymentSelectedMethodType = paymentListArray.get(y)
					.getPayment_method_type();

				img_mastercard.setVisibility(View.VISIBLE);
				img_mastercard.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setDataForCheckoutParam(strMasterPaymentSelectedType,
							strMasterPaymentSelectedCode,
							strMasterPaymentSelectedMethodType);
					}
				});

			} else if (paymentListArray.get(y).getPayment_method_code()
					.equalsIgnoreCase("diners")) {
				final String strDinersPaymentSelectedType = paymentListArray.get(y)
						.getPayment_method_value();
				final String strDinersPaymentSelectedCode = paymentListArray.get(y)
						.getPayment_method_code();
				final String strDinersPaymentSelectedMethodType = paymentListArray.get(y)
						.getPayment_method_type();
				
				img_dinnerclub.setVisibility(View.VISIBLE);
				img_dinnerclub.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setDataForCheckoutParam(strDinersPaymentSelectedType,
							strDinersPaymentSelectedCode,
							strDinersPaymentSelectedMethodType);
					}
				});

			} else if (paymentListArray.get(y).getPayment_method_code()
					.equalsIgnoreCase("amex")) {
				final String strAmexPaymentSelectedType = paymentListArray.get(y)
						.getPayment_method_value();
				final String strAmexPaymentSelectedCode = paymentListArray.get(y)
						.getPayment_method_code();
				final String strAmexPaymentSelectedMethodType = paymentListArray.get(y)
						.getPayment_method_type();
				
				img_americanexpress.setVisibility(View.VISIBLE);
				img_americanexpress.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setDataForCheckoutParam(strAmexPaymentSelectedType,
							strAmexPaymentSelectedCode,
							strAmexPaymentSelectedMethodType);
					}
				});

			}
		}
	}

	private void populatePaymentList(final ArrayList<PaymentListParser> paymentListArray)
	{
		// Clearing keeps rows from repeating if the list is built again.
		payment_value_array.clear();

		for (int y = 0; y < paymentListArray.size(); y++)
		{
			// One value per entry, in order, so list position N always maps to paymentListArray
			// index N, which onItemClick relies on.
			payment_value_array.add(paymentListArray.get(y).getPayment_method_value());

			// A saved code of "visa" matches an entry coded "VISA". With several matches, the last
			// one wins; with none, the value keeps its previous content.
			if (paymentListArray.get(y).getPayment_method_code()
				.equalsIgnoreCase(strUsedSavedPaymentMethodCode)) {
				strUsedSavedPaymentMethodValue = paymentListArray.get(y).getPayment_method_value();
			}
		}
		
		targetArray = new String[payment_value_array.size()];
		payment_value_array.toArray(targetArray);
		
		paymentAdapter = new ArrayAdapter<String>(this, R.layout.row_paymentmethods, R.id.payment_method, targetArray)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View row = super.getView(position, convertView, parent);
				
				TextView payment_method = (TextView) row.findViewById(R.id.payment_method);
				// Applied on every call because rows may be newly inflated or recycled views, and
				// either must end up with the custom font.
				utilClass.setCustomFont(PaymentMethodActivity.this.getApplicationContext(), "Raleway-Medium.ttf", payment_method);
				
				return row;
			}
		};
		
		paymentAdapter.notifyDataSetChanged();
		payment_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		payment_list.setAdapter(paymentAdapter);
		payment_list.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id)
			{
				// The adapter item at pos is that entry's payment_method_value, so the same entry
				// supplies all three fields.
				strPaymentSelectedType = payment_list.getItemAtPosition(pos).toString();
				strPaymentSelectedCode = paymentListArray.get(pos).getPayment_method_code();
				strPaymentSelectedMethodType = paymentListArray.get(pos).getPayment_method_type();
				setDataForCheckoutParam(strPaymentSelectedType, strPaymentSelectedCode, strPaymentSelectedMethodType);
			}
		});
	}
	
	/**
	 * Marks the selection as coming from this screen and stores it on the application-wide object,
	 * so it survives after finish() closes this activity.
	 */
	private void setDataForCheckoutParam(String strPaymentSelectedType, String strPaymentSelectedCode,
	                                     String strPaymentSelectedMethodType)
	{
		AGC.setFromPaymentTypeSelection(true);
			
		AGC.setSeletedPaymentType(strPaymentSelectedType);
		AGC.setSeletedPaymentCode(strPaymentSelectedCode);
		AGC.setSeletedPaymentMethodType(strPaymentSelectedMethodType);

		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_cancel_btn:
			finish();
			break;
			
		case R.id.save_paymentmethod:
			// Sends the saved method's code with the value resolved in populatePaymentList, and a
			// fixed type of "card".
			setDataForCheckoutParam(strUsedSavedPaymentMethodValue,
				strUsedSavedPaymentMethodCode, "card");
			break;

		default:
			break;
		}
	}
	
	private class AsyncForParsingPaymentList extends AsyncTask<String, Void, String> {
		/**
		 * Each entry must have all four keys; getString throws on a missing key, and the catch
		 * below then flags the whole load as failed.
		 */
		private final String TAG_PAYMENT_CODE = "payment_method_code";
		private final String TAG_PAYMENT_VALUE = "payment_method_value";
		private final String TAG_PAYMENT_TYPE = "payment_method_type";
		private final String TAG_SAVED_PAYMENT_CODE = "used_saved_payment_method_code";
		private static final String TAG_status = "status";
		private static final String TAG_message = "message";
		private final String TAG_OBJECTCONTAINER = "data";

		PaymentListParser plp = null;
		JSONArray objectcontainer = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(PaymentMethodActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			JSONParser jsonparser = new JSONParser();
			// A null result (no parsed response) is treated the same as a failure.
			JSONObject json = jsonparser.getJSONFromUrl(urls[0]);
			if (json != null) {
				try {
					// Throws if "status" is absent or not a boolean, which the catch also routes
					// to the failure path.
					boolean status = json.getBoolean(TAG_status);
					if (status) {
						objectcontainer = json
								.getJSONArray(TAG_OBJECTCONTAINER);
						for (int i = 0; i < objectcontainer.length(); i++) {
							plp = new PaymentListParser();
							JSONObject d = objectcontainer.getJSONObject(i);

							plp.setPayment_method_code(d
									.getString(TAG_PAYMENT_CODE));
							plp.setPayment_method_value(d
									.getString(TAG_PAYMENT_VALUE));
							plp.setPayment_method_type(d
									.getString(TAG_PAYMENT_TYPE));
							plp.setUsed_saved_payment_method_code(d
									.getString(TAG_SAVED_PAYMENT_CODE));
							
							// Entries parsed before a failure stay in the list, but onPostExecute
							// ignores them because the flag is set.
							paymentListArray.add(plp);
						}
					} else {
						logout = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
					logout = true;
				}
			} else {
				logout = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (logout) {
				pDialog.dismiss();
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.toast_server_error),
						Toast.LENGTH_LONG).show();
			} else {

				// plp stays null when the server returns an empty list
				if (plp != null) {
					strUsedSavedPaymentMethodCode = plp
							.getUsed_saved_payment_method_code();
				}

				if (strUsedSavedPaymentMethodCode != null) {

					if (strUsedSavedPaymentMethodCode != ""
							&& !strUsedSavedPaymentMethodCode
									.equalsIgnoreCase("NA")) {
						save_paymentmethod.setVisibility(View.GONE);
					} else {
						save_paymentmethod.setVisibility(View.GONE);
					}
				}

				// The images and the list are both built only when at least one entry came back;
				// an empty list leaves the screen blank.
				if (paymentListArray.size() > 0) {
					populateCardImageView(paymentListArray);
					populatePaymentList(paymentListArray);
				}
				// Dismissed on both outcomes, so the loading dialog never stays up after the task
				// ends.
				pDialog.dismiss();
			}
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from outliving the activity's window when the user
		// leaves mid-load.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The same check again, for a destroy that skips the dialog-closing steps above.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	
}
