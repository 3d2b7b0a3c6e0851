package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/checkstat. result is the order's STATUS.
 */
public class statusModel {
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
