/*
 * Keeps the session in one private preferences file named "session", with switches and tokens as
 * plain values and the User and Setting models as Gson JSON strings. Every instance opens the same
 * file, so a SessionManager made anywhere sees what another wrote. Each setter's apply() makes the
 * value readable at once, while the disk write happens later.
 */
package com.elraren.entertainment.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elraren.entertainment.models.Setting;
import com.elraren.entertainment.models.User;
import com.google.gson.Gson;

/**
 * The logged-in user, the switches, the server's settings and the push token; models as JSON.
 */
public class SessionManager {
    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void setUserModel(User user) {
        pref.edit().putString("user", gson.toJson(user)).apply();
    }

    public User getUserModel() {
        // With nothing stored, "{}" parses to a User with no fields set rather than to null;
        // getSettingModel behaves the same way.
        return gson.fromJson(pref.getString("user", "{}"), User.class);
    }

    public void setLogin(boolean isLoggedIn) {
        pref.edit().putBoolean("isLoggedIn", isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("isLoggedIn", false);
    }

    public void setOnOffNotification(boolean on) {
        pref.edit().putBoolean("notification", on).apply();
    }

    public boolean isNotificationOn() {
        // Notifications default to on, unlike the login flag and the RTL switch, until false is
        // stored.
        return pref.getBoolean("notification", true);
    }

    public void setOnOffRTL(boolean on) {
        pref.edit().putBoolean("rtl", on).apply();
    }

    public boolean isRTLOn() {
        return pref.getBoolean("rtl", false);
    }

    public void setSettingModel(Setting setting) {
        pref.edit().putString("setting", gson.toJson(setting)).apply();
    }

    public Setting getSettingModel() {
        return gson.fromJson(pref.getString("setting", "{}"), Setting.class);
    }

    public void setFcmToken(String token) {
        pref.edit().putString("fcmToken", token).apply();
    }

    public String getFcmToken() {
        return pref.getString("fcmToken", "");
    }

    /** The last token the server has accepted. */
    public void setSentFcmToken(String token) {
        pref.edit().putString("sentFcmToken", token).apply();
    }

    public String getSentFcmToken() {
        return pref.getString("sentFcmToken", "");
    }

    /**
     * Removes every key, not just the user, so the switches fall back to their defaults
     * (notifications on, RTL off) and both tokens read as empty.
     */
    public void clearAll() {
        pref.edit().clear().apply();
    }
}
