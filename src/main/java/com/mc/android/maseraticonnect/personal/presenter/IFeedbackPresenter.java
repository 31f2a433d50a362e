/*
 * Declares feedback calls: fetch the question types to choose from, and upload a question carried
 * in a FeedbackRequest.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IFeedbackPresenter extends IPresenter {
    //问题反馈 问题类型枚举
    void getQuestionType();

    //问题上报
    void uploadQuestion(FeedbackRequest request);
}
