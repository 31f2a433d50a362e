/*
 * Fetches driving-score data for one vehicle and user from the backend and passes each outcome to
 * a DrivingScoreView. Each public request method builds a DrivingScoreService for the current base
 * URL and runs the call on an RxJava io thread. It then switches to the Android main thread and
 * hands the parsed response, or the error message, to the matching pair of view callbacks. The
 * vehicle, device and user identifiers are read into fields once, when the presenter is
 * constructed, and every request sends them as headers. A view must be set with
 * setDrivingScoreView before any request, because every callback uses it without a null check.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.mc.android.maseraticonnect.module.module.driving.response.DrivingScoreDayResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.LastTripResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripHighScoreResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripSuggestResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.util.CookieUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DrivingScorePresenter {
    private final String TAG = "DrivingScorePresenter";

    /**
     * Receives results on the main thread. Each request method sends a response to its ...Success
     * method and a failure's message to its ...Error method, so every Error method must accept a
     * null message.
     */
    public interface DrivingScoreView {
        void onTripDateSelectionSuccess(TripDateSelectionResponse response);
        void onTripDateSelectionError(String msg);

        void onTripSuggestSuccess(TripSuggestResponse response);
        void onTripSuggestError(String msg);

        void onLastTripSuccess(LastTripResponse response);
        void onLastTripError(String msg);

        void onHighScoreSuccess(TripHighScoreResponse response);
        void onHighScoreError(String msg);

        void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse response);
        void onDayDrivingScoreTripError(String msg);
    }

    /**
     * Null until setDrivingScoreView is called; every observer below reads this field when its
     * result arrives, not when the request starts.
     */
    private DrivingScoreView drivingScoreView;

    /**
     * These identifiers are copied when the presenter is created. Later changes to ReportConstant
     * or to the stored user id are not seen by this instance, so a presenter built for one vehicle
     * or user keeps sending that vehicle's and user's headers.
     */
    private String VIN = ReportConstant.VIN;
    private String DIN = ReportConstant.DIN;
    private String UIN = CookieUtils.getUserIdValue();

    public DrivingScoreView getDrivingScoreView() {
        return drivingScoreView;
    }

    public void setDrivingScoreView(DrivingScoreView drivingScoreView) {
        this.drivingScoreView = drivingScoreView;
    }

    /**
     * 日期选择
     * @param type 类型
     */
    public void getTripDateSelection(String type) {
        // The base URL is read again on every call, so a change to ApiConst's base URL affects the
        // next request from this presenter.
        DrivingScoreService drivingScoreService = ServiceGenerator.createService(DrivingScoreService.class, ApiConst.getBaseUrl());
        // The dummy item only starts the chain: subscribeOn puts the flatMap, and so the network
        // call, on the io scheduler, and observeOn brings the result back to the main thread
        // before the view is touched.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(s -> drivingScoreService.getTripDateSelection(VIN, UIN, type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TripDateSelectionResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull TripDateSelectionResponse response) {
                        Log.e(TAG, "getTripDateSelection(): onNext() :" + response);
                        drivingScoreView.onTripDateSelectionSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "getTripDateSelection(): onError() :" + e.getMessage());
                        // Throwable.getMessage() can return null, for example for an exception
                        // created without a message, and that null is passed on to the view
                        // unchanged.
                        drivingScoreView.onTripDateSelectionError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 报告详情及建议
     */
    public void getTripSuggest(int ecoScore, int accelerationScore, int decelerationScore, int speedScore, int regenerationScore) {
        // Request body for the tips endpoint: the engine type from ReportConstant plus the five
        // component scores, passed through unchanged. A HashMap gives no fixed key order.
        Map<String, Object> params = new HashMap<>();
        params.put("engineType", ReportConstant.ENGINE_TYPE);
        params.put("ecoScore", ecoScore);
        params.put("accelerationScore", accelerationScore);
        params.put("decelerationScore", decelerationScore);
        params.put("speedScore", speedScore);
        params.put("regenerationScore", regenerationScore);

        DrivingScoreService drivingScoreService = ServiceGenerator.createService(DrivingScoreService.class, ApiConst.getBaseUrl());
        // Unlike the GET requests, this call also sends the DIN header, and it posts params as the
        // request body.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(s -> drivingScoreService.getTripAll(VIN, UIN, DIN, params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TripSuggestResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull TripSuggestResponse response) {
                        Log.e(TAG, "getTripSuggest(): onNext() :" + response);
                        drivingScoreView.onTripSuggestSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "getTripSuggest(): onError() :" + e.getMessage());
                        drivingScoreView.onTripSuggestError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上一次旅程报告
     */
    public void getLastTrip() {
        DrivingScoreService drivingScoreService = ServiceGenerator.createService(DrivingScoreService.class, ApiConst.getBaseUrl());
        // Only the VIN and UIN headers identify what to fetch; no query parameters or body are
        // sent.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(s -> drivingScoreService.getLastTrip(VIN, UIN))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LastTripResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LastTripResponse response) {
                        Log.e(TAG, "getLastTrip(): onNext() :" + response);
                        drivingScoreView.onLastTripSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "getLastTrip(): onError() :" + e.getMessage());
                        drivingScoreView.onLastTripError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 最高分旅程报告
     */
    public void getHighScore() {
        DrivingScoreService drivingScoreService = ServiceGenerator.createService(DrivingScoreService.class, ApiConst.getBaseUrl());
        // Same flow as getLastTrip, but against the best-score endpoint and reporting through the
        // high-score callbacks.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(s -> drivingScoreService.getHighScore(VIN, UIN))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TripHighScoreResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull TripHighScoreResponse response) {
                        Log.e(TAG, "getLastTrip(): onNext() :" + response);
                        drivingScoreView.onHighScoreSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "getLastTrip(): onError() :" + e.getMessage());
                        drivingScoreView.onHighScoreError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 评分工具请求接口
     */
    public void getDrivingScoreTrip(String type, long startTime, long endTime) {
        // Maps the period name to the endpoint's last path segment: "DAY" gives dayTrip, "WEEK"
        // weekTrip and "MONTH" monthTrip. The match is case-sensitive, and any other value,
        // including null or "week", yields an empty string, so the request goes out with an empty
        // final path segment.
        String tripType = TextUtils.equals(type, "DAY") ? "dayTrip" :
                          TextUtils.equals(type, "WEEK") ? "weekTrip" :
                          TextUtils.equals(type, "MONTH") ? "monthTrip" : "";
        DrivingScoreService drivingScoreService = ServiceGenerator.createService(DrivingScoreService.class, ApiConst.getBaseUrl());
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<DrivingScoreDayResponse>>() {
                    @Override
                    public Observable<DrivingScoreDayResponse> apply(String s) throws Exception {
                        // A startTime of 0 means no range was chosen: the overload without query
                        // parameters is used and endTime is ignored. Any other startTime sends
                        // both values, so ("DAY", 1000, 2000) requests dayTrip with startTime=1000
                        // and endTime=2000, while ("DAY", 0, 2000) requests plain dayTrip.
                        if(startTime == 0)
                            return drivingScoreService.getDayDrivingScoreTrip(tripType, VIN, UIN);
                        else
                            return drivingScoreService.getDayDrivingScoreTrip(tripType, VIN, UIN, startTime, endTime);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DrivingScoreDayResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DrivingScoreDayResponse response) {
                        Log.e(TAG, "getDayDrivingScoreTrip(): onNext() :" + response);
                        // Day, week and month results all report through the day-named callbacks,
                        // whatever type was passed.
                        drivingScoreView.onDayDrivingScoreTripSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "getDayDrivingScoreTrip(): onError() :" + e.getMessage());
                        drivingScoreView.onDayDrivingScoreTripError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
