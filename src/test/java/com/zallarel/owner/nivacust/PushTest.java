/*
 * Exercises the app's push-messaging paths. A new messaging token must reach the portal at the
 * next OTP login. An incoming message must post a notification on the app's channel that opens its
 * click-action screen. The helper's notification must open the launcher screen, and the alert
 * dialog's positive button must lead home. Each test builds the real service or screen through
 * Robolectric and checks what the shadows recorded.
 */
package com.zallarel.owner.nivacust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import actions.alert;
import fire.MyFirebaseMessagingService;
import fire.MyNotificationManager;

public class PushTest extends PortalCase {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newTokenReachesThePortalAtTheNextOtpLogin() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // At this point the app only holds the token. The portal stores the fbtoken field of the
        // OTP-login request on the customer, so the check below passes only if login sends this
        // token.
        service.onNewToken("push-token-1");
        login();
        assertEquals("push-token-1", portal.fbtoken("9847000001"));
    }

    @Test
    public void pushMessageIsShownAndOpensItsScreen() {
        Bundle data = new Bundle();
        // RemoteMessage reads a notification's title, body and click action from keys in the
        // gcm.n. namespace.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New offer");
        data.putString("gcm.n.body", "Gold coins at no making charge");
        data.putString("gcm.n.click_action", "com.zallarel.owner.nivacust.offer");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        // The service is expected to post under notification id 0, on the channel my_channel_01.
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("my_channel_01", shown.getChannelId());
        assertEquals("New offer", shadowOf(shown).getContentTitle());
        assertEquals("Gold coins at no making charge", shadowOf(shown).getContentText());
        // The click action is an action string, not a class. The saved intent is therefore
        // resolved through the package manager, which checks that the manifest sends it to the
        // offer screen.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(offer.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(opens, 0).activityInfo.name);
    }

    @Test
    public void helperNotificationOpensTheLauncher() {
        MyNotificationManager.getInstance(RuntimeEnvironment.getApplication()).displayNotification("Hello", "Body");
        // The helper posts under notification id 1.
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertEquals("Hello", shadowOf(shown).getContentTitle());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alertCloseReturnsHome() throws Exception {
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        new alert().alertt(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // next waits for the screen the button started and builds it, so the class check shows
        // that closing the alert navigates home.
        assertEquals(home.class, next(screen).getClass());
    }
}
