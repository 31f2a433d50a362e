/*
 * Forwards challenge, authentication and spare-phone calls to AccountRepository. Each call is
 * returned as an Observable with subscribeOn(Schedulers.io()), and the thread that delivers
 * results is left to the subscriber.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.repo.account.AccountRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CheckPasswrodLoader extends PersonalCenterFlowLoader {

    /**
     * 获取补换绑手机号的挑战
     *
     * @return
     */
    public Observable<BaseResponse<ChallengeResponse>> modifyPersonalInfo() {
        // Takes no input and sends no personal data. It only returns the challenge from
        // AccountRepository.getChallenge.
        return AccountRepository.getInstance().getChallenge().subscribeOn(Schedulers.io());
    }

    /**
     * Passes the LoginRequest unchanged to AccountRepository.authenticate. Building it, for
     * example from a fetched challenge, is the caller's job.
     */
    public Observable<BaseResponse<LoginResponse>> authenticate(LoginRequest loginRequest) {
        return AccountRepository.getInstance().authenticate(loginRequest).subscribeOn(Schedulers.io());
    }

    /**
     * replace or delect spare Phone
     *
     * @return
     */
    public Observable<BaseResponse<Void>> delectSparePhone() {
        // Takes no argument, so which spare phone is affected is decided by the repository. The
        // Void payload means the outcome is read from the BaseResponse.
        return AccountRepository.getInstance().delectSparePhone().subscribeOn(Schedulers.io());
    }

    /**
     * This is a separate repository call from getChallenge, and it also returns a
     * ChallengeResponse.
     */
    public Observable<BaseResponse<ChallengeResponse>> getModifyChallenge() {
        return AccountRepository.getInstance().getModifyChallenge().subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same LoginRequest type as authenticate but goes to
     * AccountRepository.modifyAuthenticate instead.
     */
    public Observable<BaseResponse<LoginResponse>> modifyAuthenticate(LoginRequest loginRequest) {
        return AccountRepository.getInstance().modifyAuthenticate(loginRequest).subscribeOn(Schedulers.io());
    }
}
