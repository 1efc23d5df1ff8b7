/*
 * Handles a tap on a row's video overlay: it stores the entry's URL and holder on the adapter,
 * then either plays at once through PlayVideoRunnable or, on an ad turn, shows the ad container
 * and schedules DelayedPlayRunnable.
 */
package videofeed;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import model.extra.DashPojo.DashboardList;

final class VideoClickListener implements View.OnClickListener {
    VideoClickListener(DashboardAdapter adapter, DashboardList item, DashboardAdapter.DashboardVideoHolder holder) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.videoUrl = item.getUrl();
        adapter.currentHolder = holder;
        // every adInterval-th play shows an ad first; the video starts from the ad callback
        if (adapter.adCounter != 0 && adapter.adCounter % adapter.adInterval == 0) {
            // While an ad is showing, another ad-turn tap is dropped without playing anything.
            if (adapter.adShowing == false) {
                adapter.adShowing = true;
                adapter.currentHolder.adContainer.setVisibility(View.VISIBLE);
                // Handler() binds to the tapping thread's looper; after 290 ms DelayedPlayRunnable
                // hides the container and requests ad 12.
                new Handler().postDelayed(new DelayedPlayRunnable(this), 290);
            }
        } else {
            AppCompatActivity host = (AppCompatActivity) adapter.context;
            if (host == null) return;
            if (host.isFinishing()) return;
            host.runOnUiThread(new PlayVideoRunnable(adapter));
        }
    }

    DashboardAdapter adapter;
    DashboardAdapter.DashboardVideoHolder holder;
    DashboardList item;
}
