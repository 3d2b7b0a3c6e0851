package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/checkusername, user/register, user/newpassword and user/fusername.
 */
public class usercheckModel {
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
