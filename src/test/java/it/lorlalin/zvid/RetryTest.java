/*
 * Runs the retry screen against a local HTTP server that serves a 300000-byte video with its
 * length, in chunks, or cut off halfway. The "path" extra holds three comma-separated fields: file
 * name, link and error text. The tests check the info text, the folder and name the file is saved
 * under, the toasts, and that a failed download starts the screen again with a new extra. The last
 * test follows a link from the download screen through Retry to the saved file.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetryTest {

	/**
	 * Filled in serveVideos with varying bytes, so a truncated or reordered copy fails the byte
	 * comparison.
	 */
	private final byte[] video = new byte[300000];
	private HttpServer server;
	private String site;

	@Before
	public void serveVideos() throws IOException {
		// The cast keeps the low eight bits: i = 9 gives 279, stored as 23.
		for (int i = 0; i < video.length; i++) {
			video[i] = (byte) (i * 31);
		}
		// Port 0 lets the system choose a free port on the loopback address; the port is read back
		// into site once the server has started.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/clip.mp4", exchange -> {
			// The second argument becomes the response's Content-Length, here 300000.
			exchange.sendResponseHeaders(200, video.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(video);
			}
		});
		// sends the video in chunks, with no length
		server.createContext("/chunked.mp4", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(video);
			}
		});
		// announces the whole video, then breaks off after half of it
		server.createContext("/broken.mp4", exchange -> {
			exchange.sendResponseHeaders(200, video.length);
			// Writes 150000 bytes and closes the exchange before the announced length is reached.
			exchange.getResponseBody().write(video, 0, video.length / 2);
			exchange.getResponseBody().flush();
			exchange.close();
		});
		server.start();
		site = "http://127.0.0.1:" + server.getAddress().getPort();
		// runs each download task where the test can wait for it
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServing() {
		// A new server is made for each test, so it is stopped at once with no grace period.
		server.stop(0);
	}

	private static Retry open(Intent intent) {
		// setClass sets the component on the given intent, so a test intent only needs its extra,
		// and an intent that Retry itself started can be reopened.
		return Robolectric.buildActivity(Retry.class, intent.setClass(RuntimeEnvironment.getApplication(), Retry.class))
				.setup().get();
	}

	private static void retry(Retry screen) {
		((Button) screen.findViewById(R.id.bconf)).performClick();
		// Idling runs what the click posted to the main looper, so toasts and started screens are
		// recorded before the checks.
		ShadowLooper.idleMainLooper();
	}

	private static File saved(String name) {
		// The default folder, used when no dir.txt has been written.
		return new File(Environment.getExternalStorageDirectory() + "/zVid Download/", name);
	}

	@Test
	public void retryDownloadsTheLinkIntoTheSavedFolder() throws Exception {
		File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		movies.mkdirs();
		// dir.txt holds the folder with a trailing slash, as the chooser writes it.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dir.txt").toPath(),
				(movies + "/").getBytes());
		// Fields: the name Video1.mp4, the link, and the error text shown in the info field.
		Retry screen = open(new Intent().putExtra("path", "Video1.mp4," + site + "/clip.mp4,java.io.IOException: gone"));
		assertEquals("Download failed!\n\nerror: java.io.IOException: gone\n",
				((TextView) screen.findViewById(R.id.info)).getText().toString());
		// The test expects the file to be saved as DownloadN.mp4 with the first free N, not under
		// the given name: with Download1.mp4 taken, it becomes Download2.mp4.
		assertTrue(new File(movies, "Download1.mp4").createNewFile());

		retry(screen);
		assertArrayEquals(video, Files.readAllBytes(new File(movies, "Download2.mp4").toPath()));
		assertEquals("Video saved in " + movies + "/", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		// An error field of "." and a chunked reply with no length; the whole video must still
		// arrive, as the next free name Download3.mp4.
		Retry chunked = open(new Intent().putExtra("path", "Video1.mp4," + site + "/chunked.mp4,."));
		retry(chunked);
		assertArrayEquals(video, Files.readAllBytes(new File(movies, "Download3.mp4").toPath()));
		// A completed download starts no further screen.
		assertNull(shadowOf(chunked).getNextStartedActivity());
	}

	@Test
	public void brokenDownloadIsRemovedAndOffersRetryWithItsError() throws Exception {
		Retry screen = open(new Intent().putExtra("path", "Video1.mp4," + site + "/broken.mp4,."));
		retry(screen);
		// The half-written file must not remain in the default folder.
		assertFalse(saved("Download1.mp4").exists());
		Intent again = shadowOf(screen).getNextStartedActivity();
		// The link has no comma, so splitting on commas gives exactly name, link and error.
		String[] path = again.getStringExtra("path").split(",");
		assertEquals("Download1.mp4", path[0]);
		assertEquals(site + "/broken.mp4", path[1]);
		// the connection ends early without an exception, so the error is the code's own "."
		assertEquals(".", path[2]);
		// Opening the intent that Retry started shows that intent's error.
		TextView info = (TextView) open(again).findViewById(R.id.info);
		assertEquals("Download failed!\n\nerror: .\n", info.getText().toString());
	}

	@Test
	public void unreachableLinkToastsAndNoPathOnlyCloses() throws Exception {
		// Nothing is expected to listen on port 1 of the loopback address, so the connection
		// fails.
		Retry screen = open(new Intent().putExtra("path", "Video1.mp4,http://127.0.0.1:1/clip.mp4,."));
		retry(screen);
		assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// opened from its notification: nothing to retry
		Retry empty = open(new Intent());
		assertEquals("N/A", ((TextView) empty.findViewById(R.id.info)).getText().toString());
		// The count is taken first so the check after the tap proves that it showed no toast.
		int toasts = ShadowToast.shownToastCount();
		retry(empty);
		assertTrue(empty.isFinishing());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void videoLinkEndsAsAFileInTheSavedFolder() throws Exception {
		// openLink opens the download screen; the help screen it starts first is popped on the
		// next line.
		zVid2 screen = zVid2Test.openLink(site + "/clip.mp4");
		shadowOf(screen).getNextStartedActivity();
		// The download screen hands the link to Retry, whose intent is reopened here and retried
		// into the default folder.
		zVid2Test.download(screen);
		retry(open(shadowOf(screen).getNextStartedActivity()));
		assertArrayEquals(video, Files.readAllBytes(saved("Download1.mp4").toPath()));
	}
}
