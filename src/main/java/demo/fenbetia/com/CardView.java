/*
 * Shows the member card full screen with no title bar: the user's first and last name, the card
 * name with "membership" on a second line, and the expiry as month and day, all read from the
 * shared application object. The extend button closes the screen.
 */
package demo.fenbetia.com;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.dilosys.com.UtilityClass.MyEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CardView extends Activity implements View.OnClickListener{
	ListView menu_list,Side_menu_list;
	TextView name_of_user,Card_type,card_expiredate;
	TextView PageHeader;
	ImageView MenuIcon,card_view,Menu_right;
	MyEditText searchbox;
	RelativeLayout  MenuBar;
	ImageView MainIcon;
	AndroidGlobalClass AGC;
	Animation animation;
	Button extend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.landscape_cardview);
		Initialization();
		GenarateCardView();
		extend.setOnClickListener(this);
	}

	private void Initialization() {
		AGC =(AndroidGlobalClass)getApplicationContext();
		name_of_user=(TextView)findViewById(R.id.myprofile_name);
		Card_type=(TextView)findViewById(R.id.myprofile_membershiptype);
		card_expiredate=(TextView)findViewById(R.id.myprofile_membershipexpires);
		MenuBar=(RelativeLayout)findViewById(R.id.card_sliding_menu);
		menu_list=(ListView)findViewById(R.id.card_menu_mother_listview);
		// The sliding menu starts hidden.
		MenuBar.setVisibility(View.INVISIBLE);
		extend=(Button)findViewById(R.id.myprofile_membership_extend);
	}

	private void GenarateCardView() {
		// Each AGC value must be non-null, because toString is called on it directly.
		String name=AGC.getFirst_name().toString()+" "+AGC.getLast_name().toString();
		String Card_string=AGC.getCard_name().toString()+"\n"+"membership";
		String card_valid=getSratdate_time_date(AGC.getExpire_date().toString());

		name_of_user.setText(name);


		Card_type.setText(Card_string);
		card_expiredate.setText(card_valid);
	}
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and returns the unpadded month and the two-digit day, so month
	 * nine, day five gives "9 / 05", and the year is not shown. A failed parse prints its trace
	 * and returns an empty string.
	 */
	public String getSratdate_time_date(String date) {
		String rv ="";
		String dtStart = date;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date deals_date;
		try {

			deals_date = format.parse(dtStart);
			String intMonth = (String) DateFormat.format("M", deals_date);
			String yearString = (String)  DateFormat.format("yy", deals_date); 
			String day = (String) DateFormat.format("dd", deals_date);

			rv = intMonth+" / "+day;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return rv;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myprofile_membership_extend:
			// finish returns to whichever screen is below this one on the back stack.
			finish();
			break;

		default:
			break;
		}

	}
}
