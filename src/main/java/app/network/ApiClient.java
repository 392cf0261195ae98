/*
 * Builds the Retrofit service for the main REST API with Gson parsing, RxJava2 call adapters, a
 * five-second connect timeout and BASIC-level HTTP logging through HttpLogger.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import app.lannenex.api.LannenexRestApi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Read on every createApiService call, so reassigning it affects the next service built.
     */
    public static String baseUrl = "http://203.0.113.10:8401";
    /**
     * Used by ObservableManager.requestAccessToken, which builds authRetrofit from it.
     */
    public static String authBaseUrl = "https://auth.example";
    public static Retrofit retrofit;
    public static Retrofit authRetrofit;

    /**
     * Builds a new client and Retrofit on each call, replacing the stored retrofit field.
     */
    public static LannenexRestApi createApiService(){
        retrofit =
                new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .addInterceptor(new HttpLoggingInterceptor(new HttpLogger())
                                .setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .build())
                .build();

        return retrofit.create(LannenexRestApi.class);
    }
}
