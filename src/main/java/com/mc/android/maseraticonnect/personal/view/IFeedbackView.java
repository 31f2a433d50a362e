/*
 * Declares two callbacks. Question types arrive as a FeedbackResponse payload, while the
 * upload_question result is an untyped BaseResponse with no declared payload type.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IFeedbackView extends PersonalActionConst.Normal {
    @Action("get_question_type")
    void getQuestionType(BaseResponse<FeedbackResponse> response);

    @Action("upload_question")
    void uploadQuestion(BaseResponse response);
}
