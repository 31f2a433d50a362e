// Stand-in for the app's backend (not the real server): the endpoints of vehicle condition and health report.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The car's condition and its charging, by the car the "din" header names:
 * <ul>
 * <li>GET /v1/tsp/sqdf/new_vehicle_condition: the car's last report from store key
 * "v1/tsp/sqdf/new_vehicle_condition" (an object by din), with serviceName from the
 * "serviceNamme" header ("GCD" when absent).</li>
 * <li>GET /v1/tsp/sqdf/sfs: the description of one lamp ("field" header, e.g. "isMILOnRq") in one
 * status ("color" header: red, yellow, normal) from "v1/tsp/sqdf/sfs", with its updateTime.</li>
 * <li>POST …/phev2/charge {"state":"START_CHARGE"}: a plugged-in car starts charging (SUCCESS), one
 * not plugged in refuses (FAILED); answers the command's platformResponseId, whose result
 * GET …/phev2/command/status answers (the car's PHEV state and commands: PlanEndpoints).</li>
 * </ul>
 * An unknown car or lamp answers code 404.
 */
final class ConditionEndpoints {
    static final String CONDITION = "v1/tsp/sqdf/new_vehicle_condition";
    static final String SFS = "v1/tsp/sqdf/sfs";

    private ConditionEndpoints() {
    }

    static void register(BackendServer s) {
        s.on("GET", "/" + CONDITION, (req, store) -> {
            JsonElement car = store.obj(CONDITION).get(String.valueOf(req.header("din")));
            if (car == null) {
                return Reply.error(404, "no condition reported for this car");
            }
            JsonObject answer = car.getAsJsonObject().deepCopy();
            String service = req.header("serviceNamme");
            answer.addProperty("serviceName", service != null ? service : "GCD");
            return Reply.ok(answer);
        });
        s.on("GET", "/" + SFS, (req, store) -> {
            JsonElement lamp = store.obj(SFS).get(String.valueOf(req.header("field")));
            String color = req.header("color");
            if (lamp == null || color == null || !lamp.getAsJsonObject().has(color)) {
                return Reply.error(404, "no description for this lamp");
            }
            JsonObject answer = new JsonObject();
            answer.add("sfs", lamp.getAsJsonObject().get(color));
            answer.add("updateTime", lamp.getAsJsonObject().get("updateTime"));
            return Reply.ok(answer);
        });
        s.on("POST", "/v2/maserati_app_access_layer/v1/tsp/phev2/charge", (req, store) -> {
            JsonObject car = PlanEndpoints.car(req, store);
            boolean start = "START_CHARGE".equals(req.field("state"))
                    && car.has("pluggedIn") && car.get("pluggedIn").getAsBoolean();
            if (start) {
                car.addProperty("chargeStatus", "CHARGING");
            }
            return Reply.ok(PlanEndpoints.command(store, start ? "SUCCESS" : "FAILED"));
        });
    }
}
