/*
 * Single-method callback reporting an integer result code for an HMS request.
 */
package com.tencent.cloud.iov.push.hms.common;

/**
 * Result callback of an HMS request; 0 means success.
 */
public interface ICallbackCode {
    void onResult(int rst);
}
