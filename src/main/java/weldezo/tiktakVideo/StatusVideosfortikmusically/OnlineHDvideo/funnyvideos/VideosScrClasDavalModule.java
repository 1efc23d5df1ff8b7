/*
 * Starts the app's libraries when the process starts and arranges interstitial ads from two
 * networks (Appnext and IronSource), with an in-house screen as the last fallback.
 * showAdForActivity only preloads ads, in an order chosen by AdRegistry.primaryNetwork. showAd
 * later shows whichever ad is ready and reports an int result code, with the caller's requestCode,
 * through AdCallbacks.ActionListener. The two paths share the Appnext interstitial, the
 * preferences handle and two flags that keep a second load from starting while one is pending.
 * Both paths do nothing, or answer 25 at once, while the stored "ad_enable_not" value is 0.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.danikula.videocache.HttpProxyCacheServer;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import util.AdRegistry;
import util.InHouseInterstitial;

/**
 * Acts as the Application object, so one instance holds the ad state for every activity;
 * getVideoProxy and the show methods depend on the manifest naming this class.
 */
public class VideosScrClasDavalModule extends MultiDexApplication {

    /**
     * Created lazily inside showAdForActivity. Until that has run once, the show paths skip the
     * Appnext step and fall through to IronSource or the in-house screen.
     */
    private Interstitial appnextInterstitial;
    /**
     * Opened on the first call to either show method and kept for later calls.
     */
    private SharedPreferences preferences;
    /**
     * True means no load request is pending for that network. Preloads set a flag to false just
     * before they request an ad, and SDK callbacks set it back to true, so repeated calls do not
     * stack load requests.
     */
    boolean ironSourceReady = true, appnextReady = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDKs start, so getInstance returns this object from here on; it returns
        // null before onCreate runs.
        instance = this;


        FirebaseApp.initializeApp(this);

        // Runs before any Interstitial can be built, because those are only created later, from
        // showAdForActivity.
        Appnext.init(this);

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");

