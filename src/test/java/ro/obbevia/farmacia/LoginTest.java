/*
 * Drives the Account login against the server. Correct credentials store the account data and open
 * MainTei, and a wrong password clears the field and stores nothing. Stored credentials log in by
 * themselves when Account starts without extras. A missing registration id ends in the
 * no-connection message, which must be written on the main thread.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ro.obbevia.stub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport
{
	static Account logIn(String email, String password)
	{
		// Passing the whereFrom? extra opens Account as a form to fill; the no-extras test shows
		// stored credentials logging in by themselves instead.
		Account account = Robolectric.buildActivity(Account.class, new Intent().putExtra("whereFrom?", "MainActivity")).setup().get();
		((EditText) account.findViewById(R.id.editText1)).setText(email);
		((EditText) account.findViewById(R.id.editText2)).setText(password);
		account.findViewById(R.id.button_account_enterandsave).performClick();
		// Runs the login request and whatever it starts, so the state checked afterwards is final.
		finishTasks();
		return account;
	}

	@Test
	public void rightCredentialsAreStoredAndOpenMainTei()
	{
		// A stored regisId lets the login go through; the last test shows what happens without it.
		store("regisId", "reg-1");
		Account account = logIn("ana.pop@example.com", "parola1");

		assertEquals("ana.pop@example.com", prefs().getString("username", null));
		assertEquals("parola1", prefs().getString("pass", null));
		assertEquals("Ana Pop", prefs().getString("prenumeSiNume", null));
		assertEquals("0722000001", prefs().getString("nrTelefon", null));
		assertEquals(MainTei.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		// The server recorded the stored registration id, which shows that it was sent with the
		// login.
		assertEquals("reg-1", ShopServer.account("ana.pop@example.com").getAttribute("regId"));
	}

	@Test
	public void aWrongPasswordShowsTheMismatchIconAndClearsThePassword()
	{
		store("regisId", "reg-1");
		Account account = logIn("ana.pop@example.com", "parola2");

		assertEquals(View.VISIBLE, account.passwordMismatchIcon.getVisibility());
		assertEquals(View.GONE, account.invalidDataIcon.getVisibility());
		// The password field is emptied so that the user retypes it.
		assertEquals("", account.passwordInput.getText().toString());
		assertEquals("", prefs().getString("username", ""));
		// A failed login starts no activity.
		assertEquals(null, shadowOf(account).getNextStartedActivity());
	}

	@Test
	public void storedCredentialsLogInByThemselvesWhenAccountHasNoExtras()
	{
		// Keys and values alternate: regisId, username and pass are all stored before Account
		// starts.
		store("regisId", "reg-1", "username", "ion.ionescu@example.com", "pass", "parola2");
		Account account = Robolectric.setupActivity(Account.class);
		finishTasks();

		// The full name comes from the server's answer, not from the stored values.
		assertEquals("Ion Ionescu", prefs().getString("prenumeSiNume", null));
		assertEquals(MainTei.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutARegistrationIdTheLoginEndsInTheNoConnectionMessage() throws Exception
	{
		// the login runs on a worker thread, as on a device, and only the main thread may touch the views
		ExecutorService worker = Executors.newSingleThreadExecutor();
		// Replaces the paused TASKS for this test only; holdTasks installs TASKS again before the
		// next test.
		ShadowPausedAsyncTask.overrideExecutor(worker);
		Account account = Robolectric.buildActivity(Account.class, new Intent().putExtra("whereFrom?", "MainActivity")).setup().get();
		final List<Thread> writers = new ArrayList<Thread>();
		// Records the thread of every text change, so the test can show that none of them came
		// from the worker.
		account.messageView.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
			public void onTextChanged(CharSequence text, int start, int before, int count) { writers.add(Thread.currentThread()); }
			public void afterTextChanged(Editable text) {}
		});
		((EditText) account.findViewById(R.id.editText1)).setText("ana.pop@example.com");
		((EditText) account.findViewById(R.id.editText2)).setText("parola1");
		account.findViewById(R.id.button_account_enterandsave).performClick();
		// shutdown lets the queued login finish, and awaitTermination waits up to 30 seconds for
		// its background part before the main looper is idled.
		worker.shutdown();
		worker.awaitTermination(30, TimeUnit.SECONDS);
		// Delivers onPostExecute and anything else posted to the main looper.
		finishTasks();

		assertEquals(View.VISIBLE, account.messageView.getVisibility());
		assertEquals(account.getString(R.string.acount_javafile538_tvmessage_noconnectserverornoregid), account.messageView.getText().toString());
		// Nothing is stored when the login cannot complete.
		assertEquals("", prefs().getString("username", ""));
		for (Thread writer : writers)
			assertEquals(Looper.getMainLooper().getThread(), writer);
	}
}
