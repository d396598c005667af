/*
 * A header row implementing Venu_Item that displays a fixed name. It reports the HEADER_ITEM
 * ordinal as its view type. getView reuses convertView when given, otherwise inflates the header
 * layout, then writes the name into the title TextView.
 */
package demo.dilosys.com.UtilityClass;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import demo.fenbetia.com.R;

public class Venu_Header implements Venu_Item {
	private final String name;
	private final LayoutInflater inflater;

	public Venu_Header(LayoutInflater inflater, String name) {
		this.name = name;
		this.inflater = inflater;
	}

	@Override
	public int getViewType() {
		return VenuList_ListAdapter.RowType.HEADER_ITEM.ordinal();
	}

	@Override
	public View getView(View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.venu_eventlist_header, null);
		} else {
			view = convertView;
		}
		// Works only if a reused view is a header layout; any other view has no such id and yields
		// null.
		TextView text = (TextView) view.findViewById(R.id.tv_headerpage_title_ofrest);
		text.setText(name);

		return view;
	}

}
