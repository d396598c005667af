/*
 * Downloads a venue list from a URL built by RestImplimentationMethods, shows it in a ListView
 * grouped under alphabetical city headers, and lets the user toggle venues on and off. onCreate
 * starts AsynforParsingVenuList, whose background step fills VenuListParsingCLass and City_name.
 * Its onPostExecute then builds one list per city, applies any comma-separated preselected ids
 * from the intent, and renders the rows. Each tap maps the list position back to a venue, flips
 * its id in selected_id and rebuilds the adapter. The store button writes comma-joined ids and
 * names into the application object, while a null, false-status or malformed response logs the
 * user out.
 */
package demo.fenbetia.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.dilosys.com.UtilityClass.VenuList_Item;
import demo.dilosys.com.UtilityClass.VenuList_ListAdapter;
import demo.dilosys.com.UtilityClass.Venu_Header;
import demo.dilosys.com.UtilityClass.Venu_Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VenuList_MainActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{

	VenuList_ListAdapter adapter;
	ListView mylist;
	List<Venu_Item> items ;
	LayoutInflater inflater;
	/**
	 * Distinct city names, re-sorted after every insert, so their order sets the header order in
	 * the list.
	 */
	List <String> City_name = new ArrayList<String>();
	ProgressDialog pDialog;
	/**
	 * Every parsed venue, sorted by venue name once loading finishes; Create2DArray groups it and
	 * CreateVenuList reads names from it.
	 */
	ArrayList<VenuListparsingClass> VenuListParsingCLass = new ArrayList<VenuListparsingClass>(); 
	List<String> Venu_name = new ArrayList<String>();
	List<String> Vene_ID = new ArrayList<String>();
	/**
	 * Holds one inner list per entry of City_name, at the same index, with each city's venues in
	 * name order.
	 */
	ArrayList<ArrayList<VenuListparsingClass>> SortedArrayofType = new ArrayList<ArrayList<VenuListparsingClass>>();
	List<String> Venu_id = new ArrayList<String>();
	/**
	 * Ids of the venues currently chosen: seeded from the intent extra, toggled by taps, and read
	 * both when rows are drawn and when data is stored.
	 */
	ArrayList<String> selected_id = new ArrayList<String>();
	Button storedata,cancel;
	String url_location;
	String id_collection,selected_city;
	SharedPreferences app_preferences;
	AndroidGlobalClass AGC;
	/**
	 * Set on the background thread and read in onPostExecute to pick between showing the list and
	 * logging out.
	 */
	boolean logout = false;
	SessionManager session;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venu_activity_main);
		
		// The application object holds the state this screen hands back: the venue-selection flag
		// and the joined id and name strings.
		AGC= (AndroidGlobalClass)getApplicationContext();
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this); 
		session = new SessionManager(getApplicationContext());
		//inflater for the List View
		inflater = LayoutInflater.from(this);			
		mylist = (ListView) findViewById(R.id.venu_list);	
		storedata = (Button) findViewById(R.id.backtoregistration);
		
		cancel = (Button)findViewById(R.id.cancelCourseBtn);
		cancel.setOnClickListener(this);
		
		RestImplimentationMethods RIM = new RestImplimentationMethods();
		url_location= RIM.GenerateFullUrlforVenueList();
		// onPreExecute shows the progress dialog before the download starts, and it is dismissed
		// on both outcomes in onPostExecute.
		new AsynforParsingVenuList().execute(url_location);
		
	
}
	
	/**
	 * The dialog cannot be cancelled, so OK is the only exit: it ends the session and opens the
	 * landing page with CLEAR_TOP set.
	 */
	public void ShowAlartAndLogout()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);  
        alertDialogBuilder.setTitle(getResources().getString(R.string.net_message_3));  
        alertDialogBuilder.setMessage(getResources().getString(R.string.net_message_4))  
			.setCancelable(false)  
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog,int id) {  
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
	 * doInBackground always returns null, so the result is unused and all output travels through
	 * the outer fields and the logout flag.
	 */
	private class AsynforParsingVenuList extends AsyncTask<String, Void, String> {

		JSONArray venuobjectcontainer = null;
		VenuListparsingClass VLPS;
		
		  
		// These Tags are for Venuename,Venu iD, City Name from Json Parser 
		private static final String TAG_STATUS = "status";
		private static final String TAG_VENUOBJECTCONTAINER = "data";
		private static final String TAG_VENUNAME = "venue_name";
		private static final String TAG_VENU_ID="id";
		private static final String TAG_CITYNAME="city_name";
		@Override
		protected String doInBackground(String... params) {
			JSONParser jprsr = new JSONParser();
			JSONObject json = jprsr.getJSONFromUrl(params[0]);
			if(json!=null)
			{
				try {
					// getBoolean throws when the status key is missing, and the catch below turns
					// that into a logout as well.
					if(json.getBoolean(TAG_STATUS))
					{
						
						// Getting JSON Array node
						venuobjectcontainer = json.getJSONArray(TAG_VENUOBJECTCONTAINER);
						// looping through all venues
						for (int i = 0; i < venuobjectcontainer.length(); i++) {
							VLPS = new VenuListparsingClass();
							JSONObject d = venuobjectcontainer.getJSONObject(i);

							// Storing each json item in variable
							VLPS.setVenue_name(d.getString(TAG_VENUNAME));
							VLPS.setVenu_id(d.getString(TAG_VENU_ID));
							VLPS.setCity_name(d.getString(TAG_CITYNAME));
							VenuListParsingCLass.add(VLPS);
							// Each venue passes its city through the duplicate check, so City_name
							// ends up with one entry per distinct city.
							Add_Unique_City(VLPS.getCity_name());

						}
					}
					else
						logout = true;
				
			
		  
		    // Create2DArray keeps this order, so venues are alphabetical inside each city, e.g.
		    // "Beta" then "Alpha" in one city show as Alpha, Beta.
		    Collections.sort(VenuListParsingCLass, new Comparator<VenuListparsingClass>() {
		        @Override
		        public int compare(VenuListparsingClass lhs,VenuListparsingClass rhs) {
		            return lhs.getVenue_name().compareTo(rhs.getVenue_name());
		        }
		    });
			}
			 catch (Exception e) {
				 // Any missing key or type mismatch lands here, and venues parsed before the
				 // failure stay in the list.
				 logout = true;
			}
			}
			else
			{
				logout = true;
			}
		  
			return null;
		} 
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(logout){
				pDialog.dismiss();
				ShowAlartAndLogout();
			}
			else{
			//fill the 2D Array list here   
			Create2DArray();
			
			//check if it comes from Course selection process 
			if(!getIntent().getStringExtra("preselected_values").contentEquals("")){
			List<String> sellItems = Arrays.asList(getIntent().getStringExtra("preselected_values").split(",")) ;
			selected_id.addAll(sellItems);
			}
			AddIteamsToList(selected_id);
			// The store button only gets its listener here, after a successful load, so tapping it
			// earlier does nothing.
			storedata.setOnClickListener(VenuList_MainActivity.this);
			
			// Dismiss the progress dialog
			pDialog.dismiss();}
		}
	@Override
	protected void onPreExecute() {
	    super.onPreExecute();
		// Showing progress dialog
	    pDialog = new ProgressDialog(VenuList_MainActivity.this);
		pDialog.setMessage("Loading...");
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();
	}
	}
	

	

