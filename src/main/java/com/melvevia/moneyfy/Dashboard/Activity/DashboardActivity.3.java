package com.melvevia.moneyfy.Dashboard.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.ShoppingCategory;
import com.melvevia.moneyfy.Api.Response.DownlineSponserEPinResponse;
import com.melvevia.moneyfy.Api.Response.ShoppingCategoryResponse;
import com.melvevia.moneyfy.Dashboard.Adapter.DrawerListAdapter;
import com.melvevia.moneyfy.Dashboard.Adapter.HomeCategoryListAdapter;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.Model.DrawerListData;
import com.melvevia.moneyfy.MyTeam.Activity.DirectUserDetailActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DownlineTeamActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.FundRequestActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.CashBackOfferActivity;
import com.melvevia.moneyfy.Reports.Activity.AccountLedgerActivity;
import com.melvevia.moneyfy.Reports.Activity.AllIncomeActivity;
import com.melvevia.moneyfy.Reports.Activity.HousePoolReportActivity;
import com.melvevia.moneyfy.Shopping.Activity.ProductListActivity;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.Shopping.Adapter.ShoppingCategoryListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.FacebookUtils;
import com.melvevia.moneyfy.Utils.TooltipPopup.BubbleDialog;
import com.melvevia.moneyfy.Utils.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * The main dashboard screen. It implements OtpReceivedInterface so the SMS retriever can hand back
 * a received OTP.
 */
