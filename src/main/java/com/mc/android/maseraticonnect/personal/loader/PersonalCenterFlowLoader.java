/*
 * Base class of every loader shown here. It satisfies BaseFlowLoader with an empty String stream,
 * so subclasses only add their own request methods.
 */
package com.mc.android.maseraticonnect.personal.loader;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;

import io.reactivex.Observable;

public class PersonalCenterFlowLoader extends BaseFlowLoader<String> {
    @NonNull
    @Override
    protected Observable<String> getDataObservable() {
        return Observable.empty();
    }

}
