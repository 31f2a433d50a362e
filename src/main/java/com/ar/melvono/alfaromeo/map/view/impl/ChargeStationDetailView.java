/*
 * Shows one charging station's details and lets the user favourite it, send it to the car, plan a
 * route to it, or open an external charging app for it. onCreate binds the views and asks the
 * presenter for the station, using the POI id and the "lat,lng" text from the launching intent.
 * The presenter answers through the IChargeStationDetailView callbacks, which fill the views and
 * keep the station in detailData. Several actions check detailData and do less or nothing while it
 * is null. Sending to the car is one request followed by result polling with a counter, and
 * favouriting switches between add and delete based on mIsPoiCollect. Route planning first reads
 * the car's battery level and compares it with the user's low-battery setting, which onResume
 * refreshes.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.CheckCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DeleteCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.view.IChargeStationDetailView;
import com.ar.melvono.alfaromeo.map.view.dialog.EvUserSettingDialog;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Acts as the click listener for its own rows and as the view interface through which the
 * presenter from createPresenter delivers results; all UI state lives in the fields below.
 */
public class ChargeStationDetailView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IChargeStationDetailView {

    private AppCompatActivity activity;
    private LinearLayout mBackLL;

    private ImageView ivSuperCharge, ivLastEle, ivCollect;
    private TextView tvChargeName, tvDistance, tvLastEle;

    private TextView tvChargeAddress;

    private TextView tvPublic, tv24Time, tvOpenTime, tvParking;

    private LinearLayout getLlFeeStandlist;
    private TextView tvEleBill, tvNowBill, tvCollect;
    private FrameLayout fram_price_time;
    private LinearLayout llFeeStand;
    private FrameLayout frage_price;
    private TextView custom_price_tip;
    private TextView tvFreeFast, tvFreeFastAll, tvFreeNormal, tvFreeNormalAll;
    private LinearLayout llRecommend, llEVTips;
    private LinearLayout string_charg_state_line_all;
    private LinearLayout jump_line_ms_cg;
    private LinearLayout string_charg_state_line;
    private LinearLayout fast_line, lvLastEle;
    private LinearLayout slow_line;
    private ImageView iv_control_status;
    private TextView tv_control_status;
    private TextView tv_control_categroy;
    private View toastView;
    private TextView toastTextView;
    private ImageView toastImageView;

    /**
     * Last station detail received from either detail callback. It stays null until one succeeds,
     * and it is read by send-to-car, favouriting, route planning and the external app launch.
     */
    private ChargeDetailResponse detailData;

    private PersonLocation mPersonLocation;
    /**
     * True once the server reports a favourite record with an id for this station; it decides
     * whether a tap on the favourite row adds or deletes.
     */
    private boolean mIsPoiCollect = false;

    /**
     * Set from CarConstant.VIN in initData; it is the vehicle key for the send-to-car request and
     * the EV user setting lookup.
     */
    private String vin = "";

    private String pOIID = "";
    /**
     * Id of the pending send-to-car job returned by sendToCar; every poll for that job sends it
     * back.
     */
    private String resultId = "";
    /**
     * Coordinates from the intent, kept as text; they form the search point of the detail request
     * and the start point of the route.
     */
    private String lat, lng;
    /**
     * Used as the takeUntil trigger in the repository calls, so once it emits those subscriptions
     * complete and their onNext bodies no longer run.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject;
    /**
     * Battery level from the latest car detail response; compared with setLowBatteryLevel before
     * routing.
     */
    private double currentBatteryLevel;
    /**
     * User's minimum charge setting; 0 or less turns the low-battery route check off. It is
     * refreshed on every resume and whenever the settings dialog reports a change.
     */
    private double setLowBatteryLevel;
    /**
     * Authorised user name of the current vehicle, sent as the operator of the send-to-car
     * request.
     */
    private String authName = "";

    /**
     * Launch source from the intent; it starts as empty text so the equals check in initData still
     * works when the extra is absent.
     */
    private String from = "";
    /**
     * Number of result polls made for the current send-to-car job; reset to 0 for each new job and
     * on timeout.
     */
    private int sendGetResult = 0;
    /**
     * Distance passed in by the caller; EvCommonUtils.distance turns it into the text of the
     * distance label.
     */
    private int distance = 0;
    /**
     * Favourite record for this station from the check or add response; its favoriteAddressId is
     * what a delete sends.
     */
    private FavoriteAddressResponse mPersonFavoriteResponse = null;

    private int state = 0;
    private TextView string_ms_cg;


