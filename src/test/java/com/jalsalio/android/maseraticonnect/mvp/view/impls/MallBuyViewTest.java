/*
 * Walks the mall's buy tab: first the car list, then each product kind's list for the chosen car,
 * and the path the back button takes between them. The lists fill from the server after each tap,
 * so every step waits on a row count. The recorded findGoods requests show which car and kind were
 * asked for.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.ui.activity.MallBuyProductChargeActivity;
import com.jalsalio.android.maseraticonnect.ui.fragment.MallBuyFragment;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MallBuyViewTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = MallRun.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void browsesTheProductsOfEachKindForAUsableCar() {
        Activity mall = AppRun.start(Router.fromPath("/mall/main"));
        ((TabLayout) AppRun.view(mall, "tl_mall")).getTabAt(1).select();
        // The tab change settles before the page is looked up; MallRun.page fails if the fragment
        // isn't attached yet.
        AppRun.idle();
        View buy = MallRun.page(mall, MallBuyFragment.class);
        AppRun.waitUntil(() -> MallRun.rows(buy, "rcv_dataCar") == 2, 5000);
        // the current car first, a car no longer usable left out
        assertEquals("My SUV", MallRun.text(MallRun.row(buy, "rcv_dataCar", 0), "tv_name"));
        assertEquals("My Coupe", MallRun.text(MallRun.row(buy, "rcv_dataCar", 1), "tv_name"));

        // Choosing the second car opens its data package list first and asks findGoods with that
        // car's VIN.
        MallRun.row(buy, "rcv_dataCar", 1).performClick();
        AppRun.waitUntil(() -> MallRun.rows(buy, "rcv_dataFlow") == 2, 5000);
        assertEquals("VIN0000000000002", server.lastRequest(MallRun.MALL + "findGoods").query("vin"));
        assertEquals("流量包 10GB", MallRun.text(MallRun.row(buy, "rcv_dataFlow", 0), "tv_title"));
        MallRun.find(buy, "tv_titleService").performClick();
        AppRun.waitUntil(() -> MallRun.rows(buy, "rcv_dataService") == 1, 5000);
        // The service tab asks again with type "2", the same kind key MallRun.product uses for
        // service products.
        assertEquals("2", server.lastRequest(MallRun.MALL + "findGoods").query("type"));
        assertEquals("车联网服务包 一年", MallRun.text(MallRun.row(buy, "rcv_dataService", 0), "tv_title"));

        // an electric car has charging products too
        MallRun.find(buy, "tv_titleChage").performClick();
        AppRun.waitUntil(() -> MallRun.rows(buy, "rcv_dataChagnge") == 1, 5000);
        // A tap on the charge row starts the charge screen; the started intent is read after the
        // back tap, as it stays queued until then.
        MallRun.row(buy, "rcv_dataChagnge", 0).performClick();
        MallRun.find(buy, "tv_back").performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(MallBuyProductChargeActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the tapped product, G301.
        assertEquals("G301", ((GoodsItemResponseBean) next.getSerializableExtra("BEAN_MALL_GOODS")).getId());
        // back from the service tab, after the charge tab, goes to the car list
        MallRun.find(buy, "tv_titleService").performClick();
        MallRun.find(buy, "tv_back").performClick();
        // ll_selectCar visible means the car list is back on screen.
        assertEquals(View.VISIBLE, MallRun.find(buy, "ll_selectCar").getVisibility());

        MallRun.find(buy, "tv_titleFlow").performClick();
        MallRun.find(buy, "tv_back").performClick();
        MallRun.row(buy, "rcv_dataCar", 0).performClick();
        // Car 0 gets no charge tab, unlike car 1 above.
        assertEquals(View.GONE, MallRun.find(buy, "tv_titleChage").getVisibility());
        // the flow tab's request for the other car may still reach the server after this one
        AppRun.waitUntil(() -> server.requests(MallRun.MALL + "findGoods").stream()
                .anyMatch(request -> "VIN0000000000001".equals(request.query("vin"))), 5000);
    }
}
