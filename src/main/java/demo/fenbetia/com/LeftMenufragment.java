/*
 * A menu fragment that inflates its own layout but, once the host activity exists, takes over
 * views that live in the activity: a pager filled by ScreenSlidePagerAdapter and three square
 * buttons that each open WeatherWebViewActivity with a tag and an address. It also holds the
 * menu-open flag and selectedIndex, which the host uses through setLeftMenuVisible and
 * hideLeftMenu to slide its menu bar and swap the menu icon. onActivityCreated must run after the
 * activity's layout holds the pager and button ids, or the lookups return null and the calls on
 * them fail.
 */
package demo.fenbetia.com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import demo.dilosys.com.UtilityClass.ScreenSlidePagerAdapter;

public class LeftMenufragment extends Fragment implements View.OnClickListener {
	/**
	 * Index into leftMenuUpImages and leftMenuDownImages, so it must be 0 to 5; the empty
	 * constructor leaves it at 0.
	 */
	int selectedIndex;
	/**
	 * Each instance's own, set in onActivityCreated: the pager is a view of the hosting activity,
	 * which a shared field would keep alive after it is destroyed.
	 */
	public ViewPager mPager;
	/**
	 * Built on the child fragment manager, so the pager's pages are nested fragments of this one.
	 */
	public PagerAdapter mPagerAdapter;
	View view;
	Display dispDefault = null;
	GridView menu_list;
	/**
	 * Labels in the same order as the three icon arrays below, so index i names the entry whose
	 * icons sit at index i.
	 */
	String[] menu_items = { "News feed", "Coupons", "Deals", "Events",
			"Locations", "Shop" };
	public static final Integer[] images = { R.drawable.icon_news,
			R.drawable.icon_coupons, R.drawable.icon_deals,
			R.drawable.icon_events, R.drawable.icon_locations,
			R.drawable.icon_shop };

	/**
	 * Icons shown while the menu bar is open; setLeftMenuVisible picks one with selectedIndex when
	 * it opens the bar.
	 */
	public static final Integer[] leftMenuUpImages = { R.drawable.icon_news_up,
			R.drawable.icon_coupons_up, R.drawable.icon_deals_up,
			R.drawable.icon_events_up, R.drawable.icon_locations_up,
			R.drawable.icon_shop_up };

	/**
	 * Icons shown while the menu bar is closed, used by both closing paths.
	 */
	public static final Integer[] leftMenuDownImages = {
			R.drawable.icon_news_down, R.drawable.icon_coupons_down,
			R.drawable.icon_deals_down, R.drawable.icon_events_down,
			R.drawable.icon_locations_down, R.drawable.icon_shop_down };
	/**
	 * True while the menu bar is shown; every open or close below updates it, so it decides which
	 * way the next toggle goes.
	 */
	boolean leftMenuVisible = false;
	boolean rightMenuVisible = false;
	Button slopes, slopes1, snow;

	public LeftMenufragment() {

	}

	/**
	 * Values given here live only in fields, so a copy the system rebuilds through the empty
	 * constructor starts at index 0 with both flags false.
	 */
	public LeftMenufragment(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public LeftMenufragment(int selectedIndex, boolean leftMenuVisible, boolean rightMenuVisible) {
		this.selectedIndex = selectedIndex;
		this.leftMenuVisible = leftMenuVisible;
		this.rightMenuVisible = rightMenuVisible;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_menu, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// ********* Image slides on ViewPager ******/
		mPager = (ViewPager) getActivity().findViewById(R.id.pager);
		mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		// The listener does nothing when a page is selected.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
			}
		});

		slopes = (Button) getActivity().findViewById(R.id.btn_slopes);
		slopes.setOnClickListener(this);
		slopes1 = (Button) getActivity().findViewById(R.id.btn_slopes1);
		slopes1.setOnClickListener(this);
		snow = (Button) getActivity().findViewById(R.id.btn_snow);
		snow.setOnClickListener(this);

		dispDefault = ((WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		int totalwidth = dispDefault.getWidth();
		// Each button gets a third of the screen width less 16 px, as both width and height; a
		// 1080 px screen gives 360 - 16 = 344 px squares.
		int itemwidthRatio = (totalwidth / 3);
		int itemwidth = itemwidthRatio - 16;
		slopes.setWidth(itemwidth);
		slopes.setHeight(itemwidth);
		slopes1.setWidth(itemwidth);
		slopes1.setHeight(itemwidth);
		snow.setWidth(itemwidth);
		snow.setHeight(itemwidth);
		menu_list = (GridView) getActivity().findViewById(
				R.id.menu_mother_listview);

	}

	/**
	 * Same sizing as the buttons but with only 2 px taken off, so 1080 px gives 358 px; v must
	 * already have layout params, since they are read and changed in place.
	 */
	public static void setGridParams(View v, Display dspDeflt) {
		int totalwidth = dspDeflt.getWidth();
		int itemwidthRatio = (totalwidth / 3);
		int itemwidth = itemwidthRatio - 2;
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = itemwidth;
		params.height = itemwidth;
		v.setLayoutParams(params);
	}

	/**
	 * Toggles the bar: closing slides it from 0 to -500 px over 800 ms, and opening slides it from
	 * -500 px to 0 over 700 ms, then sets the visibility, the flag and the matching icon.
	 */
	public void setLeftMenuVisible(RelativeLayout MenuBar, ImageView MenuIcon) {
		if (leftMenuVisible) {
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					0.0f, -500.0f);
			animation.setDuration(800);
			MenuBar.startAnimation(animation);
			MenuBar.setVisibility(View.INVISIBLE);
			leftMenuVisible = false;
			MenuIcon.setBackgroundResource(leftMenuDownImages[selectedIndex]);
		} else {
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					-500.0f, 0.0f);
			animation.setDuration(700);
			MenuBar.startAnimation(animation);
			MenuBar.setVisibility(View.VISIBLE);
			leftMenuVisible = true;
			MenuIcon.setBackgroundResource(leftMenuUpImages[selectedIndex]);

		}
	}

	/**
	 * Runs the closing branch of the toggle whatever the current state, so calling it while the
	 * bar is already hidden still plays the slide-up.
	 */
	public void hideLeftMenu(RelativeLayout MenuBar, ImageView leftMenuIcon) {

		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				0.0f, -500.0f);
		animation.setDuration(800);
		MenuBar.startAnimation(animation);
		MenuBar.setVisibility(View.INVISIBLE);
		leftMenuVisible = false;
		leftMenuIcon.setBackgroundResource(leftMenuDownImages[selectedIndex]);
	}

	/**
	 * Each of the three buttons starts the same web activity with its own "btn" tag and "url"
	 * extra; clicks from any other view are ignored.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_slopes:
			Intent in = new Intent(getActivity(), WeatherWebViewActivity.class);
			in.putExtra("btn", "slopes");
			in.putExtra("url", "http://www.google.com" );
			startActivity(in);
			break;
		case R.id.btn_slopes1:
			Intent in1 = new Intent(getActivity(),
					WeatherWebViewActivity.class);
			in1.putExtra("btn", "slopes1");
			in1.putExtra("url", "http://www.yahoo.com");
			startActivity(in1);
			break;
		case R.id.btn_snow:
			Intent in3 = new Intent(getActivity(),
					WeatherWebViewActivity.class);
			in3.putExtra("btn", "snow");
			in3.putExtra("url", "http://www.bbc.com");
			startActivity(in3);
			break;
		default:
			break;
		}

	}
}
