// Stand-in for the IM SDK (V2TIM API): session state (init, login, logout) kept in the process.
// What the IM server would send is raised through receiveMessage, kickOffline and expireUserSig.
// All callbacks run on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_USER_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_LOGIN_NEED_SIG = 6226;

    /** One per process (not final, so a test can start a new process's SDK). */
    private static V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    private volatile int sdkAppID;
    private volatile String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return INSTANCE.offlinePushManager;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    /** Fails (false) without a context or with an app id that is not positive. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null || sdkAppID <= 0) {
            return false;
        }
        this.sdkAppID = sdkAppID;
        // Connection here always succeeds at once, with onConnecting then onConnectSuccess and
        // never onConnectFailed, unlike the SDK, which reports a failed connection to its server.
        post(() -> {
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onConnecting();
            }
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onConnectSuccess();
            }
        });
        return true;
    }

    /**
     * Succeeds after initSDK when userID and userSig are both non-empty; without a userSig it
     * fails with ERR_LOGIN_NEED_SIG.
     */
    public void login(final String userID, final String userSig, final V2TIMCallback callback) {
        final boolean initialized = sdkAppID > 0;
        post(() -> {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            } else if (TextUtils.isEmpty(userID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID is required");
            } else if (TextUtils.isEmpty(userSig)) {
                fail(callback, ERR_LOGIN_NEED_SIG, "userSig is required");
            } else {
                loginUser = userID;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final V2TIMCallback callback) {
        post(() -> {
            loginUser = null;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** The logged-in user id, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Delivers msg to the advanced message listeners, as the server does for the logged-in user.
     * Returns false, delivering nothing, when no user is logged in.
     */
    public boolean receiveMessage(final V2TIMMessage msg) {
        if (loginUser == null || msg == null) {
            return false;
        }
        post(() -> messageManager.dispatch(msg));
        return true;
    }

    /** Ends the session because the account logged in elsewhere, and tells the SDK listeners. */
    public void kickOffline() {
        post(() -> {
            loginUser = null;
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onKickedOffline();
            }
        });
    }

    /** Ends the session because the user signature expired, and tells the SDK listeners. */
    public void expireUserSig() {
        post(() -> {
            loginUser = null;
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onUserSigExpired();
            }
        });
    }

    void post(Runnable task) {
        main.post(task);
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
}
