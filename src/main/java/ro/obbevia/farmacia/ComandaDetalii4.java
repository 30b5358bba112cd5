/*
 * Shows the delivery tab of an order: the shared header plus the delivery address, delivery method
 * and payment method, all read from ComandaDetalii's static fields when the view is created. It
 * has no list and no click handling, and setText copies the current values, so later changes to
 * those fields only reach the screen when the view is rebuilt.
 */
package ro.obbevia.farmacia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ComandaDetalii4 extends Fragment {
	
	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 	{

    	rootView = inflater.inflate(R.layout.activity_comanda_detalii_patru, container, false);

		TextView headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii4_textview_data);
		headerField.setText(ComandaDetalii.orderDate);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii4_textview_stare);
		headerField.setText(ComandaDetalii.orderStatus);
		String orderStatus = ComandaDetalii.orderStatus;
		// Color applies only to anulata (red) and expediata (green), matched without regard to
		// case; orderStatus must not be null.
		if(orderStatus.equalsIgnoreCase("anulata")){
			headerField.setTextColor(getResources().getColor(R.color.rosu));
		}
		else if(orderStatus.equalsIgnoreCase("expediata")){
			headerField.setTextColor(getResources().getColor(R.color.verdelabaradinFragments));			
		}
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii4_textview_comandaNr);
		headerField.setText("Comanda "+ComandaDetalii.orderNumber);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii4_textview_pretul);
		headerField.setText(ComandaDetalii.orderPrice);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii_adresalivrare);
		headerField.setText(ComandaDetalii.deliveryAddress);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii_metodalivrare);
		headerField.setText(ComandaDetalii.deliveryMethod);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii_moddeplata);
		headerField.setText(ComandaDetalii.paymentMethod);

		return rootView;
	}			
}
