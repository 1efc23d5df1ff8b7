/*
 * Shows a pulsing logo while it loads a remote configuration for this app's package, then chooses
 * the next screen. onCreate empties the shared AdRegistry lists, starts the animation loop and
 * calls checkConnection. That either starts fetchMarketConfig or shows a retry snackbar. The
 * request callback fills AdRegistry and the "sumbiglive" preferences, then opens the update,
 * confirm or main screen. Every failure shows a snackbar whose retry comes back through onRetry to
 * checkConnection, and onDestroy cancels the request and any delayed start still pending.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.ArrayList;

import listener.RetryListener;
import model.extra.AdLibraryItem;
import model.extra.MarketResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AdRegistry;
import util.ApiService;
import util.RetrofitClient;
import util.ShareUtils;

public class SplashHardikSecurity extends AppCompatActivity implements RetryListener {
    /**
     * Holds the latest request so onDestroy can cancel it; each retry replaces it with a new call.
     */
    private Call<MarketResponse> call;
    private SharedPreferences prefs;
    /**
     * Points at this activity, so a tap on any snackbar's retry arrives in onRetry with the type
     * it was shown with.
     */
    private RetryListener retryListener;
    // Runs the delayed start of the main screen; cleared in onDestroy.
    private final Handler handler = new Handler();
    ImageView logoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishes before any setup when launched with the EXIT extra; the return stops the
        // layout, the list reset and the request from running.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = getApplicationContext().getSharedPreferences("sumbiglive", MODE_PRIVATE);

        // The static lists are created if absent and emptied on every launch, so entries from an
        // earlier session never survive until the server refills them.
        if (AdRegistry.adItems == null) {
            AdRegistry.adItems = new ArrayList<>();
        }
        AdRegistry.adItems.clear();
        if (AdRegistry.appItems == null) {
            AdRegistry.appItems = new ArrayList<>();
        }

        AdRegistry.appItems.clear();

        if (AdRegistry.blockedPackages == null) {
            AdRegistry.blockedPackages = new ArrayList<>();
        }

        AdRegistry.blockedPackages.clear();

        retryListener = this;

        setContentView(R.layout.activity_spash_screen_chat_ten_mulik_for_gif);

        logoView = findViewById(R.id.imgLogo);


        // Alpha pulses between 0.4 and 0.8 over 760 ms each way; the two listeners restart each
        // other, so the loop runs until the view or activity goes away.
        Animation fadeIn = new AlphaAnimation(0.4f, 0.8f);
        fadeIn.setDuration(760);
// After the animation, reverse it (fade out).
        Animation fadeOut = new AlphaAnimation(0.8f, 0.4f);
        fadeOut.setDuration(760);

// Start fade out when fade in finishes.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                logoView.startAnimation(fadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

// Start fade in when fade out finishes.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                logoView.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

