// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): a marker icon,
// here the drawable resource it was made from.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
