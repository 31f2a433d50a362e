/*
 * Declares two JSON POST calls under /v2/iam_gateway/feedback, both with the shared headers.
 */
package com.mc.android.maseraticonnect.personal.repo.feedback;

import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackRequest;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FeedbackService {
    /**
     * Posts with no body even though it only reads the question types.
     */
    @POST("/v2/iam_gateway/feedback/get_question_type")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<FeedbackResponse>> getQuestionType();

    @POST("/v2/iam_gateway/feedback/upload")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> uploadQuestion(@Body FeedbackRequest request);
}
