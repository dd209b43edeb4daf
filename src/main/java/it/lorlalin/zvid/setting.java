/*
 * Shows a six-entry menu of help, contact, rating, sharing, more-apps and website actions, with a
 * banner ad added to the screen's layout. onCreate first makes sure a language code is stored in
 * the private file lang.txt: it reads the code back if the file exists, or takes it from the
 * device and writes it otherwise. It then picks the menu texts from the device language held in
 * locale. The position of each tapped row selects the action in onListItemClick, so the order of
 * entries added in onCreate must match the position checks there.
 */
package it.lorlalin.zvid;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Locale;

public class setting extends ListActivity {
	private LinearLayout layout;
	
	/**
	 * Device language code used to choose the menu texts; set in onCreate, with "in" mapped to
	 * "id" and "en" as the fallback if the lookup throws.
	 */
	private String locale;// lingua
	/**
	 * Menu labels in display order; the label at index i is the row whose position i is handled in
	 * onListItemClick.
	 */
	private ArrayList<String> item;
	private String loading;
	
	/** Percorso e nome completo del file contenente la lingua scelta */
	private File flang;
	/**
	 * Language code kept in lang.txt, either read back by loadlang or taken from the device and
	 * then written by savelang.
	 */
	private String lang;
	
	private Vibrator vib; //vibrator(vibrazione)
	private String[] MenuList;
	/** Ad id */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/** An ad. */
	private AdView adView;
	/**
	 * Layout rules that ask for the banner to sit below the list and be centered horizontally.
	 */
	private LayoutParams lpad;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

			layout = (LinearLayout) findViewById(R.id.LLayoutsett); 
			
			// Builds the path of the same private file that openFileOutput and openFileInput reach
			// by the name "lang.txt", so exists() tells whether the code has been stored before.
			flang = new File(getFilesDir().getAbsolutePath()+"/lang.txt");
			vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// tenta di prendere il locale del telefono per modificare la lingua
			if(flang.exists()){
				//Load the language from the file lang.txt
				loadlang();
			}else{
				//Save the language in the file lang.txt
				try{
					// Takes the device language, for example "it" on a phone set to Italian; it
					// falls back to "en" if the lookup throws, and is then stored so later
					// launches read it from the file.
					lang = Locale.getDefault().getLanguage();
					Log.e("Locale","Locale "+lang);
				}catch (Exception e) {
					lang = "en";
					Log.e("Exception","Locale "+lang);
				}
				savelang();
			}
			try {
				locale = Locale.getDefault().getLanguage();
				// Android reports Indonesian by its old code "in"; the texts here use "id".
				if (locale.equals("in")) locale = "id";
				Log.e("Locale","Locale "+locale);

			} catch (Exception e) {
				locale = "en";
				Log.e("Exception","Locale "+locale);
			}
			// Ad setup is wrapped so that any exception while creating, placing or loading the
			// banner leaves the menu still built below.
			try{
		        // Create an ad.
		        adView = new AdView(this);
		        adView.setAdSize(AdSize.BANNER);
		        adView.setAdUnitId(AD_UNIT_ID);

		     // Add the AdView to the view hierarchy. The view will have no size
		     // until the ad is loaded.
		 
		     lpad = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		     lpad.addRule(RelativeLayout.BELOW, android.R.id.list);
		     lpad.addRule(RelativeLayout.CENTER_HORIZONTAL);
		     adView.setLayoutParams(lpad);

		     layout.addView(adView);
		     // Create an ad request. Check logcat output for the hashed device ID to
		     // get test ads on a physical device.
		     AdRequest adRequest = new AdRequest.Builder()
		         .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		         .build();
		     // Start loading the ad in the background.
		     adView.loadAd(adRequest);

		}catch(Exception e){
			
		}


