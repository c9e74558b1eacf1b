// Stand-in for the app's web service: members, downline, plans, e-pins, upgrades and activations of a team.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Team {

    private static final int PAGE = 10;

    record Node(Member m, int level, String leg) {
    }

    private Team() {
    }

    static void register(StubServer s, Store st) {
        s.on("getListPlan", r -> plans(st, r, "plans"));
        s.on("getListPlanRetopup", r -> plans(st, r, "retopupPlans"));
        s.on("getEPinForReg", r -> pinsForReg(st, r));
        s.on("MoneyfyUserAdd", r -> addUser(st, r));
        s.on("GetDownlineReport", r -> downline(st, r, false, false));
        s.on("GetDownlineWithownsponserReport", r -> downline(st, r, false, true));
        s.on("GetDownlinesponserwiseReport", r -> downline(st, r, true, false));
        s.on("RefreshDownlineDetail", r -> refresh(st, st.authed(r)));
        s.on("GetDownlinesummary", r -> summary(st, r));
        s.on("GetsponserReport", r -> directUsers(st, st.authed(r)));
        s.on("GetsamemobileReport", r -> sameMobile(st, st.authed(r)));
        s.on("getRetopupLedgerReport", r -> retopupLedger(st, r));
        s.on("getListPlanUpgrade", r -> upgradePlans(st, r));
        s.on("getProductListwithpackage", r -> joiningKit(st, r));
        s.on("UpgradeMOneyfyUser", r -> upgrade(st, r));
        s.on("ActivateMOneyfyUser", r -> activate(st, r));
        s.on("GenealogyReport.aspx", r -> genealogy(st, r));
    }

    /** Tree of members below top: by upline (binary, leg = caller's side) or by sponsor; ordered by level. */
    static List<Node> tree(Store st, Member top, boolean bySponsor) {
        List<Node> out = new ArrayList<>();
        walk(st, top.userId, 1, null, bySponsor, out);
        out.sort(Comparator.comparingInt(Node::level));
        return out;
    }

    private static void walk(Store st, String id, int level, String leg, boolean bySponsor, List<Node> out) {
        for (Member m : st.members.values()) {
            if (id.equalsIgnoreCase(bySponsor ? m.sponsorId : m.uplineId)) {
                String l = leg == null ? m.side : leg;
                out.add(new Node(m, level, l));
                walk(st, m.userId, level + 1, l, bySponsor, out);
            }
        }
    }

    /** The member's number, for the response classes that hold user ids as int. */
    static int number(String userId) {
        String d = userId.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** A dd MMM yyyy store date as the app's formatedDate() parses it. */
    static String iso(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                    .format(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    private static String sideName(String side) {
        return "R".equalsIgnoreCase(side) ? "Right" : "Left";
    }

    private static String status(Member m) {
        return m.active == 1 ? "Active" : "Deactive";
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The screens send dates as dd-MMM-yyyy; Store.inRange reads dd MMM yyyy. */
    private static String date(String text) {
        return text.matches(".*[A-Za-z].*") ? text.replace('-', ' ') : text;
    }

    /** The plan-list calls send no password: the session is the check. */
    private static Member bySession(Store st, Request r) {
        Member m = st.member(r.userId());
        if (m == null || m.session == null || !m.session.equals(r.session())) {
            throw new Fail("Session expired, please login again");
        }
        return m;
    }

    private static JsonObject plan(Store st, String section, String id) {
        for (JsonElement e : st.list(section)) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static BigDecimal amount(JsonObject plan) {
        return plan.get("PlanAmount").getAsBigDecimal();
    }

    private static Object plans(Store st, Request r, String section) {
        bySession(st, r);
        return Json.ok("Success", "Plan", st.list(section));
    }

    private static Object pinsForReg(Store st, Request r) {
        Member m = st.authed(r);
        JsonArray pins = new JsonArray();
        for (JsonElement e : st.list("epins")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ownerId").getAsString().equals(m.userId) && p.get("EPinStatus").getAsInt() == 0
                    && p.get("planid").getAsString().equals(r.get("PLANID").trim())) {
                pins.add(p);
            }
        }
        return Json.ok(pins.size() == 0 ? "No unused E-Pin of this plan" : "Success", "EPinReport", pins);
    }

    private static Object addUser(Store st, Request r) {
        Member caller = st.authed(r);
        Member upline = st.member(r.get("UplineID"));
        if (upline == null || !(upline == caller || tree(st, caller, false).stream().anyMatch(n -> n.m() == upline))) {
            throw new Fail("Upline id is not in your team");
        }
        String pos = r.get("Standingposition").trim();
        String side = pos.equals("1") || pos.equalsIgnoreCase("L") ? "L" : pos.equals("2") || pos.equalsIgnoreCase("R") ? "R" : "";
        if (side.isEmpty()) {
            throw new Fail("Select left or right position");
        }
        for (Member m : st.members.values()) {
            if (upline.userId.equalsIgnoreCase(m.uplineId) && side.equals(m.side)) {
                throw new Fail(sideName(side) + " position of " + upline.userId + " is already taken");
            }
        }
        if (r.get("username").trim().isEmpty() || !r.get("mobile").matches("\\d{10}") || r.get("NewPassword").length() < 8) {
            throw new Fail("Name, a 10 digit mobile and a password of 8 characters are required");
        }
        JsonObject pin = null;
        if (!r.get("Regtype").equalsIgnoreCase("F")) {
            for (JsonElement e : st.list("epins")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("EPinNo").getAsString().equals(r.get("EPin").trim()) && p.get("ownerId").getAsString().equals(caller.userId)
                        && p.get("EPinStatus").getAsInt() == 0) {
                    pin = p;
                }
            }
            if (pin == null) {
                throw new Fail("Invalid or used E-Pin");
            }
        }
        Member n = new Member();
        n.userId = "MF" + (st.members.values().stream().mapToInt(m -> number(m.userId)).max().orElse(1000) + 1);
        n.password = r.get("NewPassword");
        n.txnPassword = n.password;
        n.name = r.get("username").trim();
        n.mobile = r.get("mobile");
        n.email = r.get("email");
        n.gender = r.get("gender");
        n.address = r.get("address");
        n.pincode = r.get("pincode");
        n.areaName = r.get("Areaname");
        n.city = r.get("Cityname");
        n.state = r.get("Statename");
        n.country = "India";
        n.role = "User";
        n.taskEligible = 1;
        n.sponsorId = caller.userId;
        n.uplineId = upline.userId;
        n.side = side;
        n.regDate = Store.today();
        if (pin != null) {
            JsonObject plan = plan(st, "plans", pin.get("planid").getAsString());
            n.active = 1;
            n.activateDate = n.regDate;
            n.packageName = plan.get("PlanName").getAsString();
            n.packageAmount = amount(plan);
            pin.addProperty("EPinStatus", 1);
            pin.addProperty("UsedBy", n.userId);
            pin.addProperty("UsedDate", n.regDate);
        }
        st.add(n);
        st.send(n, "Welcome to Moneyfy, your user id is " + n.userId);
        return Json.ok("User registered successfully", "UserId", n.userId);
    }

    private static JsonObject row(Node n) {
        Member m = n.m();
        return Json.obj("userid", m.userId, "parentuserid", m.uplineId, "Status", status(m),
                "regdate", iso(m.regDate), "userlevel", String.valueOf(n.level()), "UserName", m.name,
                "ActivateDate", m.active == 1 ? iso(m.activateDate) : "", "StandingPosition", sideName(m.side));
    }

    /** DT: the binary team; SPW: the caller's own sponsored in it; LSW: the sponsor tree, Position = level. */
    private static Object downline(Store st, Request r, boolean bySponsor, boolean ownSponsored) {
        Member me = st.authed(r);
        int status = intOf(r.get("Status"), 0);
        int position = intOf(r.get("Position"), 0);
        String from = date(r.get("FromDate"));
        String to = date(r.get("ToDate"));
        List<Node> found = new ArrayList<>();
        for (Node n : tree(st, me, bySponsor)) {
            boolean place = bySponsor ? position == 0 || n.level() == position
                    : position == 0 || n.leg().equals(position == 1 ? "L" : "R");
            if (place && (status == 0 || n.m().active == (status == 1 ? 1 : 0))
                    && (!ownSponsored || me.userId.equals(n.m().sponsorId)) && Store.inRange(n.m().regDate, from, to)) {
                found.add(n);
            }
        }
        int page = Math.max(1, intOf(r.get("pageindex"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            JsonObject o = row(found.get(i));
            o.addProperty("RowNumber", String.valueOf(i + 1));
            rows.add(o);
        }
        return Json.ok(found.isEmpty() ? "No downline member found" : "Success",
                "DownlineCount", String.valueOf(found.size()), "DownlineReport", rows);
    }

    private static Object refresh(Store st, Member me) {
        List<Node> team = tree(st, me, false);
        long left = team.stream().filter(n -> n.leg().equals("L")).count();
        long active = team.stream().filter(n -> n.m().active == 1).count();
        return Json.ok("Downline refreshed: " + team.size() + " members (Left " + left + ", Right "
                + (team.size() - left) + "), " + active + " active");
    }

    private static Object summary(Store st, Request r) {
        List<Node> team = tree(st, st.authed(r), false);
        int levels = team.isEmpty() ? 0 : team.get(team.size() - 1).level();
        int page = Math.max(1, intOf(r.get("pageindex"), 1));
        JsonArray rows = new JsonArray();
        for (int level = (page - 1) * PAGE + 1; level <= Math.min(levels, page * PAGE); level++) {
            int l = level;
            long total = team.stream().filter(n -> n.level() == l).count();
            long active = team.stream().filter(n -> n.level() == l && n.m().active == 1).count();
            rows.add(Json.obj("levelcount", level, "active", active, "deactive", total - active, "total", total, "RowNumber", level));
        }
        return Json.ok(levels == 0 ? "No downline member found" : "Success",
                "RecordCount", String.valueOf(levels), "DownlineSummaryReport", rows);
    }

    private static Object directUsers(Store st, Member me) {
        JsonArray rows = new JsonArray();
        for (Member m : st.members.values()) {
            if (me.userId.equals(m.sponsorId)) {
                rows.add(Json.obj("Userid", m.userId, "username", m.name, "parentuserid", m.uplineId, "Status", status(m),
                        "MObile", m.mobile, "regdate", iso(m.regDate), "ActivateDate", m.active == 1 ? iso(m.activateDate) : "",
                        "Position", sideName(m.side)));
            }
        }
        return Json.ok(rows.size() == 0 ? "No direct user found" : "Success", "Report", rows);
    }

    private static Object sameMobile(Store st, Member me) {
        JsonArray rows = new JsonArray();
        for (Member m : st.members.values()) {
            if (me.mobile.equals(m.mobile)) {
                rows.add(Json.obj("UserId", number(m.userId), "UserName", m.name, "Mobile", m.mobile, "Email", m.email,
                        "MainWallet", m.wallet("main").doubleValue(), "TaskWallet", m.wallet("task").doubleValue(),
                        "dmrWallet", m.wallet("dmr").doubleValue(), "RegDate", iso(m.regDate), "Status", status(m),
                        "activationdate", m.active == 1 ? iso(m.activateDate) : ""));
            }
        }
        return Json.ok("Success", "Report", rows);
    }

    private static Object retopupLedger(Store st, Request r) {
        Member me = st.authed(r);
        BigDecimal credit = BigDecimal.ZERO;
        BigDecimal debit = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (JsonObject l : st.ledger(me, "retopup")) {
            if (Store.inRange(l.get("date").getAsString(), date(r.get("FromDate")), date(r.get("ToDate")))) {
                BigDecimal cr = l.get("credit").getAsBigDecimal();
                BigDecimal dr = l.get("debit").getAsBigDecimal();
                BigDecimal balance = l.get("balance").getAsBigDecimal();
                credit = credit.add(cr);
                debit = debit.add(dr);
                rows.add(Json.obj("userID", number(me.userId), "crAmount", cr.doubleValue(), "DrAmount", dr.doubleValue(),
                        "oldbalance", balance.subtract(cr).add(dr).doubleValue(), "CurrentBalance", balance.doubleValue(),
                        "MentionDate", iso(l.get("date").getAsString()), "remark", l.get("narration"),
                        "TransactionType", l.get("type"), "TransactionID", "RT" + l.get("id").getAsString()));
            }
        }
        return Json.ok(rows.size() == 0 ? "No record found" : "Success", "RetopupledgertransactionReport", rows,
                "Totalcredit", credit, "Totaldebit", debit);
    }

    private static Member target(Store st, Request r, String key) {
        Member m = st.member(r.get(key));
        if (m == null) {
            throw new Fail("Invalid User Id");
        }
        return m;
    }

    private static Object upgradePlans(Store st, Request r) {
        st.authed(r);
        Member m = target(st, r, "UpgradeUserid");
        JsonArray above = new JsonArray();
        for (JsonElement e : st.list("plans")) {
            if (amount(e.getAsJsonObject()).compareTo(m.packageAmount) > 0) {
                above.add(e);
            }
        }
        return Json.ok(above.size() == 0 ? "No higher plan for this user" : "Success", "status", m.active == 1 ? "1" : "0",
                "Username", m.name, "Package", String.valueOf(m.packageAmount.intValue()), "Plan", above);
    }

    private static Object joiningKit(Store st, Request r) {
        st.authed(r);
        JsonArray kit = new JsonArray();
        for (JsonElement e : st.list("joiningKit")) {
            if (e.getAsJsonObject().get("planId").getAsString().equals(r.get("Planid").trim())) {
                kit.add(Dashboard.urls(r, e.getAsJsonObject().deepCopy(), "Image"));
            }
        }
        return Json.ok(kit.size() == 0 ? "No product in this package" : "Success", "EPinReport", kit);
    }

    private static void payByEPin(Store st, Member payer, BigDecimal amount, String type, String narration) {
        if (!st.post(payer, "epin", amount.negate(), type, narration)) {
            throw new Fail("Sorry, You have insufficient E-Pin balance");
        }
    }

    /** An upgrade (joining plan) or a repurchase (retopup plan) costs the plan's full price, as the app shows and checks. */
    private static Object upgrade(Store st, Request r) {
        Member me = st.authed(r);
        Member m = target(st, r, "activateUserid");
        if (m.active != 1) {
            throw new Fail("Deactive User Id.");
        }
        JsonObject plan = plan(st, "plans", r.get("CurrentPlainId"));
        if (plan != null) {
            if (amount(plan).compareTo(m.packageAmount) <= 0) {
                throw new Fail("Select a plan above the current package");
            }
            String name = plan.get("PlanName").getAsString();
            payByEPin(st, me, amount(plan), "Package Upgrade", "Upgrade of " + m.userId + " to " + name);
            m.packageName = name;
            m.packageAmount = amount(plan);
            return Json.ok("Package upgraded to " + name, "UserId", m.userId);
        }
        plan = plan(st, "retopupPlans", r.get("CurrentPlainId"));
        if (plan == null) {
            throw new Fail("Please Select Plan");
        }
        String name = plan.get("PlanName").getAsString();
        payByEPin(st, me, amount(plan), "Repurchase", "Repurchase " + name + " for " + m.userId);
        st.post(m, "retopup", amount(plan), "Repurchase", name + " by " + me.userId);
        m.retopupStatus = 1;
        return Json.ok("Repurchase of " + name + " done", "UserId", m.userId);
    }

    private static Object activate(Store st, Request r) {
        Member me = st.authed(r);
        Member m = target(st, r, "activateUserid");
        if (m.active == 1) {
            throw new Fail(m.userId + " is already active");
        }
        JsonObject plan = null;
        for (JsonElement e : st.list("plans")) {
            if (amount(e.getAsJsonObject()).compareTo(new BigDecimal(r.get("PackageAmount").trim().isEmpty() ? "0" : r.get("PackageAmount").trim())) == 0) {
                plan = e.getAsJsonObject();
            }
        }
        if (plan == null) {
            throw new Fail("Please Select Plan");
        }
        payByEPin(st, me, amount(plan), "Activation", "Activation of " + m.userId + " with " + plan.get("PlanName").getAsString());
        m.active = 1;
        m.activateDate = Store.today();
        m.packageName = plan.get("PlanName").getAsString();
        m.packageAmount = amount(plan);
        return Json.ok(m.userId + " activated with " + m.packageName, "UserId", m.userId);
    }

    /** The genealogy web page: the binary tree below the member, as text. */
    private static Object genealogy(Store st, Request r) {
        Member top = st.member(r.get("userid"));
        if (top == null) {
            return "Invalid user id";
        }
        StringBuilder sb = new StringBuilder(top.userId + " " + top.name + " (" + status(top) + ")\n");
        for (Node n : tree(st, top, false)) {
            sb.append("  ".repeat(n.level())).append(sideName(n.m().side)).append(": ").append(n.m().userId).append(' ')
                    .append(n.m().name).append(" (").append(status(n.m())).append(", under ").append(n.m().uplineId).append(")\n");
        }
        return sb.toString();
    }
}
