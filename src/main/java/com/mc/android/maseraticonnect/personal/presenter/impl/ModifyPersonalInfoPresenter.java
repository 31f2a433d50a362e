/*
 * Sends a personal info change through ModifyPersonalInfoLoader and reports the reply to the
 * action listener as "modify_personal_info" on the main thread. As in the other presenters,
 * onDestroy completes its own BehaviorSubject, and takeUntil then ends the request, so no result
 * is delivered after destroy.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.ModifyPersonalInfoLoader;
import com.mc.android.maseraticonnect.personal.modle.account.ModifyPersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IModifyPersonalInfoPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * @Function: 修改个人信息
 */
public class ModifyPersonalInfoPresenter extends PersonalCenterFlowPresenter<ModifyPersonalInfoLoader>
        implements IModifyPersonalInfoPresenter {
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    {
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected ModifyPersonalInfoLoader createLoader() {
        return new ModifyPersonalInfoLoader();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * The request object goes to the loader unchanged. The reply type is Void, so the listener
     * gets only the BaseResponse wrapper to judge success.
     */
    @Override
    public void modifyPersonalInfo(ModifyPersonalInfoRequest modifyPersonalInfoRequest) {
        ((ModifyPersonalInfoLoader) (getLoader())).modifyPersonalInfo(modifyPersonalInfoRequest).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                getActionListener().onAction("modify_personal_info", response);
            }
        });
    }
}
