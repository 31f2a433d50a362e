/*
 * Checks the route planner opened at /map/route/plan with a start, a destination and route_type 2.
 * It checks that the drawn route ends at the destination, and that choosing a new end address
 * redraws one route to it. It also checks that the car button asks for the PIN and, once the PIN
 * result comes back, places the car marker without an update request. Each test runs against its
 * own BackendServer, with car "G" and a fixed location.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        MapFixtures.signedInWithCar("G");
        MapFixtures.locatedAt(MapFixtures.MY_LAT, MapFixtures.MY_LNG);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Returns the last point of the first polyline, which is the drawn route's end. It throws if
     * no polyline has been drawn yet.
     */
    private static LatLng routeEnd(TencentMap map) {
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        return line.get(line.size() - 1);
    }

    @Test
    public void plansTheRouteToAnotherDestinationAndShowsTheCar() {
        Intent intent = Router.fromPath("/map/route/plan");
        intent.putExtra("personal_location", new PersonLocation("Shanghai", MapFixtures.MY_LAT + "", MapFixtures.MY_LNG + "", "", ""));
        intent.putExtra("destination_location", new DestinationLocation("31.2196", "121.5510", "Century Park", "1001 Jinxiu Road"));
        intent.putExtra("route_type", 2);
        Activity route = AppRun.start(intent);
        TencentMap map = MapFixtures.map(route, "mv_map");
        AppRun.waitUntil(() -> !map.getPolylines().isEmpty(), 5000);
        // The route must end at the destination longitude 121.5510, within a tolerance of 1e-6.
        assertEquals(121.5510, routeEnd(map).longitude, 1e-6);
        assertEquals("Century Park", AppRun.text(route, "tv_end_address"));

        AppRun.click(route, "ll_end_address");
        // The end-address click starts destination search. The reply copies that intent's
        // "change_address" int extra (default 0) into the CollectRequest type and returns it under
        // "address" with result code 1000.
        Intent pick = shadowOf(route).getNextStartedActivity();
        assertEquals(Router.fromPath("/map/destination/search").getComponent(), pick.getComponent());
        CollectRequest bund = new CollectRequest();
        bund.setName("The Bund");
        bund.setLatitude("31.24");
        bund.setLongitude("121.49");
        bund.setType(pick.getIntExtra("change_address", 0));
        shadowOf(route).receiveResult(pick, 1000, new Intent().putExtra("address", bund));
        // Exactly one polyline ending at 121.49 shows the old route was replaced, not drawn
        // alongside. The longitude is compared exactly.
        AppRun.waitUntil(() -> map.getPolylines().size() == 1 && routeEnd(map).longitude == 121.49, 5000);
        assertEquals("The Bund", AppRun.text(route, "tv_end_address"));

        AppRun.click(route, "iv_car");
        Intent pin = shadowOf(route).getNextStartedActivity();
        assertEquals(Router.fromPath("/account/pin").getComponent(), pin.getComponent());
        // Handing result code 1002 back from the PIN screen lets the car lookup go out. The car is
        // the last marker, which must reach latitude 31.2350.
        shadowOf(route).receiveResult(pin, 1002, new Intent());
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/vf/location") != null
                && map.getMarkers().get(map.getMarkers().size() - 1).getPosition().latitude == 31.2350, 5000);
        // This screen finds the car through the location request alone and never calls the update
        // endpoint.
        assertNull(server.lastRequest("/v1/tsp/vf/update"));
    }
}
