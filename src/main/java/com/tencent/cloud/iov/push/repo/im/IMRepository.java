/*
 * Builds one IMService on the kernel's base URL and offers the IM user-signature request as an
 * Observable, with the kernel's exception transformer applied.
 */
package com.tencent.cloud.iov.push.repo.im;

import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.service.interceptor.ExceptionTransformer;

import io.reactivex.Observable;

public class IMRepository {

    private final IMService mIMService;
    private volatile static IMRepository sInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check stops two threads from each creating one.
     */
    public static IMRepository getInstance(){
        if(sInstance == null){
            synchronized (IMRepository.class){
                if(sInstance == null){
                    sInstance = new IMRepository();
                }
            }
        }
        return sInstance;
    }


    private IMRepository(){
        mIMService = ServiceGenerator.createService(IMService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<IMInfo>> getUserSig(){
        return mIMService.getUserSig().compose(new ExceptionTransformer<>());
    }


}
