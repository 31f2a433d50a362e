/*
 * Declares two callbacks with the same payload types as ICheckPasswrodView's challenge and
 * authenticate pair: ChallengeResponse, then LoginResponse. They are bound to MODIFY_PIN_ action
 * strings instead, so the two views receive different actions.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IOldPinView extends PersonalActionConst.Normal {
    @Action("MODIFY_PIN_GET_OLD_CHALLENGE")
    void getOldChallenge(BaseResponse<ChallengeResponse> response);

    @Action("MODIFY_PIN_AUTHENTICATE")
    void authenticate(BaseResponse<LoginResponse> response);
}
