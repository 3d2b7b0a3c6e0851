/*
 * Turns Firebase Cloud Messaging events into app state and system notifications. Each new
 * registration token is saved under "fbtoken" in the private "details" preferences. Each message
 * that carries a notification payload is shown as a local notification, and other messages are
 * only logged by sender. sendNotification builds the tap intent and makes sure the "my_channel_01"
 * channel exists on Android O and later before it posts.
 */
package fire;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zallarel.owner.nivacust.MainActivity;
import com.zallarel.owner.nivacust.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";


    //this method will be called
    //when the token is generated
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this callback never blocks on storage.
        SharedPreferences.Editor editor = getSharedPreferences("details", MODE_PRIVATE).edit();
        editor.putString("fbtoken", token );
        editor.apply();

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getTitle());
            // Body, title and click action all come from the notification part, and any of them
            // may be null; a null click action selects the MainActivity intent below.
            sendNotification(remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getClickAction());
        }
    }

    private void sendNotification(String messageBody,String title,String url) {
        // The click action becomes the Intent action, so it must match an action that some
        // activity declares. Without one, the notification opens the app's launcher screen.
        Intent intent = url != null ? new Intent(url) : new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are finished instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire a single time; request code 0 is reused for
        // every message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"my_channel_01")
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 means a newer message replaces the notification still on screen rather
        // than adding a second one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
