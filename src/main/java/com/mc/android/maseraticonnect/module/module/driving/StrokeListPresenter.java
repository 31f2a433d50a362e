/*
 * Requests one page of the driving trip list through StrokeListLoader and hands each response, on
 * the main thread, to the action listener under the key ACTION_STROKE_LIST. A single
 * BehaviorSubject ties every request to the presenter's lifetime, because completing it in
 * onDestroy ends any request still running.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntity;
import com.mc.android.maseraticonnect.module.module.driving.response.StrokeListBean;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class StrokeListPresenter extends BaseFlowPresenter<String, StrokeListLoader> implements IStrokeListPresenter {
    /**
     * Stop signal for the requests. In RxJava 2, takeUntil ends a stream when this subject emits
     * or completes, and here it is only ever completed, in onDestroy.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    /**
     * 获取驾驶行程列表
     */
    @Override
    public void getReportPageList(String din, GetStrokeListEntity mEntity) {
        getLoader().getReportPageList(din, mEntity)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<StrokeListBean>(this) {

                    @Override
                    public void onNext(BaseResponse<StrokeListBean> dataBase) {
                        // The base observer handles the response first, and only then is the same
                        // response passed on to the view layer.
                        super.onNext(dataBase);
                        getActionListener().onAction("ACTION_STROKE_LIST", dataBase);
                    }
                });
    }


    @Override
    protected StrokeListLoader createLoader() {
        return new StrokeListLoader();
    }

    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<String>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completed after the base teardown, so takeUntil cuts off any reply that arrives later
        // and would otherwise reach a destroyed listener.
        mBehaviorSubject.onComplete();
    }
}
