/*
 * Shows the member's deals grouped by category. On creation it builds a members-deal URL from the
 * access value and id held by the application object, and ParseTheRest fetches it off the UI
 * thread into the shared lists MembersDealObjectCollection, Catagory_array, Image_array and li. A
 * false status from the service leads to a dialog that logs the user out and returns to
 * LandingPage. With exactly one category the activity jumps straight to DealsStreamActivity;
 * otherwise it counts deals per category and lists one row per category, each opening
 * DealsStreamActivity, while the menu icon swaps in a left-menu fragment.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.MembersDealParsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealsActivity extends FragmentActivity implements View.OnClickListener
{

	RestImplimentationMethods RIM;
	TextView PageHeader;
	ImageView MainIcon;
	ImageView MenuIcon;
	GridView menu_list;
	ListView Side_menu_list;
	RelativeLayout MenuBar;
	RelativeLayout Right_menu;
	ImageView Menu_right;
	boolean visiable = false;
	boolean leftMenuVisible = false;
	boolean rightMenuVisible = false;
	boolean right_visiable=false;
	boolean logout=false;
	
	ListView stream_List;
	ImageView card_view;
	MyEditText searchbox;
	String menu_items_right[]={"Search","Filter"};
	
	AndroidGlobalClass AGC;
	Display dispDefault=null;
	
	ArrayList<MembersDealParsingClass>  MembersDealObjectCollection= new ArrayList<MembersDealParsingClass>();
	
	ArrayList<String> Stream_title_array= new ArrayList<String>();
	/**
	 * Catagory_array and Image_array are parallel: index i of Image_array holds the image of the
	 * first deal seen in category i, and li later holds that category's deal count at the same
	 * index.
	 */
	ArrayList<String> Catagory_array=new ArrayList<String>();
	ArrayList<String> Image_array=new ArrayList<String>();
	ArrayList<Integer> li= new ArrayList<Integer>();  //--this is for number of Item in each category
   ProgressDialog pDialog;
   String targetArray[];
 SessionManager session;
	
	CopyOfLeftMenufragment leftMenufragment=null;
	
	// Animation
	Animation animation;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once, before the layout, so every menu tap in onClick reuses this same fragment
		// instance.
		leftMenufragment =new CopyOfLeftMenufragment(2,leftMenuVisible);
		
		setContentView(R.layout.activtiy_deals);
		// Initialization must run before ParseJason, because it sets AGC, which the URL is built
		// from, and stream_List, which the results are shown in.
		Initialization();
		SetActionBar();
		ParseJason();
		session=new SessionManager(getApplicationContext());
		
		
	}
	private void ParseJason() {
		RIM=new RestImplimentationMethods();
		String url=RIM.GenerateFullUrlforMembersDeal(AGC.getUser_access(),AGC.getId());
		// The network request and JSON parsing run in doInBackground; the list is only filled in
		// onPostExecute on the UI thread.
		new ParseTheRest().execute(url);
		
		
		
	
		
	}
	
	
	


	private void Initialization() {
		// The cast throws ClassCastException unless the application object is an
		// AndroidGlobalClass.
		AGC=(AndroidGlobalClass) getApplicationContext();
		MenuBar=(RelativeLayout) findViewById(R.id.deals_sliding_menu);
		stream_List = (ListView) findViewById(R.id.deals_streamList);
		Right_menu=(RelativeLayout) findViewById(R.id.deals_sliding_menu_right);
		// Both sliding menus start hidden; the left one is later shown through the fragment's
		// setLeftMenuVisible.
		Right_menu.setVisibility(View.INVISIBLE);
		MenuBar.setVisibility(View.INVISIBLE);
		
		
		
	}


	public void ShowAlartAndLogout()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getApplicationContext().getResources().getString(R.string.net_message_3));
		// With setCancelable(false) the dialog can't be dismissed by back or an outside tap, so OK
		// and the logout are the only way out.
		alertDialogBuilder.setMessage(getApplicationContext().getResources().getString(R.string.net_message_4)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// log the user out and go back to the landing page
						dialog.cancel();
						
						session.logOutUser();
						Intent relogin = new Intent(DealsActivity.this, LandingPage.class);
						// FLAG_ACTIVITY_CLEAR_TOP removes the activities above LandingPage if it
						// is already on the back stack, so the user can't navigate back into this
						// logged-out screen.
						relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(relogin);
					}
				});
		 
			AlertDialog alertDialog = alertDialogBuilder.create(); // create alert
																	// dialog
																	alertDialog.show();
																	
	}




	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		// Only DISPLAY_SHOW_CUSTOM is set, so the default title and home areas are hidden and just
		// the custom view below is shown.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);
		View myview = actionBar.getCustomView();
		MenuIcon=(ImageView) myview.findViewById(R.id.menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);
		PageHeader=(TextView) myview.findViewById(R.id.menu_page_header);
		PageHeader.setText("Deals");
		PageHeader.setVisibility(View.VISIBLE);
		MenuIcon.setOnClickListener(this);
		dispDefault = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
	}

	@Override
	public void onClick(View v)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (v.getId())
		{
		
		case R.id.menu_navigator:
			// commit is asynchronous, so the fragment may not be attached yet when
			// setLeftMenuVisible is called on the next line.
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
		    fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar,MenuIcon);
			break;
			
			
		default:
			break;
		}
		
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}


	// / Utility methods
	
	
	
	private void AddIteamToCatagoryArray( String value,String image)
	{
		// Keeps Catagory_array free of duplicates and records an image only for a category's first
		// deal; for deals in Food, Drinks, Food the arrays end as [Food, Drinks] with the images
		// of the first and second deals.
		if (Catagory_array.size()!=0)
		{
			boolean isNew=true;
			for(String s:Catagory_array){
				if (s.equals(value)){
					isNew=false;
				break;}
			}
			// this is new Item. will to add insite this block
				if(isNew){
					Catagory_array.add(value);
					Image_array.add(image);}
		}
		else
		{
			Catagory_array.add(value); //--the list is empty, so this is the first category
			Image_array.add(image);
		}		  
		
	}
	
	
	
	
	
	private void countNumberofItem()
	{
		// Appends one count per category in Catagory_array order, so li lines up by index with the
		// adapter's rows; with the example above li becomes [2, 1].
		for (String i:Catagory_array)
		{
			int total=0;
			for (MembersDealParsingClass mdpc :MembersDealObjectCollection ){
				if (i.contentEquals(mdpc.getItem_category()))
				total=total+1;
			}
			li.add(total);
		}
			
	}
	
	

	
	
	
	
	

	public void PopulateStreamList(final ArrayList<MembersDealParsingClass> MDO) {
		  // ArrayAdapter needs an array or list of rows; each category name fills the
		  // deals_streams_header TextView of a row_deals row.
		  targetArray= new String[Catagory_array.size()];
		  Catagory_array.toArray(targetArray);
		System.out.println("sdsdsds by Catagory_array - - - : "+Catagory_array.toString());
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.row_deals,R.id.deals_streams_header,targetArray)
		{

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row=super.getView(position, convertView, parent);
				TextView numberofDeals=(TextView)row.findViewById(R.id.deals_numberofDeal);
				String delas_number=li.get(position).toString();
				Log.d("============>>>> ", delas_number);
				// A count of exactly 1 gets the singular "Deal", any other count "Deals".
				if(delas_number.contentEquals("1"))
				{
					numberofDeals.setText(String.valueOf(li.get(position))+" Deal ");
			}	
				else
				{
					numberofDeals.setText(String.valueOf(li.get(position))+" Deals ");
					
			}
			//-------------          Image width & Hight Adjestment- --------------............
				
				
				ImageView background=(ImageView) row.findViewById(R.id.deals_back_image);
				Display display = getWindowManager().getDefaultDisplay();

				//Getting the screen resolution into point object
				Point size = new Point();
				display.getSize(size);

				int height = size.y;
				int width = size.x;
				Log.d("-------> height", ""+height);
				Log.d("-------> width", ""+width);
//------------------- For Image 16:9 adjustment -------....................
				ViewGroup.LayoutParams params = background.getLayoutParams();		 
				   // Sets a 16:9 banner height from the screen width; integer division runs first,
				   // so a width of 1080 gives (1080/16)*9 = 67*9 = 603 rather than 607.
				   params.height = (width/16)*9;
				   background.setLayoutParams(params);
				   
					
				try		
				{
				// Picasso loads the category's image asynchronously into the row's ImageView; an
				// exception from this call is ignored so the row is still returned.
				Picasso.with(getContext()).load(Image_array.get(position))					
			    .into(background);
				}
				catch(Exception e)
				{
					
					
				}
			 
				
				return row;
			}
			
		};
