package com.tencent.cloud.iov.push.hms.core.handler;

import com.tencent.cloud.iov.push.hms.common.ICallbackCode;

/**
 * 请求服务token 结果回调接口：
 */
public interface GetTokenHandler extends ICallbackCode{

}
