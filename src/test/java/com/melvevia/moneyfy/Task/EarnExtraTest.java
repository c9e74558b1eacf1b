/*
 * Tests the earn-extra task screens under Robolectric: a task's dialog opening its offer URL while
 * the member's task wallet and done list are updated, the view-all lists for app and survey tasks,
 * and the mandatory apps screen that must be passed before Earn Extra opens. The helpers read row
 * texts by view id, wait for the two task categories, fetch the device id from app preferences for
 * the expected URLs, and register packages with the shadow package manager so the app finds them
 * installed. Each test logs in as its own member and builds screens from intents it catches.
 */
package com.melvevia.moneyfy.Task;

import static com.melvevia.moneyfy.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Activity.EarnExtraActivity;
import com.melvevia.moneyfy.Task.Activity.ExtraTaskAllListActivity;
import com.melvevia.moneyfy.Task.Activity.MandatoryAppActivity;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class EarnExtraTest {


    /**
     * Casts the found view to TextView, so an id of another view type throws ClassCastException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads the app name of every adapter row, in order, through TestSupport.row.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(row(rv, i), R.id.appName));
        }
        return out;
    }

    /**
     * The device id is stored under the key held in the deviceId string resource and is expected
     * inside the offer URLs.
     */
    private static String deviceId() {
        return new AppPreferences(RuntimeEnvironment.getApplication()).get(RuntimeEnvironment.getApplication().getString(R.string.deviceId));
    }

    /**
     * Waits until both categories, install tasks and survey tasks, are shown.
     */
    private static RecyclerView categories(EarnExtraActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        return rv;
    }

    /**
     * The first task of the first category is Quiz Master. Its action opens a URL with every
     * placeholder filled: campaign C101, the member id twice, the device id and offer O101. The
     * click also adds 8 to the member's task wallet and records a done row.
     */
    @Test
    public void aTaskIsRecordedThenItsUrlOpensWithThePlaceholdersFilled() {
        TestSupport.login("MF1008", "Deepak@1234");
        Store st = TestSupport.server().store();
        BigDecimal before = st.member("MF1008").wallet("task");
        EarnExtraActivity a = Robolectric.buildActivity(EarnExtraActivity.class).setup().get();
        View install = row(categories(a), 0);
        assertEquals("Install & Earn", text(install, R.id.title));
        row(install.findViewById(R.id.recyclerView), 0).performClick();
        Dialog task = TestSupport.dialog();
        assertEquals("Quiz Master", text(task.getWindow().getDecorView(), R.id.appName));
        assertEquals("Install & Earn", text(task.getWindow().getDecorView(), R.id.taskAction));

        task.findViewById(R.id.taskAction).performClick();
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/offers/install?cid=C101&uid=MF1008&dev=" + deviceId() + "&offer=O101&click=MF1008",
                open.getDataString());
        assertEquals(0, before.add(new BigDecimal(8)).compareTo(st.member("MF1008").wallet("task")));
        // |= keeps the flag set once any row matches the member and campaign C101.
        boolean recorded = false;
        synchronized (st) {
            for (JsonElement e : st.list("tasksDone")) {
                recorded |= e.getAsJsonObject().get("userId").getAsString().equals("MF1008")
                        && e.getAsJsonObject().get("campaignId").getAsString().equals("C101");
            }
        }
        assertTrue(recorded);
    }

    /**
     * The first category's view-all passes Id 1 and lists the two app tasks; the second lists
     * surveys, where row 1's action reads Register & Earn rather than Install & Earn.
     */
    @Test
    public void viewAllListsTheAppOrTheSurveyTasksNotDoneYet() {
        TestSupport.login("MF1007", "Kavita@1234");
        EarnExtraActivity a = Robolectric.buildActivity(EarnExtraActivity.class).setup().get();
        RecyclerView rv = categories(a);

        row(rv, 0).findViewById(R.id.viewAll).performClick();
        Intent apps = shadowOf(a).getNextStartedActivity();
        assertEquals("1", apps.getStringExtra("Id"));
        ExtraTaskAllListActivity appList = Robolectric.buildActivity(ExtraTaskAllListActivity.class, apps).setup().get();
        RecyclerView appRows = appList.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> appRows.getAdapter().getItemCount() > 0);
        assertEquals("Install & Earn", appList.getTitle().toString());
        assertEquals(Arrays.asList("Quiz Master", "Daily Recipes"), names(appRows));

        row(rv, 1).findViewById(R.id.viewAll).performClick();
        Intent surveys = shadowOf(a).getNextStartedActivity();
        ExtraTaskAllListActivity surveyList = Robolectric.buildActivity(ExtraTaskAllListActivity.class, surveys).setup().get();
        RecyclerView surveyRows = surveyList.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> surveyRows.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Opinion Survey", "Zero Balance Account"), names(surveyRows));
        row(surveyRows, 1).performClick();
        assertEquals("Register & Earn", text(TestSupport.dialog().getWindow().getDecorView(), R.id.taskAction));
    }

    /**
     * A bare PackageInfo with only the name is enough for the shadow package manager to report the
     * package as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void mandatoryAppsDropOutOnceInstalledThenEarnExtraOpens() {
        Intent dash = TestSupport.login("MF1008", "Deepak@1234");
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, dash).setup().get();
        Intent[] next = new Intent[1];
        // Earn Extra leads to the mandatory apps once the dashboard has their list
        TestSupport.waitUntil(() -> {
            d.findViewById(R.id.earnExtraView).performClick();
            next[0] = shadowOf(d).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(MandatoryAppActivity.class.getName());
        });
        ActivityController<MandatoryAppActivity> c = Robolectric.buildActivity(MandatoryAppActivity.class, next[0]).setup();
        MandatoryAppActivity m = c.get();
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Azora Shopping", "Moneyfy News"), names(rv));
        row(rv, 0).performClick();
        // Clicking a mandatory app opens its install URL with the member id and device id.
        assertEquals("https://example.com/apps/azora?uid=MF1008&dev=" + deviceId(), shadowOf(m).getNextStartedActivity().getDataString());

        install("com.example.azora");
        // Pausing and resuming makes the screen check installed packages again, so each app
        // installed drops out.
        c.pause().resume();
        assertEquals(Arrays.asList("Moneyfy News"), names(rv));
        install("com.example.news");
        c.pause().resume();
        // the rewarded video cannot load here: its onError arrives about a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With both apps installed the screen finishes and starts Earn Extra exactly once, shown
        // by the empty queue afterwards; from then on the dashboard's button goes to Earn Extra
        // directly.
        assertTrue(m.isFinishing());
        assertEquals(EarnExtraActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(m).getNextStartedActivity());

        d.findViewById(R.id.earnExtraView).performClick();
        assertEquals(EarnExtraActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
