// Stand-in for the Tencent place-search SDK's TencentSearch. No service is called: places come
// from the places of the data folder the backend stand-in serves (map/places.json in the folder
// the system property "iov.server.data" names, else stubs/server/data) and those added with
// addPlace, distances are great-circle distances, routes are straight lines from start to end, and
// coordinates are taken as map coordinates already.
// Answers are posted to the main looper, as the SDK delivers them.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.param.TranslateParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject.SearchResultData;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.lbssearch.object.result.TranslateResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TencentSearch {

    private static final int STATUS_OK = 200;
    private static final int STATUS_BAD_REQUEST = 400;
    private static final String BAD_ROUTE_POINTS = "起终点坐标错误";
    /** Speeds used for route durations: 30 km/h driving, 4.8 km/h walking. */
    private static final float DRIVING_METRES_PER_MINUTE = 500;
    private static final float WALKING_METRES_PER_MINUTE = 80;

    private static final List<SearchResultData> PLACES = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    /** Adds a known place beside the data folder's; title, address, category, latLng and ad_info are used. */
    public static void addPlace(SearchResultData place) {
        synchronized (PLACES) {
            PLACES.add(place);
        }
    }

    /** Drops the places added with addPlace. */
    public static void clearPlaces() {
        synchronized (PLACES) {
            PLACES.clear();
        }
    }

    /** The known place closest to the point, or null when none is known. */
    public static SearchResultData nearestPlace(double latitude, double longitude) {
        SearchResultData nearest = null;
        double best = Double.MAX_VALUE;
        for (SearchResultData place : places()) {
            if (place.latLng == null) {
                continue;
            }
            double d = TencentLocationUtils.distanceBetween(latitude, longitude,
                    place.latLng.latitude, place.latLng.longitude);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    /**
     * Places whose title, address or category contains the keyword, limited to the nearby circle
     * or to the region's city (all cities when auto-extend finds none there), one page at a time.
     */
    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        String keyword = param.getKeyword();
        if (keyword == null || keyword.trim().isEmpty()) {
            fail(listener, "keyword is empty");
            return;
        }
        LatLng centre = null;
        int radius = -1;
        String city = null;
        boolean autoExtend = false;
        if (param.getNearby() != null) {
            centre = param.getNearby().getCenter();
            radius = param.getNearby().getRadius();
        }
        if (param.getRegion() != null) {
            centre = param.getRegion().getCenter();
            city = param.getRegion().getCity();
            autoExtend = param.getRegion().isAutoExtend();
        }
        List<SearchResultData> inCity = new ArrayList<>();
        List<SearchResultData> elsewhere = new ArrayList<>();
        for (SearchResultData place : places()) {
            if (!matches(keyword, place.title, place.address, place.category)) {
                continue;
            }
            double distance = distance(centre, place.latLng);
            if (radius >= 0 && centre != null && (place.latLng == null || distance > radius)) {
                continue;
            }
            SearchResultData found = copy(place, distance);
            if (isInCity(place, city)) {
                inCity.add(found);
            } else {
                elsewhere.add(found);
            }
        }
        List<SearchResultData> results = inCity.isEmpty() && autoExtend ? elsewhere : inCity;
        if (centre != null && (param.isOrderByDistance() || param.getNearby() != null)) {
            Collections.sort(results, new Comparator<SearchResultData>() {
                @Override
                public int compare(SearchResultData a, SearchResultData b) {
                    return Double.compare(a.distance, b.distance);
                }
            });
        }
        SearchResultObject result = new SearchResultObject();
        result.data = page(results, param.getPageIndex(), param.getPageSize());
        succeed(listener, result);
    }

    /** Places whose title or address contains the keyword, those in the given city first. */
    public void suggestion(SuggestionParam param, HttpResponseListener<? super SuggestionResultObject> listener) {
        String keyword = param.getKeyword();
        if (keyword == null || keyword.trim().isEmpty()) {
            fail(listener, "keyword is empty");
            return;
        }
        List<SuggestionResultObject.SuggestionData> inCity = new ArrayList<>();
        List<SuggestionResultObject.SuggestionData> elsewhere = new ArrayList<>();
        for (SearchResultData place : places()) {
            if (!matches(keyword, place.title, place.address)) {
                continue;
            }
            SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
            data.title = place.title;
            data.address = place.address;
            if (isInCity(place, param.getRegion())) {
                inCity.add(data);
            } else {
                elsewhere.add(data);
            }
        }
        inCity.addAll(elsewhere);
        SuggestionResultObject result = new SuggestionResultObject();
        result.data = page(inCity, param.getPageIndex(), param.getPageSize());
        succeed(listener, result);
    }

    /** The address of the nearest known place; an empty address when no place is known. */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        LatLng location = param.getLocation();
        if (location == null) {
            fail(listener, "location is empty");
            return;
        }
        Geo2AddressResultObject.ReverseAddressResult address = new Geo2AddressResultObject.ReverseAddressResult();
        SearchResultData place = nearestPlace(location.latitude, location.longitude);
        if (place == null) {
            address.address = "";
        } else {
            address.address = place.address;
            address.formatted_addresses = new Geo2AddressResultObject.ReverseAddressResult.FormattedAddresses();
            address.formatted_addresses.recommend = place.title;
        }
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result = address;
        succeed(listener, result);
    }

    public void getRoutePlan(DrivingParam param, HttpResponseListener<? super DrivingResultObject> listener) {
        if (!isValid(param.getFrom()) || !isValid(param.getTo())) {
            fail(listener, BAD_ROUTE_POINTS);
            return;
        }
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.polyline = straightLine(param.getFrom(), param.getTo());
        route.distance = (float) distance(param.getFrom(), param.getTo());
        // The duration is the distance over a fixed speed, so a 1500 m route gives 1500 / 500 = 3
        // minutes, with no roads or traffic taken into account, unlike the service.
        route.duration = route.distance / DRIVING_METRES_PER_MINUTE;
        DrivingResultObject result = new DrivingResultObject();
        result.message = "query ok";
        result.result = new DrivingResultObject.Result();
        result.result.routes = new ArrayList<>(Collections.singletonList(route));
        succeed(listener, result);
    }

    public void getRoutePlan(WalkingParam param, HttpResponseListener<? super WalkingResultObject> listener) {
        if (!isValid(param.getFrom()) || !isValid(param.getTo())) {
            fail(listener, BAD_ROUTE_POINTS);
            return;
        }
        WalkingResultObject.Route route = new WalkingResultObject.Route();
        route.polyline = straightLine(param.getFrom(), param.getTo());
        route.distance = (float) distance(param.getFrom(), param.getTo());
        // At the fixed walking speed, an 800 m route gives 800 / 80 = 10 minutes.
        route.duration = route.distance / WALKING_METRES_PER_MINUTE;
        WalkingResultObject result = new WalkingResultObject();
        result.result = new WalkingResultObject.Result();
        result.result.routes = new ArrayList<>(Collections.singletonList(route));
        succeed(listener, result);
    }

    /** The points come back unchanged, as new objects. */
    public void translate(TranslateParam param, HttpResponseListener<? super TranslateResultObject> listener) {
        List<LatLng> points = new ArrayList<>();
        for (LatLng location : param.getLocations()) {
            points.add(new LatLng(location.latitude, location.longitude));
        }
        TranslateResultObject result = new TranslateResultObject();
        result.latLngs = points;
        succeed(listener, result);
    }

    private static List<SearchResultData> places() {
        List<SearchResultData> places = dataPlaces();
        synchronized (PLACES) {
            places.addAll(PLACES);
        }
        return places;
    }

    /** The places of the data folder's map/places.json; none when there is no such file. */
    private static List<SearchResultData> dataPlaces() {
        List<SearchResultData> places = new ArrayList<>();
        File file = new File(System.getProperty("iov.server.data", "stubs/server/data"), "map/places.json");
        if (!file.isFile()) {
            return places;
        }
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                SearchResultData place = new SearchResultData();
                place.id = item.optString("id");
                place.title = item.optString("title");
                place.address = item.optString("address");
                place.category = item.optString("category");
                JSONObject location = item.getJSONObject("location");
                place.latLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                JSONObject area = item.optJSONObject("ad_info");
                if (area != null) {
                    place.ad_info = new AdInfo();
                    place.ad_info.city = area.optString("city");
                    place.ad_info.district = area.optString("district");
                    place.ad_info.adcode = area.optString("adcode");
                }
                places.add(place);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return places;
    }

    private static boolean matches(String keyword, String... fields) {
        String wanted = keyword.trim().toLowerCase(Locale.ROOT);
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInCity(SearchResultData place, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        return place.ad_info != null && city.equals(place.ad_info.city);
    }

    private static double distance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0;
        }
        return TencentLocationUtils.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    private static boolean isValid(LatLng point) {
        return point != null && Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180;
    }

    private static List<LatLng> straightLine(LatLng from, LatLng to) {
        List<LatLng> line = new ArrayList<>();
        line.add(new LatLng(from.latitude, from.longitude));
        line.add(new LatLng(to.latitude, to.longitude));
        return line;
    }

    private static SearchResultData copy(SearchResultData place, double distance) {
        SearchResultData copy = new SearchResultData();
        copy.id = place.id;
        copy.title = place.title;
        copy.address = place.address;
        copy.category = place.category;
        copy.type = place.type;
        copy.latLng = place.latLng == null ? null : new LatLng(place.latLng.latitude, place.latLng.longitude);
        copy.distance = distance;
        copy.ad_info = place.ad_info;
        return copy;
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int from = (Math.max(pageIndex, 1) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private <T> void succeed(final HttpResponseListener<? super T> listener, final T result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(STATUS_OK, result);
            }
        });
    }

    private void fail(final HttpResponseListener<?> listener, final String message) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(STATUS_BAD_REQUEST, message, null);
            }
        });
    }
}
