/*
 * Shows the totals tab of an order: the same header as the other detail fragments, read from
 * ComandaDetalii's static fields, above a list that pairs totalLabels with totalValues by
 * position. Row taps go to ComandaDetalii2ItemListener.
 */
package ro.obbevia.farmacia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ro.obbevia.adapter.TotalListAdapter;

public class ComandaDetalii2 extends Fragment{

    ListView totalList;
    View rootView;
	
	/**
	 * Called at the end of onCreateView, once rootView holds the inflated layout; the two lists
	 * are read by index, so keep them the same length.
	 */
	public void populateTotalList(){
		totalList = (ListView) rootView.findViewById(R.id.ComandaDetalii_listViewTotalPrecomanda);
		TotalListAdapter adapter = new TotalListAdapter(getActivity(), android.R.layout.simple_list_item_1, R.id.listview_Detalii_Ots_text, ComandaDetalii.totalLabels, ComandaDetalii.totalValues);
		totalList.setAdapter(adapter);
		
		//add a listener to our Total list
		totalList.setOnItemClickListener(new ComandaDetalii2ItemListener(this));
	}	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 	{

    	rootView = inflater.inflate(R.layout.activity_comanda_detalii_doi, container, false);

		TextView headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii2_textview_data);
		headerField.setText(ComandaDetalii.orderDate);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii2_textview_stare);
		headerField.setText(ComandaDetalii.orderStatus);
		String orderStatus = ComandaDetalii.orderStatus;
		// Status matching ignores case; only "anulata" (red) and "expediata" (green) change the
		// color, and orderStatus must not be null.
		if(orderStatus.equalsIgnoreCase("anulata")){
			headerField.setTextColor(getResources().getColor(R.color.rosu));
		}
		else if(orderStatus.equalsIgnoreCase("expediata")){
			headerField.setTextColor(getResources().getColor(R.color.verdelabaradinFragments));			
		}
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii2_textview_comandaNr);
		// The number gets the label "Comanda " in front, so order 125 shows as "Comanda 125".
		headerField.setText("Comanda "+ComandaDetalii.orderNumber);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii2_textview_pretul);
		headerField.setText(ComandaDetalii.orderPrice);
					
		populateTotalList();
    	return rootView;
    }
	
}
