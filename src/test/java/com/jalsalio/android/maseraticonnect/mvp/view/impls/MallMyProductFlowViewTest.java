/*
 * Reads the products tab, which the mall's main screen opens on by default: one row per car with
 * packages, each row holding a nested list of that car's packages and their end dates. The request
 * is checked to carry the signed-in user.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.jalsalio.android.maseraticonnect.ui.fragment.MallMyProductFragment;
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
public class MallMyProductFlowViewTest {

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
    public void listsTheCarsPackagesWithTheirExpiry() {
        Activity mall = AppRun.start(Router.fromPath("/mall/main"));
        View products = MallRun.page(mall, MallMyProductFragment.class);
        // The user has more than one bound car, but only one row shows.
        AppRun.waitUntil(() -> MallRun.rows(products, "rcv_data") == 1, 5000);
        // The user id is the one MallRun.start signs in with.
        assertEquals(MallRun.USER, server.lastRequest(MallRun.MALL + "findMyRecords").userId());

        View car = MallRun.row(products, "rcv_data", 0);
        assertEquals("My SUV", MallRun.text(car, "tv_name"));
        // The nested list inside the car row has the same id rcv_data, so the row is looked up
        // from the car row, not from the page.
        View data = MallRun.row(car, "rcv_data", 0);
        assertEquals("Data 10 GB", MallRun.text(data, "tv_name"));
        assertEquals("6 GB", MallRun.text(data, "tv_currentMonthRest"));
        assertEquals("2027-12-31", MallRun.text(data, "tv_endTime"));
        // The service package shows its package type, where the data package shows its balance for
        // the month.
        View service = MallRun.row(car, "rcv_data", 1);
        assertEquals("System service package", MallRun.text(service, "tv_sysPackageType"));
        assertEquals("2027-06-30", MallRun.text(service, "tv_endTime"));
    }
}
