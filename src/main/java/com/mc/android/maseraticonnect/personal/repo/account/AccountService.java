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
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * ClassName AccountService
 * <P>Description: 个人信息API</p>
 */

public interface AccountService {

    /**
     * 获取个人信息
     *
     * @param request {@link PersonalInfoRequest}
     * @return {@link PersonalInfoResponse} 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/get_personal_info")
    Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(@Body PersonalInfoRequest request);

    /**
     * 退出登录
     *
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/logout/self")
    Observable<BaseResponse<Void>> quitLogin();

    /**
     * 修改个人信息
     *
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/submit_profile_name")
    Observable<BaseResponse<Void>> modifyPersonalInfo(@Body ModifyPersonalInfoRequest request);

    /**
     * 获取质询问题
     *
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/change_info/get_challenge")
    Observable<BaseResponse<ChallengeResponse>> getChallenge();

    /**
     * 校验质询问题答案
     *
     * @param request 请求实体
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/change_info/authenticate")
    Observable<BaseResponse<LoginResponse>> authenticate(@Body LoginRequest request);

    /**
     * 完成认证
     *
     * @param request 请求实体
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/change_info/submit_id")
    Observable<BaseResponse<Void>> checkIDCard(@Body CheckIDCardRequest request);

    /**
     * 发送手机验证码
     *
     * @param request 请求实体
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/change_info/submit_phone")
    Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(@Body PhoneVerificationCodeRequest request);

    /**
     * 修改邮箱第一步
     *
     * @param request 请求实体
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/change_info/submit_email")
    Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(@Body EmailVerificationCodeRequest request);

    /**
     * 再次发送
     *
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/change_info/resend")
    Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode();

    /**
     * 提交验证码
     *
     * @param request 请求实体
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/change_info/submit")
    Observable<BaseResponse<Void>> submitVerificationCode(@Body SubmitVerificationCodeRequest request);

    /**
     * 发送手机验证码
     *
     * @param request 请求实体
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/submit_backup_phone")
    Observable<BaseResponse<VerificationCodeResponse>> sendSparePhoneVerificationCode(@Body SparePhoneVerificationCodeRequest request);

    /**
     * 再次发送
     *
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/resend_sms_backup")
    Observable<BaseResponse<VerificationCodeResponse>> againSendSparePhoneVerificationCode();

    /**
     * 提交验证码
     *
     * @param request 请求实体
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/submit_code_backup")
    Observable<BaseResponse<Void>> submitSparePhoneVerificationCode(@Body SubmitVerificationCodeRequest request);

    /**
     * 删除备用手机
     *
     * @return 被观察者
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/delete_backup_phone")
    Observable<BaseResponse<Void>> delectSparePhone();

    /**
     * 获取更新信息质询问题
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/edit_info/get_challenge")
    Observable<BaseResponse<ChallengeResponse>> getModifyChallenge();

    /**
     * 校验更新信息质询问题答案
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/edit_info/authenticate")
    Observable<BaseResponse<LoginResponse>> modifyAuthenticate(@Body LoginRequest request);


    /******************************************重置密码*******************************************/

    /**
     * 重置密码 - 发送验证码
     *
     * @return API响应实体
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/reset/submit_phone")
    Observable<BaseResponse<VerificationCodeResponse>> resetSendVerificationCode(@Body VerificationCodeRequest request);

    /**
     * 重置密码 - 重新发送验证码
     *
     * @return API响应实体
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/reset/resend")
    Observable<BaseResponse<VerificationCodeResponse>> resetAgainSendVerificationCode(@Body VerificationCodeRequest request);

    /**
     * 重置密码 - 校验验证码
     *
     * @return API响应实体
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/reset/submit")
    Observable<BaseResponse<SubmitVerificationCodeResponse>> resetSubmitVerificationCode(@Body SubmitVerificationCodeRequest request);

    /**
     * 重置PIN码，完成验证身份信息
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/pin/submit_id")
    Observable<BaseResponse<Void>> pinCheckIDCard(@Body CheckIDCardRequest request);

    /**
     * 重置PIN码 - 发送验证码
     *
     * @return API响应实体
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/pin/submit_info")
    Observable<BaseResponse<VerificationCodeResponse>> resetPinSendVerificationCode(@Body VerificationCodeRequest request);

    /**
     * 重置PIN码 - 重新发送验证码
     *
     * @return API响应实体
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/pin/resend")
    Observable<BaseResponse<VerificationCodeResponse>> resetPinAgainSendVerificationCode();

    /**
     * 重置PIN码 - 校验验证码
     *
     * @return API响应实体
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/pin/submit_code")
    Observable<BaseResponse<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(@Body SubmitVerificationCodeRequest request);


}
