/*
 * Declares the PIN page callbacks: getChallenge receives a ChallengeResponse payload, while setPin
 * takes a raw BaseResponse. IPinView$ActionDispatcher invokes each by its @Action string.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.pin.ChallengeResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IPinView extends BindingActionConst.Normal {
    @Action("PIN_GET_CHALLENGE")
    void getChallenge(BaseResponse<ChallengeResponse> response);
    @Action("PIN_SET_PIN")
    void setPin(BaseResponse response);
}
