package com.ar.melvono.alfaromeo.map.modle;

/**
 * 服务地图 获取服务类型
 */
public class ServiceTypeResponse {
}
