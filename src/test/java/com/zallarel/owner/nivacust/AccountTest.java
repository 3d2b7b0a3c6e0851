/*
 * Drives the sign-up, login, password-reset, username-recovery and sign-out screens end to end,
 * using helpers inherited from PortalCase. The tests type into real views and click, then wait for
 * the label, dialog or toast that the portal's answer produces. They also follow the activity each
 * screen starts. The account on 9847000001 already exists, while NEW_PHONE has none, so the
 * sign-up paths start from NEW_PHONE. Some tests stop the portal on purpose to check that each
 * screen shows its no-internet dialog and recovers on retry.
 */
package com.zallarel.owner.nivacust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends PortalCase {

    /**
     * The phone screen accepts this number for sign-up, unlike 9847000001, which it refuses as
     * already registered.
     */
    private static final String NEW_PHONE = "9847000002";

    /**
     * Covers the full sign-up path: phone, OTP, registration form and success dialog. The new
     * credentials must then reach the OTP-login step.
     */
    @Test
    public void signUpWithOtpRegistersAndLoginWorks() throws Exception {
        otppage otpScreen = signUpOtpScreen();
        // Types the code that otp() returns for NEW_PHONE; wrongOtpsCountDownThenBlock treats this
        // value as the correct code.
        type(otpScreen, R.id.h_otpotp, otp(NEW_PHONE));
        click(otpScreen, R.id.b_otpp);
        register form = next(otpScreen);
        // On this form, h_otpotp is the username field. The same id is the first input on several
        // screens: phone, OTP code and username.
        type(form, R.id.h_otpotp, "biju");
        type(form, R.id.ww_password, "biju123");
        type(form, R.id.w_rpassword, "biju123");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        // The terms box was ticked just before this click; with it unticked, the click only shows
        // a toast.
        click(form, R.id.b_regg);
        await(() -> dialogShown("Successfully Registered"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The success dialog's negative button is the one that leads on to the login screen.
        assertEquals(loginniva.class, next(form).getClass());
        // The right password opens the OTP-login step rather than home, so a password alone does
        // not sign in.
        assertEquals(otplogin.class, next(password("biju", "biju123")).getClass());
    }

    @Test
    public void phoneScreenRefusesUnknownAndRegisteredPhones() throws Exception {
        // Checks two refusals in turn: an unknown number, then a number that already has an
        // account.
        mobilepage phone = Robolectric.buildActivity(mobilepage.class).setup().get();
        type(phone, R.id.h_otpotp, "9000000000");
        click(phone, R.id.b_phoneno);
        await(() -> text(phone, R.id.u_worning).equals("Phone Number Does Not Exist"));
        type(phone, R.id.h_otpotp, "9847000001");
        click(phone, R.id.b_phoneno);
        await(() -> text(phone, R.id.u_worning).equals("you are already registered"));
    }

    @Test
    public void wrongOtpsCountDownThenBlock() throws Exception {
        otppage otpScreen = signUpOtpScreen();
        // Picks a code sure to differ from the real one. If the real code is 000000, 111111 is
        // typed instead.
        String wrong = otp(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(otpScreen, R.id.h_otpotp, wrong);
        click(otpScreen, R.id.b_otpp);
        // Three attempts in all: the first miss leaves 2, the second leaves 1, and the third
        // blocks for 15 minutes.
        await(() -> text(otpScreen, R.id.w_wrongotp).equals("Wrong Otp 2 More Attempt Left"));
        click(otpScreen, R.id.b_otpp);
        await(() -> text(otpScreen, R.id.w_wrongotp).equals("Wrong Otp 1 More Attempt Left"));
        click(otpScreen, R.id.b_otpp);
        await(() -> text(otpScreen, R.id.w_wrongotp).equals("You are blocked for 15 min"));
        // Even the correct code is refused while the block lasts. Only the prefix is checked, so
        // the minutes shown may vary.
        type(otpScreen, R.id.h_otpotp, otp(NEW_PHONE));
        click(otpScreen, R.id.b_otpp);
        await(() -> text(otpScreen, R.id.w_wrongotp).startsWith("You are blocked"));
    }

    /**
     * The length and match checks run as the text changes, so these assertions follow the typing
     * directly, with no wait for the portal.
     */
    @Test
    public void registerRejectsTakenNameShortPasswordAndUntickedTerms() throws Exception {
        register form = Robolectric.buildActivity(register.class).setup().get();
        type(form, R.id.h_otpotp, "anu");
        // Three characters is one short of the four-character minimum.
        assertEquals("Min 4 characters", text(form, R.id.w_userlo));
        type(form, R.id.h_otpotp, "anu1");
        // abc12 is five characters against a minimum of six, and abc13 then fails to match it.
        type(form, R.id.ww_password, "abc12");
        assertEquals("Min 6 characters", text(form, R.id.w_passwlo));
        type(form, R.id.w_rpassword, "abc13");
        assertEquals("password don't match", text(form, R.id.w_rpasslo));
        // The register button stays disabled while any field is invalid, and becomes enabled once
        // all three are valid.
        assertTrue(!form.findViewById(R.id.b_regg).isEnabled());
        type(form, R.id.ww_password, "abc123");
        type(form, R.id.w_rpassword, "abc123");
        assertTrue(form.findViewById(R.id.b_regg).isEnabled());
        click(form, R.id.b_regg);
        // With every field valid but the terms unticked, the click yields only this toast and
        // sends nothing.
        assertEquals("Please Accept The Terms and Conditions", ShadowToast.getTextOfLatestToast());

        type(form, R.id.h_otpotp, "anu");
        // The taken-name check runs when the username field loses focus, so the test calls the
        // focus listener by hand with hasFocus false.
        form.findViewById(R.id.h_otpotp).getOnFocusChangeListener().onFocusChange(form.findViewById(R.id.h_otpotp), false);
        await(() -> text(form, R.id.w_userlo).equals("Username Already Exists"));

        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        // With the portal stopped, registering must show the no-internet dialog instead of failing
        // without notice.
        portal.stop();
        click(form, R.id.b_regg);
        await(() -> dialogShown("OOPS !!! NO INTERNET"));
        // After the retry the portal answers again, so the taken name typed here must be reported
        // once more.
        type(form, R.id.h_otpotp, "anu");
        restartAndRetry("OOPS !!! NO INTERNET");
        await(() -> text(form, R.id.w_userlo).equals("Username Already Exists"));
        // No activity was started, so none of the refused or failed attempts moved past the form.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void loginWithOtpStoresTheSession() throws Exception {
        loginniva login = password("anu", "wrong-password");
        // A wrong password keeps the login screen open and shows the warning label.
        await(() -> text(login, R.id.w_warnuser).equals("Wrong Username or Password"));

        // After the password and OTP steps, the phone, name and a real token must be in the
        // details preferences that MainActivity reads.
        home home = login();
        SharedPreferences details = home.getSharedPreferences("details", 0);
        assertEquals("9847000001", details.getString("sphone", null));
        assertEquals("Anu Thomas", details.getString("sname", null));
        // An stoken other than empty is exactly what makes MainActivity open home on the next
        // launch.
        assertNotEquals("empty", details.getString("stoken", "empty"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        forgotpass forgot = Robolectric.buildActivity(forgotpass.class).setup().get();
        type(forgot, R.id.h_otpotp, "9847000001");
        // editText holds the username on this screen. A known phone paired with an unknown name is
        // refused.
        type(forgot, R.id.editText, "nobody");
        click(forgot, R.id.b_phoneno);
        await(() -> text(forgot, R.id.u_worning).equals("Phone or Username Does Not Exist"));
        type(forgot, R.id.editText, "anu");
        click(forgot, R.id.b_phoneno);
        otpforgot otpScreen = next(forgot);
        type(otpScreen, R.id.h_otpotp, otp("9847000001"));
        click(otpScreen, R.id.b_otpp);
        newpassword reset = next(otpScreen);
        type(reset, R.id.ww_password, "fresh123");
        type(reset, R.id.w_rpassword, "fresh123");
        click(reset, R.id.b_regg);
        await(() -> dialogShown("Password Changed Successfully"));

        // The old password must stop working once it has been replaced.
        loginniva old = password("anu", "anu123");
        await(() -> text(old, R.id.w_warnuser).equals("Wrong Username or Password"));
        assertEquals(otplogin.class, next(password("anu", "fresh123")).getClass());
    }

    @Test
    public void forgottenUsernameGoesBySms() throws Exception {
        forgotpass forgot = Robolectric.buildActivity(forgotpass.class).setup().get();
        // Called directly with a null View, as a click handler would be, to open the recovery
        // dialog that the test reads back.
        forgot.forclick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Five digits are refused locally, and the toast asks for ten.
        type(dialog.findViewById(R.id.editText5), "98470");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Mobile Number you Entered Must Have 10 Digits", ShadowToast.getTextOfLatestToast());
        // Ten digits, but not a number the portal knows.
        type(dialog.findViewById(R.id.editText5), "9000000000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "This is Not a Registered Number".equals(ShadowToast.getTextOfLatestToast()));
        type(dialog.findViewById(R.id.editText5), "9847000001");
        // Stopping the portal before the valid number forces the no-internet dialog.
        portal.stop();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> dialogShown("OOPS !!! NO INTERNET"));
        restartAndRetry("OOPS !!! NO INTERNET");
        // Once the retry succeeds, the dialog must close, and the portal must have recorded an SMS
        // with the username to that phone.
        await(() -> !dialog.isShowing());
        assertEquals("Your username is anu", portal.sms().lastTo("9847000001"));
    }

    @Test
    public void signOutEndsTheSessionAndTheOldTokenExpires() throws Exception {
        home home = login();
        SharedPreferences details = home.getSharedPreferences("details", 0);
        String oldToken = details.getString("stoken", null);
        // Signing out from the menu returns to login and sets stoken back to the empty marker.
        shadowOf(home).clickMenuItem(R.id.action_signout);
        assertEquals(loginniva.class, next(home).getClass());
        assertEquals("empty", details.getString("stoken", null));

        // Puts the old token back to show that the portal no longer accepts it: home must send the
        // user to login with a Please Login dialog and clear the token again.
        details.edit().putString("stoken", oldToken).putString("sphone", "9847000001").apply();
        home again = Robolectric.buildActivity(home.class).setup().get();
        loginniva relogin = next(again);
        assertTrue(dialogShown("Please Login"));
        assertEquals("empty", details.getString("stoken", null));

        // With the portal down, a login attempt must also show the no-internet dialog.
        portal.stop();
        type(relogin, R.id.h_username, "anu");
        type(relogin, R.id.h_otpotp, "anu123");
        click(relogin, R.id.b_login);
        await(() -> dialogShown("OOPS !!! NO INTERNET"));
    }

    /**
     * Shared first steps of the sign-up tests: enters NEW_PHONE and returns the OTP screen that
     * the phone screen opens.
     */
    private static otppage signUpOtpScreen() throws Exception {
        mobilepage phone = Robolectric.buildActivity(mobilepage.class).setup().get();
        type(phone, R.id.h_otpotp, NEW_PHONE);
        click(phone, R.id.b_phoneno);
        return next(phone);
    }

    /**
     * Overload for views outside an activity, such as the recovery dialog's field. It casts, so
     * the view must be a TextView.
     */
    private static void type(View view, String value) {
        ((TextView) view).setText(value);
    }
}
