/*
 * One default-configured Gson reused by all callers instead of new instances.
 */
package com.tencent.cloud.iov.util;

import com.google.gson.Gson;

/**
 * One shared Gson instance.
 */
public class GsonHelper {

    private static final Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }
}
