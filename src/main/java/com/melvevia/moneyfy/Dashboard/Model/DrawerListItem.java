/*
 * Holds one menu group: icon resource id, title and its entry list, stored by reference as passed
 * in.
 */
package com.melvevia.moneyfy.Dashboard.Model;

import java.util.ArrayList;

public class DrawerListItem {

    int icon;
    String name;
    ArrayList<DrawerSubListItem> subListItems;
    /**
     * Not set by the constructor, so it starts at 0.
     */
    public int subListVisiblePos;

    public DrawerListItem(int icon, String name, ArrayList<DrawerSubListItem> subListItems){

        this.icon = icon;
        this.name = name;
        this.subListItems = subListItems;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DrawerSubListItem> getSubListItems() {
        return subListItems;
    }
}
