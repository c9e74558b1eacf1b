package com.melvevia.moneyfy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.Notifications.Services.MyFirebaseMessagingService;
import com.melvevia.moneyfy.UserData.Activity.LoginActivity;
import com.melvevia.moneyfy.Utils.CustomLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the web-service stand-in once, points the app's base URLs at it, and drives screens.
 */
public final class TestSupport {

    public static final String USER_ID = "MF1001";
    public static final String PASSWORD = "Asha@1234";
    public static final String TXN_PASSWORD = "Txn@1001";

    private static StubServer sServer;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start();
        }
        ApplicationConstant.INSTANCE.baseUrl = sServer.url() + "webservices/secureservice.asmx/";
        ApplicationConstant.INSTANCE.baseUrlAzora = sServer.url() + "azora/";
        ApplicationConstant.INSTANCE.baseUrlAdgebra = sServer.url();
        ApplicationConstant.INSTANCE.baseUrlCatterPillars = sServer.url();
        ApplicationConstant.INSTANCE.genelogyUrl = sServer.url() + "GenealogyReport.aspx?userid=";
        return sServer;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through LoginActivity and returns the intent it starts (the dashboard), or null. The
     * device's part comes first: its Android id, the granted permissions and a push token.
     */
    public static Intent login(String userId, String password) {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-token-1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userId, userId);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> login.isFinishing() || dialog() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The dialog the screen shows now, other than the loading spinner, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !(d instanceof CustomLoader) ? d : null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Lays a list out on a tall screen and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the screen's spinner shows, i.e. its last request has not been answered yet. */
    public static boolean loading(Activity activity) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomLoader && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == activity) {
                return true;
            }
        }
        return false;
    }

    /** The message of the alert showing now, under the loading spinner if one shows too. */
    public static String message() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            TextView message = ShadowDialog.getShownDialogs().get(i).findViewById(android.R.id.message);
            if (ShadowDialog.getShownDialogs().get(i).isShowing() && message != null && message.length() > 0) {
                return message.getText().toString();
            }
        }
        return null;
    }
}
