/*
 * Declares two ID card checks, one general and one for the PIN reset flow, both taking a
 * CheckIDCardRequest.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.personal.modle.account.CheckIDCardRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface ICheckIDCardPresenter extends IPresenter {
    void checkIDCard(CheckIDCardRequest request);

    //pin重置使用
    void pinCheckIDCard(CheckIDCardRequest request);
}
