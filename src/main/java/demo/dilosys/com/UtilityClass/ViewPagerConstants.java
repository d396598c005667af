/*
 * Keeps a ViewPager and its PagerAdapter in public static mutable fields, shared by any code that
 * sets or reads them.
 */
package demo.dilosys.com.UtilityClass;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class ViewPagerConstants {

	public static ViewPager mPager;
	public static PagerAdapter mPagerAdapter;
	
}
