/*
 * Starts a direct phone call to a number stored as a string resource. The number defaults to
 * telefon_farmacia, and subclasses pass another resource id.
 */
package ro.obbevia.farmacia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallPharmacyClickListener implements View.OnClickListener // listener for the "call the pharmacy" button
{
	final Activity activity;
	final int phoneNumberId;

	CallPharmacyClickListener(Activity activity)
	{
		this(activity, R.string.telefon_farmacia);
	}

	CallPharmacyClickListener(Activity activity, int phoneNumberId)
	{
		this.activity = activity;
		// Only the resource id is kept; the number itself is read at each click.
		this.phoneNumberId = phoneNumberId;
	}

	@Override
	public void onClick(View v)
	{
		// se porneste apelul catre numarul de telefon din resurse
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.getString(phoneNumberId)));
		// ACTION_CALL places the call without the dialer step, which the platform allows only with
		// the call-phone permission.
		activity.startActivity(callIntent);
	}
}
