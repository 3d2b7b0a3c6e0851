package web;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Must end with "/". Retrofit rejects a base URL without one and resolves "user/..." paths
     * beneath it. The system property "portal.url" points the app at another portal.
     */
    private static final String BASE_URL =  "https://savings-portal.example/api/";

    private static Retrofit retrofit = null;

    /**
     * Shared by every Retrofit built below, so they pool connections. Reads and connects may each
     * wait up to 200 seconds.
     */
    static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .readTimeout(200, TimeUnit.SECONDS)
            .connectTimeout(200, TimeUnit.SECONDS)

            .build();

    public static Retrofit getClient() {

        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("portal.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit;
    }
}
