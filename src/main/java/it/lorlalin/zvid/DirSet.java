/*
 * Lets the user browse folders under external storage and pick the one shown as the download
 * destination, saved as text in the app-private file dir.txt. getDir fills two parallel lists,
 * visible labels in item and full paths in path, so a tapped row's position indexes path directly.
 * Tapping a directory row calls getDir again, and the confirm button asks for confirmation before
 * copying currentDir into fdir and handing it to savedir. The language code read once in onCreate
 * picks every visible text, and any code without its own branch gets the English text.
 */
package it.lorlalin.zvid;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DirSet extends ListActivity {
	private ImageView bconf;
	private ImageView bannulla;
	private TextView txtdir;
	/**
	 * Row labels, index-aligned with path, so entry i here is shown for path entry i; rebuilt from
	 * scratch on each getDir call.
	 */
	private List<String> item = null;
	/**
	 * Full paths behind the rows; when a back row is shown, index 0 holds the parent directory,
	 * matching the back label at index 0 of item.
	 */
	private List<String> path = null;
	/**
	 * External storage path; getDir compares its argument with this string to decide whether to
	 * add a back row, so the listing starts without one.
	 */
	private String root;
	private TextView myPath;
	/**
	 * Chosen folder, set only when the user confirms, and it keeps the trailing slash copied from
	 * currentDir.
	 */
	private String fdir = null;
	/**
	 * Directory being listed, always ending in "/"; getDir("/sdcard/Movies") stores
	 * "/sdcard/Movies/".
	 */
	private String currentDir = null;
	/**
	 * Two-letter language code that selects every text; codes without their own branch fall
	 * through to the English strings.
	 */
	private String locale;
	/**
	 * Positive button label, assigned in the locale branch just before setPositiveButton reads it.
	 */
	private String txtyes;
	private Vibrator vib;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dirset);

		myPath = (TextView) findViewById(R.id.path);

		bconf = (ImageView) findViewById(R.id.bconf);
		txtdir = (TextView) findViewById(R.id.info);
		bannulla = (ImageView) findViewById(R.id.bannulla);

		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// AUTO SET LANGUAGE

		try {
			// getLanguage gives a lowercase code such as "it" or "fr", which the equals checks
			// below compare against.
			locale = Locale.getDefault().getLanguage();
			// Android reports Indonesian by its old code "in"; the texts here use "id".
			if (locale.equals("in")) locale = "id";
			Log.e("Locale", "Locale " + locale);

		} catch (Exception e) {
			locale = "en";
			Log.e("Exception", "Locale " + locale);
		}

		// root must be set before getDir runs, because getDir's back-row check compares against
		// it.
		root = Environment.getExternalStorageDirectory().getPath();
		try {
			// A failure here leaves the list empty, but currentDir is still set because getDir
			// assigns it before listing files.
			getDir(root);
		} catch (Exception e) {
			Log.e("Get DIR EXCEPTION", "GET DIR EXCEPTION");
		}

		DisplayMetrics metrics = new DisplayMetrics();
		// The measured height and width are only logged; nothing else in this class reads them.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		Log.e("height + width", "" + height + " - " + width);
		// Header prompt for the listing, picked by the same chain of codes as the dialog texts.
		if (locale.equals("it")) {
			txtdir.setText("Seleziona la cartella di destinazione Download");
		} else if (locale.equals("ar")) {
			txtdir.setText("حدد المجلد الهدف تحميل");
		} else if (locale.equals("zh")) {
			txtdir.setText("选择目标文件夹下载");
		} else if (locale.equals("fr")) {
			txtdir.setText("Sélectionnez le dossier cible Télécharger");
		} else if (locale.equals("id")) {
			txtdir.setText("Pilih folder target Unduh");
		} else if (locale.equals("en")) {
			txtdir.setText("Select Download destination folder");
		} else if (locale.equals("ms")) {
			txtdir.setText("Pilih folder sasaran turun");
		} else if (locale.equals("pt")) {
			txtdir.setText("Selecione a pasta de destino download");
		} else if (locale.equals("ru")) {
			txtdir.setText("Выберите целевую папку Скачать");
		} else if (locale.equals("es")) {
			txtdir.setText("Seleccione la carpeta de destino de descarga");
		} else if (locale.equals("de")) {
			txtdir.setText("Wählen Sie den Ordner herunterladen");
		} else if (locale.equals("th")) {
			txtdir.setText("เลือกโฟลเดอร์เป้าหมายดาวน์โหลด");
		} else if (locale.equals("tr")) {
			txtdir.setText("Hedef klasör İndir seçeneği");
		} else if (locale.equals("vi")) {
			txtdir.setText("Chọn thư mục đích Tải về");
		} else {
			txtdir.setText("Select Download destination folder");
		}

		// OnClicks
		bannulla.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Cancel closes the picker without saving, so dir.txt keeps whatever it held
				// before.
				vib.vibrate(50);
				finish();

			}
		});

		// Confirm asks whether currentDir, the folder listed at that moment, should become the
		// destination.
		bconf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				vib.vibrate(50);

				@SuppressWarnings("deprecation")
				AlertDialog.Builder dialogres = new AlertDialog.Builder(DirSet.this);

				dialogres.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
				// The question goes into a plain TextView set as the dialog's body instead of a
				// message string.
				final TextView txtexit = new TextView(getApplicationContext());
				txtexit.setTextSize(20);

				// Each branch sets the message, title and yes label together, and they must all be
				// set before setView and setPositiveButton below.
				if (locale.equals("it")) {
					txtexit.setText("Impostare '" + currentDir.toString() + "' come cartella di destinazione download?");
					dialogres.setTitle("Directory Download");
					txtyes = "Sì";
				} else if (locale.equals("ar")) {
					txtexit.setText("نصب '" + currentDir.toString() + "' كما مجلد الوجهة?");
					dialogres.setTitle("مجلد تحميل");
					txtyes = "نعم";
				} else if (locale.equals("zh")) {
					txtexit.setText("设置 '" + currentDir.toString() + "' 作为目标文件夹?");
					dialogres.setTitle("下载文件夹");
					txtyes = "是的";
				} else if (locale.equals("fr")) {
					txtexit.setText("Vous voulez définir '" + currentDir.toString() + "' en téléchargement dossier de destination?");
					dialogres.setTitle("Dossier Download");
					txtyes = "Oui";
				} else if (locale.equals("id")) {
					txtexit.setText("Mendirikan '" + currentDir.toString() + "' sebagai download folder tujuan?");
					dialogres.setTitle("Mendownload folder");
					txtyes = "Ya";
				} else if (locale.equals("en")) {
					txtexit.setText("Do you want to set '" + currentDir.toString() + "' as Download destination folder?");
					dialogres.setTitle("Download Directory");
					txtyes = "Yes";
				} else if (locale.equals("ms")) {
					txtexit.setText("Ditubuhkan '" + currentDir.toString() + "' sebagai folder destinasi muat turun?");
					dialogres.setTitle("turun folder");
					txtyes = "Ya";
				} else if (locale.equals("pt")) {
					txtexit.setText("Estabelecer '" + currentDir.toString() + "' como a pasta de destino do download?");
					dialogres.setTitle("Pasta de download");
					txtyes = "Sim";
				} else if (locale.equals("ru")) {
					txtexit.setText("создавать '" + currentDir.toString() + "' как скачать папку?");
					dialogres.setTitle("скачать папку");
					txtyes = "да";
				} else if (locale.equals("es")) {
					txtexit.setText("Establecer '" + currentDir.toString() + "' como la carpeta de destino de descarga?");
					dialogres.setTitle("la carpeta de descarga");
					txtyes = "Sì";
				} else if (locale.equals("de")) {
					txtexit.setText("Set up '" + currentDir.toString() + "' als Download-Zielordner?");
					dialogres.setTitle("Download-Ordner");
					txtyes = "Ja";
				} else if (locale.equals("th")) {
					txtexit.setText("จัดตั้งขึ้น '" + currentDir.toString() + "' เป็นโฟลเดอร์ปลายทางการดาวน์โหลด?");
					dialogres.setTitle("ดาวน์โหลดโฟลเดอร์");
					txtyes = "ใช่";
				} else if (locale.equals("tr")) {
					txtexit.setText("Kurmak '" + currentDir.toString() + "' indirme hedef klasör olarak?");
					dialogres.setTitle("klasör indir");
					txtyes = "evet";
				} else if (locale.equals("vi")) {
					txtexit.setText("thiết lập '" + currentDir.toString() + "' như thư mục đích tải về?");
					dialogres.setTitle("tải về thư mục");
					txtyes = "Vâng";
				} else {
					txtexit.setText("Do you want to set '" + currentDir.toString() + "' as Download destination folder?");
					dialogres.setTitle("Download Directory");
					txtyes = "Yes";
				}

				dialogres.setView(txtexit);
				dialogres.setPositiveButton(txtyes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						vib.vibrate(50);
						// Copied at click time, so it is the folder on screen when Yes is pressed,
						// trailing slash included.
						fdir = currentDir.toString();
						savedir();

						// This chain only picks feedback text; the folder has already been written
						// by savedir at this point.
						if (locale.equals("it")) {
							Toast.makeText(DirSet.this, "Cartella Download: " + fdir, Toast.LENGTH_LONG).show();
						} else if (locale.equals("ar")) {
							txtdir.setText("حدد المجلد الهدف تحميل");
						} else if (locale.equals("zh")) {
							txtdir.setText("选择目标文件夹下载");
						} else if (locale.equals("fr")) {
							Toast.makeText(DirSet.this, "Dossier Download: " + fdir, Toast.LENGTH_LONG).show();
						} else if (locale.equals("id")) {
							txtdir.setText("Pilih folder target Unduh");
						} else if (locale.equals("en")) {
							Toast.makeText(DirSet.this, "Download Folder: " + fdir, Toast.LENGTH_LONG).show();
						} else if (locale.equals("ms")) {
							txtdir.setText("Pilih folder sasaran turun");
						} else if (locale.equals("pt")) {
							txtdir.setText("Selecione a pasta de destino download");
						} else if (locale.equals("ru")) {
							txtdir.setText("Выберите целевую папку Скачать");
						} else if (locale.equals("es")) {
							txtdir.setText("Seleccione la carpeta de destino de descarga");
						} else if (locale.equals("de")) {
							txtdir.setText("Wählen Sie den Ordner herunterladen");
						} else if (locale.equals("th")) {
							txtdir.setText("เลือกโฟลเดอร์เป้าหมายดาวน์โหลด");
						} else if (locale.equals("tr")) {
							txtdir.setText("Hedef klasör İndir seçeneği");
						} else if (locale.equals("vi")) {
							txtdir.setText("Chọn thư mục đích Tải về");
						} else {
							Toast.makeText(DirSet.this, "Download Folder: " + fdir, Toast.LENGTH_LONG).show();
						}

						// Finishing closes the picker itself; cancel then dismisses the dialog
						// that was on top of it.
						finish();
						dialog.cancel();

					}
				});

				// No only dismisses the dialog and leaves the picker open at the same folder.
				dialogres.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						vib.vibrate(50);
						dialog.cancel();
					}
				});

				dialogres.create();
				dialogres.show();

			}
		});

	}

	/**
	 * Lists one directory: it updates the path label and currentDir, rebuilds both lists, and
	 * installs a new adapter, which replaces the rows on screen.
	 */
	private void getDir(String dirPath) {
		myPath.setText("Dir: " + dirPath);
		currentDir = dirPath.toString() + "/";

		item = new ArrayList<String>();
		path = new ArrayList<String>();

		File f = new File(dirPath);
		File[] files = f.listFiles();

		// Only a below-root listing gets a back row, paired with f.getParent() so both lists stay
		// aligned before the entries are added.
		if (!dirPath.equals(root)) {

			if (locale.equals("it")) {
				item.add("<== INDIETRO");
			} else if (locale.equals("fr")) {
				item.add("<== RETOUR");
			} else if (locale.equals("en")) {
				item.add("<== BACK");
			}

			else {
				item.add("<== BACK");
			}

			path.add(f.getParent());

		}

		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// Hidden or unreadable entries are left out of both lists, so indexes stay paired;
			// entries keep the order listFiles returns.
			if (!file.isHidden() && file.canRead()) {

				path.add(file.getPath());
				if (file.isDirectory()) {
					// A trailing "/" marks directories in the label only; path keeps the plain
					// path.
					item.add(file.getName() + "/");
				} else {
					item.add(file.getName());
				}

			}
		}

		ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.rowdir, item);

		setListAdapter(fileList);

	}

	/**
	 * Row taps resolve through path by position; a tap on a plain file does nothing, and the back
	 * row leads to the parent directory.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		vib.vibrate(50);
		File file = new File(path.get(position));
		if (file.isDirectory()) {
			if (file.canRead()) {

				getDir(path.get(position));

			}

			else {

				// Shown when a directory on the list can't be read, for instance the parent
				// reached through the back row.
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle(file.getName() + "folder can't be read!").setPositiveButton("OK", null).show();

			}

		}

	}

	/**
	 * Writes fdir to dir.txt in app-private storage; MODE_PRIVATE replaces the file's earlier
	 * contents, so only the latest choice is kept.
	 */
	private void savedir() {
		try {

			String FILENAME = "dir.txt";

			FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);

			// Written in UTF-8, the charset in which the readers of dir.txt decode it, so any
			// folder name is stored as it is.
			dos.write(fdir.toString().getBytes("UTF-8"));
			// Closing the DataOutputStream also closes the FileOutputStream it wraps.
			dos.close();
			Log.e("Save DIR", fdir);

		}

		catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

	}
}
