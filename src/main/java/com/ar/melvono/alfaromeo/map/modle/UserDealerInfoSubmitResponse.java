package com.ar.melvono.alfaromeo.map.modle;

/**
 * 服务地图  提交经销商给后台
 */
public class UserDealerInfoSubmitResponse {
}
