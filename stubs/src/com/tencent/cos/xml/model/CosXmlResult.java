// Stand-in for the COS XML SDK: the outcome of a finished upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    /** Where the stored object can be read. */
    public String accessUrl;
}
