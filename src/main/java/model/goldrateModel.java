package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/goldrate. rate arrives as a String of whole rupees a gram.
 */
public class goldrateModel {
    @Expose
    @SerializedName("rate")
    private String rate;

    public String getRate() {
        return rate;
    }
}
