/*
 * Passes three requests (update check, user agreement, privacy agreement) to the UpdateRepository
 * singleton. Each returned Observable gets subscribeOn(Schedulers.io()), so subscription happens
 * on RxJava's IO scheduler. A caller that updates views must add its own observeOn.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.personal.modle.update.UpdateResponse;
import com.mc.android.maseraticonnect.personal.repo.update.UpdateRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UpdateLoader extends PersonalCenterFlowLoader {

    public Observable<BaseResponse<UpdateResponse>> checkUpdate() {
        return UpdateRepository.getInstance().checkUpdate().subscribeOn(Schedulers.io());
    }

    /**
     * The country string goes to the repository unchanged. The user-agreement and
     * privacy-agreement calls share the ProtocolResponse body type.
     */
    public Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(String country) {
        return UpdateRepository.getInstance().getUserAgreementProtocol(country).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String country) {
        return UpdateRepository.getInstance().getPrivacyAgreementProtocol(country).subscribeOn(Schedulers.io());
    }
}
