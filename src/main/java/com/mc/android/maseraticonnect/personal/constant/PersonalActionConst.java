/*
 * Defines string action identifiers as interface constants, which Java makes implicitly public,
 * static and final. One action sits directly on the outer interface; all others live in the nested
 * Normal interface and are reached as PersonalActionConst.Normal.NAME. The values mix lowercase
 * and uppercase spellings with no single pattern, and every value shown is distinct, so no two
 * constants compare equal.
 */
package com.mc.android.maseraticonnect.personal.constant;

public interface PersonalActionConst {

    /**
     * Declared outside Normal, so it is referenced without the Normal qualifier.
     */
    String ACTION_REQUEST_EXCEPTION = "request_exception";

    /**
     * A member interface of an interface is implicitly static, so Normal needs no instance and
     * only groups the names.
     */
    interface Normal {
        //个人信息
        //获取个人信息
        String ACTION_GET_PERSONAL_INFO = "get_personal_info";
        //获取企业信息
        String ACTION_GET_ENTERPRISE_INFO = "get_enterprise_info";
        //修改个人信息
        String ACTION_MODIFY_PERSONAL_INFO = "modify_personal_info";
        //个人信息权限验证
        String ACTION_AUTHENTICATE = "authenticate";
        //修改个人信息权限验证
        String ACTION_MODIFY_AUTHENTICATE = "MODIFY_AUTHENTICATE";
        //获取个人信息Authenticate Challenge
        String ACTION_GET_CHALLENGE = "get_challenge";
        //获取修改个人信息Authenticate Challenge
        String ACTION_MODIFY_GET_CHALLENGE = "MODIFY_GET_CHALLENGE";
        //设置新密码challenge
        String ACTION_MODIFY_GET_NEW_PASSWORD_CHALLENGE = "MODIFY_GET_NEW_PASSWORD_CHALLENGE";
        //设置新密码
        String ACTION_MODIFY_SET_NEW_PASSWORD = "MODIFY_SET_NEW_PASSWORD";
        //重置密码第一步 发送验证码
        String ACTION_RESET_SEND_VERIFICATION_CODE = "RESET_SEND_VERIFICATION_CODE";
        //重置密码第二步 提交验证码
        String ACTION_RESET_SUBMIT_VERIFICATION_CODE = "RESET_SUBMIT_VERIFICATION_CODE";
        //重置密码第二步 再次发送验证码
        String ACTION_RESET_AGAIN_SEND_VERIFICATION_CODE = "RESET_AGAIN_SEND_VERIFICATION_CODE";
        //重置密码第三步 设置新密码
        String ACTION_RESET_SET_RESET_PASSWORD = "RESET_SET_RESET_PASSWORD";
        //退出登录
        String ACTION_QUIT_LOGIN = "quit_login";
        //获取客户问题类型
        String ACTION_GET_QUESTION_TYPE = "get_question_type";
        //上传客户问题
        String ACTION_UPLOAD_QUESTION = "upload_question";
        //删除一条信息
        String ACTION_DELECT_MSG = "DELECT_MSG";
        //检查更新
        String ACTION_CHECK_UPDATE = "ACTION_CHECK_UPDATE";
        //已读
        String ACTION_HAVE_READ = "HAVE_READ";
        //authenticate setPin
        String ACTION_MODIFY_PIN_AUTHENTICATE = "MODIFY_PIN_AUTHENTICATE";
        /**
         * The MODIFY_PIN_ values share one prefix, and each equals its constant name without the
         * leading ACTION_.
         */
        String ACTION_MODIFY_PIN_IS_PIN_EXIST = "MODIFY_PIN_IS_PIN_EXIST";
        String ACTION_MODIFY_PIN_CHANGE_PIN = "MODIFY_PIN_CHANGE_PIN";
        String ACTION_MODIFY_PIN_GET_OLD_CHALLENGE = "MODIFY_PIN_GET_OLD_CHALLENGE";
        String ACTION_MODIFY_PIN_GET_NEW_CHALLENGE = "MODIFY_PIN_GET_NEW_CHALLENGE";

        //更换语言
        String ACTION_SETTING_LANGUAGE = "ACTION_SETTING_LANGUAGE";
        /**
         * Java string equality is case-sensitive, so a value copied with different casing, such as
         * "get_car_list" for "GET_CAR_LIST", would be a different action.
         */
        String ACTION_GET_CAR_REMIND_COUNT = "GET_CAR_REMIND_COUNT";
        String ACTION_DEL_ORDER = "del_order";
        String ACTION_GET_CAR_LIST = "GET_CAR_LIST";
        //获取用户的遥控
        String ACTION_REMOTE = "REMOTE_LIST";


