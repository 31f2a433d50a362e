/*
 * Drives the pay screen for an unpaid order. Paying asks the server for a pay page, which opens in
 * an in-app web view; leaving that page opens the result screen, which asks the server for the pay
 * status. Paying needs the payment app's package to be installed, and a ticked invoice must be
 * filled in first; when either is missing, no payOrder request is sent.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailPayActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.PayInnerBrowserActivity;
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
public class MallOrderDetailPayViewTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server = MallRun.start();
        // Each test starts from MO900001, an unpaid copy of MS000001 without its invoice.
        MallRun.unpaidOrder(server, "MO900001", "MS000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static Activity pay() {
        return AppRun.start(new Intent(AppRun.app(), MallOrderDetailPayActivity.class)
                .putExtra("BEAN_MALL_FROM", MallToPayFromEnum.FROM_ORDER_FLOW.tag)
                .putExtra("BEAN_MALL_ORDER_NUM", "MO900001"));
    }

    /**
     * Robolectric's package manager starts with no such package; this adds a PackageInfo with that
     * package name, so the screen finds the app installed.
     */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(AppRun.app().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void paysOnTheServersPayPageAndShowsTheOrderStillUnpaid() {
        installWeChat();
        Activity order = pay();
        AppRun.waitUntil(() -> AppRun.text(order, "tv_orderNo").equals("MO900001"), 5000);
        assertEquals("Unpaid", AppRun.text(order, "tv_status"));
        assertEquals("30.00", AppRun.text(order, "tv_orderPrice"));

        AppRun.click(order, "tv_pay");
        AppRun.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null, 5000);
        // The box is left unticked here, and the request goes out with invoiceFlag "2".
        assertEquals("2", server.lastRequest(MallRun.MALL + "payOrder").field("invoiceFlag"));
        Activity page = AppRun.follow(order);
        assertEquals(PayInnerBrowserActivity.class, page.getClass());
        String payUrl = page.getIntent().getStringExtra("COMMON_PARAMS");
        // The pay page arrives as a data: URL naming the order, and the web view loads exactly
        // that URL.
        assertTrue(payUrl, payUrl.startsWith("data:text/html") && payUrl.contains("MO900001"));
        WebView web = (WebView) AppRun.view(page, "wv_pay_browser");
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());

        // Nothing is paid on the page, so going back opens the result screen, which finds the
        // order still unpaid.
        page.onBackPressed();
        Activity result = AppRun.follow(page);
        assertEquals(PayResultActivity.class, result.getClass());
        // The status text stays empty until the server's answer lands, so the wait covers both the
        // request and the text.
        AppRun.waitUntil(() -> server.lastRequest(MallRun.MALL + "findPayStatus") != null
                && !AppRun.text(result, "tv_payStatus").isEmpty(), 5000);
        assertEquals("Not paid", AppRun.text(result, "tv_payStatus"));
        // While the order is unpaid, tv_seeInvoice offers to pay again.
        assertEquals("Pay now", AppRun.text(result, "tv_seeInvoice"));
    }

    @Test
    public void paysOnlyWithWeChatAndWithTheTickedInvoiceFilledIn() {
        // The package isn't installed yet, so the pay tap shows a hint instead of paying.
        Activity noWeChat = pay();
        AppRun.waitUntil(() -> AppRun.text(noWeChat, "tv_orderNo").equals("MO900001"), 5000);
        AppRun.click(noWeChat, "tv_pay");
        assertEquals("Paying needs the payment app, which is not installed", AppRun.text(noWeChat, "tv_hint_content"));

        installWeChat();
        // A second screen is started after the install, for the invoice check.
        Activity order = pay();
        AppRun.waitUntil(() -> AppRun.text(order, "tv_orderNo").equals("MO900001"), 5000);
        // Ticking the invoice without filling it in stops the pay tap with a toast.
        AppRun.click(order, "iv_invoice");
        AppRun.click(order, "tv_pay");
        assertEquals("Please fill in the invoice first", AppRun.toast());
        // Neither refusal sent a pay request.
        assertEquals(null, server.lastRequest(MallRun.MALL + "payOrder"));
    }
}
