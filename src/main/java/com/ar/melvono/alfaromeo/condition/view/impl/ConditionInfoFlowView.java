/*
 * Drives a vehicle condition screen hosted in a flow view. A presenter fetches the condition
 * report, and handleVehiclConditionData spreads it over the fuel, range, tire, oil life and
 * odometer widgets; the charge card is filled separately by getPhevStatus, which calls
 * ConditionRepository directly. The host ConditionMainActivity's getCareType() decides which cards
 * show. When it is true, a 10-second RxJava interval, PHEV-type pushes and swipe-to-refresh all
 * call getPhevStatus. The charge button acts as a small state machine keyed on the last plugged-in
 * flag and charge status, and a successful PIN stamps control_time so that another start within
 * five minutes skips the PIN screen.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.R;
import com.ar.melvono.alfaromeo.condition.activity.ConditionMainActivity;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.observer.ConditionBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.condition.presenter.IConditionPresenter;
import com.ar.melvono.alfaromeo.condition.presenter.impl.ConditionPresenter;
import com.ar.melvono.alfaromeo.condition.repo.ConditionRepository;
import com.ar.melvono.alfaromeo.condition.view.IConditionFlowView;
import com.ar.melvono.alfaromeo.condition.widget.ColorArcProgressBar;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.push.TXPushListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.push.enums.PushTypeEnum;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.LogUtil;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Requires the host activity to be a ConditionMainActivity, because initView casts getActivity()
 * to it. The current din, the cached condition report and the care type are all read from that
 * activity.
 */
public class ConditionInfoFlowView extends ConditionBaseLoadingFlowView<IConditionPresenter> implements View.OnClickListener, IConditionFlowView {

    private static final String TAG = "ConditionInfoFlowView";

    private final int PERMISSIONS = 3;

    /**
     * Both coarse and fine location are checked together. EasyPermissions.hasPermissions returns
     * true only when every entry is granted, so holding just one of them still leads to the dialog
     * path.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private SwipeRefreshLayout mRefreshSRL;
    /**
     * Expanded flags for the collapsible oil and tire sections. They start true, and each click
     * flips the flag and the hidden layout's visibility together, so both must stay in step if
     * either is set elsewhere.
     */
    private boolean mIsOilShow = true;
    private boolean mIsAttentionShow = true;
    /**
     * Last successful condition report. It is also stored on the host activity through
     * setmConditionResponse, and getVehicleCondition() reads it back from there when this field is
     * already set.
     */
    private VehicleConditionResponse mConditionResponse;
    private ConditionMainActivity mMainActivity;

    private TextView mTimeTV;
    private TextView mResidueOdometerTV;
    private TextView tvOdometerUnit;
    private TextView tvOdometerResidueUnit;
    private TextView mOilStatusTV;
    private TextView mAttentionStatusTV;
    private TextView mAttention1TV;
    private TextView mAttention2TV;
    private TextView mAttention3TV;
    private TextView mAttention4TV;
    private TextView mOillifeTV;
    private ProgressBar mOillifeBar;
    private TextView mOdometerTV;
    private ImageView mOilStatusIV;
    private ImageView mAttentionStatusIV;
    private ImageView mOilDropIV;
    private ImageView mAttentionIV;
    private ImageView mForntIV;
    private ImageView mAttentionBack1IV;
    private ImageView mAttentionBack2IV;
    private ImageView mAttentionFornt1IV;
    private ImageView mAttentionFornt2IV;
    private LinearLayout mOilDropLL;
    private LinearLayout mOilHideLL;
    private LinearLayout mAttentionDropLL;
    private LinearLayout mAttentionHideLL;
    private LinearLayout mOdometerLL;
    private LinearLayout ll_oil_view;
    private LinearLayout ll_odometer_view;
    private LinearLayout ll_oil_life_view;
    private LinearLayout ll_tire_charge_view;
    private LinearLayout ll_tire_pressure_view;
    private ColorArcProgressBar mOilAcr;
    private TextView mAttentionPromptTV;
    private TextView tv_charge_current;
    private TextView tv_charge_status;
    private ImageView iv_charge_status;
    private ImageView img_charge_state;
    private TextView mOilTV;
    private TextView tv_estimatedElectRange;
    /**
     * Handles the local PIN broadcast; registered in initView and unregistered in onDestroy
     * through the same activity instance.
     */
    private PinChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private RelativeLayout ll_find_charge;
    private ImageView iv_charge_drop;
    private LinearLayout ll_charge_hide;
    private LinearLayout ll_charge_drop;
    private  TextView charge_time_state;
    private ImageView img_refresh;
    private TextView charge_state;
    private ImageView img_refresh_loing;
    private  TextView tv_update_time2;
    private   TextView tv_update_time3;

    public ConditionInfoFlowView(Activity context) {
        super(context);
    }

    public ConditionInfoFlowView(Activity context, IContentViewContainer container) {
        super(context, container);
    }

    /**
     * Presenter whose results come back through getVehicleCondition(BaseResponse) and
     * onRequestException below.
     */
    @Override
    protected IConditionPresenter createPresenter() {
        return new ConditionPresenter();
    }

    /**
     * Order matters: initView sets mMainActivity and looks up every view, and both the condition
     * request and the push callback use them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        getVehicleCondition();
        initPushListener();
    }

    /**
     * Any PHEV push only logs its payload and requests fresh charge status; the payload itself is
     * not parsed. The listener is removed by push type in onDestroy.
     */
    private void initPushListener() {
        TXPushListener listener = new TXPushListener() {
            @Override
            public void onReceiveCallback(String pushInfo) {
                Log.e(TAG," pushInfo: "+pushInfo);
                getPhevStatus();
            }
        };
        // Keyed by push type, so removeListener in onDestroy takes the same key to detach it.
        TXPushManager.getInstance().addListener(PushTypeEnum.PUSH_TYPE_PHEV.type, listener);
    }

