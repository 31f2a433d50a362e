/*
 * Declares three callbacks. A new challenge arrives as a ChallengeResponse payload, while the
 * change and reset results are untyped BaseResponse objects. The actions come from both the
 * MODIFY_PIN_ and RESET_PIN_ families, yet one view serves them all.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface INewPinView extends PersonalActionConst.Normal {
    @Action("MODIFY_PIN_GET_NEW_CHALLENGE")
    void getNewChallenge(BaseResponse<ChallengeResponse> response);

    @Action("MODIFY_PIN_CHANGE_PIN")
    void changePin(BaseResponse response);

    @Action("RESET_PIN_RESET_PIN")
    void resetPin(BaseResponse response);
}
