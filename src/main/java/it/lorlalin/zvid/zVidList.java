/*
 * Shows a list of the files and folders under a root folder, with each file's last-change time and
 * size, puts a banner ad at the bottom of the screen, and lets the user open, rename or delete a
 * tapped file through dialogs. onCreate picks the root first: either the text saved in the app's
 * private dir.txt (read by loaddir) or the "zVid Download" folder on external storage. It then
 * fills the list through getDir. getDir rebuilds the parallel item and path lists that the adapter
 * and onListItemClick share, so a tapped position maps to the path at the same index. The rename
 * and delete handlers change the file, notify the media scanner and call getDir(root), so the
 * listing returns to the root after each of them. Most dialog texts are picked from the language
 * code stored in locale during onCreate.
 */
package it.lorlalin.zvid;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * As a ListActivity it gets a ready list view: setListAdapter fills it and each tap on a row
 * arrives in onListItemClick.
 */
public class zVidList extends ListActivity {
	/**
	 * Display text of each row. The entry at index i must describe the same file as the entry at
	 * index i of path.
	 */
	private List<String> item = null;
	/**
	 * Absolute paths that match item row by row. onListItemClick reads this list by the tapped
	 * position, so getDir always adds to both lists together.
	 */
	private List<String> path = null;
	/**
	 * Folder the browser starts from and returns to after every rename or delete. It is also the
	 * first row of every listing that is not the root itself.
	 */
	private String root;
	private RelativeLayout layout;
	private TextView myPath;
	/**
	 * Two-letter language code that every localized text choice compares against. It is set once,
	 * in onCreate, before any listing or dialog exists.
	 */
	private String locale;
	private String newFolder;
	private String extStorageDirectory;
	/**
	 * Extension of the file being renamed, shared by the rename handlers. Each handler recomputes
	 * it from the current name before use.
	 */
	private String ext;
	private File myNewFolder;
	private AdView adView;
	/**
	 * Default folder on external storage, used when no saved folder exists.
	 */
	private File downloadDir;
	/**
	 * Points at dir.txt inside the app's private files folder. loaddir opens this same file
	 * through openFileInput.
	 */
	private File dirFile;
	/**
	 * Full text of dir.txt as loaddir read it. onCreate copies it into root without trimming.
	 */
	private String savedDir;
	private Vibrator vib;
	/**
	 * Only the static getSingleton is reached through this field, so the field works even before
	 * its first assignment.
	 */
	private MimeTypeMap mime;
	private RelativeLayout.LayoutParams adParams;
	/**
	 * MIME type handed to the viewer intent by the Open button.
	 */
	private String type;
	// Add your ad unit ID to this constant:
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getDir writes into myPath and the ad view is added to layout, so these lookups must come
		// after setContentView and before either of those uses.
		setContentView(R.layout.activity_videoview);
		myPath = (TextView) findViewById(R.id.path);
		// Gives the 50 ms buzz that every tap handled in this activity triggers.
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		layout = (RelativeLayout) findViewById(R.id.Rlayout2);

		// directory video download
		downloadDir = new File(Environment.getExternalStorageDirectory()
				+ "/zVid Download");

		// directory salvata in dir.txt
		dirFile = new File(getFilesDir().getAbsolutePath() + "/" + "dir.txt");

		// A saved folder takes priority. The default folder is created only when no saved one
		// exists.
		if (dirFile.exists()) {
			loaddir();
			// Whatever loaddir read becomes the root path exactly as stored, including any
			// whitespace or line break the file holds.
			root = savedDir.toString();

		} else {

			// if not exist create zVid Dowload folder
			if (!downloadDir.exists()) {
				newFolder = "/zVid Download";
				extStorageDirectory = Environment.getExternalStorageDirectory()
						.toString();
				myNewFolder = new File(extStorageDirectory + newFolder);
				// mkdir creates only the last folder level. root below is set to this path whether
				// mkdir succeeded or not.
				myNewFolder.mkdir();
			}

			// Same path as downloadDir, kept as a string because getDir compares root with its
			// argument by string equality.
			root = new StringBuilder(
					Environment.getExternalStorageDirectory().getPath())
					.append("/zVid Download").toString();

		}
		// The ad setup has its own try block, so a failure in the ads library is dropped and does
		// not stop the file list from loading.
		try {
			// Ad
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AD_UNIT_ID);

