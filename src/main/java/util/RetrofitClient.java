package util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.BuiltInConverters;
import retrofit2.Retrofit;
import retrofit2.Utils;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance and client builder are created on the first call and reused afterwards.
 */
public final class RetrofitClient {
    private static Retrofit retrofit;
    private static OkHttpClient.Builder clientBuilder;

    public static Retrofit getRetrofit() {
        if (clientBuilder == null) {
            clientBuilder = new OkHttpClient.Builder();
            // Both timeouts are set to 3 minutes; checkDuration validates each value before it is
            // stored.
            clientBuilder.y = Util.checkDuration("timeout", 3L, TimeUnit.MINUTES);
            clientBuilder.z = Util.checkDuration("timeout", 3L, TimeUnit.MINUTES);
        }
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            Utils.checkNotNull((Object) "https://ads.example/fullscreen/", "baseUrl == null");
            HttpUrl baseUrl = HttpUrl.e("https://ads.example/fullscreen/");
            Utils.checkNotNull(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.d;
            // The base URL must end in a slash, which leaves an empty last path segment:
            // "…/fullscreen/" gives ["fullscreen", ""]. Without it, a relative path like
            // "home/initbiguapp" would replace "fullscreen".
            if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                builder.c = baseUrl;
                OkHttpClient.Builder okHttpBuilder = clientBuilder;
                // The client is built from the shared builder, so the 3-minute timeouts apply to
                // every call.
                builder.b = Utils.checkNotNull((Call.Factory) Utils.checkNotNull(new OkHttpClient(okHttpBuilder), "client == null"), "factory == null");
                Gson gson = new Gson();
                GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
                Utils.checkNotNull(converterFactory, "factory == null");
                builder.d.add(converterFactory);
                if (builder.c == null) {
                    throw new IllegalStateException("Base URL required.");
                }
                Call.Factory callFactory = builder.b;
                if (callFactory == null) {
                    callFactory = new OkHttpClient();
                }
                Executor executor = builder.f;
                if (executor == null) {
                    executor = builder.a.b();
                }
                Executor callbackExecutor = executor;
                // Added call adapter factories come before the defaults, so they are tried first.
                List callAdapterFactories = new ArrayList(builder.e);
                callAdapterFactories.addAll(builder.a.a(callbackExecutor));
                // Built-in converters come first, then Gson, then the defaults; the first factory
                // that accepts a type wins. The capacity is the exact count of the three groups.
                List converterFactories = new ArrayList(1 + builder.d.size() + builder.a.d());
                converterFactories.add(new BuiltInConverters());
                converterFactories.addAll(builder.d);
                converterFactories.addAll(builder.a.c());
                // Both lists are wrapped read-only, so later changes to the builder do not reach
                // this instance.
                retrofit = new Retrofit(callFactory, builder.c, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList(callAdapterFactories), callbackExecutor, builder.g);
            } else {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
        }
        return retrofit;
    }
}
