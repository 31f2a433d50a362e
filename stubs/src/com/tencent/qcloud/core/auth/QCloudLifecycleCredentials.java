// Stand-in for the Tencent Cloud foundation SDK: credentials that are valid for a limited time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getSecretKey();

    /** True while the current time lies inside the credentials' validity window. */
    boolean isValid();
}
