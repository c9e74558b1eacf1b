/*
 * Holds a video's id, address and title, all set once by the constructor. They are read through
 * getters whose names differ from the field names.
 */
package com.melvevia.moneyfy.Api.Object;

public class YoutubeLinkData {
    public YoutubeLinkData(int id, String URL, String title) {
        this.id = id;
        this.URL = URL;
        this.Title = title;
    }

    int id;

    public int getId() {
        return id;
    }

    public String getVideoUrl() {
        return URL;
    }

    public String getVideoTitle() {
        return Title;
    }

    String URL;
    String Title;
}
