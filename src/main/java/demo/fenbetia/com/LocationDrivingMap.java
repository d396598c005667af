package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one venue on the map. The callers hand it over through AGC: location_latutude and
 * location_longitude, and where they have them location_club and location_city for the pin.
 */
public class LocationDrivingMap extends Activity implements View.OnClickListener {

	AndroidGlobalClass AGC;
	GoogleMap map;
	ImageView back;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_driving_map);
		AGC = (AndroidGlobalClass) getApplicationContext();
		SetActionBar();

		// MapFragment is the platform class, so it is found through the platform fragment manager.
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.location_driving_map)).getMap();
		try {
			LatLng point = new LatLng(Double.parseDouble(AGC.getLocation_latutude()),
					Double.parseDouble(AGC.getLocation_longitude()));
			map.addMarker(new MarkerOptions().position(point)
					.title(AGC.getLocation_club())
					.snippet(AGC.getLocation_city())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 14));
		} catch (Exception e) {
			// A missing or non-numeric coordinate leaves the map without a pin.
			Toast.makeText(this, getResources().getString(R.string.no_valid_lofation), Toast.LENGTH_SHORT).show();
		}
	}

	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_two_item);
		View myview = actionBar.getCustomView();
		back = (ImageView) myview.findViewById(R.id.actionbar_2nd_back);
		title = (TextView) myview.findViewById(R.id.actionbar_end_title);
		title.setText(getResources().getString(R.string.location_title));
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_2nd_back:
			finish();
			break;
		default:
			break;
		}
	}
}
