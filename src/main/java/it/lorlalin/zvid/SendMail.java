/*
 * Shows a contact form (name, e-mail, message) whose labels follow the device language, and posts
 * the entered text as a form to a fixed web address. onCreate binds the views, settles the
 * language code in locale, sets the labels and installs the Send listener. On a tap, the listener
 * checks the bclick gate and then connectivity. With a connected network it calls sendmail, which
 * starts SendMailAsync; otherwise it shows a connection-error dialog. The task stores the server's
 * reply in its response field, and onPostExecute shows a success or failure dialog on the UI
 * thread. The dialogs share locale for their texts and reset bclick so Send works again.
 */
package it.lorlalin.zvid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * The state below is touched only from UI-thread callbacks, apart from the form fields and
 * response, which the background task reads or writes.
 */
public class SendMail  extends Activity {
	    
	    private InputMethodManager imm;
	    /**
	     * Two-letter lower-case language code, set once in onCreate and read by all five text
	     * chains in this class. Any code not listed falls into the English else branches.
	     */
	    private String locale;
	    private TextView txttitle,txtnome,txtmail,txtbody;
	    private EditText ednome,edmail,edbody;
	    private Button bsend;
	    /**
	     * Gives a 50 ms buzz as feedback on each tap of Send and of every dialog's Ok button.
	     */
	    private Vibrator vib;
	    /**
	     * Boxed Integer; the comparison with 0 unboxes it, so it must only ever hold 0 or 1 and
	     * never null.
	     */
	    private Integer bclick=0;
	    /** Closing a dialog, with Ok or with the back key, makes Send work again. */
	    private DialogInterface.OnCancelListener resetclick=new DialogInterface.OnCancelListener() {
	    	public void onCancel(DialogInterface dialog) {
	    		bclick=0;
	    	}
	    };
	    /**
	     * Queried on every tap rather than once, so the check reflects the network state at the
	     * moment Send is pressed.
	     */
	    private ConnectivityManager conMgr;
	      
