/*
 * Holds one drawer entry's id, icon and name, set once in the constructor. Only id and name have
 * getters, so the icon is stored but never read here.
 */
package com.melvevia.moneyfy.Dashboard.Model;

public class DrawerSubListItem {
    int id;
    int icon;
    String name;

    public DrawerSubListItem(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
