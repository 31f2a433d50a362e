// Stand-in for the COS XML SDK: starts upload tasks on a CosXmlService.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    private final CosXmlService service;

    /**
     * config is unused here; the COS SDK reads slice sizes from it.
     */
    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** uploadId names a multipart upload to resume; a local copy has none, so it is not used. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath);
        task.start();
        return task;
    }
}
