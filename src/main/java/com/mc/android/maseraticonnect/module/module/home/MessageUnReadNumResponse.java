/*
 * Holds one counter, delivered to IHomeView.getMessageCount inside a BaseResponse; it reads 0 when
 * the field is absent.
 */
package com.mc.android.maseraticonnect.module.module.home;

/**
 * How many messages of the user are unread.
 */
public class MessageUnReadNumResponse {
    private long count;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
