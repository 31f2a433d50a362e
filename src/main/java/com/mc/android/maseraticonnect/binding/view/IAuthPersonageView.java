/*
 * Declares the personal-authentication result callbacks for ID card upload, info submission and
 * fetching stored personal info. Each is bound by its @Action string to
 * IAuthPersonageView$ActionDispatcher.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.AuthPersonSubmitResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IAuthPersonageView extends BindingActionConst.Normal {
    @Action("AUTH_PERSONAGE_UPLOAD_ID_CARD")
    void uploadIDCard(BaseResponse<UploadIDCardResponse> response);
    @Action("AUTH_PERSONAGE_SUBMIT_INFO")
    void submitAuthPersonageInfo(BaseResponse<AuthPersonSubmitResponse> response);
    /**
     * This PersonalInfoResponse comes from the bind subpackage, not the one in the modle package
     * that ICarListView uses.
     */
    @Action("ACTION_AUTH_GET_PERSONAGE_INFO")
    void getPersonageInfo(BaseResponse<PersonalInfoResponse> response);
}
