/*
 * Takes a video link from the launching intent, lets the user name the file, and hands the
 * download to the system DownloadManager for the "zVid Download" folder on external storage.
 * onCreate reads the link, places banner ads and the download button, restores small counters and
 * settings from text files in the app's private storage, and shows the free-storage percentage.
 * The persisted download counter iddown drives both the default name "Video<n>" and the rating
 * prompt shown every 15 downloads. A click on the button checks for a same-named file, may ask to
 * overwrite, advances and saves the counter, enqueues the download and closes the screen.
 */
package it.lorlalin.zvid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

public class zVid2 extends Activity {

	/**
	 * adView is the banner at the top of the layout; adView2 is placed below the download button
	 * once the button size is known.
	 */
	private AdView adView, adView2, adView3;
	private DownloadManager mgr = null;

	/**
	 * data is the link to download and type its extension, with ".mp4" as the fallback; fdir is
	 * the folder kept in dir.txt and lang the language kept in lang.txt, while locale is the live
	 * device language that picks every displayed text.
	 */
	private String data, fdir, locale, imei, newFolder, extStorageDirectory,
			type, txtdialname, country, lang, sitelog, txtvota;
	private EditText vname, nvideo;
	private RelativeLayout layout;
	private Bundle extras;
	private RelativeLayout.LayoutParams lpbdownload, lpad, lpad2, lpspace;

	/**
	 * iddown is the number of the next download, kept in iddown.txt and starting at 1; idrate is
	 * the iddown value at the last rating prompt, or -1 once the user chose to rate, kept in
	 * idrate.txt.
	 */
	private Integer iddown = 1, idrate;

	private Vibrator vib;
	private File downloadDir, idDownFile, idRateFile, dirFile, langFile, myNewFolder;

	/**
	 * Receives the id returned by DownloadManager.enqueue; stays -1 until a request has been
	 * queued.
	 */
	private long lastDownload = -1L;

	private InterstitialAd interstitial;
	
	private ImageView bdownload;
	private TelephonyManager tm;
	private int perc;
	
	private TextView txtmb,txtspace;
	private double sdAvailSize, megaAvailable, megaTotal;
	private ProgressBar pspace; 
	
