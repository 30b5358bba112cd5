/*
 * Shows the product tab of an order: a header with date, status, number and price, followed by a
 * list of products. Every value comes from the static fields of ComandaDetalii, so those must be
 * filled before this fragment's view is created. Taps on a row are handled by
 * ComandaDetalii1ItemListener.
 */
package ro.obbevia.farmacia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ro.obbevia.adapter.ProductListAdapter;

public class ComandaDetalii1 extends Fragment {
	
    ListView productList;
    View rootView;
	
	/**
	 * Needs rootView, so onCreateView calls it only after the layout is inflated.
	 */
	public void populateProductList(){
		productList = (ListView) rootView.findViewById(R.id.ComandaDetalii_listViewProduse);
		// The adapter takes names, quantities, subtotals, images in that order, which differs from
		// the field declaration order. The lists are paired by index, so keep them the same
		// length.
		ProductListAdapter adapter = new ProductListAdapter(getActivity(), android.R.layout.simple_list_item_1, R.id.listview_Detalii_Produse_name, ComandaDetalii.productNames, ComandaDetalii.productQuantities, ComandaDetalii.productSubtotals, ComandaDetalii.productImages);
		productList.setAdapter(adapter);
		
		//add a listener to our Product list
		productList.setOnItemClickListener(new ComandaDetalii1ItemListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		rootView = inflater.inflate(R.layout.activity_comanda_detalii_unu, container, false);
		
		// One TextView variable is reused for each header field in turn.
		TextView headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii1_textview_data);
		headerField.setText(ComandaDetalii.orderDate);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii1_textview_stare);
		headerField.setText(ComandaDetalii.orderStatus);
		String orderStatus = ComandaDetalii.orderStatus;
		// Case-insensitive: "ANULATA" turns red and "expediata" green, and any other status keeps
		// the layout's default color; orderStatus must not be null here.
		if(orderStatus.equalsIgnoreCase("anulata")){
			headerField.setTextColor(getResources().getColor(R.color.rosu));
		}
		else if(orderStatus.equalsIgnoreCase("expediata")){
			headerField.setTextColor(getResources().getColor(R.color.verdelabaradinFragments));	
		}
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii1_textview_comandaNr);
		headerField.setText("Comanda "+ComandaDetalii.orderNumber);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii1_textview_pretul);
		headerField.setText(ComandaDetalii.orderPrice);
				
		populateProductList();
		return rootView;
	}	
	
}
