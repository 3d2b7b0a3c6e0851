/*
 * Only result is read. An answer without that key makes getResult return null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/signout.
 */
public class signoutModel {
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
