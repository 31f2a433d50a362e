/*
 * Calls settingLanguageResponse only for ACTION_SETTING_LANGUAGE, casting the first argument to
 * BaseResponse. Otherwise it returns false and calls nothing.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class ILanguageView$ActionDispatcher {
  public static boolean dispatch(ILanguageView __view, String __action, Object... __args) {
    if (__action == "ACTION_SETTING_LANGUAGE") {
      __view.settingLanguageResponse((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
