/*
 * Drives the shop's cart and checkout screens under Robolectric against the in-process store
 * returned by TestSupport.server().store(), checking both what the screens show and what the store
 * holds afterwards. Each test logs in as one member, seeds that member's cart rows with fillCart,
 * opens the cart through openCart, and then acts on it: changing a quantity, deleting a row, or
 * placing an order paid by wallet, by the Razorpay callback, or through a gateway setting that
 * leaves the order unpaid. started waits for the screen a click leads to, and the test then builds
 * that screen from the captured intent. Every read or write of the store here holds the store's
 * monitor, and a test that changes the shop's gateway setting restores it in a finally block.
 */
package com.melvevia.moneyfy.Shopping;

import static com.melvevia.moneyfy.TestSupport.row;
import static com.melvevia.moneyfy.TestSupport.text;
import static com.melvevia.moneyfy.TestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.CartDetailActivity;
import com.melvevia.moneyfy.Shopping.Activity.OrderListActivity;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingStatusActivity;
import com.melvevia.moneyfy.TestSupport;
import com.razorpay.CheckoutActivity;
import com.razorpay.PaymentData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.Duration;

import stubserver.Member;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Every helper filters store rows by this member id, so all four tests read and write the same
     * member's cart, order and wallet rows.
     */
    private static final String USER = "MF1002";

    /**
     * Seeds products 101 and 201 at one unit each. Starting from 448 = a + b and reaching 946 = 3a
     * + b after the change gives a = 249 for product 101 and b = 199 for product 201, the same 199
     * the wallet test charges for product 201.
     */
    @Test
    public void cartShowsTheAddressChangesQuantityAndRemovesAProduct() {
        TestSupport.login(USER, "Ravi@1234");
        fillCart(101, 1, 201, 1);
        CartDetailActivity cart = openCart();
        RecyclerView rows = cart.findViewById(R.id.recyclerView);
        assertEquals("Ravi Kumar", text(cart, R.id.nameShipping));
        assertEquals("44 Lake Road, Ballygunge, Kolkata, West Bengal - 700029", text(cart, R.id.addressShipping));
        assertEquals("\u20b9 448", text(cart, R.id.totalAmount));

        // The popup lists quantities from 1, so its row at index 2 picks quantity 3, which is why
        // the store must then hold 3 for product 101.
        row(rows, 0).findViewById(R.id.quantityView).performClick();
        PopupWindow quantities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(quantities.getContentView().findViewById(R.id.recyclerView), 2).performClick();
        TestSupport.waitUntil(() -> text(cart, R.id.totalAmount).equals("\u20b9 946"));
        assertEquals(3, qtyInCart(101));

        // Row 1 is product 201; deleting it needs the confirm dialog's positive button, and
        // qtyInCart reports 0 because the row is gone from the store.
        row(rows, 1).findViewById(R.id.deleteIcon).performClick();
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(0, qtyInCart(201));
        assertEquals("Product removed from cart", message());
    }

    /**
     * Tops the member's moneyfy wallet up to at least 199 so the order can be paid from wallets
     * alone: a balance of 150 posts 49, while 250 gives a negative shortfall and posts nothing.
     * The read and the post happen under one hold of the store's monitor.
     */
    @Test
    public void walletOrderShowsItsStatusAndListsInOrders() {
        Store st = TestSupport.server().store();
        Member m = st.member(USER);
        synchronized (st) {
            BigDecimal short199 = new BigDecimal("199").subtract(m.wallet("moneyfy"));
            if (short199.signum() > 0) {
                st.post(m, "moneyfy", short199, "Add Fund", "Fund added to Moneyfy wallet");
            }
        }
        // Only the sum of the two wallets is compared, so the test holds however the 199 is split
        // between them.
        BigDecimal before = m.wallet("moneyfy").add(m.wallet("dmr"));
        TestSupport.login(USER, "Ravi@1234");
        fillCart(201, 1);
        CartDetailActivity cart = openCart();
        cart.findViewById(R.id.text_action_place_order).performClick();
        Intent result = started(cart, ShoppingStatusActivity.class);
        // compareTo is used because BigDecimal.equals also compares scale, so 199 and 199.00 would
        // not be equal under it.
        assertEquals(0, before.subtract(new BigDecimal("199")).compareTo(m.wallet("moneyfy").add(m.wallet("dmr"))));

        ShoppingStatusActivity status = Robolectric.buildActivity(ShoppingStatusActivity.class, result).setup().get();
        assertEquals("Your Order Placed Successfully", text(status, R.id.tv_shopingTitle));
        assertEquals("\u20b9 199", text(status, R.id.tv_amount));
        // Kept so the first row of the orders list can be checked against it, so the new order is
        // expected at the top of that list.
        String orderNo = text(status, R.id.tv_order_id);
        // Copy puts the transaction id on the clipboard, not the order number.
        status.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) status.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(status, R.id.tv_transaction_id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Sharing starts a chooser that wraps an image/png send intent.
        status.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        status.findViewById(R.id.viewOrders).performClick();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(status).getNextStartedActivity()).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(orderNo, ((TextView) row(list, 0).findViewById(R.id.orderNo)).getText().toString());

        status.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
        // Activities built separately by Robolectric are not linked, so the status screen's OK
        // result is handed to the cart by hand; the cart then shows its empty view and the store
        // has no row for product 201.
        shadowOf(cart).receiveResult(result, Activity.RESULT_OK, null);
        TestSupport.waitUntil(() -> cart.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(0, qtyInCart(201));
    }

    @Test
    public void razorpayPaysTheRestOfAnOrder() throws Exception {
        // No Google Play services on the simulated device, so Razorpay's advertising-id lookup does not hold the AsyncTask executor.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        TestSupport.login(USER, "Ravi@1234");
        fillCart(102, 2);
        CartDetailActivity cart = openCart();
        // The amount shown for the gateway before paying is later expected on the status screen as
        // the gateway share.
        String gateway = text(cart, R.id.paytmAmount);
        int ordersBefore = orders();
        cart.findViewById(R.id.text_action_place_order).performClick();
        // The Razorpay checkout launch intent carries its options as JSON in the OPTIONS extra;
        // its order_id is what the callback must echo.
        JSONObject options = new JSONObject(started(cart, CheckoutActivity.class).getStringExtra("OPTIONS"));
        String orderId = options.getString("order_id");

        // The SDK callback is called directly with data shaped as the SDK would send it, and the
        // looper is then run for 3 s of simulated time so delayed work after the payment can run.
        cart.onPaymentSuccess("pay_MF1002a", payment(orderId, "pay_MF1002a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent result = started(cart, ShoppingStatusActivity.class);
        assertTrue(result.getBooleanExtra("IsSuccess", false));
        ShoppingStatusActivity status = Robolectric.buildActivity(ShoppingStatusActivity.class, result).setup().get();
        assertEquals("Your Order Placed Successfully", text(status, R.id.tv_shopingTitle));
        assertEquals(gateway, text(status, R.id.tv_paytm_amount));
        assertEquals("pay_MF1002a", text(status, R.id.tv_paytm_txnId));
        // A successful payment adds exactly one order for the member and clears product 102 from
        // the cart.
        assertEquals(ordersBefore + 1, orders());
        assertEquals(0, qtyInCart(102));
    }

    /**
     * Sets the shop's gateway to paytm only around the click and puts razorpay back in finally, so
     * later tests see that value even if the click or the wait throws. The order must fail with
     * wallet sum, order count and the cart's 2 units all unchanged.
     */
    @Test
    public void unpaidPaytmOrderChangesNothing() {
        Store st = TestSupport.server().store();
        Member m = st.member(USER);
        TestSupport.login(USER, "Ravi@1234");
        fillCart(301, 2);
        CartDetailActivity cart = openCart();
        BigDecimal wallets = m.wallet("moneyfy").add(m.wallet("dmr"));
        int ordersBefore = orders();
        Intent result;
        synchronized (st) {
            st.section("shop").addProperty("gateway", "paytm");
        }
        try {
            cart.findViewById(R.id.text_action_place_order).performClick();
            result = started(cart, ShoppingStatusActivity.class);
        } finally {
            synchronized (st) {
                st.section("shop").addProperty("gateway", "razorpay");
            }
        }
        ShoppingStatusActivity status = Robolectric.buildActivity(ShoppingStatusActivity.class, result).setup().get();
        assertEquals("Order Failed", text(status, R.id.tv_shopingTitle));
        assertEquals(0, wallets.compareTo(m.wallet("moneyfy").add(m.wallet("dmr"))));
        assertEquals(ordersBefore, orders());
        assertEquals(2, qtyInCart(301));
    }

    /**
     * setup() runs the activity to resumed; a non-empty total is taken as the sign that the cart
     * has loaded.
     */
    private static CartDetailActivity openCart() {
        CartDetailActivity cart = Robolectric.buildActivity(CartDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartDetailActivity.class)).setup().get();
        TestSupport.waitUntil(() -> !text(cart, R.id.totalAmount).isEmpty());
        return cart;
    }



    /** Waits until the screen starts the given activity and returns its intent, skipping others. */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        // A one-slot array because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Drains the started-for-result queue: every intent that is not for the wanted screen,
            // including implicit ones with no component, is taken and dropped, and draining stops
            // once a match is held, which stays across later polls.
            for (ShadowActivity.IntentForResult r; found[0] == null && (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                found[0] = r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(screen.getName()) ? r.intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }


    /** Replaces the member's cart with the given product id / quantity pairs. */
    private static void fillCart(int... productQty) {
        // Runs under the store's monitor so no request sees a half-replaced cart.
        Store st = TestSupport.server().store();
        synchronized (st) {
            JsonArray cart = st.list("cart");
            int next = 1;
            // Walks backwards so remove(i) never shifts a row not yet visited. next ends as one
            // more than the largest cartId of any member, so ids 4 and 7 give 8, and an empty list
            // gives 1.
            for (int i = cart.size() - 1; i >= 0; i--) {
                next = Math.max(next, cart.get(i).getAsJsonObject().get("cartId").getAsInt() + 1);
                if (cart.get(i).getAsJsonObject().get("userId").getAsString().equals(USER)) {
                    cart.remove(i);
                }
            }
            // Arguments are product id and quantity pairs, so fillCart(101, 1, 201, 1) adds two
            // rows with ids next and next + 1; an odd count throws on productQty[i + 1].
            for (int i = 0; i < productQty.length; i += 2) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", USER);
                row.addProperty("cartId", next++);
                row.addProperty("productId", productQty[i]);
                row.addProperty("qty", productQty[i + 1]);
                cart.add(row);
            }
        }
    }

    /**
     * Returns the qty of the first matching row, or 0 when the member has no row for the product.
     */
    private static int qtyInCart(int productId) {
        Store st = TestSupport.server().store();
        synchronized (st) {
            for (JsonElement e : st.list("cart")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("userId").getAsString().equals(USER) && row.get("productId").getAsInt() == productId) {
                    return row.get("qty").getAsInt();
                }
            }
            return 0;
        }
    }

    /**
     * Counts the order rows of this member only, so tests compare counts from before and after.
     */
    private static int orders() {
        Store st = TestSupport.server().store();
        synchronized (st) {
            int n = 0;
            for (JsonElement e : st.list("orders")) {
                n += e.getAsJsonObject().get("userId").getAsString().equals(USER) ? 1 : 0;
            }
            return n;
        }
    }

    /** The PaymentData the Razorpay SDK hands to onPaymentSuccess for a paid order. */
    private static PaymentData payment(String orderId, String paymentId) throws Exception {
        JSONObject data = new JSONObject().put("razorpay_order_id", orderId).put("razorpay_payment_id", paymentId)
                .put("razorpay_signature", "sig_" + paymentId);
        PaymentData p = new PaymentData();
        set(p, "setOrderId", String.class, orderId);
        set(p, "setPaymentId", String.class, paymentId);
        set(p, "setSignature", String.class, "sig_" + paymentId);
        set(p, "setData", JSONObject.class, data);
        return p;
    }

    /**
     * getDeclaredMethod matches the exact name and parameter type on PaymentData itself, not
     * inherited methods, and throws NoSuchMethodException otherwise; setAccessible lets the call
     * go through whatever the setter's access.
     */
    private static void set(PaymentData p, String setter, Class<?> type, Object value) throws Exception {
        Method m = PaymentData.class.getDeclaredMethod(setter, type);
        m.setAccessible(true);
        m.invoke(p, value);
    }
}
