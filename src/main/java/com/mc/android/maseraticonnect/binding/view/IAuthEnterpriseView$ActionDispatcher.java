/*
 * Routes a named action to the matching result callback of an IAuthEnterpriseView, passing the
 * first argument as a raw BaseResponse. It returns true when a callback ran and false when none of
 * the six strings matched.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IAuthEnterpriseView$ActionDispatcher {
  public static boolean dispatch(IAuthEnterpriseView receiver, String action,
      Object... args) {
    // Strings are compared by reference, so only the same interned string constant matches; an
    // equal string built at runtime falls through to false.
    if (action == "AUTH_ENTERPRISE_GET_ENTERPRISE_TYPE") {
      receiver.getEnterpriseType((BaseResponse) args[0]);
      return true;
    }
    if (action == "AUTH_ENTERPRISE_GET_INDUSTRY_TYPE") {
      receiver.getIndustryType((BaseResponse) args[0]);
      return true;
    }
    if (action == "AUTH_ENTERPRISE_UPLOAD_LICENSE") {
      receiver.uploadLicense((BaseResponse) args[0]);
      return true;
    }
    if (action == "AUTH_ENTERPRISE_UPLOAD_AUTHORIZATION") {
      receiver.uploadAuthorization((BaseResponse) args[0]);
      return true;
    }
    if (action == "AUTH_ENTERPRISE_SUBMIT_ENTERPRISE_INFO") {
      receiver.submitEnterpriseInfo((BaseResponse) args[0]);
      return true;
    }
    if (action == "ACTION_AUTH_GET_ENTERPRISE_INFO") {
      receiver.getEnterpriseInfo((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
