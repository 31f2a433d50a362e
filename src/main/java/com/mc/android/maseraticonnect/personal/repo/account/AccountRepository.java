/*
 * Serves as a single shared gateway to the account endpoints declared in AccountService.
 * getInstance creates the one instance lazily, and its constructor builds the service a single
 * time from ApiConst.getBaseUrl(). Every public method passes its argument unchanged to the
 * service method of the same name and returns that method's Observable. The repository holds no
 * other state and adds no threading, retry or response mapping, so scheduling and error handling
 * fall to whoever subscribes.
 */
package com.mc.android.maseraticonnect.personal.repo.account;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.personal.modle.account.CheckIDCardRequest;
import com.mc.android.maseraticonnect.personal.modle.account.EmailVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.ModifyPersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.PhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SparePhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SubmitVerificationCodeRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * ClassName AccountRepository
 * <P>Description: 个人信息Repository</p>
 */

public class AccountRepository {

    /**
     * Built once in the constructor and final, so the base URL in use is whatever ApiConst
     * returned when the first getInstance call ran. Later changes to that value do not reach this
     * instance.
     */
    private final AccountService mAccountService;
    /**
     * Marked volatile so that the unlocked first check in getInstance sees a fully constructed
     * instance once another thread has published it.
     */
    private static volatile AccountRepository sInstance;

