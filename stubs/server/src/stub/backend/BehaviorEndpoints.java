// Stand-in for the app's backend (not the real server): the endpoints of driving-behaviour alerts.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;



/**
 * The alerts of a car (its "din" header): speed, curfew, geo-fence and valet settings, changed
 * through a request whose result is asked for by its platformResponseId; the car's position
 * (a position update request, its status, the last position); and the saved places. (The PIN
 * check before a change is PersonalEndpoints'.)
 * <ul>
 * <li>Settings: store "v1/tsp/behavior/config/&lt;din&gt;", first seeded from the data file
 * v1/tsp/behavior/config.json ({"valet", "geofence", "curfew", "speed"}). An update replaces the
 * kinds its body carries. The car's answer to a change is store "v1/tsp/behavior/outcome" (a
 * status text, "SUCCESS" when unset); only a success changes the settings.</li>
 * <li>Position: store "v1/tsp/vf/location/&lt;din&gt;", else the data file v1/tsp/vf/location.json
 * ({"timestamp", "data": {"latitude", "longitude"}}).</li>
 * <li>Saved places: store "v1/tsp/vf/favorite_address/list/&lt;din&gt;" (an array), first seeded from
 * the data file v1/tsp/vf/favorite_address/list.json.</li>
 * </ul>
 */
final class BehaviorEndpoints {
    static final String CONFIG = "v1/tsp/behavior/config";
    static final String OUTCOME = "v1/tsp/behavior/outcome";
    static final String RESULT = "v1/tsp/behavior/status";
    static final String LOCATION = "v1/tsp/vf/location";
    static final String POSITION_STATUS = "v1/tsp/vf/status";
    static final String PLACES = "v1/tsp/vf/favorite_address/list";
    /** Code of a status asked for by an id that was never issued. */
    static final int NO_SUCH_REQUEST = 29900;

    private BehaviorEndpoints() {
    }

    static void register(BackendServer s) {
        int[] ids = {0};

        s.on("GET", "/v1/tsp/behavior/config", (req, store) -> {
            String din = din(req);
            JsonObject info = new JsonObject();
            info.addProperty("uin", req.userId());
            info.addProperty("din", din);
            info.add("config", config(store, din));
            info.addProperty("timestamp", System.currentTimeMillis());
            return Reply.ok(info);
        });
        s.on("POST", "/v1/tsp/behavior/config/update", (req, store) -> {
            JsonElement outcome = store.get(OUTCOME);
            String status = outcome == null ? "SUCCESS" : outcome.getAsString();
            if (status.equals("SUCCESS")) {
                JsonObject config = config(store, din(req));
                JsonObject body = req.jsonObject();
                for (String kind : new String[]{"valet", "geofence", "curfew", "speed"}) {
                    if (body.has(kind) && !body.get(kind).isJsonNull()) {
                        config.add(kind, body.get(kind));
                    }
                }
            }
            String id = "behavior-" + (++ids[0]);
            JsonObject result = new JsonObject();
            result.addProperty("status", status);
            store.put(RESULT + "/" + id, result);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "ONGOING");
            answer.addProperty("platformResponseId", id);
            return Reply.ok(answer);
        });
        s.on("GET", "/v1/tsp/behavior/status", (req, store) -> statusOf(store, RESULT, req.header("platformResponseId")));
        s.on("POST", "/v1/tsp/behavior/test", (req, store) -> Reply.ok());

        s.on("POST", "/v1/tsp/vf/update", (req, store) -> {
            String id = "position-" + (++ids[0]);
            JsonObject result = new JsonObject();
            result.addProperty("requestId", id);
            result.addProperty("status", location(store, din(req)) != null ? "SUCCESS" : "FAIL_VEHICLE_NOT_CONNECTED");
            store.put(POSITION_STATUS + "/" + id, result);
            JsonObject answer = new JsonObject();
            answer.addProperty("requestId", id);
            answer.addProperty("status", "ONGOING");
            return Reply.ok(answer);
        });
        s.on("GET", "/v1/tsp/vf/status", (req, store) -> statusOf(store, POSITION_STATUS, req.header("platformResponseId")));
        s.on("GET", "/v1/tsp/vf/location", (req, store) -> {
            JsonElement location = location(store, din(req));
            return location == null ? Reply.error(11030, "no position of the car") : Reply.ok(location);
        });

        s.on("POST", "/v1/tsp/vf/favorite_address/list", (req, store) -> {
            JsonArray places = places(store, din(req));
            int page = Math.max(1, intQuery(req, "startPage", 1));
            int size = Math.max(1, intQuery(req, "pageSize", 10));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(places.size(), page * size); i++) {
                rows.add(places.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", places.size());
            answer.add("addressList", rows);
            return Reply.ok(answer);
        });
        s.on("POST", "/v1/tsp/vf/favorite_address/add", (req, store) -> {
            JsonObject place = req.jsonObject().deepCopy();
            String id = "place-" + (++ids[0]);
            place.addProperty("favoriteAddressId", id);
            places(store, din(req)).add(place);
            JsonObject answer = new JsonObject();
            answer.addProperty("favoriteAddressId", id);
            return Reply.ok(answer);
        });
        s.on("POST", "/v1/tsp/vf/favorite_address/delete", (req, store) -> {
            JsonArray places = places(store, din(req));
            String id = req.field("favoriteAddressId");
            for (int i = 0; i < places.size(); i++) {
                JsonElement placeId = places.get(i).getAsJsonObject().get("favoriteAddressId");
                if (placeId != null && placeId.getAsString().equals(id)) {
                    places.remove(i);
                    return Reply.ok();
                }
            }
            return Reply.error(12016, "no saved place " + id);
        });
    }

    private static String din(Recorded req) {
        String din = req.header("din");
        return din == null ? "" : din;
    }

    /** The settings of a car, first copied from the data file's. */
    private static JsonObject config(Store store, String din) {
        String key = CONFIG + "/" + din;
        if (!store.has(key)) {
            JsonElement seed = store.get(CONFIG);
            store.put(key, seed != null && seed.isJsonObject() ? seed.deepCopy() : new JsonObject());
        }
        return store.obj(key);
    }

    private static JsonElement location(Store store, String din) {
        JsonElement own = store.get(LOCATION + "/" + din);
        return own != null ? own : store.get(LOCATION);
    }

    private static JsonArray places(Store store, String din) {
        String key = PLACES + "/" + din;
        if (!store.has(key)) {
            JsonElement seed = store.get(PLACES);
            store.put(key, seed != null && seed.isJsonArray() ? seed.deepCopy() : new JsonArray());
        }
        return store.get(key).getAsJsonArray();
    }

    private static Reply statusOf(Store store, String prefix, String id) {
        JsonElement result = id == null ? null : store.get(prefix + "/" + id);
        return result == null ? Reply.error(NO_SUCH_REQUEST, "no request " + id) : Reply.ok(result);
    }

    private static int intQuery(Recorded req, String name, int fallback) {
        try {
            return Integer.parseInt(req.query(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
