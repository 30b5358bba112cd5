/*
 * Base for the app's Robolectric tests. Before each test it routes AsyncTasks into a paused
 * executor and starts the shop server with no custom answers. It also offers helpers for reading
 * view text and for the MYPREFS preferences the app reads.
 */
package ro.obbevia.farmacia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ro.obbevia.stub.ShopServer;

/** Starts the stand-in shop server, runs the app's AsyncTasks when a test says so, and reaches its stored preferences. */
public abstract class AppTestSupport
{
	/**
	 * Static and shared by all tests; holdTasks installs it again before each test, so a test that
	 * swaps the executor affects only itself.
	 */
	static final PausedExecutorService TASKS = new PausedExecutorService();

	@Before
	public void holdTasks()
	{
		ShadowPausedAsyncTask.overrideExecutor(TASKS);
	}

	@Before
	public void startServer() throws Exception
	{
		ShopServer.start();
		// Answers put by an earlier test are removed, so each test starts from the server's
		// default replies.
		ShopServer.answers.clear();
	}

	/** Runs every queued task and what the main looper posts after it, until nothing is left. */
	static void finishTasks()
	{
		// For one task, the first idle runs nothing, runAll runs the task's background part and
		// returns 1, the next idle delivers onPostExecute, and then runAll returns 0 and the loop
		// ends. Tasks started from onPostExecute are picked up by the extra rounds.
		do
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		while (TASKS.runAll() > 0);
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
	}

	static void store(String... keysAndValues)
	{
		SharedPreferences.Editor editor = prefs().edit();
		// Keys and values come in alternating order, so the argument count must be even; commit
		// writes synchronously, before the activity under test reads them.
		for (int i = 0; i < keysAndValues.length; i += 2)
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		editor.commit();
	}
}
