/*
 * Serves as the map screen's presenter. Each public method asks the MapLoader for an Observable,
 * moves its result to the Android main thread, and passes the BaseResponse to
 * getActionListener().onAction under a fixed string key the view matches on. Every request chain
 * is bounded by takeUntil on one shared BehaviorSubject, which onDestroy completes. Two flows
 * chain several requests: getTravelRange reads the user's EV setting before asking for the range,
 * and alongby has long polylines simplified on the server, possibly twice, before the along-route
 * search. A private five-minute timer keeps its subscription in mDisposable and ends by refreshing
 * car detail.
 */
package com.ar.melvono.alfaromeo.map.presenter.impl;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRequest;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchRequest;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.ar.melvono.alfaromeo.map.modle.CheckCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectListRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.DeleteCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DouglasPeuckerReq;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanRequest;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVo;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVoResponse;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRequest;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.ar.melvono.alfaromeo.map.observer.CommonExceptionObserver;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.MapFlowPresenter;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.impl.EVView;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Responses are not stored here. Most handlers pass each successful emission straight to the
 * listener, so the view gets one onAction call per reply, keyed by request type.
 */
public class MapPresenter extends MapFlowPresenter<MapLoader> implements IMapPresenter {
    /**
     * Lifecycle signal shared by all request chains. Nothing here ever emits an item into it; it
     * is only completed in onDestroy, and takeUntil treats that completion as the cue to end the
     * chain. A completed BehaviorSubject replays completion to later subscribers, so a request
     * started after onDestroy ends at once.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected MapLoader createLoader() {
        return new MapLoader();
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first. Completing the subject afterwards ends every request still
        // pending, so no onAction reaches a view that is being destroyed.
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void addCollect(String vin, CollectRequest data) {
        // Every request below follows this pattern: the loader call, takeUntil to end with the
        // presenter, observeOn so that onNext runs on the main thread where the view can be
        // touched, and a CommonExceptionObserver bound to this presenter.
        getLoader().addCollect(vin, data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<FavoriteAddressResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // super.onNext runs before the dispatch, so the shared observer's own
                        // handling of the response comes first. The action is then sent whatever
                        // the response code.
                        super.onNext(response);
                        getActionListener().onAction("action_add_collect", response);
                    }
                });
    }

    @Override
    public void search(PlaceSearchReqVo vo) {
        // Full place search, reported under "search". suggestion below takes the same
        // PlaceSearchReqVo but reports under "suggestion", which is how the view tells the two
        // replies apart.
        getLoader().search(vo)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<PlaceSearchReqVoResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<PlaceSearchReqVoResponse>> response) {
                        super.onNext(response);
                        getActionListener().onAction("search", response);
                    }
                });
    }

    @Override
    public void suggestion(PlaceSearchReqVo vo) {
        getLoader().suggestion(vo)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<PlaceSearchReqVoResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<PlaceSearchReqVoResponse>> response) {
                        super.onNext(response);
                        getActionListener().onAction("suggestion", response);
                    }
                });
    }

    @Override
    public void favoriteAddressCollect(String vin, CheckCollectRequest data) {

        // Sends the CheckCollectRequest for this vin and hands the FavoriteAddressResponse to the
        // view as action_favorite_address, with no check of the code here.
        getLoader().favoriteAddressCollect(vin, data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<FavoriteAddressResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<FavoriteAddressResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_favorite_address", response);
                    }
                });
    }

    @Override
    public void deleteAddressCollect(String vin, DeleteCollectRequest data) {

        getLoader().deleteAddressCollect(vin, data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("action_delete_address", response);
                    }
                });
    }

    @Override
    public void getOldChallenge() {

        // The first of the two PIN steps. Its reply goes out as action_check_pin_get_old_challenge
        // and authenticate reports separately, so nothing here links the two; the view sequences
        // them.
        getLoader().getOldChallenge()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChallengeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ChallengeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_check_pin_get_old_challenge", response);
                    }
                });
    }

    @Override
    public void authenticate(LoginRequest data) {
        getLoader().authenticate(data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<LoginResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<LoginResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_pin_authenticate", response);
                    }
                });
    }

    @Override
    public void controlCar(String vin, String serviceId, ControlRequest data) {
        // Sends a remote command identified by serviceId and reports only this first
        // ControlResponse. controlPolling is a separate call taking the same vin and serviceId,
        // and nothing here chains the two.
        getLoader().controlCar(vin, serviceId, data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ControlResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ControlResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_control_car_result", response);
                    }
                });
    }

    @Override
    public void controlPolling(String vin, String serviceId) {
        // Each call makes one polling request and sends one action_control_polling_result. Any
        // repetition is driven by whoever calls this again.
        getLoader().controlPolling(vin, serviceId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ControlPollingResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ControlPollingResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_control_polling_result", response);
                    }
                });
    }

    @Override
    public void carPositonUpdate(String vin) {
        // Requests a position refresh; the reply key differs from the polling key below, so the
        // view can tell a refresh request from a poll result.
        getLoader().carPositonUpdate(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_car_position_update_result", response);
                    }
                });
    }

    @Override
    public void carPositonUpdatePolling(String vin, String serviceId) {
        // Unlike the other request methods, this one returns quietly when getLoader() is null
        // instead of dereferencing it, so such a poll sends no action.
        if (getLoader() == null) {
            return;
        }
        getLoader().carPositonUpdatePolling(vin, serviceId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_car_position_polling_update_result", response);
                    }
                });
    }

    @Override
    public void carLocation(String vin) {

        // Reads the car's location and reports it as action_car_position_result, a key separate
        // from the two update keys above.
        getLoader().carLocation(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarLocationResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarLocationResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_car_position_result", response);
                    }
                });
    }

    @Override
    public void commonlyAddress(String vin) {
        // The HomeCompanyResponse reply is forwarded unchanged as action_commonly_address_result.
        getLoader().commonlyAddress(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<HomeCompanyResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<HomeCompanyResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_commonly_address_result", response);
                    }
                });
    }

    @Override
    public void collectList(String vin, CollectListRequest data) {
        // The CollectListRequest travels with the vin, and the whole CollectResponse reply goes
        // out as action_collect_list_result.
        getLoader().collectList(vin, data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CollectResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CollectResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("action_collect_list_result", response);
                    }
                });
    }

    @Override
    public void getChargeList(String vin, ChargeSearchRequest data) {
        // Charging stations: the list, the detail by poi id and the detail by coordinates report
        // as ACTION_GET_CHARGE_LIST, ACTION_GET_CHARGE_DETAIL and ACTION_GET_CHARGE_DETAIL2. The
        // two detail lookups share a response type but not a key.
        getLoader().getChargeList(vin, data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<ChargeSearchResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<ChargeSearchResponse>> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_GET_CHARGE_LIST", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override only delegates. Here and in the other onError overrides,
                        // failures are left to CommonExceptionObserver, and this class sends no
                        // action itself.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getChargeDetail(String vin, String poiId) {
        getLoader().getChargeDetail(vin, poiId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChargeDetailResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ChargeDetailResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_GET_CHARGE_DETAIL", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getChargeDetailByLocation(String vin, String longitude, String latitude) {
        // Longitude comes before latitude, and both are passed as strings unchanged to the loader.
        getLoader().getChargeDetailByLocation(vin, longitude, latitude)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChargeDetailResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ChargeDetailResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_GET_CHARGE_DETAIL2", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void sendToCar(String vin, SendToCarRequest body) {
        // Reports only the immediate SendToCarRes as ACTION_SEND_TO_CAR. The later status is
        // queried separately through getSendToCarResult with a taskId.
        getLoader().sendToCar(vin, body)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SendToCarRes>(this) {
                    @Override
                    public void onNext(BaseResponse<SendToCarRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_SEND_TO_CAR", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void enumList(String vin, EnumBeanRequest body) {
        // The EnumBeanRequest body goes to the loader as given, and the EnumBeanResponse is
        // reported as ACTION_ENUM_LIST.
        getLoader().enumList(vin, body)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EnumBeanResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<EnumBeanResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_ENUM_LIST", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUserEvSetting(String vin) {
        // Reads the EV settings and reports them as ACTION_GET_USER_EV_SETTING. getTravelRange
        // makes the same loader call but consumes the reply itself instead of reporting it.
        getLoader().getUserEvSetting(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EvUserSettingRes>(this) {
                    @Override
                    public void onNext(BaseResponse<EvUserSettingRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_GET_USER_EV_SETTING", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void updateUserEvSetting(String vin, EvUserSettingRes res) {
        // Writes the settings and forwards the EvUserSettingRes reply as
        // ACTION_UPDATE_USER_EV_SETTING. These settings decide whether getTravelRange goes on to
        // query the range.
        getLoader().updateUserEvSetting(vin, res)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EvUserSettingRes>(this) {
                    @Override
                    public void onNext(BaseResponse<EvUserSettingRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_UPDATE_USER_EV_SETTING", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getTravelRange(final String vin, final TravelRangeRequest res) {
        // The settings lookup uses CarConstant.VIN rather than the vin argument, while
        // setTravelRange below receives the vin argument.
        getLoader().getUserEvSetting(CarConstant.VIN)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EvUserSettingRes>(this) {
                    @Override
                    public void onNext(BaseResponse<EvUserSettingRes> response) {
                        super.onNext(response);
                        // A non-zero code ends the flow here: no ACTION_GET_TRAVEL_RANGE is sent
                        // at all.
                        if (response.getCode() == 0) {
                            EvUserSettingRes data = response.getData();
                            // Missing settings data is handled like an enabled dynamic range, so
                            // the range is still requested.
                            if (data == null) {
                                setTravelRange(vin, res);
                            } else {
                                int dynamicTravelRangeStatus = data.getDynamicTravelRangeStatus();
                                // Only status 1 leads to the range query. Any other value, for
                                // example 0, sends a freshly constructed BaseResponse under the
                                // same ACTION_GET_TRAVEL_RANGE key, so the view receives that key
                                // in both cases.
                                if (dynamicTravelRangeStatus == 1) {
                                    setTravelRange(vin, res);
                                } else {
                                    getActionListener().onAction("ACTION_GET_TRAVEL_RANGE", new BaseResponse<>());
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Subscription of the timer started by timeStart. It is kept so that each terminal callback
     * can dispose it and reset it to null. A second timeStart before the first fires overwrites
     * it.
     */
    private Disposable mDisposable;

