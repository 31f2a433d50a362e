/*
 * Declares one callback that takes a CustomerServiceResponse payload. Its Action string
 * GET_CUSTOMER_SERVICE is the one its dispatcher checks, so renaming either side breaks the
 * routing.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ICustomerServiceView extends PersonalActionConst.Normal {

    @Action("GET_CUSTOMER_SERVICE")
    void getCustomerList(BaseResponse<CustomerServiceResponse> response );
}
