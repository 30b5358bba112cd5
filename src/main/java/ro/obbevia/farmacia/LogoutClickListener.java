/*
 * Asks for confirmation before the stored login data is cleared. A click builds a dialog whose
 * positive button goes to LogoutConfirmListener and whose negative button goes to
 * LogoutCancelListener. Both receive this listener so they can reach the Mesaje activity through
 * mesajeActivity.
 */
package ro.obbevia.farmacia;

import android.app.AlertDialog;
import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
	final Mesaje mesajeActivity;
	LogoutClickListener(Mesaje mesajeActivity)
	{
		this.mesajeActivity = mesajeActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		// se deschide o fereastra care cere confirmarea stergerii datelor de logare
		AlertDialog.Builder builder = new AlertDialog.Builder(this.mesajeActivity);
		builder.setMessage("Sunteti sigur ca vreti sa stergeti datele dvs. de logare din telefon?"); // mesajul din fereastra
		// Cancelable, so back or an outside tap dismisses the dialog just like the negative
		// button.
		builder.setCancelable(true); 
		builder.setPositiveButton("DA", new LogoutConfirmListener(this)); // atasez un listener pentru butonul "da"
		builder.setNegativeButton("NU", new LogoutCancelListener(this)); // se anuleaza operatiunea
		AlertDialog alert = builder.create(); // se creeaza fereastra
		alert.show(); // se afiseaza fereastra	
	}

}
