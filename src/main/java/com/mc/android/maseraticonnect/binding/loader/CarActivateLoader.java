/*
 * Drives car activation: starting it with a code, fetching its result with a code and an id,
 * reading the required authentication type, and submitting vehicle certification. All four methods
 * forward to the CarActivateRepository singleton and add only subscribeOn(Schedulers.io()), so the
 * caller picks the observing thread.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeRequestBean;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CarActivateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarActivateResultResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationResponse;
import com.mc.android.maseraticonnect.binding.repo.bind.activate.CarActivateRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CarActivateLoader extends BindingFlowLoader {

    public Observable<BaseResponse<CarActivateResponse>> activateCar(String code) {
        return CarActivateRepository.getInstance().activateCar(code)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Both code and id are passed through unchecked, so null or empty values reach the repository
     * as they are.
     */
    public Observable<BaseResponse<GetCarActivateResultResponse>> getActivateCarResult(String code,String id) {
        return CarActivateRepository.getInstance().getActivateCarResult(code,id)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Takes a request bean rather than plain strings and returns a typed
     * BindGetAuthTypeResponseBean body.
     */
    public Observable<BaseResponse<BindGetAuthTypeResponseBean>> getActivateCarAuthType(BindGetAuthTypeRequestBean bean) {
        return CarActivateRepository.getInstance().getActivateCarAuthType(bean)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<VehicleCertificationResponse>> vehicleCertification(VehicleCertificationRequest request) {
        return CarActivateRepository.getInstance().vehicleCertification(request)
                .subscribeOn(Schedulers.io());
    }


}
