/*
 * Routes an action name and its first argument to the matching IVehiclePersonView callback. The
 * targets are favourite-address add, list and delete results, PIN challenge and authentication,
 * car-control command and polling results, car-position updates and lookups, car detail and travel
 * range, plus the inherited onRequestException. Each branch casts the first vararg to that
 * callback's BaseResponse type, and the method returns true once any branch runs.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final  class IVehiclePersonView$ActionDispatcher
{
    public static boolean dispatch(IVehiclePersonView _objProxy,String _strActionName,java.lang.Object... _objArgs)
    {
        // Strings are compared with ==, so a name matches only when it is the identical interned
        // literal, such as a compile-time constant. An equal string built at runtime falls through
        // to false.
        if("action_add_collect" == _strActionName)
        {
            _objProxy.addCollectResponse((BaseResponse<FavoriteAddressResponse>)_objArgs[0]);
        }
        else if("request_exception" == _strActionName)
        {
            _objProxy.onRequestException((java.lang.Throwable)_objArgs[0]);
        }
        else if("action_favorite_address" == _strActionName)
        {
            _objProxy.favoriteAddressResponse((BaseResponse<FavoriteAddressResponse>)_objArgs[0]);
        }
        else if("action_delete_address" == _strActionName)
        {
            // Delete results are typed BaseResponse<Void>, so no payload type is carried to the
            // view.
            _objProxy.deleteAddressResponse((BaseResponse<Void>)_objArgs[0]);
        }
        else if("action_check_pin_get_old_challenge" == _strActionName)
        {
            _objProxy.getOldChallenge((BaseResponse<ChallengeResponse>)_objArgs[0]);
        }
        else if("action_pin_authenticate" == _strActionName)
        {
            _objProxy.authenticate((BaseResponse<LoginResponse>)_objArgs[0]);
        }
        else if("action_control_polling_result" == _strActionName)
        {
            _objProxy.onControlPollingRespons((BaseResponse<ControlPollingResponse>)_objArgs[0]);
        }
        else if("action_control_car_result" == _strActionName)
        {
            _objProxy.onControlCarResponse((BaseResponse<ControlResponse>)_objArgs[0]);
        }
        else if("action_car_position_update_result" == _strActionName)
        {
            // This branch and the next take the same CarPositionUpdateResponse type but go to
            // separate callbacks, so only the name decides which one receives the result.
            _objProxy.carPositonUpdateResponse((BaseResponse<CarPositionUpdateResponse>)_objArgs[0]);
        }
        else if("action_car_position_polling_update_result" == _strActionName)
        {
            _objProxy.carPositonUpdatePollingResponse((BaseResponse<CarPositionUpdateResponse>)_objArgs[0]);
        }
        else if("action_car_position_result" == _strActionName)
        {
            _objProxy.carLocationResponse((BaseResponse<CarLocationResponse>)_objArgs[0]);
        }
        else if("ACTION_CAR_DETAIL" == _strActionName)
        {
            // These two names are upper case and must match exactly, since the comparison is by
            // identity and therefore case-sensitive.
            _objProxy.getCarDetail((BaseResponse<CarDetailRes>)_objArgs[0]);
        }
        else if("ACTION_GET_TRAVEL_RANGE" == _strActionName)
        {
            _objProxy.getTravelRange((BaseResponse<TravelRangeRes>)_objArgs[0]);
        }
        else
        {
            // No branch matched, so nothing is invoked.
            return false;
        }

        return true;
    }
}
