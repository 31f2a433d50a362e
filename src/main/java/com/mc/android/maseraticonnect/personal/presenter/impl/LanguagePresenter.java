/*
 * Sends the chosen language to the server through the loader and, on the main thread, tells the
 * action listener with "ACTION_SETTING_LANGUAGE". A private subject completed in onDestroy stops a
 * pending request, so no result reaches the view after teardown.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.LanguageLoader;
import com.mc.android.maseraticonnect.personal.modle.language.LanguageRequest;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.ILanguagePresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class LanguagePresenter extends PersonalCenterFlowPresenter<LanguageLoader> implements ILanguagePresenter {

    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected LanguageLoader createLoader() {
        return new LanguageLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void settingLanguage(LanguageRequest languageRequest) {
        // The response carries no payload (Void), so the listener receives only the BaseResponse,
        // with no data beyond it.
        getLoader().settingLanguage(languageRequest).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse<Void> value) {
                super.onNext(value);
                getActionListener().onAction("ACTION_SETTING_LANGUAGE", value);
            }
        });
    }
}
