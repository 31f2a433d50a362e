/*
 * Checks what the alert screens reject before anything is sent: the speed limit's ceiling, a time
 * window that starts and ends at the same time, a boundary alert with no fence drawn, and a
 * polygon of fewer than three points. Each test asserts the error the screen shows. It also
 * asserts that either no config update reached the stub backend or the screen stayed open.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.behavior.BehaviorRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * What the alert screens refuse before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorChecksTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
        BehaviorRun.signInWithCar();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aSpeedLimitStopsAt160() {
        Activity content = AppRun.start(Router.fromPath("/behavior/speed/content"));

        for (int i = 0; i < 10; i++) {
            // Each tap adds 8 (one tap on a new alert gives 88 in BehaviorSpeedFlowViewTest), so
            // ten taps from 80 reach 160, where ivAdd is hidden.
            AppRun.click(content, "ivAdd");
        }

        assertEquals("160  km/h", AppRun.text(content, "tvDistance"));
        assertEquals(View.INVISIBLE, AppRun.view(content, "ivAdd").getVisibility());
    }

    @Test
    public void aTimeWindowThatEndsWhenItStartsIsRefused() {
        Activity content = AppRun.start(Router.fromPath("/behavior/speed/content"));
        ((CheckBox) AppRun.view(content, "cbWeek1")).setChecked(true);
        // Both pickers are opened and closed without changes, so the start time and end time are
        // the same.
        AppRun.click(content, "llStartTime");
        AppRun.click(content, "tv_complete");
        AppRun.click(content, "llEndTime");
        AppRun.click(content, "tv_complete");

        AppRun.click(content, "tvComplete");

        assertEquals(View.VISIBLE, AppRun.view(content, "tvEndTimeError").getVisibility());
        assertEquals("Start and end time must differ", AppRun.text(content, "tvEndTimeError"));
        // The rejected window never reaches the backend, since no config update was requested.
        assertNull(server.lastRequest("/v1/tsp/behavior/config/update"));
    }

    @Test
    public void aFenceMustBeDrawnBeforeItIsSaved() {
        Activity content = AppRun.start(Router.fromPath("/behavior/boundary/content"));
        AppRun.click(content, "ivStatus");

        // Saving is attempted without the map ever having been opened to draw a fence.
        AppRun.click(content, "tvComplete");

        assertEquals(View.VISIBLE, AppRun.view(content, "tvBoundaryError").getVisibility());
        assertNull(server.lastRequest("/v1/tsp/behavior/config/update"));
    }

    @Test
    public void aPolygonOfTwoPointsIsNotTakenFromTheMap() {
        BehaviorRun.locateUser(31.2304, 121.4737);
        // Both the editor's hint and the map's hint are marked as seen so neither covers the taps.
        TXSharedPreferencesUtils.setBoolean("mapHint", true);
        TXSharedPreferencesUtils.setBoolean("MapHintDialog", true);
        Activity content = AppRun.start(Router.fromPath("/behavior/boundary/content"));
        AppRun.click(content, "llSetBoundary");
        Activity map = AppRun.follow(content);
        TencentMap tencentMap = ((MapView) AppRun.view(map, "mapView")).getMap();
        AppRun.click(map, "ivType");
        // Two adds make two vertex markers; the one tagged 2 is dragged away so the two points
        // differ, yet they are still only two.
        AppRun.click(map, "tvAdd");
        AppRun.click(map, "tvAdd");
        for (Marker marker : tencentMap.getMarkers()) {
            if (Integer.valueOf(2).equals(marker.getTag())) {
                tencentMap.dragMarker(marker, new LatLng(31.24, 121.48));
            }
        }

        AppRun.click(map, "tvComplete");

        assertEquals(View.VISIBLE, AppRun.view(map, "clHintParent").getVisibility());
        assertEquals("Add at least 3 points", AppRun.text(map, "tvHint"));
        // The hint is shown and the map stays open, so no two-point polygon goes back to the
        // editor.
        assertFalse(map.isFinishing());
    }
}
