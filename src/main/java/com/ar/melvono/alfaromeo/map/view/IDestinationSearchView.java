/*
 * Declares the callbacks of a destination search screen; search and suggestion both receive a list
 * of PlaceSearchReqVoResponse and are told apart only by their action strings.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVoResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

public interface IDestinationSearchView extends IMapCenterBaseView {

    @Action("suggestion")
    void suggestion(BaseResponse<List<PlaceSearchReqVoResponse>> suggestion);

    @Action("search")
    void search(BaseResponse<List<PlaceSearchReqVoResponse>> suggestion);

    @Action("action_add_collect")
    void addCollectResponse(BaseResponse<Void> collect);

}