			// Each branch adds six entries in the same order, so positions 0 to 5 mean help,
			// contact, rate, share, more apps and website in every language. Any code not listed,
			// such as "ja", reaches the final branch and gets the English texts.
			item = new ArrayList<String>();
			if(locale.equals("it")){
				item.add("Aiuto");
				item.add("Contattaci");
				item.add("Vota questa app");
				item.add("Condividi questa app");
				item.add("Altre Applicazioni di Maplestone");
				item.add("maplestone.example sito ufficiale");
				loading = "Attendere per favore...";
			}else if(locale.equals("ar")){
				item.add("مساعدة");
				item.add("الاتصال بنا");
				item.add("قيم هذا التطبيق");
				item.add("مشاركة هذا التطبيق");
				item.add("تطبيقات أخرى من Maplestone");
				item.add("maplestone.example الموقع الرسمي");
				loading = "يرجى الانتظار ل...";
			}else if(locale.equals("zh")){
				item.add("帮助");
				item.add("联系我们");
				item.add("评价此应用程式");
				item.add("分享这个应用程序");
				item.add("Maplestone的其他应用程序");
				item.add("maplestone.example官方网站");
				loading = "对于请稍候...";
			}else if(locale.equals("fr")){
				item.add("Aider");
				item.add("Contactez-nous");
				item.add("Noter cette application");
				item.add("Partager cette application");
				item.add("Autres applications de Maplestone");
				item.add("maplestone.example site officiel");
				loading = "S'il vous plaît attendez ...";
			}else if(locale.equals("id")){
				item.add("Membantu");
				item.add("Hubungi Kami");
				item.add("Beri aplikasi ini");
				item.add("Berbagi aplikasi ini");
				item.add("Aplikasi lain dari Maplestone");
				item.add("maplestone.example website resmi");
				loading = "Silahkan tunggu ...";
			}else if(locale.equals("en")){
				item.add("Help");
				item.add("Contact Us");
				item.add("Rate this App");
				item.add("Share this App");
				item.add("Other Applications of Maplestone");
				item.add("maplestone.example official website");
				loading = "Please wait...";
			}else if(locale.equals("ms")){
				item.add("Bantuan");
				item.add("Hubungi Kami");
				item.add("Nilai di aplikasi ini");
				item.add("Kongsi aplikasi ini");
				item.add("Aplikasi lain Maplestone");
				item.add("maplestone.example laman web rasmi");
				loading = "Sila tunggu ...";
			}else if(locale.equals("pt")){
				item.add("Ajudar");
				item.add("Fale Conosco");
				item.add("Classifique este aplicativo");
				item.add("Compartilhe este aplicativo");
				item.add("Outras aplicações de Maplestone");
				item.add("maplestone.example site oficial");
				loading = "Por favor, aguarde ...";
			}else if(locale.equals("ru")){
				item.add("Помогите");
				item.add("связаться с нами");
				item.add("Оценить это приложение");
				item.add("Поделитесь этим приложением");
				item.add("Другие применения Maplestone");
				item.add("maplestone.example официальный сайт");
				loading = "Пожалуйста, подождите ...";
			}else if(locale.equals("es")){
				item.add("Ayudar");
				item.add("Contáctenos");
				item.add("Calificar este programa");
				item.add("Comparte esta aplicación");
				item.add("Otras aplicaciones de Maplestone");
				item.add("maplestone.example web oficial");
				loading = "Por favor, espere ...";
			}else if(locale.equals("de")){
				item.add("Hilfe");
				item.add("Kontaktieren Sie uns");
				item.add("Bewerten Sie diese App");
				item.add("Diese App");
				item.add("Andere Anwendungen von Maplestone");
				item.add("maplestone.example offiziellen Website");
				loading = "Bitte warten Sie ...";
			}else if(locale.equals("th")){
				item.add("ช่วย");
				item.add("ติดต่อเรา");
				item.add("\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e2d\u0e31\u0e15\u0e23\u0e32\u0e19\u0e35\u0e49");
				item.add("\u0e41\u0e1a\u0e48\u0e07\u0e1b\u0e31\u0e19 app \u0e19\u0e35\u0e49");
				item.add("การใช้งานอื่น ๆ ของ Maplestone");
				item.add("maplestone.example เว็บไซต์อย่างเป็นทางการ");
				loading = "กรุณารอ ...";
			}else if(locale.equals("tr")){
				item.add("Yardım");
				item.add("Bize Ulaşın");
				item.add("Bu uygulamayı değerlendir");
				item.add("Bu uygulamayı paylaş");
				item.add("Maplestone Diğer Uygulamaları");
				item.add("Resmi web sitesi maplestone.example");
				loading = "Için Lütfen bekleyin ...";
			}else if(locale.equals("vi")){
				item.add("Giúp");
				item.add("Liên hệ");
				item.add("Đánh giá ứng dụng này");
				item.add("Chia sẻ ứng dụng này");
				item.add("Các ứng dụng khác của Maplestone");
				item.add("maplestone.example trang web chính thức");
				loading = "Xin vui lòng chờ ...";
			}else{
				item.add("Help");
				item.add("Contact Us");
				item.add("Rate this App");
				item.add("Share this App");
				item.add("Other Applications of Maplestone");
				item.add("maplestone.example official website");
				loading = "Please Wait...";
			}
			// Each label is shown with the row3 layout; the adapter reads from item, so the list's
			// order is the order on screen.
			ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.row3, item);
			setListAdapter(fileList);
	}
		
	/** Handles the menu entry the user selected.*/
	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id) {

			// Every tap vibrates for 50 ms; rows 1 and 2 vibrate a second time before they act.
			vib.vibrate(50);
			if(position == 0){
				// Help opens through LoadHelp, which shows a progress dialog around the launch.
				new LoadHelp().execute();
				
			}else if(position == 1){
				vib.vibrate(50);
				Intent i = new Intent(this,SendMail.class);
				startActivity(i);
			}else if(position == 2){
				vib.vibrate(50);
				// The market: scheme asks a store app to show this package's details page.
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=it.lorlalin.zvid"));
				// Without a store app on the device the tap does nothing.
				try{
					startActivity(i);	
				}catch(Exception e){
					Log.e("market",e.toString());
				}
				
			}else if(position == 3){
				
				final String message = "zVid Download! Try this awesome app to download video!";
			    final String title = "zVid Download";
							
				// Sends plain text through the system chooser, which lists the apps that accept
				// ACTION_SEND with a text/plain type.
				final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TITLE, title);
				shareIntent.putExtra(Intent.EXTRA_TEXT, message);
				
				startActivity(Intent.createChooser(shareIntent, "Share zVid with: "));
			
			}else if(position == 4){

				// Runs a store search for the developer's other apps; as with the rating entry, a
				// failed launch is only logged.
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=Maplestone"));
				try{
					startActivity(i);
				}catch(Exception e){
					Log.e("market",e.toString());
				}
		 
			}else if(position == 5){
				// Opens the website through whatever app handles http links.
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.maplestone.example"));
				startActivity(i);	
			}
	  }
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returns true for the Home key code, which marks the event as handled without passing it
	    // to the default handling; every other key goes to the superclass.
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }

	  /**
	   * Only logs the lifecycle step, after the required superclass call.
	   */
	  @Override
	  public void onStop(){
	     super.onStop();
	   Log.e("stop","stop");   
	  }
		@Override
		public void onPause() {
			  super.onPause();
			  Log.e("pause","pause");  
		}
		
	/**
	 * Runs onPreExecute and onPostExecute on the UI thread around doInBackground, so the
	 * "Loading..." dialog is shown before the help screen is started and dismissed afterwards.
	 */
	class LoadHelp extends AsyncTask<String, String, String> {
	     private ProgressDialog progressDialog ;
	     protected void onPreExecute() {
	          progressDialog= ProgressDialog.show(setting.this, "","Loading...");
	     }
	    
	     /**
	      * Starts the AlertDialogHelp screen; the result is always null because onPostExecute only
	      * needs the signal that this step finished.
	      */
	     protected String doInBackground(String...arg0) {
		        Intent i = new Intent(setting.this,AlertDialogHelp.class);
		        startActivity(i);
	         return null;
	   
	     }

	     /**
	      * progressDialog was set in onPreExecute, which runs before this method.
	      */
	     protected void onPostExecute(String result) {
	          progressDialog.dismiss();
	      }
	}
	

	/**
	 * Writes lang to the private lang.txt; MODE_PRIVATE replaces any earlier content rather than
	 * appending. writeBytes keeps only the low byte of each char, which keeps two-letter ASCII
	 * codes such as "en" intact. Open and write failures are only logged.
	 */
	private void savelang(){
		
		try{
			FileOutputStream fos = openFileOutput("lang.txt",Context.MODE_PRIVATE);
			
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeBytes(lang.toString());
			
			dos.close();
			Log.e("Save lang",lang.toString());
		}catch(FileNotFoundException e){
			Log.e("errore lang",e.toString());
		}catch(IOException e){
			Log.e("errore lang",e.toString());
		}
	}
	/**
	 * Reads the whole file into one string and stores it in lang. Until a read completes, buff
	 * holds "en", so a missing file or a read error leaves lang as "en".
	 */
	private void loadlang(){
		
		String buff = "en";
		Reader fileInput = null;
		try{
			
			fileInput = new InputStreamReader(openFileInput("lang.txt"));
			
			StringBuffer aux = new StringBuffer();
			char[] buf = new char[1024];
			int len;
			// Reads in chunks of up to 1024 chars until read returns -1; for a file holding "fr",
			// the first call returns 2, the text is appended, and the next call ends the loop.
			while( (len = fileInput.read(buf)) != -1){
				aux.append(buf,0,len);
			}
			buff = aux.toString();
				
		}catch(FileNotFoundException e){
			
		}catch(IOException e){
			Log.e("FileDemo", "Impossibile aprire il file", e);
		}
		finally{
			
			// Closing in finally releases the reader even after a read error; a failure while
			// closing is ignored.
			try{
				if(fileInput != null) fileInput.close();
			}catch(Throwable ignored){}
		} 
		lang = buff.toString();
		Log.e("Load lang",lang.toString());
	}
}
