/*
 * Lazily builds one shared Retrofit instance. The first call creates an OkHttp builder with
 * three-minute timeouts, reads the base URL, checks that it ends in a slash and attaches a Gson
 * converter. Later calls return the cached instance.
 */
package util;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {
    private static Retrofit retrofit;
    private static OkHttpClient.Builder clientBuilder;

    public static Retrofit getRetrofit() {
        if (clientBuilder == null) {
            clientBuilder = new OkHttpClient.Builder();
            // Both timeouts are set to 3 minutes.
            clientBuilder.connectTimeout(3L, TimeUnit.MINUTES);
            clientBuilder.readTimeout(3L, TimeUnit.MINUTES);
        }
        if (retrofit == null) {
            // The setting api.base.url points the app at another backend (the stand-in).
            HttpUrl baseUrl = HttpUrl.get(System.getProperty("api.base.url", "https://ads.example/fullscreen/"));
            List<String> pathSegments = baseUrl.pathSegments();
            // A URL ending in / has an empty last path segment. For example, /fullscreen/ gives
            // [fullscreen, ""] while /fullscreen gives [fullscreen].
            if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                Gson gson = new Gson();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(clientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
            } else {
                // retrofit stays null when this throws, so the next call repeats the check.
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
        }
        return retrofit;
    }
}
