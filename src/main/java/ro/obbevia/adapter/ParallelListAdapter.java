/*
 * Base adapter that shows row i as element i of several parallel string lists, each list paired by
 * position with a TextView id. Subclasses only choose the row layout, the ids and the lists, and
 * getView inflates that layout itself whenever no row is recycled.
 */
package ro.obbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/*
 * Adaptor pentru listele paralele citite din xml-ul serverului: randul i arata elementul i al
 * fiecarei liste, fiecare in TextView-ul lui din layout-ul randului.
 */
class ParallelListAdapter extends ArrayAdapter<String>
{
	final int rowLayout;
	final int[] textViewIds;
	final List<String>[] lists;

	ParallelListAdapter(Context context, int resource, int textViewResourceId, int rowLayout, int[] textViewIds, List<String>... lists)
	{
		// The first list is the one the ArrayAdapter counts, so every paired list must be at least
		// that long.
		super(context, resource, textViewResourceId, lists[0]);
		this.rowLayout = rowLayout;
		this.textViewIds = textViewIds;
		this.lists = lists;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		// Lists past the last id are not shown here; a subclass can still read them through lists.
		for (int i = 0; i < textViewIds.length; i++)
			((TextView) row.findViewById(textViewIds[i])).setText(lists[i].get(position));
		return row;
	}
}
