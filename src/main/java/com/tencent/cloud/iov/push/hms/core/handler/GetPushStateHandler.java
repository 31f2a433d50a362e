package com.tencent.cloud.iov.push.hms.core.handler;

import com.tencent.cloud.iov.push.hms.common.ICallbackCode;

/**
 * 请求Push服务是否已连接 结果回调接口：
 */
public interface GetPushStateHandler extends ICallbackCode {

}
