/*
 * Checks the launcher's routing both ways, and that every activity declared for the package
 * survives setup. Robolectric gives each test fresh preferences, so the first test sees no stoken
 * while the second writes one before launching.
 */
package com.zallarel.owner.nivacust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithNoSessionOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(loginniva.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void launcherWithSessionOpensHome() {
        // Any value other than empty counts as a session; MainActivity does not check the token
        // itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("details", 0).edit()
                .putString("stoken", "t1").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(home.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyActivityOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo("com.zallarel.owner.nivacust", PackageManager.GET_ACTIVITIES).activities;
        // Requires more than 30 declared activities, so a manifest that failed to load and gave an
        // empty list cannot pass unnoticed.
        assertTrue(activities.length > 30);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // One Intent carries every extra a screen might read, so screens that read these keys
            // get non-null values. Screens that read none of them ignore them.
            Intent extras = new Intent().putExtra("phoneno", "9000000001").putExtra("tokken", "t1")
                    .putExtra("tokkno", "G1").putExtra("plan", "GOLDSCHEME").putExtra("splan", "GOLDSCHEME")
                    .putExtra("username", "A1").putExtra("resp", "nonelino").putExtra("orderid", "O1").putExtra("errort", "none");
            // setup() runs create, start, post-create, resume and visible. The test passes if none
            // of them throws for any activity.
            Robolectric.buildActivity(type, extras).setup();
        }
    }
}
