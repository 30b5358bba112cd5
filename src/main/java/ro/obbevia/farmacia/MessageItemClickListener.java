/*
 * Item click handler that MessageHistoryTask.showMessages attaches to the message list; a tap on a
 * message performs no action, and the stored task is unused.
 */
package ro.obbevia.farmacia;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener
{
	final MessageHistoryTask historyTask;
	
	MessageItemClickListener(MessageHistoryTask historyTask)
	{
		this.historyTask = historyTask;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// un click pe mesaj nu are nicio actiune
	}
}
