/*
 * Holds one home category's id, icon and name, set in the constructor and read through getters,
 * with no setters.
 */
package com.melvevia.moneyfy.Dashboard.Model;

public class HomeCategoryList {
    int id;
    int icon;
    String name;

    public HomeCategoryList(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
