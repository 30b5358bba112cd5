/*
 * Stand-in for Google Play services' GoogleMap (see README): it keeps the camera and the markers'
 * titles and writes them into the MapFragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	TextView view;
	private CameraUpdate camera;
	private final StringBuilder markers = new StringBuilder();

	public void moveCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	/**
	 * Returns nothing in this stub, unlike Play services, where addMarker returns the new Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.append('\n').append(options.getTitle());
		show();
	}

	void show() {
		if (view != null && camera != null) {
			view.setText("Harta: " + camera.target.latitude + ", " + camera.target.longitude + " (zoom " + camera.zoom + ")" + markers);
		}
	}
}
