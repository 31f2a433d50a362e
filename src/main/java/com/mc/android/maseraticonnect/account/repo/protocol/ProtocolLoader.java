/*
 * Fetches the privacy agreement link, running the request on the IO scheduler and delivering it to
 * the caller's observer on the Android main thread. A BehaviorSubject serves as the stop signal:
 * takeUntil ends the request stream once that subject emits.
 */
package com.mc.android.maseraticonnect.account.repo.protocol;

import com.mc.android.maseraticonnect.account.loader.AccountFlowLoader;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 协议加载类
 */
public class ProtocolLoader extends AccountFlowLoader {

    /**
     * Public and initially null. getBehaviorSubject creates it on first use and then keeps
     * returning the same subject.
     */
    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    /**
     * 获取BehaviorSubject
     *
     * @return BehaviorSubject
     */
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        }

        mBehaviorSubject = BehaviorSubject.create();
        return mBehaviorSubject;
    }

    /**
     * 获取隐私协议连接
     *
     * @param observer SimpleObserver<BaseResponse<ProtocolResponse>>
     */
    public void getPrivacyAgreementProtocol(SimpleObserver<BaseResponse<ProtocolResponse>> observer) {
        // The content id is fixed here rather than passed in. Calling getBehaviorSubject inside
        // takeUntil creates the subject if it does not exist yet.
        ProtocolRepository.getInstance().getPrivacyAgreementProtocol("FCA_MASERATI-PRIVACY_AGREEMENT-20220819-1")
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
