// Stand-in for the app's backend (not the real server): the endpoints of the shop: products, orders, payment and invoices.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The shop, for the signed-in user (the "userid" cookie):
 * <ul>
 * <li>GET …/findGoods?type=: the products of a kind ("1" data, "2" service, "3" charging) from
 * store key "v1/maserati_mall/mobile/findGoods" (an object by kind).</li>
 * <li>GET …/findMyRecords: the user's cars and their packages from
 * "v1/maserati_mall/mobile/findMyRecords" (an object by user id).</li>
 * <li>POST …/checkOrder: refuses (code 15001) while the user has an unpaid order for this product
 * and car; else flag = the car already has an active package of this kind, with its
 * expirationTime.</li>
 * <li>POST …/addOrder: adds an unpaid order (status "1") of the product for the car. Orders live
 * under "mall/orders" (an object by order number, seeded from data/mall/orders.json):
 * {"user", "orderInfo", "vehicleInfo", "invoiceInfo"}; the car's details come from the user's
 * bound cars (BindingEndpoints).</li>
 * <li>GET …/findOrderPage, …/findOrderInfo: the user's orders, newest first, by page; one order.</li>
 * <li>PUT …/cannelOrder?parentNum=: cancels (status "3") the user's unpaid order;
 * DELETE …/deleteOrder?orderNum=: removes the order.</li>
 * <li>POST …/payOrder: keeps the invoice asked with the payment and answers the payUrl, a page
 * naming the order and amount. It does not pay: every order stays unpaid until a test writes
 * orderStatus "2" into its orderInfo in the store.</li>
 * <li>GET …/findPayStatus, /v2/order/pay_status_ack: true when the order is paid.</li>
 * <li>POST …/addInvoice: keeps the invoice asked for a paid order; GET …/findInvoice answers it.</li>
 * <li>GET /v1/rnr/bill/{din}: the invoice title saved for a car, from "v1/rnr/bill" (an object
 * by din).</li>
 * </ul>
 * Not signed in answers 12018, an unknown order 404.
 */
final class MallEndpoints {
    static final String PREFIX = "/v1/maserati_mall/mobile/";
    static final String GOODS = "v1/maserati_mall/mobile/findGoods";
    static final String RECORDS = "v1/maserati_mall/mobile/findMyRecords";
    static final String ORDERS = "mall/orders";
    static final String BILLS = "v1/rnr/bill";
    static final String UNPAID = "1";
    static final String PAID = "2";
    static final String CANCELLED = "3";

    private MallEndpoints() {
    }

