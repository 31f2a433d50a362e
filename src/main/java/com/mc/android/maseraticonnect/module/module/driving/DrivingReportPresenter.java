/*
 * Sends the trip report requests and passes every answer back to a single DrivingReportView. Each
 * public method builds its arguments and picks the matching DrivingReportService call. It then
 * hands the Observable to request, together with a small Result that forwards success or failure
 * to the matching pair of view callbacks. request subscribes on the io scheduler and observes on
 * the main thread, so the view methods run on the UI thread. The car's VIN and the user id are
 * read once, when the presenter is created, and go as headers with every call.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.util.Log;

import com.mc.android.maseraticonnect.module.module.driving.response.LatestReportResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.QueryReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportDetailListResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.util.CookieUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the trip report screens; each call runs its request on the io scheduler and hands
 * the result to the view on the main thread.
 */
public class DrivingReportPresenter {
    private static final String TAG = "DrivingReportPresenter";

    public interface DrivingReportView {
        void onLatestReportSuccess(LatestReportResponse response);
        void onLatestReportError(String msg);

        void onTripReportSelectedSuccess(TripDateSelectionResponse response);
        void onTripReportSelectedError(String msg);

        void onReportDetailListSuccess(ReportDetailListResponse response);
        void onReportDetailListError(String msg);

        void onReportSettingSuccess(ReportSettingResponse response);
        void onReportSettingError(String msg);

        void onQueryReportSettingSuccess(QueryReportSettingResponse response);
        void onQueryReportSettingError(String msg);
    }

    /**
     * Read only when an answer arrives, so setting it after a request starts but before its answer
     * comes back still works.
     */
    private DrivingReportView drivingReportView;
    /**
     * Copied when the presenter is built, so a car chosen later in ReportConstant.VIN is only
     * picked up by a new presenter.
     */
    private final String VIN = ReportConstant.VIN;
    /**
     * The user id from the cookie, likewise fixed for the life of this presenter.
     */
    private final String UIN = CookieUtils.getUserIdValue();
    /**
     * A Retrofit service created per presenter against the base URL from ApiConst.
     */
    private final DrivingReportService service =
            ServiceGenerator.createService(DrivingReportService.class, ApiConst.getBaseUrl());

    /**
     * Must be set before any request is made.
     */
    public void setDrivingReportView(DrivingReportView drivingReportView) {
        this.drivingReportView = drivingReportView;
    }

    /**
     * 最近行程报表
     */
    public void getLatestReportData(String tripId) {
        // tripId goes as a query parameter; Retrofit leaves a null query value out of the URL.
        request(service.getLatestReport(VIN, UIN, tripId), new Result<LatestReportResponse>() {
            @Override
            public void onSuccess(LatestReportResponse response) {
                drivingReportView.onLatestReportSuccess(response);
            }

            @Override
            public void onError(String msg) {
                drivingReportView.onLatestReportError(msg);
            }
        });
    }

    /**
     * 报表可选日期 type: DAY, WEEK or MONTH
     */
    public void getTripReportSelectedData(String type) {
        request(service.getTripReportSelected(VIN, UIN, type), new Result<TripDateSelectionResponse>() {
            @Override
            public void onSuccess(TripDateSelectionResponse response) {
                drivingReportView.onTripReportSelectedSuccess(response);
            }

            @Override
            public void onError(String msg) {
                drivingReportView.onTripReportSelectedError(msg);
            }
        });
    }

    /**
     * 日周月报表 search: whether startTime and endTime pick the period; else the latest one
     */
    public void getReportDetailListData(String type, boolean search, long startTime, long endTime) {
        // The detail list is a POST with a JSON body, so the type, flag and time range go in a map
        // rather than in query parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("search", search);
        // startTime and endTime are boxed longs and are always sent, even when search is false.
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        request(service.getReportDetailList(VIN, UIN, params), new Result<ReportDetailListResponse>() {
            @Override
            public void onSuccess(ReportDetailListResponse response) {
                drivingReportView.onReportDetailListSuccess(response);
            }

            @Override
            public void onError(String msg) {
                drivingReportView.onReportDetailListError(msg);
            }
        });
    }

    /**
     * 价格设置查询 an empty tripId asks for the car's prices, else the trip's
     */
    public void getQueryReportSettingData(String tripId) {
        // An empty tripId is still sent, as an empty query value; Retrofit would only drop the
        // parameter if it were null.
        request(service.getQueryReportSetting(VIN, UIN, tripId), new Result<QueryReportSettingResponse>() {
            @Override
            public void onSuccess(QueryReportSettingResponse response) {
                drivingReportView.onQueryReportSettingSuccess(response);
            }

            @Override
            public void onError(String msg) {
                drivingReportView.onQueryReportSettingError(msg);
            }
        });
    }

    /**
     * 价格设置 for the car (empty tripId) or one trip; a null price is left unset
     */
    public void getReportSettingData(String tripId, Double costPerLiter, Double costPerEnergy) {
        Map<String, Object> params = new HashMap<>();
        // The map always holds these three keys, and a null price stays as a null entry.
        params.put("tripId", tripId);
        params.put("costPerLiter", costPerLiter);
        params.put("costPerEnergy", costPerEnergy);
        request(service.setReportSetting(VIN, UIN, params), new Result<ReportSettingResponse>() {
            @Override
            public void onSuccess(ReportSettingResponse response) {
                drivingReportView.onReportSettingSuccess(response);
            }

            @Override
            public void onError(String msg) {
                drivingReportView.onReportSettingError(msg);
            }
        });
    }

    private interface Result<T> {
        void onSuccess(T response);

        void onError(String msg);
    }

    /**
     * onSubscribe ignores the Disposable, so nothing here stops a running request; its answer is
     * delivered through result when it arrives.
     */
    private <T> void request(Observable<T> observable, Result<T> result) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T response) {
                        // A Retrofit Observable emits a single response body, so onSuccess runs
                        // once for each successful request.
                        result.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message is passed on, and it can be null for
                        // exceptions built without one.
                        Log.e(TAG, "onError: " + e.getMessage());
                        result.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
