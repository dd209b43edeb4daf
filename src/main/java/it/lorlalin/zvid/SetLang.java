/*
 * Lets the user pick one of six fixed languages from a list; the tapped row's position maps to a
 * two-letter code, which savelang writes to the app-private lang.txt. After the tap, zVid is
 * started and this screen finishes. loadlang reads lang.txt back into lang, using "en" when the
 * file is missing or can't be read.
 */
package it.lorlalin.zvid;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class SetLang extends ListActivity {

	private Vibrator vib;
	private ArrayList<String> item;
	private String lang;
	private File langFile;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lang);

		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// The row order must match the position checks in onListItemClick: 0 maps to "it", 1 to
		// "fr", 2 to "en", 3 to "th", 4 to "tr" and 5 to "id".
		item = new ArrayList<String>();
		item.add("Italiano");
		item.add("French");
		item.add("English");
		item.add("ภาษาไทย");
		item.add("Türk");
		item.add("Indonesia");

		ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.row2, item);
		setListAdapter(fileList);

	}

	// OnClicks

	protected void onListItemClick(ListView l, View v, int position, long id) {

		Log.e("Click", String.valueOf(position));
		vib.vibrate(50);

		// Each branch sets lang before calling savelang, which reads that field.
		if (position == 0) {
			// italiano
			lang = "it";
			savelang();
		} else if (position == 1) {
			// french
			lang = "fr";
			savelang();
		}

		else if (position == 2) {
			// english
			lang = "en";
			savelang();
		} else if (position == 3) {
			// thailand
			lang = "th";
			savelang();
		} else if (position == 4) {
			// turk
			lang = "tr";
			savelang();
		} else if (position == 5) {
			// indo
			lang = "id";
			savelang();
		}

		// zVid starts only after savelang has returned, so lang.txt already holds the new code
		// when zVid opens.
		Intent i = new Intent(SetLang.this, zVid.class);
		startActivity(i);
		finish();
	}

	/**
	 * MODE_PRIVATE overwrites lang.txt; writeBytes keeps only the low byte of each char, which is
	 * enough for codes such as "th".
	 */
	private void savelang() {
		try {

			String FILENAME = "lang.txt";

			FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);

			dos.writeBytes(lang.toString());
			dos.close();
			Log.e("Save Lang", lang.toString());

		}

		catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

	}

	/**
	 * Reads the whole file in 1024-char chunks with the default charset; a missing file or read
	 * error leaves "en", and the reader is closed in finally either way.
	 */
	private void loadlang() {

		String text = null;
		Reader reader = null;
		try {
			reader = new InputStreamReader(openFileInput("lang.txt"));
			StringBuffer sb = new StringBuffer();
			char[] buf = new char[1024];
			int read = 0;

			while ((read = reader.read(buf)) != -1) {
				sb.append(buf, 0, read);
			}

			text = sb.toString();

		} catch (FileNotFoundException e) {
			text = "en";
		} catch (IOException e) {
			Log.e("FileDemo", "Impossibile aprire il file", e);
			text = "en";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable ignore) {
				}
			}

		}

		lang = text.toString();
		Log.e("Load Lang", lang.toString());
	}

}
