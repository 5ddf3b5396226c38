package com.elraren.entertainment.rests;

import com.elraren.entertainment.callbacks.CallbackData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands on the data of a reply with status "0"; other replies and failures go to onFail. */
public abstract class ApiCallback<T> implements Callback<CallbackData<T>> {

    public abstract void onData(T data);

    public void onFail() {
    }

    @Override
    public void onResponse(Call<CallbackData<T>> call, Response<CallbackData<T>> response) {
        CallbackData<T> resp = response.body();
        if (resp != null && resp.status.equals("0")) onData(resp.data);
        else onFail();
    }

    @Override
    public void onFailure(Call<CallbackData<T>> call, Throwable t) {
        onFail();
    }
}
