/*
 * Gives BaseFlowLoader a String data stream that completes at once without emitting, leaving real
 * requests to subclasses.
 */
package com.jalsalio.android.maseraticonnect.mvp.loader;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;

import io.reactivex.Observable;

public class MallModuleLoader extends BaseFlowLoader<String> {

    @NonNull
    @Override
    protected Observable<String> getDataObservable() {
        return Observable.empty();
    }

}
