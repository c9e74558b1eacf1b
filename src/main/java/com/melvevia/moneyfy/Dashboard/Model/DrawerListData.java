/*
 * Builds the fixed menu tree: a list of eight titled groups, each with a drawable icon and a list
 * of entries made from a number, a 0 and a label. getDrawerListItem creates every list anew on
 * each call, so a caller may change or reorder its copy without affecting later calls. The order
 * in the result is the order of the add calls, both for the groups and for the entries within a
 * group. Nothing is read from outside, so changing the menu means editing these calls.
 */
package com.melvevia.moneyfy.Dashboard.Model;

import com.melvevia.moneyfy.R;

import java.util.ArrayList;

public class DrawerListData {

    /**
     * Uses no state from the instance, so any DrawerListData object returns equal content.
     */
    public ArrayList<DrawerListItem> getDrawerListItem(){

        // Outer list of groups; each group below is appended once its entries are complete.
        ArrayList<DrawerListItem> items = new ArrayList<>();

        ArrayList<DrawerSubListItem> profileSubItems = new ArrayList<>();
        // The first numbers are not in list order (33 sits between 2 and 3). Each one is used only
        // once across all groups, from 1 up to 54. A new entry should take an unused number rather
        // than the next in sequence.
        profileSubItems.add(new DrawerSubListItem(1,0
                ,"Update Profile"));
        profileSubItems.add(new DrawerSubListItem(2,0,
                "Update Bank Detail"));
        profileSubItems.add(new DrawerSubListItem(33,0,
                "Update Pan Card Detail"));
        profileSubItems.add(new DrawerSubListItem(3,0,
                "Change Password"));
        profileSubItems.add(new DrawerSubListItem(4,0,
                "Change Transaction Password"));
        // The group stores this list by reference, as DrawerListItem shows, so later additions to
        // profileSubItems would still appear in the group.
        items.add(new DrawerListItem(R.drawable.ic_profile,"My Profile",profileSubItems));

        ArrayList<DrawerSubListItem> teamSubItems = new ArrayList<>();
        // Within a group the numbers need not be ascending: here 5 is followed by 13, 14, 51 and
        // 42.
        teamSubItems.add(new DrawerSubListItem(5,0,"Add Member"));
        teamSubItems.add(new DrawerSubListItem(13,0,"Activate Member"));
        teamSubItems.add(new DrawerSubListItem(14,0,"Repurchase Plan"));
        teamSubItems.add(new DrawerSubListItem(51,0,"Upgrade Package"));
        teamSubItems.add(new DrawerSubListItem(42,0,"Repurchase Ledger"));
        teamSubItems.add(new DrawerSubListItem(6,0,"Direct Sponsor"));
        teamSubItems.add(new DrawerSubListItem(34,0,"Level Sponser Wise"));
        teamSubItems.add(new DrawerSubListItem(7,0,"Downline Team"));
        teamSubItems.add(new DrawerSubListItem(47,0,"Sponser Position Wise"));
        teamSubItems.add(new DrawerSubListItem(8,0,"Downline Summary"));
        teamSubItems.add(new DrawerSubListItem(9,0,"Same Mobile User"));
        teamSubItems.add(new DrawerSubListItem(10,0,"Geneology Report"));
        items.add(new DrawerListItem(R.drawable.ic_team,"My Team",teamSubItems));

        // Numbers 15 to 18 run consecutively here, the first group whose list order matches its
        // numbering.
        ArrayList<DrawerSubListItem> epinSubItems = new ArrayList<>();
        epinSubItems.add(new DrawerSubListItem(15,0,"E-Pin Ledger Report"));
        epinSubItems.add(new DrawerSubListItem(16,0,"E-Pin Transfer"));
        epinSubItems.add(new DrawerSubListItem(17,0,"E-Pin Request"));
        epinSubItems.add(new DrawerSubListItem(18,0,"E-Pin Request Report"));
        items.add(new DrawerListItem(R.drawable.ic_pin_management,"E-Pin Management",epinSubItems));

        ArrayList<DrawerSubListItem> payoutSubItems = new ArrayList<>();
        payoutSubItems.add(new DrawerSubListItem(35,0,"Payout Request"));
        payoutSubItems.add(new DrawerSubListItem(38,0,"Franchisee Transfer"));
        payoutSubItems.add(new DrawerSubListItem(36,0,"Payout Request Report"));
        // 54 is the highest number in use across all groups.
        payoutSubItems.add(new DrawerSubListItem(54,0,"Fund Wallet Request Report"));
        items.add(new DrawerListItem(R.drawable.ic_rupee_circle,"Payout Management",payoutSubItems));

        // Nine entries, the largest group after My Team's twelve.
        ArrayList<DrawerSubListItem> reportsSubItems = new ArrayList<>();
        reportsSubItems.add(new DrawerSubListItem(19,0,"Direct Income"));
        reportsSubItems.add(new DrawerSubListItem(20,0,"Level Income"));
        reportsSubItems.add(new DrawerSubListItem(21,0,"Binary Income"));
        reportsSubItems.add(new DrawerSubListItem(22,0,"Shopping Income"));
        reportsSubItems.add(new DrawerSubListItem(23,0,"Recharge Income"));
        reportsSubItems.add(new DrawerSubListItem(44,0,"LCP Income"));
        reportsSubItems.add(new DrawerSubListItem(37,0,"Recharge Report"));
        reportsSubItems.add(new DrawerSubListItem(27,0,"Direct Sponser Royality"));
        reportsSubItems.add(new DrawerSubListItem(28,0,"Account Ledger"));
        items.add(new DrawerListItem(R.drawable.ic_reports,"Reports",reportsSubItems));

        // Labels are plain string literals rather than string resources, so they are not looked up
        // per locale.
        ArrayList<DrawerSubListItem> shoppingSubItems = new ArrayList<>();
        shoppingSubItems.add(new DrawerSubListItem(39,0,"Shopping With Amazon"));
        shoppingSubItems.add(new DrawerSubListItem(40,0,"Amazon Product Commission"));
        shoppingSubItems.add(new DrawerSubListItem(45,0,"Shopping With Azora"));
        shoppingSubItems.add(new DrawerSubListItem(46,0,"Shop Now"));
        shoppingSubItems.add(new DrawerSubListItem(41,0,"Order History"));
        items.add(new DrawerListItem(R.drawable.ic_shop_settings,"Shopping Management",shoppingSubItems));

        ArrayList<DrawerSubListItem> moneyTrnferSubItems = new ArrayList<>();
        moneyTrnferSubItems.add(new DrawerSubListItem(30,0,"Money Transfer"));
        moneyTrnferSubItems.add(new DrawerSubListItem(31,0,"Money Transfer Report"));
        items.add(new DrawerListItem(R.drawable.ic_transfer_money,"Money Transfer",moneyTrnferSubItems));

        // The last group added, so it ends the returned list.
        ArrayList<DrawerSubListItem> helpSubItems = new ArrayList<>();
        helpSubItems.add(new DrawerSubListItem(48,0,"Write Us"));
        helpSubItems.add(new DrawerSubListItem(49,0,"Inbox"));
        helpSubItems.add(new DrawerSubListItem(50,0,"Outbox"));
        items.add(new DrawerListItem(R.drawable.ic_customer_support,"Help Center",helpSubItems));

        // Returns eight groups holding 44 entries in total.
        return items;
    }
}
