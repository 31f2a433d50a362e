/*
 * Holds a single numeric status code, named for a login that needs a signature.
 */
package com.tencent.cloud.iov.push.constant;

public interface PushStatusCode {
    int TIM_LOGIN_NEED_SIG = 6226;
}
