/*
 * Declares account screen calls: load personal info, log out, and check whether a PIN already
 * exists.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IPersonalAccountPresenter extends IPresenter {
    void getPersonalInfo(PersonalInfoRequest request);

    void quitLogin();

    void isPinExist();
}
