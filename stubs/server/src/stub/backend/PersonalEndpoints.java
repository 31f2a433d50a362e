// Stand-in for the app's backend (not the real server): the endpoints of personal centre, account settings, messages, remote history, data plans and invoices.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.cloud.iov.util.crypt.SRPData;
import org.mindrot.jbcrypt.BCrypt;
import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.agreement.srp.SRP6Server;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.SRP6GroupParameters;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Map;

/**
 * Users live in the store under "account/users", an object of user records by phone number:
 * {"userId", "phone", "nation", "salt", "group", "verifier" (the password's SRP verifier, decimal),
 * "pinSalt", "pinGroup", "pinVerifier", "email", "iovBackupPhone", "emergencyContactPerson",
 * "emergencyContactNumber", "nick", "iovLocal", "idNumber"}. The signed-in user is the record whose
 * userId is the request's userid cookie. A code sent by SMS or e-mail is printed and kept under
 * "sms/&lt;phone or address&gt;"; the step waiting for it under "personal/pending/&lt;userId&gt;/&lt;flow&gt;".
 * Password and PIN checks run the server side of SRP-6a (SHA-256, x from the bcrypt hash) against
 * the stored verifier.
 */
final class PersonalEndpoints {
    static final String USERS = "account/users";
    static final String GROUP = "2048";
    static final String NOTIFICATIONS = "personal/notifications";
    static final String REMOTE_OPERATIONS = "personal/remote_operations";

    private static final SecureRandom RANDOM = new SecureRandom();

    private PersonalEndpoints() {
    }

