/*
 * Declares the one callback of a service city screen, which receives the list of service cities,
 * plus the inherited request error handler.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.ServiceCityResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

public interface IServiceCityView extends IMapCenterBaseView{


    @Action("service_city")
    void getServiceCity(BaseResponse<List<ServiceCityResponse>> response);

}
