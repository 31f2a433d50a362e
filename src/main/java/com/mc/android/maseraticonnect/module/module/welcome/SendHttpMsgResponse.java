/*
 * Empty type that fills the payload slot of the error-log response.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

public class SendHttpMsgResponse {
    //无返回
}
