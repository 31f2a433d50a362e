/*
 * Routes an action name and its first argument to the matching IServiceSubmitView callback. The
 * names match that interface's @Action values, plus request_exception for the inherited
 * onRequestException. It returns whether any branch handled the name.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.ReservationResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceTypeResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final  class IServiceSubmitView$ActionDispatcher
{
    public static boolean dispatch(IServiceSubmitView _objProxy,String _strActionName,java.lang.Object... _objArgs)
    {
        // Names are compared with ==, so a name matches only when it is the identical interned
        // literal. Each branch passes the first vararg with an unchecked cast.
        if("service_type" == _strActionName)
        {
            _objProxy.getServiceType((BaseResponse<ServiceTypeResponse>)_objArgs[0]);
        }
        else if("request_exception" == _strActionName)
        {
            _objProxy.onRequestException((java.lang.Throwable)_objArgs[0]);
        }
        else if("car_info" == _strActionName)
        {
            _objProxy.getCarInfo((BaseResponse<CarInfoResponse>)_objArgs[0]);
        }
        else if("reservation" == _strActionName)
        {
            _objProxy.reservation((BaseResponse<ReservationResponse>)_objArgs[0]);
        }
        else
        {
            return false;
        }

        return true;
    }
}
