/*
 * Starts inline playback in the adapter's current row: it counts the play, switches the row to its
 * loading state, and configures that row's ExoPlayerView with the encoded URL, a state listener,
 * the host activity and the shared player before triggering it. It must run on the UI thread after
 * currentHolder and videoUrl are set.
 */
package videofeed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import exofile.ExoPlayerView;
import exofile.VideoStateListener;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

import util.ShareUtils;

final class PlayVideoRunnable implements Runnable {
    PlayVideoRunnable(DashboardAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Counted for every play, including plays after an ad, which moves VideoClickListener's
        // next ad turn forward.
        adapter.adCounter++;
        ShareUtils.initialize();
        adapter.currentHolder.overlayView.setVisibility(View.GONE);
        adapter.currentHolder.loadingBar.setVisibility(View.VISIBLE);
        adapter.currentHolder.videoThumb.setVisibility(View.GONE);
        String videoUrl = ShareUtils.encodeUrl(adapter.videoUrl);
        ExoPlayerView playerView = adapter.currentHolder.playerView;
        // Both callbacks read adapter.currentHolder when they fire, not when playback began; the
        // error case restores overlay, poster and thumbnail so the row can be tapped again.
        VideoStateListener stateListener = new VideoStateListener() {
            @Override
            public final void onVideoReady() {
                adapter.currentHolder.playerView.setVisibility(View.VISIBLE);
                adapter.currentHolder.posterImage.setVisibility(View.GONE);
                adapter.currentHolder.loadingBar.setVisibility(View.GONE);
            }

            @Override
            public final void onVideoError() {
                adapter.currentHolder.videoThumb.setVisibility(View.VISIBLE);
                adapter.currentHolder.overlayView.setVisibility(View.VISIBLE);
                adapter.currentHolder.posterImage.setVisibility(View.VISIBLE);
                adapter.currentHolder.playerView.setVisibility(View.GONE);
                adapter.currentHolder.loadingBar.setVisibility(View.GONE);
            }
        };
        AppCompatActivity host = (AppCompatActivity) adapter.context;
        playerView.title = "";
        playerView.videoPath = videoUrl;
        playerView.webViewUrl = "https://cdn.rawgit.com/flipkart-incubator/inline-youtube-view/60bae1a1/youtube-android/youtube_iframe_player.html";
        playerView.playerMode = 2;
        playerView.stateListener = stateListener;
        playerView.activity = host;
        playerView.fragment = null;
        playerView.player = adapter.player;
        // Playback is kicked off by firing the click handler of the video_thumbnail_image child,
        // only after every field above is set.
        adapter.currentHolder.playerView.findViewById(R.id.video_thumbnail_image).callOnClick();
    }

    DashboardAdapter adapter;
}
