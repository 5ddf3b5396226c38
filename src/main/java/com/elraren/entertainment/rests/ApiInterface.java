/*
 * Retrofit description of the backend. Every path is relative to Config.BASE_URL. Form POSTs carry
 * the account and token data, and GETs carry queries. Every method's reply is a CallbackData
 * envelope whose status "0" means success.
 */
package com.elraren.entertainment.rests;

import com.elraren.entertainment.callbacks.CallbackData;
import com.elraren.entertainment.callbacks.CallbackUser;
import com.elraren.entertainment.models.Category;
import com.elraren.entertainment.models.Channel;
import com.elraren.entertainment.models.Setting;
import com.elraren.entertainment.models.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Used by the login screen; device_type is a third form field alongside the credentials.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<CallbackUser> login(@Field("username") String username, @Field("password") String password,
                             @Field("device_type") String deviceType);

    @FormUrlEncoded
    @POST("api/register")
    Call<CallbackUser> register(@Field("username") String username, @Field("email") String email,
                                @Field("password") String password);

    @FormUrlEncoded
    @POST("api/change_password")
    Call<CallbackUser> changePassword(@Field("user_id") int userId, @Field("old_password") String oldPassword,
                                      @Field("new_password") String newPassword);

    /**
     * Typed with the generic envelope so that NotificationUtils can use ApiCallback; the User it
     * returns is ignored there.
     */
    @FormUrlEncoded
    @POST("api/update_token")
    Call<CallbackData<User>> updateToken(@Field("user_id") int userId, @Field("token") String token);

    @GET("api/categories")
    Call<CallbackData<List<Category>>> getCategories();

    /** A null category or search leaves that filter out. */
    @GET("api/channels")
    Call<CallbackData<List<Channel>>> getChannels(@Query("category_id") Integer categoryId, @Query("search") String search);

    /**
     * Each call asks the server to count one selection of a link for the channel; the reply uses
     * the user envelope.
     */
    @GET("api/link1_count")
    Call<CallbackUser> updateLink1Count(@Query("channel_id") int channelId);

    @GET("api/link2_count")
    Call<CallbackUser> updateLink2Count(@Query("channel_id") int channelId);

    @GET("api/settings")
    Call<CallbackData<Setting>> getSettings();
}
