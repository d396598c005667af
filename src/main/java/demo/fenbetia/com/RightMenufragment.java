/*
 * Shows a right-hand menu as a list of three rows with icons, highlighting the row at
 * selectedIndex, and handles taps on those rows. The first two rows open the profile screen, and
 * the third logs the user out. The logout task calls the server, then clears the user fields in
 * the global object and the session and returns to the landing page. The hosting screen slides the
 * menu in and out through setMenuVisible_Right and hideRightMenu, which share the rightMenuVisible
 * flag.
 */
package demo.fenbetia.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;

import org.json.JSONObject;

public class RightMenufragment extends Fragment {

	ListView					right_menu_list;
	View						view;
	AndroidGlobalClass			AGC;
	Context						context;
	SessionManager				session;

	RestImplimentationMethods	RIM;

	/**
	 * rightMenuVisible records whether the menu is shown and decides which direction
	 * setMenuVisible_Right animates.
	 */
	boolean						isLeftMenuVisible	= false, leftMenuVisible = false, rightMenuVisible = false;

	LandingPage					landingPage			= null;

	/**
	 * Index of the highlighted row; the no-argument constructor leaves it at 0, so the first row
	 * is highlighted.
	 */
	int							selectedIndex;

	public RightMenufragment(int selectedIndex, boolean leftMenuVisible,
			boolean rightMenuVisible) {
		this.selectedIndex = selectedIndex;
		this.leftMenuVisible = leftMenuVisible;
		this.rightMenuVisible = rightMenuVisible;
	}

	public RightMenufragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The application context must be an AndroidGlobalClass for the cast below to succeed.
		context = getActivity().getApplicationContext();
		session = new SessionManager(context);

		AGC = (AndroidGlobalClass) context;

		RIM = new RestImplimentationMethods();

		view = inflater.inflate(R.layout.activity_menu_right, container, false);
		right_menu_list = (ListView) view
				.findViewById(R.id.right_overflowmenu_listview);

		createRightMenu();

