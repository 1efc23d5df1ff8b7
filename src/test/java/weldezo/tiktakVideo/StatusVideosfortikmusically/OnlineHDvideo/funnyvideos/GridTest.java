/*
 * Exercises the grid screen, which is opened with a "type" extra of "popular" or "trending". Tests
 * compare the tiles with the adapter's posts, which are read from its private items field by
 * reflection. To force failures and empty results, they edit the shared post array from
 * TestSupport.backendData in place and restore it afterwards, so later tests see the original
 * data. Paging is expected to reach 10, then 20, then 25 items, and Announced confirms that the
 * adapter announced each change.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.extra.DashPojo;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
    /**
     * Kept so a test can pause, stop, restart and resume the grid, as if another screen covered it
     * and then left.
     */
    private org.robolectric.android.controller.ActivityController<MainActivityMakeTakeDenishDisplay> gridScreen;
    private MainActivityMakeTakeDenishDisplay grid;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private void open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityMakeTakeDenishDisplay.class).putExtra("type", type);
        gridScreen = Robolectric.buildActivity(MainActivityMakeTakeDenishDisplay.class, intent).setup();
        grid = gridScreen.get();
        // The lookup runs inside the wait and stores the list once it is found; list stays null if
        // it does not appear within 2000 ms.
        TestSupport.idleUntil(() -> (list = grid.findViewById(R.id.postsRecyclerView)) != null, 2000);
    }

    private RecyclerView.Adapter<?> adapter() {
        return list.getAdapter();
    }

    private String text(int id) {
        return ((TextView) grid.findViewById(id)).getText().toString();
    }

    @Test
    public void firstAndSecondPageInTwoColumns() {
        open("popular");
        assertEquals("Most Popular Videos", text(R.id.txtAppName));
        // Ten items is the first page, and a child count above zero means tiles are laid out
        // before one is read.
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 10 && list.getChildCount() > 0, 5000));
        assertEquals(2, ((android.support.v7.widget.StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        String views = ((TextView) list.getChildAt(0).findViewById(R.id.txtViewd)).getText().toString();
        // A view count shows as a plain number of up to three digits, or as thousands with at most
        // one decimal and a K, e.g. "999" or "1.2K".
        assertTrue(views, views.matches("\\d{1,3}|\\d+(\\.\\d)?K"));
        // Created before the scrolls, so each later check covers the adapter changes made by every
        // page loaded since.
        TestSupport.Announced announced = new TestSupport.Announced(adapter());

        // Scrolling far past the end asks for the next page: 10 becomes 20, and a further scroll
        // gives 25 once the shorter last page arrives.
        list.scrollBy(0, 100000);
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 20, 5000));
        TestSupport.idleUntil(() -> false, 200);
        announced.check();
        assertTilesMatchPosts();
        list.scrollBy(0, 100000);
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 25, 5000));
        announced.check();
        list.scrollBy(0, 100000);
        TestSupport.idleUntil(() -> false, 200);
        assertTilesMatchPosts();
        // One more scroll at 25 must add nothing, because the backend has no more posts.
        list.scrollBy(0, 100000);
        TestSupport.idleUntil(() -> false, 1000);
        assertEquals(25, adapter().getItemCount());
        // Twenty-five distinct ids show that no page was appended twice.
        Set<Integer> ids = new HashSet<>();
        for (DashPojo.DashboardList post : posts()) ids.add(post.getModuleDataId());
        assertEquals(25, ids.size());
    }

    @Test
    public void failedNextPageAndFailedRefreshKeepTheListInStep() throws Exception {
        open("popular");
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 10 && list.getChildCount() > 0, 5000));
        TestSupport.Announced announced = new TestSupport.Announced(adapter());
        JsonArray posts = TestSupport.backendData("posts");
        JsonArray saved = posts.deepCopy();
        try {
            // An unparsable visit_count in every post makes the next page load fail.
            for (int i = 0; i < posts.size(); i++) posts.get(i).getAsJsonObject().addProperty("visit_count", "many");
            list.scrollBy(0, 100000);
            // An extra row appears at once after the scroll (11 items), and it goes again when the
            // load fails, leaving the 10 posts.
            assertEquals(11, adapter().getItemCount());
            assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 10, 5000));
            announced.check();

            // An entry that is not an object makes the refresh response fail, which the screen
            // reports as a general error.
            posts.add(new JsonPrimitive("broken"));
            SwipeRefreshLayout swipe = grid.findViewById(R.id.mSwipeRefreshLayout);
            ((SwipeRefreshLayout.OnRefreshListener) TestSupport.field(swipe, "mListener")).onRefresh();
            assertTrue(TestSupport.idleUntil(() -> grid.findViewById(R.id.relative_error).getVisibility() == View.VISIBLE, 5000));
            assertEquals("Something went wrong !", text(R.id.txtHeadetText));
            announced.check();
        } finally {
            while (posts.size() > 0) posts.remove(0);
            posts.addAll(saved);
        }
    }

    @Test
    public void scrollsWhileOfflineSkipNoPage() {
        open("popular");
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 10 && list.getChildCount() > 0, 5000));
        // goOffline returns the Runnable that brings the connection back.
        Runnable online = TestSupport.goOffline();
        // Each of the two rounds scrolls up and back to the bottom, so each tries a load while
        // offline. The single scroll after going online must still reach 20, which shows that the
        // failed attempts did not count the second page as loaded.
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, -300);
            list.scrollBy(0, 100000);
            TestSupport.idleUntil(() -> false, 100);
        }
        online.run();
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 20, 5000));
    }

    private String viewsOf(int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.txtViewd)).getText().toString();
    }

    /** Every tile on screen shows the views of the post at its position. */
    private void assertTilesMatchPosts() {
        List<DashPojo.DashboardList> posts = posts();
        // Tiles are matched by adapter position rather than screen index, since recycled tiles
        // need not be in order; formatCount gives the text a tile shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            assertEquals(util.ShareUtils.formatCount(posts.get(position).getVisitCount()), viewsOf(i));
        }
    }

    @SuppressWarnings("unchecked")
    private List<DashPojo.DashboardList> posts() {
        // A copy of the private list is returned, so later adapter changes leave it alone, and a
        // missing field turns into a failed assertion.
        try {
            java.lang.reflect.Field items = adapter().getClass().getDeclaredField("items");
            items.setAccessible(true);
            return new ArrayList<>((List<DashPojo.DashboardList>) items.get(adapter()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void trendingWithInHouseBanner() {
        // The splash runs until it starts its next screen before the grid opens, as the banner
        // check below looks up its app in util.AdRegistry.adItems.
        TestSupport.nextStarted(Robolectric.buildActivity(SplashHardikSecurity.class).setup().get(), 5000);
        open("trending");
        assertEquals("Trending Videos", text(R.id.txtAppName));
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 10, 5000));
        // Every trending post loaded from the backend data has an even id.
        for (DashPojo.DashboardList post : posts()) assertEquals(0, post.getModuleDataId() % 2);

        // The banner lives in the fragment, two parents above the recycler view.
        View fragment = (View) list.getParent().getParent();
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.relativeBanner).getVisibility());
        String name = ((TextView) fragment.findViewById(R.id.txtAppName)).getText().toString();
        model.extra.AdLibraryItem ad = null;
        for (model.extra.AdLibraryItem item : util.AdRegistry.adItems) if (item.name.equals(name)) ad = item;
        assertNotNull(name, ad);
        fragment.findViewById(R.id.txtInstall).performClick();
        // Install opens the store page through a market URI built from the ad's package name.
        assertEquals("market://details?id=" + ad.packageName, shadowOf(grid).getNextStartedActivity().getDataString());
    }

    @Test
    public void errorViewsAndTapToRetry() throws Exception {
        // Going offline before the grid opens makes the first load fail at once, with the
        // no-connection message.
        Runnable online = TestSupport.goOffline();
        open("popular");
        View error = grid.findViewById(R.id.relative_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No Internet Connection", text(R.id.txtHeadetText));
        online.run();

        JsonArray posts = TestSupport.backendData("posts");
        posts.add(new JsonPrimitive("broken"));
        // Tapping the error view retries, and the broken entry turns the result into the general
        // error.
        error.performClick();
        TestSupport.idleUntil(() -> text(R.id.txtHeadetText).equals("Something went wrong !"), 5000);
        assertEquals(View.VISIBLE, error.getVisibility());
        JsonArray saved = posts.deepCopy();
        while (posts.size() > 0) posts.remove(0);
        try {
            error.performClick();
            TestSupport.idleUntil(() -> text(R.id.txtHeadetText).equals("No data Found !"), 5000);
            assertEquals("No data Found !", text(R.id.txtHeadetText));
        } finally {
            // Everything but the last saved entry is refilled; that entry is the broken one added
            // above, so the last retry gets the original posts and hides the error.
            for (int i = 0; i < saved.size() - 1; i++) posts.add(saved.get(i));
        }
        error.performClick();
        assertTrue(TestSupport.idleUntil(() -> adapter().getItemCount() == 10, 5000));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void tileOpensPlayerEveryThirdAfterTheAdAndViewCountRises() throws Exception {
        JsonArray backendPosts = TestSupport.backendData("posts");
        // Setting every visit_count to 5 makes the expected text "5", and "6" once the view is
        // counted.
        for (int i = 0; i < backendPosts.size(); i++) backendPosts.get(i).getAsJsonObject().addProperty("visit_count", 5);
        open("popular");
        TestSupport.idleUntil(() -> list.getChildCount() > 2, 5000);
        assertEquals("5", viewsOf(0));
        list.getChildAt(0).performClick();
        Intent player = shadowOf(grid).getNextStartedActivity();
        assertEquals(MainVideoPlayerActivityKevinStatus.class.getName(), player.getComponent().getClassName());
        assertEquals(0, player.getIntExtra("pos", -1));
        // The player receives all 10 loaded posts, position 0, "main" as its source and cat_id 0.
        assertEquals(10, ((ArrayList<?>) player.getSerializableExtra("arr_data_list")).size());
        assertEquals("main", player.getStringExtra("_from"));
        assertEquals(0, player.getIntExtra("cat_id", -1));
        // The player covers the grid before the view is counted; back on the grid, the count is up.
        gridScreen.pause().stop();
        TestSupport.idleUntil(() -> false, 500);
        gridScreen.restart().resume();
        assertTrue(TestSupport.idleUntil(() -> viewsOf(0).equals("6"), 5000));

        // The second tap opens the player at once with pos 1. The third tap starts nothing and
        // shows the ad place; the player for pos 2 opens only after the wait.
        list.getChildAt(1).performClick();
        assertEquals(1, shadowOf(grid).getNextStartedActivity().getIntExtra("pos", -1));
        list.getChildAt(2).performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.sampleAdplace).getVisibility());
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(grid).getNextStartedActivity()) != null, 2000);
        assertNotNull(next[0]);
        assertEquals(2, next[0].getIntExtra("pos", -1));
    }
}
