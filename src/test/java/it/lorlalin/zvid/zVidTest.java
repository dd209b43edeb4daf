/*
 * Robolectric tests of the home activity: the storage label, the saved language file, the screen
 * each of its four buttons opens, and the warning dialog that depends on the download provider's
 * enabled state. Each test starts the app through StartApp, then inspects views, dialogs and
 * started intents through Robolectric shadows.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class zVidTest {

	/**
	 * Button is 0 to 3; beyond that getChildAt returns null and the click throws.
	 */
	private static void tap(Activity home, int button) {
		RelativeLayout layout = (RelativeLayout) home.findViewById(R.id.Rlayout);
		// the four image buttons follow the storage bar and its label
		layout.getChildAt(2 + button).performClick();
	}

	/**
	 * An intent naming a class is shown as that class plus its "path" extra, where a missing extra
	 * prints as "null"; any other intent is shown as its action and data URI. No started activity
	 * makes this throw.
	 */
	private static String started(Activity home, int button) {
		tap(home, button);
		Intent next = shadowOf(home).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getClassName() + " " + next.getStringExtra("path")
				: next.getAction() + " " + next.getDataString();
	}

	@Test
	public void homeScreenShowsStorageAndOpensItsFourScreens() throws Exception {
		// Of 2048 blocks, 512 are free and 512 available, so 512 / 2048 gives the expected 25 %.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048, 512, 512);
		Activity home = StartApp.launch();

		assertEquals("Memory: 25 %", ((TextView) home.findViewById(R.id.txtspace)).getText().toString());
		assertEquals("en", new String(Files.readAllBytes(new File(home.getFilesDir(), "lang.txt").toPath())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Vbrowser.class.getName() + " http://www.google.it", started(home, 0));
		assertEquals(zVidList.class.getName() + " null", started(home, 1));
		assertEquals(Intent.ACTION_VIEW + " market://details?id=it.lorlalin.zvidfull", started(home, 2));
		assertEquals(setting.class.getName() + " null", started(home, 3));

		// a phone with no store app: the full-version button leaves the home screen as it is
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(home, 2);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void downloadManagerWarningShowsOnlyForADisabledProvider() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		StartApp.launch();
		pm.setApplicationEnabledSetting("com.android.providers.downloads",
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
		Robolectric.buildActivity(zVid.class).setup();
		// An enabled provider must raise no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		pm.setApplicationEnabledSetting("com.android.providers.downloads",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
		zVid home = Robolectric.buildActivity(zVid.class).setup().get();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(warning).getMessage().toString().contains("'Download Manager' is not active"));
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs any work the click posted to the main looper before the started intent is read.
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}
}
