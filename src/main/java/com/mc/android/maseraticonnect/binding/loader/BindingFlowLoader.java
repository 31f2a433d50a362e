/*
 * Base for the loaders here; its data stream completes immediately with no items, so subclasses
 * add only request methods.
 */
package com.mc.android.maseraticonnect.binding.loader;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;

import io.reactivex.Observable;

public class BindingFlowLoader extends BaseFlowLoader<String> {
    @Override
    @NonNull
    protected Observable<String> getDataObservable() {
        return Observable.empty();
    }
}
