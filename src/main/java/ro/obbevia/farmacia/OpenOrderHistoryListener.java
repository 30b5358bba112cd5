/*
 * Opens the StareaComenzilor activity from MainTei when the order history button is clicked,
 * passing no extras, so that activity gets nothing from this screen.
 */
package ro.obbevia.farmacia;

import android.content.Intent;
import android.view.View;

class OpenOrderHistoryListener implements View.OnClickListener // listener for the order history button
{	
	final MainTei teiActivity;
	OpenOrderHistoryListener(MainTei teiActivity)
	{
		this.teiActivity = teiActivity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.teiActivity, StareaComenzilor.class); // se deschide Activity-ul pentru afisarea comenzilor anterioare
		this.teiActivity.startActivity(intent);
		
	}

}
