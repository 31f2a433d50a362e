/*
 * Callback contract for receiving the HTTP status code of a response.
 */
package com.tencent.cloud.iov.kernel;

/**
 * HttpStatusCode listener interface
 */
public interface HttpStatusCodeListener {
    void onHttpStatusCode(int httpStatusCode);
}