			// Ad params and layout
			adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Pins the banner to the bottom edge of Rlayout2, centred horizontally.
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(adParams);
			layout.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			
			// Starts the ad request. The emulator is registered as a test device, so it receives
			// test ads.
			adView.loadAd(adRequest);
		} catch (Exception e1) {
		}

		try {
			// getLanguage returns the lower-case ISO language code, for example "it" on a device
			// set to Italian.
			locale = Locale.getDefault().getLanguage();
			// Android reports Indonesian by its old code "in"; the texts here use "id".
			if (locale.equals("in")) locale = "id";
			Log.e("Locale", "Locale " + locale.toString());

		} catch (Exception ex) {
			// If reading the default locale throws, the English texts are used.
			locale = "en";
			Log.e("Exception", "Locale " + locale.toString());
		}

		try {

			// First listing. An exception from getDir is only logged, and the list stays empty.
			getDir(root);

		} catch (Exception e) {
			Log.e("Get DIR EXCEPTION", "GET DIR EXCEPTION");

		}

	}

	/**
	 * Replaces the whole listing for dirPath. It rebuilds item and path from scratch and installs
	 * a new adapter, so no rows survive from an earlier call. Rows keep the order that listFiles
	 * returns, which is not sorted.
	 */
	private void getDir(String dirPath) {

		// Shows the folder being listed above the list.
		myPath.setText("Location: " + dirPath);
		item = new ArrayList<String>();
		path = new ArrayList<String>();

		File f = new File(dirPath);
		// listFiles gives the folder's entries in no guaranteed order, and the loop below keeps
		// that order.
		File[] files = f.listFiles();

		// Below the root, two navigation rows come first: the root itself and "../", which points
		// at the parent. The test compares exact strings, so "/a/b/" and "/a/b" count as different
		// folders.
		if (!dirPath.equals(root)) {

			item.add(root);
			path.add(root);

			item.add("../");
			path.add(f.getParent());

		}

		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			// Hidden entries (on Android, names that start with a dot) and unreadable entries are
			// left out of both lists, which keeps the indices aligned.
			if (!file.isHidden() && file.canRead()) {
				path.add(file.getPath());
				if (file.isDirectory()) {

					// Folders get a trailing slash and show no date or size.
					item.add(file.getName() + "/");
				} else {

					// Day-first date with a 24-hour clock; a file last changed at five past three
					// in the afternoon shows the time 15:05:00.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"dd/MM/yyyy HH:mm:ss");
					String dateString = formatter.format(new Date(file
							.lastModified()));

					// Size in decimal megabytes (bytes divided by 1,000,000), with at most two
					// decimals and no grouping. For example, 12,345,678 bytes gives 12.345678,
					// shown as "12.35mb". The decimal separator follows the default locale, so an
					// Italian device shows "12,35mb".
					NumberFormat formatter2 = new DecimalFormat("#######.##");

					String outnum = formatter2
							.format(((double) file.length() / 1000000));

					// Each file row has two lines: the name, then "date - size".
					item.add(file.getName() + "\n" + dateString.toString()
							+ " - " + outnum + "mb");
				}
			}

		}

		// The two-argument ArrayAdapter needs R.layout.row to be a layout whose root is a
		// TextView. Each string in item becomes one row.
		ArrayAdapter<String> fileList = new ArrayAdapter<String>(this,
				R.layout.row, item);

		setListAdapter(fileList);

	}

	/**
	 * Handles a tap by turning the position into a path. For a file, it builds a dialog with the
	 * video's thumbnail and up to three buttons: Open, rename (the neutral button) and delete (the
	 * negative button). Rename and delete each open a further dialog, and the handlers of those
	 * dialogs do the actual work.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		vib.vibrate(50);
		// position indexes path directly, relying on getDir having filled item and path in step.
		final File file = new File(path.get(position));

		if (file.isDirectory())

		{

		} else {

			// The dialog is built again on every tap and titled with the file name.
			AlertDialog.Builder builder = new AlertDialog.Builder(zVidList.this);

			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(file.getName());
			// Decodes a frame of the video into the small MINI_KIND thumbnail. This runs on the UI
			// thread before the dialog appears.
			Bitmap mbthumb = ThumbnailUtils.createVideoThumbnail(
					file.getAbsolutePath(), Thumbnails.MINI_KIND);
			ImageView imgdial = new ImageView(getApplicationContext());
			try {
				imgdial.setImageBitmap(mbthumb);

			} catch (Exception e1) {

				// Shows the image from resources when setting the bitmap throws.
				imgdial.setImageResource(R.drawable.notavailable);
			}
			builder.setView(imgdial);

			// play video

			builder.setPositiveButton("Open",
					new DialogInterface.OnClickListener() {

						// Open button: asks another app to view the file and falls back to
						// Downloadmng when that cannot start.
						public void onClick(DialogInterface dialog, int which) {
							vib.vibrate(50);
							Log.e("Play", "Play");

							try {
								Intent intentPlay = new Intent();
								intentPlay
										.setAction(android.content.Intent.ACTION_VIEW);
								// getSingleton is static, so calling it through the field does not
								// throw even on first use, while mime is still null.
								mime = mime.getSingleton();
								// The type is looked up for "mp4" whatever the tapped file's
								// extension is, so every file is offered to apps that handle that
								// type.
								type = mime.getMimeTypeFromExtension("mp4");

								intentPlay.setDataAndType(Uri.fromFile(file),
										type);
								startActivity(intentPlay);
							} catch (Exception e) {
								// If starting the viewer throws, the file's absolute path goes to
								// Downloadmng in the "path" extra. Any failure there is dropped,
								// and only the viewer error is logged.
								try {
									Intent i = new Intent(zVidList.this,
											Downloadmng.class);

									i.putExtra("path", file.getAbsolutePath());
									startActivity(i);
								} catch (Exception e1) {

								}
								Log.e("ERROR", e.toString());
							}

						}
					});

			// rename string
			String txtdel;
			// Labels of the rename and delete buttons of this dialog. Language codes without their
			// own branch get the English labels.
			String txtren;

			// I10ln

			if (locale.equals("it")) {

				txtdel = "Cancella";
				txtren = "Rinomina";
			} else if (locale.equals("ar")) {
				txtdel = "حذف";
				txtren = "إعادة تسمية";

			} else if (locale.equals("zh")) {
				txtdel = "删除";
				txtren = "重命名";

			} else if (locale.equals("fr")) {
				txtdel = "Efface";
				txtren = "Renommer";

			} else if (locale.equals("id")) {
				txtdel = "Hapus";
				txtren = "Ganti nama";

			} else if (locale.equals("en")) {
				txtdel = "Delete";
				txtren = "Rename";

			} else if (locale.equals("ms")) {
				txtdel = "Padam";
				txtren = "Menamakan semula";

			} else if (locale.equals("pt")) {
				txtdel = "Excluir";
				txtren = "Rebatizar";

			} else if (locale.equals("ru")) {
				txtdel = "удалять";
				txtren = "переименовать";

			} else if (locale.equals("es")) {
				txtdel = "Borrar";
				txtren = "Rebautizar";

			} else if (locale.equals("de")) {
				txtdel = "löschen";
				txtren = "Umbenennen";

			} else if (locale.equals("th")) {
				txtdel = "ลบ";
				txtren = "ตั้งชื่อใหม่";

			} else if (locale.equals("tr")) {
				txtdel = "Silmek";
				txtren = "Adını değiştirmek";

			} else if (locale.equals("vi")) {
				txtdel = "xóa";
				txtren = "\u0111\u00f4\u0309i t\u00ean";

			} else {
				txtdel = "Delete";
				txtren = "Rename";

			}

			// rename ---->

			if (!file.getName().contains(".temp")) {
				// Only names with no ".temp" anywhere in them get a rename button. Other files
				// still get Open and delete.
				builder.setNeutralButton(txtren,
						new DialogInterface.OnClickListener() {

							// Opens a second dialog with a text field. Its Ok handler checks the
							// name, looks for an existing file with the same name and then
							// renames.
							public void onClick(DialogInterface dialog,
									int which) {
								vib.vibrate(50);
								Log.e("Rename", "rename " + file.toString());

								AlertDialog.Builder dialren = new AlertDialog.Builder(
										zVidList.this);

								dialren.setIcon(android.R.drawable.ic_menu_edit);

							
								// The user types only the new base name; the old extension is
								// added to it later.
								final EditText edren = new EditText(
										getApplicationContext());

								edren.setTextSize(20);

								// Dialog title in the device language. Unknown codes use the
								// English title.
								if (locale.equals("it")) {
									dialren.setTitle("Inserisci nuovo nome");
								} else if (locale.equals("ar")) {
									dialren.setTitle("أدخل الاسم الجديد");

								} else if (locale.equals("zh")) {
									dialren.setTitle("输入新名称");

								} else if (locale.equals("fr")) {
									dialren.setTitle("Entrer un nouveau nom");

								} else if (locale.equals("id")) {
									dialren.setTitle("Masukkan nama baru");

								} else if (locale.equals("en")) {
									dialren.setTitle("Insert new file name");

								} else if (locale.equals("ms")) {
									dialren.setTitle("Masukkan nama baru");

								} else if (locale.equals("pt")) {
									dialren.setTitle("Digite o novo nome");

								} else if (locale.equals("ru")) {
									dialren.setTitle("Введите новое имя");

								} else if (locale.equals("es")) {
									dialren.setTitle("Introduzca el nuevo nombre");

								} else if (locale.equals("de")) {
									dialren.setTitle("Geben Sie den neuen Namen");

								} else if (locale.equals("th")) {
									dialren.setTitle("ป้อนชื่อใหม่");

								} else if (locale.equals("tr")) {
									dialren.setTitle("Yeni adı girin");

								} else if (locale.equals("vi")) {
									dialren.setTitle("Nhập tên mới");

								} else {
									dialren.setTitle("Insert new file name");

								}

								dialren.setView(edren);
								// Ok button: an empty name shows the invalid-name toast. Any other
								// name is joined to the old extension and checked against the
								// existing files.
								dialren.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener() {

											// Target path to check, kept by this listener between
											// uses.
											private File fcheck;

											public void onClick(
													DialogInterface dialog,
													int which) {
												vib.vibrate(50);
												// CHECK FILE NAME
												if (!edren.getText().toString()
														.equals("")
														&& edren.getText()
																.toString() != null) {

													// FILE NAME RENAME +
													// OVERWRITE

													mime = mime.getSingleton();
													// The extension is everything after the last dot.
													// "clip.part.mp4" keeps "mp4". A name without a
													// dot gives index -1 + 1 = 0, so the whole name
													// becomes the extension: renaming "abc" to "x"
													// produces "x.abc".
													ext = file
															.getName()
															.substring(
																	file.getName()
																			.lastIndexOf(
																					".") + 1);

													// The existence check looks in the file's own
													// parent folder, the one the rename targets.
													fcheck = new File(
															file.getParent(),
																	edren.getText()
																			.toString()
																	+ "."
																	+ ext.toString());

													// An existing target opens an overwrite
													// confirmation. Otherwise the rename happens at
													// once, in the else branch.
													if (fcheck.exists()) {
														Log.e("File Esistente",
																"File Esistente");

														// The confirmation message quotes only the typed
														// base name, without the extension.
														AlertDialog.Builder dialogcheck = new AlertDialog.Builder(
																zVidList.this);
														TextView txtexitcheck = new TextView(
																getApplicationContext());
														txtexitcheck
																.setTextSize(20);

														if (locale
																.equals("it")) {
															txtexitcheck
																	.setText("E' già presente un file con il nome '"
																			+ edren.getText()
																					.toString()
																			+ "', vuoi sovrascriverlo?");
															dialogcheck
																	.setTitle("Sovrascrivere File?");
														} else if (locale
																.equals("ar")) {
															txtexitcheck
																	.setText("هناك بالفعل ملف مع اسم '"
																			+ edren.getText()
																					.toString()
																			+ "', كنت تريد الكتابة عليه؟");
															dialogcheck
																	.setTitle("الكتابة الملف؟");

														} else if (locale
																.equals("zh")) {
															txtexitcheck
																	.setText("已经存在具有名称的文件 '"
																			+ edren.getText()
																					.toString()
																			+ "', 你想覆盖它吗？");
															dialogcheck
																	.setTitle("覆盖文件？");

														} else if (locale
																.equals("fr")) {
															txtexitcheck
																	.setText("C'est déjà un fichier portant le nom"
																			+ edren.getText()
																					.toString()
																			+ "', vous souhaitez remplacer?");
															dialogcheck
																	.setTitle("Remplacer le fichier?");

														} else if (locale
																.equals("id")) {
															txtexitcheck
																	.setText("sudah ada file dengan nama '"
																			+ edren.getText()
																					.toString()
																			+ "', Anda ingin menimpanya?");
															dialogcheck
																	.setTitle("Timpa file?");

														} else if (locale
																.equals("en")) {
															txtexitcheck
																	.setText("A file with name '"
																			+ edren.getText()
																					.toString()
																			+ "' already exist, Overwrite it?");
															dialogcheck
																	.setTitle("Overwrite File?");

														} else if (locale
																.equals("ms")) {
															txtexitcheck
																	.setText("sudah ada fail dengan nama yang '"
																			+ edren.getText()
																					.toString()
																			+ "', anda mahu tindih?");
															dialogcheck
																	.setTitle("Tulis ganti fail?");

														} else if (locale
																.equals("pt")) {
															txtexitcheck
																	.setText("já existe um arquivo com o nome '"
																			+ edren.getText()
																					.toString()
																			+ "', você deseja substituí-lo?");
															dialogcheck
																	.setTitle("Substituir arquivo?");

														} else if (locale
																.equals("ru")) {
															txtexitcheck
																	.setText("уже есть файл с именем  '"
																			+ edren.getText()
																					.toString()
																			+ "', Вы хотите перезаписать его?");
															dialogcheck
																	.setTitle("Переписать файл?");

														} else if (locale
																.equals("es")) {
															txtexitcheck
																	.setText("ya existe un archivo con el nombre '"
																			+ edren.getText()
																					.toString()
																			+ "', desea sobreescribirlo?");
															dialogcheck
																	.setTitle("Sobrescribir archivo?");

														} else if (locale
																.equals("de")) {
															txtexitcheck
																	.setText("gibt es bereits eine Datei mit dem Namen '"
																			+ edren.getText()
																					.toString()
																			+ "', Sie wollen sie überschreiben?");
															dialogcheck
																	.setTitle("Datei überschreiben?");

														} else if (locale
																.equals("th")) {
															txtexitcheck
																	.setText("มีอยู่แล้วไฟล์ที่มีชื่อ '"
																			+ edren.getText()
																					.toString()
																			+ "', คุณต้องการที่จะเขียนทับมันได้หรือไม่");
															dialogcheck
																	.setTitle("เขียนทับไฟล์?");

														} else if (locale
																.equals("tr")) {
															txtexitcheck
																	.setText("isimde bir dosya zaten var '"
																			+ edren.getText()
																					.toString()
																			+ "', Bunu yazmak ister misiniz?");
															dialogcheck
																	.setTitle("Üzerine yazılsın mı?");

														} else if (locale
																.equals("vi")) {
															txtexitcheck
																	.setText("đã có một tập tin với tên '"
																			+ edren.getText()
																					.toString()
																			+ "', bạn muốn ghi đè lên nó?");
															dialogcheck
																	.setTitle("Ghi đè lên tập tin?");

														} else {

															txtexitcheck
																	.setText("A file with name '"
																			+ edren.getText()
																					.toString()
																			+ "' already exist, Overwrite it?");
															dialogcheck
																	.setTitle("Overwrite File?");
														}

														dialogcheck
																.setView(txtexitcheck);
														dialogcheck
																.setPositiveButton(
																		"Yes",
																		new DialogInterface.OnClickListener() {

																			// Yes button: performs the same rename as the branch
																			// where no file exists, with the same extension rule
																			// and the same target folder.
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				vib.vibrate(50);
																				
																				// Closes the confirmation before touching the file.
																				dialog.cancel();
																				mime = mime
																						.getSingleton();
																				ext = file
																						.getName()
																						.substring(
																								file.getName()
																										.lastIndexOf(
																												".") + 1);

																				// Concatenating the Editable calls its toString. For
																				// example, "holiday" with ext "mp4" gives
																				// "holiday.mp4".
																				String newname = edren
																						.getText()
																						+ "."
																						+ ext.toString();
																				// The target stays in the same folder as the
																				// original; only the name changes.
																				File file2 = new File(
																						file.getParent(),
																						newname);

																				// The toast below appears only when the rename took
																				// place.
																				if (file.renameTo(file2))
																				if (locale
																						.equals("it")) {
																					Toast.makeText(
																							zVidList.this,
																							"File rinominato in "
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("ar")) {
																					Toast.makeText(
																							zVidList.this,
																							"ملف إعادة تسمية"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("zh")) {
																					Toast.makeText(
																							zVidList.this,
																							"文件改名"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("fr")) {
																					Toast.makeText(
																							zVidList.this,
																							"Fichier renommé en "
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("id")) {
																					Toast.makeText(
																							zVidList.this,
																							"File berganti nama"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("en")) {
																					Toast.makeText(
																							zVidList.this,
																							"File renamed in "
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("ms")) {
																					Toast.makeText(
																							zVidList.this,
																							"Fail dinamakan semula"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("pt")) {
																					Toast.makeText(
																							zVidList.this,
																							"Arquivo renomeado"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("ru")) {
																					Toast.makeText(
																							zVidList.this,
																							"Файл переименован"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("es")) {
																					Toast.makeText(
																							zVidList.this,
																							"Archivo renombrado"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("de")) {
																					Toast.makeText(
																							zVidList.this,
																							"Datei umbenannt"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("th")) {
																					Toast.makeText(
																							zVidList.this,
																							"เปลี่ยนชื่อไฟล์"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("tr")) {
																					Toast.makeText(
																							zVidList.this,
																							"Adını Dosya"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else if (locale
																						.equals("vi")) {
																					Toast.makeText(
																							zVidList.this,
																							"Tập tin đổi tên"
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				} else {
																					Toast.makeText(
																							zVidList.this,
																							"File renamed in "
																									+ file2.getName()
																											.toString(),
																							Toast.LENGTH_SHORT)
																							.show();
																				}

																				// ACTION_MEDIA_SCANNER_SCAN_FILE asks the media
																				// scanner to pick up the changed name.
																				sendBroadcast(new Intent(
																						android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
																						Uri.fromFile(file2)));

																				// Reloads from the root even when the renamed file
																				// was in a subfolder. This runs whether or not
																				// renameTo succeeded.
																				getDir(root);
																			}
																		});

														// Cancel leaves the file untouched; the rename
														// dialog has already closed.
														dialogcheck
																.setNegativeButton(
																		"Cancel",
																		new DialogInterface.OnClickListener() {
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				vib.vibrate(50);
											
																				dialog.cancel();

																			}
																		});

														dialogcheck.create();
														dialogcheck.show();

													} else {
														// No file with the new name exists, so the rename
														// goes ahead without asking.
														Log.e("File non Esistente",
																"File non Esistente");

														// rename
														dialog.cancel();
														
														// The extension comes from the current name with the
														// same rule as above, so "clip.mp4" renamed to
														// "trip" becomes "trip.mp4".
														mime = mime.getSingleton();
														ext = file
																.getName()
																.substring(
																		file.getName()
																				.lastIndexOf(
																						".") + 1);

														// Full new name: the typed base, a dot, then the old
														// extension.
														String newname = edren
																.getText()
																+ "."
																+ ext.toString();
														File file2 = new File(
																file.getParent(),
																newname);

														// As in the overwrite branch, the toast follows only
														// a rename that took place.
														if (file.renameTo(file2))
														if (locale
																.equals("it")) {
															Toast.makeText(
																	zVidList.this,
																	"File rinominato in "
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("ar")) {
															Toast.makeText(
																	zVidList.this,
																	"ملف إعادة تسمية"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("zh")) {
															Toast.makeText(
																	zVidList.this,
																	"文件改名"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("fr")) {
															Toast.makeText(
																	zVidList.this,
																	"Fichier renommé en "
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("id")) {
															Toast.makeText(
																	zVidList.this,
																	"File berganti nama"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("en")) {
															Toast.makeText(
																	zVidList.this,
																	"File renamed in "
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("ms")) {
															Toast.makeText(
																	zVidList.this,
																	"Fail dinamakan semula"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("pt")) {
															Toast.makeText(
																	zVidList.this,
																	"Arquivo renomeado"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("ru")) {
															Toast.makeText(
																	zVidList.this,
																	"Файл переименован"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("es")) {
															Toast.makeText(
																	zVidList.this,
																	"Archivo renombrado"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("de")) {
															Toast.makeText(
																	zVidList.this,
																	"Datei umbenannt"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("th")) {
															Toast.makeText(
																	zVidList.this,
																	"เปลี่ยนชื่อไฟล์"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("tr")) {
															Toast.makeText(
																	zVidList.this,
																	"Adını Dosya"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (locale
																.equals("vi")) {
															Toast.makeText(
																	zVidList.this,
																	"Tập tin đổi tên"
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														} else {
															Toast.makeText(
																	zVidList.this,
																	"File renamed in "
																			+ file2.getName()
																					.toString(),
																	Toast.LENGTH_SHORT)
																	.show();
														}

														// Asks the media scanner to index the new path. The
														// broadcast is sent even when the rename failed.
														sendBroadcast(new Intent(
																android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
																Uri.fromFile(file2)));

														// Shows the root listing again, so a renamed file in
														// a subfolder is no longer on screen.
														getDir(root);

													}
												} else {

													// Reached when the field was empty. A toast reports
													// the invalid name in the device language, and the
													// rename dialog closes when its button is pressed.
													if (locale.equals("it")) {
														Toast.makeText(
																zVidList.this,
																"Nome non valido",
																Toast.LENGTH_SHORT)
																.show();
													} else if (locale
															.equals("ar")) {
														Toast.makeText(
																zVidList.this,
																"اسم غير صالح",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("zh")) {
														Toast.makeText(
																zVidList.this,
																"无效的名称",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("fr")) {
														Toast.makeText(
																zVidList.this,
																"Nom invalide",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("id")) {
														Toast.makeText(
																zVidList.this,
																"Nama tidak valid",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("en")) {
														Toast.makeText(
																zVidList.this,
																"Invalid name",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("ms")) {
														Toast.makeText(
																zVidList.this,
																"Nama tidak sah",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("pt")) {
														Toast.makeText(
																zVidList.this,
																"Nome inválido",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("ru")) {
														Toast.makeText(
																zVidList.this,
																"Неверное имя",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("es")) {
														Toast.makeText(
																zVidList.this,
																"Nombre no válido",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("de")) {
														Toast.makeText(
																zVidList.this,
																"Ungültige Namen",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("th")) {
														Toast.makeText(
																zVidList.this,
																"ชื่อไม่ถูกต้อง",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("tr")) {
														Toast.makeText(
																zVidList.this,
																"Geçersiz ad",
																Toast.LENGTH_SHORT)
																.show();

													} else if (locale
															.equals("vi")) {
														Toast.makeText(
																zVidList.this,
																"Tên không hợp lệ",
																Toast.LENGTH_SHORT)
																.show();

													} else {
														Toast.makeText(
																zVidList.this,
																"Nome non valido",
																Toast.LENGTH_SHORT)
																.show();
													}

												}

											}
										});
								// Cancel closes the rename dialog without changing anything.
								dialren.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												vib.vibrate(50);
												// Canceled.
												dialog.cancel();
											}
										});

								dialren.create();
								dialren.show();

							}
						});
			}

			// delete
			builder.setNegativeButton(txtdel,
					new DialogInterface.OnClickListener() {

						// Delete button: opens a confirmation dialog first; only its Ok button
						// removes the file.
						public void onClick(DialogInterface dialog, int which) {
							vib.vibrate(50);
							// CHECK FILE DIALOG//

							AlertDialog.Builder dialogres = new AlertDialog.Builder(
									zVidList.this);
							dialogres.setIcon(android.R.drawable.ic_menu_close_clear_cancel);

							TextView txtdelete = new TextView(
									getApplicationContext());
							txtdelete.setTextSize(20);

							// Confirmation message and title in the device language. Unknown codes
							// use English.
							if (locale.equals("it")) {

								txtdelete
										.setText("Sei sicuro di voler eliminare il file?");
								dialogres.setTitle("Elimina");
							} else if (locale.equals("ar")) {

								txtdelete
										.setText("هل أنت متأكد أنك تريد حذف هذا الملف؟");
								dialogres.setTitle("حذف");

							} else if (locale.equals("zh")) {

								txtdelete.setText("您确定要删除这个文件？");
								dialogres.setTitle("删除");

							} else if (locale.equals("fr")) {

								txtdelete
										.setText("Etes-vous sûr de vouloir supprimer ce fichier?");
								dialogres.setTitle("Supprime");

							} else if (locale.equals("id")) {

								txtdelete
										.setText("Apakah Anda yakin ingin menghapus file ini?");
								dialogres.setTitle("Hapus");

							} else if (locale.equals("en")) {

								txtdelete
										.setText("Do you want to delete selected file?");
								dialogres.setTitle("Delete");

							} else if (locale.equals("ms")) {
								txtdelete
										.setText("Adakah anda pasti anda mahu memadam fail ini?");
								dialogres.setTitle("Padam");

							} else if (locale.equals("pt")) {

								txtdelete
										.setText("Você tem certeza que deseja deletar este arquivo?");
								dialogres.setTitle("Excluir");

							} else if (locale.equals("ru")) {

								txtdelete
										.setText("Вы уверены, что хотите удалить этот файл?");
								dialogres.setTitle("удалять");

							} else if (locale.equals("es")) {

								txtdelete
										.setText("¿Está seguro que desea eliminar este archivo?");
								dialogres.setTitle("Borrar");

							} else if (locale.equals("de")) {

								txtdelete
										.setText("Sind Sie sicher, dass Sie diese Datei löschen wollen?");
								dialogres.setTitle("löschen");

							} else if (locale.equals("th")) {

								txtdelete
										.setText("คุณแน่ใจหรือว่าต้องการที่จะลบไฟล์นี้");
								dialogres.setTitle("ลบ");

							} else if (locale.equals("tr")) {

								txtdelete
										.setText("Bu dosyayı silmek istediğinizden emin misiniz?");
								dialogres.setTitle("Silmek");

							} else if (locale.equals("vi")) {

								txtdelete
										.setText("Bạn có chắc chắn muốn xóa tập tin này?");
								dialogres.setTitle("xóa");

							} else {

								txtdelete
										.setText("Do you want to delete selected file?");
								dialogres.setTitle("Delete");

							}

							dialogres.setView(txtdelete);

							// Ok button: deletes the file, tells the media scanner and reloads the
							// root listing.
							dialogres.setPositiveButton(
									"Ok",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											vib.vibrate(50);
											// The confirmation closes before the file is deleted,
											// so the list update comes after the dialog is gone.
											dialog.cancel();

											// delete

											file.delete();

											// Scanning the removed path lets the media store drop
											// its entry for it. The broadcast is sent whether or
											// not delete returned true.
											sendBroadcast(new Intent(
													android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.fromFile(file)));

											try {

												// Reloads from the root inside a try block, as
												// onCreate does, so a listing failure is only
												// logged.
												getDir(root);

											} catch (Exception e) {
												Log.e("Get DIR EXCEPTION",
														"GET DIR EXCEPTION");

											}

										}
									});

							// bcancel
							String bcancel;

							// Label of the button that refuses the delete, in the device language.
							if (locale.equals("it")) {

								bcancel = "No";

							} else if (locale.equals("ar")) {

								bcancel = "لا";

							} else if (locale.equals("zh")) {

								bcancel = "无";

							} else if (locale.equals("fr")) {

								bcancel = "Aucun";

							} else if (locale.equals("id")) {

								bcancel = "Tidak";

							} else if (locale.equals("en")) {

								bcancel = "No";

							} else if (locale.equals("ms")) {

								bcancel = "Ada";

							} else if (locale.equals("pt")) {

								bcancel = "Não";

							} else if (locale.equals("ru")) {

								bcancel = "нет";

							} else if (locale.equals("es")) {

								bcancel = "no";

							} else if (locale.equals("de")) {

								bcancel = "Nicht";

							} else if (locale.equals("th")) {

								bcancel = "ไม่";

							} else if (locale.equals("tr")) {

								bcancel = "hayır";

							} else if (locale.equals("vi")) {

								bcancel = "không";

							} else {

								bcancel = "No";

							}

							// AlertDialog closes itself when this button is pressed, so the
							// handler only vibrates.
							dialogres.setNegativeButton(bcancel.toString(),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											vib.vibrate(50);
											// Canceled.

										}
									});

							dialogres.create();
							dialogres.show();

						}

					});

			// Shows the file dialog with all the buttons attached above.
			builder.show();
		}

	}

	/**
	 * Reads the whole of dir.txt from private storage into savedDir. A missing file, or a read
	 * error that is logged, leaves savedDir as an empty string, because text is set only after the
	 * loop finishes.
	 */
	private void loaddir() {
		String text = "";
		Reader reader = null;
		try {
			// apro il file
			FileInputStream fis = openFileInput("dir.txt");
			// creo il reader per leggere i dati
			reader = new InputStreamReader(fis);
			// utilizzo uno StringBuffer per accodare i caratteri letti dal
			// reader
			StringBuffer buffer = new StringBuffer();
			// utilizzo un array di caratteri per leggere un pezzo di file alla
			// volta
			char[] rbuffer = new char[1024];
			// n holds the number of characters the last read returned: from 1 to 1024 per chunk,
			// or -1 at end of file.
			int n = 0;
			// legge un pezzo di file. Se riesce a leggere qualcosa (ha
			// restituito un numero di caratteri maggiore di 0)
			// accoda nello StringBuffer. Se non riesce a leggere niente ha
			// raggiunto la fine del file e restituisce -1 ed esce dal ciclo
			while ((n = reader.read(rbuffer)) != -1) {
				// Appending only the first n characters keeps leftovers from an earlier, longer
				// chunk out of the text.
				buffer.append(rbuffer, 0, n);
			}
			// recupero quello che ho letto dallo StringBuffer come stringa
			text = buffer.toString();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			// qualcosa è andato storto
			Log.e("FileDemo", "Impossibile aprire il file", e);
		} finally {
			// chiudo il reader
			if (reader != null) {
				// la close può generare eccezioni, ma in questo caso è inutile
				// preoccuparsene...
				try {
					// Closing the reader also closes the underlying FileInputStream. Errors from
					// close are ignored.
					reader.close();
				} catch (Throwable t) {

				}
			}
		}

		// savedDir always receives a non-null string here, so the savedDir.toString() call in
		// onCreate that follows loaddir has a value to work on.
		savedDir = text.toString();
		Log.e("Load DIR", savedDir.toString());

	}

}
