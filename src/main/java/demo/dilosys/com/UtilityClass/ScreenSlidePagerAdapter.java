package demo.dilosys.com.UtilityClass;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The weather pages: one ScreenSlidePageFragment per day of the week.
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * ScreenSlidePageFragment has text for pages 0 to 6.
	 */
	private static final int NUM_PAGES = 7;

	public ScreenSlidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return ScreenSlidePageFragment.create(position);
	}

	@Override
	public int getCount() {
		return NUM_PAGES;
	}
}
