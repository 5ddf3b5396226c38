/*
 * Initializes Firebase when the application process starts and registers
 * ApplicationLifecycleManager to receive lifecycle callbacks for the app's activities.
 */
package com.elraren.entertainment.activities;

import android.app.Application;

import com.elraren.entertainment.fcm.ApplicationLifecycleManager;
import com.google.firebase.FirebaseApp;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Already done where FirebaseInitProvider ran
        FirebaseApp.initializeApp(this);
        registerActivityLifecycleCallbacks(new ApplicationLifecycleManager());
    }
}
