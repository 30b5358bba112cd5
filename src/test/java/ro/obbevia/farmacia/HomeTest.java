/*
 * Checks MainActivity's home screen: eleven buttons take their labels and links from the menu the
 * server returns, and the greeting names the stored username. It also checks that the options item
 * opens Account, that the GCM warning depends on a stored registration id, and that a short menu
 * fills the buttons from the first one.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import ro.obbevia.stub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport
{
	/**
	 * LABELS and PAGES match by index: button i shows LABELS[i] and opens the page named by
	 * PAGES[i].
	 */
	static final String[] LABELS = { "Medicamente", "Vitamine si minerale", "Ingrijire personala", "Mama si copilul",
			"Dermatocosmetice", "Produse naturiste", "Dispozitive medicale", "Promotii", "Noutati", "Program si contact",
			"Sfatul farmacistului" };
	static final String[] PAGES = { "medicamente", "vitamine", "ingrijire", "mama-copil", "dermato", "naturiste",
			"dispozitive", "promotii", "noutati", "contact", "sfaturi" };

	@Test
	public void theButtonsCarryTheMenuAndOpenItsLinksAndTheGreetingNamesTheUser()
	{
		store("username", "ana.pop@example.com");
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		finishTasks();

		for (int i = 0; i < 11; i++)
		{
			// buttonIds is MainActivity's own static order of buttons, so the loop follows the
			// menu order.
			Button button = (Button) home.findViewById(MainActivity.buttonIds[i]);
			assertEquals(LABELS[i], button.getText().toString());
			button.performClick();
			Intent link = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("https://orders.shop.example/" + PAGES[i] + ".html", link.getDataString());
		}
		// Only a username is stored here, so the greeting falls back to it.
		assertEquals(" Bine ati venit, ana.pop@example.com.", text(home, R.id.textViewMain));

		home.onOptionsItemSelected(new RoboMenuItem(R.id.item1));
		assertEquals(Account.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGcmWarningShowsOnlyWhileNoRegistrationIdIsStored()
	{
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		finishTasks();
		// No regisId is stored yet, so the warning text is shown.
		assertEquals(home.getString(R.string.main_javafile94_tv_gcmdown), text(home, R.id.textViewMainMessage));

		store("regisId", "reg-1");
		// A new activity reads the regisId that is now stored, so the message view is empty.
		home = Robolectric.setupActivity(MainActivity.class);
		finishTasks();
		assertEquals("", text(home, R.id.textViewMainMessage));
	}

	@Test
	public void aMenuShorterThanTheButtonsFillsTheFirstOnes()
	{
		// A menu with a single entry replaces the default answer for this path.
		ShopServer.answers.put("/xml_menu.asp", "<menu><o t=\"Promotii\" l=\"https://orders.shop.example/promotii.html\"/></menu>");
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		finishTasks();

		Button first = (Button) home.findViewById(MainActivity.buttonIds[0]);
		assertEquals("Promotii", first.getText().toString());
		first.performClick();
		assertEquals("https://orders.shop.example/promotii.html", shadowOf(home).getNextStartedActivity().getDataString());
	}
}
