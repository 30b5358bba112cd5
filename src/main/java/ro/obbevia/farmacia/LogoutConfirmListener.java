/*
 * Clears the saved account from the private "MYPREFS" preferences and then opens the Account
 * activity, telling it the call came from Mesaje.
 */
package ro.obbevia.farmacia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

// listener for the "DA" button from the logout alert
class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final LogoutClickListener logoutClickListener;
	LogoutConfirmListener(LogoutClickListener logoutClickListener)
	{
		this.logoutClickListener= logoutClickListener;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	
		// MessageHistoryTask reads "username" from this same file, so after logout it posts an
		// empty email.
		SharedPreferences myPrefs= this.logoutClickListener.mesajeActivity.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE); 
		
		SharedPreferences.Editor editor = myPrefs.edit();
		
		// se sterg datele contului
		editor.putString("username","");
		editor.putString("pass","");
		editor.putString("prenumeSiNume","");
		editor.putString("nrTelefon","");
		// commit applies the emptied values before Account is started, so any read there sees them
		// cleared.
		editor.commit();
		
		// se deschide activitatea de login
		
		Intent i = new Intent(logoutClickListener.mesajeActivity,Account.class);
		// The "whereFrom?" key must match exactly, question mark included, wherever it is read.
		i.putExtra("whereFrom?", "Mesaje");
		this.logoutClickListener.mesajeActivity.startActivity(i);
	}
}
