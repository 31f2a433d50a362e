/*
 * Defines string action keys: one top-level key for a request exception, and keys nested under
 * Normal for vehicle condition, info, info VRC and detail requests.
 */
package com.ar.melvono.alfaromeo.condition.constant;

public interface ConditionActionConst {
    String ACTION_REQUEST_EXCEPTION = "request_exception";
    interface Normal {
        String ACTION_GET_VEHICLE_CONDITION = "action_get_vehicle_condition";  //车况接口
        String ACTION_GET_VEHICLE_CONDITION_INFO = "action_get_vehicle_condition_info";
        String ACTION_GET_VEHICLE_CONDITION_INFO_VRC = "action_get_vehicle_condition_info_vrc";
        String ACTION_GET_VEHICLE_CONDITION_DETAIL = "action_get_vehicle_condition_detail";
    }
}
