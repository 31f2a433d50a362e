// Stand-in for the app's backend (not the real server): the endpoints of charging and climate plans, eco-driving and trips.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * PHEV (phev3): one state per car (din header): its charging state and its schedules and charge
 * power preference (see {@link #car}); a save or preference change stores what later reads answer
 * and returns a command id whose status (phev2/command/status) is SUCCESS.
 * Eco-driving: last trip, best score and day/week/month scores answer from their data files; the
 * periods and the report lists from data files keyed by the requested type; advice picks, for
 * each score in the request, the tip of its band (below 40, below 70, else). Trips: a trip's
 * report and detail from data files keyed by trip id; the trip list filtered to the requested
 * period; the home screen's latest trips: the trip list's trips, newest first, by page; the cost
 * prices per trip (empty id: the car's) as stored, 0 when not set.
 */
final class PlanEndpoints {
    private static final String TSP = "/v2/maserati_app_access_layer/v1/tsp";
    private static final String PLAN_SEED = TSP + "/phev3/inner/status";
    private static final String PHEV_STATUS = TSP + "/phev3/status";
    private static final String COMMANDS = "phev/commands";

    private PlanEndpoints() {
    }

    static void register(BackendServer s) {
        s.on("GET", PLAN_SEED, (req, store) -> Reply.ok(car(req, store)));
        s.on("GET", PHEV_STATUS, (req, store) -> Reply.ok(car(req, store)));
        s.on("POST", TSP + "/phev3/charge/schedule", (req, store) -> {
            JsonElement list = req.jsonObject().get("chargeSchedulesV3");
            if (list == null || !list.isJsonArray()) {
                return Reply.error(400, "no chargeSchedulesV3");
            }
            car(req, store).add("chargeSchedulesV3", list);
            return Reply.ok(command(store, "SUCCESS"));
        });
        s.on("POST", TSP + "/phev3/charge/preference", (req, store) -> {
            String preference = req.field("preference");
            if (preference == null) {
                return Reply.error(400, "no preference");
            }
            JsonObject value = new JsonObject();
            value.addProperty("preference", preference);
            car(req, store).add("chargePowerPreference", value);
            return Reply.ok(command(store, "SUCCESS"));
        });
        s.on("GET", TSP + "/phev2/command/status", (req, store) -> {
            JsonElement command = store.obj(COMMANDS).get(String.valueOf(req.header("platformResponseId")));
            return command == null ? Reply.error(404, "no such command") : Reply.ok(command);
        });

        s.on("GET", TSP + "/eco/trip/dateSelection", (req, store) -> byKey(s, TSP + "/eco/trip/dateSelection", req.query("type")));
        s.on("POST", TSP + "/eco/tips/all", (req, store) -> {
            JsonObject tips = s.data(TSP + "/eco/tips/all").getAsJsonObject();
            JsonObject body = req.jsonObject();
            JsonArray summary = new JsonArray();
            String[][] kinds = {{"SUM", "ecoScore"}, {"ACCELERATION", "accelerationScore"},
                    {"DECELERATION", "decelerationScore"}, {"SPEED", "speedScore"}, {"REGENERATION", "regenerationScore"}};
            for (String[] kind : kinds) {
                int score = body.has(kind[1]) ? body.get(kind[1]).getAsInt() : 0;
                JsonObject tip = tips.getAsJsonArray(kind[0]).get(score < 40 ? 0 : score < 70 ? 1 : 2).getAsJsonObject().deepCopy();
                tip.addProperty("type", kind[0]);
                summary.add(tip);
            }
            JsonObject data = new JsonObject();
            data.add("summary", summary);
            return Reply.ok(data);
        });

        s.on("GET", TSP + "/trip/report/latest", (req, store) -> byKey(s, TSP + "/trip/report/latest", req.query("tripId")));
        s.on("GET", TSP + "/trip/report/dateSelection", (req, store) -> byKey(s, TSP + "/trip/report/dateSelection", req.query("type")));
        s.on("POST", TSP + "/trip/report/detail/list", (req, store) -> byKey(s, TSP + "/trip/report/detail/list", req.field("type")));
        s.on("POST", TSP + "/trip/report/detail/info", (req, store) -> byKey(s, TSP + "/trip/report/detail/info", req.field("tripId")));
        s.on("POST", TSP + "/trip/report/page/list", (req, store) -> {
            JsonObject page = s.data(TSP + "/trip/report/page/list").getAsJsonObject().deepCopy();
            String type = req.field("type");
            if (!"4".equals(type)) {
                long start = req.jsonObject().get("startTime").getAsLong();
                long end = req.jsonObject().get("endTime").getAsLong();
                for (JsonElement group : page.getAsJsonArray("data")) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement trip : group.getAsJsonObject().getAsJsonArray("trips")) {
                        long date = trip.getAsJsonObject().get("travelDate").getAsLong();
                        if (date >= start && date <= end) {
                            kept.add(trip);
                        }
                    }
                    group.getAsJsonObject().add("trips", kept);
                }
            }
            return Reply.ok(page);
        });
        s.on("POST", TSP + "/trip/index/page", (req, store) -> {
            java.util.List<JsonObject> trips = new java.util.ArrayList<>();
            for (JsonElement group : s.data(TSP + "/trip/report/page/list").getAsJsonObject().getAsJsonArray("data")) {
                for (JsonElement trip : group.getAsJsonObject().getAsJsonArray("trips")) {
                    trips.add(trip.getAsJsonObject());
                }
            }
            trips.sort((a, b) -> Long.compare(b.get("travelDate").getAsLong(), a.get("travelDate").getAsLong()));
            JsonObject body = req.jsonObject();
            int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
            int from = ((body.has("pageNo") ? body.get("pageNo").getAsInt() : 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, trips.size()); i++) {
                page.add(trips.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("trips", page);
            return Reply.ok(data);
        });
        s.on("GET", TSP + "/trip/report/setting", (req, store) -> {
            JsonElement prices = store.obj("trip/report/setting").get(String.valueOf(req.query("tripId") == null ? "" : req.query("tripId")));
            return Reply.ok(prices == null ? prices(0, 0) : prices);
        });
        s.on("POST", TSP + "/trip/report/setting", (req, store) -> {
            JsonObject body = req.jsonObject();
            JsonObject prices = prices(body.has("costPerLiter") ? body.get("costPerLiter").getAsDouble() : 0,
                    body.has("costPerEnergy") ? body.get("costPerEnergy").getAsDouble() : 0);
            store.obj("trip/report/setting").add(body.has("tripId") ? body.get("tripId").getAsString() : "", prices);
            return Reply.ok();
        });
    }

    /**
     * Trip cost prices; 0 is a price not set.
     */
    private static JsonObject prices(double costPerLiter, double costPerEnergy) {
        JsonObject prices = new JsonObject();
        prices.addProperty("costPerLiter", costPerLiter);
        prices.addProperty("costPerEnergy", costPerEnergy);
        return prices;
    }

    /**
     * The car's PHEV state (by din): its charging state from data/.../phev3/status.json (an object
     * by din) and its plans, first copied from the plan seed file. Both status reads answer it.
     */
    static JsonObject car(Recorded req, Store store) {
        JsonObject cars = store.obj(PHEV_STATUS.substring(1));
        String din = String.valueOf(req.header("din"));
        if (!cars.has(din)) {
            cars.add(din, new JsonObject());
        }
        JsonObject car = cars.getAsJsonObject(din);
        for (java.util.Map.Entry<String, JsonElement> plan : store.obj(PLAN_SEED.substring(1)).entrySet()) {
            if (!car.has(plan.getKey())) {
                car.add(plan.getKey(), plan.getValue().deepCopy());
            }
        }
        return car;
    }

    /**
     * A new command with the given final status, which phev2/command/status answers; the answer
     * to the command itself reads ONGOING.
     */
    static JsonObject command(Store store, String status) {
        JsonObject commands = store.obj(COMMANDS);
        String id = "phev-" + (commands.size() + 1);
        JsonObject command = new JsonObject();
        command.addProperty("platformResponseId", id);
        command.addProperty("status", status);
        commands.add(id, command);
        JsonObject data = new JsonObject();
        data.addProperty("platformResponseId", id);
        data.addProperty("status", "ONGOING");
        return data;
    }

    /**
     * The entry for key in the data file of path, or an error when there is none.
     */
    private static Reply byKey(BackendServer s, String path, String key) {
        JsonElement file = s.data(path);
        JsonElement value = file == null || key == null ? null : file.getAsJsonObject().get(key);
        return value == null ? Reply.error(404, "no data for " + key) : Reply.ok(value);
    }
}