/**
 * Loops over cities × venues and uses a full string match on the city name to put each venue under
 * its header.
 */
private void Create2DArray() {
	//clear the old data first
	SortedArrayofType.clear();
	//get one by one different name inside city
	for(String s : City_name)
	{
		//create ArrayList to add inside 2D Array
		ArrayList<VenuListparsingClass> constructed_arrayfor_iteams = new  ArrayList<VenuListparsingClass>();
			//loop through all datas from Json Parser 
			for(int j = 0; j<VenuListParsingCLass.size();j++)
			{
			//match if iteams in city equals the other
		if(s.contentEquals(VenuListParsingCLass.get(j).getCity_name()))
		{
			//add iteams to the Array
			constructed_arrayfor_iteams.add(VenuListParsingCLass.get(j)); 
		}
		
			}
		// One inner list is added per city, even an empty one, so the index here equals the index
		// in City_name. AddIteamsToList and venueAtPosition rely on that.
		SortedArrayofType.add(constructed_arrayfor_iteams);
	}
	
	
}

/**
 * Builds a flat row list with each city header followed by its venues. For cities A (two venues)
 * and B (one), the rows are header A, venue, venue, header B, venue at positions 0–4. Every call
 * makes a new adapter, so each tap redraws the whole list.
 */
private void AddIteamsToList(ArrayList<String> selected_id) {


	items = new ArrayList<Venu_Item>();
	

	//to populate header and details of the List
	for(int i = 0; i<City_name.size();i++)
	{
	//add iteam from 1D Array for header
	items.add(new Venu_Header(inflater, ""+City_name.get(i)));
		
	ArrayList<VenuListparsingClass> Arraylist_for_loop = SortedArrayofType.get(i);
	//add venue rows of this city
		for(VenuListparsingClass oVPC : Arraylist_for_loop)
		{
			// A venue counts as selected when its id string exactly equals any entry in
			// selected_id.
			boolean isSelected = false;
		for(String s : selected_id)
				{
			
			if(oVPC.getVenu_id().contentEquals(s))
			{
			isSelected = true;
			break;
			}
				}
			items.add(new VenuList_Item(inflater, oVPC.getVenue_name(),isSelected));
		}
	
		
	
	
	}


	//initialize adapter and set to List
	adapter = new VenuList_ListAdapter(this, items);
	adapter.notifyDataSetChanged();
	mylist.setAdapter(adapter);
	mylist.setOnItemClickListener(this);
	


	

}


/**
 * Checks duplicates with a linear equals scan, then sorts so City_name stays alphabetical after
 * each add.
 */
private void Add_Unique_City(String city) {


	if(City_name.size()!=0)
	{
		boolean b =true;
		for(String s : City_name)
		{
			
			if(s.equals(city))
			{
				b = false;
				break;
				
			}
		}
		if(b)
		{
			City_name.add(city);
			
		}
		
	}
	else
	{
		City_name.add(city); 
		
	}



Collections.sort(City_name);

}












