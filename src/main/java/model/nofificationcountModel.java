/*
 * Holds the ncount value of one user/checknote response element; it is null when the key is
 * absent.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class nofificationcountModel {
    @Expose
    @SerializedName("ncount")
    private Integer ncount;

    public Integer getNcount() {
        return ncount;
    }

    public void setNcount(Integer ncount) {
        this.ncount = ncount;
    }
}
