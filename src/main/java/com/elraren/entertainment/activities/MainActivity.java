/*
 * Hosts the main screen: a toolbar with a search entry and a bottom navigation bar whose four tabs
 * swap fragments into one container. onCreate shows the category tab, subscribes to the "global"
 * FCM topic, asks Utils to load settings with dataHandler as the reply target, and checks the FCM
 * token. The action bar title doubles as the record of the current tab: back on the category tab
 * needs two presses within 2000 ms to exit, while elsewhere it returns to the first tab. Once
 * settings arrive, dataHandler may show a non-cancelable update dialog.
 */
package com.elraren.entertainment.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elraren.entertainment.R;
import com.elraren.entertainment.fcm.NotificationUtils;
import com.elraren.entertainment.fragments.FragmentCategory;
import com.elraren.entertainment.fragments.FragmentChannel;
import com.elraren.entertainment.fragments.FragmentFavorite;
import com.elraren.entertainment.fragments.FragmentSettings;
import com.elraren.entertainment.models.Setting;
import com.elraren.entertainment.rests.IClickListener;
import com.elraren.entertainment.utils.SessionManager;
import com.elraren.entertainment.utils.Utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

public class MainActivity extends BaseAppActivity {
    private ActionBar actionBar;
    private static final String TAB_FRAGMENT_TAG = "collapsing_toolbar";
    private BottomNavigationBar bottomNavigationView;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    /**
     * Colours applied to the update dialog built in dataHandler.
     */
    int positiveButtonColorRes = R.color.colorAccent;
    int negativeButtonColorRes = android.R.color.darker_gray;
    int topColorRes = R.color.colorPrimary;

    private void setTitle(String title) {
        if(actionBar != null ) actionBar.setTitle(title);
    }

    private String getActionTitle() {
        // Needs actionBar and its title to be non-null; exitApp's catch covers a failure here.
        return actionBar.getTitle().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SessionManager sessionManager = new SessionManager(mActivity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // No up arrow, since this activity is the root of the navigation.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            setTitle(getString(R.string.tab_category));
        }

        // Instantiated only to call newInstance on it.
        FragmentCategory fragmentCategory = new FragmentCategory();
        // Every tab fragment shares one tag, so replace always swaps out the current one, a restored one too.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragmentCategory.newInstance(), TAB_FRAGMENT_TAG).commit();

        FirebaseMessaging.getInstance().subscribeToTopic("global");

        // The reply comes as message 1 on dataHandler, which then reads the settings back from
        // SessionManager rather than from the message.
        Utils.requestSettingApi(this.getApplicationContext(), dataHandler);
        bottomNavigationView = findViewById(R.id.bottom_navigation_bar);

        Utils.getBottomMenuInfoSimple(this.getApplicationContext(), bottomNavigationView);

        bottomNavigationView.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                switch (position) {
                    case 0:
                        setCustomFragment(getString(R.string.tab_category), new FragmentCategory().newInstance());
                        break;
                    case 1:
                        FragmentChannel fragmentChannel = new FragmentChannel().newInstance();
                        // Lets the channel fragment rename the action bar, which also changes how
                        // exitApp treats back presses.
                        fragmentChannel.setiClickListener(new IClickListener() {
                            @Override
                            public void changeChannelTitle(String title) {
                                setTitle(title);
                            }
                        });
                        setCustomFragment(getString(R.string.tab_latest_channel), fragmentChannel);
                        break;
                    case 2:
                        setCustomFragment(getString(R.string.tab_favorite), new FragmentFavorite().newInstance());
                        break;
                    case 3:
                        setCustomFragment(getString(R.string.tab_settings), new FragmentSettings().newInstance());
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {}
            @Override
            public void onTabReselected(int position) {}
        });

        (new NotificationUtils(this.getApplicationContext())).checkFCMTokenUpdated(mActivity, sessionManager);
    }

    private void setCustomFragment(String title, Fragment fragment) {
        try {
            setTitle(title);
            // The title is set before the swap because exitApp later reads it to tell which tab is
            // showing.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, TAB_FRAGMENT_TAG).commit();
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    private void exitApp() {
        try {
            // Tab detection goes by title, so a title changed by the channel fragment counts as
            // not the category tab and back returns to the first tab.
            if(getActionTitle().equalsIgnoreCase(getString(R.string.tab_category))){
                // Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500
                // ms differs by 1500, not over 2000, so the activity finishes; one at 12500 ms
                // would show the hint again.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    try {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.press_again_to_exit), Snackbar.LENGTH_LONG);
                        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
                        text.setTextColor(Color.YELLOW);
                        snackbar.show();
                    } catch (Exception e) {
                        // Falls back to a toast if the snackbar or its text view cannot be set up.
                        Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                    }
                    exitTime = System.currentTimeMillis();
                }else {
                    finish();
                }
            }else{
                bottomNavigationView.selectTab(0);
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            Intent intent = new Intent(getApplicationContext(), SearchChannelActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the force-update dialog once the settings have been loaded
    private final Handler dataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SessionManager sessionManager = new SessionManager(mActivity);
                    Setting settingModel = sessionManager.getSettingModel();

                    int forceUpdateFlag= settingModel.getForce_update();
                    // Any non-zero value, e.g. 2, becomes 1, so the flag only picks between the
                    // two negative-button behaviours.
                    forceUpdateFlag = (forceUpdateFlag == 0) ? 0 : 1;

                    // Example: installed version code 5 and forced code 7 shows the dialog; 7 or
                    // higher shows nothing.
                    if (Utils.getAppVersionCode(mActivity.getApplicationContext()) < settingModel.getForce_version_code()) {
                        final String forceTitle = settingModel.getForce_title();
                        final String forceMessage = settingModel.getForce_message();
                        final String forceYesButton = settingModel.getForce_yes_button();
                        final String forceNoButton = settingModel.getForce_no_button();
                        final String forceAPKLink = settingModel.getForce_apk_link();
                        final String appPackageName = mActivity.getPackageName();

                        // Store page for this package, used when no direct APK link is configured.
                        final String updateUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;

                        // Not cancelable, so only its buttons close it; the positive button opens
                        // the store without dismissing it.
                        final LovelyStandardDialog dialog = new LovelyStandardDialog(mActivity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                                .setNegativeButtonColorRes(negativeButtonColorRes)
                                .setPositiveButtonColorRes(positiveButtonColorRes)
                                .setTopColorRes(topColorRes)
                                .setCancelable(false)
                                .setMessage(forceMessage);

                        dialog.setTitle(forceTitle);

                        dialog.setPositiveButton(forceYesButton, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A non-empty APK link takes priority over the store page.
                                if (Utils.isEmpty(forceAPKLink)){
                                    Utils.openStore(mActivity, updateUrl);
                                }else{
                                    Utils.openStore(mActivity, forceAPKLink);
                                }
                            }
                        });

                        // Flag 1 makes the negative button close this activity with a fade; flag 0
                        // makes it just dismiss the dialog.
                        if (forceUpdateFlag != 0) {
                            dialog.setNegativeButton(forceNoButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mActivity.finish();
                                    mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                }
                            });
                        } else {
                            dialog.setNegativeButton(forceNoButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        dialog.show();
                    }
                    break;
            }
            return true;
        }
    });
}
