/*
 * Checks the six-entry settings list. Help and Contact open AlertDialogHelp and SendMail, Rate and
 * Other apps open store links, Share wraps a text intent in a chooser, and the last entry opens a
 * website. When the phone has no activity to handle them, Rate and Other apps start nothing.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class settingTest {

	/**
	 * Clicks a row, runs what the click posted, and pops the intent it started, or null if none,
	 * so each tap sees only its own intent.
	 */
	private static Intent tap(setting settings, int position) {
		shadowOf(settings.getListView()).performItemClick(position);
		ShadowLooper.idleMainLooper();
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void sixEntriesOpenHelpContactAndTheirLinks() {
		// runs the help screen's loading task where the test can wait for it
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		setting settings = Robolectric.buildActivity(setting.class).setup().get();
		assertEquals(6, settings.getListAdapter().getCount());
		assertEquals("Help", settings.getListAdapter().getItem(0));

		assertEquals(AlertDialogHelp.class.getName(), tap(settings, 0).getComponent().getClassName());
		assertEquals(SendMail.class.getName(), tap(settings, 1).getComponent().getClassName());
		assertEquals("market://details?id=it.lorlalin.zvid", tap(settings, 2).getDataString());
		Intent share = tap(settings, 3);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// A chooser carries the intent it offers in EXTRA_INTENT.
		Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertEquals("zVid Download! Try this awesome app to download video!", text.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://search?q=Maplestone", tap(settings, 4).getDataString());
		assertEquals("http://www.maplestone.example", tap(settings, 5).getDataString());

		// a phone with no store app: Rate and Other apps leave the list as it is
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checking on, an intent no activity resolves is not recorded as started;
		// the list must cope with that and leave no started intent behind.
		assertNull(tap(settings, 2));
		assertNull(tap(settings, 4));
	}
}
