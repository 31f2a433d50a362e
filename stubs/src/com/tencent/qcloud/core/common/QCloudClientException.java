// Stand-in for the Tencent Cloud foundation SDK: a client-side failure (bad input, no credentials, local I/O).
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
