/*
 * Pairs two parallel lists in an order-total row: the title goes into a fixed view and the value
 * into the view named by textViewResourceId. The title at index i belongs with the text at index
 * i.
 */
package ro.obbevia.adapter;

import android.content.Context;

import java.util.List;

import ro.obbevia.farmacia.R;

/*
 * Randul unui total al comenzii: titlul si valoarea lui.
 */
public class TotalListAdapter extends ParallelListAdapter
{
	public TotalListAdapter(Context context, int resource, int textViewResourceId, List<String> titles, List<String> texts)
	{
		super(context, resource, textViewResourceId, R.layout.listview_detalii_ots,
				new int[] { R.id.listview_Detalii_Ots_title, textViewResourceId },
				titles, texts);
	}
}
