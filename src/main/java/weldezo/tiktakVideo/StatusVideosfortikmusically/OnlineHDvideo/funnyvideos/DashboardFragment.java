/*
 * Shows a two-column staggered grid of videos for one category, fetched page by page from the
 * dashboard API into a list that the adapter also holds. Loading starts in onViewCreated and is
 * repeated by pull-to-refresh, a tap on the error view or certain activity results. Reaching the
 * bottom of the grid appends a null loading row and asks fetchDashboard for the next page; the
 * response callback then swaps that row for the new items or removes it. Taps open the player with
 * the whole list, except every adBackLimit-th tap, which first shows an ad and resumes through
 * onResult. Bus events raise the view and download counts of listed items, and a banner picked by
 * ShareUtils advertises an app.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Random;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.AdCallbacks.ActionListener;
import model.extra.AdLibraryItem;
import model.extra.DashPojo;
import overridclass.BusEvent;
import util.ApiService;
import util.RetrofitClient;
import util.ShareUtils;
import videofeed.BoostAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the error view and the install button, and as the
 * ActionListener handed to ad calls, so onClick and onResult are where those views and ads come
 * back.
 */
public final class DashboardFragment extends Fragment implements View.OnClickListener, ActionListener {

    RecyclerView recyclerView;
    BoostAdapter adapter;
    ImageView appLogoView;
    TextView appNameView, shortDescView;
    Button installButton;
    View bannerView;
    /**
     * Banner app chosen in onViewCreated; stays null when ShareUtils.pickRandomAd returns none,
     * and the banner is then hidden.
     */
    AdLibraryItem appInfo = null;
    /**
     * Compared in onActivityResult; a RESULT_OK whose is_refresh extra is true reloads the feed
     * from page 0.
     */
    private final int requestCode = 5071;
    /**
     * Request code whose RESULT_OK data carries a new comment count and flag for one list
     * position.
     */
    private final int commentRequestCode = 1785;
    private View loaderView;
    private View errorView;
    private ImageView errorImage;
    private TextView errorTitleView, errorDescView, retryTextView;
    private SwipeRefreshLayout swipeRefresh;
    private StaggeredGridLayoutManager layoutManager;
    private SharedPreferences prefs;
    /**
     * The same instance is given to BoostAdapter, so each add, remove or clear here must be
     * followed by the matching notify call; while a page loads, its last entry is a null loading
     * row.
     */
    private final ArrayList<DashPojo.DashboardList> dashboardList = new ArrayList<>();
    private Call<DashPojo> dashboardCall;
    /**
     * Drawn anew only when page 0 is fetched and reused for every later page, so all pages of one
     * feed are signed and requested with the same seed.
     */
    private long randomSeed = 0;
    private String userId = "", userToken = "";
    /**
     * pageCode is the zero-based page last requested; selectedPosition is the tapped item that
     * onResult opens once an ad finishes.
     */
    private int pageCode = 0, categoryId = 0, selectedPosition = 0, itemClickCount = 0;
    /**
     * Divisor for adClickCount; read from preferences in onCreate.
     */
    private int adBackLimit = 0;
    /**
     * Index of the null loading row, which each response path removes.
     */
    int loadingPosition = 0;
    /**
     * Holds this fragment so that code inside anonymous Runnables, where this means the Runnable,
     * can pass the fragment to showAd.
     */
    private ActionListener callback;
    private RelativeLayout adLayout;
    /**
     * Counts every valid tap for the fragment's lifetime, including taps that open a video
     * directly.
     */
    private int adClickCount = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideosScrClasDavalModule.getBus().register(this);
        // The arguments must contain cat_id; 0 selects the default feed, whose response also sets
        // the category on the host activity.
        categoryId = getArguments().getInt("cat_id");
        prefs = getActivity().getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
        // Missing credentials fall back to "x", and those values are still signed and sent with
        // each request.
        userId = prefs.getString("extrr_id", "x");
        userToken = prefs.getString("extroken", "x");
        // Falls back to 3 when nothing was stored.
        adBackLimit = prefs.getInt("ad_activity_back_limit", 3);
        callback = this;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_main_dashboard_only_video_lio_user_jigar_for_gif, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adLayout = view.findViewById(R.id.sampleAdplace);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = view.findViewById(R.id.postsRecyclerView);
        loaderView = view.findViewById(R.id.relative_loader);
        errorView = view.findViewById(R.id.relative_error);
        errorImage = view.findViewById(R.id.imgErrorImage);
        errorTitleView = view.findViewById(R.id.txtHeadetText);
        errorDescView = view.findViewById(R.id.txtDesc);
        retryTextView = view.findViewById(R.id.txtTapToRetry);
        appLogoView = view.findViewById(R.id.imgAppLogo);
        appNameView = view.findViewById(R.id.txtAppName);
        shortDescView = view.findViewById(R.id.txtShortDesc);
        installButton = view.findViewById(R.id.txtInstall);
        bannerView = view.findViewById(R.id.relativeBanner);

