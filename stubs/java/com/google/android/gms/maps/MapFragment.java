// Stand-in for Google Maps' MapFragment (com.google.android.gms.maps): a platform Fragment that a
// layout's <fragment android:name="com.google.android.gms.maps.MapFragment"> can hold. Its view is
// a plain coloured area; getMap() gives the GoogleMap stand-in that records markers and camera.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(0xFFCFE3C8);
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
