/*
 * Base for MapLoader-backed map presenters. Its String observer is a bare SimpleObserver, so this
 * class adds no handling of emitted strings or errors.
 */
package com.ar.melvono.alfaromeo.map.presenter;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;

public abstract class MapFlowPresenter<LOADER extends MapLoader> extends BaseFlowPresenter<String, LOADER> {

    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<String>();
    }

}
