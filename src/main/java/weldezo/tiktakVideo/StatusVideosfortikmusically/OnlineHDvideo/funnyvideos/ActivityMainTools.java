/*
 * Menu whose buttons route to the status saver or to the video grid, with a type extra telling the
 * grid which list to show.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import market.ActivityMarketList;

/**
 * The main menu: popular and trending videos, and the status saver. Back offers the market list,
 * from which the user may exit.
 */
public class ActivityMainTools extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tools);
        findViewById(R.id.btnPopular).setOnClickListener(this);
        findViewById(R.id.btnTrending).setOnClickListener(this);
        findViewById(R.id.btnStatus).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than btnStatus opens the grid; only btnPopular gives "popular", every
        // other view gives "trending".
        if (view.getId() == R.id.btnStatus) {
            startActivity(new Intent(this, WhtsApStatusSverShareImage.class));
        } else {
            startActivity(new Intent(this, MainActivityMakeTakeDenishDisplay.class)
                    .putExtra("type", view.getId() == R.id.btnPopular ? "popular" : "trending"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it opens the market list with is_exit_app set to the
        // string "yes".
        startActivity(new Intent(this, ActivityMarketList.class).putExtra("is_exit_app", "yes"));
    }
}
