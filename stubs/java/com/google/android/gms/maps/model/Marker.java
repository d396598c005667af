// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker placed on a
// GoogleMap, as its options gave it.
package com.google.android.gms.maps.model;

public class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}
}
