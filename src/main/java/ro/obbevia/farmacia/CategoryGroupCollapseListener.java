/*
 * Marks a group as "inchis" in the static MainTei.groupStates when it collapses; parseCategories
 * must already have created an entry at that position.
 */
package ro.obbevia.farmacia;

import android.widget.ExpandableListView;

class CategoryGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener // se accioneaza cand un grup se inchide
{
	final CategoriesLoadTask categoriesTask;
	
	CategoryGroupCollapseListener(CategoriesLoadTask categoriesTask)
	{
		this.categoriesTask = categoriesTask;
	}
	
	@Override
	public void onGroupCollapse(int groupPosition)
	{
		MainTei.groupStates.set(groupPosition,"inchis");
	}
}
