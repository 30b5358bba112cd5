/*
 * Checks the account form's validation: an empty email, an empty password, or an email without an
 * at sign each show the invalid-data icon, not the password-mismatch icon. In none of these cases
 * is a background task started.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFormTest extends AppTestSupport
{
	@Test
	public void anEmptyFieldOrABadEmailShowsTheInvalidDataIconAndSendsNothing()
	{
		Account account = Robolectric.setupActivity(Account.class);
		String[][] forms = { { "", "parola1" }, { "ana.pop@example.com", "" }, { "ana.pop.example.com", "parola1" } };
		for (String[] form : forms)
		{
			// The icon is hidden before each click so the assertion proves that this click showed
			// it again.
			account.invalidDataIcon.setVisibility(View.GONE);
			((EditText) account.findViewById(R.id.editText1)).setText(form[0]);
			((EditText) account.findViewById(R.id.editText2)).setText(form[1]);
			account.findViewById(R.id.button_account_enterandsave).performClick();

			assertEquals(View.VISIBLE, account.invalidDataIcon.getVisibility());
			assertEquals(View.GONE, account.passwordMismatchIcon.getVisibility());
			// TASKS holds every AsyncTask started, so an empty queue means no login request was
			// made.
			assertFalse(TASKS.hasQueuedTasks());
		}
	}
}
