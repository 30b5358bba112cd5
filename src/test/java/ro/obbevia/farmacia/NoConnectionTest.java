package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		ShopServer.stop();
		store("regisId", "reg-1");
		Account account = LoginTest.logIn("ana.pop@example.com", "parola1");
		assertEquals(account.getString(R.string.acount_javafile538_tvmessage_noconnectserverornoregid), text(account, R.id.textViewMessage));

		store("username", "ana.pop@example.com");

		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		finishTasks();
		String verifyInternet = home.getString(R.string.main_javafile242_alert_verifyinternet);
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

		Intent order = new Intent().putExtra("orderId", "1001").putExtra("status", "Expediata").putExtra("valoare", "57.50 lei");
		ComandaDetalii details = Robolectric.buildActivity(ComandaDetalii.class, order).setup().get();
		finishTasks();
		assertEquals(noConnection, text(details, R.id.ComandaDetalii_textview_mesajNoInternet));
	}
}
