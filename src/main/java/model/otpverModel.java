/*
 * Gson fills result, token, phone and block by key, and absent keys read as null. block carries a
 * number as a String, so it must be parsed before use.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/otpver. block is the attempts left, or the minutes blocked.
 */
public class otpverModel {
    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("block")
    private String block;

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getBlock() {
        return block;
    }
}