stream_List.setAdapter(adapter);
stream_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent goto_streamDetails= new Intent(DealsActivity.this,DealsStreamActivity.class);
		// The row position indexes Catagory_array directly; HeaderFixer is empty here, while the
		// single-category jump in onPostExecute passes "Deals".
		goto_streamDetails.putExtra("itemCatagory",Catagory_array.get(position) );
		goto_streamDetails.putExtra("HeaderFixer", "");
		startActivity(goto_streamDetails);
	}
	});
		
	}
	
	
	@Override
	public void onBackPressed() {
		
		 // Back navigation is disabled on this screen
	}

	// // ---------JSON parsing --------//--------------
	
	
	
		private class ParseTheRest extends AsyncTask<String, Void, String> {

			/**
			 * JSON keys read from the response and from each deal object in its "data" array.
			 */
			private static final String TAG_streamable = "data";
			private static final String TAG_status = "status";
			private static final String TAG_message = "message"; // --in case the status is false, the message explains why
			private static final String TAG_ID = "id";
			private static final String TAG_Title = "title";
			private static final String TAG_Description = "description";
			private static final String TAG_VALIDFROM = "valid_from";
			private static final String TAG_VALIDTO = "valid_to";
			private static final String TAG_Image = "image";
			private static final String TAG_Price = "item_price";
			private static final String TAG_ITEAM_DEAlPRICE = "item_deal_price";
			private static final String TAG_ITEAM_VENUE = "item_venues";
			private static final String TAG_CATAGORY = "item_category";

			JSONArray streamableMembersDeal = null;
			MembersDealParsingClass MDC;

			@Override
			protected String doInBackground(String... params) {

				JSONParser jparser = new JSONParser();
				// Blocks this background thread until the response is fetched and parsed.
				JSONObject json = jparser.getJSONFromUrl(params[0]);
				try {
					// A false "status" skips parsing and sets logout, which onPostExecute turns
					// into the logout dialog.
					if (json.getBoolean(TAG_status))
					{
						streamableMembersDeal = json.getJSONArray(TAG_streamable);
						// The deal list is emptied before a refill.
						MembersDealObjectCollection.clear();
						for (int i = 0; i < streamableMembersDeal.length(); i++)
						{
							MDC = new MembersDealParsingClass();
							JSONObject c = streamableMembersDeal.getJSONObject(i);
							// Each getString throws if its key is missing; the catch below then
							// ends the loop, keeping the deals already added.
							MDC.setVenu_name(c.getString("venue_name"));
							MDC.setId(c.getString(TAG_ID));
							MDC.setTitle(c.getString(TAG_Title));
							MDC.setDescription(c.getString(TAG_Description));
							MDC.setValid_form(c.getString(TAG_VALIDFROM));
							MDC.setValid_to(c.getString(TAG_VALIDTO));
							MDC.setImage(c.getString(TAG_Image));
							MDC.setItem_price(c.getString(TAG_Price));
							MDC.setItem_deal_price(c.getString(TAG_ITEAM_DEAlPRICE));
							MDC.setItem_venues(c.getString(TAG_ITEAM_VENUE));
							MDC.setItem_category(c.getString(TAG_CATAGORY));
							// The category is registered before the deal is appended, so every
							// deal's category appears in Catagory_array.
							AddIteamToCatagoryArray(MDC.getItem_category(),MDC.getImage());
							// -----sorting in different array to use it as
							// stream-----
							MembersDealObjectCollection.add(MDC);
						}
					}
					else
					{
						logout=true;	
					}
				}
				catch (Exception e)
				{

					e.printStackTrace();
				}

				// The result value is unused; the parsed data reaches onPostExecute through the
				// activity's fields.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (logout)
				{
					ShowAlartAndLogout();
				}
				else{
				Log.d("------  >>  Catagory_array Size",""+Catagory_array.size());
				// With exactly one category the list screen is skipped; any other size, including
				// zero, goes to the per-category list.
				if (Catagory_array.size()==1)
				{
					Intent goto_streamDetails= new Intent(DealsActivity.this,DealsStreamActivity.class);
					goto_streamDetails.putExtra("itemCatagory",Catagory_array.get(0) );
					goto_streamDetails.putExtra("HeaderFixer", "Deals");
					startActivity(goto_streamDetails);
					Log.d("-------------->>> HeaderFixer", "Deals");				
					}
				else
				{
				countNumberofItem();
				PopulateStreamList(MembersDealObjectCollection);
				}
				// onStop may already have dismissed and cleared the dialog
				if (pDialog != null) {
					pDialog.cancel();
				}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Runs on the UI thread before doInBackground; the dialog is stored on the
				// activity so onStop can also close it.
				pDialog = new ProgressDialog(DealsActivity.this);
				pDialog.setMessage("Loading...");
				pDialog.setCancelable(true);
				pDialog.show();
			}

		}
		
		@Override
		protected void onStop() {
			super.onStop();
			// Setting pDialog to null after dismissing makes the null check in onPostExecute skip
			// a dialog that is already gone.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
		}


}