	    	/** Called when the activity is first created. */
	        @Override
	        public void onCreate(Bundle savedInstanceState) {
	            super.onCreate(savedInstanceState);
	            // The layout must be set before the findViewById calls below; without it they
	            // return null and the later setText calls would throw.
	            setContentView(R.layout.activity_mail);
	            
	            txttitle=(TextView)findViewById(R.id.txttitle);
		        txtnome=(TextView)findViewById(R.id.txtnome);
		        txtmail=(TextView)findViewById(R.id.txtmail);
		        txtbody=(TextView)findViewById(R.id.txtbody);
		        
		        ednome=(EditText)findViewById(R.id.ednome);
		        edmail=(EditText)findViewById(R.id.edmail);
		        edbody=(EditText)findViewById(R.id.edbody);
		        bsend=(Button)findViewById(R.id.bsend);
	            
	            vib=(Vibrator)getSystemService(VIBRATOR_SERVICE);
		        conMgr=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		      
		     
		    	// Keeps the soft keyboard from popping up on entry even though the form has
		    	// editable fields, so the labels stay visible until the user taps a field.
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		            
		            try {
		          		  // getLanguage gives only the language part of the default locale, so a
		          		  // French-Canadian device yields "fr" and gets the same texts as France.
		          		  // Any exception here falls back to "en".
		          		  locale=Locale.getDefault().getLanguage();
		          		  // Android reports Indonesian by its old code "in"; the texts here use "id".
		          		  if(locale.equals("in")) locale="id";
		          		  // Log.e is used throughout as plain trace output, not only for errors.
		          		  Log.e("Locale", "Locale "+locale);
		          	  } catch (Exception e) {
		          		  locale="en";
		          		  Log.e("Exception", "Locale "+locale);
		          	  }
		  		   // Every branch sets the same five widgets. The final else repeats the "en"
		  		   // texts so unlisted languages get English. To add a language, add a branch here
		  		   // and in the four dialog chains as well: the two connection-error chains and
		  		   // the success and failure chains.
		  		   if(locale.equals("it"))
		   		   {
		   			  txttitle.setText("Contattaci");
		   			  txtnome.setText("Nome:");
		   			  txtmail.setText("Tua E-mail:");
		   			  txtbody.setText("Testo:");
		   			  bsend.setText("Invia");
		   			  
		   		   } 
		   		else if(locale.equals("ar"))
		   		   {
		   			 txttitle.setText("الاتصال بنا");
		 			  txtnome.setText("الاسم:");
		 			  txtmail.setText("بريدك الإلكتروني:");
		 			  txtbody.setText("النص:");
		 			  bsend.setText("إرسال");
		   		   } 
		   		   
		   		 else if(locale.equals("zh"))
		   		   {
		   			 txttitle.setText("联系我们");
		 			  txtnome.setText("产品名称：");
		 			  txtmail.setText("您的E-mail：");
		 			  txtbody.setText("文字：");
		 			  bsend.setText("发送");
		   		   } 
		   		   
		   		 else if(locale.equals("fr"))
		   		   {
		   			txttitle.setText("Contactez-Nous");
		 			  txtnome.setText("Nom:");
		 			  txtmail.setText("Votre E-mail:");
		 			  txtbody.setText("Texte:");
		 			  bsend.setText("Envoyer");
		   		   }  
		   		   
		   		 else if(locale.equals("id"))
		   		   {
		   			txttitle.setText("Hubungi Kami");
		 			  txtnome.setText("Nama:");
		 			  txtmail.setText("E-mail:");
		 			  txtbody.setText("teks:");
		 			  bsend.setText("mengirim");
		   		   } 
		   		 else if(locale.equals("en"))
		   		   {
		   			txttitle.setText("Contact Us");
		 			  txtnome.setText("Name:");
		 			  txtmail.setText("Your E-mail:");
		 			  txtbody.setText("Message:");
		 			  bsend.setText("Send");
		   		   } 
		   		 else if(locale.equals("ms"))
		   		   {
		   			txttitle.setText("Hubungi Kami");
		 			  txtnome.setText("Nama:");
		 			  txtmail.setText("E-mel Anda:");
		 			  txtbody.setText("Text:");
		 			  bsend.setText("Hantar");
		   		   } 
		   		 else if(locale.equals("pt"))
		   		   {
		   			txttitle.setText("Fale Conosco");
		 			  txtnome.setText("Nome:");
		 			  txtmail.setText("Seu e-mail:");
		 			  txtbody.setText("Texto:");
		 			  bsend.setText("Enviar");
		   		   } 
		   		  else if(locale.equals("ru"))
		   		   {
		   			txttitle.setText("связаться с нами");
		 			  txtnome.setText("Имя:");
		 			  txtmail.setText("Ваш адрес электронной почты:");
		 			  txtbody.setText("текст:");
		 			  bsend.setText("послать");
		   		   } 
		   		  else if(locale.equals("es"))
		   		   {
		   			txttitle.setText("Contáctenos");
		 			  txtnome.setText("Nombre:");
		 			  txtmail.setText("Tu e-mail:");
		 			  txtbody.setText("Texto:");
		 			  bsend.setText("Enviar");  
		   		   }
		   		 else if(locale.equals("de"))
		   		   {
		   			txttitle.setText("Kontaktieren Sie uns");
		 			  txtnome.setText("Name:");
		 			  txtmail.setText("Ihre E-Mail:");
		 			  txtbody.setText("Text:");
		 			  bsend.setText("Senden");
		   		   } 
		   		 else if(locale.equals("th"))
		   		   {
		   			 txttitle.setText("ติดต่อเรา");
		   			txtnome.setText("ชื่อ:");
		   			txtmail.setText("อีเมล:");
		   			txtbody.setText("ข้อความ:");
		   			bsend.setText("ส่ง");
		   		   }
		   		 else if(locale.equals("tr"))
		   		   {
		   			 txttitle.setText("Bize Ulaşın");
		   			txtnome.setText("Adı:");
		   			txtmail.setText("E-posta:");
		   			txtbody.setText("metin:");
		   			bsend.setText("Göndermek");
		   		   } 
		   		   
		   		 else if(locale.equals("vi"))
		   		   {
		   			 txttitle.setText("Liên hệ");
		   			  txtnome.setText("Tên:");
		   			  txtmail.setText("E-mail của bạn:");
		   			  txtbody.setText("văn bản:");
		   			  bsend.setText("gửi");
		   			  
		   		   }
		   		   
		   		 else
		   		   {
		   			 txttitle.setText("Contact Us");
		   			  txtnome.setText("Name:");
		   			  txtmail.setText("Your E-mail:");
		   			  txtbody.setText("Message:");
		   			  bsend.setText("Send");
		   		   }
		  		 
		  			
		          	  // Each tap vibrates, even when bclick makes the rest of the handler do
		          	  // nothing.
		          	  bsend.setOnClickListener(new View.OnClickListener(){
		  				@Override
		  				public void onClick(View arg0) { vib.vibrate(50);
		  				
		  				// bclick works as a busy flag: 0 means idle, and a tap only does anything
		  				// while it is 0. It is set to 1 here and goes back to 0 only when the user
		  				// closes one of the dialogs, so repeated taps while a request is
		  				// running or a dialog is open are ignored.
		  				if(bclick==0){Log.e("bclick = 0","bclick = 0"); bclick=1;
		  					
		  					// getActiveNetworkInfo returns null when there is no default network
		  					// at all, for example in airplane mode. That case is handled by the
		  					// outer else further down.
		  					NetworkInfo i = conMgr.getActiveNetworkInfo();
		  					if(i!=null){
		  					// isConnected is false while a network exists but is still connecting
		  					// or is disconnected, so only a fully usable link lets the request go
		  					// out.
		  					if(i.isConnected())
		  						{
		  							Log.e("is connected","is connected");
		  							// bclick stays 1 here. It is reset only when the result
		  							// dialog shown in onPostExecute is closed, which blocks a
		  							// second submission until the result is acknowledged.
		  							sendmail();
		  						}
		  					else
		  						{Log.e("Check connection","checkconnection");
		  					// Built fresh on each failed check; nothing of it is kept in a field,
		  					// so each tap that gets this far shows a new dialog.
		  					AlertDialog.Builder dialogmail=new AlertDialog.Builder(SendMail.this);
		  			 		dialogmail.setIcon(android.R.drawable.ic_dialog_info);
		  			 				
		  			 					// A plain TextView is used as the dialog body instead of
		  			 					// setMessage. setTextSize with a bare float is in scaled
		  			 					// pixels, so 20 follows the user's font-size setting.
		  			 					TextView txtdmail=new TextView(getApplicationContext());
		  			 					txtdmail.setTextSize(20);
		  			 		
		  			 		
		  			 		     // Same language chain as in onCreate, but for the message and
		  			 		     // title of the connection-error dialog. For "ms" the title reads
		  			 		     // "Ralat sambungan".
		  			 		     if(locale.equals("it"))
		  			 		           { txtdmail.setText("Controlla la connessione");
		  			 		            dialogmail.setTitle("Errore Connessione");
		  			 		           }
		  			 		else if(locale.equals("ar"))
		  			 			   {
		  			 					txtdmail.setText("تحقق من توصيل");
		  			 		            dialogmail.setTitle("خطأ اتصال");
		  			 			   }
		  			 		
		  			 		else if(locale.equals("zh"))
		  			 			   {
		  			 					txtdmail.setText("检查连接");
		  			 		            dialogmail.setTitle("连接错误");
		  			 			   }
		  			 				   		
		  			 		else if(locale.equals("fr"))
		  			 			   {
		  			 				txtdmail.setText("Vérifiez la connexion");
		  			 		            dialogmail.setTitle("erreur de connexion");
		  			 			   }
		  			 		
		  			 		else if(locale.equals("id"))
		  			 			   {
		  			 					txtdmail.setText("Periksa sambungan");
		  			 		            dialogmail.setTitle("Error Koneksi");
		  			 			   }
		  			 		else if(locale.equals("en"))
		  			 			   {
		  			 					txtdmail.setText("Check your connection");
		  			 		            dialogmail.setTitle("Connection Error");
		  			 			   }
		  			 		else if(locale.equals("ms"))
		  			 			   {
		  			 					txtdmail.setText("Periksa sambungan");
		  			 		            dialogmail.setTitle("Ralat sambungan");
		  			 			   }
		  			 		else if(locale.equals("pt"))
		  			 			   {
		  			 				txtdmail.setText("Verifique a conexão");
		  			 		            dialogmail.setTitle("Erro de conexão");
		  			 			   }
		  			 		else if(locale.equals("ru"))
		  			 			   {
		  			 				txtdmail.setText("Проверьте соединение");
		  			 		            dialogmail.setTitle("Ошибка соединения");
		  			 			   }
		  			 		else if(locale.equals("es"))
		  			 			   {
		  			 				txtdmail.setText("Compruebe la conexión");
		  			 		            dialogmail.setTitle("Error de conexión");
		  			 			   }
		  			 		else if(locale.equals("de"))
		  			 			   {
		  			 				txtdmail.setText("Überprüfen Sie den Anschluss");
		  			 		            dialogmail.setTitle("Verbindungsfehler");
		  			 			   }
		  			 		else if(locale.equals("th"))
		  			 			   {
		  			 				txtdmail.setText("ตรวจสอบการเชื่อมต่อ");
		  			 		            dialogmail.setTitle("ข้อผิดพลาดการเชื่อมต่อ");
		  			 			   }
		  			 		else if(locale.equals("tr"))
		  			 			   {
		  			 				txtdmail.setText("Bağlantısını kontrol edin");
		  			 		            dialogmail.setTitle("bağlantı Hatası");
		  			 			   }
		  			 		else if(locale.equals("vi"))
		  			 			   {
		  			 				txtdmail.setText("Kiểm tra kết nối");
		  			 		            dialogmail.setTitle("Lỗi kết nối");
		  			 			   }
		  			 		
		  			 		else
		  			 			   {
		  			 					txtdmail.setText("Check your connection");
		  			 		            dialogmail.setTitle("Connection Error");
		  			 			   }
		  			 		
		  			 		
		  			 		// The custom view replaces the builder's default message area, so the
		  			 		// text set above is what the user reads.
		  			 		dialogmail.setView(txtdmail);
		  			 		// Covers closing with the back key. Without it, that path would leave
		  			 		// bclick at 1 and Send would ignore all later taps.
		  			 		dialogmail.setOnCancelListener(resetclick);
		  			 		// The handler resets bclick itself and then calls cancel, which fires
		  			 		// resetclick too. The double reset to 0 is harmless.
		  			 		dialogmail.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		  					
		  					public void onClick(DialogInterface dialog, int which) {
		  						vib.vibrate(50);
		  					 			
		  						bclick=0;
		  					dialog.cancel();				
		  							}
		  			 			});
		  			 		
		  			 		     
		  			 			dialogmail.create();
		  							
		  			 							dialogmail.show();
		  		                         }	
		  						}
		  					else
		  					{
		  						// Reached when no network exists at all. It builds the same
		  						// connection-error dialog as the not-connected branch above, so
		  						// both cases look identical to the user.
		  						Log.e("Check connection","checkconnection");
		  	  					AlertDialog.Builder dialogmail=new AlertDialog.Builder(SendMail.this);
		  	  			 		dialogmail.setIcon(android.R.drawable.ic_dialog_info);
		  	  			 				
		  	  			 					TextView txtdmail=new TextView(getApplicationContext());
		  	  			 					txtdmail.setTextSize(20);
		  	  			 		
		  	  			 		
		  	  			 		     // Duplicate of the chain in the not-connected branch. Wording
		  	  			 		     // changes must be made in both places to keep the two cases
		  	  			 		     // consistent.
		  	  			 		     if(locale.equals("it"))
		  	  			 		           { txtdmail.setText("Controlla la connessione");
		  	  			 		            dialogmail.setTitle("Errore Connessione");
		  	  			 		           }
		  	  			 		else if(locale.equals("ar"))
		  	  			 			   {
		  	  			 					txtdmail.setText("تحقق من توصيل");
		  	  			 		            dialogmail.setTitle("خطأ اتصال");
		  	  			 			   }
		  	  			 		
		  	  			 		else if(locale.equals("zh"))
		  	  			 			   {
		  	  			 					txtdmail.setText("检查连接");
		  	  			 		            dialogmail.setTitle("连接错误");
		  	  			 			   }
		  	  			 				   		
		  	  			 		else if(locale.equals("fr"))
		  	  			 			   {
		  	  			 				txtdmail.setText("Vérifiez la connexion");
		  	  			 		            dialogmail.setTitle("erreur de connexion");
		  	  			 			   }
		  	  			 		
		  	  			 		else if(locale.equals("id"))
		  	  			 			   {
		  	  			 					txtdmail.setText("Periksa sambungan");
		  	  			 		            dialogmail.setTitle("Error Koneksi");
		  	  			 			   }
		  	  			 		else if(locale.equals("en"))
		  	  			 			   {
		  	  			 					txtdmail.setText("Check your connection");
		  	  			 		            dialogmail.setTitle("Connection Error");
		  	  			 			   }
		  	  			 		else if(locale.equals("ms"))
		  	  			 			   {
		  	  			 					txtdmail.setText("Periksa sambungan");
		  	  			 		            dialogmail.setTitle("Ralat sambungan");
		  	  			 			   }
		  	  			 		else if(locale.equals("pt"))
		  	  			 			   {
		  	  			 				txtdmail.setText("Verifique a conexão");
		  	  			 		            dialogmail.setTitle("Erro de conexão");
		  	  			 			   }
		  	  			 		else if(locale.equals("ru"))
		  	  			 			   {
		  	  			 				txtdmail.setText("Проверьте соединение");
		  	  			 		            dialogmail.setTitle("Ошибка соединения");
		  	  			 			   }
		  	  			 		else if(locale.equals("es"))
		  	  			 			   {
		  	  			 				txtdmail.setText("Compruebe la conexión");
		  	  			 		            dialogmail.setTitle("Error de conexión");
		  	  			 			   }
		  	  			 		else if(locale.equals("de"))
		  	  			 			   {
		  	  			 				txtdmail.setText("Überprüfen Sie den Anschluss");
		  	  			 		            dialogmail.setTitle("Verbindungsfehler");
		  	  			 			   }
		  	  			 		else if(locale.equals("th"))
		  	  			 			   {
		  	  			 				txtdmail.setText("ตรวจสอบการเชื่อมต่อ");
		  	  			 		            dialogmail.setTitle("ข้อผิดพลาดการเชื่อมต่อ");
		  	  			 			   }
		  	  			 		else if(locale.equals("tr"))
		  	  			 			   {
		  	  			 				txtdmail.setText("Bağlantısını kontrol edin");
		  	  			 		            dialogmail.setTitle("bağlantı Hatası");
		  	  			 			   }
		  	  			 		else if(locale.equals("vi"))
		  	  			 			   {
		  	  			 				txtdmail.setText("Kiểm tra kết nối");
		  	  			 		            dialogmail.setTitle("Lỗi kết nối");
		  	  			 			   }
		  	  			 		
		  	  			 		else
		  	  			 			   {
		  	  			 					txtdmail.setText("Check your connection");
		  	  			 		            dialogmail.setTitle("Connection Error");
		  	  			 			   }
		  	  			 		
		  	  			 		
		  	  			 		// Same dialog wiring as above: custom text view, back-key reset
		  	  			 		// through resetclick, and an Ok button that re-enables Send.
		  	  			 		dialogmail.setView(txtdmail);
		  	  			 		dialogmail.setOnCancelListener(resetclick);
		  	  			 		dialogmail.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		  	  					
		  	  					public void onClick(DialogInterface dialog, int which) {
		  	  						vib.vibrate(50);
		  	  					 			
		  	  						bclick=0;
		  	  					dialog.cancel();				
		  	  							}
		  	  			 			});
		  	  			 		
		  	  			 		   		
		  	  			 			dialogmail.create();
		  	  							
		  	  			 							dialogmail.show();
		  	  		                         }	
		  					}
		  						
		  				}
		  				});
	            
	        }
	    
	    
	           /**
	            * Called only after the connectivity check has passed and bclick has been set to 1.
	            * It returns at once, and the result arrives later through onPostExecute.
	            */
	           public void sendmail(){
	  			
	  			
	  			String surl="http://www.contactform.example/inviomail.php";
	  		
	  			// A new task object is needed per send, because an AsyncTask instance can be
	  			// executed only once.
	  			new SendMailAsync().execute(surl);
	             }
	      
	          /**
	           * Inner, non-static class, so it reads the activity's EditTexts, locale, vib and
	           * bclick directly and can open dialogs on SendMail.this.
	           */
	          class SendMailAsync extends AsyncTask<String, String, String> {
	              /**
	               * Holds the response body only after a request returned normally; it stays null
	               * when an exception was caught. onPostExecute reads this field instead of the
	               * task's result parameter.
	               */
	              private String response;
	              @Override
	              protected String doInBackground(String... aurl) {
	            	  URI  aurl2 = null;
	                 try { 
	             		
	             		// Only the first vararg is used. If parsing fails, the error is only
	             		// logged and aurl2 stays null.
	             		aurl2= new URI(aurl[0]);    
	                 	}catch (URISyntaxException e1) {Log.e("error", "sendmail error");}
	                 
	                 
	                 // A new client is created per task; nothing is shared between sends.
	                 HttpClient httpclient = new DefaultHttpClient();
	                 HttpPost httppost = new HttpPost(aurl2);
	               

	                 try {
	                    Log.e("Post Data", "Post Data") ;
	                    Log.e("Post Data2", "Post Data2") ;
	                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	                    // The four keys are sent verbatim as form parameter names. The subject
	                    // value is a constant, while the other three take whatever the user typed,
	                    // including empty strings.
	                    nameValuePairs.add(new BasicNameValuePair("nome", ednome.getText().toString()));
	                    nameValuePairs.add(new BasicNameValuePair("email", edmail.getText().toString()));
	                    nameValuePairs.add(new BasicNameValuePair("oggetto","zVid Ads"));
	                    nameValuePairs.add(new BasicNameValuePair("body", edbody.getText().toString()));
	                    

	                    // Encodes the pairs as application/x-www-form-urlencoded. An encoding
	                    // failure is an IOException and lands in the catch below, leaving response
	                    // null.
	                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

	                    // Execute HTTP Post Request
	                    ResponseHandler<String> responseHandler=new BasicResponseHandler();
	                    // BasicResponseHandler returns the body as a String for status codes below
	                    // 300. For 300 and above it throws HttpResponseException, a
	                    // ClientProtocolException, so redirects and server errors also end with
	                    // response null.
	                    response = httpclient.execute(httppost, responseHandler);
	                    
	                    Log.e("RESPONSE", response) ;

	                 } catch (ClientProtocolException e) {

	                 } catch (IOException e) {
	                	 
	                 }
	              // The return value is always null; the outcome travels only through the response
	              // field.
	              return null;}

	                     
	              @Override
	              protected void onPostExecute(String unused) {
	            	  Log.e("POST EXECUTE", "POST EXECUTE") ;
	            	  // The outer try spans both branches; any exception while building either
	            	  // dialog ends the method silently, logging nothing.
	            	  try {if("OK".equals(response)){
	            		  Log.e("Mail ok", "Mail ok");  
	            		  
	            		
	            		  AlertDialog.Builder dialogmail=new AlertDialog.Builder(SendMail.this);
	            		  // The success and failure dialogs both use the e-mail icon, while the
	            		  // connection-error dialogs use the info icon.
	            		  dialogmail.setIcon(android.R.drawable.ic_dialog_email);
	            				
	            						TextView txtdmail=new TextView(getApplicationContext());
	            						txtdmail.setTextSize(20);
	            		
	            		
	            		     if(locale.equals("it"))
	            		           { txtdmail.setText("Email Inviata");
	            		            dialogmail.setTitle("Invio Mail");
	            		           }
	            		else if(locale.equals("ar"))
	            			   {
	            			        txtdmail.setText("البريد الإلكتروني المرسلة");
	            		            dialogmail.setTitle("إرسال بريد");
	            			   }
	            		
	            		else if(locale.equals("zh"))
	            			   {
	            			        txtdmail.setText("邮件发送");
	            		            dialogmail.setTitle("发送邮件");
	            			   }
	            				   		
	            		else if(locale.equals("fr"))
	            			   {
	            			    txtdmail.setText("Email envoyé");
	            		            dialogmail.setTitle("Rapport Email");
	            			   }
	            		
	            		else if(locale.equals("id"))
	            			   {
	            			        txtdmail.setText("Email Terkirim");
	            		            dialogmail.setTitle("mengirim Mail");
	            			   }
	            		else if(locale.equals("en"))
	            			   {
	            					txtdmail.setText("Email Sent");
	            		            dialogmail.setTitle("Mail Report");
	            			   }
	            		else if(locale.equals("ms"))
	            			   {
	            			        txtdmail.setText("E-mel Dihantar");
	            		            dialogmail.setTitle("menghantar Mel");
	            			   }
	            		else if(locale.equals("pt"))
	            			   {
	            			        txtdmail.setText("E-mail enviado");
	            		            dialogmail.setTitle("Enviando e-mail");
	            			   }
	            		else if(locale.equals("ru"))
	            			   {
	            			        txtdmail.setText("E-mail Отправленные");
	            		            dialogmail.setTitle("Отправка почты");
	            			   }
	            		else if(locale.equals("es"))
	            			   {
	            			        txtdmail.setText("Correo electrónico enviado");
	            		            dialogmail.setTitle("Envío de correo");
	            			   }
	            		else if(locale.equals("de"))
	            			   {
	            			        txtdmail.setText("E-Mail gesendet");
	            		            dialogmail.setTitle("Senden einer Mail");
	            			   }
	            		else if(locale.equals("th"))
	            			   {
	            			        txtdmail.setText("อีเมล์ที่ส่ง");
	            		            dialogmail.setTitle("การส่งจดหมาย");
	            			   }
	            		else if(locale.equals("tr"))
	            			   {
	            			        txtdmail.setText("E-posta Gönderildi");
	            		            dialogmail.setTitle("Posta gönderme");
	            			   }
	            		else if(locale.equals("vi"))
	            			   {
	            			        txtdmail.setText("email gửi");
	            		            dialogmail.setTitle("gửi thư");
	            			   }
	            		
	            		else
	            			   {
	            			        txtdmail.setText("Email Sent");
	            		            dialogmail.setTitle("Mail Report");
	            			   }
	            		
	            		
	            		dialogmail.setView(txtdmail);
	            		// Back key on the success dialog only re-enables Send and leaves the form
	            		// open with its text. Ok also closes the activity.
	            		dialogmail.setOnCancelListener(resetclick);
	            		// On success, Ok resets bclick and then finishes the activity, so the user
	            		// returns to the previous screen.
	            		dialogmail.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	            			
	            			public void onClick(DialogInterface dialog, int which) {
	            				vib.vibrate(50);
	            			 			
	            				
	            			dialog.cancel();
	            			bclick=0;
	            			SendMail.this.finish();
	            			
	            					}
	            			});
	          		
	            		     
	            			dialogmail.create();
	             
	                        dialogmail.show(); 	
	              					}
	                  else{
	                	    // Covers every non-"OK" outcome: a different reply body, an HTTP
	                	    // status of 300 or more, an I/O error, or a URI that failed to parse.
	                	    Log.e("Error Mail", "Errore Mail");
	                	    
	                	    AlertDialog.Builder dialogmail=new AlertDialog.Builder(SendMail.this);
		            		  dialogmail.setIcon(android.R.drawable.ic_dialog_email);
		            				
		            						TextView txtdmail=new TextView(getApplicationContext());
		            						txtdmail.setTextSize(20);
		            		
		            		
		            		     // Failure texts; each title matches the success title for the
		            		     // same language, so only the message tells the two outcomes
		            		     // apart.
		            		     if(locale.equals("it"))
		            		           { txtdmail.setText("Email non inviata");
		            		            dialogmail.setTitle("Invio Mail");
		            		           }
		            		else if(locale.equals("ar"))
		            			   {
		            			        txtdmail.setText("البريد الإلكتروني المرسلة لا");
		            		            dialogmail.setTitle("إرسال بريد");
		            			   }
		            		
		            		else if(locale.equals("zh"))
		            			   {
		            			        txtdmail.setText("电子邮件未发送");
		            		            dialogmail.setTitle("发送邮件");
		            			   }
		            				   		
		            		else if(locale.equals("fr"))
		            			   {
		            			    txtdmail.setText("Email pas envoyé");
		            		            dialogmail.setTitle("Rapport Email");
		            			   }
		            		
		            		else if(locale.equals("id"))
		            			   {
		            			        txtdmail.setText("Email tidak terkirim");
		            		            dialogmail.setTitle("mengirim Mail");
		            			   }
		            		else if(locale.equals("en"))
		            			   {
		            					txtdmail.setText("Email not Sent");
		            		            dialogmail.setTitle("Mail Report");
		            			   }
		            		else if(locale.equals("ms"))
		            			   {
		            			        txtdmail.setText("E-mel tidak dihantar");
		            		            dialogmail.setTitle("menghantar Mel");
		            			   }
		            		else if(locale.equals("pt"))
		            			   {
		            			        txtdmail.setText("E-mail não enviado");
		            		            dialogmail.setTitle("Enviando e-mail");
		            			   }
		            		else if(locale.equals("ru"))
		            			   {
		            			        txtdmail.setText("E-mail не Отправленные");
		            		            dialogmail.setTitle("Отправка почты");
		            			   }
		            		else if(locale.equals("es"))
		            			   {
		            			        txtdmail.setText("El correo electrónico no enviado");
		            		            dialogmail.setTitle("Envío de correo");
		            			   }
		            		else if(locale.equals("de"))
		            			   {
		            			        txtdmail.setText("E-Mail nicht gesendet");
		            		            dialogmail.setTitle("Senden einer Mail");
		            			   }
		            		else if(locale.equals("th"))
		            			   {
		            			        txtdmail.setText("อีเมล์ไม่ได้ส่ง");
		            		            dialogmail.setTitle("การส่งจดหมาย");
		            			   }
		            		else if(locale.equals("tr"))
		            			   {
		            			        txtdmail.setText("E-posta Gönderilmedi");
		            		            dialogmail.setTitle("Posta gönderme");
		            			   }
		            		else if(locale.equals("vi"))
		            			   {
		            			        txtdmail.setText("Email không gửi");
		            		            dialogmail.setTitle("gửi thư");
		            			   }
		            		
		            		else
		            			   {
		            			        txtdmail.setText("Email not Sent");
		            		            dialogmail.setTitle("Mail Report");
		            			   }
		            		
		            		
		            		dialogmail.setView(txtdmail);
		            		dialogmail.setOnCancelListener(resetclick);
		            		dialogmail.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		            			
		            			public void onClick(DialogInterface dialog, int which) {
		            				vib.vibrate(50);
		            			 			
		            				// Unlike the success dialog, Ok here does not finish the
		            				// activity. The entered text stays in the fields so the user
		            				// can tap Send again.
		            				bclick=0;
		            			dialog.cancel();				
		            					}
		            			});
		          		
		                       
		            			dialogmail.create();
		            			  // Only show is guarded here. A failure to display is logged and
		            			  // the method returns with bclick still 1.
		            			  try {
		                                     dialogmail.show();
		            			      } catch (Exception e) {Log.e("Errore Dialog", "Errore Dialog");}

	                	 }} catch (Exception e) {}
	              }
	        
	              }
	        
	
	

}
