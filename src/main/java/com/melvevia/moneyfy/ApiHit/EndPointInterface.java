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

public interface EndPointInterface {

    @GET("/Api/MobileApi/GetIpAddress")
    Call<String> getIpAddress();

    @FormUrlEncoded
    @POST("UploadFile")
    Call<BasicResponse> UploadFile(
            @Field("_UserId") String _UserId,
            @Field("_UPassword") String _UPassword,
            @Field("Pannumber") String Pannumber,
            @Field("fileName") String fileName,
            @Field("base64String") String base64String
    );

    @GET("KeyUpdateMoneyfy")
    Call<BasicResponse> KeyUpdateMoneyfy(
            @Query("_UMobile") String _UMobile,
            @Query("_UPassword") String _UPassword,
            @Query("_DeviceId") String _DeviceId
    );

    @GET("SendForgotPassword")
    Call<BasicResponse> SendForgotPassword(
            @Query("_UserId") String _UserId
    );

    @GET("Login")
    Call<LoginResponse> LoginApi(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("_DeviceId") String _DeviceId,
            @Query("TopicName") String TopicName
    );

    @GET("GetUserDetail")
    Call<UserDetailResponse> GetUserDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetUserBalance")
    Call<UserBalanceResponse> GetUserBalance(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("_version") String _version
    );

    @GET("GetBankList")
    Call<BanksListResponse> GetBankList(
            @Query("_UserId") String _UserId
    );

