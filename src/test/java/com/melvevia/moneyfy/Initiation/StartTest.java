/*
 * Covers the entry flow: splash routing, login, field checks and the forgot-password and
 * create-account links. Each test builds the screens with Robolectric and reads which screen each
 * one would start from the shadow's record of started intents. Login goes through TestSupport
 * against the stub server, and its saved state is checked in AppPreferences. Splash routing
 * depends on that saved login, which is why the first test logs in between two splash launches.
 */
package com.melvevia.moneyfy.Initiation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.UserData.Activity.ForgotPasswordActivity;
import com.melvevia.moneyfy.UserData.Activity.LoginActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds a splash screen, moves the paused main looper on by one second so work the splash
     * posts with a delay of up to a second runs, and returns the intent it started.
     */
    private Intent splashOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginThenTheDashboardOnceLoggedIn() {
        // With nobody logged in, the splash goes to the login screen.
        assertEquals(LoginActivity.class.getName(), splashOpens().getComponent().getClassName());

        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // After a successful login the same splash goes to the dashboard instead, so the routing
        // reads the saved login.
        assertEquals("com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity", splashOpens().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheMemberAndOpensTheDashboard() {
        Intent next = TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        assertEquals("com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity", next.getComponent().getClassName());
        // A successful login stores the member's id, name, notify key, a non-empty device id and
        // the session the server issued under these preference keys.
        AppPreferences prefs = new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(TestSupport.USER_ID, prefs.get("user_id"));
        assertEquals("Asha Verma", prefs.get("user_name"));
        assertEquals("push-token-1", prefs.get("notify_key"));
        assertTrue(!prefs.get("deviceId").isEmpty());
        assertEquals(TestSupport.server().store().member(TestSupport.USER_ID).session, prefs.get("session_id"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // A refused login starts no next screen, so the helper returns null and the server's
        // message is shown in a dialog.
        assertNull(TestSupport.login(TestSupport.USER_ID, "Wrong@1234"));
        TextView message = TestSupport.dialog().findViewById(android.R.id.message);
        assertEquals("Invalid user id or password", message.getText().toString());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyCall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the user id is typed, leaving the password empty.
        TestSupport.type(login, R.id.userId, TestSupport.USER_ID);
        login.findViewById(R.id.login).performClick();
        // The empty password gets the field_empty error on its own field.
        assertEquals(login.getString(R.string.field_empty), ((EditText) login.findViewById(R.id.password)).getError().toString());
        // No dialog appears, so the form was stopped before any request whose reply would open
        // one.
        assertNull(TestSupport.dialog());
    }

    @Test
    public void forgotPasswordSendsThePasswordAndLinkOpensCreateAccount() {
        // Clearing the outbox means the single entry checked below can only come from this
        // request.
        TestSupport.server().store().outbox.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call below sees only
        // the intent the forgot-password link starts.
        assertEquals("com.melvevia.moneyfy.UserData.Activity.CreateAccountActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.forgotPass).performClick();

        // The forgot screen is built from the exact intent the link started, so its extras are the
        // ones the login screen passes.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.type(forgot, R.id.userId, "MF1002");
        forgot.findViewById(R.id.submitBtn).performClick();
        // The dialog appears once the server has answered, so the outbox is only read after that.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertEquals(1, TestSupport.server().store().outbox.size());
        // The one queued message begins with 9000000002, the value the test expects for MF1002.
        assertTrue(TestSupport.server().store().outbox.get(0).startsWith("9000000002"));
    }
}
