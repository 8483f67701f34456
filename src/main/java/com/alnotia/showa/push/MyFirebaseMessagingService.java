/*
 * Receives Firebase Cloud Messaging pushes, turns them into a system notification, and reports
 * each new registration token to the app's server. onMessageReceived first honors the user's push
 * setting from AppPreference, then either reads a data payload (type, title, message, version
 * bounds, link) or falls back to the notification payload; both paths end in showNotification,
 * which builds a channel-aware notification whose tap launches the given intent. onNewToken posts
 * the token to the server as a form.
 */
package com.alnotia.showa.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alnotia.showa.R;
import com.alnotia.showa.common.ComApp;
import com.alnotia.showa.common.ComEncrypt;
import com.alnotia.showa.global.AppConfig;
import com.alnotia.showa.preference.AppPreference;
import com.alnotia.showa.view.activity.SplashActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public final void showNotification(String title, String message, Intent intent) {
        // CLEAR_TOP closes activities above the target when the target is already in the task,
        // instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getResources().getString(R.string.push_channel_id);
        String channelName = getResources().getString(R.string.push_channel_name);
        NotificationCompat.Builder builder;
        // Channels exist from Android O; creating one with an existing id does not duplicate it,
        // so this can run on every call, and older versions ignore the channel id passed below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(this, channelId);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(message).setAutoCancel(true)
                .setSound(soundUri).setContentIntent(pendingIntent);
        // A fixed id, so each new notification replaces the one still showing rather than adding
        // another.
        notificationManager.notify(4221, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // With push turned off in preferences, every message is dropped before its payload is
            // read.
            if (!AppPreference.INSTANCE.readUsePush(this)) {
                return;
            }
            Map<String, String> data = remoteMessage.getData();
            int appVersionNo = ComApp.INSTANCE.getAppVersionNo(getApplicationContext());
            String link = "";
            String type;
            // A null data map gives an empty type, sending the message to the notification-payload
            // branch below.
            if (data != null) {
                type = data.get("type");
            } else {
                type = "";
            }
            if (type != null && !type.isEmpty()) {
                String title = data.get("title");
                String message = data.get("message");
                if (message == null) {
                    message = "";
                }
                String minVer = data.get("minver");
                if (minVer == null) {
                    minVer = "";
                }
                String maxVer = data.get("maxver");
                if (maxVer == null) {
                    maxVer = "";
                }
                String linkValue = data.get("link");
                if (linkValue != null) {
                    link = linkValue;
                }
                String linkId = data.get("linkid");
                // A parse failure leaves the versions not yet read at 0, which disables their
                // check instead of dropping the message.
                int minVersion = 0;
                int maxVersion = 0;
                try {
                    if (!minVer.isEmpty()) {
                        minVersion = Integer.parseInt(minVer);
                    }
                    if (!maxVer.isEmpty()) {
                        maxVersion = Integer.parseInt(maxVer);
                    }
                } catch (Exception exception) {}
                // Skip messages targeted at other app versions
                if ((maxVersion > 0 && appVersionNo > maxVersion) || (minVersion > 0 && appVersionNo < minVersion)) {
                    // For example, minver 120 and maxver 0 drop the message on app version 119 and
                    // show it on 120 or later; 0 on either side means no bound.
                    return;
                }
                if (type.equalsIgnoreCase("APPOPEN")) {
                    showNotification(title, message, new Intent(this, SplashActivity.class));
                } else if (!type.equalsIgnoreCase("PAGEOPEN") && type.equalsIgnoreCase("OUTLINK")) {
                    if (link.isEmpty()) {
                        return;
                    }
                    // The tap opens whatever app handles the link's URI through ACTION_VIEW.
                    showNotification(title, message, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            } else {
                // getNotification() returns null for a data-only message; the exception that
                // follows lands in the outer catch, so nothing is shown.
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                String title = notification.getTitle();
                String body = notification.getBody();
                // Both title and body must be present and the body non-empty; an empty title is
                // still shown.
                if (title != null && body != null) {
                    if (body.isEmpty()) {
                        return;
                    }
                    showNotification(title, body, new Intent(this, SplashActivity.class));
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void onNewToken(String token) {
        FirebaseInstanceId.getInstance().getToken();
        Context context = getApplicationContext();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        ComEncrypt comEncrypt = ComEncrypt.INSTANCE;
        // app_key and user_key pass through ComEncrypt.encodeText; the token is sent as given and
        // version as the plain decimal number.
        FormBody body = builder.add("app_key", comEncrypt.encodeText("YOUR_APP_KEY"))
                .add("user_key", comEncrypt.encodeText(AppPreference.INSTANCE.readUserKey(context)))
                .add("token", token)
                .add("version", Integer.toString(ComApp.INSTANCE.getAppVersionNo(context))).build();
        Request request = new Request.Builder().url(AppConfig.SCRIPT_REG_FCM).post(body).build();
        try {
            // execute() blocks this thread until the server answers; the response is closed
            // unread, so its reply has no effect.
            okHttpClient.newCall(request).execute().close();
        } catch (IOException iOException) {
            // A network failure is only logged; the token is not resent here.
            iOException.printStackTrace();
        }
    }
}
