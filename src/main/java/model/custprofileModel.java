/*
 * schemeamount is an Integer, so a missing or null key gives null rather than 0.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/custtocken.
 */
public class custprofileModel {
    @Expose
    @SerializedName("schemeamount")
    private Integer schemeamount;

    public Integer getSchemeamount() {
        return schemeamount;
    }
}