        //检测身份证号码
        String ACTION_RESET_PIN_CHECK_ID_CARD = "RESET_PIN_CHECK_ID_CARD";
        //重置PIN第一步 发送验证码
        String ACTION_RESET_PIN_SEND_VERIFICATION_CODE = "RESET_PIN_SEND_VERIFICATION_CODE";
        //重置PIN第二步 提交验证码
        String ACTION_RESET_PIN_SUBMIT_VERIFICATION_CODE = "RESET_PIN_SUBMIT_VERIFICATION_CODE";
        //重置PIN第二步 再次发送验证码
        String ACTION_RESET_PIN_AGAIN_SEND_VERIFICATION_CODE = "RESET_PIN_AGAIN_SEND_VERIFICATION_CODE";
        /**
         * The RESET_PIN_ values mirror the RESET_ password values above but differ by that prefix,
         * e.g. RESET_PIN_SEND_VERIFICATION_CODE versus RESET_SEND_VERIFICATION_CODE, so the two
         * flows never share a value.
         */
        String ACTION_RESET_PIN_RESET_PIN = "RESET_PIN_RESET_PIN";

        /**
         * 验证码
         */
        String ACTION_SEND_VERIFICATION_CODE = "send_verification_code";
        /**
         * These unprefixed lowercase values differ from both the RESET_ and RESET_PIN_ ones, e.g.
         * send_verification_code is not RESET_SEND_VERIFICATION_CODE.
         */
        String ACTION_AGAIN_SEND_VERIFICATION_CODE = "again_send_verification_code";
        String ACTION_SUBMIT_VERIFICATION_CODE = "submit_verification_code";
        String ACTION_CHECK_ID_CARD = "check_id_card";
        /**
         * The spare-phone variants add spare_phone to the plain verification values, which keeps
         * them distinct from those just above.
         */
        String ACTION_AGAIN_SEND_SPARE_PHONE_VERIFICATION_CODE = "again_send_spare_phone_verification_code";
        String ACTION_DELECT_SPARE_PHONE = "delect_spare_phone";
        String ACTION_SEND_SPARE_PHONE_VERIFICATION_CODE = "send_spare_phone_verification_code";
        String ACTION_SUBMIT_SPARE_PHONE_VERIFICATION_CODE = "submit_spare_phone_verification_code";
        /**
         * get_control_list and GET_CONTROL_MSG_LIST below are different values.
         */
        String ACTION_GET_CONTROL_LIST = "get_control_list";
        /**
         * 客服
         */
        String ACTION_CUSTOMER_PHONE = "customer_phone";
        /**
         * Differs from GET_CALL_NUMBER, declared below, only by the SVL_ segment.
         */
        String ACTION_GET_SVL_CALL_NUMBER = "GET_SVL_CALL_NUMBER";

        /**
         * 安全联络人
         * 获取Call Number
         * <p>
         * get CallNumber
         */
        String ACTION_GET_CALL_NUMBER = "GET_CALL_NUMBER";
        //拨打电话
        String ACTION_BCALL_PHONE = "bcall_phone";
        /**
         * 遥控
         * 获取遥控消息列表
         */
        String ACTION_GET_CONTROL_MSG_LIST = "GET_CONTROL_MSG_LIST";
        /**
         * 信息
         * 获取通知消息列表
         */
        String ACTION_GET_NOTIFY_MSG_LIST = "GET_NOTIFY_MSG_LIST";
        /**
         * 个人
         * 获取客服电话
         */
        String ACTION_GET_CUSTOMER_SERVICE = "GET_CUSTOMER_SERVICE";

        /********************充值************************************/
        //获取流量列表
        String ACTION_GET_FLOW_LIST = "get_flow_list";
        //购买流量条商品
        String ACTION_PAY_BY_COMMODITY = "pay_by_commodity";
        //获取用户订单列表
        String ACTION_GET_ORDER_LIST = "get_order_list";
        //获取某个订单的详细信息
        String ACTION_GET_ORDER_INFO = "get_order_info";
        /***********************************************************************/
        String ACTION_GET_TRAFFIC_LIST = "get_traffic_list";
        /**
         * 请求位置信息
         */
        String ACTION_GET_MAP_INFO = "get_map_info";
        /**
         * Unlike most entries, this value keeps the ACTION_ prefix and so matches its full
         * constant name, as the values of ACTION_CHECK_UPDATE and ACTION_SETTING_LANGUAGE also do.
         */
        String ACTION_GET_VEHICLE_CONDITION = "ACTION_GET_VEHICLE_CONDITION";

        /**
         * car_get_car_list is a different value from GET_CAR_LIST under ACTION_GET_CAR_LIST, so
         * the two constants are not interchangeable.
         */
        String ACTION_CAR_GET_CAR_LIST = "car_get_car_list";
        String ACTION_SUBMIT_PUSH_CHANNEL = "submit_push_channel";
        String ACTION_GET_PUSH_CHANNEL = "get_push_channel";
        String ACTION_CANCLE_ORDER = "cancle_order";

        /**
         * make_bill_info, save_bill_info and get_bill_info share the _bill_info suffix and differ
         * only in the verb.
         */
        String ACTION_MAKE_BILL_INFO = "make_bill_info";
        /**
         * 保存信息
         */
        String ACTION_SAVE_BILL_INFO = "save_bill_info";

        /**
         * 获取订单信息
         */
        String ACTION_GET_BILL_INFO = "get_bill_info";

    }

}
