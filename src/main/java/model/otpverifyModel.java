package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/monthset, user/dateset, user/mnthpaychk and user/getrepaymnth.
 */
public class otpverifyModel {
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
