/*
 * A list row implementing Venu_Item that shows a name with a selection background. getViewType
 * reports the LIST_ITEM ordinal so that rows of this kind are told apart from header rows. getView
 * reuses a passed convertView or inflates the body layout, then sets the text and background. The
 * selected flag is fixed at construction, and preselected is set false but not read.
 */
package demo.dilosys.com.UtilityClass;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.fenbetia.com.R;

public class VenuList_Item implements Venu_Item {
	private final String name;
	private final LayoutInflater inflater;
	private boolean selected,preselected;

	public VenuList_Item(LayoutInflater inflater, String name, boolean isSelected) {
		this.name = name;
		this.inflater = inflater;
		this.selected=isSelected;
		this.preselected=false;
	}

	@Override
	public int getViewType() {
		return VenuList_ListAdapter.RowType.LIST_ITEM.ordinal();
	}

	@Override
	public View getView(View convertView) {
		View view;

		if (convertView == null) {
			view = inflater.inflate(R.layout.venu_eventlist_body, null);
		} else {
			view = convertView;
		}

		// A reused convertView must come from the same body layout, or this lookup returns null
		// and the next call throws.
		RelativeLayout rl_page=(RelativeLayout) view.findViewById(R.id.eventpage_setiimage);

		// The inner layout always gets selection_box; only the outer view's background below
		// follows the selected flag.
		rl_page.setBackgroundResource(R.drawable.selection_box);

		TextView text = (TextView) view.findViewById(R.id.cardview_name1);
		// The selected flag decides the row's selected state and its background drawable.
		if(selected){
			view.setSelected(true);
			view.setBackgroundResource(R.drawable.selected_box);
		}else{
			view.setSelected(false);
			view.setBackgroundResource(R.drawable.selection_box);
		}
		text.setText(name);
		return view;
	}

}
