package com.privitra.bigkeyboard.datalayers.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the ad server.
 */
public abstract class RetrofitProvider {

    /**
     * Address of the ad server; it must end with "/". Set it before the first request to point
     * the app at another server.
     */
    public static String baseUrl = "http://localhost:8080/";

    /**
     * Returns null when baseUrl is not a valid http or https URL.
     */
    public static <T> T createAdService(Class<T> service) {
        try {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
