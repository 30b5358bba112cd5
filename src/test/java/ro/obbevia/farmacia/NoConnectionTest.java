/*
 * Robolectric tests that each screen loading from ShopServer reports a failure. One test stops the
 * server outright. The other keeps it running but, through ShopServer.answers, makes three pages
 * answer with text that is not well-formed XML. Both walk the screens in turn, calling finishTasks
 * after each setup so its loading has ended before the message is read. The @After method starts
 * the server again so later tests find it running; start returns at once when the server already
 * runs.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.obbevia.stub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest extends AppTestSupport
{
	@After
	public void restartServer() throws Exception
	{
		ShopServer.start();
	}

	@Test
	public void withTheServerDownEachScreenThatLoadsFromItSaysSo()
	{
		// Stopped first so that every screen below finds no server to reach.
		ShopServer.stop();
		store("regisId", "reg-1");
		Account account = LoginTest.logIn("ana.pop@example.com", "parola1");
		assertEquals(account.getString(R.string.acount_javafile538_tvmessage_noconnectserverornoregid), text(account, R.id.textViewMessage));

		// Stored here so that the screens below have an account to ask the server about.
		store("username", "ana.pop@example.com");

		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		finishTasks();
		String verifyInternet = home.getString(R.string.main_javafile242_alert_verifyinternet);
		// MainActivity and MainTei report the failure in an alert dialog, read through the latest
		// one shown; the three later screens put the no-connection text into a text view instead.
		assertEquals(verifyInternet, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		Robolectric.setupActivity(MainTei.class);
		finishTasks();
		assertEquals(verifyInternet, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		Mesaje mesaje = Robolectric.setupActivity(Mesaje.class);
		finishTasks();
		String noConnection = mesaje.getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver);
		assertEquals(View.VISIBLE, mesaje.findViewById(R.id.Istoricmesaje_textview_mesajNoInternet).getVisibility());
		assertEquals(noConnection, text(mesaje, R.id.Istoricmesaje_textview_mesajNoInternet));

		StareaComenzilor orders = Robolectric.setupActivity(StareaComenzilor.class);
		finishTasks();
		assertEquals(noConnection, text(orders, R.id.stareaComenzilor_textViewMessage));

		// ComandaDetalii takes its order from these extras, so it is built from this intent rather
		// than with setupActivity.
		Intent order = new Intent().putExtra("orderId", "1001").putExtra("status", "Expediata").putExtra("valoare", "57.50 lei");
		ComandaDetalii details = Robolectric.buildActivity(ComandaDetalii.class, order).setup().get();
		finishTasks();
		assertEquals(noConnection, text(details, R.id.ComandaDetalii_textview_mesajNoInternet));
	}

	@Test
	public void aCutShortAnswerOrAnUnknownOrderEndsEachScreensLoadingAndSaysSo()
	{
		// The root element is never closed in these answers. The order details page is not
		// overridden; it is reached below with order 9999, for which ShopServer answers an empty
		// root when none of the account's orders has that oid.
		for (String page : new String[] { "/android_login.php", "/android_gcm_history.php", "/android_account_history.php" })
			ShopServer.answers.put(page, "<root><status>1</status>");
		store("regisId", "reg-1");
		Account account = LoginTest.logIn("ana.pop@example.com", "parola1");
		// Besides the message, the loading dialog must be gone and messageView shown, so a failed
		// answer cannot leave the screen in its loading state.
		assertFalse(account.progressDialog.isShowing());
		assertEquals(View.VISIBLE, account.messageView.getVisibility());
		assertEquals(account.getString(R.string.acount_javafile538_tvmessage_noconnectserverornoregid), text(account, R.id.textViewMessage));

		store("username", "ana.pop@example.com");
		Mesaje mesaje = Robolectric.setupActivity(Mesaje.class);
		finishTasks();
		String noConnection = mesaje.getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver);
		assertFalse(mesaje.progressDialog.isShowing());
		assertEquals(View.VISIBLE, mesaje.findViewById(R.id.Istoricmesaje_textview_mesajNoInternet).getVisibility());
		assertEquals(noConnection, text(mesaje, R.id.Istoricmesaje_textview_mesajNoInternet));

		StareaComenzilor orders = Robolectric.setupActivity(StareaComenzilor.class);
		finishTasks();
		assertFalse(orders.progressDialog.isShowing());
		assertEquals(noConnection, text(orders, R.id.stareaComenzilor_textViewMessage));

		ComandaDetalii details = OrderDetailsTest.open("9999", "Expediata", "57.50 lei");
		assertFalse(details.progressDialog.isShowing());
		assertEquals(noConnection, text(details, R.id.ComandaDetalii_textview_mesajNoInternet));
		// With an empty order answer no pager adapter is set, so no tabs appear.
		assertNull(((ViewPager) details.findViewById(R.id.pager)).getAdapter());
	}
}
