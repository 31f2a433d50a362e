// Stand-in for the app's backend (not the real server): the endpoints of vehicle finder, places, routes, dealers and EV charging.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * Cars come from data/map/cars.json by din (position, battery, mileage); places for the search
 * from data/map/places.json; dealers from data/map/dealers.json, the services they book from
 * data/map/service_types.json. Favourites, the chosen dealer
 * and reservations are kept per signed-in user; remote commands and position updates complete at
 * once, as no car is connected.
 */
final class MapEndpoints {
    private static final int NOT_FOUND = 404;
    private static final int BAD_REQUEST = 400;
    /** Search radius in metres when the request gives none. */
    private static final int DEFAULT_RADIUS = 10000;
    /** Stations this close to the route line count as along it. */
    private static final int ALONG_ROUTE_METRES = 15000;
    /** A route needs at least this much between start and destination. */
    private static final int MIN_ROUTE_METRES = 50;
    /** Energy used per km, for the charging fare. */
    private static final double KWH_PER_KM = 0.18;

    private MapEndpoints() {
    }

    static void register(BackendServer s) {
        registerVehicle(s);
        registerFavourites(s);
        registerPlaces(s);
        registerDealers(s);
        registerEvSettings(s);
        registerCharging(s);
        registerEvRoutes(s);
    }

