/*
 * Starts the pay result screen with an order bean read from the server's store, and checks what it
 * shows as the stored status changes. The screen asks the server for the status after it starts,
 * so each start waits for the status text to be filled in.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.ui.activity.PayResultActivity;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayResultFlowViewTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server = MallRun.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private Activity result(String orderNum) {
        // The bean is built from the whole stored order, orderInfo and all, and passed in as the
        // screen's extra.
        MallOrderDetailResponseBean order = MallRun.bean(server.store().obj(MallRun.ORDERS).get(orderNum),
                MallOrderDetailResponseBean.class);
        Activity result = AppRun.start(new Intent(AppRun.app(), PayResultActivity.class).putExtra("BEAN_MALL_ORDER", order));
        // The status text stays empty until the server's answer lands.
        AppRun.waitUntil(() -> !AppRun.text(result, "tv_payStatus").isEmpty(), 5000);
        return result;
    }

    @Test
    public void showsAnOrderUnpaidUntilItIsPaid() {
        // MO900002 is an unpaid copy of MS000002, with no invoice.
        MallRun.unpaidOrder(server, "MO900002", "MS000002");
        Activity unpaid = result("MO900002");
        assertEquals("Not paid", AppRun.text(unpaid, "tv_payStatus"));
        assertEquals("Pay now", AppRun.text(unpaid, "tv_seeInvoice"));

        // This changes the live stored order, so the next status request answers paid without a
        // new order being made.
        MallRun.orderInfo(server, "MO900002").addProperty("orderStatus", "2");
        // A new screen is started to read the changed status.
        Activity paid = result("MO900002");
        assertEquals("Paid", AppRun.text(paid, "tv_payStatus"));
        assertEquals("MO900002", AppRun.text(paid, "tv_orderNo"));
        // The paid view fills in the order's details, including the service items.
        assertEquals("Remote control, condition, navigation", AppRun.text(paid, "tv_serviceItem"));
        // no invoice asked for it: nothing to see
        assertEquals(View.GONE, AppRun.view(paid, "tv_seeInvoice").getVisibility());
    }
}
