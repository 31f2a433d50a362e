/*
 * Callbacks for forced logout, expired user signature, or a connection error code.
 */
package com.tencent.cloud.iov.push;

public interface ImUserStatusListener {
    void onForceOffline();
    void onUserSigExpired();
    void onConnectionError(int code);

}
