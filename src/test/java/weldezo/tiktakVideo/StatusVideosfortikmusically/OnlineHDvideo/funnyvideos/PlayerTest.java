/*
 * Tests the player screen, opened the way the grid opens it. openFromGrid builds the grid, taps
 * the first post whose type id is 3, builds the player from the intent the grid sent, and stops
 * the grid as if the player covered it. posts holds a copy of the grid fragment's list, so
 * expected counts, titles and URLs come from the same data the player shows. Rows are found by
 * adapter position through the pager's view holders, so row and label need that row bound. Each
 * test then drives one feature through that row.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import model.extra.DashPojo;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private org.robolectric.android.controller.ActivityController<MainVideoPlayerActivityKevinStatus> playerScreen;
    private MainVideoPlayerActivityKevinStatus player;
    private RecyclerView pager;
    private ArrayList<DashPojo.DashboardList> posts;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Opens the player from the grid on its first video post, as a tap on that tile does. */
    @SuppressWarnings("unchecked")
    private int openFromGrid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityMakeTakeDenishDisplay.class).putExtra("type", "popular");
        org.robolectric.android.controller.ActivityController<MainActivityMakeTakeDenishDisplay> gridScreen =
                Robolectric.buildActivity(MainActivityMakeTakeDenishDisplay.class, intent).setup();
        MainActivityMakeTakeDenishDisplay grid = gridScreen.get();
        RecyclerView[] tiles = new RecyclerView[1];
        // Waiting for more than three tiles makes sure the grid has loaded its posts before the
        // fragment's private dashboardList is read.
        TestSupport.idleUntil(() -> (tiles[0] = grid.findViewById(R.id.postsRecyclerView)) != null && tiles[0].getChildCount() > 3, 5000);
        // clone gives a shallow copy, so the list is the test's own, while the post objects are
        // shared with the grid.
        posts = (ArrayList<DashPojo.DashboardList>) ((ArrayList<?>) TestSupport.field(grid.getSupportFragmentManager().getFragments().get(0), "dashboardList")).clone();
        int video = 0;
        while (posts.get(video).getPostTypeId() != 3) video++;
        final int tile = video;
        TestSupport.idleUntil(() -> tiles[0].findViewHolderForAdapterPosition(tile) != null, 2000);
        tiles[0].findViewHolderForAdapterPosition(video).itemView.performClick();
        playerScreen = Robolectric.buildActivity(MainVideoPlayerActivityKevinStatus.class, TestSupport.sent(shadowOf(grid).getNextStartedActivity())).setup();
        player = playerScreen.get();
        // Stopping the grid models the player covering it.
        gridScreen.pause().stop();
        pager = player.findViewById(R.id.postsRecyclerView);
        final int position = video;
        // The position is returned only once the tapped post's row is bound in the player's list.
        TestSupport.idleUntil(() -> pager.findViewHolderForAdapterPosition(position) != null, 2000);
        return video;
    }

    private View row(int position) {
        return pager.findViewHolderForAdapterPosition(position).itemView;
    }

    private String label(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void tapOnVideoPlaysItAndEveryThirdPlayWaitsForTheAd() throws Exception {
        int p = openFromGrid();
        View row = row(p);
        // The tap on the overlay shows progress at once. Within 15 s the player view replaces the
        // progress and the main image.
        row.findViewById(R.id.viewVideoTopOverLay).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.videoloadProgress).getVisibility());
        assertTrue(TestSupport.idleUntil(() -> row.findViewById(R.id.youtube_player_view).getVisibility() == View.VISIBLE, 15000));
        assertEquals(View.GONE, row.findViewById(R.id.videoloadProgress).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imgMainImage).getVisibility());

        // Two more taps bring up the ad space before playback; once it hides, loading starts
        // again.
        row.findViewById(R.id.viewVideoTopOverLay).performClick();
        row.findViewById(R.id.viewVideoTopOverLay).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.sampleAdplace).getVisibility());
        assertTrue(TestSupport.idleUntil(() -> row.findViewById(R.id.sampleAdplace).getVisibility() == View.GONE
                && row.findViewById(R.id.videoloadProgress).getVisibility() == View.VISIBLE, 2000));
    }

    @Test
    public void likeTogglesCountAndAvatarGoesBack() throws Exception {
        int p = openFromGrid();
        // The first tap on like adds one to the shown count, and the second takes it away.
        int likes = posts.get(p).getLikeCount();
        row(p).findViewById(R.id.imgLike).performClick();
        assertEquals(String.valueOf(likes + 1), label(p, R.id.txtLike));
        row(p).findViewById(R.id.imgLike).performClick();
        assertEquals(String.valueOf(likes), label(p, R.id.txtLike));
        // Tapping the avatar finishes the player.
        row(p).findViewById(R.id.imgUser).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void whatsappShareSendsTextAndRaisesShareCount() throws Exception {
        int p = openFromGrid();
        // The count shown beside WhatsApp comes from getDownloadCount of the post.
        int shares = posts.get(p).getDownloadCount();
        row(p).findViewById(R.id.linearWhatsApp).performClick();
        // WhatsApp covers the player before the share is counted; back on the player, the count is up.
        playerScreen.pause().stop();
        Intent share = TestSupport.nextStarted(player, 2000);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text has to contain the post title and end with the post URL.
        assertTrue(text, text.contains(posts.get(p).getTitle()) && text.endsWith(posts.get(p).getUrl()));
        TestSupport.idleUntil(() -> false, 500);
        playerScreen.restart().resume();
        assertTrue(TestSupport.idleUntil(() -> label(p, R.id.txtWhatsApp).equals(String.valueOf(shares + 1)), 5000));
    }

    @Test
    public void downloadSavesThePostsFileOncePermitted() throws Exception {
        int p = openFromGrid();
        File file = new File(Environment.getExternalStorageDirectory(), "TikVideos2019/tiny.mp4");
        // Deleting the file first means the existence checks only see this test's download.
        file.delete();
        row(p).findViewById(R.id.linearDownload).performClick();
        TestSupport.idleUntil(() -> false, 300);
        // Without permission no file is written, and denying the request shows the denial toast.
        assertTrue(!file.exists());
        TestSupport.answerPermissions(player, false);
        assertEquals("Storage permission denied !", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(p).findViewById(R.id.linearDownload).performClick();
        assertTrue(TestSupport.idleUntil(() -> "Downloaded to TikVideos2019/tiny.mp4".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the permission is granted, a second tap downloads the file, and its size must
        // equal the backend's media file.
        assertEquals(new File("stubs/backend/media/tiny.mp4").length(), file.length());
    }

    @Test
    public void nextPageLoadsWhenSecondToLastPostBinds() throws Exception {
        openFromGrid();
        TestSupport.Announced announced = new TestSupport.Announced(pager.getAdapter());
        // Position 8 is the second-to-last of 10 posts, so binding it loads page two. Position 18
        // does the same for 20 posts. At 23, the second-to-last of 25, nothing more comes and the
        // count stays 25.
        pager.scrollToPosition(8);
        assertTrue(TestSupport.idleUntil(() -> pager.getAdapter().getItemCount() == 20, 5000));
        announced.check();
        pager.scrollToPosition(18);
        assertTrue(TestSupport.idleUntil(() -> pager.getAdapter().getItemCount() == 25, 5000));
        announced.check();
        pager.scrollToPosition(23);
        TestSupport.idleUntil(() -> false, 500);
        assertEquals(25, pager.getAdapter().getItemCount());
    }

    @Test
    public void everySeventhPageChangeShowsTheAdSpace() throws Exception {
        openFromGrid();
        // The ad container is a private field, read by reflection.
        View adSpace = (View) TestSupport.field(player, "adContainer");
        // Each step scrolls one full pager height and waits for the pager to settle. The ad space
        // stays hidden through the seventh page change, shows after it, and hides again within 2
        // s.
        for (int page = 1; page <= 7; page++) {
            assertEquals(View.GONE, adSpace.getVisibility());
            pager.smoothScrollBy(0, pager.getHeight());
            assertTrue(TestSupport.idleUntil(() -> pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3000));
        }
        assertEquals(View.VISIBLE, adSpace.getVisibility());
        assertTrue(TestSupport.idleUntil(() -> adSpace.getVisibility() == View.GONE, 2000));
    }

    @Test
    public void videoThatFailsBringsTheThumbnailBack() throws Exception {
        int p = openFromGrid();
        // The post's private url is changed in the player's own list to point at a missing file,
        // so the tapped playback fails.
        java.lang.reflect.Field url = DashPojo.DashboardList.class.getDeclaredField("url");
        url.setAccessible(true);
        DashPojo.DashboardList post = (DashPojo.DashboardList) ((ArrayList<?>) TestSupport.field(player, "dashboardList")).get(p);
        url.set(post, post.getUrl().replace("tiny.mp4", "missing.mp4"));
        View row = row(p);
        row.findViewById(R.id.viewVideoTopOverLay).performClick();
        assertTrue(TestSupport.idleUntil(() -> row.findViewById(R.id.imgVideo).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.videoloadProgress).getVisibility() == View.GONE, 15000));
        assertEquals(View.GONE, row.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgMainImage).getVisibility());
    }

    @Test
    public void withoutPostsShowsErrorAndFinishes() {
        // Built without an intent carrying posts, the player shows the error toast and finishes.
        MainVideoPlayerActivityKevinStatus empty = Robolectric.buildActivity(MainVideoPlayerActivityKevinStatus.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
    }
}
