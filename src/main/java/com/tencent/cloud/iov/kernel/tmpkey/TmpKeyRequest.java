/*
 * Carries the two constructor values, which have no accessors and cannot change afterwards.
 */
package com.tencent.cloud.iov.kernel.tmpkey;

/**
 * Asks for a temporary storage key for an upload of the given kind to the given address.
 */
public class TmpKeyRequest {
    private int vin;
    private String url;

    public TmpKeyRequest(int vin, String url) {
        this.vin = vin;
        this.url = url;
    }
}
