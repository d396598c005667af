package demo.fenbetia.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

/**
 * Hosts the three-tab user profile screen, where each tab button swaps the fragment shown in
 * profile_content_fragment.
 */
public class DummyActivity extends FragmentActivity{
	Button btn_my_profile, btn_membership, btn_history;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_layout);
		
		/**
		 * Below is initialization of different tab buttons
		 * 
		 */
		btn_my_profile = (Button)findViewById(R.id.btn_my_profile);
		btn_membership = (Button)findViewById(R.id.btn_membership);
		btn_history = (Button)findViewById(R.id.btn_history);
		
		// Loads the profile tab first so the content area is not empty before any tab is tapped.
		loadDefaultFragment();
	}
	
	private void loadDefaultFragment() {
		//The profile fragment is set as initial fragment for user profile tab
		Fragment fr;
    	fr = new MyProfileFragment();
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction = fm.beginTransaction();
    	// Replace removes whatever fragment is already in the container, so only one tab's
    	// fragment is shown at a time.
    	fragmentTransaction.replace(R.id.profile_content_fragment, fr);
    	fragmentTransaction.commit();
	}
	
	/**
	 * Handles a tab tap by picking the fragment and restyling all three buttons, then swapping the
	 * fragment in one transaction.
	 */
	public void selectFrag(View view){
    	Fragment fr=null;

    	
    	// Views are compared by reference, so only these three buttons select a tab.
    	if(view == findViewById(R.id.btn_membership)){
    		fr = new MembershipFragment();
    		
    		/**
    		 * Set the text color to selected color. If not selected , set color back to default
    		 */
    		btn_membership.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
    		// Every branch sets all three buttons, so whichever tab was selected before goes back
    		// to the unselected colour.
    		btn_my_profile.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
    		btn_history.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
    		
    		/**
    		 * Set the background to selected drawable. If not selected , set it back to default
    		 */
    		btn_membership.setBackgroundResource(R.drawable.profile_tab_btn_selected);
    		// Backgrounds follow the same rule as the text colours: one selected drawable and two
    		// unselected ones.
    		btn_history.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
    		btn_my_profile.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
    	}
    	else if(view == findViewById(R.id.btn_history)){
    		fr = new HistoryFragment();
    		
    		/**
    		 * Set the text color to selected color. If not selected , set color back to default
    		 */
    		btn_history.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
    		btn_my_profile.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
    		btn_membership.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
    		
    		/**
    		 * Set the background to selected drawable. If not selected , set it back to default
    		 */
    		btn_history.setBackgroundResource(R.drawable.profile_tab_btn_selected);
    		btn_my_profile.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
    		btn_membership.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
    	}
    	else if(view == findViewById(R.id.btn_my_profile)){
    		fr = new MyProfileFragment();
    		
    		/**
    		 * Set the text color to selected color. If not selected , set color back to default
    		 */
    		btn_my_profile.setTextColor(getResources().getColor(R.color.user_profile_selected_tab_btn_text_color));
    		btn_membership.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
    		btn_history.setTextColor(getResources().getColor(R.color.user_profile_unselected_tab_btn_text_color));
    		
    		/**
    		 * Set the background to selected drawable. If not selected , set it back to default
    		 */
    		btn_my_profile.setBackgroundResource(R.drawable.profile_tab_btn_selected);
    		btn_membership.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
    		btn_history.setBackgroundResource(R.drawable.profile_tab_btn_unselected);
    	}
    	
    	
    	// One transaction is shared by all branches, so each tap replaces the fragment exactly
    	// once.
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction = fm.beginTransaction();
    	fragmentTransaction.replace(R.id.profile_content_fragment, fr);
    	fragmentTransaction.commit();
    }

	
}
