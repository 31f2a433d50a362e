/*
 * Shared constants: the request charset, the default company ID that IovKernel starts with, and
 * keys for bind status, car position and login status.
 */
package com.tencent.cloud.iov.kernel.constant;

public interface CommonConst {
    String CHARSET = "UTF-8";

    /**
     * 车作商id
     */
    int COMPANY_ID = 2;

    /**
     * 绑定状态
     */
    String BIND_STATUS = "bind_status";

    /**
     * 车辆位置
     */
    String CAR_POSITION = "car_position";

    /**
     * 登录状态
     */
    String LOGIN_STATUS = "login_status";
}
