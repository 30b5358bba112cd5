/*
 * Feeds an ExpandableListView from a list of group names and a map from each name to its child
 * strings, with every group and child row a single TextView inflated from a platform layout. The
 * leading marker on a group row comes from the static MainTei.groupStates at that group's
 * position, not from the isExpanded flag the list passes in. MainTei must therefore keep that
 * state in step with what the list actually shows.
 */
package ro.obbevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import ro.obbevia.farmacia.MainTei;

/*
 * Lista expandabila a categoriilor: grupurile sunt numele categoriilor, copiii lor subcategoriile.
 * Randul unui grup arata daca e deschis sau inchis, dupa MainTei.groupStates.
 */
public class CategoryListAdapter extends BaseExpandableListAdapter
{
	/**
	 * Used only as the Context for inflating rows.
	 */
	final MainTei teiActivity;
	final List<String> entries;
	final Map<String, List<String>> childMap;

	public CategoryListAdapter(MainTei teiActivity, List<String> entries, Map<String, List<String>> childMap)
	{
		this.teiActivity = teiActivity;
		this.entries = entries;
		this.childMap = childMap;
	}

	public int getGroupCount()
	{
		return entries.size();
	}

	public int getChildrenCount(int groupPosition)
	{
		// Every entry must have a list in childMap; a group name with no mapping makes this and
		// getChild fail.
		return childMap.get(getGroup(groupPosition)).size();
	}

	public String getGroup(int groupPosition)
	{
		return entries.get(groupPosition);
	}

	public String getChild(int groupPosition, int childPosition)
	{
		return childMap.get(getGroup(groupPosition)).get(childPosition);
	}

	public long getGroupId(int groupPosition)
	{
		// Ids are plain positions, so they shift when entries change; hasStableIds reports false
		// to match.
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// Only the exact value "deschis" gives "- "; any other stored value gives "+ ", so a state
		// of "inchis" shows "+ Medicamente".
		String marker = "deschis".equals(MainTei.groupStates.get(groupPosition)) ? "- " : "+ ";
		return row(android.R.layout.simple_expandable_list_item_1, marker + getGroup(groupPosition), convertView, parent);
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		return row(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), convertView, parent);
	}

	View row(int layout, String text, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as it is, so it must be a TextView; both platform layouts used
		// here inflate to a single TextView.
		TextView row = (TextView) convertView;
		if (row == null)
			row = (TextView) LayoutInflater.from(teiActivity).inflate(layout, parent, false);
		row.setText(text);
		return row;
	}
}
