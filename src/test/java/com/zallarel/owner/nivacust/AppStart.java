/*
 * Runs one headless launch and reports where it lands. The portal is started first, and its URL is
 * stored in the portal.url system property before MainActivity is built, so the app calls this
 * local server.
 */
package com.zallarel.owner.nivacust;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import portal.PortalServer;

/**
 * The host's part of the README's start command: brings up the portal stand-in on the loopback
 * address, launches MainActivity under Robolectric against it, follows the screen it opens and
 * prints that screen's class and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PortalServer portal = new PortalServer(new File("stubs/portal/portal-data.json"));
        // start(0) asks for port 0, which on a standard server socket means any free port. The
        // returned URL is both stored and printed.
        System.setProperty("portal.url", portal.start(0));
        System.out.println("Portal stand-in at " + System.getProperty("portal.url"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records an activity start but does not launch it. The test therefore reads
        // the class from MainActivity's started intent and builds that screen itself.
        Class<? extends Activity> next = classOf(Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(next).setup().get();
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
        portal.stop();
    }

    /**
     * Turns the intent's class name into an Activity class. A missing class becomes an unchecked
     * exception, so the test fails with the cause attached.
     */
    private static Class<? extends Activity> classOf(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first walk that appends the text of every visible view. Returning early on an
     * invisible or gone view also skips its whole subtree.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so their labels and contents are printed too;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
