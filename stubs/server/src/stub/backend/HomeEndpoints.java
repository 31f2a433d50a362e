// Stand-in for the app's backend (not the real server): the endpoints of home dashboard, car status and remote control.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each bound car's remote state (the cars themselves are BindingEndpoints'; key
 * "ro/&lt;din&gt;", seeded from data/ro/&lt;din&gt;.json, else doors and trunk locked, engine
 * and climate off, online). A remote command is accepted as ONGOING with a request id; it sets the
 * car's state at once, and polling its id answers SUCCESS, or ERROR when the car is offline
 * ("online": false), which leaves the state as it was. The remote status, the engine's last start
 * and the climate answer from that state. Messages' unread count and the system notice are data
 * files (v1/tsp/notification-center/remind/count, v2/public_info/system_message). Authorising an
 * app: /oauth/authorize redirects (302) to its redirect_uri with a new code for the signed-in user
 * (key "oauth/codes/&lt;code&gt;"), or with error=login_required.
 */
final class HomeEndpoints {
    private static final int INVALID_PARAM = 12016;
    private static final int NOT_SIGNED_IN = 12018;
    private static int sRequests;
    private static int sCodes;

    private HomeEndpoints() {
    }

    static void register(BackendServer s) {
        s.on("POST", "/v1/tsp/ro/{type}", HomeEndpoints::command);
        s.on("PUT", "/v1/tsp/ro2/{type}", HomeEndpoints::command);
        s.on("GET", "/v1/tsp/ro/status", (req, store) -> {
            JsonElement command = store.get("ro/commands/" + req.header("platformResponseId"));
            if (command == null || !command.getAsJsonObject().get("din").getAsString().equals(req.header("din"))) {
                return Reply.error(INVALID_PARAM, "no such command");
            }
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"status", "cn", "en"}) {
                answer.add(key, command.getAsJsonObject().get(key));
            }
            return Reply.ok(answer);
        });
        s.on("GET", "/v1/tsp/ro/roStatus", (req, store) -> {
            JsonObject car = carByVin(store, req.header("vin"));
            if (car == null) {
                return Reply.error(INVALID_PARAM, "no such car");
            }
            JsonObject state = state(store, car.get("din").getAsString());
            boolean climateOn = state.get("climate").getAsString().equals("ON");
            JsonObject data = new JsonObject();
            data.addProperty("DOORLOCKLASTELSTS", state.get("doors").getAsString().equals("LOCKED") ? 0 : 1);
            int engine = state.get("engine").getAsString().equals("STARTED") ? 1 : 0;
            data.addProperty("ENGINESTS", engine);
            data.addProperty("POWERTRAINPRPLSNACTV", engine);
            data.addProperty("R_HVAC_CONTROLSATUS", climateOn ? 1 : 0);
            String temperature = climateOn ? state.get("targetTemp").getAsString() : "-1";
            data.addProperty("FT_DRV_ATC_TEMP", temperature);
            data.addProperty("FT_PSG_ATC_TEMP", temperature);
            JsonArray list = new JsonArray();
            list.add(data);
            JsonObject answer = new JsonObject();
            answer.addProperty("vin", req.header("vin"));
            answer.addProperty("createTime", state.get("updatedAt").getAsLong());
            answer.add("data", list);
            return Reply.ok(answer);
        });
        s.on("GET", "/v1/tsp/ro/engineLastStartSuccess", (req, store) -> {
            JsonObject car = carByVin(store, req.query("vin"));
            if (car == null) {
                return Reply.error(INVALID_PARAM, "no such car");
            }
            JsonObject state = state(store, car.get("din").getAsString());
            JsonObject engine = new JsonObject();
            engine.addProperty("lastReportOnOffState", state.get("engine").getAsString().equals("STARTED") ? "1" : "0");
            JsonObject answer = new JsonObject();
            answer.add("engineStatus", engine);
            answer.addProperty("responseTime", state.has("engineStartedAt") ? state.get("engineStartedAt").getAsLong() : 0);
            return Reply.ok(answer);
        });
        s.on("GET", "/oauth/authorize", (req, store) -> {
            String redirect = req.query("redirect_uri");
            if (redirect == null || req.query("client_id") == null || !"code".equals(req.query("response_type"))) {
                return Reply.error(INVALID_PARAM, "invalid authorize request");
            }
            String location;
            if (req.userId() == null || req.userId().isEmpty()) {
                location = redirect + "?error=login_required&state=" + req.query("state");
            } else {
                String code = "code-" + (++sCodes);
                JsonObject grant = new JsonObject();
                grant.addProperty("userId", req.userId());
                grant.addProperty("clientId", req.query("client_id"));
                grant.addProperty("scope", req.query("scope"));
                store.put("oauth/codes/" + code, grant);
                location = redirect + "?code=" + code + "&state=" + req.query("state");
            }
            return Reply.ok().status(302).header("Location", location);
        });
        s.on("POST", "/v1/tsp/device_shadow/get", (req, store) -> {
            if (car(store, req.header("din")) == null) {
                return Reply.error(INVALID_PARAM, "no such car");
            }
            JsonObject state = state(store, req.header("din"));
            JsonObject climate = new JsonObject();
            climate.addProperty("targetTemp", state.get("targetTemp").getAsString());
            climate.addProperty("lastReportOnOffState", state.get("climate").getAsString().equals("ON") ? 1 : 0);
            JsonObject answer = new JsonObject();
            answer.add("climate", climate);
            return Reply.ok(answer);
        });
    }

    /**
     * A remote command on the car in the din header: type is the path's last segment, the body
     * says which state (e.g. doors LOCKED, engine STARTED, climate_on with targetTemp).
     */
    private static Reply command(Recorded req, Store store) {
        if (req.userId() == null) {
            return notSignedIn();
        }
        String din = req.header("din");
        if (car(store, din) == null) {
            return Reply.error(INVALID_PARAM, "no such car: " + din);
        }
        String type = req.pathParam("type");
        String state = req.field("state");
        JsonObject car = state(store, din);
        JsonObject changes = new JsonObject();
        String cn;
        String en;
        switch (type) {
            case "doors":
                changes.addProperty("doors", state);
                cn = "LOCKED".equals(state) ? "车门已上锁" : "车门已解锁";
                en = "LOCKED".equals(state) ? "Doors locked" : "Doors unlocked";
                break;
            case "trunk_hatch_lock":
            case "trunk_hatch_unlock":
                changes.addProperty("trunk", state);
                cn = "LOCKED".equals(state) ? "后备箱已上锁" : "后备箱已解锁";
                en = "LOCKED".equals(state) ? "Trunk locked" : "Trunk unlocked";
                break;
            case "engine":
                changes.addProperty("engine", state);
                if ("STARTED".equals(state)) {
                    changes.addProperty("engineStartedAt", System.currentTimeMillis());
                }
                cn = "STARTED".equals(state) ? "发动机已启动" : "发动机已熄火";
                en = "STARTED".equals(state) ? "Engine started" : "Engine stopped";
                break;
            case "climate_on":
            case "comfort_on":
                changes.addProperty("climate", "ON");
                changes.addProperty("targetTemp", req.field("targetTemp"));
                cn = "空调已开启";
                en = "Climate on";
                break;
            case "climate_off":
            case "comfort_off":
                changes.addProperty("climate", "OFF");
                cn = "空调已关闭";
                en = "Climate off";
                break;
            case "alarm":
                cn = "鸣笛闪灯已完成";
                en = "Horn and lights done";
                break;
            case "lights":
                cn = "闪灯已完成";
                en = "Lights flashed";
                break;
            default:
                return Reply.error(INVALID_PARAM, "unknown command " + type);
        }
        JsonObject command = new JsonObject();
        command.addProperty("din", din);
        command.addProperty("type", type);
        if (car.get("online").getAsBoolean()) {
            for (String key : changes.keySet()) {
                car.add(key, changes.get(key));
            }
            car.addProperty("updatedAt", System.currentTimeMillis());
            command.addProperty("status", "SUCCESS");
            command.addProperty("cn", cn);
            command.addProperty("en", en);
        } else {
            command.addProperty("status", "ERROR");
            command.addProperty("cn", "车辆不在线");
            command.addProperty("en", "The car is offline");
        }
        String requestId = "ro-" + (++sRequests);
        store.put("ro/commands/" + requestId, command);
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", requestId);
        answer.addProperty("status", "ONGOING");
        return Reply.ok(answer);
    }

    private static Reply notSignedIn() {
        return Reply.error(NOT_SIGNED_IN, "not signed in");
    }

    /** The user's car with this din, or null. */
    /**
     * A bound car by its din (the cars are the binding module's: BindingEndpoints).
     */
    static JsonObject car(Store store, String din) {
        return BindingEndpoints.carByDin(store, din);
    }

    private static JsonObject carByVin(Store store, String vin) {
        return BindingEndpoints.carByVin(store, vin);
    }

    /** The remote state of a car, with the defaults for what it does not say. */
    private static JsonObject state(Store store, String din) {
        JsonObject state = store.obj("ro/" + din);
        String[][] defaults = {{"doors", "LOCKED"}, {"trunk", "LOCKED"}, {"engine", "STOPPED"},
                {"climate", "OFF"}, {"targetTemp", "22"}};
        for (String[] pair : defaults) {
            if (!state.has(pair[0])) {
                state.addProperty(pair[0], pair[1]);
            }
        }
        if (!state.has("online")) {
            state.addProperty("online", true);
        }
        if (!state.has("updatedAt")) {
            state.addProperty("updatedAt", System.currentTimeMillis());
        }
        return state;
    }
}
