/*
 * Checks that the agreement links open RegisterProtocolActivity with the right document. clickLink
 * finds the ClickableSpans in a TextView's text and clicks one of them by index. open waits for
 * the started activity, follows it, and checks that the page got a data:text/html url and loaded
 * it into its WebView. The tests cover the two links under the login form and the privacy link in
 * the welcome dialog.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.activity.RegisterProtocolActivity;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterProtocolFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void loginLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        Activity login = AppRun.start(Router.fromPath("/login"));

        // Link 0 of the login text is the user agreement; the contentId query of the text request
        // must name it.
        clickLink(login, (TextView) AppRun.view(login, "tv_agreement"), 0);
        Activity agreement = open(login);
        assertEquals("User agreement", AppRun.text(agreement, "tvTitle"));
        String contentId = server.lastRequest("/v2/iam_gateway/text_configuration").query("contentId");
        assertTrue(contentId, contentId.contains("USER_AGREEMENT"));

        // Link 1 of the same text is the privacy policy; open reads it from the same login screen
        // after the first page has been followed.
        clickLink(login, (TextView) AppRun.view(login, "tv_agreement"), 1);
        Activity privacy = open(login);
        assertEquals("Privacy policy", AppRun.text(privacy, "tvTitle"));
    }

    @Test
    public void welcomeDialogLinkOpensThePrivacyPolicy() {
        Activity welcome = AppRun.launch();

        clickLink(welcome, (TextView) AppRun.view(welcome, "tv_protocol_url"), 0);
        Activity privacy = open(welcome);

        // The intent must carry type 7; the default of 0 would mean that the extra is missing.
        assertEquals(7, privacy.getIntent().getIntExtra("type", 0));
        assertEquals(privacy.getString(com.mc.android.maseraticonnect.account.R.string.user_protocol_content_2),
                AppRun.text(privacy, "tvTitle"));
    }

    /**
     * Taps the link, waits for the document's address and opens it; the page shows that address.
     */
    private Activity open(Activity from) {
        AppRun.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 8000);
        Activity page = AppRun.follow(from);
        assertTrue(page instanceof RegisterProtocolActivity);
        String url = page.getIntent().getStringExtra("url");
        // A data: url carries the HTML inside the url itself, so the page shows content already
        // fetched.
        assertTrue(url, url.startsWith("data:text/html"));
        assertEquals(url, shadowOf((WebView) AppRun.view(page, "webView")).getLastLoadedUrl());
        return page;
    }

    private static void clickLink(Activity activity, TextView view, int index) {
        // The index picks among all clickable spans over the whole text; an index past their count
        // throws.
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        links[index].onClick(view);
        // Runs the work the click posted, so that the started activity exists before the caller
        // waits for it.
        AppRun.idle();
    }
}
