/*
 * Reads feedback question types and uploads a feedback request through FeedbackRepository. Both
 * calls are returned as Observables subscribed on the IO scheduler, and neither is observed on the
 * main thread here.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackRequest;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackResponse;
import com.mc.android.maseraticonnect.personal.repo.feedback.FeedbackRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackLoader extends PersonalCenterFlowLoader {

    /**
     * 获取反馈问题类型
     *
     * @return
     */
    public Observable<BaseResponse<FeedbackResponse>> getQuestionType() {
        return FeedbackRepository.getInstance().getQuestionType().subscribeOn(Schedulers.io());

    }

    /**
     * 上报反馈问题
     *
     * @param request
     * @return
     */
    public Observable<BaseResponse<Void>> uploadQuestion(FeedbackRequest request) {
        // The request is passed unchanged. The Void payload means the upload's success is judged
        // from the BaseResponse fields.
        return FeedbackRepository.getInstance().uploadQuestion(request).subscribeOn(Schedulers.io());

    }

}
