package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventDetails extends Activity implements View.OnClickListener {
	
	 ImageView back,backgroundImage,menu_icon;
	 TextView day,date,page_title,club,city,description,price,time,location;
	 TextView title,price_title,time_title;
	 String Vlue_of_description;
	 View vprice,vtime;
     AndroidGlobalClass AGC;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_event);
		
		Initialization();   //  Initialize all view
		SetActionBar(); //Add back button to actionbar
		PopulateDataToField();
		// Set Onlick  
		location.setOnClickListener(this);
		
	}
	
	// Add back button to actionbar
	private void SetActionBar() {
		
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_two_item);
        
        
        View myview = actionBar.getCustomView();
        
        back   = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
  
        title  = (TextView) myview.findViewById(R.id.actionbar_end_title);
        title.setText("Event");   //   Set details event Titile to actionbar
        
        back.setOnClickListener(this);
		
	}

	// Populate all Details data to its TextField
	private void PopulateDataToField() {
		
		day.setText(getSratdate_time_date(AGC.getEvent_startdate())); // Set week day name
		date.setText(day_month);
		page_title.setText(AGC.getEvent_title());
		club.setText(AGC.getEvent_venuName()+",");
		city.setText(" , "+AGC.getEvent_CityName());
		
		time.setText(day_time); // populate day time 
		String Link_urls = "http";
		if(AGC.getEvent_ticket_price().contentEquals("NA")) // check for if ticket price value is "NA" then hide all ticket info view
		{
			vprice.setVisibility(View.GONE); //  1st line ui element in details event 
			price_title.setVisibility(View.GONE); //  2nd line ui element in details event 
			price.setVisibility(View.GONE);    //   3rd line ui element in details event 
			
		}
		else // If ticket price value is not "NA" then populate proce value into textfiled
		{
			price.setText(AGC.getEvent_ticket_price());
		}
		
		Vlue_of_description = AGC.getEvent_description();
		
		if(Vlue_of_description.contentEquals("") || Vlue_of_description.contentEquals("NA")) // Check for if description field have blank value or not => if blank show blank 
		{
			description.setText("");
		}
		else // else set it's value
		{
		if (Vlue_of_description.startsWith(Link_urls)) // first check for if event description have any link or not
		{
			description.setText(Html.fromHtml("<u>" + Vlue_of_description + "</u>"));
			description.setTextColor(Color.parseColor("#0000FF")); // make it's color blue if there is a link 
			
			
			description.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			        Intent i = new Intent(Intent.ACTION_VIEW);
			        i.setData(Uri.parse( Vlue_of_description));
			        startActivity(i);
			        Log.d("----------------------Clicked","Clicked");
					
				}
			});
		}
		else
		{
			description.setText(Vlue_of_description);
		}
		}
		// ---- set the image 
		
         Display display = getWindowManager().getDefaultDisplay();
         Point size = new Point();
        display.getSize(size);
        int height = size.y;
        int width = size.x;
        Log.d("-------> height",""+height );
        Log.d("-------> width",""+width );
        
        
        ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
        
        params.height = (width/16)*9;
        backgroundImage.setLayoutParams(params);
		try{
			
		Picasso.with(EventDetails.this).load(AGC.getEvent_Image())
		.into(backgroundImage);
		
		}
		catch (Exception e) {
		}
		
	}

	private void Initialization() {
		AGC = (AndroidGlobalClass) getApplicationContext();
		day = (TextView) findViewById(R.id.description_event_dayofweek);
		date= (TextView) findViewById(R.id.description_event_date);
		page_title = (TextView) findViewById(R.id.description_event_title);
		club= (TextView) findViewById(R.id.description_event_club);
		city = (TextView) findViewById(R.id.description_event_city);
		description= (TextView) findViewById(R.id.description_event_description);
		price = (TextView) findViewById(R.id.description_event_price);
		time = (TextView) findViewById(R.id.description_event_time);
		backgroundImage = (ImageView) findViewById(R.id.details_event_backimage);
		location = (TextView) findViewById(R.id.description_event_showdrivingpath);
		price_title = (TextView)findViewById(R.id.description_event_ticket);
		time_title = (TextView) findViewById(R.id.description_event_time_tag);
		vprice = findViewById(R.id.description_event_view23);
		vtime = findViewById(R.id.description_event_view22);
		
	}
	String day_month, day_time;
	public  String getSratdate_time_date(String datetoconvert) {
		String startdate = datetoconvert ;
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate;
		
	
		try {
			startDate = format.parse(startdate);
			String month_of_header =(String) DateFormat.format("MM",startDate);
			String date_of_year =(String) DateFormat.format("dd",startDate);
			String date_of_Hour =(String) DateFormat.format("HH:mm",startDate);
			day_time = date_of_Hour;
			day_month = month_of_header + "/" +date_of_year;
			String day_of_Week =(String) DateFormat.format("EEEE",startDate);
			return day_of_Week;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_2nd_back:     // Back button of actionbar
			Intent goto_event = new Intent(EventDetails.this,EventActivity.class);
			startActivity(goto_event);
			break;
		case R.id.description_event_showdrivingpath: // Show directon button of details event
			Intent goto_drivinglocation = new Intent(EventDetails.this,LocationDrivingMap.class);
			AGC.setLocation_city(AGC.getEvent_CityName());
			AGC.setLocation_club(AGC.getEvent_venuName());
			AGC.setLocation_latutude(AGC.getEvent_latitude());
			AGC.setLocation_longitude(AGC.getEvent_longitude());
			startActivity(goto_drivinglocation);
		default:
			break;
		}
	}

}
