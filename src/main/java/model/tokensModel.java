/*
 * Gson fills one scheme account from each list element. Only schemeamount is numeric; the dates,
 * due and status stay the Strings the server sends, and absent keys read as null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/goldscheme and user/closedscheme: one scheme account.
 */
public class tokensModel {
    @Expose
    @SerializedName("tokennum")
    private String tokennum;
    @Expose
    @SerializedName("plan")
    private String plan;
    /**
     * A missing key gives null here rather than 0, so unboxing the value straight into an int
     * would throw a NullPointerException.
     */
    @Expose
    @SerializedName("schemeamount")
    private Integer schemeamount;
    /**
     * date, enddate, duedate and due are kept as the server's strings; nothing in this class
     * parses or compares them.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("enddate")
    private String enddate;
    @Expose
    @SerializedName("duedate")
    private String duedate;
    @Expose
    @SerializedName("due")
    private String due;
    @Expose
    @SerializedName("marketingagent")
    private String marketingagent;
    @Expose
    @SerializedName("status")
    private String status;

    public String getTokennum() {
        return tokennum;
    }

    public String getPlan() {
        return plan;
    }

    public Integer getSchemeamount() {
        return schemeamount;
    }

    public String getDate() {
        return date;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getDuedate() {
        return duedate;
    }

    public String getDue() {
        return due;
    }

    public String getMarketingagent() {
        return marketingagent;
    }

    public String getStatus() {
        return status;
    }
}
