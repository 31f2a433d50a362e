/*
 * Callback that receives an integer code from a password-change push.
 */
package com.tencent.cloud.iov.push;

public interface TXChangePasswrodPushListener {
  void onReceiveCallback(int code);
}
