package com.zallarel.owner.nivacust;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.PortalServer;

/**
 * Runs each test against a fresh portal stand-in on the loopback address, seeded from its data
 * file, and drives the real screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalCase {

    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = new PortalServer(new File("stubs/portal/portal-data.json"));
        System.setProperty("portal.url", portal.start(0));
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Runs the main looper until the condition holds, as the portal's answers arrive. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the screen starts another, then opens that one as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Rows the list's adapter holds; 0 before it has one. */
    protected static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at the index, after laying the list out on a tall screen. */
    protected static View row(Activity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getLayoutManager().findViewByPosition(index);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** The showing dialogs with this title. */
    private static List<AlertDialog> shownDialogs(String title) {
        List<AlertDialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView shown = dialog.findViewById(R.id.alertTitle);
            if (dialog.isShowing() && shown != null && shown.getText().toString().equals(title)) {
                dialogs.add((AlertDialog) dialog);
            }
        }
        return dialogs;
    }

    /** Whether a dialog with this title is showing. */
    protected static boolean dialogShown(String title) {
        return !shownDialogs(title).isEmpty();
    }

    /** Brings the stopped portal back on its port and taps Retry in each dialog with this title. */
    protected void restartAndRetry(String title) throws Exception {
        portal.start(Integer.parseInt(System.getProperty("portal.url").replaceAll(".*:(\\d+)/.*", "$1")));
        for (AlertDialog dialog : shownDialogs(title)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    /** The last OTP the SMS stand-in carried to the phone. */
    protected String otp(String phone) {
        String sms = portal.sms().lastTo(phone);
        assertNotNull(sms);
        Matcher m = Pattern.compile("(\\d{6})").matcher(sms);
        assertTrue(m.find());
        return m.group(1);
    }

    /** Opens the login screen and sends the username and password. */
    protected static loginniva password(String username, String password) {
        loginniva login = Robolectric.buildActivity(loginniva.class).setup().get();
        type(login, R.id.h_username, username);
        type(login, R.id.h_otpotp, password);
        click(login, R.id.b_login);
        return login;
    }

    /** Signs the seeded customer in through the login and OTP screens and returns home. */
    protected home login() throws Exception {
        otplogin otpScreen = next(password("anu", "anu123"));
        type(otpScreen, R.id.h_otp, otp("9847000001"));
        click(otpScreen, R.id.b_otp);
        return next(otpScreen);
    }
}
