/*
 * Fetches the feedback question categories and uploads a question. Each request runs through the
 * loader and is answered on the main thread with an action raised to the listener. A private
 * subject completed in onDestroy stops pending requests, so neither result reaches the view after
 * teardown. Neither method depends on the other here, and any need to load categories before
 * uploading is left to the caller.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.FeedbackLoader;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackRequest;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackResponse;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IFeedbackPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class FeedbackPresenter extends PersonalCenterFlowPresenter<FeedbackLoader> implements IFeedbackPresenter {

    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected FeedbackLoader createLoader() {
        return new FeedbackLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void uploadQuestion(FeedbackRequest body) {
        // The upload returns no payload, hence the Void type. The view learns the outcome only
        // from the BaseResponse sent under "upload_question".
        getLoader().uploadQuestion(body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse value) {
                super.onNext(value);
                getActionListener().onAction("upload_question", value);
            }
        });
    }

    @Override
    public void getQuestionType() {
        getLoader().getQuestionType().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<FeedbackResponse>(this) {

            @Override
            public void onNext(BaseResponse<FeedbackResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_question_type", value);
            }
        });
    }
}
