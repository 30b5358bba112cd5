/*
 * Marks a group as "deschis" in MainTei.groupStates when it expands, overwriting the entry
 * parseCategories created for that position.
 */
package ro.obbevia.farmacia;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener // listener when expand an item
{
	final CategoriesLoadTask categoriesTask;
	
	CategoryGroupExpandListener(CategoriesLoadTask categoriesTask)
	{
		this.categoriesTask = categoriesTask;
	}
	
	@Override
	public void onGroupExpand(int groupPosition)
	{
		MainTei.groupStates.set(groupPosition,"deschis");
	}
}
