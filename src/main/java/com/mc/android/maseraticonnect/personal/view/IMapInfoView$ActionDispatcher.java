/*
 * Routes get_map_info to getMapInfo with the first argument cast to BaseResponse. Other actions
 * return false.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMapInfoView$ActionDispatcher {
  public static boolean dispatch(IMapInfoView __view, String __action, Object... __args) {
    if (__action == "get_map_info") {
      __view.getMapInfo((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
