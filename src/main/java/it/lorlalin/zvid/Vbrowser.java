/*
 * A full-screen in-app browser: it opens the URL passed as the "path" extra in a WebView, with an
 * address field, a progress bar, a bottom banner ad and button handlers for go, reload, stop, back
 * and forward. Every navigation goes through a WebViewClient that loads any non-"about:" URL
 * itself. Any link whose URL contains a video extension is stored in durl. When the next page
 * finishes, zVid2 is started with that link. The durl and load fields are shared by the client
 * callbacks and the loadurl task.
 */
package it.lorlalin.zvid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URL;

public class Vbrowser extends Activity {
	private RelativeLayout layout;
	private RelativeLayout.LayoutParams lpad;
	private WebView webView;
	private EditText eurl;
	private Activity activity;
	private InterstitialAd interstitial;
	/**
	 * durl is non-null only between spotting a video link and handing it to zVid2. load becomes
	 * "1" when a link is recorded and "0" after the hand-off.
	 */
	private String durl,load="0";
	private AdRequest adRequest3;
	private String path;
	/**
	 * Sent unchanged as the "type" extra, so zVid2 always receives ".3gp" whatever extension the
	 * link had.
	 */
	private String type=".3gp";
	private AdView adView;
	private ProgressBar progressurl;
	private int adinter=0;
	private Bundle extras;
	private Vibrator vib;
	private Integer cont=0;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String AD_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bars
        setContentView(R.layout.activity_vbrowser);
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        layout = (RelativeLayout) findViewById(R.id.LayBrow);
        webView=(WebView)findViewById(R.id.webview);
        progressurl=(ProgressBar)findViewById(R.id.progressurl);
        eurl=(EditText)findViewById(R.id.url);
        eurl.setBackgroundColor(Color.parseColor("#FFFFFF"));
        extras=getIntent().getExtras();
        // The starting URL is also copied into the address field further down.
        path=extras.getString("path");
        try {
	        // banner ad at the bottom centre of the layout
	        adView = new AdView(this);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId(AD_UNIT_ID);
	        lpad= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        lpad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpad.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(lpad);
		    layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	        adView.loadAd(adRequest);
        } catch (Exception e) {}
        // On recreation the saved page and back/forward list are restored instead of reloading
        // path.
        if (savedInstanceState != null)
        	webView.restoreState(savedInstanceState);
        else {
        	webView.loadUrl(path.toString());
        }
        	
