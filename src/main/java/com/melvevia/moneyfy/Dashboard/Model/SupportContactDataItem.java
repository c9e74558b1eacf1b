/*
 * Stores what one support row binds: two int icons, the title, the type code and the value, which
 * the adapter dials, mails or opens. All fields are fixed at construction.
 */
package com.melvevia.moneyfy.Dashboard.Model;

/**
 * One support contact row. Type: 1 mobile, 2 phone, 3 WhatsApp, 4 e-mail.
 */
public class SupportContactDataItem {
    int icon;
    String title;
    int type;
    String value;
    int listIcon;

    public SupportContactDataItem(int icon, String title, int type, String value, int listIcon) {
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.value = value;
        this.listIcon = listIcon;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getListIcon() {
        return listIcon;
    }
}
