package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VbrowserTest {

	private static Vbrowser open(String path) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Vbrowser.class).putExtra("path", path);
		return Robolectric.buildActivity(Vbrowser.class, start).setup().get();
	}

	/**
	 * Searches the view tree depth first and clicks each Button whose text equals word; it does
	 * not stop at the first match.
	 */
	private static void press(View root, String word) {
		if (root instanceof Button && ((Button) root).getText().toString().equals(word)) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				press(((ViewGroup) root).getChildAt(i), word);
			}
		}
	}

	@Test
	public void browserLoadsAddressesAndHandsAVideoLinkToTheDownloadScreen() {
		Vbrowser browser = open("http://www.google.it");
		WebView web = (WebView) browser.findViewById(R.id.webview);
		EditText address = (EditText) browser.findViewById(R.id.url);
		// The extra is both loaded into the WebView and written into the address field.
		assertEquals("http://www.google.it", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://www.google.it", address.getText().toString());

		address.setText("videos.example/list");
		press(address.getRootView(), "Go");
		assertEquals("http://videos.example/list", shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// Calls the screen's WebViewClient directly, as the WebView would after a page finished
		// loading.
		client.onPageFinished(web, "http://videos.example/list?page=1");
		assertEquals("http://videos.example/list?page=1", address.getText().toString());
		// Only asking to load the video link starts nothing; the hand-off waits for that page to
		// finish.
		client.shouldOverrideUrlLoading(web, "http://videos.example/clip.mp4");
		assertNull(shadowOf(browser).getNextStartedActivity());
		client.onPageFinished(web, "http://videos.example/clip.mp4");
		Intent download = shadowOf(browser).getNextStartedActivity();
		assertEquals(zVid2.class.getName(), download.getComponent().getClassName());
		// The download screen receives the link in the same "path" extra.
		assertEquals("http://videos.example/clip.mp4", download.getStringExtra("path"));
		// the link is handed on once: the next finished page only updates the address field
		client.onPageFinished(web, "http://videos.example/after");
		assertNull(shadowOf(browser).getNextStartedActivity());
	}

	@Test
	public void backKeyWalksThePageHistoryBeforeLeaving() {
		Vbrowser browser = open("http://videos.example/");
		WebView web = (WebView) browser.findViewById(R.id.webview);
		// A key-down event for Back, passed straight to the activity's onKeyDown.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(web.canGoBack());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// With no earlier page, Back must not call goBack.
		assertEquals(0, shadowOf(web).getGoBackInvocations());

		// two finished pages in the history: Back steps once, then leaves the rest to the activity
		shadowOf(web).pushEntryToHistory("http://videos.example/");
		shadowOf(web).pushEntryToHistory("http://videos.example/second");
		// onKeyDown returns true when Back was used to step back in the history.
		assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// After one step no earlier entry is left, so a second Back calls no goBack.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}
}