    static void register(BackendServer s) {
        final int[] seq = {0};

        s.on("GET", PREFIX + "findGoods", (req, store) -> {
            JsonElement goods = store.obj(GOODS).get(String.valueOf(req.query("type")));
            return Reply.ok(goods == null ? new JsonArray() : goods);
        });
        s.on("GET", PREFIX + "findMyRecords", (req, store) -> {
            if (req.userId() == null) {
                return notSignedIn();
            }
            JsonElement records = store.obj(RECORDS).get(req.userId());
            return Reply.ok(records == null ? new JsonArray() : records);
        });

        s.on("POST", PREFIX + "checkOrder", (req, store) -> {
            if (req.userId() == null) {
                return notSignedIn();
            }
            String vin = req.field("vin");
            String goodId = req.field("goodId");
            for (JsonObject order : orders(store, req.userId())) {
                JsonObject info = order.getAsJsonObject("orderInfo");
                if (UNPAID.equals(text(info, "orderStatus")) && vin != null && vin.equals(text(info, "vin"))
                        && goodId != null && goodId.equals(text(info, "goodsId"))) {
                    return Reply.error(15001, "This car has an unpaid order for this product: pay or cancel it first");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("flag", false);
            JsonObject active = activePackage(store, req.userId(), vin, req.field("type"));
            if (active != null) {
                answer.addProperty("flag", true);
                answer.add("expirationTime", active.get("expirationTime"));
            }
            return Reply.ok(answer);
        });

        s.on("POST", PREFIX + "addOrder", (req, store) -> {
            if (req.userId() == null) {
                return notSignedIn();
            }
            JsonObject goods = goods(store, req.field("type"), req.field("goodId"));
            if (goods == null) {
                return Reply.error(12016, "No such product");
            }
            int n = ++seq[0];
            String orderNum = "MO" + (100000 + n);
            JsonObject vehicle = vehicle(store, req.field("vin"));
            JsonObject info = new JsonObject();
            info.addProperty("orderNum", orderNum);
            info.addProperty("parentNum", "MP" + (100000 + n));
            info.addProperty("outTradeNum", "MT" + (100000 + n));
            info.addProperty("orderStatus", UNPAID);
            info.addProperty("orderType", "1");
            info.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
            info.addProperty("createdBy", req.userId());
            info.add("goodsId", goods.get("id"));
            info.add("goodsType", goods.get("type"));
            info.add("goodsChName", goods.get("chName"));
            info.add("goodsEnName", goods.get("enName"));
            info.add("goodsInfo", goods.get("info"));
            for (String key : new String[]{"price", "flowType", "flowValue", "flowValueUnit", "validityDate",
                    "validityDateUnit", "monthlyLimit", "monthlyLimitUnit", "serviceItemChNames", "serviceItemEnNames"}) {
                info.add(key, goods.get(key));
            }
            for (String key : new String[]{"vin", "vehicleNickName", "licensePlateNum", "vehicleImageUrl"}) {
                info.add(key, vehicle.get(key));
            }
            JsonObject order = new JsonObject();
            order.addProperty("user", req.userId());
            order.add("orderInfo", info);
            order.add("vehicleInfo", vehicle);
            store.obj(ORDERS).add(orderNum, order);
            JsonObject answer = new JsonObject();
            answer.addProperty("orderNum", orderNum);
            return Reply.ok(answer);
        });

        s.on("GET", PREFIX + "findOrderPage", (req, store) -> {
            if (req.userId() == null) {
                return notSignedIn();
            }
            List<JsonObject> mine = orders(store, req.userId());
            mine.sort((a, b) -> Long.compare(created(b), created(a)));
            int size = Integer.parseInt(req.query("pageSize"));
            int from = (Integer.parseInt(req.query("pageNum")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < mine.size() && i < from + size; i++) {
                page.add(mine.get(i).get("orderInfo"));
            }
            return Reply.ok(page);
        });
        s.on("GET", PREFIX + "findOrderInfo", (req, store) -> {
            JsonObject order = order(store, req.userId(), req.query("orderNum"));
            if (order == null) {
                return noOrder();
            }
            JsonObject answer = new JsonObject();
            answer.add("orderInfo", order.get("orderInfo"));
            answer.add("vehicleInfo", order.get("vehicleInfo"));
            answer.add("invoiceInfo", order.get("invoiceInfo"));
            return Reply.ok(answer);
        });
        s.on("PUT", PREFIX + "cannelOrder", (req, store) -> {
            String parentNum = req.query("parentNum");
            for (JsonObject order : orders(store, req.userId())) {
                JsonObject info = order.getAsJsonObject("orderInfo");
                if (parentNum != null && parentNum.equals(text(info, "parentNum")) && UNPAID.equals(text(info, "orderStatus"))) {
                    info.addProperty("orderStatus", CANCELLED);
                    return Reply.ok();
                }
            }
            return noOrder();
        });
        s.on("DELETE", PREFIX + "deleteOrder", (req, store) -> {
            String orderNum = req.query("orderNum");
            if (order(store, req.userId(), orderNum) == null) {
                return noOrder();
            }
            store.obj(ORDERS).remove(orderNum);
            return Reply.ok();
        });

        s.on("POST", PREFIX + "payOrder", (req, store) -> {
            JsonObject order = order(store, req.userId(), req.field("orderNum"));
            if (order == null) {
                return noOrder();
            }
            JsonObject info = order.getAsJsonObject("orderInfo");
            if (!UNPAID.equals(text(info, "orderStatus"))) {
                return Reply.error(15002, "This order cannot be paid");
            }
            if ("1".equals(req.field("invoiceFlag"))) {
                order.add("invoiceInfo", invoice(req, info));
            }
            info.addProperty("payType", req.field("payType"));
            JsonObject answer = new JsonObject();
            answer.addProperty("payUrl", "data:text/html;charset=utf-8," + encode("<html><body><h2>Order "
                    + text(info, "orderNum") + "</h2><p>Amount due: " + String.format(java.util.Locale.ROOT, "%.2f",
                    Long.parseLong(text(info, "price")) / 100.0) + "</p></body></html>"));
            return Reply.ok(answer);
        });
        Handler payStatus = (req, store) -> {
            JsonObject order = order(store, req.userId(), req.query("orderNum"));
            if (order == null) {
                return noOrder();
            }
            return Reply.ok(PAID.equals(text(order.getAsJsonObject("orderInfo"), "orderStatus")));
        };
        s.on("GET", PREFIX + "findPayStatus", payStatus);
        s.on("GET", "/v2/order/pay_status_ack", payStatus);

        s.on("POST", PREFIX + "addInvoice", (req, store) -> {
            JsonObject order = order(store, req.userId(), req.field("orderNum"));
            if (order == null) {
                return noOrder();
            }
            JsonObject info = order.getAsJsonObject("orderInfo");
            if (!PAID.equals(text(info, "orderStatus"))) {
                return Reply.error(15003, "An invoice is issued for a paid order only");
            }
            JsonObject invoice = invoice(req, info);
            invoice.addProperty("invoiceStatus", "1");
            invoice.addProperty("invoiceTime", String.valueOf(System.currentTimeMillis()));
            order.add("invoiceInfo", invoice);
            return Reply.ok();
        });
        s.on("GET", PREFIX + "findInvoice", (req, store) -> {
            JsonObject order = order(store, req.userId(), req.query("orderNum"));
            if (order == null || !order.has("invoiceInfo") || !order.get("invoiceInfo").isJsonObject()) {
                return Reply.error(404, "No invoice for this order");
            }
            JsonObject invoice = order.getAsJsonObject("invoiceInfo");
            JsonObject answer = new JsonObject();
            answer.add("lookUpType", invoice.get("lookUpType"));
            answer.add("lookUpContent", invoice.get("lookUp"));
            answer.add("invoiceContent", invoice.get("content"));
            answer.add("email", invoice.get("email"));
            answer.add("unitEin", invoice.get("ein"));
            return Reply.ok(answer);
        });
        s.on("GET", "/v1/rnr/bill/{din}", (req, store) -> {
            JsonElement bill = store.obj(BILLS).get(req.pathParam("din"));
            return bill == null ? Reply.error(404, "No invoice title saved for this car") : Reply.ok(bill);
        });
    }

    /** The invoice of a pay or invoice request, in the shape of an order's invoiceInfo. */
    private static JsonObject invoice(Recorded req, JsonObject info) {
        JsonObject invoice = new JsonObject();
        invoice.addProperty("lookUpType", req.field("lookUpType"));
        invoice.addProperty("lookUp", req.field("lookUpContent"));
        invoice.addProperty("content", req.field("invoiceContent"));
        invoice.addProperty("ein", req.field("unitEin"));
        invoice.addProperty("email", req.field("email"));
        invoice.add("price", info.get("price"));
        return invoice;
    }

    private static List<JsonObject> orders(Store store, String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : store.obj(ORDERS).entrySet()) {
            JsonObject order = e.getValue().getAsJsonObject();
            if (user != null && user.equals(text(order, "user"))) {
                mine.add(order);
            }
        }
        return mine;
    }

    private static JsonObject order(Store store, String user, String orderNum) {
        JsonElement order = orderNum == null ? null : store.obj(ORDERS).get(orderNum);
        if (order == null || user == null || !user.equals(text(order.getAsJsonObject(), "user"))) {
            return null;
        }
        return order.getAsJsonObject();
    }

    private static JsonObject goods(Store store, String type, String id) {
        JsonElement list = store.obj(GOODS).get(String.valueOf(type));
        if (list != null && id != null) {
            for (JsonElement goods : list.getAsJsonArray()) {
                if (id.equals(text(goods.getAsJsonObject(), "id"))) {
                    return goods.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The active package of this kind the user's car has, or null. */
    private static JsonObject activePackage(Store store, String user, String vin, String type) {
        JsonElement records = store.obj(RECORDS).get(user);
        if (records == null || vin == null || type == null) {
            return null;
        }
        for (JsonElement car : records.getAsJsonArray()) {
            if (!vin.equals(text(car.getAsJsonObject(), "vin"))) {
                continue;
            }
            for (JsonElement p : car.getAsJsonObject().getAsJsonArray("packages")) {
                JsonObject pack = p.getAsJsonObject();
                if (type.equals(text(pack, "type")) && "1".equals(text(pack, "activeStatus"))) {
                    return pack;
                }
            }
        }
        return null;
    }

    /** The car with this VIN from the car list, as an order's vehicleInfo. */
    private static JsonObject vehicle(Store store, String vin) {
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vin", vin);
        JsonObject car = vin == null ? null : BindingEndpoints.carByVin(store, vin);
        if (car != null) {
            vehicle.add("din", car.get("din"));
            vehicle.add("vehicleNickName", car.get("carNick"));
            vehicle.add("licensePlateNum", car.get("plateNumber"));
            vehicle.add("vehicleImageUrl", car.get("carTypeImageUrl"));
        }
        return vehicle;
    }

    private static long created(JsonObject order) {
        String time = text(order.getAsJsonObject("orderInfo"), "createdTime");
        return time == null ? 0 : Long.parseLong(time);
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static Reply notSignedIn() {
        return Reply.error(12018, "Not signed in");
    }

    private static Reply noOrder() {
        return Reply.error(404, "No such order");
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
