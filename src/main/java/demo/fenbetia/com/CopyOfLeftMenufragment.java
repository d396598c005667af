/*
 * A slide-out navigation menu fragment: it inflates the left_menu layout, fills its ListView from
 * the R.array.slide_menu strings and pairs each row with an icon from menuIcons by position. A tap
 * on rows 0 to 5 starts an activity, and row 6 builds a logout URL and runs LogOutOperation. That
 * task fetches JSON off the UI thread, then clears the shared AndroidGlobalClass fields, both
 * session managers and the progress dialog before opening the landing page. setLeftMenuVisible
 * separately toggles a host menu bar using the leftMenuVisible flag. The fields set in
 * onCreateView must exist before any row is tapped.
 */
package demo.fenbetia.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.HelperClass.SessionManagerForFB;
import demo.dilosys.com.Methods.RestImplimentationMethods;

import org.json.JSONObject;

public class CopyOfLeftMenufragment extends Fragment {
    View view;
    ListView menu_list;
    String[] menu_items = null;
    boolean leftMenuVisible = false, rightMenuVisible = false;
    int selectedIndex;
    SessionManager session;
    SessionManagerForFB sessionManagerForFB;
    RestImplimentationMethods RIM;
    AndroidGlobalClass AGC;
    Context context;

    public CopyOfLeftMenufragment() {

    }

    /**
     * leftMenuVisible decides the first toggle: true makes the first setLeftMenuVisible call hide
     * the bar, false makes it show the bar.
     */
    public CopyOfLeftMenufragment(int selectedIndex, boolean leftMenuVisible) {
        this.selectedIndex = selectedIndex;
        this.leftMenuVisible = leftMenuVisible;
    }

    // Icons for the slide menu rows, in the same order as R.array.slide_menu
    public static final Integer[] menuIcons = {R.drawable.icon_newsfeed, R.drawable.icon_coursesearch, R.drawable.ic_coupons, R.drawable.icon_shop, R.drawable.icon_newsfeed, R.drawable.icon_my_profile, R.drawable.ic_signout};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application context is kept rather than the activity so it stays usable in
        // onPostExecute; the cast on the AGC line throws ClassCastException unless the app's
        // Application class is AndroidGlobalClass.
        context = getActivity().getApplicationContext();
        session = new SessionManager(context);
        sessionManagerForFB = new SessionManagerForFB(context);
        AGC = ((AndroidGlobalClass) context);
        RIM = new RestImplimentationMethods();
        // The string array must not have more entries than menuIcons has (seven), or getView fails
        // with ArrayIndexOutOfBoundsException when it reads the icon for the extra row.
        menu_items = context.getResources().getStringArray(R.array.slide_menu);

        view = inflater.inflate(R.layout.left_menu, container, false);
        menu_list = (ListView) view.findViewById(R.id.menu_mother_listview);

        createNavigationMenu();

