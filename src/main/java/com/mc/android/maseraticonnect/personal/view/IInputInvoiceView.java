/*
 * Declares five callbacks. Three carry typed payloads (BillResponse, EnterpriseResponse,
 * PersonalInfoResponse), and two, save_bill_info and make_bill_info, take an untyped BaseResponse.
 * The declaration order differs from the dispatcher's check order. That does not matter, because
 * each distinct string matches at most one branch.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.BillResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.EnterpriseResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IInputInvoiceView extends PersonalActionConst.Normal {
    @Action("get_bill_info")
    void getBillInfo(BaseResponse<BillResponse> response);

    @Action("save_bill_info")
    void saveBillInfo(BaseResponse response);

    @Action("get_enterprise_info")
    void getEnterpriseInfo(BaseResponse<EnterpriseResponse> response);

    @Action("get_personal_info")
    void getPersonalInfo(BaseResponse<PersonalInfoResponse> response);

    @Action("make_bill_info")
    void makeBilling(BaseResponse response);
}
