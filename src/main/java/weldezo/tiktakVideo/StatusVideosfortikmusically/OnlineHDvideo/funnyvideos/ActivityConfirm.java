/*
 * One-time acceptance screen: Accept stores isOk = "yes" in the "sumbiglive" preferences, which
 * clearAppDataAndRestart erases, then opens the main tools.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shown until the user accepts once; acceptance is stored as isOk = "yes".
 */
public class ActivityConfirm extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("sumbiglive", MODE_PRIVATE).edit().putString("isOk", "yes").apply();
                startActivity(new Intent(ActivityConfirm.this, ActivityMainTools.class));
                // Finishing removes this screen, so Back from the main tools does not return to
                // it.
                finish();
            }
        });
    }
}
