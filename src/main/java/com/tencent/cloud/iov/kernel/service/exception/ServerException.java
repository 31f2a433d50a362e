/*
 * Unchecked, so it travels through RxJava error paths without being declared.
 */
package com.tencent.cloud.iov.kernel.service.exception;

/**
 * Raised when the server reports an internal error.
 */
public class ServerException extends RuntimeException {
    public ServerException(String message) {
        super(message);
    }
}
