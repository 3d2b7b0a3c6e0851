/*
 * Holds one element of the JSON array returned by the user/hashcode request: a hashmap and orderid
 * value along with merchant, website, industry type and callback URL strings. Gson reads each
 * field through its @SerializedName key, and a field stays null when its key is absent.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class hashModel {
    @Expose
    @SerializedName("hashmap")
    private String hashmap;
    @Expose
    @SerializedName("orderid")
    private String orderid;
    /**
     * merchantMid and industryTypeId are camel-case keys, unlike the lower-case keys around them,
     * and they must match the server's spelling exactly.
     */
    @Expose
    @SerializedName("merchantMid")
    private String merchantMid;
    @Expose
    @SerializedName("website")
    private String website;
    @Expose
    @SerializedName("industryTypeId")
    private String industryTypeId;
    @Expose
    @SerializedName("callurl")
    private String callurl;

    public String getHashmap() {
        return hashmap;
    }

    public void setHashmap(String hashmap) {
        this.hashmap = hashmap;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMerchantMid() {
        return merchantMid;
    }

    public void setMerchantMid(String merchantMid) {
        this.merchantMid = merchantMid;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public void setIndustryTypeId(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public String getCallurl() {
        return callurl;
    }

    public void setCallurl(String callurl) {
        this.callurl = callurl;
    }
}