        swipeRefresh.setColorSchemeResources(R.color.solid_one, R.color.color_registered, R.color.color_completed);
        // Two vertical columns; the scroll listener reads per-span first positions from this
        // manager.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // The adapter gets the fragment's list object, not a copy made here, so later changes to
        // dashboardList show up once notified.
        adapter = new BoostAdapter(getActivity(), dashboardList, userId, categoryId);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // With no animator, inserts, removals and count updates appear without animation.
        recyclerView.setItemAnimator(null);
        adapter.notifyDataSetChanged();

        adapter.itemListener = new BoostAdapter.BoostActionListener() {
            @Override
            public void onItemAction(final int position, final int viewId) {
                // Taps on an item that has no adapter position, such as one being removed, are
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    selectedPosition = position;
                    itemClickCount = 0;
                    adClickCount++;
                    // Every adBackLimit-th click (default 3, so clicks 3, 6, 9, ...) shows an ad
                    // of type 2 instead of opening the video; onResult then opens it with
                    // actionType 2.
                    if (adClickCount % adBackLimit == 0) {
                        // adLayout is shown for 250 ms as a cover, then hidden right before the ad
                        // is requested.
                        adLayout.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adLayout.setVisibility(View.GONE);
                                VideosScrClasDavalModule.getInstance().showAd(2, callback);
                            }
                        }, 250);
                    } else {
                        final DashPojo.DashboardList data = dashboardList.get(selectedPosition);
                        if (itemClickCount == 0) {
                            // The view is reported with the list position and the item's module
                            // data id before the player starts.
                            ShareUtils.reportViewEvent(selectedPosition, userId, userToken, data.getModuleDataId());
                            // The player gets the whole list, the seed, page code and category
                            // that fetchDashboard sent, and the tapped position.
                            final Intent intent = new Intent(getActivity(), MainVideoPlayerActivityKevinStatus.class);
                            intent.putExtra("arr_data_list", dashboardList);
                            intent.putExtra("random", randomSeed);
                            intent.putExtra("pagecode", pageCode);
                            intent.putExtra("lng_type", "my_lng");
                            intent.putExtra("pos", selectedPosition);
                            intent.putExtra("_from", "main");
                            intent.putExtra("cat_id", categoryId);
                            startActivity(intent);
                        }
                    }
                }
            }
        };


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) can start paging.
                if (dy > 0) {
                    final int visibleItemCount = layoutManager.getChildCount();
                    final int totalItemCount = layoutManager.getItemCount();
                    final int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                    int pastVisiblesItems = 0;
                    // A staggered grid returns one first-visible position per span; only span 0 is
                    // used, and 0 is kept when none come back.
                    if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                        pastVisiblesItems = firstVisibleItems[0];
                    }

                    if (hasMore) {
                        // For example, 6 attached children with the first at position 14 and 20
                        // items in total gives 6 + 14 = 20 >= 20, so the end is treated as
                        // reached.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            // Also requires the last attached child to end inside the
                            // RecyclerView, so the bottom is fully on screen.
                            if (recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getHeight()) {

                                if (ShareUtils.isNetworkAvailable(getActivity())) {
                                    // Advanced only when online, so the next fetch asks for the
                                    // following page and no page is skipped.
                                    pageCode = pageCode + 1;

                                    // Every fifth page (pages 5, 10, 15, ...) also shows an ad of
                                    // type 1 after a 650 ms cover.
                                    final int mod = pageCode % 5;
                                    if (mod == 0) {
                                        adLayout.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adLayout.setVisibility(View.GONE);
                                                VideosScrClasDavalModule.getInstance().showAd(1, callback);
                                            }
                                        }, 650);
                                    }

                                    // Paging stays off until the response decides, so further
                                    // scroll events cannot start a second fetch for the same page.
                                    hasMore = false;
                                    // Taken before the null is added, so it is the index the
                                    // loading row will occupy when the adapter count matches the
                                    // list.
                                    loadingPosition = adapter.getItemCount();
                                    // null entry stands for the loading row at the end of the list
                                    dashboardList.add(null);
                                    // Posted so the adapter is notified after the current scroll
                                    // callback, during which RecyclerView does not accept
                                    // structural changes.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemInserted(loadingPosition);
                                            recyclerView.scrollToPosition(loadingPosition);
                                        }
                                    });

                                    fetchDashboard();
                                } else {
                                    // Offline: the page code stays unchanged and no loading row is
                                    // added, so a later scroll retries the same page.
                                    showMessage(1);
                                }
                            }

                        }

                    }

                }

            }
        });
        // Pull-to-refresh restarts the feed from page 0.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        errorView.setOnClickListener(this);
        installButton.setOnClickListener(this);

        // Requests an ad for the host each time the view is created; the host must be an
        // AppCompatActivity or the cast throws.
        VideosScrClasDavalModule.getInstance().showAdForActivity((AppCompatActivity) getActivity());

        loadData();

        // Any failure while filling the banner is only logged, leaving the banner in its layout
        // state.
        try {
            appInfo = ShareUtils.pickRandomAd();
            if (appInfo != null) {
                bannerView.setVisibility(View.VISIBLE);
                appNameView.setText(appInfo.name);
                shortDescView.setText(appInfo.shortDesc);
                installButton.setText(appInfo.btnName);
                Glide.with(getActivity()).load(appInfo.image).into(appLogoView);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void refresh() {
        // The spinner is shown first; offline it is stopped again and a snackbar is shown.
        swipeRefresh.setRefreshing(true);
        if (!ShareUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            showMessage(1);
        }

        // The posted task checks the network again, so when offline the message appears a second
        // time.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ShareUtils.isNetworkAvailable(getActivity())) {
                    // Resetting to page 0 makes fetchDashboard draw a new seed, and the response
                    // clears the old items; until then they stay on screen.
                    pageCode = 0;
                    hasMore = true;
                    fetchDashboard();
                } else {
                    showMessage(1);
                }
            }
        });
    }

    /**
     * ShareUtils chooses the snackbar text by id; this class passes 1 when offline and 2 when a
     * request fails.
     */
    private void showMessage(final int message_id) {
        ShareUtils.showStatusSnackbar(getActivity(), message_id);
    }

    /**
     * Gate for paging: false while a page is in flight or after the server reports no more items,
     * true again after a non-empty page.
     */
    private boolean hasMore = true;

    /**
     * Initial load and error-view retry; unlike refresh it does not reset pageCode or hasMore.
     */
    private void loadData() {
        if (ShareUtils.isNetworkAvailable(getActivity())) {
            hideError();
            loaderView.setVisibility(View.VISIBLE);
            // The list stays hidden behind the loader until a response or failure makes it visible
            // again.
            swipeRefresh.setVisibility(View.GONE);
            fetchDashboard();
        } else {
            showErrorState(1);
        }
    }

    /**
     * Ids 1, 2 and 3 mean offline, request failure and empty result; any other id keeps the
     * previous texts but still shows the view.
     */
    private void showErrorState(final int error_id) {
        retryTextView.setText("Tap to retry");
        if (error_id == 1) {
            errorTitleView.setText("No Internet Connection");
            errorDescView.setText("You are not connected to the internet. Make sure Wi-Fi or Mobile data is on, Airplane Mode is off and try again.");
            errorImage.setImageResource(R.drawable.img_app_update_lio_three_virag_screen);

        } else if (error_id == 2) {
            errorTitleView.setText("Something went wrong !");
            errorDescView.setText("We're sorry. Something went wrong at our end. Please refresh this page or try after sometime.");
            errorImage.setImageResource(R.drawable.img_app_update_lio_three_virag_screen);

        } else if (error_id == 3) {
            errorTitleView.setText("No data Found !");
            errorDescView.setText("We can not find any data, you are searching for ! May be little spelling mistake or actually there is no data !");
            errorImage.setImageResource(R.drawable.img_app_update_lio_three_virag_screen);

        }
        // The error is also reported through ShareUtils.logError each time the state is shown.
        errorView.setVisibility(View.VISIBLE);
        ShareUtils.logError();
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Builds and enqueues one signed request for pageCode; the callbacks run later and check
     * pageCode again to choose between first-page and next-page handling.
     */
    private void fetchDashboard() {
        if (pageCode == 0) {
            // nextInt(900000000) gives 0..899999999, so the seed lies in -100000000..799999999; a
            // draw of 0 gives -100000000.
            randomSeed = new Random().nextInt(900000000) - 100000000;
        }

        final ApiService dashboardApiService = RetrofitClient.getRetrofit().create(ApiService.class);

        // The signature covers the plain concatenation of user id, token, page code and seed; with
        // the "x" defaults, page 0 and seed 5 it signs "xx05".
        final String hashSignature = ShareUtils.signWithHmac(userId + userToken + pageCode + randomSeed);

        final int fetchJunkVideos;
        // A nonzero category sends 89985642 in this slot and the default feed sends 0; the
        // remaining literals are passed as they are.
        if (categoryId != 0) {
            fetchJunkVideos = 89985642;
        } else {
            fetchJunkVideos = 0;
        }

        // The call is kept in a field so its state outlives this method.
        dashboardCall = dashboardApiService.fetchDashboardData(hashSignature, userId, userToken, "en", pageCode, randomSeed, fetchJunkVideos, 3, "", "bigo");

        dashboardCall.enqueue(new Callback<DashPojo>() {
            @Override
            public void onResponse(final Call<DashPojo> call, final Response<DashPojo> response) {
                try {

                    // A first-page response replaces the whole list, even when it then fails, so a
                    // refresh drops the old items here.
                    if (pageCode == 0) {
                        loaderView.setVisibility(View.GONE);
                        dashboardList.clear();
                        adapter.notifyDataSetChanged();
                    }

                    if (response.isSuccessful()) {
                        // msgcode picks the branch: 1 is data, 0 is no data, 99 resets the app and
                        // 100 logs the user out.
                        final int msgcode = response.body().getMsgcode();

                        if (msgcode == 1) {
                            // Only the default feed writes the server's category id and name to
                            // the host; a host of any other type makes the cast throw, and the
                            // catch shows error state 2.
                            if (categoryId == 0) {
                                ((MainActivityMakeTakeDenishDisplay) getActivity()).categoryId = response.body().getCatId();
                                ((MainActivityMakeTakeDenishDisplay) getActivity()).categoryName = response.body().getCatName();
                            }

                            if (response.body().getDashboardList().size() > 0) {
                                dashboardList.addAll(response.body().getDashboardList());
                                if (pageCode == 0) {
                                    adapter.notifyDataSetChanged();
                                    if (dashboardList.size() == 0) {
                                        showErrorState(3);
                                    }
                                } else {
                                    // For example, 20 items plus the loading row at 20 and a page
                                    // of 10: after addAll the size is 31, removing index 20 leaves
                                    // 30, and items 20 to 29 are announced as inserted.
                                    dashboardList.remove(loadingPosition);
                                    adapter.notifyItemRemoved(loadingPosition);
                                    adapter.notifyItemRangeInserted(loadingPosition, dashboardList.size() - loadingPosition);
                                }
                                hasMore = true;
                                hideError();
                            } else {
                                // An empty page ends paging; the loading row is removed only when
                                // the list is not empty.
                                if (dashboardList.size() == 0) {
                                    hasMore = false;
                                } else {
                                    hasMore = false;
                                    dashboardList.remove(loadingPosition);
                                    adapter.notifyItemRemoved(loadingPosition);
                                    recyclerView.scrollToPosition(loadingPosition);
                                }
                            }

                        } else if (msgcode == 0) {
                            // On later pages, no data ends paging quietly; on page 0 it shows the
                            // empty state but leaves paging enabled.
                            if (pageCode > 0) {

                                hasMore = false;
                                dashboardList.remove(loadingPosition);
                                adapter.notifyItemRemoved(loadingPosition);
                                recyclerView.scrollToPosition(loadingPosition);
                                hideError();
                            } else {
                                hasMore = true;
                                showErrorState(3);

                            }
                        } else if (msgcode == 99) {
                            // This reset branch skips the null-activity check used by the logout
                            // branch below.
                            ShareUtils.clearAppDataAndRestart(getActivity().getApplicationContext());
                        } else if (msgcode == 100) {
                            //logout

                            if (getActivity() == null) {
                                return;
                            }
                            ShareUtils.showToast(response.body().getMessage(), getActivity());

                            // Logout clears every stored preference, then finishes this activity
                            // and starts SplashHardikSecurity as the only activity in a new task.
                            prefs.edit().clear().apply();

                            getActivity().finish();

                            final Intent i = new Intent(getActivity(), SplashHardikSecurity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    } else {

                        // A non-2xx reply on a later page removes the loading row with a snackbar;
                        // on page 0 it shows the full error state.
                        if (pageCode > 0) {
                            showMessage(2);
                            dashboardList.remove(loadingPosition);
                            adapter.notifyItemRemoved(loadingPosition);
                            recyclerView.scrollToPosition(loadingPosition);

                        } else {
                            showErrorState(2);
                        }
                    }
                } catch (final Exception ex) {
                    // Any exception while handling the body, such as a null body or a failed cast,
                    // is handled like a failed reply for the current page.
                    if (pageCode > 0) {
                        showMessage(2);
                        dashboardList.remove(loadingPosition);
                        adapter.notifyItemRemoved(loadingPosition);
                        recyclerView.scrollToPosition(loadingPosition);

                    } else {
                        showErrorState(2);
                    }
                    ex.printStackTrace();
                }
                // Reached by every path except the early return, so the spinner stops and the list
                // becomes visible.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(final Call<DashPojo> call, final Throwable t) {
                // Cancelled calls are ignored, leaving the views as they are.
                if (!call.isCanceled()) {
                    t.printStackTrace();

                    if (pageCode > 0) {
                        showMessage(2);
                        // Removal is guarded because the loading row may already be gone.
                        try {
                            dashboardList.remove(loadingPosition);
                            adapter.notifyItemRemoved(loadingPosition);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showErrorState(2);
                    }

                    // Hides the loader even when no response arrived, so the first load does not
                    // keep spinning.
                    if (loaderView != null) {
                        loaderView.setVisibility(View.GONE);
                    }

                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(final View v) {
        // A tap on the error view retries the initial load.
        if (v.getId() == R.id.relative_error) {
            loadData();
        } else if (v.getId() == R.id.txtInstall) {
            try {
                FlurryAgent.logEvent("own_banner_click_" + appInfo.packageName.trim());
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appInfo.packageName.trim()));
                startActivity(intent);

            } catch (final Exception ex) {
                // When the intent cannot be started, a separate error event with the same package
                // name is logged.
                FlurryAgent.logEvent("own_banner_error_" + appInfo.packageName.trim());
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onResult(final int actionType, final int actionCode) {
        // Ad results can arrive after the fragment is detached or its activity is finishing; both
        // cases are ignored.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        // Ad callbacks may come from another thread, so the views are touched only on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(View.GONE);


                // Action codes 14, 25, 32 and 77 request another activity ad; all other codes do
                // nothing here.
                switch (actionCode) {

                    case 14:
                    case 25:
                    case 32:
                    case 77: {
                        VideosScrClasDavalModule.getInstance().showAdForActivity((AppCompatActivity) getActivity());
                        break;
                    }

                    default:
                        break;
                }

                // actionType 2 comes from the ad shown on every adBackLimit-th tap and opens the
                // video remembered in selectedPosition.
                if (actionType == 2) {
                    final DashPojo.DashboardList data = dashboardList.get(selectedPosition);
                    if (itemClickCount == 0) {
                        ShareUtils.reportViewEvent(selectedPosition, userId, userToken, data.getModuleDataId());
                        final Intent intent = new Intent(getActivity(), MainVideoPlayerActivityKevinStatus.class);
                        intent.putExtra("arr_data_list", dashboardList);
                        intent.putExtra("random", randomSeed);
                        intent.putExtra("pagecode", pageCode);
                        intent.putExtra("lng_type", "my_lng");
                        intent.putExtra("pos", selectedPosition);
                        intent.putExtra("_from", "main");
                        intent.putExtra("cat_id", categoryId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request code 1484 reloads the feed from page 0.
        if (requestCode == 1484) {
            if (resultCode == Activity.RESULT_OK) {
                refresh();
            }
        } else if (requestCode == commentRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                // Missing extras default to 0, so an absent feed_pos updates the first item.
                final int commentCount = data.getIntExtra("comment_count", 0);
                final int position = data.getIntExtra("feed_pos", 0);
                final int youCommented = data.getIntExtra("is_you_commented", 0);

                try {
                    // Positions at or past the list end are ignored; the item is updated in place
                    // without notifying the adapter.
                    if (position < dashboardList.size()) {
                        final DashPojo.DashboardList video = dashboardList.get(position);
                        video.setCommentCount(commentCount);
                        video.setIsYouCommented(youCommented);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Refresh only when the returned data sets is_refresh to true.
                final boolean refreshRequired = data.getBooleanExtra("is_refresh", false);

                if (refreshRequired) {
                    try {
                        refresh();
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        // The register in onCreate is matched here, so a count that arrives while the player
        // covers the grid still lands.
        VideosScrClasDavalModule.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void getMessage(BusEvent event) {
        // Bus events can arrive after the fragment is detached or before any item is loaded; both
        // are ignored.
        if (getActivity() == null) {
            return;
        }

        if (dashboardList == null || dashboardList.size() == 0) {
            return;
        }

        // Event actions are matched case-insensitively: "view" raises the visit count and
        // "whatsapp" raises the download count.
        if (event.action.equalsIgnoreCase("view")) {
            if (event.success) {
                if (event.position < dashboardList.size()) {
                    // The view count goes up only when the event reports success.
                    dashboardList.get(event.position).setVisitCount(dashboardList.get(event.position).getVisitCount() + 1);
                    adapter.notifyItemChanged(event.position);
                }
            }
        } else if (event.action.equalsIgnoreCase("whatsapp")) {
            // As with views, only successful events at positions inside the list change the count,
            // and only that item is redrawn.
            if (event.success) {
                if (event.position < dashboardList.size()) {
                    dashboardList.get(event.position).setDownloadCount(dashboardList.get(event.position).getDownloadCount() + 1);
                    adapter.notifyItemChanged(event.position);
                }
            }
        }
    }
}
