/*
 * Wraps the two ID-card checks of AccountRepository, a plain one and a PIN variant that take the
 * same request type, as Observables whose subscription runs on the IO scheduler.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.personal.modle.account.CheckIDCardRequest;
import com.mc.android.maseraticonnect.personal.repo.account.AccountRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CheckIDCardLoader extends PersonalCenterFlowLoader {

    /**
     * 认证身份证
     *
     * @param checkIDCardRequest
     * @return
     */
    public Observable<BaseResponse<Void>> checkIDCard(CheckIDCardRequest checkIDCardRequest) {
        // The request is forwarded unchanged. No observeOn is added, so results arrive off the
        // main thread unless the caller switches threads.
        return AccountRepository.getInstance().checkIDCard(checkIDCardRequest).subscribeOn(Schedulers.io());
    }

    /**
     * PIN+认证身份证
     *
     * @param checkIDCardRequest
     * @return
     */
    public Observable<BaseResponse<Void>> pinCheckIDCard(CheckIDCardRequest checkIDCardRequest) {
        // Payload is Void, so success or failure is read from the BaseResponse wrapper itself.
        return AccountRepository.getInstance().pinCheckIDCard(checkIDCardRequest).subscribeOn(Schedulers.io());
    }
}
