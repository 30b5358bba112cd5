/*
 * Call screen that centres a map on LOCATION with one marker and wires its two buttons to call the
 * pharmacy and the baby shop. The map is optional: if the fragment is missing, or getMap gives no
 * map, the screen still appears and only the buttons work.
 */
package ro.obbevia.farmacia;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class LegacyCallActivity extends FragmentActivity
{
    private GoogleMap map;
    /**
     * A fixed point used both to centre the camera and to place the marker.
     */
    static final LatLng LOCATION= new LatLng(44.45994, 26.11415);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suna_farmacia_sau_bebe_tei_support);
        // Getting reference to the MapFragment of the layout

        MapFragment fm= (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        if (fm != null)
        {
            map= fm.getMap();
            if (map != null)
            {
                // Camera and marker both use LOCATION, so the marker sits in the middle of the
                // view at zoom 15.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LOCATION, 15));
                map.addMarker(new MarkerOptions().position(LOCATION).title("Sample Drugstore"));
            }
        }
        
        // These buttons have no null check, so the layout must contain both ids.
        Button sunaFarmacie= (Button) findViewById(R.id.sunaFarmaciaSauBebeTei_ButtonSunatiFarmaciaTei);
        Button callBabyShopButton= (Button) findViewById(R.id.sunaFarmaciaSauBebeTei_ButtonSunatiBebeTei);
        
        sunaFarmacie.setOnClickListener(new CallPharmacyClickListener(this));
        callBabyShopButton.setOnClickListener(new CallBabyShopClickListener(this));
    }
}
