/*
 * Holds a tab's id, name and selection flag. Only the flag can change after construction, through
 * setSelected, and the id has no getter.
 */
package com.melvevia.moneyfy.Dashboard.Model;

public class OtherOfferTabItem {
    int id;
    String name;
    boolean isSelected;

    public OtherOfferTabItem(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
