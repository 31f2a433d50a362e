/*
 * Drives the map screen that shows the user's own position, the current car and searched or chosen
 * places, and sends remote car actions from it. User taps, map events, location fixes and push
 * messages come in here; each one calls the presenter or the map search service, and the
 * presenter's results come back through the IVehiclePersonView callbacks, which update one bottom
 * card at a time. Shared state ties the flows together: mShowCurCard and mClickCardLL for the card
 * swap, mFrom for the screen's current mode, mCarLocation for the car, and three
 * CompositeDisposable fields for the polling timers. A car action must first pass a PIN check,
 * which is skipped for five minutes after a successful check; the action is then sent and its
 * result is polled until a final status arrives.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.adapter.PoiDataAdapter;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPushPositionBean;
import com.ar.melvono.alfaromeo.map.modle.CheckCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlStateBean;
import com.ar.melvono.alfaromeo.map.modle.DeleteCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.ResellerBean;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRequest;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.ar.melvono.alfaromeo.map.service.CarControlPushService;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.utils.MapHelper;
import com.ar.melvono.alfaromeo.map.view.IVehiclePersonView;
import com.ar.melvono.alfaromeo.map.view.dialog.EvUserSettingDialog;
import com.ar.melvono.alfaromeo.map.widget.GestureListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.push.TXPushListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.DensityUtils;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;
import com.tencent.cloud.uikit.utils.LogUtil;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.cloud.uikit.widget.pincode.PinCodeEditText;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.TranslateParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.TranslateResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives presenter results as IVehiclePersonView, view clicks as View.OnClickListener, and POI
 * list taps as the adapter's item listener. Most UI fields are bound once in initView, so no
 * callback may run before onCreate has run.
 */
public class VehiclePersonFlowView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IVehiclePersonView, BaseQuickAdapter.OnItemClickListener {
    private LinearLayout mBackLL;
    private LinearLayout mSerarchLL;
    private TextView mSearchET;
    private ImageView mLuKIV;
    private ImageView mCarIV;
    private ImageView mPersonIV;
    private MapView mMapView;
    private TencentMap mTencentMap;
    private LinearLayout mTouctLL;
    private LinearLayout mPersonLL;
    private LinearLayout mCollectLL;
    private ImageView mCollectIV;
    private TextView mPersonLocationTV;
    private TextView mPersonAddressTV;
    private LinearLayout mCarLL;
    private LinearLayout mBeerLL;
    private ImageView mBeerIV;
    private TextView mBeerTV;
    private LinearLayout mGuideLL;
    private TextView mCarUpdateTimeTV;
    private TextView mCarLocationTV;
    private TextView mCarAddressTV;
    private TextView mDistanceTV;
    private TextView mWalkTimeTV;
    private RecyclerView mPoiRV;
    private LinearLayout mPoiListLL;
    private LinearLayout mPoiItemLL;
    private ImageView mPoiCollectIV;
    private LinearLayout mMapSelectLL;
    private LinearLayout mMapBackLL;
    private LinearLayout mClickLL;
    private LinearLayout mSearchAllLL;
    private TextView mClickNameTV;
    private TextView mClickAddressTV;
    private TextView mClickTV;
    private LinearLayout mDestinationLL;
    /**
     * Kind of address being saved: 0 for an ordinary favourite, 1 for home, and any other value
     * for company. It is set from the "add_type" extra in map-select mode and is sent as the
     * CollectRequest type.
     */
    private int mAddAddressType;
    private LinearLayout mDestinationGuideLL;
    private ImageView mDestinationCollectIV;
    private TextView mDestinationName;
    private TextView mDestinationDistance;
    private TextView mDestinationAddress;
    private TextView mDestinationWlkTime;
    private TencentSearch mTencentSearch;
    private boolean mIsPersonLocationCollect;
    private boolean mIsPoiCollect;
    private boolean mIsDestinationCollect;
    /**
     * Last known route distance in metres to the selected target, written by the walking and
     * driving plan callbacks. routePlanIntent refuses to start navigation while it is below 10;
     * failed walk plans store 0 or 300 to block or allow that.
     */
    private float mJuDistince;
    private LinearLayout mPoiEmptyLL;
    private LinearLayout mControlResultLL;
    private ImageView mControlStatusIV;
    private TextView mControlStatusTV;
    private TextView mControlCategoryTV;
    private TextView mPoiItemWalkTimeTV;
    private LinearLayout mDestinationCollectLL;
    private LinearLayout mPoiCollectLL;
    private View mControlLineView;
    private EvUserSettingDialog dialog;
    private LinearLayout setting;//电测车专用设置
    /**
     * Same value as the request code that checkPermission passes when it asks for location
     * permission.
     */
    private final int PERMISSIONS = 3;
    /**
     * Page of POI results to fetch next, starting at 1. Load-more raises it by one, and
     * onNewIntent resets it for each new category search.
     */
    private int mSearchPageIndex = 1;
    /**
     * Card queued to slide in once the current card has slid out; handleHideShowCard shows it and
     * then clears it.
     */
    private LinearLayout mClickCardLL;
    private PersonLocationSource mLocationSource;
    /**
     * Callback the map gave to the active location source. It is an outer field, so every
     * PersonLocationSource instance, including the one-shot ones created in onResume and
     * searchHistoryIntent, feeds fixes into the same map location dot.
     */
    private LocationSource.OnLocationChangedListener mChangedListener;

    public VehiclePersonFlowView(Activity activity) {
        super(activity);
    }