    /**
     * Uses double-checked locking. The outer null check skips the lock after initialisation, and
     * the inner check stops two threads that both saw null from each building a service.
     */
    public static AccountRepository getInstance() {
        if (null == sInstance) {
            synchronized (AccountRepository.class) {
                if (null == sInstance) {
                    sInstance = new AccountRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the repository and its
     * single service object.
     */
    private AccountRepository() {
        this.mAccountService = ServiceGenerator.createService(AccountService.class, ApiConst.getBaseUrl());
    }

    /**
     * 获取个人信息
     *
     * @param request {@link PersonalInfoRequest}
     * @return {@link PersonalInfoResponse} 被观察者
     */
    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest request) {
        return this.mAccountService.getPersonalInfo(request);
    }

    /**
     * 退出登录
     *
     * @return 被观察者
     */
    public Observable<BaseResponse<Void>> quitLogin() {
        return this.mAccountService.quitLogin();
    }

    /**
     * 修改个人信息
     *
     * @return 被观察者
     */
    public Observable<BaseResponse<Void>> modifyPersonalInfo(ModifyPersonalInfoRequest request) {
        return this.mAccountService.modifyPersonalInfo(request);
    }

    /**
     * 获取质询问题
     *
     * @return {@link ChallengeResponse} 被观察者
     */
    public Observable<BaseResponse<ChallengeResponse>> getChallenge() {
        return this.mAccountService.getChallenge();
    }

    /**
     * 校验质询问题答案
     *
     * @param request 请求实体
     * @return {@link LoginResponse}  被观察者
     */
    public Observable<BaseResponse<LoginResponse>> authenticate(LoginRequest request) {
        return this.mAccountService.authenticate(request);
    }

    /**
     * 完成认证
     *
     * @param request 请求实体
     * @return 被观察者
     */
    public Observable<BaseResponse<Void>> checkIDCard(CheckIDCardRequest request) {
        return this.mAccountService.checkIDCard(request);
    }

    /**
     * 发送手机验证码
     *
     * @param request 请求实体
     * @return 发送手机验证码响应实体 {@link VerificationCodeResponse}
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(PhoneVerificationCodeRequest request) {
        // Shares its name with the email overload, and Java picks between them by argument type.
        // Each overload goes to a different service endpoint, one for a phone number and one for
        // an email address.
        return this.mAccountService.sendVerificationCode(request);
    }

    /**
     * 修改邮箱第一步
     *
     * @param request 请求邮箱实体
     * @return 发送手机验证码响应实体 {@link VerificationCodeResponse}
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(EmailVerificationCodeRequest request) {
        return this.mAccountService.sendVerificationCode(request);
    }

    /**
     * 再次发送
     *
     * @return 发送手机验证码响应实体 {@link VerificationCodeResponse}
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode() {
        // Takes no argument, so the resend request body carries nothing about the phone or email
        // it concerns.
        return this.mAccountService.againSendVerificationCode();
    }

    /**
     * 提交验证码
     *
     * @param request 请求实体
     * @return 被观察者
     */
    public Observable<BaseResponse<Void>> submitVerificationCode(SubmitVerificationCodeRequest request) {
        return this.mAccountService.submitVerificationCode(request);
    }

    /**
     * 发送手机验证码
     *
     * @param request 请求实体
     * @return 被观察者
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendSparePhoneVerificationCode(SparePhoneVerificationCodeRequest request) {
        // The spare-phone send, resend and submit map to the personal-center endpoint group, not
        // the change-info group used by the primary phone methods above.
        return this.mAccountService.sendSparePhoneVerificationCode(request);
    }

    /**
     * 再次发送
     *
     * @return 被观察者
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendSparePhoneVerificationCode() {
        return this.mAccountService.againSendSparePhoneVerificationCode();
    }

    /**
     * 提交验证码
     *
     * @param request 请求实体
     * @return 被观察者
     */
    public Observable<BaseResponse<Void>> submitSparePhoneVerificationCode(SubmitVerificationCodeRequest request) {
        // Shares SubmitVerificationCodeRequest with submitVerificationCode but reaches the
        // personal-center endpoint, and returns only a Void-typed wrapper.
        return this.mAccountService.submitSparePhoneVerificationCode(request);
    }

    /**
     * 删除备用手机
     *
     * @return 被观察者
     */
    public Observable<BaseResponse<Void>> delectSparePhone() {
        // Takes no argument and returns a Void-typed response, so callers learn only whether the
        // server accepted the deletion.
        return this.mAccountService.delectSparePhone();
    }

    /**
     * 获取更新信息质询问题
     */
    public Observable<BaseResponse<ChallengeResponse>> getModifyChallenge() {
        // Edit-info counterpart of getChallenge. Both return ChallengeResponse but call different
        // endpoint groups, so swapping one for the other changes which flow the server sees.
        return this.mAccountService.getModifyChallenge();
    }

    /**
     * 校验更新信息质询问题答案
     */
    public Observable<BaseResponse<LoginResponse>> modifyAuthenticate(LoginRequest request) {
        // Pairs with getModifyChallenge in the same way that authenticate pairs with getChallenge,
        // sending a LoginRequest to the edit-info group.
        return this.mAccountService.modifyAuthenticate(request);
    }

    /******************************************重置密码*******************************************/

    /**
     * 重置密码 - 发送验证码
     *
     * @return API响应实体
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetSendVerificationCode(VerificationCodeRequest request) {
        // The password-reset calls map to their own reset endpoint group and need no argument from
        // the change-info flow.
        return this.mAccountService.resetSendVerificationCode(request);
    }

    /**
     * 重置密码 - 重新发送验证码
     *
     * @return API响应实体
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetAgainSendVerificationCode(VerificationCodeRequest request) {
        // Unlike resetPinAgainSendVerificationCode and againSendVerificationCode, this resend
        // requires a VerificationCodeRequest body.
        return this.mAccountService.resetAgainSendVerificationCode(request);
    }

    /**
     * 重置密码 - 校验验证码
     *
     * @return API响应实体
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> resetSubmitVerificationCode(SubmitVerificationCodeRequest request) {
        return this.mAccountService.resetSubmitVerificationCode(request);
    }

    /**
     * 重置PIN码，完成验证身份信息
     */
    public Observable<BaseResponse<Void>> pinCheckIDCard(CheckIDCardRequest request) {
        // Same request type as checkIDCard, but it goes to the PIN endpoint group, so the two
        // calls are not interchangeable.
        return this.mAccountService.pinCheckIDCard(request);
    }

    /**
     * 重置PIN码 - 发送验证码
     *
     * @return API响应实体
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinSendVerificationCode(VerificationCodeRequest request) {
        return this.mAccountService.resetPinSendVerificationCode(request);
    }

    /**
     * 重置PIN码 - 重新发送验证码
     *
     * @return API响应实体
     */
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinAgainSendVerificationCode() {
        // Takes no argument, unlike the password-reset resend above.
        return this.mAccountService.resetPinAgainSendVerificationCode();
    }

    /**
     * 重置PIN码 - 校验验证码
     *
     * @return API响应实体
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(SubmitVerificationCodeRequest request) {
        // Returns a typed SubmitVerificationCodeResponse like resetSubmitVerificationCode, but
        // through the PIN endpoint group.
        return this.mAccountService.resetPinSubmitVerificationCode(request);
    }
}
