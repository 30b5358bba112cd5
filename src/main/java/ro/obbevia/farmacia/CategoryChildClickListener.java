/*
 * Opens a subcategory's address in a viewing activity when a child row is tapped. The group
 * position is turned into a category name through entries, and the child position picks that
 * name's entry in linkMap.
 */
package ro.obbevia.farmacia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener // setting the child click listener for the expandable list
{
	final CategoriesLoadTask categoriesTask;
	
	CategoryChildClickListener(CategoriesLoadTask categoriesTask)
	{
		this.categoriesTask = categoriesTask;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		// A child position is valid here only while the linkMap list for the group is as long as
		// the childMap list the adapter displays for it.
		String group = categoriesTask.teiActivity.entries.get(groupPosition); // se obtine numele categoriei
		String link = categoriesTask.teiActivity.linkMap.get(group).get(childPosition); // se obtine numele linkului pentru site
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)); // se seteaza actiunea pentru mobile browser
		categoriesTask.teiActivity.startActivity(i); // se deschide Activity-ul pentru navigare
		return true;
	}
}