// Start it!
        logoView.startAnimation(fadeIn);
        checkConnection();
    }

    //Checking network connection
    private void checkConnection() {
        // Offline gives snackbar type 0, and online gives type 1 on any later server error;
        // onRetry sends both back here.
        if (ShareUtils.isNetworkAvailable(this)) {
            fetchMarketConfig();
            // Removes a snackbar left from an earlier failed attempt once a new request has
            // started.
            ShareUtils.dismissSnackbar(this);
        } else {
            ShareUtils.showRetrySnackbar(this, 0, retryListener);
        }
    }

    /**
     * Initializing Retrofit call to fetch response from the server
     */
    private void fetchMarketConfig() {

        call = RetrofitClient.getRetrofit().create(ApiService.class).initBigApp(getPackageName());
        call.enqueue(new Callback<MarketResponse>() {
            @Override
            public void onResponse(Call<MarketResponse> call, Response<MarketResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        // A msgCode of 1 carries the configuration and 0 shows the server's
                        // message as a toast; any other code leaves the splash on screen with
                        // nothing further. A missing body throws here and lands in the catch
                        // below.
                        if (response.body().msgCode == 1) {
                            MarketResponse config = response.body();
                            AdRegistry.primaryNetwork = config.firstOne;
                            AdRegistry.secondaryNetwork = config.secondOne;
                            int clickCount = config.clickCount;
                            int isEnable = config.isEnable;

                            //saving values in shared preferences
                            prefs.edit().putInt("ad_activity_back_limit", clickCount).apply();
                            prefs.edit().putInt("ad_enable_not", isEnable).apply();


                            // A list is replaced only when the server sends entries; an empty list
                            // keeps the state emptied in onCreate, and a missing list throws into
                            // the catch.
                            if (config.appMarketing.size() > 0) {
                                if (AdRegistry.appItems == null) {
                                    AdRegistry.appItems = new ArrayList<>();
                                }
                                AdRegistry.appItems.clear();
                                AdRegistry.appItems.addAll(config.appMarketing);
                            }

                            if (config.adLibrary.size() > 0) {
                                if (AdRegistry.adItems == null) {
                                    AdRegistry.adItems = new ArrayList<>();
                                }
                                AdRegistry.adItems.clear();

                                for (int i = 0; i < config.adLibrary.size(); i++) {
                                    // Each server entry is copied field by field into a new
                                    // AdLibraryItem whose last argument is 0.
                                    AdLibraryItem item = new AdLibraryItem(config.adLibrary.get(i).name, config.adLibrary.get(i).shortDesc, config.adLibrary.get(i).largeDesc, config.adLibrary.get(i).packageName, config.adLibrary.get(i).imgLogo, config.adLibrary.get(i).imgScreenshots, config.adLibrary.get(i).btnName, config.adLibrary.get(i).policyUrl, 0);
                                    AdRegistry.adItems.add(item);
                                }
                            }

                            // Only the first settings entry is read; an empty list throws and
                            // shows the server error snackbar. In the update branch the splash is
                            // not finished, so it stays beneath the update screen.
                            if (config.appSettings.get(0).versionCode > 16) {
                                Intent intent = new Intent(SplashHardikSecurity.this, ActivityAppUpdateAberdeen.class);
                                intent.putExtra("is_complusary_update", config.appSettings.get(0).isCompulsoryUpdate);
                                intent.putExtra("external_package", config.appSettings.get(0).externalPackage);
                                startActivity(intent);
                            } else {
                                // "isOk" defaults to "no" when unset; only "yes", in any case,
                                // reaches the main screen after a 1000 ms delay, and anything else
                                // opens the confirm screen at once.
                                if (prefs.getString("isOk","no").equalsIgnoreCase("yes")){
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(SplashHardikSecurity.this, ActivityMainTools.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                        }
                                    }, 1000);
                                }else {
                                    startActivity(new Intent(SplashHardikSecurity.this, ActivityConfirm.class));
                                    finish();
                                }

                            }


                        } else if (response.body().msgCode == 0) {
                            ShareUtils.showToast(response.body().message + "", SplashHardikSecurity.this);
                        }
                    } else {
                        ShareUtils.showServerErrorSnackbar(SplashHardikSecurity.this, 1, retryListener);
                    }

                } catch (Exception e) {
                    ShareUtils.showServerErrorSnackbar(SplashHardikSecurity.this, 1, retryListener);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MarketResponse> call, Throwable throwable) {
                // A call cancelled by onDestroy also ends here, and skipping it keeps a snackbar
                // from appearing for a screen already closed.
                if (!call.isCanceled()) {
                    throwable.printStackTrace();
                    ShareUtils.showServerErrorSnackbar(SplashHardikSecurity.this, 1, retryListener);
                }
            }
        });
    }

    @Override
    public void onRetry(int type) {
        // Both types run the same check, so a retry after a server error first checks the network
        // again and then sends a fresh request.
        switch (type) {
            case 0:
                checkConnection();
                break;

            case 1:
                checkConnection();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is left starts nothing more: the pending request and delayed start end here.
        handler.removeCallbacksAndMessages(null);
        // The call stays null when the device was offline or the EXIT extra ended onCreate early,
        // since no request was ever made.
        if (call != null) {
            call.cancel();
        }
    }

}
