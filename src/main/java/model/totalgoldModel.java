/*
 * Holds the totalgold value returned by user/totalgold as a Double, or null when the key is
 * absent.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class totalgoldModel {
    @Expose
    @SerializedName("totalgold")
    private Double totalgold;

    public Double getTotalgold() {
        return totalgold;
    }

    public void setTotalgold(Double totalgold) {
        this.totalgold = totalgold;
    }
}
