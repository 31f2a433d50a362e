package com.tencent.cloud.iov.push.hms.core.handler;

import com.tencent.cloud.iov.push.hms.common.ICallbackCode;

/**
 * 接收/不接收 通知栏消息 结果回调接口：
 */
public interface EnableReceiveNotifyMsgHandler extends ICallbackCode {

}
