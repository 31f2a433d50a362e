/*
 * Read-only holder for a temporary-key answer: it has getters only, so nothing shown here fills
 * the fields and all are null on a new instance.
 */
package com.tencent.cloud.iov.kernel.tmpkey;

/**
 * Temporary storage key: where to upload (bucket, region, path) and the session credentials.
 */
public class TmpKeyInfo {
    private String bucketName;
    private String region;
    private String path;
    private String secretId;
    private String secretKey;
    private String sessionToken;
    /**
     * Kept as text, so a caller comparing it with the clock has to parse it first.
     */
    private String validTime;

    public String getBucketName() {
        return bucketName;
    }

    public String getRegion() {
        return region;
    }

    public String getPath() {
        return path;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Expiry time of the credentials in seconds since the epoch, as text.
     */
    public String getValidTime() {
        return validTime;
    }
}
