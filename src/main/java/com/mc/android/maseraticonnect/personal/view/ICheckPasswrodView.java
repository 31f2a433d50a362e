/*
 * Declares five response callbacks: get_challenge and authenticate, a parallel pair under the
 * MODIFY_ prefix, and delect_spare_phone. The challenge callbacks receive ChallengeResponse
 * payloads and the authenticate callbacks receive LoginResponse payloads. The delect_spare_phone
 * callback receives an untyped response, so the matching string and its payload type are kept
 * together.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ICheckPasswrodView extends PersonalActionConst.Normal {
    @Action("get_challenge")
    void getChallenge(BaseResponse<ChallengeResponse> response);

    @Action("authenticate")
    void authenticate(BaseResponse<LoginResponse> loginResponseBaseResponse);

    @Action("delect_spare_phone")
    void delectSparePhoneResponse(BaseResponse response);

    @Action("MODIFY_GET_CHALLENGE")
    void getModifyChallenge(BaseResponse<ChallengeResponse> response);

    @Action("MODIFY_AUTHENTICATE")
    void modifyAuthenticate(BaseResponse<LoginResponse> loginResponseBaseResponse);
}
