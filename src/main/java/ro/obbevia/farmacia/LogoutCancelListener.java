/*
 * Handles the negative button of the logout confirmation by only cancelling the dialog, so the
 * stored login data stays untouched.
 */
package ro.obbevia.farmacia;

import android.content.DialogInterface;

// listener for the "NU" button from the logout alert
class LogoutCancelListener implements DialogInterface.OnClickListener
{	
	final LogoutClickListener logoutClickListener;
	
	LogoutCancelListener(LogoutClickListener logoutClickListener)
	{
		this.logoutClickListener = logoutClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
