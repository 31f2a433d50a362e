// Stand-in for the captcha SDK: receives the verification result.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {

    void onVerifyCallback(JSONObject result);
}
