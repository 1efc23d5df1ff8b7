/*
 * Checks the wiring in place once the application exists. The Application is the instance the app
 * hands out, a bus exists and MultiDex logged its install. The launcher intent resolves to the
 * splash screen, and that screen's layout holds the logo.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationStartsAndLauncherOpensItsLayout() throws Exception {
        TestSupport.setUp();
        VideosScrClasDavalModule app = (VideosScrClasDavalModule) RuntimeEnvironment.getApplication();
        assertSame(app, VideosScrClasDavalModule.getInstance());
        assertNotNull(VideosScrClasDavalModule.getBus());
        // MultiDex leaves no other trace here, so the test searches Robolectric's captured logs
        // under that tag.
        assertTrue(ShadowLog.getLogsForTag("MultiDex").stream().anyMatch(l -> l.msg.contains("Installing application")));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashHardikSecurity.class.getName(), launch.getComponent().getClassName());
        Activity splash = TestSupport.open(launch);
        assertNotNull(splash.findViewById(R.id.imgLogo));
    }
}