        eurl.setText(path.toString());
        // Tapping the address field stops the current load so the user can edit the URL.
        eurl.setOnClickListener(new View.OnClickListener() {
   		 @Override
   		 public void onClick(View v) {
   			 webView.stopLoading();
   		 }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
       	webView.getSettings().setSupportZoom(true);
       	// Pages open at 50 percent zoom.
       	webView.setInitialScale(50);
       	webView.setWebChromeClient(new WebChromeClient() {
       		 // Only logs. The message is split on spaces and each word is logged. A word
       		 // containing "embed" is logged again without its last character, so "embed/abc," is
       		 // logged as "embed/abc".
       		 public void onConsoleMessage(String message, int lineNumber, String sourceID) {
       			Log.d("CHROME CLIENT", "sourceid " + sourceID + ": " + lineNumber + " - " + message);
       			try {
	       			String[] substr=message.split(" ");
	       			for (int l=0;l<substr.length;l++) {
	       				Log.e("SUBSTR",substr[l].toString());
	       				if (substr[l].toString().contains("embed")) {
	       					Log.e("SUBSTR2",substr[l].toString().substring(0,substr[l].length()-1).toString());
	       				}
	       			}
       			} catch (Exception e) {}
       		  }
       		 public void onProgressChanged(WebView view, int progress){
       			Log.e("PROGRESS",String.valueOf(progress));
       			progressurl.setProgress(progress);
       			// The visibility checks avoid needless changes. For example, progress 35 shows the
       			// bar and progress 100 hides it.
       			if (progress<100 && progressurl.getVisibility()==ProgressBar.GONE){
       	               progressurl.setVisibility(ProgressBar.VISIBLE);
       	           }
       	           if (progress == 100  && progressurl.getVisibility()==ProgressBar.VISIBLE) {
       	               progressurl.setVisibility(ProgressBar.GONE);
       	           }
       		 }
       	 });
       	webView.setWebViewClient(new WebViewClient() {
       		private String weburl;
       		public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            Log.e("Override Url","Override url " + url.toString());
	            // remember video links so the player can be opened once the page has finished
	            if ((url.toString().contains(".3gp")) || (url.toString().contains(".mp4")) || (url.toString().contains(".avi")) || (url.toString().contains(".mpeg")) || (url.toString().contains(".mpg"))) {
	            	load="1";
	            	durl=url.toString();
	            }
	            // Returning false lets the WebView handle "about:" URLs itself.
	            if (url.toString().contains("about:")) {
             		Log.e("about black","about black");
             	} else {
	            	webView.loadUrl(url.toString());
	            	// loaded here, so the WebView must not load it a second time
	            	return true;
             	}
	            return false;
           }
		     public void onPageFinished(WebView view, final String url) {
		    	 // Because durl is cleared before startActivity, a later page finish does not open
		    	 // the player again. The address field keeps its old text in this case.
		    	 if (durl!=null) {
		    		load="0";
						    	    	Intent i=new Intent(Vbrowser.this, zVid2.class);
						    	    	i.putExtra("path",durl.toString());
						    	    	i.putExtra("type",type.toString());
				    			    	durl=null;
						    	    	startActivity(i);
		    	  } else {		    		  
		    	    eurl.setText(url.toString());
  	           }
		    	    // Focus goes back to the page after each load so it keeps key input.
		    	    webView.requestFocus(View.FOCUS_DOWN);	    	 
			     }
		 	});
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
		 super.onResume();
    }
     public void go(View v) {
    	hideSoftKeyboard();
    	vib.vibrate(50);
       	Log.e("go","go " + eurl.getText().toString());
            try {
                String url2=eurl.getText().toString();
                String substr=url2.substring(0,Math.min(4,url2.length()));
                Log.e("substr",substr);
                if (!(substr.equals("http"))) {
                	url2="http://"+url2.toString();
                	Log.e("url2",url2.toString());
                }
                webView.loadUrl(url2.toString());
            } catch (Exception e1) {
                    Log.e("error 2",e1.toString());
            }
       }
    /**
     * Each button handler vibrates for 50 ms before acting on the WebView.
     */
    public void reload(View v) {
    		vib.vibrate(50);
    		webView.reload();
    		webView.requestFocus(View.FOCUS_DOWN);	 
    }
     public void stop(View v) {
    		vib.vibrate(50);
    	 webView.stopLoading();
     }
     public void goBack(View v) {
		vib.vibrate(50);
     	webView.goBack();
 		webView.requestFocus(View.FOCUS_DOWN);	 
       }
     public void goForward(View v) {
		vib.vibrate(50);
      	webView.goForward();
  		webView.requestFocus(View.FOCUS_DOWN);	 
        }
     public void hideSoftKeyboard() {
    	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);      
    		imm.hideSoftInputFromWindow(eurl.getWindowToken(),0);
     }

     /**
      * Works like the video test in shouldOverrideUrlLoading but also reads load. A video link is
      * recorded only while load is "0". Any other URL is loaded.
      */
     class loadurl extends AsyncTask<String, String, String> {
   	     private ProgressDialog mProgressDialog;
   	     private String type;
   	     private URL url;
   		 @Override
   	        protected void onPreExecute() {
   		       	super.onPreExecute();
   		 }
   	     @Override
   	        protected String doInBackground(String ... f_url) {
   	    	 try {
   	    		 url = new URL(f_url[0].toString());
   	    	 } catch (Exception e) {
   	    		Log.e("error loading","error loading1");
   	    		webView.stopLoading();
   	    		e.printStackTrace();
   	         }
   	    	if (!((url.toString().contains(".3gp")) || (url.toString().contains(".mp4")) || (url.toString().contains(".avi")) || (url.toString().contains(".mpeg")) || (url.toString().contains(".mpg"))) || !load.equals("0")) {
   		         Vbrowser.this.webView.loadUrl(url.toString());
   	    	} else {
   	    			load="1";
   	    			Vbrowser.this.durl=url.toString();
   	    	}
   			return "true";
   	     }
    //This is called when doInBackground() is finished
         @Override
         protected void onPostExecute(String ctype) {
         }
     }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	Log.e("savestate","savestate");
    	// Stores the WebView's state in the bundle that onCreate restores.
    	webView.saveState(outState);
    }
    /**
     * Back walks the WebView history while there is one. At the first page it falls through to the
     * default behaviour.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK ) {
    		if(webView.canGoBack()==true) {
    			webView.goBack();
    			webView.requestFocus(View.FOCUS_DOWN);
    			return true;
    		}
       		return super.onKeyDown(keyCode, event);
    	} else {
       		return super.onKeyDown(keyCode, event);
    	}
    }
    public void onDestroy() {
    	super.onDestroy();
    }
}
