/*
 * Tracks, in one static count shared by the whole process, how many activities are between onStart
 * and onStop. isAppVisible reports the app as in the foreground while that count is above zero.
 * Only the start and stop callbacks change the count; the others do nothing.
 */
package com.elraren.entertainment.fcm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities, so that the app knows whether it is in the foreground.
 */
public class ApplicationLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * stays above zero during the switch.
     */
    private static int startedActivities = 0;

    public static boolean isAppVisible() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped; only this balance keeps the count right.
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityResumed(Activity activity) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}
}
