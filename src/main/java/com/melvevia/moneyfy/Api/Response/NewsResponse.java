/*
 * Gson fills a status, a message and a news string, and getNews reformats that text on each read.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsResponse {


    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("News")
    @Expose
    private String news;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null or empty news gives "". Otherwise it drops the last three characters and adds a period;
     * for example, "x,y,z" becomes "x, y, z" and then "x, y.". Text shorter than three characters
     * makes substring throw StringIndexOutOfBoundsException.
     */
    public String getNews() {
        if (news != null && !news.isEmpty()) {
            if (!news.contains(", ")) {
                // Writes the spaced text back into the field, so later calls find ", " and skip
                // this step, returning the same text.
                news = news.replaceAll(",", ", ");
            }
            return news.substring(0, news.length() - 3) + ".";
        } else {
            return "";
        }
    }
}
