/*
 * Closes the no-internet alert that CategoriesLoadTask shows when no category was loaded; onClick
 * never uses the stored task.
 */
package ro.obbevia.farmacia;

import android.content.DialogInterface;

class CategoriesNoInternetListener implements DialogInterface.OnClickListener
{
	final CategoriesLoadTask categoriesTask;
	
	CategoriesNoInternetListener(CategoriesLoadTask categoriesTask)
	{
		this.categoriesTask = categoriesTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
