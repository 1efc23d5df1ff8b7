/*
 * Shows a vertically paged feed of posts passed in through intent extras, opens it at a chosen
 * position, and pulls further pages from a dashboard API as the user nears the end. Page changes
 * and item actions ask VideosScrClasDavalModule to show an ad, passing this activity as the
 * listener, and onResult then uses the request code and the stored selectedPosition to download or
 * share a post or to leave the screen. loadDashboard, insertWhenLastItem and
 * reloadWithNetworkCheck share pageCode, randomSeed, insertStart and pagingStopped: page zero
 * replaces the list and later pages are appended at insertStart. Bus events and results from other
 * activities update counts on single posts in place.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.AdCallbacks.ActionListener;

import com.squareup.otto.Subscribe;
import com.ironsource.mediationsdk.IronSource;

import overridclass.BusEvent;

import java.util.ArrayList;
import java.util.Random;

import model.extra.DashPojo;
import model.extra.LocalDetailPojo;
import model.extra.LocalLikePojo;

import overridclass.videoviews.RecyclerViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ApiService;
import util.RetrofitClient;
import util.ShareUtils;

import videofeed.DashboardAdapter;

/**
 * Implements OnClickListener for the tap-to-retry error view and ActionListener so that ad
 * requests can report back to onResult.
 */
public class MainVideoPlayerActivityKevinStatus extends AppCompatActivity implements  View.OnClickListener , ActionListener
{

    /**
     * A result with this code whose is_refresh extra is true reloads the feed from page zero.
     */
    private final int refreshRequestCode = 5071;

    private SharedPreferences prefs;
    private String userId = "";
    private String token = "";
    private RecyclerViewPager recyclerPager;

    private ArrayList<DashPojo.DashboardList> dashboardList = new ArrayList<>();
    private View loaderView, errorView;
    private RelativeLayout adContainer;
    private ImageView errorImage;
    private TextView errorTitle, errorDesc, retryText;

    /**
     * Index of the first post of the page being loaded. notifyItemRangeInserted uses it so that
     * only the new rows are inserted.
     */
    public int insertStart = 0;
    private int categoryId = 0;
    /**
     * "main" (compared without case) makes back simply finish. Any other value also restarts
     * SplashHardikSecurity in a cleared task.
     */
    public String sourceFrom = "main";

    public DashboardAdapter adapter;

    private final int commentRequestCode = 1785;

    /**
     * Holds this activity so the anonymous page and item listeners can pass it to showAd as the
     * listener.
     */
    private ActionListener actionListener;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration happens before the extras check, so onDestroy's unregister also matches
        // when the activity finishes early because of missing data.
        VideosScrClasDavalModule.getBus().register(MainVideoPlayerActivityKevinStatus.this);
        setContentView(R.layout.activity_video_full_player_assure_hack_jigar_for_video);
        recyclerPager=findViewById(R.id.postsRecyclerView);
        loaderView=findViewById(R.id.relative_loader);
        adContainer=findViewById(R.id.sampleAdplace);
        errorView=findViewById(R.id.relative_error);
        errorImage=findViewById(R.id.imgErrorImage);
        errorTitle=findViewById(R.id.txtHeadetText);
        errorDesc=findViewById(R.id.txtDesc);
        retryText=findViewById(R.id.txtTapToRetry);

        ShareUtils.initialize();
        actionListener=this;
        Bundle extras=getIntent().getExtras();
        if (extras!=null)
        {
            // getSerializable returns null when the key is absent, and that case is caught below
            // and ends the activity.
            dashboardList= (ArrayList<DashPojo.DashboardList>) extras.getSerializable("arr_data_list");
            // The caller's seed is kept so that later pages are requested with the same seed as
            // the list handed in. Only a page-zero load draws a new one.
            randomSeed=extras.getLong("random",0);
            // Page the handed-in list came from. insertWhenLastItem increments it to fetch the
            // next page.
            pageCode=extras.getInt("pagecode",0);
            startPosition=extras.getInt("pos",0);
            sourceFrom=extras.getString("_from","main");
            categoryId=extras.getInt("cat_id",0);
            if (dashboardList==null)
            {
                ShareUtils.showErrorToast(MainVideoPlayerActivityKevinStatus.this);
                finish();
                return;
            }
        }
        else
        {
            ShareUtils.showErrorToast(MainVideoPlayerActivityKevinStatus.this);
           finish();
           return;
        }
        prefs = getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
        // Both values default to "x" when nothing is stored, and both go into every API request
        // and its signature.
        userId = prefs.getString("extrr_id", "x");
        token = prefs.getString("extroken", "x");