        return view;
    }

    private void createNavigationMenu() {
        // The base ArrayAdapter fills row_menu_textview with the menu string, and the override
        // only adds the matching icon to each recycled or new row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_menu, R.id.row_menu_textview, menu_items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                View icon = row.findViewById(R.id.row_menu_imageview);
                icon.setTag(position);
                TextView textView = (TextView) row.findViewById(R.id.row_menu_textview);

                // Icons are picked by row index, so row 6 (the last) gets ic_signout and row 0
                // gets icon_newsfeed.
                icon.setBackgroundResource(menuIcons[position]);

                return row;
            }
        };

        adapter.notifyDataSetChanged();
        menu_list.setAdapter(adapter);
        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                // Positions map to rows in array order, so reordering R.array.slide_menu changes
                // which screen a row opens; any position past 6 does nothing.
                switch (position) {

                    case 0: {
                        Intent goto_newsfeed = new Intent(getActivity(), StreamActivity.class);
                        startActivity(goto_newsfeed);
                    }
                        break;
                    case 1: {
                        Intent goto_course = new Intent(getActivity(), CourseListing.class);
                        startActivity(goto_course);
                    }
                        break;
                    case 2: {
                        Intent goto_coupon = new Intent(getActivity(), CouponActivity.class);
                        startActivity(goto_coupon);
                    }
                    break;
                    case 3: {
                        Intent i = new Intent(getActivity(), ShopActivity.class);
                        startActivity(i);
                    }
                    break;
                    case 4: {
                        Intent infoAc = new Intent(getActivity(), InfoActivity.class);
                        startActivity(infoAc);
                    }
                    break;
                    case 5: {
                        Intent goto_myprofile = new Intent(getActivity(), UserProfile.class);
                        startActivity(goto_myprofile);
                    }
                    break;

                    case 6: {
                        // The URL is built from the global id, access token and registration id
                        // before logout runs, because CleanLogInInfo later empties the global
                        // fields.
                        String logOuturl = RIM.GenarateFullURLforLogout(AGC.getId(), "android", session.getUserRegid(), AGC.getUser_access());
                        logoutFromServer(logOuturl);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Hiding slides the bar 500 px left over 800 ms and showing slides it in from -500 over 600
     * ms; visibility changes right after the animation starts, and the flag and icon flip so the
     * next call does the opposite.
     */
    public void setLeftMenuVisible(RelativeLayout MenuBar, ImageView MenuIcon) {

        if (leftMenuVisible) {
            Animation animation = new TranslateAnimation(0, -500, 0, 0);
            animation.setDuration(800);
            MenuBar.startAnimation(animation);
            MenuBar.setVisibility(View.INVISIBLE);
            leftMenuVisible = false;
            MenuIcon.setBackgroundResource(R.drawable.menu);
        } else {
            Animation animation = new TranslateAnimation(-500, 0, 0, 0);
            animation.setDuration(600);
            MenuBar.startAnimation(animation);
            MenuBar.setVisibility(View.VISIBLE);
            leftMenuVisible = true;
            MenuIcon.setBackgroundResource(R.drawable.menu_hover);
        }
    }

    /**
     * Overwrites the cached user data with empty strings instead of nulls; it is called only from
     * onPostExecute.
     */
    protected void CleanLogInInfo() {

        AGC.setId("");
        AGC.setUser_access("");
        AGC.setFirst_name("");
        AGC.setLast_name("");
        AGC.setCard_name("");
        AGC.setCard_type("");
        AGC.setExpire_date("");
        AGC.setId_collection("");
        AGC.setCity_collection("");
    }

    /**
     * A new LogOutOperation is made on each call because an AsyncTask instance can run only once.
     */
    public void logoutFromServer(String urlLogout){
        try {
            LogOutOperation lo = new LogOutOperation();
            lo.execute(urlLogout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LogOutOperation extends AsyncTask<String, Void, String> {
        private static final String TAG_STATUS = "status";
        ProgressDialog pDialog;
        /**
         * Stays "" when the JSON has no readable status value, so that case returns an empty
         * string rather than null.
         */
        private String status = "";

        @Override
        protected String doInBackground(String... logOuturl) {
            JSONParser jparser = new JSONParser();
            JSONObject json = jparser.getJSONFromUrl
                    (logOuturl[0]);
            // A null answer reaches onPostExecute as a null result.
            if (json == null)
            {
                return null;
            }
            try
            {
                // getString throws when the key is missing, and the catch keeps the earlier status
                // value.
                status = json.getString(TAG_STATUS);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Local sign-out runs whatever the server answered, including a null result when no
            // JSON came back, so the user is always signed out on this device.
            CleanLogInInfo();
            session.logOutUser();
            sessionManagerForFB.clearFbSession();
            // pDialog is always set here, since onPreExecute runs on the UI thread before
            // doInBackground and onPostExecute.
            pDialog.dismiss();
            Toast.makeText(context,context.getResources().getString(R.string.toast_signout), Toast.LENGTH_LONG).show();
            // Opens the landing page by its action name, not by class, from the application context:
            // the menu may have left its screen (rotated or closed) while the request ran.
            Intent logout = new Intent("demo.fenbetia.com.LANDINGPAGE");
            // Close the activities above the landing page
            logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(logout);

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity, not the stored application context, because a dialog needs a
            // window; setCancelable(true) lets the user close the dialog, but the request keeps
            // running.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Logging Out...");
            pDialog.setCancelable(true);
            pDialog.show();

        }
    }
}