    static void register(BackendServer s) {
        // SRP sessions of this server by "userId/purpose"; a challenge replaces the earlier one
        Map<String, SRP6Server> srp = new HashMap<>();

        s.on("POST", "/v2/profile/personal_center/get_personal_info", (req, store) -> {
            JsonObject user = user(store, req);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject info = new JsonObject();
            info.addProperty("userPhone", text(user, "phone"));
            info.addProperty("userNation", text(user, "nation"));
            for (String key : new String[]{"email", "iovBackupPhone", "emergencyContactPerson",
                    "emergencyContactNumber", "nick", "name"}) {
                info.addProperty(key, text(user, key));
            }
            info.addProperty("idNumExist", user.has("idNumber"));
            info.addProperty("hasSetPwd", user.has("verifier"));
            return Reply.ok(info);
        });
        s.on("POST", "/v2/account/logout/self", (req, store) -> Reply.ok());
        s.on("POST", "/v2/profile/personal_center/submit_profile_name", (req, store) -> {
            JsonObject user = user(store, req);
            if (user == null) {
                return notSignedIn();
            }
            for (String key : new String[]{"nick", "iovLocal", "iovCountry", "emergencyContactPerson",
                    "emergencyContactNumber"}) {
                String value = req.field(key);
                if (value != null) {
                    user.addProperty(key, value);
                }
            }
            return Reply.ok();
        });

        // password check before a change: the same SRP exchange on two pairs of paths
        for (String flow : new String[]{"change_info", "edit_info"}) {
            s.on("POST", "/v2/account/" + flow + "/get_challenge", (req, store) -> {
                JsonObject user = user(store, req);
                if (user == null) {
                    return notSignedIn();
                }
                return challenge(srp, req.userId() + "/" + flow, text(user, "salt"), text(user, "group"),
                        text(user, "verifier"));
            });
            s.on("POST", "/v2/account/" + flow + "/authenticate", (req, store) -> {
                Reply reply = authenticate(srp, req.userId() + "/" + flow, req, 12012, "wrong password");
                if (reply.envelope().get("code").getAsInt() == 0) {
                    store.put(pending(req, flow), new JsonObject());
                }
                return reply;
            });
        }

        // new phone or e-mail, confirmed by a code sent to it
        s.on("POST", "/v2/account/change_info/submit_id", (req, store) -> checkId(store, req));
        s.on("POST", "/v2/account/change_info/submit_phone", (req, store) -> {
            JsonObject user = user(store, req);
            if (user == null) {
                return notSignedIn();
            }
            String phone = req.field("phone");
            if (users(store).has(phone)) {
                return Reply.error(11043, "this phone number already has an account");
            }
            return send(store, pending(req, "change_info"), "phone", phone);
        });
        s.on("POST", "/v2/account/change_info/submit_email", (req, store) ->
                user(store, req) == null ? notSignedIn()
                        : send(store, pending(req, "change_info"), "email", req.field("email")));
        s.on("POST", "/v2/account/change_info/resend", (req, store) -> resend(store, pending(req, "change_info")));
        s.on("POST", "/v2/account/change_info/submit", (req, store) -> {
            JsonObject user = user(store, req);
            JsonObject step = codeMatches(store, pending(req, "change_info"), req);
            if (user == null || step == null) {
                return user == null ? notSignedIn() : wrongCode();
            }
            String value = text(step, "target");
            if ("phone".equals(text(step, "kind"))) {
                users(store).remove(text(user, "phone"));
                user.addProperty("phone", value);
                users(store).add(value, user);
            } else {
                user.addProperty("email", value);
            }
            return Reply.ok();
        });

        // backup phone
        s.on("POST", "/v2/profile/personal_center/submit_backup_phone", (req, store) ->
                user(store, req) == null ? notSignedIn()
                        : send(store, pending(req, "backup"), "phone", req.field("iovBackupPhone")));
        s.on("POST", "/v2/profile/personal_center/resend_sms_backup", (req, store) -> resend(store, pending(req, "backup")));
        s.on("POST", "/v2/profile/personal_center/submit_code_backup", (req, store) -> {
            JsonObject user = user(store, req);
            JsonObject step = codeMatches(store, pending(req, "backup"), req);
            if (user == null || step == null) {
                return user == null ? notSignedIn() : wrongCode();
            }
            user.addProperty("iovBackupPhone", text(step, "target"));
            return Reply.ok();
        });
        s.on("POST", "/v2/profile/personal_center/delete_backup_phone", (req, store) -> {
            JsonObject user = user(store, req);
            if (user == null) {
                return notSignedIn();
            }
            user.remove("iovBackupPhone");
            return Reply.ok();
        });

        // password: a new one after the check (the app sends the bcrypt hash), or reset by SMS
        s.on("POST", "/v2/account/edit_info/get_set_params", (req, store) -> {
            if (user(store, req) == null || !store.has(pending(req, "edit_info"))) {
                return user(store, req) == null ? notSignedIn() : outOfStep();
            }
            return newSalt(store, pending(req, "edit_info"));
        });
        s.on("POST", "/v2/account/edit_info/set_password", (req, store) -> {
            JsonObject user = user(store, req);
            JsonElement step = store.get(pending(req, "edit_info"));
            if (user == null || step == null || !step.getAsJsonObject().has("salt")) {
                return user == null ? notSignedIn() : outOfStep();
            }
            String salt = text(step.getAsJsonObject(), "salt");
            BigInteger x = new BigInteger(req.field("password").getBytes());
            SRP6GroupParameters group = SRPData.getGroupParameters(GROUP);
            user.addProperty("salt", salt);
            user.addProperty("group", GROUP);
            user.addProperty("verifier", group.getG().modPow(x, group.getN()).toString());
            store.remove(pending(req, "edit_info"));
            return Reply.ok();
        });
        // PIN: check the current one, set a new one after the check, or reset it by ID card and SMS
        s.on("POST", "/v2/account/pin/check_exist", (req, store) -> {
            JsonObject user = user(store, req);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject data = new JsonObject();
            data.addProperty("exist", user.has("pinVerifier"));
            return Reply.ok(data);
        });
        s.on("POST", "/v2/account/pin/get_params", (req, store) -> {
            JsonObject user = user(store, req);
            if (user == null || !user.has("pinVerifier")) {
                return user == null ? notSignedIn() : Reply.error(12005, "no PIN is set");
            }
            return challenge(srp, req.userId() + "/pin", text(user, "pinSalt"), text(user, "pinGroup"),
                    text(user, "pinVerifier"));
        });
        s.on("POST", "/v2/account/pin/verify", (req, store) -> {
            Reply reply = authenticate(srp, req.userId() + "/pin", req, 11018, "wrong PIN");
            if (reply.envelope().get("code").getAsInt() == 0) {
                store.put(pending(req, "pin"), new JsonObject());
            }
            return reply;
        });
        s.on("POST", "/v2/account/pin/submit_id", (req, store) -> checkId(store, req));
        s.on("POST", "/v2/account/pin/submit_info", (req, store) ->
                user(store, req) == null ? notSignedIn()
                        : send(store, pending(req, "pin_reset"), "phone", req.field("phone")));
        s.on("POST", "/v2/account/pin/resend", (req, store) -> resend(store, pending(req, "pin_reset")));
        s.on("POST", "/v2/account/pin/submit_code", (req, store) -> {
            if (codeMatches(store, pending(req, "pin_reset"), req) == null) {
                return wrongCode();
            }
            store.put(pending(req, "pin"), new JsonObject());
            return Reply.ok(new JsonObject());
        });
        s.on("POST", "/v2/account/pin/get_set_params", (req, store) -> {
            JsonObject user = user(store, req);
            if (user != null && !user.has("pinVerifier")) {
                // the first PIN (set when a car is bound) needs no check of an earlier one
                store.put(pending(req, "pin"), new JsonObject());
            }
            if (user == null || !store.has(pending(req, "pin"))) {
                return user == null ? notSignedIn() : outOfStep();
            }
            return newSalt(store, pending(req, "pin"));
        });
        for (String path : new String[]{"/v2/account/pin/edit_pin", "/v2/account/pin/reset_pin"}) {
            s.on("POST", path, (req, store) -> {
                JsonObject user = user(store, req);
                JsonElement step = store.get(pending(req, "pin"));
                if (user == null || step == null || !step.getAsJsonObject().has("salt")) {
                    return user == null ? notSignedIn() : outOfStep();
                }
                user.addProperty("pinSalt", text(step.getAsJsonObject(), "salt"));
                user.addProperty("pinGroup", GROUP);
                user.addProperty("pinVerifier", req.field("pin"));
                store.remove(pending(req, "pin"));
                return Reply.ok();
            });
        }

        s.on("POST", "/v2/iam_gateway/feedback/upload", (req, store) -> {
            String description = req.field("description");
            if (description == null || description.trim().length() < 10) {
                return Reply.error(12016, "describe the problem in at least 10 characters");
            }
            JsonObject entries = store.obj("personal/feedback");
            entries.add(String.valueOf(entries.size() + 1), req.jsonObject());
            return Reply.ok();
        });

        registerMessages(s);
        registerDataPlans(s);
    }

