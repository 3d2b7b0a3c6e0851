/*
 * Gson fills seven String fields from the OTP-login answer by their JSON keys. The getters only
 * return them, so a parsed object is read-only, and an absent key reads as null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/otpverlogin. block is the attempts left, or the minutes blocked.
 */
public class loginotpModel {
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
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * block holds a count, either attempts or minutes, but it stays a String, so a reader must
     * parse it before any arithmetic.
     */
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

    public String getUsername() {
        return username;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getBlock() {
        return block;
    }
}
