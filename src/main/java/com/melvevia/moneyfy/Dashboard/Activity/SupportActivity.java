/*
 * Shows customer-support contacts and company links, first from a JSON copy cached in preferences
 * and then from a network call that refreshes that copy. onCreate binds views and adapters in
 * setFindId before any setData call, because setData refills the lists the adapters hold and
 * toggles the card views. getCustomerDetails stores a reply only when its status is "1" and then
 * passes it to setData. The loader and error dialogs appear only when no usable cache existed. A
 * bottom bar, shown only when the screen is opened with the FromBottom extra, finishes this screen
 * before starting another one, and a banner ad follows the activity lifecycle.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Adapter.SupportContactDataListAdapter;
import com.melvevia.moneyfy.Dashboard.Model.SupportContactDataItem;
import com.melvevia.moneyfy.Dashboard.Model.SupportDataResponse;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportActivity extends AppCompatActivity {

    String userId;
    CustomAlertDialog mCustomAlertDialog;
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    Utility mUtility;
    /**
     * Holds the reply last shown or received: decoded from the cache in onCreate, then replaced by
     * any non-null network body, even one whose status is not "1".
     */
    SupportDataResponse mSupportDataResponse;
    /**
     * These three lists are handed to the adapters in setFindId and are cleared and refilled in
     * place by setData, so the adapters see new entries after notifyDataSetChanged; assigning new
     * list objects would detach them from the adapters.
     */
    ArrayList<SupportContactDataItem> mShoppingSupportItem = new ArrayList<>();
    ArrayList<SupportContactDataItem> mRechargeSupportItem = new ArrayList<>();
    ArrayList<SupportContactDataItem> mSaleSupportItem = new ArrayList<>();
    private CardView shoppingSupportView, rechargeSupportView, saleSupportView, followUsView;
    private AppCompatTextView shoppingSupportTitle, rechargeSupportTitle, followUsTitle;
    private LinearLayout shoppingSupportMidView, rechargeSupportMidView, followUsMidView, facebookView, instagramView, twitterView, websiteView, addressView;
    private AppCompatImageView shoppingSupportIcon, rechargeSupportIcon, followUsIcon;
    private TextView facebbokLink, instaLink, twitterLink, website, address;
    SupportContactDataListAdapter mShoppingSupportListAdapter;
    SupportContactDataListAdapter mRechargeSupportListAdapter;
    SupportContactDataListAdapter mSaleSupportListAdapter;
    private BannerUtils mBannerUtils;
    /**
     * Bottom navigation views, bound in setFindId and wired in setClickView.
     */
    View bottomView, homeView, addFundView, profileView, supportView, shoppingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        setTitle("Support");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        mUtility = new Utility();
        // setFindId must run before setClickView and before setData, since both use the views and
        // adapters it assigns.
        setFindId();
        setClickView();
        // Gson turns a null or empty string into null, so with nothing cached the else branch
        // below runs.
        mSupportDataResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.customer_support_data)), SupportDataResponse.class);
        // With a valid cache the data shows at once and the refresh runs silently (showLoader
        // false), so its failures raise no dialog; without one the call shows the loader and
        // reports errors.
        if (mSupportDataResponse != null && mSupportDataResponse.getRESPONSESTATUS() != null && mSupportDataResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
            setData(mSupportDataResponse);
            getCustomerDetails(false);
        } else {
            getCustomerDetails(true);
        }
        // mBannerUtils is created only here, and onResume, onPause and onDestroy all dereference
        // it, so this call must stay in onCreate.
        setBanner();
    }

    void setFindId() {
        //BottomView
        bottomView = findViewById(R.id.bottomView);
        // The extra defaults to false, so opening the screen without it hides the bar.
        if(getIntent().getBooleanExtra("FromBottom",false)){
            bottomView.setVisibility(View.VISIBLE);
        }else{
            bottomView.setVisibility(View.GONE);
        }
        homeView = findViewById(R.id.HomeView);
        addFundView = findViewById(R.id.AddFundView);
        profileView = findViewById(R.id.ProfileView);
        supportView = findViewById(R.id.SupportView);
        shoppingView=findViewById(R.id.ShoppingView);

        TextView currentVersion=(TextView) findViewById(R.id.currentVersion);
        currentVersion.setText("Current Version : 10.6");
        RecyclerView shoppingSupportRv = findViewById(R.id.shoppingSupportRecyclerView);
        shoppingSupportRv.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView rechargeSupportRv = findViewById(R.id.rechargeSupportRecyclerView);
        rechargeSupportRv.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView saleSupportRv = findViewById(R.id.saleSupportRecyclerView);
        saleSupportRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapters start over the empty field lists; content arrives only when setData fills
        // them.
        mRechargeSupportListAdapter = new SupportContactDataListAdapter(this, mRechargeSupportItem);
        mShoppingSupportListAdapter = new SupportContactDataListAdapter(this, mShoppingSupportItem);
        mSaleSupportListAdapter = new SupportContactDataListAdapter(this, mSaleSupportItem);
        shoppingSupportRv.setAdapter(mShoppingSupportListAdapter);
        rechargeSupportRv.setAdapter(mRechargeSupportListAdapter);
        saleSupportRv.setAdapter(mSaleSupportListAdapter);


        shoppingSupportView = findViewById(R.id.shoppingSupportView);
        shoppingSupportTitle = findViewById(R.id.shoppingSupportTitle);
        shoppingSupportMidView = findViewById(R.id.shoppingSupportMidView);
        shoppingSupportIcon = findViewById(R.id.shoppingSupportIcon);

        rechargeSupportView = findViewById(R.id.rechargeSupportView);
        rechargeSupportTitle = findViewById(R.id.rechargeSupportTitle);
        rechargeSupportMidView = findViewById(R.id.rechargeSupportMidView);
        rechargeSupportIcon = findViewById(R.id.rechargeSupportIcon);

        saleSupportView = findViewById(R.id.saleSupportView);

        followUsView = findViewById(R.id.followUsView);
        followUsTitle = findViewById(R.id.followUsTitle);
        followUsMidView = findViewById(R.id.followUsMidView);
        followUsIcon = findViewById(R.id.followUsIcon);

        facebookView = findViewById(R.id.facebookView);
        facebbokLink = findViewById(R.id.facebbokLink);

        instagramView = findViewById(R.id.instagramView);
        instaLink = findViewById(R.id.instaLink);

        twitterView = findViewById(R.id.twitterView);
        twitterLink = findViewById(R.id.twitterLink);

        websiteView = findViewById(R.id.websiteView);
        website = findViewById(R.id.website);

        addressView = findViewById(R.id.addressView);
        address = findViewById(R.id.address);

    }

    /**
     * No listener is set on supportView, so tapping it does nothing on this screen.
     */
    void setClickView() {
        //BottomView
        homeView.setOnClickListener(view -> finish());

        // Finishing first removes this screen from the back stack, so back from the new screen
        // does not return here; FromBottom true lets that screen show its own bar.
        addFundView.setOnClickListener(view -> {
            finish();
            startActivity(new Intent(this, AddFundActivity.class)
                    .putExtra("FromBottom",true)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        profileView.setOnClickListener(view -> {
            finish();
            startActivity(new Intent(this, UserDetailActivity.class)
                    .putExtra("FromBottom",true)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        shoppingView.setOnClickListener(view -> {
            finish();
            startActivity(new Intent(this, ShoppingDashboardActivity.class)
                    .putExtra("FromBottom",true)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
    }

    /**
     * Called from onCreate with cached data and from the network callback, so it re-checks the
     * status; a null reply or a status other than "1" leaves the screen unchanged.
     */
    void setData(SupportDataResponse response) {
        if (response != null && response.getRESPONSESTATUS() != null && response.getRESPONSESTATUS().equalsIgnoreCase("1")) {
            // Clearing all three lists first makes a refresh replace the entries; without it the
            // silent refresh after a cached load would show every contact twice.
            mShoppingSupportItem.clear();
            mRechargeSupportItem.clear();
            mSaleSupportItem.clear();

            // Contact types: 1 mobile, 2 phone, 3 WhatsApp, 4 e-mail
            if (response.getShoppingSupportMobileNumber() != null && !response.getShoppingSupportMobileNumber().isEmpty()) {
                mShoppingSupportItem.addAll(getListData(1, response.getShoppingSupportMobileNumber()));
            }
            if (response.getShoppingSupportPhoneNumber() != null && !response.getShoppingSupportPhoneNumber().isEmpty()) {
                mShoppingSupportItem.addAll(getListData(2, response.getShoppingSupportPhoneNumber()));
            }
            if (response.getShoppingSupportWhatsAppNumber() != null && !response.getShoppingSupportWhatsAppNumber().isEmpty()) {
                mShoppingSupportItem.addAll(getListData(3, response.getShoppingSupportWhatsAppNumber()));
            }
            if (response.getShoppingSupportEMailID() != null && !response.getShoppingSupportEMailID().isEmpty()) {
                mShoppingSupportItem.addAll(getListData(4, response.getShoppingSupportEMailID()));
            }
            mShoppingSupportListAdapter.notifyDataSetChanged();
            if (mShoppingSupportItem.size() > 0) {
                shoppingSupportView.setVisibility(View.VISIBLE);
            } else {
                shoppingSupportView.setVisibility(View.GONE);
            }

            if (response.getRechargeSupportMobileNumber() != null && !response.getRechargeSupportMobileNumber().isEmpty()) {
                mRechargeSupportItem.addAll(getListData(1, response.getRechargeSupportMobileNumber()));
            }
            if (response.getRechargeSupportPhoneNumber() != null && !response.getRechargeSupportPhoneNumber().isEmpty()) {
                mRechargeSupportItem.addAll(getListData(2, response.getRechargeSupportPhoneNumber()));
            }
            if (response.getRechargeSupportWhatsAppNumber() != null && !response.getRechargeSupportWhatsAppNumber().isEmpty()) {
                mRechargeSupportItem.addAll(getListData(3, response.getRechargeSupportWhatsAppNumber()));
            }
            if (response.getRechargeSupportEMailID() != null && !response.getRechargeSupportEMailID().isEmpty()) {
                mRechargeSupportItem.addAll(getListData(4, response.getRechargeSupportEMailID()));
            }
            mRechargeSupportListAdapter.notifyDataSetChanged();
            if (mRechargeSupportItem.size() > 0) {
                rechargeSupportView.setVisibility(View.VISIBLE);
            } else {
                rechargeSupportView.setVisibility(View.GONE);
            }

            if (response.getSalesPersonMobileNumber() != null && !response.getSalesPersonMobileNumber().isEmpty()) {
                mSaleSupportItem.addAll(getListData(1, response.getSalesPersonMobileNumber()));
            }
            if (response.getSalesPersonPhoneNumber() != null && !response.getSalesPersonPhoneNumber().isEmpty()) {
                mSaleSupportItem.addAll(getListData(2, response.getSalesPersonPhoneNumber()));
            }
            if (response.getSalesPersonWhatsAppNumber() != null && !response.getSalesPersonWhatsAppNumber().isEmpty()) {
                mSaleSupportItem.addAll(getListData(3, response.getSalesPersonWhatsAppNumber()));
            }
            if (response.getSalesPersonEMailID() != null && !response.getSalesPersonEMailID().isEmpty()) {
                mSaleSupportItem.addAll(getListData(4, response.getSalesPersonEMailID()));
            }
            mSaleSupportListAdapter.notifyDataSetChanged();
            if (mSaleSupportItem.size() > 0) {
                saleSupportView.setVisibility(View.VISIBLE);
            } else {
                saleSupportView.setVisibility(View.GONE);
            }

            // A link is shown only when its value contains "http" anywhere; it is wrapped in an
            // anchor whose href is not quoted and handed to Utility for rendering.
            if (response.getCompanyFacebookAccount() != null && !response.getCompanyFacebookAccount().isEmpty() && response.getCompanyFacebookAccount().contains("http")) {
                // followUsView is only ever set visible in this method, never hidden, so when no
                // link or address qualifies its state comes from the layout.
                followUsView.setVisibility(View.VISIBLE);
                facebookView.setVisibility(View.VISIBLE);
                mUtility.setTextViewHTML(this, facebbokLink, "<a href=" + response.getCompanyFacebookAccount() + ">Follow Us</a>");
            } else {
                facebookView.setVisibility(View.GONE);
            }

            if (response.getCompanyTwitterAccount() != null && !response.getCompanyTwitterAccount().isEmpty() && response.getCompanyTwitterAccount().contains("http")) {
                followUsView.setVisibility(View.VISIBLE);
                twitterView.setVisibility(View.VISIBLE);
                mUtility.setTextViewHTML(this, twitterLink, "<a href=" + response.getCompanyTwitterAccount() + ">Follow Us</a>");
            } else {
                twitterView.setVisibility(View.GONE);
            }

            if (response.getCompanyInstagramAccount() != null && !response.getCompanyInstagramAccount().isEmpty() && response.getCompanyInstagramAccount().contains("http")) {
                followUsView.setVisibility(View.VISIBLE);
                instagramView.setVisibility(View.VISIBLE);
                mUtility.setTextViewHTML(this, instaLink, "<a href=" + response.getCompanyInstagramAccount() + ">Follow Us</a>");
            } else {
                instagramView.setVisibility(View.GONE);
            }

            if (response.getWebsite() != null && !response.getWebsite().isEmpty() && response.getWebsite().contains("http")) {
                followUsView.setVisibility(View.VISIBLE);
                websiteView.setVisibility(View.VISIBLE);
                mUtility.setTextViewHTML(this, website, "<a href=" + response.getWebsite() + ">Open Website</a>");
            } else {
                websiteView.setVisibility(View.GONE);
            }

            if (response.getCompanyAddress() != null && !response.getCompanyAddress().isEmpty()) {
                followUsView.setVisibility(View.VISIBLE);
                addressView.setVisibility(View.VISIBLE);
                // The address is parsed as HTML, so markup in it is rendered rather than shown as
                // text, and unlike the links it needs no "http".
                address.setText(Html.fromHtml(response.getCompanyAddress()));
            } else {
                addressView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Maps the type to icons and a title, then splits the value into one item per comma-separated
     * entry; callers never pass a null or empty value.
     */
    private ArrayList<SupportContactDataItem> getListData(int type, String number) {
        // Types 1 and 2 share the "Call Us" title and call icon and differ only in listIcon; any
        // type outside 1 to 4 falls back to the mobile look.
        int listIcon = R.drawable.ic_contact_mobile;
        if (type == 2) {
            listIcon = R.drawable.ic_telephone;
        }
        int mIcon = R.drawable.ic_call_black_24dp;
        String title = "Call Us";
        if (type == 3) {
            listIcon = R.drawable.ic_whatsapp;
            mIcon = R.drawable.ic_whatsapp_outline;
            title = "Whatsapp";
        }
        if (type == 4) {
            listIcon = R.drawable.ic_email_color;
            mIcon = R.drawable.ic_email_outline;
            title = "Email";
        }
        ArrayList<SupportContactDataItem> arrayList = new ArrayList<>();
        // For example, "9876, 1234" splits into "9876" and " 1234", trimmed to two items; "a,,b"
        // yields an empty middle item, and "a," yields just "a" because split drops trailing empty
        // strings.
        if (number.contains(",")) {
            String[] data = number.split(",");
            // A value of only commas, such as ",", splits into an empty array, so no item is
            // added.
            if (data.length > 0) {
                for (String item : data) {
                    arrayList.add(new SupportContactDataItem(mIcon, title, type, item.trim(), listIcon));
                }
            }
        } else {
            // A value without a comma becomes a single trimmed item, even if it is blank after
            // trimming.
            arrayList.add(new SupportContactDataItem(mIcon, title, type, number.trim(), listIcon));
        }
        return arrayList;
    }

    /**
     * showLoader selects the visible mode, which shows the loader and error dialogs, or the silent
     * background refresh, which updates data only on success.
     */
    void getCustomerDetails(boolean showLoader) {
        try {
            Utility mUtility = new Utility();
            // The VPN dialog is shown in both modes, and no request is made while it applies.
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                if (showLoader) {
                    loader.show();
                }
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                Call<SupportDataResponse> call = apiService.GetCustomerCareDetail();
                // enqueue returns at once; the reply arrives later in these callbacks, after
                // onCreate has finished.
                call.enqueue(new Callback<SupportDataResponse>() {
                    @Override
                    public void onResponse(Call<SupportDataResponse> call, Response<SupportDataResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    mSupportDataResponse = response.body();
                                    // The loader is closed before the status check so that both
                                    // outcomes below leave it dismissed.
                                    if (showLoader) {
                                        loader.dismiss();
                                    }
                                    // Only a status of "1" is cached and shown, so a failed reply
                                    // never overwrites a good cached copy.
                                    if (mSupportDataResponse.getRESPONSESTATUS() != null && mSupportDataResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        mAppPreferences.set(getString(R.string.customer_support_data), new Gson().toJson(mSupportDataResponse));
                                        setData(mSupportDataResponse);
                                    } else {
                                        if (showLoader) {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mSupportDataResponse.getMessage(), "Ok", true);
                                        }
                                    }
                                } else {
                                    if (showLoader) {
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                }
                            } catch (Exception e) {
                                if (showLoader) {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SupportDataResponse> call, Throwable t) {
                        if (showLoader) {
                            try {
                                loader.dismiss();
                                if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                    // A failed hostname lookup is reported as a network problem
                                    // with the stored message; any other text is shown as it
                                    // comes.
                                    if (t.getMessage().contains("No address associated with hostname")) {
                                        mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (IllegalStateException ee) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", ee.getMessage(), "Ok", true);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (showLoader) {
                loader.dismiss();
                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
            }
        }
    }

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        // The banner is placed into the adContainer layout from the content view.
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        mBannerUtils.MediumBanner(adContainer, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused, and in onDestroy released, before the superclass call, mirroring
        // onResume, which resumes it after.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen like the bottom bar's home button; the method
        // still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
