/*
 * Exercises the fence map picker. It covers choosing the centre by search, from saved places and
 * from recent places, locating the car (which needs a recent PIN), drawing and undoing polygon
 * corners, and the help screen for the shapes. openMap reaches the map the way the new-fence
 * screen does and waits until its first circle is drawn. circleCentre and vertices read back the
 * overlays the map holds, so the assertions check what is drawn rather than screen fields. The
 * hints are marked as seen in setUp and openMap so that no hint dialog covers the views being
 * tapped.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.behavior.BehaviorRun;
import com.mc.android.maseraticonnect.behavior.R;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviorBoundaryMapFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BehaviorRun.signInWithCar();
        BehaviorRun.locateUser(31.2304, 121.4737);
        // Marks the map's hint dialog as already seen so it does not open over the controls.
        TXSharedPreferencesUtils.setBoolean("MapHintDialog", true);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aPlaceFoundBySearchBecomesTheFenceCentre() {
        SearchResultObject.SearchResultData square = new SearchResultObject.SearchResultData();
        square.title = "People's Square";
        square.address = "Huangpu";
        square.latLng = new LatLng(31.2327, 121.4752);
        // The place is registered with the search stub before the map opens, so searching for
        // "Square" finds it.
        TencentSearch.addPlace(square);
        Activity map = openMap();

        AppRun.click(map, "tvSearch");
        AppRun.click(map, "tvSearch");
        AppRun.type(map, "etSearch", "Square");
        ((EditText) AppRun.view(map, "etSearch")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search shows a wait dialog over the search dialog while it runs.
        Dialog search = ((DialogFragment) map.getFragmentManager().findFragmentByTag("1")).getDialog();
        RecyclerView results = search.findViewById(AppRun.id("rvList"));
        AppRun.waitUntil(() -> results.getChildCount() > 0, 5000);
        // Picking the first result re-centres the circle; idle lets the map apply the move before
        // it is read.
        results.getChildAt(0).performClick();
        AppRun.idle();

        assertEquals(31.2327, circleCentre(map).latitude, 1e-6);
        assertEquals(121.4752, circleCentre(map).longitude, 1e-6);
    }

    @Test
    public void aSavedPlaceBecomesTheFenceCentre() {
        Activity map = openMap();

        AppRun.click(map, "tvSearch");
        // The saved-places count starts with "1 " once it has loaded, and only then is the collect
        // row worth opening.
        AppRun.waitUntil(() -> AppRun.text(map, "tvCollect").startsWith("1 "), 5000);
        AppRun.click(map, "rlCollect");
        Intent toSaved = shadowOf(map).peekNextStartedActivityForResult().intent;
        assertEquals("/behavior/boundary/map/collect", AppRun.routeOf(toSaved));
        Activity saved = AppRun.follow(map);
        RecyclerView rows = (RecyclerView) AppRun.view(saved, "rvList");
        AppRun.waitUntil(() -> rows.getChildCount() > 1, 5000);
        AppRun.click(saved, "rv_item");
        // The saved-place screen's result is delivered back to the map by hand, as Robolectric
        // does not do it.
        shadowOf(map).receiveResult(toSaved, Activity.RESULT_OK, shadowOf(saved).getResultIntent());

        assertEquals(31.2397, circleCentre(map).latitude, 1e-6);
    }

    @Test
    public void aRecentPlaceIsHandedBack() {
        // Recent places are read from the key "search_result" followed by the signed-in user's
        // identifier, as a JSON array of title, address and latLng, so this entry shows for the
        // current user.
        TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"),
                "[{\"title\":\"Bund\",\"address\":\"Zhongshan Road\",\"latLng\":{\"latitude\":31.24,\"longitude\":121.49}}]");
        Activity history = AppRun.start(Router.fromPath("/behavior/boundary/map/history"));

        assertEquals("Bund", AppRun.text(history, "tvName"));
        AppRun.click(history, "rv_item");

        // Picking a row hands back its position as a LatLng parcelable under the extra "LatLng".
        LatLng chosen = shadowOf(history).getResultIntent().getParcelableExtra("LatLng");
        assertEquals(31.24, chosen.latitude, 1e-6);
    }

    @Test
    public void withinThePinWindowTheCarIsLocatedAndTheFenceCentredOnIt() {
        JsonObject car = server.store().obj("map/cars").getAsJsonObject(BehaviorRun.DIN);
        car.addProperty("latitude", 31.2);
        car.addProperty("longitude", 121.5);
        // A control_time of now puts the map inside the PIN window, so the car is located without
        // asking for the PIN.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        Activity map = openMap();

        AppRun.click(map, "ivCarPosition");
        // Waits until the circle moves onto the car position stored in the stub.
        AppRun.waitUntil(() -> circleCentre(map).latitude == 31.2, 5000);

        assertNotNull(server.lastRequest("/v1/tsp/vf/update"));
        // The location request is sent for the signed-in car, identified by its DIN in the request
        // header.
        assertEquals(BehaviorRun.DIN, server.lastRequest("/v1/tsp/vf/location").header("din"));
    }

    @Test
    public void outsideThePinWindowLocatingTheCarAsksForThePin() {
        // Six minutes back puts control_time outside the window, so tapping the car button routes
        // to the PIN screen instead.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis() - 6 * 60 * 1000);
        Activity map = openMap();

        assertEquals("/account/pin", AppRun.routeAsked(map, () -> AppRun.click(map, "ivCarPosition")));

        // The PIN screen answers 1002 when the PIN was right: the window opens and the car is asked.
        shadowOf(map).callOnActivityResult(33, 1002, new Intent());
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/vf/update") != null, 5000);
        // After the right PIN, control_time is refreshed: it must now be less than a minute old.
        assertFalse(System.currentTimeMillis() - TXSharedPreferencesUtils.getLongValue("control_time") > 60 * 1000);
    }

    @Test
    public void aPolygonIsDrawnPointByPointAndTheLastOneCanBeUndone() {
        Activity map = openMap();
        TencentMap tencentMap = ((MapView) AppRun.view(map, "mapView")).getMap();
        // ivType switches the shape to a polygon, which the result later reports as type 2.
        AppRun.click(map, "ivType");
        LatLng[] corners = {new LatLng(31.23, 121.47), new LatLng(31.24, 121.47), new LatLng(31.24, 121.48)};
        for (LatLng corner : corners) {
            AppRun.click(map, "tvAdd");
            // Each tvAdd adds a vertex marker, and the newest is the last in the vertices list, so
            // that is the one dragged onto the corner.
            tencentMap.dragMarker(vertices(tencentMap).get(vertices(tencentMap).size() - 1), corner);
        }
        // A fourth point is added and left where it was placed, giving 4 vertices.
        AppRun.click(map, "tvAdd");
        assertEquals(4, vertices(tencentMap).size());

        AppRun.click(map, "tvUndo");
        // Undo selects the newest vertex, labelled 4, and tvDelect then removes it, leaving the
        // three dragged corners.
        assertEquals("标记 4", AppRun.text(map, "tvName"));
        AppRun.click(map, "tvDelect");
        assertEquals(3, vertices(tencentMap).size());
        AppRun.click(map, "tvComplete");

        Intent result = shadowOf(map).getResultIntent();
        assertEquals(2, result.getIntExtra("type", 0));
        List<LatLng> sent = result.getParcelableArrayListExtra("list");
        assertEquals(3, sent.size());
        assertEquals(31.24, sent.get(2).latitude, 1e-6);
        // Completing with three corners ends the screen with a result and starts no other screen.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void theHelpScreenExplainsEachShape() {
        Activity help = AppRun.start(Router.fromPath("/behavior/boundary/map/hint"));

        AppRun.click(help, "llType2");
        // Each shape tab replaces the hint text with that shape's own string.
        assertEquals(help.getString(R.string.boundary_map_hint_content2), AppRun.text(help, "tvHint"));
        AppRun.click(help, "llType1");
        assertEquals(help.getString(R.string.boundary_map_hint_content1), AppRun.text(help, "tvHint"));
    }

    /**
     * The map as the new-fence screen opens it (its hint already seen).
     */
    private Activity openMap() {
        // Marks the new-fence screen's hint as seen so tapping llSetBoundary goes straight to the
        // map.
        TXSharedPreferencesUtils.setBoolean("mapHint", true);
        Activity content = AppRun.start(Router.fromPath("/behavior/boundary/content"));
        AppRun.click(content, "llSetBoundary");
        Activity map = AppRun.follow(content);
        // The map draws a circle by default once it is ready, so an empty circle list means it is
        // still loading.
        AppRun.waitUntil(() -> !((MapView) AppRun.view(map, "mapView")).getMap().getCircles().isEmpty(), 5000);
        return map;
    }

    private static LatLng circleCentre(Activity map) {
        TencentMap tencentMap = ((MapView) AppRun.view(map, "mapView")).getMap();
        return tencentMap.getCircles().get(0).getCenter();
    }

    /**
     * Only markers tagged with an Integer count as vertices; any other marker is skipped.
     */
    private static List<Marker> vertices(TencentMap map) {
        List<Marker> vertices = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof Integer) {
                vertices.add(marker);
            }
        }
        return vertices;
    }
}