		return view;
	}

	/**
	 * Parallel to right_menu_items: entry n supplies the icon for row n, so both arrays must keep
	 * the same length and order.
	 */
	public static final Integer[]	right_menu_images	= {
			R.drawable.icon_card, R.drawable.icon_user,
			R.drawable.icon_logout,						};

	public static final String[]	right_menu_items	= { "Membership Card",
			"My Profile", "Sign Out"			};

	private void createRightMenu() {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.row_menu_right_final,
				R.id.right_menu_textview, right_menu_items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				View icon = row.findViewById(R.id.right_menu_imageview);

				icon.setTag(position);
				icon.setBackgroundResource(right_menu_images[position]);

				TextView textofmenu = (TextView) row
						.findViewById(R.id.right_menu_textview);

				// The selected row gets rgb(232,238,246) and the others white. Rows are recycled,
				// so both branches must set the colour.
				if (position == selectedIndex) {

					textofmenu.setTypeface(null, Typeface.NORMAL);
					row.setBackgroundColor(Color.rgb(232, 238, 246));
				} else {

					textofmenu.setTypeface(null, Typeface.NORMAL);
					row.setBackgroundColor(Color.rgb(255, 255, 255));

				}

				return row;
			}
		};

		adapter.notifyDataSetChanged();

		right_menu_list.setAdapter(adapter);

		right_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				switch (position) {
				// Positions follow right_menu_items. Rows 0 and 1 both open UserProfile, and only
				// row 0 adds oot_valuer=newsfeed.
				case 0:
					// -->> MEMBERSHIP
					Intent goto_cardview = new Intent(
							getActivity(), UserProfile.class);
					goto_cardview.putExtra("oot_valuer", "newsfeed");
					
					startActivity(goto_cardview);
					break;
				case 1:
					// -->> MY PROFILE
					Intent goto_myprofile = new Intent(
							getActivity(), UserProfile.class);
					
					startActivity(goto_myprofile);
					break;
				case 2:
					// -->> SIGN OUT
					String logOuturl = RIM.GenarateFullURLforLogout(AGC.getId(), "android", session.getUserRegid(), AGC.getUser_access());

					// The logout URL is built from the user id and access value in the global
					// object and the registration id from the session.
					logoutFromServer(logOuturl);
					break;

				default:
					break;
				}

			}
		});
	}

	/***
	 * ** THIS METHOD IS RESPONSIBLE FOR HANDLING THE ANIMATION IN HIDING RIGHT
	 * MENU
	 ***/
	public void hideRightMenu(final RelativeLayout Right_menu,
			ImageView right_menu_imageview, int Caller_Activity) {

		// Slides the menu from its place to 500 px above (y from 0 to -500) over 700 ms and marks
		// it hidden. A Caller_Activity of 1 selects the user icon, and any other value selects the
		// card icon.
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				-500.0f);
		animation.setDuration(700);
		Right_menu.startAnimation(animation);
		Right_menu.setVisibility(View.INVISIBLE);
		rightMenuVisible = false;
		if (Caller_Activity == 1)
			right_menu_imageview.setBackgroundResource(R.drawable.icon_user1_down);
		else
			right_menu_imageview.setBackgroundResource(R.drawable.icon_card_down);

	}

	public void setMenuVisible_Right(final RelativeLayout Right_menu,
			ImageView right_menu_imageview, int Caller_Activity) {

		// Toggles the menu. When shown, it slides up to -500 over 800 ms and hides; otherwise it
		// slides down from -500 to 0 over 700 ms, shows, and switches the icon to its up variant.
		if (rightMenuVisible) {

			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					0.0f, -500.0f);
			animation.setDuration(800);
			Right_menu.startAnimation(animation);
			Right_menu.setVisibility(View.INVISIBLE);
			rightMenuVisible = false;
			if (Caller_Activity == 1)
				right_menu_imageview.setBackgroundResource(R.drawable.icon_user1_down);
			else
				right_menu_imageview.setBackgroundResource(R.drawable.icon_card_down);
		}

		else {

			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					-500.0f, 0.0f);
			animation.setDuration(700);
			Right_menu.startAnimation(animation);
			Right_menu.setVisibility(View.VISIBLE);
			rightMenuVisible = true;

			if (Caller_Activity == 1)
				right_menu_imageview.setBackgroundResource(R.drawable.icon_user1_up);
			else
				right_menu_imageview.setBackgroundResource(R.drawable.icon_card_up);

		}

	}

	/**
	 * Blanks every stored user field in the global object to an empty string.
	 */
	protected void CleanLogInInfo() {

		
				AGC.setId("");
				AGC.setUser_access("");
				AGC.setFirst_name("");
				AGC.setLast_name("");
				AGC.setCard_name("");
				AGC.setCard_type("");
				AGC.setExpire_date("");
			}

	public void logoutFromServer(String logOuturl) {

		try {
			new LogOutOperation().execute(logOuturl);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * doInBackground returns null with no response, otherwise the status string ("" if the key is
	 * absent). onPostExecute ignores that result and always clears the login state and session
	 * before going to the landing page.
	 */
	private class LogOutOperation extends AsyncTask<String, Void, String> {

		ProgressDialog	pDialog;
		// JSON Node names
		private static final String	TAG_STATUS	= "status";
		private String				status		= "";

		@Override
		protected String doInBackground(String... params) {

			JSONParser jparser = new JSONParser();
			JSONObject json;

			json = jparser.getJSONFromUrl(params[0]);

			if (json == null)
				return null;
			else {

				try {

					status = json.getString(TAG_STATUS);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			CleanLogInInfo();
			session.logOutUser();
			pDialog.dismiss();
			Intent logout = new Intent("demo.fes.com.LANDINGPAGE");
			// CLEAR_TOP removes activities above an existing landing page instance in the task, so
			// back does not return into the signed-in screens.
			logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(logout);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Logging Out...");

			pDialog.setCancelable(true);
			pDialog.show();
		}

	}

}
