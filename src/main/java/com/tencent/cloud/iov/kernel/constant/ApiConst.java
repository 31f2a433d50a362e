/*
 * Builds API endpoint strings from the AuthorityEnum that GetHostUtils.getApiHost returns, so each
 * call uses the currently selected scheme and host; the IAM host is a fixed HTTPS address.
 */
package com.tencent.cloud.iov.kernel.constant;

import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.backdoor.authority.AuthorityEnum;

public class ApiConst {
    public static String getHost() {
        AuthorityEnum authority = getAuthority();
        return authority.host;
    }

    public static String getBaseUrl() {
        AuthorityEnum authority = getAuthority();
        return authority.scheme + "://" + authority.host;
    }

    private static AuthorityEnum getAuthority() {
        return GetHostUtils.getApiHost();
    }

    public static String getIamHost() {
        return "https://iam.sample-host.example/";
    }
}
