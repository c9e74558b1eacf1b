/*
 * Walks the app's screens one by one and saves a picture of each. start builds every activity the
 * app starts from the launch intent on, each from the intent the previous screen started, then
 * opens a fixed list of further screens through show. show builds an activity to resumed, gives it
 * time, and hands its window to screenshot, which draws it into a bitmap and saves it as a
 * numbered PNG. scrollIn finds the dashboard's scrolling content so the whole of it can be drawn,
 * not just the part that fits on the screen.
 */
package com.melvevia.moneyfy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Recharge.Activity.RechargeActivity;
import com.melvevia.moneyfy.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.moneyfy.Shopping.Activity.ProductDetailActivity;
import com.melvevia.moneyfy.Shopping.Activity.ProductListActivity;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.UserData.Activity.AddPanCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the web-service stand-in, launches the manifest's launcher activity under
 * Robolectric, follows the screens the app opens (logging in as a seeded member on the login
 * screen), then opens the shop, a recharge and the PAN card screen, and writes a screenshot of each
 * to target/screens/. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    /**
     * Counter that prefixes each file name, so files sort in the order they were taken, as in
     * 3-ProductListActivity.png.
     */
    private int mCount;

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (next != null && next.getComponent() != null) {
            activity = show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            if (activity.getClass().getSimpleName().equals("LoginActivity")) {
                next = TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
            } else {
                shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        // The member's first screens past the dashboard: all of it with its popup, the shop, a
        // recharge operator and a PAN card picked through the image picker.
        screenshot(scrollIn(activity.getWindow().getDecorView()), "DashboardActivity-whole");
        // The latest dialog shown is the dashboard's popup.
        screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DashboardActivity-popup");
        // Blank intents are enough because show sets their target class.
        show(ShoppingDashboardActivity.class, new Intent());
        show(ProductListActivity.class, new Intent().putExtra("CategoryId", "1").putExtra("Title", "Health and Wellness"));
        show(ProductDetailActivity.class, new Intent().putExtra("ProductId", "101").putExtra("Title", "Herbal Green Tea"));
        Activity operators = show(SelectOperatorActivity.class, new Intent().putExtra("Title", "Select Prepaid Operator").putExtra("Type", "Prepaid"));
        ((RecyclerView) operators.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        show(RechargeActivity.class, shadowOf(operators).getNextStartedActivity());
        Activity pan = show(AddPanCardDetailActivity.class, new Intent());
        // The image click starts a picker for result; the test answers RESULT_OK with a 120 by 80
        // bitmap of one color in the data extra.
        pan.findViewById(R.id.imageView).performClick();
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0x5D, 0x40, 0x37));
        shadowOf(pan).receiveResult(shadowOf(pan).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // A real-time pause for work on other threads, then a waitUntil whose condition is already
        // true.
        Thread.sleep(1000);
        TestSupport.waitUntil(() -> true);
        screenshot(pan.getWindow().getDecorView(), "AddPanCardDetailActivity-picked");
    }

    /** Opens the screen, lets its calls and images arrive, and screenshots it. */
    private Activity show(Class<? extends Activity> screen, Intent intent) throws Exception {
        // setClass changes and returns the same intent, so any intent passed in, even a blank one,
        // targets the given screen.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        Thread.sleep(1500);
        TestSupport.waitUntil(() -> true);
        screenshot(activity.getWindow().getDecorView(), screen.getSimpleName());
        return activity;
    }

    /** The first scrolling view in the tree: the screen's content below its toolbar. */
    private static View scrollIn(View view) {
        // Depth-first in child order: a ScrollView is returned itself, any other leaf gives null,
        // and a group gives the first match among its children.
        if (view instanceof ScrollView || !(view instanceof ViewGroup)) {
            return view instanceof ScrollView ? view : null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A ScrollView is swapped for its first child, which has the content's full height, so
     * everything it scrolls is drawn. Sizes are raised to at least 1 because createBitmap rejects
     * a zero width or height, and the white fill makes transparent areas white in the PNG.
     */
    private void screenshot(View root, String name) throws IOException {
        if (root instanceof ScrollView) {
            root = ((ScrollView) root).getChildAt(0);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++mCount) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
