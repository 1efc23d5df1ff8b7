/*
 * Drives the splash activity against the local backend that TestSupport starts, and checks which
 * screen it opens next and what it stores for each kind of server answer. Several tests edit the
 * backend's in-memory JSON (the config, its init block or the first app_setting entry) before
 * building the activity, then put the old values back in a finally block. The restore matters
 * because the backend is started only once and kept in a static field, so every later test in the
 * run sees the same data. Started screens are read with TestSupport.nextStarted, which runs the
 * main looper until an intent appears or the timeout passes.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import model.extra.AdLibraryItem;
import model.extra.MarketResponse;
import util.AdRegistry;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Preferences the splash writes the downloaded settings into; the tests read them back, and
     * one test seeds isOk here before the activity starts.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, so that the backend is up and its URL is in the
        // api.base.url property before the splash makes its first request.
        TestSupport.setUp();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
    }

    /**
     * Returns the same object the backend hands out for a registered package, so edits made to it
     * show up in the very next answer.
     */
    private JsonObject init() throws Exception {
        return TestSupport.<JsonObject>backendData("config").getAsJsonObject("init");
    }

    @Test
    public void firstRunFillsRegistriesAndOpensConfirm() {
        SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class).setup().get();
        // 5000 ms is only an upper bound: nextStarted returns as soon as the splash starts a
        // screen.
        Intent next = TestSupport.nextStarted(splash, 5000);
        assertEquals(ActivityConfirm.class.getName(), next.getComponent().getClassName());
        // These values, the secondary network and the three apps and ads all come from the
        // backend's config.json, so editing that seed means editing these expectations.
        assertEquals(3, prefs.getInt("ad_activity_back_limit", 0));
        assertEquals(1, prefs.getInt("ad_enable_not", 0));
        assertEquals("iron", AdRegistry.secondaryNetwork);
        assertEquals(3, AdRegistry.appItems.size());
        MarketResponse.MarketApp app = AdRegistry.appItems.get(0);
        assertEquals("com.example.photoeditor", app.pkgName);
        assertEquals(3, AdRegistry.adItems.size());
        AdLibraryItem ad = AdRegistry.adItems.get(0);
        assertEquals("Sticker Studio", ad.name);
        assertEquals("com.example.stickers", ad.packageName);
        // Only the endings are checked because the data holds {base}, which the backend replaces
        // with its own URL, and that URL carries a free port picked at start.
        assertTrue(ad.image.endsWith("media/orange.png"));
        assertTrue(ad.screenshot.endsWith("media/purple.png"));
        assertTrue(ad.policyUrl.endsWith("media/policy.html"));
        assertEquals("Install", ad.btnName);
    }

    @Test
    public void acceptedUserGoesToMainToolsAfterOneSecond() {
        // With isOk set to yes the splash goes to ActivityMainTools, where the first-run test,
        // without this value, sees ActivityConfirm.
        prefs.edit().putString("isOk", "yes").apply();
        SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class).setup().get();
        Intent next = TestSupport.nextStarted(splash, 5000);
        assertEquals(ActivityMainTools.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionOpensUpdateScreen() throws Exception {
        // Edits the first app_setting entry in place; the finally block writes back 16 and 0, the
        // values the other tests rely on.
        JsonObject setting = init().getAsJsonArray("app_setting").get(0).getAsJsonObject();
        setting.addProperty("version_code", 17);
        setting.addProperty("is_compulsory_update", 1);
        try {
            SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class).setup().get();
            Intent next = TestSupport.nextStarted(splash, 5000);
            assertEquals(ActivityAppUpdateAberdeen.class.getName(), next.getComponent().getClassName());
            // The compulsory flag reaches the update screen as an int extra, and external_package
            // carries the app's own package name.
            assertEquals(1, next.getIntExtra("is_complusary_update", 0));
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), next.getStringExtra("external_package"));
        } finally {
            setting.addProperty("version_code", 16);
            setting.addProperty("is_compulsory_update", 0);
        }
    }

    @Test
    public void unknownAppShowsServerMessage() throws Exception {
        JsonObject config = TestSupport.backendData("config");
        String pkg = config.get("package").getAsString();
        // The backend answers init with msgcode 0 and this text whenever the posted pkg differs
        // from the config's package, so renaming it here is enough to trigger that answer.
        config.addProperty("package", "some.other.app");
        try {
            SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class).setup().get();
            // This test waits for a toast rather than an intent, because no screen is started on
            // this path, as the next assertion checks.
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
            assertEquals("This app is not registered", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            config.addProperty("package", pkg);
        }
    }

    @Test
    public void noNetworkShowsRetryWhichFetchesAgain() {
        // Clears the active network; the returned task puts the earlier NetworkInfo back.
        Runnable backOnline = TestSupport.goOffline();
        SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class).setup().get();
        // The condition is never true, so this call simply runs the looper for 300 ms, giving the
        // splash time to show its Snackbar.
        TestSupport.idleUntil(() -> false, 300);
        assertSnackbar(splash, "No Internet Connection");
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The network comes back before Retry is clicked, so the new fetch can reach the backend
        // and end at ActivityConfirm, as on a first run.
        backOnline.run();
        splash.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(ActivityConfirm.class.getName(), TestSupport.nextStarted(splash, 5000).getComponent().getClassName());
    }

    @Test
    public void serverErrorShowsRetrySnackbar() throws Exception {
        JsonObject init = init();
        JsonArray settings = init.getAsJsonArray("app_setting");
        // Swaps in an empty array rather than clearing the old one, so the original array object
        // can be put back unchanged afterwards.
        init.add("app_setting", new JsonArray());
        try {
            SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class).setup().get();
            // Waits until the Snackbar text view exists, because it is added to the activity only
            // once the error is shown.
            TestSupport.idleUntil(() -> splash.findViewById(android.support.design.R.id.snackbar_text) != null, 5000);
            assertSnackbar(splash, "Something went wrong !");
        } finally {
            init.add("app_setting", settings);
        }
    }

    /**
     * Fails with a null message if no Snackbar is showing; otherwise it compares the message text
     * and checks that the action button reads Retry.
     */
    private static void assertSnackbar(SplashHardikSecurity splash, String text) {
        TextView message = splash.findViewById(android.support.design.R.id.snackbar_text);
        assertNotNull(message);
        assertEquals(text, message.getText().toString());
        assertEquals("Retry", ((TextView) splash.findViewById(android.support.design.R.id.snackbar_action)).getText().toString());
    }

    @Test
    public void exitIntentClosesAtOnce() {
        // With EXIT set, the splash finishes during setup; imgLogo is then not found, so the
        // layout was never set.
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), SplashHardikSecurity.class).putExtra("EXIT", true);
        SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class, exit).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(splash.findViewById(R.id.imgLogo));
    }
}
