/*
 * Handles the personal-account calls: personal info and logout from AccountRepository, and the
 * PIN-existence check from PinRepository. Each is returned as an Observable with
 * subscribeOn(Schedulers.io()), so callers must move to the main thread themselves before touching
 * views.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.repo.account.AccountRepository;
import com.mc.android.maseraticonnect.personal.repo.account.pin.PinRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PersonalAccountLoader extends PersonalCenterFlowLoader {

    /**
     * 获取个人信息
     * @param personalInfoRequest
     * @return
     */
    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest personalInfoRequest) {
        return AccountRepository.getInstance().getPersonalInfo(personalInfoRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 退出登录
     */
    public Observable<BaseResponse<Void>> quitLogin() {
        // Takes no input. The Void payload means the logout result is read from the BaseResponse,
        // and no local state is cleared here.
        return AccountRepository.getInstance().quitLogin().subscribeOn(Schedulers.io());
    }

    /**
     * 是否有PIN码
     *
     * @return
     */
    public Observable<BaseResponse<IsPinExistResponse>> isPinExist() {
        // The only call in this class routed through PinRepository. It returns an
        // IsPinExistResponse describing whether a PIN is set.
        return PinRepository.getInstance().isPinExist().subscribeOn(Schedulers.io());
    }

}
