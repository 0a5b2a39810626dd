/*
 * Keeps one shared Retrofit client for the app's server calls, built lazily from the static
 * BASE_URL. Callers take the singleton from getInstance and ask getRetrofit for the client. The
 * client is rebuilt whenever BASE_URL no longer matches the base URL of the last one built, so
 * setting BASE_URL before the next call is enough to switch servers.
 */
package com.nornerix.nordarel.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the bank's server. Its base URL is the one the app configured,
 * unless the system property {@link #SERVER_PROPERTY} names another server (the server replacement
 * on this machine).
 */
public class NetworkUtil {

    public static final String SERVER_PROPERTY = "nordarel.server.url";

    public static String BASE_URL;

    private static NetworkUtil instance;

    private Retrofit retrofit;

    private NetworkUtil() {
    }

    public static synchronized NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
