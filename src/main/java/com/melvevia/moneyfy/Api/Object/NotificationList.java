/*
 * Holds one notification read from JSON by Gson and turns its raw post date into relative text for
 * display. getPostDate passes the stored date to changeDateFormate. That method parses the date as
 * day-month-year with minutes, asks Android's DateUtils for a relative span against the current
 * time, and rewrites short forms into "N hours ago" style text. getRealPostDate returns the raw
 * string instead. The title, message and post date getters return an empty string in place of null
 * or empty values, and setRead can change the read flag after parsing.
 */
package com.melvevia.moneyfy.Api.Object;

import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationList implements Serializable {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("LinkName")
    @Expose
    private String LinkName;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("PostDate")
    @Expose
    private String postDate;
    /**
     * Either JSON key, "Type" or "type", fills this field.
     */
    @SerializedName(value = "Type", alternate = "type")
    @Expose
    private String type;
    /**
     * Stays false when the JSON carries no "IsRead" key.
     */
    @SerializedName("IsRead")
    @Expose
    private boolean isRead=false;

    public String getLinkName() {
        return LinkName;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getPostDate() {
        if (postDate != null && !postDate.isEmpty()) {
            return changeDateFormate(postDate);
        } else {
            return "";
        }
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getRealPostDate() {
        if (postDate != null && !postDate.isEmpty()) {
            return postDate;
        } else {
            return "";
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        if (title != null && !title.isEmpty()) {
            return title;
        } else {
            return "";
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        if (message != null && !message.isEmpty()) {
            return message;
        } else {
            return "";
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String changeDateFormate(String dateStr) {
        SimpleDateFormat sdf;
        // The separator picks the pattern: "dd/MM/yyyy HH:mm" when the text has a slash, otherwise
        // "dd-MM-yyyy HH:mm"; both read the hour on a 0 to 23 clock.
        if (dateStr.contains("/")) {
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        } else {
            sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        }
        // A parsing failure leaves now at the current moment, so the span computed below covers
        // roughly no elapsed time.
        Date now = new Date();
        try {
            now = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        CharSequence ago =
                DateUtils.getRelativeTimeSpanString(now.getTime(), Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
        String dateDiff = ago.toString();
        // Each branch drops the minus sign and expands the unit, so "-2 h" becomes "2 hours ago".
        // The " year" test must come before " y", because replacing " y" in "-1 year" would give
        // "1 years agoear".
        if (dateDiff.contains("-") && dateDiff.contains(" h")) {
            dateDiff = dateDiff.replace("-", "").replace(" h", " hours ago");
        } else if (dateDiff.contains("-") && dateDiff.contains(" min")) {
            dateDiff = dateDiff.replace("-", "").replace(" min", " minutes ago");
        } else if (dateDiff.contains("-") && dateDiff.contains(" year")) {
            dateDiff = dateDiff.replace("-", "").replace(" year", " years ago");
        } else if (dateDiff.contains("-") && dateDiff.contains(" y")) {
            dateDiff = dateDiff.replace("-", "").replace(" y", " years ago");
        } else if (dateDiff.contains(" M") && (!dateDiff.contains(" Mar") && !dateDiff.contains(" May"))) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy 'M'MM dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
            try {
                dateDiff = sdf2.format(sdf1.parse(dateDiff));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both the singular and the plural zero-minute forms become "Just now".
        if (dateDiff.equalsIgnoreCase("0 minute ago") || dateDiff.equalsIgnoreCase("0 minutes ago")) {
            return "Just now";
        } else {
            return dateDiff;
        }
    }

}
