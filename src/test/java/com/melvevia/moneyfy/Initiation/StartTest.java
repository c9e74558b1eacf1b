package com.melvevia.moneyfy.Initiation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLogin() {
        TestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.melvevia.moneyfy.UserData.Activity.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void loginOpensDashboard() {
        Intent next = TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        assertEquals("com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity", next.getComponent().getClassName());
    }
}