    /**
     * EV route planning over straight legs between the start, the user's waypoints and the
     * destination: where the car's range does not reach, the station with the most progress within
     * reach becomes a recommended charging stop (charged to full); driving speed follows the policy.
     */
    private static void registerEvRoutes(BackendServer s) {
        s.on("POST", "/maserati-ev-api/enum/config/list", (req, store) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.get("map/enums").getAsJsonArray()) {
                if (e.getAsJsonObject().get("enumType").getAsString().equals(req.field("enumType"))) {
                    list.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("dataList", list);
            return Reply.ok(answer);
        });
        Handler plan = (req, store) -> planRoute(store, req);
        s.on("POST", "/maserati-ev-api/v1/direction/search", plan);
        s.on("POST", "/maserati-ev-api/v1/direction/waypoint/add", plan);
        s.on("POST", "/maserati-ev-api/v1/direction/waypoint/remove", plan);
        s.on("POST", "/maserati-ev-api/v1/place/alongby", (req, store) -> {
            JsonObject body = req.jsonObject();
            List<double[]> line = pairs(body.getAsJsonArray("polyline"));
            JsonObject at = body.getAsJsonObject("location");
            double lat = Double.parseDouble(at.get("lat").getAsString());
            double lng = Double.parseDouble(at.get("lng").getAsString());
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.get("map/stations").getAsJsonArray()) {
                JsonObject station = listed(e.getAsJsonObject(), lat, lng);
                double[] p = latLng(station);
                double nearest = line.size() == 1 ? metres(p[0], p[1], line.get(0)[0], line.get(0)[1]) : Double.MAX_VALUE;
                for (int i = 0; i + 1 < line.size(); i++) {
                    nearest = Math.min(nearest, metresToSegment(p, line.get(i), line.get(i + 1)));
                }
                if (nearest <= ALONG_ROUTE_METRES) {
                    station.add("id", station.get("poiid"));
                    found.add(station);
                }
            }
            found.sort(Comparator.comparingDouble(st -> st.get("distance").getAsDouble()));
            JsonArray answer = new JsonArray();
            found.forEach(answer::add);
            return Reply.ok(answer);
        });
        // Douglas-Peucker over the lat,lng pairs with the given tolerance (degrees).
        s.on("POST", "/maserati-ev-api/v1/coordinate/DouglasPeucker", (req, store) -> {
            JsonObject body = req.jsonObject();
            List<double[]> points = pairs(body.getAsJsonArray("points"));
            List<double[]> kept = simplify(points, body.get("epsilon").getAsDouble());
            JsonArray flat = new JsonArray();
            for (double[] p : kept) {
                flat.add(p[0]);
                flat.add(p[1]);
            }
            return Reply.ok(flat);
        });
    }

    private static Reply planRoute(Store store, Recorded req) {
        JsonObject body = req.jsonObject();
        double[] from = point(body.has("from") ? body.get("from").getAsString() : null);
        double[] to = point(body.has("to") ? body.get("to").getAsString() : null);
        JsonObject car = car(store, req.header("din"));
        if (from == null || to == null || car == null) {
            return Reply.error(BAD_REQUEST, "no start, destination or car");
        }
        if (metres(from[0], from[1], to[0], to[1]) < MIN_ROUTE_METRES) {
            return Reply.error(BAD_REQUEST, "start and destination are too close");
        }
        double battery = car.get("batteryLevel").getAsDouble();
        double rangeKm = car.get("estimatedElectrange").getAsDouble();
        double fullKm = rangeKm * 100 / battery;
        double speedKmH = speed(body.has("policy") ? body.get("policy").getAsString() : "");

        // the stops in order: start, the user's waypoints, destination
        List<JsonObject> set = new ArrayList<>();
        String wayPoints = body.has("wayPoints") && !body.get("wayPoints").isJsonNull() ? body.get("wayPoints").getAsString() : "";
        for (String way : wayPoints.split(";")) {
            String[] parts = way.split(",");
            if (parts.length == 3) {
                set.add(waypoint(store, parts[2], Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), 1, 0));
            }
        }
        List<double[]> path = new ArrayList<>();
        path.add(from);
        JsonArray onWayPois = new JsonArray();
        JsonArray onWaypoints = new JsonArray();
        JsonArray setWaypoints = new JsonArray();
        List<String> used = new ArrayList<>();
        double leftKm = rangeKm;
        double totalKm = 0;
        double fare = 0;
        double[] maxArrival = null;
        double[] a = from;
        for (int i = 0; i <= set.size(); i++) {
            double[] b = i < set.size() ? latLng(set.get(i)) : to;
            while (maxArrival == null && km(a, b) > leftKm) {
                JsonObject stop = null;
                for (JsonElement e : store.get("map/stations").getAsJsonArray()) {
                    JsonObject station = e.getAsJsonObject();
                    double[] p = latLng(station);
                    if (!used.contains(station.get("poiid").getAsString()) && km(a, p) <= leftKm && km(p, b) < km(a, b)
                            && (stop == null || km(p, b) < km(latLng(stop), b))) {
                        stop = station;
                    }
                }
                if (stop == null) {
                    double f = leftKm / km(a, b);
                    maxArrival = new double[]{a[0] + (b[0] - a[0]) * f, a[1] + (b[1] - a[1]) * f};
                    break;
                }
                double[] p = latLng(stop);
                leftKm -= km(a, p);
                totalKm += km(a, p);
                fare += (fullKm - leftKm) * KWH_PER_KM * stop.get("unitPrice").getAsDouble();
                JsonObject poi = waypoint(store, stop.get("poiid").getAsString(), p[0], p[1], 0, 1);
                poi.addProperty("remainPower", String.valueOf(Math.round(leftKm / fullKm * 100)));
                poi.addProperty("distance", (float) (totalKm * 1000));
                onWayPois.add(poi);
                onWaypoints.add(poi);
                used.add(stop.get("poiid").getAsString());
                path.add(p);
                leftKm = fullKm;
                a = p;
            }
            totalKm += km(a, b);
            leftKm -= km(a, b);
            path.add(b);
            if (i < set.size()) {
                JsonObject way = set.get(i);
                setWaypoints.add(way);
                onWaypoints.add(way);
                if (used.indexOf(way.get("id").getAsString()) < 0 && station(store, way.get("id").getAsString()) != null && maxArrival == null) {
                    fare += (fullKm - leftKm) * KWH_PER_KM * station(store, way.get("id").getAsString()).get("unitPrice").getAsDouble();
                    leftKm = fullKm;
                }
            }
            a = b;
        }
        boolean arrives = maxArrival == null && leftKm >= 0;
        JsonObject driving = new JsonObject();
        driving.addProperty("arrivalStatus", arrives ? 0 : 1);
        driving.addProperty("remainPower", String.valueOf(arrives ? Math.round(leftKm / fullKm * 100) : 0));
        driving.addProperty("remainPowerRatio", arrives ? leftKm / fullKm : 0);
        JsonObject end = new JsonObject();
        end.addProperty("lat", maxArrival == null ? "0" : String.valueOf(maxArrival[0]));
        end.addProperty("lng", maxArrival == null ? "0" : String.valueOf(maxArrival[1]));
        driving.add("maxArrivalPoint", end);
        JsonArray line = new JsonArray();
        for (double[] p : path) {
            line.add(p[0]);
            line.add(p[1]);
        }
        int minutes = (int) Math.round(totalKm / speedKmH * 60);
        JsonObject route = new JsonObject();
        route.addProperty("routeId", "route-" + nextId(store.obj("map/routes")));
        route.addProperty("distance", (int) Math.round(totalKm * 1000));
        route.addProperty("duration", minutes * 60);
        route.addProperty("durationFormat", String.valueOf(minutes));
        route.addProperty("chargeFare", (int) Math.round(fare));
        route.addProperty("trafficLightCount", (int) (totalKm / 5));
        JsonArray tags = new JsonArray();
        tags.add("推荐路线");
        route.add("tags", tags);
        route.add("edrivingInfo", driving);
        route.add("polyline", line);
        route.add("dpPolyline", line.deepCopy());
        route.add("waypoints", setWaypoints);
        route.add("on_way_pois", onWayPois);
        route.add("onWaypoints", onWaypoints);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject answer = new JsonObject();
        answer.add("routes", routes);
        return Reply.ok(answer);
    }

    /** A point of a route: a station's name and connectors when the id is a station's. */
    private static JsonObject waypoint(Store store, String id, double lat, double lng, int isSet, int type) {
        JsonObject way = new JsonObject();
        JsonObject station = station(store, id);
        way.addProperty("id", id);
        way.addProperty("title", station != null ? station.get("title").getAsString() : "Waypoint");
        way.addProperty("address", station != null ? station.get("address").getAsString() : "");
        JsonObject at = new JsonObject();
        at.addProperty("lat", String.valueOf(lat));
        at.addProperty("lng", String.valueOf(lng));
        way.add("location", at);
        way.addProperty("isSet", isSet);
        way.addProperty("type", type);
        way.addProperty("isChargeable", station != null ? 1 : 0);
        for (String conn : new String[]{"freeQuickConn", "quickConn", "freeNormalConn", "normalConn"}) {
            way.addProperty(conn, station != null ? station.get(conn).getAsInt() : 0);
        }
        return way;
    }

    /** Average speed in km/h for a policy of driving_policy codes (see data/map/enums.json). */
    private static double speed(String policy) {
        if (policy.contains("LEAST_TIME") || policy.contains("HIGHWAY_FIRST")) {
            return 90;
        }
        if (policy.contains("AVOID_HIGHWAY") || policy.contains("AVOID_TOLL")) {
            return 55;
        }
        return 70;
    }

    private static double[] point(String latLng) {
        if (latLng == null) {
            return null;
        }
        String[] parts = latLng.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] latLng(JsonObject withLocation) {
        JsonObject at = withLocation.getAsJsonObject("location");
        return new double[]{Double.parseDouble(at.get("lat").getAsString()), Double.parseDouble(at.get("lng").getAsString())};
    }

    private static double km(double[] a, double[] b) {
        return metres(a[0], a[1], b[0], b[1]) / 1000;
    }

    private static List<double[]> pairs(JsonArray flat) {
        List<double[]> points = new ArrayList<>();
        for (int i = 0; flat != null && i + 1 < flat.size(); i += 2) {
            points.add(new double[]{flat.get(i).getAsDouble(), flat.get(i + 1).getAsDouble()});
        }
        return points;
    }

    private static List<double[]> simplify(List<double[]> points, double epsilon) {
        if (points.size() < 3) {
            return new ArrayList<>(points);
        }
        double[] first = points.get(0);
        double[] last = points.get(points.size() - 1);
        int index = 0;
        double farthest = 0;
        for (int i = 1; i < points.size() - 1; i++) {
            double[] p = points.get(i);
            double dx = last[1] - first[1];
            double dy = last[0] - first[0];
            double length = Math.hypot(dx, dy);
            double d = length == 0 ? Math.hypot(p[1] - first[1], p[0] - first[0])
                    : Math.abs(dy * (p[1] - first[1]) - dx * (p[0] - first[0])) / length;
            if (d > farthest) {
                farthest = d;
                index = i;
            }
        }
        List<double[]> kept = new ArrayList<>();
        if (farthest > epsilon) {
            List<double[]> left = simplify(points.subList(0, index + 1), epsilon);
            kept.addAll(left.subList(0, left.size() - 1));
            kept.addAll(simplify(points.subList(index, points.size()), epsilon));
        } else {
            kept.add(first);
            kept.add(last);
        }
        return kept;
    }

    /** Charging stations from data/map/stations.json: around a point, their detail, and sending a place to the car. */
    private static void registerCharging(BackendServer s) {
        s.on("POST", "/maserati-ev-api/v1/charge/list", (req, store) -> {
            JsonObject body = req.jsonObject();
            double lat = Double.parseDouble(body.get("lat").getAsString());
            double lng = Double.parseDouble(body.get("lng").getAsString());
            int radius = body.has("distance") && body.get("distance").getAsInt() > 0 ? body.get("distance").getAsInt() : DEFAULT_RADIUS;
            List<String> brands = new ArrayList<>();
            if (body.has("brandIds") && body.get("brandIds").isJsonArray()) {
                body.getAsJsonArray("brandIds").forEach(b -> brands.add(b.getAsString()));
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.get("map/stations").getAsJsonArray()) {
                JsonObject station = listed(e.getAsJsonObject(), lat, lng);
                if (station.get("distance").getAsDouble() <= radius
                        && (brands.isEmpty() || brands.contains(station.get("brandId").getAsString()))) {
                    found.add(station);
                }
            }
            found.sort(Comparator.comparingDouble(st -> st.get("distance").getAsDouble()));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            return Reply.ok(page(all, body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1,
                    body.has("pageSize") ? body.get("pageSize").getAsInt() : 10));
        });
        s.on("GET", "/maserati-ev-api/v1/charge/detail", (req, store) -> {
            JsonObject station = station(store, req.query("pOIID"));
            return station == null ? Reply.error(NOT_FOUND, "unknown station") : Reply.ok(station);
        });
        // The detail seen from a place "lat,lng": its distance and the battery left on arrival.
        s.on("GET", "/maserati-ev-api/v1/charge/detailbylocation", (req, store) -> {
            JsonObject station = station(store, req.query("pOIID"));
            String[] from = req.query("location") == null ? new String[0] : req.query("location").split(",");
            if (station == null || from.length != 2) {
                return Reply.error(NOT_FOUND, "unknown station");
            }
            JsonObject at = station.getAsJsonObject("location");
            double metres = metres(Double.parseDouble(from[0]), Double.parseDouble(from[1]),
                    Double.parseDouble(at.get("lat").getAsString()), Double.parseDouble(at.get("lng").getAsString()));
            station.addProperty("distance", metres);
            JsonObject car = car(store, req.header("din"));
            if (car != null) {
                double battery = car.get("batteryLevel").getAsDouble();
                double perKm = battery / car.get("estimatedElectrange").getAsDouble();
                station.addProperty("estimatedRemainingPower", Math.max(0, Math.round(battery - metres / 1000 * perKm)));
            }
            return Reply.ok(station);
        });
        s.on("POST", "/maserati-ev-api/v1/evsc/senddirect", (req, store) -> {
            JsonObject body = req.jsonObject();
            if (!body.has("locations") || body.getAsJsonArray("locations").size() == 0) {
                return Reply.error(BAD_REQUEST, "no place to send");
            }
            JsonObject records = store.obj("map/sent_to_car");
            String id = "send-" + nextId(records);
            JsonObject record = body.deepCopy();
            // the car takes it unless it is offline ("online": false in data/map/cars.json)
            JsonObject car = carByVin(store, body.has("vin") ? body.get("vin").getAsString() : null);
            boolean offline = car != null && car.has("online") && !car.get("online").getAsBoolean();
            record.addProperty("recordStatus", offline ? "FAILED" : "SUCCESS");
            records.add(id, record);
            JsonObject answer = new JsonObject();
            answer.addProperty("resultId", id);
            return Reply.ok(answer);
        });
        s.on("POST", "/maserati-ev-api/v1/evsc/get", (req, store) -> {
            JsonObject records = store.obj("map/sent_to_car");
            String id = req.query("id");
            if (id == null || !records.has(id)) {
                return Reply.error(NOT_FOUND, "unknown send");
            }
            JsonObject status = new JsonObject();
            status.add("recordStatus", records.getAsJsonObject(id).get("recordStatus"));
            return Reply.ok(status);
        });
    }

    /** A station as a list row: its distance from the point, and isSuperCharge as 1 or 0. */
    private static JsonObject listed(JsonObject station, double lat, double lng) {
        JsonObject row = station.deepCopy();
        JsonObject at = station.getAsJsonObject("location");
        row.addProperty("distance", metres(lat, lng, Double.parseDouble(at.get("lat").getAsString()),
                Double.parseDouble(at.get("lng").getAsString())));
        row.addProperty("isSuperCharge", station.get("isSuperCharge").getAsBoolean() ? 1 : 0);
        row.remove("chargingStandard");
        return row;
    }

    private static JsonObject station(Store store, String poiid) {
        for (JsonElement e : store.get("map/stations").getAsJsonArray()) {
            if (e.getAsJsonObject().get("poiid").getAsString().equals(poiid)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** The EV settings of a car by vin: none until saved. */
    private static void registerEvSettings(BackendServer s) {
        s.on("POST", "/maserati-ev-api/preference/config/getbyvin", (req, store) -> {
            JsonElement saved = store.get("map/ev_preference/" + vinOf(req));
            if (saved != null) {
                return Reply.ok(saved);
            }
            // Until the user saves settings: charge 20-100 %, no dynamic range, recommended routes.
            JsonObject defaults = new JsonObject();
            defaults.addProperty("vin", vinOf(req));
            defaults.addProperty("chargeMin", 20);
            defaults.addProperty("chargeMax", 100);
            defaults.addProperty("dynamicTravelRangeStatus", 0);
            defaults.addProperty("dynamicTravelRange", 80);
            defaults.addProperty("route", "");
            return Reply.ok(defaults);
        });
        s.on("POST", "/maserati-ev-api/preference/config/update", (req, store) -> {
            JsonObject setting = req.jsonObject();
            store.put("map/ev_preference/" + vinOf(req), setting);
            return Reply.ok(setting);
        });
    }

    private static String vinOf(Recorded req) {
        String vin = req.header("vin");
        return vin == null || vin.isEmpty() ? "unknown" : vin;
    }

    /** Finder: position, position update and its status (remote commands are HomeEndpoints'). */
    private static void registerVehicle(BackendServer s) {
        s.on("GET", "/v1/tsp/vf/location", (req, store) -> {
            JsonObject car = car(store, req.header("din"));
            if (car == null) {
                return Reply.error(NOT_FOUND, "unknown car");
            }
            JsonObject position = new JsonObject();
            position.addProperty("latitude", car.get("latitude").getAsDouble());
            position.addProperty("longitude", car.get("longitude").getAsDouble());
            JsonObject location = new JsonObject();
            location.addProperty("timestamp", car.has("timestamp") ? car.get("timestamp").getAsLong() : System.currentTimeMillis());
            location.add("data", position);
            return Reply.ok(location);
        });
        s.on("POST", "/v1/tsp/vf/update", (req, store) -> {
            JsonObject car = car(store, req.header("din"));
            if (car == null) {
                return Reply.error(NOT_FOUND, "unknown car");
            }
            // The car reports its position at once; the update is then complete.
            car.addProperty("timestamp", System.currentTimeMillis());
            return Reply.ok(task(store, "map/position_updates", "ONGOING"));
        });
        s.on("GET", "/v1/tsp/vf/status", (req, store) -> taskStatus(store, "map/position_updates", req.header("platformResponseId")));
        s.on("POST", "/maserati-ev-api/vehicle/get", (req, store) -> {
            JsonObject car = car(store, req.header("din"));
            return car == null ? Reply.error(NOT_FOUND, "unknown car") : Reply.ok(car);
        });
        // The reachable area: a ring of points around the given place, as far as the car's range.
        s.on("POST", "/maserati-ev-api/v1/travel_range/get", (req, store) -> {
            JsonObject car = car(store, req.header("din"));
            if (car == null) {
                return Reply.error(NOT_FOUND, "unknown car");
            }
            JsonObject body = req.jsonObject();
            double lat = body.get("latitude").getAsDouble();
            double lng = body.get("longitude").getAsDouble();
            double km = car.get("estimatedElectrange").getAsDouble();
            JsonArray ring = new JsonArray();
            for (int i = 0; i < 16; i++) {
                double angle = 2 * Math.PI * i / 16;
                JsonArray point = new JsonArray();
                point.add(lat + km / 111.0 * Math.cos(angle));
                point.add(lng + km / (111.0 * Math.cos(Math.toRadians(lat))) * Math.sin(angle));
                ring.add(point);
            }
            JsonObject range = new JsonObject();
            range.add("coodinates", ring);
            return Reply.ok(range);
        });
    }

    /** Favourite places, home and company of the signed-in user. */
    private static void registerFavourites(BackendServer s) {
        s.on("POST", "/v1/tsp/vf/favorite_address/add", (req, store) -> {
            JsonObject favourites = favourites(store, req);
            JsonObject place = req.jsonObject().deepCopy();
            String id = "fav-" + nextId(favourites);
            place.addProperty("favoriteAddressId", id);
            int type = place.has("type") ? place.get("type").getAsInt() : 0;
            if (type == 1) {
                favourites.add("homeAddress", place);
            } else if (type == 2) {
                favourites.add("companyAddress", place);
            } else {
                favourites.getAsJsonArray("addressList").add(place);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("favoriteAddressId", id);
            return Reply.ok(answer);
        });
        s.on("POST", "/v1/tsp/vf/favorite_address/delete", (req, store) -> {
            JsonObject favourites = favourites(store, req);
            String id = req.field("favoriteAddressId");
            for (String slot : new String[]{"homeAddress", "companyAddress"}) {
                JsonElement place = favourites.get(slot);
                if (place != null && place.isJsonObject() && id != null
                        && id.equals(place.getAsJsonObject().get("favoriteAddressId").getAsString())) {
                    favourites.remove(slot);
                    return Reply.ok();
                }
            }
            JsonArray list = favourites.getAsJsonArray("addressList");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("favoriteAddressId").getAsString().equals(id)) {
                    list.remove(i);
                    return Reply.ok();
                }
            }
            return Reply.error(NOT_FOUND, "no such favourite");
        });
        // Whether a place of this name is saved: its id, or no data.
        s.on("POST", "/v1/tsp/vf/favorite_address", (req, store) -> {
            String name = req.field("name");
            for (JsonElement place : favourites(store, req).getAsJsonArray("addressList")) {
                if (name != null && name.equals(place.getAsJsonObject().get("name").getAsString())) {
                    JsonObject answer = new JsonObject();
                    answer.add("favoriteAddressId", place.getAsJsonObject().get("favoriteAddressId"));
                    return Reply.ok(answer);
                }
            }
            return Reply.ok();
        });
        s.on("POST", "/v1/tsp/vf/favorite_address/list", (req, store) -> {
            JsonArray list = favourites(store, req).getAsJsonArray("addressList");
            JsonObject page = new JsonObject();
            page.addProperty("total", list.size());
            page.add("addressList", page(list, intParam(req.query("startPage"), 1), intParam(req.query("pageSize"), 10)));
            return Reply.ok(page);
        });
        s.on("POST", "/v1/tsp/vf/commonly_address", (req, store) -> {
            JsonObject favourites = favourites(store, req);
            JsonObject answer = new JsonObject();
            if (favourites.has("homeAddress")) {
                answer.add("homeAddress", favourites.get("homeAddress"));
            }
            if (favourites.has("companyAddress")) {
                answer.add("companyAddress", favourites.get("companyAddress"));
            }
            return Reply.ok(answer);
        });
    }

    /** Place suggestion and search over data/map/places.json, nearest first. */
    private static void registerPlaces(BackendServer s) {
        s.on("POST", "/maserati-ev-api//v1/charge/suggestion", (req, store) -> Reply.ok(findPlaces(store, req, false)));
        s.on("POST", "/maserati-ev-api/v1/charge/place/search", (req, store) -> Reply.ok(findPlaces(store, req, true)));
    }

    /** Dealers, the user's chosen dealer, cities with dealers, car details and reservations. */
    private static void registerDealers(BackendServer s) {
        s.on("GET", "/v1/dealer/alldealers", (req, store) -> {
            String code = req.query("code");
            double lat = doubleParam(req.query("selfDimension"));
            double lng = doubleParam(req.query("selfLongitude"));
            JsonArray inCity = new JsonArray();
            JsonArray all = store.get("map/dealers").getAsJsonArray();
            for (JsonElement dealer : all) {
                if (dealer.getAsJsonObject().get("resellerCityCode").getAsString().equals(code)) {
                    inCity.add(dealer.deepCopy());
                }
            }
            // A city without dealers gets the nearest ones elsewhere.
            JsonArray shown = inCity.size() > 0 ? inCity : all.deepCopy();
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement dealer : shown) {
                JsonObject d = dealer.getAsJsonObject();
                d.addProperty("straightLineDistance", metres(lat, lng, d.get("resellerDimension").getAsDouble(), d.get("resellerLongitude").getAsDouble()));
                sorted.add(d);
            }
            sorted.sort(Comparator.comparingDouble(d -> d.get("straightLineDistance").getAsDouble()));
            JsonArray dealers = new JsonArray();
            sorted.forEach(dealers::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("currentCityHasdealer", inCity.size() > 0);
            answer.add("dealerInfos", dealers);
            return Reply.ok(answer);
        });
        s.on("GET", "/v1/userDealerInfo", (req, store) -> Reply.ok(store.get("map/user_dealer/" + user(req, req.query("uin")))));
        s.on("POST", "/v1/userDealerInfo/submit", (req, store) -> {
            JsonObject dealer = req.jsonObject();
            if (!dealer.has("resellerCode")) {
                return Reply.error(BAD_REQUEST, "no dealer");
            }
            store.put("map/user_dealer/" + user(req, req.field("uin")), dealer);
            return Reply.ok(new JsonObject());
        });
        s.on("POST", "/v1/dealer/getServiceType", (req, store) -> Reply.ok(store.get("map/service_types")));
        s.on("POST", "/v1/dealer/getCarInfo", (req, store) -> {
            JsonObject car = car(store, req.field("din"));
            if (car == null) {
                return Reply.error(NOT_FOUND, "unknown car");
            }
            JsonObject info = new JsonObject();
            info.add("vin", car.get("vin"));
            info.add("carNick", car.get("carNick"));
            info.add("totalMileage", car.get("totalMileage"));
            return Reply.ok(info);
        });
        s.on("POST", "/v1/dealer/reservation", (req, store) -> {
            JsonObject booking = req.jsonObject();
            JsonObject dealer = dealer(store, req.field("resellerCode"));
            if (dealer == null || booking.get("reservationTime") == null) {
                return Reply.error(BAD_REQUEST, "no dealer or time");
            }
            JsonObject record = booking.deepCopy();
            record.addProperty("reservationStatus", 0);
            record.add("resellerName", dealer.get("resellerName"));
            record.add("resellerAddress", dealer.get("resellerAdress"));
            record.add("resellerPhone", dealer.get("resellerPhone"));
            record.addProperty("reservationToHearTime", minutes(booking.get("reservationTime").getAsLong() * 1000));
            record.addProperty("updateTime", minutes(System.currentTimeMillis()));
            JsonArray mine = reservations(store, user(req, req.field("uin")));
            JsonArray newestFirst = new JsonArray();
            newestFirst.add(record);
            newestFirst.addAll(mine);
            store.put("map/reservations/" + user(req, req.field("uin")), newestFirst);
            return Reply.ok(new JsonObject());
        });
        s.on("POST", "/v1/dealer/reservationList", (req, store) -> {
            JsonArray mine = reservations(store, user(req, req.field("uin")));
            int current = intParam(req.field("current"), 1);
            int size = intParam(req.field("size"), 10);
            JsonObject answer = new JsonObject();
            answer.addProperty("totalCount", mine.size());
            answer.addProperty("pageSize", size);
            answer.addProperty("pageNum", current);
            answer.addProperty("pageCount", (mine.size() + size - 1) / size);
            answer.add("arrayList", page(mine, current, size));
            return Reply.ok(answer);
        });
    }

    // --- helpers ---

    private static JsonObject car(Store store, String din) {
        JsonElement cars = store.get("map/cars");
        if (din == null || cars == null || !cars.getAsJsonObject().has(din)) {
            return null;
        }
        return cars.getAsJsonObject().getAsJsonObject(din);
    }

    private static JsonObject carByVin(Store store, String vin) {
        JsonElement cars = store.get("map/cars");
        if (vin == null || cars == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> car : cars.getAsJsonObject().entrySet()) {
            if (vin.equals(car.getValue().getAsJsonObject().get("vin").getAsString())) {
                return car.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject dealer(Store store, String code) {
        for (JsonElement dealer : store.get("map/dealers").getAsJsonArray()) {
            if (dealer.getAsJsonObject().get("resellerCode").getAsString().equals(code)) {
                return dealer.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user, else the user id the request names, else "guest". */
    private static String user(Recorded req, String named) {
        if (req.userId() != null) {
            return req.userId();
        }
        return named != null && !named.isEmpty() ? named : "guest";
    }

    private static JsonObject favourites(Store store, Recorded req) {
        JsonObject favourites = store.obj("map/favorites/" + user(req, null));
        if (!favourites.has("addressList")) {
            favourites.add("addressList", new JsonArray());
        }
        return favourites;
    }

    /** A time as the reservation list shows it, in the phone's time zone. */
    private static String minutes(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    private static JsonArray reservations(Store store, String user) {
        JsonElement list = store.get("map/reservations/" + user);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    private static int nextId(JsonObject holder) {
        int id = holder.has("seq") ? holder.get("seq").getAsInt() + 1 : 1;
        holder.addProperty("seq", id);
        return id;
    }

    /** A new task under key with the given status; its request id is what status polls ask by. */
    private static JsonObject task(Store store, String key, String status) {
        JsonObject tasks = store.obj(key);
        String id = key.substring(key.lastIndexOf('/') + 1) + "-" + nextId(tasks);
        JsonObject task = new JsonObject();
        task.addProperty("requestId", id);
        task.addProperty("status", status);
        tasks.add(id, task);
        return task;
    }

    /** A known task is done; an unknown one has failed. */
    private static Reply taskStatus(Store store, String key, String id) {
        JsonObject tasks = store.obj(key);
        JsonObject status = new JsonObject();
        status.addProperty("requestId", id);
        status.addProperty("status", id != null && tasks.has(id) ? "SUCCESS" : "ERROR");
        return Reply.ok(status);
    }

    private static JsonArray findPlaces(Store store, Recorded req, boolean byCategory) {
        JsonObject body = req.jsonObject();
        String keyword = body.has("keyword") ? body.get("keyword").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        JsonArray found = new JsonArray();
        if (keyword.isEmpty()) {
            return found;
        }
        double lat = 0;
        double lng = 0;
        if (body.has("location")) {
            lat = body.getAsJsonObject("location").get("lat").getAsDouble();
            lng = body.getAsJsonObject("location").get("lng").getAsDouble();
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : store.get("map/places").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            String text = place.get("title").getAsString() + " " + place.get("address").getAsString()
                    + (byCategory ? " " + place.get("category").getAsString() : "");
            if (text.toLowerCase(Locale.ROOT).contains(keyword)) {
                JsonObject copy = place.deepCopy();
                JsonObject at = place.getAsJsonObject("location");
                copy.addProperty("_distance", metres(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble()));
                matches.add(copy);
            }
        }
        matches.sort(Comparator.comparingDouble(p -> p.get("_distance").getAsDouble()));
        matches.forEach(found::add);
        return page(found, body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1,
                body.has("pageSize") ? body.get("pageSize").getAsInt() : 10);
    }

    /** Page (from 1) of a list. */
    private static JsonArray page(JsonArray all, int index, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(index, 1) - 1) * Math.max(size, 1);
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int intParam(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double doubleParam(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres from p to the segment a-b (lat,lng pairs), on a flat projection around p. */
    static double metresToSegment(double[] p, double[] a, double[] b) {
        double kx = 111320 * Math.cos(Math.toRadians(p[0]));
        double ky = 110540;
        double ax = (a[1] - p[1]) * kx, ay = (a[0] - p[0]) * ky;
        double bx = (b[1] - p[1]) * kx, by = (b[0] - p[0]) * ky;
        double dx = bx - ax, dy = by - ay;
        double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
        return Math.hypot(ax + t * dx, ay + t * dy);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