    @GET("GetPincodeTobecomeSeller")
    Call<GetPincodeTobecomeSellerResponse> GetPincodeTobecomeSeller(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("BecomeASeller")
    Call<BecomeASellerResponse> BecomeASeller(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Pincode") int Pincode,
            @Query("AreaID") int AreaID
    );

    @GET("getalllatask")
    Call<ExtraTaskResponse> GetAllExtraTask(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("ViewDTHPlan")
    Call<DthPlanResponse> ViewDTHPlan(

            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("Operator") String Operator,
            @Query("Zone") String Zone
    );

    @GET("checkrechargeoffer")
    Call<CheckRechargeOfferResponse> CheckRechargeOffer(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Offercode") String Offercode,
            @Query("RechargeAmount") String RechargeAmount,
            @Query("OperatorId") String OperatorId

    );

    @GET("RefreshDownlineDetail")
    Call<BasicResponse> RefreshDownlineDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("userMobileverify")
    Call<BasicResponse> GetOtp(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("userMobileverifyVerifyOtp")
    Call<BasicResponse> GetOtpVerify(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("RefrenceID") String RefrenceID,
            @Query("OTP") String OTP
    );

    @GET("ChangePassword")
    Call<BasicResponse> ChangePassword(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("_Newpassword") String _Newpassword
    );

    @GET("ChangePasswordMoneyfy")
    Call<BasicResponse> ChangePasswordMoneyfy(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("oldpassword") String oldpassword,
            @Query("Newpassword") String Newpassword
    );

    @GET("ChangePasswordMoneyfyVerifyOTP")
    Call<BasicResponse> ChangePasswordMoneyfyVerifyOTP(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("oldpassword") String oldpassword,
            @Query("Newpassword") String Newpassword,
            @Query("RefrenceID") String RefrenceID,
            @Query("OTP") String OTP
    );

    @GET("ChangetransactionPassword")
    Call<BasicResponse> ChangeTransactionPassword(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("oldpassword") String oldpassword,
            @Query("Newpassword") String Newpassword
    );

    @GET("usertransactionLogin")
    Call<BasicResponse> UserTransactionLogin(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("transactionpassword") String transactionpassword
    );

    @GET("useremailverify")
    Call<BasicResponse> UserEmailVerify(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("ChangetransactionPasswordVerifyOTP")
    Call<BasicResponse> TransactionPasswordVerify(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("oldpassword") String oldpassword,
            @Query("Newpassword") String Newpassword,
            @Query("RefrenceID") String RefrenceID,
            @Query("OTP") String OTP
    );

    @GET("getlastRechargeReport")
    Call<RechargeReportResponse> GetlastRechargeReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("Top") String Top
    );

    @GET("submitNewsTask")
    Call<BasicResponse> SubmitNewsTask(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("Second") String Second,
            @Query("newSessionkey") String newSessionkey
    );

    @GET("getrechargeoffer")
    Call<GetRechargeOfferResponse> GetRechargeOffer(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getRechargeReport")
    Call<RechargeReportResponse> getRechargeReport(

            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("RechargeMobile") String RechargeMobile,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("pageindex") Integer pageindex
    );

    @GET("getLedgerReport")
    Call<AccountLedgerResponse> GetLedgerReport(

            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Type") String Type,
            @Query("Pageindex") int Pageindex
    );

    @GET("getLedgerwiseReport")
    Call<AccountLedgerWiseResponse> GetLedgerWiseReport(

            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("getdashboardpopup")
    Call<DashboardPopupResponse> GetDashBoardPopup(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetCircleList")
    Call<CircleResponse> GetCircleList(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getOperator")
    Call<OperatorListResponse> getOperator(

            @Query("_UserId") String _UserId
    );

    @GET("Recharge")
    Call<RechargeRespone> Recharge(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("RechargeMobile") String RechargeMobile,
            @Query("RechargeAmount") String RechargeAmount,
            @Query("OperatorId") String OperatorId,
            @Query("RechargeType") String RechargeType,
            @Query("DispalyValue1") String DispalyValue1,
            @Query("DispalyValue2") String DispalyValue2,
            @Query("DispalyValue3") String DispalyValue3,
            @Query("DispalyValue4") String DispalyValue4,
            @Query("RechargeAmountMoneyfyWallet") String RechargeAmountMoneyfyWallet,
            @Query("RechargeAmountDMRWallet") String RechargeAmountDMRWallet,
            @Query("RechargeAmountPaymentGateway") String RechargeAmountPaymentGateway,
            @Query("NewSessionKey") String NewSessionKey,
            @Query("AppKey") String AppKey,
            @Query("ReferenceId") String ReferenceId,
            @Query("Offercode") String Offercode,
            @Query("Transactionpassword") String Transactionpassword,
            @Query("RefID") String RefID
    );

    @GET("DisputeRequestAdd")
    Call<BasicResponse> DisputeRequestAdd(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("ReferenceId") String ReferenceId
    );

    @GET("FundwalletRequestReport")
    Call<EPinRequestReportResponse> FundwalletRequestReport(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("FundWalletRequest")
    Call<BasicResponse> FundWalletRequest(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Id") int Id,
            @Query("paymentMode") String paymentMode,
            @Query("amount") String amount,
            @Query("Transactionid") String Transactionid,
            @Query("Remark") String Remark
    );

    @GET("PayoutRequestReport")
    Call<EPinRequestReportResponse> PayoutRequestReport(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("payoutWalletRequest")
    Call<BasicResponse> PayoutWalletRequest(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Id") int Id,
            @Query("paymentMode") String paymentMode,
            @Query("amount") String amount,
            @Query("Transactionid") String Transactionid,
            @Query("Remark") String Remark
    );

    @GET("SendMoneyUPI")
    Call<BasicResponse> SendMoneyUPI(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("NewSessionKey") String NewSessionKey,
            @Query("appkey") String appkey,
            @Query("Request") String Request
    );

    @GET("MoneyTransferReport")
    Call<MoneyTransferReportResponse> MoneyTransferReport(

            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("AccountNo") String AccountNo
    );

    @GET("EPinRequestReport")
    Call<EPinRequestReportResponse> EPinRequestReport(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("EPInWalletRequest")
    Call<BasicResponse> EPInWalletRequest(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Id") int Id,
            @Query("paymentMode") String paymentMode,
            @Query("amount") String amount,
            @Query("Transactionid") String Transactionid,
            @Query("Remark") String Remark
    );

    @GET("EPinTransfer")
    Call<BasicResponse> EPinTransfer(

            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("TransferUserId") String TransferUserId,
            @Query("Amount") String Amount
    );

    @GET("PayoutTransferFranchisee")
    Call<BasicResponse> PayoutTransferFranchisee(

            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("TransferUserId") String TransferUserId,
            @Query("Amount") String Amount
    );

    @GET("WalletTransferFranchisee_Monefy")
    Call<QRMoneyRequestResponse> WalletTransferFranchisee_Monefy(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("mobileNo") String mobileNo,
            @Query("orderId") String orderId,
            @Query("requestedAmount") String requestedAmount,
            @Query("franchiseId") String franchiseId,
            @Query("moneyFyUserId") String moneyFyUserId,
            @Query("requestType") String requestType
    );

    @GET("CalculateRechargeAmount")
    Call<CalculateRechargeAmountResponse> CalculateRechargeAmount(

            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Amount") String Amount,
            @Query("Type") String Type
    );

    @GET("ViewPlan")
    Call<JsonObject> ViewPlan(
            @Query("UserId") String _UserId,
            @Query("UPassword") String _UPassword,
            @Query("Operator") String Operator,
            @Query("Zone") String Zone
    );

    @GET("moneyfy/getBalance_MoneyFy?WebsiteId=YOUR_WEBSITE_ID")
    Call<ShoppingBalanceResponse> GetShoppingBalance(
            @Query("MobileNo") String MobileNo
    );

    @GET("other/PincodeDetails")
    Call<PincodeResponse> GetPincodeDetails(
            @Query("PinCode") String PinCode
    );

    @GET("MoneyfyUserAdd")
    Call<BasicResponse> MoneyfyUserAdd(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("UplineID") String UplineID,
            @Query("Standingposition") int Standingposition,
            @Query("Regtype") String Regtype,
            @Query("EPin") String EPin,
            @Query("username") String username,
            @Query("mobile") String mobile,
            @Query("email") String email,
            @Query("gender") String gender,
            @Query("address") String address,
            @Query("pincode") String pincode,
            @Query("Areaname") String Areaname,
            @Query("Cityname") String Cityname,
            @Query("Statename") String Statename,
            @Query("NewPassword") String NewPassword
    );

    @GET("getEPinForReg")
    Call<EPinListResponse> GetEPinForReg(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("PLANID") String PLANID
    );

    @GET("getListPlan")
    Call<PlanListResponse> GetListPlan(
            @Query("_UserId") String _UserId
    );

    @GET("GetAmazonProductCommissionList")
    Call<AmazonResponse> GetAmazonProductCommissionList(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetAmazonUrl")
    Call<AmazonResponse> GetAmazonUrl(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getnotificationdetail")
    Call<NotificationListResponse> GetNotificationsList(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetLCPHouseIncomedashboard")
    Call<LCPHouseIncomeDashboardResponse> GetLCPHouseIncomedashboard(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("SurveyOccasionalTaskList")
    Call<ExtraTaskAllListResponse> GetAllSurveyTask(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getocationlatask")
    Call<ExtraTaskAllListResponse> GetAllAppTask(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getMandatoryApp")
    Call<ExtraTaskAllListResponse> GetMandatoryApp(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetMoneyfytaskFirstlevel")
    Call<GetMoneyfyTaskFirstLevelResponse> GetMoneyfytaskFirstlevel(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Level") int Level
    );

    @GET("GetPaymentmodeList")
    Call<PaymentModeListResponse> GetPaymentmodeList(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("userappdownloadrequest")
    Call<BasicResponse> SubmitTaskCallBackRequest(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("campaignid") String campaignid,
            @Query("type") String type,
            @Query("isInstall") String isInstall
    );

    @GET("GetNews")
    Call<NewsResponse> GetNews(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("Otheroffer")
    Call<OtherOfferResponse> Otheroffer(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("AddToCart")
    Call<CartAddResponse> AddToCart(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("ProductId") String ProductId,
            @Query("Qty") String Qty
    );

    @GET("GetCategory")
    Call<ShoppingCategoryResponse> GetCategory(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetProduct")
    Call<ProductListResponse> GetProductList(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("_CategoryId") String _CategoryId
    );

    @GET("GetProductDetail")
    Call<ProductDetailResponse> GetProductDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("_ProductId") String _ProductId
    );

    @GET("RemoveQtyFromCart")
    Call<CartAddResponse> RemoveQtyFromCart(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("ProductId") String ProductId,
            @Query("Qty") String Qty
    );

    @GET("RemoveProductFromCart")
    Call<CartAddResponse> RemoveProductFromCart(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("CartId") String CartId
    );

    @GET("GetCartDetail")
    Call<CartDetailResponse> GetCartDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("PlaceOrder")
    Call<PlaceOrderResponse> PlaceOrder(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("release") String release,
            @Query("TotalPayableAmount") double TotalPayableAmount,
            @Query("WalletPaybleAmount") double WalletPaybleAmount,
            @Query("DMRWalletPaybleAmount") double DMRWalletPaybleAmount,
            @Query("PaymentGatewayAmount") double PaymentGatewayAmount,
            @Query("ShippingAmount") double ShippingAmount,
            @Query("Name") String Name,
            @Query("Email") String Email,
            @Query("Mobile") String Mobile,
            @Query("Address") String Address,
            @Query("City") String City,
            @Query("Pincode") String Pincode,
            @Query("LandMark") String LandMark,
            @Query("State") String State
    );

    @GET("GetCartCount")
    Call<CartAddResponse> GetCartCount(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("finalsubmitorder")
    Call<FinalSubmitOrderResponse> FinalSubmitOrder(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Paytm") String Paytm,
            @Query("paytmresponse") String paytmresponse,
            @Query("OldOrderId") String OldOrderId,
            @Query("NewOrderId") String NewOrderId,
            @Query("TransasctionId") String TransasctionId,
            @Query("release") String release
    );

    @GET("orderhistory")
    Call<OrderListResponse> OrderHistory(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("GetsponserReport")
    Call<SponserReportResponse> GetsponserReport(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetsamemobileReport")
    Call<SameMobileUserResponse> GetsamemobileReport(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetDownlinesponserwiseReport")
    Call<DownlineReportResponse> GetDownlinesponserwiseReport(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("pageindex") String pageindex,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Status") String Status,
            @Query("Position") String Position
    );

    @GET("GetDownlineWithownsponserReport")
    Call<DownlineReportResponse> GetDownlineWithownsponserReport(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("pageindex") String pageindex,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Status") String Status,
            @Query("Position") String Position
    );

    @GET("GetDownlineDirectEpin")
    Call<DownlineSponserEPinResponse> GetDownlineSponserEPin(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetRoyalitylivelwise")
    Call<RoyalityLevelWiseResponse> GetRoyalitylivelwise(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetUplineDetail")
    Call<UplineNameResponse> GetUplineDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Uplineid") String Uplineid
    );

    @GET("GetDownlinesummary")
    Call<DownlineSummaryResponse> GetDownlineSummary(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("pageindex") String pageindex
    );

    @GET("GetDownlineReport")
    Call<DownlineReportResponse> GetDownlineReport(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("pageindex") String pageindex,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Status") String Status,
            @Query("Position") String Position
    );

    @GET("GetTransferFranchiseeDetail")
    Call<UplineNameResponse> GetTransferFranchiseeDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FranchiseeId") String FranchiseeId
    );

    @GET("getTravelFundReport")
    Call<AllLedgerResponse> GetTravelFundReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("getRetopupLedgerReport")
    Call<AllLedgerResponse> GetRetopupLedgerReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("getEpinLedgerReport")
    Call<AllLedgerResponse> GetEpinLedgerReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("getrewarddetail")
    Call<RewardDetailResponse> GetRewardDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getrewardStatus")
    Call<RewardStatusResponse> GetRewardStatus(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getAllincomeReport")
    Call<AccountLedgerResponse> getAllIncomeReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Type") String Type,
            @Query("Pageindex") int Pageindex
    );

    @GET("getFundWalletLedgerReport")
    Call<AllLedgerResponse> getFundWalletLedgerReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

    @GET("getTaskLedgerReport")
    Call<AccountLedgerResponse> getTaskLedgerReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Pageindex") int Pageindex
    );

    @GET("getmessagedescription")
    Call<ComplaintMsgListResponse> getmessagedescription(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("ID") int ID
    );

    @GET("getInbox")
    Call<ComplaintMsgListResponse> getInbox(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("getSendbox")
    Call<ComplaintMsgListResponse> getSendbox(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetPurposeList")
    Call<ComplaintPurposeResponse> GetPurposeList(
            @Query("_UserId") String _UserId
    );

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

    @GET("Gethousepool")
    Call<HousePoolReportResponse> Gethousepool(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("House") String House
    );

    @GET("GethousepoolIncome")
    Call<HousePoolIncomeReportResponse> GethousepoolIncome(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Poolid") String Poolid,
            @Query("House") String House
    );

    @GET("getMeetingScheduledetail")
    Call<MeetingNotificationListResponse> getMeetingScheduledetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("GetInsuranceUrl")
    Call<BasicResponse> GetInsuranceUrl(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("ProductId") int ProductId
    );

    @GET("getMoneyfywalletLedgerReport")
    Call<AccountLedgerResponse> getMoneyfyWalletLedgerReport(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Pageindex") int Pageindex
    );

    @GET("getSLiderImage")
    Call<SliderImageResponse> GetSliderImage(
            @Query("_UserId") String _UserId
    );

    @GET("getVedio")
    Call<SliderVideoResponse> getSliderVideo(
            @Query("_UserId") String _UserId
    );

    @GET("getListPlanUpgrade")
    Call<PlanListResponse> getListPlanUpgrade(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("UpgradeUserid") String UpgradeUserid
    );

    @GET("getListPlanRetopup")
    Call<PlanListResponse> getListPlanRetopup(
            @Query("_UserId") String _UserId
    );

    @GET("getProductListwithpackage")
    Call<JoinigKitResponse> getProductListwithpackage(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Planid") String Planid
    );

    @GET("GetCheckretopupStatus")
    Call<CheckRetopupStatusResponse> GetCheckretopupStatus(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword
    );

    @GET("UpdateRetopupStatus")
    Call<BasicResponse> UpdateRetopupStatus(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("ActivateMOneyfyUser")
    Call<BasicResponse> ActivateMOneyfyUser(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("activateUserid") String activateUserid,
            @Query("PackageAmount") String PackageAmount
    );

    @GET("GetCustomerCareDetail")
    Call<SupportDataResponse> GetCustomerCareDetail();

    @GET("facebooklinkupdate")
    Call<BasicResponse> FacebookLinkUpdate(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("facebookid") String facebookid,
            @Query("userimage") String userimage,
            @Query("name") String name,
            @Query("email") String email
    );

    @GET("GetDTHCustomerInfo")
    Call<DthInfoResponse> GetDTHCustomerInfo(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("opertor") String opertor,
            @Query("CustomerId") String CustomerId
    );

    //    FetchBill
    @GET("BillFetch")
    Call<FetchBillResponse> FetchBill(
            @Query("UserId") String UserId,
            @Query("Password") String Password,
            @Query("MobileNo") String MobileNo,
            @Query("OPID") String OPID,
            @Query("optional1") String optional1,
            @Query("optional2") String optional2,
            @Query("optional3") String optional3,
            @Query("optional4") String optional4
    );

    @GET("ViewROffer")
    Call<ROfferResponse> ViewROffer(
            @Query("UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("Operator") String Operator,
            @Query("Mobile") String Mobile
    );

    @GET("finalsubmitorderRazor")
    Call<FinalSubmitOrderResponse> finalsubmitorderRazor(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Paytm") String Paytm,
            @Query("ShoppingOrderNo") String ShoppingOrderNo,
            @Query("amount") String amount,
            @Query("OrderID") String OrderID,
            @Query("paymentId") String paymentId,
            @Query("signature") String signature,
            @Query("status") String status,
            @Query("Statuscode") int Statuscode,
            @Query("response") String response,
            @Query("release") String release

    );

    @GET("UpdateUserBankDetail")
    Call<BasicResponse> UpdateUserBankDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("accountholdername") String accountholdername,
            @Query("accountno") String accountno,
            @Query("ifsccode") String ifsccode,
            @Query("bankname") int bankname,
            @Query("branchname") String branchname
    );

    @GET("UpgradeMOneyfyUser")
    Call<BasicResponse> UpgradeMOneyfyUser(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("activateUserid") String activateUserid,
            @Query("CurrentPlainId") String CurrentPlainId
    );

    @GET("UpdateUserDetail")
    Call<BasicResponse> UpdateUserDetail(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("username") String username,
            @Query("mobile") String mobile,
            @Query("email") String email,
            @Query("gender") String gender,
            @Query("address") String address,
            @Query("city") String city,
            @Query("state") String state,
            @Query("countryid") String countryid,
            @Query("areaname") String areaname,
            @Query("pincode") String pincode,
            @Query("mentionby") String mentionby,
            @Query("nomineename") String nomineename,
            @Query("nomineerelation") String nomineerelation
    );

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

    @GET("GetCompanyBankAccountList")
    Call<CompanyBankListResponse> GetCompanyBankAccountList(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword
    );

    @GET("Addfund")
    Call<PlaceOrderResponse> Addfund(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("amount") String amount,
            @Query("WalletType") String WalletType,
            @Query("release") String release
    );

    @GET("AddfundRazor")
    Call<PlaceOrderRazorResponse> AddfundRazor(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("amount") String amount,
            @Query("WalletType") String WalletType,
            @Query("release") String release
    );

    @GET("finalAddfund")
    Call<FinalSubmitOrderResponse> finalAddfund(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("Paytmresponse1") String Paytmresponse1,
            @Query("OrderNo") String OrderNo,
            @Query("NewOrderNo") String NewOrderNo,
            @Query("TransactionID") String TransactionID,
            @Query("release") String release
    );

    @GET("FinalFundaddRazor")
    Call<FinalSubmitOrderResponse> FinalFundaddRazor(
            @Query("_UserId") String _UserId,
            @Query("_UPassword") String _UPassword,
            @Query("amount") String amount,
            @Query("OrderID") String OrderID,
            @Query("paymentId") String paymentId,
            @Query("signature") String signature,
            @Query("status") String status,
            @Query("Statuscode") int Statuscode,
            @Query("response") String response,
            @Query("release") String release
    );


}
