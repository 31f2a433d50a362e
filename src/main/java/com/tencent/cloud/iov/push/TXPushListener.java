/*
 * Callback that receives the content string of an incoming push message.
 */
package com.tencent.cloud.iov.push;

public interface TXPushListener {

  void onReceiveCallback(String content);
}
