/*
 * Declares one call that fetches the customer service list.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface ICustomerServicePresenter extends IPresenter {
    //客服列表
    void getCustomerList();
}
