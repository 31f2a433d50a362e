/*
 * Only code and msg, with no data, so a caller can judge success and show the message.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

/**
 * Answer to saving the trip cost prices.
 */
public class ReportSettingResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
