package com.tencent.cloud.iov.push.hms.core.handler;

import com.tencent.cloud.iov.push.hms.common.ICallbackCode;

/**
 * 查询华为推送服务是否已生效 的结果回调接口:
 */
public interface QueryAgreementHandler extends ICallbackCode {

}
