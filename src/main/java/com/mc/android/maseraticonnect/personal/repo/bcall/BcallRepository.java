/*
 * Lazily creates one shared gateway for three phone-number lookups and forwards each call
 * unchanged to a service built against the kernel base URL. The two call-center lookups share the
 * BcallResponse type; the third returns its own bean.
 */
package com.mc.android.maseraticonnect.personal.repo.bcall;

import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class BcallRepository {

    /**
     * Volatile so the unlocked first check in getInstance never returns a partly constructed
     * instance.
     */
    private static volatile BcallRepository sInstance;
    private final BcallService mBcallService;

    public static BcallRepository getInstance() {
        if (sInstance == null) {
            synchronized (BcallRepository.class) {
                if (sInstance == null) {
                    sInstance = new BcallRepository();
                }
            }
        }
        return sInstance;
    }

    private BcallRepository() {
        // The base URL is fixed here, at first use of getInstance.
        mBcallService = ServiceGenerator.createService(BcallService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<BcallResponse>> getBcallPhone() {
        return mBcallService.getBcallPhone();
    }

    public Observable<BaseResponse<BcallResponse>> getCustomerPhone() {
        return mBcallService.getCustomerPhone();
    }

    public Observable<BaseResponse<SvlPhoneNumberResponseBean>> getSvlPhoneNumber() {
        return mBcallService.getSvlPhoneNumber();
    }
}
