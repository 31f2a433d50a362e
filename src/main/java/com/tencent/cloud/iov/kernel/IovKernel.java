package com.tencent.cloud.iov.kernel;

import android.content.Context;

import com.tencent.cloud.iov.kernel.constant.CommonConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The kernel of the project
 */
public class IovKernel {
    /**
     * Holds the application context, so the kernel never keeps an Activity alive; null until init
     * runs.
     */
    private static Context sContext;
    /**
     * Created lazily on first add; stays null if no listener was ever added.
     */
    private static List<HttpStatusCodeListener> sHttpStatusCodeListeners;
    /**
     * Starts as CommonConst.COMPANY_ID until setCompanyId replaces it.
     */
    private static int sCompanyId = CommonConst.COMPANY_ID;
    private static String sQQAppId = "";
    private static String sWeChatAppId = "";

    public static void init(Context context) {
        // Stores the application context instead of the passed one; init must run before
        // getContext returns non-null.
        sContext = context.getApplicationContext();

    }

    /**
     * Set vehicle company ID
     *
     * @param companyId vehicle company ID, used to identify different vehicle companies
     */
    public static void setCompanyId(int companyId) {
        sCompanyId = companyId;
    }

    /**
     * Get the vehicle company ID
     *
     * @return the vehicle company ID
     */
    public static int getCompanyId() {
        return sCompanyId;
    }

    /**
     * Set social related information of third party, including QQ and WeChat
     *
     * @param qqAppId qq appId
     * @param weChatAppId wechat appId
     */
    public static void setSocialInfo(String qqAppId, String weChatAppId) {
        sQQAppId = qqAppId;
        sWeChatAppId = weChatAppId;
    }

    /**
     * Get QQ appId
     *
     * @return QQ appId
     */
    public static String getQQAppId() {
        return sQQAppId;
    }

    /**
     * Get WeChat appId
     *
     * @return WeChat appId
     */
    public static String getWeChatAppId() {
        return sWeChatAppId;
    }

    /**
     * Get Context within kernel
     *
     * @return Context of Application
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Add a http status code listener
     *
     * @param listener the listener
     */
    public static void addHttpStatusCodeListener(HttpStatusCodeListener listener) {
        // Adds and removes lock on the class, but handleHttpStatusCode reads the list without this
        // lock.
        synchronized (IovKernel.class) {
            if (sHttpStatusCodeListeners == null) {
                sHttpStatusCodeListeners = new ArrayList<>();
            }
            // Duplicates are ignored, so one listener is called at most once per status code.
            if (!sHttpStatusCodeListeners.contains(listener)) {
                sHttpStatusCodeListeners.add(listener);
            }
        }
    }

    /**
     * Remove a http status code listener
     *
     * @param listener the listener
     */
    public static void removeHttpStatusCodeListener(HttpStatusCodeListener listener) {
        synchronized (IovKernel.class) {
            // Removing a listener before any was added is a no-op.
            if (sHttpStatusCodeListeners != null) {
                if (sHttpStatusCodeListeners.contains(listener)) {
                    sHttpStatusCodeListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Handle response status code
     *
     * @param statusCode http status code
     */
    public static void handleHttpStatusCode(int statusCode) {
        // With no listeners registered this does nothing; listeners run in the order they were
        // added.
        if (sHttpStatusCodeListeners != null) {
            // A listener that adds or removes a listener during this loop makes the ArrayList
            // iterator throw ConcurrentModificationException.
            for (HttpStatusCodeListener listener : sHttpStatusCodeListeners) {
                listener.onHttpStatusCode(statusCode);
            }
        }
    }

}
