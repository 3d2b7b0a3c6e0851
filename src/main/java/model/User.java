package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A customer row inside an otpgenModel answer.
 */
public class User {
    @Expose
    @SerializedName("phoneno")
    private String phoneno;

    public String getPhoneno() {
        return phoneno;
    }
}
