/*
 * Shows a full-screen in-house ad as an Activity. onCreate picks an ad, fills the layout with its
 * images and text, and wires the click handlers. The static CloseListener is told of every
 * dismissal except an install click: no ad found, an exception while building the screen, the
 * close button, or back press. The install click opens a store page and finishes without
 * notifying. Flurry events log each outcome, keyed by package name where one is known.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.AdCallbacks.CloseListener;
import model.extra.AdLibraryItem;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

public class InHouseInterstitial extends Activity {

    /**
     * Static, so it holds whichever listener was set last across activity instances. It may be
     * null, and each call site checks for that.
     */
    private static CloseListener closeListener;

    public static void setCloseListener(CloseListener closeListener) {
        InHouseInterstitial.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Must run before setContentView or the framework throws. That throw would land in the
            // outer catch and close the ad.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_alert_meditataion_cahora);

            final AdLibraryItem ad = ShareUtils.pickRandomAd();

            // in-house ad is not available
            if (ad == null) {
                FlurryAgent.logEvent("own_full_not_found_");
                if (closeListener != null) {
                    closeListener.onClose();
                }
                // The return keeps the view setup below from running with a null ad.
                finish();
                return;
            }

            ImageView close = findViewById(R.id.imgClose);
            ImageView backScreenshot = findViewById(R.id.img_back_shots);


            ImageView appLogo = findViewById(R.id.imgAppLogo);
            ImageView appScreenShot = findViewById(R.id.imgAdsScreenShots);

            TextView appTitle = findViewById(R.id.txtAppTitle);
            TextView appDesc = findViewById(R.id.txtAppDesc);

            CardView cardInstall = findViewById(R.id.btnInstallApp);
            RelativeLayout sponsoredRow = findViewById(R.id.realtiveSponsered);

            // The screenshot fills both the foreground image and the backdrop image.
            Glide.with(this).load(ad.image).into(appLogo);
            Glide.with(this).load(ad.screenshot).into(appScreenShot);
            Glide.with(this).load(ad.screenshot).into(backScreenshot);
            appTitle.setText(ad.name);
            appDesc.setText(ad.shortDesc);

            // The sponsored row keeps its layout-defined visibility unless policyUrl is non-empty.
            // A null policyUrl throws here and is caught below, which closes the ad.
            if (!ad.policyUrl.equalsIgnoreCase("")) {
                sponsoredRow.setVisibility(View.VISIBLE);
            }

            cardInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String appPackageName = ad.packageName;
                    try {
                        FlurryAgent.logEvent("own_full_click_" + appPackageName);
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                        viewIntent.setData(marketUri);
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        FlurryAgent.logEvent("own_full_error_" + appPackageName);
                        e.printStackTrace();
                    }
                    // Runs whether or not the store opened. closeListener is not called on this
                    // path.
                    finish();
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                    finish();
                }
            });

            sponsoredRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlurryAgent.logEvent("own_full_open_privacy_" + ad.packageName);
                    // Does not finish, so the ad activity stays open after the page is opened.
                    ShareUtils.openUrl(InHouseInterstitial.this, ad.policyUrl);
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the screen is treated like a dismissal, so the listener
            // is still notified.
            e.printStackTrace();
            FlurryAgent.logEvent("own_full_exception_");
            if (closeListener != null) {
                closeListener.onClose();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so the listener hears about this dismissal too.
        FlurryAgent.logEvent("own_full_back_press_");
        if (closeListener != null) {
            closeListener.onClose();
        }
        finish();
    }
}
