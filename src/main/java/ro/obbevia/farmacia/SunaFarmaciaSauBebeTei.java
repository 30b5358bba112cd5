/*
 * Shows a map centred on one fixed point with a single marker, and wires two buttons to
 * CallPharmacyClickListener and CallBabyShopClickListener, each of which receives this activity.
 */
package ro.obbevia.farmacia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class SunaFarmaciaSauBebeTei extends Activity {
		
		private com.google.android.gms.maps.GoogleMap map;
		/**
		 * The same fixed point serves as both the camera centre and the marker position.
		 */
		static final LatLng pharmacyLocation= new LatLng(  44.459940, 26.114150);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suna_farmacia_sau_bebe_tei);
		
		// Get a handle to the Map Fragment
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		// Map setup is skipped when the fragment or its map is unavailable; the buttons are wired
		// either way.
		if(mapFragment != null){
			map = mapFragment.getMap();
			if(map != null){
				// Moves the camera at once, without animation, at zoom level 15.
				map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(pharmacyLocation, 15));
				map.addMarker(new MarkerOptions()
			     .position(pharmacyLocation)
			     .title("Sample Pharmacy"));
			}
		}
		
		final Button buttonTei = (Button) findViewById(R.id.sunaFarmaciaSauBebeTei_ButtonSunatiFarmaciaTei);
		final Button buttonBebe = (Button) findViewById(R.id.sunaFarmaciaSauBebeTei_ButtonSunatiBebeTei);
		
		buttonTei.setOnClickListener(new CallPharmacyClickListener(this));
		buttonBebe.setOnClickListener(new CallBabyShopClickListener(this));
		
	}
	

}
