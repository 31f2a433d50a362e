/*
 * Submits a ModifyPersonalInfoRequest to AccountRepository.modifyPersonalInfo and returns an
 * Observable subscribed on the IO scheduler. The Void payload means the caller reads success from
 * the BaseResponse, and the result thread is left to the caller.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.personal.modle.account.ModifyPersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.repo.account.AccountRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ModifyPersonalInfoLoader extends PersonalCenterFlowLoader {

    /**
     * 提交基本信息
     *
     * @param modifyPersonalInfoRequest
     * @return
     */
    public Observable<BaseResponse<Void>> modifyPersonalInfo(ModifyPersonalInfoRequest modifyPersonalInfoRequest) {
        return AccountRepository.getInstance().modifyPersonalInfo(modifyPersonalInfoRequest).subscribeOn(Schedulers.io());
    }
}
