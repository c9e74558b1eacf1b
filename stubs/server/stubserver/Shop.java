// Stand-in for the app's web service: shop categories, products, Amazon links, cart, checkout and orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Shop {

    static final String SUCCESS_CODE = "44444";

    private Shop() {
    }

    static void register(StubServer s, Store st) {
        s.on("GetCategory", r -> {
            st.authed(r);
            JsonArray rows = numbered(shop(st).getAsJsonArray("categories"));
            rows.forEach(e -> Dashboard.urls(r, e.getAsJsonObject(), "CategoryImage"));
            return Json.ok("Success", "data", rows);
        });
        s.on("GetProduct", r -> {
            st.authed(r);
            JsonArray rows = new JsonArray();
            for (JsonElement e : shop(st).getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("CategoryId").getAsString().equals(r.get("_CategoryId").trim())) {
                    rows.add(e);
                }
            }
            if (rows.size() == 0) {
                throw new Fail("Products not available in this category");
            }
            JsonArray out = numbered(rows);
            out.forEach(e -> Dashboard.urls(r, e.getAsJsonObject(), "Image1", "Image2", "Image3"));
            return Json.ok("Success", "data", out);
        });
        s.on("GetProductDetail", r -> {
            st.authed(r);
            JsonObject o = Json.ok("Success");
            product(st, r.get("_ProductId")).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return Dashboard.urls(r, o, "Image1", "Image2", "Image3");
        });
        s.on("GetAmazonUrl", r -> {
            Member m = st.authed(r);
            JsonObject amazon = st.section("amazon");
            return Json.ok("Success", "Detail", list(Json.obj("Column1", 1, "Id", 1, "TrackId", m.userId,
                    "Url", amazon.get("url").getAsString() + "?tag=" + amazon.get("tag").getAsString() + "&ascsubtag=" + m.userId)));
        });
        s.on("GetAmazonProductCommissionList", r -> {
            st.authed(r);
            return Json.ok("Success", "Detail", numbered(st.section("amazon").getAsJsonArray("commissions")));
        });
        s.on("AddToCart", r -> {
            Member m = st.authed(r);
            JsonObject row = cartRow(st, m, r.get("ProductId"));
            int qty = row == null ? 0 : row.get("qty").getAsInt();
            setQty(st, m, r.get("ProductId"), qty + positive(r.get("Qty")));
            return cartCount(st, m, "Product added to cart");
        });
        s.on("RemoveQtyFromCart", r -> {
            Member m = st.authed(r);
            if (cartRow(st, m, r.get("ProductId")) == null) {
                throw new Fail("Product is not in your cart");
            }
            setQty(st, m, r.get("ProductId"), positive(r.get("Qty")));
            return cartCount(st, m, "Quantity updated");
        });
        s.on("RemoveProductFromCart", r -> {
            Member m = st.authed(r);
            JsonArray cart = st.list("cart");
            for (int i = 0; i < cart.size(); i++) {
                JsonObject row = cart.get(i).getAsJsonObject();
                if (row.get("userId").getAsString().equals(m.userId) && row.get("cartId").getAsString().equals(r.get("CartId").trim())) {
                    cart.remove(i);
                    return cartCount(st, m, "Product removed from cart");
                }
            }
            throw new Fail("Product is not in your cart");
        });
        s.on("GetCartDetail", r -> cartDetail(st, st.authed(r), r));
        s.on("PlaceOrder", r -> placeOrder(st, st.authed(r), r));
        s.on("finalsubmitorder", r -> {
            Member m = st.authed(r);
            JsonObject c = pending(st, m, "order", "OrderNo", r.get("OldOrderId"));
            boolean paid = "0".equals(r.get("Paytm"))
                    ? money(c, "gatewayAmount").signum() == 0
                    : paytmPaid(c, r.get("paytmresponse"));
            return finishOrder(st, m, c, paid);
        });
        s.on("finalsubmitorderRazor", r -> {
            Member m = st.authed(r);
            JsonObject c = pending(st, m, "order", "OrderNo", r.get("ShoppingOrderNo"));
            return finishOrder(st, m, c, razorpayPaid(c, r));
        });
        s.on("orderhistory", r -> {
            Member m = st.authed(r);
            JsonArray rows = new JsonArray();
            JsonArray orders = st.list("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (o.get("userId").getAsString().equals(m.userId)
                        && Store.inRange(o.get("date").getAsString(), r.get("FromDate"), r.get("ToDate"))) {
                    rows.add(o);
                }
            }
            return Json.ok(rows.size() == 0 ? "No order found" : "Success", "OrderList", rows);
        });
    }

    // ----- cart -----

    private static JsonObject shop(Store st) {
        return st.section("shop");
    }

    private static JsonObject product(Store st, String productId) {
        for (JsonElement e : shop(st).getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("ProductId").getAsString().equals(productId.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("Product not found");
    }

    private static JsonObject cartRow(Store st, Member m, String productId) {
        for (JsonElement e : st.list("cart")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(m.userId) && row.get("productId").getAsString().equals(productId.trim())) {
                return row;
            }
        }
        return null;
    }

    /** Sets the member's quantity of a product, adding or removing the cart row as needed. */
    private static void setQty(Store st, Member m, String productId, int qty) {
        JsonObject p = product(st, productId);
        if (qty > p.get("AvailabeStock").getAsInt()) {
            throw new Fail("Only " + p.get("AvailabeStock").getAsInt() + " left in stock");
        }
        JsonObject row = cartRow(st, m, productId);
        if (row == null) {
            int next = 1;
            for (JsonElement e : st.list("cart")) {
                next = Math.max(next, e.getAsJsonObject().get("cartId").getAsInt() + 1);
            }
            st.list("cart").add(Json.obj("userId", m.userId, "cartId", next, "productId", p.get("ProductId").getAsInt(), "qty", qty));
        } else {
            row.addProperty("qty", qty);
        }
    }

    private static int positive(String qty) {
        try {
            int q = Integer.parseInt(qty.trim());
            if (q > 0) {
                return q;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new Fail("Please enter a valid quantity");
    }

    private static JsonArray rows(Store st, Member m) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : st.list("cart")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(m.userId)) {
                rows.add(e);
            }
        }
        return rows;
    }

    private static JsonObject cartCount(Store st, Member m, String message) {
        int count = rows(st, m).size();
        return Json.ok(message, "TotalCartCount", count, "TotalCartProduct", count);
    }

    /** The member's cart with its totals and the wallet / payout wallet / gateway split. */
    private static JsonObject cartDetail(Store st, Member m, Request r) {
        JsonArray items = new JsonArray();
        BigDecimal price = BigDecimal.ZERO;
        for (JsonElement e : rows(st, m)) {
            JsonObject row = e.getAsJsonObject();
            JsonObject p = product(st, row.get("productId").getAsString());
            int qty = row.get("qty").getAsInt();
            price = price.add(money(p, "Amount").multiply(BigDecimal.valueOf(qty)));
            items.add(Dashboard.urls(r, Json.obj("Column1", items.size() + 1, "Id", row.get("cartId"), "Qty", qty, "ProductId", p.get("ProductId"),
                    "Name", p.get("ProductName"), "Amount", p.get("Amount"), "Weight", p.get("Weight"), "MRP", p.get("MRP"),
                    "Image1", p.get("Image1"), "Image2", p.get("Image2"), "Image3", p.get("Image3")), "Image1", "Image2", "Image3"));
        }
        BigDecimal shipping = items.size() == 0 || price.compareTo(money(shop(st), "freeShippingAbove")) >= 0
                ? BigDecimal.ZERO : money(shop(st), "shipping");
        BigDecimal total = price.add(shipping);
        BigDecimal wallet = total.min(m.wallet("moneyfy"));
        BigDecimal dmr = total.subtract(wallet).min(m.wallet("dmr"));
        return Json.ok(items.size() == 0 ? "Your cart is empty" : "Success",
                "TotalCartProduct", items.size(),
                "CartDetails", items,
                "Address", list(Json.obj("UserName", m.name, "Email", m.email, "Mobile", m.mobile, "Address", m.address,
                        "LandMark", m.areaName, "City", m.city, "State", m.state, "PinCode", m.pincode)),
                "TotalProductPrice", price,
                "ShippingCharges", shipping,
                "TotalAmount", total,
                "PaybleAmountFromWallet", wallet,
                "PaybleAmountFromDMRWallet", dmr,
                "PaymentgatewayAmount", total.subtract(wallet).subtract(dmr));
    }

    // ----- checkout -----

    private static Object placeOrder(Store st, Member m, Request r) {
        JsonObject cart = cartDetail(st, m, r);
        if (cart.getAsJsonArray("CartDetails").size() == 0) {
            throw new Fail("Your cart is empty");
        }
        BigDecimal total = sent(r, "TotalPayableAmount");
        BigDecimal wallet = sent(r, "WalletPaybleAmount");
        BigDecimal dmr = sent(r, "DMRWalletPaybleAmount");
        BigDecimal gateway = sent(r, "PaymentGatewayAmount");
        if (total.compareTo(money(cart, "TotalAmount")) != 0 || sent(r, "ShippingAmount").compareTo(money(cart, "ShippingCharges")) != 0
                || wallet.add(dmr).add(gateway).compareTo(total) != 0 || wallet.signum() < 0 || dmr.signum() < 0 || gateway.signum() < 0) {
            throw new Fail("Your cart has changed, please check the amounts again");
        }
        if (wallet.compareTo(m.wallet("moneyfy")) > 0 || dmr.compareTo(m.wallet("dmr")) > 0) {
            throw new Fail("Insufficient wallet balance");
        }
        for (String field : new String[]{"Name", "Mobile", "Address", "City", "Pincode", "State"}) {
            if (r.get(field).trim().isEmpty()) {
                throw new Fail("Please update your address before placing the order");
            }
        }
        JsonObject c = checkout(st, m, "order", gateway);
        c.add("items", cart.get("CartDetails"));
        for (String k : new String[]{"TotalProductPrice", "ShippingCharges", "TotalAmount"}) {
            c.add(k, cart.get(k));
        }
        c.addProperty("walletAmount", Json.money(wallet));
        c.addProperty("dmrAmount", Json.money(dmr));
        for (String field : new String[]{"Name", "Email", "Mobile", "Address", "City", "Pincode", "LandMark", "State"}) {
            c.addProperty(field, r.get(field).trim());
        }
        String gatewayName = shop(st).get("gateway").getAsString();
        c.addProperty("gateway", gatewayName);
        JsonObject o = paytmOrder(st, c, "Order placed");
        if (gateway.signum() > 0 && "razorpay".equals(gatewayName)) {
            JsonObject rzp = razorpayOrder(st, m, c, "Order " + c.get("OrderNo").getAsString());
            rzp.add("prefill_name", rzp.remove("Prefill_name"));
            rzp.add("prefill_contact", rzp.remove("Prefill_contact"));
            rzp.add("prefill_email", rzp.remove("Prefill_email"));
            o.add("RazorpayRequest", rzp);
        }
        return o;
    }

    /** Completes a placed order once paid: debits the wallet parts, records the order, empties the cart. */
    private static Object finishOrder(Store st, Member m, JsonObject c, boolean paid) {
        BigDecimal wallet = money(c, "walletAmount");
        BigDecimal dmr = money(c, "dmrAmount");
        if (paid && (wallet.compareTo(m.wallet("moneyfy")) > 0 || dmr.compareTo(m.wallet("dmr")) > 0)) {
            return failed(c, "Insufficient wallet balance, order not placed");
        }
        if (!paid) {
            return failed(c, "Payment not received, order not placed");
        }
        String orderNo = c.get("OrderNo").getAsString();
        if (wallet.signum() > 0) {
            st.post(m, "moneyfy", wallet.negate(), "Shopping", "Order " + orderNo);
        }
        if (dmr.signum() > 0) {
            st.post(m, "dmr", dmr.negate(), "Shopping", "Order " + orderNo);
        }
        c.addProperty("state", "Paid");
        String address = String.join(", ", c.get("Address").getAsString(), c.get("LandMark").getAsString(),
                c.get("City").getAsString(), c.get("State").getAsString()).replace(", , ", ", ") + " - " + c.get("Pincode").getAsString();
        JsonArray items = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = product(st, i.get("ProductId").getAsString());
            p.addProperty("AvailabeStock", Math.max(0, p.get("AvailabeStock").getAsInt() - i.get("Qty").getAsInt()));
            BigDecimal line = money(i, "Amount").multiply(i.get("Qty").getAsBigDecimal());
            BigDecimal ship = items.size() == 0 ? money(c, "ShippingCharges") : BigDecimal.ZERO;
            items.add(Json.obj("Image", i.get("Image1"), "OrderNo", orderNo, "Qty", i.get("Qty").getAsString(), "Name", i.get("Name"),
                    "PosId", i.get("ProductId").getAsString(), "UnitAmount", i.get("Amount"), "MRP", i.get("MRP"),
                    "OrderAmount", line, "ShippingCharges", ship, "TotalAmount", line.add(ship),
                    "StatusType", "Order Placed", "CourierTrackingNo", "", "Filter", ""));
        }
        String when = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date());
        st.list("orders").add(Json.obj("userId", m.userId, "date", Store.today(), "OrderNo", orderNo, "EntryDate", when,
                "Address", address, "StatusType", "Order Placed", "ShippingAmount", c.get("ShippingCharges"),
                "OrderAmount", c.get("TotalProductPrice"), "Amount", c.get("TotalAmount"), "OrderList123", items));
        JsonArray cart = st.list("cart");
        for (int i = cart.size() - 1; i >= 0; i--) {
            if (cart.get(i).getAsJsonObject().get("userId").getAsString().equals(m.userId)) {
                cart.remove(i);
            }
        }
        return Json.ok("Order placed successfully", "OrderNo", orderNo, "TotalAmount", c.get("TotalAmount"), "Orderdate", when,
                "ShippingAddress", address, "Pincode", c.get("Pincode"), "Mobile", c.get("Mobile"),
                "Newbalance", m.wallet("moneyfy"), "TransactionID", c.get("TransactionId"));
    }

    // ----- payment gateways (shared with Funds) -----

    /** A new pending checkout of the member: an order or a fund addition awaiting its payment. */
    static JsonObject checkout(Store st, Member m, String kind, BigDecimal gatewayAmount) {
        String no = st.digits(8);
        JsonObject c = Json.obj("userId", m.userId, "kind", kind, "state", "Pending",
                "OrderNo", ("order".equals(kind) ? "ORD" : "FND") + no, "NewOrderNo", "PG" + no,
                "TransactionId", "TXN" + st.digits(10), "razorpayOrderId", "order_" + st.token(7), "gatewayAmount", gatewayAmount);
        st.list("checkouts").add(c);
        return c;
    }

    /** The member's pending checkout of a kind whose key has the value; it fails when there is none. */
    static JsonObject pending(Store st, Member m, String kind, String key, String value) {
        for (JsonElement e : st.list("checkouts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(m.userId) && c.get("kind").getAsString().equals(kind)
                    && c.get(key).getAsString().equals(value.trim())) {
                if (!"Pending".equals(c.get("state").getAsString())) {
                    throw new Fail("This payment is already completed");
                }
                return c;
            }
        }
        throw new Fail("Order not found");
    }

    /** The place-order reply with the Paytm parameters of a checkout. */
    static JsonObject paytmOrder(Store st, JsonObject c, String message) {
        JsonObject paytm = st.section("gateways").getAsJsonObject("paytm");
        c.addProperty("checksum", st.token(24));
        return Json.ok(message, "OrderNo", c.get("OrderNo"), "NewOrderNo", c.get("NewOrderNo"), "TransactionId", c.get("TransactionId"),
                "Checksum", c.get("checksum"), "MID_ID", paytm.get("MID"), "CHANNELID", paytm.get("CHANNELID"),
                "INDUSTRYTYPEID", paytm.get("INDUSTRYTYPEID"), "WEBSTAGING", paytm.get("WEBSITE"),
                "Paymentgetway", money(c, "gatewayAmount").signum() > 0 ? "YES" : "NO");
    }

    /** The Razorpay order of a checkout, as PlaceOrderRazorResponse reads it. */
    static JsonObject razorpayOrder(Store st, Member m, JsonObject c, String description) {
        JsonObject rzp = st.section("gateways").getAsJsonObject("razorpay");
        c.addProperty("gateway", "razorpay");
        return Json.ok("Success", "key_id", rzp.get("key_id"), "order_id", c.get("razorpayOrderId"), "name", rzp.get("name"),
                "description", description, "image", rzp.get("image"), "Prefill_name", m.name, "Prefill_contact", m.mobile,
                "Prefill_email", m.email, "amount", money(c, "gatewayAmount").movePointRight(2).intValue(),
                "themecolor", rzp.get("themecolor"), "currency", "INR");
    }

    /** Whether the Paytm response the app passed on reports this checkout paid in full. */
    static boolean paytmPaid(JsonObject c, String response) {
        try {
            JsonObject p = JsonParser.parseString(response).getAsJsonObject();
            return "TXN_SUCCESS".equals(p.get("STATUS").getAsString())
                    && c.get("NewOrderNo").getAsString().equals(p.get("ORDERID").getAsString())
                    && new BigDecimal(p.get("TXNAMOUNT").getAsString()).compareTo(money(c, "gatewayAmount")) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the final Razorpay call reports this checkout paid in full. */
    static boolean razorpayPaid(JsonObject c, Request r) {
        String paymentId = r.get("paymentId").trim();
        try {
            return SUCCESS_CODE.equals(r.get("Statuscode").trim()) && !paymentId.isEmpty() && !"null".equals(paymentId)
                    && c.get("razorpayOrderId").getAsString().equals(r.get("OrderID").trim())
                    && new BigDecimal(r.get("amount").trim()).compareTo(money(c, "gatewayAmount")) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Marks a checkout failed and returns the failure reply with its numbers. */
    static JsonObject failed(JsonObject c, String message) {
        c.addProperty("state", "Failed");
        JsonObject o = Json.fail(message);
        o.add("OrderNo", c.get("OrderNo"));
        o.add("TransactionID", c.get("TransactionId"));
        return o;
    }

    // ----- values -----

    static BigDecimal money(JsonObject o, String key) {
        return o.get(key).getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    /** A positive amount typed or sent by the app; anything else fails. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
            if (v.signum() > 0) {
                return v;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new Fail("Please enter a valid amount");
    }

    private static BigDecimal sent(Request r, String name) {
        try {
            return new BigDecimal(r.get(name).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fail("Invalid " + name);
        }
    }

    static JsonArray list(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** Copies of the rows with Column1 set to their position. */
    static JsonArray numbered(Iterable<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("Column1", a.size() + 1);
            a.add(o);
        }
        return a;
    }
}
