/*
 * Robolectric tests of the ad flow: showAd with ads off and on, the in-house interstitial as
 * fallback, a grid tap that waits for that screen, and the interstitial's sponsored, install and
 * back actions. Each test starts from TestSupport.setUp. answers records every ActionListener call
 * as "request:result", so a test can compare the whole sequence at once.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.extra.AdLibraryItem;
import util.AdRegistry;
import util.InHouseInterstitial;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each answer in order, e.g. request 7 with result 25 becomes "7:25".
     */
    private final AdCallbacks.ActionListener listener = (request, result) -> answers.add(request + ":" + result);

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void adsOffAnswers25AtOnce() {
        // With ad_enable_not left unset, showAd is expected to answer 25 before it returns and to
        // start no activity.
        VideosScrClasDavalModule.getInstance().showAd(7, listener);
        assertEquals("[7:25]", answers.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adBeforeAnyPreloadFallsBackToTheInHouseAd() {
        // Setting ad_enable_not to 1 turns ads on; with no ad preloaded for either primary
        // network, each call must start InHouseInterstitial.
        app.getSharedPreferences("sumbiglive", 0).edit().putInt("ad_enable_not", 1).apply();
        String primary = AdRegistry.primaryNetwork;
        try {
            for (String network : new String[] {"appnext", "iron"}) {
                AdRegistry.primaryNetwork = network;
                VideosScrClasDavalModule.getInstance().showAd(7, listener);
                assertEquals(InHouseInterstitial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            // Restores the static network so later tests see the usual value.
            AdRegistry.primaryNetwork = primary;
        }
    }

    @Test
    public void adsOnGridTapWaitsForInHouseAdAndOpensThePostAfterClose() throws Exception {
        // Runs the splash until it starts its next screen, waiting up to 5000 ms, then drops the
        // recorded starts so later reads see only the grid's.
        TestSupport.nextStarted(Robolectric.buildActivity(SplashHardikSecurity.class).setup().get(), 5000);
        shadowOf(app).clearNextStartedActivities();
        MainActivityMakeTakeDenishDisplay grid = Robolectric.buildActivity(MainActivityMakeTakeDenishDisplay.class,
                new Intent(app, MainActivityMakeTakeDenishDisplay.class).putExtra("type", "popular")).setup().get();
        RecyclerView[] tiles = new RecyclerView[1];
        // Waits until the posts list has more than two children, so positions 0 to 2 have holders
        // to click.
        TestSupport.idleUntil(() -> (tiles[0] = grid.findViewById(R.id.postsRecyclerView)) != null && tiles[0].getChildCount() > 2, 5000);
        for (int i = 0; i < 3; i++) tiles[0].findViewHolderForAdapterPosition(i).itemView.performClick();
        // Drains the starts from the first two taps, so the next start read from grid belongs to
        // the third tap, at position 2.
        shadowOf(grid).getNextStartedActivity();
        shadowOf(grid).getNextStartedActivity();

        InHouseInterstitial screen = TestSupport.open(waitForAppStart());
        String title = ((TextView) screen.findViewById(R.id.txtAppTitle)).getText().toString();
        // The interstitial's title must be the name of one registry item.
        assertTrue(title, AdRegistry.adItems.stream().anyMatch(item -> item.name.equals(title)));
        screen.findViewById(R.id.imgClose).performClick();
        assertTrue(screen.isFinishing());
        // Only after the close does grid start the post player, with pos 2 from the tap that
        // waited for the ad.
        Intent post = TestSupport.nextStarted(grid, 1000);
        assertEquals(MainVideoPlayerActivityKevinStatus.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("pos", -1));
    }

    private Intent waitForAppStart() {
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 3000);
        assertEquals(InHouseInterstitial.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void inHouseAdSponsoredRowInstallAndBack() {
        // Leaves exactly one item in the registry, so both screens below show it.
        AdRegistry.adItems.clear();
        AdRegistry.adItems.add(new AdLibraryItem("Sticker Studio", "Stickers", "", "com.example.stickers", "", "", "Install", "http://127.0.0.1/policy.html", 0));
        InHouseInterstitial.setCloseListener(() -> listener.onResult(9, 55));
        InHouseInterstitial screen = Robolectric.buildActivity(InHouseInterstitial.class).setup().get();
        View sponsored = screen.findViewById(R.id.realtiveSponsered);
        assertEquals(View.VISIBLE, sponsored.getVisibility());
        sponsored.performClick();
        // The sponsored row opens the policy URL and keeps the screen open; Back then finishes it
        // and fires the close listener once.
        assertEquals("http://127.0.0.1/policy.html", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("[9:55]", answers.toString());

        InHouseInterstitial other = Robolectric.buildActivity(InHouseInterstitial.class).setup().get();
        // Install opens the market page for the item's package and finishes the screen, yet
        // answers still holds one entry, so this path does not call the close listener.
        other.findViewById(R.id.btnInstallApp).performClick();
        assertEquals("market://details?id=com.example.stickers", shadowOf(other).getNextStartedActivity().getDataString());
        assertTrue(other.isFinishing());
        assertEquals(1, answers.size());
    }
}
