/*
 * Backs an expandable list. The groups are the header strings in list order, and each group's
 * children are the list that the map holds under that header's text. Every count and child lookup
 * goes from position to header to child list, so each header needs a key in the map. A missing key
 * makes getChildrenCount and getChild throw a NullPointerException, and two equal headers share
 * one child list. Both kinds of row come from row(); group rows are then set bold.
 */
package demo.dilosys.com.UtilityClass;

import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Headers with their child rows (children are looked up by header text), each shown as a plain
 * TextView.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<String> listDataHeader;
	private final HashMap<String, List<String>> listDataChild;
	/**
	 * 1 while a group is expanded, 0 after it collapses; set by the screen's listeners.
	 */
	public int groupStatus = 0;

	public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: headers ["Oslo","Bergen"] with Bergen mapped to three venues; position 1 gives
		// "Bergen", then its list, so the count is 3.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids; since hasStableIds is false, the list does not rely on them
		// staying the same across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView text = row(convertView);
		text.setTypeface(null, Typeface.BOLD);
		text.setText((String) getGroup(groupPosition));
		return text;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView text = row(convertView);
		text.setText((String) getChild(groupPosition, childPosition));
		return text;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child clicks open the venue.
		return true;
	}

	/**
	 * A recycled row, or a new TextView indented past the list's group indicator.
	 */
	private TextView row(View convertView) {
		if (convertView != null) {
			// The cast holds because every group and child view is built in this one method as a
			// TextView.
			return (TextView) convertView;
		}
		float density = context.getResources().getDisplayMetrics().density;
		TextView text = new TextView(context);
		// 40 dp on the left to clear the group indicator and 10 dp elsewhere; at density 2.0 that
		// gives 80 px and 20 px, and the int cast drops any fraction.
		text.setPadding((int) (40 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
		return text;
	}
}
