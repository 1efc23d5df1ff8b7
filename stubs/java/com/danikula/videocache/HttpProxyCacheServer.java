// Stand-in for AndroidVideoCache (not served): only its constructor is called; it caches nothing.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }
}