    /**
     * Messages by car under "personal/notifications" and remote operations by car under
     * "personal/remote_operations" (objects of arrays by din, newest first, seeded from the data
     * folder); a page holds the entries older than the request's timestamp.
     */
    private static void registerMessages(BackendServer s) {
        s.on("GET", "/v1/tsp/notification-center/notification/list", (req, store) ->
                Reply.ok(page(carList(store, NOTIFICATIONS, req.header("din")), req)));
        s.on("DELETE", "/v1/tsp/notification-center/notification", (req, store) -> {
            JsonArray messages = carList(store, NOTIFICATIONS, req.header("din"));
            JsonObject message = find(messages, "uuid", req.header("uuid"));
            if (message == null) {
                return Reply.error(12016, "no such message");
            }
            messages.remove(message);
            return Reply.ok();
        });
        s.on("POST", "/v1/tsp/notification-center/notification/read", (req, store) -> {
            JsonObject message = find(carList(store, NOTIFICATIONS, req.header("din")), "uuid", req.header("uuid"));
            if (message == null) {
                return Reply.error(12016, "no such message");
            }
            message.addProperty("remind", false);
            return Reply.ok();
        });
        s.on("GET", "/v1/tsp/notification-center/remind/count", (req, store) -> {
            // one car's reminders, or (with no din, as the home screen asks) all the user's cars'
            List<String> dins = new ArrayList<>();
            if (req.header("din") != null) {
                dins.add(req.header("din"));
            } else {
                for (JsonElement car : BindingEndpoints.userCars(store, String.valueOf(req.userId()))) {
                    dins.add(car.getAsJsonObject().get("din").getAsString());
                }
            }
            long count = 0;
            for (String din : dins) {
                for (JsonElement m : carList(store, NOTIFICATIONS, din)) {
                    JsonElement remind = m.getAsJsonObject().get("remind");
                    if (remind != null && remind.getAsBoolean()) {
                        count++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("din", req.header("din"));
            data.addProperty("count", count);
            return Reply.ok(data);
        });
        s.on("GET", "/v1/tsp/ro/operation/list", (req, store) ->
                Reply.ok(page(carList(store, REMOTE_OPERATIONS, req.header("din")), req)));
    }

    /**
     * Data packages (the data folder's getFlowList) and the signed-in user's orders under
     * "personal/flow/orders" (arrays by userId, newest first). An order is created unpaid
     * (orderState 0) and stays so: only a test's own change to the store makes it paid (1).
     * Invoice details saved for later orders live under "personal/flow/bill" by userId.
     */
    private static void registerDataPlans(BackendServer s) {
        s.on("POST", "/v1/tsp/mno/wifi/payByCommodity", (req, store) -> {
            if (user(store, req) == null) {
                return notSignedIn();
            }
            JsonObject pack = null;
            JsonElement catalogue = s.data("v1/tsp/mno/wifi/getFlowList");
            if (catalogue != null) {
                pack = find(catalogue.getAsJsonObject().getAsJsonArray("body"), "commoNo", req.field("commoNo"));
            }
            if (pack == null) {
                return Reply.error(12016, "no such package");
            }
            int count = req.jsonObject().has("count") ? req.jsonObject().get("count").getAsInt() : 1;
            JsonObject next = store.obj("personal/flow/next");
            int number = next.has("n") ? next.get("n").getAsInt() + 1 : 100001;
            next.addProperty("n", number);
            String orderNo = "F" + number;
            long now = System.currentTimeMillis();
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.add("commoNo", pack.get("commoNo"));
            order.addProperty("din", req.header("din"));
            order.addProperty("orderState", 0);
            order.addProperty("count", count);
            order.addProperty("priceTotal", String.format(Locale.ROOT, "%.2f", pack.get("marketPrice").getAsDouble() * count));
            order.addProperty("createTime", time(now));
            order.addProperty("paymentTime", time(now + 30 * 60 * 1000L));
            order.addProperty("payUrl", "http://" + req.header("Host") + "/v1/tsp/mno/wifi/cashier?orderNo=" + orderNo);
            JsonObject traffic = new JsonObject();
            for (String key : new String[]{"trafficPackageName", "traffic", "unit", "serviceLife"}) {
                traffic.add(key, pack.get(key));
            }
            traffic.addProperty("serviceLifeUnit", text(pack, "serviceLifeUnit"));
            order.add("trafficInfo", traffic);
            order.addProperty("invoiceStatus", 0);
            if ("0".equals(req.field("isInvoice"))) {
                invoice(order, req.jsonObject());
            }
            orders(store, req).add(order);
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", orderNo);
            data.addProperty("url", text(order, "payUrl"));
            return Reply.ok(data);
        });
        s.on("GET", "/v1/tsp/mno/wifi/cashier", (req, store) -> {
            for (Entry<String, JsonElement> list : store.obj("personal/flow/orders").entrySet()) {
                JsonObject order = find(list.getValue().getAsJsonArray(), "orderNo", req.query("orderNo"));
                if (order != null) {
                    JsonObject page = new JsonObject();
                    page.addProperty("orderNo", text(order, "orderNo"));
                    page.addProperty("priceTotal", text(order, "priceTotal"));
                    page.addProperty("paid", order.get("orderState").getAsInt() == 1);
                    return Reply.ok(page);
                }
            }
            return Reply.error(12016, "no such order");
        });
        s.on("POST", "/v1/tsp/mno/wifi/getOrderList", (req, store) -> {
            if (user(store, req) == null) {
                return notSignedIn();
            }
            JsonArray all = orders(store, req);
            int pageNo = Math.max(1, req.jsonObject().get("pageNo").getAsInt());
            int pageSize = req.jsonObject().get("pageSize").getAsInt();
            JsonArray page = new JsonArray();
            for (int i = all.size() - 1 - (pageNo - 1) * pageSize; i >= 0 && page.size() < pageSize; i--) {
                page.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("orders", page);
            return Reply.ok(data);
        });
        s.on("POST", "/v1/tsp/mno/wifi/getOrderInfo", (req, store) -> {
            JsonObject order = find(orders(store, req), "orderNo", req.field("orderNo"));
            return order == null ? Reply.error(12016, "no such order") : Reply.ok(order);
        });
        s.on("POST", "/v1/tsp/mno/wifi/cancelOrder", (req, store) -> {
            JsonObject order = find(orders(store, req), "orderNo", req.field("orderNo"));
            if (order == null || order.get("orderState").getAsInt() != 0) {
                return Reply.error(12016, "only an unpaid order can be cancelled");
            }
            order.addProperty("orderState", 2);
            return Reply.ok();
        });
        s.on("POST", "/v1/tsp/mno/wifi/delOrder", (req, store) -> {
            JsonArray all = orders(store, req);
            JsonObject order = find(all, "orderNo", req.field("orderNo"));
            if (order == null || order.get("orderState").getAsInt() == 0) {
                return Reply.error(12016, "an unpaid order cannot be deleted");
            }
            all.remove(order);
            return Reply.ok();
        });
        s.on("POST", "/v1/tsp/mno/wifi/getBillInfo", (req, store) -> {
            if (user(store, req) == null) {
                return notSignedIn();
            }
            JsonObject bill = store.obj("personal/flow/bill").getAsJsonObject(req.userId());
            if (bill == null) {
                bill = new JsonObject();
                bill.addProperty("invoiceTitleType", 0);
            }
            return Reply.ok(bill);
        });
        s.on("POST", "/v1/tsp/mno/wifi/saveBillInfo", (req, store) -> {
            if (user(store, req) == null) {
                return notSignedIn();
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("invoiceTitleType", Integer.parseInt(req.field("invoiceTitleType")));
            bill.addProperty("computerNum", req.field("computerNum"));
            bill.addProperty("email", req.field("email"));
            store.obj("personal/flow/bill").add(req.userId(), bill);
            return Reply.ok();
        });
        s.on("POST", "/v1/tsp/mno/wifi/makeBilling", (req, store) -> {
            JsonObject order = find(orders(store, req), "orderNo", req.field("orderNo"));
            if (order == null || order.get("orderState").getAsInt() != 1) {
                return Reply.error(12016, "only a paid order can be invoiced");
            }
            invoice(order, req.jsonObject());
            return Reply.ok();
        });
        s.on("POST", "/v2/iam_gateway/personal_profile/get_enterprise_info", (req, store) -> {
            JsonObject user = user(store, req);
            if (user == null) {
                return notSignedIn();
            }
            if (!user.has("enterpriseName")) {
                return Reply.error(12016, "no enterprise is registered for this account");
            }
            JsonObject data = new JsonObject();
            data.addProperty("enterpriseName", text(user, "enterpriseName"));
            return Reply.ok(data);
        });
    }

    /** A car's entries under a key of arrays by din (created empty). */
    private static JsonArray carList(Store store, String key, String din) {
        JsonObject byCar = store.obj(key);
        if (din == null || !byCar.has(din)) {
            byCar.add(String.valueOf(din), new JsonArray());
        }
        return byCar.getAsJsonArray(String.valueOf(din));
    }

    /** The entries older than the query's timestamp, newest first, at most pageSize of them. */
    private static JsonArray page(JsonArray newestFirst, Recorded req) {
        long before = Long.parseLong(req.query("timestamp"));
        int size = Integer.parseInt(req.query("pageSize"));
        JsonArray page = new JsonArray();
        for (JsonElement e : newestFirst) {
            if (page.size() < size && e.getAsJsonObject().get("timestamp").getAsLong() < before) {
                page.add(e);
            }
        }
        return page;
    }

    /** The signed-in user's orders, oldest first. */
    private static JsonArray orders(Store store, Recorded req) {
        JsonObject byUser = store.obj("personal/flow/orders");
        String id = String.valueOf(req.userId());
        if (!byUser.has(id)) {
            byUser.add(id, new JsonArray());
        }
        return byUser.getAsJsonArray(id);
    }

    private static void invoice(JsonObject order, JsonObject request) {
        for (String key : new String[]{"invoiceTitle", "invoiceTitleType", "computerNum", "email"}) {
            if (request.has(key)) {
                order.add(key, request.get(key));
            }
        }
        order.addProperty("invoiceStatus", 1);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && value != null && value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** All user records by phone number. */
    /** All user records by phone number. */
    static JsonObject users(Store store) {
        return store.obj(USERS);
    }

    /** The signed-in user's record, or null. */
    static JsonObject user(Store store, Recorded req) {
        String id = req.userId();
        for (Entry<String, JsonElement> e : users(store).entrySet()) {
            JsonObject user = e.getValue().getAsJsonObject();
            if (id != null && id.equals(text(user, "userId"))) {
                return user;
            }
        }
        return null;
    }

    private static String pending(Recorded req, String flow) {
        return "personal/pending/" + req.userId() + "/" + flow;
    }

    /** Sends a new 6-digit code to the phone or address and keeps the step waiting for it. */
    private static Reply send(Store store, String stepKey, String kind, String target) {
        if (target == null || target.isEmpty()) {
            return Reply.error(12016, "no " + kind + " given");
        }
        JsonObject step = new JsonObject();
        step.addProperty("kind", kind);
        step.addProperty("target", target);
        store.put(stepKey, step);
        return resend(store, stepKey);
    }

    private static Reply resend(Store store, String stepKey) {
        JsonElement step = store.get(stepKey);
        if (step == null) {
            return outOfStep();
        }
        String target = text(step.getAsJsonObject(), "target");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        step.getAsJsonObject().addProperty("code", code);
        store.put("sms/" + target, new JsonPrimitive(code));
        System.out.println("[stand-in server] code for " + target + ": " + code);
        return Reply.ok(new JsonObject());
    }

    /** The waiting step when the request's code is the one sent for it (then spent), else null. */
    private static JsonObject codeMatches(Store store, String stepKey, Recorded req) {
        JsonElement step = store.get(stepKey);
        if (step == null || req.field("code") == null
                || !req.field("code").equals(text(step.getAsJsonObject(), "code"))) {
            return null;
        }
        step.getAsJsonObject().remove("code");
        return step.getAsJsonObject();
    }

    private static Reply checkId(Store store, Recorded req) {
        JsonObject user = user(store, req);
        if (user == null) {
            return notSignedIn();
        }
        String id = req.field("idNumber");
        if (id == null || !id.equalsIgnoreCase(text(user, "idNumber"))) {
            return Reply.error(11024, "the ID card number does not match the account");
        }
        return Reply.ok();
    }

    /** A fresh bcrypt salt for a new password or PIN, kept with the step. */
    private static Reply newSalt(Store store, String stepKey) {
        JsonObject step = store.obj(stepKey);
        step.addProperty("salt", BCrypt.gensalt());
        JsonObject data = new JsonObject();
        data.addProperty("salt", text(step, "salt"));
        data.addProperty("group", GROUP);
        return Reply.ok(data);
    }

    /** Starts an SRP exchange: salt, group and the server's public value B. */
    private static Reply challenge(Map<String, SRP6Server> srp, String session, String salt, String group,
                                   String verifier) {
        if (verifier.isEmpty()) {
            return Reply.error(12012, "no password is set");
        }
        SRP6GroupParameters params = SRPData.getGroupParameters(group);
        SRP6Server server = new SRP6Server();
        server.init(params.getN(), params.getG(), new BigInteger(verifier), new SHA256Digest(), RANDOM);
        BigInteger b = server.generateServerCredentials();
        srp.put(session, server);
        JsonObject data = new JsonObject();
        data.addProperty("salt", salt);
        data.addProperty("group", group);
        data.addProperty("B", b.toString());
        return Reply.ok(data);
    }

    /**
     * Checks the client's A and M; on success answers the server's evidence M, else the error
     * code the app knows for this secret (12012 password, 11018 PIN).
     */
    private static Reply authenticate(Map<String, SRP6Server> srp, String session, Recorded req, int code, String wrong) {
        SRP6Server server = srp.remove(session);
        if (server == null) {
            return outOfStep();
        }
        try {
            server.calculateSecret(new BigInteger(req.field("A")));
            if (!server.verifyClientEvidenceMessage(new BigInteger(req.field("M")))) {
                return Reply.error(code, wrong);
            }
            JsonObject data = new JsonObject();
            data.addProperty("M", server.calculateServerEvidenceMessage().toString());
            return Reply.ok(data);
        } catch (CryptoException | RuntimeException e) {
            return Reply.error(code, wrong);
        }
    }

    static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static Reply notSignedIn() {
        return Reply.error(11008, "not signed in");
    }

    private static Reply wrongCode() {
        return Reply.error(12003, "the code does not match");
    }

    private static Reply outOfStep() {
        return Reply.error(12005, "start the change again");
    }
}
