/*
 * Declares the view callbacks for user EV setting, enum list and car detail responses; each
 * @Action name matches a branch in IEVUserSetting$ActionDispatcher, which invokes the method with
 * args[0].
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.view.IMapCenterBaseView;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IEVUserSetting extends IMapCenterBaseView {
    /**
     * 获取用户电车设置
     */
    @Action("ACTION_GET_USER_EV_SETTING")
    void getUserEvSetting(BaseResponse<EvUserSettingRes> response);

    /**
     * 修改用户电车设置
     */
    @Action("ACTION_UPDATE_USER_EV_SETTING")
    void updateUserEvSetting(BaseResponse<EvUserSettingRes> response);


    /**
     * Called for ACTION_ENUM_LIST with the enum list response.
     */
    @Action("ACTION_ENUM_LIST")
    void enumList(BaseResponse<EnumBeanResponse> res);

    @Action("ACTION_CAR_DETAIL")
    void getCarDetail(BaseResponse<CarDetailRes> res);
}
