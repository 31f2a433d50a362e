/*
 * Sets a new password in the forgotten-password flow by passing the request to the shared
 * ForgetRepository instance. subscribeOn runs the request on an io thread once subscribed, and
 * nothing switches the results back to the main thread.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.repo.forget.ForgetRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPassLoader extends AccountFlowLoader {

    /**
     * 设置密码
     * @param setPasswordRequest
     * @return
     */
    public Observable<BaseResponse<SetPasswordResponse>> setPassword(SetPasswordRequest setPasswordRequest) {
        return ForgetRepository.getInstance().setPassword(setPasswordRequest)
                .subscribeOn(Schedulers.io());
    }
}
