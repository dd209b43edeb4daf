/*
 * Tests the contact form against a ContactServer on port 80 that writes each accepted message into
 * a temporary file. The send helper fills the name, email and body, taps Send and returns the
 * latest dialog, and text joins that dialog's title and message. The tests check the Sent and not
 * Sent dialogs, that Ok closes the screen only after a success, and that Send still works after a
 * dialog is closed with Back. They also check a Turkish failure text and the connection dialog
 * when there is no network or it is disconnected.
 */
package it.lorlalin.zvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contactform.ContactServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SendMailTest {

	private File messages;
	private HttpServer server;
	private SendMail mail;

	@Before
	public void startContactServer() throws Exception {
		// Creating and then deleting the temp file gives a unique path that does not exist yet, so
		// messages.exists() shows whether the server stored anything.
		messages = File.createTempFile("contact", ".txt");
		messages.delete();
		// the contact address's host is 127.0.0.1 through src/test/hosts; its port is 80
		server = ContactServer.start(80, messages.toPath());
		// runs the form's sending task where the test can wait for it
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Built after the executor override, so the form's sending task runs within the test.
		mail = Robolectric.buildActivity(SendMail.class).setup().get();
	}

	@After
	public void stopContactServer() {
		server.stop(0);
		// The file may never have been created; delete then just returns false.
		messages.delete();
	}

	/** Fills the form, taps Send and returns the dialog it shows. */
	private AlertDialog send(String email) {
		((EditText) mail.findViewById(R.id.ednome)).setText("Ann");
		((EditText) mail.findViewById(R.id.edmail)).setText(email);
		((EditText) mail.findViewById(R.id.edbody)).setText("The download stops at 50%");
		mail.findViewById(R.id.bsend).performClick();
		// Idling lets the sending result post its dialog before it is fetched.
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(AlertDialog dialog) {
		// The dialog's message is a TextView set as its view, so the title and that text are
		// joined with ": ".
		return shadowOf(dialog).getTitle() + ": " + ((TextView) shadowOf(dialog).getView()).getText();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Closes a dialog with the back key, which Send must survive as it survives Ok. */
	private static void back(AlertDialog dialog) {
		dialog.onBackPressed();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void sentFormIsKeptByTheServerAndOkClosesTheScreen() throws Exception {
		AlertDialog report = send("ann@mail.example");
		assertEquals("Mail Report: Email Sent", text(report));
		String kept = new String(Files.readAllBytes(messages.toPath()), "UTF-8");
		// kept is the assertion message, so a failure prints everything the server stored.
		assertTrue(kept, kept.contains("From: Ann <ann@mail.example>\nSubject: zVid Ads\n\nThe download stops at 50%"));
		ok(report);
		assertTrue(mail.isFinishing());
	}

	@Test
	public void refusedFormShowsFailureAndSendWorksAgain() throws Exception {
		// An empty email gives the not Sent dialog and nothing stored.
		AlertDialog report = send("");
		assertEquals("Mail Report: Email not Sent", text(report));
		assertFalse(messages.exists());
		ok(report);
		// Ok after a failure leaves the form open; a second failure is then closed with Back
		// before a valid address is sent.
		assertFalse(mail.isFinishing());
		back(send(""));

		assertEquals("Mail Report: Email Sent", text(send("ann@mail.example")));

		// A new form under a Turkish default locale must show its failure dialog in Turkish.
		Locale.setDefault(new Locale("tr"));
		mail = Robolectric.buildActivity(SendMail.class).setup().get();
		assertEquals("Posta gönderme: E-posta Gönderilmedi", text(send("")));
	}

	@Test
	public void noConnectionShowsTheConnectionDialog() {
		ConnectivityManager connectivity = (ConnectivityManager) mail.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for a phone with no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AlertDialog none = send("ann@mail.example");
		assertEquals("Connection Error: Check your connection", text(none));
		ok(none);

		// A Wi-Fi network in the DISCONNECTED state must count as no connection too.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		AlertDialog down = send("ann@mail.example");
		// Each tap must show a new dialog rather than the one just closed, whether it was closed
		// with Ok or Back.
		assertTrue(down != none);
		assertEquals("Connection Error: Check your connection", text(down));
		back(down);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AlertDialog again = send("ann@mail.example");
		assertTrue(again != down);
		back(again);
		assertTrue(send("ann@mail.example") != again);
		// No message reaches the server while the phone is offline.
		assertFalse(messages.exists());
	}
}
