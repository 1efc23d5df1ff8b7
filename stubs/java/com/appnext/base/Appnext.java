// Stand-in for the Appnext ad SDK (not served): an ad service with no ad to give.
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    private Appnext() {
    }

    public static void init(Context context) {
        // nothing to set up: the stand-in has no ad network to reach
    }
}
