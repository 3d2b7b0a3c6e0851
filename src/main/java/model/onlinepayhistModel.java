/*
 * Gson fills every field of one order row as a String. Amounts, months and dates are kept as sent
 * and are never parsed here, and a missing key reads as null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/onlinepayhist: one order sent to the payment gateway.
 */
public class onlinepayhistModel {
    @Expose
    @SerializedName("orderid")
    private String orderid;
    @Expose
    @SerializedName("custid")
    private String custid;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("month")
    private String month;
    /**
     * PaymentTest checks this value against gateway codes such as TXN_SUCCESS and TXN_FAILURE.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * PaymentTest expects both this id and banktxnid to be all digits on a paid order.
     */
    @Expose
    @SerializedName("txnid")
    private String txnid;
    @Expose
    @SerializedName("banktxnid")
    private String banktxnid;
    /**
     * This is the gateway's mode code for the order; PaymentTest expects DC.
     */
    @Expose
    @SerializedName("paymentmode")
    private String paymentmode;
    @Expose
    @SerializedName("txndate")
    private String txndate;

    public String getOrderid() {
        return orderid;
    }

    public String getCustid() {
        return custid;
    }

    public String getAmount() {
        return amount;
    }

    public String getMonth() {
        return month;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getBanktxnid() {
        return banktxnid;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getTxndate() {
        return txndate;
    }
}
