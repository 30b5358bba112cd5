/*
 * Shows the history tab of an order: the shared header from ComandaDetalii's static fields, then a
 * list whose rows combine historyDates, historyStates and historyComments at the same index. Row
 * taps go to ComandaDetalii3ItemListener.
 */
package ro.obbevia.farmacia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ro.obbevia.adapter.HistoryListAdapter;

public class ComandaDetalii3 extends Fragment{
	
	  /** The view to show the elements */
    ListView historyList;
    View rootView;
	
	/**
	 * Relies on the rootView that onCreateView sets before calling it last; the three history
	 * lists are matched by position, so keep them the same length.
	 */
	public void populateHistoryList(){
		historyList = (ListView) rootView.findViewById(R.id.ComandaDetalii_listViewIstoric);
		HistoryListAdapter adapter = new HistoryListAdapter(getActivity(), android.R.layout.simple_list_item_1, R.id.listview_Detalii_Istoric_name, ComandaDetalii.historyDates, ComandaDetalii.historyStates, ComandaDetalii.historyComments);
		historyList.setAdapter(adapter);

		//add a listener to our History list
		historyList.setOnItemClickListener(new ComandaDetalii3ItemListener(this));
	}	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 	{

    	rootView = inflater.inflate(R.layout.activity_comanda_detalii_trei, container, false);

		TextView headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii3_textview_data);
		headerField.setText(ComandaDetalii.orderDate);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii3_textview_stare);
		headerField.setText(ComandaDetalii.orderStatus);
		String orderStatus = ComandaDetalii.orderStatus;
		// Same color rule as the other tabs: red for anulata and green for expediata in any letter
		// case, default otherwise; orderStatus must be set.
		if(orderStatus.equalsIgnoreCase("anulata")){
			headerField.setTextColor(getResources().getColor(R.color.rosu));
		}
		else if(orderStatus.equalsIgnoreCase("expediata")){
			headerField.setTextColor(getResources().getColor(R.color.verdelabaradinFragments));			
		}
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii3_textview_comandaNr);
		headerField.setText("Comanda "+ComandaDetalii.orderNumber);
		
		headerField = (TextView) rootView.findViewById(R.id.ComandaDetalii3_textview_pretul);
		headerField.setText(ComandaDetalii.orderPrice);
		
		populateHistoryList();

    	return rootView;
    }

}
