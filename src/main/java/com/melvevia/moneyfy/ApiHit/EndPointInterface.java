/*
 * Declares the app's HTTP API as a Retrofit service interface, with one method per server
 * endpoint. Retrofit implements it at runtime, and each method builds its request from the
 * annotation strings and the arguments, then returns a Call that has not yet run. Most methods
 * POST a form-encoded body whose keys are the @Field strings. A few use GET and append @Query
 * parameters to the URL. The interface keeps no session or state, so most calls send a user id and
 * password themselves, and any value a later call needs must be kept and passed back by the
 * caller. Responses are deserialized by whatever converters the Retrofit instance carries: mostly
 * into typed response classes, but also into a raw Gson JsonObject, a plain String and a List.
 */
package com.melvevia.moneyfy.ApiHit;

import com.google.gson.JsonObject;
import com.melvevia.moneyfy.Api.Response.AccountLedgerResponse;
import com.melvevia.moneyfy.Api.Response.AccountLedgerWiseResponse;
import com.melvevia.moneyfy.Api.Response.AllLedgerResponse;
import com.melvevia.moneyfy.Api.Response.AmazonResponse;
import com.melvevia.moneyfy.Api.Response.BanksListResponse;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.BecomeASellerResponse;
import com.melvevia.moneyfy.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.moneyfy.Api.Response.CartAddResponse;
import com.melvevia.moneyfy.Api.Response.CartDetailResponse;
import com.melvevia.moneyfy.Api.Response.CheckRechargeOfferResponse;
import com.melvevia.moneyfy.Api.Response.CheckRetopupStatusResponse;
import com.melvevia.moneyfy.Api.Response.CompanyBankListResponse;
import com.melvevia.moneyfy.Api.Response.ComplaintMsgListResponse;
import com.melvevia.moneyfy.Api.Response.ComplaintPurposeResponse;
import com.melvevia.moneyfy.Api.Response.DashboardPopupResponse;
import com.melvevia.moneyfy.Api.Response.DownlineReportResponse;
import com.melvevia.moneyfy.Api.Response.DownlineSponserEPinResponse;
import com.melvevia.moneyfy.Api.Response.DownlineSummaryResponse;
import com.melvevia.moneyfy.Api.Response.EPinListResponse;
import com.melvevia.moneyfy.Api.Response.EPinRequestReportResponse;
import com.melvevia.moneyfy.Api.Response.ExtraTaskAllListResponse;
import com.melvevia.moneyfy.Api.Response.ExtraTaskResponse;
import com.melvevia.moneyfy.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.moneyfy.Api.Response.GetMoneyfyTaskFirstLevelResponse;
import com.melvevia.moneyfy.Api.Response.GetPincodeTobecomeSellerResponse;
import com.melvevia.moneyfy.Api.Response.GetRechargeOfferResponse;
import com.melvevia.moneyfy.Api.Response.HousePoolIncomeReportResponse;
import com.melvevia.moneyfy.Api.Response.HousePoolReportResponse;
import com.melvevia.moneyfy.Api.Response.JoinigKitResponse;
import com.melvevia.moneyfy.Api.Response.LCPHouseIncomeDashboardResponse;
import com.melvevia.moneyfy.Api.Response.LoginResponse;
import com.melvevia.moneyfy.Api.Response.MeetingNotificationListResponse;
import com.melvevia.moneyfy.Api.Response.MoneyTransferReportResponse;
import com.melvevia.moneyfy.Api.Response.NewsResponse;
import com.melvevia.moneyfy.Api.Response.NotificationListResponse;
import com.melvevia.moneyfy.Api.Response.OrderListResponse;
import com.melvevia.moneyfy.Api.Response.OtherOfferResponse;
import com.melvevia.moneyfy.Api.Response.PaymentModeListResponse;
import com.melvevia.moneyfy.Api.Response.PincodeResponse;
import com.melvevia.moneyfy.Api.Response.PlaceOrderRazorResponse;
import com.melvevia.moneyfy.Api.Response.PlaceOrderResponse;
import com.melvevia.moneyfy.Api.Response.PlanListResponse;
import com.melvevia.moneyfy.Api.Response.ProductDetailResponse;
import com.melvevia.moneyfy.Api.Response.ProductListResponse;
import com.melvevia.moneyfy.Api.Response.QRMoneyRequestResponse;
import com.melvevia.moneyfy.Api.Response.RechargeRespone;
import com.melvevia.moneyfy.Api.Response.RewardDetailResponse;
import com.melvevia.moneyfy.Api.Response.RewardStatusResponse;
import com.melvevia.moneyfy.Api.Response.RoyalityLevelWiseResponse;
import com.melvevia.moneyfy.Api.Response.SameMobileUserResponse;
import com.melvevia.moneyfy.Api.Response.ShoppingBalanceResponse;
import com.melvevia.moneyfy.Api.Response.ShoppingCategoryResponse;
import com.melvevia.moneyfy.Api.Response.SliderImageResponse;
import com.melvevia.moneyfy.Api.Response.SliderVideoResponse;
import com.melvevia.moneyfy.Api.Response.SponserReportResponse;
import com.melvevia.moneyfy.Api.Response.UplineNameResponse;
import com.melvevia.moneyfy.Api.Response.UserBalanceResponse;
import com.melvevia.moneyfy.Api.Response.UserDetailResponse;
import com.melvevia.moneyfy.Dashboard.Model.SupportDataResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.CircleResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthInfoResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthPlanResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.FetchBillResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.ROfferResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.moneyfy.Utils.adgebra.model.AdgebraViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Nothing goes over the network until the caller runs execute() or enqueue() on the returned Call.
 * A single Call instance can run only once, so a retry has to clone() it first. On Android,
 * Retrofit delivers enqueue() callbacks on the main thread by default.
 */
