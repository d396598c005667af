/*
 * Loads a venue's coupons from the server and shows their titles in a list inside a fragment. When
 * the device is online, onCreateView calls initUI, which builds a URL from the application
 * object's id and access value plus the "venue_id" argument and starts CouponDetailAsync. That
 * task parses the JSON on a background thread into the shared couponDetailModels list, and sets
 * the logout flag on any failure. On the UI thread it then either shows the logout alert or passes
 * the list to populateCourseList, which builds the adapter and the row click handler. The "show
 * more" view rebuilds the list expanded, and the pause, stop and destroy hooks dismiss the busy
 * dialog.
 */
package com.fenbetia.com.coupon;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetia.com.adapter.CourseCouponAdapter;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CouponDetailModel;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.BusyDialog;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.BenefitCouponDetails;
import demo.fenbetia.com.LandingPage;
import demo.fenbetia.com.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponFragment extends Fragment implements View.OnClickListener {

    private TextView cdshow_more;

    private ListView coupon_listview;

    private ImageView cdshowmore_image;

    CourseCouponAdapter adapter;

    private TextView no_data_tx;

    private String venue_name, phone, address, website;

    Context context;

    private String venue_id;

    AndroidGlobalClass AGC;

    RestImplimentationMethods RIM;

    SessionManager session;

    /**
     * Set to true by the background task when the fetch returns nothing, the status is false, or
     * parsing throws; nothing shown resets it, so it stays true for the life of this fragment
     * instance.
     */
    boolean logout = false;

    private BusyDialog busyDialog;

    /**
     * Titles in the same order as couponDetailModels, cleared and refilled on every
     * populateCourseList call.
     */
    ArrayList<String> courseNameArray = new ArrayList<String>();

    Util utilClass = null;

    /**
     * Written by doInBackground on a worker thread and read on the UI thread only after
     * onPostExecute; row clicks index into it by list position.
     */
    ArrayList<CouponDetailModel> couponDetailModels = new ArrayList<CouponDetailModel>();

    /**
     * The prefix of titles actually handed to the adapter, which may be one shorter than
     * courseNameArray while the list is collapsed.
     */
    String[] targetArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast needs the application object to be an AndroidGlobalClass, otherwise it throws
        // ClassCastException; that object carries the user id and access value and receives the
        // tapped coupon's fields.
        context = getActivity().getApplicationContext();
        AGC = (AndroidGlobalClass) context;
        session = new SessionManager(context);

        utilClass = new Util();
        RIM = new RestImplimentationMethods();
        busyDialog = new BusyDialog(getActivity(), true);

        // getArguments() must return a Bundle or this line throws; if the "venue_id" key is
        // absent, the value is null and it still goes into the request URL.
        venue_id = getArguments().getString("venue_id");

        View view = inflater.inflate(R.layout.coursedetail_couponfragment, container, false);

        // When offline, initUI is skipped, so the views are never looked up, no listener is set
        // and no load starts; onResume repeats the warning but does not retry the load.
        if(NetworkUtil.isOnline(context)){
            initUI(view);
        }else {
            AlertMessage.showMessage(getActivity(),
                    getActivity().getResources().getString(R.string.net_message_1),
                    getActivity().getResources().getString(R.string.net_message_2));
        }

        return view;
    }

    private void initUI(View rootView) {

        coupon_listview = (ListView) rootView.findViewById(R.id.coupon_listview);

        cdshow_more = (TextView) rootView.findViewById(R.id.cdshow_more);
        no_data_tx = (TextView) rootView.findViewById(R.id.no_data_tx);

        cdshowmore_image = (ImageView) rootView.findViewById(R.id.cdshowmore_image);

        cdshow_more.setOnClickListener(this);

        // The literal "coupon" is passed together with the venue id, so this request returns
        // coupon entries for that venue.
        String url = RIM.generateCorseListDetailUrl(AGC.getId(), venue_id, "coupon", AGC.getUser_access());
        new CouponDetailAsync().execute(url);

    }

    /**
     * onPreExecute shows the busy dialog on the UI thread, doInBackground fetches and parses off
     * it, and onPostExecute decides between the logout alert and filling the list.
     */
    private class CouponDetailAsync extends AsyncTask<String, Void, String> {

        private static final String TAG_DESC = "description";
        private static final String TAG_ID = "id";
        private static final String TAG_TITLE = "title";
        private static final String TAG_VALID_FROM = "valid_from";
        private static final String TAG_VALID_TO = "valid_to";
        private static final String TAG_ITEM_CATID = "itemcategory_id";
        private static final String TAG_IteamCatagory = "item_category";
        private static final String TAG_ItemVanues = "item_venues";
        private static final String TAG_LAT = "latitude";
        private static final String TAG_LONG = "longitude";

        private static final String TAG_ITEMTYPE_ID = "itemtype_id";
        private static final String TAG_STREAMABLE = "streamable";
        private static final String TAG_COUPONTYPE_ID = "coupontype_id";
        private static final String TAG_CREATED = "created";
        private static final String TAG_MODIFIED = "modified";
        private static final String TAG_CREATED_USERID = "created_userid";
        private static final String TAG_MODIFIED_USERID = "modified_userid";
        private static final String TAG_DELETED = "deleted";
        private static final String TAG_IMAGE = "image";
        private static final String TAG_ITEMCODE = "item_code";
        private static final String TAG_ITEMPRICE = "item_price";
        private static final String TAG_VANUEDETAIL_ID = "venuedetails_id";
        private static final String TAG_SUMMERY = "summary";
        private static final String TAG_ITEM_LAYOUT_HINT = "item_layout_hint";
        private static final String TAG_ITEM_MIN_CARD = "item_min_card";
        private static final String TAG_PUBLISHED = "published";
        private static final String TAG_IMAGE_DETAIL = "image_details";
        private static final String TAG_DRAW_BARCODE = "draw_bar_code";
        private static final String TAG_USE_UNIQUE_CODE = "use_unique_code";
        private static final String TAG_ITEM_DEAL_PRICE = "item_deal_price";
        private static final String TAG_NEWS_CONTENT = "news_content";
        private static final String TAG_EVENT_ID = "event_id";
        private static final String TAG_START_KIT = "start_kit";
        private static final String TAG_AGES_FROM = "ages_from";
        private static final String TAG_AGES_TO = "ages_to";
        private static final String TAG_GENDER = "gender";
        private static final String TAG_CITY_ID = "city_id";
        private static final String TAG_VENUNAME = "venue_name";
        private static final String TAG_CITYNAME = "city_name";
        private static final String TAG_status = "status";

        /**
         * Replaced by a fresh instance on each loop pass, so every entry added to the list is a
         * separate object.
         */
        CouponDetailModel couponDetailModel;

        JSONArray couponbjectcontainer = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            busyDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jprsr = new JSONParser();
            JSONObject json = jprsr.getJSONFromUrl(params[0]);
            // A null result from the parser is handled the same way as a false status: the user is
            // sent to the logout alert.
            if (json != null) {

                try {
                    // getBoolean throws JSONException if "status" is missing or not a boolean; the
                    // catch below turns that into logout as well.
                    boolean status = json.getBoolean(TAG_status);
                    if (status) {
                        couponbjectcontainer = json.getJSONArray("data");

                        // Clearing before the refill stops a repeated load from adding duplicates;
                        // with an empty "data" array the list stays empty and the "no data" text
                        // is shown later.
                        couponDetailModels.clear();
                        for (int i = 0; i < couponbjectcontainer.length(); i++) {
                            couponDetailModel = new CouponDetailModel();

                            JSONObject jsonObject = couponbjectcontainer.getJSONObject(i);

                            // Each getString throws when its key is missing, so one missing field
                            // in any coupon ends the loop and sets logout; coupons added before
                            // that point stay in the list.
                            couponDetailModel.setId(jsonObject.getString(TAG_ID));
                            couponDetailModel.setTitle(jsonObject.getString(TAG_TITLE));
                            couponDetailModel.setDescription(jsonObject.getString(TAG_DESC));

                            couponDetailModel.setValid_from(jsonObject.getString(TAG_VALID_FROM));
                            couponDetailModel.setValid_to(jsonObject.getString(TAG_VALID_TO));
                            couponDetailModel.setItemtype_id(jsonObject.getString(TAG_ITEMTYPE_ID));
                            couponDetailModel.setStreamable(jsonObject.getString(TAG_STREAMABLE));

                            couponDetailModel.setItemcategory_id(jsonObject.getString(TAG_ITEM_CATID));
                            couponDetailModel.setItem_category(jsonObject.getString(TAG_IteamCatagory));

                            couponDetailModel.setCoupontype_id(jsonObject.getString(TAG_COUPONTYPE_ID));
                            couponDetailModel.setCreated(jsonObject.getString(TAG_CREATED));
                            couponDetailModel.setModified(jsonObject.getString(TAG_MODIFIED));
                            couponDetailModel.setCreated_userid(jsonObject.getString(TAG_CREATED_USERID));
                            couponDetailModel.setModified_userid(jsonObject.getString(TAG_MODIFIED_USERID));
                            couponDetailModel.setDeleted(jsonObject.getString(TAG_DELETED));
                            couponDetailModel.setImage(jsonObject.getString(TAG_IMAGE));
                            couponDetailModel.setItem_code(jsonObject.getString(TAG_ITEMCODE));
                            couponDetailModel.setItem_price(jsonObject.getString(TAG_ITEMPRICE));

                            couponDetailModel.setVenuedetails_id(jsonObject.getString(TAG_VANUEDETAIL_ID));
                            couponDetailModel.setSummary(jsonObject.getString(TAG_SUMMERY));
                            couponDetailModel.setItem_layout_hint(jsonObject.getString(TAG_ITEM_LAYOUT_HINT));
                            couponDetailModel.setItem_min_card(jsonObject.getString(TAG_ITEM_MIN_CARD));
                            couponDetailModel.setPublished(jsonObject.getString(TAG_PUBLISHED));

                            couponDetailModel.setImage_details(jsonObject.getString(TAG_IMAGE_DETAIL));
                            couponDetailModel.setDraw_bar_code(jsonObject.getString(TAG_DRAW_BARCODE));
                            couponDetailModel.setUse_unique_code(jsonObject.getString(TAG_USE_UNIQUE_CODE));
                            couponDetailModel.setItem_deal_price(jsonObject.getString(TAG_ITEM_DEAL_PRICE));
                            couponDetailModel.setNews_content(jsonObject.getString(TAG_NEWS_CONTENT));

                            couponDetailModel.setEvent_id(jsonObject.getString(TAG_EVENT_ID));
                            couponDetailModel.setStart_kit(jsonObject.getString(TAG_START_KIT));
                            couponDetailModel.setAges_from(jsonObject.getString(TAG_AGES_FROM));
                            couponDetailModel.setAges_to(jsonObject.getString(TAG_AGES_TO));
                            couponDetailModel.setGender(jsonObject.getString(TAG_GENDER));
                            couponDetailModel.setCity_id(jsonObject.getString(TAG_CITY_ID));
                            couponDetailModel.setVenue_name(jsonObject.getString(TAG_VENUNAME));
                            couponDetailModel.setCity_name(jsonObject.getString(TAG_CITYNAME));

                            couponDetailModel.setItem_venues(jsonObject.getString(TAG_ItemVanues));
                            couponDetailModel.setLatitude(jsonObject.getString(TAG_LAT));
                            couponDetailModel.setLongitude(jsonObject.getString(TAG_LONG));

                            couponDetailModels.add(couponDetailModel);
                        }
                    } else {
                        logout = true;
                    }
                } catch (Exception e) {
                    logout = true;
                }
            } else {
                logout = true;
            }
            // The result string is always null; onPostExecute works from the logout flag and the
            // shared list, not from this value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A fragment left before the load ended has no activity to show the result in; its
            // busy dialog was already dismissed when it paused.
            if (!isAdded())
                return;
            if (logout) {
                // The dialog is dismissed before the alert so the two are not on screen together.
                busyDialog.dismis();
                ShowAlartAndLogout();
            } else {
                // The list is assigned when the field is declared and never replaced, so this
                // branch runs whenever the load succeeded; the dialog is dismissed only after the
                // list is built.
                if (couponDetailModels != null) {
                    populateCourseList(couponDetailModels, false);
                    busyDialog.dismis();
                }
            }
        }
    }

    /**
     * The parameter has the same name as the field and is the list that every shown caller passes
     * in. expand chooses between the collapsed and the full title list.
     */
    private void populateCourseList(final ArrayList<CouponDetailModel> couponDetailModels, boolean expand) {

        // When the list is empty, the "no data" text is shown; nothing shown hides it again.
        if (couponDetailModels.size() < 1) {
            no_data_tx.setVisibility(View.VISIBLE);
        }
        courseNameArray.clear();

        for (int y = 0; y < couponDetailModels.size(); y++) {
            courseNameArray.add(couponDetailModels.get(y).getTitle());
        }
        // Collapsed lists with more than two entries leave out the last one until "show more" is tapped
        if (courseNameArray.size() > 2) {

            if (expand) {
                targetArray = new String[courseNameArray.size()];
            } else {
                // Example: with 5 coupons, the collapsed array holds 4 titles (indexes 0 to 3) and
                // the expanded one holds 5. With 2 coupons the array holds 2 either way, and with
                // 0 it holds 0.
                targetArray = new String[courseNameArray.size() - 1];
            }
        } else {
            targetArray = new String[courseNameArray.size()];
        }

        // subList fills the preallocated array because its size matches exactly, which keeps the
        // titles in the same order as couponDetailModels.
        courseNameArray.subList(0, targetArray.length).toArray(targetArray);

        // The adapter receives the possibly shortened title array and the full model list; it is
        // rebuilt each time, so expanding replaces the old adapter instead of changing it.
        adapter = new CourseCouponAdapter(getActivity(), targetArray, couponDetailModels);

        adapter.notifyDataSetChanged();

        coupon_listview.setAdapter(adapter);

        // Called after setAdapter, so it runs with the adapter that was just set.
        ListViewUtil.setListViewHeightBasedOnChildren(coupon_listview);

        coupon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent goto_benefitcoupon_Details = new Intent(getActivity(), BenefitCouponDetails.class);
                goto_benefitcoupon_Details.putExtra("couponFromActivity", "couponFromCourseDetail");

                // position points into the full couponDetailModels list, which is correct because
                // the visible titles are a prefix of it in the same order. The "pageStatus" extra
                // carries the coupon's venuedetails_id.
                goto_benefitcoupon_Details.putExtra("pageStatus", couponDetailModels.get(position).getVenuedetails_id());
                // The coupon's fields are stored on the shared application object before
                // startActivity, so they are set by the time the details activity launches.
                AGC.setBcoupon_title(couponDetailModels.get(position).getTitle());
                AGC.setBcoupon_description(couponDetailModels.get(position).getDescription());
                AGC.setItem_price(couponDetailModels.get(position).getItem_price());
                AGC.setBcoupon_validfrom(couponDetailModels.get(position).getValid_from());
                AGC.setBcoupon_validto(couponDetailModels.get(position).getValid_to());
                AGC.setBcoupon_club(couponDetailModels.get(position).getVenue_name());
                AGC.setBcoupon_city(couponDetailModels.get(position).getCity_name());
                AGC.setBcoupon_ID(couponDetailModels.get(position).getId());
                AGC.setBcoupon_Image(couponDetailModels.get(position).getImage());
                AGC.setBcoupon_item_venues(couponDetailModels.get(position).getItem_venues());
                AGC.setBcoupon_latitude(couponDetailModels.get(position).getLatitude());
                AGC.setBcoupon_longitude(couponDetailModels.get(position).getLongitude());
                AGC.setVenueId(couponDetailModels.get(position).getId());
                AGC.setBcoupon_item_Category(couponDetailModels.get(position).getItem_category());
                startActivity(goto_benefitcoupon_Details);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both trigger views are hidden, so expansion happens once. The list is then rebuilt
            // with expand=true from the current data, which is still empty if the load has not
            // finished.
            case R.id.cdshow_more:
                cdshow_more.setVisibility(View.GONE);
                cdshowmore_image.setVisibility(View.GONE);
                populateCourseList(couponDetailModels, true);
                break;

            default:
                break;
        }
    }


    /**
     * Shows a dialog that cannot be cancelled. Its only button ends the session through
     * SessionManager and opens LandingPage, so after a failed load the user either leaves through
     * this dialog or stays on a list that was never filled.
     */
    public void ShowAlartAndLogout() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder
                .setTitle(getActivity().getApplicationContext().getResources().getString(R.string.net_message_3));
        alertDialogBuilder
                .setMessage(getActivity().getApplicationContext().getResources().getString(R.string.net_message_4))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                        session.logOutUser();
                        Intent relogin = new Intent(getActivity(), LandingPage.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if LandingPage is already in the task, the
                        // activities above it are finished and it is brought to the front instead
                        // of a new copy being stacked.
                        relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(relogin);

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();

        // On resume it only warns about being offline; it never starts the load that onCreateView
        // skipped.
        if (!NetworkUtil.isOnline(context)) {
            AlertMessage.showMessage(getActivity(),
                    getActivity().getResources().getString(R.string.net_message_1),
                    getActivity().getResources().getString(R.string.net_message_2));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null and isShowing checks let pause, stop and destroy all run this safely; only the
        // first hook that finds the dialog showing dismisses it, and the rest do nothing.
        if (busyDialog != null && busyDialog.isShowing()) {
            busyDialog.dismis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (busyDialog != null && busyDialog.isShowing()) {
            busyDialog.dismis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (busyDialog != null && busyDialog.isShowing()) {
            busyDialog.dismis();
        }
    }
}
