/*
 * Shows a full-screen membership card built from the profile values held in the application-wide
 * AndroidGlobalClass object. onCreate sets up the window and layout, then initialization looks up
 * the views, applies fonts and registers the back row, and finally calls setData. setData picks
 * either the filled member card or the no-member layout with a buy link. onClick handles the back
 * row and the buy link, which opens ShopActivity.
 */
package demo.fenbetia.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;

/**
 * @Description : For showing a membership card according the changes done
 *              in User Profile class .
 *
 * @Class : UserMembershipActivity
 *
 */

public class UserMembershipActivity extends Activity implements OnClickListener {

	/**
	 * Application object holding the user's profile fields; UserProfile copies fresh server values
	 * into it before starting this screen, and setData reads whatever was last stored there.
	 */
	AndroidGlobalClass AGC;

	TextView first_name_txt, last_name_txt, member_type_txt, valid_until_date_txt, hcp_txt,
			valid_until_txt, no_valid_member_txt, click_here_to_buy_txt, go_back_txt,
			fenbetia_title_txt, yr_txt;

	LinearLayout no_member_layout, go_back_layout;

	RelativeLayout parent_layout_member_tab_card;

	/**
	 * Helper used here only to apply font files from the app's assets to text views.
	 */
	Util utilClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.membership_tab_card_layout);

		// The cast only succeeds when the running application object is an AndroidGlobalClass.
		AGC = (AndroidGlobalClass) getApplicationContext();
		utilClass = new Util();
		// Must run after setContentView, since it looks up views in the inflated layout.
		initialization();
	}

	private void initialization() {

		parent_layout_member_tab_card = (RelativeLayout) findViewById(R.id.parent_layout_member_tab_card);
		
		go_back_layout = (LinearLayout) findViewById(R.id.go_back_layout);
		go_back_layout.setOnClickListener(this);
		
		first_name_txt = (TextView) findViewById(R.id.first_name_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-ExtraBold.ttf", first_name_txt);
		
		last_name_txt = (TextView) findViewById(R.id.last_name_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-ExtraBold.ttf", last_name_txt);
		
		member_type_txt = (TextView) findViewById(R.id.member_type_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-ExtraBold.ttf", member_type_txt);
		
		hcp_txt = (TextView) findViewById(R.id.hcp_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Bold.ttf", hcp_txt);
		
		valid_until_txt = (TextView) findViewById(R.id.valid_until_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Bold.ttf", valid_until_txt);
		
		no_valid_member_txt = (TextView) findViewById(R.id.no_valid_member_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Medium.ttf", no_valid_member_txt);
		
		valid_until_date_txt = (TextView) findViewById(R.id.valid_until_date_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-ExtraBold.ttf", valid_until_date_txt);
		
		no_member_layout = (LinearLayout) findViewById(R.id.no_member_layout);
		
		click_here_to_buy_txt = (TextView) findViewById(R.id.click_here_to_buy_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", click_here_to_buy_txt);
		
		go_back_txt = (TextView) findViewById(R.id.go_back_txt);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-ExtraBold.ttf", go_back_txt);
		
		// Runs last because it uses every view field assigned above.
		setData();
	}

	private void setData() {

		String cardName = AGC.getCard_name();

		// The member card needs a card name that is not null, not empty and not "NA" in any case,
		// plus a member group id of 1 or more; anything else falls through to the no-member
		// layout.
		if (cardName != null) {
			
			if (!cardName.equals("") && !cardName.equalsIgnoreCase("NA") && 
					Tools.stringToInteger(AGC.getMembergroupId()) >= 1){

				parent_layout_member_tab_card.setBackgroundResource(R.drawable.member_bg);
				
				no_member_layout.setVisibility(View.INVISIBLE);
				first_name_txt.setText(AGC.getFirst_name());

				last_name_txt.setText(AGC.getLast_name());
				member_type_txt.setText(cardName);

				// A negative green card value hides the HCP line with GONE so it takes no space;
				// for example "12" shows "HCP 12" while "-1" removes the line.
				if (Tools.stringToInteger(AGC.getGreen_card()) < 0) {

					hcp_txt.setVisibility(View.GONE);
				} else {

					hcp_txt.setText("HCP " + AGC.getGreen_card());
				}

				// Reformats the stored expiry timestamp from year-month-day with time into
				// day.month.year with no time.
				valid_until_date_txt.setText(Tools.DateFormator(AGC.getExpire_date(),
						"yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy"));
			} else {

				parent_layout_member_tab_card.setBackgroundResource(R.drawable.nomember_bg);
				
				no_member_layout.setVisibility(View.VISIBLE);
				// The buy link becomes clickable only in the no-member states, and onClick then
				// opens the shop.
				click_here_to_buy_txt.setOnClickListener(this);
				first_name_txt.setVisibility(View.INVISIBLE);

				last_name_txt.setVisibility(View.INVISIBLE);
				member_type_txt.setVisibility(View.INVISIBLE);
				valid_until_date_txt.setVisibility(View.INVISIBLE);
				hcp_txt.setVisibility(View.GONE);

				valid_until_txt.setVisibility(View.INVISIBLE);
			}
		} else {

			// Same no-member layout as the branch above, reached when no card name is stored at
			// all.
			parent_layout_member_tab_card.setBackgroundResource(R.drawable.nomember_bg);
			
			no_member_layout.setVisibility(View.VISIBLE);
			click_here_to_buy_txt.setOnClickListener(this);
			first_name_txt.setVisibility(View.INVISIBLE);

			last_name_txt.setVisibility(View.INVISIBLE);
			member_type_txt.setVisibility(View.INVISIBLE);
			valid_until_date_txt.setVisibility(View.INVISIBLE);

			fenbetia_title_txt.setVisibility(View.INVISIBLE);
			yr_txt.setVisibility(View.INVISIBLE);
			valid_until_txt.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) 
		{
			case R.id.go_back_layout:
				// Uses the default Activity back handling, which finishes this screen and returns
				// to the previous one.
				super.onBackPressed();
				break;
	
			case R.id.click_here_to_buy_txt:
				
				Intent goto_shop = new Intent(UserMembershipActivity.this, ShopActivity.class);
				startActivity(goto_shop);
				
				break;
	
			default:
				break;
		}
	}
}
