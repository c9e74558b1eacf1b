/*
 * Exercises the shop's browsing screens under Robolectric: the dashboard's category list and its
 * outside links, a product list leading to a product's detail page where items are added to the
 * cart or bought, and the Amazon commission list. Each test logs in as member MF1002, builds a
 * screen from an intent made by intent(), waits for its data to arrive, and then checks rows,
 * started intents or toasts. Cart effects are checked in the shared store through emptyCart and
 * qtyInCart, which hold the store's monitor while they read or change its cart list.
 */
package com.melvevia.moneyfy.Shopping;

import static com.melvevia.moneyfy.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.AmazonCommissionActivity;
import com.melvevia.moneyfy.Shopping.Activity.CartDetailActivity;
import com.melvevia.moneyfy.Shopping.Activity.ProductDetailActivity;
import com.melvevia.moneyfy.Shopping.Activity.ProductListActivity;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * A second dashboard, built only to create and without the FromBottom extra, is expected to
     * show the 3 categories at once with no wait. Row 1 opens the product list with its id passed
     * as the string 2.
     */
    @Test
    public void dashboardShowsCategoriesThenOpensProductsAmazonAndAzora() {
        TestSupport.login("MF1002", "Ravi@1234");
        ShoppingDashboardActivity shop = Robolectric.buildActivity(ShoppingDashboardActivity.class,
                intent(ShoppingDashboardActivity.class).putExtra("FromBottom", true)).setup().get();
        RecyclerView categories = shop.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> categories.getAdapter().getItemCount() == 3);
        assertEquals("Home, Candles & Kitchen", ((TextView) row(categories, 2).findViewById(R.id.name)).getText().toString());
        ShoppingDashboardActivity cached = Robolectric.buildActivity(ShoppingDashboardActivity.class,
                intent(ShoppingDashboardActivity.class)).create().get();
        assertEquals(3, ((RecyclerView) cached.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        row(categories, 1).performClick();
        Intent products = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("CategoryId"));
        assertEquals("Personal Care", products.getStringExtra("Title"));

        shop.findViewById(R.id.amazonView).performClick();
        // The Amazon link is started only after some delay, so the test polls; the expected URL
        // ends with the affiliate tag and the member id as subtag.
        TestSupport.waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent amazon = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, amazon.getAction());
        assertTrue(amazon.getDataString(), amazon.getDataString().endsWith("?tag=moneyfy-21&ascsubtag=MF1002"));

        shop.findViewById(R.id.azoraView).performClick();
        // The Azora entry opens the install link held in the string resource.
        assertEquals(shop.getString(R.string.azora_install_link), shadowOf(shop).getNextStartedActivity().getDataString());
    }

    /**
     * Empties the cart first so quantities start at 0. Category 1 lists two products, and row 1 is
     * product 102, passed as a string.
     */
    @Test
    public void productListAndDetailAddToCartAndBuy() {
        TestSupport.login("MF1002", "Ravi@1234");
        emptyCart();
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent(ProductListActivity.class)
                .putExtra("Title", "Health and Wellness").putExtra("CategoryId", "1")).setup().get();
        RecyclerView products = list.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        row(products, 1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("102", next.getStringExtra("ProductId"));

        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.titleText);
        TestSupport.waitUntil(() -> "Multivitamin Tablets".equals(title.getText().toString()));
        // The price shows two decimals.
        assertEquals("\u20b9 599.00", ((TextView) detail.findViewById(R.id.priceText)).getText().toString());
        // Expected stock is read from the store's shop products, field name as it stands, so the
        // check holds whatever stock the store seeds; the label is that number followed by Stocks.
        int stock = 0;
        for (com.google.gson.JsonElement p : TestSupport.server().store().section("shop").getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("ProductId").getAsInt() == 102) {
                stock = p.getAsJsonObject().get("AvailabeStock").getAsInt();
            }
        }
        assertEquals(stock + " Stocks", ((TextView) detail.findViewById(R.id.availabilityText)).getText().toString());

        detail.findViewById(R.id.text_action_cart).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Add to cart successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, qtyInCart(102));

        // Buy adds one more unit on top of the one from add to cart, so the first row for product
        // 102 holds 2, and the cart screen opens.
        detail.findViewById(R.id.text_action_buy).performClick();
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CartDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, qtyInCart(102));
    }

    /**
     * Row 1 of the three categories is Fashion with commission 6.
     */
    @Test
    public void amazonCommissionListsTheCategories() {
        TestSupport.login("MF1002", "Ravi@1234");
        AmazonCommissionActivity amazon = Robolectric.buildActivity(AmazonCommissionActivity.class,
                intent(AmazonCommissionActivity.class)).setup().get();
        RecyclerView list = amazon.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View fashion = row(list, 1);
        assertEquals("Fashion", ((TextView) fashion.findViewById(R.id.product)).getText().toString());
        assertEquals("6", ((TextView) fashion.findViewById(R.id.commission)).getText().toString());
    }

    /**
     * Explicit intent for the screen in the test application.
     */
    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }


    /**
     * Removes this member's cart rows, walking backwards so removal never shifts an unvisited row.
     */
    private static void emptyCart() {
        Store st = TestSupport.server().store();
        synchronized (st) {
            JsonArray cart = st.list("cart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (cart.get(i).getAsJsonObject().get("userId").getAsString().equals("MF1002")) {
                    cart.remove(i);
                }
            }
        }
    }

    /**
     * Quantity of the first matching row, or 0 if the member has none for the product.
     */
    private static int qtyInCart(int productId) {
        Store st = TestSupport.server().store();
        synchronized (st) {
            for (JsonElement e : st.list("cart")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("userId").getAsString().equals("MF1002") && row.get("productId").getAsInt() == productId) {
                    return row.get("qty").getAsInt();
                }
            }
            return 0;
        }
    }
}
