/*
 * Fetches the customer service list once per getCustomerList call and passes the response, on the
 * main thread, to the action listener as "GET_CUSTOMER_SERVICE". The private subject is completed
 * in onDestroy, which ends a request still in flight so its result is not delivered after
 * teardown.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.CustomerServiceLoader;
import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.ICustomerServicePresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class CustomerServicePresenter extends PersonalCenterFlowPresenter<CustomerServiceLoader> implements ICustomerServicePresenter {
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected CustomerServiceLoader createLoader() {
        return new CustomerServiceLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getCustomerList() {
        // Each call starts an independent request. Calling twice yields two "GET_CUSTOMER_SERVICE"
        // actions, and nothing here drops the older one.
        getLoader().getCustomerList().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<CustomerServiceResponse>(this) {

            @Override
            public void onNext(BaseResponse<CustomerServiceResponse> value) {
                super.onNext(value);
                getActionListener().onAction("GET_CUSTOMER_SERVICE", value);
            }
        });
    }
}
