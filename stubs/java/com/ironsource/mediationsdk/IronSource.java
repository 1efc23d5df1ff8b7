// Stand-in for the IronSource ad SDK (the served one lacks this listener API): it has no ad to
// give, so a load or a show fails through the listener and no interstitial is ever ready.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private static InterstitialListener listener;

    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
        final InterstitialListener target = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
            }
        });
    }

    public static void showInterstitial() {
        final InterstitialListener target = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
