package com.elraren.entertainment.fcm;

import com.elraren.entertainment.utils.SessionManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages and new device tokens from FCM.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Shown only while the user keeps the notification switch on
        if (!new SessionManager(this).isNotificationOn()) return;
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = (notification != null) ? notification.getTitle() : data.get("title");
        String message = (notification != null) ? notification.getBody() : data.get("message");
        new NotificationUtils(this).showNotificationMessage(title, message);
    }

    @Override
    public void onNewToken(String token) {
        // Kept until NotificationUtils.checkFCMTokenUpdated sends it for the logged-in user
        new SessionManager(this).setFcmToken(token);
    }
}
