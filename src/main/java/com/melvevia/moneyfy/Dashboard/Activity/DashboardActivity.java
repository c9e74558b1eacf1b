/*
 * Runs the app's home dashboard: it binds the layout's views, wires their clicks, then fires a
 * batch of independent Retrofit requests whose callbacks cache results in AppPreferences and
 * repaint parts of the screen. Balance, LCP and team panels paint twice, first from cached
 * preferences in onResume or initView and again when a fresh response lands. Drawer rows, grid
 * tiles and wallet cards all route through two integer dispatchers. Handler loops rotate the image
 * and video pagers, CountDownTimers drive meeting countdowns, and the lifecycle callbacks stop and
 * restart both. OTP verification pairs a registered SMS receiver with the retriever client.
 */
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
import androidx.recyclerview.widget.GridLayoutManager;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Response.DownlineSponserEPinResponse;
import com.melvevia.moneyfy.Dashboard.Model.DrawerListData;
import com.melvevia.moneyfy.MyTeam.Activity.DirectUserDetailActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DownlineTeamActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.FundRequestActivity;
import com.melvevia.moneyfy.Recharge.Activity.CashBackOfferActivity;
import com.melvevia.moneyfy.Reports.Activity.AccountLedgerActivity;
import com.melvevia.moneyfy.Reports.Activity.AllIncomeActivity;
import com.melvevia.moneyfy.Reports.Activity.HousePoolReportActivity;
import com.melvevia.moneyfy.Shopping.Activity.ProductListActivity;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.Utils.FacebookUtils;
import com.melvevia.moneyfy.Utils.TooltipPopup.BubbleDialog;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.RewardStatusData;
import com.melvevia.moneyfy.Api.Response.NewsResponse;
import com.melvevia.moneyfy.Api.Response.UserBalanceResponse;
import com.melvevia.moneyfy.Dashboard.Model.HomeCategoryList;
import com.melvevia.moneyfy.Utils.MyApplication;
import java.util.Calendar;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.QRScanActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinLedgerActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinRequestActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinRequestAddActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinTransferActivity;
import com.melvevia.moneyfy.HelpCenter.Activity.ComposeComplaintActivity;
import com.melvevia.moneyfy.HelpCenter.Activity.MsgListActivity;
import com.melvevia.moneyfy.MyTeam.Activity.ActivateUserIdActivity;
import com.melvevia.moneyfy.MyTeam.Activity.AddUserActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DownlineSummaryActivity;
import com.melvevia.moneyfy.MyTeam.Activity.GenelogyActivity;
import com.melvevia.moneyfy.MyTeam.Activity.RepurchasePlanActivity;
import com.melvevia.moneyfy.MyTeam.Activity.RetopupLedgerActivity;
import com.melvevia.moneyfy.MyTeam.Activity.SameMobileUserActivity;
import com.melvevia.moneyfy.MyTeam.Activity.UpgradePackageActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.FranchiseeTransferActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.PayoutRequestActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.PayoutRequestReportActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportActivity;
import com.melvevia.moneyfy.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.moneyfy.Reports.Activity.FundWaletLedgerActivity;
import com.melvevia.moneyfy.Reports.Activity.FundWaletRequestReportActivity;
import com.melvevia.moneyfy.Reports.Activity.MoneyTransferReportActivity;
import com.melvevia.moneyfy.Reports.Activity.TravelFundLedgerActivity;
import com.melvevia.moneyfy.Shopping.Activity.AmazonCommissionActivity;
import com.melvevia.moneyfy.Shopping.Activity.OrderListActivity;
import com.melvevia.moneyfy.Task.Activity.EarnExtraActivity;
import com.melvevia.moneyfy.Task.Activity.MandatoryAppActivity;
import com.melvevia.moneyfy.Task.Activity.RoyalityLevekWiseActivity;
import com.melvevia.moneyfy.UserData.Activity.AddBankDetailActivity;
import com.melvevia.moneyfy.UserData.Activity.AddPanCardDetailActivity;
import com.melvevia.moneyfy.UserData.Activity.ChangePasswordActivity;
import com.melvevia.moneyfy.UserData.Activity.ChangeTransactionPasswordActivity;
import com.melvevia.moneyfy.UserData.Activity.UpdateProfileActivity;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.AbstractDialogCallBack;
import java.io.Serializable;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.melvevia.moneyfy.Api.Object.SliderList;
import com.melvevia.moneyfy.Api.Response.AmazonResponse;
import com.melvevia.moneyfy.Api.Response.LCPHouseIncomeDashboardResponse;
import com.melvevia.moneyfy.Api.Response.RewardStatusResponse;
import com.melvevia.moneyfy.Api.Response.SliderImageResponse;
import com.melvevia.moneyfy.Api.Response.SliderVideoResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Utils.DotPagerUtils.ZoomOutPageTransformer;
import com.melvevia.moneyfy.Utils.NativeUtil;
import org.jetbrains.annotations.NotNull;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.ActivityNotFoundException;
import android.webkit.URLUtil;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.CheckRetopupStatusResponse;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import com.melvevia.moneyfy.Api.Response.BecomeASellerResponse;
import com.melvevia.moneyfy.Api.Response.GetPincodeTobecomeSellerResponse;
import com.melvevia.moneyfy.Api.Response.MeetingNotificationListResponse;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.view.MenuItemCompat;
import com.melvevia.moneyfy.Api.Response.DashboardPopupResponse;
import com.melvevia.moneyfy.Api.Response.ExtraTaskAllListResponse;
import com.melvevia.moneyfy.Api.Response.ShoppingBalanceResponse;
import com.melvevia.moneyfy.Notifications.Fragment.NotificationFragment;
import com.melvevia.moneyfy.Recharge.ApiUtil.CircleResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.moneyfy.Shopping.Activity.CartDetailActivity;
import android.view.ViewGroup;
import com.melvevia.moneyfy.Api.Object.YoutubeLinkData;
import com.melvevia.moneyfy.Api.Response.NotificationListResponse;
import com.melvevia.moneyfy.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.moneyfy.Utils.DotPagerUtils.DotIndicatorMeetingPagerAdapter;
import com.melvevia.moneyfy.Utils.DotPagerUtils.DotIndicatorVideoPagerAdapter;
import android.app.Activity;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.DialogCallBack;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    /**
     * Key-value store that serves both as the cache every response here writes into and as the
     * source onResume repaints from. Keys are string resources, so each read and write resolves
     * its key through getString first. A value read before any response has been stored comes back
     * from the helper as whatever it returns for a missing key, and the painting code concatenates
     * that straight into labels.
     */
    AppPreferences mAppPreferences;

    /**
     * Helper whose isVpnConnected result gates each direct Retrofit call in this activity: when it
     * reports a VPN, the request is not sent and only the VPN dialog appears. It also formats
     * amounts for the LCP and house panels and opens the news app.
     */
    private Utility mUtility;

    /**
     * Assigned in initView rather than findViews, so any listener that calls closeDrawers depends
     * on initView having run; every click handler is wired inside initView after this assignment,
     * which keeps that order intact.
     */
    private DrawerLayout drawerLayout;

    /**
     * Set as the support action bar in findViews and then handed to the ActionBarDrawerToggle in
     * initView, which is why findViews has to run before initView.
     */
    private Toolbar toolbar;

    /**
     * Pager for upcoming meetings; dataParseMeetingSliderImages gives it an adapter and a page
     * listener, and setTimerInCurrentPage reads its children by index to find the countdown labels
     * of the visible page.
     */
    CustomViewPager viewPagerMeeting;

    /**
     * Product link handed to QRScanActivity under the "URL" extra. onCreate seeds it from the
     * cached preference, and each balance response overwrites both this field and the cached copy.
     */
    private String ProductDetailUrl;

    private LinearLayout copyLinkViewLeft, copyLinkViewRight;

    /**
     * One shared progress overlay for all requests. Several calls show it and their callbacks
     * dismiss it, so whichever response arrives first hides it for all of them; calls that never
     * show it, such as the slider requests, still dismiss it in some callbacks.
     */
    CustomLoader loader;

    /**
     * Both handlers are created lazily by the first pass of postDelayedScrollNext or
     * postDelayedVideoScrollNext, so a null handler means that pager loop has never started;
     * onResume relies on this to restart only the loops that ran before.
     */
    private Handler handler, handlerVideo;



    /**
     * Written only as a side effect of isTimeBetween returning true, and read right after that
     * call to build the "N minutes" text for the meeting alert and its spoken message.
     */
    private long voiceMinutes;

    /**
     * Holds the most recently posted image-slider runnable so removeCallbacks can cancel the
     * pending step; each step reassigns it when it reposts itself.
     */
    Runnable runnable;
    /**
     * Same role as runnable, for the video pager loop.
     */
    Runnable runnableVideo;


    private AppUseTime mAppUseTime;

    /**
     * Facebook SDK callback manager handed to FacebookUtils.fbLogin; onActivityResult forwards
     * every result to it so a login started from the link row can complete.
     */
    CallbackManager callbackManager;

    /**
     * Fills the nine small ad slots through setAds and the two medium slots inside the retopup
     * dialog; onResume, onPause and onDestroy forward to it so its ads follow the activity
     * lifecycle.
     */
    BannerUtils mBannerUtils;

    /**
     * Non-null only between registerSmsReceiver and unRegisterSmsReceiver; the unregister method
     * nulls it, so calling it a second time, as onDestroy does after the dialog's onClose, is a
     * no-op.
     */
    SMSBroadcastReceiver mSmsBroadcastReceiver;

    private LinearLayout whatsappViewLeft, facebookViewLeft, gmailViewLeft
            , twitterViewLeft, googlePlusViewLeft, whatsappViewRight, facebookViewRight, gmailViewRight
            , twitterViewRight, googlePlusViewRight;
    private AppCompatImageView whatsappLeft, facebookLeft, gmailLeft
            , twitterLeft, googlePlusLeft, whatsappRight, facebookRight, gmailRight
            , twitterRight, googlePlusRight, statusIcon;

    /**
     * Start with the referral base URL plus user id and are replaced by the server's left and
     * right links on each balance response; sharing, copying and opening all read the text
     * currently shown, so they always use the latest value.
     */
    private TextView linkViewLeft, linkViewRight;
    TextView retopupCountTv;

    /**
     * Show only the host part of the left and right referral links, extracted with Uri.getHost in
     * setWalletData.
     */
    TextView domainLeft, domainRight, linkFacebookTv;

    /**
     * Chooses what a tap on the link row does: true opens the page, false starts the login flow.
     * It is set from the stored link flag in setWalletData and forced true after a successful
     * login.
     */
    boolean isFacebookLink;

    private CardView houseDetailView;

    /**
     * Filled by setLcpHouseIncomeData; only the income labels are written there, so the position
     * labels keep their layout text.
     */
    private TextView yellowHouseIncome, yellowHousePosition, redHouseIncome, redHousePosition, greenHouseIncome, greenHousePosition;


    private TextView totalGaurentedFundTv;

    /**
     * Shared dialog helper used for errors, confirmations, password prompts, the VPN warning, the
     * version prompt and package lookups in the Earn Extra check.
     */
    CustomAlertDialog mCustomAlertDialog;

    /**
     * Replaced by a new engine on each sayText call and shut down in onDestroy; only the most
     * recent engine is held here.
     */
    private TextToSpeech mTextToSpeech;


    /**
     * Profile, wallet, team-count and badge labels. The two badge labels, textCartsItemCount and
     * textNotificationItemCount, stay null until onCreateOptionsMenu inflates the menu, and the
     * badge methods check for that.
     */
    private TextView userNameTv, userIdTv, userMobileTv, totalIncomeTv, userEmailTv
            , statusTextTv, fundWalletTv, mainWalletTv, shoppingWalletTv, retopupWalletTv, payoutWalletTv, travelWalletTv, ePinWalletTv
            , sponserUserCountTv, downlineUserCountTv, ePinUserCountTv, sponserActiveTv, downlineActiveTv, ePinActiveTv, sponserDeactiveTv
            , downlineDeactiveTv, ePinDeactiveTv, copyLinkLeft, copyLinkRight, rechargeCommissionTv
            , shoppingCommisionTv, textCartsItemCount, textNotificationItemCount, moneyfyPurchaseWalletTv, moneyfyWalletTv;


    private TextView taskWalletTv;
    /**
     * Wallet cards whose taps route mostly through openActivityFromDrawer, so each card opens the
     * same screen as the matching drawer entry.
     */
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
    /**
     * Shows the affiliate income from the balance response or its cached copy.
     */
    TextView affiliateIncome;

    private LinearLayout lcp1TransferAmountView;


    //LCP 2

    private TextView lcp2Title, lcp2Value, lcp2PairTargetLabel, lcp2PairTargetAmountTv, lcp2CompletedPairLabel
            , lcp2CompletedPairAmountTv, lcp2RemainPairLabel, lcp2RemainTargetAmountTv;
    /**
     * Shows the GPI income from the balance response or its cached copy.
     */
    TextView gpiIncome;

    private LinearLayout lcp2TransferAmountView;

    //LCP 3

    TextView GPILEFTBVTV;
    /**
     * Shows the right-side GPI BV; both GPI BV labels use an empty-string prefix so the numeric
     * values render as text.
     */
    TextView GPIRIGHTBVTV;



    /**
     * Seller-details dialog; showInfoBecomeSellerDialog returns early while one is already
     * showing, so at most one is visible at a time.
     */
    private Dialog dialogInfo;

    /**
     * targetView opens the LCP income report through drawer code 44; targetLcp3View holds the LCP3
     * target rows.
     */
    private CardView targetLcp3View, targetView;

    /**
     * Target, completed and remaining labels for the three LCP3 targets; the remaining labels are
     * clamped so they never show a negative number.
     */
    private TextView lcp3PairTarget, lcp3SponsorTarget, lcp3MatchingTarget, lcp3PairComplete,
            lcp3SponsorComplete, lcp3MatchingComplete, lcp3PairRemaining, lcp3SponsorRemaining, lcp3MatchingRemaining;

    /**
     * Each icon switches between complete and pending when the completed value reaches the target.
     */
    private ImageView lcp3PairStatus, lcp3SponserStatus, lcp3MatchingStatus;


    ImageView shoppingArrow;
    /**
     * Grid of up to six shopping categories, laid out in three columns.
     */
    RecyclerView shoppingRecyclerView;


    private LinearLayout openNews;

    /**
     * Adapter bound once in initView to shoppingCategoryList; later updates mutate that same list
     * and call notifyDataSetChanged rather than making a new adapter.
     */
    ShoppingCategoryListAdapter shoppingCategoryListAdapter;
    /**
     * Backing list shared with the adapter. getCategoryShopping appends to it and nothing in this
     * class clears it, so a second successful call would add its categories after the first batch.
     */
    List<ShoppingCategory> shoppingCategoryList = new ArrayList<>();
    /**
     * Full category response, null until the category call succeeds; it is passed whole to
     * ShoppingDashboardActivity by the arrow and by drawer code 46, so a tap before then passes
     * null.
     */
    private ShoppingCategoryResponse mShoppingCategoryResponse;


    /**
     * Marquee notice line; findViews selects it so the text scrolls, and it is filled from cached
     * or fetched news.
     */
    private TextView noticeTextTv;

    /**
     * At most one countdown of each kind runs: starting a new page or dialog countdown first
     * finishes and cancels the previous one held here, and onDestroy does the same for both.
     */
    private CountDownTimer mCountDownMeetingTimer, mCountDownMeetingTimerDialog;

    HomeCategoryListAdapter mHomeCategoryListAdapter;
    /**
     * Four-column grid of the utility bill tiles built by setUtilityListData.
     */
    RecyclerView utilityRecyclerView;


    /**
     * Horizontal strip of quick-action tiles built by setHorizontalListData.
     */
    RecyclerView horizontalRecyclerView;
    DotIndicatorPagerAdapter adapter;

    /**
     * Drawer list adapter; the toggle's onDrawerClosed collapses its expanded groups so the drawer
     * reopens folded.
     */
    DrawerListAdapter mDrawerListAdapter;
    RecyclerView mDrawerRecyclerView;

    /**
     * Image slider advanced every 2000 ms by postDelayedScrollNext once setSliderData has given it
     * an adapter.
     */
    ViewPager viewPager;
    SpringDotsIndicator springDotsIndicator;
    private SpringDotsIndicator springDotsMeetingIndicator, springDotsVideoIndicator;
    /**
     * Video slider advanced every 3000 ms by postDelayedVideoScrollNext.
     */
    private ViewPager viewpagerVideo;

    /**
     * Rewarded-video helper; showVideoAds drives it, and the lifecycle methods forward pause,
     * resume and destroy.
     */
    private RewardedVideoUtils mRewarderVideoUtils;

    /**
     * Guard against starting a second video ad while one is running; it is cleared on complete,
     * error or close.
     */
    private boolean isVideoAdsPlaying;

    /**
     * Set to true when the meeting alert dialog is shown and never set back to false in this
     * class, so the alert appears at most once for each instance of this activity.
     */
    private boolean isMeetingAlertShown;

    /**
     * Gates opening RewardDetailActivity from the status row. The balance and cached paths set it
     * from the active status, and setRewardStatus sets it true whenever reward data is present.
     */
    private boolean isUserActive;

    /**
     * The retopup and dashboard dialogs are kept so their show methods can check isShowing and
     * avoid stacking duplicates; the OTP dialog is kept so an auto-read code can be verified
     * against it.
     */
    private AlertDialog mOtpAlertDialog, alertDialogDashboard, alertDialogReTopup;

    /**
     * Meeting dialog; showDialogMeetingAlert skips creating another while this one is showing.
     */
    private Dialog alertDialogMeeting;

    /**
     * Kept so a later meeting response can remove the old listener before adding a new one;
     * without that, every refresh would add one more listener and each page change would start
     * several timer resets.
     */
    private ViewPager.OnPageChangeListener meetingPageChangeListener;

    /**
     * Meeting held back while the dashboard popup is open; the popup's dismiss listener shows it
     * if its start is still within the alert window.
     */
    private MeetingNotificationList meetingPopupData;


    private long previousopenT, openT;


    /**
     * Verification prompts and status row; each verify view is hidden once the matching flag
     * equals 1.
     */
    View mobileVerifyView, emailVerifyView, statusView;

    /**
     * The bottom-bar Add Fund, Profile and Shopping views, plus the seller prompt and the three
     * deactive count views that the deactive switch hides.
     */
    View addFundView, amazonView, becomSellerView, profileView, leftDeactiveView, rightDeactiveView, sponsorDeactiveView;

    TextView leftBvTv, rightBvTv, todayJoiningBvTv, holdJoiningBvTv
            , balanceJoiningBvTv, todayHoldJoiningBvTv
            , taskNoticeTv, becomSellerTv;

    AppCompatImageView userIcon;

    /**
     * Mandatory apps returned by the server, empty until getMendetoryAppListApi succeeds; while
     * empty, Earn Extra opens with no install check.
     */
    List<TaskList> mendatoryAllAppList = new ArrayList<>();
    /**
     * Scratch list rebuilt on each Earn Extra tap with the mandatory apps that are not installed.
     */
    List<TaskList> mendatoryNotInstallAppList = new ArrayList<>();

    TextView taskStatus;

    /**
     * Package names checked by getInstalledApp; a missing package hides its share button, an
     * installed one targets the share intent at it.
     */
    String whatsAppPackage = "com.whatsapp";
    String facebookPackage = "com.facebook.katana";
    String gmailPackage = "com.google.android.gm";
    String twitterPackage = "com.twitter.android";
    String googlePlusPackage = "com.google.android.gms.plus";


    /**
     * Cart item count shown in the toolbar badge, read from preferences in onResume and
     * onCreateOptionsMenu and overwritten by the cart count call.
     */
    private int cartCount;


    /**
     * Read once in onCreate before findViews, because findViews builds the placeholder referral
     * links from it.
     */
    String userId;


    private AppCompatCheckBox chaeckBox;

    View shoppingView, shoppingCategoryView, shareRightDetailView, shareLeftDetailView, matchingShopInfo, moneyfyWalletCard, homeView, supportView
            , facebookLinkView, moneyfyWalletCardView, retopupMsgView, userDetailView, sliderView;
    CardView requiredShoppingMsgView;
    /**
     * Retopup notice and count views, toggled by getCheckRetopupStatus, plus the video and meeting
     * sections, hidden when their lists are empty.
     */
    private View retopupNoticeView, videoView, retopupCountView, meetingNoticeView, retopupActionView;
    private TextView shareNowLeft, shareNowRight;
    /**
     * Retopup notice text and the required-shopping message, which blinks while a required amount
     * is outstanding.
     */
    TextView retopupNoticeMsg, retopupMsgTv, requiredShoppingMsgTv;


    /**
     * Formatted left and right shopping amounts, empty until setLcpHouseIncomeData runs; the LCP3
     * info bubble shows whatever value they hold at tap time.
     */
    private String lcp3LeftMatchingShopping = "", lcp3RightMatchingShopping = "";

    /**
     * Snapshot of the cached notifications taken by setNotificationCount(false); notificationApi
     * copies its read flags onto fresh items with the same id so read state survives a refresh.
     */
    List<NotificationList> storedNotificationList = new ArrayList<>();

    /**
     * Office name of the area picked last time, passed back to the area chooser so it can start
     * from the previous choice.
     */
    private String selectedAreaText = "";

    /**
     * Request code for QRScanActivity; onActivityResult only refreshes the balance when the result
     * carries this code and RESULT_OK.
     */
    private int INTENT_QR = 6109;

    /**
     * Advertising id read from permanent preferences on Android 11 and above to decide whether to
     * fetch it again.
     */
    private String adsId = "";

    /**
     * Shared by the shopping-required and shopping-task dialogs; opening either dismisses
     * whichever one is showing, so only one of them is visible.
     */
    private Dialog dialogShoppingWarning;

    /**
     * Unread notification count behind the toolbar badge, set by notificationApi,
     * setNotificationCount and cartUpdate.
     */
    private int notificationUnReadCount;

    /**
     * Reference id returned by GetOtp and sent with the code to GetOtpVerify; a resend replaces
     * it, so only the latest OTP's id is used.
     */
    private String otpRefId;

    /**
     * Filled through the dialog's onInitDialog callback; onOtpTimeout uses them directly, so a
     * timeout is only expected after that dialog has been opened.
     */
    private TextView otpTimerTextView, otpResendBtnTextView;

    /**
     * Dialog input that onOtpReceived fills with the code read from SMS before verifying it.
     */
    private EditText otpEditText;

    /**
     * Starts the password prompt that leads to UpdatRetopupStatus.
     */
    private View retopupNowBtn;

    TextView timeOpenApp;
    /**
     * Its state is saved under the deactive_count preference and restored in onCreate; checked
     * hides the three deactive count views.
     */
    SwitchCompat deactiveSwitch;
    /**
     * Unchecked by a successful UpdatRetopupStatus call.
     */
    private SwitchCompat retopupSwitch;

    /**
     * Order matters throughout onCreate: preferences must exist before userId is read, userId
     * before findViews builds the placeholder links, findViews before initView attaches listeners,
     * and initView before the switch is restored so its listener is attached when setChecked runs.
     * Requests are then only queued, so their callbacks run after onCreate returns and after
     * onResume has already painted the cached values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Every later read in onCreate, including the user id, goes through this instance, so it
        // must be created first.
        mAppPreferences = new AppPreferences(this);
        //User Id
        userId = mAppPreferences.get(getString(R.string.user_id));

        //Fetch the advertising id on Android 11 and above if none is stored yet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The id is fetched again when nothing is stored or when the stored value has no dash;
            // for example a stored value without any "-" triggers a new fetch, while one
            // containing a dash is kept.
            adsId = mAppPreferences.getPermanent(ApplicationConstant.INSTANCE.ADS_ID);
            // A null value means no id has been stored yet.
            if (adsId == null) {
                DeviceId.INSTANCE.advertiseId(DashboardActivity.this);
            } else if (adsId != null) {
                // A stored value that lacks a dash is treated as unusable and fetched again.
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
        // Each call either shows the package's launcher icon and binds its share button, or hides
        // the icon and its row when the package is not installed; true marks the left-link row.
        getInstalledApp(facebookPackage, facebookLeft, facebookViewLeft, true);
        getInstalledApp(gmailPackage, gmailLeft, gmailViewLeft, true);
        getInstalledApp(twitterPackage, twitterLeft, twitterViewLeft, true);
        getInstalledApp(googlePlusPackage, googlePlusLeft, googlePlusViewLeft, true);


        // The same five packages checked again for the right-link row, passing false so shares use
        // the right referral link.
        getInstalledApp(whatsAppPackage, whatsappRight, whatsappViewRight, false);
        getInstalledApp(facebookPackage, facebookRight, facebookViewRight, false);
        getInstalledApp(gmailPackage, gmailRight, gmailViewRight, false);
        getInstalledApp(twitterPackage, twitterRight, twitterViewRight, false);
        getInstalledApp(googlePlusPackage, googlePlusRight, googlePlusViewRight, false);


        // setChecked only notifies the listener attached in initView when the state changes; a
        // stored true flips the unchecked switch, so the listener hides the three deactive views,
        // while a stored false leaves the layout defaults untouched.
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

        // The video slider call shows no loader; only its callbacks decide whether the video
        // section stays visible.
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
            // The operator list is fetched at start only when no cached copy exists; the refresh
            // view fetches it again on every tap and shows the loader while doing so.
            getOperatorListApi(false);
        }

        //Get Circle Api Firstly
        if (mAppPreferences.get(getString(R.string.circle_list_data)) == null || mAppPreferences.get(getString(R.string.circle_list_data)).isEmpty()) {
            // Circle data, like operators, is cached once and only requested when the cache is
            // empty or missing.
            getCircleListApi();
        }

        //ShoppingCartApi
        getShoppingBalanceApi();
        // The shopping wallet call needs no loader; the category call appends to the shopping grid
        // when it returns.
        getCategoryShopping();
        // Fills the mandatory app list used by the Earn Extra check; until it returns, Earn Extra
        // opens directly.
        getMendetoryAppListApi();

        //Set Ads
        setAds();

        // Runs after the balance request is queued but before its callback can fire, so this
        // cached value is what the QR action uses until the fresh response replaces it.
        ProductDetailUrl = mAppPreferences.get(getString(R.string.product_detail_url));


        //Use stored notifications once, otherwise fetch them
        if (!mAppPreferences.getBoolean(getString(R.string.notification_update_require))
                && !TextUtils.isEmpty(mAppPreferences.get(getString(R.string.notification_data)))) {
            // With the flag false and cached data present, the fetch is skipped and the flag is
            // set true, so the next start or the next toolbar tap fetches. With the flag true or
            // no cache, notificationApi runs, and on success it sets the flag back to false,
            // making the two paths alternate.
            mAppPreferences.set(getString(R.string.notification_update_require), true);
        } else
            notificationApi(false);


        // Both local receivers stay registered for the activity's lifetime and are unregistered in
        // onDestroy; the first refetches notifications on a "notification_detect" broadcast.
        LocalBroadcastManager.getInstance(DashboardActivity.this).registerReceiver(mNotificationReciver, new IntentFilter("notification_detect"));
        LocalBroadcastManager.getInstance(DashboardActivity.this).registerReceiver(mNotifyBroadcastReceiver, new IntentFilter("New_Payment_Notification_Detect"));


    }

    //Refresh notifications
    private BroadcastReceiver mNotificationReciver = new BroadcastReceiver() {
        // Any local notification broadcast triggers a silent refetch without the loader, which
        // also repaints the badge.
        @Override
        public void onReceive(Context context, Intent intent) {
            notificationApi(false);
        }
    };
    /**
     * Registered in onCreate for the payment notification action; its behaviour lives in its own
     * class.
     */
    private NotifyBroadcastReceiver mNotifyBroadcastReceiver = new NotifyBroadcastReceiver();

    /**
     * Binds every field to its layout view. It also sets the toolbar as the action bar, gives the
     * two grids their layout managers, fills the referral links with placeholders and selects the
     * notice line so it scrolls. initView depends on all of these, so this must run first.
     */
    void findViews() {

        toolbar =  findViewById(R.id.toolbar);
        // The title set here replaces the default; the toolbar must be the action bar before
        // setTitle affects it.
        setSupportActionBar(toolbar);
        setTitle("Dashboard");

        TextView versionTv =  findViewById(R.id.version);
        // The same version literal is passed separately to GetUserBalance, so changing the shown
        // version does not change what the request sends.
        versionTv.setText("V 10.6");
        leftDeactiveView = findViewById(R.id.leftDeactiveView);
        rightDeactiveView = findViewById(R.id.rightDeactiveView);
        sponsorDeactiveView = findViewById(R.id.sponsorDeactiveView);
        deactiveSwitch =  findViewById(R.id.deactiveSwitch);
        retopupMsgView = findViewById(R.id.retopupMsgView);
        retopupMsgTv = findViewById(R.id.retopupMsgTv);
        retopupActionView =  findViewById(R.id.retopupActionView);
        retopupSwitch =  findViewById(R.id.retoupSwitch);
        videoView =  findViewById(R.id.videoView);
        meetingNoticeView =   findViewById(R.id.meetingNoticeView);
        viewpagerVideo =  findViewById(R.id.viewPagerVideo);
        viewPagerMeeting = findViewById(R.id.viewPagerMeeting);
        springDotsVideoIndicator = findViewById(R.id.spring_dots_video_indicator);
        springDotsMeetingIndicator =   findViewById(R.id.spring_dots_meeting_indicator);
        homeView =   findViewById(R.id.HomeView);
        addFundView =  findViewById(R.id.AddFundView);
        profileView = findViewById(R.id.ProfileView);
        supportView =  findViewById(R.id.SupportView);
        shoppingView =  findViewById(R.id.ShoppingView);
        timeOpenApp =  findViewById(R.id.timeOpenApp);
        taskStatus =  findViewById(R.id.taskStatus);
        taskNoticeTv =  findViewById(R.id.taskNoticeTv);
        gpiIncome =  findViewById(R.id.gpiIncome);
        affiliateIncome =  findViewById(R.id.affliateIncome);

        GPILEFTBVTV =  findViewById(R.id.GPILEFTBV);
        GPIRIGHTBVTV =  findViewById(R.id.GPIRIGHTBV);

        targetLcp3View = findViewById(R.id.targetLcp3View);

        lcp3PairStatus = findViewById(R.id.lcp3PairStatus);
        lcp3PairTarget = findViewById(R.id.lcp3PairTarget);
        lcp3PairComplete = findViewById(R.id.lcp3PairComplete);
        lcp3PairRemaining = findViewById(R.id.lcp3PairRemaining);

        lcp3SponserStatus = findViewById(R.id.lcp3SponserStatus);
        lcp3SponsorTarget = findViewById(R.id.lcp3SponsorTarget);
        lcp3SponsorComplete = findViewById(R.id.lcp3SponsorComplete);
        lcp3SponsorRemaining = findViewById(R.id.lcp3SponsorRemaining);

        lcp3MatchingStatus = findViewById(R.id.lcp3MatchingStatus);
        lcp3MatchingTarget = findViewById(R.id.lcp3MatchingTarget);
        lcp3MatchingComplete = findViewById(R.id.lcp3MatchingComplete);
        lcp3MatchingRemaining = findViewById(R.id.lcp3MatchingRemaining);

        todayHoldJoiningBvTv =  findViewById(R.id.todayHoldJoiningBv);
        holdJoiningBvTv = findViewById(R.id.holdJoiningBv);
        todayJoiningBvTv = findViewById(R.id.todayJoiningBv);
        balanceJoiningBvTv = findViewById(R.id.balanceJoiningBv);
        openNews = findViewById(R.id.openNews);
        retopupNoticeView =  findViewById(R.id.retopupNoticeView);
        retopupNowBtn = findViewById(R.id.retopupNowBtn);
        retopupCountView =  findViewById(R.id.retopupCountView);
        retopupNoticeMsg =  findViewById(R.id.retopupNoticeMsg);
        retopupCountTv =  findViewById(R.id.retopupCountTv);
        requiredShoppingMsgView =  findViewById(R.id.requiredShoppingMsgView);
        requiredShoppingMsgTv =  findViewById(R.id.requiredShoppingMsgTv);
        becomSellerView =   findViewById(R.id.becomSellerView);
        becomSellerTv =  findViewById(R.id.becomSellerTv);

        domainLeft = findViewById(R.id.domainLeft);
        domainRight = findViewById(R.id.domainRight);

        targetView = findViewById(R.id.targetView);
        lcp1Title = findViewById(R.id.lcp1_title);
        lcp1Value = findViewById(R.id.lcp1_value);
        lcp1TransferAmountView = findViewById(R.id.lcp1_transferAmountView);
        lcp1PairTargetLabel = findViewById(R.id.lcp1_pairTargetLabel);
        lcp1PairTargetAmountTv = findViewById(R.id.lcp1_pairTargetAmountTv);
        lcp1CompletedPairLabel = findViewById(R.id.lcp1_completedPairLabel);
        lcp1CompletedPairAmountTv = findViewById(R.id.lcp1_completedPairAmountTv);
        lcp1RemainPairLabel = findViewById(R.id.lcp1_remainPairLabel);
        lcp1RemainTargetAmountTv = findViewById(R.id.lcp1_remainTargetAmountTv);

        lcp2Title = findViewById(R.id.lcp2_title);
        lcp2Value = findViewById(R.id.lcp2_value);
        lcp2TransferAmountView = findViewById(R.id.lcp2_transferAmountView);
        lcp2PairTargetLabel = findViewById(R.id.lcp2_pairTargetLabel);
        lcp2PairTargetAmountTv = findViewById(R.id.lcp2_pairTargetAmountTv);
        lcp2CompletedPairLabel = findViewById(R.id.lcp2_completedPairLabel);
        lcp2CompletedPairAmountTv = findViewById(R.id.lcp2_completedPairAmountTv);
        lcp2RemainPairLabel = findViewById(R.id.lcp2_remainPairLabel);
        lcp2RemainTargetAmountTv = findViewById(R.id.lcp2_remainTargetAmountTv);

        houseDetailView = findViewById(R.id.houseDetailView);
        redHouseIncome = findViewById(R.id.redHouseIncome);
        redHousePosition = findViewById(R.id.redHousePosition);
        yellowHouseIncome = findViewById(R.id.yellowHouseIncome);
        yellowHousePosition = findViewById(R.id.yellowHousePosition);
        greenHouseIncome = findViewById(R.id.greenHouseIncome);
        greenHousePosition = findViewById(R.id.greenHousePosition);

        userDetailView =  findViewById(R.id.userDetailView);
        mDrawerRecyclerView =  findViewById(R.id.recyclerView);
        horizontalRecyclerView =  findViewById(R.id.horizontalRecyclerView);
        springDotsIndicator = findViewById(R.id.spring_dots_indicator);
        viewPager = findViewById(R.id.view_pager);
        leftBvTv =  findViewById(R.id.leftBv);
        rightBvTv =  findViewById(R.id.rightBv);
        statusView =  findViewById(R.id.statusView);
        facebookLinkView =  findViewById(R.id.facebookLinkView);
        linkFacebookTv =  findViewById(R.id.linkFacebookTv);
        shoppingCategoryView =  findViewById(R.id.shoppingCategoryView);
        amazonView =  findViewById(R.id.amazonView);
        matchingShopInfo =  findViewById(R.id.matchingShopInfo);
        utilityRecyclerView =  findViewById(R.id.utilityRecyclerView);
        // Four columns: the nineteen utility tiles fill four full rows of four and a fifth row of
        // three.
        utilityRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        shoppingRecyclerView =  findViewById(R.id.shoppingRecyclerView);
        // Three columns, so the at most six categories shown fill two rows.
        shoppingRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        whatsappViewLeft =  findViewById(R.id.whatsappViewLeft);
        whatsappLeft = findViewById(R.id.whatsappLeft);
        userIcon =findViewById(R.id.userIcon);

        facebookViewLeft =  findViewById(R.id.facebookViewLeft);
        facebookLeft = findViewById(R.id.facebookLeft);

        gmailViewLeft =  findViewById(R.id.gmailViewLeft);
        gmailLeft = findViewById(R.id.gmailLeft);

        twitterViewLeft =  findViewById(R.id.twitterViewLeft);
        twitterLeft =  findViewById(R.id.twitterLeft);

        googlePlusViewLeft =  findViewById(R.id.googlePlusViewLeft);
        googlePlusLeft = findViewById(R.id.google_plusLeft);

        copyLinkViewLeft =  findViewById(R.id.copyLinkViewLeft);
        copyLinkLeft =  findViewById(R.id.copyLinkLeft);
        shareNowLeft =  findViewById(R.id.shareNowLeft);
        linkViewLeft =  findViewById(R.id.linkViewLeft);
        // Placeholder built from the referral base URL and the user id; setWalletData replaces it
        // with the server's left link.
        linkViewLeft.setText(ApplicationConstant.INSTANCE.refferalUrl + userId);


        mainWalletCard = findViewById(R.id.mainWalletCard);
        retopupWalletCard = findViewById(R.id.retopupWalletCard);
        taskWalletCard = findViewById(R.id.taskWalletCard);
        fundWalletCard =  findViewById(R.id.fundWalletCard);
        payoutWalletCard = findViewById(R.id.payoutWalletCard);
        shoppingWalletCard = findViewById(R.id.shoppingWalletCard);
        ePinWalletCard = findViewById(R.id.ePinWalletCard);
        moneyfyWalletCard = findViewById(R.id.moneyfyWalletCard);


        moneyfyWalletCardView = findViewById(R.id.moneyfyWalletCardView);
        travelWalletCard = findViewById(R.id.travelWalletCard);



        whatsappViewRight =  findViewById(R.id.whatsappViewRight);
        whatsappRight = findViewById(R.id.whatsappRight);

        facebookViewRight =  findViewById(R.id.facebookViewRight);
        facebookRight = findViewById(R.id.facebookRight);

        gmailViewRight =  findViewById(R.id.gmailViewRight);
        gmailRight = findViewById(R.id.gmailRight);

        twitterViewRight =  findViewById(R.id.twitterViewRight);
        twitterRight = findViewById(R.id.twitterRight);

        googlePlusViewRight =  findViewById(R.id.googlePlusViewRight);
        googlePlusRight = findViewById(R.id.google_plusRight);

        copyLinkViewRight =  findViewById(R.id.copyLinkViewRight);
        copyLinkRight =  findViewById(R.id.copyLinkRight);
        shareNowRight =  findViewById(R.id.shareNowRight);
        linkViewRight =  findViewById(R.id.linkViewRight);
        // Same placeholder as the left side; the right link from the server replaces it in
        // setWalletData.
        linkViewRight.setText(ApplicationConstant.INSTANCE.refferalUrl + userId);
        shareLeftDetailView =  findViewById(R.id.shareLeftDetailView);
        shareRightDetailView =  findViewById(R.id.shareRightDetailView);
        userNameTv = findViewById(R.id.userName);
        userMobileTv = findViewById(R.id.userMobile);
        userEmailTv = findViewById(R.id.userEmail);
        userIdTv = findViewById(R.id.userId);
        mainWalletTv = findViewById(R.id.mainWallet);
        ePinWalletTv =findViewById(R.id.ePinWallet);
        travelWalletTv = findViewById(R.id.travelWallet);
        moneyfyPurchaseWalletTv = findViewById(R.id.moneyfyPurchesWallet);
        moneyfyWalletTv = findViewById(R.id.moneyfyWallet);
        shoppingWalletTv = findViewById(R.id.shoppingWallet);
        payoutWalletTv = findViewById(R.id.payoutWallet);
        taskWalletTv = findViewById(R.id.taskWallet);
        fundWalletTv = findViewById(R.id.fundWallet);
        retopupWalletTv = findViewById(R.id.retopupWallet);
        totalGaurentedFundTv = findViewById(R.id.totalGaurentedfund);
        totalIncomeTv = findViewById(R.id.totalIncome);
        rechargeCommissionTv = findViewById(R.id.rechargeCommision);
        shoppingCommisionTv = findViewById(R.id.shoppingCommision);
        shoppingArrow = findViewById(R.id.shoppingArrow);
        // Starts hidden; getCategoryShopping shows it only when more than six categories exist.
        shoppingArrow.setVisibility(View.GONE);
        emailVerifyView =  findViewById(R.id.emailVerifyView);
        mobileVerifyView =   findViewById(R.id.mobileVerifyView);
        noticeTextTv =   findViewById(R.id.noticeText);
        // selected so the marquee notice text scrolls
        noticeTextTv.setSelected(true);
        sliderView =   findViewById(R.id.sliderView);
        downlineUserCountTv =  findViewById(R.id.downlineUserCount);
        downlineActiveTv =  findViewById(R.id.downlineUserActive);
        downlineDeactiveTv =  findViewById(R.id.downlineUserDeactive);
        sponserUserCountTv =  findViewById(R.id.sponserUserCount);
        sponserActiveTv =  findViewById(R.id.sponserUserActive);
        sponserDeactiveTv =  findViewById(R.id.sponserUserDeactive);
        ePinUserCountTv =   findViewById(R.id.ePinUserCount);
        ePinActiveTv =  findViewById(R.id.ePinActive);
        ePinDeactiveTv =  findViewById(R.id.ePinDeactive);
        statusTextTv =  findViewById(R.id.statusText);
        statusIcon =  findViewById(R.id.statusIcon);

        adCardView1 =  findViewById(R.id.adCard1);
        adCardView2 = findViewById(R.id.adCard2);
        adCardView3 = findViewById(R.id.adCard3);
        adCardView4 = findViewById(R.id.adCard4);
        adCardView5 = findViewById(R.id.adCard5);
        adCardView6 = findViewById(R.id.adCard6);
        adCardView7 = findViewById(R.id.adCard7);
        adCardView8 = findViewById(R.id.adCard8);
        adCardView9 =  findViewById(R.id.adCard9);
        adContainer1 = findViewById(R.id.adContainer1);
        adContainer2 = findViewById(R.id.adContainer2);
        adContainer3 = findViewById(R.id.adContainer3);
        adContainer4 = findViewById(R.id.adContainer4);
        adContainer5 =  findViewById(R.id.adContainer5);
        adContainer6 = findViewById(R.id.adContainer6);
        adContainer7 = findViewById(R.id.adContainer7);
        adContainer8 = findViewById(R.id.adContainer8);
        adContainer9 =  findViewById(R.id.adContainer9);

    }

    /**
     * Requests one small banner for each of the nine container and card pairs; the choice of
     * banner is made inside BannerUtils.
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
     * Starts the SMS retriever. Both task listeners are empty, so the code only reaches this
     * activity through the SMSBroadcastReceiver, which registerSmsReceiver registers just before
     * this call.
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
     * Attaches every listener and builds the adapters. It paints cached news and team counts
     * before any response arrives, and it builds the drawer toggle, which needs drawerLayout and
     * the toolbar bound by findViews.
     */
    void initView() {

        // Checked hides the three deactive count views and stores true; unchecked shows them and
        // stores false, which onCreate later reads back.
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

        // After the user confirms a charge to the Payout Wallet, it fetches the areas; the seller
        // registration itself only happens once an area is picked.
        becomSellerView.setOnClickListener(view -> {
            drawerLayout.closeDrawers();
            mCustomAlertDialog.showEnableTwoBtnDialogWithCallBack("Confirmation", "<b><font color=#000000>Are you sure, you want become a Seller Associate<br/><br/></font></b> " +
                    "<i><font color=#ff0000>\u20B9 1000 will be charged from Payout Wallet</font></i>", true, () -> GetPincodeTobecomeSeller());
        });

        // Created with the shared list, which is still empty at this point; rows appear once
        // getCategoryShopping fills it.
        shoppingCategoryListAdapter = new ShoppingCategoryListAdapter(this, shoppingCategoryList, false);
        shoppingRecyclerView.setAdapter(shoppingCategoryListAdapter);

        // The category id is turned into a string before being passed on as the CategoryId extra.
        shoppingCategoryListAdapter.setOnItemClickListener((position, id, name, view) -> {
            startActivity(new Intent(this, ProductListActivity.class)
                    .putExtra("Title", name)
                    .putExtra("CategoryId", "" + id)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });


        // Opens the shopping dashboard with the whole category response, which is null if the
        // category call has not returned yet.
        shoppingArrow.setOnClickListener(view -> {
            startActivity(new Intent(this, ShoppingDashboardActivity.class)
                    .putExtra("Category", mShoppingCategoryResponse)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        // Drawer rows come from the fixed list in DrawerListData.
        mDrawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DrawerListData drawerListData = new DrawerListData();
        mDrawerListAdapter = new DrawerListAdapter(this, drawerListData.getDrawerListItem());
        mDrawerRecyclerView.setAdapter(mDrawerListAdapter);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the hamburger icon to the drawer; collapsing the list on close means
        // expanded groups start folded next time the drawer opens.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mDrawerListAdapter.collapseList();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // syncState after adding the listener puts the icon in the right state for the drawer's
        // current open or closed position.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Shows the last cached news right away; getNewsApi replaces it when its response arrives.
        setNewsData();
        // Gson returns null for a null or empty cached string, and setDownlineSponserEpinData
        // ignores null, so a first run leaves the layout defaults.
        DownlineSponserEPinResponse downlineSponserEPinResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.downline_sponser_ePin_response)), DownlineSponserEPinResponse.class);
        setDownlineSponserEpinData(downlineSponserEPinResponse);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both grids dispatch to the same method. Its branches match the first number given to
        // each tile, such as 3 for Add Member and 21 for Prepaid Mobile, so a new tile needs a
        // matching branch there.
        HomeCategoryListAdapter categoryListAdapter = new HomeCategoryListAdapter(this, setHorizontalListData(), R.layout.adapter_home_top_category_list);
        horizontalRecyclerView.setAdapter(categoryListAdapter);
        // Utility tiles use their own row layout but the same dispatcher.
        HomeCategoryListAdapter categoryListAdapter1 = new HomeCategoryListAdapter(this, setUtilityListData(), R.layout.adapter_home_category_list);
        utilityRecyclerView.setAdapter(categoryListAdapter1);


        // Drawer sub-items reuse openActivityFromDrawer with the position they report, which also
        // closes the drawer.
        mDrawerListAdapter.setOnSubListItemClickListener((viewId, position, title, view) -> {
            openActivityFromDrawer(position);
        });

        // The quick-action strip and the utility grid share the dispatcher, so their tile numbers
        // must not collide; the strip uses 3 to 11 and the grid 21 to 39.
        categoryListAdapter.setOnItemClickListener((viewId, position, view) -> {
            openActivityFromHorizontalCategory(position);
        });

        categoryListAdapter1.setOnItemClickListener((viewId, position, view) -> {
            openActivityFromHorizontalCategory(position);
        });

        // The profile header closes the drawer before opening the user details screen.
        userDetailView.setOnClickListener(view -> {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, UserDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });


        // Passing null for the package lets the chooser offer every app that handles text sharing.
        shareNowLeft.setOnClickListener(v -> shareContent(null, true));
        shareNowRight.setOnClickListener(v -> shareContent(null, false));
        // Copies the link text currently shown, so after a balance response it copies the server
        // link rather than the placeholder.
        copyLinkLeft.setOnClickListener(view -> setClipboard(linkViewLeft.getText().toString()));
        copyLinkRight.setOnClickListener(view -> setClipboard(linkViewRight.getText().toString()));
        // Opens the shown link in a viewer; a placeholder link and a server link both go straight
        // to Uri.parse.
        shareLeftDetailView.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkViewLeft.getText().toString()))));
        shareRightDetailView.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkViewRight.getText().toString()))));
        // The password prompt must succeed before UpdatRetopupStatus runs; cancelling does
        // nothing.
        retopupNowBtn.setOnClickListener(view -> mCustomAlertDialog.openPasswordDialog(false,true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onPositiveClick(String mPin) {
                UpdatRetopupStatus();
            }
        }));


        taskNoticeTv.setOnClickListener(view -> {
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onPositiveClick(String mPin) {

                }
            });
        });

        // Rewards only open for active users; the drawer closes in either case.
        statusView.setOnClickListener(view -> {
            if (isUserActive)
                startActivity(new Intent(this, RewardDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            drawerLayout.closeDrawers();
        });

        // Sponsor counts open the direct user list.
        findViewById(R.id.sponserArrow).setOnClickListener(view -> startActivity(new Intent(this, DirectUserDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        // Status 0 lists everyone and Position 2 the right side. This arrow sits on the downline
        // card, which shows the right-side totals.
        findViewById(R.id.downlineArrow).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 0).putExtra("Position", 2).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.ePinArrow).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 0).putExtra("Position", 1).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        // The ePin card shows the left-side totals, so its active and deactive views pass Position
        // 1, with Status 1 for active and 2 for deactive; the right-side views mirror them with
        // Position 2.
        findViewById(R.id.leftActiveView).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 1).putExtra("Position", 1).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        leftDeactiveView.setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 2).putExtra("Position", 1).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.rightActiveView).setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 1).putExtra("Position", 2).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        rightDeactiveView.setOnClickListener(view -> startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT").putExtra("Status", 2).putExtra("Position", 2).putExtra("IsRecent", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));


        // Requests an OTP; only a successful response opens the verification dialog.
        mobileVerifyView.setOnClickListener(view -> {
            otpRequestApi(false);
        });

        // Asks the server to send a verification mail; the result only shows a message.
        emailVerifyView.setOnClickListener(view -> {
            emailVerifyRequestApi();
        });

        // Code 44 opens the LCP income report with no ad.
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityFromDrawer(44);
            }
        });

        openNews.setOnClickListener(view -> {
            mUtility.openNewsApp(this);
        });

        // Wallet cards reuse drawer codes: 28 account ledger, 42 retopup ledger, 29 royalty
        // levels, 53 fund wallet ledger. Codes 28, 29 and 42 also show a video ad, 53 does not.
        mainWalletCard.setOnClickListener(view -> openActivityFromDrawer(28));
        retopupWalletCard.setOnClickListener(view -> openActivityFromDrawer(42));
        taskWalletCard.setOnClickListener(view -> openActivityFromDrawer(29));
        fundWalletCard.setOnClickListener(view -> openActivityFromDrawer(53));
        // Opens the account ledger with Type 1 and shows an ad; this differs from code 28, which
        // sends no Type extra.
        payoutWalletCard.setOnClickListener(view -> {
                    startActivity(new Intent(this, AccountLedgerActivity.class)
                            .putExtra("Type", 1)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    showVideoAds();
                }

        );
        shoppingWalletCard.setOnClickListener(view -> openActivityFromDrawer(22));
        ePinWalletCard.setOnClickListener(view -> openActivityFromDrawer(15));
        // The two wallet views open the same report; only this one also closes the drawer.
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
        // Code 43 already shows an ad, so this tap calls showVideoAds twice, and the second call
        // returns at once while isVideoAdsPlaying is still true.
        travelWalletCard.setOnClickListener(view -> {
            openActivityFromDrawer(43);
            showVideoAds();
        });

        // A linked account opens the page, first with the page-id form and, if starting that
        // throws, with the plain page link. An unlinked account starts the SDK login, and its
        // success callback flips the flag and repaints the profile.
        facebookLinkView.setOnClickListener(view -> {
            if (isFacebookLink) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_page_with_id))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_fb_page))));
                }
            } else {
                // The lambda only runs on login success; it updates the label without waiting for
                // the next balance response.
                FacebookUtils.INSTANCE.fbLogin(this, callbackManager, mCustomAlertDialog, loader, mAppPreferences, () -> {
                    isFacebookLink = true;
                    linkFacebookTv.setText("View Page");
                    setUserData();
                });
            }
            drawerLayout.closeDrawers();
        });

        // This is the drawer entry (addFundView), a different view id from the bottom-bar
        // AddFundView field, so it closes the drawer and sends no FromBottom extra.
        findViewById(R.id.addFundView).setOnClickListener(view -> {
            startActivity(new Intent(this, AddFundActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            drawerLayout.closeDrawers();
        });
        findViewById(R.id.fundRequestView).setOnClickListener(view -> {
            startActivity(new Intent(this, FundRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            drawerLayout.closeDrawers();
        });
        // These drawer rows reuse the quick-action dispatcher with its numbers: 1 Earn Extra, 2
        // offer wall, 8 cashback, 9 other offers.
        findViewById(R.id.earnExtraView).setOnClickListener(view -> {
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

        // The bottom-bar views add FromBottom true so the opened screens can tell they were
        // reached from the bottom bar.
        addFundView.setOnClickListener(view -> {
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

        // Both game views open the same portal.
        findViewById(R.id.gameView1).setOnClickListener(view -> openGamePortal());
        findViewById(R.id.gameView2).setOnClickListener(view -> openGamePortal());

        findViewById(R.id.rechargeCashBackBtn).setOnClickListener(view -> startActivity(new Intent(this, CashBackOfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));

        // Each house view opens the pool report with its own title and a one-letter Type: R, Y or
        // G.
        findViewById(R.id.redHouseView).setOnClickListener(view -> startActivity(new Intent(this, HousePoolReportActivity.class).putExtra("Title","Red House Pool").putExtra("Type", "R").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.yellowHouseView).setOnClickListener(view -> startActivity(new Intent(this, HousePoolReportActivity.class).putExtra("Title","Yellow House Pool").putExtra("Type", "Y").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.greenHouseView).setOnClickListener(view -> startActivity(new Intent(this, HousePoolReportActivity.class).putExtra("Title","Green House Pool").putExtra("Type", "G").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        // Confirming calls UpdatRetopupStatus, which on success unchecks the switch and hides the
        // retopup action view.
        findViewById(R.id.retopupSwitchView).setOnClickListener(view -> {
            mCustomAlertDialog.showTwoBtnDialogWithCallBack("Disable Auto Deduction", getString(R.string.enable_auto_deduct_msg), "Disable", "Cancel", true, () -> UpdatRetopupStatus());
        });

        // The method reference passes the tapped view as the bubble's anchor.
        matchingShopInfo.setOnClickListener(this::showLCP3InfoDialog);

        // Each info icon shows a fixed HTML string in a bubble anchored to the tapped icon.
        findViewById(R.id.totalJoiningInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>Total BVs received from self and downline topup</font>"));
        findViewById(R.id.totalHoldInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>These received BVs will be released to your main wallet when your downline upgrades or joins two members.<br>Yourself upgradation is mandatory</font>"));
        findViewById(R.id.totalReedemInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>Redeemable BVs</font>"));
        findViewById(R.id.todayHoldInfo).setOnClickListener(view -> showInfoDialog(view, "<font color=red>Non - Redeemable BVs</font>"));
    }

    /**
     * Inflates the shared BV info layout, renders the HTML text and shows it in a bubble pointing
     * at the tapped view; the soft-input mode is set after show because the window is used only
     * after showing.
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
     * Same bubble as showInfoDialog but with the left and right shopping amounts, which stay empty
     * until the LCP data has been painted once.
     */
    void showLCP3InfoDialog(View view) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.lcp3_description_info, null);
        TextView leftTv = dialogView.findViewById(R.id.left);
        TextView rightTv = dialogView.findViewById(R.id.right);
        leftTv.setText("" + lcp3LeftMatchingShopping);
        rightTv.setText("" + lcp3RightMatchingShopping);
        BubbleDialog bubbleDialog = new BubbleDialog(this);
        bubbleDialog.addContentView(dialogView);
        bubbleDialog.setClickedView(view);
        bubbleDialog.calBar(false);
        bubbleDialog.show();
        bubbleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Opens the game portal in a Custom Tab tinted with the primary colour; setPackage pins the
     * intent to one browser package, so that package must be installed for the launch to resolve.
     */
    private void openGamePortal() {
        CustomTabsIntent.Builder customBuilder = new CustomTabsIntent.Builder();
        customBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = customBuilder.build();
        // Open the game portal in a Chrome custom tab
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(this, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
    }

    /**
     * Reads the cached news response; a missing cache or null news leaves the current notice text
     * as is.
     */
    void setNewsData() {
        NewsResponse response =
                new Gson().fromJson(mAppPreferences.get(getString(R.string.news_response)), NewsResponse.class);
        if (response != null) {
            if (response.getNews() != null){
                noticeTextTv.setText(response.getNews());
            }
        }
    }



    /**
     * Paints team counts from a response or its cached copy. Right-side totals go to the downline
     * card, left-side totals to the ePin card and direct counts to the sponsor card. The retopup
     * notice shows only when it is non-empty; a null response changes nothing.
     */
    void setDownlineSponserEpinData(DownlineSponserEPinResponse response) {
        if (response != null) {
            downlineUserCountTv.setText("Total User : " + response.getTotalRight());
            downlineActiveTv.setText(response.getRightActive());
            downlineDeactiveTv.setText(response.getRightDeactive());
            sponserUserCountTv.setText("Total User : " + response.getTotalDirect());
            sponserActiveTv.setText(response.getActiveDirect());
            sponserDeactiveTv.setText(response.getDeactiveDirect());
            ePinUserCountTv.setText("Total User : " + response.getTotalLeft());
            ePinActiveTv.setText(response.getLeftActive());
            ePinDeactiveTv.setText(response.getLeftDeactive());
            leftBvTv.setText("Business Value : " + response.getLeftBV());
            rightBvTv.setText("Business Value : " + response.getRightBV());
            // A null or empty notice hides the message view instead of showing a blank box.
            if (response.getRetopupNotice()!=null && !response.getRetopupNotice().isEmpty()){
                retopupMsgView.setVisibility(View.VISIBLE);
                retopupMsgTv.setText(response.getRetopupNotice());
            }else {
                retopupMsgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paints the profile header from preferences. The avatar is loaded only when the stored icon
     * value contains "http"; otherwise the avatar view is hidden.
     */
    void setUserData() {
        userIdTv.setText(userId);
        userNameTv.setText(mAppPreferences.get(getString(R.string.user_name)));
        userEmailTv.setText(mAppPreferences.get(getString(R.string.user_email)));
        userMobileTv.setText(mAppPreferences.get(getString(R.string.user_mobile)));
        // The stored value is read twice, once for the null check and once for contains; both
        // reads return the same stored string.
        if (mAppPreferences.get(getString(R.string.user_icon)) != null
                && mAppPreferences.get(getString(R.string.user_icon)).contains("http")) {
            userIcon.setVisibility(View.VISIBLE);
            Glide.with(DashboardActivity.this)
                    .load(mAppPreferences.get(getString(R.string.user_icon)))
                    .apply(MyApplication.optionsCircleUserImage)
                    .into(userIcon);
        } else {
            userIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Paints wallets, verification prompts, status, referral links and seller and retopup views. A
     * response argument paints fresh values; null repaints from the preference copies, as onResume
     * does. Both paths then set the shopping wallet, the link state and the reward status from
     * preferences, so those three always come from the cache.
     */
    void setWalletData(UserBalanceResponse response) {
        if (response != null) {

            // A flag of 1 means verified and hides the prompt; any other value shows it.
            if (response.getIsmobileVerify()==1)
                mobileVerifyView.setVisibility(View.GONE);
            else
                mobileVerifyView.setVisibility(View.VISIBLE);

            if (response.getIsEmailVerify()==1)
                emailVerifyView.setVisibility(View.GONE);
            else
                emailVerifyView.setVisibility(View.VISIBLE);

            linkViewLeft.setText(response.getLeftRefrrallink());
            linkViewRight.setText(response.getRightRefrrallink());
            // Only the host of each link is shown in the domain labels, for example the domain
            // alone without scheme or path.
            Uri uri=Uri.parse(response.getLeftRefrrallink());
            String leftDomain = uri.getHost();
            Uri uriRight=Uri.parse(response.getRightRefrrallink());
            String rightDomain = uriRight.getHost();
            domainLeft.setText(leftDomain);
            domainRight.setText(rightDomain);
            // Status 1 paints Active in green; any other value paints Deactive in red.
            // setRewardStatus, called at the end of this method, replaces the label with the rank
            // when reward data is cached.
            if (response.getActiveStatus() == 1) {
                statusTextTv.setText("Active");
                isUserActive = true;
                statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                statusIcon.setImageResource(R.drawable.ic_shield_active);
            } else {
                statusTextTv.setText("Deactive");
                isUserActive = false;
                statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusIcon.setImageResource(R.drawable.ic_shield_deactive);
            }
            // Amounts are shown exactly as the server sends them, prefixed with the rupee string.
            mainWalletTv.setText(getString(R.string.rupees) + " " + response.getMainwallet());
            payoutWalletTv.setText(getString(R.string.rupees) + " " + response.getDmrwallet());
            taskWalletTv.setText(getString(R.string.rupees) + " " + response.getTaskwallet());
            fundWalletTv.setText(getString(R.string.rupees) + " " + response.getFundwallet());
            retopupWalletTv.setText(getString(R.string.rupees) + " " + response.getRetopupwallet());

            todayHoldJoiningBvTv.setText("BV - " +response.getTodayHoldJoiningBV());

            todayJoiningBvTv.setText("BV - " +response.getTodayJoiningBV());
            holdJoiningBvTv.setText("BV - " + response.getHoldJoiningBV());
            balanceJoiningBvTv.setText("BV - " + response.getBalanceJoiningBV());
            ePinWalletTv.setText(getString(R.string.rupees) + " " + response.getEpinwallet());
            moneyfyPurchaseWalletTv.setText(getString(R.string.rupees) + " " + response.getMoneyfywallet());
            // Both moneyfy views show the same wallet value.
            moneyfyWalletTv.setText(getString(R.string.rupees) + " " + response.getMoneyfywallet());
            travelWalletTv.setText(getString(R.string.rupees) + " " + response.getTravelfund());
            totalGaurentedFundTv.setText(getString(R.string.rupees) + " "
                    + response.getTotalGurantedFund());
            totalIncomeTv.setText(getString(R.string.rupees) + " "
                    + response.getTotalIncome());
            shoppingCommisionTv.setText(getString(R.string.rupees) + " "
                    + response.getShopcommission());
            rechargeCommissionTv.setText(getString(R.string.rupees) + " "
                    + response.getRechargecommission());
            affiliateIncome.setText(getString(R.string.rupees) + " "
                    + response.getAffliateIncome());
            gpiIncome.setText(getString(R.string.rupees) + " " + response.getGPIIncome());
            GPILEFTBVTV.setText("" + response.getGPILEFTBV());
            GPIRIGHTBVTV.setText("" + response.getGPIRIGHTBV());
            // Retopup status 1 hides the retopup action view; any other value shows it.
            if (response.getRetopupstatus() == 1) {
                retopupActionView.setVisibility(View.GONE);
            } else {
                retopupActionView.setVisibility(View.VISIBLE);
            }
            if (response.getIsSeller() == 1) {
                becomSellerView.setVisibility(View.GONE);
            } else {
                becomSellerView.setVisibility(View.VISIBLE);
            }

            // A non-zero required amount shows the blinking message; on days 22 and later it also
            // opens the warning dialog each time a fresh response is painted.
            if (response.getRequieredShopping() != 0) {
                requiredShoppingMsgView.setVisibility(View.VISIBLE);
                requiredShoppingMsgTv.setText("" + response.getShoppingMSG());

                // Alpha runs from 0 to 1 in 500 ms, then reverses, forever, so the view fades in
                // and out about once a second.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);

                requiredShoppingMsgView.startAnimation(anim);

                // From the 22nd day to the end of the month, also show the dialog
                Calendar calendar = Calendar.getInstance();
                // Example: in a 30-day month, dates 22 to 30 show the dialog. Since the date never
                // exceeds the month's maximum, the check reduces to date at least 22.
                int currentDate = calendar.get(Calendar.DATE);
                int maxDate = calendar.getActualMaximum(Calendar.DATE);
                // The upper bound always holds, so only the lower bound of 22 decides.
                if (currentDate>= 22 && currentDate<=maxDate){
                    showShoppingRequiredDialog(DashboardActivity.this,response.getShoppingMSG());
                }
            } else {
                requiredShoppingMsgView.setVisibility(View.GONE);
            }


        } else {

            // Cached path: the same visibility and text rules, read from the preference copies
            // that getBalanceApi writes.
            if (mAppPreferences.getInt(getString(R.string.user_mobile_verified))==1)
                mobileVerifyView.setVisibility(View.GONE);
            else
                mobileVerifyView.setVisibility(View.VISIBLE);

            if (mAppPreferences.getInt(getString(R.string.user_email_verified))==1)
                emailVerifyView.setVisibility(View.GONE);
            else
                emailVerifyView.setVisibility(View.VISIBLE);


            if (mAppPreferences.getInt(getString(R.string.user_active_status)) == 1) {
                statusTextTv.setText("Active");
                isUserActive = true;
                statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                statusIcon.setImageResource(R.drawable.ic_shield_active);
            } else {
                statusTextTv.setText("Deactive");
                isUserActive = false;
                statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusIcon.setImageResource(R.drawable.ic_shield_deactive);
            }
            mainWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_main_wallet)));
            payoutWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_dmr_wallet)));
            taskWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_task_wallet)));
            fundWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_fund_wallet)));
            retopupWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_retopup_wallet)));

            todayHoldJoiningBvTv.setText("BV - " +mAppPreferences.get(getString(R.string.today_hold_joining_bv)));

            todayJoiningBvTv.setText("BV- " +mAppPreferences.get(getString(R.string.today_joining_bv)));
            holdJoiningBvTv.setText("BV - " +mAppPreferences.get(getString(R.string.hold_joining_bv)));
            balanceJoiningBvTv.setText("BV - " +mAppPreferences.get(getString(R.string.balance_joining_bv)));
            ePinWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_epin_wallet)));
            moneyfyPurchaseWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_moneyfy_wallet)));
            moneyfyWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_moneyfy_wallet)));
            travelWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_travel_wallet)));
            totalGaurentedFundTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_total_gaurented_fund)));
            totalIncomeTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_total_income)));
            shoppingCommisionTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_shopping_commission)));
            rechargeCommissionTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_recharge_commission)));
            affiliateIncome.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.AffliateIncome)));
            gpiIncome.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.GPIIncome)));
            GPILEFTBVTV.setText(""
                    + mAppPreferences.get(getString(R.string.GPILEFTBV)));
            GPIRIGHTBVTV.setText(""
                    + mAppPreferences.get(getString(R.string.GPIRIGHTBV)));

            if (mAppPreferences.getInt(getString(R.string.user_retopup_action_status)) == 1) {
                retopupActionView.setVisibility(View.GONE);
            } else {
                retopupActionView.setVisibility(View.VISIBLE);
            }


            if (mAppPreferences.getInt(getString(R.string.IS_SELLER)) == 1) {
                becomSellerView.setVisibility(View.GONE);
            } else {
                becomSellerView.setVisibility(View.VISIBLE);
            }

            // The amount is stored as text, for example "0.0" or "250.5", and parsed back; the
            // cached path blinks the message but does not open the day-22 dialog.
            if (Double.parseDouble(mAppPreferences.getDoubleString(getString(R.string.requiered_shopping_amt))) != 0) {
                requiredShoppingMsgView.setVisibility(View.VISIBLE);
                requiredShoppingMsgTv.setText(mAppPreferences.get(getString(R.string.requiered_shopping_msg)));

                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);


                requiredShoppingMsgView.startAnimation(anim);

            } else {
                requiredShoppingMsgView.setVisibility(View.GONE);
            }
        }
        // The shopping wallet is always read from preferences; getShoppingBalanceApi writes it
        // there and also sets this label.
        shoppingWalletTv.setText(getString(R.string.rupees) + " "
                + mAppPreferences.get(getString(R.string.user_shopping_wallet)));


        // getBalanceApi stores 1 when the server returns a Facebook id longer than five
        // characters; any other stored value shows the link prompt.
        if (mAppPreferences.getInt(getString(R.string.user_facebook_link)) == 1) {
            isFacebookLink = true;
            linkFacebookTv.setText("View Page");
        } else {
            isFacebookLink = false;
            linkFacebookTv.setText("Click to Link");
        }

        // Runs last, so a cached rank replaces the Active or Deactive label set above and marks
        // the user active.
        RewardStatusData data =
                new Gson().fromJson(mAppPreferences.get(getString(R.string.reward_status)),
                        RewardStatusData.class);
        setRewardStatus(data);

    }

    /**
     * Quick-action tiles; the first number of each is the code the dispatcher matches, so the
     * strip shows them in this order while the codes run out of order.
     */
    ArrayList<HomeCategoryList> setHorizontalListData() {
        ArrayList<HomeCategoryList> list = new ArrayList<>();
        list.add(new HomeCategoryList(3,
                R.drawable.ic_add_user2, "Add\nMember"));
        list.add(new HomeCategoryList(10,
                R.drawable.ic_user_activate, "Activate\nMember"));
        list.add(new HomeCategoryList(11,
                R.drawable.ic_add_money, "Add\nFunds"));
        list.add(new HomeCategoryList(5,
                R.drawable.ic_ffund_request, "Fund\nRequest"));
        list.add(new HomeCategoryList(4,
                R.drawable.ic_my_downline2, "My\nDownline"));
        list.add(new HomeCategoryList(6,
                R.drawable.ic_my_income2, "My\nIncome"));
        list.add(new HomeCategoryList(9,
                R.drawable.ic_other_offer2, "Top Stores\nOffers"));
        list.add(new HomeCategoryList(7,
                R.drawable.ic_money_transfer2, "Money\nTransfer"));
        return list;
    }

    /**
     * Utility tiles with codes 21 to 39; Broadband carries 28 and is listed before Electricity's
     * 25, so display order and code order differ.
     */
    ArrayList<HomeCategoryList> setUtilityListData() {
        ArrayList<HomeCategoryList> list = new ArrayList<>();
        list.add(new HomeCategoryList(21,
                R.drawable.ic_prepaid, "Prepaid Mobile"));
        list.add(new HomeCategoryList(22,
                R.drawable.ic_postpaid, "Postpaid Mobile"));
        list.add(new HomeCategoryList(23,
                R.drawable.ic_dth, "DTH"));
        list.add(new HomeCategoryList(24,
                R.drawable.ic_landline, "Landline"));
        list.add(new HomeCategoryList(28,
                R.drawable.ic_router, "Broadband"));
        list.add(new HomeCategoryList(25,
                R.drawable.ic_electricity, "Electricity"));
        list.add(new HomeCategoryList(26,
                R.drawable.ic_water, "Water"));
        list.add(new HomeCategoryList(27,
                R.drawable.ic_gas, "LPG Gas"));
        list.add(new HomeCategoryList(29,
                R.drawable.ic_piped_gas, "Piped Gas"));
        list.add(new HomeCategoryList(30,
                R.drawable.ic_loan, "Loan Repayment"));
        list.add(new HomeCategoryList(31,
                R.drawable.ic_life_insurance, "Life Insurance Premium"));
        list.add(new HomeCategoryList(32,
                R.drawable.ic_health_insurance, "Health Insurance"));
        list.add(new HomeCategoryList(33,
                R.drawable.ic_fastag, "FASTag"));
        list.add(new HomeCategoryList(34,
                R.drawable.ic_cable_tv, "Cable TV"));
        list.add(new HomeCategoryList(35,
                R.drawable.ic_municiple_taxes, "Municipal Taxes"));
        list.add(new HomeCategoryList(36,
                R.drawable.ic_education_fee, "Education Fees"));
        list.add(new HomeCategoryList(37,
                R.drawable.ic_housing_society, "Housing Society"));
        list.add(new HomeCategoryList(38,
                R.drawable.ic_bike_insurance, "Bike Insurance"));
        list.add(new HomeCategoryList(39,
                R.drawable.ic_car_insurance, "Four Wheeler Insurance"));
        return list;
    }



    //Horizontal Category Function calling
    void openActivityFromHorizontalCategory(int postion) {
        // Maps a tile code to its screen. Unknown codes do nothing. Code 1 checks mandatory apps
        // first; codes 21 to 37 open the operator picker with a title and Type; 10 asks for the
        // password first.
        if(postion == 1) {
            // Example: three mandatory apps with one not installed opens the mandatory screen
            // listing that one; all three installed opens Earn Extra with an ad, as does an empty
            // mandatory list.
            if (mendatoryAllAppList.size()>0){
                mendatoryNotInstallAppList.clear();
                for (int i=0; i<mendatoryAllAppList.size(); i++) {
                    if(!mCustomAlertDialog.isPackageExit(mendatoryAllAppList.get(i).getPackageName())){
                        mendatoryNotInstallAppList.add(mendatoryAllAppList.get(i));
                    }
                }
                // The filtered list is passed as Serializable, so its items must be serializable
                // for the extra to be written.
                if (mendatoryNotInstallAppList.size()>0){
                    startActivity(new Intent(this, MandatoryAppActivity.class)
                            .putExtra("AppList", (Serializable) mendatoryNotInstallAppList).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }else {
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
            startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Downline Team")
                    .putExtra("Type", "DT").putExtra("Status", 0).putExtra("Position", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 5) {
            startActivity(new Intent(this, FundRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 6) {
            startActivity(new Intent(this, AllIncomeActivity.class).putExtra("Title", "My Income")
                    .putExtra("Type", "TI").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (postion == 7) {
            // Money transfer opens the configured link in a browser rather than an in-app screen;
            // drawer code 30 does the same.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ApplicationConstant.INSTANCE.moneyTransgferLink));
            startActivity(browserIntent);
        } else if (postion == 8) {
            startActivity(new Intent(this, CashBackOfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (postion == 9) {
            startActivity(new Intent(this, OtherOfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (postion == 10) {
            // The target screen opens only from the password prompt's positive callback; cancel
            // does nothing.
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
            // Codes 38 and 39 pass different type values to GetInsuranceUrl and open the returned
            // link in a browser.
            GetInsuranceUrl(8);
        }else if (postion == 39) {
            GetInsuranceUrl(4);
        }
    }

    //Drawer Function Calling
    void openActivityFromDrawer(int drawerType) {
        // Maps a drawer code to its screen. Codes 2, 4, 13, 14, 16, 38 and 51 ask for the password
        // first; many report screens also start a video ad. Codes with no branch only close the
        // drawer, which happens for every code at the end.
        if (drawerType == 1) {
            startActivity(new Intent(this, UpdateProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 2) {
            // Bank details open only after the password prompt succeeds.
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
            // Ledger and report codes call showVideoAds after starting the screen; its guard keeps
            // a second ad from starting while one plays.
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
            // Same external link as quick-action code 7.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationConstant.INSTANCE.moneyTransgferLink));
            startActivity(browserIntent);
        } else if (drawerType == 31) {
            startActivity(new Intent(this, MoneyTransferReportActivity.class).putExtra("Title", "Money Transfer Report").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showVideoAds();
        } else if (drawerType == 33) {
            startActivity(new Intent(this, AddPanCardDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 34) {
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
            // Hands off to the Utility helper to open another app; nothing else happens on this
            // screen.
            new Utility().openAzoraApp(this);
        }else if (drawerType == 46) {
            startActivity(new Intent(this, ShoppingDashboardActivity.class).putExtra("Category",mShoppingCategoryResponse)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 47) {
            startActivity(new Intent(this, DownlineTeamActivity.class).putExtra("Title", "Sponser Position Wise")
                    .putExtra("Type", "SPW").putExtra("Status", 0).putExtra("Position", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 48) {
            startActivity(new Intent(this, ComposeComplaintActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 49) {
            startActivity(new Intent(this, MsgListActivity.class).putExtra("Title", "Inbox").putExtra("IS_INBOX", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (drawerType == 50) {
            startActivity(new Intent(this, MsgListActivity.class).putExtra("Title", "Outbox").putExtra("IS_INBOX", false).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        else if (drawerType == 52) {
            // QR scanning is the one drawer entry started for a result; onActivityResult refreshes
            // the balance on success.
            startActivityForResult(new Intent(this, QRScanActivity.class).putExtra("URL",this.ProductDetailUrl)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),INTENT_QR);
        }
        else if (drawerType == 53) {
            startActivity(new Intent(this, FundWaletLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        else if (drawerType == 54) {
            startActivity(new Intent(this, FundWaletRequestReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        // Runs for every code, including the password-gated ones whose screens open later from the
        // prompt.
        drawerLayout.closeDrawers();
    }

    void setDrawerAnimation(DrawerLayout drawer) {
        View contentView = findViewById(R.id.mainContaint);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.open, R.string.close) {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                float slideX = drawerView.getWidth() * slideOffset;
                contentView.setTranslationX(slideX);
                contentView.setScaleX(1 - slideOffset / 6);
                contentView.setScaleY(1 - slideOffset / 6);
            }
        };
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerElevation(0f);
        drawer.addDrawerListener(actionBarDrawerToggle);
    }


    /**
     * getApplicationIcon throws NameNotFoundException for a missing package, which hides both the
     * icon and its row; found packages get their icon and a click that shares through that
     * package.
     */
    private void getInstalledApp(String extra, ImageView mIcon, LinearLayout mLinearLayout, boolean isLeft) {
        Drawable drawable = null;
        try {
            drawable = getPackageManager().getApplicationIcon(extra);
            mIcon.setImageDrawable(drawable);
            mLinearLayout.setOnClickListener(view -> shareContent(extra, isLeft));
        } catch (PackageManager.NameNotFoundException e) {
            // Hiding the row as well as the icon keeps an empty share slot off the screen.
            mIcon.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds an HTML invitation and flattens it to plain text with Html.fromHtml and toString, so
     * the tags vanish and only their text is sent. The left or right link is taken from the
     * visible label. A non-null package restricts the chooser to that app.
     */
    private void shareContent(String shareVia, boolean isLeft) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml("<h>Hey your friend</h> <b>" +
                        "" + mAppPreferences.get(getString(R.string.user_name)) + "" +
                        "</b>" + " <h>Inviting you to join</h> " + "<b>" + getString(R.string.app_name) + "</b>" +
                        " <h>click on given link " + (isLeft ? "" + linkViewLeft.getText().toString() : "" + linkViewRight.getText().toString()) + " and create account for online earning. </h>")
                        .toString());
        sharingIntent.setType("text/plain");
        // Subject example: the app name followed by " Left Refral link" when sharing the left
        // link.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + (isLeft ? " Left" : " Right") + " Refral link");
        if (shareVia != null) {
            sharingIntent.setPackage(shareVia);
        }
        // The chooser is used even when a package is set, so the system still shows its share
        // sheet.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Copies text with the ClipboardManager matching the SDK level and confirms with a toast; any
     * exception is swallowed, so a failed copy shows nothing.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setClipboard(String text) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Share Link", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(this, "Text Copied to clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }


    /**
     * Back first closes an open start drawer and only leaves the screen when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Fetches a link and opens the first entry of the detail list in a viewer. Status "1" with an
     * empty list shows "Data not found."; any other status shows the server message or a generic
     * error. The outer catch dismisses the loader if building the call throws.
     */
    void getAmazonUrl() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                NativeUtil mNativeUtil=new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Key layout shared by the other calls: native string, device id, user id and
                // session id separated by character 160, a non-breaking space.
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId+ (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<AmazonResponse> call = mEndPointInterface.GetAmazonUrl(key, mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<AmazonResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<AmazonResponse> call, @NotNull Response<AmazonResponse> response) {
                        loader.dismiss();
                        if (response != null && response.body() != null) {
                            try {
                                AmazonResponse mData = response.body();
                                if (mData != null) {
                                    // Status is compared as text, ignoring case, against "1".
                                    if (mData.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (mData.getDetail() != null && mData.getDetail().size() > 0) {
                                            try {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + mData.getDetail().get(0).getUrl()));
                                                startActivity(browserIntent);
                                            } catch (Exception e) {
                                                // If starting the first intent throws, the same link
                                                // is tried once more with setData.
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                                browserIntent.setData(Uri.parse("" + mData.getDetail().get(0).getUrl()));
                                                startActivity(browserIntent);
                                            }
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "Data not found.", "Ok", true);
                                        }
                                    } else {
                                        if (mData.getMessage() != null) {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "" + mData.getMessage(), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "" + getString(R.string.something_error), "Ok", true);
                                        }
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", "" + getString(R.string.something_error), "Ok", true);
                                }

                            } catch (Exception e) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", "" + e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<AmazonResponse> call, @NotNull Throwable t) {
                        loader.dismiss();
                        mCustomAlertDialog.showOneBtnDialog("Error!", "" + t.getMessage(), "Ok", true);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", "" + e.getMessage(), "Ok", true);
        }
    }

    /**
     * Fetches the notice text; on status "1" it caches the whole response for setNewsData and
     * updates the notice. Failures and errors are ignored silently, leaving the cached notice in
     * place.
     */
    void getNewsApi() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                NativeUtil mNativeUtil = new NativeUtil();
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<NewsResponse> call = mEndPointInterface.GetNews(key , mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<NewsResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<NewsResponse> call, @NotNull Response<NewsResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    NewsResponse mNewsResponse = response.body();
                                    if (mNewsResponse.getStatus().equalsIgnoreCase("1")) {
                                        // Caching the whole response lets initView repaint the
                                        // notice before the next fetch.
                                        mAppPreferences.set(getString(R.string.news_response), new Gson().toJson(mNewsResponse));
                                        noticeTextTv.setText(mNewsResponse.getNews());
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<NewsResponse> call, @NotNull Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Fetches LCP and house income; status 1 caches the JSON, which onResume re-reads, and paints
     * it. Errors and failures are ignored.
     */
    void GetLCPHouseIncomedashboard() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                NativeUtil mNativeUtil = new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<LCPHouseIncomeDashboardResponse> call = mEndPointInterface.GetLCPHouseIncomedashboard(key, mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<LCPHouseIncomeDashboardResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<LCPHouseIncomeDashboardResponse> call, @NotNull Response<LCPHouseIncomeDashboardResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    LCPHouseIncomeDashboardResponse mResponse = response.body();
                                    // Status here is numeric, unlike the news call's text status.
                                    if (mResponse.getRESPONSESTATUS() == 1) {
                                        mAppPreferences.set(getString(R.string.lcp_house_income_data),new Gson().toJson(mResponse));
                                        setLcpHouseIncomeData(mResponse);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<LCPHouseIncomeDashboardResponse> call, @NotNull Throwable t) {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Paints the LCP1, LCP2, LCP3 and house panels and stores the left and right shopping amounts
     * for the info bubble. Remaining values are clamped at zero; null does nothing, which covers
     * the first onResume before any data is cached.
     */
    void setLcpHouseIncomeData(LCPHouseIncomeDashboardResponse response) {
        if (response != null) {
            /**-First-Pair-**/
            lcp1Value.setText(getString(R.string.rupees) + " " +
                    mUtility.formatedAmount(response.getLCP1Income()));
            lcp1PairTargetAmountTv.setText("" + response.getLCP1target());
            lcp1CompletedPairAmountTv.setText("" + response.getLCP1CompletedPair());
            lcp1RemainTargetAmountTv.setText("" + response.getLCP1RemainingPair());
            /**-Second-Pair-**/
            lcp2Value.setText(getString(R.string.rupees) + " " +
                    mUtility.formatedAmount(response.getLCP2Income()));
            lcp2PairTargetAmountTv.setText("" + response.getLCP2Target());
            lcp2CompletedPairAmountTv.setText("" + response.getLCP2CompletedPair());
            lcp2RemainTargetAmountTv.setText("" + response.getLCP2RemainingPair());

            /**
             * third-Pair
             * */
            /**-pair-**/
            lcp3PairTarget.setText("" + response.getLCP3PairTarget());
            lcp3PairComplete.setText("" + response.getlCP3Pair());
            // Example: target 10 with 12 pairs done gives -2, shown as 0, and the status icon
            // turns complete because 12 is at least 10.
            int lcp3PairRemainingInt = (response.getLCP3PairTarget() - response.getlCP3Pair());
            lcp3PairRemaining.setText("" + (lcp3PairRemainingInt < 0 ? 0 : lcp3PairRemainingInt));
            if (response.getlCP3Pair() >= response.getLCP3PairTarget()) {
                lcp3PairStatus.setImageResource(R.drawable.ic_target_complete);
            } else {
                lcp3PairStatus.setImageResource(R.drawable.ic_target_pending);
            }

            /**-match-**/
            lcp3MatchingTarget.setText(mUtility.formatedAmount("" + (response.getLCP3MatchingShoppingTarget())));
            lcp3MatchingComplete.setText(mUtility.formatedAmount("" + response.getLCP3MatchingShopping()));
            // Example: target 5000 and 3200 matched shopping leaves 1800 remaining and a pending
            // icon; a negative result shows "0".
            double leftMatchingRemainingDouble = response.getLCP3MatchingShoppingTarget() - response.getLCP3MatchingShopping();
            lcp3MatchingRemaining.setText(leftMatchingRemainingDouble  < 0 ? "0" :
                    mUtility.formatedAmount("" + leftMatchingRemainingDouble));
            if ((response.getLCP3MatchingShopping()) >= (response.getLCP3MatchingShoppingTarget())) {
                lcp3MatchingStatus.setImageResource(R.drawable.ic_target_complete);
            } else {
                lcp3MatchingStatus.setImageResource(R.drawable.ic_target_pending);
            }

            /**-shopping-**/
            lcp3SponsorTarget.setText("" + response.getLCP3SponserShoppingTarget());
            lcp3SponsorComplete.setText("" + response.getlCP3SponserShopping());
            // Sponsor shopping uses whole numbers; example: target 4 and 5 done gives -1, shown as
            // "0" with the complete icon.
            int rightSponserRemainingInt = response.getLCP3SponserShoppingTarget() - response.getlCP3SponserShopping();
            lcp3SponsorRemaining.setText(rightSponserRemainingInt < 0 ? "0" : "" + rightSponserRemainingInt);
            if (response.getlCP3SponserShopping() >= response.getLCP3SponserShoppingTarget()) {
                lcp3SponserStatus.setImageResource(R.drawable.ic_target_complete);
            } else {
                lcp3SponserStatus.setImageResource(R.drawable.ic_target_pending);
            }


            redHouseIncome.setText(getString(R.string.rupees)+" "+mUtility.formatedAmount(response.getRedhouseincome()));
            yellowHouseIncome.setText(getString(R.string.rupees)+" "+mUtility.formatedAmount(response.getYellowhouseincome()));
            greenHouseIncome.setText(getString(R.string.rupees)+" "+mUtility.formatedAmount(response.getGreenhouseincome()));



            // Both are formatted now so the bubble can show them without recomputing.
            lcp3LeftMatchingShopping = mUtility.formatedAmount(""+response.getLEFTShopping());
            lcp3RightMatchingShopping = mUtility.formatedAmount(""+response.getRIGHTShopping());


        }
    }


    /**
     * Fetches the reward rank; only status 1 with a non-empty rank is cached and painted. Errors
     * are ignored, so the previous rank stays.
     */
    void getRewardStatusApi() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                NativeUtil mNativeUtil=new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<RewardStatusResponse> call = mEndPointInterface.GetRewardStatus(key , mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<RewardStatusResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<RewardStatusResponse> call, @NotNull Response<RewardStatusResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    RewardStatusResponse mRewardStatusResponse = response.body();
                                    if (mRewardStatusResponse.getRESPONSESTATUS() == 1) {
                                        // Skipping an empty rank keeps an earlier cached rank from
                                        // being overwritten by a blank one.
                                        if (mRewardStatusResponse.getData().getCurrentrank()!=null && !mRewardStatusResponse.getData().getCurrentrank().isEmpty()) {
                                            mAppPreferences.set(getString(R.string.reward_status), new Gson().toJson(mRewardStatusResponse.getData()));
                                            setRewardStatus(mRewardStatusResponse.getData());

                                        }
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<RewardStatusResponse> call, @NotNull Throwable t) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the status label with the rank, paints it green, loads the rank image into the
     * status icon and marks the user active; null leaves everything unchanged.
     */
    void setRewardStatus(RewardStatusData data) {
        if (data != null) {
            statusTextTv.setText("" + data.getCurrentrank());
            // Any cached rank makes the status row open rewards, whatever the Active status was.
            isUserActive = true;
            statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
            Glide.with(this)
                    .load(data.getImageUrl())
                    .apply(MyApplication.optionsSquareImage)
                    .into(statusIcon);
        }
    }


    /**
     * Fetches slider images without a password argument. A non-empty list is cached and shown; an
     * empty list or other status hides the slider. The call shows no loader.
     */
    void getSliderImage() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                NativeUtil mNativeUtil=new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                // Unlike most calls, the slider request sends only the key.
                Call<SliderImageResponse> call = mEndPointInterface.GetSliderImage(key);
                call.enqueue(new Callback<SliderImageResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<SliderImageResponse> call, @NotNull Response<SliderImageResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    SliderImageResponse mSliderImageResponse = response.body();
                                    if (mSliderImageResponse.getStatus().equalsIgnoreCase("1")) {
                                        if (mSliderImageResponse.getSliderList() != null && mSliderImageResponse.getSliderList().size() > 0) {
                                            // The cached copy is written before painting.
                                            mAppPreferences.set(getString(R.string.sliderImageList), new Gson().toJson(mSliderImageResponse));
                                            sliderView.setVisibility(View.VISIBLE);
                                            setSliderData(mSliderImageResponse.getSliderList());
                                        } else {
                                            sliderView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        sliderView.setVisibility(View.GONE);
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SliderImageResponse> call, @NotNull Throwable t) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Binds a fresh adapter and dots, then restarts auto-scroll; removing the pending step first
     * keeps two loops from advancing the pager twice per tick.
     */
    void setSliderData(List<SliderList> list) {
        adapter = new DotIndicatorPagerAdapter(DashboardActivity.this, list);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        springDotsIndicator.setViewPager(viewPager);
        // On a first run handler is still null and postDelayedScrollNext creates it.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        postDelayedScrollNext();
    }


    /**
     * Fetches the video list; a non-empty list goes to setVideoData, and an empty list or other
     * status hides the section.
     */
    void getVideoSliderImage() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                NativeUtil mNativeUtil = new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<SliderVideoResponse> call = mEndPointInterface.getSliderVideo(key);
                call.enqueue(new Callback<SliderVideoResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<SliderVideoResponse> call, @NotNull Response<SliderVideoResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    SliderVideoResponse mSliderVideoResponse = response.body();
                                    if (mSliderVideoResponse.getStatus().equalsIgnoreCase("1")) {
                                        if (mSliderVideoResponse.getVideoList() != null && mSliderVideoResponse.getVideoList().size() > 0) {
                                            // setVideoData checks the list again and shows the
                                            // section only when it has items.
                                            setVideoData(mSliderVideoResponse.getVideoList());
                                        } else {
                                            videoView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        videoView.setVisibility(View.GONE);
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SliderVideoResponse> call, @NotNull Throwable t) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Advances the slider every 2000 ms and reposts itself, wrapping from the last page back to
     * the first. Example with three pages: 0, 1, 2, 0. With no adapter the step does nothing and
     * does not repost, ending the loop. The first call creates the handler and calls itself once
     * to post.
     */
    private void postDelayedScrollNext() {
        if (handler != null) {
            handler.postDelayed(
                    runnable = () -> {
                        if (viewPager.getAdapter() != null) {
                            // At the last index the pager jumps back to 0 before the next step is
                            // posted.
                            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                                viewPager.setCurrentItem(0);
                                postDelayedScrollNext();
                                return;
                            }
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            postDelayedScrollNext();
                        }
                    }, 2000
            );
        } else {
            // Created on the main thread, so the posted steps run on it and may touch the views.
            handler = new Handler();
            postDelayedScrollNext();
        }
    }

    /**
     * Video pager version of the same loop, every 3000 ms.
     */
    private void postDelayedVideoScrollNext() {
        if (handlerVideo != null) {
            handlerVideo.postDelayed(
                    runnableVideo = () -> {
                        if (viewpagerVideo.getAdapter() != null) {
                            if (viewpagerVideo.getCurrentItem() == viewpagerVideo.getAdapter().getCount() - 1) {
                                viewpagerVideo.setCurrentItem(0);
                                postDelayedVideoScrollNext();
                                return;
                            }
                            viewpagerVideo.setCurrentItem(viewpagerVideo.getCurrentItem() + 1);
                            postDelayedVideoScrollNext();
                        }
                    }, 3000
            );
        } else {
            handlerVideo = new Handler();
            postDelayedVideoScrollNext();
        }
    }


    String getAdgebraText(String stUrl) {
        if (stUrl != null) {
            try {
                stUrl = URLDecoder.decode(stUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                stUrl = stUrl.replaceAll("[+]", " ");
            }
            return stUrl;
        }
        return "";
    }





    /**
     * Fetches team counts; status "1" caches the response for initView and paints it. A VPN
     * returns after the dialog; errors are ignored.
     */
    void gettDownlineDirectEpin() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // Key, device id, user id and session id joined by non-breaking spaces
            endPointInterface.GetDownlineSponserEPin(new NativeUtil().stringKey() +
                            "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" +
                            userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)),
                    mAppPreferences.get(getString(R.string.user_password)))
                    .enqueue(new Callback<DownlineSponserEPinResponse>() {
                        @Override
                        public void onResponse(Call<DownlineSponserEPinResponse> call, Response<DownlineSponserEPinResponse> response) {
                            try {
                                if (response != null && response.body() != null) {
                                    DownlineSponserEPinResponse mCommonResponse = response.body();
                                    // Team status is compared as text.
                                    if (mCommonResponse.getStatus().equalsIgnoreCase("1")) {
                                        mAppPreferences.set(getString(R.string.downline_sponser_ePin_response), new Gson().toJson(mCommonResponse));
                                        setDownlineSponserEpinData(mCommonResponse);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailure(Call<DownlineSponserEPinResponse> call, Throwable t) {

                        }
                    });
        } catch (Exception ignored) {

        }
    }


    /**
     * Shows the loader and asks ApiHitUtils for the insurance link of the given type; a
     * well-formed URL is opened in a viewer, otherwise an error dialog appears. The error callback
     * does nothing here.
     */
    void GetInsuranceUrl(int type) {
        loader.show();
        ApiHitUtils.INSTANCE.GetInsuranceUrl(DashboardActivity.this, loader, type, mCustomAlertDialog, mAppPreferences, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                BasicResponse mBasicResponse = (BasicResponse) object;
                // URLUtil.isValidUrl rejects null-free but malformed values, so only well-formed
                // links reach the viewer.
                if (mBasicResponse.getURL() != null && URLUtil.isValidUrl(mBasicResponse.getURL())) {
                    try {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(mBasicResponse.getURL()));
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        // The second attempt builds the same intent with the URI in the
                        // constructor; if that also finds no handler, nothing is shown.
                        try {
                            Intent viewIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(mBasicResponse.getURL()));
                            startActivity(viewIntent);
                        } catch (ActivityNotFoundException ignored) {
                        }

                    }
                } else {
                    mCustomAlertDialog.showOneBtnDialog("Error!", "Some thing wrong, please try after some time", "Ok", true);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    /**
     * Shows the loader and updates the retopup setting through ApiHitUtils; success unchecks the
     * switch and hides the action view.
     */
    void UpdatRetopupStatus() {
        loader.show();
        ApiHitUtils.INSTANCE.UpdateRetopupStatus(DashboardActivity.this, loader, mCustomAlertDialog, mAppPreferences, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                BasicResponse mBasicResponse = (BasicResponse) object;
                // Unchecking by code sets the switch state without the user touching it.
                retopupSwitch.setChecked(false);
                retopupActionView.setVisibility(View.GONE);
            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    /**
     * Loads categories through ApiHitUtils. With any categories it shows the section and appends
     * up to six; over six also shows the arrow to the full dashboard. None hides the section.
     */
    void getCategoryShopping() {
        ApiHitUtils.INSTANCE.GetCategory(DashboardActivity.this, loader, mCustomAlertDialog, mAppPreferences, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                mShoppingCategoryResponse = (ShoppingCategoryResponse) object;
                if (mShoppingCategoryResponse.getShoppingCategories() != null && mShoppingCategoryResponse.getShoppingCategories().size() > 0) {
                    shoppingCategoryView.setVisibility(View.VISIBLE);
                    // Example: nine categories adds the first six, indexes 0 to 5, and shows the
                    // arrow; four adds all four and hides it.
                    if (mShoppingCategoryResponse.getShoppingCategories().size() > 6) {
                        shoppingCategoryList.addAll(mShoppingCategoryResponse.getShoppingCategories().subList(0, 6));
                    } else {
                        shoppingCategoryList.addAll(mShoppingCategoryResponse.getShoppingCategories());
                    }
                    shoppingCategoryListAdapter.notifyDataSetChanged();
                    if (mShoppingCategoryResponse.getShoppingCategories().size() > 6) {
                        shoppingArrow.setVisibility(View.VISIBLE);
                    } else {
                        shoppingArrow.setVisibility(View.GONE);
                    }
                } else {
                    shoppingCategoryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Reads the cart count through ApiHitUtils and repaints the badge; the badge method skips
     * painting while the menu view is not yet inflated.
     */
    void getCartCountApi() {
        ApiHitUtils.INSTANCE.CartCountApi(DashboardActivity.this, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                cartCount = (Integer) object;
                setupCartBadges();

            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * Checks retopup status. Status 1 or 2 shows the notice, a count when non-zero, and a retopup
     * dialog whose OK asks for the password and then opens the repurchase plan. Any other status
     * hides the notice.
     */
    void getCheckRetopupStatus() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();

            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // Key, device id, user id and session id joined by non-breaking spaces
            endPointInterface.GetCheckretopupStatus(new NativeUtil().stringKey() +
                            "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" +
                            userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)),
                    mAppPreferences.get(getString(R.string.user_password)))
                    .enqueue(new Callback<CheckRetopupStatusResponse>() {
                        @Override
                        public void onResponse(Call<CheckRetopupStatusResponse> call, Response<CheckRetopupStatusResponse> response) {
                            try {
                                if (response != null && response.body() != null) {
                                    CheckRetopupStatusResponse mCheckRetopupStatusResponse = response.body();
                                    loader.dismiss();
                                    // Status 1 and 2 get identical treatment here.
                                    if (mCheckRetopupStatusResponse.getRESPONSESTATUS() == 1 || mCheckRetopupStatusResponse.getRESPONSESTATUS() == 2) {
                                        retopupNoticeView.setVisibility(View.VISIBLE);
                                        retopupNoticeMsg.setText("" + mCheckRetopupStatusResponse.getMessage());
                                        if (mCheckRetopupStatusResponse.getRetopupCount() != 0) {
                                            retopupCountView.setVisibility(View.VISIBLE);
                                            retopupCountTv.setText("" + mCheckRetopupStatusResponse.getRetopupCount());
                                        } else {
                                            retopupCountView.setVisibility(View.GONE);
                                        }

                                        // showDialogReTopup returns early while a retopup dialog
                                        // is already showing, so a refresh does not stack a second
                                        // one.
                                        showDialogReTopup("" + mCheckRetopupStatusResponse.getMessage(), mCheckRetopupStatusResponse.getRetopupCount(), true, mBannerUtils, false, true, true, new AbstractDialogCallBack() {
                                            @Override
                                            public void onPositiveClick(String message) {
                                                mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                                                    @Override
                                                    public void onPositiveClick(String message) {
                                                        startActivity(new Intent(DashboardActivity.this, RepurchasePlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                                    }

                                                    @Override
                                                    public void onCancelClick() {

                                                    }
                                                });

                                            }
                                        });
                                    } else {
                                        retopupNoticeView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckRetopupStatusResponse> call, Throwable t) {

                        }
                    });
        } catch (Exception ignored) {

        }

    }

    /**
     * Fetches all balances; on status "1" it caches each field, updates the links and status, then
     * repaints through setWalletData. Errors show dialogs, a DNS failure shows the network
     * message. Passing false skips the loader, as the QR and seller flows do.
     */
    void getBalanceApi(boolean isLoaderShow) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (isLoaderShow)
                    loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Request key parts are joined with a non-breaking space
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<UserBalanceResponse> call = mEndPointInterface.GetUserBalance(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), "10.6");
                call.enqueue(new Callback<UserBalanceResponse>() {
                    @Override
                    public void onResponse(Call<UserBalanceResponse> call, Response<UserBalanceResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UserBalanceResponse mUserBalanceResponse = response.body();
                                    // The loader is dismissed as soon as a body arrives, before
                                    // the status check.
                                    loader.dismiss();
                                    // Set before the status check, so even an error response
                                    // replaces the product link.
                                    ProductDetailUrl = mUserBalanceResponse.getProductDetailUrl();
                                    if (mUserBalanceResponse.getStatus().equalsIgnoreCase("1")) {
                                        mAppPreferences.set(getString(R.string.user_main_wallet), mUserBalanceResponse.getMainwallet());
                                        mAppPreferences.set(getString(R.string.product_detail_url), mUserBalanceResponse.getProductDetailUrl());
                                        mAppPreferences.set(getString(R.string.user_task_wallet), mUserBalanceResponse.getTaskwallet());
                                        mAppPreferences.set(getString(R.string.user_fund_wallet), mUserBalanceResponse.getFundwallet());
                                        mAppPreferences.set(getString(R.string.user_dmr_wallet), mUserBalanceResponse.getDmrwallet());
                                        mAppPreferences.set(getString(R.string.user_retopup_wallet), mUserBalanceResponse.getRetopupwallet());
                                        mAppPreferences.set(getString(R.string.today_hold_joining_bv), mUserBalanceResponse.getTodayHoldJoiningBV());
                                        mAppPreferences.set(getString(R.string.today_joining_bv), mUserBalanceResponse.getTodayJoiningBV());
                                        mAppPreferences.set(getString(R.string.hold_joining_bv), mUserBalanceResponse.getHoldJoiningBV());
                                        mAppPreferences.set(getString(R.string.balance_joining_bv), mUserBalanceResponse.getBalanceJoiningBV());
                                        // Stored as text so the cached path can parse it back with
                                        // Double.parseDouble.
                                        mAppPreferences.set(getString(R.string.requiered_shopping_amt), "" + mUserBalanceResponse.getRequieredShopping());
                                        mAppPreferences.set(getString(R.string.requiered_shopping_msg), "" + mUserBalanceResponse.getShoppingMSG());
                                        mAppPreferences.set(getString(R.string.user_retopup_action_status), mUserBalanceResponse.getRetopupstatus());
                                        mAppPreferences.set(getString(R.string.user_travel_wallet), mUserBalanceResponse.getTravelfund());
                                        mAppPreferences.set(getString(R.string.user_moneyfy_wallet), mUserBalanceResponse.getMoneyfywallet());
                                        mAppPreferences.set(getString(R.string.user_epin_wallet), mUserBalanceResponse.getEpinwallet());
                                        mAppPreferences.set(getString(R.string.user_active_status), mUserBalanceResponse.getActiveStatus());
                                        mAppPreferences.set(getString(R.string.user_total_gaurented_fund), mUserBalanceResponse.getTotalGurantedFund());
                                        mAppPreferences.set(getString(R.string.user_total_income), mUserBalanceResponse.getTotalIncome());
                                        mAppPreferences.set(getString(R.string.user_recharge_commission), mUserBalanceResponse.getRechargecommission());
                                        mAppPreferences.set(getString(R.string.user_shopping_commission), mUserBalanceResponse.getShopcommission());
                                        mAppPreferences.set(getString(R.string.user_task_commision), mUserBalanceResponse.getTaskcommission());
                                        mAppPreferences.set(getString(R.string.user_my_pool_level), mUserBalanceResponse.getMyLevel());
                                        mAppPreferences.set(getString(R.string.user_current_pool_level), mUserBalanceResponse.getCurrentLevel());
                                        mAppPreferences.set(getString(R.string.user_refferal_link_left), mUserBalanceResponse.getLeftRefrrallink());
                                        mAppPreferences.set(getString(R.string.user_refferal_link_right), mUserBalanceResponse.getRightRefrrallink());
                                        mAppPreferences.set(getString(R.string.user_is_task_eligible), mUserBalanceResponse.getIstask());
                                        mAppPreferences.set(getString(R.string.user_mobile_verified), mUserBalanceResponse.getIsmobileVerify());
                                        mAppPreferences.set(getString(R.string.user_email_verified), mUserBalanceResponse.getIsEmailVerify());

                                        mAppPreferences.set(getString(R.string.GPIIncome), mUserBalanceResponse.getGPIIncome());
                                        mAppPreferences.set(getString(R.string.AffliateIncome), mUserBalanceResponse.getAffliateIncome());
                                        mAppPreferences.set(getString(R.string.GPILEFTBV), mUserBalanceResponse.getGPILEFTBV());
                                        mAppPreferences.set(getString(R.string.GPIRIGHTBV), mUserBalanceResponse.getGPIRIGHTBV());
                                        mAppPreferences.set(getString(R.string.IS_SELLER), mUserBalanceResponse.getIsSeller());

                                        // A Facebook id is only accepted when longer than five
                                        // characters; the stored link flag is set to 1 here and is
                                        // not cleared by this method.
                                        if (mUserBalanceResponse.getFacebookid() != null && !mUserBalanceResponse.getFacebookid().isEmpty() && mUserBalanceResponse.getFacebookid().length() > 5) {
                                            mAppPreferences.set(getString(R.string.user_facebook_id), mUserBalanceResponse.getFacebookid());
                                            mAppPreferences.set(getString(R.string.user_facebook_link), 1);
                                        }
                                        linkViewLeft.setText(mUserBalanceResponse.getLeftRefrrallink());
                                        linkViewRight.setText(mUserBalanceResponse.getRightRefrrallink());
                                        // The inactive branch here leaves isUserActive unchanged,
                                        // but setWalletData runs right after and sets it from the
                                        // same status.
                                        if (mUserBalanceResponse.getActiveStatus() == 1) {
                                            statusTextTv.setText("Active");
                                            isUserActive = true;
                                            statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                                            statusIcon.setImageResource(R.drawable.ic_shield_active);
                                        } else {
                                            statusTextTv.setText("Deactive");
                                            statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                                            statusIcon.setImageResource(R.drawable.ic_shield_deactive);
                                        }
                                        // Paints everything from the fresh response, including the
                                        // day-22 shopping dialog rule.
                                        setWalletData(mUserBalanceResponse);
                                        // "N" in the version field opens the version dialog.
                                        if (mUserBalanceResponse.getVersion().equalsIgnoreCase("N"))
                                            mCustomAlertDialog.versionDialog(DashboardActivity.this);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserBalanceResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    // A failure whose message mentions no hostname is shown as a network issue;
                    // any other message is shown as is, and an empty one as the generic error.
                    @Override
                    public void onFailure(Call<UserBalanceResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // The text match is the only way network errors are told apart
                                // here.
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Fetches meetings; a non-empty list goes to dataParseMeetingSliderImages, anything else hides
     * the meeting section. Passing true shows the loader, as the refresh action does.
     */
    void getMeetingDataApi(boolean isLoaderShow) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (isLoaderShow)
                    loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<MeetingNotificationListResponse> call = mEndPointInterface.getMeetingScheduledetail(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<MeetingNotificationListResponse>() {
                    @Override
                    public void onResponse(Call<MeetingNotificationListResponse> call, Response<MeetingNotificationListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    MeetingNotificationListResponse mUserBalanceResponse = response.body();
                                    loader.dismiss();
                                    if (mUserBalanceResponse.getRESPONSESTATUS() == 1) {
                                        if (mUserBalanceResponse.getMeetingNotificationList() != null && mUserBalanceResponse.getMeetingNotificationList().size() > 0) {
                                            // Parsing also decides whether the meeting alert pops
                                            // up now.
                                            dataParseMeetingSliderImages(mUserBalanceResponse.getMeetingNotificationList());
                                        } else
                                            meetingNoticeView.setVisibility(View.GONE);
                                    } else
                                        meetingNoticeView.setVisibility(View.GONE);
                                } else
                                    loader.dismiss();
                            } catch (Exception e) {
                                loader.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MeetingNotificationListResponse> call, Throwable t) {
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
        }
    }

    /**
     * Registers the user as a seller for the chosen pincode and area. Success stores the seller
     * flag, hides the prompt, refreshes balances without the loader and shows the seller details;
     * otherwise the server message is shown.
     */
    void BecomeASellerApi(int pincode, int areaID) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<BecomeASellerResponse> call = mEndPointInterface.BecomeASeller(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), pincode, areaID);
                call.enqueue(new Callback<BecomeASellerResponse>() {
                    @Override
                    public void onResponse(Call<BecomeASellerResponse> call, Response<BecomeASellerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BecomeASellerResponse mUserBalanceResponse = response.body();
                                    loader.dismiss();
                                    if (mUserBalanceResponse.getRESPONSESTATUS() == 1) {
                                        // Storing the flag right away keeps the prompt hidden in
                                        // onResume before the refreshed balance arrives.
                                        mAppPreferences.set(getString(R.string.IS_SELLER), 1);
                                        becomSellerView.setVisibility(View.GONE);
                                        getBalanceApi(false);
                                        showInfoBecomeSellerDialog(mUserBalanceResponse);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserBalanceResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BecomeASellerResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Fetches the areas available for seller signup; a non-empty list opens the area chooser,
     * whose pick remembers the office name and calls BecomeASellerApi. An empty list shows "Area
     * not available".
     */
    void GetPincodeTobecomeSeller() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<GetPincodeTobecomeSellerResponse> call = mEndPointInterface.GetPincodeTobecomeSeller(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<GetPincodeTobecomeSellerResponse>() {
                    @Override
                    public void onResponse(Call<GetPincodeTobecomeSellerResponse> call, Response<GetPincodeTobecomeSellerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    GetPincodeTobecomeSellerResponse mUserBalanceResponse = response.body();
                                    loader.dismiss();
                                    if (mUserBalanceResponse.getRESPONSESTATUS() == 1) {
                                        if (mUserBalanceResponse.getDetails() != null && mUserBalanceResponse.getDetails().size() > 0) {
                                            // The chooser starts from the last selected office
                                            // name.
                                            mCustomAlertDialog.chooseAreaPincodeDialog(DashboardActivity.this, mUserBalanceResponse.getDetails(), selectedAreaText, (selectedArea, action, filled) -> {
                                                selectedAreaText = "" + selectedArea.getOfficename();
                                                BecomeASellerApi(selectedArea.getPincode(), selectedArea.getAreaID());
                                            });
                                        } else
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "Area not available", "Ok", true);
                                    } else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserBalanceResponse.getMessage(), "Ok", true);
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPincodeTobecomeSellerResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }


    /**
     * Shows the seller account details returned by signup. Login opens the business app's store
     * page, trying the market URI first and the web store address if no handler exists.
     */
    void showInfoBecomeSellerDialog(BecomeASellerResponse clickedResponse) {
        // Returns while a details dialog is already visible, so a repeated success does not stack
        // dialogs.
        if (dialogInfo != null && dialogInfo.isShowing())
            return;
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_become_seller, null);
        final View closeBtn = dialogView.findViewById(R.id.closeBtn);
        TextView msg = dialogView.findViewById(R.id.msg);
        TextView franchiseeId = dialogView.findViewById(R.id.franchiseId);
        TextView login = dialogView.findViewById(R.id.login);
        TextView mobile = dialogView.findViewById(R.id.mobile);
        TextView pass = dialogView.findViewById(R.id.pass);
        dialogInfo = new Dialog(DashboardActivity.this, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
        dialogInfo.setContentView(dialogView);
        dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        msg.setText(clickedResponse.getMessage() + "");
        franchiseeId.setText(clickedResponse.getFranchiseeId() + "");
        mobile.setText(clickedResponse.getMobile() + "");
        pass.setText(clickedResponse.getPassword() + "");
        login.setOnClickListener(view -> {
            try {
                // The business app's package name is appended to the store URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.melvevia.moneyfy.buisness")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.melvevia.moneyfy.buisness")));
            }
        });
        closeBtn.setOnClickListener(view -> dialogInfo.dismiss());
        dialogInfo.show();
    }

    /**
     * Fetches and caches the circle list; a status other than "1" or an empty list shows the
     * server message. Runs only when the cache is empty at start.
     */
    void getCircleListApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                // non-breaking space separates the fields of the request key
                char ch = (char) 160;
                // Reads the user id from preferences rather than the field; both come from the
                // same user_id key.
                Call<CircleResponse> call = api.GetCircleList(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + mAppPreferences.get(getString(R.string.user_id)) + ch + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<CircleResponse>() {
                    @Override
                    public void onResponse(Call<CircleResponse> call, Response<CircleResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CircleResponse objRegisterResponse = response.body();
                                    if (objRegisterResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && objRegisterResponse.getCircle() != null && objRegisterResponse.getCircle().size() > 0) {
                                        mAppPreferences.set(getString(R.string.circle_list_data), new Gson().toJson(objRegisterResponse));
                                    } else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", objRegisterResponse.getMessage(), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } catch (Exception e) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CircleResponse> call, Throwable t) {
                        try {
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }


    /**
     * Fetches and caches the operator list with a key-only request; a status other than "1" shows
     * the server message. The loader is optional, and the refresh view passes true.
     */
    void getOperatorListApi(boolean isShowLoader) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (isShowLoader) loader.show();
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                char ch = (char) 160;
                Call<OperatorListResponse> call = api.getOperator(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + userId +
                        ch + mAppPreferences.get(getString(R.string.session_id)));
                call.enqueue(new Callback<OperatorListResponse>() {
                    @Override
                    public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                        if (response != null) {
                            try {
                                // Dismissed before reading the body, which also covers start-up
                                // calls that never showed it.
                                loader.dismiss();
                                if (response.body() != null) {
                                    OperatorListResponse objRegisterResponse = response.body();
                                    if (objRegisterResponse.getRESPONSESTATUS().equalsIgnoreCase("1"))
                                        mAppPreferences.set(getString(R.string.operator_list_data), new Gson().toJson(objRegisterResponse));
                                    else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", objRegisterResponse.getMessage(), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            loader.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Reads the shopping balance from a separate client, keyed only by the stored mobile number;
     * success caches and paints it, errors are ignored.
     */
    void getShoppingBalanceApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                // Uses a different base client from the other calls, so it sends no key.
                EndPointInterface api = ApiClient.getConnectAzora().create(EndPointInterface.class);
                Call<ShoppingBalanceResponse> call = api.GetShoppingBalance(mAppPreferences.get(getString(R.string.user_mobile)));
                call.enqueue(new Callback<ShoppingBalanceResponse>() {
                    @Override
                    public void onResponse(Call<ShoppingBalanceResponse> call, Response<ShoppingBalanceResponse> response) {
                        try {
                            if (response != null && response.body() != null) {
                                ShoppingBalanceResponse obj = response.body();
                                if (obj.getStatus()) {
                                    mAppPreferences.set(getString(R.string.user_shopping_wallet), obj.getBalance());
                                    shoppingWalletTv.setText(getString(R.string.rupees) + " " + obj.getBalance());
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ShoppingBalanceResponse> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the mandatory app list; a non-empty list replaces the stored one, anything else
     * keeps the old list.
     */
    void getMendetoryAppListApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                char ch = (char) 160;
                Call<ExtraTaskAllListResponse> call = api.GetMandatoryApp(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + userId + ch + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<ExtraTaskAllListResponse>() {
                    @Override
                    public void onResponse(Call<ExtraTaskAllListResponse> call, Response<ExtraTaskAllListResponse> response) {
                        try {
                            if (response != null && response.body() != null) {
                                ExtraTaskAllListResponse obj = response.body();

                                loader.dismiss();
                                if (obj.getStatus().equalsIgnoreCase("1") && obj.getTaskList() != null && obj.getTaskList().size() > 0) {
                                    // Clearing before adding replaces the old list rather than
                                    // appending to it.
                                    mendatoryAllAppList.clear();
                                    mendatoryAllAppList.addAll(obj.getTaskList());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ExtraTaskAllListResponse> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the start-up popup; status "1" with a non-empty image opens the popup dialog. Errors
     * are ignored.
     */
    void getDashboardPopupApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                char ch = (char) 160;
                Call<DashboardPopupResponse> call = api.GetDashBoardPopup(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + userId + ch + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<DashboardPopupResponse>() {
                    @Override
                    public void onResponse(Call<DashboardPopupResponse> call, Response<DashboardPopupResponse> response) {
                        try {
                            if (response != null && response.body() != null) {
                                DashboardPopupResponse obj = response.body();

                                loader.dismiss();
                                // An empty image means no popup is shown.
                                if (obj.getStatus().equalsIgnoreCase("1") && obj.getImg() != null && !obj.getImg().isEmpty()) {
                                    showDashBoardDialog(obj);
                                }

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<DashboardPopupResponse> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a full-screen popup with the banner image and an optional message. Tapping the popup
     * opens its link. Dismissing it shows a meeting held back earlier, if one is still due.
     */
    void showDashBoardDialog(DashboardPopupResponse data) {
        alertDialogDashboard = new AlertDialog.Builder(this, R.style.full_screen_dialog).create();
        alertDialogDashboard.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_dashboard_popup, null);
        alertDialogDashboard.setView(dialogView);
        TextView msg = dialogView.findViewById(R.id.msg);
        AppCompatImageView imageBanner = dialogView.findViewById(R.id.imageBanner);
        View parentView = dialogView.findViewById(R.id.parentView);
        AppCompatImageView closeIcon = dialogView.findViewById(R.id.closeIcon);


        // Empty, null or "NA" messages, in any case, leave the message view hidden.
        if (data.getPopupMessage() != null && !data.getPopupMessage().isEmpty()&&!data.getPopupMessage().equalsIgnoreCase("NA")) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(data.getPopupMessage());
        }

        Glide.with(DashboardActivity.this).load(data.getImg()).apply(MyApplication.optionsRectangleImage).into(imageBanner);
        // The second attempt repeats the link with the URI in the constructor; no handler for
        // either is ignored.
        parentView.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.getUrl()));
                startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        closeIcon.setOnClickListener(view -> alertDialogDashboard.dismiss());
        // The meeting alert is held back while this popup is open and shown here once it closes.
        alertDialogDashboard.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The meeting is rechecked at dismiss time, so one whose alert window has passed
                // is not shown.
                if (!isMeetingAlertShown && meetingPopupData != null && isTimeBetween(meetingPopupData.getMeetingdate() + " " + meetingPopupData.getFromtime()))
                    showDialogMeetingAlert(meetingPopupData, voiceMinutes + " minutes");
            }
        });
        alertDialogDashboard.show();
    }

    /**
     * Starts a rewarded video ad unless one is already playing; the flag clears on completion,
     * error or close, so the next call can start one.
     */
    public void showVideoAds() {
        if (!isVideoAdsPlaying) {
            isVideoAdsPlaying = true;
            // onLoaded does nothing; only the three end states clear the flag.
            mRewarderVideoUtils.showAllVideoAds(new RewardedVideoUtils.videoCallBack() {
                @Override
                public void onComplete() {
                    isVideoAdsPlaying = false;
                }

                @Override
                public void onError() {
                    isVideoAdsPlaying = false;
                }

                @Override
                public void onClose() {
                    isVideoAdsPlaying = false;
                }

                @Override
                public void onLoaded() {

                }
            });
        }
    }

    /**
     * The QR action starts the scanner for a result. Refresh re-runs every panel's request except
     * the popup, news, categories, notifications and mandatory apps.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_qr) {
            startActivityForResult(new Intent(this, QRScanActivity.class).putExtra("URL", ProductDetailUrl).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_QR);
        }
        // Refresh shows the loader for meetings and balances; the other calls run silently.
        if (id == R.id.action_refresh) {
            getSliderImage();
            getVideoSliderImage();
            getMeetingDataApi(true);
            GetLCPHouseIncomedashboard();
            gettDownlineDirectEpin();
            getCheckRetopupStatus();
            getBalanceApi(true);
            getRewardStatusApi();
            getShoppingBalanceApi();
        }


        // Returning the superclass result also lets the drawer toggle handle the home button.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inflates the menu and binds both badge labels, which stay null until here. The notification
     * badge is painted from cache, the cart badge from preferences and then from a fresh count
     * call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_dashboard, menu);

        final MenuItem notificationuItem = menu.findItem(R.id.action_notification);
        View actionCatifycationView = MenuItemCompat.getActionView(notificationuItem);
        textNotificationItemCount = actionCatifycationView.findViewById(R.id.notification_badge);
        // Recounts unread items from the cached notifications and takes the snapshot
        // notificationApi later merges with.
        setNotificationCount(false);


        actionCatifycationView.setOnClickListener(v -> {
            try {
                // A pending update fetches before opening the list; otherwise the list opens
                // straight from cache.
                if (mAppPreferences.getBoolean(getString(R.string.notification_update_require))) {
                    notificationApi(true);
                } else {
                    NotificationFragment notificationFragment = new NotificationFragment();
                    notificationFragment.setCancelable(false);
                    notificationFragment.show(getSupportFragmentManager(), "1");
                }

            } catch (Exception e) {
            }
        });


        final MenuItem cartItem = menu.findItem(R.id.action_cart);
        View actionCartView = MenuItemCompat.getActionView(cartItem);
        textCartsItemCount = actionCartView.findViewById(R.id.cart_badge);
        // The call starts before the cached value below is painted, and its callback runs later,
        // so the fresh count wins.
        getCartCountApi();


        // Paints the cached count so the badge is not blank while the fresh count loads.
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        actionCartView.setOnClickListener(v -> startActivity(new Intent(DashboardActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));

        return true;
    }

    /**
     * Zero hides the badge; 1 to 99 show the number; above 99 shows "99+". Example: 120 items
     * shows "99+". Nothing happens while the menu is not inflated.
     */
    void setupCartBadges() {
        if (textCartsItemCount != null) {
            if (cartCount == 0) {

                    textCartsItemCount.setVisibility(View.GONE);

            } else {
                if (cartCount > 99) {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("99+");
                } else {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("" + cartCount);
                }
            }
        }
    }

    /**
     * Zero hides the badge; 1 to 99 show the number; 100 or more show "99+". Visibility is only
     * set when it changes.
     */
    private void setupNotificationBadge() {
        if (textNotificationItemCount != null) {
            if (notificationUnReadCount == 0) {
                if (textNotificationItemCount.getVisibility() != View.GONE) {
                    textNotificationItemCount.setVisibility(View.GONE);
                }

            } else {
                // Example: 100 unread shows "99+", 99 shows "99".
                if (notificationUnReadCount < 100) {
                    textNotificationItemCount.setText(String.valueOf(notificationUnReadCount));
                } else {
                    textNotificationItemCount.setText("99+");
                }
                if (textNotificationItemCount.getVisibility() != View.VISIBLE) {
                    textNotificationItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stores the given value as the unread notification count and repaints the notification badge.
     */
    public void cartUpdate(int value) {
        notificationUnReadCount = value;
        setupNotificationBadge();
    }

    /**
     * Fetches notifications, carries read flags over from the snapshot, counts unread items,
     * caches the list and clears the update flag. A tap shows the loader and opens the list
     * afterwards.
     */
    void notificationApi(boolean isNotificationiconClick) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                if (isNotificationiconClick) {
                    loader.setCancelable(true);
                    loader.show();
                }
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<NotificationListResponse> callback = endPointInterface.GetNotificationsList(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))
                );
                callback.enqueue(new Callback<NotificationListResponse>() {
                    @Override
                    public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                        if (response != null) {
                            loader.dismiss();
                            try {
                                if (response.body() != null) {
                                    NotificationListResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus().equalsIgnoreCase("1")) {
                                        List<NotificationList> notificationList = jsonMyClass.getNotificationList();
                                        // The count restarts from zero and is rebuilt from the
                                        // merged list.
                                        notificationUnReadCount = 0;
                                        if (notificationList != null && notificationList.size() > 0) {
                                            for (int i=0; i< notificationList.size(); i++) {
                                                // Example: fresh items a, b and c with a already
                                                // read in the snapshot copy that flag onto a, so b
                                                // and c give an unread count of 2.
                                                if (storedNotificationList != null && storedNotificationList.size() > 0) {
                                                    for (int j=0; j< storedNotificationList.size(); j++) {
                                                        if (notificationList.get(i).getId().equalsIgnoreCase(storedNotificationList.get(j).getId())) {
                                                            notificationList.get(i).setRead(storedNotificationList.get(j).isRead());
                                                        }
                                                    }
                                                }

                                                if (!notificationList.get(i).isRead()) {
                                                    notificationUnReadCount++;
                                                }
                                            }
                                            jsonMyClass.setNotificationList(notificationList);
                                        }

                                        // The merged list is cached so setNotificationData and the
                                        // fragment see the read flags.
                                        mAppPreferences.set(getString(R.string.notification_data), new Gson().toJson(jsonMyClass));
                                        setupNotificationBadge();
                                        // Clearing the flag lets the next toolbar tap open the
                                        // list from cache.
                                        mAppPreferences.set(getString(R.string.notification_update_require), false);
                                        try {
                                            if (isNotificationiconClick) {
                                                NotificationFragment fragment = new NotificationFragment();
                                                fragment.setCancelable(false);
                                                fragment.show(getSupportFragmentManager(), "1");
                                            }

                                            loader.dismiss();
                                        } catch (IllegalStateException ex) {
                                            loader.dismiss();
                                        }

                                        if (loader != null && loader.isShowing()) {
                                            loader.dismiss();
                                        }
                                    }
                                } else {
                                    loader.dismiss();
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
        }
    }

    /**
     * Marks the item at the given position read in the cached list and opens its details. The
     * unread badge is not changed here; setNotificationCount(true) does that. The position indexes
     * the cached list.
     */
    public void setNotificationData(int position) {
        String notificationData = mAppPreferences.get(getString(R.string.notification_data));
        NotificationListResponse jsonMyClass = new Gson().fromJson(notificationData, NotificationListResponse.class);
        // The item is marked read in the cached copy, so a later merge keeps it read.
        jsonMyClass.getNotificationList().get(position).setRead(true);
        mAppPreferences.set(getString(R.string.notification_data), new Gson().toJson(jsonMyClass));

        Intent intent = new Intent(this, NotificationDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("NotificationData", (Serializable) jsonMyClass.getNotificationList().get(position));
        startActivity(intent);
    }

    /**
     * true lowers the unread count by one, stopping at zero. false recounts from the cache and
     * rebuilds the snapshot used for merging. Both repaint the badge.
     */
    public void setNotificationCount(boolean isDecrease) {
        if (isDecrease) {
            if(notificationUnReadCount > 0) {
                notificationUnReadCount--;
            }
        } else {
            String notificationData = mAppPreferences.get(getString(R.string.notification_data));
            NotificationListResponse jsonMyClass = new Gson().fromJson(notificationData, NotificationListResponse.class);
            storedNotificationList.clear();
            if (jsonMyClass != null && jsonMyClass.getNotificationList() != null && jsonMyClass.getNotificationList().size() > 0) {
                storedNotificationList.addAll(jsonMyClass.getNotificationList());
            }
            notificationUnReadCount = 0;
            for (int i=0; i<storedNotificationList.size(); i++) {
                if (!storedNotificationList.get(i).isRead()) {
                    notificationUnReadCount++;
                }
            }
        }
        setupNotificationBadge();
    }

    /**
     * Requests an OTP. Success saves the reference id; a first request also registers the SMS
     * receiver, starts the retriever and opens the verify dialog. A resend only refreshes the
     * reference id, since the dialog is already open.
     */
    void otpRequestApi(boolean isFromResend) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<BasicResponse> callback = endPointInterface.GetOtp(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))
                );
                callback.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        if (response != null) {

                            try {
                                if (response.body() != null) {
                                    BasicResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus() == 1) {
                                        Toast.makeText(DashboardActivity.this, "OTP Send successfuly", Toast.LENGTH_LONG).show();
                                        otpRefId = jsonMyClass.getRefid();
                                        // Register before starting the retriever so its broadcast
                                        // has a receiver.
                                        if (!isFromResend) {
                                            registerSmsReceiver();
                                            startSMSListener();
                                            mCustomAlertDialog.openMobileVerifyDialog(

                                                    DashboardActivity.this,
                                                    mAppPreferences.get(getString(R.string.user_mobile)),
                                                    new CustomAlertDialog.DialogVerifyMobileCallBack() {
                                                        @Override
                                                        public void onInitDialog(EditText otpEditText, TextView tvResend, TextView tvTimer, AlertDialog alertDialog) {
                                                            // Keeping these lets onOtpReceived and onOtpTimeout
                                                            // update the open dialog.
                                                            DashboardActivity.this.otpEditText = otpEditText;
                                                            otpResendBtnTextView = tvResend;
                                                            otpTimerTextView = tvTimer;
                                                            mOtpAlertDialog = alertDialog;
                                                        }

                                                        @Override
                                                        public void onPositiveClick(String otpCode, AlertDialog alertDialog) {
                                                            mOtpAlertDialog = alertDialog;
                                                            otpVerifyApi(otpCode, alertDialog);
                                                        }

                                                        @Override
                                                        public void onResendClick() {
                                                            // Resend goes through the same request with true,
                                                            // which skips opening a second dialog.
                                                            otpRequestApi(true);
                                                        }

                                                        @Override
                                                        public void onClose() {
                                                            // Closing the dialog unregisters the receiver so
                                                            // later SMS broadcasts are not handled.
                                                            unRegisterSmsReceiver();
                                                        }
                                                    }
                                            );
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", jsonMyClass.getMessage() != null ? jsonMyClass.getMessage() : getString(R.string.something_error), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Requests a verification mail. A success message containing "OTP" has every occurrence
     * replaced with "Verification Link" before it is shown.
     */
    void emailVerifyRequestApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<BasicResponse> callback = endPointInterface.UserEmailVerify(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))
                );
                callback.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        if (response != null) {

                            try {
                                if (response.body() != null) {
                                    BasicResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus() == 1) {
                                        // Example: a message saying an OTP was sent reads as a
                                        // verification link having been sent.
                                        mCustomAlertDialog.showOneBtnDialog("Success", jsonMyClass.getMessage().contains("OTP") ? jsonMyClass.getMessage().replace("OTP", "Verification Link") : jsonMyClass.getMessage(), "Ok", true);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", jsonMyClass.getMessage() != null ? jsonMyClass.getMessage() : getString(R.string.something_error), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Verifies the code with the saved reference id. Success hides the prompt, stores the verified
     * flag, closes the OTP dialog and shows the server message; any other status shows the server
     * message.
     */
    void otpVerifyApi(String otpCode, AlertDialog alertDialog) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<BasicResponse> callback = endPointInterface.GetOtpVerify(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        otpRefId,
                        otpCode
                );
                callback.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        if (response != null) {

                            try {
                                if (response.body() != null) {
                                    BasicResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus() == 1) {
                                        mobileVerifyView.setVisibility(View.GONE);
                                        // Stored so onResume and the cached path keep the prompt
                                        // hidden.
                                        mAppPreferences.set(getString(R.string.user_mobile_verified), 1);
                                        alertDialog.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Success", jsonMyClass.getMessage(), "Ok", true);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", jsonMyClass.getMessage() != null ? jsonMyClass.getMessage() : getString(R.string.something_error), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Registers the SMS receiver on the application context for the retriever broadcast, with this
     * activity as its OTP listener; unRegisterSmsReceiver must use the same context.
     */
    void registerSmsReceiver() {
        mSmsBroadcastReceiver = new SMSBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(DashboardActivity.this);

// Add the SMS received action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

// Register the receiver
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    /**
     * Unregisters and drops the receiver; later calls find null and do nothing.
     */
    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }

    /**
     * Fills the code field and verifies at once when the OTP dialog is known, so no button press
     * is needed.
     */
    @Override
    public void onOtpReceived(String otp) {
        // The field comes from onInitDialog, which runs when the verify dialog is built.
        otpEditText.setText(otp);
        if (mOtpAlertDialog != null) {
            otpVerifyApi(otp, mOtpAlertDialog);
        }
    }

    /**
     * Shows resend and hides the countdown once the retriever times out.
     */
    @Override
    public void onOtpTimeout() {
        otpResendBtnTextView.setVisibility(View.VISIBLE);
        otpTimerTextView.setVisibility(View.GONE);
    }

    /**
     * A successful QR result refreshes balances silently. Every result, whatever its code, is also
     * passed to the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_QR) {
            if (resultCode == RESULT_OK) {
                getBalanceApi(false);
            }
        }
        // Forwarding every result lets the SDK pick out its own login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Non-empty lists build the pager and show the section; empty or null hide it.
     */
    void setVideoData(ArrayList<YoutubeLinkData> youtubeLinkDataList) {
        if (youtubeLinkDataList != null && youtubeLinkDataList.size() > 0) {
            dataParseVideoSliderImages(youtubeLinkDataList);
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the video pager with an adapter that opens a tapped link, first asking for
     * fullscreen. It then starts the three-second auto-scroll after removing any pending step.
     */
    private void dataParseVideoSliderImages(final List<YoutubeLinkData> data) {
        if (data != null && data.size() > 0) {
            DotIndicatorVideoPagerAdapter adapter = new DotIndicatorVideoPagerAdapter(this, data) {
                @Override
                protected void onItemClick(View view, String youtubeLinkPath) {
                    try {
                        // If the fullscreen intent has no handler, the plain view intent is tried;
                        // other errors are swallowed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLinkPath)).putExtra("force_fullscreen", true));
                    } catch (ActivityNotFoundException ex) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLinkPath)));
                        } catch (ActivityNotFoundException ex1) {
                        }
                    } catch (Exception ex) {
                    }
                }
            };

            viewpagerVideo.setAdapter(adapter);
            // Keeping every page alive means no video page is rebuilt when swiped back.
            viewpagerVideo.setOffscreenPageLimit(adapter.getCount());

            viewpagerVideo.setPageMargin(10);
            viewpagerVideo.setClipToPadding(false);

            springDotsVideoIndicator.setViewPager(viewpagerVideo);
            // Removing the pending step first keeps two loops from advancing together.
            if (handlerVideo != null && runnableVideo != null) {
                handlerVideo.removeCallbacks(runnableVideo);
            }

            postDelayedVideoScrollNext();
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the meeting section and pops the alert for the first due meeting. It builds the pager,
     * shows dots for more than one meeting, swaps in a new page listener and starts the countdown
     * for page 0.
     */
    private void dataParseMeetingSliderImages(final List<MeetingNotificationList> sliderList) {
        if (sliderList != null && sliderList.size() > 0) {
            meetingNoticeView.setVisibility(View.VISIBLE);
            for (MeetingNotificationList list : sliderList) {
                String dateString = list.getMeetingdate() + " " + list.getFromtime();
                // Once the alert shows, the flag blocks the rest, so only the first due meeting
                // pops up.
                if (!isMeetingAlertShown &&isTimeBetween(dateString)) {
                    showDialogMeetingAlert(list, voiceMinutes + " minutes");
                }
            }
            DotIndicatorMeetingPagerAdapter adapter = new DotIndicatorMeetingPagerAdapter(this, sliderList);
            viewPagerMeeting.setAdapter(adapter);
            // Measured with an unbounded height so the pager can size itself to its content.
            viewPagerMeeting.measure(View.MeasureSpec.makeMeasureSpec(viewPagerMeeting.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewPagerMeeting.setOffscreenPageLimit(adapter.getCount());

            viewPagerMeeting.setPageMargin(10);
            viewPagerMeeting.setPadding(10,10,10,10);
            viewPagerMeeting.setClipToPadding(false);
            viewPagerMeeting.setClipChildren(false);
            springDotsMeetingIndicator.setViewPager(viewPagerMeeting);
            // A single meeting hides the dots.
            if (sliderList.size() > 1) {
                springDotsMeetingIndicator.setVisibility(View.VISIBLE);
            } else {
                springDotsMeetingIndicator.setVisibility(View.GONE);
            }
            // Swapping the listener keeps one countdown per page change.
            if (meetingPageChangeListener != null) {
                viewPagerMeeting.removeOnPageChangeListener(meetingPageChangeListener);
            }
            meetingPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setTimerInCurrentPage(position, sliderList.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPagerMeeting.addOnPageChangeListener(meetingPageChangeListener);

            // Page 0 is selected without firing onPageSelected, so its timer is started directly.
            setTimerInCurrentPage(0, sliderList.get(0));
        } else {
            meetingNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the page's countdown views from the pager child at the same index as the position and
     * starts CountTime for that meeting.
     */
    void setTimerInCurrentPage(int viewPager_position, MeetingNotificationList listObject) {
        // Children are looked up by index, so this relies on every page being attached, which the
        // offscreen limit set earlier provides.
        View view = viewPagerMeeting.getChildAt(viewPager_position);
        TextView mTextView = view.findViewById(R.id.countdown);

        TextView timerTitleTv = view.findViewById(R.id.timerTitleTv);
        TextView btnTv = view.findViewById(R.id.btnTv);

        CountTime(listObject.getMeetingdate() + " " + listObject.getFromtime(), listObject.getMeetingdate() + " " + listObject.getTotime(), mTextView, timerTitleTv, btnTv, listObject);

    }

    /**
     * Shows a countdown until start, "Meeting Are Ongoing" between start and end, or "Meeting
     * Over" after. Times are parsed as day/month/year with 12-hour clock and am/pm. A new
     * countdown replaces the old one. Below 30 minutes it can pop the meeting alert.
     */
    void CountTime(String objectFromTime, String objectToTime, TextView mTextView, TextView timerTitleTv, TextView btnTv, MeetingNotificationList dataObj) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date startDate = null;
        Date endDate = null;
        long startTime = 0;
        long endTime = 0;
        try {
            // A parse failure leaves the time at 0, so the meeting counts as already over.
            startDate = sdf.parse(objectFromTime);
            startTime = startDate.getTime();
            endDate = sdf.parse(objectToTime);
            endTime = endDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Positive means the start is still ahead.
        long diffStart = startTime - System.currentTimeMillis();

        long diffEnd = endTime - System.currentTimeMillis();

        if (diffStart > 0) {

            if (mCountDownMeetingTimer != null) {
                // onFinish runs first, writing the finished labels into the old page's views, then
                // cancel stops its ticks.
                mCountDownMeetingTimer.onFinish();
                mCountDownMeetingTimer.cancel();
                mCountDownMeetingTimer = null;
            }
            timerTitleTv.setText("Meeting will start in");
            btnTv.setVisibility(View.VISIBLE);
            mCountDownMeetingTimer = new CountDownTimer(diffStart, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time. Example: 93 784 000 ms is 1 day, 2 hours, 3
                    // minutes and 4 seconds, shown as "01:02:03:04".
                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    long remainingMilliSecondsAfterDays = millisUntilFinished - TimeUnit.DAYS.toMillis(days);
                    long hours = TimeUnit.MILLISECONDS.toHours(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.HOURS.toMillis(hours);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMilliSecondsAfterDays);

                    String timerText = String.format("%02d", days) + ":"
                            + String.format("%02d", hours) + ":"
                            + String.format("%02d", minutes) + ":"
                            + String.format("%02d", seconds);
                    mTextView.setText(timerText);

                    // Fires once the countdown reaches 30 minutes or less with no days or hours
                    // left; for example at 00:00:29:59 it alerts with "29 minutes". The shown flag
                    // keeps it from repeating.
                    if (days == 0 && hours == 0 && minutes <= 30 && !isMeetingAlertShown) {
                        showDialogMeetingAlert(dataObj, minutes + " minutes");
                    }
                }

                public void onFinish() {
                    btnTv.setVisibility(View.VISIBLE);
                    timerTitleTv.setText("Meeting Alert");
                    mTextView.setText("Meeting Start");
                }
            }.start();

        } else {
            timerTitleTv.setText("Meeting Alert");
            // The button stays visible while the meeting runs and hides once it is over.
            if (diffEnd > 0) {
                btnTv.setVisibility(View.VISIBLE);
                mTextView.setText("Meeting Are Ongoing");
            } else {
                btnTv.setVisibility(View.GONE);
                mTextView.setText("Meeting Over");
            }
        }
    }

    /**
     * Returns true when the start is less than 30 minutes away and at least one whole minute
     * remains; it then stores those minutes in voiceMinutes. Example: start in 20 min 30 s gives
     * true with 20; in 45 min or in 40 s gives false. Parse errors give false.
     */
    boolean isTimeBetween(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date endDate = null;
        long endTime = 0;
        long diffEnd = 0;
        try {
            endDate = sdf.parse(dateTime);
            endTime = endDate.getTime();

            diffEnd = endTime - System.currentTimeMillis();
            // Minutes are the remainder after days and hours, so a start 1 h 10 min away gives 10
            // here, but the 30-minute check below rejects it.
            long days = TimeUnit.MILLISECONDS.toDays(diffEnd);
            long remainingMilliSecondsAfterDays = diffEnd - TimeUnit.DAYS.toMillis(days);
            long hours = TimeUnit.MILLISECONDS.toHours(remainingMilliSecondsAfterDays);
            remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.HOURS.toMillis(hours);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilliSecondsAfterDays);

            // Zero whole minutes left, or a past start, gives false.
            if (endDate != null && minutes > 0) {
                long thirtyMinutesBefore = endDate.getTime() - (30 * 60 * 1000); // 30 minutes in milliseconds
                Date thirtyMinutesBeforeDate = new Date(thirtyMinutesBefore);

                long currentTime = System.currentTimeMillis();

                // The before check always holds because the mark is 30 minutes earlier than the
                // start, so only the current-time comparison decides.
                if (currentTime > thirtyMinutesBefore && thirtyMinutesBeforeDate.before(endDate)) {
                    voiceMinutes = minutes;
                    return true;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Dialog version of CountTime, without the button or the 30-minute alert; only one dialog
     * countdown runs, and the dialog's dismiss stops it.
     */
    void CountTimeDialog(String objectFromTime, String objectToTime, TextView mTextView, TextView timerTitleTv, MeetingNotificationList dataObj) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date startDate = null;
        Date endDate = null;
        long startTime = 0;
        long endTime = 0;
        try {
            startDate = sdf.parse(objectFromTime);
            startTime = startDate.getTime();
            endDate = sdf.parse(objectToTime);
            endTime = endDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diffStart = startTime - System.currentTimeMillis();

        long diffEnd = endTime - System.currentTimeMillis();

        if (diffStart > 0) {

            if (mCountDownMeetingTimerDialog != null) {
                mCountDownMeetingTimerDialog.onFinish();
                mCountDownMeetingTimerDialog.cancel();
                mCountDownMeetingTimerDialog = null;
            }
            timerTitleTv.setText("Meeting will start in");
            mCountDownMeetingTimerDialog = new CountDownTimer(diffStart, 1000) {
                public void onTick(long millisUntilFinished) {
                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    long remainingMilliSecondsAfterDays = millisUntilFinished - TimeUnit.DAYS.toMillis(days);
                    long hours = TimeUnit.MILLISECONDS.toHours(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.HOURS.toMillis(hours);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMilliSecondsAfterDays);

                    String timerText = String.format("%02d", days) + ":"
                            + String.format("%02d", hours) + ":"
                            + String.format("%02d", minutes) + ":"
                            + String.format("%02d", seconds);
                    mTextView.setText(timerText);


                }

                public void onFinish() {
                    timerTitleTv.setText("Meeting Alert");
                    mTextView.setText("Meeting Start");
                }
            }.start();

        } else {
            timerTitleTv.setText("Meeting Alert");
            if (diffEnd > 0) {
                mTextView.setText("Meeting Are Ongoing");
            } else {
                mTextView.setText("Meeting Over");
            }
        }
    }

    /**
     * Shows the meeting alert at most once. While the popup is open it stores the meeting and
     * waits for dismiss; while a meeting dialog is open it does nothing. Otherwise it builds the
     * dialog, starts its countdown, may speak the start time, and marks it shown.
     */
    public void showDialogMeetingAlert(MeetingNotificationList listObject, String minutes) {
        // The stored meeting is shown by the popup's dismiss listener if still due.
        if (alertDialogDashboard != null && alertDialogDashboard.isShowing()) {
            meetingPopupData = listObject;
            return;
        } else if (alertDialogMeeting != null && alertDialogMeeting.isShowing()) {
            meetingPopupData = null;
            return;
        } else {
            meetingPopupData = null;
            // A plain Dialog with a transparent background, widened to full width after show.
            alertDialogMeeting = new Dialog(this);
            alertDialogMeeting.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_meeting_alert, null);
            alertDialogMeeting.setContentView(dialogView);

            LinearLayout meetingContentView = dialogView.findViewById(R.id.meetingContentView);
            TextView meetingTitle = dialogView.findViewById(R.id.meetingTitle);
            TextView startEndTime = dialogView.findViewById(R.id.startEndTime);
            TextView meetingDesc = dialogView.findViewById(R.id.meetingDesc);
            TextView timerTitleTv = dialogView.findViewById(R.id.timerTitleTv);
            TextView mTextView = dialogView.findViewById(R.id.countdown);
            TextView startDate = dialogView.findViewById(R.id.startDate);
            TextView startTime = dialogView.findViewById(R.id.startTime);
            TextView endDate = dialogView.findViewById(R.id.endDate);
            TextView endTime = dialogView.findViewById(R.id.endTime);
            TextView btnTv = dialogView.findViewById(R.id.btnTv);
            ImageView bgImage = dialogView.findViewById(R.id.bgImage);
            ImageView closeIv = dialogView.findViewById(R.id.closeIv);

            meetingTitle.setText("" + listObject.getTitle());
            meetingDesc.setText("" + listObject.getMessage());
            if (listObject.getLinkName() != null && !listObject.getLinkName().isEmpty()) {
                btnTv.setText("" + listObject.getLinkName());
            }
            startDate.setText(new Utility().formatedDateinWordMonth(listObject.getMeetingdate() + ""));
            startEndTime.setText("Start @ " + listObject.getFromtime());
            startTime.setText(listObject.getFromtime() + " - " + listObject.getTotime());

            Glide.with(this).load(listObject.getImage())
                    .apply(new RequestOptions().fitCenter().override(Target.SIZE_ORIGINAL).placeholder(R.drawable.video_meeting).error(R.drawable.video_meeting)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform())
                    .into(bgImage);

            CountTimeDialog(listObject.getMeetingdate() + " " + listObject.getFromtime(), listObject.getMeetingdate() + " " + listObject.getTotime(), mTextView, timerTitleTv, listObject);
            // Voice is only used when the meeting's voice flag is 1.
            if (listObject.getIsvoice() == 1) {
                sayText("Meeting will start in " + minutes);
            }
            btnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(listObject.getUrl()));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {

                    }

                }
            });
            closeIv.setOnClickListener(v -> alertDialogMeeting.dismiss());

            // Stops the dialog countdown when the dialog closes.
            alertDialogMeeting.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mCountDownMeetingTimerDialog != null) {
                        mCountDownMeetingTimerDialog.onFinish();
                        mCountDownMeetingTimerDialog.cancel();
                        mCountDownMeetingTimerDialog = null;
                    }
                }
            });
            // Set before show, so a tick that arrives in between sees the alert as shown.
            isMeetingAlertShown = true;
            alertDialogMeeting.show();
            alertDialogMeeting.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Shows a retopup dialog with two medium banners; while one is showing, new calls return. OK
     * dismisses and calls back; close only dismisses. Full screen sets the window size after show.
     */
    public void showDialogReTopup(String msg, int cartQuantity, boolean isCancel, BannerUtils mBannerUtils, boolean isFullScreen, boolean isTranseBg, boolean isCancelable, DialogCallBack dialogCallBack) {
        if (alertDialogReTopup != null && alertDialogReTopup.isShowing()) {
            return;
        } else {
            alertDialogReTopup = new AlertDialog.Builder(this).create();
            alertDialogReTopup.setCancelable(isCancelable);
            if (isTranseBg) {
                alertDialogReTopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_retopup_with_ads, null);
            alertDialogReTopup.setView(dialogView);

            TextView closeBtn = dialogView.findViewById(R.id.closeBtn);
            TextView okBtn = dialogView.findViewById(R.id.okBtn);
            TextView title = dialogView.findViewById(R.id.title);
            View retopupCountView = dialogView.findViewById(R.id.retopupCountView);
            TextView retopupCountTxt = dialogView.findViewById(R.id.retopupCountTxt);
            // A count of 0 hides the count row.
            if (cartQuantity != 0) {
                retopupCountView.setVisibility(View.VISIBLE);
                retopupCountTxt.setText(cartQuantity + "");
            } else {
                retopupCountView.setVisibility(View.GONE);
            }
            // OK is only made visible when isCancel is true.
            if (isCancel) {
                okBtn.setVisibility(View.VISIBLE);
            }
            TextView message = dialogView.findViewById(R.id.message);
            message.setText(msg + "");
            LinearLayout loaderView = dialogView.findViewById(R.id.loaderView);
            LinearLayout mainContaintView = dialogView.findViewById(R.id.mainContaintView);
            RelativeLayout adContainer1 = dialogView.findViewById(R.id.adContainer1);
            RelativeLayout adContainer2 = dialogView.findViewById(R.id.adContainer2);

            // Passing null for the card leaves the banner container alone.
            mBannerUtils.MediumBanner(adContainer1, null);
            mBannerUtils.MediumBanner(adContainer2, null);
            closeBtn.setOnClickListener(v -> alertDialogReTopup.dismiss());
            okBtn.setOnClickListener(v -> {
                alertDialogReTopup.dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.onPositiveClick("");
                }
            });

            alertDialogReTopup.show();
            if (isFullScreen) {
                alertDialogReTopup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

    }

    /**
     * Unregisters receivers, stops both pager loops and both timers, releases the ad helpers and
     * speech engine, then lets the superclass finish.
     */
    @Override
    protected void onDestroy() {
        unRegisterSmsReceiver();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (handlerVideo != null && runnableVideo != null) {
            handlerVideo.removeCallbacks(runnableVideo);
        }

        // These must match the two registrations made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReciver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotifyBroadcastReceiver);

        if (mBannerUtils != null) {
            mBannerUtils.onDestroy();
        }
        if (mRewarderVideoUtils != null) {
            mRewarderVideoUtils.onDestroy();
        }
        if (mCountDownMeetingTimer != null) {
            // As elsewhere, each timer is finished before it is cancelled and dropped.
            mCountDownMeetingTimer.onFinish();
            mCountDownMeetingTimer.cancel();
            mCountDownMeetingTimer = null;
        }

        if (mCountDownMeetingTimerDialog != null) {
            mCountDownMeetingTimerDialog.onFinish();
            mCountDownMeetingTimerDialog.cancel();
            mCountDownMeetingTimerDialog = null;
        }
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();

        }
        super.onDestroy();
    }


    /**
     * Restarts the pager loops that ran before and refreshes the cart badge and ad helpers. It
     * then repaints profile, wallets and LCP data from cache, which also covers returning from
     * screens that changed those values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only loops that have run once have both a handler and a runnable, so a slider that never
        // loaded stays idle.
        if (handlerVideo != null && runnableVideo != null) {
            postDelayedVideoScrollNext();
        }
        if (handler != null && runnable != null) {
            postDelayedScrollNext();
        }
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        if (mBannerUtils != null) {
            mBannerUtils.onResume();
        }
        if (mRewarderVideoUtils != null) {
            mRewarderVideoUtils.onResume();
        }
        // Cached repaint; the network results from onCreate arrive after this and repaint again.
        setUserData();
        setWalletData(null);
        LCPHouseIncomeDashboardResponse lcpHouseIncomeDashboardResponseObj = new Gson().fromJson(mAppPreferences.get(getString(R.string.lcp_house_income_data)), LCPHouseIncomeDashboardResponse.class);
        setLcpHouseIncomeData(lcpHouseIncomeDashboardResponseObj);
    }

    /**
     * Pauses the ad helpers and removes both pending pager steps, so no scrolling happens in the
     * background.
     */
    @Override
    protected void onPause() {
        if (mBannerUtils != null) {
            mBannerUtils.onPause();
        }
        if (mRewarderVideoUtils != null) {
            mRewarderVideoUtils.onPause();
        }
        if (handlerVideo != null && runnableVideo != null) {
            handlerVideo.removeCallbacks(runnableVideo);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onPause();
    }

    void showAyetstudiosOfferWall() {
    }

    /**
     * Replaces any open warning with the shopping-required dialog showing the message; the close
     * icon dismisses it. Errors are swallowed.
     */
    public void showShoppingRequiredDialog(Activity context, String message) {
        try {
            // Dismissing first keeps a repeat call from stacking a second warning.
            if (dialogShoppingWarning != null && dialogShoppingWarning.isShowing()) {
                dialogShoppingWarning.dismiss();
            }

            dialogShoppingWarning = new Dialog(context);
            dialogShoppingWarning.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_warning_shopping_required, null);
            dialogShoppingWarning.setContentView(dialogView);

            TextView msg = dialogView.findViewById(R.id.msg);
            ImageView closeIcon = dialogView.findViewById(R.id.closeIcon);
            msg.setText(message + "");

            closeIcon.setOnClickListener(v -> {
                dialogShoppingWarning.dismiss();
            });

            dialogShoppingWarning.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same as the shopping-required dialog but with the task layout; both share one field, so only
     * one of them is visible.
     */
    public void showShoppingTaskDialog(Activity context, String message) {
        try {
            if (dialogShoppingWarning != null && dialogShoppingWarning.isShowing()) {
                dialogShoppingWarning.dismiss();
            }

            dialogShoppingWarning = new Dialog(context);
            dialogShoppingWarning.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_warning_task_shop, null);
            dialogShoppingWarning.setContentView(dialogView);

            TextView msg = dialogView.findViewById(R.id.msg);
            ImageView closeIcon = dialogView.findViewById(R.id.closeIcon);
            msg.setText(message + "");

            closeIcon.setOnClickListener(v -> {
                dialogShoppingWarning.dismiss();
            });

            dialogShoppingWarning.show();
        } catch (Exception e) {

        }
    }

    /**
     * Creates a new speech engine, and once it reports success speaks the text at 0.65 rate in
     * English (India), flushing anything queued. The engine is kept for onDestroy to shut down.
     */
    public void sayText(String carName) {
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                try {
                    // The field is assigned when the constructor returns, and init runs later, so
                    // the null check only fails if the engine was dropped in between.
                    if (mTextToSpeech != null) {
                        if (status == TextToSpeech.SUCCESS) {
                            mTextToSpeech.setSpeechRate(0.65f);
                            // The locale pairs English with India; the API level check picks the
                            // four-argument or three-argument speak call.
                            mTextToSpeech.setLanguage(new Locale("en", "IN"));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mTextToSpeech.speak(carName, TextToSpeech.QUEUE_FLUSH, null, null);
                            } else {
                                mTextToSpeech.speak(carName, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }
                    }

                } catch (Exception e) {
                    System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                }
            }
        });
    }

}
