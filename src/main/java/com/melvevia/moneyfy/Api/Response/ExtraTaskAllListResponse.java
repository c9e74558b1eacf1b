/*
 * Gson target for a reply carrying a string status, a message and a TaskList array; the getters
 * expose those parsed fields as they are.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.TaskList;

import java.util.List;

public class ExtraTaskAllListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * The JSON key is Tasklist with a lowercase l, and the field stays null if the reply omits it.
     */
    @SerializedName("Tasklist")
    @Expose
    public List<TaskList> taskList = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TaskList> getTaskList() {
        return taskList;
    }
}
