package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/totalcash. total is null when the key is absent.
 */
public class totalcashModel {
    @Expose
    @SerializedName("total")
    private Integer total;

    public Integer getTotal() {
        return total;
    }
}
