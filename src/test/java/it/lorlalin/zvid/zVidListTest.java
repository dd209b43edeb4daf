/*
 * Tests the list of downloaded files. Each row is the file name, a newline, then the modification
 * date and the size in megabytes. Tapping a row opens a dialog whose positive button opens the
 * file, neutral renames it and negative deletes it. Rename keeps the extension and refuses empty
 * or taken names; delete asks first, removes the file, tells the media scanner and rebuilds the
 * adapter. Rows are found by name because the order is not fixed.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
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
public class zVidListTest {

	/**
	 * The default folder, listed when no dir.txt has been written.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "zVid Download");

	/**
	 * Creates the folder if needed and writes a file of the given number of zero bytes.
	 */
	private File video(File in, String name, int bytes) throws Exception {
		in.mkdirs();
		File file = new File(in, name);
		Files.write(file.toPath(), new byte[bytes]);
		return file;
	}

	private static String row(zVidList list, int position) {
		return list.getListAdapter().getItem(position).toString();
	}

	/** The row of a file: the folder lists its files in no set order. */
	private static int rowOf(zVidList list, String name) {
		int position = 0;
		// Matching the name plus a newline stops "clip.mp4" from matching a longer name with the
		// same start; the loop has no bound, so the file must be listed.
		while (!row(list, position).startsWith(name + "\n")) {
			position++;
		}
		return position;
	}

	/** Taps a row and then one of the buttons of the file's dialog. */
	private static void choose(zVidList list, int position, int button) {
		shadowOf(list.getListView()).performItemClick(position);
		// Idling shows the file's dialog before the answer looks it up.
		ShadowLooper.idleMainLooper();
		answer(button);
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The file that the list last asked the media scanner to look at. */
	private static Uri scanned(zVidList list) {
		List<Intent> sent = shadowOf(list).getBroadcastIntents();
		// Broadcasts are kept in order, so the last one must be the media scan request.
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		return scan.getData();
	}

	private static void rename(zVidList list, String file, String name) {
		// Neutral opens the rename dialog, whose view is an EditText for the name without its
		// extension.
		choose(list, rowOf(list, file), AlertDialog.BUTTON_NEUTRAL);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void listShowsDateAndSizeAndOpensAFileInAViewerOrThePlayer() throws Exception {
		File clip = video(folder, "clip.mp4", 1234567);
		zVidList list = Robolectric.buildActivity(zVidList.class).setup().get();
		// The size is shown in units of 1000000 bytes with two decimals: 1234567 bytes gives
		// 1.23mb, where units of 1048576 would give 1.18.
		assertEquals("clip.mp4\n" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(clip.lastModified()))
				+ " - 1.23mb", row(list, 0));

		choose(list, 0, AlertDialog.BUTTON_POSITIVE);
		Intent viewer = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("video/mp4", viewer.getType());
		assertEquals(Uri.fromFile(clip), viewer.getData());

		// no viewer installed: the app's own player takes the file
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		choose(list, 0, AlertDialog.BUTTON_POSITIVE);
		Intent player = shadowOf(list).getNextStartedActivity();
		// When no viewer resolves, the intent goes to the app's Downloadmng with the absolute
		// path.
		assertEquals(Downloadmng.class.getName(), player.getComponent().getClassName());
		assertEquals(clip.getAbsolutePath(), player.getStringExtra("path"));
	}

	@Test
	public void renameKeepsTheExtensionAndRefusesEmptyOrTakenNames() throws Exception {
		// a folder chosen with DirSet, so the taken-name check must look where the file is
		File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		// dir.txt points at Movies, so the list shows that folder rather than the default.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dir.txt").toPath(),
				(movies.getPath() + "/").getBytes());
		video(movies, "clip.mp4", 10);
		File other = video(movies, "other.mp4", 20);
		zVidList list = Robolectric.buildActivity(zVidList.class).setup().get();

		// An empty name shows a toast and leaves the file as it is.
		rename(list, "clip.mp4", "");
		assertEquals("Invalid name", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(movies, "clip.mp4").exists());

		// "other" becomes other.mp4, which exists, so the overwrite dialog opens; No keeps both
		// files and other.mp4's 20 bytes.
		rename(list, "clip.mp4", "other");
		assertEquals("Overwrite File?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(new File(movies, "clip.mp4").exists());
		assertEquals(20, other.length());

		// "new" becomes new.mp4; the old name is gone and the media scanner is told about the new
		// file.
		rename(list, "clip.mp4", "new");
		assertEquals("File renamed in new.mp4", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(movies, "clip.mp4").exists());
		assertTrue(new File(movies, "new.mp4").exists());
		assertEquals(Uri.fromFile(new File(movies, "new.mp4")), scanned(list));
	}

	@Test
	public void deleteAsksThenRemovesTheFileAndReloads() throws Exception {
		File clip = video(folder, "clip.mp4", 10);
		video(folder, "keep.mp4", 10);
		zVidList list = Robolectric.buildActivity(zVidList.class).setup().get();
		// Kept to show that deleting sets a new adapter rather than changing this one.
		ListAdapter before = list.getListAdapter();
		int position = rowOf(list, "clip.mp4");

		// Negative on the file dialog opens the Delete confirmation, and negative there keeps the
		// file.
		choose(list, position, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Delete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(clip.exists());

		choose(list, position, AlertDialog.BUTTON_NEGATIVE);
		// Confirming removes the file, reports its Uri to the media scanner and reloads the list
		// with one row left.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(clip.exists());
		assertEquals(Uri.fromFile(clip), scanned(list));
		assertEquals(1, list.getListAdapter().getCount());
		assertTrue(row(list, 0).startsWith("keep.mp4"));
		assertTrue(before != list.getListAdapter());
	}
}
