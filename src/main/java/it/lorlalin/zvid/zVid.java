/*
 * Builds the app's home screen. It sizes four image buttons from the screen height and places them
 * in two columns on a relative layout, with a banner ad at the top and a storage bar near the
 * bottom, and each button opens another screen or a store page. While creating the screen it also
 * reads or creates a private file holding a language code. It checks whether the system download
 * provider is disabled and, if so, shows a dialog in the device language that leads to the
 * application settings. Free external storage is turned into a percentage shown by both the bar
 * and its label.
 */
package it.lorlalin.zvid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * All work happens in onCreate, in one fixed order: button sizes first, then views that use them,
 * then language, the provider check, the storage figures and finally the click listeners.
 */
public class zVid extends Activity {
		
	private TelephonyManager tm;
    private RelativeLayout layout;
    private ImageView binternet;
    private ImageView bfdown;
    private ImageView bfull;
    private ImageView bsett;
    private ProgressBar pspace;
    private TextView txtspace;
    private File file2;
    private File file3;
    private File file4;
    private File downloadDir;
    private InputMethodManager imm;
    /**
     * Created in onCreate as a full-mode Wi-Fi lock; creating it does not acquire it.
     */
    private WifiManager.WifiLock lock;
    private InterstitialAd interstitial;
    /**
     * Button height and width plus the two row offsets and the bottom offset, all in pixels. They
     * are picked from the exact screen height in onCreate and must be set before any layout params
     * read them.
     */
    private int bheight; 
    private int bwidth;
    private int btop;
    private int btop2;
    private int bbottom;
    /**
     * Free space as a whole percentage of total external storage, or 200 when the storage query
     * throws.
     */
    private int perc;
    /**
     * Device language code used to pick the dialog text; it is read from Locale directly, not from
     * lang.
     */
    private String locale;
    /**
     * Language code kept in the private file lang.txt; savelang writes it and loadlang reads it
     * back.
     */
    private String lang;
    private String country;
    /**
     * Free bytes on external storage, kept as a double so the block-count product cannot overflow
     * an int.
     */
    private double sdAvailSize;
    private double megaAvailable;
    private double megaTotal;
    private Vibrator vib;
    private File langFile;
    private RelativeLayout.LayoutParams lpbfdown;
    private RelativeLayout.LayoutParams lpbfull;
    private RelativeLayout.LayoutParams lpsett;
    private RelativeLayout.LayoutParams lpspace;
    private RelativeLayout.LayoutParams lpad;
    private RelativeLayout.LayoutParams lpbinternet;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView adView;
    private String imei;
    /**
     * Data URI of the launching intent, or null when it carries none.
     */
    private String data;
   	
