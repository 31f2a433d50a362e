/*
 * Presenter contract for fetching account-removal reasons (by token, account type and language)
 * and the removal protocol by type.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IAccountRemovePresenter extends IPresenter {

    /*
     * 获取账号注销原因
     */
    void getAccountRemoveReason(String accessToken, String accountType, String language);

    /*
     * 查询协议
     */
    void getAccountRemoveProtocol(String type);
}
