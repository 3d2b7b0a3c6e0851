/*
 * Stand-in for the payment gateway SDK's order (com.paytm.pgsdk is not served from any registry
 * reached here). It only carries the order's parameters to PaytmPGService.
 */
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    private final HashMap<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = params;
    }

    HashMap<String, String> getRequestParamMap() {
        return params;
    }
}
