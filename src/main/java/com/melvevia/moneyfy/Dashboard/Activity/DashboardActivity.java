package com.melvevia.moneyfy.Dashboard.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.CallbackManager;
import com.melvevia.moneyfy.Api.Object.AppUseTime;
import com.melvevia.moneyfy.Api.Object.MeetingNotificationList;
import com.melvevia.moneyfy.Api.Object.NotificationList;
import com.melvevia.moneyfy.Api.Object.ShoppingCategory;
import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.Api.Response.ShoppingCategoryResponse;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.Dashboard.Adapter.DrawerListAdapter;
import com.melvevia.moneyfy.Dashboard.Adapter.HomeCategoryListAdapter;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.Receiver.SMSBroadcastReceiver;
import com.melvevia.moneyfy.Notifications.Receiver.NotifyBroadcastReceiver;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.ShoppingCategoryListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.CustomViewPager;
import com.melvevia.moneyfy.Utils.DeviceId;
import com.melvevia.moneyfy.Utils.DotPagerUtils.DotIndicatorPagerAdapter;
import com.melvevia.moneyfy.Utils.RewardedVideoUtils;
import com.melvevia.moneyfy.Utils.Utility;
import com.solutions.viewpagerdotsindicator.SpringDotsIndicator;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard screen; it also takes OTP results through OtpReceivedInterface.
 */
