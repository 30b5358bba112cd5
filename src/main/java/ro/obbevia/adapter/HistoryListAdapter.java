/*
 * Shows one order-history row per index of three parallel lists: date, state and comments. The
 * state goes into the view named by textViewResourceId, and the other two go into fixed views of
 * the history row layout.
 */
package ro.obbevia.adapter;

import android.content.Context;

import java.util.List;

import ro.obbevia.farmacia.R;

/*
 * Randul unei schimbari de stare a comenzii: data, starea si comentariile.
 */
public class HistoryListAdapter extends ParallelListAdapter
{
	public HistoryListAdapter(Context context, int resource, int textViewResourceId, List<String> dates, List<String> states, List<String> comments)
	{
		super(context, resource, textViewResourceId, R.layout.listview_detalii_istoric,
				new int[] { R.id.listview_Detalii_Istoric_date, textViewResourceId, R.id.listview_Detalii_Istoric_comments },
				dates, states, comments);
	}
}
