/*
 * Robolectric tests of ComandaDetalii, which is opened with orderId, status and valoare extras.
 * open stores an account, builds the activity from such an intent and lets its loading finish. The
 * tests then read the header and the lists on the ViewPager's tabs. A first order has its products
 * with pictures, its totals and its change history checked; a second order has the colour of its
 * status checked.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest extends AppTestSupport
{
	/**
	 * Shared with NoConnectionTest. The account is stored before the activity is built, and
	 * finishTasks runs after setup, so whatever the screen loads is shown by the time the caller
	 * gets it back.
	 */
	static ComandaDetalii open(String orderId, String status, String price)
	{
		store("username", "ana.pop@example.com");
		Intent intent = new Intent().putExtra("orderId", orderId).putExtra("status", status).putExtra("valoare", price);
		ComandaDetalii details = Robolectric.buildActivity(ComandaDetalii.class, intent).setup().get();
		finishTasks();
		return details;
	}

	@Test
	public void threeTabsShowTheHeaderProductsWithPicturesTotalsAndHistory()
	{
		ComandaDetalii details = open("1001", "Expediata", "57.50 lei");
		ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The title is compared with its padding spaces, so any change in that padding fails the
		// test.
		assertEquals("  PRODUSELE   ", pager.getAdapter().getPageTitle(0));

		assertEquals("2026-11-01", text(details, R.id.ComandaDetalii1_textview_data));
		assertEquals("Expediata", text(details, R.id.ComandaDetalii1_textview_stare));
		assertEquals(details.getResources().getColor(R.color.verdelabaradinFragments),
				((TextView) details.findViewById(R.id.ComandaDetalii1_textview_stare)).getCurrentTextColor());
		assertEquals("Comanda 1001", text(details, R.id.ComandaDetalii1_textview_comandaNr));
		assertEquals("57.50 lei", text(details, R.id.ComandaDetalii1_textview_pretul));

		ListView products = (ListView) details.findViewById(R.id.ComandaDetalii_listViewProduse);
		assertEquals(2, products.getAdapter().getCount());
		View product = products.getAdapter().getView(0, null, products);
		// This finishTasks follows getView because the row's picture only arrives after the row is
		// built, while the row's texts are already set.
		finishTasks();
		assertEquals("2", text(product, R.id.listview_Detalii_Produse_qty));
		assertEquals("Vitamina C 1000 mg", text(product, R.id.listview_Detalii_Produse_name));
		assertEquals("30.00 lei", text(product, R.id.listview_Detalii_Produse_subtotal));
		ImageView picture = (ImageView) product.findViewById(R.id.listview_Detalii_Produse_image);
		assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		ListView totals = (ListView) details.findViewById(R.id.ComandaDetalii_listViewTotalPrecomanda);
		// The rows are checked by position, so adding or reordering totals rows shifts the indexes
		// 2, 3 and 5 used below.
		assertEquals(6, totals.getAdapter().getCount());
		View total = totals.getAdapter().getView(2, null, totals);
		assertEquals("Total:", text(total, R.id.listview_Detalii_Ots_title));
		assertEquals("57.50 lei", text(total, R.id.listview_Detalii_Ots_text));
		View delivery = totals.getAdapter().getView(3, null, totals);
		assertEquals("Adresa de livrare:", text(delivery, R.id.listview_Detalii_Ots_title));
		assertEquals("Str. Florilor 1, Bucuresti", text(delivery, R.id.listview_Detalii_Ots_text));
		assertEquals("Ramburs", text(totals.getAdapter().getView(5, null, totals), R.id.listview_Detalii_Ots_text));

		// The third page's view need not exist while the pager is on page 0, so it is selected and
		// finishTasks is run before its list is looked up.
		pager.setCurrentItem(2);
		finishTasks();
		ListView history = (ListView) details.findViewById(R.id.ComandaDetalii_listViewIstoric);
		assertEquals(2, history.getAdapter().getCount());
		View change = history.getAdapter().getView(1, null, history);
		assertEquals("2026-11-02 09:30", text(change, R.id.listview_Detalii_Istoric_date));
		assertEquals("Expediata", text(change, R.id.listview_Detalii_Istoric_name));
		assertEquals("Predata curierului", text(change, R.id.listview_Detalii_Istoric_comments));
	}

	@Test
	public void aCancelledOrderShowsItsStatusInRed()
	{
		ComandaDetalii details = open("1002", "Anulata", "20.00 lei");
		// A cancelled status takes R.color.rosu, where the shipped order in the first test takes
		// R.color.verdelabaradinFragments.
		assertEquals(details.getResources().getColor(R.color.rosu),
				((TextView) details.findViewById(R.id.ComandaDetalii1_textview_stare)).getCurrentTextColor());
		assertEquals("2026-11-19", text(details, R.id.ComandaDetalii2_textview_data));
	}
}
