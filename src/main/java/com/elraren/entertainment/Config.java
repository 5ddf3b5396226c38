package com.elraren.entertainment;

public class Config {
    // Login and sign-up screens, and the settings rows that need a user
    public static final boolean ENABLE_LOGIN_N_SIGN_UP_SCREEN = true;
    // The backend; the stand-in in stubs/backend listens on this machine at this port
    public static final String BASE_URL = "http://127.0.0.1:8089/";
    // An interstitial ad is shown on every Nth close of the player
    public static final int VIDEO_SCREEN_CLOSE_AD_INTERVAL = 3;
}
