/*
 * Static helpers shared by the screens: network checks, toasts and a single snackbar, compact
 * counts, link and file intents, storage downloads, and the backend's view and share counters. A
 * counter report is signed with signWithHmac over userId, token and postId and sent with Retrofit.
 * When the answer's msgcode is 1, it is posted as a BusEvent on the app's bus. Files are shared or
 * opened through FileProvider content Uris, with a MIME type chosen from the file's extension.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.flurry.android.FlurryAgent;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.List;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import listener.RetryListener;
import model.extra.AdLibraryItem;
import model.extra.MsgPojo;
import overridclass.BusEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.SplashHardikSecurity;
import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.VideosScrClasDavalModule;

/**
 * Shared helpers: network state, messages, sharing and opening files, downloads, the backend's
 * request signature and its view / share counters.
 */
public final class ShareUtils {
    /**
     * "main" while the main flow runs; a screen sets "sub" when an ad answer comes back.
     */
    public static String mainTag = "main";

    // The backend checks the Auth header with the same key.
    private static final String HMAC_KEY = "sumbiglive-auth";
    /**
     * The one snackbar on screen at a time, shared by every activity; showSnackbar dismisses it
     * before making a new one, and dismissSnackbar nulls it so it is dismissed only once.
     */
    private static Snackbar snackbar;

    public static void initialize() {
        mainTag = "main";
    }

    public static void logError() {
        FlurryAgent.logEvent("error_video_fetch");
    }

    /**
     * 999 stays "999", 1500 gives "1.5K", 2000000 gives "2M".
     */
    public static String formatCount(long count) {
        // Below 1000 the number is returned unchanged, which also covers 0 and negative counts.
        if (count < 1000) return String.valueOf(count);
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        // Divides by 1000 for each unit but stops at B, so 5000000000000 gives "5000B" rather than
        // a further unit.
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Truncates to one decimal instead of rounding: 1999 gives 1.999, floor(19.99) / 10 = 1.9,
        // so "1.9K", never "2K". Locale.US keeps the dot that the ".0" check below relies on.
        String text = String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + units[unit];
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline, and so does a
        // network that is present but not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Escapes what a URL may not hold as it is (spaces and the like), keeping its structure.
     */
    public static String encodeUrl(String url) {
        // The second argument lists characters left as they are; since '%' is among them, an
        // already escaped sequence such as %20 is not escaped again.
        return Uri.encode(url, ":/?&=#%@+,;~!*'()-_.");
    }

    /**
     * A random in-house ad, or null when the registry holds none.
     */
    public static AdLibraryItem pickRandomAd() {
        // Picks uniformly from the registry; a null or empty list gives null, so callers must
        // handle having no ad.
        if (AdRegistry.adItems == null || AdRegistry.adItems.isEmpty()) return null;
        return AdRegistry.adItems.get(new Random().nextInt(AdRegistry.adItems.size()));
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("No app can open this link", context);
        }
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context) {
        showToast("Something went wrong !", context);
    }

    public static void showRetrySnackbar(Activity activity, int type, RetryListener listener) {
        showSnackbar(activity, "No Internet Connection", type, listener);
    }

    public static void showServerErrorSnackbar(Activity activity, int type, RetryListener listener) {
        showSnackbar(activity, "Something went wrong !", type, listener);
    }

    /**
     * 1 no internet, 2 a server error; a short message without Retry.
     */
    public static void showStatusSnackbar(Activity activity, int type) {
        showSnackbar(activity, type == 1 ? "No Internet Connection" : "Something went wrong !", type, null);
    }

