/*
 * Eager singleton holding a list of status codes that callers register and later test against.
 */
package com.mc.android.maseraticonnect.behavior.service;

import java.util.ArrayList;
import java.util.List;

public final class StatusCodeManager {

    private static final StatusCodeManager sInstance = new StatusCodeManager();

    public static StatusCodeManager getInstance() {
        return sInstance;
    }

    /**
     * Starts empty, so isInvalidCode is false for every code until addInvalidCode is called;
     * duplicates are kept.
     */
    private List<Integer> mInvalidCodeList;

    private StatusCodeManager() {
        initInvalidCodeList();
    }

    private void initInvalidCodeList() {
        mInvalidCodeList = new ArrayList<>();
    }

    public void addInvalidCode(int code) {
        mInvalidCodeList.add(code);
    }

    public boolean isInvalidCode(int code) {
        return mInvalidCodeList.contains(code);
    }
}
