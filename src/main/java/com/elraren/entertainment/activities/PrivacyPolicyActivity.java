/*
 * Shows the privacy policy text from the session's stored settings in a scrolling text view built
 * in code, without a layout file.
 */
package com.elraren.entertainment.activities;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elraren.entertainment.utils.SessionManager;

/**
 * Shows the privacy policy text from the server's settings.
 */
public class PrivacyPolicyActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // These are raw pixels, not density-independent units.
        text.setPadding(32, 32, 32, 32);
        text.setText(new SessionManager(this).getSettingModel().privacy_policy);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
