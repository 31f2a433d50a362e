package com.tencent.cloud.iov.push.hms.core.handler;

import com.tencent.cloud.iov.push.hms.common.ICallbackCode;

/**
 * 接收/不接收 Push通道透传消息 结果回调接口：
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode{

}
