package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Starts the backend stand-in once per run and points the app at it; runs the main looper. */
final class TestSupport {
    static BackendServer backend;

    private TestSupport() {
    }

    /** Starts the backend once, and lets the splash's endless pulse advance only with the clock. */
    static synchronized void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        if (backend == null) {
            backend = new BackendServer(new File("stubs/backend"));
            System.setProperty("api.base.url", backend.start(0));
        }
    }

    /** A part of the backend stand-in's data ("config" or "posts"), for a test to change and restore. */
    @SuppressWarnings("unchecked")
    static <T> T backendData(String name) throws Exception {
        return (T) field(backend, name);
    }

    /** A private field of the app's code or of the backend stand-in. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Answers the activity's last permission request as the system would. */
    static void answerPermissions(Activity activity, boolean granted) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? 0 : -1);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idleUntil(() -> false, 50);
    }

    /** Takes the network away; the returned task gives it back. */
    static Runnable goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Runs the main looper, its clock advancing, until the condition holds; false on timeout. */
    static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Waits for the activity to start another screen and returns its intent, or null. */
    static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /**
     * Follows an adapter's change notifications as its list does, so a notification that doesn't
     * fit the data fails at once and check() fails when the data changed unannounced.
     */
    static final class Announced extends android.support.v7.widget.RecyclerView.AdapterDataObserver {
        private final android.support.v7.widget.RecyclerView.Adapter<?> adapter;
        private int count;

        Announced(android.support.v7.widget.RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onChanged() {
            count = adapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int start, int itemCount) {
            org.junit.Assert.assertTrue("insert at " + start + " of " + count, start <= count);
            count += itemCount;
        }

        @Override
        public void onItemRangeRemoved(int start, int itemCount) {
            org.junit.Assert.assertTrue("remove at " + start + " of " + count, start + itemCount <= count);
            count -= itemCount;
        }

        void check() {
            org.junit.Assert.assertEquals("items announced", adapter.getItemCount(), count);
        }
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, sent(intent)).setup().get();
    }

    /** The intent as the started screen gets it from the system: a parcelled copy, extras and all. */
    static Intent sent(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