    private void initView() {
        // Inflated without a parent; setContentView hands the root to the base flow view, which
        // places it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.condition_info_layout, null, false);
        setContentView(view);
        // IntentFilter用于接收广播
        intentFilter = new IntentFilter();
        // The action string must match the sender's broadcast action exactly, or PinChangeReceiver
        // never fires.
        intentFilter.addAction("com.ar.melvono.alfaromeo.condition.pin");
        networkChangeReceiver = new PinChangeReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the RECEIVER_NOT_EXPORTED flag limits delivery to broadcasts from this
            // app.
            getActivity().registerReceiver(networkChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 only senders holding this app's signature permission reach it.
            getActivity().registerReceiver(networkChangeReceiver, intentFilter,
                    getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        mTimeTV = view.findViewById(R.id.tv_update_time);
        tv_update_time2 = view.findViewById(R.id.tv_update_time2);
        tv_update_time3 = view.findViewById(R.id.tv_update_time3);
        ll_oil_view = view.findViewById(R.id.ll_oil_view);
        ll_tire_pressure_view = view.findViewById(R.id.ll_tire_pressure_view);
        mOilStatusTV = view.findViewById(R.id.tv_oil_status);
        mResidueOdometerTV = view.findViewById(R.id.tv_odometer_residue);
        tvOdometerResidueUnit = view.findViewById(R.id.tv_odometer_residue_unit);
        tvOdometerUnit = view.findViewById(R.id.tv_odometer_unit);
        mAttentionStatusTV = view.findViewById(R.id.tv_attention_status);
        mAttention1TV = view.findViewById(R.id.tv_attention1);
        mAttention2TV = view.findViewById(R.id.tv_attention2);
        mAttention3TV = view.findViewById(R.id.tv_attention3);
        mAttention4TV = view.findViewById(R.id.tv_attention4);
        ll_oil_life_view = view.findViewById(R.id.ll_oil_life_view);
        mOillifeTV = view.findViewById(R.id.tv_oillife);
        mOdometerTV = view.findViewById(R.id.tv_odometer);
        mAttentionBack1IV = view.findViewById(R.id.iv_attention_back1);
        mAttentionBack2IV = view.findViewById(R.id.iv_attention_back2);
        mAttentionFornt1IV = view.findViewById(R.id.iv_attention_front1);
        mAttentionFornt2IV = view.findViewById(R.id.iv_attention_front2);
        mOilDropIV = view.findViewById(R.id.iv_oil_drop);
        mAttentionIV = view.findViewById(R.id.iv_attention_drop);
        mAttentionPromptTV = view.findViewById(R.id.tv_attention_prompt);
        mOilTV = view.findViewById(R.id.tv_oil);
        ll_tire_charge_view = view.findViewById(R.id.ll_tire_charge_view);
        tv_charge_current = view.findViewById(R.id.tv_charge_current);
        tv_charge_status = view.findViewById(R.id.tv_charge_status);
        img_charge_state = view.findViewById(R.id.img_charge_state);
        mOillifeBar = view.findViewById(R.id.pb_oillife);
        charge_time_state = view.findViewById(R.id.charge_time_state);
        charge_time_state.setOnClickListener(this);
        charge_state = view.findViewById(R.id.charge_state);
        mOilStatusIV = view.findViewById(R.id.iv_iol_status);
        mAttentionStatusIV = view.findViewById(R.id.iv_attention_status);
        mForntIV = view.findViewById(R.id.iv_fornt);
        mOilDropLL = view.findViewById(R.id.ll_oil_drop);
        mOilHideLL = view.findViewById(R.id.ll_oil_hide);
        mAttentionDropLL = view.findViewById(R.id.ll_attention_drop);
        mAttentionHideLL = view.findViewById(R.id.ll_attention_hide);
        mOdometerLL = view.findViewById(R.id.ll_odometer);
        ll_odometer_view = view.findViewById(R.id.ll_odometer_view);
        mOilAcr = view.findViewById(R.id.oil_arc);
        // Arc thickness is set in code before any progress is drawn.
        mOilAcr.setStrokeWidth(10);
        tv_estimatedElectRange = view.findViewById(R.id.tv_estimatedElectRange);
        ll_find_charge = view.findViewById(R.id.ll_find_charge);
        ll_find_charge.setOnClickListener(this);
        ll_charge_hide = view.findViewById(R.id.ll_charge_hide);
        iv_charge_drop = view.findViewById(R.id.iv_charge_drop);
        ll_charge_drop = view.findViewById(R.id.ll_charge_drop);
        ll_charge_drop.setOnClickListener(this);
        re_card_adpater = view.findViewById(R.id.re_card_adpater);
        iv_charge_status = view.findViewById(R.id.iv_charge_status);
        img_refresh_loing = view.findViewById(R.id.img_refresh_loing);
        img_refresh = view.findViewById(R.id.img_refresh);
        // Seeds the battery bar with ten grey cells, so the list has its full height before the
        // first status arrives. Every later update rebuilds exactly ten cells.
        for (int i = 0; i < 10; i++) {
            cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
        }
        cardStateAdpater = new CardStateAdpater();
        cardStateAdpater.setDatas(cardStateBeanList);
        re_card_adpater.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        re_card_adpater.setAdapter(cardStateAdpater);

        mRefreshSRL = view.findViewById(R.id.srl_refresh);
        // Pull-to-refresh asks the presenter again; the spinner is stopped in
        // getVehicleCondition(BaseResponse) or onRequestException. Card visibility is reapplied on
        // each refresh because the care type is read fresh from the activity.
        mRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getVehicleCondition(mMainActivity.getmCurDin());
                if (!mMainActivity.getCareType()) {
                    ll_tire_charge_view.setVisibility(View.GONE);
                    ll_oil_view.setVisibility(View.VISIBLE);
                    ll_oil_life_view.setVisibility(View.VISIBLE);

                } else {
                    ll_tire_charge_view.setVisibility(View.VISIBLE);
                    ll_oil_view.setVisibility(View.GONE);
                    ll_oil_life_view.setVisibility(View.GONE);
                    //新能源监听车辆的状态
                    getPhevStatus();
                }
            }
        });
        mOilDropLL.setOnClickListener(this);
        mAttentionDropLL.setOnClickListener(this);
        // The refresh listener above reads mMainActivity only when a refresh fires, which happens
        // after this assignment; the lines below use it at once.
        mMainActivity = (ConditionMainActivity) getActivity();

