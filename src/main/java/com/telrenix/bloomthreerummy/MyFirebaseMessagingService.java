/*
 * Handles push messaging: it asks for the notification permission, fetches the messaging token and
 * forwards it to the script side, and turns incoming messages into work requests and system
 * notifications. Static members share an activity set by initMyFirebase, which also triggers the
 * permission request. Instance methods run when Firebase delivers a message or a new token, and
 * sendNotification reads the same static activity to build its tap intent. Tokens from
 * getFirebaseToken and from onNewToken both go out through
 * JavaCallJSByBloom3Rummy.firebaseTokenCallBackByBloom3Rummy, so the script side may receive a
 * token more than once.
 */
package com.telrenix.bloomthreerummy;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.rallalia.big.rummy.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    private static Cocos2dxActivity mActivityMyFirebase;
    public static void initMyFirebase(Cocos2dxActivity activity){
        mActivityMyFirebase = activity;
        getMyFirebaseMessagePermission();
    }

    /**
     * Request code matched in the permission result below; it must differ from codes used by the
     * other helpers that receive the same results.
     */
    private final static int firebasePermissionCode = 992;
    public static void getMyFirebaseMessagePermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int hasNotificationPermission = ContextCompat.checkSelfPermission(mActivityMyFirebase,
                    Manifest.permission.POST_NOTIFICATIONS);
            if (hasNotificationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivityMyFirebase,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},firebasePermissionCode);
            }
        }
    }

    public static void onRequestPermissionsResultMyFirebaseByOFFLINEDEVE(int requestCode, @NonNull String[] permissions,
                                                                         @NonNull int[] grantResults) {
        // Only code 992 is acted on; any other code falls through the switch with no effect.
        switch (requestCode) {

            case firebasePermissionCode:
                // An empty array comes from a cancelled request, which grants nothing.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivityMyFirebase, "No POST NOTIFICATIONS permission is enabled. Please manually enable the permission in Settings", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public static void getFirebaseToken(){
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure the error is only logged and the script side gets no token reply.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed",task.getException());
                    return;
                }

                String token = task.getResult();

                Log.d(TAG, "FCM registration Token:" + token);

                JavaCallJSByBloom3Rummy.firebaseTokenCallBackByBloom3Rummy(token);
            }
        });
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // A refreshed token is forwarded exactly like a fetched one.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        JavaCallJSByBloom3Rummy.firebaseTokenCallBackByBloom3Rummy(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // A data payload enqueues a work request, and a notification with a body posts a system
        // notification; one message can do both.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // A notification whose body is null posts nothing.
            if(remoteMessage.getNotification().getBody() != null){
                sendNotification(remoteMessage.getNotification().getBody());
            }
        }
    }

    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        // Enqueues one MyWorker run for each data message.
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendNotification(String messageBody) {
        // Relies on initMyFirebase having stored the activity in this process; CLEAR_TOP clears
        // activities above an existing instance of that activity when the notification is tapped.
        Intent intent = new Intent(this, mActivityMyFirebase.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.fcm_message_title))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel(channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel whose id already exists leaves it in place, so this can repeat for
        // every notification.
        notificationManager.createNotificationChannel(channel);

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
