/*
 * Builds a new Retrofit client for every API call from Config.BASE_URL, with Gson turning the JSON
 * replies into the envelope types.
 */
package com.elraren.entertainment.rests;

import android.os.Handler;
import android.os.Looper;

import com.elraren.entertainment.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * No client is cached; each caller gets a new builder, converter and proxy.
     */
    public static ApiInterface createAPI() {
        return new Retrofit.Builder()
                .baseUrl(Config.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
    }
}
