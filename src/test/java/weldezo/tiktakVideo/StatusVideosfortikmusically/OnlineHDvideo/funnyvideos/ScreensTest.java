/*
 * Checks the smaller screens one by one: the confirm screen, the main tools menu, the update
 * prompt and the market list. Each test builds its screen with Robolectric, taps a view and reads
 * the next started intent from the activity's shadow. It then checks that intent's component,
 * extras, data URI or flags. app is the application context, used to read shared preferences and
 * to build intents.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import market.ActivityMarketList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void acceptingStoresIsOkAndOpensMainTools() {
        ActivityConfirm confirm = Robolectric.buildActivity(ActivityConfirm.class).setup().get();
        confirm.findViewById(R.id.btnAccept).performClick();
        // Accepting stores "yes" under isOk in the "sumbiglive" preferences; the default "no"
        // makes a missing write fail.
        assertEquals("yes", app.getSharedPreferences("sumbiglive", Context.MODE_PRIVATE).getString("isOk", "no"));
        assertEquals(ActivityMainTools.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void mainToolsOpensGridsStatusSaverAndOnBackTheMarketList() {
        ActivityMainTools tools = Robolectric.buildActivity(ActivityMainTools.class).setup().get();
        tools.findViewById(R.id.btnPopular).performClick();
        Intent popular = shadowOf(tools).getNextStartedActivity();
        assertEquals(MainActivityMakeTakeDenishDisplay.class.getName(), popular.getComponent().getClassName());
        assertEquals("popular", popular.getStringExtra("type"));
        tools.findViewById(R.id.btnTrending).performClick();
        assertEquals("trending", shadowOf(tools).getNextStartedActivity().getStringExtra("type"));
        tools.findViewById(R.id.btnStatus).performClick();
        assertEquals(WhtsApStatusSverShareImage.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        // Back on main tools opens the market list with is_exit_app set to "yes".
        tools.onBackPressed();
        Intent market = shadowOf(tools).getNextStartedActivity();
        assertEquals(ActivityMarketList.class.getName(), market.getComponent().getClassName());
        assertEquals("yes", market.getStringExtra("is_exit_app"));
    }

    @Test
    public void updateOpensMarketAndLaterGoesOnUnlessCompulsory() {
        // A flag of 0 keeps Later available, and Later goes on to main tools.
        Intent intent = new Intent(app, ActivityAppUpdateAberdeen.class).putExtra("external_package", "com.example.newer").putExtra("is_complusary_update", 0);
        ActivityAppUpdateAberdeen update = Robolectric.buildActivity(ActivityAppUpdateAberdeen.class, intent).setup().get();
        update.findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=com.example.newer", shadowOf(update).getNextStartedActivity().getDataString());
        update.findViewById(R.id.btnLater).performClick();
        assertEquals(ActivityMainTools.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());

        // The same intent is reused with only the flag changed, and a flag of 1 hides Later.
        intent.putExtra("is_complusary_update", 1);
        ActivityAppUpdateAberdeen compulsory = Robolectric.buildActivity(ActivityAppUpdateAberdeen.class, intent).setup().get();
        assertEquals(View.GONE, compulsory.findViewById(R.id.btnLater).getVisibility());
    }

    @Test
    public void marketListShowsMarketedAppsOpensMarketAndExits() throws Exception {
        // The splash runs until it starts its next screen before the market list is built, in the
        // same way as the banner test of the grid.
        SplashHardikSecurity splash = Robolectric.buildActivity(SplashHardikSecurity.class).setup().get();
        TestSupport.nextStarted(splash, 5000);
        ActivityMarketList market = Robolectric.buildActivity(ActivityMarketList.class,
                new Intent(app, ActivityMarketList.class).putExtra("is_exit_app", "yes")).setup().get();
        RecyclerView grid = market.findViewById(R.id.postsRecyclerView);
        // Three entries are expected, and the second is the music player, whose tap opens its
        // store page.
        TestSupport.idleUntil(() -> grid.getChildCount() == 3, 2000);
        assertEquals("Music Player", ((TextView) grid.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.musicplayer", shadowOf(market).getNextStartedActivity().getDataString());

        market.findViewById(R.id.txtok).performClick();
        Intent exit = shadowOf(market).getNextStartedActivity();
        // Ok starts the closing screen with Exitme true and both CLEAR_TASK and NEW_TASK set, so
        // it replaces the whole task; opened, that screen finishes at once.
        assertEquals(CloseSplashActAnkitUserDetails.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("Exitme", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, exit.getFlags());
        assertTrue(TestSupport.open(exit).isFinishing());

        // The other button finishes the market list itself.
        market.findViewById(R.id.txt2).performClick();
        assertTrue(market.isFinishing());
    }
}
