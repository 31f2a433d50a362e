/*
 * Declares the single callback of a history search screen, which receives a HomeCompanyResponse
 * for the commonly used address action, plus the inherited error handler.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IHistorySearchView extends IMapCenterBaseView {



    @Action("action_commonly_address_result")
    void commonlyAddressResponse(BaseResponse<HomeCompanyResponse> commonlyAddress);
}