public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    private Utility mUtility;

    SwitchCompat deactiveSwitch;
    private View retopupNowBtn;
    private boolean isUserActive;

    private LinearLayout openNews;
    ImageView shoppingArrow;

    RelativeLayout adContainer1,adContainer2,adContainer3,adContainer4,adContainer5,adContainer6,adContainer7,adContainer8,adContainer9;

    CardView adCardView1,adCardView2,adCardView3,adCardView4,adCardView5,adCardView6,adCardView7,adCardView8,adCardView9;

    BannerUtils mBannerUtils;

    List<ShoppingCategory> shoppingCategoryList = new ArrayList<>();
    private ShoppingCategoryResponse mShoppingCategoryResponse;

    private CardView targetView;
    View mainWalletCard,retopupWalletCard,taskWalletCard,fundWalletCard,payoutWalletCard,shoppingWalletCard,ePinWalletCard,matchingShopInfo,
            moneyfyWalletCard,travelWalletCard,moneyfyWalletCardView;

    View leftDeactiveView,rightDeactiveView,sponsorDeactiveView;
    View userDetailView,profileView,statusView,supportView;
    View addFundView,shoppingView,facebookLinkView,emailVerifyView,becomSellerView,amazonView;

    AppPreferences mAppPreferences;
    ShoppingCategoryListAdapter shoppingCategoryListAdapter;
    RecyclerView shoppingRecyclerView;

    RecyclerView horizontalRecyclerView, utilityRecyclerView;
    private DrawerLayout drawerLayout;
    RecyclerView mDrawerRecyclerView;
    DrawerListAdapter mDrawerListAdapter;

    private Toolbar toolbar;
    CallbackManager callbackManager;
    private TextView shareNowLeft, shareNowRight;
    private TextView copyLinkLeft, copyLinkRight;

    private TextView linkViewLeft, linkViewRight;

    View shareLeftDetailView, shareRightDetailView;
    boolean isFacebookLink;
    TextView linkFacebookTv;

    CustomAlertDialog mCustomAlertDialog;

    CustomLoader loader;

    TextView taskNoticeTv;

    /**
     * Both fields start non-null, so the LCP3 dialog shows blank text rather than "null" until
     * they are assigned.
     */
    private String lcp3LeftMatchingShopping = "", lcp3RightMatchingShopping = "";

    View mobileVerifyView;

    /**
     * Each container is paired with the card at the same index. Every pair gets its own random
     * small banner, so nine calls are needed for nine slots.
     */
    void setAds()
    {
        mBannerUtils.RandomSmallBanner(adContainer1,adCardView1);
        mBannerUtils.RandomSmallBanner(adContainer2,adCardView2);
        mBannerUtils.RandomSmallBanner(adContainer3,adCardView3);
        mBannerUtils.RandomSmallBanner(adContainer4,adCardView4);
        mBannerUtils.RandomSmallBanner(adContainer5,adCardView5);
        mBannerUtils.RandomSmallBanner(adContainer6,adCardView6);
        mBannerUtils.RandomSmallBanner(adContainer7,adCardView7);
        mBannerUtils.RandomSmallBanner(adContainer8,adCardView8);
        mBannerUtils.RandomSmallBanner(adContainer9,adCardView9);
    }

    /**
     * Starts a one-shot SMS Retriever session. A matching message is delivered by broadcast rather
     * than through this task, and both task listeners take no action.
     */
    public void startSMSListener() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(this);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener((Void aVoid) -> {
        });
        mTask.addOnFailureListener((Exception e) -> {
        });
    }

    /**
     * Wires every dashboard listener and adapter. All view fields, mAppPreferences,
     * mCustomAlertDialog and loader must already be assigned, because they are used without null
     * checks.
     */
    void initView() {

        // A checked switch hides the three deactive-member views and stores true under the
        // deactive_count preference. An unchecked switch shows them again and stores false.
        deactiveSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                leftDeactiveView.setVisibility(View.GONE);
                rightDeactiveView.setVisibility(View.GONE);
                sponsorDeactiveView.setVisibility(View.GONE);
                mAppPreferences.set(getString(R.string.deactive_count), true);
            } else {
                leftDeactiveView.setVisibility(View.VISIBLE);
                rightDeactiveView.setVisibility(View.VISIBLE);
                sponsorDeactiveView.setVisibility(View.VISIBLE);
                mAppPreferences.set(getString(R.string.deactive_count), false);
            }
        });

        becomSellerView.setOnClickListener(view -> {
            drawerLayout.closeDrawers();
            // The HTML message is rendered by the dialog. GetPincodeTobecomeSeller runs only when
            // the user confirms.
            mCustomAlertDialog.showEnableTwoBtnDialogWithCallBack("Confirmation", "<b><font color=#000000>Are you sure, you want become a Seller Associate<br/><br/></font></b> " +
                    "<i><font color=#ff0000>\u20B9 1000 will be charged from Payout Wallet</font></i>", true, () -> GetPincodeTobecomeSeller());
        });

        // The adapter holds this same list instance, so categories must be added to
        // shoppingCategoryList in place and the adapter notified. Replacing the field would leave
        // the adapter showing the old list.
        shoppingCategoryListAdapter = new ShoppingCategoryListAdapter(this, shoppingCategoryList, false);
        shoppingRecyclerView.setAdapter(shoppingCategoryListAdapter);

        shoppingCategoryListAdapter.setOnItemClickListener((position, id, name, view) -> {
            startActivity(new Intent(this, ProductListActivity.class)
                    .putExtra("Title", name)
                    .putExtra("CategoryId", "" + id)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });


        shoppingArrow.setOnClickListener(view -> {
            startActivity(new Intent(this, ShoppingDashboardActivity.class)
                    .putExtra("Category", mShoppingCategoryResponse)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        mDrawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DrawerListData drawerListData = new DrawerListData();
        mDrawerListAdapter = new DrawerListAdapter(this, drawerListData.getDrawerListItem());
        mDrawerRecyclerView.setAdapter(mDrawerListAdapter);
        // The drawer is looked up here, after the other views, so it must be assigned before the
        // toggle is created below. Earlier click lambdas read the field only when tapped.
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Expanded drawer groups are collapsed on close, so the drawer reopens with every
                // group folded.
                mDrawerListAdapter.collapseList();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Aligns the toolbar drawer icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        setNewsData();
        // Gson returns null for a missing or empty stored string, so setDownlineSponserEpinData
        // must accept a null response before anything has been saved.
        DownlineSponserEPinResponse downlineSponserEPinResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.downline_sponser_ePin_response)), DownlineSponserEPinResponse.class);
        setDownlineSponserEpinData(downlineSponserEPinResponse);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        HomeCategoryListAdapter categoryListAdapter = new HomeCategoryListAdapter(this, setHorizontalListData(), R.layout.adapter_home_top_category_list);
        horizontalRecyclerView.setAdapter(categoryListAdapter);
        HomeCategoryListAdapter categoryListAdapter1 = new HomeCategoryListAdapter(this, setUtilityListData(), R.layout.adapter_home_category_list);
        utilityRecyclerView.setAdapter(categoryListAdapter1);


        mDrawerListAdapter.setOnSubListItemClickListener((viewId, position, title, view) -> {
            openActivityFromDrawer(position);
        });

        categoryListAdapter.setOnItemClickListener((viewId, position, view) -> {
            // The raw adapter position is passed on, so a row's position in this list decides
            // which screen opens.
            openActivityFromHorizontalCategory(position);
        });

        categoryListAdapter1.setOnItemClickListener((viewId, position, view) -> {
            // This utility list reuses the same position mapping as the top list, so its rows must
            // be ordered to match the indices openActivityFromHorizontalCategory expects.
            openActivityFromHorizontalCategory(position);
        });

        userDetailView.setOnClickListener(view -> {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, UserDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });


        // A null content argument is passed; true shares the left-side link and false the
        // right-side link.
        shareNowLeft.setOnClickListener(v -> shareContent(null, true));
        shareNowRight.setOnClickListener(v -> shareContent(null, false));
        copyLinkLeft.setOnClickListener(view -> setClipboard(linkViewLeft.getText().toString()));
        copyLinkRight.setOnClickListener(view -> setClipboard(linkViewRight.getText().toString()));
        // The displayed link text is opened as a URI, so it must hold a full address with a
        // scheme.
        shareLeftDetailView.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkViewLeft.getText().toString()))));
        shareRightDetailView.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkViewRight.getText().toString()))));
        // Only a submitted MPIN triggers the retopup status update; cancelling does nothing.
        retopupNowBtn.setOnClickListener(view -> mCustomAlertDialog.openPasswordDialog(false,true, true, mAppPreferences, mCustomAlertDialog, loader, new CustomAlertDialog.CallBackMPIN() {
            @Override
            public void OnCancel(String mPin) {

            }

            @Override
            public void OnSubmit(String mPin) {
                UpdatRetopupStatus();
            }
        }));


        taskNoticeTv.setOnClickListener(view -> {
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new CustomAlertDialog.CallBackMPIN() {
                @Override
                public void OnCancel(String mPin) {

                }

                @Override
                public void OnSubmit(String mPin) {

                }
            });
        });

        statusView.setOnClickListener(view -> {
            // Only active users reach the reward detail screen. The drawer closes in both cases.
            if (isUserActive)
                startActivity(new Intent(this, RewardDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            drawerLayout.closeDrawers();
        });

        findViewById(R.id.sponserArrow).setOnClickListener(view -> startActivity(new Intent(this, DirectUserDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        // On these team links, Position 1 goes with the left views and the ePin arrow, and 2 with
        // the right views and the downline arrow. Status 1 goes with the active views, 2 with the
        // deactive ones and 0 with the arrows.
        findViewById(R.id.downlineArrow).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 0).putExtra("Position", 2).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.ePinArrow).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 0).putExtra("Position", 1).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.leftActiveView).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 1).putExtra("Position", 1).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        leftDeactiveView.setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 2).putExtra("Position", 1).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.rightActiveView).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 1).putExtra("Position", 2).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        rightDeactiveView.setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 2).putExtra("Position", 2).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));


        mobileVerifyView.setOnClickListener(view -> {
            otpRequestApi(false);
        });

        emailVerifyView.setOnClickListener(view -> {
            emailVerifyRequestApi();
        });

        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer index is passed directly, so this number must stay in step with the
                // drawer item order that openActivityFromDrawer handles.
                openActivityFromDrawer(44);
            }
        });

        openNews.setOnClickListener(view -> {
            mUtility.openNewsApp(this);
        });

        // The wallet cards reuse drawer indices; reordering the drawer items changes what these
        // cards open.
        mainWalletCard.setOnClickListener(view -> openActivityFromDrawer(28));
        retopupWalletCard.setOnClickListener(view -> openActivityFromDrawer(42));
        taskWalletCard.setOnClickListener(view -> openActivityFromDrawer(29));
        fundWalletCard.setOnClickListener(view -> openActivityFromDrawer(53));
        // The payout card opens the ledger directly with Type 1, then shows a video ad.
        payoutWalletCard.setOnClickListener(view -> {
                    startActivity(new Intent(this, AccountLedgerActivity.class)
                            .putExtra("Type", 1)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    showVideoAds();
                }

        );
        shoppingWalletCard.setOnClickListener(view -> openActivityFromDrawer(22));
        ePinWalletCard.setOnClickListener(view -> openActivityFromDrawer(15));
        moneyfyWalletCard.setOnClickListener(view -> {
            startActivity(new Intent(this, AllIncomeActivity.class)
                    .putExtra("Title", "Monefy Wallet")
                    .putExtra("Type", "MWLR")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
            drawerLayout.closeDrawers();
        });

        moneyfyWalletCardView.setOnClickListener(view -> {
            startActivity(new Intent(this, AllIncomeActivity.class)
                    .putExtra("Title", "Monefy Wallet")
                    .putExtra("Type", "MWLR")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        });
        travelWalletCard.setOnClickListener(view -> {
            openActivityFromDrawer(43);
            showVideoAds();
        });

        facebookLinkView.setOnClickListener(view -> {
            if (isFacebookLink) {
                try {
                    // If no app can handle the page URI, startActivity throws, and the web page
                    // address is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_page_with_id))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_fb_page))));
                }
            } else {
                // After a successful login the flag and label are updated and user data reloaded,
                // so the next tap opens the page instead of logging in again.
                FacebookUtils.INSTANCE.fbLogin(this, callbackManager, mCustomAlertDialog, loader, mAppPreferences, () -> {
                    isFacebookLink = true;
                    linkFacebookTv.setText("View Page");
                    setUserData();
                });
            }
            drawerLayout.closeDrawers();
        });

        findViewById(R.id.addFundView).setOnClickListener(view -> {
            startActivity(new Intent(this, AddFundActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            drawerLayout.closeDrawers();
        });
        findViewById(R.id.fundRequestView).setOnClickListener(view -> {
            startActivity(new Intent(this, FundRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            drawerLayout.closeDrawers();
        });
        findViewById(R.id.earnExtraView).setOnClickListener(view -> {
            // The drawer entries from here on reuse the horizontal category positions 1, 2, 8 and
            // 9, so they depend on that list's order.
            openActivityFromHorizontalCategory(1);
            drawerLayout.closeDrawers();
        });
        findViewById(R.id.earningOfferView).setOnClickListener(view -> {
            openActivityFromHorizontalCategory(2);
            drawerLayout.closeDrawers();
        });

        findViewById(R.id.cashBackDrawerView).setOnClickListener(view -> {
            openActivityFromHorizontalCategory(8);
            drawerLayout.closeDrawers();
        });
        findViewById(R.id.otherOfferView).setOnClickListener(view -> {
            openActivityFromHorizontalCategory(9);
            drawerLayout.closeDrawers();
        });

        addFundView.setOnClickListener(view -> {
            // Entries in the bottom bar pass FromBottom=true, unlike the matching entries in the
            // drawer.
            startActivity(new Intent(this, AddFundActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });


        profileView.setOnClickListener(view -> {
            startActivity(new Intent(this, UserDetailActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });


        supportView.setOnClickListener(view -> {
            startActivity(new Intent(this, SupportActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        shoppingView.setOnClickListener(view -> {
            startActivity(new Intent(this, ShoppingDashboardActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        amazonView.setOnClickListener(view -> {
            getAmazonUrl();
        });

        findViewById(R.id.gameView1).setOnClickListener(view -> openGamePortal());
        findViewById(R.id.gameView2).setOnClickListener(view -> openGamePortal());

        findViewById(R.id.rechargeCashBackBtn).setOnClickListener(view -> startActivity(new Intent(this, CashBackOfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));

        // The Type letter picks the pool (R, Y or G), and the Title must name the same colour.
        findViewById(R.id.redHouseView).setOnClickListener(view -> startActivity(new Intent(this, HousePoolReportActivity.class).putExtra("Title","Red House Pool").putExtra("Type", "R").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.yellowHouseView).setOnClickListener(view -> startActivity(new Intent(this, HousePoolReportActivity.class).putExtra("Title","Yellow House Pool").putExtra("Type", "Y").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.greenHouseView).setOnClickListener(view -> startActivity(new Intent(this, HousePoolReportActivity.class).putExtra("Title","Green House Pool").putExtra("Type", "G").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.retopupSwitchView).setOnClickListener(view -> {
            // The same UpdatRetopupStatus call as the retopup button runs here, but behind a
            // confirmation dialog instead of an MPIN.
            mCustomAlertDialog.showTwoBtnDialogWithCallBack("Disable Auto Deduction", getString(R.string.enable_auto_deduct_msg), "Disable", "Cancel", true, () -> UpdatRetopupStatus());
        });

        // The LCP3 bubble shows the left and right values held when it is tapped.
        matchingShopInfo.setOnClickListener(this::showLCP3InfoDialog);

        findViewById(R.id.totalJoiningInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>Total BVs received from self and downline topup</font>"));
        findViewById(R.id.totalHoldInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>These received BVs will be released to your main wallet when your downline upgrades or joins two members.<br>Yourself upgradation is mandatory</font>"));
        findViewById(R.id.totalReedemInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>Redeemable BVs</font>"));
        findViewById(R.id.todayHoldInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>Non - Redeemable BVs</font>"));
    }

    /**
     * Shows HTML help text in a bubble anchored to the tapped view. Inflating with a null parent
     * means the root's layout params from XML are not applied.
     */
    void showInfoDialog(View view, String txt) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bv_description_info, null);
        ((TextView) dialogView.findViewById(R.id.info)).setText(Html.fromHtml(txt));
        BubbleDialog bubbleDialog = new BubbleDialog(this);
        bubbleDialog.addContentView(dialogView);
        bubbleDialog.setClickedView(view);
        bubbleDialog.calBar(false);
        bubbleDialog.show();
        bubbleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Same bubble setup as showInfoDialog, filled with the stored left and right LCP3 values.
     */
    void showLCP3InfoDialog(View view) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.lcp3_description_info, null);
        TextView leftTv = dialogView.findViewById(R.id.left);
        TextView rightTv = dialogView.findViewById(R.id.right);
        // The empty-string prefix turns the value into a String before setText.
        leftTv.setText("" + lcp3LeftMatchingShopping);
        rightTv.setText("" + lcp3RightMatchingShopping);
        BubbleDialog bubbleDialog = new BubbleDialog(this);
        bubbleDialog.addContentView(dialogView);
        bubbleDialog.setClickedView(view);
        bubbleDialog.calBar(false);
        bubbleDialog.show();
        bubbleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void openGamePortal() {
        CustomTabsIntent.Builder customBuilder = new CustomTabsIntent.Builder();
        // The custom tab's toolbar is tinted with the app's primary colour.
        customBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = customBuilder.build();
        // Open the game portal in a Chrome custom tab
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(this, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
    }

}
