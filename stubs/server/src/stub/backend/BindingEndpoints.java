// Stand-in for the app's backend (not the real server): the endpoints of car binding, authentication, activation, PIN and car management.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;


import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Cars are bound per user; the cars the backend knows (VIN, din, model) come from the data
 * folder's binding/catalog.json. State, by store key:
 * <ul>
 * <li>binding/cars/&lt;user&gt; — the user's cars as the car list and detail answer them;
 * binding/current/&lt;user&gt; — the din of the current car; binding/owners — din to user.</li>
 * <li>binding/progress/&lt;din&gt; — the bind steps done after the car was submitted.</li>
 * <li>binding/person/&lt;din&gt;, binding/enterprise/&lt;din&gt; — the owner's identity documents.</li>
 * <li>binding/notify/&lt;din&gt; — the notification channels (default binding/notify_default).</li>
 * <li>binding/uploads — the storage paths handed out with temporary keys; an upload named to a
 * read endpoint must be one of them.</li>
 * </ul>
 * Reading a picture is not rebuilt: a known upload "reads" as binding/ocr_vin (the VIN) and
 * binding/ocr_id_card (the identity document's front) of the data folder; a front without a name
 * there is unreadable (11007). A registered
 * activation succeeds at once, as if the car had been started; its result reaches the user as the
 * backend sends it, a type-2 push through IM, {@link #CAR_START_SECONDS} later.
 */
final class BindingEndpoints {
    private static final String CAR = "/v2/iam_gateway/car_management/";
    private static final String PERSONAL = "/v2/iam_gateway/personal_profile_maserati/";
    private static final Random RANDOM = new Random();
    /** How long after the activation is registered the car reports its start. */
    private static final int CAR_START_SECONDS = 2;
    private static final ScheduledExecutorService CAR_REPORTS = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "stand-in car reports");
        thread.setDaemon(true);
        return thread;
    });

    private BindingEndpoints() {
    }

    static void register(BackendServer s) {
        s.on("POST", "/v2/profile/cloud/get_tmp_key", BindingEndpoints::tmpKey);

        // binding a car
        s.on("POST", CAR + "recognize_vin", (req, store) -> isUpload(store, req.field("url"))
                ? Reply.ok(store.get("binding/ocr_vin")) : Reply.error(11007, "no picture at " + req.field("url")));
        s.on("POST", CAR + "get_car_info", BindingEndpoints::carInfo);
        s.on("POST", CAR + "submit_carInfo_new", BindingEndpoints::bindCar);
        s.on("POST", CAR + "get_bind_step_status", BindingEndpoints::bindProgress);
        s.on("POST", "/v2/public_info/get_city", (req, store) -> {
            JsonElement cities = store.obj("binding/cities").get(String.valueOf(req.field("provinceCode")));
            return Reply.ok(cities != null ? cities : new JsonArray());
        });
        s.on("POST", "/v2/public_info/dealer_store_list", (req, store) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : array(store, "binding/stores")) {
                JsonObject st = e.getAsJsonObject();
                if (text(st, "provinceCode").equals(req.field("provinceCode")) && text(st, "cityCode").equals(req.field("cityCode"))) {
                    found.add(st);
                }
            }
            return Reply.ok(found);
        });

        // car management
        s.on("POST", CAR + "get_all_car_status", BindingEndpoints::carList);
        s.on("POST", CAR + "get_car_detail", (req, store) -> withCar(req, store, req.field("din"), (user, car) -> {
            JsonObject detail = car.deepCopy();
            detail.addProperty("carOwnerName", text(store.obj("binding/person/" + text(car, "din")), "name"));
            return Reply.ok(detail);
        }));
        s.on("POST", CAR + "set_current_vehicle", (req, store) -> withCar(req, store, req.field("din"), (user, car) -> {
            store.put("binding/current/" + user, new JsonPrimitive(text(car, "din")));
            return Reply.ok();
        }));
        s.on("POST", CAR + "unbind_unconnected_car", BindingEndpoints::unbind);
        s.on("POST", CAR + "unbind_connected_car_update_package", BindingEndpoints::unbind);
        s.on("POST", CAR + "unbind_connected_car_not_update_package", BindingEndpoints::unbind);
        s.on("POST", CAR + "submit_relation_profile", (req, store) -> withCar(req, store, req.field("din"), (user, car) -> {
            for (String field : new String[]{"plateNumber", "engineId", "drivingLicenseRegTime", "insuranceCompany", "carNick"}) {
                if (req.field(field) != null) {
                    car.addProperty(field, req.field(field));
                }
            }
            return Reply.ok();
        }));
        s.on("POST", CAR + "submit_auth_type", (req, store) -> withCar(req, store, req.field("din"), (user, car) -> {
            car.addProperty("authType", req.field("authType"));
            return Reply.ok();
        }));

        // real-name authentication of a person; the car is the din header
        s.on("POST", PERSONAL + "upload_personal_pic", BindingEndpoints::uploadIdCard);
        s.on("POST", PERSONAL + "submit_personal_info", (req, store) -> withCar(req, store, req.header("din"), (user, car) -> {
            JsonObject person = store.obj("binding/person/" + text(car, "din"));
            JsonObject body = req.jsonObject();
            person.addProperty("name", text(body, "name"));
            person.addProperty("IDNumber", text(body, "id"));
            person.add("IDType", body.get("idType"));
            person.addProperty("sex", text(body, "sex"));
            person.addProperty("address", text(body, "address"));
            person.addProperty("birth", text(body, "birth"));
            person.addProperty("digits", String.format("%04d", RANDOM.nextInt(10000)));
            JsonObject answer = new JsonObject();
            answer.addProperty("digits", text(person, "digits"));
            return Reply.ok(answer);
        }));
        s.on("POST", PERSONAL + "get_personal_info", (req, store) -> withCar(req, store, req.header("din"),
                (user, car) -> Reply.ok(store.obj("binding/person/" + text(car, "din")))));
        s.on("POST", PERSONAL + "upload_personal_video", (req, store) -> withCar(req, store, req.header("din"), (user, car) -> {
            if (!isUpload(store, req.field("url"))) {
                return Reply.error(11007, "no video at " + req.field("url"));
            }
            store.obj("binding/person/" + text(car, "din")).addProperty("videoUrl", req.field("url"));
            submitAuth(store, car, "2".equals(req.field("videoType")) ? "2" : "1");
            JsonObject answer = new JsonObject();
            answer.addProperty("expiredTime", "30");
            return Reply.ok(answer);
        }));

        // enterprise authentication
        s.on("POST", PERSONAL + "upload_enterprise_license", (req, store) -> enterpriseUpload(req, store, "enterpriseLicenseUrl"));
        s.on("POST", PERSONAL + "upload_enterprise_auth", (req, store) -> enterpriseUpload(req, store, "enterpriseAuthUrl"));
        s.on("POST", PERSONAL + "submit_enterprise_info", (req, store) -> withCar(req, store, req.header("din"), (user, car) -> {
            JsonObject enterprise = store.obj("binding/enterprise/" + text(car, "din"));
            for (java.util.Map.Entry<String, JsonElement> e : req.jsonObject().entrySet()) {
                enterprise.add(e.getKey(), e.getValue());
            }
            car.addProperty("authType", "2");
            return Reply.ok();
        }));
        s.on("POST", PERSONAL + "get_enterprise_info", (req, store) -> withCar(req, store, req.header("din"),
                (user, car) -> Reply.ok(store.obj("binding/enterprise/" + text(car, "din")))));

        // SIM initialisation and activation
        s.on("POST", "/v1/tsp/mno/initVehicle", (req, store) -> withCar(req, store, req.header("din"), (user, car) -> {
            store.obj("binding/progress/" + text(car, "din")).addProperty("activateSimCard", true);
            return Reply.ok();
        }));
        s.on("POST", "/v1/tsp/iva/register", (req, store) -> withCarByVin(req, store, (user, car) -> {
            JsonObject activation = new JsonObject();
            activation.addProperty("platformResponseId", "iva-" + RANDOM.nextInt(1000000));
            activation.addProperty("status", "SUCCESS");
            store.put("binding/activation/" + text(car, "vin"), activation);
            pushActivation(user, activation);
            JsonObject answer = activation.deepCopy();
            answer.addProperty("status", "OnGoing");
            return Reply.ok(answer);
        }));
        s.on("GET", "/v1/tsp/iva/status", (req, store) -> withCarByVin(req, store, (user, car) -> {
            JsonElement activation = store.get("binding/activation/" + text(car, "vin"));
            return activation == null ? Reply.error(11062, "the car was not activated") : Reply.ok(activation);
        }));
        s.on("POST", CAR + "authType", (req, store) -> withCar(req, store, req.field("din"), (user, car) -> {
            JsonObject answer = new JsonObject();
            boolean activated = store.has("binding/activation/" + text(car, "vin"));
            if (activated) {
                store.obj("binding/progress/" + text(car, "din")).addProperty("activateCar", true);
                car.addProperty("availableStatus", 2);
            }
            answer.addProperty("status", activated ? "SUCCESS" : "NONE");
            return Reply.ok(answer);
        }));
        s.on("POST", CAR + "connected_car_authentication", (req, store) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("authenticationStatus", store.has("binding/activation/" + req.field("vin")) ? "SUCCESS" : "FAIL");
            return Reply.ok(answer);
        });

        // notification channels
        s.on("GET", "/v1/tsp/notification-center/channel", (req, store) -> withCar(req, store, req.header("din"),
                (user, car) -> Reply.ok(channels(store, text(car, "din")))));
        s.on("POST", "/v1/tsp/notification-center/channel", (req, store) -> withCar(req, store, req.header("din"), (user, car) -> {
            store.put("binding/notify/" + text(car, "din"), req.jsonObject());
            return Reply.ok();
        }));
    }

    /**
     * The activation result as a push to the user's IM session, the payload the app's push manager
     * reads: type 2 with type2data (status, platformResponseId). Nothing arrives when the user is
     * not signed in to IM.
     */
    private static void pushActivation(String user, JsonObject activation) {
        JsonObject data = new JsonObject();
        data.addProperty("type", 2);
        data.add("type2data", activation.deepCopy());
        JsonObject push = new JsonObject();
        push.addProperty("type", 2);
        push.addProperty("title", "Activation");
        push.addProperty("text", "The car is activated");
        push.addProperty("data", data.toString());
        byte[] ext = push.toString().getBytes(StandardCharsets.UTF_8);
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setExt(ext);
        CAR_REPORTS.schedule(() -> {
            if (user.equals(V2TIMManager.getInstance().getLoginUser())) {
                V2TIMManager.getInstance().receiveMessage(new V2TIMMessage("admin", null, V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, ext, info));
            }
        }, CAR_START_SECONDS, TimeUnit.SECONDS);
    }

    private static Reply tmpKey(Recorded req, Store store) {
        return signedIn(req, user -> {
            String path = "binding/" + user + "/" + req.field("url") + (("2").equals(req.field("vin")) ? ".mp4" : ".jpg");
            store.obj("binding/uploads").addProperty(path, true);
            long now = System.currentTimeMillis() / 1000;
            JsonObject key = new JsonObject();
            key.addProperty("bucketName", "iov-binding");
            key.addProperty("region", "ap-guangzhou");
            key.addProperty("path", path);
            key.addProperty("secretId", "tmp-" + user);
            key.addProperty("secretKey", Long.toHexString(RANDOM.nextLong()));
            key.addProperty("sessionToken", Long.toHexString(RANDOM.nextLong()));
            key.addProperty("validTime", String.valueOf(now + 7200));
            return Reply.ok(key);
        });
    }

    /**
     * The address of an object the app was given a key for: https://bucket.cos.region.myqcloud.com/path.
     */
    private static boolean isUpload(Store store, String url) {
        if (url == null || !url.matches("https://[^/]+\\.cos\\.[^/]+\\.myqcloud\\.com/.+")) {
            return false;
        }
        return store.obj("binding/uploads").has(url.substring(url.indexOf(".com/") + 5));
    }

    /**
     * 11002: no car has this VIN; 11038: another user has bound it.
     */
    private static Reply carInfo(Recorded req, Store store) {
        return signedIn(req, user -> {
            JsonObject known = catalogCar(store, req.field("vin"));
            if (known == null) {
                return Reply.error(11002, "no car has the VIN " + req.field("vin"));
            }
            String owner = text(store.obj("binding/owners"), text(known, "din"));
            if (!owner.isEmpty() && !owner.equals(user)) {
                return Reply.error(11038, "the car is bound by another user");
            }
            JsonObject bound = findCar(store, user, text(known, "din"));
            return Reply.ok(bound != null ? bound : known);
        });
    }

    /**
     * 11052: the user has bound this car already.
     */
    private static Reply bindCar(Recorded req, Store store) {
        return signedIn(req, user -> {
            Reply check = carInfo(req, store);
            if (check.envelope().get("code").getAsInt() != 0) {
                return check;
            }
            JsonObject known = catalogCar(store, req.field("vin"));
            String din = text(known, "din");
            if (findCar(store, user, din) != null) {
                return Reply.error(11052, "the car is bound already");
            }
            JsonObject car = known.deepCopy();
            JsonObject body = req.jsonObject();
            car.addProperty("carNick", text(body, "carNick"));
            car.addProperty("plateNumber", text(body, "plateNumber"));
            JsonElement reseller = body.get("reseller");
            car.add("reseller", reseller != null ? reseller : new JsonObject());
            car.addProperty("availableStatus", 0);
            car.addProperty("bindType", 1);
            car.addProperty("authType", 0);
            car.addProperty("createdOn", System.currentTimeMillis());
            cars(store, user).add(car);
            store.obj("binding/owners").addProperty(din, user);
            if (!store.has("binding/current/" + user)) {
                store.put("binding/current/" + user, new JsonPrimitive(din));
            }
            return Reply.ok();
        });
    }

    private static Reply bindProgress(Recorded req, Store store) {
        return signedIn(req, user -> {
            String din = String.valueOf(req.field("din"));
            JsonObject steps = store.obj("binding/progress/" + din);
            JsonObject answer = new JsonObject();
            answer.addProperty("submitCarInfo", findCar(store, user, din) != null);
            JsonObject account = PersonalEndpoints.user(store, req);
            answer.addProperty("setPin", account != null && account.has("pinVerifier"));
            answer.addProperty("submitAuthInfo", steps.has("submitAuthInfo") ? steps.get("submitAuthInfo").getAsInt() : 0);
            answer.addProperty("activateSimCard", steps.has("activateSimCard") && steps.get("activateSimCard").getAsBoolean());
            answer.addProperty("activateCar", steps.has("activateCar") && steps.get("activateCar").getAsBoolean());
            return Reply.ok(answer);
        });
    }

    private static Reply carList(Recorded req, Store store) {
        return signedIn(req, user -> {
            JsonElement current = store.get("binding/current/" + user);
            String currentDin = current == null ? "" : current.getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : cars(store, user)) {
                JsonObject car = e.getAsJsonObject().deepCopy();
                car.addProperty("isDefault", text(car, "din").equals(currentDin));
                list.add(car);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("iovCurrentVehicle", currentDin);
            answer.addProperty("numOfTotalCars", list.size());
            answer.add("carList", list);
            return Reply.ok(answer);
        });
    }

    private static Reply unbind(Recorded req, Store store) {
        return withCar(req, store, req.field("din"), (user, car) -> {
            String din = text(car, "din");
            cars(store, user).remove(car);
            store.obj("binding/owners").remove(din);
            store.remove("binding/progress/" + din);
            JsonElement current = store.get("binding/current/" + user);
            if (current != null && current.getAsString().equals(din)) {
                store.remove("binding/current/" + user);
            }
            return Reply.ok();
        });
    }

    /**
     * picType 0 is the front, read as binding/ocr_id_card; 1 the back; 2 the owner holding it.
     */
    private static Reply uploadIdCard(Recorded req, Store store) {
        return withCar(req, store, req.header("din"), (user, car) -> {
            if (!isUpload(store, req.field("url"))) {
                return Reply.error(11007, "no picture at " + req.field("url"));
            }
            String side = String.valueOf(req.field("picType"));
            JsonObject read = store.obj("binding/ocr_id_card");
            if (side.equals("0") && text(read, "name").isEmpty()) {
                return Reply.error(11007, "the document could not be read");
            }
            JsonObject person = store.obj("binding/person/" + text(car, "din"));
            person.addProperty(side.equals("0") ? "iovIDCardFrontUrl" : side.equals("1") ? "iovIDCardBackUrl" : "iovIDCardWithFaceUrl", req.field("url"));
            person.add("IDType", req.jsonObject().get("idType"));
            return Reply.ok(side.equals("0") ? read : new JsonObject());
        });
    }

    private static Reply enterpriseUpload(Recorded req, Store store, String field) {
        return withCar(req, store, req.header("din"), (user, car) -> {
            if (!isUpload(store, req.field("url"))) {
                return Reply.error(11007, "no picture at " + req.field("url"));
            }
            store.obj("binding/enterprise/" + text(car, "din")).addProperty(field, req.field("url"));
            return Reply.ok();
        });
    }

    /**
     * The owner's authentication is submitted: the car waits for review.
     */
    private static void submitAuth(Store store, JsonObject car, String authType) {
        store.obj("binding/progress/" + text(car, "din")).addProperty("submitAuthInfo", 1);
        car.addProperty("authType", authType);
        car.addProperty("availableStatus", 1);
    }

    private static JsonObject channels(Store store, String din) {
        JsonElement own = store.get("binding/notify/" + din);
        if (own != null) {
            return own.getAsJsonObject();
        }
        JsonElement defaults = store.get("binding/notify_default");
        return defaults != null ? defaults.getAsJsonObject().deepCopy() : new JsonObject();
    }

    private static JsonObject catalogCar(Store store, String vin) {
        for (JsonElement e : array(store, "binding/catalog")) {
            if (text(e.getAsJsonObject(), "vin").equalsIgnoreCase(String.valueOf(vin))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray cars(Store store, String user) {
        JsonElement cars = store.get("binding/cars/" + user);
        if (cars == null || !cars.isJsonArray()) {
            cars = new JsonArray();
            store.put("binding/cars/" + user, cars);
        }
        return cars.getAsJsonArray();
    }

    /**
     * The cars the user bound.
     */
    static JsonArray userCars(Store store, String user) {
        return cars(store, user);
    }

    /**
     * A bound car by its din, whoever bound it; or null.
     */
    static JsonObject carByDin(Store store, String din) {
        JsonElement owner = din == null ? null : store.obj("binding/owners").get(din);
        return owner == null ? null : findCar(store, owner.getAsString(), din);
    }

    /**
     * A bound car by its vin, whoever bound it; or null.
     */
    static JsonObject carByVin(Store store, String vin) {
        for (java.util.Map.Entry<String, JsonElement> owner : store.obj("binding/owners").entrySet()) {
            for (JsonElement car : cars(store, owner.getValue().getAsString())) {
                if (text(car.getAsJsonObject(), "vin").equals(vin)) {
                    return car.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject findCar(Store store, String user, String din) {
        for (JsonElement e : cars(store, user)) {
            if (text(e.getAsJsonObject(), "din").equals(din)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray array(Store store, String key) {
        JsonElement v = store.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private interface UserHandler {
        Reply handle(String user);
    }

    private interface CarHandler {
        Reply handle(String user, JsonObject car);
    }

    private static Reply signedIn(Recorded req, UserHandler handler) {
        String user = req.userId();
        return user == null || user.isEmpty() ? Reply.error(401, "not signed in") : handler.handle(user);
    }

    /**
     * 11001: the signed-in user has no car with this din.
     */
    private static Reply withCar(Recorded req, Store store, String din, CarHandler handler) {
        return signedIn(req, user -> {
            JsonObject car = findCar(store, user, String.valueOf(din));
            return car == null ? Reply.error(11001, "no car " + din + " of this user") : handler.handle(user, car);
        });
    }

    private static Reply withCarByVin(Recorded req, Store store, CarHandler handler) {
        return signedIn(req, user -> {
            for (JsonElement e : cars(store, user)) {
                if (text(e.getAsJsonObject(), "vin").equals(req.header("vin"))) {
                    return handler.handle(user, e.getAsJsonObject());
                }
            }
            return Reply.error(11001, "no car " + req.header("vin") + " of this user");
        });
    }
}
