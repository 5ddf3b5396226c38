package com.elraren.entertainment.fcm;

import com.elraren.entertainment.utils.SessionManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages (data "title" and "message") and new device tokens from FCM.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Shown only while the notification switch is on
        if (new SessionManager(this).isNotificationOn()) new NotificationUtils(this)
                .showNotificationMessage(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));
    }

    @Override
    public void onNewToken(String token) {
        // Sent by NotificationUtils.checkFCMTokenUpdated for the logged-in user
        new SessionManager(this).setFcmToken(token);
    }
}
