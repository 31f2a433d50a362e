/*
 * Tests the destination search screen against a stub backend for a signed-in car at a fixed
 * position. The first test types a keyword, checks the suggestion and place search requests and
 * the first result row, then picks that row. It follows the resulting intent into the
 * vehicle-and-person map, which shows the place as destination, and then checks that the place is
 * listed in search history. The second test checks that a search with no match shows the empty
 * page instead of the result list.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DestinationSearchFlowViewTest {

    /**
     * A fresh server per test keeps search history and recorded requests apart between the two
     * tests.
     */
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
     * The person location carries the start's title and address, alongside the coordinates as
     * strings.
     */
    private static Activity openSearch(int addType) {
        Intent intent = Router.fromPath("/map/destination/search");
        intent.putExtra("add_type", addType);
        intent.putExtra("personal_location", new PersonLocation("Shanghai", MapFixtures.MY_LAT + "", MapFixtures.MY_LNG + "",
                "People's Square", "120 Renmin Avenue"));
        return AppRun.start(intent);
    }

    /**
     * Rows of the named list are cast to the search SDK's result type; only the first row's title
     * is read.
     */
    static String firstTitle(Activity activity, String list) {
        return ((SearchResultObject.SearchResultData) MapFixtures.rows(activity, list).get(0)).title;
    }

    @Test
    public void searchedPlaceOpensOnTheMapAndStaysInHistory() {
        Activity search = openSearch(0);
        MapFixtures.searchFor(search, "century");
        // The suggestion path has a doubled slash, and the server records it that way, so lookups
        // must use it as written.
        assertEquals("century", server.lastRequest("/maserati-ev-api//v1/charge/suggestion").field("keyword"));
        assertEquals("century", server.lastRequest("/maserati-ev-api/v1/charge/place/search").field("keyword"));
        assertEquals("Century Park", firstTitle(search, "rv_search_list"));
        MapFixtures.clickRow(search, "rv_search_list", 0);

        // Picking a row starts the map screen with from = 14 and the place as destination_guide,
        // and finishes the search screen.
        Intent toMap = shadowOf(search).getNextStartedActivity();
        assertEquals(Router.fromPath("/map/vehicle/person").getComponent(), toMap.getComponent());
        assertEquals(14, toMap.getIntExtra("from", 0));
        assertEquals("Century Park", ((DestinationLocation) toMap.getSerializableExtra("destination_guide")).getTitle());
        assertTrue(search.isFinishing());

        // The map screen is started separately and then given the captured intent as a new intent,
        // which is how it receives the destination.
        Activity map = AppRun.start(Router.fromPath("/map/vehicle/person"));
        MapFixtures.newIntent(map, toMap);
        TencentMap tencentMap = MapFixtures.map(map, "mv_map");
        assertEquals("Century Park", AppRun.text(map, "tv_destination_name"));
        // The destination marker is the last one added to the map, at the place's latitude
        // 31.2196.
        assertEquals(31.2196, tencentMap.getMarkers().get(tencentMap.getMarkers().size() - 1).getPosition().latitude, 1e-6);

        // History is a separate screen, so a fresh start of it shows that the pick was stored.
        Activity history = AppRun.start(Router.fromPath("/map/history/search"));
        assertEquals("Century Park", firstTitle(history, "rv_history_list"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyPage() {
        Activity search = openSearch(0);
        AppRun.type(search, "tv_search", "nowhere at all");
        // Both conditions are needed, because the empty page may be shown before or after the
        // suggestion request is recorded.
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api//v1/charge/suggestion") != null
                && AppRun.view(search, "ll_empty").getVisibility() == View.VISIBLE, 5000);
        // The result list is GONE, not just empty, while the empty page shows.
        assertEquals(View.GONE, AppRun.view(search, "rv_search_list").getVisibility());
    }
}
