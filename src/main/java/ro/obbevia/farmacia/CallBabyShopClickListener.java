/*
 * Behaves the same as the pharmacy call listener, but dials the number held in the telefon_bebe
 * string resource.
 */
package ro.obbevia.farmacia;

import android.app.Activity;

class CallBabyShopClickListener extends CallPharmacyClickListener // listener for the "call the baby shop" button
{
	CallBabyShopClickListener(Activity activity)
	{
		super(activity, R.string.telefon_bebe);
	}
}
