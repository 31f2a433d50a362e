/*
 * Holds only a BehaviorSubject of responses, created on the first getBehaviorSubject call and
 * reused after that. It issues no requests of its own.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.subjects.BehaviorSubject;

/**
 * @className: AccountRemoveReasonLoader
 * @classDescription: 注销账号原因
 */
public class AccountRemoveReasonLoader  extends AccountFlowLoader {

    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        } else {
            mBehaviorSubject = BehaviorSubject.create();
            return mBehaviorSubject;
        }
    }
}
