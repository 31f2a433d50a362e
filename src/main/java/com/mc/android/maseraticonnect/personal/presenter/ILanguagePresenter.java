/*
 * Declares one call that sends the chosen locale, carried in a LanguageRequest, to set the
 * language.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.personal.modle.language.LanguageRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface ILanguagePresenter extends IPresenter {
    void settingLanguage(LanguageRequest request);
}
