/*
 * Runs the orders tab of the mall's main screen: the list loads the user's orders, and cancel,
 * delete and open each act on one row. Before the screen starts, setup stores an unpaid copy of
 * MS000001 as MO900003, so the list shows four rows. Cancel and delete each open a confirm dialog,
 * confirmed through the activity since the dialog is not in the fragment's view.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailActivity;
import com.jalsalio.android.maseraticonnect.ui.fragment.MallMyOrderFragment;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MallMyOrderFlowViewTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server = MallRun.start();
        // This copy is the unpaid row read at position 0.
        MallRun.unpaidOrder(server, "MO900003", "MS000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void listsCancelsDeletesAndOpensOrders() {
        // MALL_TAB_INDEX 2 opens the main screen on the orders tab.
        Activity mall = AppRun.start(Router.fromPath("/mall/main").putExtra("MALL_TAB_INDEX", 2));
        View orders = MallRun.page(mall, MallMyOrderFragment.class);
        AppRun.waitUntil(() -> MallRun.rows(orders, "rcv_data") == 4, 5000);
        View unpaid = MallRun.row(orders, "rcv_data", 0);
        assertEquals("Unpaid", MallRun.text(unpaid, "tv_status"));

        MallRun.find(unpaid, "tv_cancel").performClick();
        AppRun.click(mall, "tv_right");
        AppRun.waitUntil(() -> MallRun.text(MallRun.row(orders, "rcv_data", 0), "tv_status").equals("Cancelled"), 5000);
        // Cancel is sent by parent number, which unpaidOrder builds as "P" plus the order number.
        assertEquals("PMO900003", server.lastRequest(MallRun.MALL + "cannelOrder").query("parentNum"));
        // After the cancel the stored status is "3", where unpaidOrder wrote "1".
        assertEquals("3", MallRun.orderInfo(server, "MO900003").get("orderStatus").getAsString());

        // The last row is MS000003; deleting it removes it from the server's store entirely.
        MallRun.find(MallRun.row(orders, "rcv_data", 3), "tv_del").performClick();
        AppRun.click(mall, "tv_right");
        AppRun.waitUntil(() -> MallRun.rows(orders, "rcv_data") == 3, 5000);
        assertFalse(server.store().obj(MallRun.ORDERS).has("MS000003"));

        // After the delete, position 2 holds MS000001.
        MallRun.row(orders, "rcv_data", 2).performClick();
        Activity detail = AppRun.follow(mall);
        assertEquals(MallOrderDetailActivity.class, detail.getClass());
        AppRun.waitUntil(() -> AppRun.text(detail, "tv_orderNo").equals("MS000001"), 5000);
        assertEquals("Paid", AppRun.text(detail, "tv_status"));
        assertEquals("Data 10 GB", AppRun.text(detail, "tv_title"));
        // MS000001 keeps its invoice in the data; only its unpaid copy had invoiceInfo removed.
        assertEquals("Invoice requested", AppRun.text(detail, "tv_invoice"));
    }
}
