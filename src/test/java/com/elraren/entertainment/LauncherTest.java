package com.elraren.entertainment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elraren.entertainment.activities.LoginActivity;
import com.elraren.entertainment.activities.MainActivity;
import com.elraren.entertainment.activities.SplashActivity;
import com.elraren.entertainment.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {

    @Test
    public void opensLoginForNewUserAndMainWhenLoggedIn() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), startedClass(splash));

        new SessionManager(splash).setLogin(true);
        splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), startedClass(splash));
    }
}