/**
 * Sorts in place in ascending compareTo order, with each outer pass moving the largest remaining
 * string to the end.
 */
private static void BubbleSort(String[] array) {
	for (int i = 0; i< array.length; i++)
	{
		for	(int j=0; j< (array.length-1)-i; j++)
		{
			if (array[j].compareTo(array[j+1])>0)
			{
				String temp = array[j];
				array[j]=array[j+1];
				array[j+1]=temp;
			}
		}
	}
}

//Add selected or unselected item to Adapter
@Override  
public void onItemClick(AdapterView<?> parent, View view, int position, long id){  
	// Header positions map to null, so tapping a city header changes nothing.
	VenuListparsingClass newObject = venueAtPosition(position);
	if(newObject != null){
	//Set Selected VAlue
	AddOrRemoveSelectedIteams(newObject.getVenu_id());
	AddIteamsToList(selected_id);
	}
	
}  

/**
 * Names are gathered in VenuListParsingCLass order (by venue name), not in the order the ids were
 * selected.
 */
private void CreateVenuList(){
	Venu_name.clear();
	//collect the names of the selected venues
	   for(int h =0;h<VenuListParsingCLass.size();h++)
		{
			for(String s : selected_id)
			{
			if(s.contentEquals(VenuListParsingCLass.get(h).getVenu_id()))
			{
			Venu_name.add(VenuListParsingCLass.get(h).getVenue_name());
			}
		}
	}
	
}





//map a list position to its venue; each city header takes one position before its venues
private VenuListparsingClass venueAtPosition(int position) {
// Counts one slot for each header and then one per venue. In the A/B example, position 1 gives A's
// first venue, 4 gives B's venue, and 0 or 3 (the headers) never match.
int item_count = 0;
for(int i = 0 ;i<SortedArrayofType.size();i++)
{
   ArrayList<VenuListparsingClass> Arraylist_for_loop = SortedArrayofType.get(i);
   item_count++;
   for(int j = 0;j<Arraylist_for_loop.size();j++)
   {
	  if(position == item_count)
	 {
		return Arraylist_for_loop.get(j);
	  }
	  item_count++;
   }
}
return null;
}

/**
 * Toggles the id: removes it if present, otherwise adds it.
 */
private void AddOrRemoveSelectedIteams(String val) {
	if(selected_id.size()!=0)
	{
		boolean b =true;
		
		for(String s : selected_id )
		{
			
			if(s.equals(val))
			{
				// Breaking right after the remove stops the for-each from advancing over the
				// changed list, which would throw ConcurrentModificationException.
				selected_id.remove(val);
				b = false;
				break;
			}
			
		}
		if(b)
		{
			
			selected_id.add(val);
		}
		
		
		
	}
	else{
		selected_id.add(val);
	}
	
	
	
}

@Override
public void onClick(View v) {
	
	//Pass Data to Previous Activity
	switch(v.getId()){
	// Cancel clears the flag so the previous screen ignores any venue data; store sets it and
	// saves the selection first.
	case R.id.cancelCourseBtn: 
		AGC.setFromVenueSelection(false);
		finish();
		
		//set global value "From venue selection" in global class true and false for back button
		 break;
	case R.id.backtoregistration: 
		AGC.setFromVenueSelection(true);
		StoreDateForPassing();
		finish();
		 break;
	}
	
	
}

/**
 * Joins the values with commas, e.g. ids ["3","7"] become "3,7". Ids keep the selection order and
 * names keep the list order, so index i in one string may not match index i in the other.
 */
private void StoreDateForPassing() {
	CreateVenuList();

	//collect value to close activity
	id_collection="";
	for(String s : selected_id)
	{
		if(id_collection.length()>0)
		{
			id_collection += ","+s;
		}
		else{
			id_collection = s;
		}
	}
	selected_city ="";
	for(String s : Venu_name)
	{
		if(selected_city.length()>0)
		{
			selected_city += ","+s;
		}
		else{
			selected_city = s;
		}
	}
	
	AGC.setId_collection("");
	AGC.setCity_collection("");
	AGC.setId_collection(id_collection);
	AGC.setCity_collection(selected_city);
}

@Override
public void onBackPressed() {
	super.onBackPressed();
	// Back behaves like cancel and leaves the selection flag false.
	AGC.setFromVenueSelection(false);
}

@Override
protected void onPause() {
	super.onPause();
	// Dismissing when the activity leaves the screen keeps the progress dialog from outliving its
	// window.
	if(pDialog!=null)
	{
	if(pDialog.isShowing())
		pDialog.dismiss();
	}
}

@Override
protected void onStop() {
	super.onStop();
	if(pDialog!=null)
	{
	if(pDialog.isShowing())
		pDialog.dismiss();
	}
}

@Override
public void onDestroy() {
    super.onDestroy();
    if(pDialog!=null)
	{
	if(pDialog.isShowing())
		pDialog.dismiss();
	}
}
}
