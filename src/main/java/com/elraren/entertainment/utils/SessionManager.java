package com.elraren.entertainment.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elraren.entertainment.models.Setting;
import com.elraren.entertainment.models.User;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user, the switches, the server settings and the push token in
 * SharedPreferences; models are stored as JSON.
 */
public class SessionManager {
    private static final String KEY_USER = "user", KEY_LOGIN = "isLoggedIn", KEY_NOTIFICATION = "notification",
            KEY_RTL = "rtl", KEY_SETTING = "setting", KEY_FCM_TOKEN = "fcmToken", KEY_SENT_FCM_TOKEN = "sentFcmToken";

    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void setUserModel(User user) {
        pref.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public User getUserModel() {
        return gson.fromJson(pref.getString(KEY_USER, "{}"), User.class);
    }

    public void setLogin(boolean isLoggedIn) {
        pref.edit().putBoolean(KEY_LOGIN, isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_LOGIN, false);
    }

    public void setOnOffNotification(boolean on) {
        pref.edit().putBoolean(KEY_NOTIFICATION, on).apply();
    }

    public boolean isNotificationOn() {
        return pref.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setOnOffRTL(boolean on) {
        pref.edit().putBoolean(KEY_RTL, on).apply();
    }

    public boolean isRTLOn() {
        return pref.getBoolean(KEY_RTL, false);
    }

    public void setSettingModel(Setting setting) {
        pref.edit().putString(KEY_SETTING, gson.toJson(setting)).apply();
    }

    public Setting getSettingModel() {
        return gson.fromJson(pref.getString(KEY_SETTING, "{}"), Setting.class);
    }

    public void setFcmToken(String token) {
        pref.edit().putString(KEY_FCM_TOKEN, token).apply();
    }

    public String getFcmToken() {
        return pref.getString(KEY_FCM_TOKEN, "");
    }

    /** The last token the server has accepted. */
    public void setSentFcmToken(String token) {
        pref.edit().putString(KEY_SENT_FCM_TOKEN, token).apply();
    }

    public String getSentFcmToken() {
        return pref.getString(KEY_SENT_FCM_TOKEN, "");
    }

    public void clearAll() {
        pref.edit().clear().apply();
    }
}
