package it.lorlalin.zvid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app the way a phone's launcher does, in Robolectric on a phone-like device, and
 * writes a screenshot of its screen to target/&lt;activity&gt;.png: mvn test -Dtest=StartApp
 * starts the home screen, and -Dentry="Download folder" or -Dentry=Language the other entries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Resolves the launcher entry with the given label from the manifest's MAIN/LAUNCHER
	 * activities, as a phone's launcher lists them, and starts it on a phone-like device.
	 */
	static Activity launch(String label) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// a phone always has the system download provider
		PackageInfo downloads = new PackageInfo();
		// Installed as a package so lookups of this package name find it, as they do on a phone.
		downloads.packageName = "com.android.providers.downloads";
		shadowOf(pm).installPackage(downloads);
		// The package limits the query to this app's own launcher entries.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo entry : pm.queryIntentActivities(launcher, 0)) {
			// Labels are compared as loaded, so changing a label in the manifest changes the names
			// callers must pass.
			if (entry.loadLabel(pm).toString().equals(label)) {
				// The component is set on the intent, so the activity gets the same explicit
				// intent a launcher sends.
				launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
				return Robolectric.buildActivity(Class.forName(entry.activityInfo.name)
						.asSubclass(Activity.class), launcher).setup().get();
			}
		}
		throw new IllegalArgumentException("no launcher entry " + label);
	}

	/** Starts the home screen, the entry that carries the app's own name. */
	static Activity launch() throws Exception {
		return launch("zVid Download");
	}

	@Test
	public void start() throws Exception {
		// a phone reports its storage: the host's own disk stands in for it
		File storage = Environment.getExternalStorageDirectory();
		// registerStats takes block counts, so each byte size is divided by the shadow's block
		// size first.
		ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
				(int) (storage.getFreeSpace() / ShadowStatFs.BLOCK_SIZE),
				(int) (storage.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
		Activity started = launch(System.getProperty("entry", "zVid Download"));
		View screen = started.getWindow().getDecorView();
		// A zero-width or zero-height window makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The file is named after the activity's class name within the package, e.g. zVid.png, in
		// target under the working directory.
		try (FileOutputStream out = new FileOutputStream(new File("target", started.getLocalClassName() + ".png"))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