        // Configure the download component
        // With its database on, the component can resume downloads.
        PRDownloader.initialize(getApplicationContext(), PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).build());
        // bus is null until this line runs.
        bus = new Bus(ThreadEnforcer.ANY);
    }

    /**
     * Gives one shared cache proxy per process. The first call creates it on the application
     * object, and every later call returns that same object.
     */
    public static HttpProxyCacheServer getVideoProxy(Context context) {
        // Any Context in the app works, because only its application context is used; the cast
        // fails with ClassCastException if another Application class is running.
        VideosScrClasDavalModule application = (VideosScrClasDavalModule) context.getApplicationContext();
        if (application.videoProxy == null) {
            application.videoProxy = new HttpProxyCacheServer(application);
        }
        return application.videoProxy;
    }

    private HttpProxyCacheServer videoProxy;

    /**
     * Preloads without showing, so a later showAd finds an ad ready. It returns early when ads are
     * disabled, the activity is null or the activity is finishing, because the Appnext
     * interstitial is built with that activity.
     */
    public final void showAdForActivity(final AppCompatActivity activity){
        if(preferences == null){
            preferences = getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
        }
        // A missing key reads as 0, so ads stay off until a non-zero value has been stored under
        // "ad_enable_not".
        if(preferences.getInt("ad_enable_not", 0) == 0){
            return;
        }
        if(activity == null){
            return;
        }
        if(activity.isFinishing()){
            return;
        }

        // Activity.runOnUiThread runs the block at once if already on the UI thread and posts it
        // otherwise, so the SDK objects are always touched from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The match ignores case, so "Appnext" and "APPNEXT" both pick this branch;
                // primaryNetwork must not be null here.
                if(AdRegistry.primaryNetwork.equalsIgnoreCase("appnext")){

                    if(appnextInterstitial == null){
                        // The interstitial keeps the activity from the first call; later calls
                        // reuse it even when they pass a different activity.
                        appnextInterstitial = new Interstitial(activity, getString(R.string.appnext_placement));
                    }

                    // Example: first call, no ad loaded and appnextReady true, so the flag goes
                    // false and loadAd() runs. A second call before any callback sees false and
                    // skips, so the load is not repeated.
                    if(!appnextInterstitial.isAdLoaded()){
                        if(appnextReady) {
                            appnextReady = false;
                            appnextInterstitial.loadAd();
                        }
                    }
                    // These callbacks are set again on every call, replacing any set by showAd.
                    // Opening an ad keeps the flag false so no load starts while it is on screen;
                    // load, click, close and error set it back to true.
                    appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                        @Override
                        public void adLoaded(String s) {
                            appnextReady = true;
                        }
                    });
                    appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                        @Override
                        public void adOpened() {
                            appnextReady = false;
                        }
                    });
                    appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                        @Override
                        public void adClicked() {
                            appnextReady = true;
                        }
                    });
                    appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            appnextReady = true;
                        }
                    });
                    appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                        @Override
                        public void adError(String s) {
                            appnextReady = true;
                        }
                    });

                    // The IronSource preload starts only when IronSource.isInterstitialReady() is false and no earlier
                    // preload is pending. Every callback, success or error, sets the flag back so
                    // a later call can try again.
                    if(!IronSource.isInterstitialReady() && ironSourceReady) {
                        ironSourceReady = false;
                        // IronSource holds one interstitial listener, so this one replaces
                        // whatever listener was set before, including one set by an earlier
                        // showAd.
                        IronSource.setInterstitialListener(new InterstitialListener(){

                            @Override
                            public void onInterstitialAdReady() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
                                ironSourceReady = true;

                            }

                            @Override
                            public void onInterstitialAdClicked() {
                                ironSourceReady = true;
                            }
                        });
                        // Called only after the listener is in place, so the load's outcome
                        // reaches the callbacks above.
                        loadIronSourceInterstitial();
                    }


                }else if(AdRegistry.primaryNetwork.equalsIgnoreCase("iron")){
                    // With IronSource as primary, its preload runs first and the Appnext preload
                    // follows, so both networks are warmed and showAd's fallback can find a ready
                    // ad.
                    if(!IronSource.isInterstitialReady() && ironSourceReady) {
                        ironSourceReady = false;
                        IronSource.setInterstitialListener(new InterstitialListener(){

                            @Override
                            public void onInterstitialAdReady() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
                                ironSourceReady = true;
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                                ironSourceReady = true;
                            }
                        });
                        loadIronSourceInterstitial();
                    }

                    // Same lazy creation as in the Appnext branch; whichever branch runs first
                    // builds the shared instance.
                    if(appnextInterstitial == null){
                        appnextInterstitial = new Interstitial(activity, getString(R.string.appnext_placement));
                    }

                    // Same gate as the Appnext branch: load only when nothing is loaded and no
                    // load is pending.
                    if(!appnextInterstitial.isAdLoaded()){
                        if(appnextReady) {
                            appnextReady = false;
                            appnextInterstitial.loadAd();
                        }
                    }
                    // Same callback set as the Appnext branch, including adOpened keeping the flag
                    // false while an ad is shown.
                    appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                        @Override
                        public void adLoaded(String s) {
                            appnextReady = true;
                        }
                    });
                    appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                        @Override
                        public void adOpened() {
                            appnextReady = false;
                        }
                    });
                    appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                        @Override
                        public void adClicked() {
                            appnextReady = true;
                        }
                    });
                    appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            appnextReady = true;
                        }
                    });
                    appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                        @Override
                        public void adError(String s) {
                            appnextReady = true;
                        }
                    });
                }
            }
        });


    }

    // Loads an IronSource interstitial; problems are reported through the SDK's listener
    private void loadIronSourceInterstitial() {
        // Returns at once; readiness and failure arrive later through the listener set just before
        // this call.
        IronSource.loadInterstitial();
    }

    /**
     * Shows an ad and reports the outcome through actionListener, passing back requestCode so the
     * caller can tell requests apart. A null listener is allowed; every report checks for it
     * first.
     */
    public final void showAd(int requestCode, AdCallbacks.ActionListener actionListener){
        if(preferences == null){
            preferences = getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
        }
        if(preferences.getInt("ad_enable_not", 0) == 0){
            if(actionListener != null){
                // On this path the answer, 25, comes before showAd returns; on the other paths it
                // comes later from an SDK or in-house callback.
                actionListener.onResult(requestCode, 25);
            }
            return;
        }
        if(AdRegistry.primaryNetwork.equalsIgnoreCase("appnext")){
            // Appnext first, then IronSource, then the in-house screen.
            showAppnextAd(requestCode, actionListener);
        }else if(AdRegistry.primaryNetwork.equalsIgnoreCase("iron")){
            // IronSource first, then Appnext, then the in-house screen.
            showIronSourceAd(requestCode, actionListener);
        }else {
            if(actionListener != null){
                // Any other network name, including an empty one, shows nothing and answers 25 at
                // once.
                actionListener.onResult(requestCode, 25);
            }
        }

    }

    /**
     * Order: IronSource if IronSource.isInterstitialReady() is true, then a loaded Appnext ad, then the in-house screen.
     */
    private void showIronSourceAd(final int requestCode, final AdCallbacks.ActionListener actionListener){
        if(IronSource.isInterstitialReady()){
            // Close answers 14; load failure and show failure answer 25. The other events only set
            // ironSourceReady back to true and report nothing.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 25);
                    }
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdOpened() {
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdClosed() {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 14);
                    }
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 25);
                    }
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdClicked() {
                    ironSourceReady = true;
                }
            });
            // The listener above is set before showInterstitial(), so show callbacks report to this request.
            IronSource.showInterstitial();
        }else {
            // appnextInterstitial is null until showAdForActivity has created it.
            if(appnextInterstitial != null && appnextInterstitial.isAdLoaded()){
                // The callbacks are replaced so this request, not the preload, gets the result.
                // Here adOpened sets the flag to true, unlike the preload's callbacks, which set
                // it to false.
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s) {
                        appnextReady = true;
                    }
                });
                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {
                        appnextReady = true;
                    }
                });
                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {
                        appnextReady = true;
                    }
                });
                // Closing answers 14 and an error answers 25, the same codes the IronSource path
                // uses.
                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        if(actionListener != null){
                            actionListener.onResult(requestCode, 14);
                        }
                        appnextReady = true;
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        if(actionListener != null){
                            actionListener.onResult(requestCode, 25);
                        }
                        appnextReady = true;
                    }
                });
                // Runs only after the check above found a loaded ad and the callbacks were set.
                appnextInterstitial.showAd();
            }else {
                // The close listener is set before the screen starts, so onClose can answer 55 for
                // this requestCode.
                InHouseInterstitial.setCloseListener(new AdCallbacks.CloseListener() {
                    @Override
                    public void onClose() {
                        if(actionListener != null){
                            actionListener.onResult(requestCode, 55);
                        }
                    }
                });

                // The flag is needed because the activity is started from the Application context
                // rather than from an Activity; without it Android refuses the start.
                startActivity(new Intent(this, InHouseInterstitial.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Order: a loaded Appnext ad, then IronSource if IronSource.isInterstitialReady() is true, then the in-house screen.
     */
    private void showAppnextAd(final int requestCode, final AdCallbacks.ActionListener actionListener){
        // Both checks are needed: the interstitial may not exist yet, or may exist without a
        // loaded ad.
        if(appnextInterstitial != null && appnextInterstitial.isAdLoaded()){
            // Same replacement as in showIronSourceAd: the callbacks are tied to this requestCode,
            // and each callback resets appnextReady.
            appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {
                    appnextReady = true;
                }
            });
            appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                    appnextReady = true;
                }
            });
            appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                    appnextReady = true;
                }
            });
            appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 14);
                    }
                    appnextReady = true;
                }
            });
            appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 25);
                    }
                    appnextReady = true;
                }
            });
            // Close or error then answers through the callbacks above; open and click only reset
            // the flag.
            appnextInterstitial.showAd();
        }else if(IronSource.isInterstitialReady()) {
            // Reached only when Appnext has no loaded ad, so IronSource serves as the first
            // fallback here.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 25);
                    }
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdOpened() {
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdClosed() {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 14);
                    }
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 25);
                    }
                    ironSourceReady = true;
                }

                @Override
                public void onInterstitialAdClicked() {
                    ironSourceReady = true;
                }
            });
            // The listener is set before showInterstitial(), so onInterstitialAdClosed() answers 14
            // and both error callbacks answer 25.
            IronSource.showInterstitial();
        }else {
            // Used when neither SDK has an ad ready; its close answers 55, which lets callers tell
            // this screen from a network ad, whose close answers 14.
            InHouseInterstitial.setCloseListener(new AdCallbacks.CloseListener() {
                @Override
                public void onClose() {
                    if(actionListener != null){
                        actionListener.onResult(requestCode, 55);
                    }
                }
            });

            // Same new-task flag as in showIronSourceAd, for the same Application-context reason.
            startActivity(new Intent(this, InHouseInterstitial.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }





    /**
     * Created in onCreate with ThreadEnforcer.ANY, so the bus accepts posts and registrations from
     * any thread.
     */
    private static Bus bus;
    private static VideosScrClasDavalModule instance;

    /**
     * Returns the object stored in onCreate, or null if called earlier.
     */
    public static synchronized VideosScrClasDavalModule getInstance() {
        return instance;
    }
    /**
     * Returns null until onCreate has created the bus.
     */
    public static Bus getBus() {
        return bus;
    }

    /**
     * Runs before onCreate, so classes from secondary dex files are loadable by the time the SDKs
     * start.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


}
