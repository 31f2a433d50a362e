/*
 * Buys a service package for the first bound car. The screen shows the product's items and term,
 * the buy tap checks first, and a dialog names the active package's end date. Confirming adds the
 * order and opens the pay screen with the service tag. English is set before the server starts so
 * the texts compare as written.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.ui.activity.MallBuyProductServiceActivity;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MallBuyProductServiceViewTest {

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

    @Test
    public void buysAServicePackageAfterConfirmingOverTheActiveOnesExpiry() {
        // Car position 0, product position 0 of kind "2" in the findGoods data.
        Activity product = AppRun.start(MallRun.product(server, MallBuyProductServiceActivity.class, 0, "2", 0));
        assertEquals("Remote control, condition, navigation", AppRun.text(product, "tv_serviceItem"));
        // Only the term inside the description is checked, not the whole text.
        assertTrue(AppRun.text(product, "tv_describe").contains(" valid for a period of 1 year and "));

        AppRun.click(product, "tv_buy");
        // The confirm dialog is a new top window, so the wait ends once the top view is no longer
        // the activity's own.
        AppRun.waitUntil(() -> AppRun.top(product) != product.getWindow().getDecorView(), 5000);
        // The date is the end of the car's active service package, the same date
        // MallMyProductFlowViewTest reads from the products tab.
        assertEquals("The car's package runs until 2027-06-30. Buy another one anyway?", AppRun.text(product, "tv_content"));
        AppRun.click(product, "tv_right");
        AppRun.waitUntil(() -> shadowOf(product).peekNextStartedActivity() != null, 5000);

        // No order is added until the dialog is confirmed; this one carries the service product's
        // id.
        assertEquals("G201", server.lastRequest(MallRun.MALL + "addOrder").field("goodId"));
        Intent pay = shadowOf(product).getNextStartedActivity();
        assertEquals(MallToPayFromEnum.FROM_BUY_SERVICE.tag, pay.getIntExtra("BEAN_MALL_FROM", 0));
        // The stored order's goodsType matches kind "2", the kind the product was taken from.
        assertEquals("2", MallRun.orderInfo(server, pay.getStringExtra("BEAN_MALL_ORDER_NUM")).get("goodsType").getAsString());
    }
}
