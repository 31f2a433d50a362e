/*
 * The user's single car as the car list endpoint returns it, built from two JSON fragments, and a
 * way to serve and cache that list. serve answers the car status endpoint with or without the data
 * balance, depending on the request's needFlow header; cached saves the list with the balance
 * through VehiclelInfoUtils, where other screens read it. The data figures add up: 5472256 KB used
 * plus 819200 KB left make the 6291456 KB quota, which is 6 × 1048576 KB.
 */
package com.mc.android.maseraticonnect.personal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;

import stub.backend.BackendServer;
import stub.backend.Reply;

/**
 * The user's car as the car list (another part of the app's endpoint) answers it, with 800 MB (in KB) of
 * its 6 GB data left.
 */
final class Cars {
    /**
     * The same DIN appears inside CAR and as the current vehicle, so requests for this car carry
     * it.
     */
    static final String DIN = "200000001";

    /**
     * Left without its closing brace so FLOW can be appended inside the same car object.
     */
    private static final String CAR = "{\"din\":\"200000001\",\"vin\":\"ZAMXXXXXXXXX00001\",\"carNick\":\"Sedan\","
            + "\"carType\":\"Hybrid Sedan\",\"plateNumber\":\"A12345\",\"availableStatus\":2,\"engineType\":\"G\"";
    private static final String FLOW = ",\"flow\":[{\"quota\":6291456,\"quotaUsage\":5472256,\"quotaBalance\":819200,"
            + "\"unit\":\"K\",\"expirationTime\":\"2026-12-31\",\"trafficPackageName\":\"Data 6GB\"}],"
            + "\"notActiveTrafficPackages\":[]";

    private Cars() {
    }

    /** The car list; the data left only when asked for (needFlow 1). */
    static JsonObject list(boolean withFlow) {
        // Both variants are closed with "}]}"; the flow fields are included only when withFlow is
        // true.
        return new JsonParser().parse("{\"numOfTotalCars\":1,\"iovCurrentVehicle\":\"200000001\",\"carList\":["
                + CAR + (withFlow ? FLOW : "") + "}]}").getAsJsonObject();
    }

    static void serve(BackendServer server) {
        // Only a needFlow header of exactly "1" gets the list with the data balance; a missing
        // header gets the list without it.
        server.on("POST", "/v2/iam_gateway/car_management/get_all_car_status",
                (req, store) -> Reply.ok(list("1".equals(req.header("needFlow")))));
    }

    /** The car list the home screen keeps for the other screens. */
    static void cached() {
        // Parsed into CarListResponse and saved, as the home screen would save it.
        VehiclelInfoUtils.getInstance().saveVehicleInfo(new Gson().fromJson(list(true), CarListResponse.class));
    }
}
