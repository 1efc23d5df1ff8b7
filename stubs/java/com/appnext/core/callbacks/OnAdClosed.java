// Stand-in for the Appnext ad SDK (not served): a callback of its Interstitial.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
