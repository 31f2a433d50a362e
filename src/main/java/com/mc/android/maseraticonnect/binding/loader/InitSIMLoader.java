/*
 * Sends a SIM value for initialisation and fetches a call number, both through the AuthRepository
 * singleton with subscribeOn(Schedulers.io()) added.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.repo.bind.auth.AuthRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class InitSIMLoader extends BindingFlowLoader {

    /**
     * The sim string is forwarded unchecked, and since the body is Void, success shows only in the
     * BaseResponse wrapper.
     */
    public Observable<BaseResponse<Void>> initSIM(String sim) {
        return AuthRepository.getInstance().initSIM(sim)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CallNumberResponse>> getCall() {
        return AuthRepository.getInstance().getCall()
                .subscribeOn(Schedulers.io());
    }
}
