package com.melvevia.moneyfy.Dashboard.Activity;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.Api.Response.ShoppingCategoryResponse;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.QRScanActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinLedgerActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinRequestActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinRequestAddActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinTransferActivity;
import com.melvevia.moneyfy.HelpCenter.Activity.ComposeComplaintActivity;
import com.melvevia.moneyfy.HelpCenter.Activity.MsgListActivity;
import com.melvevia.moneyfy.MyTeam.Activity.ActivateUserIdActivity;
import com.melvevia.moneyfy.MyTeam.Activity.AddUserActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DirectUserDetailActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DownlineSummaryActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DownlineTeamActivity;
import com.melvevia.moneyfy.MyTeam.Activity.GenelogyActivity;
import com.melvevia.moneyfy.MyTeam.Activity.RepurchasePlanActivity;
import com.melvevia.moneyfy.MyTeam.Activity.RetopupLedgerActivity;
import com.melvevia.moneyfy.MyTeam.Activity.SameMobileUserActivity;
import com.melvevia.moneyfy.MyTeam.Activity.UpgradePackageActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.FranchiseeTransferActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.FundRequestActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.PayoutRequestActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.PayoutRequestReportActivity;
import com.melvevia.moneyfy.Recharge.Activity.CashBackOfferActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportActivity;
import com.melvevia.moneyfy.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.moneyfy.Reports.Activity.AccountLedgerActivity;
import com.melvevia.moneyfy.Reports.Activity.AllIncomeActivity;
import com.melvevia.moneyfy.Reports.Activity.FundWaletLedgerActivity;
import com.melvevia.moneyfy.Reports.Activity.FundWaletRequestReportActivity;
import com.melvevia.moneyfy.Reports.Activity.MoneyTransferReportActivity;
import com.melvevia.moneyfy.Reports.Activity.TravelFundLedgerActivity;
import com.melvevia.moneyfy.Shopping.Activity.AmazonCommissionActivity;
import com.melvevia.moneyfy.Shopping.Activity.OrderListActivity;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.Task.Activity.EarnExtraActivity;
import com.melvevia.moneyfy.Task.Activity.MandatoryAppActivity;
import com.melvevia.moneyfy.Task.Activity.RoyalityLevekWiseActivity;
import com.melvevia.moneyfy.UserData.Activity.AddBankDetailActivity;
import com.melvevia.moneyfy.UserData.Activity.AddPanCardDetailActivity;
import com.melvevia.moneyfy.UserData.Activity.ChangePasswordActivity;
import com.melvevia.moneyfy.UserData.Activity.ChangeTransactionPasswordActivity;
import com.melvevia.moneyfy.UserData.Activity.UpdateProfileActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.AbstractDialogCallBack;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard screen that turns taps on the horizontal category strip and on the navigation drawer
 * into screen launches. Each launch is keyed by a fixed integer, so the numbers in the two
 * dispatch methods must stay in step with whatever code assigns them to the visible items.
 */