public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    AppPreferences mAppPreferences;

    private Utility mUtility;

    private DrawerLayout drawerLayout;

    private Toolbar toolbar;

    CustomViewPager viewPagerMeeting;

    private String ProductDetailUrl;

    private LinearLayout copyLinkViewLeft, copyLinkViewRight;

    CustomLoader loader;

    private Handler handler, handlerVideo;



    private long voiceMinutes;

    Runnable runnable;
    Runnable runnableVideo;


    private AppUseTime mAppUseTime;

    CallbackManager callbackManager;

    BannerUtils mBannerUtils;

    SMSBroadcastReceiver mSmsBroadcastReceiver;

    private LinearLayout whatsappViewLeft, facebookViewLeft, gmailViewLeft
            , twitterViewLeft, googlePlusViewLeft, whatsappViewRight, facebookViewRight, gmailViewRight
            , twitterViewRight, googlePlusViewRight;
    private AppCompatImageView whatsappLeft, facebookLeft, gmailLeft
            , twitterLeft, googlePlusLeft, whatsappRight, facebookRight, gmailRight
            , twitterRight, googlePlusRight, statusIcon;

    private TextView linkViewLeft, linkViewRight;
    TextView retopupCountTv;

    TextView domainLeft, domainRight, linkFacebookTv;

    boolean isFacebookLink;

    private CardView houseDetailView;

    private TextView yellowHouseIncome, yellowHousePosition, redHouseIncome, redHousePosition, greenHouseIncome, greenHousePosition;


    private TextView totalGaurentedFundTv;

    CustomAlertDialog mCustomAlertDialog;

    private TextToSpeech mTextToSpeech;


    private TextView userNameTv, userIdTv, userMobileTv, totalIncomeTv, userEmailTv
            , statusTextTv, fundWalletTv, mainWalletTv, shoppingWalletTv, retopupWalletTv, payoutWalletTv, travelWalletTv, ePinWalletTv
            , sponserUserCountTv, downlineUserCountTv, ePinUserCountTv, sponserActiveTv, downlineActiveTv, ePinActiveTv, sponserDeactiveTv
            , downlineDeactiveTv, ePinDeactiveTv, copyLinkLeft, copyLinkRight, rechargeCommissionTv
            , shoppingCommisionTv, textCartsItemCount, textNotificationItemCount, moneyfyPurchaseWalletTv, moneyfyWalletTv;


    private TextView taskWalletTv;
    View fundWalletCard;
    View retopupWalletCard;
    View payoutWalletCard;
    View travelWalletCard;
    View ePinWalletCard;
    View mainWalletCard;
    View taskWalletCard;
    View shoppingWalletCard;

    //Ad banners
    CardView adCardView1, adCardView2, adCardView3, adCardView4, adCardView5, adCardView6, adCardView7, adCardView8, adCardView9;
    RelativeLayout adContainer1, adContainer2, adContainer3, adContainer4, adContainer5, adContainer6, adContainer7, adContainer8, adContainer9;


    //LCP 1

    private TextView lcp1Title, lcp1Value, lcp1PairTargetLabel, lcp1PairTargetAmountTv, lcp1CompletedPairLabel
            , lcp1CompletedPairAmountTv, lcp1RemainPairLabel, lcp1RemainTargetAmountTv;
    TextView affiliateIncome;

    private LinearLayout lcp1TransferAmountView;


    //LCP 2

    private TextView lcp2Title, lcp2Value, lcp2PairTargetLabel, lcp2PairTargetAmountTv, lcp2CompletedPairLabel
            , lcp2CompletedPairAmountTv, lcp2RemainPairLabel, lcp2RemainTargetAmountTv;
    TextView gpiIncome;

    private LinearLayout lcp2TransferAmountView;

    //LCP 3

    TextView GPILEFTBVTV;
    TextView GPIRIGHTBVTV;



    private Dialog dialogInfo;

    private CardView targetLcp3View, targetView;

    private TextView lcp3PairTarget, lcp3SponsorTarget, lcp3MatchingTarget, lcp3PairComplete,
            lcp3SponsorComplete, lcp3MatchingComplete, lcp3PairRemaining, lcp3SponsorRemaining, lcp3MatchingRemaining;

    private ImageView lcp3PairStatus, lcp3SponserStatus, lcp3MatchingStatus;


    ImageView shoppingArrow;
    RecyclerView shoppingRecyclerView;


    private LinearLayout openNews;

    ShoppingCategoryListAdapter shoppingCategoryListAdapter;
    /**
     * Created empty so the list can be added to before any shopping category response arrives.
     */
    List<ShoppingCategory> shoppingCategoryList = new ArrayList<>();
    private ShoppingCategoryResponse mShoppingCategoryResponse;


    private TextView noticeTextTv;

    private CountDownTimer mCountDownMeetingTimer, mCountDownMeetingTimerDialog;

    HomeCategoryListAdapter mHomeCategoryListAdapter;
    RecyclerView utilityRecyclerView;


    RecyclerView horizontalRecyclerView;
    DotIndicatorPagerAdapter adapter;

    DrawerListAdapter mDrawerListAdapter;
    RecyclerView mDrawerRecyclerView;

    ViewPager viewPager;
    SpringDotsIndicator springDotsIndicator;
    private SpringDotsIndicator springDotsMeetingIndicator, springDotsVideoIndicator;
    private ViewPager viewpagerVideo;

    private RewardedVideoUtils mRewarderVideoUtils;

    private boolean isVideoAdsPlaying;

    private boolean isMeetingAlertShown;

    private boolean isUserActive;

    private AlertDialog mOtpAlertDialog, alertDialogDashboard, alertDialogReTopup;

    private Dialog alertDialogMeeting;

    private MeetingNotificationList meetingPopupData;


    private long previousopenT, openT;


    View mobileVerifyView, emailVerifyView, statusView;

    View addFundView, amazonView, becomSellerView, profileView, leftDeactiveView, rightDeactiveView, sponsorDeactiveView;

    TextView leftBvTv, rightBvTv, todayJoiningBvTv, holdJoiningBvTv
            , balanceJoiningBvTv, todayHoldJoiningBvTv
            , taskNoticeTv, becomSellerTv;

    AppCompatImageView userIcon;

    List<TaskList> mendatoryAllAppList = new ArrayList<>();
    List<TaskList> mendatoryNotInstallAppList = new ArrayList<>();

    TextView taskStatus;

    /**
     * Package names handed to getInstalledApp. Each one is checked once for the left share row and
     * once for the right.
     */
    String whatsAppPackage = "com.whatsapp";
    String facebookPackage = "com.facebook.katana";
    String gmailPackage = "com.google.android.gm";
    String twitterPackage = "com.twitter.android";
    String googlePlusPackage = "com.google.android.gms.plus";


    private int cartCount;


    String userId;


    private AppCompatCheckBox chaeckBox;

    View shoppingView, shoppingCategoryView, shareRightDetailView, shareLeftDetailView, matchingShopInfo, moneyfyWalletCard, homeView, supportView
            , facebookLinkView, moneyfyWalletCardView, retopupMsgView, userDetailView, sliderView;
    CardView requiredShoppingMsgView;
    private View retopupNoticeView, videoView, retopupCountView, meetingNoticeView, retopupActionView;
    private TextView shareNowLeft, shareNowRight;
    TextView retopupNoticeMsg, retopupMsgTv, requiredShoppingMsgTv;


    private String lcp3LeftMatchingShopping = "", lcp3RightMatchingShopping = "";

    List<NotificationList> storedNotificationList = new ArrayList<>();

    private String selectedAreaText = "";

    private int INTENT_QR = 6109;

    private String adsId = "";

    private Dialog dialogShoppingWarning;

    private int notificationUnReadCount;

    private String otpRefId;

    private TextView otpTimerTextView, otpResendBtnTextView;

    private EditText otpEditText;

    private View retopupNowBtn;

    TextView timeOpenApp;
    SwitchCompat deactiveSwitch;
    private SwitchCompat retopupSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews runs, or every view lookup in the activity
        // returns null.
        setContentView(R.layout.activity_dashboard);
        mUtility = new Utility();


        //Facebook Initialize
        callbackManager = CallbackManager.Factory.create();
        //Facebook End

        //Hit Video Ads
        mRewarderVideoUtils = new RewardedVideoUtils(DashboardActivity.this);


        //Hit Banner Ads
        mBannerUtils = new BannerUtils(DashboardActivity.this);

        //Initialize Loader
        loader = new CustomLoader(this, R.style.TransparentTheme);
        //Initialize Alert Dialog
        mCustomAlertDialog = new CustomAlertDialog(DashboardActivity.this);
        // Preferences must exist before the user id, the advertising id and the cached lists below
        // are read.
        mAppPreferences = new AppPreferences(this);
        //User Id
        userId = mAppPreferences.get(getString(R.string.user_id));

        //Fetch the advertising id on Android 11 and above if none is stored yet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adsId = mAppPreferences.getPermanent(ApplicationConstant.INSTANCE.ADS_ID);
            // A missing stored advertising id triggers a fresh fetch. The value becomes null here
            // when getPermanent finds nothing.
            if (adsId == null) {
                DeviceId.INSTANCE.advertiseId(DashboardActivity.this);
            } else if (adsId != null) {
                // A stored id counts as usable only if it contains a hyphen; any other value is
                // fetched again. Below Android 11 none of this runs, and adsId keeps its
                // empty-string default.
                if (!adsId.contains("-")) {
                    DeviceId.INSTANCE.advertiseId(DashboardActivity.this);
                }
            }
        }

        //Find All Views
        findViews();

        //Init All View
        initView();

        //Check which share apps are installed
        getInstalledApp(whatsAppPackage, whatsappLeft, whatsappViewLeft, true);
        // The same five packages are checked against the left-hand share views with the flag true.
        // They are then checked against the right-hand views with the flag false.
        getInstalledApp(facebookPackage, facebookLeft, facebookViewLeft, true);
        getInstalledApp(gmailPackage, gmailLeft, gmailViewLeft, true);
        getInstalledApp(twitterPackage, twitterLeft, twitterViewLeft, true);
        getInstalledApp(googlePlusPackage, googlePlusLeft, googlePlusViewLeft, true);


        getInstalledApp(whatsAppPackage, whatsappRight, whatsappViewRight, false);
        getInstalledApp(facebookPackage, facebookRight, facebookViewRight, false);
        getInstalledApp(gmailPackage, gmailRight, gmailViewRight, false);
        getInstalledApp(twitterPackage, twitterRight, twitterViewRight, false);
        getInstalledApp(googlePlusPackage, googlePlusRight, googlePlusViewRight, false);


        // This relies on findViews having bound deactiveSwitch, because the field is null until
        // then. The switch mirrors the stored deactive_count flag, and an absent flag leaves the
        // switch unchecked.
        if (mAppPreferences.getBoolean(getString(R.string.deactive_count))) {
            deactiveSwitch.setChecked(true);
        } else {
            deactiveSwitch.setChecked(false);
        }

        //Hit Api for Get Dashboard Popup
        getDashboardPopupApi();

        //Hit Api for Get News Api
        getNewsApi();

        //Get Slider Images
        getSliderImage();

        // The video slider loads separately from the image slider above.
        getVideoSliderImage();

        //Hit Api from get House Income
        GetLCPHouseIncomedashboard();

        //Hit Api for get Retopup Count
        gettDownlineDirectEpin();

        //Check Retopup Status
        getCheckRetopupStatus();

        //Api for get Balance
        getBalanceApi(true);

        //Hit Api for get Dashboard Meeting Data
        getMeetingDataApi(false);

        //Hit Api for get Reward Status
        getRewardStatusApi();

        //Refresh Click
        findViewById(R.id.refresh).setOnClickListener(v -> getOperatorListApi(true));

        //Get Operator Api Firstly
        if (mAppPreferences.get(getString(R.string.operator_list_data)) == null || mAppPreferences.get(getString(R.string.operator_list_data)).isEmpty()) {
            // The operator list is fetched at launch only when no cached copy exists or the cached
            // copy is empty. The null check must come before isEmpty(), or a missing preference
            // would throw. The refresh button always refetches, passing true instead.
            getOperatorListApi(false);
        }

        //Get Circle Api Firstly
        if (mAppPreferences.get(getString(R.string.circle_list_data)) == null || mAppPreferences.get(getString(R.string.circle_list_data)).isEmpty()) {
            // The circle list follows the same rule: it is fetched only when the cached copy is
            // null or empty, and otherwise the stored data is reused.
            getCircleListApi();
        }

        //ShoppingCartApi
        getShoppingBalanceApi();

        //Set Ads
        setAds();

        // This can be null when the URL was never stored, the same way the operator and circle
        // preferences are null-checked above.
        ProductDetailUrl = mAppPreferences.get(getString(R.string.product_detail_url));


        //Use stored notifications once, otherwise fetch them
        if (!mAppPreferences.getBoolean(getString(R.string.notification_update_require))
                && !TextUtils.isEmpty(mAppPreferences.get(getString(R.string.notification_data)))) {
            // Setting the flag here means the stored notifications are reused for only one launch
            // in a row. Unless something else clears the flag, the next onCreate takes the else
            // branch and fetches.
            mAppPreferences.set(getString(R.string.notification_update_require), true);
        } else
            notificationApi(false);


        // Local broadcasts reach only receivers in this app's process. mNotificationReciver is a
        // field initializer, so it already exists when onCreate registers it.
        LocalBroadcastManager.getInstance(DashboardActivity.this).registerReceiver(mNotificationReciver, new IntentFilter("notification_detect"));
        // This receiver listens for a different action, so payment notifications do not trigger
        // the notification refresh.
        LocalBroadcastManager.getInstance(DashboardActivity.this).registerReceiver(new NotifyBroadcastReceiver(), new IntentFilter("New_Payment_Notification_Detect"));


    }

    //Refresh notifications
    private BroadcastReceiver mNotificationReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "notification_detect" broadcast refetches notifications with the same false
            // argument that onCreate uses.
            notificationApi(false);
        }
    };


}
