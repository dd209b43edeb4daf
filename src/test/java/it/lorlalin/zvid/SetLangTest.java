/*
 * Opens the language picker through its launcher entry and checks that it lists six languages.
 * Tapping row 3 must write "th" to lang.txt in the app's files folder, start the home screen zVid
 * and finish the picker.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetLangTest {

	@Test
	public void pickedLanguageIsSavedAndTheHomeScreenOpens() throws Exception {
		// Resolved from the manifest launcher entry labelled "Language".
		SetLang picker = (SetLang) StartApp.launch("Language");
		assertEquals(6, picker.getListAdapter().getCount());

		shadowOf(picker.getListView()).performItemClick(3);
		assertEquals("th", new String(Files.readAllBytes(new File(picker.getFilesDir(), "lang.txt").toPath())));
		assertEquals(zVid.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(picker.isFinishing());
	}
}
