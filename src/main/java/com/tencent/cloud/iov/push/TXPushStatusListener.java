/*
 * Callback that reports a push connection result as a code and a message.
 */
package com.tencent.cloud.iov.push;

public interface TXPushStatusListener {
  void onConnectCallback(int code, String msg);
}