        // Any stored language other than "zh" gets the English car-front image.
        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")){
            mForntIV.setBackgroundResource(R.drawable.ic_condition_fornt);
        }else {
            mForntIV.setBackgroundResource(R.drawable.ic_condition_fornt_en);
        }

        // Sets the initial card layout from the care type. Only the true branch starts the charge
        // status interval; the false branch never polls charge status.
        if (!mMainActivity.getCareType()) {
            ll_tire_charge_view.setVisibility(View.GONE);
            ll_oil_view.setVisibility(View.VISIBLE);
            ll_oil_life_view.setVisibility(View.VISIBLE);
            mTimeTV.setVisibility(View.VISIBLE);
            tv_update_time2.setVisibility(View.GONE);
        } else {
            ll_tire_charge_view.setVisibility(View.VISIBLE);
            ll_oil_view.setVisibility(View.GONE);
            ll_oil_life_view.setVisibility(View.GONE);
            mTimeTV.setVisibility(View.GONE);
            tv_update_time2.setVisibility(View.VISIBLE);
            // Polls immediately and then every 10 seconds until onPause disposes the subscription.
            timerGetSvlMode(10L);
        }
    }

    /**
     * Public hook so the host can force an immediate charge status refresh.
     */
    public void refreshCharge() {
        getPhevStatus();
    }

    /**
     * 获取车辆状况数据
     */
    private void getVehicleCondition() {
        // When no report is held, shows the loading view and asks the presenter. Otherwise it
        // takes the activity's cached copy and renders it without a network call.
        if (mConditionResponse == null) {
            showLoadingView();
            getPresenter().getVehicleCondition(mMainActivity.getmCurDin());
        } else {
            mConditionResponse = mMainActivity.getmConditionResponse();
            handleVehiclConditionData();
        }
    }

    @Override
    public void getVehicleCondition(BaseResponse<VehicleConditionResponse> response) {
        hideLoadingView();
        mRefreshSRL.setRefreshing(false);
        int code = response.getCode();
        // Code 0 means the call succeeded. A null payload hides both update time labels and leaves
        // the other widgets as they were.
        if (code == 0) {
            mConditionResponse = response.getData();
            if (mConditionResponse != null) {
                mMainActivity.setmConditionResponse(mConditionResponse);
                handleVehiclConditionData();
            } else {
                mTimeTV.setVisibility(View.GONE);
                tv_update_time2.setVisibility(View.GONE);
            }
        } else {
            // A non-zero code keeps the previous data on screen and shows a reload toast.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.obtain_failed_pelase_reload), 1);
        }
    }

    @Override
    public void getVehicleConditionInfoVRC(BaseResponse<VehicleConditionResponse> response) {

    }

    @Override
    public void onRequestException(Throwable e) {
        hideLoadingView();
        mRefreshSRL.setRefreshing(false);
        CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.obtain_failed_pelase_reload), 1);
    }

    /**
     * 处理车辆状况数据
     */
    private void handleVehiclConditionData() {
        // Assumes the dashboard data and its tire pressure object are present; both are
        // dereferenced without checks below.
        VehicleConditionResponse.DashboardVehicleDataBean dashboardVehicleData = mConditionResponse.getDashboardVehicleData();
        //更新时间
        if (mConditionResponse.getReportTimeStamp() > 0) {
            long reportTime = mConditionResponse.getReportTimeStamp();
            mTimeTV.setText(DateTimeUtils.getYearMonthDayHourMinuteSecond(reportTime, true));
            tv_update_time2.setText(DateTimeUtils.getYearMonthDayHourMinuteSecond(reportTime, true));
        } else {
            mTimeTV.setVisibility(View.GONE);
            tv_update_time2.setVisibility(View.GONE);
        }

        //剩余里程
        String gasRange = dashboardVehicleData.getGasRange();
        // An empty range falls back to showing fuel percent text. For example, fuel "45" shows
        // "45%", and an empty fuel level shows only "%".
        if (TextUtils.isEmpty(gasRange)) {
            mOdometerLL.setVisibility(View.GONE);
            mOilTV.setVisibility(View.VISIBLE);
            mOilTV.setText(!TextUtils.isEmpty(dashboardVehicleData.getFuelLevel()) ? dashboardVehicleData.getFuelLevel() + "%" : "%");
        } else {
            // A range counts as valid only from 0 to 1022 inclusive; "1023" or "-1" takes the same
            // fuel-percent fallback. gasRange must parse as an integer here.
            if (Integer.parseInt(gasRange) < 0 || Integer.parseInt(gasRange) > 1022) {
                mOdometerLL.setVisibility(View.GONE);
                mOilTV.setVisibility(View.VISIBLE);
                mOilTV.setText(!TextUtils.isEmpty(dashboardVehicleData.getFuelLevel()) ? dashboardVehicleData.getFuelLevel() + "%" : "%");
            } else {
                mOdometerLL.setVisibility(View.VISIBLE);
                mOilTV.setVisibility(View.GONE);
                // Inside the accepted 0..1022 range only 0 meets this test, so "0" is shown with
                // the miles3 unit, while "250" shows "250" with miles2.
                if (Integer.parseInt(gasRange) == 0 || Integer.parseInt(gasRange) < 1) {
                    mResidueOdometerTV.setText("0");
                    tvOdometerResidueUnit.setText((getActivity().getResources().getString(R.string.miles3)));
                } else {
                    mResidueOdometerTV.setText(gasRange);
                    tvOdometerResidueUnit.setText((getActivity().getResources().getString(R.string.miles2)));
                }
            }
        }

        //燃油量
        String oil = dashboardVehicleData.getFuelLevel();

        // Fuel cards apply only when getCareType() is false; the true branch hides the whole oil
        // section.
        if (!mMainActivity.getCareType()) {
            ll_oil_view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(oil)) {
                int oil2 = Integer.parseInt(oil);
                // Fuel thresholds: 0 to 20 shows an alert in color59, above 20 shows all good in
                // color61, and a negative value falls to the neutral grey style. The arc gets the
                // raw value in every case, for example 15 draws 15.
                if (oil2 >= 0 && oil2 <= 20) {
                    mOilStatusTV.setText(R.string.alert);
                    mOilStatusIV.setBackgroundResource(R.drawable.ic_condition_warning);
                    mOilAcr.setProgressColor(ResourcesUtils.getColor(R.color.color59));
                } else if (oil2 > 20) {
                    mOilStatusTV.setText(R.string.all_good);
                    mOilStatusIV.setBackgroundResource(R.drawable.ic_condition_normal);
                    mOilAcr.setProgressColor(ResourcesUtils.getColor(R.color.color61));
                } else {
                    mOilStatusIV.setBackgroundResource(R.drawable.ic_condition_warning_normal);
                    mOilStatusTV.setText("");
                    mOilAcr.setProgressColor(ResourcesUtils.getColor(R.color.color_3d3d3d));
                }
                mOilAcr.setProgress(oil2);
            } else {
                mOilStatusIV.setBackgroundResource(R.drawable.ic_condition_warning_normal);
                mOilStatusTV.setText("");
                mOilAcr.setProgressColor(ResourcesUtils.getColor(R.color.color_3d3d3d));
            }
        } else {
            ll_oil_view.setVisibility(View.GONE);
        }

        //轮胎胎压
        VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean tirePressure = dashboardVehicleData.getTirePressure();
        // Tire status codes: 2 is all good, 3 hides the tire section, and 1 and 4 show the
        // exception state. Any other code leaves the section as it was. Every listed branch that
        // stays visible hides the prompt first, so getTireBar can show it again below.
        if (tirePressure.getTireStatus() == 2) {
            ll_tire_pressure_view.setVisibility(View.VISIBLE);
            mAttentionStatusTV.setText(R.string.all_good);
            mAttentionStatusIV.setBackgroundResource(R.drawable.ic_condition_normal);
            mAttentionPromptTV.setVisibility(View.GONE);
        } else if (tirePressure.getTireStatus() == 3) {
            ll_tire_pressure_view.setVisibility(View.GONE);
        } else if (tirePressure.getTireStatus() == 1) {
            ll_tire_pressure_view.setVisibility(View.VISIBLE);
            mAttentionStatusTV.setText(R.string.exception);
            mAttentionStatusIV.setBackgroundResource(R.drawable.ic_condition_warning);
            mAttentionPromptTV.setVisibility(View.GONE);
        } else if (tirePressure.getTireStatus() == 4) {
            ll_tire_pressure_view.setVisibility(View.VISIBLE);
            mAttentionStatusTV.setText(R.string.exception);
            mAttentionStatusIV.setBackgroundResource(R.drawable.ic_condition_warning);
            mAttentionPromptTV.setVisibility(View.GONE);
        }

        // Each of the four tires gets its bar text, then its colour. "NORMAL" gives the plain
        // image and color63. Any other non-empty status uses a focus image with color3 when tire
        // status is 4, or color59 otherwise. An empty status keeps the previous colours.
        mAttention1TV.setText(getTireBar(tirePressure.getRlTirePressure()));
        if (!TextUtils.isEmpty(tirePressure.getRlTireSts())) {
            if (tirePressure.getRlTireSts().equals("NORMAL")) {//正常
                mAttentionBack1IV.setBackgroundResource(R.drawable.ic_codition_attention_back_big);
                mAttention1TV.setTextColor(ResourcesUtils.getColor(R.color.color63));
            } else {
                // The rear tires use the same focus image in both sub-branches; only the text
                // colour differs between status 4 and the rest.
                if (tirePressure.getTireStatus() == 4) {
                    mAttentionBack1IV.setBackgroundResource(R.drawable.ic_codition_attention_focus_big);
                    mAttention1TV.setTextColor(ResourcesUtils.getColor(R.color.color3));
                } else {
                    mAttentionBack1IV.setBackgroundResource(R.drawable.ic_codition_attention_focus_big);
                    mAttention1TV.setTextColor(ResourcesUtils.getColor(R.color.color59));
                }
            }
        }

        mAttention2TV.setText(getTireBar(tirePressure.getRrTirePressure()));
        if (!TextUtils.isEmpty(tirePressure.getRrTireSts())) {
            if (tirePressure.getRrTireSts().equals("NORMAL")) {//正常
                mAttentionBack2IV.setBackgroundResource(R.drawable.ic_codition_attention_back_big);
                mAttention2TV.setTextColor(ResourcesUtils.getColor(R.color.color63));
            } else {
                if (tirePressure.getTireStatus() == 4) {
                    mAttentionBack2IV.setBackgroundResource(R.drawable.ic_codition_attention_focus_big);
                    mAttention2TV.setTextColor(ResourcesUtils.getColor(R.color.color3));
                } else {
                    mAttentionBack2IV.setBackgroundResource(R.drawable.ic_codition_attention_focus_big);
                    mAttention2TV.setTextColor(ResourcesUtils.getColor(R.color.color59));
                }
            }
        }

        mAttention3TV.setText(getTireBar(tirePressure.getFlTirePressure()));
        if (!TextUtils.isEmpty(tirePressure.getFlTireSts())) {
            if (tirePressure.getFlTireSts().equals("NORMAL")) {//正常
                mAttentionFornt1IV.setBackgroundResource(R.drawable.ic_codition_attention_fornt_big);
                mAttention3TV.setTextColor(ResourcesUtils.getColor(R.color.color63));
            } else {
                // The front tires differ from the rear: status 4 uses the generic focus image, and
                // other failures use the front-specific focus image.
                if (tirePressure.getTireStatus() == 4) {
                    mAttentionFornt1IV.setBackgroundResource(R.drawable.ic_codition_attention_focus_big);
                    mAttention3TV.setTextColor(ResourcesUtils.getColor(R.color.color3));
                } else {
                    mAttentionFornt1IV.setBackgroundResource(R.drawable.ic_codition_attention_fornt_focus_big);
                    mAttention3TV.setTextColor(ResourcesUtils.getColor(R.color.color59));
                }
            }
        }

        mAttention4TV.setText(getTireBar(tirePressure.getFrTirePressure()));
        if (!TextUtils.isEmpty(tirePressure.getFrTireSts())) {
            if (tirePressure.getFrTireSts().equals("NORMAL")) {//正常
                mAttentionFornt2IV.setBackgroundResource(R.drawable.ic_codition_attention_fornt_big);
                mAttention4TV.setTextColor(ResourcesUtils.getColor(R.color.color63));
            } else {
                if (tirePressure.getTireStatus() == 4) {
                    mAttentionFornt2IV.setBackgroundResource(R.drawable.ic_codition_attention_focus_big);
                    mAttention4TV.setTextColor(ResourcesUtils.getColor(R.color.color3));
                } else {
                    mAttentionFornt2IV.setBackgroundResource(R.drawable.ic_codition_attention_fornt_focus_big);
                    mAttention4TV.setTextColor(ResourcesUtils.getColor(R.color.color59));
                }
            }
        }

        //机油寿命
        String oillife = dashboardVehicleData.getOilLifeLeft();
        // Oil life shows only when getCareType() is false and the value is 0 to 100. For example
        // "80" shows "80%" with the bar at 80 of 100, while "120" or "-5" hides the row. The value
        // must parse as an integer.
        if (!TextUtils.isEmpty(oillife) && !mMainActivity.getCareType()) {
            int oillife2 = Integer.parseInt(oillife);
            if (oillife2 >= 0 && oillife2 <= 100) {
                ll_oil_life_view.setVisibility(View.VISIBLE);
                mOillifeTV.setText(oillife + "%");
                mOillifeBar.setVisibility(View.VISIBLE);
                mOillifeBar.setMax(100);
                mOillifeBar.setProgress(oillife2);
            } else {
                ll_oil_life_view.setVisibility(View.GONE);
            }
        } else {
            ll_oil_life_view.setVisibility(View.GONE);
        }

        //总里程
        if (TextUtils.isEmpty(dashboardVehicleData.getODO())) {
            ll_odometer_view.setVisibility(View.GONE);
        } else {
            ll_odometer_view.setVisibility(View.VISIBLE);
            if (Integer.parseInt(dashboardVehicleData.getODO()) >= 0 && Integer.parseInt(dashboardVehicleData.getODO()) < 1) {
                mOdometerTV.setText("0");
                tvOdometerUnit.setText((getActivity().getResources().getString(R.string.miles3)));
            } else if (Integer.parseInt(dashboardVehicleData.getODO()) >= 1) {
                mOdometerTV.setText(dashboardVehicleData.getODO() + " ");
                tvOdometerUnit.setText((getActivity().getResources().getString(R.string.miles2)));
            } else {
                ll_odometer_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 胎压bar
     *
     * @param pressure 胎压数值
     * @return
     */
    private String getTireBar(double pressure) {
        if (!TextUtils.isEmpty(String.valueOf(pressure))) {
            String PressureBar = "N/A*";
            // A pressure of exactly 0 is treated as no reading. Otherwise the psi value is divided
            // by 14.5 and formatted to one decimal, so 32.0 gives 2.2069, which becomes "2.2 Bar".
            if (pressure != 0) {
                double pressurebar = pressure / 14.5;//Psi转Bar
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String p = decimalFormat.format(pressurebar);
                PressureBar = p + " Bar";
            } else {
                PressureBar = "N/A*";
                // Side effect: any tire with a zero reading makes the shared prompt visible, after
                // the tire status branches have hidden it.
                mAttentionPromptTV.setVisibility(View.VISIBLE);
            }
            return PressureBar;
        } else {
            mAttentionPromptTV.setVisibility(View.VISIBLE);
            return "N/A*";
        }
    }

    /**
     * Flips the oil section's hidden part; onClick flips the arrow icon's selected state in step.
     */
    private void handleOilHideLayoutClick() {
        if (mIsOilShow) {
            mIsOilShow = false;
            mOilHideLL.setVisibility(View.GONE);
        } else {
            mIsOilShow = true;
            mOilHideLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle for the tire section, driven by mIsAttentionShow.
     */
    private void handleAttentionHideLayoutClick() {
        if (mIsAttentionShow) {
            mIsAttentionShow = false;
            mAttentionHideLL.setVisibility(View.GONE);
        } else {
            mIsAttentionShow = true;
            mAttentionHideLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handle to the charge status interval; onPause disposes it and sets it to null.
     */
    private Disposable mTimerDisposable;

    /**
     * 立即开始，之后每隔time秒刷新一次充电状态
     *
     * @param time
     */
    public void timerGetSvlMode(long time) {
        // With time 10, ticks 0, 1 and 2 arrive at 0, 10 and 20 seconds, and each calls
        // getPhevStatus on the main thread. interval runs on RxJava's computation scheduler, hence
        // observeOn.
        Observable.interval(0, time, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Keeps the Disposable, as onPause has no other way to stop the stream.
                        mTimerDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        // The tick counter is only logged; every tick does the same refresh.
                        Log.i("aaa", "aaa" + aLong);
                        getPhevStatus();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.i("aaa", "bbb");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks from the oil and tire headers, the charge card header and the charge button all
        // arrive here; they are told apart by view id.
        int id = v.getId();
        if (id == R.id.ll_oil_drop) {
            handleOilHideLayoutClick();
            if (mOilDropIV.isSelected()) {
                mOilDropIV.setSelected(false);
            } else {
                mOilDropIV.setSelected(true);
            }
        } else if (id == R.id.ll_attention_drop) {
            handleAttentionHideLayoutClick();
            if (mAttentionIV.isSelected()) {
                mAttentionIV.setSelected(false);
            } else {
                mAttentionIV.setSelected(true);
            }
        } else if (id == R.id.ll_charge_drop) {
            // The arrow's selected state records that the charge details are collapsed. It starts
            // unselected, so the first tap hides the details and the second shows them again.
            if (iv_charge_drop.isSelected()) {
                ll_charge_hide.setVisibility(View.VISIBLE);
                iv_charge_drop.setSelected(false);
            } else {
                ll_charge_hide.setVisibility(View.GONE);
                iv_charge_drop.setSelected(true);
            }
        } else if (id == R.id.charge_time_state) {
            // The charge button's action depends on the last status response: unplugged goes
            // through the location permission check to the charging map. Plugged in, it depends on
            // chargeStatusJump.
            if (!ispluggedIn) {
                checkPermission();
            } else {
                // Idle states start the PIN or charge flow, and active or failed states show the
                // spinner and refresh. chargeStatusJump is "" until the first plugged-in response,
                // and CHARGE_COMPLETE matches nothing, so a tap in those cases does nothing.
                if (chargeStatusJump.equals("NOT_CHARGING") || chargeStatusJump.equals("STOP_CHARGE")) {
                    shoPinPoupwindow();
                } else if (chargeStatusJump.equals("CHARGE_INTERRUPT") || chargeStatusJump.equals("CHARGE_FAULT") || chargeStatusJump.equals("CHARGING") || chargeStatusJump.equals("START_CHARGE")) {
                    loadingCharge();
                    getPhevStatus();
                }
            }
        }

    }

    /**
     * Puts the button into a busy state: new text, spinner shown, button disabled. The next
     * getPhevStatus response or shoPinPoupwindow restores it.
     */
    private void loadingCharge() {
        //立即充电
        charge_time_state.setText(getContext().getString(R.string.string_charge_now_re));
        img_refresh.setVisibility(View.GONE);
        img_refresh_loing.setVisibility(View.VISIBLE);
        ll_find_charge.setBackgroundResource(R.drawable.round_color3_btn);
        charge_time_state.setClickable(false);
        // Rotates about the image's own centre, one full turn per 3000 ms; a repeat count of -1
        // repeats forever until clearAnimation.
        RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setStartOffset(5);
        animation.setRepeatCount(-1);
        animation.setDuration(3000);
        img_refresh_loing.setAnimation(animation);
    }

    /**
     * 打开地图
     */
    private void handleCharge() {
        // Opens the charging map route; the "from" extra value 16 is passed as is to the target
        // screen.
        Intent intent = Router.fromPath("/map/ev");
        intent.putExtra("from", 16);
        ActivityUtils.startActivity(getActivity(), intent);

    }

    /**
     * Any broadcast with the registered action records the current time as control_time and starts
     * charging at once. The intent's extras are not read.
     */
    class PinChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("aaaa","aaaaa"+"resultCode");
            // This timestamp lets shoPinPoupwindow skip the PIN screen for the next five minutes.
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            getCharge();
        }
    }

    /**
     * Sends the user to system settings; used once location was permanently denied or the
     * no-more-reminders flag is set.
     */
    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    @Override
    public void onPause() {
        // Stops the charge status interval. Nothing shown here starts it again on resume; only
        // initView starts it.
        super.onPause();
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView; mMainActivity is the same object as
        // getActivity() there.
        mMainActivity.unregisterReceiver(networkChangeReceiver);
        TXPushManager.getInstance().removeListener(PushTypeEnum.PUSH_TYPE_PHEV.type);
    }

    /**
     * Backing list for the ten-cell battery bar. Every rebuild clears it, adds ten cells and
     * reverses it, so the coloured cells end up last.
     */
    private List<CardStateBean> cardStateBeanList = new ArrayList<>();
    private RecyclerView re_card_adpater;
    private CardStateAdpater cardStateAdpater;
    /**
     * Fill level, 1 to 10, stepped by the timer in locationPosition and read by the handler;
     * getPhevStatus resets it to 0 while charging.
     */
    private int numberIndex = 0;

    /**
     * Runs on the thread that created the view, so the timer thread can hand list updates to the
     * UI through message 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg != null) {
                if (msg.what == 1) {
                    cardStateBeanList.clear();
                    // Builds numberIndex green cells and 10 - numberIndex grey cells. For
                    // numberIndex 3 that is 3 green and 7 grey, and after reversing, the 7 grey
                    // come first.
                    for (int i = 0; i < numberIndex; i++) {
                        cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_green));
                    }
                    int numberIndex2 = 10 - numberIndex;
                    for (int i = 0; i < numberIndex2; i++) {
                        cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
                    }
                    Collections.reverse(cardStateBeanList);
                    cardStateAdpater.setDatas(cardStateBeanList);
                    cardStateAdpater.notifyDataSetChanged();
                }
            }
        }
    };

    private TimerTask timer;
    private Timer locationTimer;

    /**
     * Stops the fill timer and drops queued handler messages, so a late message cannot overwrite
     * the bar rebuilt by a status response.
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
     * Steps the fill level every 2 seconds after a 2-second delay, on the Timer's own thread; the
     * UI work happens in the handler.
     */
    private void locationPosition() {
        locationTimer = new Timer();
        timer = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // Wraps 10 back to 0 before incrementing, so the sent levels run 1, 2 through 10,
                // then 1 again.
                if (numberIndex == 10) {
                    numberIndex = 0;
                }
                numberIndex++;
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        locationTimer.schedule(timer, 2000, 2000);
    }

    /**
     * Last plugged-in flag and charge status from getPhevStatus; onClick reads both to decide what
     * the charge button does.
     */
    private boolean ispluggedIn = false;
    private String chargeStatusJump = "";

    //后台刷新
    private void getPhevStatus() {
        // Cancels any fill timer and hides the charging indicator before the response decides the
        // new state.
        cleanMessage();
        img_charge_state.setVisibility(View.GONE);
        BehaviorSubject<Activity> behaviorSubject = BehaviorSubject.create();
        String userInfo = TXSharedPreferencesUtils.getValue("user_identifier");
        String din = "";
        if (mMainActivity != null) {
            din = mMainActivity.getmCurDin();
        }
        Log.i("uin", "uin" + userInfo + "din" + din);
        // Shows the time the request was sent, not a time taken from the response.
        tv_update_time3.setText(DateTimeUtils.getYearMonthDayHourMinuteSecond(System.currentTimeMillis(), true));
        ConditionRepository.getInstance().getPhevStatusList(din, userInfo)
                .takeUntil(behaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<PlanBean>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(BaseResponse<PlanBean> response) {
                        super.onNext(response);
                        int code = response.getCode();
                        // Restores the button from the busy state of loadingCharge for every
                        // response, even a failed one. A non-zero code leaves the rest of the card
                        // unchanged.
                        ll_find_charge.setBackgroundResource(R.drawable.round_color56_btn);
                        img_refresh_loing.setVisibility(View.GONE);
                        img_refresh_loing.clearAnimation();
                        charge_time_state.setClickable(true);
                        if (code == 0) {
                            PlanBean dataList = response.getData();
                            if (dataList != null) {
                                ll_find_charge.setVisibility(View.VISIBLE);
                                tv_charge_status.setText(getActivity().getString(R.string.string_battery));
                                List<PlanBean.ChargeSchedulesDTO> chargeSchedulesV3 = dataList.chargeSchedulesV3;
                                String estimatedElectRange = dataList.getEstimatedElectRange();//预计续航里程
                                long batteryLevel = dataList.getBatteryLevel();//百分比
                                tv_estimatedElectRange.setText(dataList.getEstimatedElectRange());
                                tv_charge_current.setText(batteryLevel + "%");
                                long estTimeToCharge = dataList.getEstTimeToCharge();//倒计时
                                // Draws the battery level first; the charging and error branches
                                // below rebuild the bar again in their own colours.
                                setCardState(batteryLevel);//设置电池状态
                                boolean pluggedIn = dataList.pluggedIn;
                                ispluggedIn = pluggedIn;
                                ll_find_charge.setVisibility(View.VISIBLE);
                                // Plugged in: the card text and button depend on chargeStatus,
                                // which is assumed non-null here.
                                if (pluggedIn) {
                                    //已连接插头
                                    img_refresh.setVisibility(View.VISIBLE);
                                    iv_charge_status.setBackgroundResource(R.drawable.icon_charging);
                                    String chargeStatus = dataList.getChargeStatus();
                                    chargeStatusJump = chargeStatus;
                                    charge_time_state.setText(R.string.string_charge_now);
                                    if (chargeStatus.equals("CHARGING") || chargeStatus.equals("START_CHARGE")) {
                                        //充电中
                                        img_charge_state.setVisibility(View.VISIBLE);
                                        img_charge_state.setSelected(true);
                                        tv_charge_status.setText(getActivity().getString(R.string.string_phev_charge_status1));
                                        charge_state.setText(getActivity().getString(R.string.string_phev_charge_status1));
                                        // The remaining time comes from getTime1 followed by the
                                        // localized "left" string. For example, estTimeToCharge
                                        // 3725 gives "62:05" plus that string.
                                        charge_time_state.setText(getTime1(estTimeToCharge) + getActivity().getString(R.string.string_left));
                                        // Resets the field; setCardCharging uses its own local
                                        // count from batteryLevel, not this field.
                                        numberIndex = 0;
                                        setCardCharging(batteryLevel);
                                    } else if (chargeStatus.equals("NOT_CHARGING") || chargeStatus.equals("STOP_CHARGE")) {
                                        //已连接插头，未充电
                                        charge_state.setText(R.string.string_phev_charge_status2);
                                        img_refresh.setVisibility(View.GONE);
                                    } else if (chargeStatus.equals("CHARGE_INTERRUPT")) {
                                        //充电中断
                                        img_charge_state.setVisibility(View.VISIBLE);
                                        img_charge_state.setSelected(false);
                                        setErrCardState(batteryLevel);
                                        charge_state.setText(R.string.string_phev_charge_status2);
                                        tv_charge_status.setText(getActivity().getString(R.string.string_err));
                                        charge_time_state.setText(R.string.string_refresh);
                                        iv_charge_status.setBackgroundResource(R.drawable.app_icon_warning);
                                    } else if (chargeStatus.equals("CHARGE_FAULT")) {
                                        //充电故障
                                        img_charge_state.setVisibility(View.VISIBLE);
                                        img_charge_state.setSelected(false);
                                        setErrCardState(batteryLevel);
                                        charge_state.setText(R.string.string_phev_charge_status2);
                                        charge_time_state.setText(R.string.string_refresh);
                                        tv_charge_status.setText(getActivity().getString(R.string.string_err));
                                        iv_charge_status.setBackgroundResource(R.drawable.app_icon_warning);
                                    } else if (chargeStatus.equals("CHARGE_COMPLETE")) {
                                        //充电完成
                                        charge_state.setText(R.string.string_phev_charge_status6);
                                        charge_time_state.setText(R.string.string_phev_charge_status6);
                                        ll_find_charge.setVisibility(View.GONE);
                                        img_refresh.setVisibility(View.GONE);
                                    } else {
                                        charge_state.setText(R.string.string_phev_charge_status2);
                                        charge_time_state.setText(R.string.string_charge_now);
                                        img_refresh.setVisibility(View.GONE);
                                        ll_find_charge.setVisibility(View.GONE);
                                    }
                                } else {
                                    //未连接插头
                                    iv_charge_status.setBackgroundResource(R.drawable.card_icon_allgood);
                                    charge_state.setText(getActivity().getString(R.string.all_good));
                                    tv_charge_status.setText(getActivity().getString(R.string.string_battery));
                                    img_refresh.setVisibility(View.GONE);
                                    // Unplugged: 100 exactly hides the find-charge card. Below 20
                                    // shows the low-battery icon and attention text, and any other
                                    // level just offers the find-charge action.
                                    if (batteryLevel == 100) {
                                        //电量100%，未联接插头
                                        ll_find_charge.setVisibility(View.GONE);
                                    } else if (batteryLevel < 20) {
                                        iv_charge_status.setBackgroundResource(R.drawable.app_icon_warning_dlbz);
                                        charge_state.setText(getActivity().getString(R.string.string_attention));
                                        charge_time_state.setText(R.string.string_find_charge);
                                    } else {
                                        charge_time_state.setText(R.string.string_find_charge);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Charging bar: num / 10 green cells, then grey ones, then reversed. For example, 57 gives 5
     * green and 5 grey, with the greens last.
     */
    private void setCardCharging(long num) {
        cardStateBeanList.clear();
        int numberIndex = (int) (num / 10);
        for (int i = 0; i < numberIndex; i++) {
            cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_green));
        }
        numberIndex = 10 - numberIndex;
        for (int i = 0; i < numberIndex; i++) {
            cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
        }
        Collections.reverse(cardStateBeanList);
        cardStateAdpater.setDatas(cardStateBeanList);
        cardStateAdpater.notifyDataSetChanged();
    }

    /**
     * Same layout as setCardCharging but in red cells, used for an interrupted or failed charge.
     */
    private void setErrCardState(long num) {
        cardStateBeanList.clear();
        int numberIndex = (int) (num / 10);
        for (int i = 0; i < numberIndex; i++) {
            cardStateBeanList.add(new CardStateBean(R.drawable.icon_details_red));
        }
        numberIndex = 10 - numberIndex;
        for (int i = 0; i < numberIndex; i++) {
            cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
        }
        Collections.reverse(cardStateBeanList);
        cardStateAdpater.setDatas(cardStateBeanList);
        cardStateAdpater.notifyDataSetChanged();
    }

    /**
     * Battery bar from a 0 to 100 level: 0 gives ten grey, 1 to 12 one yellow, and 13 to 18 one
     * green. 19 and above use level / 10 greens, so 19 also shows one green, while 57 shows five
     * and 100 shows ten.
     */
    private void setCardState(long i) {
        cardStateBeanList.clear();
        if (i == 0) {
            for (int j = 0; j < 10; j++) {
                cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
            }
        } else if (i < 12.5) {
            cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_yellow));
            for (int j = 0; j < 9; j++) {
                cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
            }
        } else if (i > 12.5 && i < 19) {
            cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_green));
            for (int j = 0; j < 9; j++) {
                cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
            }
        } else {
            int numberIndex = (int) (i / 10);
            for (int j = 0; j < numberIndex; j++) {
                cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_green));
            }
            numberIndex = 10 - numberIndex;
            for (int j = 0; j < numberIndex; j++) {
                cardStateBeanList.add(new CardStateBean(R.drawable.card_icon_grey));
            }
        }
        Collections.reverse(cardStateBeanList);
        cardStateAdpater.setDatas(cardStateBeanList);
        cardStateAdpater.notifyDataSetChanged();
    }

    /**
     * Values under 60 are returned with a "min" suffix, for example 45 gives "45min". Larger
     * values become quotient:remainder with the remainder padded to two digits, so 3725 gives
     * "62:05" and 125 gives "2:05".
     */
    public static String getTime1(long remainingSecond) {
        int minute = 0;
        if (remainingSecond < 60) {
            return remainingSecond + "min";
        } else {
            minute = (int) (remainingSecond / 60);
            remainingSecond = remainingSecond - (minute * 60);
            return minute + ":" + ((remainingSecond < 10) ? ("0" + remainingSecond) : remainingSecond);
        }
    }

    /**
     * 接口防调用
     */
    private boolean mIsControling = false;

    /**
     * Shared by getCharge and getCarPlanStatus; takeUntil ends both requests once this subject
     * emits.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    //立即充电
    public void getCharge() {
        mIsControling = true;
        String userIdentifier = TXSharedPreferencesUtils.getValue("user_identifier");
        String din = "";
        if (mMainActivity != null) {
            din = mMainActivity.getmCurDin();
        }
        Log.i("uin", "uin" + userIdentifier + "din" + din);
        PhevChargeRequest phevChargeRequest = new PhevChargeRequest("START_CHARGE");
        ConditionRepository.getInstance().getCharge(din, userIdentifier, phevChargeRequest)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<PhevChargeBean>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(BaseResponse<PhevChargeBean> response) {
                        super.onNext(response);
                        int code = response.getCode();
                        if (code == 0) {
                            PhevChargeBean dataList = response.getData();
                            if (dataList != null) {
                                getCarPlanStatus(dataList.getPlatformResponseId());
                            } else {
                                mIsControling = false;
                                getPhevStatus();
                                CustomeDialogUtils.showScreenInfoToast(getContext(), R.drawable.app_icon_warning, getContext().getString(R.string.string_fail), getContext().getString(R.string.string_again), 0);
                            }

                        } else {
                            mIsControling = false;
                            getPhevStatus();
                            CustomeDialogUtils.showScreenInfoToast(getContext(), R.drawable.app_icon_warning, getContext().getString(R.string.string_fail), getContext().getString(R.string.string_again), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error only clears the guard; no toast or refresh follows.
                        mIsControling = false;
                    }
                });
    }

    //获取车辆状态
    private void getCarPlanStatus(String siteNumber) {
        String din = "";
        if (mMainActivity != null) {
            din = mMainActivity.getmCurDin();
        }
        ConditionRepository.getInstance().getCarPlanStatus(din, siteNumber)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<PhevChargeBean>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(BaseResponse<PhevChargeBean> response) {
                        super.onNext(response);
                        int code = response.getCode();
                        Log.i("addRepeatPlan", "addRepeatPlan ===response" + GsonHelper.getGson().toJson(response));
                        if (code == 0) {
                            PhevChargeBean bean = response.getData();
                            Log.i("addRepeatPlan", "addRepeatPlan ===状态" + GsonHelper.getGson().toJson(bean));
                            //刷新数据
                            getPhevStatus();
                            if (bean != null) {
                                if (bean.status.equals("SUCCESS")) {
                                    mIsControling = false;
                                    CustomeDialogUtils.showScreenInfoToast(getContext(), R.drawable.icon_chenggong, getContext().getString(R.string.string_success), getContext().getString(R.string.string_successful), 1);
                                } else if (bean.status.equals("TIMEOUT")) {
                                    mIsControling = false;
                                    CustomeDialogUtils.showScreenInfoToast(getContext(), R.drawable.app_icon_warning_dlbz, getContext().getString(R.string.string_timeout), getContext().getString(R.string.string_timeout_again), 0);
                                } else if (bean.status.equals("ONGOING")) {
                                    // A plain Handler is created inside onNext, which runs on the
                                    // main thread through observeOn, so the retry is posted to the
                                    // main looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 延迟3秒再次执行
                                            getCarPlanStatus(siteNumber);
                                        }
                                    }, 3000);
                                } else {
                                    mIsControling = false;
                                    CustomeDialogUtils.showScreenInfoToast(getContext(), R.drawable.app_icon_warning, getContext().getString(R.string.string_fail), getContext().getString(R.string.string_again), 0);
                                }
                            } else {
                                mIsControling = false;
                                CustomeDialogUtils.showScreenInfoToast(getContext(), R.drawable.app_icon_warning, getContext().getString(R.string.string_fail), getContext().getString(R.string.string_again), 0);
                            }
                        } else {
                            mIsControling = false;
                            CustomeDialogUtils.showScreenInfoToast(getContext(), R.drawable.app_icon_warning, getContext().getString(R.string.string_fail), getContext().getString(R.string.string_again), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIsControling = false;
                    }
                });
    }

    /**
     * Stops any busy spinner. If no command is in flight, it either starts charging at once or
     * asks for a PIN first, depending on how long ago control_time was stored.
     */
    private void shoPinPoupwindow() {
        ll_find_charge.setBackgroundResource(R.drawable.round_color56_btn);
        img_refresh_loing.setVisibility(View.GONE);
        img_refresh_loing.clearAnimation();
        charge_time_state.setClickable(true);
        if (!mIsControling) {
            long controlTime = TXSharedPreferencesUtils.getLongValue("control_time");
            if (controlTime > 0) {
                long time = System.currentTimeMillis() - controlTime;
                // Whole minutes are compared, so an elapsed 5 min 59 s gives 5, which is not above
                // 5, and charging starts at once; at 6 minutes the PIN screen opens. A
                // control_time of 0 or less always leads to the PIN screen.
                if (time / (60 * 1000) > 5) {
                    accountPinIntent();
                } else {
                    getCharge();
                }
            } else {
                accountPinIntent();
            }
        } else {
            // A command is already running, so only a toast is shown and no second request is
            // sent.
            CustomeDialogUtils.showUpdateToastNew(getContext(), getContext().getString(R.string.title_error_controling), 1);
        }
    }

    /**
     * pin码
     */
    private void accountPinIntent() {
        // Opens the PIN screen for a result; the "from" extra 22 is passed as is. The outcome
        // returns through onActivityResult.
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from", 22);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * Must be forwarded from the host activity, as this view is not an activity. Only result code
     * 1002 counts as a PIN pass: it shows the spinner, stores the time and starts charging.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("aaaa","aaaaa"+"resultCode");
        if (resultCode == 1002){
            loadingCharge();
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            getCharge();
        }
    }

    /**
     * If both location permissions are held, clears the no-more-reminders flag and opens the map.
     * If the flag is set, shows the settings dialog. Otherwise an explanation dialog lets the user
     * start the system request.
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        LogUtil.e("permission:      checkPermission");
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", false);
            handleCharge();
        } else {
            if (TXSharedPreferencesUtils.getBoolean("location_no_more_reminders")) {
                showAppSettingsDialog();
            } else {
                TopSheetDialog topDialog = new TopSheetDialog(getActivity());
                topDialog.setShowTitle(getActivity().getResources().getString(R.string.top_dialog_title_location));
                topDialog.setShowContent(getActivity().getResources().getString(R.string.top_dialog_content_location));
                topDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (R.id.tv_cancel == view.getId()) {
                            topDialog.cancel();
                        } else if (R.id.tv_confirm == view.getId()) {
                            // Uses request code PERMISSIONS, so the annotated method and the grant
                            // and deny callbacks below handle the answer.
                            PermissionUtils.requestPermissionsNew(ConditionInfoFlowView.this.getActivity(), "", PERMISSIONS, PERMISSION_READ_LOCATION);
                            topDialog.cancel();
                        }
                    }
                });
                topDialog.show();

            }
        }
    }

    /**
     * Any grant opens the map without checking which permissions were granted; it must be
     * forwarded by the host to run.
     */
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        handleCharge();
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial sets the flag and shows settings, so later taps skip the
        // explanation dialog. An ordinary denial does nothing, and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", true);
            showAppSettingsDialog();
        }
    }
}
