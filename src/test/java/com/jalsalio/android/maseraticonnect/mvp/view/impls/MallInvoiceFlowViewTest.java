/*
 * Opens an order's detail screen and follows its invoice row. For an order without an invoice, the
 * row leads to the input screen, filled in from the car's saved title; the request sent on commit
 * is checked field by field. For an order with an invoice, it leads to the invoice's detail
 * screen. The order helper waits for the detail screen to load its number from the server before
 * any tap.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.ui.activity.MallInvoiceDetailActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallInvoiceInputActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailActivity;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.Recorded;

@RunWith(RobolectricTestRunner.class)
public class MallInvoiceFlowViewTest {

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

    /**
     * The screen loads the order by number; the from tag only says where it was opened from.
     */
    private static Activity order(String orderNum, MallToPayFromEnum from) {
        Activity order = AppRun.start(new Intent(AppRun.app(), MallOrderDetailActivity.class)
                .putExtra("BEAN_MALL_FROM", from.tag).putExtra("BEAN_MALL_ORDER_NUM", orderNum));
        // The order number shows only once the server's answer has filled the screen in, so taps
        // wait for it.
        AppRun.waitUntil(() -> AppRun.text(order, "tv_orderNo").equals(orderNum), 5000);
        return order;
    }

    @Test
    public void asksForThePaidOrdersInvoiceWithTheCarsSavedTitle() {
        // MS000002 has no invoice in the data, so its row offers one.
        Activity order = order("MS000002", MallToPayFromEnum.FROM_ORDER_SERVICE);
        assertEquals("I need an invoice", AppRun.text(order, "tv_invoice"));
        AppRun.click(order, "ll_invoice");
        Activity input = AppRun.follow(order);
        assertEquals(MallInvoiceInputActivity.class, input.getClass());
        // The title is filled in from the server, after the screen has opened.
        AppRun.waitUntil(() -> AppRun.text(input, "tv_invoiceTitle").equals("Li Wei"), 5000);
        // The saved title comes from the rnr bill path, not from one of the mall's paths.
        assertNotNull(server.lastRequest("/v1/rnr/bill/200000001"));
        assertEquals("Individual", AppRun.text(input, "tv_billType"));
        // An individual title keeps ll_num hidden.
        assertEquals(View.GONE, AppRun.view(input, "ll_num").getVisibility());

        // An address with nothing after the @ is refused on the screen, and no request is sent.
        AppRun.type(input, "et_email", "li.wei@");
        AppRun.click(input, "tv_commit");
        // The toast is read straight after the tap, so this check runs without waiting for the
        // server.
        assertEquals("Please enter a valid e-mail address", AppRun.toast());
        AppRun.type(input, "et_email", "li.wei@example.com");
        AppRun.click(input, "tv_commit");
        // The input screen finishes once the invoice has been added.
        AppRun.waitUntil(input::isFinishing, 5000);
        Recorded asked = server.lastRequest(MallRun.MALL + "addInvoice");
        assertEquals("MS000002", asked.field("orderNum"));
        // lookUpType "1" goes with the individual title shown above.
        assertEquals("1", asked.field("lookUpType"));
        assertEquals("Li Wei", asked.field("lookUpContent"));
        assertEquals("li.wei@example.com", asked.field("email"));
        // the order's page shows it again, with its invoice
        AppRun.waitUntil(() -> AppRun.text(order, "tv_invoice").equals("Invoice requested"), 5000);
    }

    @Test
    public void showsTheInvoiceOfAnOrder() {
        // MS000001 already has an invoice in the data, so its row opens the invoice's detail
        // screen.
        Activity order = order("MS000001", MallToPayFromEnum.FROM_ORDER_FLOW);
        AppRun.click(order, "ll_invoice");
        Activity invoice = AppRun.follow(order);
        assertEquals(MallInvoiceDetailActivity.class, invoice.getClass());
        AppRun.waitUntil(() -> AppRun.text(invoice, "tv_billHead").equals("Li Wei"), 5000);
        // The detail screen asks findInvoice, passing the order number as a query parameter.
        assertEquals("MS000001", server.lastRequest(MallRun.MALL + "findInvoice").query("orderNum"));
        assertEquals("Individual", AppRun.text(invoice, "tv_billType"));
        assertEquals("li.wei@example.com", AppRun.text(invoice, "tv_email"));
        assertEquals("Information service fee", AppRun.text(invoice, "tv_content"));
        assertEquals("30.00", AppRun.text(invoice, "tv_price"));
    }
}
