/*
 * Describes one slider item read from JSON: an integer Column1, a message, a redirect value and an
 * image name. The fields are private, so Gson sets them by reflection; redirect has no setter and
 * stays as parsed.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderList {
    /**
     * This is an Integer rather than an int, so a missing key leaves it null and unboxing it
     * unchecked throws.
     */
    @Expose
    @SerializedName("Column1")
    private Integer column1;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("redirect")
    private String redirect;

    public String getRedirect() {
        return redirect;
    }

    public Integer getColumn1() {
        return column1;
    }

    public void setColumn1(Integer column1) {
        this.column1 = column1;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Expose
    @SerializedName("imagename")
    private String imagename;

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

}
