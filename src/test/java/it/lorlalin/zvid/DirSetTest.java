/*
 * Drives the folder chooser with two helpers: confirm taps the confirm button and answers the
 * dialog it opens, and open taps a folder's row. The tests check the path label and the rows as
 * folders are entered and left. They also check that only a positive answer writes the folder to
 * dir.txt in the app's files folder and finishes the screen, and that the file list then shows
 * that folder. An accented folder name must be written unchanged in UTF-8.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DirSetTest {

	/**
	 * answer is one of the AlertDialog.BUTTON_ constants; the looper is idled after each click so
	 * the dialog exists before it is fetched and its answer is handled before any assertion.
	 */
	private static void confirm(DirSet chooser, int answer) {
		chooser.findViewById(R.id.bconf).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps the row of a folder. */
	private static int open(DirSet chooser, String folder) {
		int row = 0;
		// Folders are listed with a trailing slash, so "Movies" matches the row "Movies/"; the
		// loop has no bound, so the folder must be in the list.
		while (!chooser.getListAdapter().getItem(row).equals(folder + "/")) {
			row++;
		}
		shadowOf(chooser.getListView()).performItemClick(row);
		// The row is returned so a later chooser, which starts at the same root, can tap the same
		// position.
		return row;
	}

	@Test
	public void browsesFromTheStorageRootAndSavesTheChosenFolder() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File movies = new File(root, "Movies");
		movies.mkdirs();
		// Ten zero bytes give the Movies folder one file row to list.
		Files.write(new File(movies, "clip.mp4").toPath(), new byte[10]);
		// Opened through the manifest launcher entry labelled "Download folder", as a phone's
		// launcher would.
		DirSet chooser = (DirSet) StartApp.launch("Download folder");
		File dirTxt = new File(chooser.getFilesDir(), "dir.txt");
		assertEquals("Dir: " + root.getPath(), ((TextView) chooser.findViewById(R.id.path)).getText().toString());
		int row = open(chooser, "Movies");
		assertEquals("Dir: " + movies.getPath(), ((TextView) chooser.findViewById(R.id.path)).getText().toString());
		// Inside a folder row 0 is the back entry, so the first file is row 1.
		assertEquals("<== BACK", chooser.getListAdapter().getItem(0));
		assertEquals("clip.mp4", chooser.getListAdapter().getItem(1));

		// Cancelling must write nothing; only the positive answer at the next call saves the path
		// with a trailing slash.
		confirm(chooser, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(!dirTxt.exists());
		confirm(chooser, AlertDialog.BUTTON_POSITIVE);
		assertEquals(movies.getPath() + "/", new String(Files.readAllBytes(dirTxt.toPath())));
		assertTrue(chooser.isFinishing());

		// A list screen built after saving shows the files of the saved folder, and each row
		// starts with the file name and a newline.
		zVidList list = Robolectric.buildActivity(zVidList.class).setup().get();
		assertTrue(list.getListAdapter().getItem(0).toString().startsWith("clip.mp4\n"));

		// Back returns to the parent folder
		DirSet again = Robolectric.buildActivity(DirSet.class).setup().get();
		// Tapping the Movies row position and then row 0, the back entry, must bring the label
		// back to the root.
		shadowOf(again.getListView()).performItemClick(row);
		shadowOf(again.getListView()).performItemClick(0);
		assertEquals("Dir: " + root.getPath(), ((TextView) again.findViewById(R.id.path)).getText().toString());
	}

	@Test
	public void folderNameWithAccentsIsSavedAsItIs() throws Exception {
		File video = new File(Environment.getExternalStorageDirectory(), "Vidéo");
		video.mkdirs();
		DirSet chooser = Robolectric.buildActivity(DirSet.class).setup().get();
		open(chooser, "Vidéo");
		confirm(chooser, AlertDialog.BUTTON_POSITIVE);
		// Read as UTF-8 so the é in the saved bytes compares equal to the path string.
		assertEquals(video.getPath() + "/",
				new String(Files.readAllBytes(new File(chooser.getFilesDir(), "dir.txt").toPath()), "UTF-8"));
	}
}
