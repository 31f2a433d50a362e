/*
 * Captcha app IDs for each environment, the SMS resend countdown and the length of the SMS code.
 */
package com.mc.android.maseraticonnect.behavior.constant;

public interface CaptchaConst {
    String DEV_APP_ID="YOUR_DEV_APP_ID";
    String TEST_APP_ID="YOUR_TEST_APP_ID";
    String PRE_RELEASE_APP_ID="YOUR_PRE_RELEASE_APP_ID";

    /**
     * 短信获取验证码的倒计时时间
     */
    int COUNT_DOWN=60;

    /**
     * 验证码（相对于通知短信）位数
     */
    int PIN_LENGTH=4;
}
