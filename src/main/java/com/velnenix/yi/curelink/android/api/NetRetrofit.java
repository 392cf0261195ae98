/*
 * Builds one shared Retrofit client when the class loads and exposes its generated
 * RetrofitService, which callers reach through getInstance().getService(). The base URL is read
 * from the system property curelink.api_url, with a built-in default. Gson turns the JSON bodies
 * into objects and back. Every response callback runs on the main looper, so UI code can handle
 * replies directly.
 */
package com.velnenix.yi.curelink.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetRetrofit {
    /**
     * Read once during class initialisation, so setting the property afterwards does not change
     * the client that is already built.
     */
    public static final String API_URL =
            System.getProperty("curelink.api_url", "https://patient.hospital.example/");


    /**
     * Static initialisers run in text order, so this line must stay below API_URL; otherwise the
     * constructor would pass a null base URL to Retrofit.
     */
    private static NetRetrofit ourInstance = new NetRetrofit();

    Retrofit retrofit;
    RetrofitService service;


    public static NetRetrofit getInstance() {
        return ourInstance;
    }

    private NetRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClientBuilder().build())
                // Replies are handed to the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        service = retrofit.create(RetrofitService.class);
    }

    public RetrofitService getService() {
        return service;
    }

    /**
     * Public so other clients can start from the same one-minute connect, read and write timeouts.
     * Each call returns a new builder.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        // Uses the platform's default certificate and hostname verification
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);

        return builder;
    }
}
