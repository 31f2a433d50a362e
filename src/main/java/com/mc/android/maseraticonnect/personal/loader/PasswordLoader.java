/*
 * Forwards password calls to PasswordRepository: a reset, a challenge fetch, and a change. Each
 * call comes back as an Observable subscribed on the IO scheduler.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.personal.repo.account.password.PasswordRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PasswordLoader extends PersonalCenterFlowLoader {

    /**
     * 重置密码
     *
     * @param setPasswordRequest
     */
    public Observable<BaseResponse<Void>> setResetPassword(SetPasswordRequest setPasswordRequest) {

        // The reset and setNewPassword both take a SetPasswordRequest but go to different
        // repository calls. Neither returns data beyond the BaseResponse status.
        return PasswordRepository.getInstance().setResetPassword(setPasswordRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 获取挑战信息(修改密码)
     *
     * @return
     */
    public Observable<BaseResponse<ChallengeResponse>> getNewPasswordChallenge() {
        // Takes no input and returns a ChallengeResponse. Using it to build the later request is
        // up to the caller.
        return PasswordRepository.getInstance().getNewPasswordChallenge().subscribeOn(Schedulers.io());
    }

    /**
     * 修改密码
     *
     * @param setPasswordRequest
     * @return
     */
    public Observable<BaseResponse<Void>> setNewPassword(SetPasswordRequest setPasswordRequest) {
        // The request is forwarded unchanged, and no challenge is fetched or checked inside this
        // method.
        return PasswordRepository.getInstance().setNewPassword(setPasswordRequest).subscribeOn(Schedulers.io());
    }
}
