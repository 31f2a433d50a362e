package com.ar.melvono.alfaromeo.map.modle;

/**
 * 服务地图  用于历史一条数据
 */
public class ServiceHistoryResponse {
}
