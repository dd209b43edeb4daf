/*
 * Tests the download screen opened by a video/mp4 VIEW intent. openLink also checks that the
 * manifest routes such intents to zVid2, and download taps the last child of the layout. The tests
 * cover the default folder written to dir.txt and the help screen started first. They also check
 * numbered default names, the hand-off to Retry with name, link and error when the download cannot
 * be queued, the toast for an empty name, the overwrite dialog, and when the rate dialog appears.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class zVid2Test {

	static final String LINK = "http://videos.example/clip.mp4";

	/** Opens the download screen the way another app playing a video link does. */
	static zVid2 openLink(String link) {
		// setDataAndType sets both at once; a later setData or setType would clear the other.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(link), "video/mp4");
		List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(view, 0);
		// The first resolved handler must be zVid2, so the manifest's intent filter takes video
		// links.
		assertEquals(zVid2.class.getName(), handlers.get(0).activityInfo.name);
		// Made explicit so Robolectric builds zVid2 with the same data and type.
		view.setClassName(RuntimeEnvironment.getApplication(), zVid2.class.getName());
		return Robolectric.buildActivity(zVid2.class, view).setup().get();
	}

	/** The download button, added last to the screen's layout. */
	static void download(zVid2 screen) {
		RelativeLayout layout = (RelativeLayout) screen.findViewById(R.id.Rlayout);
		// The button is found only by position, so adding a view after it to Rlayout would break
		// this helper.
		layout.getChildAt(layout.getChildCount() - 1).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static EditText name(zVid2 screen) {
		return (EditText) screen.findViewById(R.id.txtnvideo);
	}

	@Test
	public void videoLinkIsNamedAndHandedToRetryWhenItCannotBeQueued() throws Exception {
		zVid2 screen = openLink(LINK);
		String folder = Environment.getExternalStorageDirectory() + "/zVid Download/";
		// The first opening writes the default folder, with a trailing slash, to dir.txt.
		assertEquals(folder, new String(Files.readAllBytes(new File(screen.getFilesDir(), "dir.txt").toPath())));
		// The help screen is started first; popping it here leaves the download's own intent for
		// the checks that follow.
		assertEquals(AlertDialogHelp.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Default names are numbered: Video1 now, Video2 on the next opening after a download.
		assertEquals("Video1", name(screen).getText().toString());

		download(screen);
		Intent retry = shadowOf(screen).getNextStartedActivity();
		assertEquals(Retry.class.getName(), retry.getComponent().getClassName());
		String[] path = retry.getStringExtra("path").split(",");
		assertEquals("Video1.mp4", path[0]);
		assertEquals(LINK, path[1]);
		// The third field is an exception's text; the test only requires a java.lang exception.
		assertTrue(path[2], path[2].startsWith("java.lang."));
		assertTrue(screen.isFinishing());

		assertEquals("Video2", name(openLink(LINK)).getText().toString());
	}

	@Test
	public void emptyNameToastsAndTakenNameAsksFirst() throws Exception {
		zVid2 screen = openLink(LINK);
		// Pops the help screen that opening starts.
		shadowOf(screen).getNextStartedActivity();
		name(screen).setText("");
		download(screen);
		assertEquals("Insert a valid name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		File taken = new File(Environment.getExternalStorageDirectory() + "/zVid Download/Video1.mp4");
		// createNewFile returns true only when the file did not exist yet, so the name is surely
		// taken.
		assertTrue(taken.createNewFile());
		name(screen).setText("Video1");
		download(screen);
		AlertDialog overwrite = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Overwrite File?", shadowOf(overwrite).getTitle().toString());
		// No keeps the existing file and starts nothing.
		overwrite.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(taken.exists());

		download(screen);
		// Yes deletes the existing file and goes on to Retry.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(taken.exists());
		assertEquals(Retry.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateDialogComesFifteenDownloadsAfterTheLastAsk() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// With iddown 16 and idrate 1, 16 - 1 = 15 downloads have passed since the last ask, so
		// the dialog shows and idrate becomes 16.
		Files.write(new File(files, "iddown.txt").toPath(), "16".getBytes());
		Files.write(new File(files, "idrate.txt").toPath(), "1".getBytes());
		zVid2 screen = openLink(LINK);
		shadowOf(screen).getNextStartedActivity();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please, Rate this App!", shadowOf(rate).getTitle().toString());
		assertEquals("16", new String(Files.readAllBytes(new File(files, "idrate.txt").toPath())));

		// a phone with no store app: Rate only closes the dialog
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With no store app installed, Rate starts nothing and only closes the dialog.
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
