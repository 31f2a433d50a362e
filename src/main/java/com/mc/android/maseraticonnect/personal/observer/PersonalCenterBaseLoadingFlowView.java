/*
 * Gives personal-center screens a loading flow view base that answers request failures by hiding
 * the loading view and showing the error message, handing that work to RequestExceptionUtils.
 */
package com.mc.android.maseraticonnect.personal.observer;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.mc.android.maseraticonnect.personal.view.IPersonalCenterBaseView;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public abstract class PersonalCenterBaseLoadingFlowView<T extends IPresenter> extends BaseLoadingFlowView<T> implements IPersonalCenterBaseView {


    public PersonalCenterBaseLoadingFlowView(@NonNull Activity activity) {
        super(activity);
    }

    public PersonalCenterBaseLoadingFlowView(@NonNull Activity activity, @NonNull IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    /**
     * Subclasses inherit this handling of IPersonalCenterBaseView's onRequestException; override
     * it to show failures some other way.
     */
    @Override
    public void onRequestException(Throwable throwable) {
        RequestExceptionUtils.handleException(this, throwable);
    }
}
