/*
 * Lists the image, video and GIF files found in the WhatsApp status folder on external storage,
 * newest first, in a one-column RecyclerView, and lets the user open, share, save, or save and
 * share each one. onCreate fills the promo banner, sets up the adapter and its row callback, and
 * then asks for storage permission. loadStatusFiles is called only from the permission-granted
 * callback, and it refills videoList, the same list the adapter was built on. Row actions arrive
 * as a position and an action code. Codes 2 and 3 copy the file into the saved folder, and every
 * few open clicks the ad container shows briefly before the file opens.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.bumptech.glide.Glide;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import model.extra.AdLibraryItem;
import model.extra.VidFilesPojo;
import util.ShareUtils;
import videofeed.StatusVideoAdapter;

public class WhtsApStatusSverShareImage extends AppCompatActivity {


    private View loaderView;
    private File statusDir;
    private File savedDir;
    private RecyclerView mediaRecyclerView;
    private StatusVideoAdapter adapter;
    private RelativeLayout adContainer;
    /**
     * Final and handed to the adapter at construction, so loadStatusFiles clears and refills this
     * same list. Positions reported by the adapter index straight into it.
     */
    private final ArrayList<VidFilesPojo> videoList = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    private int adInterval = 3;
    private int clickCount = 1;
    /**
     * Position of the last row opened with a normal click. openSelected reads it, possibly 310 ms
     * later when the ad delay runs.
     */
    private int selectedIndex = 0;

    //Own Promo Ad
    ImageView appLogo;
    TextView appNameText, shortDescText;
    Button installButton;
    View bannerView;

    /**
     * Stays null when ShareUtils.pickRandomAd returns nothing, and then the banner view is hidden.
     */
    AdLibraryItem promoBanner = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        setContentView(R.layout.actvity_status_save_user_user);


        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = findViewById(R.id.sampleAdplace);

        loaderView = findViewById(R.id.relative_loader);

        // Destination of the save actions, created in onPermissionGranted if it is missing.
        // Actions 2 and 3 build the same path again from the storage root instead of using this
        // field.
        savedDir = new File(Environment.getExternalStorageDirectory(), "TikVideos2019/saved");

        // Folder scanned by loadStatusFiles. The leading dot in its name makes it a hidden
        // directory.
        statusDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

        mediaRecyclerView = findViewById(R.id.mediarecycelrview);

        appLogo = findViewById(R.id.imgAppLogo);
        appNameText = findViewById(R.id.txtAppName);
        shortDescText = findViewById(R.id.txtShortDesc);
        installButton = findViewById(R.id.txtInstall);
        bannerView = findViewById(R.id.relativeBanner);

        // Any exception while filling the banner is printed and swallowed, so the rest of
        // onCreate, including the permission request, still runs.
        try {
            promoBanner = ShareUtils.pickRandomAd();

            if (promoBanner != null) {
                bannerView.setVisibility(View.VISIBLE);
                appNameText.setText(promoBanner.name);
                shortDescText.setText(promoBanner.shortDesc);
                installButton.setText(promoBanner.btnName);
                Glide.with(this).load(promoBanner.image).into(appLogo);

                installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Logs an analytics event named after the trimmed package, then opens
                            // the store page through a market URI. If no app handles that URI,
                            // startActivity throws and an error event is logged instead.
                            FlurryAgent.logEvent("own_banner_click_" + promoBanner.packageName.trim());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + promoBanner.packageName.trim()));
                            startActivity(intent);
                        } catch (Exception e) {
                            FlurryAgent.logEvent("own_banner_error_" + promoBanner.packageName.trim());
                            e.printStackTrace();

                        }
                    }
                });
            } else {
                bannerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Must be assigned before the TedPermission request at the end of onCreate, because that
        // request is given this field.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // If the folder cannot be created, later save actions fail at the copy and show
                // their failure toast.
                if (!savedDir.exists()) {
                    savedDir.mkdirs();
                }
                loadStatusFiles();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                ShareUtils.showToast("Storage permission denied !", WhtsApStatusSverShareImage.this);
            }
        };


        // The adapter is attached right after the layout manager, before any file is loaded, so
        // the list starts empty.
        layoutManager = new SafeGridLayoutManager(this, 1);

        mediaRecyclerView.setHasFixedSize(true);
        mediaRecyclerView.setLayoutManager(layoutManager);
        adapter = new StatusVideoAdapter(this, videoList);
        mediaRecyclerView.setAdapter(adapter);

        adapter.onItemActionListener = new StatusVideoAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position, int action) {
                // NO_POSITION is reported when the row is no longer bound.
                if (position == RecyclerView.NO_POSITION) return;

                // Looked up before the action is known. Actions 1 to 3 use it, while action 0
                // leaves the lookup to openSelected through selectedIndex.
                VidFilesPojo aFile = videoList.get(position);
                if (action == 0)//normal click
                {
                    selectedIndex = position;
                    // selectedIndex is stored first because openSelected reads it rather than
                    // taking a parameter. With clickCount starting at 1 and adInterval 3, the 2nd,
                    // 5th, 8th and later such clicks reach a multiple of 3. Those clicks open the
                    // file once the ad space hides.
                    clickCount++;

                    // every adInterval-th click briefly shows the ad container before opening the file
                    if (clickCount % adInterval == 0) {
                        adContainer.setVisibility(View.VISIBLE);


                        // The Handler is created here on the UI thread, so the Runnable can touch
                        // views. After 310 ms it hides the ad space and opens the row held in
                        // selectedIndex.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adContainer.setVisibility(View.GONE);
                                openSelected();
                            }
                        }, 310);
                    } else {
                        openSelected();
                    }
                } else if (action == 1) {
                    // Action 1 shares the original status file path directly, without copying it
                    // first.
                    String shareText = getString(R.string.appsharelink);
                    ShareUtils.shareGeneric(WhtsApStatusSverShareImage.this, shareText, aFile.getPath());
                } else if (action == 2) {
                    // Action 2 copies the file under its own name into the saved folder,
                    // overwriting any earlier copy with that name, then confirms with a toast. An
                    // IOException shows a failure toast instead.
                    File saveFile = new File(Environment.getExternalStorageDirectory(), "TikVideos2019/saved/" + aFile.getName());
                    try {
                        copyFile(new File(aFile.getPath()), saveFile);
                        ShareUtils.showToast("Status saved in \"TikVideos2019/saved\" folder", WhtsApStatusSverShareImage.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ShareUtils.showToast("Failed to save status", WhtsApStatusSverShareImage.this);
                    }
                } else if (action == 3) {
                    // Action 3 repeats the copy from action 2 and shares the saved copy rather
                    // than the original. Any exception, whether from copying or sharing, ends in
                    // the failure toast.
                    File saveFile = new File(Environment.getExternalStorageDirectory(), "TikVideos2019/saved/" + aFile.getName());
                    try {
                        copyFile(new File(aFile.getPath()), saveFile);
                        String shareText = getString(R.string.appsharelink);
                        ShareUtils.shareImageGeneric(WhtsApStatusSverShareImage.this, saveFile, shareText);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShareUtils.showToast("Failed to Share status", WhtsApStatusSverShareImage.this);
                    }
                }
            }
        };


        //Request Permison

        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleTitle("Storage access permission !")
                .setRationaleMessage("This permission will help to find status file from phone storage")
                .setDeniedTitle("Permission denied ?")
                .setDeniedMessage("If you denied storage access permission you will not be retrieve your status files")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back button. Other items get the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is given the activity on each resume and pause, so it follows the activity
        // lifecycle.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }


    /**
     * Rebuilds videoList from the status folder: it clears the list, sorts the folder's entries by
     * modification time, keeps only the recognized extensions and builds one VidFilesPojo for each
     * kept file. If the folder does not exist, the list is left empty and the adapter is not
     * notified.
     */
    private void loadStatusFiles() {
        loaderView.setVisibility(View.VISIBLE);
        videoList.clear();
        File[] filesArray;
        if (!statusDir.exists()) {
            loaderView.setVisibility(View.GONE);
            return;
        } else {
            filesArray = statusDir.listFiles();
        }

        ArrayList<File> mFiles = new ArrayList<>(Arrays.asList(filesArray));

        // newest first
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Returning only the sign of the difference avoids narrowing a long to an int. For
                // example, times 5000 and 3000 give a diff of 2000, so the compare returns -1 and
                // the 5000 file sorts first.
                long diff = o1.lastModified() -
                        o2.lastModified();

                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }


        });


        for (int i = 0; i < mFiles.size(); i++) {
            File file = mFiles.get(i);
            String path = file.getAbsolutePath();
            String extension = path.substring(path.lastIndexOf("."));
            // Type codes are 4 for .jpg or .jpeg, 3 for .mp4 and 5 for .gif, matched ignoring
            // case, so a file ending in .JPG also gets 4. Any other extension leaves type at 0,
            // and the file is skipped.
            int type = 0;
            if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg")) {
                type = 4;
            } else if (extension.equalsIgnoreCase(".mp4")) {
                type = 3;
            } else if (extension.equalsIgnoreCase(".gif")) {
                type = 5;
            }
            if (type > 0) {
                Uri fileUri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(getApplicationContext(),
                            "weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.provider",
                            file);

                } else {
                    fileUri = Uri.fromFile(file);
                }


                long sizeKb = 0;
                long sizeMb = 0;
                try {
                    // sizeKb is whole kilobytes and sizeMb is whole megabytes, both rounded down.
                    // For example, 3,500,000 bytes gives 3417 KB and 3 MB.
                    sizeKb = file.length() / 1024;
                    sizeMb = (sizeKb / 1024);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                String name = file.getName();

                VidFilesPojo mediaFile = new VidFilesPojo(name, fileUri, path, type,sizeKb, sizeMb);

                videoList.add(mediaFile);
            }
        }

        loaderView.setVisibility(View.GONE);
        // The adapter is notified only when at least one file was kept.
        if (videoList.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the row at selectedIndex according to its type code: images and GIFs go to the gallery
     * and videos go through openFile. Any other type does nothing. The index is read at call time,
     * so a delayed call uses whichever row was clicked last.
     */
    private void openSelected() {

        VidFilesPojo aFile = videoList.get(selectedIndex);

        if (aFile.getType() == 4 || aFile.getType() == 5) {
            ShareUtils.openImageInGallery(this, aFile.getPath());
        } else if (aFile.getType() == 3) {
            ShareUtils.openFile(this, aFile.getPath());
        }


    }

    /**
     * Passes 1 to the superclass whatever spanCount is given, so the grid always has one column.
     * An IndexOutOfBoundsException thrown during layout is printed and swallowed rather than
     * crashing the app.
     */
    final class SafeGridLayoutManager extends GridLayoutManager {

        SafeGridLayoutManager(Context context, int spanCount) {
            super(context, 1);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Holds the callbacks for the storage permission request. onPermissionGranted is the only
     * place that calls loadStatusFiles.
     */
    private PermissionListener permissionListener;

    /**
     * Copies in 1 KB chunks until read reaches end of stream. destFile is created, or truncated if
     * it already exists, before any byte is written. A failure to open either file or to copy
     * reaches the caller as an IOException.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        // Both streams are closed even when a read or write fails.
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }

    }
}
