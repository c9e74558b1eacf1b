/*
 * Bottom sheet that confirms a recharge before it is paid. It shows the operator, number, amount
 * and each wallet balance, and reports the user's choices to the host through ButtonCallBack. The
 * host must call setAmountData, and normally setCallBack, before the view is created, because
 * onCreateView reads those fields once. Applying an offer code sends it with the amount and
 * operator id to the server. On success the sheet swaps the code-entry row for the detail row and
 * passes the server's reference id to onOfferApply.
 */
package com.melvevia.moneyfy.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvevia.moneyfy.Api.Response.CheckRechargeOfferResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.tuyenmonkey.mkloader.MKLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentTypesBottomSheet extends BottomSheetDialogFragment {

    /**
     * When null, the proceed button does nothing, and offer apply or remove results are not
     * reported.
     */
    ButtonCallBack mButtonCallBack;

    public void setCallBack(ButtonCallBack mButtonCallBack) {
        this.mButtonCallBack = mButtonCallBack;
    }

    /**
     * Filled by setAmountData and read when the view is built; totalAmount and opId are also sent
     * with the offer check.
     */
    String opImageUrl, opName, opId, number, totalAmount;
    String moneyfyWallet, cashbackWallet, paytmWallet, offerCode, offerName, offerShortDesc;
    CustomLoader mCustomLoader;
    CustomAlertDialog mCustomAlertDialog;
    TextView moneyfyWalletAmount, cashbackWalletAmount, paytmWalletAmount;
    private String monefyEnterUserId;
    private String monefyEnterPassword;
    private AppPreferences mAppPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_amount_deduction, container, false);
        mCustomLoader = new CustomLoader(getActivity());
        mCustomAlertDialog = new CustomAlertDialog(getActivity());
        mAppPreferences = new AppPreferences(getActivity());
        View offerView = view.findViewById(R.id.offerView);
        View offerCodeApplyView = view.findViewById(R.id.offerCodeApplyView);
        View offerCodeDetailView = view.findViewById(R.id.offerCodeDetailView);
        EditText offerCodeEt = view.findViewById(R.id.offerCodeEt);
        TextView applyTv = view.findViewById(R.id.applyTv);
        MKLoader mkLoader = view.findViewById(R.id.mkLoader);
        TextView offerCodeTv = view.findViewById(R.id.offerCodeTv);
        TextView offerCodeStatus = view.findViewById(R.id.offerCodeStatus);
        TextView removeOfferCodeTv = view.findViewById(R.id.removeOfferCodeTv);
        TextView offerNameTv = view.findViewById(R.id.offerNameTv);
        TextView offerShortDescTv = view.findViewById(R.id.offerShortDescTv);
        TextView haveACodeTv = view.findViewById(R.id.haveACodeTv);

        ImageView opImage = view.findViewById(R.id.opImage);
        ((TextView) view.findViewById(R.id.operatorName)).setText(opName);
        ((TextView) view.findViewById(R.id.rechargeNo)).setText(number);
        moneyfyWalletAmount = view.findViewById(R.id.moneyfyWalletAmount);
        cashbackWalletAmount = view.findViewById(R.id.cashbackWalletAmount);
        paytmWalletAmount = view.findViewById(R.id.paytmWalletAmount);
        TextView titleTv = view.findViewById(R.id.titleTv);

        // The title is set only when an amount was given; otherwise the layout's own text stays.
        if (totalAmount != null && !totalAmount.isEmpty()) {
            titleTv.setText("Procceed With " + getActivity().getResources().getString(R.string.rupees) + " " + totalAmount);
        }
        // A preset code shows the entry row with the code prefilled, not the detail row. The
        // detail texts are filled too, but stay hidden until a server check succeeds.
        if (offerCode != null && !offerCode.isEmpty()) {
            haveACodeTv.setVisibility(View.GONE);
            offerCodeApplyView.setVisibility(View.VISIBLE);
            offerCodeDetailView.setVisibility(View.GONE);

            offerCodeEt.setText("" + offerCode);
            offerCodeTv.setText("" + offerCode);
            offerNameTv.setText("" + offerName);
            offerShortDescTv.setText("" + offerShortDesc);
        }
        if (moneyfyWallet != null && !moneyfyWallet.isEmpty()) {
            // Only these three spellings count as zero and hide the wallet's row. Values like "00"
            // or "0.000" still show. The amount text is set even when the row is hidden.
            if (moneyfyWallet.equalsIgnoreCase("0") ||
                    moneyfyWallet.equalsIgnoreCase("0.00") ||
                    moneyfyWallet.equalsIgnoreCase("0.0")) {
                view.findViewById(R.id.moneyfyView).setVisibility(View.GONE);

            }
            moneyfyWalletAmount.setText(getActivity().getResources().getString(R.string.rupees) + " " + moneyfyWallet);
        }
        if (cashbackWallet != null && !cashbackWallet.isEmpty()) {
            if (cashbackWallet.equalsIgnoreCase("0") ||
                    cashbackWallet.equalsIgnoreCase("0.00") ||
                    cashbackWallet.equalsIgnoreCase("0.0")) {
                view.findViewById(R.id.cashbackView).setVisibility(View.GONE);

            }
            cashbackWalletAmount.setText(getActivity().getResources().getString(R.string.rupees) + " " + cashbackWallet);
        }
        if (paytmWallet != null && !paytmWallet.isEmpty()) {
            if (paytmWallet.equalsIgnoreCase("0") ||
                    paytmWallet.equalsIgnoreCase("0.00") ||
                    paytmWallet.equalsIgnoreCase("0.0")) {
                view.findViewById(R.id.paytmView).setVisibility(View.GONE);

            }
            paytmWalletAmount.setText(getActivity().getResources().getString(R.string.rupees) + " " + paytmWallet);
        }
        // With the shared circle-crop options, a missing or failing image URL shows the square
        // placeholder.
        Glide.with(this).load(opImageUrl).apply(MyApplication.optionsCircleImage).into(opImage);
        // The sheet is dismissed before onProcceed runs. With no callback set, the button neither
        // dismisses nor proceeds.
        view.findViewById(R.id.submitBtn).setOnClickListener(v -> {
            if (mButtonCallBack != null) {
                dismiss();
                mButtonCallBack.onProcceed();
            }
        });
        haveACodeTv.setOnClickListener(v -> {
            haveACodeTv.setVisibility(View.GONE);
            offerCodeApplyView.setVisibility(View.VISIBLE);
        });
        // Returns to an empty entry row, while the "have a code" link stays hidden.
        removeOfferCodeTv.setOnClickListener(v -> {
            offerCodeApplyView.setVisibility(View.VISIBLE);
            offerCodeDetailView.setVisibility(View.GONE);
            offerCodeEt.setText("");
            offerCodeTv.setText("");
            offerNameTv.setText("");
            offerShortDescTv.setText("");
            if (mButtonCallBack != null) {
                mButtonCallBack.onRemove();
            }

        });
        applyTv.setOnClickListener(v -> {
            // The empty check does not trim, so a code made only of spaces is still sent to the
            // server.
            if (offerCodeEt.getText().toString().isEmpty()) {
                offerCodeEt.setError("Enter Offer Code");
                offerCodeEt.requestFocus();
            } else {
                CheckRechargeOffer(offerCodeEt.getText().toString(), offerCodeApplyView, offerCodeDetailView, offerCodeTv, offerNameTv, offerShortDescTv, applyTv, mkLoader);
            }

        });

        return view;
    }

    /**
     * Every argument except the three offer fields is trimmed, so those must be non-null or this
     * throws NullPointerException. The offer fields are stored as given and may be null.
     */
    public void setAmountData(String opImageUrl, String opName, String opId, String number, String totalAmount, String moneyfyWallet, String cashbackWallet, String paytmWallet, String offerCode, String offerName, String offerShortDesc) {
        this.opImageUrl = opImageUrl.trim();
        this.opName = opName.trim();
        this.opId = opId.trim();
        this.number = number.trim();
        this.totalAmount = totalAmount.trim();
        this.moneyfyWallet = moneyfyWallet.trim();
        this.cashbackWallet = cashbackWallet.trim();
        this.paytmWallet = paytmWallet.trim();
        this.offerCode = offerCode;
        this.offerName = offerName;
        this.offerShortDesc = offerShortDesc;

    }

    /**
     * If a VPN is active, only a dialog is shown and no request is made. Otherwise the loader
     * replaces the apply button until a response or failure restores it.
     */
    void CheckRechargeOffer(String offerCode, View offerCodeApplyView, View offerCodeDetailView, TextView offerCodeTv, TextView offerNameTv, TextView offerShortDescTv, TextView applyTv, MKLoader mkLoader) {
        try {
            if (new Utility().isVpnConnected(getActivity())) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                applyTv.setVisibility(View.GONE);
                mkLoader.setVisibility(View.VISIBLE);
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // non-breaking space separates the parts of the request key
                char c = (char) 160;
                // The first argument joins the native key, device id, user id and session id from
                // AppPreferences with the separator char. The stored password, the code, the
                // trimmed totalAmount and opId follow as separate arguments.
                Call<CheckRechargeOfferResponse> mCall = mEndPointInterface.CheckRechargeOffer(new NativeUtil().stringKey() + c + mAppPreferences.get(getActivity().getResources().getString(R.string.deviceId)) + c + mAppPreferences.get(getActivity().getResources().getString(R.string.user_id)) + c + mAppPreferences.get(getActivity().getResources().getString(R.string.session_id)), mAppPreferences.get(getActivity().getResources().getString(R.string.user_password)),
                        offerCode,
                        totalAmount,
                        opId);
                mCall.enqueue(new Callback<CheckRechargeOfferResponse>() {
                    @Override
                    public void onResponse(Call<CheckRechargeOfferResponse> call, Response<CheckRechargeOfferResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CheckRechargeOfferResponse mResponse = response.body();
                                    applyTv.setVisibility(View.VISIBLE);
                                    mkLoader.setVisibility(View.GONE);
                                    // A status of "1" in any case means the code was accepted.
                                    // Anything else shows the server's message in an error dialog.
                                    if (mResponse.getRESPONSESTATUS() != null && mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        offerCodeApplyView.setVisibility(View.GONE);
                                        offerCodeDetailView.setVisibility(View.VISIBLE);
                                        // Name and description overwrite the current text only
                                        // when non-empty, so a value preset by setAmountData
                                        // otherwise stays.
                                        if (mResponse.getShortdescription() != null && !mResponse.getShortdescription().isEmpty()) {
                                            offerShortDescTv.setText("" + mResponse.getShortdescription());
                                        }
                                        if (mResponse.getOffername() != null && !mResponse.getOffername().isEmpty()) {
                                            offerNameTv.setText("" + mResponse.getOffername());
                                        }
                                        offerCodeTv.setText("" + offerCode);
                                        if (mButtonCallBack != null) {
                                            // Each value is prefixed with "", so a null from the
                                            // server arrives as the text "null" rather than null.
                                            mButtonCallBack.onOfferApply("" + mResponse.getReferenceId(), offerCode, "" + mResponse.getOffername(), "" + mResponse.getShortdescription());
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(),
                                                "Ok", true);
                                    }
                                } else {
                                    applyTv.setVisibility(View.VISIBLE);
                                    mkLoader.setVisibility(View.GONE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getActivity().getResources().getString(R.string.something_error),
                                            "Ok", true);
                                }

                            } catch (Exception e) {
                                applyTv.setVisibility(View.VISIBLE);
                                mkLoader.setVisibility(View.GONE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                        "Ok", true);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<CheckRechargeOfferResponse> call, Throwable t) {
                        try {
                            applyTv.setVisibility(View.VISIBLE);
                            mkLoader.setVisibility(View.GONE);
                            if (getActivity() == null) return;
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A DNS lookup failure is recognized by this message text and
                                // shown as a network issue. Any other message is shown as it is.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getActivity().getResources().getString(R.string.internet_error_msg),
                                            "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(),
                                            "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getActivity().getResources().getString(R.string.something_error),
                                        "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(),
                                    "Ok", true);
                        }
                    }
                });

            }
        } catch (Exception ex) {
            applyTv.setVisibility(View.VISIBLE);
            mkLoader.setVisibility(View.GONE);
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(),
                    "Ok", true);
        }
    }

    /**
     * onProcceed fires after the sheet is dismissed. onOfferApply fires once the server accepts a
     * code, carrying its reference id and details. onRemove fires when the user clears an applied
     * code.
     */
    public interface ButtonCallBack {
        void onProcceed();

        void onOfferApply(String refId, String offerCode, String offerName, String offerShortDesc);

        void onRemove();
    }
}
