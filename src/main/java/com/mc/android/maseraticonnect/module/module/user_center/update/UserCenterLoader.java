/*
 * Sends the logout request through UserCenterRepository on an IO thread and delivers the result to
 * the given observer on the Android main thread. The stream is cut short as soon as the loader's
 * lazily created subject emits an item.
 */
package com.mc.android.maseraticonnect.module.module.user_center.update;

import com.mc.android.maseraticonnect.personal.loader.PersonalCenterFlowLoader;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class UserCenterLoader extends PersonalCenterFlowLoader {

    public void quitLogin(SimpleObserver<BaseResponse<Void>> subscriber){
        UserCenterRepository.getInstance()
                .quitLogin()
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public BehaviorSubject<BaseResponse> mBehaviorSubject;
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) return mBehaviorSubject;
        else return mBehaviorSubject = BehaviorSubject.create();
    }
}
