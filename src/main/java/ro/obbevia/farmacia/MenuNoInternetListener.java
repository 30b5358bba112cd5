/*
 * Closes the no-internet alert shown by MenuLoadTask without retrying; the stored task is never
 * used.
 */
package ro.obbevia.farmacia;

import android.content.DialogInterface;

class MenuNoInternetListener implements DialogInterface.OnClickListener
{
	final MenuLoadTask menuTask;
	MenuNoInternetListener(MenuLoadTask menuTask)
	{
		this.menuTask = menuTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();

	}
}
