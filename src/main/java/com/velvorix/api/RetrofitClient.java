package com.velvorix.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * The Java system property that replaces the base URL, so that a run here reaches the
     * stand-in backend on this machine. Without it the given URL stands.
     */
    public static final String BASE_URL_PROPERTY = "velvorix.baseUrl";

    private static Retrofit retrofit = null;

    /**
     * The base URL in force: the setting's value, or the given URL without it.
     */
    public static String baseUrl(String baseUrl) {
        return System.getProperty(BASE_URL_PROPERTY, baseUrl);
    }

    public static Retrofit getClient(String baseUrl) {
        String url = baseUrl(baseUrl);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