    /**
     * The subject is created here, before onCreate, so that every later subscription can bind
     * takeUntil to it.
     */
    public ChargeStationDetailView(Activity activity) {
        super(activity);
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected IMapPresenter createPresenter() {
        // Results of the calls made on this presenter come back through the overridden callbacks
        // below.
        return new MapPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_charge_station_detail);
        // initData uses views that initView binds, such as lvLastEle, so the layout and initView
        // must come first.
        initView();
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so that a low-battery minimum changed elsewhere is in place before
        // the next route check.
        getUserEvSetting();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // getActivity must return an AppCompatActivity, otherwise this cast throws; the field is
        // later used for findViewById and for startActivity.
        activity = (AppCompatActivity) getActivity();

        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // Lets content lay out under the status bar and asks for dark status bar icons.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mBackLL = activity.findViewById(R.id.iv_back);
        tvChargeName = activity.findViewById(R.id.tvChargeName);
        ivSuperCharge = activity.findViewById(R.id.ivSuperCharge);
        tvDistance = activity.findViewById(R.id.tvDistance);
        tvLastEle = activity.findViewById(R.id.tvLastEle);
        tvChargeAddress = activity.findViewById(R.id.tvChargeAddress);
        tvPublic = activity.findViewById(R.id.tvPublic);
        tvOpenTime = activity.findViewById(R.id.tvOpenTime);
        tvParking = activity.findViewById(R.id.tvParking);
        tvFreeFast = activity.findViewById(R.id.tvFreeFast);
        tvFreeFastAll = activity.findViewById(R.id.tvFreeFastAll);
        tvFreeNormal = activity.findViewById(R.id.tvFreeNormal);
        tvFreeNormalAll = activity.findViewById(R.id.tvFreeNormalAll);
        tv24Time = activity.findViewById(R.id.tv24Time);
        tvEleBill = activity.findViewById(R.id.tvEleBill);
        tvNowBill = activity.findViewById(R.id.tvNowBill);
        fram_price_time = activity.findViewById(R.id.fram_price_time);
        llFeeStand = activity.findViewById(R.id.llFeeStand);
        getLlFeeStandlist = activity.findViewById(R.id.llFeeStand_list);
        ivCollect = activity.findViewById(R.id.ivCollect);
        ivLastEle = activity.findViewById(R.id.ivLastEle);
        tvCollect = activity.findViewById(R.id.tvCollect);
        // Send-to-car result banner; the send and poll callbacks show it and hide it again after
        // two seconds.
        llEVTips = activity.findViewById(R.id.llEVTips);
        fast_line = activity.findViewById(R.id.fast_line);
        slow_line = activity.findViewById(R.id.slow_line);
        iv_control_status = activity.findViewById(R.id.ivTipsStatus);
        tv_control_status = activity.findViewById(R.id.tvTipsStatus);
        tv_control_categroy = activity.findViewById(R.id.tvTipsCategroy);
        frage_price = activity.findViewById(R.id.frage_price);
        custom_price_tip = activity.findViewById(R.id.custom_price_tip);
        jump_line_ms_cg = activity.findViewById(R.id.jump_line_ms_cg);
        string_ms_cg = activity.findViewById(R.id.string_ms_cg);
        // The toast views are part of this page's layout rather than a system toast; showToast
        // fills and times them.
        toastView = activity.findViewById(R.id.emap_toast_lv);
        toastTextView = activity.findViewById(R.id.tv_toast_content);
        toastImageView = activity.findViewById(R.id.iv_toast_content);
        lvLastEle = activity.findViewById(R.id.lvLastEle);
        string_charg_state_line = activity.findViewById(R.id.string_charg_state_line);
        string_charg_state_line_all = activity.findViewById(R.id.string_charg_state_line_all);
        // Adds the underline flag to the existing paint flags of the label that opens the external
        // app, without clearing the others.
        string_ms_cg.setPaintFlags(string_ms_cg.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        jump_line_ms_cg.setOnClickListener(this);

        mBackLL.setOnClickListener(this);
        getActivity().findViewById(R.id.tvRouter).setOnClickListener(this);
        getActivity().findViewById(R.id.llCollect).setOnClickListener(this);
        getActivity().findViewById(R.id.tvSendToCar).setOnClickListener(this);
        getActivity().findViewById(R.id.llUserEvSetting).setOnClickListener(this);

        ImageView ivFreeFast = activity.findViewById(R.id.ivFreeFast);
        ImageView ivFreeNormal = activity.findViewById(R.id.vFreeNormal);
        // The stored language value "zh" selects one icon set and any other value selects the
        // other; the fee callbacks apply the same check to the price text.
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        if (language.equals("zh")) {
            ivFreeFast.setImageResource(R.drawable.ic_fast);
            ivFreeNormal.setImageResource(R.drawable.ic_man);
            ivSuperCharge.setImageResource(R.drawable.ic_ev_overcharge);
        } else {
            ivFreeFast.setImageResource(R.drawable.ic_fast_e);
            ivFreeNormal.setImageResource(R.drawable.ic_man_e);
            ivSuperCharge.setImageResource(R.drawable.ic_ev_overcharge_e);
        }

    }

    private String mCurCarDin = "";

    private void initData() {
        // VehiclelInfoUtils must already hold the vehicle info here, since car is read with no
        // null check.
        CarListResponse car = VehiclelInfoUtils.getInstance().getVehicleInfo();
        mCurCarDin = car.getIovCurrentVehicle();
        authName = car.getAuthName();
        // Every intent value read here is kept in fields for the lifetime of the page.
        pOIID = getActivity().getIntent().getStringExtra("pOIID");
        lat = getActivity().getIntent().getStringExtra("lat");
        lng = getActivity().getIntent().getStringExtra("lng");

        distance = getActivity().getIntent().getIntExtra("distance", 0);
        state = getActivity().getIntent().getIntExtra("state", 0);
        if (getActivity().getIntent().hasExtra("from")) {
            from = getActivity().getIntent().getStringExtra("from");
        }
        // The VIN comes from a shared constant rather than from the vehicle info read above.
        vin = CarConstant.VIN;
        mPersonLocation = (PersonLocation) getActivity().getIntent().getSerializableExtra("personal_location");

        // The loading view stays up until getChargeDetailByLocation arrives, which hides it
        // whatever the response code.
        showLoadingView();
        // The search point is sent as one text value; for example lat "1.5" and lng "2.5" give
        // "1.5,2.5".
        getPresenter().getChargeDetailByLocation(mCurCarDin, pOIID, lat + "," + lng);
        // When opened from the route screen, the arrival battery row is hidden.
        if (from.equals("FROM_ROUTER")) {
            lvLastEle.setVisibility(View.GONE);
        }


    }

    /**
     * Dispatches taps on the back, route, favourite, send-to-car, EV setting and external app rows
     * registered in initView.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.tvRouter) {
            // While the in-page toast is visible, route and favourite taps are ignored, which
            // blocks repeats during the 1.5 s the toast shows.
            if (toastView.getVisibility() == View.VISIBLE) {
                return;
            }
            getIsCanRoutPlan();
        } else if (view.getId() == R.id.llCollect) {
            if (toastView.getVisibility() == View.VISIBLE) {

                return;
            }
            sendPoiCollectRequest();

        } else if (view.getId() == R.id.tvSendToCar) {
            String string_to = getActivity().getResources().getString(R.string.string_to);
            String string_ok = getActivity().getResources().getString(R.string.string_ok);
            String string_no = getActivity().getResources().getString(R.string.string_no_clean);
            // The left-click listener performs the send; the right-click listener does nothing.
            CustomeDialogUtils.showDialog("", string_to, string_no, string_ok, new GeneralHintDialog.OnClickRightListener() {

                @Override
                public void onClickRightListener() {
                }
            }, new GeneralHintDialog.OnClickLeftListener() {
                @Override
                public void onClickLeftListener() {
                    // Without a loaded station there is nothing to send, so the tap ends here.
                    if (detailData == null) {
                        return;
                    }
                    SendToCarRequest sendToCarRequest = new SendToCarRequest();
                    sendToCarRequest.setVin(vin);
                    sendToCarRequest.setOperator(authName);
                    // The request carries exactly one location: the station's coordinates and
                    // title.
                    sendToCarRequest.setLocations(new ArrayList<SendToCarRequest.LocationsDTO>() {
                        {
                            add(new SendToCarRequest.LocationsDTO(detailData.getLocation().getLat(), detailData.getLocation().getLng(), detailData.getTitle()));
                        }
                    });
                    // Loading stays up until the send and its polling end in success or failure.
                    showLoadingView();
                    getPresenter().sendToCar(mCurCarDin, sendToCarRequest);
                }
            }).show(getActivity().getFragmentManager(), "111");
        } else if (view.getId() == R.id.llUserEvSetting) {
            // Taps that isNotFastClick rejects do not open a second settings dialog.
            if (!isNotFastClick()) {
                return;
            }
            EvUserSettingDialog dialog = new EvUserSettingDialog();
            dialog.show(getActivity().getFragmentManager(), "999");
            dialog.setListener(new EvUserSettingDialog.OnClickEvUserSettingListener() {
                @Override
                public void onClickEvUserSetting(EvUserSettingRes evUserSettingRes) {
                    // Updates the threshold at once, so the next route check uses the new value
                    // without waiting for onResume.
                    setLowBatteryLevel = evUserSettingRes.getChargeMin();
                }
            });
        } else if (view.getId() == R.id.jump_line_ms_cg) {
            openJD();
        }
    }

    /**
     * Fills the page from a detail response, or shows the server message for a non-zero code.
     * getChargeDetailByLocation repeats these steps, but it also hides the loading view and builds
     * each time-slot total from the already formatted fees.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void getChargeDetail(BaseResponse<ChargeDetailResponse> data) {
        if (data.getCode() == 0) {
            detailData = data.getData();
            if (detailData != null) {
                Log.d("aaa", "数据+getChargeDetail" + GsonHelper.getGson().toJson(detailData));
                tvChargeName.setText(detailData.getTitle());


                // The format string takes the distance text produced by EvCommonUtils.distance.
                String str = getActivity().getResources().getString(R.string.string_away_from_the_search_point);
                if (detailData.getIsSuperCharge()) {
                    ivSuperCharge.setVisibility(View.VISIBLE);
                } else {
                    ivSuperCharge.setVisibility(View.GONE);
                }
                tvDistance.setText(String.format(str, "" + EvCommonUtils.distance(distance)));
                // Without the super-charge icon the label drops its 8 dp left padding and starts
                // flush; with the icon it keeps 8 dp on both sides.
                if (ivSuperCharge.getVisibility() == View.GONE) {
                    tvDistance.setPadding(0, 0, DisplayUtils.dp2px(getActivity(), 8), 0);
                } else {
                    tvDistance.setPadding(DisplayUtils.dp2px(getActivity(), 8), 0, DisplayUtils.dp2px(getActivity(), 8), 0);
                }

                String string_last_ele = getActivity().getResources().getString(R.string.string_arrival_remaining_battery);
                // Bands: up to 10 shows red with the to-arrive text and no number; above 10 up to
                // 20 orange; above 20 up to 30 yellow; above 30 green. For example 25 picks yellow
                // and shows the label with 25%.
                if (detailData.getEstimatedRemainingPower() <= 10) {
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_red);
                    tvLastEle.setTextColor(Color.parseColor("#FE5C46"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_1);
                    tvLastEle.setText(getActivity().getString(R.string.string_to_arrive));
                } else if (detailData.getEstimatedRemainingPower() > 10 && detailData.getEstimatedRemainingPower() <= 20) {
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_orange);
                    tvLastEle.setTextColor(Color.parseColor("#FE833B"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_2);
                    String valueSource = String.format(string_last_ele, detailData.getEstimatedRemainingPower() + "%");
                    tvLastEle.setText(valueSource);
                } else if (detailData.getEstimatedRemainingPower() > 20 && detailData.getEstimatedRemainingPower() <= 30) {
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_yellow);
                    tvLastEle.setTextColor(Color.parseColor("#FFBC01"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_3);
                    String valueSource = String.format(string_last_ele, detailData.getEstimatedRemainingPower() + "%");
                    tvLastEle.setText(valueSource);
                } else {
                    ivLastEle.setImageResource(R.drawable.ic_light);
                    tvLastEle.setTextColor(Color.parseColor("#01C8AE"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge);
                    String valueSource = String.format(string_last_ele, detailData.getEstimatedRemainingPower() + "%");
                    tvLastEle.setText(valueSource);
                }
                tvChargeAddress.setText(detailData.getAddress());
                // Each tag is shown only when its server flag equals 1; any other value hides it.
                tvPublic.setVisibility(detailData.getIsprivate() == 1 ? View.VISIBLE : View.GONE);
                tvParking.setVisibility(detailData.getIsFreeParking() == 1 ? View.VISIBLE : View.GONE);
                tv24Time.setVisibility(detailData.getOpen24Hour() == 1 ? View.VISIBLE : View.GONE);
                // Idle count over total for each connector type; for example 3 idle of 8 shows the
                // idle label with 3, then /8.
                tvFreeFast.setText(getActivity().getString(R.string.charge_idle) + detailData.getFreeQuickConn());
                tvFreeFastAll.setText("/" + detailData.getQuickConn());
                tvFreeNormal.setText(getActivity().getString(R.string.charge_idle) + detailData.getFreeNormalConn());
                tvFreeNormalAll.setText("/" + detailData.getNormalConn());

                // Asks whether a favourite with this station title exists; favoriteAddressResponse
                // then sets the favourite button.
                getPresenter().favoriteAddressCollect(mCurCarDin, new CheckCollectRequest(detailData.getTitle()));

                // With no connectors of either type the connector line is hidden; otherwise only
                // the rows of the missing type are hidden.
                if (detailData.getQuickConn() <= 0 && detailData.getNormalConn() <= 0) {
                    string_charg_state_line.setVisibility(View.GONE);
                } else {
                    string_charg_state_line.setVisibility(View.VISIBLE);
                    if (detailData.getQuickConn() <= 0) {
                        fast_line.setVisibility(View.GONE);
                    }
                    if (detailData.getNormalConn() <= 0) {
                        slow_line.setVisibility(View.GONE);
                    }
                }
                // A negative current fee hides the price sections. The outer block is hidden too
                // when the connector line is already gone, so no empty frame remains.
                if (detailData.getChargingStandard().getCurrentFee().getFee() < 0) {
                    llFeeStand.setVisibility(View.GONE);
                    frage_price.setVisibility(View.GONE);
                    fram_price_time.setVisibility(View.GONE);
                    if (string_charg_state_line.getVisibility() == View.GONE) {
                        string_charg_state_line_all.setVisibility(View.GONE);
                    }
                }
                // The fee is formatted to two decimals by EvCommonUtils.formatDouble2 and shown
                // after a currency sign.
                String EleBill = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getFee(), 2);
                tvEleBill.setText("￥" + EleBill);
                String begin = detailData.getChargingStandard().getCurrentFee().getBegin();
                String end = detailData.getChargingStandard().getCurrentFee().getEnd();
                // Empty slot bounds are shown as 00.
                if (TextUtils.isEmpty(begin)) {
                    begin = "00";
                }
                if (TextUtils.isEmpty(end)) {
                    end = "00";
                }
                tvOpenTime.setText(begin + " ~ " + end);
                String string_charging_fee = getActivity().getResources().getString(R.string.string_charging_fee);
                String string_service_charge = getActivity().getResources().getString(R.string.string_service_charge);
                String string_fee_yuan = getActivity().getString(R.string.fee_yuan);
                String string_kwh = getActivity().getResources().getString(R.string.string_kwh);
                String chargeFee = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getChargeFee(), 2);
                String serviceFee = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getServiceFee(), 2);
                String language = TXSharedPreferencesUtils.getValuelLanguage("language");
                String temp = "";
                String temp1 = "";
                // Chinese places the currency unit after each amount and other languages place it
                // before, with the charge and service parts joined by a middle dot.
                if (language.equals("zh")) {
                    temp = chargeFee + string_fee_yuan + " · ";
                    temp1 = serviceFee + string_fee_yuan;
                } else {
                    temp = string_fee_yuan + chargeFee + " · ";
                    temp1 = string_fee_yuan + serviceFee;
                }
                String NowBill = string_charging_fee + temp + string_service_charge + temp1;
                tvNowBill.setText(NowBill);
                // With no time-slot list the fee sections are hidden and the method stops here.
                if (detailData.getChargingStandard().getServiceJson() == null ||
                        detailData.getChargingStandard().getServiceJson().size() < 1) {
                    llFeeStand.setVisibility(View.GONE);
                    frage_price.setVisibility(View.GONE);
                    fram_price_time.setVisibility(View.GONE);
                    if (string_charg_state_line.getVisibility() == View.GONE) {
                        string_charg_state_line_all.setVisibility(View.GONE);
                    }
                    return;
                }
                // Clears earlier rows so that a repeated callback does not stack duplicates.
                getLlFeeStandlist.removeAllViews();
                for (ChargeDetailResponse.ServiceJson serviceJson : detailData.getChargingStandard().getServiceJson()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_station_detail_fee, null);
                    TextView tvTime = view.findViewById(R.id.tvTime);
                    TextView tvFee = view.findViewById(R.id.tvFee);
                    ChargeDetailResponse.ElectricityJson elsjson = null;
                    // Pairs the service slot with the electricity slot that has the same begin and
                    // end; if several match, the last one wins.
                    for (ChargeDetailResponse.ElectricityJson json : detailData.getChargingStandard().getElectricityJson()) {
                        if (json.getBegin().equals(serviceJson.getBegin()) && json.getEnd().equals(serviceJson.getEnd())) {
                            elsjson = json;
                        }
                    }
                    // A service slot with no matching electricity slot hides the fee sections and
                    // adds no row.
                    if (elsjson == null) {
                        llFeeStand.setVisibility(View.GONE);
                        frage_price.setVisibility(View.GONE);
                        fram_price_time.setVisibility(View.GONE);
                        if (string_charg_state_line.getVisibility() == View.GONE) {
                            string_charg_state_line_all.setVisibility(View.GONE);
                        }
                        continue;
                    }
                    // Slot price per kWh is electricity fee plus service fee, for example 0.85 +
                    // 1.20 = 2.05.
                    double all = elsjson.getFee() + serviceJson.getFee();
                    // A negative total hides the fee sections, but the row is still built and
                    // added below.
                    if (all < 0) {
                        llFeeStand.setVisibility(View.GONE);
                        frage_price.setVisibility(View.GONE);
                        fram_price_time.setVisibility(View.GONE);
                        if (string_charg_state_line.getVisibility() == View.GONE) {
                            string_charg_state_line_all.setVisibility(View.GONE);
                        }
                    }
                    String all_new = EvCommonUtils.formatDouble2(all, 2);
                    // Chinese shows the total without a currency sign; other languages prefix one.
                    if (language.equals("zh")) {
                        tvTime.setText(all_new + string_kwh + "（" + serviceJson.getBegin() + " ~ " + serviceJson.getEnd() + "）");
                    } else {
                        tvTime.setText("¥" + all_new + string_kwh + "（" + serviceJson.getBegin() + " ~ " + serviceJson.getEnd() + "）");
                    }

                    String charge_fee_new = EvCommonUtils.formatDouble2(elsjson.getFee(), 2);
                    String serviceJson_fee_new = EvCommonUtils.formatDouble2(serviceJson.getFee(), 2);
                    String temp2 = charge_fee_new + string_fee_yuan + " ";
                    String temp3 = serviceJson_fee_new + string_fee_yuan;
                    String fee = string_charging_fee + temp2 + string_service_charge + temp3;

                    tvFee.setText(fee);
                    getLlFeeStandlist.addView(view);
                }
            }
        } else {
            // Shows the server message as a failure toast.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), data.getMsg(), 1);
        }
    }

    /**
     * Truncates toward zero to two decimals instead of rounding: 3.456 gives 3.45 and -2.789 gives
     * -2.78. The BigDecimal starts from the exact binary value of the double.
     */
    public static double formatDouble2(final double t) {
        BigDecimal f1 = new BigDecimal(t);
        f1 = f1.setScale(2, RoundingMode.DOWN);
        return f1.doubleValue();
    }


    /**
     * 收藏
     */
    private void sendPoiCollectRequest() {
        // Loading is shown first; the add or delete response hides it, as does the early return
        // below.
        showLoadingView();
        // Already a favourite: delete it by the id kept from the check or add response.
        if (mIsPoiCollect) {
            DeleteCollectRequest collectRequest = new DeleteCollectRequest(mPersonFavoriteResponse.getFavoriteAddressId());
            getPresenter().deleteAddressCollect(mCurCarDin, collectRequest);
        } else {
            // Adding needs the loaded station, so without it the loading view is hidden and
            // nothing is sent.
            if (detailData == null) {
                hideLoadingView();
                return;
            }
            CollectRequest collectRequest = new CollectRequest();
            collectRequest.setAddress(detailData.getAddress());
            collectRequest.setName(detailData.getTitle());
            // The saved record is type 0 plus the station's title, address and coordinates.
            collectRequest.setType(0);
            collectRequest.setLatitude(detailData.getLocation().getLat());
            collectRequest.setLongitude(detailData.getLocation().getLng());
            getPresenter().addCollect(mCurCarDin, collectRequest);
        }
    }

    /**
     * A favourite counts as present only when the data holds a non-empty id; a non-zero code
     * leaves the button and flag as they were.
     */
    @Override
    public void favoriteAddressResponse(BaseResponse<FavoriteAddressResponse> data) {
        if (data.getCode() == 0) {
            mPersonFavoriteResponse = data.getData();
            if (mPersonFavoriteResponse != null && !TextUtils.isEmpty(mPersonFavoriteResponse.getFavoriteAddressId())) {
                mIsPoiCollect = true;
                ivCollect.setImageResource(R.drawable.ic_map_collect);
                tvCollect.setText(R.string.string_collected);
            } else {
                mIsPoiCollect = false;
                ivCollect.setImageResource(R.drawable.ic_collect);
                tvCollect.setText(R.string.string_collect);
            }
        }
    }

    /**
     * Keeps the returned record so that a later tap can delete it by its id; a failure shows the
     * server message as a warning.
     */
    @Override
    public void addCollectResponse(BaseResponse<FavoriteAddressResponse> data) {
        if (data.getCode() == 0) {
            mPersonFavoriteResponse = data.getData();
            mIsPoiCollect = true;
            ivCollect.setImageResource(R.drawable.ic_map_collect);
            tvCollect.setText(R.string.string_collected);
            showToast(0, getActivity().getString(R.string.string_favorites));
        } else {
            showToast(1, data.getMsg());
        }
        // Runs on both outcomes, ending the loading view that sendPoiCollectRequest showed.
        hideLoadingView();
    }

    /**
     * mPersonFavoriteResponse is left as it is; with mIsPoiCollect false, the next tap adds the
     * station again.
     */
    @Override
    public void deleteAddressResponse(BaseResponse<Void> data) {
        if (data.getCode() == 0) {
            mIsPoiCollect = false;
            ivCollect.setImageResource(R.drawable.ic_collect);
            tvCollect.setText(R.string.string_collect);
            showToast(0, getActivity().getString(R.string.string_remove_favorites));
        } else {
            showToast(1, data.getMsg());
        }
        hideLoadingView();
    }

    /**
     * Answer to the request from initData. The loading view is hidden first, for any code, and
     * then the page is filled like getChargeDetail. RequiresApi marks the API level this method is
     * declared to need.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> data) {
        int code = data.getCode();
        hideLoadingView();
        if (code == 0) {
            detailData = data.getData();
            if (detailData != null) {
                // Logs the whole parsed detail as JSON.
                Log.d("aaa", "数据+getChargeDetailByLocation" + GsonHelper.getGson().toJson(detailData));
                tvChargeName.setText(detailData.getTitle());


                String str = getActivity().getResources().getString(R.string.string_away_from_the_search_point);
                if (detailData.getIsSuperCharge()) {
                    ivSuperCharge.setVisibility(View.VISIBLE);
                } else {
                    ivSuperCharge.setVisibility(View.GONE);
                }
                tvDistance.setText(String.format(str, "" + EvCommonUtils.distance(distance)));
                if (ivSuperCharge.getVisibility() == View.GONE) {
                    tvDistance.setPadding(0, 0, DisplayUtils.dp2px(getActivity(), 8), 0);
                } else {
                    tvDistance.setPadding(DisplayUtils.dp2px(getActivity(), 8), 0, DisplayUtils.dp2px(getActivity(), 8), 0);
                }

                String string_last_ele = getActivity().getResources().getString(R.string.string_arrival_remaining_battery);
                if (detailData.getEstimatedRemainingPower() <= 10) {
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_red);
                    tvLastEle.setTextColor(Color.parseColor("#FE5C46"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_1);
                    tvLastEle.setText(getActivity().getString(R.string.string_to_arrive));
                } else if (detailData.getEstimatedRemainingPower() > 10 && detailData.getEstimatedRemainingPower() <= 20) {
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_orange);
                    tvLastEle.setTextColor(Color.parseColor("#FE833B"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_2);
                    String valueSource = String.format(string_last_ele, detailData.getEstimatedRemainingPower() + "%");
                    tvLastEle.setText(valueSource);
                } else if (detailData.getEstimatedRemainingPower() > 20 && detailData.getEstimatedRemainingPower() <= 30) {
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_yellow);
                    tvLastEle.setTextColor(Color.parseColor("#FFBC01"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_3);
                    String valueSource = String.format(string_last_ele, detailData.getEstimatedRemainingPower() + "%");
                    tvLastEle.setText(valueSource);
                } else {
                    ivLastEle.setImageResource(R.drawable.ic_light);
                    tvLastEle.setTextColor(Color.parseColor("#01C8AE"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge);
                    String valueSource = String.format(string_last_ele, detailData.getEstimatedRemainingPower() + "%");
                    tvLastEle.setText(valueSource);
                }
                tvChargeAddress.setText(detailData.getAddress());
                tvPublic.setVisibility(detailData.getIsprivate() == 1 ? View.VISIBLE : View.GONE);
                tvParking.setVisibility(detailData.getIsFreeParking() == 1 ? View.VISIBLE : View.GONE);
                tv24Time.setVisibility(detailData.getOpen24Hour() == 1 ? View.VISIBLE : View.GONE);
                tvFreeFast.setText(getActivity().getString(R.string.charge_idle) + detailData.getFreeQuickConn());
                tvFreeFastAll.setText("/" + detailData.getQuickConn());
                tvFreeNormal.setText(getActivity().getString(R.string.charge_idle) + detailData.getFreeNormalConn());
                tvFreeNormalAll.setText("/" + detailData.getNormalConn());

                // Starts the favourite check only after a station has loaded, because the check is
                // keyed by its title.
                getPresenter().favoriteAddressCollect(mCurCarDin, new CheckCollectRequest(detailData.getTitle()));

                if (detailData.getQuickConn() <= 0 && detailData.getNormalConn() <= 0) {
                    string_charg_state_line.setVisibility(View.GONE);
                } else {
                    string_charg_state_line.setVisibility(View.VISIBLE);
                    if (detailData.getQuickConn() <= 0) {
                        fast_line.setVisibility(View.GONE);
                    }
                    if (detailData.getNormalConn() <= 0) {
                        slow_line.setVisibility(View.GONE);
                    }
                }
                // Same hiding rule as in getChargeDetail: a negative current fee removes the price
                // sections.
                if (detailData.getChargingStandard().getCurrentFee().getFee() < 0) {
                    llFeeStand.setVisibility(View.GONE);
                    frage_price.setVisibility(View.GONE);
                    fram_price_time.setVisibility(View.GONE);
                    if (string_charg_state_line.getVisibility() == View.GONE) {
                        string_charg_state_line_all.setVisibility(View.GONE);
                    }
                }
                String EleBill = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getFee(), 2);
                tvEleBill.setText("￥" + EleBill);
                String begin = detailData.getChargingStandard().getCurrentFee().getBegin();
                String end = detailData.getChargingStandard().getCurrentFee().getEnd();
                if (TextUtils.isEmpty(begin)) {
                    begin = "00";
                }
                if (TextUtils.isEmpty(end)) {
                    end = "00";
                }
                tvOpenTime.setText(begin + " ~ " + end);
                String string_charging_fee = getActivity().getResources().getString(R.string.string_charging_fee);
                String string_service_charge = getActivity().getResources().getString(R.string.string_service_charge);
                String string_fee_yuan = getActivity().getString(R.string.fee_yuan);
                String string_kwh = getActivity().getResources().getString(R.string.string_kwh);
                String chargeFee = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getChargeFee(), 2);
                String serviceFee = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getServiceFee(), 2);
                String language = TXSharedPreferencesUtils.getValuelLanguage("language");
                String temp = "";
                String temp1 = "";
                if (language.equals("zh")) {
                    temp = chargeFee + string_fee_yuan + " · ";
                    temp1 = serviceFee + string_fee_yuan;
                } else {
                    temp = string_fee_yuan + chargeFee + " · ";
                    temp1 = string_fee_yuan + serviceFee;
                }
                String NowBill = string_charging_fee + temp + string_service_charge + temp1;
                tvNowBill.setText(NowBill);
                // With no time-slot list nothing below runs, so earlier slot rows are neither
                // cleared nor rebuilt.
                if (detailData.getChargingStandard().getServiceJson() == null ||
                        detailData.getChargingStandard().getServiceJson().size() < 1) {
                    llFeeStand.setVisibility(View.GONE);
                    frage_price.setVisibility(View.GONE);
                    fram_price_time.setVisibility(View.GONE);
                    if (string_charg_state_line.getVisibility() == View.GONE) {
                        string_charg_state_line_all.setVisibility(View.GONE);
                    }
                    return;
                }
                // Removes rows from an earlier callback before adding new ones.
                getLlFeeStandlist.removeAllViews();
                for (ChargeDetailResponse.ServiceJson serviceJson : detailData.getChargingStandard().getServiceJson()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_station_detail_fee, null);
                    LayoutInflater.from(getActivity()).inflate(R.layout.inflate_station_detail_fee, null);
                    TextView tvTime = view.findViewById(R.id.tvTime);
                    TextView tvFee = view.findViewById(R.id.tvFee);
                    ChargeDetailResponse.ElectricityJson elsjson = null;
                    // Last electricity slot with the same begin and end as the service slot is
                    // used.
                    for (ChargeDetailResponse.ElectricityJson json : detailData.getChargingStandard().getElectricityJson()) {
                        if (json.getBegin().equals(serviceJson.getBegin()) && json.getEnd().equals(serviceJson.getEnd())) {
                            elsjson = json;
                        }
                    }
                    if (elsjson == null) {
                        llFeeStand.setVisibility(View.GONE);
                        frage_price.setVisibility(View.GONE);
                        fram_price_time.setVisibility(View.GONE);
                        if (string_charg_state_line.getVisibility() == View.GONE) {
                            string_charg_state_line_all.setVisibility(View.GONE);
                        }
                    } else {
                        // Parsing relies on formatDouble2 returning text that Double.parseDouble
                        // accepts, so the total adds the same two-decimal values that are shown:
                        // 0.85 and 1.20 give 2.05.
                        String charge_fee_new = EvCommonUtils.formatDouble2(elsjson.getFee(), 2);
                        String serviceJson_fee_new = EvCommonUtils.formatDouble2(serviceJson.getFee(), 2);
                        //重新计算价格和总金额。
                        double service_fee = Double.parseDouble(charge_fee_new) + Double.parseDouble(serviceJson_fee_new);
                        if (service_fee < 0) {
                            llFeeStand.setVisibility(View.GONE);
                            frage_price.setVisibility(View.GONE);
                            fram_price_time.setVisibility(View.GONE);
                            if (string_charg_state_line.getVisibility() == View.GONE) {
                                string_charg_state_line_all.setVisibility(View.GONE);
                            }
                        }
                        // The total is formatted with EvCommonUtils.decimalStringZero, unlike the
                        // slot fees.
                        String service_fee_new = EvCommonUtils.decimalStringZero(service_fee, 2);

                        // Chinese appends the literal yuan character before the per-kWh label;
                        // other languages prefix a currency sign.
                        if (language.equals("zh")) {
                            tvTime.setText(service_fee_new + "元" + string_kwh + "（" + serviceJson.getBegin() + " ~ " + serviceJson.getEnd() + "）");
                        } else {
                            tvTime.setText("¥" + service_fee_new + string_kwh + "（" + serviceJson.getBegin() + " ~ " + serviceJson.getEnd() + "）");
                        }

                        String temp2 = "";
                        String temp3 = "";
                        // Chinese separates the two fee parts with spaces and other languages with
                        // a middle dot; the unit position follows the same rule as the current fee
                        // line.
                        if (language.equals("zh")) {
                            temp2 = charge_fee_new + string_fee_yuan + "   ";
                            temp3 = serviceJson_fee_new + string_fee_yuan;
                        } else {
                            temp2 = string_fee_yuan + charge_fee_new + " · ";
                            temp3 = string_fee_yuan + serviceJson_fee_new;
                        }
                        String fee = string_charging_fee + temp2 + string_service_charge + temp3;

                        tvFee.setText(fee);
                        // Only slots with a matching electricity slot get a row.
                        getLlFeeStandlist.addView(view);
                    }
                }
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), data.getMsg(), 1);
        }
    }

    /**
     * First step of send-to-car. A zero code with a result id starts polling one second later,
     * while a missing id or a non-zero code hides loading and shows the failure banner for two
     * seconds.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void sendToCar(BaseResponse<SendToCarRes> data) {
        int code = data.getCode();

        Log.i("aaa", "sendToCar" + GsonHelper.getGson().toJson(data));
        if (code == 0) {
            // getData is read with no null check, so a zero code must come with a payload.
            resultId = data.getData().getResultId();
            if (resultId == null) {
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                // Context.getColor(int) needs API 23, which the RequiresApi annotation reflects.
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                // new Handler() takes the calling thread's looper, which runs the hide two seconds
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2 * 1000L);
            } else {
                // Resets the poll counter for this job; the first poll, one second later, is
                // counted as 1.
                sendGetResult = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendGetResult++;
                        getPresenter().getSendToCarResult(mCurCarDin, resultId);
                    }
                }, 1 * 1000L);
            }
        } else {
            hideLoadingView();
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2 * 1000L);
        }
    }

    /**
     * Handles each poll. SUCCESS and FAILED end the flow, INIT and ONGOING poll again after 300 ms
     * until the counter reaches 30, and any other status, null data or a non-zero code counts as
     * failure. With the first poll counted as 1, the thirtieth pending answer fails, after about 1
     * s plus 29 × 0.3 s of delays plus network time.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void getSendToCarResult(BaseResponse<SendToCarResultRes> data) {
        int code = data.getCode();
        Log.i("aaa", "getSendToCarResult" + GsonHelper.getGson().toJson(data));
        if (code == 0) {
            if (data.getData() == null) {
                hideLoadingView();
                llEVTips.setVisibility(View.VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2 * 1000L);
            } else {
                String status = data.getData().recordStatus;
                //recordStatus:INIT,ONGOING,SUCCESS,FAILED
                //SUCCESS：成功；FAILED失败
                if (status.equals("SUCCESS")) {
                    hideLoadingView();
                    llEVTips.setVisibility(View.VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_success);
                    tv_control_status.setText(R.string.success);
                    tv_control_categroy.setText(R.string.string_send_success);
                    // A success colours the bottom line with color75; every failure path uses
                    // color72.
                    getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color75));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2 * 1000L);
                } else if (status.equals("FAILED")) {
                    hideLoadingView();
                    llEVTips.setVisibility(View.VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                    getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                    tv_control_status.setText(R.string.fail);
                    tv_control_categroy.setText(R.string.string_send_failu);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2 * 1000L);
                } else if (status.equals("ONGOING") || status.equals("INIT")) {
                    //ONGOING
                    if (sendGetResult == 30) {
                        hideLoadingView();
                        sendGetResult = 0;
                        llEVTips.setVisibility(View.VISIBLE);
                        iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                        getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                        tv_control_status.setText(R.string.fail);
                        tv_control_categroy.setText(R.string.string_send_failu);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llEVTips.setVisibility(View.GONE);
                            }
                        }, 2 * 1000L);
                    } else {
                        // The counter rises just before each call, so it always equals the number
                        // of polls sent for the job.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendGetResult++;
                                getPresenter().getSendToCarResult(mCurCarDin, resultId);
                            }
                        }, 300L);
                    }
                } else {
                    hideLoadingView();
                    llEVTips.setVisibility(View.VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                    getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
                    tv_control_status.setText(R.string.fail);
                    tv_control_categroy.setText(R.string.string_send_failu);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2 * 1000L);
                }
            }
        } else {
            hideLoadingView();
            llEVTips.setVisibility(View.VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            getActivity().findViewById(R.id.v_bottom_line).setBackgroundColor(getActivity().getColor(R.color.color72));
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2 * 1000L);
        }
    }

    /**
     * Receives activity results and does nothing with them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Starts the external app's launcher activity in a new task, closing activities above it if it
     * already runs in that task, and passes the stored user identifier.
     */
    private void jumpApplicationMarket() {
        String user_identifier = TXSharedPreferencesUtils.getValue("user_identifier");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.swmaserati.app", "com.swmaserati.app.activity.LauncherActivity"));
        //这个是主要的，要用 FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", user_identifier);
        activity.startActivity(intent);
    }

    /**
     * checkPackage opens the charging app at the station when it is installed, and its market page
     * when not.
     */
    public void openJD() {
        String packname = "com.swmaserati.app";
        // checkPackage falls back to the store page itself when the launch fails, so its result is
        // not needed here.
        checkPackage(packname);
    }

    /**
     * Returns true only when startActivity returned normally; a null or empty package returns
     * false without sending any intent.
     */
    public boolean checkPackage(String uri) {
        if (uri == null || "".equals(uri)) {
            return false;
        }
        try {
            // ACTION_MAIN with an explicit component; the activity class name is fixed, so the
            // package argument must be the app that declares it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(uri, "com.swmaserati.app.activity.LauncherActivity");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packName", uri);
            // Station id goes into both the intent and shared preferences under user_stationID,
            // but only when a station with an id is loaded.
            if (detailData != null && detailData.getStationId() != null) {
                intent.putExtra("stationID", detailData.getStationId());
                TXSharedPreferencesUtils.setValue("user_stationID", detailData.getStationId());
            }
            // User identifier is read from shared preferences on each launch.
            intent.putExtra("userId", TXSharedPreferencesUtils.getValue("user_identifier"));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 跳转到应用商店
            Uri uri_ = Uri.parse("market://details?id=" + uri);
            Intent it = new Intent(Intent.ACTION_VIEW, uri_);
            activity.startActivity(it);
        }
        return false;
    }

    /**
     * Loads car detail on an IO thread and handles it on the main thread. Routing continues unless
     * the low-battery check fails; a non-zero code or missing data skips the check and still
     * reaches showRouteTip.
     */
    private void getIsCanRoutPlan() {
        MapRepository.getInstance().getCarDetail(mCurCarDin)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CarDetailRes>>() {
                    @Override
                    public void onNext(BaseResponse<CarDetailRes> carDetailResBaseResponse) {
                        super.onNext(carDetailResBaseResponse);
                        int code = carDetailResBaseResponse.getCode();
                        Log.i("onSuccess", com.tencent.cloud.iov.util.GsonHelper.getGson().toJson(carDetailResBaseResponse));
                        if (code == 0) {
                            if (carDetailResBaseResponse.getData() != null) {
                                currentBatteryLevel = carDetailResBaseResponse.getData().batteryLevel;
                                Log.e("ffz", "run: getCarDetail==" + currentBatteryLevel +
                                        " setLowBatteryLevel:" + setLowBatteryLevel);
                                // A threshold of 0 or less means no minimum is set, so the check
                                // is skipped.
                                if (setLowBatteryLevel > 0) {
                                    //判断低电量
                                    double min_batterylevel = setLowBatteryLevel;
                                    double rountLevel = currentBatteryLevel;

                                    // Blocked when current < minimum + 1: with a minimum of 20, a
                                    // level of 20.5 is blocked and 21 is allowed.
                                    if (rountLevel < min_batterylevel + 1) {
                                        showToast(1, getActivity().getString(R.string.rout_low_battery));
                                        return;
                                    }
                                }
                            }
                        }
                        // Data can be null here; showRouteTip treats that the same as a car with
                        // no location.
                        CarDetailRes carDetailRes = carDetailResBaseResponse.getData();
                        showRouteTip(carDetailRes);
                    }


                });
    }

