/*
 * Shows one bought coupon, read from the shared application object, and lets the user spend it
 * with a slide-then-confirm gesture. onCreate binds views and the custom action bar, then starts
 * VenuList, which downloads every venue in the background into VLPSS. Only after that finishes
 * does PopulateValues keep the venues this coupon lists and fill the venue list, remaining count,
 * description, header image and purchase line. Sliding the seek bar to 80 or more swaps it for a
 * confirm button whose tap runs AsynforParsingCuponRip, which sends the use request, shows the
 * server message and opens the coupon list. Once that button is showing, tapping the image, the
 * validity label, the footer or the description brings the slider back.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.Methods.CuponEx;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CuponRipParsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields stay null until Initialization and SetActionBar run, so both must run before any
 * listener or task touches them.
 */
public class BoughtCouponDetails extends Activity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{
	TextView title,quantity,page_title,coupon_details_total,description,Valid_In;
	ImageView back,BackImage;
	ListView lv;
	Button goto_rip;
	SeekBar sb;
	TextView seekbartest;
	String total_coupon_details;
	AndroidGlobalClass AGC;
	RestImplimentationMethods RIM;
	/**
	 * VLPSS is filled on the background thread by VenuList and read only in PopulateValues, which
	 * is called from onPostExecute after the background work is done.
	 */
	ArrayList<VenuListparsingClass> VLPSS=new ArrayList<VenuListparsingClass>();
	ArrayList< ArrayList<VenuListparsingClass>>  TempObjectCollection=new ArrayList< ArrayList<VenuListparsingClass>>(); 
	ArrayList<String> Stream_title_array=new ArrayList<String>();
	String Vlue_of_description;
	/**
	 * flag is set true when the slider reaches the confirm zone, and nothing in this class sets it
	 * back to false.
	 */
	boolean flag=false;
	ImageView MenuIcon;
	View Footer;
	String[] targetArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.details_boughtcoupon);
		// Order matters here: views must be bound before the venue task can finish and write into
		// them, and before sb and goto_rip get their listeners.
		Initialization();
		SetActionBar();		
		PopulateVenuList();
		sb.setOnSeekBarChangeListener(this);
		goto_rip.setOnClickListener(this);

	}
	private void Initialization() {
		// Every coupon and user value shown on this screen is read from this application object.
		AGC=(AndroidGlobalClass)getApplicationContext();
		quantity=(TextView)findViewById(R.id.details_boughtCoupon_numberofCoupon);
		page_title=(TextView)findViewById(R.id.details_news_club);
		coupon_details_total=(TextView)findViewById(R.id.details_boughtCoupon_dealtime);
		description=(TextView)findViewById(R.id.details_news_description);
		BackImage=(ImageView)findViewById(R.id.details_news_backimage);
		lv=(ListView)findViewById(R.id.details_deal_locationList);
		goto_rip=(Button) findViewById(R.id.btn_vanish1);
		sb=(SeekBar) findViewById(R.id.myseek1);
		seekbartest=(TextView)findViewById(R.id.seekbartext);
		seekbartest.setText("Slide to use");
		Valid_In=(TextView)findViewById(R.id.validIn);
		Footer=findViewById(R.id.foolter_bought);
	}

	private void SetActionBar() {		
		ActionBar actionBar;
		actionBar=getActionBar();
		actionBar.show();
		// Passing DISPLAY_SHOW_CUSTOM alone clears the other display flags, so only the custom
		// two-item layout appears in the bar.
		actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM  );
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview=actionBar.getCustomView();
		back=(ImageView)myview.findViewById(R.id.actionbar_2nd_back);
		title=(TextView)myview.findViewById(R.id.actionbar_end_title);

		title.setText("Bought coupon");

		back.setOnClickListener(this);

	}

	private void PopulateVenuList(){
		RIM=new RestImplimentationMethods();
		String url=RIM.GenerateFullUrlforVenueList();
		// The task is only started here, and its result arrives later in VenuList.onPostExecute on
		// the UI thread.
		new  VenuList().execute(url);
	}

	private class VenuList extends AsyncTask<String,Void,String>{
		VenuListparsingClass VLPS;
		private static final String TAG_VENUOBJECTCONTAINER="data";
		JSONArray venuobjectcontainer =null;
		private static final String TAG_NAME="venue_name";
		private static final String TAG_VENU_ID="venue_id";
		private static final String TAG_LATITUDE="latitude";
		private static final String TAG_LONGITUDE="longitude";
		private static final String TAG_CITYNAME="city_name";
		private static final String TAG_ID="id";
		/**
		 * Turns each element of the "data" array into a VenuListparsingClass and appends it to
		 * VLPSS. Any exception, such as a missing key or a null response reaching getJSONArray,
		 * ends the loop silently. Venues parsed before that point stay in VLPSS, and
		 * PopulateValues still runs with them. The returned null is not used.
		 */
		@Override
		protected String doInBackground(String... params) {
			Log.d("+++++++Params+++++++",params[0]);
			JSONParser jprsr=new JSONParser();
			JSONObject jsonFromUrl = jprsr.getJSONFromUrl(params[0]);
			try {
				venuobjectcontainer = jsonFromUrl.getJSONArray(TAG_VENUOBJECTCONTAINER);
				for(int i=0;i<venuobjectcontainer.length();i++){
					VLPS=new VenuListparsingClass();
					JSONObject d = venuobjectcontainer.getJSONObject(i);
					VLPS.setVenue_name(d.getString(TAG_NAME));
					VLPS.setVenu_id(d.getString(TAG_VENU_ID));
					VLPS.setLatutude(d.getString(TAG_LATITUDE));
					VLPS.setLongitude(d.getString(TAG_LONGITUDE));
					VLPS.setCity_name(d.getString(TAG_CITYNAME));				
					VLPS.setId(d.getString(TAG_ID));
					VLPSS.add(VLPS);
					Log.d("VENU NAME",VLPS.getVenue_name());
					System.out.println("d.getString(TAG_ID)----- : " + d.getString(TAG_ID));
				}
			}
			catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d(" IN VENU", "onPostExecute");
			// This runs on the UI thread, so PopulateValues can touch views and read the complete
			// VLPSS.
			PopulateValues();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(" IN VENU", "onPreExecute");
		}

	}

	/**
	 * Matches the coupon's venue ids against the downloaded venues, then fills every other view
	 * from the AGC fields.
	 */
	private void PopulateValues() {
		String venuID=AGC.getBought_coupon_item_venues();
		// The pattern splits on commas and drops the spaces around them, so "12, 15 ,20" yields
		// the three ids 12, 15 and 20.
		List<String> items = Arrays.asList(venuID.split("\\s*,\\s*"));
		Log.d("Count -->   ", "Size : " + items.size());
		final ArrayList<CuponEx> VLPSS_Ex=new ArrayList<CuponEx>();
		CuponEx cuponEx;
		// Keep only the venues this coupon is valid in
		for (String s : items){
			// For each id, every downloaded venue is checked. Rows follow the coupon's id order, a
			// repeated id gives a repeated row, and an id with no matching venue adds nothing.
			for(VenuListparsingClass v : VLPSS){
				if(s.contentEquals(v.getVenu_id())){
					cuponEx= new CuponEx();
					Log.d("2222222222---City", v.getCity_name());	

					cuponEx.setCity(v.getCity_name());				
					cuponEx.setClub(v.getVenue_name());
					cuponEx.setLatutude(v.getLatutude());
					cuponEx.setLongitude(v.getLongitude());
					VLPSS_Ex.add(cuponEx);
				}
			}
		}

		Log.d("----------------------->>>Club Sizee", ""+VLPSS_Ex.size());
		PopulateListForLocation(VLPSS_Ex);

		int item_quantity;
		try{
			// "NA" means no recorded uses and counts as zero. A quantity of "5" with "2" used
			// shows "3x", and with "NA" it shows "5x". If either value is not a number, the
			// exception is swallowed and the count keeps its layout text.
			if(!AGC.getBought_coupon_item_used().contentEquals("NA")){

				item_quantity=Integer.parseInt(AGC.getBought_coupon_item_used());
			}
			else{

				item_quantity=0;
			}
			int quantity_itm=Integer.parseInt(AGC.getBought_coupon_Qunatity());
			int remaining=quantity_itm-item_quantity;
			quantity.setText(remaining+"x");
		}
		catch (Exception e){

		}


		page_title.setText(AGC.getBought_coupon_Ttile());
		final String Link_urls="http";

		Vlue_of_description=AGC.getBought_coupon_description();
		// A description that is a link is shown underlined and opens in the browser
		if(Vlue_of_description.startsWith(Link_urls)){
			description.setText(Html.fromHtml("<u>" +Vlue_of_description+"</u>")); 
			description.setTextColor(Color.parseColor("#0000FF"));
			// The first time the slider reaches the confirm zone, this listener is replaced by one
			// that resets the slider, and the description stops opening the link.
			description.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(Vlue_of_description));
					startActivity(i);
					Log.d("----------------------Clicked","Clicked");
				}
			});
		}
		else{
			description.setText(Vlue_of_description);
		}



		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;
		int width = size.x;
		Log.d("-------> height", height+"");
		Log.d("-------> width", width+"");

		// 16:9 header image
		ViewGroup.LayoutParams params = BackImage.getLayoutParams();
		// The division happens first in integers: a screen 1080 pixels wide gives 1080/16 = 67,
		// times 9 = 603, slightly under the exact 607.5.
		params.height =(width/16)*9;
		BackImage.setLayoutParams(params);

		try{
			// An exception thrown while starting the load is ignored, and the header keeps
			// whatever the layout shows.
			Picasso.with(this).load(AGC.getBought_coupon_Image()).into(BackImage);
		}
		catch (Exception e){

		}

		// A purchase date that fails to parse appears as "no value" in this line.
		String Date_of_purchase=getSratdate_time_date(AGC.getBought_coupon_orderdate());
		coupon_details_total.setText("Coupon Bought On : "+Date_of_purchase+"for : "+AGC.getBought_coupon_price()+" X "+AGC.getBought_coupon_Qunatity())	;

	}

	//Populate list for location of venues
	private void PopulateListForLocation(final ArrayList<CuponEx> vLPSS_Ex) {
		// Club names fill targetArray for the adapter's main text, and getView fills the city from
		// vLPSS_Ex at the same position, so the two must stay in the same order.
		Log.d("----------------------->>>Club Info", "Create Location");
		Stream_title_array.clear();
		for(int y=0;y<vLPSS_Ex.size();y++){
			Stream_title_array.add(vLPSS_Ex.get(y).getClub());
			Log.d("))))   Club ", vLPSS_Ex.get(y).getClub());
			Log.d("))))   City ", vLPSS_Ex.get(y).getCity());
		}


		targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);
		Log.d("Target Array Size",""+targetArray.length);

		ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, R.layout.row_details_location, R.id.details_row_club, targetArray){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
			  View row = super.getView(position, convertView, parent);
			  TextView city_details = (TextView) row.findViewById(R.id.details_row_city);
			  city_details.setText(vLPSS_Ex.get(position).getCity());
			  Log.d("----------------------->>>position",""+position);
			  Log.d("----------------------->>>City Value",vLPSS_Ex.get(position).getCity());
			  return row;
			}
		 };
		 int size_of_list=vLPSS_Ex.size();
		 Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// List height grows with the number of venues
			if( size.y == 800){

				// On a display exactly 800 pixels tall each venue row gets 90 pixels, otherwise
				// 190, so three venues give 270 or 570.
				ViewGroup.LayoutParams params = lv.getLayoutParams();
				params.height = size_of_list*90;
				lv.setLayoutParams(params);

			}
			else {

				ViewGroup.LayoutParams params = lv.getLayoutParams();
				params.height = size_of_list*190;
				lv.setLayoutParams(params);


			}

		lv.requestLayout();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.d("---------------Clicked", "Clicked");
				Intent goto_drivinglocation=new Intent(BoughtCouponDetails.this,LocationDrivingMap.class);
				// The intent carries no extras, so the chosen venue's city, club and coordinates
				// reach LocationDrivingMap only through AGC.
				AGC.setLocation_city(vLPSS_Ex.get(position).getCity());
				AGC.setLocation_club(vLPSS_Ex.get(position).getClub());
				AGC.setLocation_latutude(vLPSS_Ex.get(position).getLatutude());
				AGC.setLocation_longitude(vLPSS_Ex.get(position).getLongitude());
				startActivity(goto_drivinglocation);

			}



		});
	}



	/**
	 * Parses a "yyyy-MM-dd" string and rebuilds it as the abbreviated month, spaces, the two-digit
	 * day, a comma and the year, with trailing spaces. Any parse failure prints its trace and
	 * returns "no value".
	 */
	public String getSratdate_time_date(String Date) {
		String rv ="no value";
		String dtStart = Date;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {

			Date date = format.parse(dtStart);
			String Year_Date = (String) DateFormat.format("yyy", date);
			String Month_Date = (String) DateFormat.format("MMM", date);
			String Day_Date = (String) DateFormat.format("dd", date);

			Log.d("------------------Year" ,Year_Date);
			Log.d("------------------Month", Month_Date);
			Log.d("------------------Date", Day_Date);           
			rv = Month_Date+"   "+Day_Date+" , "+Year_Date+"  ";
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return rv;
	}



	@Override
	public void onClick(View v) {

		// The back arrow starts CouponActivity without finishing this screen. The useCoupon case
		// puts the slider back at zero with its prompt, like the reset listeners set in
		// onStopTrackingTouch.
		switch (v.getId()) {
		case R.id.actionbar_2nd_back:

			Intent goto_coupon =new Intent(this,CouponActivity.class);
			startActivity(goto_coupon);

			break;
		case R.id.details_boughtCoupon_useCoupon:
			goto_rip.setVisibility(View.INVISIBLE);
			sb.setProgress(0);
			sb.setVisibility(View.VISIBLE);
			sb.setBackgroundResource(R.drawable.slider_back);
			seekbartest.setText("Slide to use");
			break;

		default:
			break;
		}



	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.d("onProgressChanged","onProgressChanged");
		Log.d("---------->  Progress",""+progress);
		// Above 95 the thumb drawable is swapped, and nothing here swaps it back when the progress
		// drops.
		if(progress > 95){
			seekBar.setThumb(getResources().getDrawable(R.drawable.slider_icon));
		}

	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Hides the hint while the finger is on the slider; onStopTrackingTouch shows it again in
		// both branches.
		seekbartest.setVisibility(View.INVISIBLE);

	}

	// Sliding far enough shows the confirm button; tapping elsewhere resets the slider
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d("onStopTrackingTouch","onStopTrackingTouch");

		// A release at 79 snaps the slider to 0 and restores the prompt, while a release at 80 or
		// more jumps it to 100 and moves to the confirm step.
		if( seekBar.getProgress() < 80 ){

			seekBar.setProgress(0);
			sb.setBackgroundResource(R.drawable.slider_back);
			seekbartest.setVisibility(View.VISIBLE);
			seekbartest.setText("Slide to use");
		}


		else{

			seekBar.setProgress(100);
			seekbartest.setVisibility(View.VISIBLE);
			seekbartest.setText("Press to confirm");
			flag=true;



			if(flag == true ){

				seekbartest.setText("Press to confirm");
				sb.setVisibility(View.INVISIBLE);
				goto_rip.setVisibility(View.VISIBLE);

				// This replaces the listener set in onCreate. A tap builds the use URL from the
				// user id, the bought coupon id and the access value in AGC, then starts the
				// request.
				goto_rip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Off until the answer is in, so a second tap sends no second use.
						goto_rip.setEnabled(false);
						String URL=RIM.GenerateFullUrlforCuponRip(AGC.getId(), AGC.getBought_coupon_Id(), AGC.getUser_access());
						new AsynforParsingCuponRip().execute(URL);
					}
				});
			}else{
				return;
			}
			// From now on, tapping the header image, the validity label, the footer or the
			// description hides the confirm button and shows the slider again at zero.
			BackImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goto_rip.setVisibility(View.INVISIBLE);
					sb.setProgress(0);
					sb.setVisibility(View.VISIBLE);
					sb.setBackgroundResource(R.drawable.slider_back);
					seekbartest.setText("Slide to use");

				}
			});

			Valid_In.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goto_rip.setVisibility(View.INVISIBLE);
					sb.setProgress(0);
					sb.setVisibility(View.VISIBLE);
					sb.setBackgroundResource(R.drawable.slider_back);
					seekbartest.setText("Slide to use");
				}
			});

			Footer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goto_rip.setVisibility(View.INVISIBLE);
					sb.setProgress(0);
					sb.setVisibility(View.VISIBLE);
					sb.setBackgroundResource(R.drawable.slider_back);
					seekbartest.setText("Slide to use");
				}
			});

			description.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goto_rip.setVisibility(View.INVISIBLE);
					sb.setProgress(0);
					sb.setVisibility(View.VISIBLE);
					sb.setBackgroundResource(R.drawable.slider_back);
					seekbartest.setText("Slide to use");
				}
			});

		}

	}

	// Uses up the coupon and returns to the coupon list
	private class AsynforParsingCuponRip extends AsyncTask<String,Void,String>{
		/**
		 * CRPC is written in doInBackground and read afterwards in onPostExecute on the UI thread.
		 */
		CuponRipParsingClass CRPC;
		private final String TAG_STATUS="status";
		private final String TAG_STATUSCODE="status_code";
		private final String TAG_MESSAGE="message";
		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser=new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			// CRPC is created before parsing, so onPostExecute always has an object. Fields not
			// reached because of a missing key or a failed request keep whatever
			// CuponRipParsingClass starts with.
			CRPC=new CuponRipParsingClass();
			try{
				CRPC.setStatus(json.getString(TAG_STATUS));
				CRPC.setMessage(json.getString(TAG_MESSAGE));
				CRPC.setStatus_code(json.getString(TAG_STATUSCODE));
				Log.d("Message", CRPC.getMessage());

			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Whatever the server answered, the toast shows its message and CouponActivity opens;
			// status and status_code are stored but not checked here.
			Toast.makeText(getApplicationContext(),CRPC.getMessage(), Toast.LENGTH_LONG).show();
			Intent goto_coupon =new Intent(BoughtCouponDetails.this,CouponActivity.class);
			startActivity(goto_coupon);
			// The button is enabled again only after CouponActivity has started, so it stays off
			// for the whole request.
			goto_rip.setEnabled(true);
		}



	}

}
