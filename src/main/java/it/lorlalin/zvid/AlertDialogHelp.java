/*
 * Shows a help screen whose instruction text and close-button label depend on the device's default
 * language, plus a second button that hands a web address to another app. Everything happens once
 * in onCreate, in a fixed order: inflate the layout, look up the three views, fetch the vibrator,
 * work out a two-letter language code, fill the views from a chain of string comparisons, then
 * attach the two click listeners. Both listeners share the vibrator fetched during setup and give
 * the same short buzz before acting. Any language without its own branch gets the English text.
 */
package it.lorlalin.zvid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class AlertDialogHelp extends Activity {
	/**
	 * Close button; its label is set by whichever language branch runs, and its click ends this
	 * activity.
	 */
	private Button bhelpok;
	/**
	 * Second button; no branch sets its label, so it keeps whatever the layout gives it, and its
	 * click opens an external view intent.
	 */
	private Button bhelpok2;
	/**
	 * Receives the whole multi-paragraph instruction text in one setText call; paragraphs inside
	 * each text are separated by blank lines written as "\n\n".
	 */
	private TextView txthelp;
	/**
	 * Fetched once in onCreate and read by both click listeners; calling vibrate on it needs the
	 * VIBRATE permission in the manifest.
	 */
	private Vibrator vib;
	/**
	 * Holds only a language code such as "it" or "pt", not a full Locale, so country variants like
	 * pt_BR and pt_PT land in the same branch.
	 */
	private String locale;

	/**
	 * Builds the entire screen on each creation; savedInstanceState is passed to the superclass
	 * only, since nothing here depends on earlier state.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before the findViewById calls below, because those lookups search this layout
		// and would return null without it, making the later setText calls throw.
		setContentView(R.layout.activity_help_lay);

		// The casts assume these ids name a TextView and Buttons in the layout; if the layout
		// gives an id to a view of another type, these lines throw ClassCastException.
		txthelp = (TextView) findViewById(R.id.txthelp);
		bhelpok = (Button) findViewById(R.id.bokhelp);
		bhelpok2 = (Button) findViewById(R.id.bokhelp2);

		// Kept in a field because the anonymous listeners below run long after onCreate returns
		// and need the same instance.
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// getLanguage returns the lowercase ISO code of the default locale; for a device set to
		// Brazilian Portuguese it yields "pt", which later matches the "pt" branch.
		try {
			locale = Locale.getDefault().getLanguage();
			// Android reports Indonesian by its old code "in"; the texts here use "id".
			if (locale.equals("in")) locale = "id";
			// Records the chosen code in the log under the tag "Locale" on every launch, which
			// shows which branch below will run.
			Log.e("Locale", "Locale " + locale);
		} catch (Exception e) {
			// If anything in the lookup throws, the code falls back to "en", so the English branch
			// runs and the field is never left null for the equals calls below.
			locale = "en";
			Log.e("Exception", "Locale " + locale);
		}

		// Exactly one branch runs, chosen by case-sensitive equals on the code. Each branch sets
		// the help text and the close label. Example: "de" fails the tests for it, ar, zh, fr, id,
		// en, ms, pt, ru and es before matching. A code with no branch, such as "ja", reaches the
		// final else and gets the English text.
		if (locale.equals("it")) {
			// Italian instructions, ending with a pointer to the download folder on the SD card
			// and to the folder icon inside the app.
			txthelp.setText("Questa applicazione ti permette di scaricare i video visibili in streaming su internet.\n\nScaricare un video é semplicissimo, basta seguire i seguenti passi:\n"
					+ "- Apri il tuo browser e vai su un qualsiasi sito di video in streaming.\n\n"
					+ "- Seleziona il video che vuoi scaricare e clicca su play come per vederlo in streaming.\n\n"
					+ "- Ti verrà chiesto con quale programma aprire il video: seleziona l'applicazione zVid.\n\n"
					+ "- Clicca su 'Download'. (L'applicatione supporta piu di un download alla volta, i download verranno messi in coda).\n\n"
					+ "Una volta completato il download, il video sarà disponibile per guardarlo offline nella cartella 'zVid Download' della scheda SD.\n"
					+ "Puoi accedere alla cartella anche dall'applicazione cliccando sull'icona della cartella");
			bhelpok.setText("Chiudi");
		} else if (locale.equals("ar")) {
			txthelp.setText("\u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u064a\u0633\u0645\u062d \u0644\u0643 \u0628\u062a\u062d\u0645\u064a\u0644 \u0645\u0642\u0627\u0637\u0639 \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 \u0639\u0644\u0649 \u0634\u0628\u0643\u0629 \u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a.\n\n"
					+ "\u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u0633\u0647\u0644\u060c \u0641\u0642\u0637 \u0627\u062a\u0628\u0639 \u0627\u0644\u062e\u0637\u0648\u0627\u062a \u0627\u0644\u062a\u0627\u0644\u064a\u0629:\n"
					+ "- \u0641\u062a\u062d \u0627\u0644\u0645\u062a\u0635\u0641\u062d \u0648\u0627\u0644\u0630\u0647\u0627\u0628 \u0625\u0644\u0649 \u0623\u064a \u0641\u064a\u062f\u064a\u0648 \u0628\u062b \u0627\u0644\u0645\u0648\u0642\u0639.\n\n"
					+ "- \u062d\u062f\u062f \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u0627\u0644\u0630\u064a \u062a\u0631\u064a\u062f \u062a\u062d\u0645\u064a\u0644 \u0648\u0627\u0646\u0642\u0631 \u0644\u0639\u0631\u0636 \u0627\u0644\u0645\u0633\u0631\u062d\u064a\u0629 \u0639\u0644\u0649 \u0623\u0646\u0647\u0627 \u062a\u064a\u0627\u0631.\n\n"
					+ "- \u0633\u064a\u0637\u0644\u0628 \u0645\u0646\u0643 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062c \u0627\u0644\u0630\u064a \u0644\u0641\u062a\u062d \u0627\u0644\u0641\u064a\u062f\u064a\u0648: \u062d\u062f\u062f zVid \u0627\u0644\u062a\u0637\u0628\u064a\u0642.\n\n"
					+ "- \u0627\u0646\u0642\u0631 \u0639\u0644\u0649 \u062a\u062d\u0645\u064a\u0644. (\u062a\u0637\u0628\u064a\u0642 \u0627\u0644\u062a\u062d\u0643\u0645 \u064a\u062f\u0639\u0645 \u0627\u0643\u062b\u0631 \u0645\u0646 \u062a\u062d\u0645\u064a\u0644 \u0641\u064a \u0648\u0642\u062a \u0648\u0627\u062d\u062f\u060c \u0648\u0633\u0648\u0641 \u062a\u0643\u0648\u0646 \u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u064a \u0627\u0644\u062a\u0646\u0632\u064a\u0644\u0627\u062a).\n\n"
					+ "\u0628\u0645\u062c\u0631\u062f \u0627\u0643\u062a\u0645\u0627\u0644 \u0627\u0644\u062a\u062d\u0645\u064a\u0644\u060c \u0648\u0633\u0648\u0641 \u062a\u0643\u0648\u0646 \u0645\u062a\u0627\u062d\u0629 \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u0644\u0645\u0634\u0627\u0647\u062f\u0629 \u0645\u062a\u0648\u0627\u062c\u062f \u062d\u0627\u0644\u064a\u0627 \u0627\u0644\u0645\u062c\u0644\u062f 'zVid \u062a\u062d\u0645\u064a\u0644' \u0628\u0637\u0627\u0642\u0629 SD.\n"
					+ "\u064a\u0645\u0643\u0646\u0643 \u0623\u064a\u0636\u0627 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 \u0645\u062c\u0644\u062f \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0645\u0646 \u062e\u0644\u0627\u0644 \u0627\u0644\u0646\u0642\u0631 \u0639\u0644\u0649 \u0623\u064a\u0642\u0648\u0646\u0629 \u0627\u0644\u0645\u062c\u0644\u062f");
			bhelpok.setText("Chiudi");
		}  else if (locale.equals("zh")) {
			// Unlike the Arabic branch, this text and the other non-ASCII ones below are stored as
			// literal characters, so the source must be compiled with the encoding it was saved in
			// (normally UTF-8), or these strings come out garbled.
			txthelp.setText("此应用程序允许您下载流媒体视频在互联网上看到。\n\n下载的视频很容易，只要按照下列步骤操作：\n" + 
					"- 打开浏览器，进入到任何网站流媒体视频。\n\n" +
					"- 选择您要下载并单击发挥它看作一个流视频。\n\n" +
					"- 你将被要求打开视频的程序：选择应用程序zVid。\n\n" +
					"- 点击下载。 （该控制应用程序支持多个下载的时间，该下载将排队）。\n\n" +
					"- 旦下载完成后，视频将可收看脱机文件夹“zVid下载”SD卡。\n" + "您也可以通过点击文件夹图标访问该应用程序的文件夹");
			bhelpok.setText("Chiudi");
		} 
		else if (locale.equals("fr")) {
			// French branch; it is one of only three branches that give the close button a label
			// in the screen's own language.
			txthelp.setText("Cette application vous permet de télécharger des vidéos en streaming visibles sur Internet.\n\n "
					+ "Le téléchargement d'une vidéo est facile, il suffit de suivre les étapes suivantes:\n"
					+ "-Ouvrez votre navigateur et allez dans n'importe quel site de streaming vidéo.\n\n"
					+ "-Sélectionnez la vidéo que vous voulez télécharger et cliquez sur play pour le considérer comme un ruisseau.\n\n"
					+ "-Vous sera demandé quel programme pour ouvrir la vidéo:. sélectionner le zVid application\n\n"
					+ "-Cliquez sur Télécharger. (L'application de controle prend en charge plus d'un téléchargement à la fois)\n\n"
					+ "A Une fois le téléchargement terminé, la vidéo sera disponible en ligne ˆ regarder dans la carte 'zVid Télécharger' on SD.\n"
					+ "Vous pouvez également accéder au dossier de l'application.");
			bhelpok.setText("Fermer");
		}
		else if (locale.equals("id")) {
			txthelp.setText("Aplikasi ini memungkinkan Anda untuk men-download video streaming yang terlihat di internet.\n\n"
					+ "Men-download video mudah, cukup ikuti langkah-langkah berikut:\n"
					+ "- Buka browser Anda dan pergi ke situs video streaming.\n\n"
					+ "- Pilih video yang ingin Anda download dan klik play untuk melihatnya sebagai sungai.\n\n"
					+ "- Anda akan diminta untuk membuka program mana video: pilih zVid aplikasi.\n\n"
					+ "- Klik Download. (Aplikasi kontrol mendukung lebih dari satu download pada suatu waktu, download akan antri).\n\n"
					+ "Setelah download selesai, video akan tersedia untuk menonton folder offline 'zVid Unduh' kartu SD.\n"
					+ "Anda juga dapat mengakses folder aplikasi dengan mengklik ikon folder");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("en")) {
			// English text identical to the final else branch, so any change to the English
			// wording has to be made in both places to keep "en" users and unmatched languages in
			// step.
			txthelp.setText("Using this application you will be able to download videos viewable in streaming on internet.\n\n"
					+ "Download a video is very simple, perform the following steps: \n"
					+ "- Open your browser and go on whatever site of streaming video.\n\n"
					+ "- select video that you want to download and click on Play as you do to see it in streaming.\n\n"
					+ "- You will be asked with which one application open the video: now select zVid application.\n\n"
					+ "- Click on 'Download'. (Application support multiple download, new download will be added to queue).\n\n"
					+ "Once download is completed, video vill be available on folder 'zVid Download' on SD card.\n"
					+ "You can access on download folder also directly from application clicking on 'My Download'.");
			// Same label as the fallback branch, so the button reads the same whether English was
			// chosen directly or by default.
			bhelpok.setText("Close");
		}
		else if (locale.equals("ms")) {
			// Malay branch; like most others it sets only the body text in the local language.
			txthelp.setText("Aplikasi ini membolehkan anda untuk memuat turun video streaming dilihat di internet.\n\nMuat turun video yang mudah, hanya ikuti langkah berikut:\n"
					+ "- Buka pelayar anda dan pergi ke mana-mana video streaming tapak.\n\n"
					+ "- Pilih video yang anda mahu muat turun dan klik bermain untuk melihatnya sebagai sungai.\n\n"
					+ "- Anda akan diminta yang program untuk membuka video: pilih zVid permohonan.\n\n"
					+ "- Klik pada Muat turun. (Permohonan kawalan menyokong lebih daripada satu turun pada satu masa, muat turun akan diaturkan).\n\n"
					+ "Sebaik sahaja muat turun selesai, video itu boleh didapati untuk menonton folder luar talian 'zVid turun' kad SD.\n"
					+ "Anda juga boleh mengakses folder aplikasi dengan mengklik ikon folder");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("pt")) {
			txthelp.setText("Esta aplicação permite que você baixe streaming de vídeos vistos na internet.\n\nBaixar um vídeo fácil, basta seguir estes passos:\n"
					+ "- Abra o seu navegador e acesse qualquer site de streaming de vídeo.\n\n"
					+ "- Selecione o vídeo que deseja baixar e clique em play para visualizá-lo como um fluxo.\n\n"
					+ "- Você será perguntado sobre qual programa para abrir o vídeo: selecione o zVid aplicação.\n\n"
					+ "- Clique em Download. (O aplicativo de controle suporta mais de um download de cada vez, as transferências serão enfileiradas).\n\n"
					+ "Uma vez que o download estiver concluído, o vídeo estará disponível para assistir a pasta off-line 'zVid Download' cartão SD.\n"
					+ "Você também pode acessar a pasta do aplicativo clicando no ícone da pasta");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("ru")) {
			txthelp.setText("Это приложение позволяет загружать потоковое видео видели в Интернете.\n\nСкачать видео легко, просто выполните следующие действия:\n"
					+ "- Откройте браузер и перейдите к любой потокового сайт видео.\n\n"
					+ "- Выберите видеоклип, который требуется загрузить, и нажмите игру, для его просмотра в виде потока.\n\n"
					+ "- Вам будет предложено, какая программа, чтобы открыть видео: выберите zVid приложений.\n\n"
					+ "- Нажмите на Скачать. (Приложение управления поддерживает более одного скачивания в то время, то загрузки будут поставлены в очередь).\n\n"
					+ "После завершения загрузки, видео будет доступен для просмотра в автономном режиме папку 'zVid Скачать' SD-карту.\n"
					+ "Вы также можете получить доступ к папке программы, нажав на значок папки");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("es")) {
			txthelp.setText("Esta aplicación le permite descargar vídeos de streaming se dan en Internet.\n\nDescargar un video fácil, sólo tienes que seguir estos pasos:\n"
					+ "- Abra su navegador y vaya a cualquier sitio de streaming de vídeo.\n\n"
					+ "- Seleccione el video que desea descargar y haga clic en juego para poder verla como una secuencia.\n\n"
					+ "- Se le preguntará qué programa para abrir el vídeo: seleccione el zVid aplicación.\n\n"
					+ "- Haga clic en Descargar. (La aplicación de control es compatible con más de una descarga a la vez, se pondrán en cola las descargas).\n\n"
					+ "Una vez que la descarga se haya completado, el video estará disponible para ver en línea carpeta 'zVid Descarga' tarjeta SD.\n"
					+ "También puede acceder a la carpeta de la aplicación haciendo clic en el icono de la carpeta");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("de")) {
			txthelp.setText("Diese Anwendung ermöglicht es Ihnen, Streaming-Videos im Internet gesehen herunterladen.\n\nLaden Sie ein Video einfach, folgen Sie diesen Schritten:\n"
					+ "- Öffnen Sie Ihren Browser und gehen Sie zu einer Website Video-Streaming.\n\n"
					+ "- Wählen Sie das Video, das Sie herunterladen, und klicken Sie spielen, um es als Stream ansehen möchten.\n\n"
					+ "- Sie werden gefragt, welches Programm, um das Video zu öffnen: Wählen Sie die Anwendung zVid.\n\n"
					+ "- Klicken Sie auf Download. (Die Steueranwendung unterstützt mehr als ein Download, zu einer Zeit, werden die Download-Warteschlange gestellt werden).\n\n"
					+ "Sobald der Download abgeschlossen ist, wird das Video verfügbar sein, um Offline-Ordner zu sehen 'zVid herunterladen' SD-Karte.\n"
					+ "Sie können auch auf den Anwendungsordner, indem Sie auf das Ordner-Symbol");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("th")) {
			txthelp.setText("โปรแกรมนี้ช่วยให้คุณสามารถดาวน์โหลดวิดีโอสตรีมมิ่งเห็นในอินเทอร์เน็ต\n\nดาวน์โหลดวิดีโอได้ง่ายเพียงทำตามขั้นตอนเหล่านี้\n"
					+ "- เปิดเบราว์เซอร์ของคุณและไปที่ใดเว็บไซต์วิดีโอสตรีมมิ่ง\n\n"
					+ "- เลือกวิดีโอที่คุณต้องการดาวน์โหลดและคลิกเล่นเพื่อดูว่ามันเป็นกระแส\n\n"
					+ "- คุณจะถูกถามโปรแกรมที่จะเปิดวิดีโอ: เลือกโปรแกรม zVid\n\n"
					+ "- คลิกที่ดาวน์โหลด (โปรแกรมควบคุมสนับสนุนมากกว่าหนึ่งดาวน์โหลดในเวลาดาวน์โหลดจะได้รับการเข้าคิว)\n\n"
					+ "เมื่อดาวน์โหลดเสร็จสมบูรณ์แล้ววิดีโอจะมีให้ดูโฟลเดอร์ออฟไลน์ 'zVid ดาวน์โหลด' SD การ์ด\n"
					+ "นอกจากนี้คุณยังสามารถเข้าถึงโฟลเดอร์โปรแกรมโดยคลิกที่ไอคอนโฟลเดอร์");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("tr")) {
			txthelp.setText("Bu uygulama internet üzerinde görülen akarsu video indirmenize izin veriyor.\n\nKolay bir video indirmek, sadece bu adımları izleyin:\n"
					+ "- Tarayıcınızı açın ve herhangi bir site akarsu video gidin.\n\n"
					+ "- Indirmek ve bir akım olarak görmek için tıklayın oynamak istediğiniz videoyu seçin.\n\n"
					+ "- Videoyu açmak için hangi program istenecektir: Uygulama zVid seçin.\n\n"
					+ "- İndir üzerine tıklayın. (Kontrol uygulaması daha bir anda bir indirmeye göre, indirme kuyruğa alınacaktır destekler).\n\n"
					+ "İndirme işlemi tamamlandıktan sonra, video SD kart 'İndir zVid' isimli klasör izlemek için kullanılabilir olacaktır.\n"
					+ "Ayrıca klasör simgesini tıklayarak uygulama klasörünü erişebilirsiniz");
			bhelpok.setText("Chiudi");
		}
		else if (locale.equals("vi")) {
			txthelp.setText("Ứng dụng này cho phép bạn tải video trực tuyến nhìn thấy trên internet.\n\nTải về một video dễ dàng, chỉ cần làm theo các bước sau:\n"
					+ "- Mở trình duyệt của bạn và đi đến bất kỳ trang web video trực tuyến.\n\n"
					+ "- Chọn đoạn video mà bạn muốn tải về và bấm play để xem nó như một dòng suối.\n\n"
					+ "- Bạn sẽ được yêu cầu mà chương trình để mở video: chọn zVid ứng dụng.\n\n"
					+ "- Bấm vào Download. (Các ứng dụng điều khiển hỗ trợ nhiều hơn một tải tại một thời điểm, các tải sẽ được xếp hàng đợi).\n\n"
					+ "Sau khi tải về hoàn tất, video sẽ có sẵn để xem ẩn thư mục 'zVid Tải' thẻ SD.\n"
					+ "Bạn cũng có thể truy cập vào thư mục ứng dụng bằng cách nhấn vào biểu tượng thư mục");
			bhelpok.setText("Chiudi");
		}
		else {
			// Default for every code not matched above, including a device whose language lookup
			// succeeded but has no dedicated text.
			txthelp.setText("Using this application you will be able to download videos viewable in streaming on internet.\n\n"
					+ "Download a video is very simple, perform the following steps: \n"
					+ "- Open your browser and go on whatever site of streaming video.\n\n"
					+ "- select video that you want to download and click on Play as you do to see it in streaming.\n\n"
					+ "- You will be asked with which one application open the video: now select zVid application.\n\n"
					+ "- Click on 'Download'. (Application support multiple download, new download will be added to queue).\n\n"
					+ "Once download is completed, video vill be available on folder 'zVid Download' on SD card.\n"
					+ "You can access on download folder also directly from application clicking on 'My Download'.");
			bhelpok.setText("Close");
		}

		// The close listener is attached only after the text is set. It buzzes, then finishes the
		// activity, which returns the user to the previous screen on the back stack.
		bhelpok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The argument is the vibration length in milliseconds, so each tap gives a 50 ms
				// buzz; the second listener uses the same value.
				vib.vibrate(50);
				// finish only asks the system to close the activity; onDestroy runs later as part
				// of that teardown.
				finish();
			}
		});

		// Unlike the close button, this listener does not call finish, so the help screen stays on
		// the back stack and reappears when the user returns from the other app.
		bhelpok2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vib.vibrate(50);
				// An ACTION_VIEW intent with an http URI leaves the system to pick the handling
				// app, such as a browser or any app registered for that address.
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://m.youtube.com/watch?v=AajysY0eD58"));
				startActivity(i);
			}
		});

	}

	/**
	 * Adds nothing beyond the superclass call; the views, listeners and vibrator reference all
	 * belong to this activity and need no explicit release.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
