/*
 * Gson fills the three String fields by their JSON keys. There are no setters, so a parsed row is
 * read-only, and a key missing from the answer makes its getter return null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/agentprofile.
 */
public class agentprofileModel {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phoneno")
    private String phoneno;
    @Expose
    @SerializedName("username")
    private String username;

    public String getName() {
        return name;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getUsername() {
        return username;
    }
}
