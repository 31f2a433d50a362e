/*
 * Calls modifyPersonalInfoResponse for modify_personal_info, passing the first argument as a
 * BaseResponse. It returns false for every other action.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IModifyPersonalInfoView$ActionDispatcher {
  public static boolean dispatch(IModifyPersonalInfoView __view, String __action, Object... __args) {
    if (__action == "modify_personal_info") {
      __view.modifyPersonalInfoResponse((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
