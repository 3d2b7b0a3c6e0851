/*
 * Singleton helper that posts a notification with a caller-given title and body, which opens
 * MainActivity when tapped. The context passed on the first getInstance call is kept for the life
 * of the process, and contexts passed later are ignored.
 */
package fire;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zallarel.owner.nivacust.MainActivity;
import com.zallarel.owner.nivacust.R;

public class MyNotificationManager {
    private Context mCtx;
    private static MyNotificationManager mInstance;
    private MyNotificationManager(Context context){
        mCtx = context;
    }
    public static synchronized MyNotificationManager getInstance(Context context){
        if(mInstance == null){
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }
    public void displayNotification(String title, String body){
        NotificationCompat.Builder mBuilder= new NotificationCompat.Builder(mCtx,"my_channel_01");
        mBuilder.setSmallIcon(R.drawable.butcor);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(body);

        Intent notificationIntent = new Intent(mCtx, MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses any matching pending intent for request code 0 and refreshes
        // its extras on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(mCtx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        NotificationManager mNotificationManager =(NotificationManager)mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if(mNotificationManager!=null){
            // ID 1 differs from the 0 used by MyFirebaseMessagingService, so both notifications
            // can show at once, while repeat calls here replace each other.
            mNotificationManager.notify(1, mBuilder.build());
        }
    }
}
