package com.elraren.entertainment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elraren.entertainment.activities.*;
import com.elraren.entertainment.fcm.MyFirebaseMessagingService;
import com.elraren.entertainment.models.Setting;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    static AlertDialog newDialog(AlertDialog old) throws InterruptedException {
        return waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != old ? ShadowAlertDialog.getLatestAlertDialog() : null);
    }

    @Test
    public void forceUpdateDialogFollowsServerSettings() throws Exception {
        Setting settings = BackendServer.data.settings;
        settings.force_version_code = 2;
        settings.force_update = 1;
        try {
            MainActivity forced = main(0);
            AlertDialog dialog = newDialog(null);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.elraren.entertainment",
                    shadowOf(forced).getNextStartedActivity().getDataString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertTrue(forced.isFinishing());

            settings.force_update = 0;
            MainActivity optional = main(0);
            AlertDialog second = newDialog(dialog);
            second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertFalse(second.isShowing() || optional.isFinishing());

            settings.force_version_code = 1;
            main(0);
            waitFor(() -> session().getSettingModel().getForce_version_code() == 1);
            assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            settings.force_version_code = 0;
        }
    }

    @Test
    public void rtlSwitchLaysOutScreensRightToLeft() throws Exception {
        MainActivity main = main(3);
        click(main, R.id.layoutRTL);
        assertTrue(session().isRTLOn());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("MainActivity", started(main));
        assertEquals(View.LAYOUT_DIRECTION_RTL, main(0).getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void pushMessageIsShownOnlyWhileNotificationsAreOn() throws Exception {
        MainActivity main = main(3);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage message = new RemoteMessage.Builder("app").addData("title", "Live now").build();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        click(main, R.id.layoutNotification);
        service.onMessageReceived(message);
        assertEquals(0, shadowOf(notifications).size());

        click(main, R.id.layoutNotification);
        service.onMessageReceived(message);
        assertEquals("Live now", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void newTokenIsSentOnceForTheUser() throws Exception {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        main(0);
        waitFor(() -> BackendServer.data.tokens.remove(1));
        main(0);
        Thread.sleep(300);
        list(main(0), R.id.fragment_container);
        assertNull(BackendServer.data.tokens.get(1));
    }

    @Test
    public void shareAndPrivacyPolicy() throws Exception {
        MainActivity main = main(3);
        click(main, R.id.layoutShare);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.elraren.entertainment"));

        waitFor(() -> session().getSettingModel().privacy_policy.length() > 0);
        click(main, R.id.layoutPrivacyPolicy);
        assertEquals("PrivacyPolicyActivity", started(main));
        ViewGroup page = (ViewGroup) Robolectric.setupActivity(PrivacyPolicyActivity.class).findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        assertEquals(BackendServer.data.settings.privacy_policy, text.getText().toString());
    }
}
