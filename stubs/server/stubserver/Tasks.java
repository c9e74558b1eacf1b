// Stand-in for the app's web service: earning tasks, their rewards and the task royalty of a member's levels.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

final class Tasks {

    private Tasks() {
    }

    static void register(StubServer s, Store st) {
        s.on("getalllatask", r -> categories(st, st.authed(r)));
        s.on("getocationlatask", r -> Json.ok("Success", "Tasklist", open(st, st.authed(r), category(st, "1"))));
        s.on("SurveyOccasionalTaskList", r -> Json.ok("Success", "Tasklist", open(st, st.authed(r), category(st, "2"))));
        s.on("getMandatoryApp", r -> {
            st.authed(r);
            return Json.ok("Success", "Tasklist", st.list("mandatoryApps"));
        });
        s.on("userappdownloadrequest", r -> submit(st, r));
        s.on("GetRoyalitylivelwise", r -> royalty(st, st.authed(r)));
        s.on("GetMoneyfytaskFirstlevel", r -> levelUsers(st, r));
    }

    private static JsonArray category(Store st, String id) {
        for (JsonElement e : st.list("taskCategories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().getAsJsonArray("Tasklist");
            }
        }
        return new JsonArray();
    }

    private static boolean done(Store st, Member m, String campaignId) {
        for (JsonElement e : st.list("tasksDone")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("userId").getAsString().equals(m.userId) && d.get("campaignId").getAsString().equals(campaignId)) {
                return true;
            }
        }
        return false;
    }

    /** The tasks the member has not done yet. */
    private static JsonArray open(Store st, Member m, JsonArray tasks) {
        JsonArray out = new JsonArray();
        for (JsonElement t : tasks) {
            if (!done(st, m, t.getAsJsonObject().get("CampaignId").getAsString())) {
                out.add(t);
            }
        }
        return out;
    }

    private static Object categories(Store st, Member m) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("taskCategories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray tasks = open(st, m, c.getAsJsonArray("Tasklist"));
            if (tasks.size() > 0) {
                out.add(Json.obj("id", c.get("id"), "title", c.get("title"), "subtitle", c.get("subtitle"), "Tasklist", tasks));
            }
        }
        return Json.ok(out.size() == 0 ? "No task available now" : "Success", "ExtraTaskList", out);
    }

    private static JsonObject task(Store st, String campaignId) {
        JsonArray all = new JsonArray();
        st.list("taskCategories").forEach(c -> all.addAll(c.getAsJsonObject().getAsJsonArray("Tasklist")));
        all.addAll(st.list("mandatoryApps"));
        for (JsonElement t : all) {
            if (t.getAsJsonObject().get("CampaignId").getAsString().equals(campaignId.trim())) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Records the task as done and credits its reward to the task wallet, once per member and task. */
    private static Object submit(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject t = task(st, r.get("campaignid"));
        if (t == null) {
            throw new Fail("This task is no longer available");
        }
        String campaignId = t.get("CampaignId").getAsString();
        if (done(st, m, campaignId)) {
            return Json.ok("Task already completed");
        }
        BigDecimal reward = t.get("Amount").getAsBigDecimal();
        st.list("tasksDone").add(Json.obj("userId", m.userId, "campaignId", campaignId, "type", r.get("type"),
                "isInstall", r.get("isInstall"), "date", Store.today(), "amount", reward));
        if (reward.signum() > 0) {
            st.post(m, "task", reward, "Task", t.get("AppName").getAsString() + " task reward");
            m.income.merge("task", reward, BigDecimal::add);
        }
        return Json.ok("Task recorded");
    }

    private static BigDecimal earned(Store st, Member m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : st.list("tasksDone")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("userId").getAsString().equals(m.userId)) {
                sum = sum.add(d.get("amount").getAsBigDecimal());
            }
        }
        return sum;
    }

    /** An active member who may not do tasks holds the royalty of his level. */
    private static int hold(Member m) {
        return m.active == 1 && m.taskEligible == 0 ? 1 : 0;
    }

    /** Per sponsor level: members and the royalty (percent of their task earnings), paid or held. */
    private static Object royalty(Store st, Member me) {
        List<Team.Node> team = Team.tree(st, me, true);
        JsonArray percents = st.list("royaltyPercent");
        JsonArray rows = new JsonArray();
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal held = BigDecimal.ZERO;
        for (int level = 1; level <= percents.size(); level++) {
            int total = 0;
            int active = 0;
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal holdIncome = BigDecimal.ZERO;
            for (Team.Node n : team) {
                if (n.level() == level) {
                    total++;
                    active += n.m().active;
                    BigDecimal share = earned(st, n.m()).multiply(percents.get(level - 1).getAsBigDecimal()).movePointLeft(2);
                    if (hold(n.m()) == 1) {
                        holdIncome = holdIncome.add(share);
                    } else if (n.m().active == 1) {
                        income = income.add(share);
                    }
                }
            }
            if (total > 0) {
                paid = paid.add(income);
                held = held.add(holdIncome);
                rows.add(Json.obj("levelcount", level, "total", total, "active", active, "deactive", total - active,
                        "Income", income.doubleValue(), "HoldIncome", holdIncome.doubleValue(), "transactiondate", Team.iso(Store.today())));
            }
        }
        return Json.ok(rows.size() == 0 ? "No record found" : "Success", "RecordCount", paid.doubleValue(),
                "HoldCount", held.doubleValue(), "DownlineSummaryReport", rows);
    }

    private static Object levelUsers(Store st, Request r) {
        Member me = st.authed(r);
        String level = r.get("Level").trim();
        JsonArray rows = new JsonArray();
        for (Team.Node n : Team.tree(st, me, true)) {
            if (String.valueOf(n.level()).equals(level)) {
                Member m = n.m();
                rows.add(Json.obj("userid", Team.number(m.userId), "Username", m.name, "Mobile", m.mobile, "email", m.email,
                        "status", m.active, "Hold", hold(m), "LevelNO", n.level()));
            }
        }
        return Json.ok(rows.size() == 0 ? "No user at this level" : "Success", "Detail", rows);
    }
}
