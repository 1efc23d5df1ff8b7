package videofeed;

import android.view.View;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.VideosScrClasDavalModule;

/**
 * Runs after the short delay. It hides the ad container and requests the ad.
 */
final class DelayedPlayRunnable implements Runnable {
    DelayedPlayRunnable(VideoClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.currentHolder.adContainer.setVisibility(View.GONE);
        // 12 matches the request code checked in DashboardAdapter.onResult, which starts the
        // video once the ad is done.
        VideosScrClasDavalModule.getInstance().showAd(12, listener.adapter.callbackHost);
    }

    VideoClickListener listener;
}
