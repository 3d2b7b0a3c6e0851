package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/responsepay. result is the order id.
 */
public class payjsonModel {
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
