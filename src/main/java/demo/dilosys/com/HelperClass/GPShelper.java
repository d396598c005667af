package demo.dilosys.com.HelperClass;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location. Latitude and longitude stay 0 until showCurrentLocation finds
 * a location (GPS first, then network), so a caller's Geocoder lookup then finds no address.
 */
public class GPShelper {

	private LocationManager locationManager;
	private double latitude, longitude;

	public GPShelper(Activity activity) {
		gpsInitializer(activity);
	}

	public void gpsInitializer(Activity activity) {
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	public void showCurrentLocation() {
		Location location = null;
		try {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// The location permission was not granted: no location.
			e.printStackTrace();
		}
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
