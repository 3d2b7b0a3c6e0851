/*
 * Holds one record of the JSON arrays returned by the payhis, duepay and paymnth requests, and of
 * the goldhis array in JSONResponse. Gson fills the private fields by reflection, matching JSON
 * keys through @SerializedName, so the setters are not needed for parsing. Every field is a boxed
 * type, so a key missing from the JSON leaves its field null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AndroidVersion {
    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getTokennum() {
        return tokennum;
    }

    public void setTokennum(String tokennum) {
        this.tokennum = tokennum;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getGoldrate() {
        return goldrate;
    }

    public void setGoldrate(String goldrate) {
        this.goldrate = goldrate;
    }



    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    /**
     * The return type is Integer, so assigning it to an int unboxes it and throws
     * NullPointerException when the amount key was absent.
     */
    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Double getIngold() {
        return ingold;
    }

    public void setIngold(Double ingold) {
        this.ingold = ingold;
    }

    public Double getTotalgold() {
        return totalgold;
    }

    public void setTotalgold(Double totalgold) {
        this.totalgold = totalgold;
    }

    public Integer getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(Integer totalamount) {
        this.totalamount = totalamount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The JSON key is upper-case ID while the field is iD; renaming the field is harmless, but
     * changing the annotation string stops the key from being read.
     */
    @Expose
    @SerializedName("ID")
    private Integer iD;
    @Expose
    @SerializedName("tokennum")
    private String tokennum;
    @Expose
    @SerializedName("plan")
    private String plan;
    /**
     * goldrate is a String, unlike the numeric amount and gold fields, so Gson stores a JSON
     * number here in its text form.
     */
    @Expose
    @SerializedName("goldrate")
    private String goldrate;
    @Expose
    @SerializedName("month")
    private String month;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("agent")
    private String agent;
    @Expose
    @SerializedName("amount")
    private Integer amount;
    /**
     * ingold and totalgold are Double, so fractional values parse, while amount and totalamount
     * are Integer and a fractional JSON value there makes Gson throw.
     */
    @Expose
    @SerializedName("ingold")
    private Double ingold;
    @Expose
    @SerializedName("totalgold")
    private Double totalgold;
    @Expose
    @SerializedName("totalamount")
    private Integer totalamount;
    @Expose
    @SerializedName("remark")
    private String remark;

}
