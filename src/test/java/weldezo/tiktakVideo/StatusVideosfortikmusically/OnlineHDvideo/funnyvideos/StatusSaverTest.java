/*
 * Tests the screen that lists files from WhatsApp/Media/.Statuses on external storage and lets the
 * user view, save and share them. Each test writes files of known size and modification time into
 * that folder, opens the screen, and grants or answers the storage permissions. It then reads the
 * RecyclerView rows. The first test goes on to click rows and their buttons, checking the view and
 * share intents and the copies made under TikVideos2019/saved.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder may not exist until a test calls mkdirs; the last test leaves it absent on
     * purpose.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private WhtsApStatusSverShareImage screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Fills the file with zero bytes of the given length; the modification time is set after the
     * stream is closed, because writing later would overwrite it.
     */
    private void make(String name, int bytes, long modified) throws Exception {
        File file = new File(statuses, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
    }

    private void open() {
        screen = Robolectric.buildActivity(WhtsApStatusSverShareImage.class).setup().get();
        list = screen.findViewById(R.id.mediarecycelrview);
        // Runs the looper for 100 ms so the list can load and lay out its rows; getChildAt sees
        // only rows that are attached.
        TestSupport.idleUntil(() -> false, 100);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsStatusFilesNewestFirstAndOpensSharesAndSaves() throws Exception {
        statuses.mkdirs();
        make("a.jpg", 2048, 1_000_000L);
        make("b.mp4", 3 * 1024 * 1024 + 10, 3_000_000L);
        make("c.gif", 5000, 4_000_000L);
        make("notes.txt", 10, 5_000_000L);
        // Permissions are granted before the screen opens, so it lists files at once without
        // needing answerPermissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // Only three of the four files count, since notes.txt is left out; they are ordered by
        // modification time, newest first: c at 4,000,000, b at 3,000,000 and a at 1,000,000.
        assertEquals(3, list.getAdapter().getItemCount());
        assertArrayEquals(new String[]{"c.gif", "b.mp4", "a.jpg"}, new String[]{text(0, R.id.txtName), text(1, R.id.txtName), text(2, R.id.txtName)});
        // 5000 bytes is 4.88 KB, shown as 4 KB, so the size is cut to a whole number; b.mp4 is 3
        // MB plus 10 bytes, shown as 3 MB.
        assertEquals("4 KB", text(0, R.id.txtSize));
        assertEquals("3 MB", text(1, R.id.txtSize));

        list.getChildAt(0).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        list.getChildAt(1).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        TestSupport.idleUntil(() -> false, 400);
        assertEquals("video/*", shadowOf(screen).getNextStartedActivity().getType());

        // Saving copies c.gif whole (5000 bytes) into TikVideos2019/saved and reports the folder
        // in a toast.
        list.getChildAt(0).findViewById(R.id.txtSave).performClick();
        assertEquals(5000, new File(Environment.getExternalStorageDirectory(), "TikVideos2019/saved/c.gif").length());
        assertEquals("Status saved in \"TikVideos2019/saved\" folder", ShadowToast.getTextOfLatestToast());

        list.getChildAt(2).findViewById(R.id.txtShare).performClick();
        // Sharing starts a chooser, so the ACTION_SEND intent itself is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));

        // This button shares the copy in the saved folder rather than the status file, and it
        // creates that copy first.
        list.getChildAt(1).findViewById(R.id.txtShareSaved).performClick();
        Intent copy = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(copy.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("TikVideos2019/saved/b.mp4"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TikVideos2019/saved/b.mp4").exists());
    }

    @Test
    public void deniedPermissionShowsToastAndListsNothing() throws Exception {
        statuses.mkdirs();
        make("a.jpg", 10, 1_000_000L);
        open();
        // Denying the permission leaves the list empty, even though a.jpg is in the folder.
        TestSupport.answerPermissions(screen, false);
        assertEquals("Storage permission denied !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutStatusFolderTheListIsEmpty() {
        // No mkdirs here, so the status folder is absent; granting the permission still creates
        // the saved folder.
        open();
        TestSupport.answerPermissions(screen, true);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TikVideos2019/saved").isDirectory());
    }
}
