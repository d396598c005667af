package demo.dilosys.com.UtilityClass;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * Lists city headers and venue rows. Each item builds its own view and names its row type, so a
 * recycled view only goes to an item of the same type.
 */
public class VenuList_ListAdapter extends ArrayAdapter<Venu_Item> {

	public enum RowType {
		LIST_ITEM, HEADER_ITEM
	}

	public VenuList_ListAdapter(Context context, List<Venu_Item> items) {
		super(context, 0, items);
	}

	@Override
	public int getViewTypeCount() {
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(convertView);
	}
}
