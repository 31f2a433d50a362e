/*
 * Shared key strings for push payload fields (title, content, data, type) and for the vendor
 * channel names. The nested group holds the keys for stored lite IM login data.
 */
package com.tencent.cloud.iov.push.constant;

public interface PushConstants {

    String TITLE = "title";

    String CONTENT = "content";

    String DATA = "data";

    String TYPE = "type";

    String XIAOMI = "xiaomi";

    String HUAWEI = "huawei";

    String MEIZU = "meizu";

    String OPPO = "oppo";

    String VIVO = "vivo";

    interface LiteIm {
        String LITE_IM_APP_ID = "lite_im_app_id";
        String LITE_IM_IDENTIFIER = "lite_im_identifier";
        String LITE_IM_ACC_TYPE = "accType";
        String LITE_IM_USER_SIG = "lite_im_user_sig";
        String LITE_IM_INFO = "lite_im_login_info";
    }

}
