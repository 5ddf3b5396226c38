/*
 * Lets the user sign in with a username and password, or open RegistrationActivity. The login
 * button checks that both trimmed fields are non-empty, then callAPIRequest sends them to the
 * login endpoint with the platform string "Android". A reply with status "0" saves the returned
 * user, marks the session logged in, enables notifications and opens MainActivity on a cleared
 * stack; any other outcome goes to onFailRequest for a dialog. The pending call is kept so
 * onDestroy can cancel it.
 */
package com.elraren.entertainment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elraren.entertainment.R;
import com.elraren.entertainment.callbacks.CallbackUser;
import com.elraren.entertainment.rests.ApiInterface;
import com.elraren.entertainment.rests.RestAdapter;
import com.elraren.entertainment.utils.DialogManager;
import com.elraren.entertainment.utils.ProgressHUD;
import com.elraren.entertainment.utils.Screens;
import com.elraren.entertainment.utils.SessionManager;
import com.elraren.entertainment.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private LoginActivity mActivity;
    private SessionManager session;
    private EditText txtUsername, txtPassword;

    private String strUsername, strPassword;
    private Call<CallbackUser> callbackCall = null;
    private ProgressHUD mProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mActivity = this;
        session = new SessionManager(mActivity);

        txtUsername = findViewById(R.id.txtUsername);
        txtPassword = findViewById(R.id.txtPassword);

        TextView btnLogin=findViewById(R.id.btnLogin);
        TextView btnRegistration=findViewById(R.id.btnRegistration);
        btnLogin.setOnClickListener(this);
        btnRegistration.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                try {
                    strUsername=txtUsername.getText().toString().trim();
                    strPassword=txtPassword.getText().toString().trim();

                    // Username is checked first, so with both fields empty only the username error
                    // is shown and focus goes to that field.
                    if(TextUtils.isEmpty(strUsername))
                        DialogManager.checkEmptyFields(this, getString(R.string.err_username_not_found), txtUsername);
                    else if(TextUtils.isEmpty(strPassword))
                        DialogManager.checkEmptyFields(this, getString(R.string.err_password), txtPassword);
                    else
                        callAPIRequest();
                } catch (Exception e) {
                    Utils.getErrors(e);
                }
                break;
            case R.id.btnRegistration:
                startActivity(new Intent(mActivity, RegistrationActivity.class));
                break;
        }
    }

    private void callAPIRequest() {
        // The HUD is shown before the call, and the response, failure and exception paths each
        // dismiss it.
        mProgressHUD = ProgressHUD.show(mActivity, getString(R.string.please_wait), true, false, null);
        try {
            ApiInterface apiService = RestAdapter.createAPI();
            callbackCall = apiService.login(strUsername, strPassword, "Android");
            callbackCall.enqueue(new retrofit2.Callback<CallbackUser>() {
                @Override
                public void onResponse(Call<CallbackUser> call, Response<CallbackUser> response) {
                    CallbackUser resp = response.body();
                    mProgressHUD.dismiss();

                    // A missing body counts as failure, as does any status other than "0".
                    if(resp != null && resp.status.equals("0")) {
                        session.setUserModel(resp.data);
                        session.setLogin(true);

                        session.setOnOffNotification(true);
                        Screens.showClearTopScreen(mActivity, MainActivity.class);
                    } else {
                        Utils.sout("Error : " + response.message());
                        // Uses the server's own message when a body came back, otherwise a generic
                        // load error.
                        onFailRequest((resp!=null) ? resp.message : getString(R.string.err_failed_to_load));
                    }
                }
                @Override
                public void onFailure(Call<CallbackUser> call, Throwable t) {
                    mProgressHUD.dismiss();
                    Utils.sout(t.getMessage());
                    // A call cancelled in onDestroy also lands here; skipping the dialog then
                    // avoids showing one for a closed screen.
                    if (!call.isCanceled()) onFailRequest(getString(R.string.lblFailed));
                }
            });
        } catch (Exception e) {
            mProgressHUD.dismiss();
            Utils.getErrors(e);
        }
    }

    private void onFailRequest(String msg) {
        try {
            // When the device is offline the no-internet dialog replaces the message, so msg is
            // shown only while online.
            if (Utils.isOnline(mActivity)) DialogManager.showOKDialog(mActivity, getString(R.string.lblLogin), msg);
            else DialogManager.showNoInternetDialog(mActivity);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // isExecuted is true once the call has been enqueued, so only a call that was actually
            // sent is cancelled.
            if (callbackCall != null && callbackCall.isExecuted()) callbackCall.cancel();
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }
}
