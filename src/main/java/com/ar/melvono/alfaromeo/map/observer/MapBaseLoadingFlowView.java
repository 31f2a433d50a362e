/*
 * Base for map loading views: request errors go to RequestExceptionUtils, and isNotFastClick
 * throttles taps using one shared timestamp.
 */
package com.ar.melvono.alfaromeo.map.observer;

import android.app.Activity;
import android.util.Log;

import com.ar.melvono.alfaromeo.map.view.IMapCenterBaseView;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public abstract class MapBaseLoadingFlowView<T extends IPresenter> extends BaseLoadingFlowView<T> implements
        IMapCenterBaseView {

    private long lastClickTime = 0;

    public MapBaseLoadingFlowView(Activity activity) {
        super(activity);
    }

    public MapBaseLoadingFlowView(Activity activity, IContentViewContainer iContentViewContainer) {
        super(activity, iContentViewContainer);
    }


    @Override
    public void onRequestException(Throwable throwable) {
        RequestExceptionUtils.handleException(this,throwable);
    }

    /**
     * 判断时间间隔，防止快速点击
     */
    public boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        Log.e("ffz","isNotFastClick: "+timeD);
        boolean notFast = timeD >= 1500;
        lastClickTime = time;
        return notFast;
    }

}