	/**
	 * Pixel sizes and offsets for the button, the storage bar and the second banner, chosen in
	 * onCreate from the screen height.
	 */
	private int bheight, bwidth, btop1, btop2, bbottom;
	
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String AD_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	private AdRequest adRequest3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vidz2);

		// A launch without an action makes getAction() return null, so toString() throws and the
		// catch only logs it.
		try {
			Log.e("DATA TYPE", getIntent().getAction().toString());
		} catch (Exception e) {
			Log.e("Error data type", e.toString());
		}
		// Extras come from another screen of the app; if there are no extras or a key is missing,
		// the resulting exception makes the link come from the intent's data URI instead, as with
		// a VIEW intent, and the type is assumed to be ".mp4".
		try {
			extras = getIntent().getExtras();
			data = extras.getString("path");
			type = extras.getString("type");
			Log.e("url+path", data.toString() + " " + type.toString());
		} catch (Exception e) {
			Log.e("exception data extras", e.toString());
			data = getIntent().getDataString();
			type = ".mp4";
		}

		txtmb = (TextView) findViewById(R.id.txtmb);
		nvideo = (EditText) findViewById(R.id.txtnvideo);

		layout = (RelativeLayout) findViewById(R.id.Rlayout);

		pspace = (ProgressBar) findViewById(R.id.progspace);
		txtspace = (TextView) findViewById(R.id.txtspace);

		// Any failure while building or loading the ad is swallowed, so the screen still works
		// without the banner.
		try {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AD_UNIT_ID);

			lpad = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpad.addRule(RelativeLayout.ALIGN_TOP);
			lpad.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(lpad);

			// Created here, but laid out and loaded further down, after bheight and btop2 have
			// been chosen.
			adView2 = new AdView(this);
			adView2.setAdSize(AdSize.BANNER);
			adView2.setAdUnitId(AD_UNIT_ID);

			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		} catch (Exception e) {
		}
		
		loadinter();

		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		// Both receivers are unregistered in onDestroy, so registration must stay here;
		// unregistering a receiver that was never registered throws.
		registerReceiver(onComplete, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		registerReceiver(onNotificationClick, new IntentFilter(
				DownloadManager.ACTION_NOTIFICATION_CLICKED));
		
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		// getDeviceId can return null or throw without the phone permission; either case falls
		// back to "not available".
		try {
			imei = tm.getDeviceId().toString();
		} catch (Exception e) {
			imei = "not available";
		}
		
		// Smaller button sizes for 480px-high screens
		if (height == 480) {
			
			bheight = 100;
			bwidth = 100;
			btop1 = 50;
			btop2 = 85;
			bbottom = 100;
			
		} else {
			
			bheight = 200;
			bwidth = 200;
			btop1 = 100;
			btop2 = 170;
			bbottom = 300;
			
		}

		try {

			lpad2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Puts the banner below the button area: on a 480px screen 85 + 100 + 60 = 245 px from
			// the top, otherwise 170 + 200 + 60 = 430 px.
			lpad2.topMargin = btop2 + bheight + 60;
			lpad2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView2.setLayoutParams(lpad2);

			layout.addView(adView2);

			AdRequest adRequest2 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView2.loadAd(adRequest2);

		} catch (Exception e) {
		}

		// The button sits centred below the name field and starts disabled; it is only enabled
		// further down when a link is present.
		lpbdownload = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpbdownload.height = bheight;
		lpbdownload.width = bwidth;
		lpbdownload.addRule(RelativeLayout.BELOW, R.id.txtnvideo);
		lpbdownload.addRule(RelativeLayout.CENTER_HORIZONTAL);

		bdownload = new ImageView(this);
		bdownload.setImageResource(R.drawable.bdownload);
		bdownload.setLayoutParams(lpbdownload);
		bdownload.setEnabled(false);

		layout.addView(bdownload);
		
		// One params object is shared by the bar and its label, so both sit btop1 px from the top,
		// 50 px high, one over the other.
		lpspace = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		lpspace.height = 50;
		
		lpspace.topMargin = btop1;
		lpspace.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		pspace.setLayoutParams(lpspace);
		txtspace.setLayoutParams(lpspace);
		
		// Used only to decide whether the download folder must be created on first run.
		downloadDir = new File(Environment.getExternalStorageDirectory()
				+ "/zVid Download");

		// openFileOutput and openFileInput work inside getFilesDir(), so these File objects point
		// at the same files the save and load methods write and read by bare name.
		idDownFile = new File(getFilesDir().getAbsolutePath() + "/iddown.txt");

		idRateFile = new File(getFilesDir().getAbsolutePath() + "/idrate.txt");

		dirFile = new File(getFilesDir().getAbsolutePath() + "/dir.txt");

		langFile = new File(getFilesDir().getAbsolutePath() + "/lang.txt");

		// On first run saveid writes the starting value 1 and loadid reads it back, so iddown
		// always comes from the file.
		if (idDownFile.exists()) {
			loadid();
		} else {
			saveid();
			loadid();
		}

		// lang is persisted from the device language on first run, but the texts below are chosen
		// from locale, which is read again on every launch.
		if (langFile.exists()) {
			Log.e("loadlang", "loadlang");
			loadlang();
		} else {
			Log.e("loadlang", "file not exist");

			try {
				lang = Locale.getDefault().getLanguage();
				Log.e("Locale", "Locale " + lang);
			} catch (Exception e) {
				lang = "en";
				Log.e("Exception", "Locale " + lang);
			}

			savelang();
			loadlang();
		}

		try {
			locale = Locale.getDefault().getLanguage();
			// Android reports Indonesian by its old code "in"; the texts here use "id".
			if (locale.equals("in")) locale = "id";
			Log.e("Locale", "Locale " + locale);
		} catch (Exception e) {
			locale = "en";
			Log.e("Exception", "Locale " + locale);
		}

		try {
			country=Locale.getDefault().getDisplayCountry();
		} catch (Exception e) {

			country = "England";
		}

		// Percentage of free external storage, 200 when it cannot be read
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// Casting the first operand to double keeps the product out of int arithmetic:
			// 1,000,000 blocks of 4096 bytes give 4,096,000,000, beyond the int range.
			sdAvailSize = (double) stat.getAvailableBlocks()
					* stat.getBlockSize();

			// Bytes to megabytes; 1048576 is 1024 * 1024.
			megaAvailable = sdAvailSize / 1048576;

			megaTotal = (double) stat.getBlockCount()
					* stat.getBlockSize() / 1048576;
			
			
			Log.e("Available",String.valueOf(megaAvailable)+" "+String.valueOf(megaTotal));

			// For example 3000 MB free out of 12000 MB gives 3000 * 100 / 12000 = 25.
			perc = (int) (megaAvailable * 100 / megaTotal);
			Log.e("Perc","perc "+String.valueOf(perc));

		} catch (Exception e) {
			perc = 200;
		}

		pspace.setProgress(perc);
		
		txtspace.setText("Memory: "+String.valueOf(perc)+" %");

		// dir.txt exists after the first run; without it the folder is created if missing, the
		// help screen is opened, and the folder path is saved.
		if (dirFile.exists()) {

			loaddir();

		} else {

			if (!downloadDir.exists()) {

				newFolder = "/zVid Download";
				extStorageDirectory = Environment.getExternalStorageDirectory()
						.toString();
				myNewFolder = new File(extStorageDirectory + newFolder);
				// The help screen opens only when the folder did not exist, which is on first run
				// or after the folder was deleted before dir.txt was written.
				myNewFolder.mkdir();
				
				visualizzahelp();

			}
			
			// The folder made above is the one saved as the download folder.
			fdir = Environment.getExternalStorageDirectory() + "/zVid Download/";

			savedir();
		}

		// Message shown when the name field is empty; any language not listed falls back to
		// English.
		if (locale.equals("it")) {
			txtdialname = "Nome non valido";
		} else if (locale.equals("ar")) {
			txtdialname = "اسم غير صالح";
		} else if (locale.equals("zh")) {
			txtdialname = "无效的名称";
		} else if (locale.equals("fr")) {
			txtdialname = "Nom invalide";
		} else if (locale.equals("id")) {
			txtdialname = "Nama tidak valid";
		} else if (locale.equals("en")) {
			txtdialname = "Insert a valid name";
		} else if (locale.equals("ms")) {
			txtdialname = "Nama tidak sah";
		} else if (locale.equals("pt")) {
			txtdialname = "Nome inválido";
		} else if (locale.equals("ru")) {
			txtdialname = "Неверное имя";
		} else if (locale.equals("es")) {
			txtdialname = "Nombre no válido";
		} else if (locale.equals("de")) {
			txtdialname = "Ungültige Namen";
		} else if (locale.equals("th")) {
			txtdialname = "ชื่อไม่ถูกต้อง";
		} else if (locale.equals("tr")) {
			txtdialname = "Geçersiz ad";
		} else if (locale.equals("vi")) {
			txtdialname = "Tên không hợp lệ";
		} else {
			txtdialname = "Insert a valid name";
		}

		// With a link present the name field and button are enabled and the name is prefilled; a
		// null link throws on the call below and lands in the catch, which leaves the field
		// unfocusable and the button disabled.
		try {

			if (data.equals(null)) {

				Log.e("DATA NULL", "DATA NULL");

				nvideo.setFocusable(false);

			} else {

				Log.e("DATA NON NULL", "DATA NON NULL");

				// Without idrate.txt the current count becomes the baseline, so the first prompt
				// comes 15 downloads later.
				if (idRateFile.exists()) {

					loadrate();

					// Ask for a rating every 15 downloads until the user has rated (-1)
					if (!idrate.equals(-1)) {

						// Example: idrate 3 and iddown 18 give 3 + 15 <= 18, so the prompt shows
						// and idrate becomes 18; the next prompt waits for iddown 33. The baseline
						// is saved before the dialog opens, so answering No still waits another
						// 15.
						if ((idrate + 15) <= iddown) {

							Log.e("idrate+15>iddown", (idrate + 15) + " "
									+ iddown);

							idrate = iddown;
							saverate();

							showrate();

						}

					}

				} else {

					Log.e("File non esiste", "File non esiste");

					idrate = iddown;
					saverate();

				}

				nvideo.setFocusableInTouchMode(true);
				nvideo.setEnabled(true);
				bdownload.setEnabled(true);

				nvideo.setText("Video" + iddown);

			}

		} catch (Exception e) {

			Log.e("DATA EXCEPTION", "DATA EXCEPTION");

			nvideo.setFocusable(false);

		}

		bdownload.setOnClickListener(new View.OnClickListener() {

			// Kept as a field of the listener so the Yes handler deletes exactly the file that was
			// checked.
			File fcheck;

			@Override
			public void onClick(View v) {

				// sitelog is built only to be logged.
				sitelog = "www." + data.toString();
				Log.e("Site", sitelog);

				if (nvideo.getText().toString().equals("")) {

					Toast.makeText(zVid2.this, txtdialname, Toast.LENGTH_LONG).show();

				} else {

					// The check uses the fixed "/zVid Download/" folder and ".mp4", the same path
					// startDownload targets, not fdir or type.
					fcheck = new File(Environment.getExternalStorageDirectory()
							+ "/zVid Download/"
							+ nvideo.getText().toString() + ".mp4");

					if (fcheck.exists()) {

						Log.e("File Esistente", "File Esistente");

						AlertDialog.Builder dialogcheck = new AlertDialog.Builder(zVid2.this);

						TextView txtexitcheck = new TextView(
								getApplicationContext());
						txtexitcheck.setTextSize(20);

						if (locale.equals("it")) {

							txtexitcheck.setText("E' già presente un file con il nome '"
									+ nvideo.getText().toString()
									+ "', vuoi sovrascriverlo?");
							dialogcheck.setTitle("Sovrascrivere File?");

						} else if (locale.equals("ar")) {

							txtexitcheck.setText("هناك بالفعل ملف مع اسم '"
									+ nvideo.getText().toString()
									+ "', كنت تريد الكتابة عليه؟");
							dialogcheck.setTitle("الكتابة الملف؟");

						} else if (locale.equals("zh")) {

							txtexitcheck.setText("已经存在具有名称的文件 '"
									+ nvideo.getText().toString()
									+ "', 你想覆盖它吗？");
							dialogcheck.setTitle("覆盖文件？");

						} else if (locale.equals("fr")) {

							txtexitcheck.setText("C'est déjà un fichier portant le nom"
									+ nvideo.getText().toString()
									+ "', vous souhaitez remplacer?");
							dialogcheck.setTitle("Remplacer le fichier?");

						} else if (locale.equals("id")) {

							txtexitcheck.setText("sudah ada file dengan nama '"
									+ nvideo.getText().toString()
									+ "', Anda ingin menimpanya?");
							dialogcheck.setTitle("Timpa file?");

						} else if (locale.equals("en")) {

							txtexitcheck.setText("A file with name '"
									+ nvideo.getText().toString()
									+ "' already exist, Overwrite it?");
							dialogcheck.setTitle("Overwrite File?");

						} else if (locale.equals("ms")) {

							txtexitcheck.setText("sudah ada fail dengan nama yang '"
									+ nvideo.getText().toString()
									+ "', anda mahu tindih?");
							dialogcheck.setTitle("Tulis ganti fail?");

						} else if (locale.equals("pt")) {

							txtexitcheck.setText("já existe um arquivo com o nome '"
									+ nvideo.getText().toString()
									+ "', você deseja substituí-lo?");
							dialogcheck.setTitle("Substituir arquivo?");

						} else if (locale.equals("ru")) {

							txtexitcheck.setText("уже есть файл с именем  '"
									+ nvideo.getText().toString()
									+ "', Вы хотите перезаписать его?");
							dialogcheck.setTitle("Переписать файл?");

						} else if (locale.equals("es")) {

							txtexitcheck.setText("ya existe un archivo con el nombre '"
									+ nvideo.getText().toString()
									+ "', desea sobreescribirlo?");
							dialogcheck.setTitle("Sobrescribir archivo?");

						} else if (locale.equals("de")) {

							txtexitcheck.setText("gibt es bereits eine Datei mit dem Namen '"
									+ nvideo.getText().toString()
									+ "', Sie wollen sie überschreiben?");
							dialogcheck.setTitle("Datei überschreiben?");

						} else if (locale.equals("th")) {

							txtexitcheck.setText("มีอยู่แล้วไฟล์ที่มีชื่อ '"
									+ nvideo.getText().toString()
									+ "', คุณต้องการที่จะเขียนทับมันได้หรือไม่");
							dialogcheck.setTitle("เขียนทับไฟล์?");

						} else if (locale.equals("tr")) {

							txtexitcheck.setText("isimde bir dosya zaten var '"
									+ nvideo.getText().toString()
									+ "', Bunu yazmak ister misiniz?");
							dialogcheck.setTitle("Üzerine yazılsın mı?");

						} else if (locale.equals("vi")) {

							txtexitcheck.setText("đã có một tập tin với tên '"
									+ nvideo.getText().toString()
									+ "', bạn muốn ghi đè lên nó?");
							dialogcheck.setTitle("Ghi đè lên tập tin?");

						} else {

							txtexitcheck.setText("A file with name '"
									+ nvideo.getText().toString()
									+ "' already exist, Overwrite it?");
							dialogcheck.setTitle("Overwrite File?");

						}

						dialogcheck.setView(txtexitcheck);
						// Yes removes the old file before the new request targets the same path,
						// then advances the counter, enqueues and closes the screen.
						dialogcheck.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.cancel();

										Log.e("Nvideo",
												"nvideo "
														+ nvideo.getText()
																.toString());

										// The counter is advanced and saved before enqueueing, so
										// the next default name uses the next number even if the
										// request fails.
										iddown++;
										saveid();
										loadid();

										fcheck.delete();

										startDownload();

										finish();

									}
								});

						// Cancel leaves the counter and the existing file untouched, so the user
						// can change the name and press again.
						dialogcheck.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});

						dialogcheck.create();
						dialogcheck.show();

					} else {

						Log.e("File non Esistente", "File non Esistente");

						Log.e("Nvideo", "nvideo " + nvideo.getText().toString());

						// Same steps as the overwrite branch, minus the deletion.
						iddown++;
						saveid();
						loadid();

						startDownload();

						finish();

					}
				}
			}
		});
	}
	
	/**
	 * The interstitial is shown from onAdLoaded as soon as the ad arrives; onBackPressed removes
	 * this listener so an ad arriving after the user leaves is not shown. Setup errors are
	 * swallowed.
	 */
	public void loadinter() {
		
		try {
			
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AD_INTERSTITIAL);
			
			adRequest3 = new AdRequest.Builder()
					.build();
			
			interstitial.loadAd(adRequest3);
			
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					interstitial.show();
				}
			});
			
		} catch (Exception e) {
			
		}
			
	}

	/**
	 * The title and the button label in txtvota follow locale, with English for other languages;
	 * only the positive button changes idrate.
	 */
	protected void showrate() {

		AlertDialog.Builder dialograte = new AlertDialog.Builder(this);
		dialograte.setIcon(android.R.drawable.btn_star_big_off);

		RatingBar rate2 = new RatingBar(getApplicationContext());
		rate2.setRating(5);

		if (locale.equals("it")) {

			dialograte.setTitle("Vota questa App!");
			txtvota = "Vota";

		} else if (locale.equals("ar")) {

			dialograte.setTitle("تقييم هذا التطبيق!");
			txtvota = "تصويت";

		} else if (locale.equals("zh")) {

			dialograte.setTitle("评价此应用程序！");
			txtvota = "投票";

		} else if (locale.equals("fr")) {

			dialograte.setTitle("Voter cette App!");
			txtvota = "Voter";

		} else if (locale.equals("id")) {

			dialograte.setTitle("Tingkat aplikasi ini!");
			txtvota = "Laju";

		} else if (locale.equals("en")) {

			dialograte.setTitle("Please, Rate this App!");
			txtvota = "Rate";

		} else if (locale.equals("ms")) {

			dialograte.setTitle("Nilai di App ini!");
			txtvota = "Undi";

		} else if (locale.equals("pt")) {

			dialograte.setTitle("Classifique este App!");
			txtvota = "Vote";

		} else if (locale.equals("ru")) {

			dialograte.setTitle("Оценить это приложение!");
			txtvota = "Rолосование";

		} else if (locale.equals("es")) {

			dialograte.setTitle("Calificar este programa!");
			txtvota = "Votar";

		} else if (locale.equals("de")) {

			dialograte.setTitle("Bewerten Sie diese App!");
			txtvota = "Abstimmen";

		} else if (locale.equals("th")) {

			dialograte.setTitle("อัตรา app นี้!");
			txtvota = "อัตราการ";

		} else if (locale.equals("tr")) {

			dialograte.setTitle("oranı bu uygulama!");
			txtvota = "Oran";

		} else if (locale.equals("vi")) {

			dialograte.setTitle("Đánh giá ứng dụng này!");
			txtvota = "bỏ phiếu";

		} else {

			dialograte.setTitle("Please, Rate this App!");
			txtvota = "Rate";

		}

		dialograte.setView(rate2);
		dialograte.setPositiveButton(txtvota.toString(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						vib.vibrate(50);

						dialog.cancel();
						// -1 is the marker onCreate checks to stop further prompts; it is saved
						// before the store link opens, so it sticks even if no store app can
						// handle the link.
						idrate = -1;
						saverate();
						loadrate();

						Intent i = new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ "it.lorlalin.zvid"));
						// Without a store app on the device the tap only closes the dialog.
						try {
							startActivity(i);
						} catch (Exception e) {
							Log.e("market", e.toString());
						}

					}
				});

		dialograte.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						vib.vibrate(50);

						dialog.cancel();
					}
				});

		dialograte.create();
		dialograte.show();

	}

	@Override
	public void onResume() {
		super.onResume();

		Log.e("resume", "resume");
	}

	/**
	 * Pairs with the two registerReceiver calls in onCreate.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(onComplete);
		unregisterReceiver(onNotificationClick);
		super.onDestroy();
	}
	
	/**
	 * Opens the AlertDialogHelp activity on top of this one.
	 */
	protected void visualizzahelp() {

		Intent i = new Intent(this, AlertDialogHelp.class);
		
		startActivity(i);
		
	}

	/**
	 * Shows a localized "added to queue" toast, then builds the request from data and the typed
	 * name. fdir is only logged here; the destination is the fixed public folder "/zVid
	 * Download/", matching the path checked in the click handler.
	 */
	private void startDownload() {

			if (locale.equals("it")) {
				Toast.makeText(this, "Download aggiunto alla coda.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("ar")) {

				Toast.makeText(this, "تحميل تضاف إلى قائمة الانتظار.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("zh")) {

				Toast.makeText(this, "下载添加到队列中。", Toast.LENGTH_LONG).show();

			} else if (locale.equals("fr")) {

				Toast.makeText(this, "Télécharger ajouté à la file d'attente.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("id")) {

				Toast.makeText(this, "Download ditambahkan ke antrian.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("en")) {

				Toast.makeText(this, "Download added to queue.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("ms")) {

				Toast.makeText(this, "Muat turun ditambah kepada barisan.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("pt")) {

				Toast.makeText(this, "Download adicionado à fila.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("ru")) {

				Toast.makeText(this, "Скачать добавляется в очередь.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("es")) {

				Toast.makeText(this, "Descargar agrega a la cola.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("de")) {

				Toast.makeText(this, "Herunterladen hinzugefügt, um die Warteschlange.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("th")) {

				Toast.makeText(this, "ดาวน์โหลดเพิ่มลงในคิว",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("tr")) {

				Toast.makeText(this, "Yükleme kuyruğuna eklenir.",
						Toast.LENGTH_LONG).show();

			} else if (locale.equals("vi")) {

				Toast.makeText(this, "Tải thêm vào hàng đợi.",
						Toast.LENGTH_LONG).show();

			} else {

				Toast.makeText(this, "Download added to queue.",
						Toast.LENGTH_LONG).show();

			}

			Log.e("-", data.toString());

			Uri uri = Uri.parse(data.toString());

			Log.e("fdir", fdir.toString());
			
			try {
				// The request may run over Wi-Fi or mobile data but not while roaming, and the
				// notification title is the chosen file name, e.g. "Video3.mp4".
				lastDownload = mgr.enqueue(new DownloadManager.Request(uri)
				.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
						| DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false)
				.setTitle(nvideo.getText().toString() + ".mp4")
				.setDescription("Downloading...")
				.setDestinationInExternalPublicDir(
						"/zVid Download/",
						nvideo.getText().toString() + ".mp4"));
			
			} catch (Exception e) {
				
				// A request that can't be enqueued goes to Retry, which downloads the link itself
				// as it is, so an HTTPS link is never fetched over plain HTTP
				Intent i = new Intent(this, Retry.class);
				// Retry receives a single comma-joined string of file name, link and exception
				// text, e.g. "Video3.mp4,<link>,<exception>".
				i.putExtra("path", nvideo.getText().toString() + ".mp4," + data + "," + e);
				startActivity(i);
				
			}

	}

	/**
	 * Writes iddown as decimal text, e.g. 12 becomes "12"; MODE_PRIVATE replaces the previous
	 * contents. Write errors are ignored, leaving only the value in memory.
	 */
	private void saveid() {

		try {

			FileOutputStream fos2 = openFileOutput("iddown.txt", Context.MODE_PRIVATE);
			DataOutputStream dos2 = new DataOutputStream(fos2);

			dos2.writeBytes(iddown.toString());
			dos2.close();

			Log.e("Save ID Down", "ID Down " + iddown);

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}

	/**
	 * Reads the whole file in 1024-char chunks; a missing file leaves the text empty.
	 */
	private void loadid() {

		String valore = "";
		Reader in = null;
		try {
			try {
				in = new InputStreamReader(openFileInput("iddown.txt"));
				StringBuffer aux = new StringBuffer();
				char[] buff = new char[1024];
				int read = 0;

				while ((read = in.read(buff)) != -1)
					aux.append(buff, 0, read);
				valore = aux.toString();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				Log.e("FileDemo", "Impossibile aprire il file", e);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable ignore) {
				}
			}
		}

		// An empty or missing file gives "1", so iddown restarts at 1.
		if (valore.toString().equals("")) {
			valore = "1";
		}

		iddown = Integer.parseInt(valore.toString());

		Log.e("Load Id Down", "Id Down " + iddown);

	}

	/**
	 * Same format as saveid; the rated marker is stored as "-1".
	 */
	private void saverate() {

		try {

			FileOutputStream fos2 = openFileOutput("idrate.txt", Context.MODE_PRIVATE);
			DataOutputStream dos2 = new DataOutputStream(fos2);

			dos2.writeBytes(idrate.toString());
			dos2.close();

			Log.e("Save ID Rate", "ID Rate " + idrate);

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}

	/**
	 * Reads idrate.txt the same way as loadid but parses the text directly, with no default for
	 * empty content; onCreate only calls it after checking that the file exists.
	 */
	private void loadrate() {

		String valore = "";
		Reader in = null;
		try {
			try {
				in = new InputStreamReader(openFileInput("idrate.txt"));
				StringBuffer aux = new StringBuffer();
				char[] buff = new char[1024];
				int read = 0;

				while ((read = in.read(buff)) != -1)
					aux.append(buff, 0, read);
				valore = aux.toString();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				Log.e("FileDemo", "Impossibile aprire il file", e);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable ignore) {
				}
			}
		}

		idrate = Integer.parseInt(valore.toString());

		Log.e("Load Id rate", "Id rate " + idrate);

	}

	/**
	 * Stores the folder path as plain text in dir.txt, replacing earlier contents.
	 */
	private void savedir() {

		try {

			FileOutputStream fos4 = openFileOutput("dir.txt", Context.MODE_PRIVATE);
			DataOutputStream dos4 = new DataOutputStream(fos4);

			dos4.writeBytes(fdir.toString());
			dos4.close();

			Log.e("Save DIR", fdir);

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}

	/**
	 * fdir becomes the file contents, or an empty string when the file cannot be opened.
	 */
	private void loaddir() {

		String valore = "";
		Reader in = null;
		try {
			try {
				in = new InputStreamReader(openFileInput("dir.txt"));
				StringBuffer aux = new StringBuffer();
				char[] buff = new char[1024];
				int read = 0;

				while ((read = in.read(buff)) != -1)
					aux.append(buff, 0, read);
				valore = aux.toString();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				Log.e("FileDemo", "Impossibile aprire il file", e);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable ignore) {
				}
			}
		}

		fdir = valore.toString();

		Log.e("Load DIR", fdir.toString());

	}

	/**
	 * Stores the language code as plain text in lang.txt, e.g. "it".
	 */
	private void savelang() {

		try {

			FileOutputStream fos5 = openFileOutput("lang.txt", Context.MODE_PRIVATE);
			DataOutputStream dos5 = new DataOutputStream(fos5);

			dos5.writeBytes(lang.toString());
			dos5.close();

			Log.e("Save Lang", lang.toString());

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}

	/**
	 * valore starts as "en" and is replaced only after a successful read, so a missing file yields
	 * "en" while an empty file yields "".
	 */
	private void loadlang() {

		String valore = "en";
		Reader in = null;
		try {
			try {
				in = new InputStreamReader(openFileInput("lang.txt"));
				StringBuffer aux = new StringBuffer();
				char[] buff = new char[1024];
				int read = 0;

				while ((read = in.read(buff)) != -1)
					aux.append(buff, 0, read);
				valore = aux.toString();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				Log.e("FileDemo", "Impossibile aprire il file", e);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable ignore) {
				}
			}
		}

		lang = valore.toString();

		Log.e("Load Lang", lang.toString());

	}

	/**
	 * Receives DownloadManager completion broadcasts while the activity lives; it does nothing
	 * with them.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctxt, Intent intent) {
		}
	};

	/**
	 * Opens the system downloads list when the user taps a download notification, but only while
	 * this activity is alive and registered.
	 */
	BroadcastReceiver onNotificationClick = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctxt, Intent intent) {

			startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));

		}

	};
	
	/**
	 * Clearing the listener stops a late-loading interstitial from showing after the screen
	 * closes.
	 */
	@Override
	public void onBackPressed() {

		Log.e("Back Press", "Back Press");
		
		interstitial.setAdListener(null);

		finish();

	}

}
