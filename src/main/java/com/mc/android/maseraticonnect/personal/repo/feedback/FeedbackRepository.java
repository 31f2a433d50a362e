/*
 * Lazily creates one shared feedback gateway and forwards each call unchanged to a service built
 * against the kernel base URL: one call loads question types, the other uploads a feedback
 * request.
 */
package com.mc.android.maseraticonnect.personal.repo.feedback;

import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackRequest;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class FeedbackRepository {

    /**
     * Volatile, paired with the class lock in getInstance, so concurrent first callers share one
     * instance.
     */
    private static volatile FeedbackRepository sInstance;
    private final FeedbackService mFeedbackService;

    public static FeedbackRepository getInstance() {
        if (sInstance == null) {
            synchronized (FeedbackRepository.class) {
                if (sInstance == null) {
                    sInstance = new FeedbackRepository();
                }
            }
        }
        return sInstance;
    }

    private FeedbackRepository() {
        mFeedbackService = ServiceGenerator.createService(FeedbackService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<FeedbackResponse>> getQuestionType() {
        return mFeedbackService.getQuestionType();
    }

    public Observable<BaseResponse<Void>> uploadQuestion(FeedbackRequest request) {
        // Returns BaseResponse<Void>, so success or failure shows only in the wrapper, with no
        // payload.
        return mFeedbackService.uploadQuestion(request);
    }
}
