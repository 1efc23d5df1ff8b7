package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started with Exitme = true as the root of a cleared task; finishing it closes the app.
 */
public class CloseSplashActAnkitUserDetails extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("Exitme", false)) {
            finish();
        }
    }
}