    private static void showSnackbar(Activity activity, String message, final int type, final RetryListener listener) {
        // A null or finishing activity returns before the old snackbar is dismissed, so that one
        // stays.
        if (activity == null || activity.isFinishing()) return;
        dismissSnackbar(activity);
        View root = activity.findViewById(android.R.id.content);
        // With a Retry action the snackbar stays until it is dismissed or replaced; without one it
        // shows only for the long duration.
        snackbar = Snackbar.make(root, message, listener == null ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE);
        if (listener != null) {
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back the type given when the snackbar was shown, so one listener can
                    // tell which request to repeat.
                    listener.onRetry(type);
                }
            });
        }
        snackbar.show();
    }

    public static void dismissSnackbar(Activity activity) {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * HMAC-SHA256 of the text, in lower-case hex.
     */
    public static String signWithHmac(String text) {
        // Each call builds and keys a new Mac. Every byte becomes two hex digits, so the 32-byte
        // SHA-256 result gives 64 characters. Any failure is rethrown unchecked.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reportViewEvent(int position, String userId, String token, int postId) {
        // The signed text is userId, token and postId joined with no separator, e.g. "u7" + "abc"
        // + 42 gives "u7abc42"; the same values also go as separate parameters, and changing the
        // order changes the signature.
        report(api().fetchPostView(signWithHmac(userId + token + postId), userId, token, postId), "view", position);
    }

    public static void reportWhatsappEvent(int position, String userId, String token, int postId) {
        report(api().downloadPost(signWithHmac(userId + token + postId), userId, token, postId), "whatsapp", position);
    }

    private static ApiService api() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    // A counted event goes on the app's bus, where the screens showing the post raise its count.
    private static void report(Call<MsgPojo> call, final String action, final int position) {
        call.enqueue(new Callback<MsgPojo>() {
            @Override
            public void onResponse(Call<MsgPojo> call, Response<MsgPojo> response) {
                // Only a successful HTTP answer with a body whose msgcode equals 1 posts an event.
                // Integer.valueOf(1).equals also counts a null msgcode as not counted. Other codes
                // post nothing, so success on the bus is always true.
                if (response.isSuccessful() && response.body() != null
                        && Integer.valueOf(1).equals(response.body().getMsgcode())) {
                    VideosScrClasDavalModule.getBus().post(new BusEvent(action, position, true));
                }
            }

            @Override
            public void onFailure(Call<MsgPojo> call, Throwable t) {
                // A network failure is only logged; no event is posted and the user sees no
                // message.
                t.printStackTrace();
            }
        });
    }

    public static void clearAppDataAndRestart(Context context) {
        // Clears the whole "sumbiglive" preferences file, including the isOk acceptance. NEW_TASK
        // with CLEAR_TASK then makes the splash the root of a fresh task with no old screen left.
        context.getSharedPreferences("sumbiglive", Context.MODE_PRIVATE).edit().clear().apply();
        Intent intent = new Intent(context, SplashHardikSecurity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks for storage permission, then downloads the URL into TikVideos2019 on external storage.
     */
    public static void downloadWithPermission(final Activity activity, final String url) {
        TedPermission.with(activity)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The file name is the URL's last path segment, e.g. ".../clips/a.mp4"
                        // saves as TikVideos2019/a.mp4; these steps run only after the permission
                        // is granted.
                        File dir = new File(Environment.getExternalStorageDirectory(), "TikVideos2019");
                        final String name = Uri.parse(url).getLastPathSegment();
                        PRDownloader.download(url, dir.getAbsolutePath(), name).build().start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                showToast("Downloaded to TikVideos2019/" + name, activity);
                            }

                            @Override
                            public void onError(Error error) {
                                showToast("Download failed", activity);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        showToast("Storage permission denied !", activity);
                    }
                })
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Sends the text and the link to WhatsApp.
     */
    public static void shareToWhatsapp(Context context, String text, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        // Text and link travel in one EXTRA_TEXT, the link on its own line; setPackage limits the
        // intent to WhatsApp, so without WhatsApp installed startActivity throws and the toast is
        // shown.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + link);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("WhatsApp is not installed", context);
        }
    }

    public static void shareGeneric(Context context, String text, String path) {
        shareImageGeneric(context, new File(path), text);
    }

    public static void shareImageGeneric(Context context, File file, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file.getPath()));
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(context, file));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The read grant lets the chosen app open the FileProvider Uri put in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void openImageInGallery(Context context, String path) {
        view(context, new File(path), "image/*");
    }

    public static void openFile(Context context, String path) {
        view(context, new File(path), mimeType(path));
    }

    private static void view(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the file's content Uri with the given type, and grants read access so the receiving
        // app can open it.
        intent.setDataAndType(fileUri(context, file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("No app can open this file", context);
        }
    }

    private static Uri fileUri(Context context, File file) {
        // The authority is the package name plus ".provider", which has to match the FileProvider
        // declared for the app, or getUriForFile fails for the file.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    private static String mimeType(String path) {
        return path.toLowerCase().endsWith(".mp4") ? "video/*" : "image/*";
    }
}
