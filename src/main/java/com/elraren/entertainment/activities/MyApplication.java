package com.elraren.entertainment.activities;

import android.app.Application;

import com.elraren.entertainment.fcm.ApplicationLifecycleManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per process so lifecycle callbacks cover every activity.
        registerActivityLifecycleCallbacks(new ApplicationLifecycleManager());
    }
}
