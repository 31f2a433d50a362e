/*
 * Declares the callbacks of a collection list screen: the collect list, add and delete results,
 * and commonly used address results, with errors coming through IMapCenterBaseView. Add and delete
 * both carry a Void payload, so no data object comes back for either.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CollectResponse;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * 抽象View
 *
 */
public interface IOwnCollectView extends IMapCenterBaseView {

    @Action("action_collect_list_result")
    void collectListResponse(BaseResponse<CollectResponse> collectResponse);

    @Action("action_add_collect")
    void addCollectResponse(BaseResponse<Void> collect);

    @Action("action_delete_address")
    void deleteAddressResponse(BaseResponse<Void> collect);

    @Action("action_commonly_address_result")
    void commonlyAddressResponse(BaseResponse<HomeCompanyResponse> commonlyAddress);
}
