/*
 * Robolectric tests of buying in-car data, paying for it, the order list, and invoices, run
 * against a BackendServer whose orders live in the store under personal/flow/orders, keyed by
 * user. setUp signs in user u1 with a name, serves and caches the car from Cars, and switches the
 * app to English. Tests open screens by route, follow them with Accounts.next, and imitate the pay
 * page's return by calling its WebViewClient with a result address. A test edits the stored orders
 * directly to make them paid, or adds whole orders with addOrder.
 */
package com.mc.android.maseraticonnect.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * Buying in-car data, paying for it, the orders and their invoices. The stand-in answers every
 * order unpaid; a test marks one paid itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPlansTest {

    private final BackendServer server = new BackendServer();
    private JsonObject user;

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
        user = Accounts.signedIn(server, "u1", "13800000001");
        // The name the invoice screens fill in as the bill head.
        user.addProperty("name", "Zhang San");
        Cars.serve(server);
        // Both are needed: the data screens ask the server for cars, and other screens read the
        // cached list.
        Cars.cached();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static View row(Activity activity, String list, int index) {
        RecyclerView rv = (RecyclerView) AppRun.view(activity, list);
        // Waits until the list has bound a row at that index before returning it.
        AppRun.waitUntil(() -> rv.getChildCount() > index, 5000);
        return rv.getChildAt(index);
    }

    private static void clickIn(View row, String id) {
        // The click goes to a view inside the row, then idle runs the work it posted.
        row.findViewById(AppRun.id(id)).performClick();
        AppRun.idle();
    }

    /** The order screen of a package for the car, as the package detail opens it. */
    private Activity orderToPay() {
        // Builds the same extras the package detail passes: from 13, the car from Cars, and the
        // first package in the server's getFlowList data.
        Intent intent = Router.fromPath("/pay/order/detail").putExtra("from", 13)
                .putExtra("car_bean", new Gson().fromJson(Cars.list(true).getAsJsonArray("carList").get(0),
                        CarListResponse.CarListBean.class))
                .putExtra("flow_bean", new Gson().fromJson(server.data("v1/tsp/mno/wifi/getFlowList")
                        .getAsJsonObject().getAsJsonArray("body").get(0), FlowResponse.BodyBean.class));
        return AppRun.start(intent);
    }

    /** Pays on the order screen and returns the pay page it opens. */
    private Activity pay(Activity order) {
        AppRun.click(order, "tv_pay");
        // Waits for the started pay page, then follows it.
        AppRun.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null, 5000);
        return AppRun.follow(order);
    }

    private JsonObject order(int index) {
        // Orders of u1 in the order they were stored; index 0 is the first one stored.
        return server.store().obj("personal/flow/orders").getAsJsonArray("u1").get(index).getAsJsonObject();
    }

    /** The pay page goes back to the app's address for the result the payment had. */
    private Activity returnFromPayPage(Activity payPage, boolean paid) {
        WebView web = (WebView) AppRun.view(payPage, "webView");
        String address = "https://orders.example/flow/order/" + (paid ? "success" : "fail") + "?orderNo="
                + order(0).get("orderNo").getAsString();
        // Feeds the result address straight to the WebViewClient, as the pay page would on loading
        // it; the orderNo is the first stored order's.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, address);
        AppRun.idle();
        // The pay page then opens the result screen.
        return Accounts.next(payPage, "/pay/result");
    }

    private void addOrder(String orderNo, int state) {
        // Orders stored with state 0 show as Unpaid and with state 1 as Completed; a cancel sets
        // state 2.
        JsonObject order = new Gson().fromJson("{\"orderNo\":\"" + orderNo + "\",\"commoNo\":2002,\"din\":\"200000001\","
                + "\"orderState\":" + state + ",\"count\":1,\"priceTotal\":\"90.00\",\"createTime\":\"2026-12-01 10:00:00\","
                + "\"paymentTime\":\"2099-12-31 10:00:00\",\"payUrl\":\"http://pay.example/" + orderNo + "\",\"invoiceStatus\":0,"
                + "\"carType\":\"Hybrid Sedan\",\"plateNumber\":\"A12345\",\"trafficInfo\":{\"trafficPackageName\":"
                + "\"Data 2GB/month 6months\",\"traffic\":2,\"unit\":\"G\",\"serviceLife\":6,\"serviceLifeUnit\":\"1\"}}",
                JsonObject.class);
        JsonObject byUser = server.store().obj("personal/flow/orders");
        // The user's array is created on the first order added.
        if (!byUser.has("u1")) {
            byUser.add("u1", new JsonArray());
        }
        byUser.getAsJsonArray("u1").add(order);
    }

    @Test
    public void buysDataForACarAndOpensItsPayPage() {
        Activity flow = AppRun.start(Router.fromPath("/flow/main"));
        clickIn(row(flow, "rv_list", 0), "fl_root");
        clickIn(row(flow, "rv_base_flow_list", 0), "ll_buy");
        // Choosing a package in the list opens its detail screen.
        Activity detail = Accounts.next(flow, "/flow/detail");
        AppRun.click(detail, "tv_buy");
        Activity order = Accounts.next(detail, "/pay/order/detail");

        Activity payPage = pay(order);

        // The order is bought by the commodity number of the first package and sent with the car's
        // DIN as a header.
        assertEquals("2001", server.lastRequest("/v1/tsp/mno/wifi/payByCommodity").field("commoNo"));
        assertEquals(Cars.DIN, server.lastRequest("/v1/tsp/mno/wifi/payByCommodity").header("din"));
        WebView web = (WebView) AppRun.view(payPage, "webView");
        // The pay page loads the payUrl the server stored with the new order.
        assertEquals(order(0).get("payUrl").getAsString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anUnpaidOrderShowsUnpaid() {
        Activity result = returnFromPayPage(pay(orderToPay()), false);

        assertEquals("Payment failed", AppRun.text(result, "tv_pay_status"));
        AppRun.click(result, "tv_back_order");
        Activity orders = Accounts.next(result, "/flow/main");
        View row = row(orders, "rv_list", 0);
        // The order list shows the order as Unpaid, because the server leaves it at state 0.
        AppRun.waitUntil(() -> "Unpaid".equals(text(row, "tv_status")), 5000);
    }

    @Test
    public void anOrderTheTestPaidShowsPaid() {
        Activity payPage = pay(orderToPay());
        // Marks the order paid in the store before the pay page returns, so the result screen and
        // the list read it as paid.
        order(0).addProperty("orderState", 1);

        Activity result = returnFromPayPage(payPage, true);

        assertEquals("Paid", AppRun.text(result, "tv_pay_status"));
        // The price shows once the result screen has loaded the order from the server.
        AppRun.waitUntil(() -> "360.00".equals(AppRun.text(result, "tv_order_price")), 5000);
        AppRun.click(result, "tv_back_order");
        Activity orders = Accounts.next(result, "/flow/main");
        View row = row(orders, "rv_list", 0);
        AppRun.waitUntil(() -> "Completed".equals(text(row, "tv_status")), 5000);
    }

    private static String text(View row, String id) {
        return ((TextView) row.findViewById(AppRun.id(id))).getText().toString();
    }

    @Test
    public void cancelsAnUnpaidOrderAndDeletesAPaidOne() {
        addOrder("F1", 1);
        addOrder("F2", 0);
        // isFresh is set so the list loads the orders just added to the store.
        Activity flow = AppRun.start(Router.fromPath("/flow/main").putExtra("isFresh", true));
        // Row 0 is F2, the unpaid order added last.
        View unpaid = row(flow, "rv_list", 0);
        assertEquals("Unpaid", text(unpaid, "tv_status"));

        // The cancel control of the unpaid row, then tv_right confirms it in the prompt.
        clickIn(unpaid, "ll_cancle");
        AppRun.click(flow, "tv_right");
        // F2 is at index 1 in the store, and the cancel sets its state to 2.
        AppRun.waitUntil(() -> order(1).get("orderState").getAsInt() == 2, 5000);
        // On the completed row the same tv_pay control deletes the order after the confirm.
        clickIn(row(flow, "rv_list", 1), "tv_pay");
        AppRun.click(flow, "tv_right");

        // Only F1 was removed; F2, cancelled, stays.
        AppRun.waitUntil(() -> server.store().obj("personal/flow/orders").getAsJsonArray("u1").size() == 1, 5000);
        assertEquals("F2", order(0).get("orderNo").getAsString());
    }

    @Test
    public void paysAnUnpaidOrderAgain() {
        addOrder("F2", 0);
        Activity flow = AppRun.start(Router.fromPath("/flow/main").putExtra("isFresh", true));
        // Paying an unpaid order from the list opens its order screen again.
        clickIn(row(flow, "rv_list", 0), "tv_pay");
        Activity order = Accounts.next(flow, "/pay/order/detail");

        Activity payPage = pay(order);

        // The pay page loads the payUrl stored for F2, not a new one.
        assertEquals("http://pay.example/F2", shadowOf((WebView) AppRun.view(payPage, "webView")).getLastLoadedUrl());
    }

    @Test
    public void invoicesAPaidOrderForLaterReads() {
        addOrder("F1", 1);
        // The order detail takes the stored order as its order_bean; the same intent is used again
        // later.
        Intent detailIntent = Router.fromPath("/own/order/detail").putExtra("order_bean",
                new Gson().fromJson(order(0), OrderListResponse.OrdersBean.class));
        Activity detail = AppRun.start(detailIntent);
        // State 1 shows as Completed.
        AppRun.waitUntil(() -> "Completed".equals(AppRun.text(detail, "tv_status")), 5000);
        AppRun.click(detail, "ll_invoice");
        Activity input = Accounts.next(detail, "/input/invoice");
        // The bill head is filled in with the user's name.
        AppRun.waitUntil(() -> "Zhang San".equals(AppRun.text(input, "tv_bill_head")), 5000);

        AppRun.type(input, "et_email", "bill@example.com");
        AppRun.click(input, "tv_commit");

        AppRun.waitUntil(input::isFinishing, 5000);
        Activity again = AppRun.start(detailIntent);
        // A fresh detail screen shows the invoice as issued, so the server kept it.
        AppRun.waitUntil(() -> "Invoice issued".equals(AppRun.text(again, "tv_invoice")), 5000);
        AppRun.click(again, "ll_invoice");
        Activity invoice = Accounts.next(again, "/flow/invoice");
        assertEquals("Zhang San", AppRun.text(invoice, "tv_bill_head"));
        // The invoice screen reads back the head and e-mail that were sent.
        assertEquals("bill@example.com", AppRun.text(invoice, "tv_email"));
    }

    @Test
    public void invoiceDetailsSavedAtPurchaseGoWithTheOrder() {
        Activity order = orderToPay();
        AppRun.click(order, "ll_invoice");
        Activity input = Accounts.next(order, "/input/invoice");
        AppRun.waitUntil(() -> "Zhang San".equals(AppRun.text(input, "tv_bill_head")), 5000);
        AppRun.type(input, "et_email", "bill@example.com");
        AppRun.click(input, "tv_commit");
        AppRun.waitUntil(input::isFinishing, 5000);
        // Robolectric does not return results between activities by itself, so the invoice
        // screen's result is handed to the order screen with code 1001.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                1001, shadowOf(input).getResultIntent());

        pay(order);

        // The purchase request carries the invoice choice, and the server stored the e-mail on the
        // new order.
        assertEquals("0", server.lastRequest("/v1/tsp/mno/wifi/payByCommodity").field("isInvoice"));
        assertEquals("bill@example.com", order(0).get("email").getAsString());
        Activity later = AppRun.start(Router.fromPath("/input/invoice").putExtra("from", 19).putExtra("din", Cars.DIN)
                .putExtra("flow_bean", new Gson().fromJson(server.data("v1/tsp/mno/wifi/getFlowList")
                        .getAsJsonObject().getAsJsonArray("body").get(0), FlowResponse.BodyBean.class)));
        // A later invoice screen for the same car and package fills in the e-mail saved at
        // purchase.
        AppRun.waitUntil(() -> "bill@example.com".equals(AppRun.text(later, "et_email")), 5000);
    }
}
