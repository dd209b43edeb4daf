/*
 * Full-screen video player that takes the "path" extra from its launching intent and plays it in a
 * VideoView with a MediaController. onCreate gets the extra and the view ready before calling
 * playVideo, which reads both fields. Each onPause and onStop gives a short vibration, and onStop
 * also finishes the activity, so leaving the screen ends playback and the activity along with it.
 */
package it.lorlalin.zvid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class Downloadmng extends Activity {

    // variables

    private ImageButton mPlay;
    private ImageButton mPause;
    private ImageButton mReset;
    private ImageButton mStop;
    private VideoView mVideoView;
    private Bundle extras;
    private String path;
    private Vibrator vib;
    private String current;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android refuses window features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vplayer);
        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // getting parameters

        extras = getIntent().getExtras();
        // path is null when the intent carries no extras or no "path" extra; playVideo then shows
        // its toast.
        path = extras != null ? extras.getString("path") : null;

        Log.e("Path", String.valueOf(path));

        mVideoView = (VideoView) findViewById(R.id.surface_view);

        playVideo();

    } // end main oncreate

    private void playVideo() {
        try {
            // An empty string counts as missing just like null, so both lead to the toast.
            if (path != null && path.length() != 0) {

                mVideoView.setVideoPath(path);
                // A new MediaController gives the VideoView play, pause and seek controls.
                mVideoView.setMediaController(new MediaController(this));
                mVideoView.requestFocus();
                mVideoView.start();
            } else {
                // Tell the user to provide a media file URL.
                Toast.makeText(this, "File URL/path is empty", Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {

            // On any error during setup the failure is logged and playback stopped, leaving the
            // screen idle.
            Log.e("ERROR", "error: " + e.getMessage(), e);
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
        }

    }

    // Swallows the home key
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    // on stop
    public void onStop() {

        // Finishing in onStop means coming back to the app starts a new player instead of this
        // one.
        vib.vibrate(50);
        super.onStop();

        finish();
        Log.e("stop", "stop");

    } // end stop

    // ON PAUSE
    public void onPause() {

        // onPause normally runs before onStop, so leaving the screen usually gives two vibrations.
        vib.vibrate(50);

        super.onPause();
        Log.e("pause", "pause");

    }
}
