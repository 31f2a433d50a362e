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
 * <li>GET …/phev3/status: the car's charging state from "…/phev3/status" (an object by din).</li>
 * <li>POST …/phev2/charge {"state":"START_CHARGE"}: a plugged-in car starts charging (SUCCESS), one
 * not plugged in refuses (FAILED); answers the command's platformResponseId, whose result
 * GET …/phev2/command/status (header "platformResponseId") answers.</li>
 * </ul>
 * An unknown car, lamp or command answers code 404.
 */
final class ConditionEndpoints {
    static final String CONDITION = "v1/tsp/sqdf/new_vehicle_condition";
    static final String SFS = "v1/tsp/sqdf/sfs";
    static final String PHEV_STATUS = "v2/maserati_app_access_layer/v1/tsp/phev3/status";
    static final String PHEV_COMMANDS = "v2/maserati_app_access_layer/v1/tsp/phev2/command/status";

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
        s.on("GET", "/" + PHEV_STATUS, (req, store) -> {
            JsonElement car = store.obj(PHEV_STATUS).get(String.valueOf(req.header("din")));
            return car == null ? Reply.error(404, "no charging state for this car") : Reply.ok(car);
        });
        s.on("POST", "/v2/maserati_app_access_layer/v1/tsp/phev2/charge", (req, store) -> {
            JsonElement car = store.obj(PHEV_STATUS).get(String.valueOf(req.header("din")));
            if (car == null) {
                return Reply.error(404, "no charging state for this car");
            }
            JsonObject commands = store.obj(PHEV_COMMANDS);
            String id = "phev-" + (commands.size() + 1);
            String status = "FAILED";
            if ("START_CHARGE".equals(req.field("state")) && car.getAsJsonObject().get("pluggedIn").getAsBoolean()) {
                car.getAsJsonObject().addProperty("chargeStatus", "CHARGING");
                status = "SUCCESS";
            }
            JsonObject command = new JsonObject();
            command.addProperty("platformResponseId", id);
            command.addProperty("status", status);
            commands.add(id, command);
            JsonObject answer = new JsonObject();
            answer.addProperty("platformResponseId", id);
            return Reply.ok(answer);
        });
        s.on("GET", "/" + PHEV_COMMANDS, (req, store) -> {
            JsonElement command = store.obj(PHEV_COMMANDS).get(String.valueOf(req.header("platformResponseId")));
            return command == null ? Reply.error(404, "no such command") : Reply.ok(command);
        });
    }
}
