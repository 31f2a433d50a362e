/*
 * Supplies the personal authentication flow with streams for uploading an ID card, uploading a
 * video, submitting the personal form and fetching the stored personal data. Every method forwards
 * to the AuthRepository singleton and adds only subscribeOn(Schedulers.io()), leaving observeOn
 * and disposal to the caller.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.AuthPersonSubmitResponse;
import com.mc.android.maseraticonnect.binding.modle.AuthUploadVideoResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthPersonageInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadVideoRequest;
import com.mc.android.maseraticonnect.binding.repo.bind.auth.AuthRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AuthPersonageLoader extends BindingFlowLoader {

    public Observable<BaseResponse<UploadIDCardResponse>> uploadIDCard(UploadIDCardRequest request) {
        return AuthRepository.getInstance().uploadIDCard(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the enterprise submit, which returns Void, this returns a typed
     * AuthPersonSubmitResponse body that callers can read alongside the wrapper.
     */
    public Observable<BaseResponse<AuthPersonSubmitResponse>> submitAuthPersonageInfo(SubmitAuthPersonageInfoRequest request) {
        return AuthRepository.getInstance().submitAuthPersonageInfo(request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<PersonalInfoResponse>> getPersonageInfo() {
        return AuthRepository.getInstance().getPersonageInfo()
                .subscribeOn(Schedulers.io());
    }

    /**
     * The request is forwarded unchanged; nothing here checks the video's size or content before
     * the repository call.
     */
    public Observable<BaseResponse<AuthUploadVideoResponseBean>> uploadPersonVideo(UploadVideoRequest request) {
        return AuthRepository.getInstance().uploadPersonVideo(request)
                .subscribeOn(Schedulers.io());
    }

}
