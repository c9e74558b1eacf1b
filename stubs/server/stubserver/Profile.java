// Stand-in for the app's web service: profile, verification, bank and PAN, support, rewards, offers, notifications and the help desk.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Profile {

    /** The help desk's id, shown as the sender of its replies. */
    private static final String DESK = "Support";

    private Profile() {
    }

    static void register(StubServer s, Store st) {
        s.on("userMobileverify", r -> {
            Member m = st.authed(r);
            if (m.mobileVerified == 1) {
                throw new Fail("Mobile number is already verified");
            }
            return Json.ok("OTP sent to " + m.maskedMobile(), "Refid", st.newOtp(m, "mobile"));
        });
        s.on("userMobileverifyVerifyOtp", r -> {
            Member m = st.authed(r);
            if (!st.useOtp(m, "mobile", r.get("RefrenceID"), r.get("OTP"))) {
                throw new Fail("Invalid OTP");
            }
            m.mobileVerified = 1;
            return Json.ok("Mobile number verified successfully");
        });
        s.on("useremailverify", r -> {
            Member m = st.authed(r);
            if (m.emailVerified == 1) {
                throw new Fail("E-mail is already verified");
            }
            String token = st.token(8);
            st.section("emailTokens").addProperty(token, m.userId);
            st.send(m, "Verify your e-mail " + m.email + ": " + r.host + "VerifyEmail?token=" + token);
            return Json.ok("Verification link sent to " + m.email);
        });
        s.on("VerifyEmail", r -> {
            JsonElement id = st.section("emailTokens").remove(r.get("token"));
            if (id == null) {
                throw new Fail("Invalid or used link");
            }
            st.member(id.getAsString()).emailVerified = 1;
            return "E-mail verified";
        });
        s.on("facebooklinkupdate", r -> {
            Member m = st.authed(r);
            if (r.get("facebookid").isEmpty()) {
                throw new Fail("Facebook id is missing");
            }
            m.facebookId = r.get("facebookid");
            m.photo = r.get("userimage").isEmpty() ? m.photo : r.get("userimage");
            return Json.ok("Facebook account linked");
        });
        s.on("UpdateUserDetail", r -> updateDetail(st, r));
        s.on("PincodeDetails", r -> {
            JsonObject pin = Dashboard.pincode(st, r.get("PinCode"));
            if (pin == null) {
                return Json.obj("Status", "0", "Message", "Invalid pincode");
            }
            JsonArray areas = new JsonArray();
            pin.getAsJsonArray("Areas").forEach(e -> areas.add(e.getAsJsonObject().get("Name")));
            return Json.obj("Status", "1", "Message", "Success", "Area", areas, "City", pin.get("City"), "State", pin.get("State"));
        });
        s.on("GetBankList", r -> {
            Dashboard.keyed(st, r);
            return Json.ok("Success", "Banks", st.list("banks"));
        });
        s.on("UpdateUserBankDetail", r -> updateBank(st, r));
        s.on("UploadFile", r -> {
            Member m = st.authed(r);
            String pan = r.get("Pannumber").trim().toUpperCase(Locale.ROOT);
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                throw new Fail("Invalid PAN number");
            } else if (r.get("fileName").isEmpty() || !r.get("base64String").matches("[A-Za-z0-9+/]+={0,2}")) {
                throw new Fail("Select the PAN card image");
            }
            m.panNumber = pan;
            st.section("panCards").add(m.userId, Json.obj("Pannumber", pan, "fileName", r.get("fileName"),
                    "base64String", r.get("base64String"), "date", Store.today()));
            st.section("attachments").addProperty(r.get("fileName"), r.get("base64String"));
            return Json.ok("PAN card detail saved");
        });
        s.on("ChangetransactionPassword", r -> {
            Member m = checkOldTxnPassword(st, r);
            return Json.ok("OTP sent to " + m.maskedMobile(), "Refid", st.newOtp(m, "txnPassword"));
        });
        s.on("ChangetransactionPasswordVerifyOTP", r -> {
            Member m = checkOldTxnPassword(st, r);
            if (!st.useOtp(m, "txnPassword", r.get("RefrenceID"), r.get("OTP"))) {
                throw new Fail("Invalid OTP");
            }
            m.txnPassword = r.get("Newpassword");
            return Json.ok("Transaction password changed successfully");
        });
        s.on("GetCustomerCareDetail", r -> {
            JsonObject out = Json.ok("Success");
            st.section("support").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            return out;
        });
        s.on("getrewarddetail", r -> Json.ok("Success", "rewardlist", rewards(st, r, st.authed(r))));
        s.on("getrewardStatus", r -> {
            JsonArray ranks = rewards(st, r, st.authed(r));
            String current = "";
            String image = "";
            String next = "";
            for (JsonElement e : ranks) {
                JsonObject rank = e.getAsJsonObject();
                if (rank.get("status").getAsInt() == 1) {
                    current = rank.get("Award").getAsString();
                    image = rank.get("img").getAsString();
                } else if (next.isEmpty()) {
                    next = rank.get("Award").getAsString();
                }
            }
            return Json.ok("Success", "Data", Json.obj("Currentrank", current, "ImageUrl", image, "NextRank", next));
        });
        s.on("Otheroffer", r -> {
            st.authed(r);
            JsonArray types = new JsonArray();
            for (JsonElement e : st.list("otherOffers")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.getAsJsonArray("Typelist").forEach(o -> o.getAsJsonObject().addProperty("img",
                        Dashboard.url(r, o.getAsJsonObject().get("img").getAsString())));
                types.add(type);
            }
            return Json.ok("Success", "Type", types);
        });
        s.on("getnotificationdetail", r -> {
            Member m = st.authed(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("notifications")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("userId").getAsString().isEmpty() || m.userId.equalsIgnoreCase(row.get("userId").getAsString())) {
                    JsonObject n = row.deepCopy();
                    n.addProperty("Image", Dashboard.url(r, n.get("Image").getAsString()));
                    out.add(n);
                }
            }
            return Json.ok("Success", "NotificationList", out);
        });
        s.on("GetPurposeList", r -> {
            Dashboard.keyed(st, r);
            return Json.ok("Success", "details", st.list("complaintPurposes"));
        });
        s.on("Composemail", r -> compose(st, r));
        s.on("getInbox", r -> box(st, st.authed(r), "ToId"));
        s.on("getSendbox", r -> box(st, st.authed(r), "FromId"));
        s.on("getmessagedescription", r -> {
            Member m = st.authed(r);
            int root = thread(st, m, r.get("ID")).get("MsgId").getAsInt();
            JsonArray out = new JsonArray();
            JsonArray all = st.list("complaints");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject row = all.get(i).getAsJsonObject();
                if (row.get("MsgId").getAsInt() == root || row.get("parentId").getAsInt() == root) {
                    out.add(row);
                }
            }
            return Json.ok("Success", "InboxDetail", out);
        });
    }

    private static Object updateDetail(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject pin = Dashboard.pincode(st, r.get("pincode"));
        boolean areaFound = false;
        for (JsonElement e : pin == null ? new JsonArray() : pin.getAsJsonArray("Areas")) {
            areaFound |= e.getAsJsonObject().get("Name").getAsString().equalsIgnoreCase(r.get("areaname").trim());
        }
        if (r.get("gender").trim().isEmpty()) {
            throw new Fail("Select gender");
        } else if (r.get("address").trim().isEmpty()) {
            throw new Fail("Enter address");
        } else if (pin == null) {
            throw new Fail("Invalid pincode");
        } else if (!areaFound) {
            throw new Fail("Select an area of pincode " + r.get("pincode"));
        }
        m.gender = r.get("gender").trim();
        m.address = r.get("address").trim();
        m.pincode = pin.get("Pincode").getAsString();
        m.areaName = r.get("areaname").trim();
        m.city = pin.get("City").getAsString();
        m.state = pin.get("State").getAsString();
        m.nomineeName = r.get("nomineename").trim();
        m.nomineeRelation = r.get("nomineerelation").trim();
        return Json.ok("Profile updated successfully");
    }

    private static Object updateBank(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject bank = null;
        for (JsonElement e : st.list("banks")) {
            if (e.getAsJsonObject().get("BankId").getAsString().equals(r.get("bankname"))) {
                bank = e.getAsJsonObject();
            }
        }
        String accountNo = r.get("accountno").trim();
        String ifsc = r.get("ifsccode").trim().toUpperCase(Locale.ROOT);
        if (bank == null) {
            throw new Fail("Select a valid bank");
        } else if (r.get("accountholdername").trim().isEmpty()) {
            throw new Fail("Enter account holder name");
        } else if (!accountNo.matches("[0-9]{9,18}") || accountNo.length() > bank.get("AccNolimit").getAsInt()) {
            throw new Fail("Invalid account number");
        } else if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            throw new Fail("Invalid IFSC code");
        } else if (r.get("branchname").trim().isEmpty()) {
            throw new Fail("Enter branch name");
        }
        m.accountHolderName = r.get("accountholdername").trim();
        m.accountNo = accountNo;
        m.bankName = bank.get("BankName").getAsString();
        m.ifsc = ifsc;
        m.branchName = r.get("branchname").trim();
        return Json.ok("Bank detail updated successfully");
    }

    private static Member checkOldTxnPassword(Store st, Request r) {
        Member m = st.authed(r);
        if (!m.txnPassword.equals(r.get("oldpassword"))) {
            throw new Fail("Old transaction password is incorrect");
        }
        if (r.get("Newpassword").length() < 8) {
            throw new Fail("New transaction password must have at least 8 characters");
        }
        return m;
    }

    /** The reward ranks with the member's left and right business value against each target. */
    private static JsonArray rewards(Store st, Request r, Member m) {
        BigDecimal left = Dashboard.legBv(Dashboard.leg(st, m, "L"));
        BigDecimal right = Dashboard.legBv(Dashboard.leg(st, m, "R"));
        JsonObject dates = st.section("rewardDates");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("rewards")) {
            JsonObject rank = e.getAsJsonObject();
            BigDecimal leftTarget = rank.get("LeftBV").getAsBigDecimal();
            BigDecimal rightTarget = rank.get("RightBV").getAsBigDecimal();
            boolean done = m.active == 1 && left.compareTo(leftTarget) >= 0 && right.compareTo(rightTarget) >= 0;
            String key = m.userId + "|" + rank.get("Award").getAsString();
            if (done && !dates.has(key)) {
                dates.addProperty(key, Store.today());
            }
            out.add(Json.obj("LeftId", leftTarget.intValue(), "RightId", rightTarget.intValue(),
                    "LeftBV", left, "RightBV", right,
                    "leftbalance", leftTarget.subtract(left).max(BigDecimal.ZERO),
                    "RightBalance", rightTarget.subtract(right).max(BigDecimal.ZERO),
                    "Award", rank.get("Award"), "AwardName", rank.get("AwardName"),
                    "status", done ? 1 : 0, "Achievedate", done ? dates.get(key).getAsString() : "",
                    "img", Dashboard.url(r, rank.get("img").getAsString())));
        }
        return out;
    }

    /** The thread (its first message) that message id belongs to, if the member takes part in it. */
    private static JsonObject thread(Store st, Member m, String id) {
        JsonObject found = null;
        for (JsonElement e : st.list("complaints")) {
            if (e.getAsJsonObject().get("MsgId").getAsString().equals(id.trim())) {
                found = e.getAsJsonObject();
            }
        }
        if (found != null && found.get("parentId").getAsInt() != 0) {
            return thread(st, m, found.get("parentId").getAsString());
        }
        if (found == null || !(m.userId.equals(found.get("FromId").getAsString()) || m.userId.equals(found.get("ToId").getAsString()))) {
            throw new Fail("Message not found");
        }
        return found;
    }

    private static Object compose(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject root = r.get("msgID").equals("0") || r.get("msgID").isEmpty() ? null : thread(st, m, r.get("msgID"));
        String purpose = "";
        for (JsonElement e : st.list("complaintPurposes")) {
            if (e.getAsJsonObject().get("PurposeID").getAsString().equals(r.get("Purpose"))) {
                purpose = e.getAsJsonObject().get("Purpose").getAsString();
            }
        }
        String subject = r.get("Subject").trim();
        if (root == null && purpose.isEmpty()) {
            throw new Fail("Select the reason");
        } else if (root == null && subject.isEmpty()) {
            throw new Fail("Enter the subject");
        } else if (r.get("msg").trim().isEmpty()) {
            throw new Fail("Enter the message");
        }
        if (!r.get("uploadfile").isEmpty()) {
            st.section("attachments").addProperty(r.get("uploadfile"), r.get("base64String"));
        }
        int id = st.list("complaints").size() + 1;
        String to = root == null ? DESK : root.get(m.userId.equals(root.get("FromId").getAsString()) ? "ToId" : "FromId").getAsString();
        st.list("complaints").add(Json.obj("MsgId", id, "parentId", root == null ? 0 : root.get("MsgId").getAsInt(),
                "FromId", m.userId, "ToId", to,
                "MessageTitle", root == null || !subject.isEmpty() ? subject : root.get("MessageTitle").getAsString(),
                "CountryName", root == null ? purpose : root.get("CountryName").getAsString(),
                "MessageDescription", r.get("msg").trim(),
                "Attachment", r.get("uploadfile").isEmpty() ? "" : r.host + "uploads/" + r.get("uploadfile"),
                "mentionDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date())));
        return Json.ok(root == null ? "Complaint sent, message id " + id : "Reply sent");
    }

    /** The member's messages, newest first: those sent to the member (ToId) or sent by the member (FromId). */
    private static Object box(Store st, Member m, String party) {
        JsonArray out = new JsonArray();
        JsonArray all = st.list("complaints");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (m.userId.equals(row.get(party).getAsString())) {
                out.add(row);
            }
        }
        return Json.ok("Success", "InboxDetail", out);
    }
}