public interface EndPointInterface {

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path segment the base URL has. The relative paths used by most methods here
     * keep that segment. The body must be convertible to a String by a converter registered on the
     * Retrofit instance.
     */
    @GET("/Api/MobileApi/GetIpAddress")
    Call<String> getIpAddress();

    /**
     * The file travels inside the form body as base64String text, not as a multipart part. Base64
     * alone grows the payload by about a third, so 300 KB of bytes becomes roughly 400 KB of text.
     * The form encoding then percent-encodes every +, / and = in that text, which enlarges it
     * further.
     */
    @FormUrlEncoded
    @POST("UploadFile")
    Call<BasicResponse> UploadFile(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Pannumber") String Pannumber,
            @Field("fileName") String fileName,
            @Field("base64String") String base64String
    );

    /**
     * Unlike the other credential-bearing calls, this one identifies the user by the _UMobile key
     * rather than _UserId, and sends _DeviceId alongside the password.
     */
    @FormUrlEncoded
    @POST("KeyUpdateMoneyfy")
    Call<BasicResponse> KeyUpdateMoneyfy(
            @Field("_UMobile") String _UMobile,
            @Field("_UPassword") String _UPassword,
            @Field("_DeviceId") String _DeviceId
    );

    @GET("SendForgotPassword")
    Call<BasicResponse> SendForgotPassword(
            @Query("_UserId") String _UserId
    );

    /**
     * A Java null among these four arguments is left out of the form body by Retrofit, not sent as
     * an empty value. So a missing TopicName or _DeviceId means the key is simply absent from the
     * request.
     */
    @FormUrlEncoded
    @POST("Login")
    Call<LoginResponse> LoginApi(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("_DeviceId") String _DeviceId,
            @Field("TopicName") String TopicName
    );

    @FormUrlEncoded
    @POST("GetUserDetail")
    Call<UserDetailResponse> GetUserDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * _version is a String passed through untouched: whatever text the caller supplies is exactly
     * what the server receives. Nothing in this layer formats or checks it.
     */
    @FormUrlEncoded
    @POST("GetUserBalance")
    Call<UserBalanceResponse> GetUserBalance(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("_version") String _version
    );

    @GET("GetBankList")
    Call<BanksListResponse> GetBankList(
            @Query("_UserId") String _UserId
    );

