/*
 * Declares two callbacks that both take an untyped BaseResponse, one for each action string. The
 * dispatcher must keep the same pairing of strings and methods as these annotations.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ICheckIDCardView extends PersonalActionConst.Normal {
    @Action("check_id_card")
    void checkIDCard(BaseResponse baseResponse);

    @Action("RESET_PIN_CHECK_ID_CARD")
    void pinCheckIDCard(BaseResponse baseResponse);
}
