/*
 * Exposes the car-binding HTTP calls as a process-wide singleton. Each public method passes its
 * request to the BindCarService proxy and returns that proxy's RxJava Observable unchanged, with
 * no caching, retry or transformation. The proxy is built once in the private constructor against
 * ApiConst.getBaseUrl(). getStore is the only method that adds its own target URL. The class keeps
 * no state between calls, so the order of the binding steps is left to callers.
 */
package com.mc.android.maseraticonnect.binding.repo.bind;

import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.CityRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.CityResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.PlateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.ProvinceResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.GetHostUtils;

import io.reactivex.Observable;

import java.util.List;

public class BindCarRepository {

    private final BindCarService mService;
    /**
     * Volatile makes the write done under the lock in getInstance visible to threads that take the
     * unlocked first null check.
     */
    private static volatile BindCarRepository sInstance;

    public static BindCarRepository getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a service.
        if (sInstance == null) {
            synchronized (BindCarRepository.class) {
                if (sInstance == null) {
                    sInstance = new BindCarRepository();
                }
            }
        }
        return sInstance;
    }

    private BindCarRepository() {
        // The base URL is read only here, so the singleton keeps whatever ApiConst.getBaseUrl()
        // returned on first use for as long as the class stays loaded.
        mService = ServiceGenerator.createService(BindCarService.class, ApiConst.getBaseUrl());
    }



    public Observable<BaseResponse<RecognitionVinResponse>> recognitionVin(RecognitionVinRequest request){
        return mService.recognitionVin(request);
    }

    public Observable<BaseResponse<List<PlateResponse>>> getPlateList(){
        return mService.getPlateList();
    }

    public Observable<BaseResponse<List<ProvinceResponse>>> getProvince(){
        return mService.getProvince();
    }

    public Observable<BaseResponse<List<CityResponse>>> getCity(CityRequest request){
        return mService.getCity(request);
    }

    public Observable<BaseResponse<List<StoreResponse>>> getStore(StoreRequest request){
        // Store lookup targets GetHostUtils.getStoreUrl(), read again on every call, instead of
        // the base URL the service was built with.
        return mService.getStore(GetHostUtils.getStoreUrl(),request);
    }

    public Observable<BaseResponse<GetCarInfoResponse>> getCarInfo(GetCarInfoRequest request){
        return mService.getCarInfo(request);
    }

    /**
     * The result is typed Void, so a subscriber gets only the BaseResponse envelope with no typed
     * data payload.
     */
    public Observable<BaseResponse<Void>> bindCar(BindCarRequest request){
        return mService.bindCar(request);
    }

    public Observable<BaseResponse<BindCarProgressResponse>> getBindCarProgress(BindCarProgressRequest request){
        return mService.getBindCarProgress(request);
    }

    public Observable<BaseResponse<BcallResponse>> getCustomerPhone(){
        return mService.getCustomerPhone();
    }
}
