/*
 * Update screen: Update opens the market page for external_package, and Later, hidden for a
 * compulsory update, goes to the main tools and closes this screen.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import util.ShareUtils;

/**
 * Tells of a newer version. Update opens its market page; unless the update is compulsory
 * (is_complusary_update 1), Later goes on to the main tools.
 */
public class ActivityAppUpdateAberdeen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        final String externalPackage = getIntent().getStringExtra("external_package");
        // A missing extra reads as 0, so the update counts as optional and Later is shown.
        boolean compulsory = getIntent().getIntExtra("is_complusary_update", 0) == 1;
        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If external_package is missing, the link ends in "id=null".
                ShareUtils.openUrl(ActivityAppUpdateAberdeen.this, "market://details?id=" + externalPackage);
            }
        });
        View later = findViewById(R.id.btnLater);
        later.setVisibility(compulsory ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityAppUpdateAberdeen.this, ActivityMainTools.class));
                // Finishing keeps this screen out of the back stack once the user has gone on.
                finish();
            }
        });
    }
}
