/*
 * Static helpers that the screens call directly; nothing here keeps state except the public
 * counters, which are plain statics shared by every caller for as long as the process lives.
 * requestSettingApi is the one asynchronous path: the REST call answers later through ApiCallback,
 * and once data arrives it stores the Setting through SessionManager and only then signals the
 * caller's Handler.
 */
package com.elraren.entertainment.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.elraren.entertainment.Config;
import com.elraren.entertainment.R;
import com.elraren.entertainment.models.Setting;
import com.elraren.entertainment.rests.ApiCallback;
import com.elraren.entertainment.rests.RestAdapter;

import adservice.InterstitialAdActivity;

public class Utils {
    // Ad counters of this session; logout resets them
    public static int LAUNCHED_AD = 0;
    public static int CHANNELS_ADS = 0;
    /**
     * Incremented before the modulo test in loadVideoIntertitialAd, so its value is the number of
     * closes counted so far.
     */
    public static int VIDEO_SCREEN_CLOSE_AD = 0;

    public static void getErrors(Exception e) {
        Log.e("Utils", "Error", e);
    }

    public static void sout(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d("Utils", String.valueOf(message));
    }

    public static boolean isEmpty(String text) {
        // Null, "" and whitespace-only text all count as empty; for example, "  " gives true.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isOnline(Context context) {
        // There is no active network info when the device is offline (the login test forces this),
        // and that reads as false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Any failure, such as the package not being found, is logged and gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            getErrors(e);
            return 0;
        }
    }

    public static void openStore(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareApp(Activity activity) {
        // The link is built from getPackageName(), so it points at the installed package's own
        // store page.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser wraps the send intent, and the share test reads it back through
        // EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    public static void getBottomMenuInfoSimple(Context context, BottomNavigationBar bar) {
        // The tab positions follow this order (0 category, 1 latest, 2 favourite, 3 settings), and
        // AppTest.main(tab) selects tabs by these numbers.
        bar.addItem(new BottomNavigationItem(R.drawable.ic_tab_category, context.getString(R.string.tab_category)))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_latest, context.getString(R.string.tab_latest_channel)))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_favorite, context.getString(R.string.tab_favorite)))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_settings, context.getString(R.string.tab_settings)))
                .setFirstSelectedPosition(0)
                .initialise();
    }

    /** Keeps the server's settings in the session, then sends message 1. */
    public static void requestSettingApi(final Context context, final Handler handler) {
        // The stored Setting is only current after the handler gets its message; reading
        // getSettingModel earlier gives the previous value or an empty Setting.
        RestAdapter.createAPI().getSettings().enqueue(new ApiCallback<Setting>() {
            @Override
            public void onData(Setting setting) {
                new SessionManager(context).setSettingModel(setting);
                // The message carries no data, so the receiver must read the settings back from
                // SessionManager.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /** Counts closes of the player; every Nth one shows an interstitial ad. */
    public static void loadVideoIntertitialAd(Activity activity) {
        // The pre-increment makes the first close count as 1. With an interval of 3, closes 1 and
        // 2 leave remainders 1 and 2 and close 3 leaves 0, so the ad shows on closes 3, 6 and so
        // on, as the every-third-close test expects.
        if (++VIDEO_SCREEN_CLOSE_AD % Config.VIDEO_SCREEN_CLOSE_AD_INTERVAL == 0) {
            InterstitialAdActivity.show(activity.getApplicationContext());
        }
    }
}