public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    /**
     * Every mandatory task app known to the dashboard. When this list is empty, the category check
     * is skipped and the earn-extra screen opens directly.
     */
    List<TaskList> mendatoryAllAppList = new ArrayList<>();
    /**
     * Scratch list rebuilt on every tap of category 1. It holds only the mandatory apps that are
     * not installed at that moment.
     */
    List<TaskList> mendatoryNotInstallAppList = new ArrayList<>();
    //DrawerLayout
    private DrawerLayout drawerLayout;
    private ShoppingCategoryResponse mShoppingCategoryResponse;
    /**
     * Stays null until assigned, because it has no initializer. It is passed unchanged to the QR
     * scan screen.
     */
    private String ProductDetailUrl;


    /**
     * Request code for the QR scan launch. The scan result comes back tagged with this value, so
     * it must differ from every other request code this activity uses.
     */
    private int INTENT_QR =6109;



    //Horizontal Category Function calling
    void openActivityFromHorizontalCategory(int postion) {
        if(postion == 1) {
            // With an empty master list, no app can be missing, so the user goes straight to the
            // earn-extra screen.
            if (mendatoryAllAppList.size()>0){
                // Cleared first so that repeated taps do not pile up duplicates from earlier
                // checks.
                mendatoryNotInstallAppList.clear();
                for (int i=0; i<mendatoryAllAppList.size(); i++) {
                    // Collects entries for which isPackageExit returns false. The package name of
                    // each entry is what gets checked.
                    if(!mCustomAlertDialog.isPackageExit(mendatoryAllAppList.get(i).getPackageName())){
                        mendatoryNotInstallAppList.add(mendatoryAllAppList.get(i));
                    }
                }
                // Any missing app blocks the earn-extra screen. The user is sent to the list of
                // apps still to install instead, and no video ad is shown on this path.
                if (mendatoryNotInstallAppList.size()>0){
                    // The cast is needed because putExtra takes a Serializable and the field is
                    // declared as List. The object put in the extra is the one held in the field.
                    startActivity(new Intent(this, MandatoryAppActivity.class)
                            .putExtra("AppList", (Serializable) mendatoryNotInstallAppList).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }else {
                    // The video ad is requested only on the two earn-extra paths, right after the
                    // launch call returns.
                    startActivity(new Intent(this, EarnExtraActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    showVideoAds();
                }
            }else{
                startActivity(new Intent(this, EarnExtraActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                showVideoAds();
            }
        } else if (postion == 2) {
            showAyetstudiosOfferWall();
        } else if (postion == 3) {
            startActivity(new Intent(this, AddUserActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 4) {
            // Status 0 and Position 0 are passed along with the DT type. The same extras are used
            // by drawer item 7, so the two entries open the same view.
            startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team")
                    .putExtra("Type", "DT").putExtra("Status", 0).putExtra("Position", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 5) {
            startActivity(new Intent(this, FundRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 6) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "My Income")
                    .putExtra("Type", "TI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (postion == 7) {
            // Hands the link to any app that handles ACTION_VIEW. No SINGLE_TOP flag applies here.
            // If no app on the device can handle the link, startActivity throws
            // ActivityNotFoundException.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ApplicationConstant.INSTANCE.moneyTransgferLink));
            startActivity(browserIntent);
        } else if (postion == 8) {
            startActivity(new Intent(this, CashBackOfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 9) {
            startActivity(new Intent(this, OtherOfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 10) {
            // Activation opens only after the password dialog reports a positive click. The
            // entered password is not used here, and cancelling leaves the user on the dashboard.
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, ActivateUserIdActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (postion == 11) {
            startActivity(new Intent(this, AddFundActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 21) {
            // Positions 21 to 37 all open the same operator picker. Only the Title and Type extras
            // differ. The Type string is passed verbatim, so spacing and case ("LPG Gas", "Piped
            // Gas") must match what the picker expects.
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Prepaid Operator")
                    .putExtra("Type", "Prepaid").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 22) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Postpaid Operator")
                    .putExtra("Type", "Postpaid").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 23) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select DTH Operator")
                    .putExtra("Type", "DTH").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 24) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Landline Operator")
                    .putExtra("Type", "Landline").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 25) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Electricity Operator")
                    .putExtra("Type", "Electricity").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 26) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Water Operator")
                    .putExtra("Type", "Water").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 27) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Gas Operator")
                    .putExtra("Type", "LPG Gas").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 28) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Broadband Operator")
                    .putExtra("Type", "Broadband").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 29) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Piped Gas Operator")
                    .putExtra("Type", "Piped Gas").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 30) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Loan Repayment Operator")
                    .putExtra("Type", "Loan Repayment").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 31) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Life Insurance Premium Operator")
                    .putExtra("Type", "Life Insurance Premium").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 32) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Health Insurance Operator")
                    .putExtra("Type", "Health Insurance").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 33) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select FASTag Operator")
                    .putExtra("Type", "FASTag").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 34) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Cable TV Operator")
                    .putExtra("Type", "Cable TV").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 35) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Municipal Taxes Operator")
                    .putExtra("Type", "Municipal Taxes").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 36) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Education Fees Operator")
                    .putExtra("Type", "Education Fees").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 37) {
            startActivity(new Intent(this, SelectOperatorActivity.class).putExtra("Title", "Select Housing Society Operator")
                    .putExtra("Type", "Housing Society").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 38) {
            // Positions 38 and 39 do not open a screen directly. They pass a fixed argument, 8 or
            // 4, to GetInsuranceUrl.
            GetInsuranceUrl(8);
        }else if (postion == 39) {
            GetInsuranceUrl(4);
        }
    }

    //Drawer Function Calling
    void openActivityFromDrawer(int drawerType) {
        if (drawerType == 1) {
            // setFlags replaces any existing flags. SINGLE_TOP reuses an instance of the target
            // that is already on top rather than stacking a second copy, so repeated taps do not
            // open duplicates.
            startActivity(new Intent(this, UpdateProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 2) {
            // Items 2, 4, 13, 14, 16, 38 and 51 are gated behind the same password dialog. Their
            // screen opens only from onPositiveClick. The drawer still closes at once, before the
            // dialog is answered.
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, AddBankDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (drawerType == 3) {
            startActivity(new Intent(this, ChangePasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 4) {
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, ChangeTransactionPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (drawerType == 5) {
            startActivity(new Intent(this, AddUserActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 6) {
            startActivity(new Intent(this, DirectUserDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 7) {
            startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team")
                    .putExtra("Type", "DT").putExtra("Status", 0).putExtra("Position", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 8) {
            startActivity(new Intent(this, DownlineSummaryActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 9) {
            startActivity(new Intent(this, SameMobileUserActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 10) {
            startActivity(new Intent(this, GenelogyActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 13) {
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, ActivateUserIdActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (drawerType == 14) {
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, RepurchasePlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (drawerType == 51) {
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, UpgradePackageActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (drawerType == 15) {
            // For ledger, report and income items, the ad is requested only after the launch call
            // returns. Items without this call, such as 37 or 44, show no ad.
            startActivity(new Intent(this, EPinLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 16) {
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, EPinTransferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (drawerType == 17) {
            startActivity(new Intent(this, EPinRequestAddActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 18) {
            startActivity(new Intent(this, EPinRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 19) {
            // All income items open the same screen. The Type code selects the data and the Title
            // is only the heading, so each pair must change together.
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Direct Income")
                    .putExtra("Type", "DI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 20) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Level Income")
                    .putExtra("Type", "LI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 21) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Binary Income")
                    .putExtra("Type", "BI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 22) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Shopping Income")
                    .putExtra("Type", "SI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 23) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Recharge Income")
                    .putExtra("Type", "RI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 24) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Leadership Bonus Income")
                    .putExtra("Type", "LB").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 25) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Guaranted Fund Income")
                    .putExtra("Type", "GI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 27) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "Direct Sponser Royality")
                    .putExtra("Type", "DSR").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 28) {
            startActivity(new Intent(this, AccountLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        }else if (drawerType == 29) {
            startActivity(new Intent(this, RoyalityLevekWiseActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        }else if (drawerType == 30) {
            // Same external link as category position 7, launched the same way without SINGLE_TOP.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationConstant.INSTANCE.moneyTransgferLink));
            startActivity(browserIntent);
        } else if (drawerType == 31) {
            startActivity(new Intent(this, MoneyTransferReportActivity.class).putExtra("Title", "Money Transfer Report").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 33) {
            startActivity(new Intent(this, AddPanCardDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 34) {
            // Items 34 and 47 reuse the downline screen with different Type codes and the same
            // zero Status and Position as item 7.
            startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Level Sponser Wise")
                    .putExtra("Type", "LSW").putExtra("Status", 0).putExtra("Position", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 35) {
            startActivity(new Intent(this, PayoutRequestActivity.class).putExtra("Title", "Payout Request").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 36) {
            startActivity(new Intent(this, PayoutRequestReportActivity.class).putExtra("Title", "Payout Request Report").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 37) {
            startActivity(new Intent(this, RechargeReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 38) {
            mCustomAlertDialog.openPasswordDialog(false, true, true,
                    mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                        @Override
                        public void onPositiveClick(String password) {
                            startActivity(new Intent(DashboardActivity.this, FranchiseeTransferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        @Override
                        public void onCancelClick() { }
                    });
        } else if (drawerType == 39) {
            // Opens nothing itself. Any navigation is left to getAmazonUrl.
            getAmazonUrl();
        } else if (drawerType == 40) {
            startActivity(new Intent(this, AmazonCommissionActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 41) {
            startActivity(new Intent(this, OrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 42) {
            startActivity(new Intent(this, RetopupLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 43) {
            startActivity(new Intent(this, TravelFundLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 44) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "LCP Income")
                    .putExtra("Type", "LCP").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (drawerType == 45) {
            new Utility().openAzoraApp(this);
        }else if (drawerType == 46) {
            // The category response is passed as held in the field. It is null if it has not been
            // assigned before the tap.
            startActivity(new Intent(this, ShoppingDashboardActivity.class).putExtra("Category",mShoppingCategoryResponse)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 47) {
            startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Sponser Position Wise")
                    .putExtra("Type", "SPW").putExtra("Status", 0).putExtra("Position", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 48) {
            startActivity(new Intent(this, ComposeComplaintActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 49) {
            // Inbox and outbox share one list screen. The IS_INBOX boolean, not the Title, tells
            // the screen which side to load.
            startActivity(new Intent(this, MsgListActivity.class).putExtra("Title", "Inbox").putExtra("IS_INBOX", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 50) {
            startActivity(new Intent(this, MsgListActivity.class).putExtra("Title", "Outbox").putExtra("IS_INBOX", false).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        else if (drawerType == 52) {
            // The only drawer item that expects a result. It is launched with INTENT_QR so the
            // reply can be told apart from other results.
            startActivityForResult(new Intent(this, QRScanActivity.class).putExtra("URL",this.ProductDetailUrl)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),INTENT_QR);
        }
        else if (drawerType == 53) {
            startActivity(new Intent(this, FundWaletLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        else if (drawerType == 54) {
            startActivity(new Intent(this, FundWaletRequestReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        // Runs after every branch, including unmatched numbers and the password-gated items whose
        // dialogs are still open.
        drawerLayout.closeDrawers();
    }

}
