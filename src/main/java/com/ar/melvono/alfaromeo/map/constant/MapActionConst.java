/*
 * Collects string constants that name map actions. One request-exception name sits at the top
 * level and the rest sit in the nested Normal interface, grouped into dealer info, search, track
 * strokes, addresses and PIN, car position and control, collections, sending to car, EV charging
 * and routing, and service reservations. Interface fields are implicitly public static final, so
 * callers get these values inlined at compile time and must be rebuilt when a value changes.
 */
package com.ar.melvono.alfaromeo.map.constant;

public interface MapActionConst {

    /**
     * Referenced directly on MapActionConst, unlike the Normal names, which need the Normal
     * qualifier.
     */
    String ACTION_REQUEST_EXCEPTION = "request_exception";

    interface Normal {

        String USER_INFO = "user_dealer_info";
        String USER_INFO_SUB = "user_dealer_info_sub";
        String ACTION_SEARCH = "search";
        String ACTION_SUGGESTION = "suggestion";

        /**
         * Some values repeat the constant name in upper case while others use lower-case words, so
         * a value cannot be inferred from its name.
         */
        String ACTION_DOUGLAS_PEUCKER = "ACTION_DOUGLAS_PEUCKER";
        String ACTION_STROKE_LIST = "ACTION_STROKE_LIST";
        String ACTION_STROKE_DETAIL = "ACTION_STROKE_DETAIL";
        String ACTION_FAVORITE_ADDRESS = "action_favorite_address";
        String ACTION_COMMONLY_ADDRESS_RESULT = "action_commonly_address_result";
        String ACTION_DELETE_ADDRESS = "action_delete_address";
        String ACTION_PIN_AUTHENTICATE = "action_pin_authenticate";
        String ACTION_CHECK_PIN_GET_OLD_CHALLENGE = "action_check_pin_get_old_challenge";

        String ACTION_CAR_POSITION_RESULT = "action_car_position_result";
        String ACTION_CAR_POSITION_POLLING_UPDATE_RESULT = "action_car_position_polling_update_result";
        String ACTION_CAR_POSITION_UPDATE_RESULT = "action_car_position_update_result";
        String ACTION_CONTROL_CAR_RESULT = "action_control_car_result";
        String ACTION_CONTROL_POLLING_RESULT = "action_control_polling_result";
        String ACTION_TRACK_LIST_RESULT = "action_track_list_result";

        String ACTION_COLLECT_LIST_RESULT = "action_collect_list_result";
        String ACTION_ADD_COLLECT = "action_add_collect";

        String ACTION_SEND_TO_CAR = "ACTION_SEND_TO_CAR";
        String ACTION_SEND_TO_CAR_RESULT = "ACTION_SEND_TO_CAR_RESULT";

        //电车路线规划
        String ACTION_GET_CHARGE_LIST = "ACTION_GET_CHARGE_LIST";
        String ACTION_GET_CHARGE_DETAIL = "ACTION_GET_CHARGE_DETAIL";
        /**
         * Has a value of its own, separate from ACTION_GET_CHARGE_DETAIL.
         */
        String ACTION_GET_CHARGE_DETAIL2 = "ACTION_GET_CHARGE_DETAIL2";
        String ACTION_GET_TRAVEL_RANGE="ACTION_GET_TRAVEL_RANGE";
        String ACTION_EV_ROUTER_MORE="ACTION_EV_ROUTER_MORE";

        String ACTION_GET_USER_EV_SETTING = "ACTION_GET_USER_EV_SETTING";
        String ACTION_UPDATE_USER_EV_SETTING = "ACTION_UPDATE_USER_EV_SETTING";
        String ACTION_CAR_DETAIL = "ACTION_CAR_DETAIL";

        String ACTION_ENUM_LIST = "ACTION_ENUM_LIST";

        /**
         * Adding a way point, searching along the route and deleting a way point are three
         * separate names.
         */
        String ACTION_ADD_WAY_TO_ROUTER = "ACTION_ADD_WAY_TO_ROUTER";
        String ACTION_ALONG_BY_SEARCH = "ACTION_ALONG_BY_SEARCH";
        String ACTION_DELETE_WAY_TO_ROUTER = "ACTION_DELETE_WAY_TO_ROUTER";

        String CAR_INFO = "car_info";
        String JUDGESIWEI = "judgesiwei";
        String RESERVATION = "reservation";
        String SERVICE_CITY = "service_city";
        String SERVICE_LIST = "service_list";
        String SERVICE_HISTORY_LIST = "service_history_list";
        String SERVICE_TYPE = "service_type";

    }

}
