// Stand-in for the app's web service: login, balance, profile and password calls of a member.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class Members {

    private Members() {
    }

    static void register(StubServer s, Store st) {
        s.on("Login", r -> login(st, r));
        s.on("SendForgotPassword", r -> forgotPassword(st, r));
        s.on("KeyUpdateMoneyfy", r -> {
            st.authed(r).pushToken = r.get("_DeviceId");
            return Json.ok("Key updated");
        });
        s.on("GetUserBalance", r -> balance(st, r));
        s.on("GetUserDetail", r -> detail(st.authed(r)));
        s.on("ChangePasswordMoneyfy", r -> {
            Member m = checkOldPassword(st, r);
            return Json.ok("OTP sent to " + m.maskedMobile(), "Refid", st.newOtp(m, "password"));
        });
        s.on("ChangePasswordMoneyfyVerifyOTP", r -> {
            Member m = checkOldPassword(st, r);
            if (!st.useOtp(m, "password", r.get("RefrenceID"), r.get("OTP"))) {
                throw new Fail("Invalid OTP");
            }
            m.password = r.get("Newpassword");
            return Json.ok("Password changed successfully");
        });
        s.on("UserTransactionLogin", r -> {
            Member m = st.authed(r);
            if (!m.txnPassword.equals(r.get("transactionpassword"))) {
                throw new Fail("Invalid transaction password");
            }
            return Json.ok("Transaction password verified", "UserId", m.userId);
        });
    }

    private static Object login(Store st, Request r) {
        Member m = st.member(r.userId());
        if (m == null || !m.password.equals(r.password())) {
            throw new Fail("Invalid user id or password");
        }
        m.session = st.token(16);
        m.appKey = st.token(8);
        m.deviceId = r.get("_DeviceId");
        m.pushToken = r.get("TopicName");
        JsonObject company = st.section("company");
        return Json.ok("Login successful",
                "UName", m.name,
                "UserID", m.userId,
                "UMail", m.email,
                "UMobile", m.mobile,
                "Role", m.role,
                "Mainwallet", m.wallet("main"),
                "Taskwallet", m.wallet("task"),
                "Retopupwallet", m.wallet("retopup"),
                "Travelfund", m.wallet("travel"),
                "DMRwallet", m.wallet("dmr"),
                "Icon", m.photo,
                "Facebookid", m.facebookId,
                "DeviceStatus", "1",
                "SupportEmail", company.get("SupportEmail"),
                "SupportNumber", company.get("SupportNumber"),
                "SessionID", m.session,
                "Key", m.appKey,
                "IsExist", "1");
    }

    private static Object forgotPassword(Store st, Request r) {
        Member m = st.member(r.userId());
        if (m == null) {
            throw new Fail("User id does not exist");
        }
        st.send(m, "Your Moneyfy password is " + m.password);
        return Json.ok("Password sent to your registered mobile " + m.maskedMobile());
    }

    private static Object balance(Store st, Request r) {
        Member m = st.authed(r);
        String referral = r.host + "signup?UserId=" + m.userId + "&Position=";
        BigDecimal required = m.requiredShopping;
        return Json.ok("Success",
                "UserId", m.userId,
                "mainwallet", m.wallet("main"),
                "taskwallet", m.wallet("task"),
                "dmrwallet", m.wallet("dmr"),
                "FundWallet", m.wallet("fund"),
                "Retopupwallet", m.wallet("retopup"),
                "travelfund", m.wallet("travel"),
                "epinwallet", m.wallet("epin"),
                "moneyfywallet", m.wallet("moneyfy"),
                "Version", atLeast(r.get("_version"), st.section("company").get("Version").getAsString()) ? "Y" : "N",
                "facebookid", m.facebookId,
                "activeStatus", m.active,
                "IsmobileVerify", m.mobileVerified,
                "IsEmailVerify", m.emailVerified,
                "Retopupstatus", m.retopupStatus,
                "Istask", m.taskEligible,
                "IsSeller", m.seller,
                "TotalGurantedFund", m.guaranteedFund,
                "TotalIncome", m.totalIncome(),
                "Rechargecommission", m.income("recharge"),
                "Shopcommission", m.income("shopping"),
                "Taskcommission", m.income("task"),
                "GPIIncome", m.income("gpi"),
                "AffliateIncome", m.income("affiliate"),
                "MyLevel", m.myLevel,
                "CurrentLevel", m.currentLevel,
                "LeftRefrrallink", referral + "L",
                "RightRefrrallink", referral + "R",
                "ProductDetailUrl", r.host + "ProductDetail?ProductId=",
                "BalanceJoiningBV", m.bv("balanceJoining"),
                "HoldJoiningBV", m.bv("holdJoining"),
                "TodayJoiningBV", m.bv("todayJoining"),
                "TodayHoldJoiningBV", m.bv("todayHoldJoining"),
                "GPILEFTBV", m.bv("gpiLeft"),
                "GPIRIGHTBV", m.bv("gpiRight"),
                "RequieredShopping", required.doubleValue(),
                "ShoppingMSG", required.signum() > 0 ? "Shop for Rs " + Json.money(required) + " more to keep your income active" : "");
    }

    private static Object detail(Member m) {
        return Json.ok("Success",
                "UserId", m.userId,
                "UserName", m.name,
                "Email", m.email,
                "Mobile", m.mobile,
                "Gender", m.gender,
                "Address", m.address,
                "Pincode", m.pincode,
                "AreaName", m.areaName,
                "City", m.city,
                "Statenew", m.state,
                "Country", m.country,
                "AadharNo", m.aadharNo,
                "PanNumber", m.panNumber,
                "NomineeName", m.nomineeName,
                "NomineeRelation", m.nomineeRelation,
                "UserPhoto", m.photo,
                "Facebookid", m.facebookId,
                "AccountHolderName", m.accountHolderName,
                "AccountNo", m.accountNo,
                "BankName", m.bankName,
                "IFSCCode", m.ifsc,
                "BranchName", m.branchName);
    }

    private static Member checkOldPassword(Store st, Request r) {
        Member m = st.authed(r);
        if (!m.password.equals(r.get("oldpassword"))) {
            throw new Fail("Old password is incorrect");
        }
        if (r.get("Newpassword").length() < 8) {
            throw new Fail("New password must have at least 8 characters");
        }
        return m;
    }

    private static boolean atLeast(String version, String min) {
        String[] a = version.split("\\.");
        String[] b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
