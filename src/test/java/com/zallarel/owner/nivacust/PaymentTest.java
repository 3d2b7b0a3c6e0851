/*
 * Drives the payment flow end to end against the portal: account list, due months, payment form,
 * gateway result, online order history and transaction details. The gateway SDK's answer is set
 * through a static status field by reflection. The After method puts TXN_FAILURE back, so one
 * test's answer does not carry into the next. After login, two accounts are expected: row 0 is the
 * gold account G1001 and row 1 a cash scheme account.
 */
package com.zallarel.owner.nivacust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.paytm.pgsdk.PaytmPGService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.LocalDate;

public class PaymentTest extends PortalCase {

    /** Plays the gateway's customer: the answer the gateway stand-in gives, or null to back out. */
    private static void gatewayAnswers(String status) throws Exception {
        // The field is static, so set(null, ...) writes it with no instance; setAccessible lifts
        // Java's access checks on it.
        Field field = PaytmPGService.class.getDeclaredField("status");
        field.setAccessible(true);
        field.set(null, status);
    }

    @After
    public void gatewayAsShipped() throws Exception {
        gatewayAnswers("TXN_FAILURE");
    }

    /** Opens the due months of the account in the payment list's row. */
    private payduemnths dues(int account) throws Exception {
        paymentacc accounts = Robolectric.buildActivity(paymentacc.class).setup().get();
        // Waits for both accounts to load; clicking before that would find no row.
        await(() -> rows(accounts, R.id.recy_acc) == 2);
        row(accounts, R.id.recy_acc, account).findViewById(R.id.hisbutton).performClick();
        payduemnths dues = next(accounts);
        await(() -> rows(dues, R.id.duemnths_recycler) > 0);
        return dues;
    }

    /** The payment form of the account's first due month, filled in by the portal. */
    private receivepayment form(int account) throws Exception {
        payduemnths dues = dues(account);
        click(dues, R.id.button4);
        receivepayment form = next(dues);
        // These fields fill only after the portal answers, so the form is returned once all three
        // are non-empty.
        await(() -> !text(form, R.id.date).isEmpty() && !text(form, R.id.month_spinner).isEmpty()
                && !text(form, R.id.editText15).isEmpty());
        return form;
    }

    private paymentsuccess pay(int account, String amount) throws Exception {
        receivepayment form = form(account);
        type(form, R.id.editText15, amount);
        click(form, R.id.button5);
        return next(form);
    }

    @Test
    public void unpaidGatewayAnswerShowsFailureAndIsListed() throws Exception {
        login();
        paymentsuccess result = pay(0, "1000");
        // Under the default TXN_FAILURE the screen reports failure, yet the order is still
        // recorded in the history.
        await(() -> text(result, R.id.textView26).equals("Payment failed !!"));

        onlinepayhistacc history = Robolectric.buildActivity(onlinepayhistacc.class).setup().get();
        await(() -> rows(history, R.id.recy_onacc) == 1);
        View order = row(history, R.id.recy_onacc, 0);
        assertEquals("TXN_FAILURE", text(order, R.id.r_stat));
        assertEquals("G1001", text(order, R.id.r_schemeid));
        // The details link is hidden on a failed order; paidOrderOpensItsTransactionDetails clicks
        // it on a paid one.
        assertEquals(View.INVISIBLE, order.findViewById(R.id.hisbutton).getVisibility());
    }

    @Test
    public void paidMonthLeavesTheDuesJoinsHistoryAndTwoAMonthIsTheLimit() throws Exception {
        login();
        // Counts the dues before paying, so the paid month's removal can be checked: for example,
        // 5 dues before payment must become 4.
        int duesBefore = rows(dues(1), R.id.duemnths_recycler);
        gatewayAnswers("TXN_SUCCESS");
        paymentsuccess result = pay(1, "500");
        await(() -> text(result, R.id.textView26).equals("Payment successful !!"));
        assertEquals(duesBefore - 1, rows(dues(1), R.id.duemnths_recycler));

        history paid = Robolectric.buildActivity(history.class, new Intent()
                .putExtra("tokkno", "C2001").putExtra("plan", "CASHSCHEME")).setup().get();
        await(() -> rows(paid, R.id.card_recycler_view) == 2 && !text(paid, R.id.h_totalcash).isEmpty());
        // There are two rows and the total is 1000. The 500 just paid leaves 500 for the row that
        // was already there.
        assertEquals("TOTAL AMOUNT : 1000", text(paid, R.id.h_totalcash));

        // A second payment is still accepted. The third attempt then opens the SAVINGS PLAN ALERT
        // instead of the form.
        paymentsuccess second = pay(1, "500");
        await(() -> text(second, R.id.textView26).equals("Payment successful !!"));
        payduemnths third = dues(1);
        click(third, R.id.button4);
        await(() -> dialogShown("SAVINGS PLAN ALERT"));
    }

