/*
 * Opens ComandaDetalii for the tapped order, passing its id, status and sum under the keys
 * "orderId", "status" and "valoare". The row position indexes the three parallel lists of
 * orderActivity, so they must match the shown rows in length and order.
 */
package ro.obbevia.farmacia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener
{
	final OrderHistoryTask orderHistoryTask;
	
	OrderItemClickListener(OrderHistoryTask orderHistoryTask)
	{
		this.orderHistoryTask = orderHistoryTask;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		Intent intent = new Intent( orderHistoryTask.orderActivity, ComandaDetalii.class );
		intent.putExtra( "orderId", orderHistoryTask.orderActivity.orderIds.get( position ) );
		intent.putExtra( "status", orderHistoryTask.orderActivity.orderStatuses.get( position ) );
		intent.putExtra( "valoare", orderHistoryTask.orderActivity.orderSums.get( position ) );
		orderHistoryTask.orderActivity.startActivity(intent);
	}
}
