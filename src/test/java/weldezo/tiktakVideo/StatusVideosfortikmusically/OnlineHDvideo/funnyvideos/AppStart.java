/*
 * Walks the app from its launcher as a user would see it. Each pass opens the pending intent
 * through TestSupport, waits 1500 ms, then prints the visible texts of the screen and any latest
 * toast. The activity that screen starts within 5000 ms becomes the next intent. The walk ends
 * when no next intent comes back, or after six screens.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README), not a test of the normal run: starts the backend stand-in, launches
 * the manifest's launcher through the real Application and prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.setUp();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of six screens stops the walk if screens keep starting one another, and a null
        // intent ends it early.
        for (int i = 0; intent != null && i < 6; i++) {
            Activity screen = TestSupport.open(intent);
            TestSupport.idleUntil(() -> false, 1500);
            System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
            // The latest toast is not cleared between passes, so one toast can print again under
            // later screens.
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            intent = TestSupport.nextStarted(screen, 5000);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // A hidden view is skipped with its whole subtree, so only text a user could see is
        // collected; empty TextViews add nothing.
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