        loadMode=1;
        SafeLinearLayoutManager mLayoutManager = new SafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // With no item animator, count updates through notifyItemChanged redraw in place without a
        // change animation.
        recyclerPager.setItemAnimator(null);
        recyclerPager.setLayoutManager(mLayoutManager);
        adapter = new DashboardAdapter(MainVideoPlayerActivityKevinStatus.this, dashboardList,userId);
        recyclerPager.setAdapter(adapter);
        recyclerPager.setHasFixedSize(true);
        adapter.notifyDataSetChanged();

        RecyclerViewPager.OnPageChangedListener pageListener = new RecyclerViewPager.OnPageChangedListener()
        {
            @Override
            public final void onPageChanged()
            {
                adCounter++;
                // every 7th page change briefly shows the ad placeholder, then requests an ad
                if ((adCounter%7)==0)
                {
                    adContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run()
                        {
                            adContainer.setVisibility(View.GONE);
                            VideosScrClasDavalModule.getInstance().showAd(5,actionListener);
                        }
                    }, 650L);
                }
            }
        };
        // A fresh pager may have no listener list yet, so one is created before this activity's
        // listener is added.
        if (recyclerPager.onPageChangedListeners == null) {
            recyclerPager.onPageChangedListeners=new ArrayList<>();
        }
        recyclerPager.onPageChangedListeners.add(pageListener);
        adapter.itemListener=new DashboardAdapter.ItemActionListener() {
            @Override
            public final void onItemAction(final int position, int actionType)
            {
                // NO_POSITION means the view has no adapter position, and such actions are dropped.
                if (position!=RecyclerView.NO_POSITION)
                {
                    // The position is stored before any ad is requested, because onResult later
                    // reads selectedPosition to choose which post to download or share.
                    selectedPosition=position;
                    // Actions 0, 1, 11 and 2 only record the position here. 9981 behaves like
                    // back, 3 requests the ad that leads to a WhatsApp share, and 4 requests the
                    // ad that leads to a download.
                    if (actionType!=0 && actionType!=1 && actionType!=11 && actionType!=2)
                    {
                        if (actionType==9981) {
                            onBackPressed();
                            return;
                        }
                        if (actionType==3)    // watsapp share
                        {
                            VideosScrClasDavalModule.getInstance().showAd(7,actionListener);

                        }
                        else if (actionType==4)  // download image/video
                        {
                            VideosScrClasDavalModule.getInstance().showAd(4,actionListener);
                        }
                    }
                }
            }
        };

        prefs = getSharedPreferences("sumbiglive",Context.MODE_PRIVATE);

        // Asks for the activity-level ad as soon as the screen is set up, independent of page
        // changes.
        VideosScrClasDavalModule.getInstance().showAdForActivity(MainVideoPlayerActivityKevinStatus.this);

        errorView.setOnClickListener(this);

        // Scrolls only when the start position lies inside the list. For example, with 10 posts a
        // position of 10 is skipped and the pager stays at the top.
        if (dashboardList.size()>startPosition)
        {
            adapter.notifyItemChanged(startPosition);
            recyclerPager.scrollToPosition(startPosition);
        }
    }
    /**
     * Shows the offline snackbar right away, then checks the network again on a posted main-thread
     * task. If the device is online then, it resets pageCode to 0 so that the loaded page replaces
     * the whole list.
     */
    private void reloadWithNetworkCheck()
    {
        if (!ShareUtils.isNetworkAvailable(MainVideoPlayerActivityKevinStatus.this))
        {
            ShareUtils.showStatusSnackbar(MainVideoPlayerActivityKevinStatus.this,1);
        }
        new Handler().post(new Runnable() {
            @Override
            public final void run()
            {
                if (ShareUtils.isNetworkAvailable(MainVideoPlayerActivityKevinStatus.this))
                {
                    pageCode =0;
                    MainVideoPlayerActivityKevinStatus.this.loadDashboard();
                }
                else
                {
                    ShareUtils.showStatusSnackbar(MainVideoPlayerActivityKevinStatus.this,1);
                }

            }
        });
    }


    /**
     * Codes 1 to 3 set their own title and text. Any other code shows the error view with whatever
     * text it last held.
     */
    private void showError(int error_code)
    {
        retryText.setText("Tap to retry");
            if (error_code==1)
            {
                errorTitle.setText("No Internet Connection");
                errorDesc.setText("You are not connected to the internet. Make sure Wi-Fi or Mobile data is on, Airplane Mode is off and try again.");
                errorImage.setImageResource(R.drawable.img_app_update_lio_three_virag_screen);
            }
            else
                if (error_code==2)
                {
                    errorTitle.setText("Something went wrong !");
                    errorDesc.setText("We're sorry. Something went wrong at our end. Please refresh this page or try after sometime.");
                    errorImage.setImageResource(R.drawable.img_app_update_lio_three_virag_screen);
                }
                else
                    if (error_code==3)
                    {
                        errorTitle.setText("No data Found !");
                        errorDesc.setText("We can not find any data, you are searching for ! May be little spelling mistake or actually there is no data !");
                        errorImage.setImageResource(R.drawable.img_app_update_lio_three_virag_screen);
                    }
            errorView.setVisibility(View.VISIBLE);

        ShareUtils.initialize();
    }
    private void hideError() {
        errorView.setVisibility(View.GONE);
    }


    private long randomSeed = 0;
    public int pageCode = 0;
    private int loadMode = 5;
    private int startPosition=0;


    private Call<DashPojo> dashCall;

    /**
     * Requests page pageCode of the dashboard asynchronously. Page zero clears and refills the
     * list, later pages append, and every failure goes either to the full-screen error (page zero)
     * or to a snackbar (later pages).
     */
    public void loadDashboard() {
        if (pageCode == 0) {
            // nextInt(900000000) yields 0 to 899999999, so the seed ranges from -100000000 to
            // 799999999 and is reused for every later page until the next page-zero load.
            randomSeed = new Random().nextInt(900000000) - 100000000;
        }

        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);

        // The signature covers the plain string concatenation of user id, token, page and seed.
        // For example, "x", "x", page 0 and seed 42 are signed as "xx042".
        String hashSignature = ShareUtils.signWithHmac(userId + token + pageCode + randomSeed);
        int playedPosts = 0;
        // A non-zero category switches the played-posts argument from 0 to a fixed value.
        if (categoryId!=0)
        {
            playedPosts=89985642;
        }

        dashCall = service.fetchDashboardData(hashSignature, userId, token, "en", pageCode,
                randomSeed,playedPosts,3,"","bigo");
        dashCall.enqueue(new Callback<DashPojo>() {
            @Override
            public final void onResponse(Call<DashPojo> call, Response<DashPojo> response) {
                try {
                    // On page zero the list is emptied as soon as any response arrives, before
                    // success is checked. A failed refresh therefore leaves an empty list behind
                    // the error view.
                    if (pageCode == 0) {
                        loaderView.setVisibility(View.GONE);
                        dashboardList.clear();
                        adapter.notifyDataSetChanged();
                        insertStart = 0;
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getMsgcode() == 1) {
                            if (response.body().getDashboardList().size() > 0) {
                                dashboardList.addAll(response.body().getDashboardList());
                                // Inserts only the appended range. For example, insertStart 20
                                // with 30 posts now in the list inserts 10 rows starting at 20.
                                adapter.notifyItemRangeInserted(insertStart, dashboardList.size() - insertStart);
                                hideError();
                                // Paging reopens only when a page actually brings posts. An empty
                                // or failed page leaves pagingStopped set, so insertWhenLastItem
                                // does nothing from then on.
                                pagingStopped = false;
                            }
                        }
                        else if (response.body().getMsgcode() == 0)
                        {
                            if (pageCode > 0)
                            {
                                hideError();
                            } else
                                {
                                showError(3);
                            }
                        }
                        else if (response.body().getMsgcode() == 99)
                        {
                            ShareUtils.clearAppDataAndRestart(getApplicationContext());
                            return;
                        }
                        else if (response.body().getMsgcode() == 100) {
                            ShareUtils.showToast(response.body().getMessage(),MainVideoPlayerActivityKevinStatus.this);
                            prefs.edit().clear().apply();
                            finish();
                            Intent i = new Intent(MainVideoPlayerActivityKevinStatus.this, SplashHardikSecurity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    } else {
                        if (pageCode > 0) {
                            ShareUtils.showStatusSnackbar(MainVideoPlayerActivityKevinStatus.this,2);
                        } else {
                            showError(2);
                        }
                    }
                } catch (Exception e) {
                    if (pageCode > 0) {
                        ShareUtils.showStatusSnackbar(MainVideoPlayerActivityKevinStatus.this,2);
                    } else {
                        showError(2);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Call<DashPojo> call, Throwable t) {
                // A cancelled call reports nothing and leaves the loader as it is. Only real
                // failures show an error and hide the loader.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (pageCode > 0) {
                        ShareUtils.showStatusSnackbar(MainVideoPlayerActivityKevinStatus.this,2);
                    } else {
                        showError(2);
                    }
                    if (loaderView != null) {
                        loaderView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    // Set while a page loads, and for good once a page brings no posts.
    private boolean pagingStopped = false;

    /**
     * Called when the second-to-last post binds: loads the page after the last one loaded, one
     * load at a time; its posts follow the old ones.
     */
    public void insertWhenLastItem() {
        // Only one next-page load runs at a time. The flag stays set until a page with posts
        // arrives.
        if (pagingStopped) return;
        pagingStopped = true;
        // The insert start is taken before the list grows, so it points at the first new row.
        insertStart = dashboardList.size();
        pageCode++;
        loadDashboard();
    }

    @Override
    public void onClick(View view)
    {
        // A retry reloads whatever page pageCode currently holds, with the loader shown. When
        // still offline, it swaps in the no-internet error instead.
        if (view.getId() == R.id.relative_error) {
            if (ShareUtils.isNetworkAvailable(MainVideoPlayerActivityKevinStatus.this)) {
                hideError();
                loaderView.setVisibility(View.VISIBLE);
                loadDashboard();
            } else {
                showError(1);
            }
        }
    }
    @Override
    public void onBackPressed() {
        exitScreen();
    }
    private void exitScreen()
    {
        // Both branches finish this activity. Only a non-main source also starts a fresh splash
        // task.
        if (sourceFrom.equalsIgnoreCase("main"))
        {
            finish();
        }
        else
        {
            finish();
            Intent i = new Intent(this, SplashHardikSecurity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

    }


    /**
     * Counts page changes since the activity was created, so an ad is requested on the 7th, 14th,
     * 21st change and so on.
     */
    private int adCounter=0;
    @Override
    public final void onResult(int requestCode, int resultCode)
    {
        // Results that arrive after the activity has started finishing are dropped, so no share or
        // download is started from a closing screen.
        if (isFinishing())
        {
            return;
        }
        // The work runs through runOnUiThread so that views and intents are touched on the main
        // thread, whichever thread calls onResult.
        runOnUiThread(new Runnable() {
            @Override
            public final void run()
            {
                // Request codes: 4 downloads, 6 and 7 share (7 also reports the share), 2 exits,
                // anything else only shows the activity ad.
                if (requestCode==4)
                {
                    VideosScrClasDavalModule.getInstance().showAdForActivity(MainVideoPlayerActivityKevinStatus.this);
                    DashPojo.DashboardList dashList= dashboardList.get(selectedPosition);
                    int postType=dashList.getPostTypeId();
                    // Videos (type 3) download their url and image posts (types 4 and 5) download
                    // their image. Other types download nothing.
                    if (postType==3)
                    {
                        ShareUtils.downloadWithPermission(MainVideoPlayerActivityKevinStatus.this,dashList.getUrl());
                    }
                    else if (postType==4 || postType==5)
                    {
                        ShareUtils.downloadWithPermission(MainVideoPlayerActivityKevinStatus.this,dashList.getImage());
                    }
                }
                else if (requestCode==6)
                {
                    VideosScrClasDavalModule.getInstance().showAdForActivity(MainVideoPlayerActivityKevinStatus.this);
                    final DashPojo.DashboardList post=dashboardList.get(selectedPosition);
                    int postType=post.getPostTypeId();
                    if (postType==3)
                    {
                        // The share text is the user name, the title, a blank line and the app's
                        // share link, with the video url attached.
                        String shareBody =post.getUserName() +"\n"+post.getTitle() +"\n\n"+getString(R.string.appsharelink);
                        ShareUtils.shareToWhatsapp(MainVideoPlayerActivityKevinStatus.this,shareBody,post.getUrl());
                    }
                    else if (postType==4 || postType==5)
                    {
                        String shareBody =post.getUserName() +"\n"+post.getTitle() +"\n\n"+getString(R.string.appsharelink);
                        ShareUtils.shareToWhatsapp(MainVideoPlayerActivityKevinStatus.this,shareBody,post.getImage());
                    }
                    else
                    {
                        // Post types other than 3, 4 and 5 use their text field in place of the
                        // title and attach the image.
                        String shareBody =post.getUserName() +"\n"+post.getTextOne()+"\n\n"+getString(R.string.appsharelink);
                        ShareUtils.shareToWhatsapp(MainVideoPlayerActivityKevinStatus.this,shareBody,post.getImage());
                    }

                }
                else if (requestCode==7)
                {
                    final DashPojo.DashboardList post=dashboardList.get(selectedPosition);
                    // Unlike code 6, this path first reports the share with the post's position,
                    // the user credentials and the post's module data id.
                    ShareUtils.reportWhatsappEvent(selectedPosition,userId,token,post.getModuleDataId());
                    int postType=post.getPostTypeId();
                    if (postType==3)
                    {
                        String shareBody =post.getUserName() +"\n"+post.getTitle() +"\n\n"+getString(R.string.appsharelink);
                        ShareUtils.shareToWhatsapp(MainVideoPlayerActivityKevinStatus.this,shareBody,post.getUrl());
                    }
                    else if (postType==4 || postType==5)
                    {
                        String shareBody =post.getUserName() +"\n"+post.getTitle() +"\n\n"+getString(R.string.appsharelink);
                        ShareUtils.shareToWhatsapp(MainVideoPlayerActivityKevinStatus.this,shareBody,post.getImage());
                    }
                    else
                    {
                        String shareBody =post.getUserName() +"\n"+post.getTextOne()+"\n\n"+getString(R.string.appsharelink);
                        ShareUtils.shareToWhatsapp(MainVideoPlayerActivityKevinStatus.this,shareBody,post.getImage());
                    }
                }
                else if (requestCode==2)
                {
                    // Uses the same exit path as back, so the source rule above applies.
                    exitScreen();
                }
                else
                {
                    VideosScrClasDavalModule.getInstance().showAdForActivity(MainVideoPlayerActivityKevinStatus.this);
                }
            }

        });

    }
    /**
     * Index of the post whose action was last tapped. onResult reads it to pick the post.
     */
    private int selectedPosition=0;
    private LocalLikePojo localLike = null;
    private LocalDetailPojo localDetail = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1484 with RESULT_OK reloads the feed from page zero after the network check.
        if (requestCode==1484)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                reloadWithNetworkCheck();

            }

        }
        else
        {
            if (requestCode == commentRequestCode)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    // The comment screen returns the new count, the feed position it was opened
                    // for, and whether this user commented, each defaulting to 0.
                    int count = data.getIntExtra("comment_count",0);
                    int feedPos = data.getIntExtra("feed_pos",0);
                    int is_you_commented=data.getIntExtra("is_you_commented",0);
                    try
                    {
                        // Positions beyond the current list are ignored, for example after a
                        // reload has shortened it.
                        if (feedPos<dashboardList.size())
                        {
                            DashPojo.DashboardList dashboardListItem=dashboardList.get(feedPos);
                            dashboardListItem.setCommentCount(count);
                            dashboardListItem.setIsYouCommented(is_you_commented);
                            adapter.notifyItemChanged(feedPos);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                if (requestCode == refreshRequestCode)
                {
                    if (resultCode == Activity.RESULT_OK)
                    {
                        boolean isRefresh = data.getBooleanExtra("is_refresh",false);
                        if (isRefresh) {
                            try {
                                reloadWithNetworkCheck();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }
    @Override
    public void onDestroy()
    {
        // Unregisters what onCreate registered, so a count that arrives while another screen
        // (such as WhatsApp) covers this one still lands.
        VideosScrClasDavalModule.getBus().unregister(MainVideoPlayerActivityKevinStatus.this);
        super.onDestroy();
    }

    /**
     * Otto delivers these events while the activity is registered. A successful "view" adds one to
     * the post's visit count and a successful "whatsapp" adds one to its download count, and each
     * redraws only that row.
     */
    @Subscribe
    public void getMessage(BusEvent busEvent) {
        // An empty list ignores all events, and a position past the end is skipped.
        if (dashboardList != null && dashboardList.size() > 0) {
            if (busEvent.action.equalsIgnoreCase("view")) {
                if (busEvent.success) {
                    if (busEvent.position < dashboardList.size()) {
                        dashboardList.get(busEvent.position).setVisitCount(dashboardList.get(busEvent.position).getVisitCount() + 1);
                        adapter.notifyItemChanged(busEvent.position);
                    }
                }
            } else if (busEvent.action.equalsIgnoreCase("whatsapp")) {
                if (busEvent.success) {
                    if (busEvent.position < dashboardList.size()) {
                        dashboardList.get(busEvent.position).setDownloadCount(dashboardList.get(busEvent.position).getDownloadCount() + 1);
                        adapter.notifyItemChanged(busEvent.position);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to IronSource so its ads follow this activity's resume and pause.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    // always vertical; swallows layout index errors caused by stale adapter notifications
    final class SafeLinearLayoutManager extends LinearLayoutManager
    {
        SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            // The orientation and reverse arguments are ignored. The manager always lays out
            // vertically from top to bottom.
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException during layout is logged and skipped, so that pass lays
            // out nothing more instead of crashing the activity.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

}
