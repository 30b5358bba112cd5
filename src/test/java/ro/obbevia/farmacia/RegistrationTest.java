/*
 * Robolectric tests of the app's registration broadcast. A registration_id extra must be stored as
 * regisId and reach ShopServer together with the stored deviceId. Each error extra must show its
 * own text in Account's static broadcastMessageView. register sends the broadcast and idles the
 * main looper so the receiver has run when it returns.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ro.obbevia.stub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestSupport
{
	static void register(String extra, String value)
	{
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRegistrationIdIsStoredAndHandedToTheServerForTheStoredAccount()
	{
		// The account and password are stored first because ShopServer records regId and idDevice
		// only in its login handler, and only when user and password match.
		store("username", "ion.ionescu@example.com", "pass", "parola2", "deviceId", "42");
		register("registration_id", "reg-ion");
		// Lets the request to the server finish before the server's account data is read.
		finishTasks();

		assertEquals("reg-ion", prefs().getString("regisId", null));
		assertEquals("reg-ion", ShopServer.account("ion.ionescu@example.com").getAttribute("regId"));
		assertEquals("42", ShopServer.account("ion.ionescu@example.com").getAttribute("idDevice"));
	}

	@Test
	public void eachRegistrationErrorShowsItsOwnMessageOnAccount()
	{
		// Set up first so the static broadcastMessageView exists for the receiver to write into.
		Account account = Robolectric.setupActivity(Account.class);
		String[][] errors = { { "SERVICE_NOT_AVAILABLE", account.getString(R.string.mybroadcast_javafile197_tv_account_servicenotavailable) },
				{ "AUTHENTICATION_FAILED", account.getString(R.string.mybroadcast_javafile230_notifi_authenticationfailed) },
				{ "PHONE_REGISTRATION_ERROR", account.getString(R.string.mybroadcast_javafile248_notifi_phoneregistrarionerror) },
				{ "ACCOUNT_MISSING", account.getString(R.string.mybroadcast_javafile264_notifi_accountmissing) },
				{ "INVALID_SENDER", account.getString(R.string.mybroadcast_javafile288_notifi_other) } };
		for (String[] error : errors)
		{
			// Hidden before each broadcast, so VISIBLE afterwards shows that this error, not the
			// previous one, made it visible.
			Account.broadcastMessageView.setVisibility(View.GONE);
			register("error", error[0]);
			assertEquals(View.VISIBLE, Account.broadcastMessageView.getVisibility());
			assertEquals(error[1], Account.broadcastMessageView.getText().toString());
		}
		// None of the errors may leave a registration id stored.
		assertEquals("", prefs().getString("regisId", ""));
	}
}
