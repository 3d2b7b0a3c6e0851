/*
 * Gson fills result, token and phone by their keys. There are no setters, and any key the answer
 * lacks makes its getter return null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/login.
 */
public class loginModel {
    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("phone")
    private String phone;

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
