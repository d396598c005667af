package demo.fes.com.utility;

import demo.fenbetia.com.R;

/**
 * Static constants: a 24 percent tax rate and right-menu labels paired by index with drawables.
 */
public class Constant {
	public static final double taxPercentage = 24;
	public static final String[] right_menu_items = {"Membership Card","My Profile","Sign Out"};
	public static final Integer[] right_menu_images = {R.drawable.ic_card_xdpi,R.drawable.menu_myprofile_normal,R.drawable.menu_logout_normal};
}
