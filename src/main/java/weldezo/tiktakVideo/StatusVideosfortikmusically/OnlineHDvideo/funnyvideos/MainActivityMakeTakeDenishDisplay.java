/*
 * Shows one list of videos, popular or trending, chosen by the "type" extra of the starting
 * intent, and finishes at once if the intent has no extras. onCreate builds a ViewPager holding a
 * single DashboardFragment, wires the two bottom tabs and the close and privacy buttons, and then
 * asks the ad module to show an ad. The tab colours are kept in step with the pager through
 * updateTabColors, which is called from setup, from the page listener and from tab clicks.
 * Lifecycle resume and pause are forwarded to IronSource, and onResult only sets a shared tag on
 * ShareUtils.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import videofeed.FragmentTabAdapter;
import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.AdCallbacks.ActionListener;
import util.ShareUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;

public class MainActivityMakeTakeDenishDisplay extends AppCompatActivity
        implements View.OnClickListener, ActionListener {

    private TextView homeTabText;

    private TextView titleText;

    private TextView followerTabText;
    private LinearLayout homeTabLayout;
    private LinearLayout downloadTabLayout;
    private ImageView homeTabIcon;
    private ImageView downloadTabIcon;
    private ImageView closeImage;
    private ImageView privacyImage;
    private ViewPager pager;
    /**
     * Only one of these two fragments is built in a given onCreate, depending on videoType, so the
     * other stays null.
     */
    private DashboardFragment popularFragment;
    private DashboardFragment trendingFragment;
    private SharedPreferences prefs;
    private String userId = "";
    private String userToken = "";
    private String placeholderText = "";
    int categoryId = 0;
    String categoryName = "";
    private ActionListener listener;
    private String liveTitle = "";
    private String topTitle = "";

    /**
     * Holds the "type" extra, where "popular" in any letter case picks the popular page and any
     * other value picks trending.
     */
    private String videoType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate,
                R.anim.activity_close_scale);
        setContentView(R.layout.activity_main_pick_khodaldh_rahul_latest);
        homeTabText =  findViewById(R.id.txtBottomHome);
        followerTabText =  findViewById(R.id.txtBottomFollower);
        closeImage = findViewById(R.id.imgclose);
        privacyImage = findViewById(R.id.imgPrivacy);
        pager =  findViewById(R.id.viewPager);
        homeTabLayout =  findViewById(R.id.linearMainDashBoard);
        downloadTabLayout =  findViewById(R.id.linearDownload);
        homeTabIcon =  findViewById(R.id.imgMainDashBoard);
        downloadTabIcon =  findViewById(R.id.imgDownload);
        titleText =  findViewById(R.id.txtAppName);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            videoType = bundle.getString("type");
            // The check ignores case, so "Popular" also gives the popular title, and any other
            // string, including an empty one, falls to trending.
            if(videoType.equalsIgnoreCase("popular")){
                titleText.setText("Most Popular Videos");
            } else {
                titleText.setText("Trending Videos");
            }

            ShareUtils.initialize();
            prefs = getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
            // Both reads fall back to "x" when the key has never been stored.
            userId = prefs.getString("extrr_id", "x");
            userToken = prefs.getString("extroken", "x");
            listener = this;

            // These titles replace the one set above only once onPageSelected fires for page 0 or
            // 1.
            liveTitle = "Live Bigo Videos";
            topTitle = "Top Bigo Videos";

            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());

            // Only the page for the requested type is added to the adapter.
            if(videoType.equalsIgnoreCase("popular")){
                if (popularFragment == null) {
                    popularFragment = new DashboardFragment();
                    Bundle extras = new Bundle();
                    extras.putInt("cat_id", 0);
                    popularFragment.setArguments(extras);
                }
                adapter.addFragment(popularFragment, "0");
            } else {
                if (trendingFragment == null) {
                    trendingFragment = new DashboardFragment();
                    Bundle extras = new Bundle();
                    extras.putInt("cat_id", 1);
                    trendingFragment.setArguments(extras);
                }
                adapter.addFragment(trendingFragment, "1");
            }

            pager.setAdapter(adapter);
            // Keeps up to two pages on each side of the current one alive, which covers every page
            // this adapter holds.
            pager.setOffscreenPageLimit(2);

            // The pager starts at page 0, and onPageSelected does not fire for that first page, so
            // the bars are coloured here once.
            updateTabColors(0);

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position,
                                           float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateTabColors(position);
                    // Positions other than 0 and 1 leave the title as it was.
                    if (position == 0) {
                        titleText.setText(liveTitle);
                    } else if (position == 1) {
                        titleText.setText(topTitle);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            homeTabLayout.setOnClickListener(this);
            downloadTabLayout.setOnClickListener(this);
            closeImage.setOnClickListener(this);
            privacyImage.setOnClickListener(this);
            // Runs only after all views and listeners are set, once per creation of the activity.
            VideosScrClasDavalModule.getInstance().showAdForActivity(this);
        } else {
            // Without extras, no adapter or listeners are set, so the activity closes before
            // showing anything usable.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar home button goes through onBackPressed, so it pops a fragment back-stack
        // entry before it closes the activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both tab clicks recolour the bars for the page the pager shows, so the colours update
            // even when the page does not change and onPageSelected never fires.
            case R.id.linearMainDashBoard: {
                // ShareUtils.initialize is run again on every tab click, as well as once in
                // onCreate.
                ShareUtils.initialize();
                updateTabColors(0);
                pager.setCurrentItem(0);
                break;
            }
            case R.id.linearDownload: {
                ShareUtils.initialize();
                // With one page in the adapter, ViewPager clamps the request to index 0, so
                // getCurrentItem returns 0 and the bars are recoloured for position 0.
                pager.setCurrentItem(1);
                updateTabColors(pager.getCurrentItem());
                break;
            }
            case R.id.imgclose:
                onBackPressed();
                break;

            case R.id.imgPrivacy:
                // The link comes from the app_privacy_policy string resource and is handed to
                // ShareUtils to open.
                ShareUtils.openUrl(this, getResources().getString(R.string.app_privacy_policy));
                break;
        }
    }

    @SuppressLint("ResourceType")
    private void updateTabColors(int position) {
        if (position == 0) {
            homeTabIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.white), PorterDuff.Mode.SRC_IN);
            downloadTabIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.black), PorterDuff.Mode.SRC_IN);
            homeTabLayout.setBackgroundColor(getResources().getColor(R.color.bg_main));
            downloadTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
            homeTabText.setTextColor(getResources().getColor(R.color.white));
            followerTabText.setTextColor(getResources().getColor(R.color.black));
        } else if(position == 1) {
            homeTabIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.black), PorterDuff.Mode.SRC_IN);
            downloadTabIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.white), PorterDuff.Mode.SRC_IN);
            downloadTabLayout.setBackgroundColor(getResources().getColor(R.color.bg_main));
            homeTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
            homeTabText.setTextColor(getResources().getColor(R.color.black));
            followerTabText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public final void onResult(int requestCode, int resultCode) {
        // Updates that arrive while the activity is finishing are dropped. Neither code is read.
        if (isFinishing()) {
            return;
        }
        // runOnUiThread runs the write at once when called on the UI thread, and otherwise posts
        // it to that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.mainTag = "sub";
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Each back press removes one fragment back-stack entry, and the activity finishes only
        // when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The IronSource resume and pause calls mirror the activity's own lifecycle, so each
        // onResume is matched by an onPause.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
