package com.elraren.entertainment.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elraren.entertainment.Config;
import com.elraren.entertainment.utils.SessionManager;

/**
 * The launcher: opens the login screen when login is enabled and nobody is logged in, else the main screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean needsLogin = Config.ENABLE_LOGIN_N_SIGN_UP_SCREEN && !new SessionManager(this).isLoggedIn();
        startActivity(new Intent(this, needsLogin ? LoginActivity.class : MainActivity.class));
        finish();
    }
}
