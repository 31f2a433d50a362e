/*
 * Holds, in an eagerly created singleton, the HTTP status codes that mark the login as invalid;
 * the manager's status-code listener checks every reported code against this list. The list starts
 * empty, so nothing triggers until codes are added.
 */
package com.mc.android.maseraticonnect.account.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于管理状态码，若collector层是通过错误码的形式提示用户“重新登录”，则可以将相关错误码通过此处进行管理，
 * 当状态码是其中之一时，iov-lite便能够监听到该错误码，并进行登录失效的相关处理。
 */

public final class StatusCodeManager {

    private static final StatusCodeManager sInstance = new StatusCodeManager();

    private List<Integer> mInvalidCodeList;

    public static StatusCodeManager getInstance() {
        return sInstance;
    }

    private StatusCodeManager() {
        initInvalidCodeList();
    }

    private void initInvalidCodeList() {
        mInvalidCodeList = new ArrayList<>();
    }

    /**
     * 业务层可动态添加错误码
     */
    public void addInvalidCode(int code) {
        // A code added twice is stored twice, which does not change what isInvalidCode returns.
        mInvalidCodeList.add(code);
    }

    public boolean isInvalidCode(int code) {
        return mInvalidCodeList.contains(code);
    }
}
