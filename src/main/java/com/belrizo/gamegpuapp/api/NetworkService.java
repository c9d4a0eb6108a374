/*
 * Retrofit endpoint declarations, with paths resolved against the base URL the Retrofit instance
 * is built with. Five form-encoded POSTs each send a "hashes" field and get back added, updated
 * and deleted lists for one catalogue; resolutions and qualities share UpdateCommonListModel.
 * Device registration posts an app id and a token, and tests are fetched a page at a time. Each
 * method returns a Call that does nothing until it is executed or enqueued.
 */
package com.belrizo.gamegpuapp.api;

import com.belrizo.gamegpuapp.api.models.ResponseSingleItem;
import com.belrizo.gamegpuapp.api.models.UpdateCommonListModel;
import com.belrizo.gamegpuapp.api.models.UpdateCpuListModel;
import com.belrizo.gamegpuapp.api.models.UpdateGamesModel;
import com.belrizo.gamegpuapp.api.models.UpdateGpuListModel;
import com.belrizo.gamegpuapp.api.models.UpdateTestPartListModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetworkService {
    @FormUrlEncoded
    @POST("games")
    Call<UpdateGamesModel> checkGameUpdates(@Field("hashes") String hashes);

    @FormUrlEncoded
    @POST("gpus")
    Call<UpdateGpuListModel> checkGpuUpdates(@Field("hashes") String hashes);

    @FormUrlEncoded
    @POST("cpus")
    Call<UpdateCpuListModel> checkCpuUpdates(@Field("hashes") String hashes);

    @FormUrlEncoded
    @POST("resolutions")
    Call<UpdateCommonListModel> checkResolutionUpdates(@Field("hashes") String hashes);

    @FormUrlEncoded
    @POST("qualities")
    Call<UpdateCommonListModel> checkQualityUpdates(@Field("hashes") String hashes);

    /**
     * Sends "appid" and "token" as form fields; the response holds a single String item.
     */
    @FormUrlEncoded
    @POST("devices")
    Call<ResponseSingleItem<String>> postDeviceRegistration(@Field("appid") String id, @Field("token") String token);

    /**
     * Page number and page size go as query parameters; the reply is an UpdateTestPartListModel
     * holding that page's items.
     */
    @GET("tests")
    Call<UpdateTestPartListModel> getTestUpdates(@Query("page") int page, @Query("limit") int limit);
}
