/*
 * Robolectric tests for the help screen. They check that it shows the help text and a Close
 * button, that its second button starts a view intent for an http link, that Close finishes it,
 * and that an Indonesian default locale picks the Indonesian text.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogHelpTest {

	@Test
	public void showsHelpOpensTheVideoLinkAndCloses() {
		AlertDialogHelp help = Robolectric.buildActivity(AlertDialogHelp.class).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.txthelp)).getText().toString()
				.startsWith("Using this application you will be able to download videos"));
		Button close = (Button) help.findViewById(R.id.bokhelp);
		assertEquals("Close", close.getText().toString());

		help.findViewById(R.id.bokhelp2).performClick();
		// getNextStartedActivity returns the intent the activity tried to start without launching
		// it, so the link is only inspected.
		Intent video = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http", video.getData().getScheme());

		// isFinishing turns true once the screen calls finish(), so this shows that Close ends the
		// screen.
		close.performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void indonesianDeviceGetsTheIndonesianText() {
		// Android reports Indonesian by its old code "in"
		Locale.setDefault(new Locale("id"));
		// The locale is set before the activity is built, so the text is looked up under
		// Indonesian.
		AlertDialogHelp help = Robolectric.buildActivity(AlertDialogHelp.class).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.txthelp)).getText().toString().startsWith("Aplikasi ini"));
	}
}
