/*
 * Drives the data package screen through buying. The buy tap sends a check and then an order to
 * the server; on success the screen opens the pay screen with the new order's number and finishes.
 * The second test uses one server for two attempts on the same car, so the order confirmed in the
 * first is still in the store when the second is checked.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.ui.activity.MallBuyProductFlowActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailPayActivity;
import com.mc.android.maseraticonnect.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.Recorded;

@RunWith(RobolectricTestRunner.class)
public class MallBuyProductFlowViewTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = MallRun.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Opens the screen for the bound car at position car, with the first product of kind "1".
     */
    private Activity buy(int car) {
        return AppRun.start(MallRun.product(server, MallBuyProductFlowActivity.class, car, "1", 0));
    }

    @Test
    public void buysADataPackageAndGoesOnToPayIt() {
        Activity product = buy(1);
        assertEquals("My Coupe", AppRun.text(product, "tv_name"));
        assertEquals("30.00", AppRun.text(product, "tv_price"));

        AppRun.click(product, "tv_buy");
        // This waits with peek, not get, so the intent stays queued for the getNextStartedActivity
        // read below.
        AppRun.waitUntil(() -> shadowOf(product).peekNextStartedActivity() != null, 5000);
        // Car position 1 gives the second VIN; the order also carries product G101's id.
        Recorded order = server.lastRequest(MallRun.MALL + "addOrder");
        assertEquals("VIN0000000000002", order.field("vin"));
        assertEquals("G101", order.field("goodId"));
        Intent pay = shadowOf(product).getNextStartedActivity();
        assertEquals(MallOrderDetailPayActivity.class.getName(), pay.getComponent().getClassName());
        // The tag tells the pay screen it was opened from the buy flow.
        assertEquals(MallToPayFromEnum.FROM_BUY_FLOW.tag, pay.getIntExtra("BEAN_MALL_FROM", 0));
        String orderNum = pay.getStringExtra("BEAN_MALL_ORDER_NUM");
        // The store holds the new order with status "1", the same status MallRun.unpaidOrder
        // writes for an unpaid order.
        assertEquals("1", MallRun.orderInfo(server, orderNum).get("orderStatus").getAsString());
        // The product screen finishes once it has handed the order to the pay screen.
        assertTrue(product.isFinishing());
    }

    @Test
    public void preCheckAsksToConfirmOverAnActivePackageAndRefusesASecondUnpaidOrder() {
        // Car 0 has an active package, so the check answers with a dialog asking to confirm
        // instead of adding an order.
        Activity first = buy(0);
        AppRun.click(first, "tv_buy");
        AppRun.waitUntil(() -> server.lastRequest(MallRun.MALL + "checkOrder") != null, 5000);
        // The dialog is a new top window, so waiting for the top view to stop being the activity's
        // decor view waits for it.
        AppRun.waitUntil(() -> AppRun.top(first) != first.getWindow().getDecorView(), 5000);
        assertEquals(null, server.lastRequest(MallRun.MALL + "addOrder"));
        // tv_right confirms the dialog, which adds the order and finishes the screen.
        AppRun.click(first, "tv_right");
        AppRun.waitUntil(() -> first.isFinishing(), 5000);

        Activity second = buy(0);
        AppRun.click(second, "tv_buy");
        // Same car again: the unpaid order from the first attempt now makes the check refuse.
        AppRun.waitUntil(() -> server.requests(MallRun.MALL + "checkOrder").size() == 2, 5000);
        // no toast shows until the check's answer lands
        AppRun.waitUntil(() -> AppRun.toast() != null && AppRun.toast().startsWith("This car has an unpaid order"), 5000);
        // Only the order confirmed in the first attempt was ever added.
        assertEquals(1, server.requests(MallRun.MALL + "addOrder").size());
    }
}
