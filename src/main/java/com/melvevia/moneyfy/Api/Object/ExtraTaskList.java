/*
 * Groups a titled set of tasks parsed from JSON, with the nested Tasklist array bound to a List of
 * TaskList entries.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtraTaskList {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("subtitle")
    @Expose
    public String subtitle;
    @SerializedName("Tasklist")
    @Expose
    public List<TaskList> taskList = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list itself, so changes made to it show up in this object; it is null
     * when the Tasklist key was absent.
     */
    public List<TaskList> getTaskList() {
        return taskList;
    }
}
