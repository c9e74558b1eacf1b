package com.melvevia.moneyfy.Dashboard.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.R;

/**
 * Dashboard screen. The only code here is findViews(), which binds every widget the screen uses to
 * its layout id and sets a few starting values.
 */
public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    /**
     * The view fields stay null until findViews() has run, so nothing may touch them earlier.
     */
    TextView GPILEFTBVTV;
    TextView GPIRIGHTBVTV;
    CardView adCardView1;
    CardView adCardView2;
    CardView adCardView3;
    CardView adCardView4;
    CardView adCardView5;
    CardView adCardView6;
    CardView adCardView7;
    CardView adCardView8;
    CardView adCardView9;
    RelativeLayout adContainer1;
    RelativeLayout adContainer2;
    RelativeLayout adContainer3;
    RelativeLayout adContainer4;
    RelativeLayout adContainer5;
    RelativeLayout adContainer6;
    RelativeLayout adContainer7;
    RelativeLayout adContainer8;
    RelativeLayout adContainer9;
    View addFundView;
    TextView affiliateIncome;
    View amazonView;
    TextView balanceJoiningBvTv;
    TextView becomSellerTv;
    View becomSellerView;
    /**
     * The share widgets come in matching Left and Right sets: a container view plus an icon or
     * text for each channel. Both sets are bound the same way in findViews().
     */
    private TextView copyLinkLeft;
    private TextView copyLinkRight;
    private LinearLayout copyLinkViewLeft;
    private LinearLayout copyLinkViewRight;
    SwitchCompat deactiveSwitch;
    TextView domainLeft;
    TextView domainRight;
    private TextView downlineActiveTv;
    private TextView downlineDeactiveTv;
    private TextView downlineUserCountTv;
    private TextView ePinActiveTv;
    private TextView ePinDeactiveTv;
    private TextView ePinUserCountTv;
    View ePinWalletCard;
    private TextView ePinWalletTv;
    View emailVerifyView;
    private AppCompatImageView facebookLeft;
    View facebookLinkView;
    private AppCompatImageView facebookRight;
    private LinearLayout facebookViewLeft;
    private LinearLayout facebookViewRight;
    View fundWalletCard;
    private TextView fundWalletTv;
    private AppCompatImageView gmailLeft;
    private AppCompatImageView gmailRight;
    private LinearLayout gmailViewLeft;
    private LinearLayout gmailViewRight;
    private AppCompatImageView googlePlusLeft;
    private AppCompatImageView googlePlusRight;
    private LinearLayout googlePlusViewLeft;
    private LinearLayout googlePlusViewRight;
    TextView gpiIncome;
    private TextView greenHouseIncome;
    private TextView greenHousePosition;
    TextView holdJoiningBvTv;
    View homeView;
    RecyclerView horizontalRecyclerView;
    private CardView houseDetailView;
    private TextView lcp1CompletedPairAmountTv;
    private TextView lcp1CompletedPairLabel;
    private TextView lcp1PairTargetAmountTv;
    private TextView lcp1PairTargetLabel;
    private TextView lcp1RemainPairLabel;
    private TextView lcp1RemainTargetAmountTv;
    private TextView lcp1Title;
    private LinearLayout lcp1TransferAmountView;
    private TextView lcp1Value;
    private TextView lcp2CompletedPairAmountTv;
    private TextView lcp2CompletedPairLabel;
    private TextView lcp2PairTargetAmountTv;
    private TextView lcp2PairTargetLabel;
    private TextView lcp2RemainPairLabel;
    private TextView lcp2RemainTargetAmountTv;
    private TextView lcp2Title;
    private LinearLayout lcp2TransferAmountView;
    private TextView lcp2Value;
    private TextView lcp3MatchingComplete;
    private TextView lcp3MatchingRemaining;
    private ImageView lcp3MatchingStatus;
    private TextView lcp3MatchingTarget;
    private TextView lcp3PairComplete;
    private TextView lcp3PairRemaining;
    private ImageView lcp3PairStatus;
    private TextView lcp3PairTarget;
    private ImageView lcp3SponserStatus;
    private TextView lcp3SponsorComplete;
    private TextView lcp3SponsorRemaining;
    private TextView lcp3SponsorTarget;
    TextView leftBvTv;
    View leftDeactiveView;
    TextView linkFacebookTv;
    private TextView linkViewLeft;
    private TextView linkViewRight;
    RecyclerView mDrawerRecyclerView;
    View mainWalletCard;
    private TextView mainWalletTv;
    View matchingShopInfo;
    private View meetingNoticeView;
    View mobileVerifyView;
    private TextView moneyfyPurchaseWalletTv;
    View moneyfyWalletCard;
    View moneyfyWalletCardView;
    private TextView moneyfyWalletTv;
    private TextView noticeTextTv;
    private LinearLayout openNews;
    View payoutWalletCard;
    private TextView payoutWalletTv;
    View profileView;
    private TextView rechargeCommissionTv;
    private TextView redHouseIncome;
    private TextView redHousePosition;
    TextView requiredShoppingMsgTv;
    CardView requiredShoppingMsgView;
    private View retopupActionView;
    TextView retopupCountTv;
    private View retopupCountView;
    TextView retopupMsgTv;
    View retopupMsgView;
    TextView retopupNoticeMsg;
    private View retopupNoticeView;
    private View retopupNowBtn;
    private SwitchCompat retopupSwitch;
    View retopupWalletCard;
    private TextView retopupWalletTv;
    View statusView;

    /**
     * This has to run after the content view is set, because findViewById finds nothing before
     * then. Several results are used at once (toolbar, version, utilityRecyclerView,
     * shoppingRecyclerView, linkViewLeft, linkViewRight, shoppingArrow, noticeText). If any of
     * those ids is missing from the layout, the NullPointerException is thrown here and not at a
     * later use.
     */
    void findViews() {

        toolbar =  findViewById(R.id.toolbar);
        // The activity theme must not provide its own action bar. AppCompat refuses to install a
        // toolbar as the support action bar when the window already has one.
        setSupportActionBar(toolbar);
        // This is called after setSupportActionBar so the title shows on the toolbar that was just
        // installed.
        setTitle("Dashboard");

        TextView versionTv =  findViewById(R.id.version);
        // The label is a literal. It does not read the app's package version, so it changes only
        // when this string is edited.
        versionTv.setText("V 10.6");
        leftDeactiveView = findViewById(R.id.leftDeactiveView);
        rightDeactiveView = findViewById(R.id.rightDeactiveView);
        sponsorDeactiveView = findViewById(R.id.sponsorDeactiveView);
        deactiveSwitch =  findViewById(R.id.deactiveSwitch);
        retopupMsgView = findViewById(R.id.retopupMsgView);
        retopupMsgTv = findViewById(R.id.retopupMsgTv);
        retopupActionView =  findViewById(R.id.retopupActionView);
        // The layout id is spelled retoupSwitch. It has to stay as written here to match the
        // layout, whatever the field is called.
        retopupSwitch =  findViewById(R.id.retoupSwitch);
        videoView =  findViewById(R.id.videoView);
        meetingNoticeView =   findViewById(R.id.meetingNoticeView);
        viewpagerVideo =  findViewById(R.id.viewPagerVideo);
        viewPagerMeeting = findViewById(R.id.viewPagerMeeting);
        springDotsVideoIndicator = findViewById(R.id.spring_dots_video_indicator);
        springDotsMeetingIndicator =   findViewById(R.id.spring_dots_meeting_indicator);
        // These navigation ids start with a capital letter in the layout, unlike most ids on this
        // screen. Lookups must use that exact case.
        homeView =   findViewById(R.id.HomeView);
        addFundView =  findViewById(R.id.AddFundView);
        profileView = findViewById(R.id.ProfileView);
        supportView =  findViewById(R.id.SupportView);
        shoppingView =  findViewById(R.id.ShoppingView);
        timeOpenApp =  findViewById(R.id.timeOpenApp);
        taskStatus =  findViewById(R.id.taskStatus);
        taskNoticeTv =  findViewById(R.id.taskNoticeTv);
        gpiIncome =  findViewById(R.id.gpiIncome);
        // The layout id is affliateIncome, spelled differently from the field. The lookup follows
        // the layout.
        affiliateIncome =  findViewById(R.id.affliateIncome);

        // This pair is the left and right counterpart of leftBvTv and rightBvTv, bound further
        // down from separate ids.
        GPILEFTBVTV =  findViewById(R.id.GPILEFTBV);
        GPIRIGHTBVTV =  findViewById(R.id.GPIRIGHTBV);

        targetLcp3View = findViewById(R.id.targetLcp3View);

        // The lcp3 views form three groups (pair, sponsor, matching). Each group has a status
        // image, a target, a completed value and a remaining value. Keep the four lookups of a
        // group together when adding another group.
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
        // The lcp1 and lcp2 blocks bind the same nine parts under matching ids, differing only in
        // the prefix. A change to one block's layout usually needs the same change in the other.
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
        // The drawer list is bound from the generic id recyclerView, not from a drawer-specific
        // id.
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
        // The layout manager is set at bind time. A RecyclerView without one does not lay out its
        // items, so this must stay ahead of any adapter being attached. Utility items show four
        // per row.
        utilityRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        shoppingRecyclerView =  findViewById(R.id.shoppingRecyclerView);
        // Shopping items show three per row.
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
        // userId must already hold its value when findViews() runs. The link text is built once
        // here from refferalUrl followed by userId, and this method does not refresh it.
        linkViewLeft.setText(ApplicationConstant.INSTANCE.refferalUrl + userId);


        mainWalletCard = findViewById(R.id.mainWalletCard);
        retopupWalletCard = findViewById(R.id.retopupWalletCard);
        taskWalletCard = findViewById(R.id.taskWalletCard);
        fundWalletCard =  findViewById(R.id.fundWalletCard);
        payoutWalletCard = findViewById(R.id.payoutWalletCard);
        shoppingWalletCard = findViewById(R.id.shoppingWalletCard);
        ePinWalletCard = findViewById(R.id.ePinWalletCard);
        moneyfyWalletCard = findViewById(R.id.moneyfyWalletCard);


        // moneyfyWalletCardView is a separate id from moneyfyWalletCard, bound just above. The two
        // must not be confused when toggling visibility.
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
        // The right side shows the same URL as the left. Both links are built from refferalUrl and
        // userId only, with nothing specific to either side.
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
        // The arrow starts hidden when the views are bound. Any later step that should show it
        // must set it visible again.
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

        // There are nine ad slots, numbered 1 to 9. Each adCardN is paired with adContainerN of
        // the same number, so adding or removing a slot means changing a field, a card lookup and
        // a container lookup together.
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
}
