/*
 * Stand-in for the payment gateway SDK's service (com.paytm.pgsdk is not served from any registry
 * reached here, and a billing service is not rebuilt). It shows no gateway page and takes no
 * money: every transaction answers unpaid, with the gateway's response fields built from the
 * order (ORDERID, TXNAMOUNT), STATUS "TXN_FAILURE" and a fresh TXNID and BANKTXNID. Only test code
 * changes the answer: another STATUS, or none for a user who backs out of the gateway's page.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class PaytmPGService {

    private static String status = "TXN_FAILURE";

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Answers on the main thread, after the caller returns, as the gateway's page would.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        final HashMap<String, String> params = order.getRequestParamMap();
        final PaytmPaymentTransactionCallback answer = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status == null) {
                    answer.onBackPressedCancelTransaction();
                } else {
                    answer.onTransactionResponse(response(params));
                }
            }
        });
    }

    private static Bundle response(HashMap<String, String> params) {
        Random random = new Random();
        boolean paid = status.equals("TXN_SUCCESS");
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", params.get("ORDER_ID"));
        bundle.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        bundle.putString("STATUS", status);
        bundle.putString("TXNID", String.valueOf(100000000L + random.nextInt(900000000)));
        bundle.putString("BANKTXNID", String.valueOf(10000000L + random.nextInt(90000000)));
        bundle.putString("PAYMENTMODE", "DC");
        bundle.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        bundle.putString("RESPMSG", paid ? "Txn Success" : "Your payment has been declined by your bank.");
        return bundle;
    }
}
