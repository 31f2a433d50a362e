/*
 * Forwards car activation and vehicle authentication calls to a CarActivateService proxy through a
 * lazily created singleton. The proxy is built once against ApiConst.getBaseUrl(), and each
 * Observable is returned unchanged. Activation is keyed by the vin string alone, and its result
 * lookup also needs a platformResponseId supplied by the caller; the authentication calls take
 * request beans instead. No state is held between calls, so any polling or ordering belongs to the
 * caller.
 */
package com.mc.android.maseraticonnect.binding.repo.bind.activate;

import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeRequestBean;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CarActivateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarActivateResultResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class CarActivateRepository {

    private final CarActivateService mService;
    /**
     * Volatile makes the write done under the lock in getInstance visible to threads that take the
     * unlocked first null check.
     */
    private static volatile CarActivateRepository sInstance;

    public static CarActivateRepository getInstance() {
        if (sInstance == null) {
            synchronized (CarActivateRepository.class) {
                if (sInstance == null) {
                    sInstance = new CarActivateRepository();
                }
            }
        }
        return sInstance;
    }

    private CarActivateRepository() {
        // The base URL is read once here and kept for the life of the singleton.
        mService = ServiceGenerator.createService(CarActivateService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<CarActivateResponse>> activateCar(String vin){
        return mService.activateCar(vin);
    }

    /**
     * Both strings travel as HTTP headers, not in a body; Retrofit leaves out a header whose value
     * is null.
     */
    public Observable<BaseResponse<GetCarActivateResultResponse>> getActivateCarResult(String vin, String platformResponseId){
        return mService.getActivateCarResult(vin,platformResponseId);
    }

    public Observable<BaseResponse<BindGetAuthTypeResponseBean>> getActivateCarAuthType(BindGetAuthTypeRequestBean requestBean){
        return mService.getActivateCarAuthType(requestBean);
    }
    public Observable<BaseResponse<VehicleCertificationResponse>> vehicleCertification(VehicleCertificationRequest request){
        return mService.vehicleCertification(request);
    }
}
