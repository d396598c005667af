/*
 * Defines a list row that reports an integer view type and builds or refills its View from a
 * possibly recycled convertView.
 */
package demo.dilosys.com.UtilityClass;

import android.view.View;

public interface Venu_Item {
	public int getViewType();
	public View getView(View convertView);
}