    /**
     * Shows the new-location tip only when both coordinates are above 0, otherwise the no-location
     * tip, and in every case opens the route screen 1.5 s later.
     */
    private void showRouteTip(CarDetailRes carDetailRes) {
        if (carDetailRes != null) {
            if (carDetailRes.longitude > 0 && carDetailRes.latitude > 0) {
                CustomeDialogUtils.showUpdateToastNew(activity, R.string.rout_new_location_tip, 1);
            } else {
                CustomeDialogUtils.showUpdateToastNew(activity, R.string.rout_no_location_tip, 1);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(activity, R.string.rout_no_location_tip, 1);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToRoute();
            }
        }, 1500L);
    }

    /**
     * The start point is the intent's lat and lng, labelled with the own-location string; the
     * destination is the station and is added only when detailData is set.
     */
    private void goToRoute() {
        Intent intent = Router.fromPath("/map/ev/router");
        Bundle bundle = new Bundle();
        String own_location = getActivity().getString(R.string.own_location);
        PersonLocation budneData = new PersonLocation("", lat, lng, own_location, "");
        bundle.putSerializable("personal_location", budneData);
        if (detailData != null) {
            // Appending empty text turns the numeric coordinates into strings.
            DestinationLocation destionData = new DestinationLocation(detailData.getLocation().getLat() + "",
                    detailData.getLocation().getLng() + "", detailData.getTitle(), detailData.getAddress());
            bundle.putSerializable("destination_location", destionData);
        }
        intent.putExtras(bundle);
        // Router.fromPath builds the intent for the route screen path; both locations travel as
        // Serializable extras.
        ActivityUtils.startActivity(getActivity(), intent);

    }


    /**
     * Loads the user's EV settings for vin. A zero code stores chargeMin as the routing threshold,
     * a null payload keeps the old value, and a non-zero code shows the server message.
     */
    private void getUserEvSetting() {
        MapRepository.getInstance().getUserEvSetting(vin)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<EvUserSettingRes>>() {
                    @Override
                    public void onNext(BaseResponse<EvUserSettingRes> evUserSettingResBaseResponse) {
                        super.onNext(evUserSettingResBaseResponse);
                        int code = evUserSettingResBaseResponse.getCode();
                        if (code == 0) {
                            EvUserSettingRes mData = evUserSettingResBaseResponse.getData();
                            Log.i("aaa", "===" + com.tencent.cloud.iov.util.GsonHelper.getGson().toJson(evUserSettingResBaseResponse));
                            if (mData != null) {
                                setLowBatteryLevel = mData.getChargeMin();
                            }
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), evUserSettingResBaseResponse.getMsg(), 1);
                        }

                    }

                });
    }


    @Override
    public void getCarDetail(BaseResponse<CarDetailRes> resBaseResponse) {
    }

    @Override
    public void getJudgesiwei(BaseResponse<ChargeDetailResponse> data) {

    }


    /**
     * In-layout toast: type 0 shows the success icon, 1 the warning icon, and any other type keeps
     * the previous icon. It hides after 1500 ms, and while it is shown the route and favourite
     * taps are ignored.
     */
    private void showToast(int type, String content) {
        toastTextView.setText(content);
        if (type == 0) {
            toastImageView.setImageResource(com.tencent.cloud.uikit.R.drawable.icon_toast_success);
        } else if (type == 1) {
            toastImageView.setImageResource(com.tencent.cloud.uikit.R.drawable.icon_tosat_warning);
        }
        toastView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toastView.setVisibility(View.GONE);
            }
        }, 1500);
    }
}
