/*
 * Stand-in for Google Play services' MapFragment, which no Play services can run here (see README).
 * It draws no map: its view tells, as text, where the camera stands and each marker's title.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	/**
	 * Never null here, unlike Play services, whose getMap gives null until the map is ready.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map.view = new TextView(getActivity());
		map.show();
		return map.view;
	}
}
