/*
 * Wraps AccountRepository's verification-code calls for several flows: main phone or email, backup
 * ("spare") phone, password reset and PIN reset. Each call returns the repository's Observable
 * with subscribeOn(Schedulers.io()) added. The method names group the calls into send, resend and
 * submit steps per flow, and each resend either takes no body or takes the same request type as
 * its first send. The loader keeps no state of its own; every method fetches the repository
 * singleton afresh.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.personal.modle.account.EmailVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SparePhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.repo.account.AccountRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class VerificationCodeLoader extends PersonalCenterFlowLoader {

    /**
     * 发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(PhoneVerificationCodeRequest body) {
        // This overload and the next are chosen at compile time by the request type
        // (PhoneVerificationCodeRequest or EmailVerificationCodeRequest). A bare null argument
        // would be ambiguous and fail to compile, so it must be cast.
        return AccountRepository.getInstance().sendVerificationCode(body).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(EmailVerificationCodeRequest body) {
        // Email variant of the overload above; both return the same VerificationCodeResponse body
        // type.
        return AccountRepository.getInstance().sendVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 再次发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode() {
        // No body is passed, so this loader does not supply the phone or email for the resend.
        return AccountRepository.getInstance().againSendVerificationCode().subscribeOn(Schedulers.io());
    }

    /**
     * 验证验证码
     */
    public Observable<BaseResponse<Void>> submitVerificationCode(SubmitVerificationCodeRequest body) {
        // Success carries no body (BaseResponse<Void>), unlike the reset submits below, which
        // return SubmitVerificationCodeResponse.
        return AccountRepository.getInstance().submitVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendSparePhoneVerificationCode(SparePhoneVerificationCodeRequest body) {
        // Backup-phone counterpart of the phone send; its request carries iovBackupPhone instead
        // of phone.
        return AccountRepository.getInstance().sendSparePhoneVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 再次发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendSparePhoneVerificationCode() {
        return AccountRepository.getInstance().againSendSparePhoneVerificationCode().subscribeOn(Schedulers.io());
    }

    /**
     * 验证验证码
     */
    public Observable<BaseResponse<Void>> submitSparePhoneVerificationCode(SubmitVerificationCodeRequest body) {
        // Takes the same SubmitVerificationCodeRequest type as the main submit but calls a
        // separate repository method, so calling the wrong one sends the code through the other
        // repository call.
        return AccountRepository.getInstance().submitSparePhoneVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 重置密码发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetSendVerificationCode(VerificationCodeRequest body) {
        // Password-reset sends take the shared VerificationCodeRequest from the register model,
        // not the phone or email request types above.
        return AccountRepository.getInstance().resetSendVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 重置密码再次发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetAgainSendVerificationCode(VerificationCodeRequest body) {
        // Unlike the PIN-reset resend below, this resend takes a request body again.
        return AccountRepository.getInstance().resetAgainSendVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 验证验证码
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> resetSubmitVerificationCode(SubmitVerificationCodeRequest body) {
        // Returns SubmitVerificationCodeResponse rather than Void, so the reset flow gets a body
        // back after the check.
        return AccountRepository.getInstance().resetSubmitVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 重置PIN码发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinSendVerificationCode(VerificationCodeRequest body) {
        return AccountRepository.getInstance().resetPinSendVerificationCode(body).subscribeOn(Schedulers.io());
    }

    /**
     * 重置PIN码再次发送手机验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinAgainSendVerificationCode() {
        // No body is passed here, unlike resetAgainSendVerificationCode.
        return AccountRepository.getInstance().resetPinAgainSendVerificationCode().subscribeOn(Schedulers.io());
    }

    /**
     * 重置PIN码验证手机验证码
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(SubmitVerificationCodeRequest body) {
        // Same request and response types as resetSubmitVerificationCode, but a distinct
        // repository call for the PIN flow.
        return AccountRepository.getInstance().resetPinSubmitVerificationCode(body).subscribeOn(Schedulers.io());
    }

}
