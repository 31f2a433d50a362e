/*
 * Base loader for the behavior screens whose own data stream is empty, so by itself it emits
 * nothing and the subclasses add the request methods.
 */
package com.mc.android.maseraticonnect.behavior.loader;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;

import io.reactivex.Observable;

public class BehaviorFlowLoader extends BaseFlowLoader<String> {


    @Override
    @NonNull
    protected Observable<String> getDataObservable() {

        return Observable.empty();
    }
}
