/*
 * Retrofit service for one GET to serverAds, sending the app key as appKey and parsing an
 * AdDataResponse.
 */
package com.privitra.bigkeyboard.datalayers.retrofit;

import com.common.module.model.AdDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("serverAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);
}
