/*
 * Shows the purchase-success screen and then clears the shared cart state held in
 * AndroidGlobalClass. If any cart item has a "Membership" coupon, it also refreshes the user's
 * profile from the server through JsonParsingForDataPopulation, so that the new card data reaches
 * AGC and the session. A rejected or empty reply sets the activity's logout flag, which leads to a
 * forced re-login dialog. The "save payment method" button appears only when the payment step left
 * a usable token. The progress dialog is dismissed in every teardown callback, and back navigation
 * is blocked.
 */
package demo.fenbetia.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.LoginParsingClass;

import org.json.JSONObject;

public class SuccessfulPurchase extends Activity{
    ImageView back,menu_icon;
    Button Thanx,save_used_pay_method_btn;
    SessionManager session;
    ProgressDialog pDialog;
    AndroidGlobalClass AGC;
    TextView title;
    /**
     * Set by the background task and read in onPostExecute. It starts false and is never reset, so
     * it assumes a single refresh per screen instance.
     */
    boolean logout=false;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_successfullpurchase);       
        
        AGC = (AndroidGlobalClass)getApplicationContext();
        session = new SessionManager(getApplicationContext());
        save_used_pay_method_btn = (Button)findViewById(R.id.save_used_pay_method_btn);
        // The token counts as usable only when it is non-null, non-empty and not "NA" in any
        // letter case. Otherwise the button is hidden entirely.
        if(AGC.getPaymentSuccessToken()!=null && !AGC.getPaymentSuccessToken().isEmpty() 
        		&& !AGC.getPaymentSuccessToken().equalsIgnoreCase("NA"))
        {
        	save_used_pay_method_btn.setVisibility(save_used_pay_method_btn.VISIBLE);
        	save_used_pay_method_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(), SavePaymentMethodActivity.class);
					startActivity(in);					
				}
			});
        }
        else
        {
        	save_used_pay_method_btn.setVisibility(save_used_pay_method_btn.GONE);
        }
        
        Thanx = (Button)findViewById(R.id.successful_thanx);
        
            // Clearing the cart drops its size to 0, which ends the loop at once. For example,
            // with 3 items where item 1 is a Membership: k=0 does nothing, k=1 empties the cart
            // and starts the refresh, and the loop stops. With no Membership item, the cart is
            // emptied at the last index. An empty cart skips the loop, so nothing is reset.
            for(int k = 0; k<AGC.Global_Shoping_Cart.size();k++){                     //It will See if any Coupon is membership then update card info from server
                	if(AGC.Global_Shoping_Cart.get(k).getCoupon_type().contentEquals("Membership")){
                     EmptyTheCart();          
                     UpdateInforNewCard();
                  }
                 else if(k == AGC.Global_Shoping_Cart.size()-1){
                    EmptyTheCart();
                  }               	               
            }

        Thanx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent mypurchase = new Intent(SuccessfulPurchase.this,ShopActivity.class);
                startActivity(mypurchase);           
            }
        });

    }
    

    /**
     * Resets every cart-related value in AGC, including URL, total text, sum and quantity, so the
     * next shop visit starts from zero.
     */
    private void EmptyTheCart() {
    	
    	AGC.Global_Shoping_Cart.clear();
    	AGC.setUrl("");
    	AGC.setTotal_price("");
    	AGC.setSum(0.00);
    	AGC.setQuantity(0);
    }

    private void UpdateInforNewCard() {               
            RestImplimentationMethods urlretriver = new RestImplimentationMethods();  //Taking Authentication 
            // The profile request is authenticated with the user id and access token from the
            // current AGC login.
            String URL = urlretriver.GenerateFullUrlforMyProfile(AGC.getId(), AGC.getUser_access());            	
            new JsonParsingForDataPopulation().execute(URL);    //Only Populating the data
    }
    
    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK clears the session and opens
     * the landing page through its intent action, with CLEAR_TOP.
     */
    public void ShowAlartAndLogout() { //Show alart and logout..
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Unauthorized Access");
        alertDialogBuilder
                .setMessage("Please login again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        session.logOutUser();
                        Intent relogin = new Intent("demo.fenbetia.com.LANDINGPAGE");
                        relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(relogin);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Dismissing here, and in onStop and onDestroy, stops the dialog from outliving the activity's
     * window while the task is still running.
     */
    protected void onPause() {
        super.onPause();
        if ((pDialog != null) && pDialog.isShowing())
            pDialog.dismiss();
    }

    protected void onStop() {       
        super.onStop();
        if ((pDialog != null) && pDialog.isShowing())
            pDialog.dismiss();
    }

    public void onDestroy() {      
        super.onDestroy();
        if ((pDialog != null) && pDialog.isShowing())
            pDialog.dismiss();
    }

    private class JsonParsingForDataPopulation extends AsyncTask<String, Void, String> {
        JSONObject streamable = null;
        LoginParsingClass Lpc;

        private static final String TAG_STATUSCODE = "status_code";
        private static final String TAG_STATUS = "status";        
        private static final String TAG_USERID = "userId";
        private static final String TAG_USERSESS = "session";

        private static final String TAG_LastName = "lastname";
        private static final String TAG_firstName = "firstname";
        private static final String TAG_CardName = "card_name";
        private static final String TAG_CardDescription = "card_description";
        private static final String TAG_expireDate = "expireDate";
        private static final String TAG_USER_VENUES = "user_venues";
        /**
         * Unlike the login reply, the profile data sits under "data".
         */
        private static final String TAG_streamable = "data";

        @Override
        protected String doInBackground(String... urls) {           
            JSONParser jparser = new JSONParser();
            JSONObject json = jparser.getJSONFromUrl(urls[0]);
            if (json != null) {
                try {
                    // A false status or a null reply sets logout instead of filling Lpc. A thrown
                    // exception leaves logout false, so onPostExecute takes the error-toast path
                    // instead.
                    if(json.getBoolean("status")){   //Authentication of the json.
                    Lpc = new LoginParsingClass();
                    streamable = json.getJSONObject(TAG_streamable);
                    Lpc.setUser_id(streamable.getString(TAG_USERID));
                    Lpc.setUsersess(streamable.getString(TAG_USERSESS));
                    Lpc.setFirst_name(streamable.getString(TAG_firstName));
                    Lpc.setLast_name(streamable.getString(TAG_LastName));
                    Lpc.setCard_name(streamable.getString(TAG_CardName));
                    Lpc.setCard_type(streamable.getString(TAG_CardDescription));
                    // status has already passed getBoolean as true here, so the stored string is
                    // expected to be "true".
                    Lpc.setStatus(json.getString(TAG_STATUS));
                    Lpc.setExpiredate(streamable.getString(TAG_expireDate));
                    Lpc.setStatus_code(json.getString(TAG_STATUSCODE));                    
                    Lpc.setUser_venues(streamable.getString(TAG_USER_VENUES));

                    }
                    else{
                        logout = true;
                    }                
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else{
                logout = true;
            }
                
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed before the alert on this path, and after the update on the
            // other, so both outcomes close it.
            if(logout){ //Log out condition
                pDialog.dismiss();
                ShowAlartAndLogout();
            }
            else{
                try {                
                    if (Lpc.getStatus().contentEquals("true")) {
                    AGC.setId(Lpc.getUser_id());
                    AGC.setUser_access(Lpc.getUsersess());
                    AGC.setFirst_name(Lpc.getFirst_name());
                    AGC.setLast_name(Lpc.getLast_name());
                    AGC.setCard_name(Lpc.getCard_name());
                    AGC.setCard_type(Lpc.getCard_type());
                    AGC.setExpire_date(Lpc.getExpiredate());     
                    AGC.setUser_venues(Lpc.getUser_venues());  
                    
                    // Only the id and session token are refreshed. The stored user name and login
                    // date from sign-in stay as they were.
                    session.setUserId(Lpc.getUser_id());     
                    session.setUserSess(Lpc.getUsersess());             
                    }
                    else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_error),Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_internet_message),Toast.LENGTH_LONG).show();
                }
                pDialog.dismiss();
            }
            	
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SuccessfulPurchase.this);
            pDialog.setMessage("Loading...");
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

    }
    
    @Override
    public void onBackPressed() {
     // Back navigation is disabled on this screen
    }

    
}
