/*
 * Shows one benefit coupon, whose values come from the application object, together with its valid
 * venues, image, price, end date and description, and lets the user use it. When the device is
 * online, onCreate starts two background tasks: one fetches the user's profile, the other fetches
 * the full venue list. When the venue list arrives, the coupon's comma-separated venue ids are
 * matched against it and the screen is filled. Tapping the use area opens a dialog that either
 * sends users with a group id below 1 to the shop or starts a third task that sends the use
 * request and then opens the coupon list. The tasks share the activity's logout flag and progress
 * dialog, and a failed profile or venue request ends in an alert that logs the user out. Coupons
 * opened from the history only show a used label.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetia.com.adapter.CouponValiinListAdapter;
import com.fenbetia.com.coupon.CourseDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.CuponEx;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CuponRipParsingClass;
import demo.dilosys.com.ParsingClass.LoginParsingClass;
import demo.dilosys.com.ParsingClass.VenuListparsingClass;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks for the action bar back icon and the use area through onClick; every
 * other view gets an anonymous listener.
 */
public class BenefitCouponDetails extends Activity implements View.OnClickListener{

    /**
     * Application object, cast from getApplicationContext; it carries the selected coupon's values
     * and the user's id, access value and group id, which the profile task overwrites on success.
     */
    private AndroidGlobalClass AGC;
    /**
     * Builds the request URLs for the profile, venue list and coupon-use calls.
     */
    private RestImplimentationMethods RIM;
    private TextView valid_in,validin_textview,valid_until,validuntil_textview,details_textview,coupon_title,category_textview,click_to_use;
    private ImageView detail_imageview;
    private LinearLayout usecoupon;
    private TextView couponDetailtemPrice;
    ImageView back,menu_icon;
    private TextView title;
    private ListView validin_listview;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    ProgressBar progressBar;
    /**
     * logout is written on the background threads of both the profile and venue tasks and read in
     * their onPostExecute; since it is one field, a failure seen by either task also sends the
     * other task's later onPostExecute to the logout alert.
     */
    boolean flag = false,logout=false;
    /**
     * Every venue parsed by VenuList; PopulateValues picks the coupon's venues out of it.
     */
    private ArrayList<VenuListparsingClass> VLPSS = new ArrayList<VenuListparsingClass>();
    /**
     * Venue names for the list adapter, cleared at the start of each PopulateListForLocation call
     * so earlier names do not pile up.
     */
    private ArrayList<String> Stream_title_array = new ArrayList<String>();
    /**
     * One progress dialog shared by VenuList and the coupon-use task, and closed by the lifecycle
     * methods at the end of the class.
     */
    ProgressDialog pDialog;
    boolean reset=false;
    private String[] targetArray;
    SessionManager prefSession;
    private CouponValiinListAdapter couponValiinListAdapter;
    /**
     * validInWidth holds the text last put into validin_textview; Vlue_of_description is a field
     * so the link click listener can read it after PopulateValues returns.
     */
    private String validInWidth="",Vlue_of_description;
    /**
     * isExpand tracks whether the venue list is open when there are several venues; it starts
     * closed.
     */
    private boolean expandListview=false,isExpand=false;
    /**
     * Comma-separated venue ids of the coupon, set at the end of onCreate.
     */
    private String venueID="";
    /**
     * Intent extra; the value couponFromHistory puts the screen in used-coupon mode.
     */
    private String couponFromActivity="";
    /**
     * Set in initImageloader, so it stays null when the screen opens offline.
     */
    public ImageLoader imageLoader = null;
    DisplayImageOptions options;
    Display dispDefault = null;
    Util utilClass = null;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The application context is used for fonts, the session and the network checks; dialogs
        // are built with the activity instead.
        context=getApplicationContext();
        setContentView(R.layout.coupon_detail);
        dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        utilClass = new Util();
        prefSession=new SessionManager(context);
        AGC=(AndroidGlobalClass) context;
        RIM =new RestImplimentationMethods();
        // The action bar is set up before the network check, so the back icon works even when the
        // screen opens offline.
        SetActionBar();
        couponFromActivity=getIntent().getStringExtra("couponFromActivity");
        // Offline, no views are looked up and no request is sent; the screen only shows the
        // network message.
        if(NetworkUtil.isOnline(context))
        {
            // Views must be found before PopulateValues writes into them, and the loader must
            // exist before it displays the image, so this order is needed.
            Initialization();
            initImageloader();
            // The profile and venue requests run as separate tasks; only the venue task fills the
            // screen.
            parsingUserInfo();
            PopulateVenuList();
            // venueID is set after the venue task has started, but that task's onPostExecute runs
            // on the main thread and cannot run before onCreate returns, so PopulateValues sees
            // this value.
            venueID= AGC.getBcoupon_item_venues();
        }
        else
            AlertMessage.showMessage(BenefitCouponDetails.this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
    }
    /**
     * Builds the use dialog, sized to the screen. Its content depends on the member group id from
     * the application object, which the profile task refreshes once it finishes.
     */
    private void usingCouponConfirmationDialog() {
        int deviceWidth = dispDefault.getWidth();
        int deviceHeight = dispDefault.getHeight();
        // The dialog takes about 91% of the width and 71% of the height: a 1080 by 1920 screen
        // gives 1080/1.1 = 981 and 1920/1.4 = 1371 pixels after truncation.
        int dialogWidth = (int) (deviceWidth/1.1);
        int dialogHeight = (int) (deviceHeight/1.4);
        final Dialog dialogView = new Dialog(BenefitCouponDetails.this);
        dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView.setContentView(R.layout.coupon_detail_alert_dialog);
        final TextView description_tv = (TextView) dialogView.findViewById(R.id.description_tv);
        final TextView permanen_tv = (TextView) dialogView.findViewById(R.id.permanen_tv);
        Button dialogButtonOK = (Button) dialogView.findViewById(R.id.dialogButtonOK);
        String memberGroupId=AGC.getMembergroupId();
        // With a null group id neither branch runs, so the dialog keeps the layout's own texts and
        // the OK button gets no listener.
        if(memberGroupId!=null) {
            // A group id that Tools.stringToInteger turns into a value below 1 gets the buy
            // prompt, and OK opens the shop instead of using the coupon.
            if (Tools.stringToInteger(memberGroupId) <1) {
                description_tv.setText(getResources().getString(R.string.to_use_coupon_need_to_buy));
                permanen_tv.setVisibility(View.GONE);
                dialogButtonOK.setText(getResources().getString(R.string.click_to_buy_in_coupon_txt));
                dialogButtonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        Intent shopIn = new Intent(context, ShopActivity.class);
                        startActivity(shopIn);
                    }
                });

            } else {
                // Otherwise the permanence note is shown and OK sends the use request.
                description_tv.setText(getResources().getString(R.string.cl_using_coupon_2));
                permanen_tv.setVisibility(View.VISIBLE);
                dialogButtonOK.setText(getResources().getString(R.string.cl_using_coupon_3));
                dialogButtonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        // The URL is built from the user id, coupon id and access value as they
                        // stand at click time, so values refreshed by the profile task are used.
                        String URL = RIM.GenerateFullUrlforCuponRip(AGC.getId(), AGC.getBcoupon_ID(), AGC.getUser_access());
                        new AsynforParsingCuponRip().execute(URL);
                    }
                });
            }
        }
        // The window only exists once the dialog is shown, so gravity, background and size are set
        // after show; the transparent background removes the default dialog frame around the
        // layout.
        dialogView.show();
        dialogView.getWindow().setGravity(Gravity.CENTER);
        // Cancel only closes the dialog.
        TextView cancelBtn=(TextView)dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        dialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    /**
     * ImageLoader is a shared instance set up with the default configuration. The options cache
     * each image in memory and on disk, respect EXIF orientation, and decode as RGB_565, which
     * takes two bytes per pixel instead of four.
     */
    private void initImageloader() {
        imageLoader=ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * Looks up the coupon_detail views and sets the Raleway fonts through Util. It runs only when
     * online and must come before PopulateValues.
     */
    private void Initialization()
    {
        progressBar=(ProgressBar)findViewById(R.id.progress);
        valid_in=(TextView)findViewById(R.id.valid_in);
        utilClass.setCustomFont(context, "Raleway-Bold.ttf", valid_in);
        validin_textview=(TextView)findViewById(R.id.validin_textview);
        utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", validin_textview);
        valid_until=(TextView)findViewById(R.id.valid_until);
        utilClass.setCustomFont(context, "Raleway-Bold.ttf", valid_until);
        validuntil_textview=(TextView)findViewById(R.id.validuntil_textview);
        utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", validuntil_textview);
        details_textview=(TextView)findViewById(R.id.details_textview);
        utilClass.setCustomFont(context, "Raleway-Regular.ttf", details_textview);
        coupon_title=(TextView)findViewById(R.id.coupon_title);
        utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", coupon_title);
        usecoupon=(LinearLayout)findViewById(R.id.usecoupon);
        couponDetailtemPrice=(TextView)findViewById(R.id.couponDetailtemPrice);
        detail_imageview=(ImageView)findViewById(R.id.detail_imageview);
        category_textview=(TextView)findViewById(R.id.category_textview);
        utilClass.setCustomFont(context, "Raleway-SemiBold.ttf", category_textview);
        validin_listview=(ListView)findViewById(R.id.validin_listview);
        click_to_use=(TextView)findViewById(R.id.click_to_use);
    }

    /**
     * Replaces the action bar with a custom view that shows a back icon and the coupon title; back
     * icon clicks go to onClick.
     */
    private void SetActionBar()
    {
        ActionBar actionBar=getActionBar();
        actionBar.show();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_two_item);
        View myview=actionBar.getCustomView();
        back=(ImageView)myview.findViewById(R.id.actionbar_2nd_back);
        title = (TextView) myview.findViewById(R.id.actionbar_end_title);
        title.setText(getResources().getString(R.string.cl_benefit_coupon));
        back.setOnClickListener(this);
    }

    /**
     * Starts the venue list download; the screen is filled from that task's onPostExecute.
     */
    private void PopulateVenuList()
    {
        String url=RIM.GenerateFullUrlforVenueList();
        new VenuList().execute(url);
    }

    /**
     * Runs on the main thread once the venue list is in. For each of the coupon's ids, in order,
     * it copies every downloaded venue with that id into a CuponEx, then fills the venue line,
     * category, end date, description, title, use label, price and image.
     */
    private void PopulateValues()
    {
        // The regex trims spaces around each comma: "12, 7 ,30" gives 12, 7 and 30. An empty
        // venueID gives one empty id.
        List<String> items = Arrays.asList(venueID.split("\\s*,\\s*"));
        final ArrayList<CuponEx> VLPSS_Ex= new ArrayList<CuponEx>();
        for(String s:items)
        {
            // Every venue with a matching id is added, so an id listed twice in venueID adds its
            // venue twice; ids with no downloaded venue are dropped.
            for(VenuListparsingClass v:VLPSS)
            {
                // contentEquals is an exact, case-sensitive text match.
                if(s.contentEquals(v.getVenu_id()))
                {
                    CuponEx cuponEx=new CuponEx();
                    cuponEx.setVenueId(v.getVenu_id());
                    cuponEx.setCity(v.getCity_name());
                    cuponEx.setClub(v.getVenue_name());
                    cuponEx.setLatutude(v.getLatutude());
                    cuponEx.setLongitude(v.getLongitude());
                    cuponEx.setVanueDescription(v.getVanueDescription());
                    cuponEx.setVanueWebLink(v.getVanueWebLink());
                    cuponEx.setOpening_time(v.getOpening_time());
                    cuponEx.setFacebookWebLink(v.getFacebookWebLink());
                    cuponEx.setGoogle_plusWebLink(v.getGoogle_plusWebLink());
                    cuponEx.setTwitterWebLink(v.getTwitterWebLink());
                    cuponEx.setFoursquareWebLink(v.getFoursquareWebLink());
                    cuponEx.setPinterestWebLink(v.getPinterestWebLink());
                    cuponEx.setInstragramWebLink(v.getInstragramWebLink());
                    cuponEx.setAddress(v.getAddress());
                    cuponEx.setPhone(v.getPhone());
                    cuponEx.setWebsite(v.getWebsite());
                    cuponEx.setImage_url(v.getImageUrl());
                        VLPSS_Ex.add(cuponEx);
                }
            }
        }
        PopulateListForLocation(VLPSS_Ex);
        category_textview.setText(AGC.getBcoupon_item_Category());
        // The end date is rewritten from the yyyy-MM-dd HH:mm:ss pattern to dd.MM.yyyy, after a
        // leading space.
        validuntil_textview.setText(" "+ Tools.DateFormator(AGC.getBcoupon_validto(),"yyyy-MM-dd HH:mm:ss","dd.MM.yyyy"));
        String Link_urls = "http";
        Vlue_of_description = AGC.getBcoupon_description();
        // A description starting with http, https included, is shown underlined in blue and opens
        // through ACTION_VIEW on tap; any other text is shown as it is.
        if (Vlue_of_description.startsWith(Link_urls)) {
            details_textview.setText(Html.fromHtml("<u>" + Vlue_of_description + "</u>"));
            details_textview.setTextColor(Color.parseColor("#0000FF"));
            details_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(Vlue_of_description));
                    startActivity(i);
                }
            });

        } else {
            details_textview.setText(Vlue_of_description);
        }
        coupon_title.setText(AGC.getBcoupon_title());
        // For a coupon opened from the history, the use area gets no listener, so it only shows
        // the used label; otherwise its clicks go to onClick.
        if(couponFromActivity.equalsIgnoreCase("couponFromHistory")) {
            click_to_use.setText(getResources().getString(R.string.cl_used_coupon));
        }else {
            usecoupon.setOnClickListener(this);
            click_to_use.setText(getResources().getString(R.string.cl_click_to_use));
        }
        // &#8364; is the euro sign. A price that Tools.isDouble rejects is shown as "0" followed
        // by the euro sign.
        if(Tools.isDouble(AGC.getItem_price()))
            couponDetailtemPrice.setText(AGC.getItem_price()+ Html.fromHtml("&#8364;"));
        else
            couponDetailtemPrice.setText("0"+ Html.fromHtml("&#8364;"));
        // The display is read again here for its current width in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Integer division happens first: a width of 1080 gives 1080/16 = 67, then 67*9 = 603
        // rather than 607.5.
        ViewGroup.LayoutParams params = detail_imageview.getLayoutParams();
        // 16:9 image height
        params.height = (width/16)*9;
        detail_imageview.setLayoutParams(params);
        // The progress bar shows while the image loads. onProgressUpdate scales bytes to 0 to 100,
        // so 512 of 2048 gives 25.
        imageLoader.displayImage(AGC.getBcoupon_Image(), detail_imageview, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                progressBar.setProgress(Math.round(100.0f * current / total));
            }
        });
    }

    /**
     * Fills the valid-in line from the matched venues in one of three ways: no venue, one venue or
     * several. Each click handler reads the list passed in, which its listener captures, not an
     * activity field.
     */
    private void PopulateListForLocation(ArrayList<CuponEx> vLPSS_Ex) {
        Stream_title_array.clear();
        listDataHeader = new ArrayList<String>();
        // No venue: the list stays hidden and the line shows the zero-course text.
        if (vLPSS_Ex.size() == 0) {
            validin_listview.setVisibility(View.GONE);
            listDataHeader.add(getResources().getString(R.string.cl_validin_without_colon) + " 0 " + getResources().getString(R.string.cl_only_course));
            validInWidth=getResources().getString(R.string.cl_validin_without_colon) + " 0 " + getResources().getString(R.string.cl_only_course);
            validin_textview.setText(validInWidth);
            expandListview=false;
            validin_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no venue matched there is no course to open.
                    if (vLPSS_Ex.isEmpty())
                        return;
                    Intent intent = new Intent(BenefitCouponDetails.this, CourseDetailActivity.class);
                    intent.putExtra("fromCourseListing","fromCouponDetails");
                    intent.putExtra("venue_name", vLPSS_Ex.get(0).getVenueId());
                    intent.putExtra("city_name", vLPSS_Ex.get(0).getCity());
                    intent.putExtra("phone", vLPSS_Ex.get(0).getPhone());
                    intent.putExtra("address", vLPSS_Ex.get(0).getAddress());
                    intent.putExtra("description", vLPSS_Ex.get(0).getVanueDescription());
                    intent.putExtra("venue_id", vLPSS_Ex.get(0).getVenueId());
                    intent.putExtra("image_url", vLPSS_Ex.get(0).getImage_url());
                    intent.putExtra("website", vLPSS_Ex.get(0).getWebsite());
                    intent.putExtra("latitude", vLPSS_Ex.get(0).getLatutude());
                    intent.putExtra("longitude", vLPSS_Ex.get(0).getLongitude());
                    startActivity(intent);
                }
            });
        } else if (vLPSS_Ex.size() == 1) {
            // One venue: the line shows just the club name, and a tap opens that venue's course
            // page directly.
            listDataHeader.add(vLPSS_Ex.get(0).getClub() + ", " + vLPSS_Ex.get(0).getCity());
            validInWidth=""+ vLPSS_Ex.get(0).getClub();
            validin_textview.setText(validInWidth);
            expandListview=true;
            validin_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BenefitCouponDetails.this, CourseDetailActivity.class);
                    intent.putExtra("fromCourseListing","fromCouponDetails");
                    intent.putExtra("venue_name", vLPSS_Ex.get(0).getClub());
                    intent.putExtra("city_name", vLPSS_Ex.get(0).getCity());
                    intent.putExtra("phone", vLPSS_Ex.get(0).getPhone());
                    intent.putExtra("address", vLPSS_Ex.get(0).getAddress());
                    intent.putExtra("description", vLPSS_Ex.get(0).getVanueDescription());
                    intent.putExtra("venue_id", vLPSS_Ex.get(0).getVenueId());
                    intent.putExtra("image_url", vLPSS_Ex.get(0).getImage_url());
                    intent.putExtra("website", vLPSS_Ex.get(0).getWebsite());
                    intent.putExtra("latitude", vLPSS_Ex.get(0).getLatutude());
                    intent.putExtra("longitude", vLPSS_Ex.get(0).getLongitude());
                    startActivity(intent);
                }
            });
        } else {
            // Several venues: the line shows the count followed by cl_more_courses, while
            // listDataHeader gets the valid-in text with the same count; for three venues both
            // carry 3.
            listDataHeader.add(getResources().getString(R.string.cl_validin_without_colon) + " " + vLPSS_Ex.size() + " " + getResources().getString(R.string.cl_more_courses));
            validInWidth=vLPSS_Ex.size() + " "+ getResources().getString(R.string.cl_more_courses);
            validin_textview.setText(validInWidth);
            expandListview=true;
            // toggles the list of valid courses
            validin_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isExpand starts false, so the first tap opens the list and the next one
                    // closes it.
                    if (!isExpand) {
                        validin_listview.setVisibility(View.VISIBLE);
                        isExpand = true;
                    } else {
                        validin_listview.setVisibility(View.GONE);
                        isExpand = false;
                    }
                }
            });
            // listDataChild maps the single header to club and city pairs in venue order.
            listDataChild = new HashMap<String, List<String>>();
            List<String> childData = new ArrayList<String>();
            // Titles and child rows follow the order of vLPSS_Ex, so adapter position i stays
            // matched to venue i in the item click below.
            for (int y = 0; y < vLPSS_Ex.size(); y++) {
                Stream_title_array.add(vLPSS_Ex.get(y).getClub());
                childData.add(vLPSS_Ex.get(y).getClub() + ", " + vLPSS_Ex.get(y).getCity());
            }
            // toArray fills the pre-sized array in place.
            targetArray = new String[Stream_title_array.size()];
            Stream_title_array.toArray(targetArray);
            couponValiinListAdapter=new CouponValiinListAdapter(getApplicationContext(), targetArray);
            couponValiinListAdapter.notifyDataSetChanged();
            validin_listview.setAdapter(couponValiinListAdapter);
            ListViewUtil.setListViewHeightBasedOnChildren(validin_listview);
            listDataChild.put(listDataHeader.get(0), childData);
            validin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The venue name comes from the clicked row's valid_location text, and the
                    // other extras come from vLPSS_Ex at the same position.
                    String selected = ((TextView) view.findViewById(R.id.valid_location)).getText().toString();
                    Intent intent = new Intent(BenefitCouponDetails.this, CourseDetailActivity.class);
                    intent.putExtra("fromCourseListing","fromCouponDetails");
                    intent.putExtra("venue_name", selected);
                    intent.putExtra("city_name", vLPSS_Ex.get(position).getCity());
                    intent.putExtra("phone", vLPSS_Ex.get(position).getPhone());
                    intent.putExtra("address", vLPSS_Ex.get(position).getAddress());
                    intent.putExtra("description", vLPSS_Ex.get(position).getVanueDescription());
                    intent.putExtra("venue_id", vLPSS_Ex.get(position).getVenueId());
                    intent.putExtra("image_url", vLPSS_Ex.get(position).getImage_url());
                    intent.putExtra("website", vLPSS_Ex.get(position).getWebsite());
                    intent.putExtra("latitude", vLPSS_Ex.get(position).getLatutude());
                    intent.putExtra("longitude", vLPSS_Ex.get(position).getLongitude());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Handles the two views that register this activity as their listener: the action bar back
     * icon, and the use area when the coupon was not opened from the history.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.actionbar_2nd_back:
                finish();
                break;
            case R.id.usecoupon:
                // The network is checked again at tap time, since it may have dropped after the
                // screen loaded.
                if(NetworkUtil.isOnline(context))
                    usingCouponConfirmationDialog();
                else
                    AlertMessage.showMessage(BenefitCouponDetails.this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
                break;
            default:
                break;
        }
    }

    /**
     * Requests the user's profile with the current id and access value; an exception while
     * starting the task is printed and the screen carries on.
     */
    private void parsingUserInfo() {
        String url=RIM.GenerateFullUrlforMyProfile(AGC.getId(), AGC.getUser_access());

        try {
            new UpdatingUserInfo().execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Downloads the profile and copies it into the application object and the session.
     * doInBackground only parses into Lpc or sets logout; every write to shared state happens in
     * onPostExecute on the main thread.
     */
    private class UpdatingUserInfo extends AsyncTask<String, Void, String>
    {
        LoginParsingClass Lpc;
        JSONObject streamable = null;
        //******************* these are the fields of the json string ****************************

        private static final String TAG_STATUS = "status";
        /**
         * Keys of the reply: status and status_code sit at its top level, and the rest sit inside
         * the data object.
         */
        private static final String TAG_USERID = "userId";
        private static final String TAG_USERSESS = "session";
        private final static String TAG_firstName = "firstname";
        private final static String TAG_LastName = "lastname";
        private final static String TAG_CardName = "card_name";
        private final static String TAG_CardDescription = "card_description";
        private final static String TAG_GreenCard = "green_card";
        private final static String TAG_MemberGroupId = "membergroupId";
        private final static String TAG_streamable = "data";
        private final static String TAG_STATUSCODE="status_code";
        private static final String TAG_USER_VENUES="user_venues";
        private static final String TAG_expireDate="expireDate";
        @Override
        protected String doInBackground(String... params)
        {
            JSONParser jparser = new JSONParser();
            JSONObject json = jparser.getJSONFromUrl(params[0]);
            // A null reply, a false status or any missing key sets logout; Lpc is only complete
            // when none of these happen.
            if(json!=null)
            {
                try
                {
                    if (json.getBoolean(TAG_STATUS))
                    {

                        Lpc = new LoginParsingClass();
                        streamable = json.getJSONObject(TAG_streamable);
                        Lpc.setUser_id(streamable.getString(TAG_USERID));
                        Lpc.setUsersess(streamable.getString(TAG_USERSESS));
                        Lpc.setFirst_name(streamable.getString(TAG_firstName));
                        Lpc.setLast_name(streamable.getString(TAG_LastName));
                        Lpc.setCard_name(streamable.getString(TAG_CardName));
                        Lpc.setCard_type(streamable.getString(TAG_CardDescription));
                        // getString on the boolean status gives its text, so a true status is
                        // stored as "true", the value onPostExecute compares against.
                        Lpc.setStatus(json.getString(TAG_STATUS));
                        Lpc.setExpiredate(streamable.getString(TAG_expireDate));
                        Lpc.setStatus_code(json.getString(TAG_STATUSCODE));
                        Lpc.setUser_venues(streamable.getString(TAG_USER_VENUES));
                        Lpc.setGreen_card(streamable.getString(TAG_GreenCard));
                        Lpc.setMembergroupId(streamable.getString(TAG_MemberGroupId));

                    }

                    else
                    {
                        logout=true;
                    }

                }
                catch(Exception e)
                {
                    logout=true;
                    e.printStackTrace();
                }
            }

            else
            {
                logout=true;

            }



            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // When logout is false, Lpc was fully built, so it is non-null below.
            if(logout) {
                ShowAlartAndLogout();
            }
            else {

                try
                {
                    // On success, the new id and access value are stored in both the application
                    // object and the session preferences, so later request URLs use them.
                    if(Lpc.getStatus().contentEquals("true")) {
                        AGC.setId(Lpc.getUser_id());
                        AGC.setUser_access(Lpc.getUsersess());
                        AGC.setFirst_name(Lpc.getFirst_name());
                        AGC.setLast_name(Lpc.getLast_name());
                        AGC.setCard_name(Lpc.getCard_name());
                        AGC.setGreen_card(Lpc.getGreen_card());
                        AGC.setMembergroupId(Lpc.getMembergroupId());
                        AGC.setCard_type(Lpc.getCard_type());
                        AGC.setExpire_date(Lpc.getExpiredate());
                        AGC.setUser_venues(Lpc.getUser_venues());
                        prefSession.setUserId(Lpc.getUser_id());
                        prefSession.setUserSess(Lpc.getUsersess());
                    }
                    else
                    {
                        // A parsed reply whose status text is not "true" shows the server error
                        // toast.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_error), Toast.LENGTH_LONG).show();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();

                    // Any exception while copying shows the internet message instead.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_internet_message), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Downloads every venue into VLPSS on a background thread, then fills the screen on the main
     * thread; the progress dialog covers the whole run.
     */
    private class VenuList extends AsyncTask<String, Void, String> {

        VenuListparsingClass VLPS;
        private static final String TAG_VENUOBJECTCONTAINER = "data";
        private static final String TAG_ID = "id";
        private static final String TAG_VENUNAME = "venue_name";
        private static final String TAG_VENUE_ADDRESS = "address";
        private static final String TAG_CITYNAME = "city_name";
        private static final String TAG_LATITUDE = "latitude";
        private static final String TAG_LONGITUDE = "longitude";
        private static final String TAG_PHONE = "phone";
        /**
         * Same key as TAG_ID, so setId and setVenu_id get the same value.
         */
        private static final String TAG_VENU_ID = "id";
        private static final String TAG_IMAGE_URL = "image_url";
        private static final String TAG_status = "status";
        JSONArray venuobjectcontainer = null;


        @Override
        protected String doInBackground(String... params) {
            JSONParser jprsr = new JSONParser();
            JSONObject json = jprsr.getJSONFromUrl(params[0]);

            if (json != null) {

                try {
                    // A false status sends the whole result to the logout path. A missing field
                    // in a venue ends the parsing there; the venues parsed before it are used.
                    if (json.getBoolean(TAG_status)) {
                        venuobjectcontainer = json.getJSONArray(TAG_VENUOBJECTCONTAINER);
                        for (int i = 0; i < venuobjectcontainer.length(); i++) {
                            VLPS = new VenuListparsingClass();
                            JSONObject d = venuobjectcontainer.getJSONObject(i);
                            VLPS.setVenue_name(d.getString(TAG_VENUNAME));
                            VLPS.setVenu_id(d.getString(TAG_VENU_ID));
                            VLPS.setLatutude(d.getString(TAG_LATITUDE));
                            VLPS.setLongitude(d.getString(TAG_LONGITUDE));
                            VLPS.setCity_name(d.getString(TAG_CITYNAME));
                            VLPS.setId(d.getString(TAG_ID));
                            // Keys without constants are read by their literal names; website is
                            // stored twice, as the web link and as the website.
                            VLPS.setVanueDescription(d.getString("description"));
                            VLPS.setAddress(d.getString(TAG_VENUE_ADDRESS));
                            VLPS.setPhone(d.getString(TAG_PHONE));
                            VLPS.setImageUrl(d.getString(TAG_IMAGE_URL));
                            VLPS.setVanueWebLink(d.getString("website"));
                            VLPS.setWebsite(d.getString("website"));
                            VLPS.setOpening_time(d.getString("opening_time"));
                            VLPS.setFacebookWebLink(d.getString("facebook"));
                            VLPS.setGoogle_plusWebLink(d.getString("google_plus"));
                            VLPS.setTwitterWebLink(d.getString("twitter"));
                            VLPS.setFoursquareWebLink(d.getString("foursquare"));
                            VLPS.setPinterestWebLink(d.getString("pinterest"));
                            VLPS.setInstragramWebLink(d.getString("instragram"));

                            // VLPSS is written only here, before onPostExecute reads it, so the
                            // background and main threads never touch it at the same time.
                            VLPSS.add(VLPS);
                        }
                    } else {
                        logout = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                logout = true;
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed before the logout alert, which cannot be cancelled and
            // leads back to the landing screen.
            if (logout) {
                pDialog.dismiss();
                ShowAlartAndLogout();
            }

            else {
                // PopulateValues runs while the dialog is still showing; the dialog closes once
                // the screen is filled.
                PopulateValues();
                pDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run replaces pDialog with a new dialog, and the lifecycle methods close
            // whichever one is current.
            pDialog = new ProgressDialog(BenefitCouponDetails.this);
            pDialog.setMessage("Loading...");
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }
    }

    /**
     * Sends the coupon-use request, shows the server's message as a toast, and opens
     * CouponActivity whatever the reply was.
     */
    private class AsynforParsingCuponRip extends AsyncTask<String, Void, String>
    {

        CuponRipParsingClass CRPC;
        private final String TAG_STATUS="status";
        private final String TAG_STATUSCODE="status_code";
        private final String TAG_MESSAGE="message";


        @Override
        protected String doInBackground(String... params)
        {
            JSONParser jparser=new JSONParser();
            JSONObject json = jparser.getJSONFromUrl(params[0]);
            // Created before parsing, so onPostExecute always has an object. If a field is
            // missing, the fields after it stay unset; if the request failed, all of them do.
            CRPC = new CuponRipParsingClass();

            try {
                // Only the message is used by onPostExecute; status and status_code are just
                // stored.
                CRPC.setStatus(json.getString(TAG_STATUS));
                CRPC.setMessage(json.getString(TAG_MESSAGE));
                CRPC.setStatus_code(json.getString(TAG_STATUSCODE));

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BenefitCouponDetails.this);
            pDialog.setMessage("Loading...");
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // The toast shows the server's message text, then the coupon list opens; the dialog is
            // dismissed last.
            Toast.makeText(getApplicationContext(), CRPC.getMessage(), Toast.LENGTH_LONG).show();
            Intent goto_coupon = new Intent(BenefitCouponDetails.this, CouponActivity.class);
            startActivity(goto_coupon);
            pDialog.dismiss();
        }
    }
    /**
     * Called by both background tasks on failure. It shows an alert that cannot be cancelled and
     * whose only button logs the session out and starts the activity for the action
     * demo.fenbetia.com.LANDINGPAGE; FLAG_ACTIVITY_CLEAR_TOP removes the activities above it if it
     * is already in the task.
     */
    public void ShowAlartAndLogout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.net_message_3));
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.net_message_4))
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        prefSession.logOutUser();
                        Intent relogin = new Intent("demo.fenbetia.com.LANDINGPAGE");
                        relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(relogin);

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    public void onBackPressed() {
        // Back just finishes this screen, like the action bar back icon.
        finish();
    }
    @Override
    protected void onResume() {
        // Each return to the screen warns again when offline; on an offline first start this runs
        // right after onCreate, so the same message is requested twice.
        super.onResume();
        if(!NetworkUtil.isOnline(context))
            AlertMessage.showMessage(BenefitCouponDetails.this, getResources().getString(R.string.net_message_1), getResources().getString(R.string.net_message_2));
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closing the progress dialog on pause, stop and destroy keeps it from staying attached to
        // the activity's window as the activity goes away; a later dismiss in a task's
        // onPostExecute on a closed dialog has no effect.
        if(pDialog!=null)
            if(pDialog.isShowing())
                pDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same check as in onPause, for a stop that was not preceded by a pause of a showing
        // dialog.
        if(pDialog!=null)
            if(pDialog.isShowing())
                pDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Last chance to close a dialog still showing before the activity is gone.
        if(pDialog!=null)
            if(pDialog.isShowing())
                pDialog.dismiss();

    }

}
