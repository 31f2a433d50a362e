/*
 * Shared key strings for passing a type, a URL to load and common parameters.
 */
package com.tencent.cloud.iov.util.constants;

public class Extras {

    public static final String TYPE = "type";
    public static final String LOAD_URL = "url";
    public static final String COMMON_PARAMS = "commonParams";
}
