package exofile;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

/**
 * A video surface with a thumbnail child (video_thumbnail_image). A click on the thumbnail plays
 * videoPath with player on the surface and reports to stateListener. The fields are set by the
 * caller before that click.
 */
public class ExoPlayerView extends FrameLayout {
    public String title;
    public String videoPath;
    public String webViewUrl;
    public int playerMode;
    public VideoStateListener stateListener;
    public Activity activity;
    public Fragment fragment;
    public SimpleExoPlayer player;

    private final SurfaceView surfaceView;
    // The view whose listener is on the shared player.
    private static ExoPlayerView owner;
    // Reports the state of the video this view started; removed when it plays another.
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY && stateListener != null) stateListener.onVideoReady();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (stateListener != null) stateListener.onVideoError();
        }
    };

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.video_thumbnail_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    private void play() {
        if (player == null || videoPath == null) return;
        // The player is shared by every row: take it over from the view that used it last.
        if (owner != null) player.removeListener(owner.playerListener);
        owner = this;
        player.stop();
        player.setVideoSurfaceView(surfaceView);
        player.addListener(playerListener);
        player.setMediaSource(new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(getContext(), getContext().getPackageName()))
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoPath))));
        player.prepare();
        player.setPlayWhenReady(true);
    }
}
