/*
 * Binds four parallel lists to an order row, index by index. The date goes into the view named by
 * textViewResourceId, and the order id, status and sum go into fixed ids; the dates list decides
 * how many rows there are.
 */
package ro.obbevia.adapter;

import android.content.Context;

import java.util.List;

import ro.obbevia.farmacia.R;

/*
 * Randul unei comenzi: data, numarul comenzii, starea si suma.
 */
public class OrderListAdapter extends ParallelListAdapter
{
	public OrderListAdapter(Context context, int resource, int textViewResourceId, List<String> dates, List<String> orderIds, List<String> statuses, List<String> sums)
	{
		super(context, resource, textViewResourceId, R.layout.listview_element,
				new int[] { textViewResourceId, R.id.listview_element_comanda, R.id.listview_element_stare, R.id.listview_element_suma },
				dates, orderIds, statuses, sums);
	}
}