    /**
     * Waits once for five minutes, then sets EVView.isGetChargeList and refreshes car detail
     * through getCarDetailLoader. This timer is not bound to mBehaviorSubject, so completing that
     * subject in onDestroy does not end it.
     */
    private void timeStart(String vin) {

        Observable.timer(5, TimeUnit.MINUTES) //这里指定了延时时间
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs before the timer can fire, so mDisposable is already
                        // set when onNext reads it.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        // The timer emits only once, so the subscription is released as soon as it
                        // fires and the field is cleared. The null checks in onError and
                        // onComplete keep a later callback from disposing twice.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        // The flag is set before the car-detail request goes out, so it is already
                        // true when ACTION_CAR_DETAIL reaches the view.
                        EVView.isGetChargeList = true;
                        getCarDetailLoader(vin);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // If the timer fails, the subscription is released and the field cleared,
                        // and neither the flag nor the car-detail refresh happens.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {

                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                    }
                });
    }


    private void setTravelRange(final String vin, final TravelRangeRequest res) {
        // Second step of getTravelRange. Its reply uses the same ACTION_GET_TRAVEL_RANGE key as
        // the case where the setting is off.
        getLoader().getTravelRange(vin, res)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<TravelRangeRes>(this) {
                    @Override
                    public void onNext(BaseResponse<TravelRangeRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_GET_TRAVEL_RANGE", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void evRouterMore(String vin, EvRouterRequest res) {
        // Sends the whole EvRouterRequest and reports the EvRouterRes as ACTION_EV_ROUTER_MORE.
        getLoader().evRouterMore(vin, res)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EvRouterRes>(this) {
                    @Override
                    public void onNext(BaseResponse<EvRouterRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_EV_ROUTER_MORE", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void addWayToRouter(String vin, EvRouterRequest res, String lon, String lat) {
        // Adding a waypoint sends the full EvRouterRequest plus one point as lon and lat strings,
        // and the reply is reported under its own add key.
        getLoader().addWayToRouter(vin, res, lon, lat)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EvRouterRes>(this) {
                    @Override
                    public void onNext(BaseResponse<EvRouterRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_ADD_WAY_TO_ROUTER", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void deleteWayToRouter(String vin, EvRouterRequest res, String lon, String lat) {
        // Mirrors addWayToRouter with the same arguments; only the loader call and the
        // ACTION_DELETE_WAY_TO_ROUTER key differ.
        getLoader().deleteWayToRouter(vin, res, lon, lat)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EvRouterRes>(this) {
                    @Override
                    public void onNext(BaseResponse<EvRouterRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_DELETE_WAY_TO_ROUTER", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void alongby(String vin, AlongBySearchRequest data, List<Float> points) {
        // Fewer than 300 floats go straight to the search, and 300 or more are simplified first.
        // For example, a list of 299 searches at once, while 300 goes through douglasPeucker.
        if (points.size() < 300) {
            alongby2(vin, data, points);
        } else {
            // The raw points are wrapped in the simplification request. The same object is reused,
            // and its epsilon may be changed, across the retry in douglasPeucker.
            DouglasPeuckerReq body = new DouglasPeuckerReq(points);
            douglasPeucker(vin, body, data);
        }
    }

    private void alongby2(String vin, AlongBySearchRequest data, List<Float> points) {
        // Only vin and data reach the loader; the points argument is not sent. The search
        // therefore uses whatever polyline data holds, which douglasPeucker sets through
        // setPolyline before calling here.
        getLoader().alongby(vin, data)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<AlongBySearchRes>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<AlongBySearchRes>> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_ALONG_BY_SEARCH", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void douglasPeucker(String vin, DouglasPeuckerReq douglasPeuckerReq, AlongBySearchRequest data) {
        // Asks the server to simplify the polyline in douglasPeuckerReq. It then either retries
        // with a coarser epsilon or stores the simplified line in data and runs the search.
        getLoader().douglasPeucker(vin, douglasPeuckerReq)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<Float>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<Float>> response) {
                        super.onNext(response);
                        // A non-zero code stops the flow: no retry, no search, and no action sent
                        // from here.
                        if (response.getCode() == 0) {
                            // The exact comparison with 0.00005 allows only one retry, because
                            // once epsilon is raised to 0.00008 the test fails. Example: 1500
                            // floats back at 0.00005 trigger a retry at 0.00008; if that returns
                            // 1200, the else branch uses those 1200 anyway. Results of 1000 or
                            // fewer are used at once.
                            if (response.getData().size() > 1000 && douglasPeuckerReq.epsilon == 0.00005) {
                                douglasPeuckerReq.epsilon = 0.00008;
                                douglasPeucker(vin, douglasPeuckerReq, data);
                            } else {
                                // The simplified list becomes data's polyline. The original points
                                // are only passed along to alongby2, which does not send them.
                                data.setPolyline(response.getData());
                                alongby2(vin, data, douglasPeuckerReq.points);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getCarDetail(String vin) {
        getCarDetailLoader(vin);
    }

    private void getCarDetailLoader(final String vin) {
        // Guards direct calls and the delayed call from timeStart alike: with no loader it returns
        // and sends no action.
        if (getLoader() == null) {
            return;
        }
        getLoader().getCarDetail(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarDetailRes>(this) {
                    @Override
                    public void onNext(BaseResponse<CarDetailRes> response) {
                        super.onNext(response);
                        int code = response.getCode();
                        // ACTION_CAR_DETAIL is dispatched whatever the response code.
                        getActionListener().onAction("ACTION_CAR_DETAIL", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getSendToCarResult(String vin, String taskId) {
        // Queries the send-to-car status for taskId and reports it as ACTION_SEND_TO_CAR_RESULT, a
        // key separate from the ACTION_SEND_TO_CAR used by sendToCar.
        getLoader().getSendToCarResult(vin, taskId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SendToCarResultRes>(this) {
                    @Override
                    public void onNext(BaseResponse<SendToCarResultRes> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_SEND_TO_CAR_RESULT", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
