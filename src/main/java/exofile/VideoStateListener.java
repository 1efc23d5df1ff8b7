package exofile;

/**
 * Told by ExoPlayerView when the video it plays is ready or has failed.
 */
public interface VideoStateListener {
    void onVideoReady();

    void onVideoError();
}
