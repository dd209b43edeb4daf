/*
 * Shows a failed video download and lets the user retry it or cancel. onCreate splits the "path"
 * extra on commas into a name, a URL and an error text. It then shows a message in the device
 * language and sets the save folder fdir, either read from a private dir.txt or set to a default
 * that is written there. Retry runs DownloadFileAsync. It holds a Wi-Fi lock, streams the URL into
 * the first free DownloadN.mp4 in fdir and updates a progress notification as it goes. On failure
 * it deletes the partial file and opens a new Retry carrying the new error, so each failed attempt
 * leads to a fresh instance of this screen.
 */
package it.lorlalin.zvid;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fields are shared between onCreate, the button listeners and the inner task, which writes
 * errord, OutputFile and cont from its background thread and reads them again in its UI-thread
 * callbacks.
 */
public class Retry extends Activity {
	private String ns = Context.NOTIFICATION_SERVICE;
	private NotificationManager nm;
	private NotificationManager mNotificationManager;
	/**
	 * Acquired in onPreExecute and released in onPostExecute, so each task holds it only for its
	 * own transfer.
	 */
	private WifiManager.WifiLock lock;
	private int icon, bimg;
	private long when;
	/**
	 * Set in doInBackground, then used in the notification title, for deleting a partial file and
	 * as the first part of the next Retry's extra.
	 */
	private String OutputFile;
	private String txttitle;
	private String txtpercent;
	private Bundle extras;
	private String nvideo;
	private String url2;
	/**
	 * Expected as "name,url,error", which is the same format onPostExecute builds for the next
	 * instance.
	 */
	private String data;
	private TextView info;
	private Vibrator vib;
	private Button bconf;
	private int bmargin;
	private double bheight;
	private Button bannulla, bclose;
	private String id;
	/**
	 * Shown in the info text. The task resets it to "." and replaces it with the exception's
	 * toString when the transfer throws.
	 */
	private String errord;
	private String locale;
	/**
	 * Serves both as the number in DownloadN.mp4 and as the notification id, so notify and cancel
	 * must use the same value. It starts at 1 for each instance.
	 */
	private Integer cont = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retry);
		bconf = (Button) findViewById(R.id.bconf);
		info = (TextView) findViewById(R.id.info);
		bannulla = (Button) findViewById(R.id.bannulla);
		bclose = (Button) findViewById(R.id.bclose);
		bclose.setVisibility(View.GONE);
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager = (NotificationManager) getSystemService(ns);
		lock = ((WifiManager) (getSystemService(Context.WIFI_SERVICE)))
				.createWifiLock(WifiManager.WIFI_MODE_FULL, "LockTag");
		icon = android.R.drawable.stat_sys_download;
		txttitle = "Starting Download..";
		txtpercent = "Starting Download..";
		when = System.currentTimeMillis();
		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Sizes scale with screen height. With a height of 1920 px, bmargin is 19, bimg is 460,
		// and bheight is 5 + 122.88 = 127.88, which is truncated to 127 px for the button height.
		bmargin = 1 * height / 100;
		bimg = 24 * height / 100;
		bheight = 5 + 6.4 * height / 100;
		lp.topMargin = bmargin;
		lp.height = (int) bheight;
		lp.addRule(RelativeLayout.BELOW, R.id.info);
		lp1.topMargin = bmargin;
		lp1.height = (int) bheight;
		lp1.addRule(RelativeLayout.BELOW, R.id.bconf);
		bconf.setLayoutParams(lp);
		bannulla.setLayoutParams(lp1);
		bclose.setLayoutParams(lp1);
		// This is only the default folder. When dir.txt exists, the path stored in it is used
		// instead.
		downloadDir = new File(Environment.getExternalStorageDirectory()
				+ "/zVid Download");
		dirFile = new File(getFilesDir().getAbsolutePath() + "/dir.txt");
		// The stored path is used as read, with no existence check. doInBackground calls mkdirs on
		// it before writing anything.
		if (dirFile.exists())
			loaddir();
		else {
			if (!downloadDir.exists()) {
				newFolder = "/zVid Download";
				extStorageDirectory = Environment.getExternalStorageDirectory()
						.toString();
				myNewFolder = new File(extStorageDirectory + newFolder);
				myNewFolder.mkdir();
			}
			// This is the default path that is written to dir.txt on first run: the folder
			// downloadDir made above, with a trailing slash.
			fdir = Environment.getExternalStorageDirectory() + "/zVid Download/";
			// Must follow the assignment of fdir, because savedir writes fdir's current value.
			savedir();
			Log.e("FDIR", fdir.toString());
		}
		try {
			locale = Locale.getDefault().getLanguage();
			// Android reports Indonesian by its old code "in"; the texts here use "id".
			if (locale.equals("in")) locale = "id";
			Log.e("Locale", "Locale " + locale);
		} catch (Exception e1) {
			locale = "en";
			Log.e("Exception", "Locale " + locale);
		}
		try {
			// Any exception in this block, such as a missing extra, is caught at the end and only
			// logged. The layout's own texts then stay on screen.
			extras = getIntent().getExtras();
			data = extras.getString("path");
			String[] separated = data.split(",");
			Log.e("Split", separated[0]);
			Log.e("Split", separated[1]);
			Log.e("Split", separated[2]);
			try {
				Log.e("Split", separated[2]);
				errord = separated[2];
			} catch (Exception e) {
				errord = ".";
			}
			try {
				nvideo = separated[0];
			} catch (Exception e) {
				nvideo = "Download";
			}
			try {
				url2 = separated[1];
			} catch (Exception e) {
				Toast.makeText(Retry.this, "Error: No URL found",
						Toast.LENGTH_LONG).show();
				finish();
			}
			// The branch is chosen by language code. Any code not listed falls through to the
			// final branch, which uses the same English text as "en".
			if (locale.equals("it")) {
				info.setText("Download fallito\n\n" + "errore: "
						+ errord.toString() + "\n");
				bconf.setText("Riprova");
				bannulla.setText("Annulla");
			} else if (locale.equals("ar")) {
				info.setText("فشل تحميل\n\n" + "خطأ: " + errord.toString()
						+ "\n");
				bconf.setText("دليل");
				bannulla.setText("إلغاء");
			} else if (locale.equals("zh")) {
				info.setText("下载失败\n\n" + errord.toString() + "\n");
				bconf.setText("重试");
				bannulla.setText("取消");
			} else if (locale.equals("fr")) {
				info.setText("échec du télécharger\n\n" + "erreur: "
						+ errord.toString() + "\n");
				bconf.setText("Essayez à nouveau");
				bannulla.setText("Annuler");
			} else if (locale.equals("id")) {
				info.setText("Download gagal\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("silakan coba lagi");
				bannulla.setText("Membatalkan");
			} else if (locale.equals("en")) {
				info.setText("Download failed!\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("Retry");
				bannulla.setText("Cancel");
			} else if (locale.equals("ms")) {
				info.setText("gagal memuat turun\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("Sila cuba lagi");
				bannulla.setText("Batal");
			} else if (locale.equals("pt")) {
				info.setText("falha no download\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("Tente novamente");
				bannulla.setText("Cancelar");
			} else if (locale.equals("ru")) {
				info.setText("Ошибка загрузки\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("попробуйте еще раз");
				bannulla.setText("отменить");
			} else if (locale.equals("es")) {
				info.setText("Descargar fallado\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("inténtalo de nuevo");
				bannulla.setText("cancelar");
			} else if (locale.equals("de")) {
				info.setText("Download fehlgeschlagen\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("versuchen Sie es erneut");
				bannulla.setText("stornieren");
			} else if (locale.equals("th")) {
				info.setText("ดาวน์โหลดล้มเหลว\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("โปรดลองอีกครั้ง");
				bannulla.setText("ยกเลิก");
			} else if (locale.equals("tr")) {
				info.setText("Yükleme başarısız oldu\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("Lütfen tekrar deneyin");
				bannulla.setText("iptal");
			} else if (locale.equals("vi")) {
				info.setText("Tải về thất bại\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("Vui lòng thử lại");
				bannulla.setText("hủy bỏ");
			} else {
				info.setText("Download failed!\n\n" + "error: "
						+ errord.toString() + "\n");
				bconf.setText("Retry");
				bannulla.setText("Cancel");
			}
		} catch (Exception e1) {
			Log.e("exception data extras", e1.toString());
		}
		// bclose is hidden a few lines above. When pressed, it only closes the screen.
		bclose.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		bconf.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				// When the info text is exactly "N/A", the screen just closes. Otherwise the
				// download starts and the activity finishes at once. The task keeps a reference to
				// Retry.this, so its later callbacks still show toasts and can start a new Retry.
				if (info.getText().toString().equals("N/A")) {
					finish();
				} else {
					startDownload();
					finish();
				}
			}
		});
		bannulla.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Shows a localized start toast and then hands url2, the URL part of the extra, to a new task.
	 */
	private void startDownload() {
		if (locale.equals("it")) {
			Toast.makeText(Retry.this, "Inizio Download", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("ar")) {
			Toast.makeText(Retry.this, "التنزيلات الأعلى", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("zh")) {
			Toast.makeText(Retry.this, "热门下载", Toast.LENGTH_LONG).show();
		} else if (locale.equals("fr")) {
			Toast.makeText(Retry.this, "Démarrer le téléchargement",
					Toast.LENGTH_LONG).show();
		} else if (locale.equals("id")) {
			Toast.makeText(Retry.this, "memulai download", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("en")) {
			Toast.makeText(Retry.this, "Starting Download", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("ms")) {
			Toast.makeText(Retry.this, "memulakan muat turun",
					Toast.LENGTH_LONG).show();
		} else if (locale.equals("pt")) {
			Toast.makeText(Retry.this, "iniciar o download", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("ru")) {
			Toast.makeText(Retry.this, "начать закачку", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("es")) {
			Toast.makeText(Retry.this, "descarga empezar", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("de")) {
			Toast.makeText(Retry.this, "Download starten", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("th")) {
			Toast.makeText(Retry.this, "เริ่มต้นการดาวน์โหลด",
					Toast.LENGTH_LONG).show();
		} else if (locale.equals("tr")) {
			Toast.makeText(Retry.this, "yüklemeyi başlatmak", Toast.LENGTH_LONG)
					.show();
		} else if (locale.equals("vi")) {
			Toast.makeText(Retry.this, "bắt đầu tải về", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(Retry.this, "Starting Download", Toast.LENGTH_LONG)
					.show();
		}
		new DownloadFileAsync().execute(url2);
	}

	/**
	 * Runs a single download. onPreExecute takes the Wi-Fi lock. doInBackground copies the URL to
	 * a new file and publishes each whole percent as it rises. onProgressUpdate redraws the
	 * notification. onPostExecute treats a published 100 as success and handles the failure path
	 * otherwise.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		private Context context;
		private PendingIntent contentIntent;
		/**
		 * Built once per task from the activity's icon, title and time. onProgressUpdate replaces
		 * its custom view on each step.
		 */
		Notification notification = new Notification(icon, txttitle, when);
		private File fc, fdel, fdeltemp;
		/**
		 * progressbef holds the highest percent shown so far. It starts at 0, and onPostExecute
		 * counts a value of 100 or more as success.
		 */
		private int lenghtOfFile, progressbef;
		private String vname;
		/**
		 * Shadows the activity's url2 inside the task. If the URL fails to parse, this field stays
		 * null, url2.toString() in onPostExecute throws, and the catch there shows the failure
		 * toast instead of reopening the screen.
		 */
		private URL url2;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lock.acquire();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				// Cleared before each attempt so that a stale error does not pass to the next
				// Retry if this transfer succeeds.
				errord = ".";
				vname = nvideo.toString();
				url2 = new URL(aurl[0]);
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// Returns -1 when the server sends no length. The first connection is used only to
				// read this value; the body is read through the separate stream opened by
				// openStream below.
				lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
				Log.e("INIZIO DOWNLOAD", "INIZIO DOWNLOAD");
				InputStream input = new BufferedInputStream(url.openStream());
				File dir = new File(fdir.toString());
				dir.mkdirs();
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
				sdf.format(new Date());
				// Picks the lowest free number starting from cont. For example, with Download1.mp4
				// and Download2.mp4 already present, cont moves 1 → 2 → 3 and the file becomes
				// Download3.mp4; that 3 is also the notification id.
				OutputFile = "Download" + String.valueOf(cont) + ".mp4";
				File file = new File(dir, OutputFile);
				// pick the first file name that is not taken yet
				while (file.exists()) {
					cont++;
					OutputFile = "Download" + String.valueOf(cont) + ".mp4";
					file = new File(dir, OutputFile);
					Log.e("file exist", "file exist " + OutputFile.toString());
				}
				OutputStream output = new FileOutputStream(file);
				byte data[] = new byte[1024];
				long total = 0;
				Integer Prog = 0;
				int count;
				// Copies the stream in chunks of up to 1024 bytes. total is a long, so total * 100
				// cannot overflow. For example, 1,024,000 of 2,000,000 bytes gives 102,400,000 /
				// 2,000,000 = 51 after integer division. Publishing only when the percent rises
				// sends each value at most once, and the lenghtOfFile > 0 test prevents a division
				// by zero.
				while ((count = input.read(data)) != -1) {
					total += count;
					if (lenghtOfFile > 0 && Prog < (int) ((total * 100) / lenghtOfFile)) {
						Prog = (int) ((total * 100) / lenghtOfFile);
						Log.e("PROG", Prog.toString());
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					}
					output.write(data, 0, count);
				}
				// A server that sends no length (-1) or 0 gets no percent above: a copy that
				// reached the end of the stream is complete.
				if (lenghtOfFile <= 0)
					publishProgress("100");
				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				Log.e("ERROR DOWNLOAD", e.toString());
				errord = e.toString();
			}
			// The task returns no result. onPostExecute judges the outcome from progressbef
			// instead.
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// Only rising values redraw the notification. The size shown uses 1,000,000 bytes per
			// mb, and the pattern drops trailing zeros: for example, 15,340,000 gives "15.34" and
			// 15,300,000 gives "15.3".
			if (Integer.parseInt(progress[0].toString()) > progressbef) {
				progressbef = Integer.parseInt(progress[0].toString());
				NumberFormat formatter = new DecimalFormat("#######.##");
				String outnum = formatter.format(lenghtOfFile / 1000000.0);
				if (locale.equals("it")) {
					txttitle = "Download in corso: " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completato";
				} else if (locale.equals("ar")) {
					txttitle = "تحميل في التقدم " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("zh")) {
					txttitle = "下载进行中 " + OutputFile.toString() + " - "
							+ outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("fr")) {
					txttitle = "téléchargement en cours: " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Terminé";
				} else if (locale.equals("id")) {
					txttitle = "mengunduh berlangsung " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("en")) {
					txttitle = "Downloading " + OutputFile.toString() + " - "
							+ outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("ms")) {
					txttitle = "turun dalam kemajuan " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("pt")) {
					txttitle = "devam indir " + OutputFile.toString() + " - "
							+ outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("ru")) {
					txttitle = "скачать в прогрессе " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("es")) {
					txttitle = "descarga en curso " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("de")) {
					txttitle = "läuft downloaden " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("th")) {
					txttitle = "ดาวน์โหลดในความคืบหน้า " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("tr")) {
					txttitle = "devam indir " + OutputFile.toString() + " - "
							+ outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else if (locale.equals("vi")) {
					txttitle = "tải về cơ bản dở " + OutputFile.toString()
							+ " - " + outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				} else {
					txttitle = "Downloading " + OutputFile.toString() + " - "
							+ outnum + " mb";
					txtpercent = String.valueOf(progress[0]) + "% Completed";
				}
				// Builds a new view on each step: a determinate bar with a maximum of 100, plus
				// the title and percent texts chosen above.
				RemoteViews contentView = new RemoteViews(
						getApplicationContext().getPackageName(),
						R.layout.activity_notification);
				contentView.setProgressBar(R.id.progress2, 100,
						Integer.parseInt(progress[0].toString()), false);
				contentView.setTextViewText(R.id.txttitle2, txttitle);
				contentView.setTextViewText(R.id.txtpercent2, txtpercent);
				notification.contentView = contentView;
				// Tapping the notification opens a Retry with no "path" extra, so that instance
				// takes the catch path in onCreate.
				Intent notificationIntent = new Intent(Retry.this, Retry.class);
				PendingIntent contentIntent = PendingIntent.getActivity(
						Retry.this, 0, notificationIntent, 0);
				notification.contentIntent = contentIntent;
				// Reusing the id cont replaces the previous progress notification for this file
				// rather than adding a new one. The cancel in onPostExecute uses the same id.
				mNotificationManager.notify(cont, notification);
			}
		}

		@Override
		protected void onPostExecute(String unused) {
			mNotificationManager.cancel(cont);
			// With an unknown length, only the final publishProgress("100") in doInBackground can
			// reach this branch.
			if (progressbef >= 100) {
				if (locale.equals("it")) {
					Toast.makeText(Retry.this,
							"Video salvato in " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("ar")) {
					Toast.makeText(Retry.this,
							"مقاطع الفيديو المحفوظة " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("zh")) {
					Toast.makeText(Retry.this, "保存视频 " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("fr")) {
					Toast.makeText(Retry.this,
							"Vidéos enregistrées dans " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("id")) {
					Toast.makeText(Retry.this,
							"Video disimpan " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("en")) {
					Toast.makeText(Retry.this,
							"Video saved in " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("ms")) {
					Toast.makeText(Retry.this,
							"Video yang disimpan " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("pt")) {
					Toast.makeText(Retry.this,
							"Vídeos gravados " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("ru")) {
					Toast.makeText(Retry.this,
							"Видео сохраненные " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("es")) {
					Toast.makeText(Retry.this,
							"Videos guardados " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("de")) {
					Toast.makeText(Retry.this,
							"Videos gespeichert " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("th")) {
					Toast.makeText(Retry.this,
							"วิดีโอที่บันทึกไว้ " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("tr")) {
					Toast.makeText(Retry.this,
							"Kaydedilir Videoları " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else if (locale.equals("vi")) {
					Toast.makeText(Retry.this,
							"Video được lưu " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(Retry.this,
							"Video saved in " + fdir.toString(),
							Toast.LENGTH_LONG).show();
				}
				Log.e("DOWNLOAD FINITO", "DOWNLOAD FINITO "
						+ String.valueOf(progressbef));
				try {
					// Asks the system to rescan external storage so that the new video can be
					// found. Any exception from sending it is ignored, so this path still reaches
					// lock.release and finish.
					Retry.this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
									+ Environment.getExternalStorageDirectory())));
				} catch (Exception e1) {
				}
			} else {
				try {
					// If the failure came before a name was chosen, OutputFile is null. The NPE is
					// then caught here and logged.
					fdel = new File(fdir.toString(), OutputFile.toString());
					fdel.delete();
				} catch (Exception e) {
					Log.e("Err", "Err");
				}
				try {
					Intent i = new Intent(Retry.this, Retry.class);
					// The name part is the file name just tried, not the original nvideo. The next
					// Retry therefore shows that name along with the new error text.
					i.putExtra("path", OutputFile.toString() + "," + url2.toString()
							+ "," + errord.toString());
					startActivity(i);
					Log.e("DOWNLOAD FINITO", "DOWNLOAD FINITO "
							+ String.valueOf(progressbef));
				} catch (Exception e) {
					if (locale.equals("it")) {
						Toast.makeText(Retry.this, "Download Fallito",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("ar")) {
						Toast.makeText(Retry.this, "تحميل فشل",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("zh")) {
						Toast.makeText(Retry.this, "下载失败",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("fr")) {
						Toast.makeText(Retry.this, "Echec du téléchargement",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("id")) {
						Toast.makeText(Retry.this, "Download Gagal",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("en")) {
						Toast.makeText(Retry.this, "Download Failed",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("ms")) {
						Toast.makeText(Retry.this, "Muat turun Gagal",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("pt")) {
						Toast.makeText(Retry.this, "Baixar Falha",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("ru")) {
						Toast.makeText(Retry.this, "Скачать удалось",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("es")) {
						Toast.makeText(Retry.this, "Descargar Error",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("de")) {
						Toast.makeText(Retry.this,
								"Download fehlgeschlagen", Toast.LENGTH_LONG)
								.show();
					} else if (locale.equals("th")) {
						Toast.makeText(Retry.this, "ดาวน์โหลดล้มเหลว",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("tr")) {
						Toast.makeText(Retry.this, "Yükleme Başarısız",
								Toast.LENGTH_LONG).show();
					} else if (locale.equals("vi")) {
						Toast.makeText(Retry.this, "Tải về Không",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(Retry.this, "Download Failed",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			// Runs on both the success and the failure path, so each acquire in onPreExecute is
			// matched by one release.
			lock.release();
			finish();
		}
	}

	/**
	 * fdir is the folder that downloads are written to. It is filled by loaddir or by the default
	 * branch in onCreate.
	 */
	private String total2, fdir;
	private File dirFile;
	private String newFolder;
	private String extStorageDirectory;
	private File myNewFolder, downloadDir;

	/**
	 * writeBytes keeps only the low eight bits of each char, so only ASCII paths come back
	 * unchanged through loaddir. Write failures are swallowed; if the file was never created, the
	 * next onCreate takes the default branch again.
	 */
	private void savedir() {
		String FILENAME = "dir.txt";
		// Save
		try {
			FileOutputStream fos4 = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			DataOutputStream dos4 = new DataOutputStream(fos4);
			dos4.writeBytes(fdir.toString());
			dos4.close();
			Log.e("Save DIR", fdir);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the whole file in chunks of up to 1024 chars. If the file is missing or unreadable,
	 * result stays empty and fdir is set to it anyway.
	 */
	private void loaddir() {
		String FILE = "dir.txt";
		String result = "";
		Reader letto = null;
		try {
			letto = new InputStreamReader(openFileInput(FILE));
			StringBuffer aux = new StringBuffer();
			char[] buffer = new char[1024];
			int n;
			while ((n = letto.read(buffer)) != -1) {
				aux.append(buffer, 0, n);
			}
			result = aux.toString();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			Log.e("FileDemo", "Impossibile aprire il file", e);
		} finally {
			try {
				if (letto != null)
					letto.close();
			} catch (Throwable ignore) {
			}
		}
		// The text is used as stored, with no trimming. Because new File(dir, name) adds its own
		// separator, the default path's trailing slash does no harm.
		fdir = result;
		Log.e("Load DIR", fdir.toString());
	}
}
