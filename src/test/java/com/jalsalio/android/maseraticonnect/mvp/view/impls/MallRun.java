/*
 * Helpers shared by the mall tests. They start the server with the user signed in and turn its
 * JSON data into the beans the screens take as extras. They read and change orders in the server's
 * live store, and find pages, views and list rows by id name. Changes to the store land on the
 * objects the server answers from, so the next answer shows them. Each lookup that finds nothing
 * fails the test with an AssertionError naming what is missing.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;


import stub.backend.BackendServer;

/**
 * The mall's tests: the stand-in server with the user signed in (the default data's account, whose
 * bound cars the car list answers); rows of lists; the mall's pages.
 */
final class MallRun {

    /**
     * The signed-in user; also the key of the user's bound cars in the server data.
     */
    static final String USER = "u13800000000";
    /**
     * Path prefix of every mall request, used as MALL + "addOrder" and the like.
     */
    static final String MALL = "/v1/maserati_mall/mobile/";
    /**
     * Store key of the orders object, whose members are keyed by order number.
     */
    static final String ORDERS = "mall/orders";

    private MallRun() {
    }

    /**
     * Each test calls this in setup and shuts the returned server down afterwards.
     */
    static BackendServer start() {
        BackendServer server = new BackendServer();
        server.start();
        AppRun.signIn(USER);
        return server;
    }

    /** A bean as the stand-in's data folder holds it, e.g. a car or a product. */
    static <T> T bean(JsonElement json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** The order in the server's store. */
    static JsonObject orderInfo(BackendServer server, String orderNum) {
        // Returns the stored object itself, so addProperty on it changes the server's next answer;
        // PayResultFlowViewTest marks an order paid this way.
        return server.store().obj(ORDERS).getAsJsonObject(orderNum).getAsJsonObject("orderInfo");
    }

    /** A new unpaid order of the user, made now from a stored one. */
    static void unpaidOrder(BackendServer server, String orderNum, String from) {
        // deepCopy leaves the stored order from unchanged while the copy is edited.
        JsonObject order = server.store().obj(ORDERS).getAsJsonObject(from).deepCopy();
        JsonObject info = order.getAsJsonObject("orderInfo");
        info.addProperty("orderNum", orderNum);
        // For "MO900003" the parent number is "PMO900003", the value the cancel request sends.
        info.addProperty("parentNum", "P" + orderNum);
        // Status "1" is the one the tests see as unpaid.
        info.addProperty("orderStatus", "1");
        info.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
        // Without invoiceInfo the new order has no invoice, even when from has one.
        order.remove("invoiceInfo");
        // add replaces any order already stored under the same number.
        server.store().obj(ORDERS).add(orderNum, order);
    }

    /** The view of the mall page (a MallFeatureEnum position) in the mall's main screen. */
    static View page(Activity mall, Class<? extends Fragment> type) {
        // Only fragments attached to the activity's support fragment manager are searched; a page
        // not yet created fails below.
        for (Fragment fragment : ((FragmentActivity) mall).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static <V extends View> V find(View root, String idName) {
        V view = root.findViewById(AppRun.id(idName));
        if (view == null) {
            throw new AssertionError("no view " + idName);
        }
        return view;
    }

    /** The rows of data a list shows (not its empty view or load-more footer). */
    static int rows(View root, String list) {
        RecyclerView view = find(root, list);
        // Counts the adapter's data list, so the empty view and footer are never counted; with no
        // adapter yet it returns 0, so waitUntil can poll before the list is set up.
        return view.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size();
    }

    /** The row of a list, scrolled to and laid out. */
    static View row(View root, String list, int position) {
        RecyclerView view = find(root, list);
        // Only rows that have been laid out have a view holder, so the list scrolls to the row
        // first.
        view.scrollToPosition(position);
        // Waits up to 5000 ms for the holder, so the second lookup finds it.
        AppRun.waitUntil(() -> view.findViewHolderForAdapterPosition(position) != null, 5000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A product screen's intent: the car (a position in the user's bound cars) and a product. */
    static Intent product(BackendServer server, Class<? extends Activity> screen, int car, String kind, int goods) {
        // car and goods are positions in the server's data arrays, and kind names the product
        // array in the findGoods data; the tests use "1" for data, "2" for service and "3" for
        // charge.
        JsonElement cars = server.data("binding/cars/" + USER).getAsJsonArray().get(car);
        JsonElement product = server.data("v1/maserati_mall/mobile/findGoods").getAsJsonObject()
                .getAsJsonArray(kind).get(goods);
        // BEAN_CAR and BEAN_MALL_GOODS are the extra keys the product screens read.
        return new Intent(AppRun.app(), screen)
                .putExtra("BEAN_CAR", bean(cars, CarListResponse.CarListBean.class))
                .putExtra("BEAN_MALL_GOODS", bean(product, GoodsItemResponseBean.class));
    }

    static String text(View root, String idName) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) find(root, idName)).getText().toString();
    }
}
