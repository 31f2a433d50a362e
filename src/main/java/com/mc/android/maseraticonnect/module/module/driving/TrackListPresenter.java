/*
 * Loads the detail of one trip and the driving alert settings through StrokeListLoader. Each reply
 * is passed on the main thread to the action listener, keyed ACTION_STROKE_DETAIL or
 * GET_BEHAVIOR_INFO. Both requests are bound to one BehaviorSubject, which onDestroy completes so
 * that pending replies stop there.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.util.Log;

import com.google.gson.Gson;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeDetailEntity;
import com.mc.android.maseraticonnect.module.module.driving.response.TripData;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class TrackListPresenter extends BaseFlowPresenter<String, StrokeListLoader> implements ITrackListPresenter {

    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    private static final String TAG = "TrackListPresenter";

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
        // Completing the subject makes takeUntil end both request streams, so no reply is
        // delivered after teardown.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getReportDetail(String din, GetStrokeDetailEntity mEntity) {
        // Logs the entity, serialized with Gson, at error level before the request is made.
        Log.e(TAG, "getReportDetail: " + new Gson().toJson(mEntity) );
        getLoader().getReportDetail(din, mEntity)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<TripData>(this) {
                    @Override
                    public void onNext(BaseResponse<TripData> dataBase) {
                        super.onNext(dataBase);
                        Log.e(TAG, "onNext: ");
                        getActionListener().onAction("ACTION_STROKE_DETAIL", dataBase);
                    }
                });

    }

    @Override
    public void getBehaviorInfo() {
        // No din is passed from this presenter, because the loader's method takes no arguments.
        // Replies go through the CommonExceptionObserver of the behavior package, which is a
        // different class from the account one used for trip details.
        getLoader().getBehaviorInfo()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.mc.android.maseraticonnect.behavior.service.CommonExceptionObserver<BehaviorInfoEntity>(this) {
                    @Override
                    public void onNext(BaseResponse<BehaviorInfoEntity> dataBase) {
                        super.onNext(dataBase);
                        getActionListener().onAction("GET_BEHAVIOR_INFO", dataBase);
                    }
                });
    }
}
