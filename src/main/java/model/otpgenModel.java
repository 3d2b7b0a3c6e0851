/*
 * Gson fills result and the nested user list, mapping each element to a User that carries a phone
 * number. The list is null when the answer has no user key.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response row of user/otp, user/otpf, user/otpft and user/otpff.
 */
public class otpgenModel {
    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("user")
    private List<User> user;

    public String getResult() {
        return result;
    }

    public List<User> getUser() {
        return user;
    }
}
