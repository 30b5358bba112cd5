/*
 * Binds three parallel lists to a message-history row: the date and order id go into fixed views
 * of the row layout, and the message text goes into the view named by textViewResourceId. The
 * dates list decides how many rows there are.
 */
package ro.obbevia.adapter;

import android.content.Context;

import java.util.List;

import ro.obbevia.farmacia.R;

/*
 * Randul unui mesaj din istoric: data, comanda si textul mesajului.
 */
public class MessageListAdapter extends ParallelListAdapter
{
	public MessageListAdapter(Context context, int resource, int textViewResourceId, List<String> dates, List<String> orderIds, List<String> messages)
	{
		super(context, resource, textViewResourceId, R.layout.listview_elem_istoricmesaje,
				new int[] { R.id.listview_elem_istoricmesaje_data, R.id.listview_elem_istoricmesaje_comanda, textViewResourceId },
				dates, orderIds, messages);
	}
}
