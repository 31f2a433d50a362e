// Stand-in for the app's backend (not the real server): the endpoints of driving-behaviour alerts.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The alerts of a car (its "din" header): speed, curfew, geo-fence and valet settings, changed
 * through a request whose result is asked for by its platformResponseId. (The car's position and
 * the saved places the fence screens use are MapEndpoints'; the PIN check before a change is
 * PersonalEndpoints'.)
 * <ul>
 * <li>Settings: store "v1/tsp/behavior/config/&lt;din&gt;", first seeded from the data file
 * v1/tsp/behavior/config.json ({"valet", "geofence", "curfew", "speed"}). An update replaces the
 * kinds its body carries. The car's answer to a change is store "v1/tsp/behavior/outcome" (a
 * status text, "SUCCESS" when unset); only a success changes the settings.</li>
 * </ul>
 */
final class BehaviorEndpoints {
    static final String CONFIG = "v1/tsp/behavior/config";
    static final String OUTCOME = "v1/tsp/behavior/outcome";
    static final String RESULT = "v1/tsp/behavior/status";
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

    private static Reply statusOf(Store store, String prefix, String id) {
        JsonElement result = id == null ? null : store.get(prefix + "/" + id);
        return result == null ? Reply.error(NO_SUCH_REQUEST, "no request " + id) : Reply.ok(result);
    }
}
