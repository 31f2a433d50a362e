/*
 * Shared keys, state values and activity request/result codes. The string constants are plain key
 * names, the three activation states are small consecutive ints, and the request and result codes
 * are plain int constants.
 */
package com.mc.android.maseraticonnect.behavior.constant;

public interface BehaviorCommonConst {

    String AUTH_URL = "auth_url";
    String KEY_USER_PHONE_INFO = "user_phone_info";
    String USER_IDENTIFIER = "user_identifier";
    String VEHICLE_IDENTITY_NUMBER = "vehicle_identity_number";
    String KEY_KEEP_PIN_PASSED = "keep_pin_passed";
    String CURRENT_USER_ID_KEY = "current_user_id_key";
    String CURRENT_USER_PHONE_KEY = "current_user_phone_key";
    String CURRENT_USER_NATION_KEY = "current_user_nation_key";

    String CAR_ACTIVATE_STATUS = "car_activate_status";

    /**
     * The activation states run 0, 1, 2 from not activated to activated, so they can be compared
     * by order.
     */
    int IN_ACTIVATE = 0;
    int ACTIVATING = 1;
    int ACTIVATED = 2;



    //绑定成功后去刷新车辆信息协议
    String AGREE_OPEN_BIND_REG_PROTOCOL = "agree_open_bind_reg_protocol";


    String NATION_PHONE_SPLITTER = "_";




    //车牌号
    String ENGINE_ID_OR_IDENTITY = "engine_id_or_identity";

    //车主+用户
    String OWNER_OR_NAME = "owner_or_name";

    //拍摄或者上传头像
    int PHOTO_FROM_ALBUM_REQUEST_CODE = 2001;
    //添加车辆
    int ADD_VEHICLE_REQUEST_CODE = 2002;
    //qq授权
    int QQ_AUTH_REQUEST_CODE = 11101;



    int PIN_VALIDATE_RESULT_CODE = 2004;



    int PIN_CODE_LENGTH = 6;


    /**
     * The result codes 1001 to 1007 sit apart from the request codes 2001, 2002 and 11101.
     */
    int FINISH_PREVIOUS_ACTIVITY_RESULT_CODE = 1001;
    int TURN_TO_LOGIN_ACTIVITY_RESULT_CODE = 1002;
    int TURN_TO_MAIN_ACTIVITY_RESULT_CODE = 1003;
    int MODIFY_TELEPHONE_RESULT_CODE = 1004;
    int SUBMIT_UNBIND_CAPTCHA_RESULT_CODE = 1005;
    int TURN_TO_VEHICLE_MANAGEMENT_RESULT_CODE = 1006;
    int TURN_TO_PERSONAL_OPTIONS_RESULT_CODE = 1007;



}