    @FormUrlEncoded
    @POST("GetPincodeTobecomeSeller")
    Call<GetPincodeTobecomeSellerResponse> GetPincodeTobecomeSeller(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * Pincode and AreaID are ints, so they go out as decimal text via toString(). Leading zeros
     * cannot survive: a pincode string "012345" parsed to int arrives as "12345".
     * GetPincodeDetails and MoneyfyUserAdd take the pincode as a String and keep it as typed.
     */
    @FormUrlEncoded
    @POST("BecomeASeller")
    Call<BecomeASellerResponse> BecomeASeller(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Pincode") int Pincode,
            @Field("AreaID") int AreaID
    );

    @FormUrlEncoded
    @POST("getalllatask")
    Call<ExtraTaskResponse> GetAllExtraTask(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("ViewDTHPlan")
    Call<DthPlanResponse> ViewDTHPlan(

            @Field("UserId") String UserId,
            @Field("UPassword") String UPassword,
            @Field("Operator") String Operator,
            @Field("Zone") String Zone
    );

    /**
     * The amount and operator travel as Strings, so the caller's formatting decides what the
     * server parses. For example, "199" and "199.00" are sent as different text.
     */
    @FormUrlEncoded
    @POST("checkrechargeoffer")
    Call<CheckRechargeOfferResponse> CheckRechargeOffer(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Offercode") String Offercode,
            @Field("RechargeAmount") String RechargeAmount,
            @Field("OperatorId") String OperatorId

    );

    @FormUrlEncoded
    @POST("RefreshDownlineDetail")
    Call<BasicResponse> RefreshDownlineDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * This OTP request returns only a BasicResponse, and GetOtpVerify below takes a RefrenceID and
     * an OTP. Since this interface stores nothing between the two requests, the caller has to keep
     * any value from this step that the verification needs.
     */
    @FormUrlEncoded
    @POST("userMobileverify")
    Call<BasicResponse> GetOtp(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("userMobileverifyVerifyOtp")
    Call<BasicResponse> GetOtpVerify(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("RefrenceID") String RefrenceID,
            @Field("OTP") String OTP
    );

    /**
     * The new password goes under _Newpassword. The two ChangePasswordMoneyfy variants below
     * instead send oldpassword and Newpassword, so the keys differ per endpoint even though the
     * idea matches.
     */
    @FormUrlEncoded
    @POST("ChangePassword")
    Call<BasicResponse> ChangePassword(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("_Newpassword") String _Newpassword
    );

    @FormUrlEncoded
    @POST("ChangePasswordMoneyfy")
    Call<BasicResponse> ChangePasswordMoneyfy(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("oldpassword") String oldpassword,
            @Field("Newpassword") String Newpassword
    );

    /**
     * Repeats the oldpassword and Newpassword fields of ChangePasswordMoneyfy and adds RefrenceID
     * and OTP. A caller chaining the two requests has to hold the same old and new values and send
     * them again here.
     */
    @FormUrlEncoded
    @POST("ChangePasswordMoneyfyVerifyOTP")
    Call<BasicResponse> ChangePasswordMoneyfyVerifyOTP(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("oldpassword") String oldpassword,
            @Field("Newpassword") String Newpassword,
            @Field("RefrenceID") String RefrenceID,
            @Field("OTP") String OTP
    );

    /**
     * ChangetransactionPassword and its verify counterpart further down mirror the login-password
     * pair above. They send the same oldpassword/Newpassword keys, and the verify call adds
     * RefrenceID and OTP.
     */
    @FormUrlEncoded
    @POST("ChangetransactionPassword")
    Call<BasicResponse> ChangeTransactionPassword(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("oldpassword") String oldpassword,
            @Field("Newpassword") String Newpassword
    );

    /**
     * The transaction password goes under the lowercase key transactionpassword, while Recharge
     * sends a field named Transactionpassword. Keys go out with the exact case written in each
     * annotation.
     */
    @FormUrlEncoded
    @POST("usertransactionLogin")
    Call<BasicResponse> UserTransactionLogin(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("transactionpassword") String transactionpassword
    );

    @FormUrlEncoded
    @POST("useremailverify")
    Call<BasicResponse> UserEmailVerify(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("ChangetransactionPasswordVerifyOTP")
    Call<BasicResponse> TransactionPasswordVerify(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("oldpassword") String oldpassword,
            @Field("Newpassword") String Newpassword,
            @Field("RefrenceID") String RefrenceID,
            @Field("OTP") String OTP
    );

    /**
     * Top is a String rather than an int, so the caller supplies its text form, such as "10". The
     * password key here is UPassword without the underscore.
     */
    @FormUrlEncoded
    @POST("getlastRechargeReport")
    Call<RechargeReportResponse> GetlastRechargeReport(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("Top") String Top
    );

    /**
     * The session field is newSessionkey with a lowercase n, while Recharge and SendMoneyUPI send
     * NewSessionKey. Second is also a String, so any duration is formatted by the caller.
     */
    @FormUrlEncoded
    @POST("submitNewsTask")
    Call<BasicResponse> SubmitNewsTask(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("Second") String Second,
            @Field("newSessionkey") String newSessionkey
    );

    @FormUrlEncoded
    @POST("getrechargeoffer")
    Call<GetRechargeOfferResponse> GetRechargeOffer(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * pageindex is a boxed Integer. A null argument omits the key from the body, whereas the int
     * Pageindex in the ledger methods is always sent, with 0 going out as "0". The key case also
     * differs: pageindex here, Pageindex in GetLedgerReport.
     */
    @FormUrlEncoded
    @POST("getRechargeReport")
    Call<RechargeReportResponse> getRechargeReport(

            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("RechargeMobile") String RechargeMobile,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("pageindex") Integer pageindex
    );

    /**
     * FromDate and ToDate are plain Strings in every report method of this interface. No date type
     * or format is enforced here, so the text the caller builds is exactly what reaches the
     * server.
     */
    @FormUrlEncoded
    @POST("getLedgerReport")
    Call<AccountLedgerResponse> GetLedgerReport(

            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Type") String Type,
            @Field("Pageindex") int Pageindex
    );

    @FormUrlEncoded
    @POST("getLedgerwiseReport")
    Call<AccountLedgerWiseResponse> GetLedgerWiseReport(

            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    @FormUrlEncoded
    @POST("getdashboardpopup")
    Call<DashboardPopupResponse> GetDashBoardPopup(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("GetCircleList")
    Call<CircleResponse> GetCircleList(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * A GET with only a _UserId query parameter and no password, like the other GET lookups in
     * this interface.
     */
    @GET("getOperator")
    Call<OperatorListResponse> getOperator(

            @Query("_UserId") String _UserId
    );

    /**
     * All 19 parameters are Strings bound by position, so two adjacent arguments swapped at a call
     * site still compile. RechargeAmountMoneyfyWallet, RechargeAmountDMRWallet and
     * RechargeAmountPaymentGateway are sent as separate fields next to RechargeAmount, with no sum
     * or check in this layer. ReferenceId and RefID are distinct keys, and any argument left null
     * is dropped from the body.
     */
    @FormUrlEncoded
    @POST("Recharge")
    Call<RechargeRespone> Recharge(
            @Field("UserId") String UserId,
            @Field("UPassword") String UPassword,
            @Field("RechargeMobile") String RechargeMobile,
            @Field("RechargeAmount") String RechargeAmount,
            @Field("OperatorId") String OperatorId,
            @Field("RechargeType") String RechargeType,
            @Field("DispalyValue1") String DispalyValue1,
            @Field("DispalyValue2") String DispalyValue2,
            @Field("DispalyValue3") String DispalyValue3,
            @Field("DispalyValue4") String DispalyValue4,
            @Field("RechargeAmountMoneyfyWallet") String RechargeAmountMoneyfyWallet,
            @Field("RechargeAmountDMRWallet") String RechargeAmountDMRWallet,
            @Field("RechargeAmountPaymentGateway") String RechargeAmountPaymentGateway,
            @Field("NewSessionKey") String NewSessionKey,
            @Field("AppKey") String AppKey,
            @Field("ReferenceId") String ReferenceId,
            @Field("Offercode") String Offercode,
            @Field("Transactionpassword") String Transactionpassword,
            @Field("RefID") String RefID
    );

    @FormUrlEncoded
    @POST("DisputeRequestAdd")
    Call<BasicResponse> DisputeRequestAdd(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("ReferenceId") String ReferenceId
    );

    /**
     * FundwalletRequestReport, PayoutRequestReport and EPinRequestReport all deserialize into
     * EPinRequestReportResponse. A change to that class changes the parsing of all three
     * endpoints.
     */
    @FormUrlEncoded
    @POST("FundwalletRequestReport")
    Call<EPinRequestReportResponse> FundwalletRequestReport(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    /**
     * FundWalletRequest, PayoutWalletRequest and EPInWalletRequest take the same seven parameters
     * with the same keys and differ only in path. Id is an int and therefore always present, with
     * 0 sent as "0".
     */
    @FormUrlEncoded
    @POST("FundWalletRequest")
    Call<BasicResponse> FundWalletRequest(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Id") int Id,
            @Field("paymentMode") String paymentMode,
            @Field("amount") String amount,
            @Field("Transactionid") String Transactionid,
            @Field("Remark") String Remark
    );

    @FormUrlEncoded
    @POST("PayoutRequestReport")
    Call<EPinRequestReportResponse> PayoutRequestReport(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    @FormUrlEncoded
    @POST("payoutWalletRequest")
    Call<BasicResponse> PayoutWalletRequest(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Id") int Id,
            @Field("paymentMode") String paymentMode,
            @Field("amount") String amount,
            @Field("Transactionid") String Transactionid,
            @Field("Remark") String Remark
    );

    /**
     * Request is a single String field. Any structure inside it is built by the caller, and the
     * form encoding percent-encodes it in transit. The key is appkey in lowercase here, against
     * AppKey in Recharge.
     */
    @FormUrlEncoded
    @POST("SendMoneyUPI")
    Call<BasicResponse> SendMoneyUPI(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("NewSessionKey") String NewSessionKey,
            @Field("appkey") String appkey,
            @Field("Request") String Request
    );

    /**
     * AccountNo is sent alongside the date range. If it is null, Retrofit leaves the key out
     * instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("MoneyTransferReport")
    Call<MoneyTransferReportResponse> MoneyTransferReport(

            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("AccountNo") String AccountNo
    );

    @FormUrlEncoded
    @POST("EPinRequestReport")
    Call<EPinRequestReportResponse> EPinRequestReport(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    @FormUrlEncoded
    @POST("EPInWalletRequest")
    Call<BasicResponse> EPInWalletRequest(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Id") int Id,
            @Field("paymentMode") String paymentMode,
            @Field("amount") String amount,
            @Field("Transactionid") String Transactionid,
            @Field("Remark") String Remark
    );

    /**
     * EPinTransfer and PayoutTransferFranchisee share the same four keys, UserId, UPassword,
     * TransferUserId and Amount, with no leading underscores. Amount is a String, so its
     * formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("EPinTransfer")
    Call<BasicResponse> EPinTransfer(

            @Field("UserId") String UserId,
            @Field("UPassword") String UPassword,
            @Field("TransferUserId") String TransferUserId,
            @Field("Amount") String Amount
    );

    @FormUrlEncoded
    @POST("PayoutTransferFranchisee")
    Call<BasicResponse> PayoutTransferFranchisee(

            @Field("UserId") String UserId,
            @Field("UPassword") String UPassword,
            @Field("TransferUserId") String TransferUserId,
            @Field("Amount") String Amount
    );

    /**
     * Eight String fields, with the mixed-case keys mobileNo, orderId, requestedAmount,
     * franchiseId, moneyFyUserId and requestType. The result parses into QRMoneyRequestResponse
     * rather than BasicResponse, unlike the other transfer calls.
     */
    @FormUrlEncoded
    @POST("WalletTransferFranchisee_Monefy")
    Call<QRMoneyRequestResponse> WalletTransferFranchisee_Monefy(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("mobileNo") String mobileNo,
            @Field("orderId") String orderId,
            @Field("requestedAmount") String requestedAmount,
            @Field("franchiseId") String franchiseId,
            @Field("moneyFyUserId") String moneyFyUserId,
            @Field("requestType") String requestType
    );

    /**
     * Amount and Type are both Strings, so the server receives the caller's text unchanged.
     * Whatever calculation happens is done on the server, and this method only carries the inputs.
     */
    @FormUrlEncoded
    @POST("CalculateRechargeAmount")
    Call<CalculateRechargeAmountResponse> CalculateRechargeAmount(

            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Amount") String Amount,
            @Field("Type") String Type
    );

    /**
     * Returns a raw Gson JsonObject instead of a typed response, so each caller walks the tree and
     * handles missing members itself. The Java parameters are named _UserId and _UPassword, but
     * the keys sent are UserId and UPassword, because the annotation string, not the Java name,
     * sets the key.
     */
    @FormUrlEncoded
    @POST("ViewPlan")
    Call<JsonObject> ViewPlan(
            @Field("UserId") String _UserId,
            @Field("UPassword") String _UPassword,
            @Field("Operator") String Operator,
            @Field("Zone") String Zone
    );

    /**
     * The path already holds a query string with WebsiteId, and Retrofit appends MobileNo to it,
     * giving moneyfy/getBalance_MoneyFy?WebsiteId=...&MobileNo=value. Being relative, the path
     * resolves under the base URL's path.
     */
    @GET("moneyfy/getBalance_MoneyFy?WebsiteId=YOUR_WEBSITE_ID")
    Call<ShoppingBalanceResponse> GetShoppingBalance(
            @Query("MobileNo") String MobileNo
    );

    /**
     * PinCode is a String, so leading zeros and non-digit text reach the server unchanged. The
     * path is relative under other/, resolved against the base URL.
     */
    @GET("other/PincodeDetails")
    Call<PincodeResponse> GetPincodeDetails(
            @Query("PinCode") String PinCode
    );

    /**
     * Sends 16 fields, all Strings except the int Standingposition, which is always sent, so 0
     * goes out as "0". pincode is a String here, unlike the int Pincode in BecomeASeller. Null
     * Strings such as an empty EPin are omitted rather than sent blank.
     */
    @FormUrlEncoded
    @POST("MoneyfyUserAdd")
    Call<BasicResponse> MoneyfyUserAdd(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("UplineID") String UplineID,
            @Field("Standingposition") int Standingposition,
            @Field("Regtype") String Regtype,
            @Field("EPin") String EPin,
            @Field("username") String username,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("gender") String gender,
            @Field("address") String address,
            @Field("pincode") String pincode,
            @Field("Areaname") String Areaname,
            @Field("Cityname") String Cityname,
            @Field("Statename") String Statename,
            @Field("NewPassword") String NewPassword
    );

    /**
     * PLANID is a String key in capitals, while getProductListwithpackage sends Planid. Each
     * endpoint keeps its own spelling of the key.
     */
    @FormUrlEncoded
    @POST("getEPinForReg")
    Call<EPinListResponse> GetEPinForReg(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("PLANID") String PLANID
    );

    /**
     * GetListPlan, getListPlanUpgrade and getListPlanRetopup all parse into PlanListResponse. Only
     * getListPlanUpgrade is a POST carrying the password and an UpgradeUserid.
     */
    @GET("getListPlan")
    Call<PlanListResponse> GetListPlan(
            @Query("_UserId") String _UserId
    );

    /**
     * This method and the next take identical credentials and deserialize into the same response
     * class. They differ only in the endpoint path.
     */
    @FormUrlEncoded
    @POST("GetAmazonProductCommissionList")
    Call<AmazonResponse> GetAmazonProductCommissionList(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("GetAmazonUrl")
    Call<AmazonResponse> GetAmazonUrl(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("getnotificationdetail")
    Call<NotificationListResponse> GetNotificationsList(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("GetLCPHouseIncomedashboard")
    Call<LCPHouseIncomeDashboardResponse> GetLCPHouseIncomedashboard(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * GetAllSurveyTask, GetAllAppTask and GetMandatoryApp share the credential-only signature and
     * the ExtraTaskAllListResponse type. A change to that class affects the parsing of all three.
     */
    @FormUrlEncoded
    @POST("SurveyOccasionalTaskList")
    Call<ExtraTaskAllListResponse> GetAllSurveyTask(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("getocationlatask")
    Call<ExtraTaskAllListResponse> GetAllAppTask(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("getMandatoryApp")
    Call<ExtraTaskAllListResponse> GetMandatoryApp(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * Level is an int, sent as its decimal text, for example 1 as "1". It cannot be omitted the
     * way a null String can.
     */
    @FormUrlEncoded
    @POST("GetMoneyfytaskFirstlevel")
    Call<GetMoneyfyTaskFirstLevelResponse> GetMoneyfytaskFirstlevel(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Level") int Level
    );

    @FormUrlEncoded
    @POST("GetPaymentmodeList")
    Call<PaymentModeListResponse> GetPaymentmodeList(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * isInstall is a String, so the caller picks the exact text of the flag; no boolean conversion
     * happens here. The Java name SubmitTaskCallBackRequest differs from the path
     * userappdownloadrequest.
     */
    @FormUrlEncoded
    @POST("userappdownloadrequest")
    Call<BasicResponse> SubmitTaskCallBackRequest(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("campaignid") String campaignid,
            @Field("type") String type,
            @Field("isInstall") String isInstall
    );

    @FormUrlEncoded
    @POST("GetNews")
    Call<NewsResponse> GetNews(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("Otheroffer")
    Call<OtherOfferResponse> Otheroffer(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * AddToCart and RemoveQtyFromCart send the same ProductId and Qty keys and both return
     * CartAddResponse. Qty is a String, so quantities are formatted by the caller.
     */
    @FormUrlEncoded
    @POST("AddToCart")
    Call<CartAddResponse> AddToCart(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("ProductId") String ProductId,
            @Field("Qty") String Qty
    );

    @FormUrlEncoded
    @POST("GetCategory")
    Call<ShoppingCategoryResponse> GetCategory(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * The category and product keys carry a leading underscore here (_CategoryId, _ProductId),
     * while the cart methods send ProductId without one.
     */
    @FormUrlEncoded
    @POST("GetProduct")
    Call<ProductListResponse> GetProductList(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("_CategoryId") String _CategoryId
    );

    @FormUrlEncoded
    @POST("GetProductDetail")
    Call<ProductDetailResponse> GetProductDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("_ProductId") String _ProductId
    );

    @FormUrlEncoded
    @POST("RemoveQtyFromCart")
    Call<CartAddResponse> RemoveQtyFromCart(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("ProductId") String ProductId,
            @Field("Qty") String Qty
    );

    /**
     * Removes by CartId rather than ProductId. The caller needs the cart line's id, which the
     * earlier cart responses parse into their own classes.
     */
    @FormUrlEncoded
    @POST("RemoveProductFromCart")
    Call<CartAddResponse> RemoveProductFromCart(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("CartId") String CartId
    );

    @FormUrlEncoded
    @POST("GetCartDetail")
    Call<CartDetailResponse> GetCartDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * The five amounts are doubles and Retrofit sends them via toString(), so 150 becomes "150.0"
     * and 10000000 becomes "1.0E7". A total computed as 0.1 + 0.2 goes out as
     * "0.30000000000000004". Primitive doubles are never null, so all five keys are always
     * present.
     */
    @FormUrlEncoded
    @POST("PlaceOrder")
    Call<PlaceOrderResponse> PlaceOrder(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("release") String release,
            @Field("TotalPayableAmount") double TotalPayableAmount,
            @Field("WalletPaybleAmount") double WalletPaybleAmount,
            @Field("DMRWalletPaybleAmount") double DMRWalletPaybleAmount,
            @Field("PaymentGatewayAmount") double PaymentGatewayAmount,
            @Field("ShippingAmount") double ShippingAmount,
            @Field("Name") String Name,
            @Field("Email") String Email,
            @Field("Mobile") String Mobile,
            @Field("Address") String Address,
            @Field("City") String City,
            @Field("Pincode") String Pincode,
            @Field("LandMark") String LandMark,
            @Field("State") String State
    );

    /**
     * Returns CartAddResponse, the same class the add and remove calls use. The count comes back
     * in whatever shape that class parses.
     */
    @FormUrlEncoded
    @POST("GetCartCount")
    Call<CartAddResponse> GetCartCount(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * Carries two order ids, OldOrderId and NewOrderId, a transaction id under the key
     * TransasctionId, and a raw response string, all as Strings. The release field also appears in
     * PlaceOrder and the add-fund calls.
     */
    @FormUrlEncoded
    @POST("finalsubmitorder")
    Call<FinalSubmitOrderResponse> FinalSubmitOrder(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Paytm") String Paytm,
            @Field("paytmresponse") String paytmresponse,
            @Field("OldOrderId") String OldOrderId,
            @Field("NewOrderId") String NewOrderId,
            @Field("TransasctionId") String TransasctionId,
            @Field("release") String release
    );

    @FormUrlEncoded
    @POST("orderhistory")
    Call<OrderListResponse> OrderHistory(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    @FormUrlEncoded
    @POST("GetsponserReport")
    Call<SponserReportResponse> GetsponserReport(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("GetsamemobileReport")
    Call<SameMobileUserResponse> GetsamemobileReport(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * GetDownlinesponserwiseReport, GetDownlineWithownsponserReport and GetDownlineReport take the
     * same seven String parameters and parse into DownlineReportResponse. pageindex is a String
     * here, so page numbers are sent as the caller's text.
     */
    @FormUrlEncoded
    @POST("GetDownlinesponserwiseReport")
    Call<DownlineReportResponse> GetDownlinesponserwiseReport(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("pageindex") String pageindex,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Status") String Status,
            @Field("Position") String Position
    );

    @FormUrlEncoded
    @POST("GetDownlineWithownsponserReport")
    Call<DownlineReportResponse> GetDownlineWithownsponserReport(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("pageindex") String pageindex,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Status") String Status,
            @Field("Position") String Position
    );

    @FormUrlEncoded
    @POST("GetDownlineDirectEpin")
    Call<DownlineSponserEPinResponse> GetDownlineSponserEPin(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("GetRoyalitylivelwise")
    Call<RoyalityLevelWiseResponse> GetRoyalitylivelwise(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * GetUplineDetail and GetTransferFranchiseeDetail both parse into UplineNameResponse. They
     * differ only in the path and the lookup key, Uplineid versus FranchiseeId.
     */
    @FormUrlEncoded
    @POST("GetUplineDetail")
    Call<UplineNameResponse> GetUplineDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Uplineid") String Uplineid
    );

    @FormUrlEncoded
    @POST("GetDownlinesummary")
    Call<DownlineSummaryResponse> GetDownlineSummary(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("pageindex") String pageindex
    );

    @FormUrlEncoded
    @POST("GetDownlineReport")
    Call<DownlineReportResponse> GetDownlineReport(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("pageindex") String pageindex,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Status") String Status,
            @Field("Position") String Position
    );

    @FormUrlEncoded
    @POST("GetTransferFranchiseeDetail")
    Call<UplineNameResponse> GetTransferFranchiseeDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FranchiseeId") String FranchiseeId
    );

    /**
     * GetTravelFundReport, GetRetopupLedgerReport, GetEpinLedgerReport and
     * getFundWalletLedgerReport share one signature and the AllLedgerResponse type. None of them
     * takes a page index, unlike the AccountLedgerResponse reports.
     */
    @FormUrlEncoded
    @POST("getTravelFundReport")
    Call<AllLedgerResponse> GetTravelFundReport(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    @FormUrlEncoded
    @POST("getRetopupLedgerReport")
    Call<AllLedgerResponse> GetRetopupLedgerReport(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    @FormUrlEncoded
    @POST("getEpinLedgerReport")
    Call<AllLedgerResponse> GetEpinLedgerReport(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    @FormUrlEncoded
    @POST("getrewarddetail")
    Call<RewardDetailResponse> GetRewardDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("getrewardStatus")
    Call<RewardStatusResponse> GetRewardStatus(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * Same shape and response type as GetLedgerReport, including the int Pageindex and the String
     * Type. Only the path differs.
     */
    @FormUrlEncoded
    @POST("getAllincomeReport")
    Call<AccountLedgerResponse> getAllIncomeReport(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Type") String Type,
            @Field("Pageindex") int Pageindex
    );

    @FormUrlEncoded
    @POST("getFundWalletLedgerReport")
    Call<AllLedgerResponse> getFundWalletLedgerReport(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate
    );

    /**
     * Paged like the ledger report but with no Type field. It parses into AccountLedgerResponse,
     * so changes to that class reach this call too.
     */
    @FormUrlEncoded
    @POST("getTaskLedgerReport")
    Call<AccountLedgerResponse> getTaskLedgerReport(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Pageindex") int Pageindex
    );

    /**
     * ID is an int, always sent. getInbox and getSendbox below share ComplaintMsgListResponse with
     * this method, but take no id.
     */
    @FormUrlEncoded
    @POST("getmessagedescription")
    Call<ComplaintMsgListResponse> getmessagedescription(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("ID") int ID
    );

    @FormUrlEncoded
    @POST("getInbox")
    Call<ComplaintMsgListResponse> getInbox(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @FormUrlEncoded
    @POST("getSendbox")
    Call<ComplaintMsgListResponse> getSendbox(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    @GET("GetPurposeList")
    Call<ComplaintPurposeResponse> GetPurposeList(
            @Query("_UserId") String _UserId
    );

    /**
     * As in UploadFile, any attachment rides in the form body as base64String text next to its
     * uploadfile name. msgID is an int and is always sent, with 0 going out as "0".
     */
    @FormUrlEncoded
    @POST("Composemail")
    Call<BasicResponse> Composemail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Purpose") String Purpose,
            @Field("Subject") String Subject,
            @Field("msg") String msg,
            @Field("msgID") int msgID,
            @Field("uploadfile") String uploadfile,
            @Field("base64String") String base64String
    );

    /**
     * House is passed as a String filter. GethousepoolIncome below adds Poolid and parses into a
     * different response class.
     */
    @FormUrlEncoded
    @POST("Gethousepool")
    Call<HousePoolReportResponse> Gethousepool(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("House") String House
    );

    @FormUrlEncoded
    @POST("GethousepoolIncome")
    Call<HousePoolIncomeReportResponse> GethousepoolIncome(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Poolid") String Poolid,
            @Field("House") String House
    );

    @FormUrlEncoded
    @POST("getMeetingScheduledetail")
    Call<MeetingNotificationListResponse> getMeetingScheduledetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * ProductId is an int here, while the cart methods send ProductId as a String. The key text
     * matches but the Java type differs.
     */
    @FormUrlEncoded
    @POST("GetInsuranceUrl")
    Call<BasicResponse> GetInsuranceUrl(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("ProductId") int ProductId
    );

    /**
     * Unlike the other AccountLedgerResponse reports, which send UPassword, this one sends the
     * password under _UPassword.
     */
    @FormUrlEncoded
    @POST("getMoneyfywalletLedgerReport")
    Call<AccountLedgerResponse> getMoneyfyWalletLedgerReport(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("Pageindex") int Pageindex
    );

    /**
     * A GET with only the user id as a query parameter. The path getSLiderImage keeps its mixed
     * case, which the server receives as written.
     */
    @GET("getSLiderImage")
    Call<SliderImageResponse> GetSliderImage(
            @Query("_UserId") String _UserId
    );

    @GET("getVedio")
    Call<SliderVideoResponse> getSliderVideo(
            @Query("_UserId") String _UserId
    );

    @FormUrlEncoded
    @POST("getListPlanUpgrade")
    Call<PlanListResponse> getListPlanUpgrade(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("UpgradeUserid") String UpgradeUserid
    );

    @GET("getListPlanRetopup")
    Call<PlanListResponse> getListPlanRetopup(
            @Query("_UserId") String _UserId
    );

    /**
     * Planid is a String in this call. The result parses into JoinigKitResponse.
     */
    @FormUrlEncoded
    @POST("getProductListwithpackage")
    Call<JoinigKitResponse> getProductListwithpackage(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Planid") String Planid
    );

    /**
     * Sends the password as UPassword, while UpdateRetopupStatus right below uses _UPassword. The
     * two related calls use different keys.
     */
    @FormUrlEncoded
    @POST("GetCheckretopupStatus")
    Call<CheckRetopupStatusResponse> GetCheckretopupStatus(
            @Field("_UserId") String _UserId,
            @Field("UPassword") String UPassword
    );

    @FormUrlEncoded
    @POST("UpdateRetopupStatus")
    Call<BasicResponse> UpdateRetopupStatus(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * ActivateMOneyfyUser and UpgradeMOneyfyUser both name the target user with activateUserid.
     * The first adds PackageAmount and the second CurrentPlainId, all as Strings.
     */
    @FormUrlEncoded
    @POST("ActivateMOneyfyUser")
    Call<BasicResponse> ActivateMOneyfyUser(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("activateUserid") String activateUserid,
            @Field("PackageAmount") String PackageAmount
    );

    @GET("GetCustomerCareDetail")
    Call<SupportDataResponse> GetCustomerCareDetail();

    /**
     * userimage travels as a String form field, so any image reference or encoded data is prepared
     * by the caller. Null fields are left out of the body.
     */
    @FormUrlEncoded
    @POST("facebooklinkupdate")
    Call<BasicResponse> FacebookLinkUpdate(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("facebookid") String facebookid,
            @Field("userimage") String userimage,
            @Field("name") String name,
            @Field("email") String email
    );

    /**
     * The operator key is spelled opertor here, and the credential keys have no underscores. The
     * server receives exactly these strings.
     */
    @FormUrlEncoded
    @POST("GetDTHCustomerInfo")
    Call<DthInfoResponse> GetDTHCustomerInfo(
            @Field("UserId") String UserId,
            @Field("UPassword") String UPassword,
            @Field("opertor") String opertor,
            @Field("CustomerId") String CustomerId
    );

    //    FetchBill
    @FormUrlEncoded
    @POST("BillFetch")
    Call<FetchBillResponse> FetchBill(
            @Field("UserId") String UserId,
            @Field("Password") String Password,
            @Field("MobileNo") String MobileNo,
            @Field("OPID") String OPID,
            @Field("optional1") String optional1,
            @Field("optional2") String optional2,
            @Field("optional3") String optional3,
            @Field("optional4") String optional4
    );

    /**
     * As in ViewPlan, the Java parameter is named _UserId but the key sent is UserId, taken from
     * the annotation.
     */
    @FormUrlEncoded
    @POST("ViewROffer")
    Call<ROfferResponse> ViewROffer(
            @Field("UserId") String _UserId,
            @Field("UPassword") String UPassword,
            @Field("Operator") String Operator,
            @Field("Mobile") String Mobile
    );

    /**
     * Statuscode is an int and always sent. The remaining eleven fields are Strings dropped when
     * null. FinalFundaddRazor further down takes the same fields minus ShoppingOrderNo.
     */
    @FormUrlEncoded
    @POST("finalsubmitorderRazor")
    Call<FinalSubmitOrderResponse> finalsubmitorderRazor(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Paytm") String Paytm,
            @Field("ShoppingOrderNo") String ShoppingOrderNo,
            @Field("amount") String amount,
            @Field("OrderID") String OrderID,
            @Field("paymentId") String paymentId,
            @Field("signature") String signature,
            @Field("status") String status,
            @Field("Statuscode") int Statuscode,
            @Field("response") String response,
            @Field("release") String release

    );

    /**
     * bankname is typed int, so it goes out as decimal text such as "12". The other bank fields
     * are Strings and keep any leading zeros, as in an account number.
     */
    @FormUrlEncoded
    @POST("UpdateUserBankDetail")
    Call<BasicResponse> UpdateUserBankDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("accountholdername") String accountholdername,
            @Field("accountno") String accountno,
            @Field("ifsccode") String ifsccode,
            @Field("bankname") int bankname,
            @Field("branchname") String branchname
    );

    @FormUrlEncoded
    @POST("UpgradeMOneyfyUser")
    Call<BasicResponse> UpgradeMOneyfyUser(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("activateUserid") String activateUserid,
            @Field("CurrentPlainId") String CurrentPlainId
    );

    /**
     * Sends 15 String fields by position; keys such as countryid, mentionby and nomineerelation
     * are lowercase. A null argument drops that key rather than clearing the value on the server
     * through this request.
     */
    @FormUrlEncoded
    @POST("UpdateUserDetail")
    Call<BasicResponse> UpdateUserDetail(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("username") String username,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("gender") String gender,
            @Field("address") String address,
            @Field("city") String city,
            @Field("state") String state,
            @Field("countryid") String countryid,
            @Field("areaname") String areaname,
            @Field("pincode") String pincode,
            @Field("mentionby") String mentionby,
            @Field("nomineename") String nomineename,
            @Field("nomineerelation") String nomineerelation
    );

    /**
     * The path begins with a slash, so it resolves against the base URL's host root and discards
     * the base path. The response type is a List, so the converter must find an array-shaped body.
     * All eight query values are Strings, URL-encoded, and omitted when null.
     */
    @GET("/AdServing/PushNativeAds")
    Call<List<AdgebraViewModel>> getAdgebraAds(
            @Query("pid") String pid,
            @Query("dcid") String dcid,
            @Query("uid") String uid,
            @Query("nads") String nads,
            @Query("deviceId") String deviceId,
            @Query("ip") String ip,
            @Query("url") String url,
            @Query("pnToken") String pnToken
    );

    @FormUrlEncoded
    @POST("GetCompanyBankAccountList")
    Call<CompanyBankListResponse> GetCompanyBankAccountList(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword
    );

    /**
     * Addfund and AddfundRazor send identical fields but parse into different classes,
     * PlaceOrderResponse and PlaceOrderRazorResponse. The caller has to use the one matching the
     * flow it runs.
     */
    @FormUrlEncoded
    @POST("Addfund")
    Call<PlaceOrderResponse> Addfund(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("amount") String amount,
            @Field("WalletType") String WalletType,
            @Field("release") String release
    );

    @FormUrlEncoded
    @POST("AddfundRazor")
    Call<PlaceOrderRazorResponse> AddfundRazor(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("amount") String amount,
            @Field("WalletType") String WalletType,
            @Field("release") String release
    );

    /**
     * Completes the non-Razor add-fund flow with the OrderNo and NewOrderNo pair, parsing into the
     * same FinalSubmitOrderResponse as the order-completion calls.
     */
    @FormUrlEncoded
    @POST("finalAddfund")
    Call<FinalSubmitOrderResponse> finalAddfund(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Paytmresponse1") String Paytmresponse1,
            @Field("OrderNo") String OrderNo,
            @Field("NewOrderNo") String NewOrderNo,
            @Field("TransactionID") String TransactionID,
            @Field("release") String release
    );

    /**
     * Mirrors finalsubmitorderRazor for the add-fund flow, with the same int Statuscode that is
     * always sent. There is no ShoppingOrderNo field.
     */
    @FormUrlEncoded
    @POST("FinalFundaddRazor")
    Call<FinalSubmitOrderResponse> FinalFundaddRazor(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("amount") String amount,
            @Field("OrderID") String OrderID,
            @Field("paymentId") String paymentId,
            @Field("signature") String signature,
            @Field("status") String status,
            @Field("Statuscode") int Statuscode,
            @Field("response") String response,
            @Field("release") String release
    );


}
