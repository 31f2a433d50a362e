/*
 * Base class for the account presenters: it fixes BaseFlowPresenter's first type parameter to
 * String and supplies a SimpleObserver from createObserver, leaving each subclass to create its
 * own loader.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.mc.android.maseraticonnect.account.loader.AccountFlowLoader;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;

public abstract class AccountFlowPresenter<LOADER extends AccountFlowLoader>
        extends BaseFlowPresenter<String, LOADER> {

    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<>();
    }
}