    @Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_vidz);
    	
    	// The lock is tagged so it can be told apart in system Wi-Fi lock listings.
    	final WifiManager wifi = (WifiManager)  getSystemService(Context.WIFI_SERVICE);
    	lock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL, "LockTag");
    	pspace=(ProgressBar)findViewById(R.id.progspace);
    	txtspace=(TextView)findViewById(R.id.txtspace);
    	
    	try{
 		   // getAction returns null when the activity was started without an action, and the catch
 		   // then logs the resulting exception instead of crashing.
 		   Log.e("DATA TYPE", getIntent().getAction().toString());	
 		   }catch(Exception exc){
 		   Log.e("Error data type",exc.toString());			   
 		   }
    	data = getIntent().getDataString();
    	imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	vib=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel size of the default display; the height both chooses the button metrics and
        // positions the storage bar.
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        
        try {
        	// Any failure here, including a null device ID, is caught and replaced by the text
        	// "not available".
        	imei = tm.getDeviceId().toString();
		} catch (Exception e) {
			imei = "not available";
		}
        Log.e("height", String.valueOf(height));
        // Only the exact heights 480 and 976 get their own values; every other height uses the
        // last branch. For example, a height of 800 gets 250-pixel buttons, rows at 200 and 600,
        // and a bottom offset of 300.
        if(height==480){
        	bheight=125;
        	bwidth=125;
        	btop=50;
        	btop2=200;
        	bbottom=100;
        }
        else if(height==976){
        	bheight=250;
        	bwidth=250;
        	btop=200;
        	btop2=600;
            bbottom=900;
        }
        else{
        	bheight=250;
            bwidth=250;
        	btop=200;
        	btop2=600;
            bbottom=300;
        }
                   
    	// The four buttons are made in code and added to this layout, in the two columns described
    	// below.
    	layout =(RelativeLayout)findViewById(R.id.Rlayout);
        
     // Internet
    	lpbinternet=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The WRAP_CONTENT values given to the constructor are overwritten here by the fixed pixel
    	// size.
    	lpbinternet.height=bheight;
    	lpbinternet.width=bwidth;
    	// Left column, top row: 25 pixels from the left edge and btop from the top.
    	lpbinternet.leftMargin= 25;
    	lpbinternet.topMargin= btop;
    	
    	binternet=new ImageView(this);
    	binternet.setImageResource(R.drawable.internet);
    	binternet.setLayoutParams(lpbinternet);
    	layout.addView(binternet);
    	
      // Downloads
    	lpbfdown=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// Right column, top row: ALIGN_PARENT_RIGHT with a 25-pixel right margin mirrors the left
    	// button.
    	lpbfdown.height=bheight;
    	lpbfdown.width=bwidth;
    	lpbfdown.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	lpbfdown.rightMargin=25;
    	lpbfdown.topMargin= btop;
    	
    	bfdown=new ImageView(this);
    	bfdown.setImageResource(R.drawable.dfolder);
    	bfdown.setLayoutParams(lpbfdown);
    	layout.addView(bfdown);
    	
     // Full    
    	lpbfull=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// Left column, second row at btop2. At height 480 the first row ends at 50 + 125 = 175,
    	// before this row starts at 200.
    	lpbfull.height=bheight;
    	lpbfull.width=bwidth;
    	lpbfull.leftMargin= 25;
    	lpbfull.topMargin= btop2;
	
    	bfull=new ImageView(this);
    	bfull.setImageResource(R.drawable.bfull);
    	bfull.setLayoutParams(lpbfull);
    	layout.addView(bfull);
    	
    // Settings
    	lpsett=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// Right column, second row, mirroring the full button on the left.
    	lpsett.height=bheight;
    	lpsett.width=bwidth;
    	lpsett.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	lpsett.rightMargin=25;
    	lpsett.topMargin= btop2;
    	
    	bsett=new ImageView(this);
    	bsett.setImageResource(R.drawable.bsett);
    	bsett.setLayoutParams(lpsett);
    	layout.addView(bsett);
    	
    	// Any exception while building or loading the banner is swallowed, so a failing ad never
    	// stops the rest of onCreate. The request marks the emulator as a test device, so ads
    	// shown there are test ads.
    	try{
     	   // Create the adView
		    adView = new AdView(this);
		    adView.setAdSize(AdSize.BANNER);
		    adView.setAdUnitId(AD_UNIT_ID);
		    lpad=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    lpad.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    lpad.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        adView.setLayoutParams(lpad);

	
		    layout.addView(adView);
	
		    // Initiate a generic request to load it with an ad
		    AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		      .build();

		      // Load the adView with the ad request.
		      adView.loadAd(adRequest);
    	}
    	catch(Exception exc){}
      
        // Storage bar placed bottom-offset pixels above the screen height; at height 480 its top
        // margin is 480 - 100 = 380.
        lpspace=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpspace.height=50;
    	lpspace.topMargin= height-bbottom;
    	pspace.setLayoutParams(lpspace);
    	// The label shares the same params object as the bar, so both sit at the same spot and any
    	// change to lpspace moves both.
    	txtspace.setLayoutParams(lpspace);
    	
    	
        // The download folder lives on external storage; the File only names the path and does not
        // create it.
        downloadDir = new File(Environment.getExternalStorageDirectory()+"/zVid Download");
        // Same path that openFileOutput and openFileInput use for "lang.txt", since both resolve
        // names inside getFilesDir().
        langFile = new File(getFilesDir().getAbsolutePath()+"/lang.txt");
        // An existing file wins over the device locale; only on first run is the locale's language
        // saved.
        if(langFile.exists())
        {
        	Log.e("loadlang","loadlang");
        	loadlang();
        	
        }
        else
        {
        	Log.e("loadlang","file not exist");
        	try{
	     		lang=Locale.getDefault().getLanguage();
	    		country=Locale.getDefault().getDisplayCountry();
	     		Log.e("Locale","Locale "+lang);
	     		Log.e("Country","Country "+country);
	     	}catch(Exception exc){
	    		lang="en";
	    			     		
	     		Log.e("Exception","Locale "+lang);
	     	}	
        	// Saving and then reading back means lang ends up as whatever the file holds, and as
        	// "en" if the save failed and no file exists. The country is only logged.
        	savelang();
        	loadlang();
        }
     	try{
     		// Read separately from lang, so the dialog language follows the current device locale
     		// rather than the saved file.
     		locale=Locale.getDefault().getLanguage();
     		// Android reports Indonesian by its old code "in"; the texts here use "id".
     		if(locale.equals("in")) locale="id";
     		Log.e("Locale","Locale "+locale);
     	}catch(Exception exc){
    		locale="en";
     		Log.e("Exception","Locale "+locale);
     	}	
		
        // The enabled setting of the system download provider decides whether the warning dialog
        // appears; only the disabled states (2 and above) show it, while the default (0) and an
        // explicit enable (1) do not.
        int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        Log.e("state",String.valueOf(state));
        if(state >= PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
		{
		    // Each branch below sets only the message; the title and button stay in English. Any
		    // language not listed falls through to the final English text.
		    AlertDialog.Builder builder = new AlertDialog.Builder(zVid.this); 
		    builder.setTitle("Download Manager Services");
		    // Matches are on the bare language code, so regional variants share a text.
		    if(locale.equals("it")){
		    builder.setMessage("Attenzione! \n"
					+"Il servizio 'Download Manager' non è attivo o disabilitato. \n"
					+"- Clicca Ok\n"
		            +"- Vai nella scheda 'DISATTIVATA'\n"
					+"- Seleziona 'Download Manager'\n"
		            +"- Clicca su Attiva\n"
		            +"- Riavviare il dispositivo \n"
					+"\n*Se il problema persiste contattare support@mail.example");
		    }
		    else if(locale.equals("ar")){
		    	builder.setMessage("اهتمام! \n"
						+"خدمة إدارة التحميل غير نشطة أو تعطيل. \n"
						+"- انقر فوق موافق\n"
			            +"- انتقل إلى علامة التبويب OFF\n"
						+"- اختر مدير تحميل\n"
			            +"- انقر على تنشيط\n"
			            +"- إعادة تشغيل الجهاز \n"
						+"\n* إذا استمرت المشكلة، اتصل support@mail.example");
			    }
		    else if(locale.equals("zh")){
		    	builder.setMessage("注意！ \n"
						+"下载管理器服务未激活或禁用。 \n"
						+"- 点击OK\n"
			            +"- 转到标签关闭\n"
						+"- 选择下载管理器\n"
			            +"- 点击激活\n"
			            +"- 重新启动您的设备 \n"
						+"\n*如果问题仍然存在，请联系support@mail.example");
			    }
		    else if(locale.equals("fr")){
		    	builder.setMessage("Attention! \n"
		    			+"Le service 'Download Manager' n'est pas active ou désactivé. \n"
		    			+"- Cliquez sur OK\n"
		    			+"- Allez dans l'onglet OFF\n"
		    			+"- Sélectionnez Download Manager\n"
		    			+"- Cliquez sur Activer\n"
		    			+"- Redémarrez votre appareil \n"
		    			+"\n* Si le problème persiste, contactez support@mail.example");
		    		    }
		    else if(locale.equals("id")){
		    	builder.setMessage("Perhatian! \n"
		    			+"Layanan 'Download Manager' tidak aktif atau dinonaktifkan. \n"
		    			+"- Klik Ok\n"
		    			+"- Pergi ke tab 'OFF'\n"
		    			+"- Pilih 'Download Manager'\n"
		    			+"- Klik pada Aktifkan\n"
		    			+"- Reboot perangkat Anda \n"
		    			+"\n* Jika masalah terus berlanjut, hubungi support@mail.example");
		    		    }
		    else if(locale.equals("en")){
		    	builder.setMessage("Attention! \n"
		    			+"The service 'Download Manager' is not active or disabled. \n"
		    			+"- Click Ok\n"
		    			+"- Go to the tab 'DISABLED'\n"
		    			+"- Select 'Download Manager'\n"
		    			+"- Click on Activate\n"
		    			+"- Reboot your device \n"
		    			+"\n* If the problem persists, contact support@mail.example");
		    		    }
		    else if(locale.equals("ms")){
		    	builder.setMessage("Perhatian! \n"
		    			+"Perkhidmatan 'Pengurus Muat Turun' tidak aktif atau kurang upaya. \n"
		    			+"- Klik Ok\n"
		    			+"- Pergi ke tab 'MATI'\n"
		    			+"- Pilih 'Pengurus Muat Turun'\n"
		    			+"- Klik pada Aktifkan\n"
		    			+"- Reboot peranti anda \n"
		    			+"\n* Jika masalah berterusan, hubungi support@mail.example");
		    		    }
		    else if(locale.equals("pt")){
		    	builder.setMessage("Atenção! \n"
		    			+"O serviço 'Download Manager' não está ativo ou desativado. \n"
		    			+"- Clique em OK\n"
		    			+"- Vá até a aba 'OFF'\n"
		    			+"- Selecione Download Manager\n"
		    			+"- Clique em Ativar\n"
		    			+"- Reinicie o seu dispositivo \n"
		    			+"\n* Se o problema persistir, entre em contato support@mail.example");
		    		    }
		    else if(locale.equals("ru")){
		    	builder.setMessage("Внимание! \n"
		    			+"Служба 'Download Manager' не активен или отключен. \n"
		    			+"- Нажмите OK\n"
		    			+"- Перейдите на вкладку 'OFF'\n"
		    			+"- Выбрать 'Download Manager'\n"
		    			+"- Нажать на кнопку Активировать\n"
		    			+"- Перезагрузка устройства \n"
		    			+"\n* Если проблема не устраняется, обратитесь support@mail.example");
		    		    }
		    else if(locale.equals("es")){
		    	builder.setMessage("¡Atención! \n"
		    			+"El servicio 'Download Manager' no está activo o desactivado. \n"
		    			+"- Haga clic en Ok\n"
		    			+"- Vaya a la pestaña 'OFF'\n"
		    			+"- Seleccione 'Download Manager'\n"
		    			+"- Haga clic en Activar\n"
		    			+"- Reinicie su dispositivo \n"
		    			+"\n* Si el problema persiste, póngase en contacto con support@mail.example");
		    		    }
		    else if(locale.equals("de")){
		    	builder.setMessage("Achtung! \n"
		    			+"Der Dienst 'Download Manager' ist nicht aktiv oder deaktiviert ist. \n"
		    			+"- Klicken Sie auf OK\n"
		    			+"- Gehen Sie auf die Registerkarte 'OFF'\n"
		    			+"- Wählen Sie 'Download Manager'\n"
		    			+"- Klicken Sie auf Activate\n"
		    			+"- Starten Sie Ihr Gerät \n"
		    			+"\n* Wenn das Problem weiterhin besteht, wenden support@mail.example");
		    		    }
		    else if(locale.equals("th")){
		    	builder.setMessage("โปรดทราบ! \n"
		    			+"บริการ 'Download Manager' ไม่ได้ใช้งานหรือปิดการใช้งาน \n"
		    			+"- คลิกตกลง\n"
		    			+"- ไปที่แท็บ 'ปิด'\n"
		    			+"- เลือก 'Download Manager'\n"
		    			+"- คลิกที่เปิดใช้งาน\n"
		    			+"- รีบูตเครื่องอุปกรณ์ของคุณ \n"
		    			+"\n* หากปัญหายังคงติดต่อ support@mail.example");
		    		    }
		    else if(locale.equals("tr")){
		    	builder.setMessage("Dikkat! \n"
		    			+"Hizmet 'Download Manager' etkin veya devre dışı değildir. \n"
		    			+"- Tamam tıklayın\n"
		    			+"- 'KAPALI' sekmesine gidin\n"
		    			+"- Seç 'İndirme Yöneticisi'\n"
		    			+"- Activate tıklayın\n"
		    			+"- Cihazınızı yeniden başlatın \n"
		    			+"\n* Sorun devam ederse, iletişime support@mail.example");
		    		    }
		    else if(locale.equals("vi")){
		    	builder.setMessage("Sự chú ý! \n"
		    			+"Dịch vụ 'Download Manager' không hoạt động hoặc bị vô hiệu hóa. \n"
		    			+"- Nhấn Ok\n"
		    			+"- Đến tab 'OFF'\n"
		    			+"- Chọn 'Download Manager'\n"
		    			+"- Click vào Kích hoạt\n"
		    			+"- Khởi động lại thiết bị của bạn \n"
		    			+"\n* Nếu vấn đề vẫn tồn tại, liên hệ với support@mail.example");
		    		    }
		    else{
		    	builder.setMessage("Attention! \n"
		    			+"The service 'Download Manager' is not active or disabled. \n"
		    			+"- Click Ok\n"
		    			+"- Go to the tab 'DISABLED'\n"
		    			+"- Select 'Download Manager'\n"
		    			+"- Click on Activate\n"
		    			+"- Reboot your device \n"
		    			+"\n* If the problem persists, contact support@mail.example");
		    		    }
		    // The dialog cannot be dismissed with Back or by touching outside; the OK button is
		    // the only way out.
		    builder.setCancelable(false);
		    // OK closes the dialog and opens the system list of applications, where the user can
		    // re-enable the provider.
		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		            dialog.dismiss();
		    		   startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
		            
		        }
		    });
		    
		    builder.show();
		}
        
        try{
            // Any exception here, including a zero total that makes the integer cast fail, leads
            // to the catch below.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
     		sdAvailSize = (double) stat.getAvailableBlocks() * stat.getBlockSize();
     		// Dividing by 1048576 gives mebibytes; for example 262144 blocks of 4096 bytes is
     		// 1073741824 bytes, which becomes 1024.0.
     		megaAvailable = sdAvailSize/1048576.0;
     		megaTotal =(double) stat.getBlockCount()
                 * stat.getBlockSize()/1048576.0;
     		Log.e("Available",megaAvailable+" "+megaTotal);
     		// The percentage is truncated, not rounded. For example, 512.0 available of 2048.0
     		// total gives (100 * 512) / 2048 = 25.
     		perc = (int) ((100*megaAvailable)/megaTotal);
     		Log.e("Perc", "perc "+String.valueOf(perc));
     	}
     	catch(Exception exc)
     	{perc=200;}
        
       // The bar is given perc as is; the label shows the same number, so a failed query reads
       // "Memory: 200 %".
       pspace.setProgress(perc);
       txtspace.setText("Memory: "+String.valueOf(perc)+" %");
    	
    	// Every button first vibrates for 50 ms and then starts its target. The internet button
    	// opens Vbrowser with a start page passed in the "path" extra.
    	binternet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vib.vibrate(50);
				Intent i = new Intent(zVid.this, Vbrowser.class);
				i.putExtra("path", "http://www.google.it");
				startActivity(i);
			}
		});
    	
    	  /* Downloads */	
    	bfdown.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				vib.vibrate(50);
    				// Opens the download list screen with no extras.
    				Intent i = new Intent(zVid.this, zVidList.class);
    				startActivity(i);
    				       }
    		});
    	
    	   bfull.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				vib.vibrate(50);
    				// Opens the store page of the other package through a market URI;
    				// startActivity throws if no app on the device handles that scheme, and the
    				// tap then does nothing.
    				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"it.lorlalin.zvidfull"));
    				try{
    					startActivity(i);
    				}catch(Exception e){
    					Log.e("market",e.toString());
    				}
    				       }
    		});
    	   
    	   // Opens the settings screen with no extras.
    	   bsett.setOnClickListener(new View.OnClickListener() {

   			@Override
   			public void onClick(View v) {
   				vib.vibrate(50);
   				   Intent i = new Intent(zVid.this, setting.class);
   				   startActivity(i);
   				       }
   		});
    	
  }

    
    /**
     * Rewrites lang.txt with the current lang, replacing any earlier content because MODE_PRIVATE
     * does not append. Open and write errors are silently dropped, and lang must be non-null when
     * this is called.
     */
    private void savelang(){
     	try{
    		FileOutputStream fos5 = openFileOutput("lang.txt",Context.MODE_PRIVATE); 
    		DataOutputStream dos5 = new DataOutputStream(fos5);
    		// writeBytes keeps only the low eight bits of each char, which preserves the ASCII
    		// letters of a language code.
    		dos5.writeBytes(lang.toString());
    		dos5.close();
    		Log.e("Save Lang",lang.toString());
    		}
    		catch(FileNotFoundException e0){}
    		catch(IOException ioe0){}
    	}
    
    /**
     * Reads the whole of lang.txt into lang. A missing file or a read error falls back to "en",
     * and the reader is always closed in finally.
     */
    private void loadlang(){
    	Reader in = null;
     	String filePath = "lang.txt"; 
     	String text;
     	try{
     			in = new InputStreamReader(openFileInput(filePath));
                  StringBuffer buffer = new StringBuffer();
                  char[] buffer0 = new char[1024];
                  // Reads in chunks of up to 1024 chars until read returns -1, so contents of any
                  // length are joined in order.
                  for (;;) {
                     int nread = in.read(buffer0);
                     if (nread == -1) {
                        break;
                     }
                     buffer.append(buffer0, 0, nread);
                     }
                  text = buffer.toString();
               }
               catch(FileNotFoundException e1) {
                  // Reached when the file does not exist, for example if savelang could not write
                  // it.
                  text="en";
                 }
               catch(IOException ioe1) {
                  Log.e("FileDemo", "Impossibile aprire il file", ioe1);
                  text="en";
                 }
              finally {
                  // in stays null when openFileInput itself failed, so there is nothing to close;
                  // errors from close are ignored.
                  if(in != null){
                  try{
                     in.close();
                     }
                  catch(Throwable t){}
                  }
               }
        // text is set on every path above, so lang is never left unassigned here.
        lang = text.toString();
        Log.e("Load Lang",lang.toString());
            }
     
    
    /**
     * Finishes this activity directly rather than calling the superclass handler.
     */
    @Override
	public void onBackPressed() {	
    	Log.e("Back Press","Back Press");
    	finish();
 
	}
        
        
   	 /**
   	  * The lifecycle overrides below only log after calling the superclass; none of them touches
   	  * the ad view, the Wi-Fi lock or any other state set up in onCreate.
   	  */
   	 @Override
		public void onPause() {
			super.onPause();
			Log.e("pause","pause");
		}

		@Override
		public void onResume() {
			super.onResume();
			Log.e("resume","resume");
		}
		
		@Override
		public void onStop() {
			super.onStop();
			Log.e("stop","stop");
			
			     }
		
		/**
		 * Only calls the superclass.
		 */
		@Override	
		public void onDestroy(){
			super.onDestroy();
			
}   
    
   
}
