/*
 * Sign-up screen. A tap on the button trims the username, email and password fields and marks the
 * first empty one. If none is empty, it sends all three through requestUser. On success the
 * returned user is written to the session, the login flag and notification switch are set on, and
 * the main screen is opened. A refusal or network failure keeps the form open behind requestUser's
 * dialog.
 */
package com.elraren.entertainment.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.elraren.entertainment.R;
import com.elraren.entertainment.rests.RestAdapter;
import com.elraren.entertainment.utils.DialogManager;
import com.elraren.entertainment.utils.Screens;
import com.elraren.entertainment.utils.SessionManager;

/**
 * Creates an account and logs the new user in, as the login screen does.
 */
public class RegistrationActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        final EditText txtUsername = findViewById(R.id.txtUsername);
        final EditText txtEmail = findViewById(R.id.txtEmail);
        final EditText txtPassword = findViewById(R.id.txtPassword);

        findViewById(R.id.btnRegistration).setOnClickListener(view -> {
            String username = txtUsername.getText().toString().trim();
            String email = txtEmail.getText().toString().trim();
            String password = txtPassword.getText().toString().trim();
            // Checked in the order username, email, password, so with several fields empty only
            // the first of them is marked.
            if (TextUtils.isEmpty(username))
                DialogManager.checkEmptyFields(this, getString(R.string.err_username_not_found), txtUsername);
            else if (TextUtils.isEmpty(email))
                DialogManager.checkEmptyFields(this, getString(R.string.err_email), txtEmail);
            else if (TextUtils.isEmpty(password))
                DialogManager.checkEmptyFields(this, getString(R.string.err_password), txtPassword);
            else
                requestUser(RestAdapter.createAPI().register(username, email, password), getString(R.string.lblRegistration), user -> {
                    // A fresh SessionManager is built from mActivity because this lambda runs
                    // later, inside the request's callback.
                    SessionManager session = new SessionManager(mActivity);
                    session.setUserModel(user);
                    session.setLogin(true);
                    session.setOnOffNotification(true);
                    // Opened as a clear-top screen, so the main screen follows the sign-up form.
                    Screens.showClearTopScreen(mActivity, MainActivity.class);
                });
        });
    }
}
