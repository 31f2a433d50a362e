/*
 * Routes get_question_type and upload_question to the two IFeedbackView callbacks, passing the
 * first argument as a BaseResponse. It returns true when one ran and false otherwise.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IFeedbackView$ActionDispatcher {
  public static boolean dispatch(IFeedbackView __view, String __action, Object... __args) {
    if (__action == "get_question_type") {
      __view.getQuestionType((BaseResponse) __args[0]);
    } else if (__action == "upload_question") {
      __view.uploadQuestion((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
