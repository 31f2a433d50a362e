/*
 * Forwards identity-verification calls (ID card upload, personal info submit and fetch, video
 * upload), SIM initialization and a call-number lookup to an AuthService proxy through a lazily
 * created singleton. The proxy is built once against ApiConst.getBaseUrl(). Four methods read the
 * din header value from TXSharedPreferencesUtils under the key "BindCarDin" at call time, so that
 * value must be stored before they run. initSIM takes its din from the caller instead, and getCall
 * sends none.
 */
package com.mc.android.maseraticonnect.binding.repo.bind.auth;

import com.mc.android.maseraticonnect.binding.modle.AuthPersonSubmitResponse;
import com.mc.android.maseraticonnect.binding.modle.AuthUploadVideoResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthPersonageInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadVideoRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import io.reactivex.Observable;

public class AuthRepository {

    private final AuthService mService;
    /**
     * Volatile makes the write done under the lock in getInstance visible to threads that take the
     * unlocked first null check.
     */
    private static volatile AuthRepository sInstance;

    public static AuthRepository getInstance() {
        if (sInstance == null) {
            synchronized (AuthRepository.class) {
                if (sInstance == null) {
                    sInstance = new AuthRepository();
                }
            }
        }
        return sInstance;
    }

    private AuthRepository() {
        // The base URL is read only once, when the singleton is first built.
        mService = ServiceGenerator.createService(AuthService.class, ApiConst.getBaseUrl());
    }

    /**
     * 身份证识别上传
     * @param request
     * @return
     */
    public Observable<BaseResponse<UploadIDCardResponse>> uploadIDCard(UploadIDCardRequest request){
        // The stored din is read on each call rather than cached, so a value written after this
        // singleton was created is still used.
        return mService.uploadIDCard(TXSharedPreferencesUtils.getValue("BindCarDin"),request);
    }

    public Observable<BaseResponse<AuthPersonSubmitResponse>> submitAuthPersonageInfo(SubmitAuthPersonageInfoRequest request){
        return mService.submitAuthPersonageInfo(TXSharedPreferencesUtils.getValue("BindCarDin"),request);
    }

    public Observable<BaseResponse<PersonalInfoResponse>> getPersonageInfo(){
        return mService.getPersonageInfo(TXSharedPreferencesUtils.getValue("BindCarDin"));
    }

    /**
     * The stored BindCarDin value is not used here; the caller's din is sent as the header, and it
     * may differ from the stored one.
     */
    public Observable<BaseResponse<Void>> initSIM(String din){
        return mService.initSIM(din);
    }

    public Observable<BaseResponse<CallNumberResponse>> getCall(){
        return mService.getCall();
    }

    public Observable<BaseResponse<AuthUploadVideoResponseBean>> uploadPersonVideo(UploadVideoRequest request){
        return mService.uploadPersonVideo(TXSharedPreferencesUtils.getValue("BindCarDin"),request);
    }

}
