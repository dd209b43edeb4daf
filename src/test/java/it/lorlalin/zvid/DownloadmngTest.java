/*
 * Checks the player screen. A "path" extra goes to its VideoView and playback starts. An empty
 * path shows a toast and sets no video path, and an intent with no extra at all shows a toast as
 * well.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadmngTest {

	/**
	 * Builds the screen from an explicit intent that carries the "path" extra.
	 */
	private static Downloadmng play(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Downloadmng.class).putExtra("path", path);
		return Robolectric.buildActivity(Downloadmng.class, intent).setup().get();
	}

	@Test
	public void playsThePathOrToastsWhenItIsEmpty() {
		VideoView video = (VideoView) play("/sdcard/zVid Download/clip.mp4").findViewById(R.id.surface_view);
		assertEquals("/sdcard/zVid Download/clip.mp4", shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());

		VideoView none = (VideoView) play("").findViewById(R.id.surface_view);
		assertEquals("File URL/path is empty", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(none).getVideoPath());

		// opened with no path at all
		Robolectric.buildActivity(Downloadmng.class).setup();
		// Two toasts in all: one from the empty path and one from the missing extra, as the first
		// screen shows none.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
