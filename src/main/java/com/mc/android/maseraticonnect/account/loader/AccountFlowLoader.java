/*
 * Base loader for the account flows. Its data stream is empty, so it completes at once without
 * emitting, and subclasses add their own request methods.
 */
package com.mc.android.maseraticonnect.account.loader;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;

import io.reactivex.Observable;

public class AccountFlowLoader extends BaseFlowLoader<String> {

    @NonNull
    @Override
    protected io.reactivex.Observable<String> getDataObservable() {
        return Observable.empty();
    }
}
