/*
 * Robolectric tests of the vehicle health detail screen, run against a local backend server that
 * is started before and shut down after each test. Each test routes to the screen with a detail
 * bean naming a warning field and its colour value. It then waits for the screen's request to the
 * sfs endpoint and the reply. Finally it checks the status drawable, the text colour, the request
 * headers and the texts.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.R;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionDetialBean2;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.ui.widget.IovLoadingView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConditionHealthFlowViewTest {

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

    /**
     * The bean, passed in the detail_bean extra, carries the fixed brake title and category
     * resources plus the field and value under test.
     */
    private static Activity open(String enTitle, String value) {
        VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
        bean.setTitle(R.string.brakes_system);
        bean.setCategory(R.string.brakes);
        bean.setEnTitle(enTitle);
        bean.setValue(value);
        Intent intent = Router.fromPath("/condition/health");
        intent.putExtra("detail_bean", bean);
        return AppRun.start(intent);
    }

    /**
     * Holds the text colour of every status checked in one test, so the test can prove the
     * statuses use distinct colours.
     */
    private final Set<Integer> colours = new HashSet<>();

    private void assertStatus(String value, int background, int textColor, String askedColor) {
        // Counting first makes the wait below need a new request from this screen, not one left by
        // an earlier call in the same test.
        int before = server.requests("/v1/tsp/sqdf/sfs").size();
        Activity activity = open("brakeLampIndicatorSts", value);
        AppRun.waitUntil(() -> server.requests("/v1/tsp/sqdf/sfs").size() > before
                && !AppRun.text(activity, "tv_content").isEmpty(), 5000);
        assertEquals(background, shadowOf(AppRun.view(activity, "ll_status").getBackground()).getCreatedFromResId());
        int colour = ((TextView) AppRun.view(activity, "tv_system")).getCurrentTextColor();
        assertEquals(activity.getResources().getColor(textColor), colour);
        colours.add(colour);
        assertEquals(askedColor, server.lastRequest("/v1/tsp/sqdf/sfs").header("color"));
    }

    @Test
    public void statusColoursTellRedYellowAndNormalApartAndEmptyCountsAsNormal() {
        assertStatus("red", R.drawable.health_red, R.color.color60, "red");
        assertStatus("yellow", R.drawable.health_yellow, R.color.color59, "yellow");
        assertStatus("normal", R.drawable.health_green, R.color.color61, "normal");
        // An empty value is expected to look and ask like normal. Four checks over three distinct
        // colours leave the set at size 3.
        assertStatus("", R.drawable.health_green, R.color.color61, "normal");
        assertEquals(3, colours.size());
    }

    /**
     * Walks the view tree depth first; true as soon as any loading view is visible.
     */
    private static boolean loadingShown(View view) {
        if (view instanceof IovLoadingView) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loadingShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void failedDetailLeavesTimeAndTextAsTheyWere() {
        Activity activity = open("absLampSts", "red");
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/sqdf/sfs") != null
                && !loadingShown(activity.getWindow().getDecorView()), 5000);
        assertEquals("absLampSts", server.lastRequest("/v1/tsp/sqdf/sfs").header("field"));
        // Both texts must still be empty, while the system title shows the bean's brake title in
        // English.
        assertEquals("", AppRun.text(activity, "tv_time"));
        assertEquals("", AppRun.text(activity, "tv_content"));
        assertEquals("Brake system", AppRun.text(activity, "tv_system_all"));
    }
}
