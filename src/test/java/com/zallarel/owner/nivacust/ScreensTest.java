/*
 * Walks the customer screens against the local portal: home's scheme list, gold rate and menus,
 * the drawer, payment history, the agent page, closed schemes, profile, notifications, offers, the
 * legal pages, an expired session, a lost connection and a fractional gold rate. Most tests sign
 * in first so that a session token is stored, then use await for the asynchronous answers before
 * reading views. The expected values come from the portal's seeded data file.
 */
package com.zallarel.owner.nivacust;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

public class ScreensTest extends PortalCase {

    /**
     * Builds the screen with no intent and runs it through setup, which takes it to the resumed
     * state. Screens opened this way rely on whatever session the preferences already hold.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void homeShowsTokensGoldRateAndMenu() throws Exception {
        home home = login();
        // The scheme list and the gold rate arrive by separate requests, so both are awaited
        // before any view is read. The portal's goldscheme answer leaves out closed schemes, which
        // leaves two rows.
        await(() -> rows(home, R.id.r_tokken) == 2 && !text(home, R.id.goldrate).isEmpty());
        assertEquals("G1001", text(row(home, R.id.r_tokken, 0), R.id.r_schemeid));
        TextView due = (TextView) row(home, R.id.r_tokken, 0).findViewById(R.id.r_stat);
        assertTrue(due.getText().toString().endsWith("due"));
        // Red text marks a scheme with months due. The portal's due text is "no due", "1 month
        // due" or "N months due".
        assertEquals(Color.parseColor("#FF0000"), due.getCurrentTextColor());
        assertEquals("Rs 4500/Gram", text(home, R.id.goldrate));
        // The pavan figure is eight times the gram rate: 8 × 4500 = 36000.
        assertEquals("Rs 36000/Pavan", text(home, R.id.textView22));

        Toolbar bar = home.findViewById(R.id.toolbar);
        // Drawables are compared by constant state because each getDrawable call returns a new
        // instance. The wait covers the menu being filled in after setup.
        await(() -> bar.getMenu().size() == 3 && bar.getMenu().getItem(0).getIcon().getConstantState()
                == home.getResources().getDrawable(R.mipmap.ic_notlino).getConstantState());
        shadowOf(home).clickMenuItem(R.id.action_home);
        assertEquals("You are in Home", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        assertEquals(notification.class, next(home).getClass());
    }

    @Test
    public void drawerOpensItsNineScreens() throws Exception {
        home home = login();
        NavigationView drawer = home.findViewById(R.id.navigationView);
        // items and screens are parallel arrays, so index i of one must match index i of the
        // other.
        int[] items = {R.id.d_contactus, R.id.d_appinfo, R.id.d_history, R.id.d_profile, R.id.d_privet,
                R.id.d_notification, R.id.d_onlinepayment, R.id.d_onlinepaymenthis, R.id.d_offer};
        Class<?>[] screens = {contactus.class, appinfo.class, closedhistory.class, profile.class, legal.class,
                notification.class, paymentacc.class, onlinepayhistacc.class, offer.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(drawer.getMenu().performIdentifierAction(items[i], 0));
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void historyShowsPaymentsAndTotalsGoldOnlyForGoldScheme() throws Exception {
        home home = login();
        await(() -> rows(home, R.id.r_tokken) == 2);
        // The first row is the gold-plan scheme. Its history button starts the history screen for
        // that scheme.
        row(home, R.id.r_tokken, 0).findViewById(R.id.hisbutton).performClick();
        history gold = next(home);
        await(() -> rows(gold, R.id.card_recycler_view) == 2 && !text(gold, R.id.h_totalgold).isEmpty()
                && !text(gold, R.id.h_totalcash).isEmpty());
        assertEquals("TOTAL AMOUNT : 3000", text(gold, R.id.h_totalcash));
        // The portal sums amount divided by goldrate over the scheme's payments and rounds to
        // three decimals. The seeded payments give 0.75 grams against 3000 rupees.
        assertEquals("TOTAL GOLD: 0.75", text(gold, R.id.h_totalgold));
        assertEquals("February 2026", text(row(gold, R.id.card_recycler_view, 1), R.id.tv_month));

        // The second row's scheme is not on the gold plan. Its gold total is expected to stay
        // empty, while the cash total still shows.
        row(home, R.id.r_tokken, 1).findViewById(R.id.hisbutton).performClick();
        history cash = next(home);
        await(() -> !text(cash, R.id.h_totalcash).isEmpty());
        assertEquals("TOTAL AMOUNT : 500", text(cash, R.id.h_totalcash));
        assertEquals("", text(cash, R.id.h_totalgold));
    }

    @Test
    public void agentButtonShowsTheAgentAndDials() throws Exception {
        home home = login();
        await(() -> rows(home, R.id.r_tokken) == 2);
        row(home, R.id.r_tokken, 0).findViewById(R.id.button2).performClick();
        agentprofile agent = next(home);
        // The agent's details arrive after the screen opens, so the name is awaited before the
        // other fields are read.
        await(() -> text(agent, R.id.a_name).equals("Ravi Menon"));
        assertEquals("9847000100", text(agent, R.id.a_phone));
        assertEquals("AG01", text(agent, R.id.a_id));
        // Called directly, as the layout's click handler would be, but with no view. The expected
        // intent is a dial intent, not a call, carrying the agent's phone as a tel: URI.
        agent.tocall(null);
        Intent dial = shadowOf(agent).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9847000100", dial.getDataString());
    }

    @Test
    public void closedSchemesProfileNotificationsAndOffers() throws Exception {
        // Only the side effect is needed here: signing in stores the session token that the
        // screens opened below send.
        login();
        closedhistory closed = open(closedhistory.class);
        await(() -> rows(closed, R.id.h_closerecycle) == 1);
        assertEquals("G0901", text(row(closed, R.id.h_closerecycle, 0), R.id.h_schemeid));
        // The portal's closedscheme answer includes only schemes whose status is closed, so the
        // single row is the seeded closed scheme.
        assertEquals("closed", text(row(closed, R.id.h_closerecycle, 0), R.id.h_status));

        profile me = open(profile.class);
        assertEquals("Anu Thomas", text(me, R.id.s_name));
        assertEquals("9847000001", text(me, R.id.s_phone));
        assertEquals("12 Market Road, Thrissur", text(me, R.id.s_address));

        notification notes = open(notification.class);
        // Besides the two rows, the screen is expected to record the notification count under
        // notup in the details preferences.
        await(() -> rows(notes, R.id.re_note) == 2 && notes.getSharedPreferences("details", 0).getInt("notup", 0) == 2);
        assertEquals("Holiday", text(row(notes, R.id.re_note, 1), R.id.n_title));
        offer offers = open(offer.class);
        await(() -> rows(offers, R.id.rc_offer) == 1);
        assertEquals("Making charges", text(row(offers, R.id.rc_offer, 0), R.id.n_title));
    }

    @Test
    public void legalRowsOpenTheirPages() throws Exception {
        legal pages = open(legal.class);
        // The legal list has eight rows. The first seven open screens in the app, and the last one
        // opens a web page.
        assertEquals(8, rows(pages, R.id.legalr));
        Class<?>[] screens = {aboutus.class, productandservices.class, privacypolicy.class, termscondition.class,
                refund.class, disclimer.class, processflow.class};
        for (int i = 0; i < screens.length; i++) {
            row(pages, R.id.legalr, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        }
        // The eighth row must start a browsable VIEW intent rather than a screen of the app.
        row(pages, R.id.legalr, 7).performClick();
        Intent web = shadowOf(pages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void expiredSessionOpensLoginAndClearsDetails() throws Exception {
        SharedPreferences details = login().getSharedPreferences("details", 0);
        // A token the portal never issued makes every authorised request answer 401 with aresult
        // logout. The apply call updates the in-memory preferences at once, so the screen opened
        // next reads the bad token.
        details.edit().putString("stoken", "no-such-token").apply();
        closedhistory closed = open(closedhistory.class);
        assertEquals(loginniva.class, next(closed).getClass());
        assertTrue(dialogShown("Please Login"));
        // Signing out this way is expected to overwrite the saved phone with the text "empty", not
        // remove it.
        assertEquals("empty", details.getString("sphone", null));
    }

    @Test
    public void stoppedPortalShowsNoInternetAndRetryLoadsAgain() throws Exception {
        login();
        // Stopping the server makes connections fail, which the screens must report as no
        // internet.
        portal.stop();
        offer offers = open(offer.class);
        // The menu's notification count fails too and shows its own dialog; both are retried.
        await(() -> dialogShown("OOPS !!! NO INTERNET")
                && offers.findViewById(R.id.progressBar4).getVisibility() == View.INVISIBLE);
        // restartAndRetry reopens the portal on the port recorded in portal.url and taps Retry in
        // each matching dialog. Keeping the same port matters because the app still holds that
        // URL.
        restartAndRetry("OOPS !!! NO INTERNET");
        await(() -> rows(offers, R.id.rc_offer) == 1);
    }

    @Test
    public void goldRateWithPaiseShowsPerGramAndPavan() throws Exception {
        // Replaces the portal started in setup with one seeded from an edited copy of the data
        // file. Port 0 gives a new port, so portal.url is set again.
        portal.stop();
        File data = File.createTempFile("portal-data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get("stubs/portal/portal-data.json")), UTF_8)
                .replace("\"goldrate\": 4500,", "\"goldrate\": 4500.50,").getBytes(UTF_8));
        portal = new PortalServer(data);
        System.setProperty("portal.url", portal.start(0));
        // Home is opened without signing in, because the portal answers goldrate without a token.
        home home = open(home.class);
        await(() -> !text(home, R.id.textView22).isEmpty());
        assertEquals("Rs 4500.50/Gram", text(home, R.id.goldrate));
        // The rate keeps the text the portal sent, "4500.50". The pavan figure is 4500.50 × 8 =
        // 36004.0, which is shown without decimals.
        assertEquals("Rs 36004/Pavan", text(home, R.id.textView22));
    }
}
