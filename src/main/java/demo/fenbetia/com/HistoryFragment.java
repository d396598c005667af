/*
 * Shows the user's used benefit coupons in two lists: those used in the last thirty days, and all
 * of them. onCreateView checks connectivity, then initUI binds the views and starts HistoryAsync
 * with a URL built from values held on the application object. The task parses the JSON reply in
 * the background into usedBenefitcuponParsingObjectList. onPostExecute then filters that list into
 * recentUsedBenefitcuponParsingObjectList and hands both lists to the populate methods. A missing
 * reply, a false status or a JSONException sets logout, which shows a dialog that ends the
 * session; the progress dialog in pDialog is shared by the task and the lifecycle callbacks.
 */
package demo.fenbetia.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetia.com.adapter.HistoryAdapter;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.BenefitCuponParsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment
{
	HistoryAdapter adapter;
	SessionManager prefSession;
	AndroidGlobalClass AGC;
	Context context;
	Util utilClass;
	RestImplimentationMethods RIM;
	ProgressDialog pDialog;
	private ListView recent_listview,all_listview;
	TextView recent_used_tv,all_used_tv,no_history_tv;
	/**
	 * Set by doInBackground on any failure and read by onPostExecute to choose between the logout
	 * dialog and showing the lists.
	 */
	boolean logout=false;
	
	/**
	 * Filled on the background thread and read on the main thread in onPostExecute; the recent
	 * list holds the same objects as this list, not copies.
	 */
	ArrayList<BenefitCuponParsingClass> usedBenefitcuponParsingObjectList=new ArrayList<BenefitCuponParsingClass>();
	ArrayList<BenefitCuponParsingClass> recentUsedBenefitcuponParsingObjectList=new ArrayList<BenefitCuponParsingClass>();
	String[] allArray;
	String[] recentArray;
	/**
	 * Stays null when onCreateView finds no connection, so the fragment then has no layout.
	 */
	View view;
	HistoryAsync historyAsync;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		context=getActivity().getApplicationContext();
		prefSession=new SessionManager(context);
		utilClass=new Util();
		// The application context is cast, so this throws ClassCastException unless the app's
		// Application class is AndroidGlobalClass.
		AGC=(AndroidGlobalClass) context;
		RIM=new RestImplimentationMethods();
		// Offline, nothing is inflated and no request starts; only a message is shown and the null
		// view is returned.
		if(NetworkUtil.isOnline(context))
		{
			view=inflater.inflate(R.layout.history_frg_layout, container, false);
			initUI(view);
		}
		else
		{
			AlertMessage.showMessage(getActivity(),getActivity().getResources().getString(R.string.net_message_1),getActivity().getResources().getString(R.string.net_message_2));
		}
		
		return view;
	}
	private void initUI(View rootView)
	{
		// Uses the view field rather than rootView; both are the same layout because initUI is
		// only called right after view is assigned.
		no_history_tv=(TextView)view.findViewById(R.id.no_history_tv);
		all_used_tv=(TextView)view.findViewById(R.id.all_used_tv);
		utilClass.setCustomFont(context, "Raleway-Regular.ttf", all_used_tv);
		recent_used_tv=(TextView)view.findViewById(R.id.recent_used_tv);
		utilClass.setCustomFont(context, "Raleway-Regular.ttf", recent_used_tv);
		recent_listview=(ListView)rootView.findViewById(R.id.recent_listview);
		all_listview=(ListView)rootView.findViewById(R.id.all_listview);
		 // The task starts only after every view above is bound, because onPostExecute writes to
		 // these views.
		 String url=RIM.generateFullUrlforHistory(AGC.getId(),AGC.getUser_access());
		historyAsync=new  HistoryAsync();
		historyAsync.execute(url);
	}
	/**
	 * Shared scratch fields for both populate methods, which are called one after the other.
	 */
	ArrayList<String> Stream_title_array=new ArrayList<>();
	String[] targetArray;
	
	private void populateRecentList(final ArrayList<BenefitCuponParsingClass> bfc_collection){
		 // Cleared first because the other populate method may have filled it; toArray copies into
		 // a new array, so an earlier adapter keeps its own titles.
		 Stream_title_array.clear();
		 for(int y=0;y<bfc_collection.size();y++)
		 {
			 Stream_title_array.add(bfc_collection.get(y).getTitle());
		 }
		 targetArray = new String[Stream_title_array.size()];
			targetArray	 = Stream_title_array.toArray(targetArray);
			
			// The adapter gets a title array that runs parallel to bfc_collection, in the same
			// order.
			adapter= new HistoryAdapter(getActivity(),targetArray,bfc_collection);
			adapter.notifyDataSetChanged();
			recent_listview.setAdapter(adapter);
			ListViewUtil.setListViewHeightBasedOnChildren(recent_listview);
		 
			// The click position is used as an index into bfc_collection, the same list the
			// adapter received.
			recent_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					Intent goto_benefitcoupon_Details=new Intent(getActivity(), BenefitCouponDetails.class);
		   			goto_benefitcoupon_Details.putExtra("couponFromActivity", "couponFromHistory");
		   			// Only the origin marker and the venues go as extras; the other coupon fields
		   			// are put on the application object, so they must be set before startActivity.
		   			goto_benefitcoupon_Details.putExtra("pageStatus", bfc_collection.get(position).getItem_venues());
		   			AGC.setBcoupon_title(bfc_collection.get(position).getTitle());
		   			AGC.setBcoupon_description(bfc_collection.get(position).getDescription());
		   			AGC.setItem_price(bfc_collection.get(position).getItem_price());
		   			AGC.setBcoupon_validfrom(bfc_collection.get(position).getValid_form());
		   			AGC.setBcoupon_item_Category(bfc_collection.get(position).getItem_category());
		   			AGC.setBcoupon_validto(bfc_collection.get(position).getValid_to());
		   			AGC.setBcoupon_club(bfc_collection.get(position).getVenu_name());
		   			AGC.setBcoupon_city(bfc_collection.get(position).getCity_name());
		   			AGC.setBcoupon_ID(bfc_collection.get(position).getId());
		   			AGC.setBcoupon_latitude(bfc_collection.get(position).getLatitude());
		   			AGC.setBcoupon_longitude(bfc_collection.get(position).getLongitude());
		   			AGC.setBcoupon_Image(bfc_collection.get(position).getImage());
		   			AGC.setBcoupon_item_venues(bfc_collection.get(position).getItem_venues());
		   			// The venue id is given the coupon's id, the same value passed to
		   			// setBcoupon_ID.
		   			AGC.setVenueId(bfc_collection.get(position).getId());
		   			startActivity(goto_benefitcoupon_Details);
				}
			});
	}
	/**
	 * Same steps as populateRecentList, but on all_listview; because it runs second, the shared
	 * adapter, title and targetArray fields end up holding the full-history values.
	 */
	private void populateAllList(final ArrayList<BenefitCuponParsingClass> bfc_collection){
		 Stream_title_array.clear();
		 for(int y=0;y<bfc_collection.size();y++)
		 {
			 Stream_title_array.add(bfc_collection.get(y).getTitle());
		 }
		 targetArray = new String[Stream_title_array.size()];
			targetArray	 = Stream_title_array.toArray(targetArray);
			
			adapter= new HistoryAdapter(getActivity(),targetArray,bfc_collection);
			adapter.notifyDataSetChanged();
			all_listview.setAdapter(adapter);
			ListViewUtil.setListViewHeightBasedOnChildren(all_listview);
			
			all_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					Intent goto_benefitcoupon_Details=new Intent(getActivity(), BenefitCouponDetails.class);
					goto_benefitcoupon_Details.putExtra("couponFromActivity", "couponFromHistory");
		   			goto_benefitcoupon_Details.putExtra("pageStatus", bfc_collection.get(position).getItem_venues());
		   			AGC.setBcoupon_title(bfc_collection.get(position).getTitle());
		   			AGC.setBcoupon_description(bfc_collection.get(position).getDescription());
		   			AGC.setItem_price(bfc_collection.get(position).getItem_price());
		   			AGC.setBcoupon_validfrom(bfc_collection.get(position).getValid_form());
		   			AGC.setBcoupon_item_Category(bfc_collection.get(position).getItem_category());
		   			AGC.setBcoupon_validto(bfc_collection.get(position).getValid_to());
		   			AGC.setBcoupon_club(bfc_collection.get(position).getVenu_name());
		   			AGC.setBcoupon_city(bfc_collection.get(position).getCity_name());
		   			AGC.setBcoupon_ID(bfc_collection.get(position).getId());
		   			AGC.setBcoupon_latitude(bfc_collection.get(position).getLatitude());
		   			AGC.setBcoupon_longitude(bfc_collection.get(position).getLongitude());
		   			AGC.setBcoupon_Image(bfc_collection.get(position).getImage());
		   			AGC.setBcoupon_item_venues(bfc_collection.get(position).getItem_venues());
		   			AGC.setVenueId(bfc_collection.get(position).getId());
		   			startActivity(goto_benefitcoupon_Details);
				}
			});
	}
	
	 /**
	  * setCancelable(false) blocks back and outside taps, so OK is the only way out; it logs out
	  * through SessionManager and opens the landing activity by its action name with CLEAR_TOP.
	  */
	 public void ShowAlartAndLogout() {
		 
		        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		 
		        // set title
		        alertDialogBuilder.setTitle(getResources().getString(R.string.net_message_3));
		 
		        // set dialog message
		        alertDialogBuilder
		                .setMessage(getResources().getString(R.string.net_message_4))
		                .setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
		                            public void onClick(DialogInterface dialog,int id) {
		                                dialog.cancel();
		                                
		                                prefSession.logOutUser();
		                                
		                                	Intent relogin = new Intent("demo.fenbetia.com.LANDINGPAGE");
	                                    	relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                                    	startActivity(relogin);
		                            }
		                        });
		        AlertDialog alertDialog = alertDialogBuilder.create();
		        alertDialog.show();
		    }
	 /**
	  * Fetches the history off the main thread; its results go through the fragment's fields, not
	  * through the String result.
	  */
	 private class HistoryAsync extends AsyncTask<String, Void, String>{
		 
		 BenefitCuponParsingClass Bfc;
			// JSON Node names
			
			private static final String TAG_status = "status";
			private static final String TAG_message = "message";
			// Streamable JSONArray.
			private static final String TAG_streamable = "data";
			private static final String TAG_Title = "title";
			private static final String TAG_Description = "description";
			private static final String TAG_Image = "image";
			private static final String TAG_VALIDFROM = "valid_from";
			private static final String TAG_VALIDTO = "valid_to";
			private static final String TAG_ID = "id";
			private static final String TAG_IteamCatagory = "item_category";
			private static final String TAG_ItemPrice = "item_price";
			private static final String TAG_ItemDealPrice = "item_deal_price";
			private static final String TAG_cupontype = "coupon_type";
			private static final String TAG_ItemType = "item_type";
			private static final String TAG_ItemVanues = "item_venues";
			private static final String TAG_cityname = "city_name";
			private static final String TAG_venuname = "venue_name";
			private static final String TAG_Longitude = "longitude";
			private static final String TAG_Latitude = "latitude";
			private static final String TAG_ItemUsedOn = "used";
			/**
			 * Kept as a field of each task instance; it is reassigned on each successful parse.
			 */
			JSONArray streamableBenefitCoupon = null;
			
		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();

			// Getting JSON from URL
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			// Three paths end in logout: a null reply, a false status, or a JSONException from any
			// getBoolean, getJSONArray or getString on a missing or mistyped key.
			if (json != null) {
				try {
					if (json.getBoolean(TAG_status)) {
						streamableBenefitCoupon = json
								.getJSONArray(TAG_streamable);
						// Cleared before parsing, so a second run does not append to an earlier
						// result.
						usedBenefitcuponParsingObjectList.clear();
						for (int i = 0; i < streamableBenefitCoupon.length(); i++) {
							// A new object for each element keeps the list entries distinct, even
							// though the Bfc field is reused.
							Bfc = new BenefitCuponParsingClass();
							JSONObject c = streamableBenefitCoupon
									.getJSONObject(i);
							// Each key is read with getString, which throws when it is absent. One
							// coupon missing a key, such as used, fails the whole load, and the
							// logout branch ignores the entries parsed before it.
							Bfc.setId(c.getString(TAG_ID));
							Bfc.setTitle(c.getString(TAG_Title));
							Bfc.setDescription(c.getString(TAG_Description));
							Bfc.setValid_form(c.getString(TAG_VALIDFROM));
							Bfc.setValid_to(c.getString(TAG_VALIDTO));
							Bfc.setImage(c.getString(TAG_Image));
							Bfc.setItem_category(c.getString(TAG_IteamCatagory));
							Bfc.setItem_price(c.getString(TAG_ItemPrice));
							Bfc.setItem_deal_price(c
									.getString(TAG_ItemDealPrice));
							Bfc.setCity_name(c.getString(TAG_cityname));
							Bfc.setVenu_name(c.getString(TAG_venuname));
							Bfc.setCoupon_type(c.getString(TAG_cupontype));
							Bfc.setItem_type(c.getString(TAG_ItemType));
							Bfc.setLatitude(c.getString(TAG_Latitude));
							Bfc.setLongitude(c.getString(TAG_Longitude));
							Bfc.setItem_venues(c.getString(TAG_ItemVanues));
							Bfc.setUsedOn(c.getString(TAG_ItemUsedOn));
							
							usedBenefitcuponParsingObjectList.add(Bfc);
			
						}
					} else {
						logout = true;
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					logout = true;
				}
			} else {
				logout = true;
			}
			// Always null; onPostExecute reads the lists and logout instead.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (logout) {
				// The dialog is dismissed before the logout alert appears, so the two never
				// overlap.
				pDialog.dismiss();
				ShowAlartAndLogout();
			} else {
				if(usedBenefitcuponParsingObjectList.size()>0){
					
					// The cutoff is now minus 30 days at the same clock time. Calendar rolls
					// across month and year boundaries, so running at 14:00 on the 5th gives 14:00
					// thirty days earlier in the previous month.
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE,-30);
					String cutoff=Tools.getDateTime(cal);
					
					recentUsedBenefitcuponParsingObjectList.clear();
					// Example: with five used coupons, two of them newer than the cutoff, the
					// recent list gets those two and the full list shows all five, so those two
					// appear in both.
					for(int i=0;i<usedBenefitcuponParsingObjectList.size();i++){
						
						// An entry counts as recent only when isDateTimeGreater returns true for
						// the cutoff and its used value, read with the pattern yyyy-MM-dd
						// HH:mm:ss.
						boolean isGreater=Tools.isDateTimeGreater(cutoff,usedBenefitcuponParsingObjectList.get(i).getUsedOn(),"yyyy-MM-dd HH:mm:ss");
						if(isGreater){
							recentUsedBenefitcuponParsingObjectList.add(usedBenefitcuponParsingObjectList.get(i));
						}
					}
					// Only the heading is hidden; populateRecentList still runs and attaches an
					// adapter with no rows.
					if(recentUsedBenefitcuponParsingObjectList.size()<1){
						recent_used_tv.setVisibility(View.GONE);
					}
					
					populateRecentList(recentUsedBenefitcuponParsingObjectList);
					populateAllList(usedBenefitcuponParsingObjectList);
					
				}else{
					// Reached when the status is true but data is an empty array: both headings
					// are hidden and neither list gets an adapter.
					no_history_tv.setVisibility(View.VISIBLE);
					all_used_tv.setVisibility(View.GONE);
					recent_used_tv.setVisibility(View.GONE);
				}
				// Dismissed after the lists are filled, in both the data and the no-history cases.
				pDialog.dismiss();
				
			}
		}
		 @Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Created on the main thread before doInBackground runs. getActivity is used here,
				// so execute must be called while the fragment is attached.
				pDialog = new ProgressDialog(getActivity());
		        pDialog.setMessage("Loading...");
		        pDialog.setCanceledOnTouchOutside(false);
		        pDialog.show();
			}
	 }
	 @Override
		public void onResume() {
			super.onResume();
			// Only warns when offline; the history is not reloaded on resume.
			if (!NetworkUtil.isOnline(context)) {
				AlertMessage.showMessage(getActivity(), getActivity()
						.getResources().getString(R.string.net_message_1),
						getActivity().getResources().getString(
								R.string.net_message_2));
			}
		}
		@Override
		public void onPause() {
			super.onPause();
			// Closes the loading dialog if the user leaves mid-load; the task keeps running and
			// calls dismiss again when it finishes.
			if(pDialog!=null &&pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			
		}
		@Override
		public void onStop() {
			super.onStop();
			if(pDialog!=null &&pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// The request ends with the fragment: its result needs the fragment's activity.
			if(historyAsync!=null)
			{
				// cancel(false) does not interrupt the network call, but AsyncTask then runs
				// onCancelled instead of onPostExecute, so neither the lists nor the logout dialog
				// are touched.
				historyAsync.cancel(false);
			}
			if(pDialog!=null &&pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			
		}


}
