/*
 * Builds the settings screen: onCreateView inflates the layout, binds two switches to
 * SessionManager so each checked change is saved at once, and routes every row's click to onClick.
 * onClick dispatches on the clicked view's id. The notification and RTL rows flip their switches,
 * and the remaining rows open a screen, the store page, a share action or a logout confirmation.
 * Both RTL paths end in restartApp's dialog, whose only button relaunches MainActivity. Logout
 * clears the session and resets three ad counters before opening LoginActivity.
 */
package com.elraren.entertainment.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elraren.entertainment.Config;
import com.elraren.entertainment.R;
import com.elraren.entertainment.activities.ChangePasswordActivity;
import com.elraren.entertainment.activities.LoginActivity;
import com.elraren.entertainment.activities.MainActivity;
import com.elraren.entertainment.activities.PrivacyPolicyActivity;
import com.elraren.entertainment.utils.Screens;
import com.elraren.entertainment.utils.SessionManager;
import com.elraren.entertainment.utils.Utils;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

public class FragmentSettings extends Fragment implements View.OnClickListener {

    /**
     * Kept as fields, unlike the other rows, because setShowHideLayout changes their visibility
     * outside onCreateView.
     */
    private LinearLayout layoutChangePassword, layoutLogout;
    /**
     * Both switches are fields so that onClick can flip them when their surrounding rows are
     * tapped.
     */
    private SwitchCompat rtlOnOff;
    private SwitchCompat notificationOnOff;

    /**
     * Returns a fresh fragment with no arguments. It is an instance method, so the caller needs an
     * existing FragmentSettings to call it.
     */
    public FragmentSettings newInstance() {
        return new FragmentSettings();
    }

    /**
     * Assigned in onCreateView before any listener is attached, since the checked listeners write
     * through it.
     */
    private SessionManager session;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, null);

        session = new SessionManager(getActivity());

        LinearLayout layoutNotification = v.findViewById(R.id.layoutNotification);
        LinearLayout layoutRTL = v.findViewById(R.id.layoutRTL);
        layoutChangePassword = v.findViewById(R.id.layoutChangePassword);
        LinearLayout layoutRateApp = v.findViewById(R.id.layoutRateApp);
        LinearLayout layoutShare = v.findViewById(R.id.layoutShare);
        LinearLayout layoutPrivacyPolicy = v.findViewById(R.id.layoutPrivacyPolicy);
        layoutLogout = v.findViewById(R.id.layoutLogout);

        // Must run after layoutChangePassword and layoutLogout are looked up above, since
        // setShowHideLayout dereferences both. With the flag off, both account rows are GONE and
        // take no space.
        if (Config.ENABLE_LOGIN_N_SIGN_UP_SCREEN) {
            setShowHideLayout(View.VISIBLE);
        } else {
            setShowHideLayout(View.GONE);
        }

        rtlOnOff = v.findViewById(R.id.rtlOnOff);
        // A direct tap on the switch does two things: it toggles the switch, so the checked
        // listener below saves the new value, and it shows the restart dialog.
        rtlOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartApp();
            }
        });

        rtlOnOff.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                session.setOnOffRTL(isChecked);
            }
        });

        notificationOnOff = v.findViewById(R.id.notificationOnOff);
        notificationOnOff.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                session.setOnOffNotification(isChecked);
            }
        });

        // The listeners are already attached here. If the stored value differs from the switch's
        // initial layout state, setChecked fires the listener, which writes the same value back to
        // the session.
        if (session.isNotificationOn()) {
            notificationOnOff.setChecked(true);
        } else {
            notificationOnOff.setChecked(false);
        }

        if (session.isRTLOn()) {
            rtlOnOff.setChecked(true);
        } else {
            rtlOnOff.setChecked(false);
        }

        // The fragment itself is the listener for all seven rows, and onClick tells them apart by
        // view id.
        layoutNotification.setOnClickListener(this);
        layoutRTL.setOnClickListener(this);
        layoutChangePassword.setOnClickListener(this);
        layoutRateApp.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutPrivacyPolicy.setOnClickListener(this);
        layoutLogout.setOnClickListener(this);

        return v;
    }

    /**
     * Applies one visibility to just the change-password and logout rows. The only caller passes
     * View.VISIBLE or View.GONE.
     */
    private void setShowHideLayout(int visibility) {
        layoutChangePassword.setVisibility(visibility);
        layoutLogout.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layoutNotification:
                // Flipping through setChecked fires the checked listener, so the new state is
                // saved to the session without an extra call here.
                if (notificationOnOff.isChecked()) {
                    notificationOnOff.setChecked(false);
                } else {
                    notificationOnOff.setChecked(true);
                }
                break;
            case R.id.layoutRTL:
                if (rtlOnOff.isChecked()) {
                    rtlOnOff.setChecked(false);
                } else {
                    rtlOnOff.setChecked(true);
                }
                // By this point the listener has already saved the flipped value. The dialog then
                // offers only OK, which relaunches MainActivity.
                restartApp();
                break;
            case R.id.layoutChangePassword:

                // Defers the launch by 250 ms on the current thread's looper. getActivity is
                // evaluated when the Runnable runs, not at click time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Screens.showCustomScreen(getActivity(), ChangePasswordActivity.class);
                    }
                }, 250);

                break;
            case R.id.layoutRateApp:
                final String appPackageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Used only when no installed app handles the market scheme. It opens the same
                    // listing as a web URL instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.layoutShare:
                Utils.shareApp(getActivity());
                break;
            case R.id.layoutPrivacyPolicy:

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Screens.showCustomScreen(getActivity(), PrivacyPolicyActivity.class);
                    }
                }, 250);

                break;
            case R.id.layoutLogout:

                // The confirmation dialog appears 250 ms after the tap, not synchronously within
                // onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logout();
                    }
                }, 250);

                break;
        }

    }

    private void logout() {
        // setCancelable(false) means the dialog closes only through Yes or No. No clears nothing.
        new iOSDialogBuilder(getActivity())
                .setTitle(getString(R.string.dialog_title))
                .setSubtitle(getString(R.string.dialog_message))
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener(getString(R.string.yes), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        // The session is cleared and the three static Utils counters are reset to
                        // 0 before LoginActivity is opened, so they already hold 0 when it starts.
                        session.clearAll();
                        Utils.LAUNCHED_AD = 0;
                        Utils.CHANNELS_ADS = 0;
                        Utils.VIDEO_SCREEN_CLOSE_AD = 0;
                        Screens.showClearTopScreen(getContext(), LoginActivity.class);
                    }
                })
                .setNegativeListener(getString(R.string.no), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    private void restartApp() {

        // A single-button, non-cancelable dialog. OK is the only way out, and it always relaunches
        // MainActivity through Screens.showClearTopScreen.
        new iOSDialogBuilder(getActivity())
                .setTitle(getString(R.string.ref_title))
                .setSubtitle(getString(R.string.ref_message))
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        Screens.showClearTopScreen(getContext(), MainActivity.class);
                    }
                }).build().show();
    }

    /**
     * Only delegates to the superclass. The switch states are read from the session in
     * onCreateView and are not re-read on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
