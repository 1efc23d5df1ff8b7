package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

/**
 * Answers of VideosScrClasDavalModule.showAd and of the in-house interstitial.
 */
public final class AdCallbacks {

    /**
     * resultCode: 14 an ad was shown and closed, 25 no ad (ads off or an error), 55 the in-house
     * screen closed.
     */
    public interface ActionListener {
        void onResult(int requestCode, int resultCode);
    }

    public interface CloseListener {
        void onClose();
    }
}
