/*
 * Handles two push-notification tasks. showNotificationMessage turns a push title and message into
 * a system notification on one shared channel. Tapping that notification launches SplashActivity.
 * checkFCMTokenUpdated sends the stored device token to the server for the logged-in user. It
 * records the token as sent only after a successful reply.
 */
package com.elraren.entertainment.fcm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elraren.entertainment.R;
import com.elraren.entertainment.activities.SplashActivity;
import com.elraren.entertainment.models.User;
import com.elraren.entertainment.rests.ApiCallback;
import com.elraren.entertainment.rests.RestAdapter;
import com.elraren.entertainment.utils.SessionManager;
import com.elraren.entertainment.utils.Utils;

public class NotificationUtils {
    private static final String CHANNEL_ID = "global";
    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /** Shows a push message as a system notification that opens the app. */
    public void showNotificationMessage(String title, String message) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every message. Creating a channel that already exists leaves it in place, so
        // repeated calls are harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 with the same intent each time, so every notification reuses one
        // PendingIntent that opens the splash screen.
        PendingIntent intent = PendingIntent.getActivity(mContext, 0, new Intent(mContext, SplashActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // The id is the current time cut to an int, so each message gets its own notification
        // instead of replacing the last one.
        manager.notify((int) System.currentTimeMillis(), new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(message)
                .setContentIntent(intent).setAutoCancel(true).build());
    }

    /** Sends the device token to the server for the logged-in user, once for each new token. */
    public void checkFCMTokenUpdated(Activity activity, final SessionManager session) {
        final String token = session.getFcmToken();
        // Returns early when nobody is logged in, when there is no token yet, or when this token
        // was already sent. A repeated call with the same token therefore makes no request.
        if (!session.isLoggedIn() || Utils.isEmpty(token) || token.equals(session.getSentFcmToken())) return;
        RestAdapter.createAPI().updateToken(session.getUserModel().id, token).enqueue(new ApiCallback<User>() {
            @Override
            public void onData(User user) {
                // Runs only for a reply with status "0". After a failure the sent token stays
                // unchanged, so the next call tries again.
                session.setSentFcmToken(token);
            }
        });
    }
}
