/*
 * Robolectric tests of StareaComenzilor. For an account with orders, the screen shows one row per
 * order, and a click starts ComandaDetalii with that row's orderId, status and valoare as extras.
 * For an account without orders, it shows the no-orders title over an adapter that is set but
 * empty.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestSupport
{
	@Test
	public void eachOrderOfTheAccountHasARowThatOpensItsDetails()
	{
		store("username", "ana.pop@example.com");
		StareaComenzilor orders = Robolectric.setupActivity(StareaComenzilor.class);
		finishTasks();
		ListView list = (ListView) orders.findViewById(R.id.stareaComenzilor_listView1);

		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2026-11-19", text(row, R.id.listview_element_date1));
		assertEquals("1002", text(row, R.id.listview_element_comanda));
		assertEquals("Anulata", text(row, R.id.listview_element_stare));
		assertEquals("20.00 lei", text(row, R.id.listview_element_suma));

		// Acts as a tap on the second row; the extras checked below must match what that row
		// displayed.
		list.performItemClick(row, 1, 1);
		Intent details = shadowOf(orders).getNextStartedActivity();
		assertEquals(ComandaDetalii.class.getName(), details.getComponent().getClassName());
		assertEquals("1002", details.getStringExtra("orderId"));
		assertEquals("Anulata", details.getStringExtra("status"));
		assertEquals("20.00 lei", details.getStringExtra("valoare"));
	}

	@Test
	public void anAccountWithoutOrdersGetsTheNoOrdersTitle()
	{
		store("username", "ion.ionescu@example.com");
		StareaComenzilor orders = Robolectric.setupActivity(StareaComenzilor.class);
		finishTasks();

		assertEquals(orders.getString(R.string.stareacomenzilor_javafile249_tvmessage_nuaveticomenzi), text(orders, R.id.stareaComenzilor_textviewtitlu));
		// The adapter must exist even with no orders, otherwise getAdapter() would be null here.
		assertEquals(0, ((ListView) orders.findViewById(R.id.stareaComenzilor_listView1)).getAdapter().getCount());
	}
}
