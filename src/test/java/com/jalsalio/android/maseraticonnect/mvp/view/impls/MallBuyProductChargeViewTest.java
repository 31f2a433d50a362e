/*
 * Checks the mall's charging-rights product page: its Chinese texts, an empty price and the
 * long-term validity string. The buy button opens the dialer with a fixed number, and with the
 * charging app not installed, its link opens the app's page in the store. MallRun starts the stub
 * server and builds the product intent.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsalio.android.maseraticonnect.ui.activity.MallBuyProductChargeActivity;
import com.mc.android.maseraticonnect.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MallBuyProductChargeViewTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // MallRun.start returns the running server, which is kept so tearDown can shut it down.
        server = MallRun.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void showsTheChargingRightsAndCallsToBuy() {
        Activity product = AppRun.start(MallRun.product(server, MallBuyProductChargeActivity.class, 1, "3", 0));
        assertEquals("充电权益", AppRun.text(product, "tv_name_cg"));
        assertEquals("充电服务", AppRun.text(product, "mText"));
        assertEquals("在充电应用中查看充电记录", AppRun.text(product, "tv_productHint"));
        // The price text is empty for this product.
        assertEquals("", AppRun.text(product, "tv_price"));
        assertEquals(product.getString(com.jalsalio.android.maseraticonnect.R.string.string_long_term),
                AppRun.text(product, "tv_time"));

        AppRun.click(product, "tv_buy");
        // Buying opens the dialer (ACTION_DIAL) instead of placing the call.
        Intent dial = shadowOf(product).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // the charging app is not installed: its page in the app store
        AppRun.click(product, "mTextView1");
        assertEquals("market://details?id=com.swmaserati.app", shadowOf(product).getNextStartedActivity().getDataString());
    }
}
