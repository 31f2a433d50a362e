/*
 * Presenter with no calls of its own: it only supplies an AccountRemoveReasonLoader to the flow
 * base and inherits the String-typed SimpleObserver setup from AccountFlowPresenter.
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.AccountRemoveReasonLoader;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.IAccountRemoveReasonPresenter;

public class AccountRemoveReasonPresenter extends AccountFlowPresenter<AccountRemoveReasonLoader>
        implements IAccountRemoveReasonPresenter {

    @Override
    protected AccountRemoveReasonLoader createLoader() {
        return new AccountRemoveReasonLoader();
    }
}
