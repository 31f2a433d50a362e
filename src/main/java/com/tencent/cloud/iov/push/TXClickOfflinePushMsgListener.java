/*
 * Callback for a clicked offline push message, with context, type, title, content and data.
 */
package com.tencent.cloud.iov.push;

import android.content.Context;

public interface TXClickOfflinePushMsgListener {
  void onClickOfflinePushMsgCallback(Context ctx,int type,String title,String content,String data);
}
