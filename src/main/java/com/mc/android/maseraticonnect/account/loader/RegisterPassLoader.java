/*
 * Serves the password step of registration: setting the password and fetching the user and privacy
 * agreements for a language, all through the shared RegisterRepository instance. Each method adds
 * only subscribeOn on the io scheduler. Requests therefore start on subscription, and nothing here
 * moves results to the main thread.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.repo.register.RegisterRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class RegisterPassLoader extends AccountFlowLoader {

    /**
     * 设置密码
     *
     * @param setPasswordRequest
     * @return
     */
    public Observable<BaseResponse<SetPasswordResponse>> setPassword(SetPasswordRequest setPasswordRequest) {
        return RegisterRepository.getInstance().setPassword(setPasswordRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户协议
     *
     * @param lang
     * @return
     */
    public Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(String lang) {
        // The lang string selects the agreement and is passed through unchecked, so a null or
        // empty value reaches the repository unchanged.
        return RegisterRepository.getInstance()
                .getUserAgreementProtocol(lang)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 获取隐私协议
     *
     * @param lang
     * @return
     */
    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String lang) {
        return RegisterRepository.getInstance()
                .getPrivacyAgreementProtocol(lang)
                .subscribeOn(Schedulers.io());
    }
}
