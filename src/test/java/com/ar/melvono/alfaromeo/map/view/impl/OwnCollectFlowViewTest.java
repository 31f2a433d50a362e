/*
 * Checks that favourites saved on other screens are the ones the page at /map/own/collect shows.
 * The current location is favourited from the person map, and a home address is chosen through
 * destination search. Each test runs against its own BackendServer, with car "G" and a fixed
 * location.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.modle.CollectResponse;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OwnCollectFlowViewTest {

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

    @Test
    public void favouriteAndHomeSavedElsewhereAreWhatTheFavouritesPageShows() {
        Activity map = AppRun.start(Router.fromPath("/map/vehicle/person"));
        // Tapping my location makes the screen fetch favourite_address and show the place name,
        // before ll_collect adds it as a favourite.
        MapFixtures.map(map, "mv_map").clickMyLocation();
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/vf/favorite_address") != null, 5000);
        assertEquals("People's Square", AppRun.text(map, "tv_name"));
        AppRun.click(map, "ll_collect");
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/vf/favorite_address/add") != null, 5000);

        Intent setHome = Router.fromPath("/map/destination/search");
        // With add_type 1 and a personal_location extra, picking a search result sends an add
        // request whose type field is "1". The wait checks for exactly that.
        setHome.putExtra("add_type", 1);
        setHome.putExtra("personal_location", new PersonLocation("Shanghai", MapFixtures.MY_LAT + "", MapFixtures.MY_LNG + "", "", ""));
        Activity search = AppRun.start(setHome);
        MapFixtures.searchFor(search, "bund");
        // The title helper is the one shared from DestinationSearchFlowViewTest.
        assertEquals("The Bund", DestinationSearchFlowViewTest.firstTitle(search, "rv_search_list"));
        MapFixtures.clickRow(search, "rv_search_list", 0);
        AppRun.waitUntil(() -> "1".equals(server.lastRequest("/v1/tsp/vf/favorite_address/add").field("type")), 5000);

        Activity favourites = AppRun.start(Router.fromPath("/map/own/collect"));
        // The page is read only when the list has a row and the home name is non-empty, so neither
        // assertion runs before its data has loaded.
        AppRun.waitUntil(() -> !MapFixtures.rows(favourites, "rv_collect_list").isEmpty()
                && AppRun.text(favourites, "tv_home_name").length() > 0, 5000);
        assertEquals("People's Square", ((CollectResponse.AddressListBean) MapFixtures.rows(favourites, "rv_collect_list").get(0)).getName());
        assertEquals("The Bund", AppRun.text(favourites, "tv_home_name"));
    }
}
