/*
 * Groups action name strings under the nested Normal interface. Interface fields are implicitly
 * public static final, so callers use them as HomeActionConst.Normal.X. Most values repeat the
 * constant name without its ACTION_ prefix, and two do not follow that pattern. Matching on these
 * strings is exact and case-sensitive, so a value must not be changed on one side only.
 */
package com.mc.android.maseraticonnect.module.constant;

public interface HomeActionConst {

    /**
     * 普通的Action
     */
    interface Normal {

        String ACTION_CAR_GET_CAR_IMG = "CAR_GET_CAR_IMG";//车系
        String ACTION_CAR_GET_CAR_LIST = "CAR_GET_CAR_LIST";//车系列表

        String ACTION_CONTROL_POLLING_RESULT = "CONTROL_POLLING_RESULT";//车辆控制轮询结果

        /**
         * The value carries a MODIFY_ prefix that the constant name leaves out.
         */
        String ACTION_PIN_AUTHENTICATE = "MODIFY_PIN_AUTHENTICATE";

        String ACTION_IS_PIN_EXIST = "IS_PIN_EXIST";//查询是否设置PIN

        String ACTION_CONTROL_CAR_RESULT = "CONTROL_CAR_RESULT"; //控制车辆返回的结果

        String ACTION_CHECK_PIN_GET_OLD_CHALLENGE = "CHECK_PIN_GET_OLD_CHALLENGE";//获取原来旧的challenge

        String ACTION_CAR_SERVICE = "CAR_SERVICE";  // 车辆服务预约

        String ACTION_ENGINE_LAST_STATUS = "ENGINE_LAST_STATUS";  // 引擎获取上次状态

        String TAB_RO_INFO = "TAB_RO_INFO";  // 附近经销商的经销商信息

        //所有网络异常的情况
        String ACTION_REQUEST_EXCEPTION = "request_exception";

        //获取SVL模式状态
        String ACTION_SVL_MODE = "SVL_MODE";
        //拨打SVL电话
        String ACTION_SVL_PHONE_PHONE = "SVL_PHONE_PHONE";
        //拨打客服电话
        String ACTION_CUSTOMER_PHONE = "CUSTOMER_PHONE";
        //获取消息中心消息列表
        String ACTION_SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
        //首页获取消息通知内容
        String ACTION_NOTIF_MESSAGE = "NOTIF_MESSAGE";
        //获取消息中心未读数量
        String ACTION_MESSAGE_COUNT = "MESSAGE_COUNT";
    }
}
