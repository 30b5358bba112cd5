/*
 * Robolectric tests of the Mesaje screen, covering four behaviours. A push broadcast must start
 * the screen with the message in it. Without a push, the screen shows the stored profile values.
 * Its logout dialog either keeps or clears the stored account. Its history list fills once
 * background loading ends. Values go in through store before an activity is built, and finishTasks
 * runs after setup so loaded data is on screen before any assertion.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MesajeTest extends AppTestSupport
{
	@Test
	public void aPushMessageOpensMesajeShowingIt()
	{
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Comanda 1001 a fost expediata.");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// The broadcast is delivered through the main looper, so it must be idled before asking
		// which activity the receiver started, or the receiver may not have run yet.
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The started intent is passed to the activity so the extras it carries reach Mesaje; a
		// plain setupActivity shows the no-new-message text instead, as the next test checks.
		Mesaje mesaje = Robolectric.buildActivity(Mesaje.class, opened).setup().get();
		assertEquals("Ati primit un mesaj nou:\nComanda 1001 a fost expediata.", text(mesaje, R.id.Mesaje_textView1));
	}

	@Test
	public void mesajeWithoutAPushShowsNoNewMessageAndTheStoredProfile()
	{
		// Stored before setupActivity because the asserted texts are read right after setup, with
		// no finishTasks in between.
		store("prenumeSiNume", "Ana Pop", "username", "ana.pop@example.com", "nrTelefon", "0722000001");
		Mesaje mesaje = Robolectric.setupActivity(Mesaje.class);

		assertEquals("Nu sunt mesaje noi.", text(mesaje, R.id.Mesaje_textView1));
		assertEquals("Ana Pop", text(mesaje, R.id.Mesaje_prenumesinume));
		assertEquals("ana.pop@example.com", text(mesaje, R.id.Mesaje_email));
		assertEquals("0722000001", text(mesaje, R.id.Mesaje_nrtelefon));
	}

	@Test
	public void logoutDaClearsTheAccountAndOpensAccountWhileNuKeepsIt()
	{
		store("username", "ana.pop@example.com", "pass", "parola1", "prenumeSiNume", "Ana Pop", "nrTelefon", "0722000001");
		Mesaje mesaje = Robolectric.setupActivity(Mesaje.class);

		// The negative answer comes first on the same activity, so the positive answer is then
		// tried on an account that is still fully stored.
		answerLogout(mesaje, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("parola1", prefs().getString("pass", null));
		assertEquals(null, shadowOf(mesaje).getNextStartedActivity());

		answerLogout(mesaje, DialogInterface.BUTTON_POSITIVE);
		// Each key must read back as an empty string with a null default, so logging out
		// overwrites the values rather than removing the keys.
		for (String key : new String[] { "username", "pass", "prenumeSiNume", "nrTelefon" })
			assertEquals("", prefs().getString(key, null));
		assertEquals(Account.class.getName(), shadowOf(mesaje).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHistoryShowsEachMessageOfTheAccountWithItsDateAndOrder()
	{
		store("username", "ana.pop@example.com");
		Mesaje mesaje = Robolectric.setupActivity(Mesaje.class);
		finishTasks();
		ListView list = (ListView) mesaje.findViewById(R.id.Mesaje_listView1);

		assertEquals(2, list.getAdapter().getCount());
		// getView builds the second row straight from the adapter, so no layout pass is needed to
		// inspect it.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2026-11-20", text(row, R.id.listview_elem_istoricmesaje_data));
		assertEquals("1002", text(row, R.id.listview_elem_istoricmesaje_comanda));
		assertEquals("Comanda dvs. a fost anulata.", text(row, R.id.listview_elem_istoricmesaje_mesaj));
	}

	@Test
	public void anAccountWithNoMessagesEndsTheLoadingDialog()
	{
		store("username", "ion.ionescu@example.com");
		Mesaje mesaje = Robolectric.setupActivity(Mesaje.class);
		finishTasks();
		// Even an empty history must end in the loading dialog being dismissed.
		assertFalse(mesaje.progressDialog.isShowing());
	}

	/**
	 * Clicks logout, presses the given button of the newest dialog, then idles the main looper so
	 * the button's handler has run before the caller asserts.
	 */
	static void answerLogout(Mesaje mesaje, int button)
	{
		mesaje.findViewById(R.id.button_mesaje_deautentificare).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

}
