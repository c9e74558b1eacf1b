/*
 * Builds Retrofit instances for four services that share one setup and differ only in base URL.
 * Each getter constructs a new OkHttpClient and Retrofit on every call, so separate calls share no
 * connection pool. The Scalars converter is registered before Gson, so String and primitive body
 * types are read as plain text and other types fall through to Gson.
 */
package com.melvevia.moneyfy.ApiHit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the app's web service and the outside services; each reads its base URL
 * from ApplicationConstant.INSTANCE when it is asked for. Callbacks run on the main thread.
 */
public class ApiClient {

    private static Retrofit build(String baseUrl) {
        // Connecting and reading may each take up to 60 seconds before the call ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getClient() {
        return build(ApplicationConstant.INSTANCE.baseUrl);
    }

    public static Retrofit getConnectAzora() {
        return build(ApplicationConstant.INSTANCE.baseUrlAzora);
    }

    public static Retrofit getConnectAdgebra() {
        return build(ApplicationConstant.INSTANCE.baseUrlAdgebra);
    }

    public static Retrofit getConnectCatterpilars() {
        return build(ApplicationConstant.INSTANCE.baseUrlCatterPillars);
    }
}
