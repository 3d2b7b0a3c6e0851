/*
 * Gson fills title, body and date from each list element by key. date stays the exact String the
 * server sends; nothing here parses it.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response row of user/notification and user/offer.
 */
public class notficationModel {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("date")
    private String date;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }
}
