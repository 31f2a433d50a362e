// Stand-in for the COS XML SDK: the request an upload result belongs to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    private final String bucket;

    public CosXmlRequest(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }
}
