/*
 * Runs the same checks against both call screens. The map must show the fixed location at zoom 15
 * with that screen's marker title, and each button must start exactly one call intent to its own
 * number.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest
{
	@Test
	public void bothCallScreensShowThePharmacyOnTheMapAndCallEachNumber()
	{
		assertCallScreen(Robolectric.setupActivity(SunaFarmaciaSauBebeTei.class), "Sample Pharmacy");
		assertCallScreen(Robolectric.setupActivity(LegacyCallActivity.class), "Sample Drugstore");
	}

	static void assertCallScreen(Activity screen, String marker)
	{
		// The map fragment's view is expected to be a TextView describing the camera and the
		// markers, so the map state can be compared as text.
		TextView map = (TextView) screen.getFragmentManager().findFragmentById(R.id.map).getView();
		assertEquals("Harta: 44.45994, 26.11415 (zoom 15.0)\n" + marker, map.getText().toString());

		screen.findViewById(R.id.sunaFarmaciaSauBebeTei_ButtonSunatiFarmaciaTei).performClick();
		assertCall(screen, "tel:0210000001");
		screen.findViewById(R.id.sunaFarmaciaSauBebeTei_ButtonSunatiBebeTei).performClick();
		assertCall(screen, "tel:0210000002");
	}

	static void assertCall(Activity screen, String number)
	{
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(number, call.getDataString());
		// A second started activity would mean that one click launched more than one intent.
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
	}
}