    public VehiclePersonFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    /**
     * Handles the result of an add-favourite request. For type 0 it marks the card now shown as
     * collected. For home (1) or company (other), it shows a toast naming mCommonString and opens
     * the favourites screen through collectIntent. A non-zero code only shows the server message.
     */
    @Override
    public void addCollectResponse(BaseResponse<FavoriteAddressResponse> response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            String language = TXSharedPreferencesUtils.getValuelLanguage("language");
            // mAddAddressType still holds the mode from the last map-select intent, so it selects
            // the branch here and not the card.
            if (mAddAddressType == 0) {
                mPersonFavoriteResponse = response.getData();
                String content = getActivity().getString(R.string.string_favorites);
                if (mShowCurCard == mPoiItemLL) {
                    mIsPoiCollect = true;
                    mPoiCollectIV.setBackgroundResource(R.drawable.ic_map_collect2);
                } else if (mShowCurCard == mDestinationLL) {
                    mIsDestinationCollect = true;
                    mDestinationCollectIV.setBackgroundResource(R.drawable.ic_map_collect2);
                } else {
                    mIsPersonLocationCollect = true;
                    mCollectIV.setBackgroundResource(R.drawable.ic_map_collect2);
                }
                CustomeDialogUtils.showUpdateToastNew(getActivity(), content, 0);

            } else if (mAddAddressType == 1) {
                //设置家
                String homeStr;
                // The "language" preference picks the Chinese or English format string; any value
                // other than "zh" uses the English one.
                String format2 = language.equals("zh") ? ResourcesUtils.getString(R.string.setting_home) : ResourcesUtils.getString(R.string.en_setting_home);
                homeStr = String.format(format2, mCommonString);
                CustomeDialogUtils.showUpdateToastNew(getActivity(), homeStr, 0);
                collectIntent();

            } else {
                //设置公司
                String companyStr;
                String format3 = language.equals("zh") ? ResourcesUtils.getString(R.string.setting_compony) : ResourcesUtils.getString(R.string.en_setting_compony);
                companyStr = String.format(format3, mCommonString);
                CustomeDialogUtils.showUpdateToastNew(getActivity(), companyStr, 0);
                collectIntent();
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * Result of the "is this place a favourite" check. An empty or missing favoriteAddressId means
     * not collected. The response is kept in mPersonFavoriteResponse, so a later delete on any
     * card uses the id from the most recent check or add.
     */
    @Override
    public void favoriteAddressResponse(BaseResponse<FavoriteAddressResponse> response) {
        if (response.getCode() == 0) {
            mPersonFavoriteResponse = response.getData();
            // The POI card is checked through mClickCardLL as well, because handlePoiItemClick
            // sends the check while the POI card is only queued and not yet shown.
            if (mClickCardLL == mPoiItemLL || mShowCurCard == mPoiItemLL) {
                if (mPersonFavoriteResponse == null || TextUtils.isEmpty(mPersonFavoriteResponse.getFavoriteAddressId())) {
                    mIsPoiCollect = false;
                    mPoiCollectIV.setBackgroundResource(R.drawable.ic_map_uncollect);
                } else {
                    mIsPoiCollect = true;
                    mPoiCollectIV.setBackgroundResource(R.drawable.ic_map_collect2);
                }
            } else if (mShowCurCard == mDestinationLL) {
                if (mPersonFavoriteResponse == null || TextUtils.isEmpty(mPersonFavoriteResponse.getFavoriteAddressId())) {
                    mIsDestinationCollect = false;
                    mDestinationCollectIV.setBackgroundResource(R.drawable.ic_map_uncollect);
                } else {
                    mIsDestinationCollect = true;
                    mDestinationCollectIV.setBackgroundResource(R.drawable.ic_map_collect2);
                }
            } else {
                if (mPersonFavoriteResponse == null || TextUtils.isEmpty(mPersonFavoriteResponse.getFavoriteAddressId())) {
                    mIsPersonLocationCollect = false;
                    mCollectIV.setBackgroundResource(R.drawable.ic_map_uncollect);
                } else {
                    mIsPersonLocationCollect = true;
                    mCollectIV.setBackgroundResource(R.drawable.ic_map_collect2);
                }
            }
        }
        hideLoadingView();
    }

    /**
     * Clears the collected flag and icon on whichever card is shown when the delete result
     * arrives; a non-zero code only shows the server message.
     */
    @Override
    public void deleteAddressResponse(BaseResponse<Void> response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            String content = getActivity().getString(R.string.string_remove_favorites);
            if (mShowCurCard == mPoiItemLL) {
                mIsPoiCollect = false;
                mPoiCollectIV.setBackgroundResource(R.drawable.ic_map_uncollect);
            } else if (mShowCurCard == mDestinationLL) {
                mIsDestinationCollect = false;
                mDestinationCollectIV.setBackgroundResource(R.drawable.ic_map_uncollect);
            } else {
                mIsPersonLocationCollect = false;
                mCollectIV.setBackgroundResource(R.drawable.ic_map_uncollect);
            }
            CustomeDialogUtils.showUpdateToastNew(getActivity(), content, 0);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * First step of PIN verification with SRP. The server's salt, group and public key, together
     * with the typed mPinString, produce the values for the authenticate request. The same client
     * object is kept in mCustomSRPClient, because the later evidence check needs its session
     * state.
     */
    @Override
    public void getOldChallenge(BaseResponse<ChallengeResponse> response) {
        if (response.getCode() == 0) {
            mCustomSRPClient = SRPUtils.getCustomSRPClient();
            ChallengeResponse challengeResponse = response.getData();
            String salt = challengeResponse.getSalt();
            String group = challengeResponse.getGroup();
            String serverPublicKey = challengeResponse.getPublicKey();
            String[] authenticateInfo = SRPUtils.generateAuthenticateInfo(mCustomSRPClient, mPinString, salt, group, serverPublicKey);
            // A null result means the SRP values could not be computed, so the flow stops here
            // with a generic failure toast and no login request.
            if (authenticateInfo == null) {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.common_request_failed, 1);
                return;
            }
            // The challenge values are cached under fixed keys after the computation succeeds, so
            // a failed computation leaves the earlier cache as it was.
            TXCacheManager.getInstance().put("srp_salt", challengeResponse.getSalt());
            TXCacheManager.getInstance().put("srp_group", challengeResponse.getGroup());
            TXCacheManager.getInstance().put("srp_server_public_key", challengeResponse.getPublicKey());
            LoginRequest loginRequest = new LoginRequest(authenticateInfo[0], authenticateInfo[1], true);
            getPresenter().authenticate(loginRequest);
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }
    /**
     * SRP client shared between getOldChallenge and authenticate; it is replaced on each new
     * challenge.
     */
    private CustomSRPClient mCustomSRPClient;
    /**
     * Second step of the PIN check. The server's evidence message must verify against the client
     * created in getOldChallenge. On success the keyboard and PIN dialog close, "control_time" is
     * stamped with the current time to start the five-minute no-PIN window, and the pending action
     * runs: type 1 locates the car and any other type sends the horn or lights control.
     */
    @Override
    public void authenticate(BaseResponse<LoginResponse> response) {
        int code = response.getCode();
        hideLoadingView();
        if (code == 0) {
            LoginResponse loginResponse = response.getData();
            String evidenceMessage = loginResponse.getEvidenceMessage();
            boolean verifyEvidenceMessage = SRPUtils.verifyEvidenceMessage(mCustomSRPClient, evidenceMessage);
            if (verifyEvidenceMessage) {
                hideSoftKeyboard();
                mPinDialog.cancel();
                TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
                if (mControlType == 1) {
                    sendCarLocationUpdateReqeuest();
                } else {
                    sendControlRequest();
                }
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.common_request_failed, 1);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * Handles one tick of the 10-second control polling. ONGOING changes nothing, so the next tick
     * polls again. SUCCESS, TIMEOUT and any other status stop polling and show the result card.
     * Codes from 100000 to 110000 are rewritten to 0 first, so a code of 100500 takes the success
     * path.
     */
    @Override
    public void onControlPollingRespons(BaseResponse<ControlPollingResponse> response) {
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            response.setCode(0);//100000~110000 之间的错误码按成功处理
        }
        if (response.getCode() == 0) {
            if(response.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())){

            }else {
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                }else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                }
            }
        } else if(response.getCode() == 29900){
            // Code 29900 stops polling and shows only a toast, without the result card; an empty
            // message is replaced by a fixed text that includes the code.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            //没有可翻译的文案
            if (TextUtils.isEmpty(response.getMsg())){
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "错误码"+response.getCode()+",没有文案提示", 1);
            }else{
                CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);

            }
        } else {
            // Any other non-zero code ends polling. The result card is chosen from the returned
            // status when data is present; a status outside the four checked values leaves the
            // loading view and the card unchanged.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (response.getData() == null) {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                return;
            }
            if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if(response.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus())){
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            } else if(response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
            }
        }
    }

    /**
     * Reply to the control command itself. ONGOING waits 30 seconds through startCountDown(1, 30)
     * before polling starts. SUCCESS finishes at once, and any other status is shown as ERROR.
     */
    @Override
    public void onControlCarResponse(BaseResponse<ControlResponse> response) {
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            response.setCode(0);//100000~110000 之间的错误码按成功处理
        }
        if (response.getCode() == 0) {
            mControlResponse = response.getData();
            if (response.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                startCountDown(1, 30);
            } else if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            // Code 11027 sets the stored control time to 0, so shoPinPoupwindow sees no valid
            // window and sends the user back to PIN entry for the same action.
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
                shoPinPoupwindow(mControlType);
            }
        }
    }

    /**
     * Reply to the request for a fresh car position. On success its requestId is kept in
     * mCarPositionUpdateResponse for the 15-second polling. On failure the car card falls back to
     * the last known position, and code 11027 forces a new PIN check.
     */
    @Override
    public void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            mCarPositionUpdateResponse = response.getData();
            carLocationPollingCountDown();
        } else {
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
                shoPinPoupwindow(mControlType);
            }
        }
    }

    /**
     * Handles one poll of the car-position update. SUCCESS fetches the car's coordinates and shows
     * the result card. ERROR, TIMEOUT and vehicle-not-connected show the stored position marked as
     * failed, together with the matching result card. A non-zero code still shows the stored
     * position, plus a result card when data is present.
     */
    @Override
    public void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> response) {
        int code = response.getCode();
        // The flag is cleared at the start of every poll; only carLocationResponse sets it again,
        // once coordinates have been received.
        CarConstant.IS_CARLOCARION=false;
        if (code == 0) {
            final CarPositionUpdateResponse data = response.getData();
            if (data != null) {
                if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    // The result card reports success at once, while the marker and car card
                    // update later, when carLocationResponse arrives.
                    getPresenter().carLocation(mCurCarDin);
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())){
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
                // Any final status (anything but ONGOING) hides the loading view and stops the
                // 15-second polling. ONGOING leaves both as they are so the next tick polls again,
                // until the last poll has been sent.
                if(!data.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    hideLoadingView();
                    if (mCarLocationPollingDisposable != null) {
                        mCarLocationPollingDisposable.clear();
                    }
                } else if (mCarLocationPollingDisposable != null && mCarLocationPollingDisposable.size() == 0) {
                    // Polling has already ended and the car is still being located, so it is
                    // reported as timed out.
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                }
            } else {
                handleRefreshFail();
            }
        } else {
            //如果查找车位置失败也要显示车的位置
            handleRefreshFail();
            // For a non-zero code the car card has already been redrawn with the stored position,
            // so only the result card remains to be shown.
            CarPositionUpdateResponse data = response.getData();
            if (data != null) {
                if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if(data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            }
        }
    }

    /**
     * Replaces the single car marker with one at the given latitude and longitude, anchored at its
     * bottom centre, and centres the camera on it at zoom 16. Unlike the boolean overload, it sets
     * no zIndex and does not fit the user into view.
     */
    private void addCarMarkerToMap(double anchorX, double anchorY) {
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        mCarMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(anchorX, anchorY))
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_cur_car))));
        moveMapCenter(new LatLng(anchorX, anchorY));
    }

    /**
     * Stores the car's latest position and fills the car card from it. When CarConstant.DRM is
     * set, the old range polygon is removed and a new travel range is requested around the car.
     * The car's coordinates are cast to float for that request.
     */
    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> response) {
        Log.d("aaa", "寻车成功");
        hideLoadingView();
        if (response.getCode() == 0) {
            //显示坐标到地图和UI
            mCarLocation = response.getData();
            CarConstant.IS_CARLOCARION=true;
            if (mCarLocation != null && mCarLocation.getData() != null) {
                initDataToCarCardView(true,false);
                if (CarConstant.DRM){
                    if (polygonToMap!=null){
                        polygonToMap.remove();
                    }
                    getPresenter().getTravelRange(mCurCarDin,new TravelRangeRequest((float) mCarLocation.getData().getLatitude(), (float) mCarLocation.getData().getLongitude()));
                }
            }
        } else {
            CarConstant.IS_CARLOCARION=false;
            handleRefreshFail();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * Polls car details every 10 seconds, starting after 10 ms, and turns CarConstant.DRM off once
     * the battery level falls below 26. At that point it also removes the range polygon and
     * cancels its own timer. Only one such timer runs at a time: calling this again cancels the
     * previous one.
     */
    private void circulateGetCarDetail(){
        Timer timer = new Timer();
        if (mCarDetailTimer != null) {
            mCarDetailTimer.cancel();
        }
        // The local timer is kept separately, so the task below cancels its own timer even after
        // mCarDetailTimer has been replaced.
        mCarDetailTimer = timer;

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e("ffz", "run: getCarDetail");
                // TimerTask.run runs on the timer's thread. The request runs on the io scheduler,
                // and the result is observed on the main thread, because the polygon is a map
                // object.
                MapRepository.getInstance().getCarDetail(mCurCarDin)
                        .takeUntil(mBehaviorSubject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<BaseResponse<CarDetailRes>>() {
                            @Override
                            public void onNext(BaseResponse<CarDetailRes> baseResponse) {
                                super.onNext(baseResponse);
                                int code = baseResponse.getCode();
                                String json = GsonHelper.getGson().toJson(baseResponse);
                                Log.i("onSuccess", json);
                                if (code == 0) {
                                    if (baseResponse.getData() != null) {
                                        Log.e("ffz", "run: getCarDetail=="+baseResponse.getData().batteryLevel);
                                        // Example: a battery level of 25.9 turns range display off
                                        // and stops polling, while 26.0 keeps both going.
                                        if (baseResponse.getData().batteryLevel<26.0){
                                            CarConstant.DRM=false;
                                            if (polygonToMap!=null){
                                                polygonToMap.remove();
                                            }
                                            timer.cancel();
                                        }
                                    }
                                }
                            }
                        });
            }
        };
        timer.schedule(timerTask, 10, 10000);
    }


    /**
     * Shows a toast for a non-zero code. For code 0 the coordinates are read, and a 0,0 pair falls
     * back to the user's last fix, all within this method.
     */
    @Override
    public void getCarDetail(BaseResponse<CarDetailRes> responseResponse) {
        String json = GsonHelper.getGson().toJson(responseResponse);
        Log.i("onSuccess", "getCarDetail" + json);
        if (responseResponse.getCode() == 0) {
            if (responseResponse.getData() != null) {
                float lat = (float) responseResponse.getData().latitude;
                float lon = (float) responseResponse.getData().longitude;
                if (lat==0&&lon==0){
                    if (mLocation!=null){
                        lat= (float) mLocation.getLatitude();
                        lon= (float) mLocation.getLongitude();
                    }
                }
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), responseResponse.getMsg(), 1);
        }
    }

    /**
     * Turns the travel-range response into a map polygon. Each coordinate entry is read as
     * [latitude, longitude]. The old polygon is removed first, so at most one range is drawn; a
     * null or empty list then leaves no polygon on the map.
     */
    @Override
    public void getTravelRange(BaseResponse<TravelRangeRes> responseResponse) {
        String json = GsonHelper.getGson().toJson(responseResponse);
        Log.i("onSuccess", "getTravelRange" + json);
        if (responseResponse.getCode() == 0) {
            TravelRangeRes data = responseResponse.getData();
            if (polygonToMap != null) {
                polygonToMap.remove();
                Log.e("ffz", "getTravelRange: polygonToMap.remove()" );
            }
            if (data != null) {
                List<List<Double>> coodinates = data.getCoodinates();
                if (coodinates != null && !coodinates.isEmpty()) {
                    List<LatLng> latLngs = new ArrayList<>();
                    for (List<Double> s : coodinates) {
                        LatLng latLng = new LatLng(s.get(0), s.get(1));
                        latLngs.add(latLng);
                    }
                    drawPolygonToMap(latLngs);
                    Log.e("ffz", "getTravelRange: drawPolygonToMap" );
                }
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), responseResponse.getMsg(), 1);
        }
    }

    /**
     * The only travel-range polygon on the map. getTravelRange, the settings dialog, the periodic
     * handler and the battery check remove it.
     */
    private Polygon polygonToMap = null;

    /**
     * Adds the range polygon at zIndex 8, below the car marker's 12. Any exception from the map
     * calls is logged and the polygon step is skipped.
     */
    private void drawPolygonToMap(List<LatLng> dataList) {
        try {
            if (dataList.isEmpty()) return;
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.add(dataList);
            polygonOptions.zIndex(8);
            polygonToMap = mTencentMap.addPolygon(polygonOptions);
            // Color.parseColor reads #AARRGGBB, so the fill reuses the stroke's RGB with a low
            // alpha byte and the map stays visible underneath.
            polygonToMap.setFillColor(Color.parseColor("#331D5FB3"));
            polygonToMap.setStrokeColor(Color.parseColor("#1D5FB3"));
            polygonToMap.setStrokeWidth(2);
        } catch (Exception e) {
            Log.i("aaa", "setFillColor" + e.toString());
        }
    }

    /**
     * Shared fallback when a car refresh fails. It hides loading, stops position polling and turns
     * the guide and horn buttons back on, since iSCarCardShow turned the horn button off. If a
     * position was received earlier, the car card is redrawn from it and marked as failed.
     */
    private void handleRefreshFail() {
        hideLoadingView();
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
        mGuideLL.setEnabled(true);
        mGuideLL.setSelected(true);

        mBeerLL.setEnabled(true);
        mBeerLL.setSelected(true);
        // isCoord is false here because mCarLocation already holds map coordinates from its first
        // successful pass; writing back the translation again would convert them a second time.
        if (mCarLocation != null) {
            initDataToCarCardView(false,true);
        }

    }

    /**
     * Opens the favourites screen after home or company was saved, passing the user's location, or
     * the reseller's position when no fix exists. It then leaves map-select mode. The click marker
     * is removed without a null check, because this path is reached only after a map click created
     * it.
     */
    private void collectIntent() {
        mShowCurCard = null;
        Intent intent = Router.fromPath("/map/own/collect");
        if (mLocation != null) {
            PersonLocation personLocation = new PersonLocation(mLocation.getCity(),
                    mLocation.getLatitude() + "",
                    mLocation.getLongitude() + "",
                    mLocation.getName(),
                    mLocation.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        } else if (mResellerBean != null) {
            PersonLocation personLocation = new PersonLocation(mResellerBean.getCity(),
                    mResellerBean.getLat() + "",
                    mResellerBean.getLog() + "",
                    mResellerBean.getTitle(),
                    mResellerBean.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(getActivity(), intent);
        mMapSelectLL.setVisibility(View.GONE);
        mSearchAllLL.setVisibility(View.VISIBLE);
        mClickLL.setVisibility(View.GONE);
        // Resetting mFrom to 0 stops further map taps from dropping markers, because the map click
        // listener acts only in mode 11.
        mFrom = 0;
        mClickMapMarker.remove();
    }

    /**
     * Fills the car card from mCarLocation. Its raw coordinates are GPS values, so they go through
     * the search service's coordinate translation before anything is drawn. isCoord writes the
     * translated point back into mCarLocation. isRefreshFail swaps the update-time row for the
     * failure label. Walk plan, reverse geocoding and the marker all wait for the translation
     * callback.
     */
    private void initDataToCarCardView(boolean isCoord, boolean isRefreshFail) {
        mCarTimeTitle.setVisibility(View.VISIBLE);
        mGuideLL.setEnabled(true);
        mGuideLL.setSelected(true);
        mBeerLL.setEnabled(true);
        mBeerLL.setSelected(true);
        long timestamp = mCarLocation.getTimestamp();
        DateTimeUtils.getDateTime(timestamp, "yyyy年MM月dd日 HH:mm:ss");
        mCarUpdateTimeTV.setText(DateTimeUtils.getYearMonthDayHourMinuteSecond(timestamp, false));
        if (isRefreshFail) {
            mUpdateTimeLL.setVisibility(View.GONE);
            mFailTV.setVisibility(View.VISIBLE);
        } else {
            mUpdateTimeLL.setVisibility(View.VISIBLE);
            mFailTV.setVisibility(View.GONE);
        }
        //GPS 坐标转换为地图坐标
        TranslateParam translateParam = new TranslateParam();
        translateParam.addLocation(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        translateParam.coordType(TranslateParam.CoordType.GPS);
        // The translation is asynchronous, and everything that needs map coordinates runs inside
        // onSuccess; a failed translation leaves the marker and address unchanged.
        mTencentSearch.translate(translateParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int arg0, Object arg1) {
                TranslateResultObject translateResultObject = (TranslateResultObject) arg1;
                List<LatLng> latLngs = translateResultObject.latLngs;
                if (latLngs != null && translateResultObject.latLngs.size() > 0) {
                    // Only the first translated point is used, since exactly one location was
                    // added to the request.
                    if (isCoord) {
                        mCarLocation.getData().setLatitude(latLngs.get(0).latitude);
                        mCarLocation.getData().setLongitude(latLngs.get(0).longitude);
                    }
                    // The walk plan from the user to the car runs only with a fix; without one,
                    // distance and walk time keep their earlier text.
                    if (mLocation != null) {
                        getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                                new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
                    }
                    latLngToAddress();
                    addCarMarkerToMap(true);
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {

            }
        });
    }

    /**
     * Polls the car-position request every 15 seconds, starting at once, for five ticks: 0, 15,
     * 30, 45 and 60 seconds. Completion sends one more poll right after the tick at 60 seconds. It
     * then clears the container, so its size becomes 0, which carPositonUpdatePollingResponse
     * reads as "polling over".
     */
    private void carLocationPollingCountDown() {
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        mCarLocationPollingDisposable.add(Observable.interval(0, 15, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        Log.e("carLocPollingCountDown", "along" + aLong);
                        getPresenter().carPositonUpdatePolling(mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                    }

                    @Override
                    public void onComplete() {
                        // The extra poll on completion means that a car which is still ONGOING
                        // gets a last answer, which the polling handler then turns into TIMEOUT.
                        getPresenter().carPositonUpdatePolling(mCurCarDin, mCarPositionUpdateResponse.getRequestId());
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * One-second countdown in mCompositeDisposable that finishes after count seconds: take(count +
     * 1) emits 0 to count. Type 1 starts control polling when it finishes, so startCountDown(1,
     * 30) waits 30 s. Type 2 hides the result card, so startCountDown(2, 3) keeps it up for 3 s.
     */
    private void startCountDown(int type, long count) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        Log.e("onNext", "along" + aLong + "----type----" + type);
                    }

                    @Override
                    public void onComplete() {
                        if (type == 1) {
                            controlPollingCountDown();
                        } else if (type == 2) {
                            mControlResultLL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Polls the control result every 10 seconds, starting at once, for 13 ticks, from 0 to 120 s.
     * Each tick uses the requestId from the control reply. If no final status stops it first,
     * completion reports TIMEOUT.
     */
    private void controlPollingCountDown() {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(13)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        Log.e("controlPollingCountDown", "along" + aLong);
                        getPresenter().controlPolling(mCurCarDin, mControlResponse.getRequestId());
                    }

                    @Override
                    public void onComplete() {
                        // mCompositeDisposable is cleared before handelControlComplete because
                        // that call adds the 3-second hide countdown to the same container;
                        // clearing afterwards would cancel it and leave the result card up.
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.clear();
                        }
                        handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Shows the result card for a car action. SUCCESS and TIMEOUT each have their own icon, colour
     * and text, and every other status counts as failure. The category text depends on
     * mControlType (1 is the car locate) and on isLights. Vehicle-not-connected has its own
     * failure text. The card hides itself after 3 seconds.
     */
    private void handelControlComplete(String status) {
        hideLoadingView();
        mControlResultLL.setVisibility(View.VISIBLE);
        if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_success_big);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color31));
            mControlStatusTV.setText(R.string.success);
            if (mControlType == 1) {
                mControlCategoryTV.setText(R.string.success_location);
            } else if (isLights) {
                mControlCategoryTV.setText(R.string.success_lights);
            } else {
                mControlCategoryTV.setText(R.string.success_horn_lights);
            }
        } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_detail_hva);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color59));
            mControlStatusTV.setText(R.string.time_out);
            if (mControlType == 1) {
                mControlCategoryTV.setText(R.string.time_out_location);
            } else if (isLights) {
                mControlCategoryTV.setText(R.string.time_out_lights);
            } else {
                mControlCategoryTV.setText(R.string.time_out_horn_lights);
            }
        } else {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_fail_small);
            mControlLineView.setBackgroundColor(ResourcesUtils.getColor(R.color.color41));
            mControlStatusTV.setText(R.string.fail);
            // NOT_AUTHORIZED ends up with the same texts as the generic failure branch below it.
            if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                if (mControlType == 1) {
                    mControlCategoryTV.setText(R.string.fail_location);
                } else if (isLights) {
                    mControlCategoryTV.setText(R.string.fail_lights);
                } else {
                    mControlCategoryTV.setText(R.string.fail_horn_lights);
                }
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                mControlCategoryTV.setText(R.string.fail1);
            } else if (mControlType == 1) {
                mControlCategoryTV.setText(R.string.fail_location);
            } else if (isLights) {
                mControlCategoryTV.setText(R.string.fail_lights);
            } else {
                mControlCategoryTV.setText(R.string.fail_horn_lights);
            }
        }
        // Each result restarts the 3-second hide timer, so a later result keeps the card up for a
        // full 3 seconds.
        startCountDown(2, 3);
    }

    private static final int PERMISSION_REQUEST_CODE = 1; // 系统权限管理页面的参数
    /**
     * Both coarse and fine location must be granted; every permission check here tests the pair
     * together.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Screen mode taken from the "from" extra in onNewIntent: 12 is a POI category search, 11 is
     * picking a home or company point on the map, 14 shows one destination, and 0 is the default.
     * clearData, collectIntent, destinationIntent and the card-hide logic reset it to 0.
     */
    private int mFrom;
    private HomeCompanyResponse mHomeCompanyData;
    private LatLng mClickMapLatLng;
    private ResellerBean mResellerBean;
    private TencentLocation mLocation;
    /**
     * Bottom card now shown, or null. Exactly one card is shown at a time: startInAnim sets it and
     * handleHideShowCard clears it.
     */
    private LinearLayout mShowCurCard;
    private DestinationLocation mDestinationLocation;
    /**
     * True when the action button sends lights only and false when it sends horn and lights; init
     * sets it from the intent flags.
     */
    private boolean isLights=false;

    /**
     * Inflates the layout and binds views and click handlers; it must run before init, which uses
     * mMapView and the bound text views. Before binding, it asks for location permission and runs
     * a one-time migration of the stored search history.
     */
    private void initView() {
        setContentView(R.layout.vehicle_person_activity);

        // The layout is drawn under the status bar, so the system's status bar height is looked up
        // by resource name and used as a top margin below. It stays 0 if the resource is missing.
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        activity = getActivity();
        checkPermission();
        // The migration flag and the history key both include the stored user identifier, so each
        // user's history is migrated once on its own.
        int intValue = TXSharedPreferencesUtils.getIntValue("search_result_data_change" + TXSharedPreferencesUtils.getValue("user_identifier"));

        Log.i("aaa", "当前搜索记录是否变动" + intValue);
        int versionCode = EvCommonUtils.getVersionCode(activity);
        // The migration runs only when the flag is not yet 1 and the app's version code is at most
        // 10044; after it, the flag is set to 1 either way.
        if (intValue != 1 && versionCode <= 10044) {
            String value = TXSharedPreferencesUtils.getValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"));
            if (TextUtils.isEmpty(value) || value.equals("[]")) {
                //说明没保存历史记录
                TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), "");
            } else {
                // A non-empty history is parsed as a list of SearchResultData and written back
                // through Gson, so the stored JSON takes the shape of the current type.
                Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
                }.getType();
                List<SearchResultObject.SearchResultData> userList = GsonHelper.getGson().fromJson(value, type);
                TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), GsonHelper.getGson().toJson(userList));
            }
            TXSharedPreferencesUtils.setIntValue("search_result_data_change" + TXSharedPreferencesUtils.getValue("user_identifier"), 1);
        }

        // Light status bar icons with full-screen layout; the margins set below keep the search
        // bar and mLuKIV clear of the status bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mMapView = (MapView) activity.findViewById(R.id.mv_map);
        mBackLL = (LinearLayout) activity.findViewById(R.id.ll_back);
        mSerarchLL = (LinearLayout) activity.findViewById(R.id.ll_search);
        mSearchET = (TextView) activity.findViewById(R.id.et_search);
        mLuKIV = (ImageView) activity.findViewById(R.id.iv_luk);
        mCarIV = (ImageView) activity.findViewById(R.id.iv_car);
        mPersonIV = (ImageView) activity.findViewById(R.id.iv_person);
        mTouctLL = (LinearLayout) activity.findViewById(R.id.ll_touch);
        mPersonLL = (LinearLayout) activity.findViewById(R.id.ll_person);
        mCollectIV = (ImageView) activity.findViewById(R.id.iv_collect);
        mPersonLocationTV = (TextView) activity.findViewById(R.id.tv_name);
        mPersonAddressTV = (TextView) activity.findViewById(R.id.tv_address);
        mCarLL = (LinearLayout) activity.findViewById(R.id.ll_car);
        mBeerLL = (LinearLayout) activity.findViewById(R.id.ll_beer);
        mBeerTV = (TextView) activity.findViewById(R.id.tv_beer);
        mBeerIV = (ImageView) activity.findViewById(R.id.iv_beer);
        mGuideLL = (LinearLayout) activity.findViewById(R.id.ll_guide);
        mCarUpdateTimeTV = (TextView) activity.findViewById(R.id.tv_car_update_time);
        mCarLocationTV = (TextView) activity.findViewById(R.id.tv_car_location_name);
        mCarAddressTV = (TextView) activity.findViewById(R.id.tv_car_location_address);
        mDistanceTV = (TextView) activity.findViewById(R.id.tv_distance);
        mWalkTimeTV = (TextView) activity.findViewById(R.id.tv_walk_time);
        mPoiRV = (RecyclerView) activity.findViewById(R.id.rv_poi_list);
        mPoiListLL = (LinearLayout) activity.findViewById(R.id.ll_poi_list);
        mPoiItemLL = (LinearLayout) activity.findViewById(R.id.ll_poi_item);
        mPoiGuideLL = (LinearLayout) activity.findViewById(R.id.ll_poi_guide);
        mPoiNameTV = (TextView) activity.findViewById(R.id.tv_poi_name);
        mPoiDistanceTV = (TextView) activity.findViewById(R.id.tv_poi_distance);
        mPoiAddressTV = (TextView) activity.findViewById(R.id.tv_poi_address);
        mPoiCollectIV = (ImageView) activity.findViewById(R.id.iv_poi_collect);
        mMapSelectLL = (LinearLayout) activity.findViewById(R.id.ll_map_select);
        mMapBackLL = (LinearLayout) activity.findViewById(R.id.ll_map_back);
        mSearchAllLL = (LinearLayout) activity.findViewById(R.id.ll_serach_all);
        mClickNameTV = (TextView) activity.findViewById(R.id.tv_click_name);
        mClickAddressTV = (TextView) activity.findViewById(R.id.tv_click_address);
        mClickTV = (TextView) activity.findViewById(R.id.tv_click);
        mClickLL = (LinearLayout) activity.findViewById(R.id.ll_map_click);
        mDestinationLL = (LinearLayout) activity.findViewById(R.id.ll_destination);
        mDestinationGuideLL = (LinearLayout) activity.findViewById(R.id.ll_destination_guide);
        mDestinationCollectIV = (ImageView) activity.findViewById(R.id.iv_destination_collect);
        mDestinationName = (TextView) activity.findViewById(R.id.tv_destination_name);
        mDestinationDistance = (TextView) activity.findViewById(R.id.tv_destination_distance);
        mDestinationAddress = (TextView) activity.findViewById(R.id.tv_destination_address);
        mDestinationWlkTime = (TextView) activity.findViewById(R.id.tv_walk_destination_time);
        mPoiEmptyLL = (LinearLayout) activity.findViewById(R.id.ll_poi_empty);
        mControlResultLL = (LinearLayout) activity.findViewById(R.id.ll_result_control);
        mControlStatusIV = (ImageView) activity.findViewById(R.id.iv_control_status);
        mControlStatusTV = (TextView) activity.findViewById(R.id.tv_control_status);
        mControlCategoryTV = (TextView) activity.findViewById(R.id.tv_control_categroy);
        mControlLineView = (View) activity.findViewById(R.id.v_bottom_line);
        mPoiItemWalkTimeTV = (TextView) activity.findViewById(R.id.tv_walk_poi_time);
        mCollectLL = (LinearLayout) activity.findViewById(R.id.ll_collect);
        mDestinationCollectLL = (LinearLayout) activity.findViewById(R.id.ll_destination_collect);
        mPoiCollectLL = (LinearLayout) activity.findViewById(R.id.ll_poi_collect);
        mCarTimeTitle = (TextView) activity.findViewById(R.id.tv_car_time_title);
        mUpdateTimeLL = (LinearLayout) activity.findViewById(R.id.ll_upload_time);
        mFailTV = (TextView) activity.findViewById(R.id.tv_refresh_fail);
        setting = (LinearLayout) activity.findViewById(R.id.setting);
        mBackLL.setOnClickListener(this);
        mSerarchLL.setOnClickListener(this);
        mLuKIV.setOnClickListener(this);
        mCarIV.setOnClickListener(this);
        mPersonIV.setOnClickListener(this);
        mCollectLL.setOnClickListener(this);
        mBeerLL.setOnClickListener(this);
        mGuideLL.setOnClickListener(this);
        mSearchET.setOnClickListener(this);
        mPoiCollectLL.setOnClickListener(this);
        mPoiGuideLL.setOnClickListener(this);
        mMapBackLL.setOnClickListener(this);
        mClickTV.setOnClickListener(this);
        mDestinationGuideLL.setOnClickListener(this);
        mDestinationCollectLL.setOnClickListener(this);
        setting.setOnClickListener(this);

        // The search bar sits exactly one status-bar height from the top.
        FrameLayout.LayoutParams searchAllLayoutParams = (FrameLayout.LayoutParams) mSearchAllLL.getLayoutParams();
        searchAllLayoutParams.topMargin = mStautsBarHeight;
        mSearchAllLL.setLayoutParams(searchAllLayoutParams);

        // mLuKIV sits 60 dp below the search bar area.
        FrameLayout.LayoutParams lukLayoutParams = (FrameLayout.LayoutParams) mLuKIV.getLayoutParams();
        lukLayoutParams.topMargin = mStautsBarHeight + DensityUtils.dip2px(getActivity(), 60);
        mLuKIV.setLayoutParams(lukLayoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPoiRV.setLayoutManager(layoutManager);

        // The touch layer must be long-clickable so the gesture listener receives the whole
        // gesture; its down event slides away the open card.
        mTouctLL.setLongClickable(true);
        mTouctLL.setOnTouchListener(new MyGestureListener(getActivity()));
        init();
    }

    /**
     * Called directly from initView, and again by EasyPermissions after request code 3 is granted.
     * With permission, the "no more reminders" flag is cleared. Without it, a user who denied
     * permanently earlier goes straight to the app settings dialog; anyone else first sees an
     * explanatory top sheet and then the system request.
     */
    @AfterPermissionGranted(3)
    private void checkPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", false);
        } else {
            //如果上次永久拒绝了权限申请，下次则直接跳应用设置页面
            if (TXSharedPreferencesUtils.getBoolean("location_no_more_reminders")) {
                // This flag is set by onPermissionsDenied when the system reports a permanent
                // denial, so the system prompt is not offered again.
                showAppSettingsDialog();
                return;
            }
            TopSheetDialog topDialog = new TopSheetDialog(getActivity());
            topDialog.setShowTitle(getActivity().getResources().getString(R.string.top_dialog_title_location));
            topDialog.setShowContent(getActivity().getResources().getString(R.string.top_dialog_content_location));
            topDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewId = view.getId();
                    if (R.id.tv_cancel == viewId) {
                        topDialog.cancel();
                    } else if (R.id.tv_confirm == viewId) {
                        // The request code 3 here matches the @AfterPermissionGranted value, which
                        // makes EasyPermissions run this method again once access is granted.
                        PermissionUtils.requestPermissionsNew(getActivity(), "", 3, PERMISSION_READ_LOCATION);
                        topDialog.cancel();
                    }
                }
            });
            topDialog.show();

        }
    }

    /**
     * Switches the screen mode from the "from" extra of a new intent. Mode 12 runs the category
     * search from "search_type". Mode 11 enters map-select mode and centres the map on the saved
     * home or company. Mode 14 shows the destination card. For an electric car in mode 12 it also
     * fetches car details and starts the periodic battery check.
     */
    public void onNewIntent(Intent intent) {
        Log.i("aaa", "202307011");
        mFrom = intent.getIntExtra("from", 0);
        // The settings button is always hidden here; onResume decides afresh whether it shows.
        setting.setVisibility(View.GONE);
        // A search_type of 0 runs no search, but the page index is still reset.
        if (mFrom == 12) {
            mSearchPoiType = intent.getIntExtra("search_type", 0);
            mSearchPageIndex = 1;
            if (mSearchPoiType != 0) {
                destinationSearch(mSearchPoiType);
            }
        } else if (mFrom == 11) {
            // In map-select mode the search bar gives way to the map-select bar, and map taps
            // start dropping a marker, because mFrom is now 11.
            mSearchAllLL.setVisibility(View.GONE);
            mMapSelectLL.setVisibility(View.VISIBLE);
            mAddAddressType = intent.getIntExtra("add_type", 0);
            mHomeCompanyData = (HomeCompanyResponse) intent.getSerializableExtra("home_company");
            if (mAddAddressType == 1) {
                //设置家
                if (mHomeCompanyData != null && mHomeCompanyData.getHomeAddress() != null) {
                    HomeCompanyResponse.HomeAddressBean homeAddressBean = mHomeCompanyData.getHomeAddress();
                    moveMapCenter(new LatLng(homeAddressBean.getLatitude(), homeAddressBean.getLongitude()));
                }
            } else {
                //设置公司
                if (mHomeCompanyData != null && mHomeCompanyData.getCompanyAddress() != null) {
                    HomeCompanyResponse.CompanyAddressBean companyAddressBean = mHomeCompanyData.getCompanyAddress();
                    moveMapCenter(new LatLng(companyAddressBean.getLatitude(), companyAddressBean.getLongitude()));
                }
            }
        } else if (mFrom == 14) {
            // The extra must be a DestinationLocation, because setDestinationToView reads its
            // title at once.
            mDestinationLocation = (DestinationLocation) intent.getSerializableExtra("destination_guide");
            setDestinationToView();
        }
        // Done after the mode handling, so range and battery polling start only for POI searches
        // of an electric car.
        if (CarConstant.isElectricityCar()&&mFrom==12){
            getPresenter().getCarDetail(mCurCarDin);
            circulateGetCarDetail();
        }
    }

    /**
     * All view setup hangs off onCreate; the base class runs first, so setContentView in initView
     * has its container.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Makes the status bar transparent while keeping the navigation bar. API 21 and above draw a
     * transparent status bar colour; 19 and 20 fall back to the translucent status flag; below 19
     * nothing changes.
     */
    public static void setTranslucentKeepVirtualNav(Activity activity) {
        if (Build.VERSION.SDK_INT < 19) return;

        final Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * Whether the traffic layer is on; showLuKung flips it.
     */
    private boolean mLuKuang;
    /**
     * True once any location fix has arrived. searchHistoryIntent waits for it before opening
     * search.
     */
    private boolean isLocation = false;
    /**
     * Flags read from the launching intent's "beer" and "lights" extras; they decide the action
     * button's text and icon.
     */
    private boolean mRHL, mROLIGHTS;
    private Activity activity = null;

    /**
     * Reads the current car from VehiclelInfoUtils and prepares the map, then sets up the action
     * button from the intent flags. Without location permission it centres on the reseller. It
     * then subscribes to control and car-position pushes.
     */
    private void init() {
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();

        initMap();

        mResellerBean = (ResellerBean) getActivity().getIntent().getSerializableExtra("reseller_bean");
        mRHL = getActivity().getIntent().getBooleanExtra("beer", false);
        mROLIGHTS = getActivity().getIntent().getBooleanExtra("lights", false);
        // Only "beer" true with "lights" false gives horn and lights (isLights false); every other
        // pair of flags gives lights only.
        if (mRHL && mROLIGHTS) {
            mBeerTV.setText(R.string.own_vehice_lights);
            mBeerIV.setBackgroundResource(R.drawable.select_btn_beer);
            isLights=true;
        } else if (!mRHL && !mROLIGHTS) {
            mBeerTV.setText(R.string.own_vehice_lights);
            mBeerIV.setBackgroundResource(R.drawable.select_btn_beer);
            isLights=true;
        } else if (mRHL) {
            mBeerTV.setText(R.string.own_vehice_horn_lights);
            mBeerIV.setBackgroundResource(R.drawable.select_btn_beer_horn);
            isLights=false;
        } else if (mROLIGHTS) {
            mBeerTV.setText(R.string.own_vehice_lights);
            mBeerIV.setBackgroundResource(R.drawable.select_btn_beer);
            isLights=true;
        }

        Log.e("VehiclePersonFlowView", "mResellerBean" + mResellerBean);
        Log.e("VehiclePersonFlowView", "location" + EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION));

        // Without permission no fix will arrive, so the reseller's position is the only place the
        // map can start from.
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            if (mResellerBean != null) {
                LatLng latLng = new LatLng(mResellerBean.getLat(), mResellerBean.getLog());
                moveMapCenter(latLng);
            }
        }
        // Push listeners are registered once here and released in onDestroy.
        getCarControlService();
    }

    /**
     * Creates the search service, turns off the zoom controls and wires map taps, marker taps and
     * the info window. It then places the camera at a fixed default point at zoom 16 until a real
     * position is known.
     */
    protected void initMap() {
        mTencentSearch = new TencentSearch(getActivity());
        mTencentMap = mMapView.getMap();
        //腾讯地图不显示缩放控件
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        //开启本地离线地图
        new TencentMapOptions().setOfflineMapEnable(true);
        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Map taps act only in map-select mode (11); otherwise they are ignored.
                if (mFrom == 11) {
                    handleClickMap(latLng);
                }
            }
        });

        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                handleMarkerClick(marker);
                // Returning false leaves the map's own marker-click handling in place after ours.
                return false;
            }
        });
        // Every marker uses the same inflated info window layout; getInfoContents is unused,
        // because getInfoWindow returns a view.
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                LinearLayout info = (LinearLayout) View.inflate(getActivity(), R.layout.custome_marker_info_layout, null);
                return info;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(31.22, 121.48), 16f));
        mTencentMap.moveCamera(cameraUpdate);
    }

    @Override
    protected IMapPresenter createPresenter() {
        return new MapPresenter();
    }

    /**
     * Attaches a new PersonLocationSource on each start and styles the location dot: centred icon,
     * type 1, no accuracy circle, and map rotation off. Tapping the dot opens the person card and
     * centres on the user, but only when the person card is hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
        if (mTencentMap != null) {
            // The map calls activate on this source, which starts updates every 2 seconds and
            // stores the map's callback in mChangedListener.
            mLocationSource = new PersonLocationSource(getActivity());
            mTencentMap.setLocationSource(mLocationSource);

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.anchor(0.5f, 0.5f);
            myLocationStyle.myLocationType(1);
            myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)); //设置小蓝点的图标
            myLocationStyle.fillColor(Color.TRANSPARENT);//设置圆形的填充颜色
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            mTencentMap.getUiSettings().setRotateGesturesEnabled(false);//禁用地图旋转手势
            mTencentMap.setMyLocationStyle(myLocationStyle);
            mTencentMap.setMyLocationEnabled(true);
            mTencentMap.setMyLocationClickListener(new TencentMap.OnMyLocationClickListener() {
                @Override
                public boolean onMyLocationClicked(LatLng latLng) {
                    if (mPersonLL.getVisibility() == View.GONE) {
                        showPersonCard();
                        moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    }
                    return true;
                }
            });
        }

    }

    /**
     * On each resume, the settings button shows only when CarConstant.FROM is 15, the screen is
     * not in mode 12 and the car is electric. With permission it asks once for a fresh fix, and it
     * always restarts the 10-second range timer that onPause stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        Log.i("aaa", "=======" + isLocation);
        if (15 == CarConstant.FROM && mFrom != 12){
            setting.setVisibility(CarConstant.isElectricityCar()?View.VISIBLE:View.GONE);
        }else {
            setting.setVisibility(View.GONE);
        }
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            if (mResellerBean != null) {
                LatLng latLng = new LatLng(mResellerBean.getLat(), mResellerBean.getLog());
                moveMapCenter(latLng);
            }
        } else {
            // The source is built first because its constructor sets locationManager, which the
            // next line uses.
            PersonLocationSource personLocationSource = new PersonLocationSource(getActivity());
            Log.e("VehiclePersonFlowView", "onResume--onLocationChanged: requestSingleFreshLocation");
            locationManager.requestSingleFreshLocation(null, personLocationSource, Looper.getMainLooper());
        }
        Log.d("VF_TAG", "onResume被调用 - 时间: " + System.currentTimeMillis());
        Log.d("VF_TAG", "onResume调用堆栈:");
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            Log.d("VF_TAG", "    " + element.toString());
        }
        // Must pair with cleanMessage in onPause, since each call makes a new Timer.
        locationPosition();
    }

    /**
     * Stops the 10-second range timer and drops pending handler messages, so no range request
     * fires while the screen is hidden; the loading view is hidden too.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        hideLoadingView();
        cleanMessage();
    }

    /**
     * Returns the screen to its idle state before going to search or navigation. It puts back the
     * placeholder search text, hides any open card without queuing another, removes the
     * destination marker in modes 12 and 14, and drops the POI adapter, so the next search builds
     * a fresh list.
     */
    private void clearData() {
        mSearchET.setText(R.string.search_for);
        mSearchET.setTextColor(ResourcesUtils.getColor(R.color.color73));
        // handleHideShowCard needs a non-null mShowCurCard, hence the check.
        if (mShowCurCard != null) {
            handleHideShowCard(true);
        }
        // In modes 12 and 14 the destination marker belongs to the search or destination flow, so
        // it goes with it.
        if (mFrom == 12 || mFrom == 14) {
            if (mDestinationMapMarker != null) {
                mDestinationMapMarker.remove();
            }
            mFrom = 0;
        }
        // With the adapter null, setSearchResultToView treats the next result as a first page.
        mPoiAdapter = null;
        mShowCurCard = null;
        mPoiCategory = -1;
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    private int mStautsBarHeight = 0;

    /**
     * Releases everything this view started: the map, the battery timer, all three countdown
     * containers and the control-push subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mCarDetailTimer != null) {
            mCarDetailTimer.cancel();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
        // The control-result and car-position pushes no longer reach this view.
        if (mControlPushDisposable != null) {
            mControlPushDisposable.dispose();
        }
        // Listener id 7 is the one registered in getCarControlService.
        TXPushManager.getInstance().removeListener(7);
    }

    /**
     * Shows the destination card for mode 14. It swaps the card in, checks whether the place is a
     * favourite, fills the name and address, and requests driving and walking plans from the user
     * when a fix exists. It also adds a flag marker and centres on it. Missing coordinates place
     * the marker and route target at 0,0.
     */
    private void setDestinationToView() {
        mDestinationGuideLL.setEnabled(true);
        mDestinationGuideLL.setSelected(true);
        // If a card is open, the destination card is queued and the open one slides out; otherwise
        // it slides in directly.
        if (mShowCurCard != null) {
            mClickCardLL = mDestinationLL;
            startOutAnim();
        } else {
            startInAnim(mDestinationLL);
        }
        // The favourite check is by title only, so two places with the same title share one
        // favourite state.
        getPresenter().favoriteAddressCollect(mCurCarDin, new CheckCollectRequest(mDestinationLocation.getTitle()));
        mDestinationName.setText(mDestinationLocation.getTitle());
        // Both a null address and the text "null" fall back to the title.
        if (mDestinationLocation.getAddress() == null || mDestinationLocation.getAddress().equals("null")) {
            mDestinationAddress.setText(mDestinationLocation.getTitle());
        } else {
            mDestinationAddress.setText(mDestinationLocation.getAddress());
        }

        if (mLocation != null) {
            // Both plans run at once and both write mJuDistince, so the response that arrives last
            // sets the distance used by routePlanIntent.
            if (TextUtils.isEmpty(mDestinationLocation.getLat()) || TextUtils.isEmpty(mDestinationLocation.getLog())) {
                getDrivingPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(0, 0));
                getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(0, 0));
            } else {
                getDrivingPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
                getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
            }
        }

        // Lat and Log are strings and are parsed with Double.parseDouble; text that is not a
        // number throws here.
        if (!TextUtils.isEmpty(mDestinationLocation.getLat()) && !TextUtils.isEmpty(mDestinationLocation.getLog())) {
            mDestinationMapMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())))
                    .anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_flag))));
            moveMapCenter(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
        } else {
            mDestinationMapMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(0, 0))
                    .anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_flag))));
            moveMapCenter(new LatLng(0, 0));
        }
    }

    /**
     * Works out which marker was tapped by comparing its exact position with each known point,
     * since every marker was placed from those same LatLng values. More than one branch can match
     * if points coincide. The destination marker opens the destination card in mode 14 and the POI
     * card otherwise.
     */
    private void handleMarkerClick(Marker marker) {
        LatLng markerLatLng = marker.getPosition();
        // Compares with the user's fix; the map's own location dot is not one of these markers,
        // and the dot has its own click listener.
        if (mLocation != null) {
            if (markerLatLng.latitude == mLocation.getLatitude()
                    && markerLatLng.longitude == mLocation.getLongitude()) {
                showPersonCard();
            }
        }
        if (mCarMarker != null) {
            LatLng latLng = mCarMarker.getPosition();
            if (markerLatLng.latitude == latLng.getLatitude()
                    && markerLatLng.longitude == latLng.getLongitude()) {
                if (mCarLL.getVisibility() == View.GONE) {
                    showCarCard();
                }
                moveMapCenter(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
            }
        }
        // Tapping the click marker brings back the click card, swapping it in if another card is
        // open.
        if (mClickMapMarker != null) {
            LatLng latLng = mClickMapMarker.getPosition();
            if (markerLatLng.latitude == latLng.getLatitude()
                    && markerLatLng.longitude == latLng.getLongitude()) {
                if (mShowCurCard != null) {
                    mClickCardLL = mClickLL;
                    startOutAnim();
                } else {
                    startInAnim(mClickLL);
                }
            }
        }
        if (mDestinationMapMarker != null) {
            LatLng latLng = mDestinationMapMarker.getPosition();
            if (markerLatLng.latitude == latLng.getLatitude()
                    && markerLatLng.longitude == latLng.getLongitude()) {
                // The same destination marker field serves both flows, so mFrom decides which card
                // it belongs to.
                if (mFrom == 14) {
                    if (mShowCurCard != null) {
                        mClickCardLL = mDestinationLL;
                        startOutAnim();
                    } else {
                        startInAnim(mDestinationLL);
                    }
                } else {
                    if (mShowCurCard != null) {
                        mClickCardLL = mPoiItemLL;
                        startOutAnim();
                    } else {
                        startInAnim(mPoiItemLL);
                    }
                }
            }
        }
    }

    /**
     * Runs a category search of 10 results per page at mSearchPageIndex. The search covers a 3000
     * m radius around the user, with coordinates passed through decimalConvert with 3, or around
     * the reseller when there is no fix. With neither, no boundary is set. Types 1 to 4 choose the
     * keyword, which is also written into the search bar; any other type searches with an empty
     * keyword and stores 0 as the category.
     */
    private void destinationSearch(int searchType) {
        SearchParam.Nearby nearby = null;
        if (mLocation != null) {
            LatLng latLng = new LatLng(EvCommonUtils.decimalConvert(mLocation.getLatitude(), 3), EvCommonUtils.decimalConvert(mLocation.getLongitude(), 3));
            nearby = new SearchParam.Nearby(latLng, 3000);
        } else if (mResellerBean != null) {
            LatLng latLng = new LatLng(EvCommonUtils.decimalConvert(mResellerBean.getLat(), 3), EvCommonUtils.decimalConvert(mResellerBean.getLog(), 3));
            nearby = new SearchParam.Nearby(latLng, 3000);
        }
        SearchParam params = new SearchParam();
        if (nearby != null) {
            params.boundary(nearby);
        }
        String searchString = "";
        int searchStringId = 0;
        // Example: type 2 uses R.string.search_for_station as both the keyword text and the id
        // shown in the search bar.
        if (searchType == 1) {
            searchString = ResourcesUtils.getString(R.string.search_for_gas);
            searchStringId = R.string.search_for_gas;
        } else if (searchType == 2) {
            searchString = ResourcesUtils.getString(R.string.search_for_station);
            searchStringId = R.string.search_for_station;
        } else if (searchType == 3) {
            searchString = ResourcesUtils.getString(R.string.search_for_resaurants);
            searchStringId = R.string.search_for_resaurants;
        } else if (searchType == 4) {
            searchString = ResourcesUtils.getString(R.string.search_for_hotels);
            searchStringId = R.string.search_for_hotels;
        }
        // Stores the string id of the search; clearData resets it to -1.
        mPoiCategory = searchStringId;
        params.keyword(searchString);
        Log.e("VehiclePersonFlowView", mSearchET.getText().toString());
        mSearchET.setText(searchStringId);
        mSearchET.setTextColor(ResourcesUtils.getColor(R.color.color56));
        Log.e("VehiclePersonFlowView", mSearchET.getText().toString());
        // Page size 10 must match the check in setSearchResultToView that decides whether more
        // pages exist.
        params.pageSize(10);
        params.pageIndex(mSearchPageIndex);
        mTencentSearch.search(params, new com.tencent.map.tools.net.http.HttpResponseListener() {

            @Override
            public void onSuccess(int arg0, Object arg1) {
                // The POI list slides in only when no card is open; with a card already open, only
                // the list contents change.
                if (mShowCurCard == null) {
                    startInAnim(mPoiListLL);
                }
                SearchResultObject searchResultObject = (SearchResultObject) arg1;
                List<SearchResultObject.SearchResultData> searchResultDataList = searchResultObject.data;
                setSearchResultToView(searchType, searchResultDataList);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                Log.e("onFailure", "onFailure" + arg1);
                CustomeDialogUtils.showUpdateToastNew(getActivity(), arg1, 1);

            }
        });
    }

    /**
     * Fills the POI list with one page of results. An empty first page shows the empty state.
     * Otherwise the list is created once and later pages are appended. A full page of 10 leaves
     * load-more on, and any shorter or null page ends it. Example: 23 results arrive as pages of
     * 10, 10 and 3, and the page of 3 ends loading.
     */
    private void setSearchResultToView(int searchType, List<SearchResultObject.SearchResultData> searchResultDataList) {
        // Emptiness counts only while no adapter exists; an empty later page falls through and
        // just ends loading.
        if (mPoiAdapter == null && (searchResultDataList == null || searchResultDataList.size() == 0)) {
            mPoiRV.setVisibility(View.GONE);
            mPoiEmptyLL.setVisibility(View.VISIBLE);
        } else {
            mPoiRV.setVisibility(View.VISIBLE);
            mPoiEmptyLL.setVisibility(View.GONE);
            if (mPoiAdapter == null) {
                mPoiAdapter = new PoiDataAdapter(getActivity(), mLocation);
                mPoiAdapter.setOnItemClickListener(this);
                mPoiRV.setAdapter(mPoiAdapter);
            }
            // The listener is set again on every page, and each load-more raises the page index
            // and repeats the same search type.
            mPoiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mSearchPageIndex++;
                    destinationSearch(searchType);
                }
            }, mPoiRV);
            // An adapter whose data is still empty takes the page as new data; after that, pages
            // are appended.
            if (mPoiAdapter.getData().isEmpty()) {
                mPoiAdapter.setNewData(searchResultDataList);
            } else if (searchResultDataList != null) {
                mPoiAdapter.addData(searchResultDataList);
            }
            if (searchResultDataList != null && searchResultDataList.size() == 10) {
                mPoiAdapter.loadMoreComplete();
            } else {
                mPoiAdapter.loadMoreEnd(true);
            }
        }

    }

    /**
     * Map-select tap: replaces the single click marker with a flag at the tapped point and reverse
     * geocodes it. mClickMapLatLng keeps the exact point, because the saved coordinates come from
     * it and not from the geocoder.
     */
    private void handleClickMap(LatLng latLng) {
        mClickMapLatLng = latLng;
        if (mClickMapMarker != null) {
            mClickMapMarker.remove();
        }
        mClickMapMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_flag))));
        Geo2AddressParam geo2addressParam = new Geo2AddressParam(latLng);
        mTencentSearch.geo2address(geo2addressParam, new com.tencent.map.tools.net.http.HttpResponseListener() {

            @Override
            public void onSuccess(int arg0, Object arg1) {
                Geo2AddressResultObject geo2addressResultObject = (Geo2AddressResultObject) arg1;
                handleGeo2AddressResult(geo2addressResultObject);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), arg1, 1);

            }
        });
    }

    /**
     * Last reverse-geocode result of a map tap; handleSettingHomeCompany saves its name and
     * address.
     */
    private Geo2AddressResultObject.ReverseAddressResult mAddressResult;

    /**
     * Shows the click card for a geocoded tap: it slides in, or is queued if another card is open,
     * and stays as it is if it is already open. The name is the recommended formatted address, or
     * blank when there is none.
     */
    private void handleGeo2AddressResult(Geo2AddressResultObject geo2addressResultObject) {
        if (mShowCurCard != null && mShowCurCard == mClickLL) {
            Log.e("xxx", "不做处理");
            //不做处理
        } else {
            if (mShowCurCard != null) {
                mClickCardLL = mClickLL;
                startOutAnim();
            } else {
                startInAnim(mClickLL);
            }
        }
        mAddressResult = geo2addressResultObject.result;
        String address = mAddressResult.address;
        mClickAddressTV.setText(address);
        if (mAddressResult.formatted_addresses != null) {
            String name = mAddressResult.formatted_addresses.recommend;
            mClickNameTV.setText(name);
        } else {
            mClickNameTV.setText("");
        }
    }

    /**
     * Shows the person card when the tapped point is within 5 of the user's fix after scaling
     * MapHelper.distance by 1000; with no fix it does nothing.
     */
    private void checkClickToPersonLocation(LatLng clickLatLng) {
        if (mLocation == null) {
            return;
        }
        double dis = MapHelper.distance(clickLatLng.getLongitude(), clickLatLng.getLatitude(), mLocation.getLongitude(), mLocation.getLatitude()) * 1000;
        if (dis <= 5) {
            showPersonCard();
        }
    }

    /**
     * Routes every click to its action. The car button refreshes when the car card is open and
     * otherwise starts the PIN-gated locate (type 1). The action button starts the PIN-gated horn
     * or lights action (type 2). The close and forget-PIN views belong to the PIN dialog.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_luk) {
            showLuKung();
        } else if (i == R.id.ll_back) {
            activity.onBackPressed();
        } else if (i == R.id.et_search) {
            searchHistoryIntent();
        } else if (i == R.id.ll_search) {
            if (mFrom == 12) {
                if (mSearchPoiType != 0) {
                    destinationSearch(mSearchPoiType);
                }
            } else {
                searchHistoryIntent();
            }
        } else if (i == R.id.iv_car) {
            // An open car card means a position already exists, so the tap refreshes it; otherwise
            // the first locate starts.
            if (mShowCurCard == mCarLL) {
                iSCarCardShow();
            } else {
                shoPinPoupwindow(1);
            }
        } else if (i == R.id.iv_person) {
            movePersonMarkerToMapCenter();
        } else if (i == R.id.ll_collect) {
            sendCollectRequest();
        } else if (i == R.id.iv_close) {
            mPinDialog.cancel();
        } else if (i == R.id.tv_pin_forget) {
            indentityIntent();//跳身份认证子账号
        } else if (i == R.id.ll_beer) {
            //判断最后一次点击时间是否超过五分钟，超过的话打开PIN码输入框，没有的话直接发送控制请求
            shoPinPoupwindow(2);
        } else if (i == R.id.ll_poi_collect) {
            sendPoiCollectRequest();
        } else if (i == R.id.ll_poi_guide) {
            //目的地导航
            routePlanIntent(2);
        } else if (i == R.id.tv_click) {
            handleSettingHomeCompany();
        } else if (i == R.id.ll_map_back) {
            destinationIntent();
        } else if (i == R.id.ll_guide) {
            // Navigation to the car uses its coordinates and the title and address filled in by
            // the car reverse geocode.
            mDestinationLocation = new DestinationLocation(mCarLocation.getData().getLatitude() + "",
                    mCarLocation.getData().getLongitude() + "", mCarLocation.getTitle(), mCarLocation.getAddress());

            routePlanIntent(1);
        } else if (i == R.id.ll_destination_guide) {
            routePlanIntent(2);
        } else if (i == R.id.ll_destination_collect) {
            sendDestinationCollectRequest();
        }else if (i == R.id.setting) {
            // isNotFastClick comes from the base class and drops a repeated tap.
            if (!isNotFastClick())return;
            if (dialog == null) {
                dialog = new EvUserSettingDialog();
            }
            // The listener is replaced on each open. On confirm it shows or removes the range
            // polygon according to CarConstant.DRM as it stands after the dialog.
            dialog.setListener(new EvUserSettingDialog.OnClickEvUserSettingListener() {
                @Override
                public void onClickEvUserSetting(EvUserSettingRes evUserSettingRes) {
                    Log.i("aaa","aaa的点击了确定");
                    if (CarConstant.DRM){
                        if (mCarLocation != null && mCarLocation.getData() != null ) {
                            Log.i("aaa","aaa的点击了确定11111111111");
                            getPresenter().getTravelRange(mCurCarDin,new TravelRangeRequest((float) mCarLocation.getData().getLatitude(), (float) mCarLocation.getData().getLongitude()));
                        }
                    }else {
                        Log.i("aaa","aaa的点击了确定222222222");
                        if (polygonToMap!=null){
                            polygonToMap.remove();
                        }
                    }
                }
            });
            dialog.show(getActivity().getFragmentManager(), "999");

        }
    }

    /**
     * Handles a tap on a search result. For an electric car it opens the "/map/ev" route in mode
     * 14 with the place as the destination. Otherwise it checks the favourite state, queues the
     * POI card, fills its text, plans a walk from the user and drops a flag marker on the place.
     * The loading view shown first is hidden by the favourite check or by onPause.
     */
    private void handlePoiItemClick(int position) {
        showLoadingView();
        mPoiData = mPoiAdapter.getItem(position);
        // The electric-car branch leaves this screen's cards and markers as they are and hands the
        // place to the routed screen.
        if (CarConstant.isElectricityCar()) {
            Intent intent1 = Router.fromPath("/map/ev");
            intent1.putExtra("from", 14);
            DestinationLocation destinationLocation = new DestinationLocation(mPoiData.latLng.latitude + "",
                    mPoiData.latLng.longitude + "",
                    mPoiData.title,
                    mPoiData.address);
            Bundle bundle = new Bundle();
            bundle.putSerializable("destination_guide", destinationLocation);
            intent1.putExtras(bundle);
            ActivityUtils.startActivity(getActivity(), intent1);
        } else {
            // The favourite check is sent before the card is queued, and favoriteAddressResponse
            // looks at mClickCardLL for this reason.
            getPresenter().favoriteAddressCollect(mCurCarDin, new CheckCollectRequest(mPoiData.title));
            mClickCardLL = mPoiItemLL;
            startOutAnim();
            mPoiNameTV.setText(mPoiData.title);
            mPoiAddressTV.setText(mPoiData.address);
            mDestinationLocation = new DestinationLocation(mPoiData.latLng.latitude + "",
                    mPoiData.latLng.longitude + "",
                    mPoiData.title,
                    mPoiData.address);
            if (mLocation != null) {
                // The lat and log strings here come from concatenated doubles, so in this branch
                // the 0,0 fallback is not reached.
                if (TextUtils.isEmpty(mDestinationLocation.getLat()) || TextUtils.isEmpty(mDestinationLocation.getLog())) {
                    getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(0, 0));
                } else {
                    getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
                }
            }

            if (!TextUtils.isEmpty(mDestinationLocation.getLat()) && !TextUtils.isEmpty(mDestinationLocation.getLog())) {
                mDestinationMapMarker = mTencentMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())))
                        .anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_flag))));
                moveMapCenter(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
            } else {
                mDestinationMapMarker = mTencentMap.addMarker(new MarkerOptions()
                        .position(new LatLng(0, 0))
                        .anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_flag))));
                moveMapCenter(new LatLng(0, 0));
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        handlePoiItemClick(position);
    }

    /**
     * Replaces the car marker at mCarLocation's position at zIndex 12, above the range polygon.
     * With needMove it fits both the car and the user into view. With no stored position the old
     * marker is removed and none is added.
     */
    private void addCarMarkerToMap(boolean needMove) {
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        if (mCarLocation != null) {
            mCarMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()))
                    .zIndex(12)
                    .anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_map_cur_car))));
        }
        if (needMove) {
            moveMapLocationCarCenter();
        }

    }

    /**
     * Jumps the camera to the point at zoom 16 with no animation.
     */
    private void moveMapCenter(LatLng latLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f));
        mTencentMap.moveCamera(cameraUpdate);
    }

    /**
     * Same as moveMapCenter, but animated.
     */
    private void moveAnimateMapCenter(LatLng latLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f));
        mTencentMap.animateCamera(cameraUpdate);
    }

    /**
     * 设置地图以包括所有对象的中心对象
     */
    private void moveMapLocationCarCenter() {
        // With both the car and the user known, the camera fits both with 100 dp padding; with
        // one, it centres on it at zoom 16; with neither, it stays where it is.
        List<LatLng> latLngList = new ArrayList<>();
        if (mCarLocation != null) {
            latLngList.add(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        }

        if (mLocation != null) {
            latLngList.add(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        }
        if (latLngList.size() > 1) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(latLngList).build(), DisplayUtils.dp2px(getContext(), 100)));
        } else if (latLngList.size() == 1) {
            moveMapCenter(latLngList.get(0));
        }
    }

    /**
     * Opens the EasyPermissions dialog that sends the user to this app's system settings page.
     */
    private void showAppSettingsDialog(){
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    // 检查位置服务是否可用
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either the GPS or the network provider is on; both off means no fix can arrive,
        // so callers send the user to location settings.
        return (gps || network);
    }

    // 打开设置页面让用户自己设置
    public void openLocService() {
        // Explains that location services are off. Only the left-button callback acts, opening the
        // system location settings for result with request code 0; the right one does nothing.
        CustomeDialogUtils.showDialog(
                getActivity().getString(R.string.gps_open),
                getActivity().getString(R.string.gps_no_open_hint),
                getActivity().getString(R.string.common_cancel),
                getActivity().getString(R.string.setup), new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {

                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getActivity().startActivityForResult(gpsIntent, 0);
                    }
                }).show(getActivity().getFragmentManager(), "aaaccc");
    }

    /**
     * Subscribes to two push channels. Control results from CarControlPushService are parsed as
     * ControlStateBean and end the control countdown and polling at once. Car-position pushes on
     * listener id 7 stop the scheduled 15-second polling and poll once with the platform response
     * id from the push.
     */
    private void getCarControlService() {
        // 监听指令返回结果
        CarControlPushService.getInstance().getPushObservable()
                .map(new Function<String, ControlStateBean>() {
                    @Override
                    public ControlStateBean apply(String s) throws Exception {
                        // Gson parsing runs inside map, so a malformed push reaches the observer's
                        // error path instead of onNext.
                        ControlStateBean controlStateBean = GsonHelper.getGson().fromJson(s, ControlStateBean.class);
                        return controlStateBean;
                    }
                })
                .subscribe(new SimpleObserver<ControlStateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is kept so onDestroy can dispose it.
                        mControlPushDisposable = d;
                    }

                    @Override
                    public void onNext(ControlStateBean controlStateBean) {
                        super.onNext(controlStateBean);
                        // mCompositeDisposable is set to null, so handelControlComplete's 3-second
                        // countdown starts in a new container.
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.clear();
                            mCompositeDisposable = null;
                        }
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }

                        handelControlComplete(controlStateBean.getType1data().getStatus());
                    }
                });
        //监听车辆位置主动推送
        TXPushManager.getInstance().addListener(7, new TXPushListener() {
            @Override
            public void onReceiveCallback(String pushInfo) {
                Log.e("onReceiveCallback", "pushInfo" + pushInfo);
                if (!TextUtils.isEmpty(pushInfo)) {
                    CarPushPositionBean carPushPositionBean = GsonHelper.getGson().fromJson(pushInfo, CarPushPositionBean.class);
                    // The scheduled polling is cleared before the single poll, so its completion
                    // tick does not also report a timeout.
                    if (mCarLocationPollingDisposable != null) {
                        mCarLocationPollingDisposable.clear();
                    }
                    getPresenter().carPositonUpdatePolling(mCurCarDin, carPushPositionBean.getType7data().getPlatformResponseId());
                }
            }
        });

    }

    /**
     * Handles a denial. When the system reports a permanent denial, the flag that makes
     * checkPermission skip the prompt is stored and the settings dialog opens.
     */
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("permission:      onPermissionsDenied");
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            //标识用户选择的是禁止并不再询问选项
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", true);
            showAppSettingsDialog();
        }
    }

    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    public void onRationaleAccepted(int requestCode) {
    }

    public void onRationaleDenied(int requestCode) {
    }

    /**
     * Bridges the location manager to the map. The map calls activate with its callback, and
     * continuous updates then run. Each good fix updates the map dot, mLocation and isLocation,
     * and the first one centres the map.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        public PersonLocationSource(Context context) {
            // The constructor reassigns the outer locationManager and locationRequest fields, so
            // the last instance built sets the request used by later calls.
            locationManager = TencentLocationManager.getInstance(context);
            // 创建定位请求
            locationRequest = TencentLocationRequest.create();
            // A fix every 2000 ms at request level 3, with GPS allowed, no cached fixes and the
            // heading included.
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowGPS(true);
            locationRequest.setAllowCache(false);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            // 保存回调的监听
            mChangedListener = onLocationChangedListener;
            // 开始定位
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            Log.e("VehiclePersonFlowView", "onLocationChanged===deactivate");

        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            Log.e("VehiclePersonFlowView", "onLocationChanged" + s + "arg1" + i);
            Log.e("VehiclePersonFlowView", "getDirection" + tencentLocation.getDirection());
            // Error code 0 means a usable fix; other codes and a missing map callback drop the
            // update.
            if (i == 0 && mChangedListener != null) {
                // 创建 Location
                Location location = new Location(tencentLocation.getProvider());
                // 设置经纬度以及精度
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());

                location.setAccuracy(tencentLocation.getAccuracy());
                // The heading comes from the fix's extras under "direction" and is set as the
                // bearing only when it is a number, so a NaN leaves the bearing unset.
                double direction = tencentLocation.getExtra().getDouble("direction");
                if (!Double.isNaN(direction)){
                    location.setBearing(new Double(direction).floatValue());
                }
                // The map dot is updated before mLocation, so both always reflect the same fix by
                // the time this returns.
                mChangedListener.onLocationChanged(location);
                mLocation = tencentLocation;
                isLocation = true;
                // mIsCenter makes only the first fix move the camera; later fixes leave the user's
                // panning alone.
                if (!mIsCenter) {
                    mIsCenter = true;
                    moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {


        }
    }

    /**
     * Touch handling for the overlay. A press marks mIsTouch and slides out the open card, which
     * also clears the click card's marker in map-select mode.
     */
    private class MyGestureListener extends GestureListener {
        public MyGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean down() {
            // Set before startOutAnim so handleHideShowCard can tell a touch-driven hide from
            // others.
            mIsTouch = true;
            if (mShowCurCard != null) {
                startOutAnim();
            }
            return super.down();
        }
    }

    /**
     * Set by a touch on the map overlay and cleared after every card hide; it lets a touch end
     * map-select mode while the click card is open.
     */
    private boolean mIsTouch;
    // 腾讯定位的管理器
    private TencentLocationManager locationManager;
    /**
     * Becomes true after the first fix has centred the map and is never reset in this view.
     */
    private boolean mIsCenter;
    // 腾讯定位请求
    private TencentLocationRequest locationRequest;
    /**
     * String id of the last category search, or -1 after clearData.
     */
    private int mPoiCategory = -1;

    /**
     * Toggles the map's traffic layer and swaps mLuKIV's icon to match.
     */
    private void showLuKung() {
        if (!mLuKuang) {
            mLuKuang = true;
            mLuKIV.setBackgroundResource(R.drawable.ic_map_lu);
        } else {
            mLuKuang = false;
            mLuKIV.setBackgroundResource(R.drawable.ic_map_unlu);
        }
        mTencentMap.setTrafficEnabled(mLuKuang);
    }

    /**
     * Opens the person card for the current fix: it hides the car layout, sends a favourite check
     * by place name and fills name and address. Without a fix it does nothing. The loading view
     * stays until the favourite check returns.
     */
    private void showPersonCard() {
        if (mLocation != null) {
            showLoadingView();
            mCarLL.setVisibility(View.GONE);
            mPersonLL.setVisibility(View.VISIBLE);
            getPresenter().favoriteAddressCollect(mCurCarDin, new CheckCollectRequest(mLocation.getName()));
            mPersonIV.setBackgroundResource(R.drawable.ic_map_person_location);
            mPersonLocationTV.setText(mLocation.getName());
            mPersonAddressTV.setText(mLocation.getAddress());
            if (mShowCurCard != null) {
                mClickCardLL = mPersonLL;
                startOutAnim();
            } else {
                startInAnim(mPersonLL);
            }
        }
    }

    /**
     * Toggles the favourite state of the user's current place. Removing uses the id from the last
     * check or add; adding saves it as type 0 with the fix's name, address and coordinates as
     * text.
     */
    private void sendCollectRequest() {
        showLoadingView();
        if (mIsPersonLocationCollect) {
            getPresenter().deleteAddressCollect(mCurCarDin, new DeleteCollectRequest(mPersonFavoriteResponse.getFavoriteAddressId()));
        } else {
            CollectRequest collectRequest = new CollectRequest();
            collectRequest.setAddress(mLocation.getAddress());
            collectRequest.setName(mLocation.getName());
            collectRequest.setType(0);
            collectRequest.setLatitude(mLocation.getLatitude() + "");
            collectRequest.setLongitude(mLocation.getLongitude() + "");
            getPresenter().addCollect(mCurCarDin, collectRequest);
        }
    }

    /**
     * Starts the car-position update; the loading view stays until polling ends or a failure hides
     * it.
     */
    private void sendCarLocationUpdateReqeuest() {
        showLoadingView();
        getPresenter().carPositonUpdate(mCurCarDin);
    }

    /**
     * PIN dialog that authenticate closes after a successful SRP check.
     */
    private PinDialog mPinDialog;
    /**
     * Pending PIN-gated action: 1 locates the car and 2 sends horn or lights.
     */
    private int mControlType;
    /**
     * PIN typed in the dialog, used for the SRP challenge.
     */
    private String mPinString;

    /**
     * Gate for both car actions. If the last successful PIN check stored in "control_time" is at
     * most five whole minutes old, the action is sent at once; otherwise, or if no time is stored,
     * the PIN screen opens for a result. Example: 5 min 59 s gives minutes = 5 and sends directly,
     * while 6 min asks for the PIN.
     */
    private void shoPinPoupwindow(int type) {
        mControlType = type;
        long controlTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (controlTime > 0) {
            // Integer division rounds down to whole minutes, so the window actually lasts until
            // just before the sixth minute.
            long minutes = (System.currentTimeMillis() - controlTime) / (60 * 1000);
            if (minutes > 5) {
                accountPinIntent();
            } else {
                if (type == 2) {
                    sendControlRequest();
                } else {
                    sendCarLocationUpdateReqeuest();
                }
            }
        } else {
            accountPinIntent();
        }
    }

    /**
     * The PIN screen reports success with result code 1002; the window time is stamped and the
     * pending action from mControlType runs. Any other result does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1002) {
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            if (mControlType == 2) {
                sendControlRequest();
            } else {
                sendCarLocationUpdateReqeuest();
            }
        }
    }

    /**
     * The "from" value 22 goes to the PIN screen, whose result comes back to onActivityResult.
     */
    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from", 22);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * Sends the control command with state ON and type "lights" or "alarm" chosen by isLights; the
     * reply arrives in onControlCarResponse.
     */
    private void sendControlRequest() {
        showLoadingView();
        String controlType = "";
        ControlRequest controlRequest = new ControlRequest();
        // Only type 2 fills in the state and command type; any other mControlType sends an empty
        // type.
        if (mControlType == 2) {
            controlRequest.setState("ON");
            controlType = isLights?"lights":"alarm";
        }
        getPresenter().controlCar(controlType, mCurCarDin, controlRequest);
    }

    private void indentityIntent() {
        Intent intent = Router.fromPath("/check/identity/number");
        intent.putExtra("from", 12);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Highlights the car button and shows the car card, queuing it if another card is open.
     */
    private void showCarCard() {
        mCarIV.setBackgroundResource(R.drawable.ic_map_car_location);
        if (mShowCurCard != null) {
            mClickCardLL = mCarLL;
            startOutAnim();
        } else {
            startInAnim(mCarLL);
        }
    }

    /**
     * Puts the car card into its refreshing state: it hides the time title and shows "--" for
     * distance and walk time in the chosen language. It disables the action button until
     * handleRefreshFail or initDataToCarCardView turns it back on, then starts the PIN-gated
     * locate.
     */
    private void iSCarCardShow() {
        mCarTimeTitle.setVisibility(View.GONE);
        mCarUpdateTimeTV.setText(R.string.refreshing);
        String curLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
        if (curLanguage.equals("zh")) {
            mDistanceTV.setText("--" + ResourcesUtils.getString(R.string.m));
            mWalkTimeTV.setText("--" + ResourcesUtils.getString(R.string.title_unit_time_min));
        } else {
            mDistanceTV.setText("--" + ResourcesUtils.getString(R.string.en_m));
            mWalkTimeTV.setText("--" + ResourcesUtils.getString(R.string.en_title_unit_time_min));
        }
        mBeerLL.setEnabled(false);
        mBeerLL.setSelected(false);
        shoPinPoupwindow(1);
    }

    /**
     * Asks for a driving route from the first point to the second with its own search instance; a
     * null result or a failure leaves the view as it is.
     */
    private void getDrivingPlan(LatLng resellerLatLng, LatLng mapLatlng) {
        TencentSearch tencentSearch = new TencentSearch(getActivity());
        DrivingParam drivingParam = new DrivingParam();
        drivingParam.from(resellerLatLng);
        drivingParam.to(mapLatlng);
        tencentSearch.getRoutePlan(drivingParam, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int arg0, DrivingResultObject ret) {
                if (ret == null) return;
                setDrivingPlanToView(ret);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                Log.e("VehiclePersonFlowView", "onFailure" + arg1);
            }
        });
    }

    /**
     * Reads the first driving route and stores its distance in mJuDistince. The POI distance text
     * is updated only while the POI card is queued and the destination card is not shown. Example:
     * 850 m shows "850" plus the metre unit, and 12345 m shows "12.3" plus the kilometre unit.
     */
    private void setDrivingPlanToView(DrivingResultObject ret) {
        DrivingResultObject.Route route = ret.result.routes.get(0);
        float duration = route.duration;
        // The driving distance overrides any walking distance stored earlier, so whichever plan
        // answers last decides navigation.
        mJuDistince = route.distance;
        final String walkTimeString;
        if (duration == 0) {
            walkTimeString = "--" + ResourcesUtils.getString(R.string.title_unit_time_min);
        } else {
            walkTimeString = DateTimeUtils.minConvertDayHourMin((int) duration);
        }
        if (mShowCurCard != mDestinationLL && mClickCardLL == mPoiItemLL) {
            float distance = route.distance;
            String distanceString = "";
            String curLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
            if (distance < 1000) {
                if (curLanguage.equals("zh")) {
                    distanceString = (int) distance + ResourcesUtils.getString(R.string.m);
                } else {
                    distanceString = (int) distance + ResourcesUtils.getString(R.string.en_m);
                }
            } else {
                distanceString = String.format("%.1f", distance / 1000);
                if (curLanguage.equals("zh")) {
                    distanceString = distanceString + ResourcesUtils.getString(R.string.gongli);
                } else {
                    distanceString = distanceString + ResourcesUtils.getString(R.string.en_gongli);
                }
            }
            mPoiDistanceTV.setText(distanceString);
        }


    }

    /**
     * Asks for a walking route from the first point to the second. A null result stores 0. A
     * failure stores 0 when the message contains either of two route-error phrases and 300
     * otherwise, so routePlanIntent blocks navigation only in those two cases. The walk-time
     * fields then show "--".
     */
    private void getWalkPlan(LatLng resellerLatLng, LatLng mapLatlng) {
        //从resellerLatLng到mapLatlng
        TencentSearch tencentSearch = new TencentSearch(getActivity());
        WalkingParam walkingParam = new WalkingParam();
        walkingParam.from(resellerLatLng);
        walkingParam.to(mapLatlng);
        tencentSearch.getRoutePlan(walkingParam, new HttpResponseListener<WalkingResultObject>() {
            @Override
            public void onSuccess(int arg0, WalkingResultObject ret) {
                if (ret == null) {
                    mJuDistince = 0;
                    return;
                }
                setWalkPlanToView(ret);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                mJuDistince = 300;
                if (arg1.contains("起终点坐标错误") || arg1.contains("起终点距离过近")) {
                    mJuDistince = 0;
                } else {
                    mJuDistince = 300;
                }
                if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                    mDestinationWlkTime.setText("--" + ResourcesUtils.getString(R.string.title_unit_time_min));
                    mPoiItemWalkTimeTV.setText("--" + ResourcesUtils.getString(R.string.title_unit_time_min));
                } else {
                    mDestinationWlkTime.setText("--" + ResourcesUtils.getString(R.string.en_title_unit_time_min));
                    mPoiItemWalkTimeTV.setText("--" + ResourcesUtils.getString(R.string.en_title_unit_time_min));
                }
                Log.e("VehiclePersonFlowView", "onFailure" + arg1);
            }
        });
    }

    /**
     * Shows the first walking route on the card that is open: the destination card, the POI item
     * or list, or else the car card. A duration of 0, or a distance under 10 m, shows "<1" minute.
     * Distances under 1000 m are whole metres and longer ones are kilometres to one decimal.
     * Example: 7.5 m shows "7" metres and "<1" minute.
     */
    private void setWalkPlanToView(WalkingResultObject ret) {
        String curLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");

        WalkingResultObject.Route route = ret.result.routes.get(0);
        float distance = route.distance;
        float duration = route.duration;
        mJuDistince = distance;
        final String walkTimeString;
        // A zero duration would show as an empty time, so it is replaced with "<1" minute.
        if (duration == 0) {
            if (curLanguage.equals("zh")) {
                walkTimeString = "<1" + ResourcesUtils.getString(R.string.title_unit_time_min);
            } else {
                walkTimeString = "<1" + ResourcesUtils.getString(R.string.en_title_unit_time_min);
            }

        } else {
            walkTimeString = DateTimeUtils.minConvertDayHourMin((int) duration);
        }
        if (mLocation != null && mCarLocation != null) {
            Log.e("VehiclePersonFlowView", "人" + mLocation.getLatitude() + "," + mLocation.getLongitude() + "车" + mCarLocation.getData().getLatitude() + "," + mCarLocation.getData().getLongitude() + "distance" + distance + "walkTimeString" + walkTimeString);
        }

        // The card open when the response arrives picks the target fields, so a late response
        // after a card swap writes into the newly open card.
        if (mShowCurCard == mDestinationLL) {
            Log.e("VehiclePersonFlowView", "aaaaa");
            String distanceString = "";
            if (distance < 1000) {
                if (curLanguage.equals("zh")) {
                    distanceString = (int) distance + ResourcesUtils.getString(R.string.m);
                } else {
                    distanceString = (int) distance + ResourcesUtils.getString(R.string.en_m);
                }
            } else {
                distanceString = String.format("%.1f", distance / 1000);
                if (curLanguage.equals("zh")) {
                    distanceString = distanceString + ResourcesUtils.getString(R.string.gongli);
                } else {
                    distanceString = distanceString + ResourcesUtils.getString(R.string.en_gongli);
                }
            }
            mDestinationDistance.setText(distanceString);
            mDestinationWlkTime.setText(walkTimeString);
            // Under 10 m the walk time is always shown as "<1" minute, even when the route reports
            // a duration.
            if (distance < 10) {
                if (curLanguage.equals("zh")) {
                    mDestinationWlkTime.setText("<1" + ResourcesUtils.getString(R.string.title_unit_time_min));
                } else {
                    mDestinationWlkTime.setText("<1" + ResourcesUtils.getString(R.string.en_title_unit_time_min));
                }

            }

        } else if (mShowCurCard == mPoiItemLL
                || mShowCurCard == mPoiListLL) {

            Log.e("VehiclePersonFlowView", "bbbb");

            String distanceString = "";
            if (distance < 1000) {
                if (curLanguage.equals("zh")) {
                    distanceString = (int) distance + ResourcesUtils.getString(R.string.m);
                } else {
                    distanceString = (int) distance + ResourcesUtils.getString(R.string.en_m);
                }
            } else {
                distanceString = String.format("%.1f", distance / 1000);
                if (curLanguage.equals("zh")) {
                    distanceString = distanceString + ResourcesUtils.getString(R.string.gongli);
                } else {
                    distanceString = distanceString + ResourcesUtils.getString(R.string.en_gongli);
                }
            }
            mPoiDistanceTV.setText(distanceString);
            mPoiItemWalkTimeTV.setText(walkTimeString);
        } else {
            mWalkTimeTV.setText(walkTimeString);

            if (distance < 1000) {
                if (curLanguage.equals("zh")) {
                    mDistanceTV.setText((int) distance + ResourcesUtils.getString(R.string.m));
                } else {
                    mDistanceTV.setText((int) distance + ResourcesUtils.getString(R.string.en_m));
                }
            } else {
                String distanceString = String.format("%.1f", distance / 1000);
                if (curLanguage.equals("zh")) {
                    mDistanceTV.setText(distanceString + ResourcesUtils.getString(R.string.gongli));
                } else {
                    mDistanceTV.setText(distanceString + ResourcesUtils.getString(R.string.en_gongli));
                }
            }
            //如果距离小于10米

            if (distance < 10) {
                if (curLanguage.equals("zh")) {
                    mWalkTimeTV.setText("<1" + ResourcesUtils.getString(R.string.title_unit_time_min));
                } else {
                    mWalkTimeTV.setText("<1" + ResourcesUtils.getString(R.string.en_title_unit_time_min));
                }
            }

        }
    }

    /**
     * Reverse geocodes the car's translated position; a failure leaves the car's name and address
     * unchanged.
     */
    private void latLngToAddress() {
        //根据经纬度获取地址
        Geo2AddressParam geo2addressParam = new Geo2AddressParam(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        mTencentSearch.geo2address(geo2addressParam, new com.tencent.map.tools.net.http.HttpResponseListener() {

            @Override
            public void onSuccess(int arg0, Object arg1) {
                Geo2AddressResultObject geo2addressResultObject = (Geo2AddressResultObject) arg1;
                handleCarGeo2AddressResult(geo2addressResultObject);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {

            }
        });
    }

    /**
     * Fills the car card's address and name, the name being the recommended formatted address or
     * empty, and stores both on mCarLocation, where the guide button reads them.
     */
    private void handleCarGeo2AddressResult(Geo2AddressResultObject geo2addressResultObject) {
        Geo2AddressResultObject.ReverseAddressResult addressResult = geo2addressResultObject.result;
        String address = addressResult.address;
        String name = addressResult.formatted_addresses != null ? addressResult.formatted_addresses.recommend : "";

        mCarAddressTV.setText(address);
        mCarLocationTV.setText(name);

        mCarLocation.setAddress(address);
        mCarLocation.setTitle(name);
    }

    /**
     * Makes the given card the current one and slides it in from below. Its duration is 1 ms, so
     * it appears at once. It also animates the camera to the user's fix when there is one.
     */
    private void startInAnim(LinearLayout linearLayout) {
        mShowCurCard = linearLayout;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(1);
        mShowCurCard.setVisibility(View.VISIBLE);
        mShowCurCard.startAnimation(translateAnimation);
        if (mLocation != null) {
            LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            moveAnimateMapCenter(latLng);
        }
    }

    /**
     * Slides the current card down in 1 ms. The real work happens when the animation ends:
     * handleHideShowCard hides the card and shows any queued card. mShowCurCard must be non-null
     * when this is called.
     */
    private void startOutAnim() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(1);
        mShowCurCard.startAnimation(translateAnimation);
        // The listener is set after startAnimation; it is still called at the end, since the
        // animation only starts on the next frame.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShowCurCard.setVisibility(View.GONE);
                handleHideShowCard(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Cleans up for the card being hidden, then clears mShowCurCard and shows any queued card. The
     * person and car buttons get their inactive icons back. Hiding the POI item or destination
     * card removes the destination marker and leaves its mode. Hiding the click card, or a touch,
     * removes the click marker and ends map-select mode.
     */
    private void handleHideShowCard(boolean hideCard) {
        if (mShowCurCard == mPersonLL) {
            mPersonIV.setBackgroundResource(R.drawable.ic_map_person_unlocation);
        } else if (mShowCurCard == mCarLL) {
            mCarIV.setBackgroundResource(R.drawable.ic_map_car_unlocation);
        } else if (mShowCurCard == mPoiListLL
                && (mClickCardLL == null || mClickCardLL == mPersonLL || mClickCardLL == mCarLL)) {
            //POI 列表切换到人或车卡片时不处理
        } else if (mShowCurCard == mPoiItemLL) {
            if (hideCard) {
                mDestinationMapMarker.remove();
                mFrom = 0;
            }
        } else if (mShowCurCard == mClickLL) {
            if (hideCard || mIsTouch) {
                if (mClickMapMarker != null) {
                    mClickMapMarker.remove();
                }
                mMapSelectLL.setVisibility(View.GONE);
                mSearchAllLL.setVisibility(View.VISIBLE);
                mFrom = 0;
            }
        } else if (mShowCurCard == mDestinationLL) {
            if (hideCard) {
                mDestinationMapMarker.remove();
                mFrom = 0;
            }
        }
        // Every path here passes true; the flag still guards the marker cleanup above.
        if (hideCard) {
            mShowCurCard.setVisibility(View.GONE);
        }

        mIsTouch = false;
        mShowCurCard = null;
        // The queued card is cleared after startInAnim, so a second hide does not show it again.
        if (mClickCardLL != null) {
            Log.e("mClickCardLL", mClickCardLL + "");
            startInAnim(mClickCardLL);
            mClickCardLL = null;
        }
    }

    /**
     * Opens search history only when permission is granted, location services are on and a fix has
     * arrived. Without a fix it requests one and returns, so the user has to tap again. The user's
     * place, or else the reseller's, is passed to the search screen.
     */
    private void searchHistoryIntent() {
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();
            return;
        } else if (!isLocServiceEnable(getActivity())) {
            openLocService();
            return;
        }
        // The one-shot request feeds the shared map callback and sets isLocation, which lets the
        // next tap through.
        if (!isLocation){
            PersonLocationSource personLocationSource = new PersonLocationSource(getActivity());
            locationManager.requestSingleFreshLocation(null, personLocationSource, Looper.getMainLooper());
            return;
        }
        // clearData runs before leaving so that stale cards and markers are gone when the screen
        // comes back.
        clearData();
        Intent intent = Router.fromPath("/map/history/search");
        if (mLocation != null) {
            PersonLocation personLocation = new PersonLocation(mLocation.getCity(),
                    mLocation.getLatitude() + "",
                    mLocation.getLongitude() + "",
                    mLocation.getName(),
                    mLocation.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        } else if (mResellerBean != null) {
            PersonLocation personLocation = new PersonLocation(mResellerBean.getCity(),
                    mResellerBean.getLat() + "",
                    mResellerBean.getLog() + "",
                    mResellerBean.getTitle(),
                    mResellerBean.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Name used both in the saved home or company entry and in the toast confirming it.
     */
    private String mCommonString;

    /**
     * Saves the tapped point as home or company. The recommended formatted address is used as the
     * name when present, and the plain address otherwise. Nothing happens until a reverse geocode
     * has filled mAddressResult.
     */
    private void handleSettingHomeCompany() {
        if (mAddressResult != null) {
            if (mAddressResult.formatted_addresses != null) {
                mCommonString = mAddressResult.formatted_addresses.recommend;
            } else {
                mCommonString = mAddressResult.address;
            }
            showLoadingView();
            CollectRequest collectRequest = new CollectRequest();
            collectRequest.setAddress(mAddressResult.address);
            collectRequest.setName(mCommonString);
            // The type sent is mAddAddressType, so addCollectResponse later chooses the home or
            // company toast.
            collectRequest.setType(mAddAddressType);
            collectRequest.setLatitude(mClickMapLatLng.latitude + "");
            collectRequest.setLongitude(mClickMapLatLng.longitude + "");
            getPresenter().addCollect(mCurCarDin, collectRequest);
        }
    }

    /**
     * Goes to the destination search for choosing home or company. It passes add_type, the user's
     * place or the reseller's, and any saved home and company data. Then it leaves map-select
     * mode.
     */
    private void destinationIntent() {
        Intent intent = Router.fromPath("/map/destination/search");
        intent.putExtra("add_type", mAddAddressType);//用来区分是设置家还是公司
        Bundle bundle = new Bundle();
        if (mLocation != null) {
            PersonLocation personLocation = new PersonLocation(mLocation.getCity(),
                    mLocation.getLatitude() + "",
                    mLocation.getLongitude() + "",
                    mLocation.getName(),
                    mLocation.getAddress());
            bundle.putSerializable("personal_location", personLocation);
        } else if (mResellerBean != null) {
            PersonLocation personLocation = new PersonLocation(mResellerBean.getCity(),
                    mResellerBean.getLat() + "",
                    mResellerBean.getLog() + "",
                    mResellerBean.getTitle(),
                    mResellerBean.getAddress());
            bundle.putSerializable("personal_location", personLocation);
        }
        if (mHomeCompanyData != null) {
            bundle.putSerializable("home_company", mHomeCompanyData);
        }
        intent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), intent);
        mMapSelectLL.setVisibility(View.GONE);
        mSearchAllLL.setVisibility(View.VISIBLE);
        mClickLL.setVisibility(View.GONE);
        if (mDestinationMapMarker != null) {
            mDestinationMapMarker.remove();
        }
        // The add type goes back to 0 after the intent has been built, so the next add counts as
        // an ordinary favourite.
        mFrom = 0;
        mAddAddressType = 0;
    }

    /**
     * Centres the map on the user's fix after three checks in order: permission, network and
     * location services. Each failed check shows its own prompt and stops.
     */
    private void movePersonMarkerToMapCenter() {
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            String curLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
            if (curLanguage.equals("zh")) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "请检查网络连接", 1);
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "Please check the network connection", 1);
            }
            return;
        }
        //判断GPS定位开没开符不符合要求
        if (!isLocServiceEnable(getActivity())) {
            openLocService();
            return;
        }
        if (mLocation != null) {
            moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        }
    }

    /**
     * Opens route planning, type 1 for the car and 2 for a destination. Permission is required,
     * and a stored distance under 10 m shows the "near your destination" toast instead of
     * navigating. Otherwise it clears the screen and passes the user's place, mDestinationLocation
     * and the type.
     */
    private void routePlanIntent(int type) {
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();
            return;
        }
        // mJuDistince comes from the last walking or driving plan; a failed plan stored 0 or 300
        // to decide this check.
        if (mJuDistince < 10) {
            String curLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
            if (curLanguage.equals("zh")) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "您就在目的地附近，无法发起导航", 1);
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "You are near your destination and cannot initiate navigation.", 1);
            }

        } else {
            // clearData runs first because it hides the card and drops markers before the route
            // screen opens.
            clearData();
            mPoiItemLL.setVisibility(View.GONE);
            Intent intent = Router.fromPath("/map/route/plan");
            Bundle bundle = new Bundle();
            if (mLocation != null) {
                bundle.putSerializable("personal_location", new PersonLocation(mLocation.getCity(),
                        mLocation.getLatitude() + "",
                        mLocation.getLongitude() + "",
                        mLocation.getName(),
                        mLocation.getAddress()));
            }
            if (mDestinationLocation != null) {
                bundle.putSerializable("destination_location", mDestinationLocation);
            }
            // The type is always passed, even when no location or destination could be included.
            bundle.putInt("route_type", type);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(getActivity(), intent);
        }
    }

    /**
     * Toggles the favourite state of the tapped search result. Removing uses the id from the last
     * favourite check; adding saves the result's title, address and coordinates as type 0.
     */
    private void sendPoiCollectRequest() {
        showLoadingView();
        if (mIsPoiCollect) {
            getPresenter().deleteAddressCollect(mCurCarDin, new DeleteCollectRequest(mPersonFavoriteResponse.getFavoriteAddressId()));
        } else {
            CollectRequest collectRequest = new CollectRequest();
            collectRequest.setAddress(mPoiData.address);
            collectRequest.setName(mPoiData.title);
            collectRequest.setType(0);
            collectRequest.setLatitude(mPoiData.latLng.latitude + "");
            collectRequest.setLongitude(mPoiData.latLng.longitude + "");
            getPresenter().addCollect(mCurCarDin, collectRequest);
        }
    }

    /**
     * Toggles the favourite state of the destination, sending its lat and log strings unchanged as
     * coordinates.
     */
    private void sendDestinationCollectRequest() {
        showLoadingView();
        if (mIsDestinationCollect) {
            getPresenter().deleteAddressCollect(mCurCarDin, new DeleteCollectRequest(mPersonFavoriteResponse.getFavoriteAddressId()));
        } else {
            CollectRequest collectRequest = new CollectRequest();
            collectRequest.setAddress(mDestinationLocation.getAddress());
            collectRequest.setName(mDestinationLocation.getTitle());
            collectRequest.setType(0);
            collectRequest.setLatitude(mDestinationLocation.getLat());
            collectRequest.setLongitude(mDestinationLocation.getLog());
            getPresenter().addCollect(mCurCarDin, collectRequest);
        }
    }

    /**
     * Receives the 10-second timer's messages on the thread that created it, since the timer
     * thread only posts a message. For what 1 with CarConstant.DRM set, it requests a travel range
     * around the car, or around the user in mode 12 when no car position exists. Without DRM it
     * removes the polygon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            if (msg.what == 1) {
                if (CarConstant.DRM){
                    if (mCarLocation != null && mCarLocation.getData() != null ) {
                        getPresenter().getTravelRange(mCurCarDin,new TravelRangeRequest((float) mCarLocation.getData().getLatitude(), (float) mCarLocation.getData().getLongitude()));
                    }else if (mLocation!=null&&mFrom==12 ) {
                        getPresenter().getTravelRange(mCurCarDin,new TravelRangeRequest((float) mLocation.getLatitude(), (float) mLocation.getLongitude()));
                    }
                }else {
                    if (polygonToMap!=null){
                        polygonToMap.remove();
                    }
                }
            }
        }
    };
    /**
     * Timer behind the 10-second range refresh; onResume creates it and cleanMessage cancels it.
     */
    private Timer locationTimer;
    private Timer mCarDetailTimer;
    private TimerTask timer;

    /**
     * Posts a range-refresh message after 1 second and then every 10 seconds until cleanMessage
     * runs.
     */
    private void locationPosition() {
        locationTimer = new Timer();
        timer = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        locationTimer.schedule(timer, 1000, 10000);
    }

    /**
     * Cancels the task and the timer and removes queued messages, so a message posted just before
     * cancellation does not run later.
     */
    private void cleanMessage() {
        if (timer != null) {
            timer.cancel();
        }
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens the main screen and finishes this activity.
     */
    private void mainIntent() {
        Intent main = Router.fromPath("/main");
        ActivityUtils.startActivityForResult(getActivity(), main);
        getActivity().finish();
    }

    /**
     * Control polling ticks, cleared by any final status, by a push or by onDestroy.
     */
    private CompositeDisposable mControlPollingDisposable;
    private ControlResponse mControlResponse;
    /**
     * Countdown container: the 30-second pre-poll wait and the 3-second result-card hide.
     * getCarControlService nulls it, and startCountDown recreates it.
     */
    private CompositeDisposable mCompositeDisposable;
    private String mCurCarDin;
    private CarLocationResponse mCarLocation;
    private CarLocationResponse mCarLocationResponse;
    private FavoriteAddressResponse mPersonFavoriteResponse;
    private PoiDataAdapter mPoiAdapter;
    private TextView mPoiNameTV;
    private TextView mPoiDistanceTV;
    private TextView mPoiAddressTV;
    private SearchResultObject.SearchResultData mPoiData;
    private int mSearchPoiType;
    private Marker mClickMapMarker;
    private Marker mDestinationMapMarker;
    private LinearLayout mPoiGuideLL;

    /**
     * Car-position polling ticks; a size of 0 during an ONGOING reply means polling is over.
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    private Disposable mControlPushDisposable;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private ImageView mCloseIV;
    private PinCodeEditText mPinPCV;
    private TextView mPinErrorTV;
    private Marker mCarMarker;
    private TextView mPinForgetTV;
    private TextView mCarTimeTitle;
    private LinearLayout mUpdateTimeLL;
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    private TextView mFailTV;

    /**
     * Uses the PIN field's window token, so the PIN dialog must have been built before this runs.
     */
    private void hideSoftKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mPinPCV.getWindowToken(), 0);
    }

    /**
     * Bottom sheet for typing the PIN. Completing the input stores mPinString and starts the SRP
     * challenge through the presenter. Its close, error and forget views send clicks to the outer
     * onClick.
     */
    private class PinDialog extends AppCompatDialog {
        public PinDialog(Context context) {
            this(context, com.tencent.cloud.uikit.R.style.ActionSheetDialogStyle);
            init(context);
        }

        public PinDialog(Context context, int theme) {
            super(context, theme);
            init(context);
        }

        protected PinDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }

        /**
         * Inflates the PIN layout, binds the dialog views to outer fields and hooks up the
         * listeners. If the window is missing, it stops before sizing.
         */
        private void init(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.bottom_pin_layout, null);
            mCloseIV = (ImageView) view.findViewById(R.id.iv_close);
            mPinPCV = (PinCodeEditText) view.findViewById(R.id.pcv_pin);
            mPinErrorTV = (TextView) view.findViewById(R.id.tv_pin_error);
            mPinForgetTV = (TextView) view.findViewById(R.id.tv_pin_forget);
            mCloseIV.setOnClickListener(VehiclePersonFlowView.this);
            mPinErrorTV.setOnClickListener(VehiclePersonFlowView.this);
            mPinForgetTV.setOnClickListener(VehiclePersonFlowView.this);
            // Only a complete PIN starts verification; partial input is ignored.
            mPinPCV.setInputCompleteListener(new PinCodeEditText.inputCompleteListener() {
                @Override
                public void inputComplete(PinCodeEditText pinCodeEditText, String pin) {
                    mPinString = pin;
                    showLoadingView();
                    getPresenter().getOldChallenge();
                }

                @Override
                public void inputNoComplete(PinCodeEditText pinCodeEditText, String pin) {

                }
            });
            setContentView(view);
            Window window = getWindow();
            if (window == null) {
                return;
            }
            //弹窗宽度铺满屏幕，并显示在底部
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The content width is set to the full screen width, and gravity 80 places the window
            // at the bottom; setAttributes applies the window's settings again.
            layoutParams.width = getActivity().getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(layoutParams);
            window.setGravity(80);
            window.setAttributes(window.getAttributes());
        }
    }

}
