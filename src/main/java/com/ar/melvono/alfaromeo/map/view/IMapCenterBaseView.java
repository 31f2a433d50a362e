/*
 * Base contract that gives every extending view the request_exception error callback and the
 * members of MapActionConst.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.constant.MapActionConst;
import com.tencent.cloud.iov.action.Action;

/**
 * 抽象 view
 *
 */
public interface IMapCenterBaseView extends MapActionConst {


    @Action("request_exception")
    void onRequestException(Throwable throwable);
}