    @Test
    public void formRefusesBadAmountsAndSendsNothing() throws Exception {
        login();
        receivepayment gold = form(0);
        // Empty, letters, an inner space and a lone dot are all refused as malformed.
        refused(gold, "", R.id.alamount);
        refused(gold, "12a", R.id.alamount);
        refused(gold, "15 00", R.id.alamount);
        refused(gold, ".", R.id.alamount);
        // 999 and 5001 sit just outside the gold range, while 1000 and 2500 pass in the other
        // tests.
        refused(gold, "999", R.id.alg);
        refused(gold, "5001", R.id.alg);
        receivepayment cash = form(1);
        // The cash account refuses 600, while 500 passes in the paid test.
        refused(cash, "600", R.id.alc);
        assertNull(shadowOf(cash).getNextStartedActivity());

        // With the portal stopped the form never fills, so the date and month are typed by hand.
        // Even 1000, accepted elsewhere, is then refused.
        portal.stop();
        receivepayment unloaded = Robolectric.buildActivity(receivepayment.class, new Intent()
                .putExtra("tokkno", "G1001").putExtra("splan", "GOLDSCHEME")).setup().get();
        type(unloaded, R.id.date, "17-12-2026");
        type(unloaded, R.id.month_spinner, "December 2026");
        refused(unloaded, "1000", R.id.alg);
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }

    /** The amount shows the error label, worded, and the form stays: no order was asked for. */
    private static void refused(receivepayment form, String amount, int label) {
        // Checks only that the label is visible with some text and that submit stays visible, so
        // changes to the wording do not break it.
        type(form, R.id.editText15, amount);
        click(form, R.id.button5);
        assertEquals(View.VISIBLE, form.findViewById(label).getVisibility());
        assertTrue(!text(form, label).isEmpty());
        assertEquals(View.VISIBLE, form.findViewById(R.id.button5).getVisibility());
    }

    @Test
    public void paidOrderOpensItsTransactionDetails() throws Exception {
        login();
        gatewayAnswers("TXN_SUCCESS");
        paymentsuccess result = pay(0, "2500");
        await(() -> text(result, R.id.textView26).equals("Payment successful !!"));
        // opayhist is called directly with a null View, as its button would call it.
        result.opayhist(null);
        onlinepayhistacc history = next(result);
        await(() -> rows(history, R.id.recy_onacc) == 1);
        View order = row(history, R.id.recy_onacc, 0);
        assertEquals("TXN_SUCCESS", text(order, R.id.r_stat));
        order.findViewById(R.id.hisbutton).performClick();
        paytransdetails details = next(history);
        // The details screen must show the same order id as the row that opened it.
        assertEquals(text(order, R.id.r_order), text(details, R.id.oid));
        assertEquals("DC", text(details, R.id.paymode));
        assertTrue(text(details, R.id.txnid).matches("\\d+") && text(details, R.id.bnktxnid).matches("\\d+"));
        // LocalDate.toString gives yyyy-MM-dd, so the order must be stamped with today's date.
        assertTrue(text(details, R.id.txndate).startsWith(LocalDate.now().toString()));
    }

    @Test
    public void orderThePortalDoesNotKnowLeavesTheScreenAsItIs() throws Exception {
        login();
        // The resp and orderid extras reach the result screen without the gateway; ORD999999 is an
        // order the portal does not know.
        paymentsuccess result = Robolectric.buildActivity(paymentsuccess.class, new Intent()
                .putExtra("resp", "nonelino").putExtra("orderid", "ORD999999")).setup().get();
        String shown = text(result, R.id.textView26);
        // Pumps the main looper for 500 ms, sleeping 5 ms between passes, so any late answer would
        // have run. The text must still match what was shown at creation.
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(shown, text(result, R.id.textView26));
    }

    @Test
    public void backingOutOfTheGatewayShowsUserCanceled() throws Exception {
        login();
        gatewayAnswers(null);
        paymentsuccess result = pay(0, "1000");
        // No wait is needed, because the cancel text is already set when the screen opens,
        // trailing space included.
        assertEquals("User canceled ", text(result, R.id.textView26));
    }
}
