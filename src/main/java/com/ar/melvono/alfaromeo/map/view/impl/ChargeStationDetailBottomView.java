/*
 * Builds a FrameLayout panel that shows the details of one charging station and lets the user
 * favourite it, plan a route to it, send it to the vehicle or open an external charging app. The
 * constructor runs initView, which inflates the layout, wires the clicks and adds a loading
 * overlay. It then runs initData, which creates a MapPresenter with this view as listener and
 * requests the station by the POI id and coordinates taken from the Intent, and finally
 * getUserEvSetting. MapPresenter answers through the IChargeStationDetailView callbacks; these
 * fill the widgets, keep the response in detailData for later actions and start a favourite-status
 * check. Send-to-vehicle takes two steps: a send request returns a resultId, which is then polled
 * until a final status arrives or 30 polls have run. Two listener interfaces tell the host about
 * back taps, header taps, load completion and the header height.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.ar.melvono.alfaromeo.map.view.IChargeStationDetailView;
import com.ar.melvono.alfaromeo.map.view.dialog.EvUserSettingDialog;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.action.ActionManager;
import com.tencent.cloud.iov.action.IActionListener;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.ui.widget.IovLoadingView;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for every tappable child, IChargeStationDetailView to receive
 * MapPresenter results and IActionListener so the presenter can route actions back through
 * onAction. The RxJava chains in this class switch to AndroidSchedulers.mainThread before they
 * touch any view.
 */
public class ChargeStationDetailBottomView extends FrameLayout implements View.OnClickListener, IChargeStationDetailView, IActionListener {

    /**
     * Widget references are filled once by initView from the inflated layout. The response
     * handlers and the click handler reuse them, so initView must run before any callback arrives.
     */
    private View topTitleView;
    private TextView tvChargeName;
    private ImageView ivSuperCharge;
    private TextView tvDistance,tvLastEle;
    private TextView tvChargeAddress;
    private TextView tvPublic;
    private TextView tvOpenTime;
    private TextView tvParking;
    private TextView tvFreeFast, tvFreeFastAll;
    private TextView tvFreeNormal, tvFreeNormalAll;
    private TextView tv24Time;
    private TextView tvEleBill;
    private TextView tvNowBill;
    private TextView tv_control_status, tv_control_categroy;
    private FrameLayout fram_price_time, frage_price;
    private LinearLayout llFeeStand, getLlFeeStandlist;
    private ImageView ivCollect,ivLastEle;
    private TextView tvCollect;
    private LinearLayout llEVTips, fast_line, slow_line;
    private ImageView iv_control_status;
    private View bottomCollectView, topDetailView, chargeDetailView;
    private TextView custom_price_tip;
    private LinearLayout string_charg_state_line;
    private LinearLayout jump_line_ms_cg;
    private TextView string_ms_cg;
    private LinearLayout string_charg_state_line_all;
    private LinearLayout llRecommend;
    private LinearLayout mBackLL;
    /**
     * Full-size overlay created by ensureLoadingView. It is shown while a favourite or send-to-car
     * request is pending and hidden when that request's callback reaches an outcome.
     */
    private IovLoadingView mLoadingView;
    /**
     * The hosting Activity, used for inflation, resources, window flags, the fragment manager that
     * hosts dialogs, and starting other activities.
     */
    private Activity activity;

    /**
     * Current vehicle identifier from VehiclelInfoUtils. It is the first argument of every
     * MapPresenter and MapRepository request here, except getUserEvSetting, which takes vin.
     */
    private String mCurCarDin = "";

    /**
     * The Intent passed to the constructor; initData reads the station extras from it.
     */
    private Intent intent;


    /**
     * Builds the whole panel synchronously. onCreate inflates the views and starts the detail
     * request, then onResume requests the user's EV setting. Because vin is filled inside
     * onCreate, this order lets getUserEvSetting send a vin that has already been read.
     */
    public ChargeStationDetailBottomView(Activity context, Intent intent) {
        super(context);
        this.activity = context;
        this.intent = intent;


        onCreate();
        onResume();
    }

    /**
     * Creates the overlay only once; a second call finds mLoadingView set and adds nothing. It
     * matches the panel size, and because it is added after the content view it is drawn on top of
     * it in the FrameLayout.
     */
    private void ensureLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new IovLoadingView(activity);
            mLoadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mLoadingView);

        }
    }


    /**
     * Operator name of the current vehicle from the vehicle list, sent as the operator in
     * SendToCarRequest.
     */
    private String authName = "";
    // 当前车辆的vin
    private String vin = "";
    // 当前传入的位置信息
    private String pOIID = "";
    /**
     * Coordinates from the Intent, kept as strings. They are joined as "lat,lng" for the detail
     * request and reused as the starting point in goToRoute.
     */
    private String lat;
    private String lng;

    /**
     * Id returned by sendToCar and reused by every poll of getSendToCarResult until the exchange
     * ends.
     */
    private String
            resultId = "";


    /**
     * Created in initData before getChargeData runs, because getChargeData sends its first request
     * through it.
     */
    private MapPresenter mapPresenter;
    /**
     * True when the server reports this station as a saved favourite. It decides whether a collect
     * tap adds a favourite or deletes one.
     */
    private boolean mIsPoiCollect = false;

    private String from = "";
    /**
     * Favourite record from the last check or add response; its getFavoriteAddressId supplies the
     * id for the delete request.
     */
    private FavoriteAddressResponse
            mPersonFavoriteResponse = null;


    /**
     * Last successful detail response, null until one arrives. Send-to-car, add-collect, route
     * planning and the charging-app launch read its location, title, address or station id.
     */
    private ChargeDetailResponse detailData = null;


    /**
     * Trigger for takeUntil on both repository calls, so each of those subscriptions ends as soon
     * as this subject emits.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();


    /**
     * Forwards any presenter action to ActionManager, with this view as the handling target, and
     * returns ActionManager's result.
     */
    @Override
    public boolean onAction(String action, Object... args) {
        return ActionManager.handleAction(this, action, args);
    }

    /**
     * Order matters: initView must create the widgets before initData starts a request whose
     * callback writes to them.
     */
    public void onCreate() {
        initView();
        initData();
    }

    public void onResume() {
        getUserEvSetting();
    }

    /**
     * Inflates the detail layout without a parent, binds every widget, wires the click listeners,
     * picks language-specific icons and collapses the header. It then adds the content view and,
     * after it, the loading overlay.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {


        chargeDetailView = activity.getLayoutInflater().inflate(R.layout.activity_charge_station_detail, null);
        // 修改状态栏的颜色
        StatusBarUtils.setTransparentStatusBarTextColorLight(activity);
        // Lets the content draw under the status bar and requests dark status-bar icons. This call
        // replaces the whole system UI visibility flag set on the window's decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mBackLL = chargeDetailView.findViewById(R.id.iv_back);
        topDetailView = chargeDetailView.findViewById(R.id.charge_top_des);
        topTitleView = chargeDetailView.findViewById(R.id.ll_search_bar);
        tvChargeName = chargeDetailView.findViewById(R.id.tvChargeName);
        ivSuperCharge = chargeDetailView.findViewById(R.id.ivSuperCharge);
        tvDistance = chargeDetailView.findViewById(R.id.tvDistance);
        tvLastEle = chargeDetailView.findViewById(R.id.tvLastEle);
        tvChargeAddress = chargeDetailView.findViewById(R.id.tvChargeAddress);
        tvPublic = chargeDetailView.findViewById(R.id.tvPublic);
        tvOpenTime = chargeDetailView.findViewById(R.id.tvOpenTime);
        tvParking = chargeDetailView.findViewById(R.id.tvParking);
        tvFreeFast = chargeDetailView.findViewById(R.id.tvFreeFast);
        tvFreeFastAll = chargeDetailView.findViewById(R.id.tvFreeFastAll);
        tvFreeNormal = chargeDetailView.findViewById(R.id.tvFreeNormal);
        tvFreeNormalAll = chargeDetailView.findViewById(R.id.tvFreeNormalAll);
        tv24Time = chargeDetailView.findViewById(R.id.tv24Time);
        tvEleBill = chargeDetailView.findViewById(R.id.tvEleBill);
        tvNowBill = chargeDetailView.findViewById(R.id.tvNowBill);
        fram_price_time = chargeDetailView.findViewById(R.id.fram_price_time);
        llFeeStand = chargeDetailView.findViewById(R.id.llFeeStand);
        getLlFeeStandlist = chargeDetailView.findViewById(R.id.llFeeStand_list);
        ivCollect = chargeDetailView.findViewById(R.id.ivCollect);
        ivLastEle = chargeDetailView.findViewById(R.id.ivLastEle);
        tvCollect = chargeDetailView.findViewById(R.id.tvCollect);
        llEVTips = chargeDetailView.findViewById(R.id.llEVTips);
        fast_line = chargeDetailView.findViewById(R.id.fast_line);
        slow_line = chargeDetailView.findViewById(R.id.slow_line);
        iv_control_status = chargeDetailView.findViewById(R.id.ivTipsStatus);
        tv_control_status = chargeDetailView.findViewById(R.id.tvTipsStatus);
        tv_control_categroy = chargeDetailView.findViewById(R.id.tvTipsCategroy);
        frage_price = chargeDetailView.findViewById(R.id.frage_price);
        custom_price_tip = chargeDetailView.findViewById(R.id.custom_price_tip);
        jump_line_ms_cg = chargeDetailView.findViewById(R.id.jump_line_ms_cg);
        string_ms_cg = chargeDetailView.findViewById(R.id.string_ms_cg);
        bottomCollectView = chargeDetailView.findViewById(R.id.bottom_collect_lv);
        bottomCollectView.setVisibility(View.GONE);
        string_charg_state_line = chargeDetailView.findViewById(R.id.string_charg_state_line);
        string_charg_state_line_all = chargeDetailView.findViewById(R.id.string_charg_state_line_all);


        // OR-ing UNDERLINE_TEXT_FLAG into the current flags adds the underline and keeps any paint
        // flags that are already set.
        string_ms_cg.setPaintFlags(string_ms_cg.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线


        jump_line_ms_cg.setOnClickListener(this);
        topDetailView.setOnClickListener(this);

        mBackLL.setOnClickListener(this);
        chargeDetailView.findViewById(R.id.tvRouter).setOnClickListener(this);
        chargeDetailView.findViewById(R.id.llCollect).setOnClickListener(this);
        chargeDetailView.findViewById(R.id.tvSendToCar).setOnClickListener(this);
        chargeDetailView.findViewById(R.id.llUserEvSetting).setOnClickListener(this);


        ImageView ivFreeFast = chargeDetailView.findViewById(R.id.ivFreeFast);
        ImageView vFreeNormal = chargeDetailView.findViewById(R.id.vFreeNormal);
        // Stored language code. "zh" selects the Chinese icon set; any other value selects the
        // "_e" variants.
        String lang = TXSharedPreferencesUtils.getValuelLanguage("language");

        if (lang.equals("zh")) {
            ivFreeFast.setImageResource(R.drawable.ic_fast);
            vFreeNormal.setImageResource(R.drawable.ic_man);
            ivSuperCharge.setImageResource(R.drawable.ic_ev_overcharge);
        } else {
            ivFreeFast.setImageResource(R.drawable.ic_fast_e);
            vFreeNormal.setImageResource(R.drawable.ic_man_e);
            ivSuperCharge.setImageResource(R.drawable.ic_ev_overcharge_e);
        }

        // A ratio of 0 makes the search-bar height 0 px, so the bar is VISIBLE but takes no space
        // until showExpand is called with a larger ratio.
        showExpand(0);
        addView(chargeDetailView);

        // Called after addView(chargeDetailView) so the overlay is the last child and covers the
        // content.
        ensureLoadingView();
    }

    /**
     * Reads the current vehicle and the station extras, then asks the presenter for details by POI
     * id and "lat,lng". The result arrives in getChargeDetailByLocation. It is public so a host
     * can reload the panel for another Intent, but mapPresenter must already exist.
     */
    public void getChargeData(Intent intent) {
        CarListResponse carListResponse = VehiclelInfoUtils.getInstance().getVehicleInfo();
        mCurCarDin = carListResponse.getIovCurrentVehicle();
        this.authName = carListResponse.getAuthName();

        this.pOIID = intent.getStringExtra("pOIID");
        this.lat = intent.getStringExtra("lat");
        this.lng = intent.getStringExtra("lng");
        // Distance to the search point, shown in tvDistance; it defaults to 0 when the extra is
        // missing. The "state" extra also defaults to 0.
        this.distance = intent.getIntExtra("distance", 0);
        this.state = intent.getIntExtra("state", 0);
        // vin comes from the static CarConstant.VIN, not from the Intent.
        this.vin = CarConstant.VIN;
        this.from = intent.getStringExtra("from");
        // Location passed in by the caller; goToRoute builds its start point from lat and lng
        // instead of this object.
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        // 拉取详情(此接口可以查到充电桩的地址)
        mapPresenter.getChargeDetailByLocation(mCurCarDin, pOIID, lat + "," + lng);
    }

    /**
     * Sets up the presenter in the order onCreate, setActionListener, startLoader, so the first
     * request's result reaches this view.
     */
    private void initData() {
        mapPresenter = new MapPresenter();
        mapPresenter.onCreate();
        mapPresenter.setActionListener(this);
        mapPresenter.startLoader();

        getChargeData(intent);
    }

    /**
     * Sets the search-bar height to 74 dp scaled by offsetRatio, and the int cast drops any
     * fraction. For example, if dp2px returns 222 px for 74 dp, a ratio of 0.5 gives 111 px and a
     * ratio of 1 gives the full 222 px.
     */
    public void showExpand(float offsetRatio) {
        topTitleView.setVisibility(VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topTitleView.getLayoutParams();
        params.height = (int) (DisplayUtils.dp2px(activity, 74) * offsetRatio);
        topTitleView.setLayoutParams(params);
    }

    /**
     * Removes the bar from layout entirely, unlike showExpand(0), which keeps it VISIBLE at zero
     * height.
     */
    public void showClose() {
        topTitleView.setVisibility(GONE);
    }

    private PersonLocation mPersonLocation;
    /**
     * Latest battery level from the car-detail request in getIsCanRoutPlan.
     */
    private double currentBatteryLevel;
    /**
     * Lowest charge level the user set. It is filled by getUserEvSetting and by the settings
     * dialog and read by the route check, where a value of 0 or less turns the check off.
     */
    private double setLowBatteryLevel;
    /**
     * Dispatches by view id, and each tap triggers at most one action. Taps on the back button and
     * on the header only notify the host with codes 0 and 1, and do nothing when no listener is
     * set.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.iv_back) {
            if (null != onBackClickListener) {
                onBackClickListener.onBackClick(0);
            }

            return;
        } else if (v.getId() == R.id.tvRouter) {
            getIsCanRoutPlan();
            return;
        } else if (v.getId() == R.id.llCollect) {
            // The shared isNotFastClick timer drops a second tap within 1500 ms, so a quick double
            // tap cannot send an add and a delete back to back.
            if (!isNotFastClick()) {
                return;
            }
            sendPoiCollectRequest();


            return;
        } else if (v.getId() == R.id.tvSendToCar) {

            // Shows a confirm dialog before sending. The right button's listener is empty; only
            // the left button's listener sends.
            String messageText = activity.getResources().getString(R.string.string_to);
            String confirmText = activity.getResources().getString(R.string.string_ok);
            String cancelText = activity.getResources().getString(R.string.string_no_clean);
            String titleText = "";
            CustomeDialogUtils.showDialog(titleText, messageText, cancelText, confirmText, new GeneralHintDialog.OnClickRightListener() {
                @Override
                public void onClickRightListener() {
                }
            }, new GeneralHintDialog.OnClickLeftListener() {
                @Override
                public void onClickLeftListener() {
                    // Without loaded details there is no location to send, so the confirm does
                    // nothing.
                    if (detailData == null) {
                        return;
                    }
                    // Resets the poll counter so each send gets the full limit of 30 polls in
                    // getSendToCarResult.
                    sendGetResult = 0;
                    SendToCarRequest sendToCarRequest = new SendToCarRequest();
                    sendToCarRequest.setVin(vin);
                    sendToCarRequest.setOperator(authName);
                    List<SendToCarRequest.LocationsDTO> locationsDTOList = new ArrayList<>();
                    // A single location built from the station's lat, lng and title in detailData.
                    locationsDTOList.add(
                            new SendToCarRequest.LocationsDTO(detailData.getLocation().getLat(), detailData.getLocation().getLng(), detailData.getTitle()));
                    sendToCarRequest.setLocations(locationsDTOList);
                    // The overlay stays visible until sendToCar or getSendToCarResult reaches a
                    // final outcome and hides it.
                    showLoadingView();
                    mapPresenter.sendToCar(mCurCarDin, sendToCarRequest);
                }
            }).show(activity.getFragmentManager(),
                    "111");
        } else if (v.getId() == R.id.llUserEvSetting) {
            // This button shares lastClickTime with the collect button, so a tap on either one
            // within 1500 ms of a tap on the other is also ignored.
            if (!isNotFastClick()) {
                return;
            }
            EvUserSettingDialog evUserSettingDialog = new EvUserSettingDialog();
            evUserSettingDialog.show(activity.getFragmentManager(), "999");
            // The listener is set after show(). The minimum charge chosen in the dialog replaces
            // setLowBatteryLevel for the next route check.
            evUserSettingDialog.setListener(new EvUserSettingDialog.OnClickEvUserSettingListener() {
                @Override
                public void onClickEvUserSetting(EvUserSettingRes evUserSettingRes) {
                    setLowBatteryLevel = evUserSettingRes.getChargeMin();

                }
            });
            return;
        } else if (v.getId() == R.id.jump_line_ms_cg) {
            openJD();
            return;
        }else if (v.getId() == R.id.charge_top_des) {
            if (null != onBackClickListener) {
                onBackClickListener.onBackClick(1);
            }
        }

    }

    /**
     * Time of the last guarded tap, in ms since the epoch. It starts at 0, so the first guarded
     * tap always passes.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in ms between two accepted guarded taps.
     */
    private static final long FAST_CLICK_DELAY_TIME = 1500;  // 快速点击的间隔

    private void showLoadingView() {
        if (mLoadingView != null) mLoadingView.setVisibility(VISIBLE);
    }

    private void hideLoadingView() {
        if (mLoadingView != null) mLoadingView.setVisibility(GONE);
    }

    /**
     * Counts getSendToCarResult polls for the current send. It is reset on confirm and when the
     * limit of 30 is reached.
     */
    private int sendGetResult = 0;
    private int distance = 0;
    private int state = 0;

    /**
     * 获取充电桩详情
     *
     * @param response
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void getChargeDetail(BaseResponse<ChargeDetailResponse> response) {



        // Renders a detail response in the same way as getChargeDetailByLocation, with three
        // differences: it never hides the loading overlay, never calls onBackClick(3), and sums
        // each period's fees from the raw doubles. A non-zero code only shows the server message.
        // Code 0 with a null body clears detailData and changes nothing visible.
        if (response.getCode() == 0) {
            this.detailData = response.getData();

            if (detailData != null) {

                Log.d("aaa", "数据+getChargeDetail" + GsonHelper.getGson().toJson(detailData));


                String title = detailData.getTitle();


                tvChargeName.setText(title);

                // ivSuperCharge's visibility is set before the padding check below, because that
                // check reads it back.
                ivSuperCharge.setVisibility(detailData.getIsSuperCharge() ? VISIBLE : GONE);

                String distanceFormatText = activity.getResources().getString(R.string.string_away_from_the_search_point);
                // EvCommonUtils.distance formats the int taken from the Intent, and the result is
                // inserted into the localized format string.
                String distanceText = String.format(distanceFormatText, "" + EvCommonUtils.distance(distance));//距离起点 100米
                tvDistance.setText(distanceText);

                // Without the super-charge icon the left padding is removed, so the distance text
                // starts at the edge; with the icon, 8 dp separates the two.
                if (ivSuperCharge.getVisibility() == GONE) {
                    tvDistance.setPadding(0, 0, DisplayUtils.dp2px(activity, 8), 0);
                } else {
                    tvDistance.setPadding(DisplayUtils.dp2px(activity, 8), 0,
                            DisplayUtils.dp2px(activity, 8), 0);
                }

                String evLastFormatText = activity.getResources().getString(R.string.string_arrival_remaining_battery);

                // The estimated remaining charge picks one of four styles. A value of at most 10
                // shows a fixed arrival text with no percentage. Values above 10 up to 20, above
                // 20 up to 30, and above 30 each show the percentage with their own icon, colour
                // and background. Example: 25 fails the first two tests, lands in the third branch
                // and fills the format text with "25%".
                if (detailData.getEstimatedRemainingPower() <= 10) {//低电量到达
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_red);
                    tvLastEle.setTextColor(Color.parseColor("#FE5C46"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_1);
                    tvLastEle.setText(activity.getString(R.string.string_to_arrive));

                } else if (detailData.getEstimatedRemainingPower() > 10 && detailData.getEstimatedRemainingPower() <= 20) {//过低电量
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_orange);
                    tvLastEle.setTextColor(Color.parseColor("#FE833B"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_2);
                    String evCurFormatText = String.format(evLastFormatText, detailData.getEstimatedRemainingPower() + "%");//剩余21%电量到达
                    tvLastEle.setText(evCurFormatText);

                } else if (detailData.getEstimatedRemainingPower() > 20 && detailData.getEstimatedRemainingPower() <= 30) {//过低电量
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_yellow);
                    tvLastEle.setTextColor(Color.parseColor("#FFBC01"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_3);
                    String evCurFormatText = String.format(evLastFormatText, detailData.getEstimatedRemainingPower() + "%");//剩余21%电量到达
                    tvLastEle.setText(evCurFormatText);

                } else {
                    ivLastEle.setImageResource(R.drawable.ic_light);
                    tvLastEle.setTextColor(Color.parseColor("#01C8AE"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge);
                    String evCurFormatText = String.format(evLastFormatText, detailData.getEstimatedRemainingPower() + "%");//剩余21%电量到达
                    tvLastEle.setText(evCurFormatText);

                }


                tvChargeAddress.setText(detailData.getAddress());

                // Each flag equal to 1 shows its tag; any other value hides it.
                tvPublic.setVisibility(detailData.getIsprivate() == 1 ? VISIBLE : GONE);
                tvParking.setVisibility(detailData.getIsFreeParking() == 1 ? VISIBLE : GONE);
                tv24Time.setVisibility(detailData.getOpen24Hour() == 1 ? VISIBLE : GONE);

                // Shows the idle count, then "/" and the total. For example, 2 idle quick
                // connectors out of 6 give the idle label followed by "2" and "/6".
                tvFreeFast.setText(activity.getString(R.string.charge_idle) + detailData.getFreeQuickConn());
                tvFreeFastAll.setText("/" + detailData.getQuickConn());

                tvFreeNormal.setText(activity.getString(R.string.charge_idle) + detailData.getFreeNormalConn());
                tvFreeNormalAll.setText("/" + detailData.getNormalConn());


                // Checks favourite status by station title; the answer arrives in
                // favoriteAddressResponse.
                mapPresenter.favoriteAddressCollect(mCurCarDin, new CheckCollectRequest(detailData.getTitle()));


                // The connector row is hidden when neither connector type exists. Otherwise the
                // row is shown, and each side whose count is 0 or less is hidden on its own.
                if (detailData.getQuickConn() <= 0 && detailData.getNormalConn() <= 0) {
                    string_charg_state_line.setVisibility(GONE);
                } else {
                    string_charg_state_line.setVisibility(VISIBLE);

                    if (detailData.getQuickConn() <= 0) {
                        fast_line.setVisibility(GONE);
                    }
                    if (detailData.getNormalConn() <= 0) {
                        slow_line.setVisibility(GONE);
                    }

                }


                // A negative current fee hides the three fee sections, but the fee texts below are
                // still set. string_charg_state_line_all is hidden only when the connector row is
                // already hidden, so the outer block disappears only when both of its parts are
                // gone.
                if (detailData.getChargingStandard().getCurrentFee().getFee() < 0) {


                    llFeeStand.setVisibility(GONE);
                    frage_price.setVisibility(GONE);
                    fram_price_time.setVisibility(GONE);
                    if (string_charg_state_line.getVisibility() == GONE) {
                        string_charg_state_line_all.setVisibility(GONE);
                    }
                }


                // Formatted by EvCommonUtils.formatDouble2 with 2 as the scale argument.
                String fee = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getFee(), 2);

                tvEleBill.setText("￥" + fee);//￥2.5/度

                String begin = detailData.getChargingStandard().getCurrentFee().getBegin();
                String end = detailData.getChargingStandard().getCurrentFee().getEnd();


                // An empty or null begin or end becomes "00", so two missing bounds display as "00
                // ~ 00".
                if (TextUtils.isEmpty(begin)) {
                    begin = "00";
                }

                if (TextUtils.isEmpty(end)) {
                    end = "00";
                }
                tvOpenTime.setText(begin + " ~ " + end);

                String label_charging_fee_str = activity.getResources().getString(R.string.string_charging_fee);
                String label_service_charge_str = activity.getResources().getString(R.string.string_service_charge);
                String unit_price_str = activity.getString(R.string.fee_yuan);
                String unit_kwh = activity.getResources().getString(R.string.string_kwh);

                String fee_charge = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getChargeFee(), 2);
                String fee_service = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getServiceFee(), 2);

                String language = TXSharedPreferencesUtils.getValuelLanguage("language");


                String chargeFee =fee_charge+unit_price_str;
                String serviceFee =fee_service+unit_price_str;

                // For "zh" the amount comes before the currency unit; other languages put the unit
                // first. Both add " · " after the charge part, and these branches always replace
                // the first assignments. Example: with fee_charge "1.20" and fee_service "0.80",
                // zh gives the charge label, "1.20", the unit, " · ", then the service label,
                // "0.80" and the unit.
                if(language.equals("zh")){
                    chargeFee =fee_charge+unit_price_str+" · ";
                    serviceFee =fee_service+unit_price_str;
                }else{
                    chargeFee =unit_price_str+fee_charge+" · ";
                    serviceFee =unit_price_str+fee_service;
                }
                tvNowBill.setText(label_charging_fee_str + chargeFee +
                        label_service_charge_str + serviceFee);


                // When there are no service periods, the fee sections are hidden and the method
                // returns, which also skips the layout listener below.
                if (detailData.getChargingStandard().getServiceJson() == null || detailData.getChargingStandard().getServiceJson().size() < 1) {

                    llFeeStand.setVisibility(GONE);
                    frage_price.setVisibility(GONE);
                    fram_price_time.setVisibility(GONE);
                    if (string_charg_state_line.getVisibility() == GONE) {
                        string_charg_state_line_all.setVisibility(GONE);
                    }
                    return;
                }


                // Clears the rows from a previous response before rebuilding the list.
                getLlFeeStandlist.removeAllViews();
                for (ChargeDetailResponse.ServiceJson item : detailData.getChargingStandard().getServiceJson()) {
                    View priceItemView = LayoutInflater.from(activity).inflate(R.layout.inflate_station_detail_fee, null);

                    TextView tvTime = priceItemView.findViewById(R.id.tvTime);
                    TextView tvFee = priceItemView.findViewById(R.id.tvFee);


                    // Finds the electricity entry with the same begin and end strings as the
                    // service period. The loop does not break, so when several entries match, the
                    // last one is used.
                    ChargeDetailResponse.ElectricityJson electricity = null;
                    for (ChargeDetailResponse.ElectricityJson elec : detailData.getChargingStandard().getElectricityJson()) {
                        if (elec.getBegin().equals(item.getBegin()) && elec.getEnd().equals(item.getEnd())) {
                            electricity = elec;
                        }
                    }

                    // The period price is the electricity fee plus the service fee, for example
                    // 1.2 + 0.8 = 2.0. A negative sum hides the fee sections, but the row is still
                    // added.
                    if (electricity != null) {
                        double curBillSum = electricity.getFee() + item.getFee();
                        if (curBillSum < 0) {
                            llFeeStand.setVisibility(GONE);
                            frage_price.setVisibility(GONE);
                            fram_price_time.setVisibility(GONE);
                            if (string_charg_state_line.getVisibility() == GONE) {
                                string_charg_state_line_all.setVisibility(GONE);
                            }
                        }

                        String curSumFee = EvCommonUtils.formatDouble2(curBillSum, 2);

                        // Chinese text has no currency sign, while other languages put "¥" before
                        // the total. Both then append the kWh unit and the period as "（begin ~
                        // end）".
                        if(language.equals("zh")){
                            tvTime.setText(curSumFee + unit_kwh + "（" + item.getBegin() + " ~ " + item.getEnd() + "）");
                        }else{
                            tvTime.setText( "¥"+curSumFee +unit_kwh + "（" + item.getBegin() + " ~ " + item.getEnd() + "）");
                        }

                        String el_fee =EvCommonUtils.formatDouble2(electricity.getFee(),2);
                        String se_fee =EvCommonUtils.formatDouble2(item.getFee(),2);


                        tvFee.setText(label_charging_fee_str + el_fee + unit_price_str + " " + label_service_charge_str + se_fee + unit_price_str);


                    } else {
                        // A period with no matching electricity entry hides the fee sections and
                        // is skipped, so no row is added for it.
                        llFeeStand.setVisibility(GONE);
                        frage_price.setVisibility(GONE);
                        fram_price_time.setVisibility(GONE);
                        if (string_charg_state_line.getVisibility() == GONE) {
                            string_charg_state_line_all.setVisibility(GONE);
                        }
                        continue;
                    }
                    getLlFeeStandlist.addView(priceItemView);
                }

                // Reports topDetailView's height to the host on every global layout pass. Each
                // successful call adds one more such listener.
                topDetailView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        if(null !=onViewGlobalLayoutListener) {
                            onViewGlobalLayoutListener.onViewGlobalLayout(topDetailView.getHeight());
                        }
                    }
                });

            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(activity, response.getMsg(), Toast.LENGTH_LONG);
        }

    }


    /**
     * Truncates toward zero to 2 decimals. new BigDecimal(double) keeps the exact binary value, so
     * 2.567 (stored just below 2.567) becomes 2.56, and -1.239 becomes -1.23 because DOWN rounds
     * toward zero.
     */
    public static double formatDouble2(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(2, RoundingMode.DOWN).doubleValue();
    }


    /**
     * Poi收藏或者取消收藏
     */
    private void sendPoiCollectRequest() {
        // The overlay is shown first and hidden by addCollectResponse or deleteAddressResponse.
        // The add branch hides it itself when there are no details to save.
        showLoadingView();
        if (mIsPoiCollect) {
            // The delete request uses the id from the last favourite check or add response.
            mapPresenter.deleteAddressCollect(mCurCarDin, new DeleteCollectRequest(mPersonFavoriteResponse.getFavoriteAddressId()));
        } else {
            if (detailData == null) {
                hideLoadingView();
                return;
            }
            CollectRequest collectRequest = new CollectRequest();
            collectRequest.setAddress(detailData.getAddress());
            collectRequest.setName(detailData.getTitle());
            // The saved favourite is made of type 0 plus the station's address, name and
            // coordinates.
            collectRequest.setType(0);
            collectRequest.setLatitude(detailData.getLocation().getLat());
            collectRequest.setLongitude(detailData.getLocation().getLng());
            mapPresenter.addCollect(mCurCarDin, collectRequest);
        }
    }

    /**
     * 查询当前地址是否已收藏
     *
     * @param response
     */
    @Override
    public void favoriteAddressResponse(BaseResponse<FavoriteAddressResponse> response) {
        // A non-zero code leaves the flag and icon unchanged. The collected state needs a
        // non-empty favourite id; a null body or an empty id counts as not collected.
        if (response.getCode() == 0) {
            mPersonFavoriteResponse = response.getData();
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
     * 添加收藏
     *
     * @param response
     */
    @Override
    public void addCollectResponse(BaseResponse<FavoriteAddressResponse> response) {
        // Keeps the returned record so a later delete has its id. The overlay is hidden on both
        // outcomes.
        if (response.getCode() == 0) {
            mPersonFavoriteResponse = response.getData();
            mIsPoiCollect = true;
            ivCollect.setImageResource(R.drawable.ic_map_collect);
            tvCollect.setText(R.string.string_collected);
            CustomeDialogUtils.showUpdateShortToastNew(activity, activity.getString(R.string.string_favorites),
                    Toast.LENGTH_SHORT);
        } else {
            CustomeDialogUtils.showUpdateShortToastNew(activity, response.getMsg(), Toast.LENGTH_LONG);
        }
        hideLoadingView();
    }

    /**
     * 取消收藏
     *
     * @param response
     */
    @Override
    public void deleteAddressResponse(BaseResponse<Void> response) {
        // Resets the flag so the next tap adds the favourite again; mPersonFavoriteResponse keeps
        // its old value.
        if (response.getCode() == 0) {
            mIsPoiCollect = false;
            ivCollect.setImageResource(R.drawable.ic_collect);
            tvCollect.setText(R.string.string_collect);
            CustomeDialogUtils.showUpdateShortToastNew(activity, activity.getString(R.string.string_remove_favorites),
                    Toast.LENGTH_SHORT);
        } else {
            CustomeDialogUtils.showUpdateShortToastNew(activity, response.getMsg(), Toast.LENGTH_SHORT);
        }
        hideLoadingView();
    }


    /**
     * Callback for the request sent in getChargeData. It hides the overlay first, so the overlay
     * is hidden for every code. Rendering follows getChargeDetail up to the price list; the
     * differences are noted where they occur.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> response) {
        int code = response.getCode();

        hideLoadingView();

        if (code == 0) {
            this.detailData = response.getData();

            if (detailData != null) {

                Log.d("aaa", "数据+getChargeDetailByLocation" + GsonHelper.getGson().toJson(detailData));

                String title = detailData.getTitle();


                tvChargeName.setText(title);

                ivSuperCharge.setVisibility(detailData.getIsSuperCharge() ? VISIBLE : GONE);

                String distanceFormatText = activity.getResources().getString(R.string.string_away_from_the_search_point);
                String distanceText = String.format(distanceFormatText, "" + EvCommonUtils.distance(distance));//距离起点 100米
                tvDistance.setText(distanceText);

                if (ivSuperCharge.getVisibility() == GONE) {
                    tvDistance.setPadding(0, 0, DisplayUtils.dp2px(activity, 8), 0);
                } else {
                    tvDistance.setPadding(DisplayUtils.dp2px(activity, 8), 0,
                            DisplayUtils.dp2px(activity, 8), 0);
                }


                String evLastFormatText = activity.getResources().getString(R.string.string_arrival_remaining_battery);
                // Same four-way remaining-charge styling as getChargeDetail. For example, exactly
                // 10 stays in the first branch and 11 moves to the second.
                if (detailData.getEstimatedRemainingPower() <= 10) {//低电量到达
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_red);
                    tvLastEle.setTextColor(Color.parseColor("#FE5C46"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_1);
                    tvLastEle.setText(activity.getString(R.string.string_to_arrive));


                } else if (detailData.getEstimatedRemainingPower() > 10 && detailData.getEstimatedRemainingPower() <= 20) {//过低电量
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_orange);
                    tvLastEle.setTextColor(Color.parseColor("#FE833B"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_2);
                    String evCurFormatText = String.format(evLastFormatText, detailData.getEstimatedRemainingPower() + "%");//剩余21%电量到达
                    tvLastEle.setText(evCurFormatText);

                } else if (detailData.getEstimatedRemainingPower() > 20 && detailData.getEstimatedRemainingPower() <= 30) {//过低电量
                    ivLastEle.setImageResource(R.drawable.xxhdpi_label_yellow);
                    tvLastEle.setTextColor(Color.parseColor("#FFBC01"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge_3);
                    String evCurFormatText = String.format(evLastFormatText, detailData.getEstimatedRemainingPower() + "%");//剩余21%电量到达
                    tvLastEle.setText(evCurFormatText);

                } else {
                    ivLastEle.setImageResource(R.drawable.ic_light);
                    tvLastEle.setTextColor(Color.parseColor("#01C8AE"));
                    tvLastEle.setBackgroundResource(R.drawable.round_color67_border_charge);
                    String evCurFormatText = String.format(evLastFormatText, detailData.getEstimatedRemainingPower() + "%");//剩余21%电量到达
                    tvLastEle.setText(evCurFormatText);

                }

                tvChargeAddress.setText(detailData.getAddress());

                tvPublic.setVisibility(detailData.getIsprivate() == 1 ? VISIBLE : GONE);
                tvParking.setVisibility(detailData.getIsFreeParking() == 1 ? VISIBLE : GONE);
                tv24Time.setVisibility(detailData.getOpen24Hour() == 1 ? VISIBLE : GONE);

                tvFreeFast.setText(activity.getString(R.string.charge_idle) + detailData.getFreeQuickConn());
                tvFreeFastAll.setText("/" + detailData.getQuickConn());

                tvFreeNormal.setText(activity.getString(R.string.charge_idle) + detailData.getFreeNormalConn());
                tvFreeNormalAll.setText("/" + detailData.getNormalConn());


                // Favourite check by title, answered in favoriteAddressResponse.
                mapPresenter.favoriteAddressCollect(mCurCarDin, new CheckCollectRequest(detailData.getTitle()));


                if (detailData.getQuickConn() <= 0 && detailData.getNormalConn() <= 0) {
                    string_charg_state_line.setVisibility(GONE);
                } else {
                    string_charg_state_line.setVisibility(VISIBLE);

                    if (detailData.getQuickConn() <= 0) {
                        fast_line.setVisibility(GONE);
                    }
                    if (detailData.getNormalConn() <= 0) {
                        slow_line.setVisibility(GONE);
                    }

                }


                if (detailData.getChargingStandard().getCurrentFee().getFee() < 0) {


                    llFeeStand.setVisibility(GONE);
                    frage_price.setVisibility(GONE);
                    fram_price_time.setVisibility(GONE);
                    if (string_charg_state_line.getVisibility() == GONE) {
                        string_charg_state_line_all.setVisibility(GONE);
                    }
                }


                String fee = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getFee(), 2);

                tvEleBill.setText("￥" + fee);//￥2.5/度

                String begin = detailData.getChargingStandard().getCurrentFee().getBegin();
                String end = detailData.getChargingStandard().getCurrentFee().getEnd();


                if (TextUtils.isEmpty(begin)) {
                    begin = "00";
                }

                if (TextUtils.isEmpty(end)) {
                    end = "00";
                }
                tvOpenTime.setText(begin + " ~ " + end);

                String label_charging_fee_str = activity.getResources().getString(R.string.string_charging_fee);
                String label_service_charge_str = activity.getResources().getString(R.string.string_service_charge);
                String unit_price_str = activity.getString(R.string.fee_yuan);
                String unit_kwh = activity.getResources().getString(R.string.string_kwh);
                String fee_charge = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getChargeFee(), 2);
                String fee_service = EvCommonUtils.formatDouble2(detailData.getChargingStandard().getCurrentFee().getServiceFee(), 2);

                String language = TXSharedPreferencesUtils.getValuelLanguage("language");


                String chargeFee =fee_charge+unit_price_str;
                String serviceFee =fee_service+unit_price_str;

                if(language.equals("zh")){
                    chargeFee =fee_charge+unit_price_str+" · ";
                    serviceFee =fee_service+unit_price_str;
                }else{
                    chargeFee =unit_price_str+fee_charge+" · ";
                    serviceFee =unit_price_str+fee_service;
                }



                tvNowBill.setText(label_charging_fee_str + chargeFee +
                        label_service_charge_str + serviceFee);

                // An empty or null service list hides the fee sections and returns. That return
                // skips both onBackClick(3) and the layout listener at the end of the method.
                if (detailData.getChargingStandard().getServiceJson() == null || detailData.getChargingStandard().getServiceJson().size() < 1) {

                    llFeeStand.setVisibility(GONE);
                    frage_price.setVisibility(GONE);
                    fram_price_time.setVisibility(GONE);
                    if (string_charg_state_line.getVisibility() == GONE) {
                        string_charg_state_line_all.setVisibility(GONE);
                    }
                    return;
                }


                getLlFeeStandlist.removeAllViews();
                for (ChargeDetailResponse.ServiceJson item : detailData.getChargingStandard().getServiceJson()) {
                    View priceItemView = LayoutInflater.from(activity).inflate(R.layout.inflate_station_detail_fee, null);
                    View priceItemView1 = LayoutInflater.from(activity).inflate(R.layout.inflate_station_detail_fee, null);

                    TextView tvTime = priceItemView.findViewById(R.id.tvTime);
                    TextView tvFee = priceItemView.findViewById(R.id.tvFee);


                    ChargeDetailResponse.ElectricityJson electricity = null;
                    for (ChargeDetailResponse.ElectricityJson elec : detailData.getChargingStandard().getElectricityJson()) {
                        if (elec.getBegin().equals(item.getBegin()) && elec.getEnd().equals(item.getEnd())) {
                            electricity = elec;
                        }
                    }

                    // Here the two fees are formatted first, and the total is the sum of the
                    // parsed formatted strings, so it is built from the same values that tvFee
                    // prints. Example: "1.20" and "0.80" give 2.0, which is then formatted by
                    // EvCommonUtils.decimalStringZero with 2 as the argument.
                    if (electricity != null) {
                        String el_fee =EvCommonUtils.formatDouble2(electricity.getFee(),2);
                        String se_fee =EvCommonUtils.formatDouble2(item.getFee(),2);

                        double curBillSum = Double.parseDouble(el_fee)+ Double.parseDouble(se_fee);
                        if (curBillSum < 0) {
                            llFeeStand.setVisibility(GONE);
                            frage_price.setVisibility(GONE);
                            fram_price_time.setVisibility(GONE);
                            if (string_charg_state_line.getVisibility() == GONE) {
                                string_charg_state_line_all.setVisibility(GONE);
                            }
                        }

                        String curSumFee = EvCommonUtils.decimalStringZero(curBillSum,2);

                        if(language.equals("zh")){
                            // Chinese text adds a literal currency character after the total,
                            // while other languages put "¥" before it.
                            tvTime.setText(curSumFee+"元"+ unit_kwh + "（" + item.getBegin() + " ~ " + item.getEnd() + "）");
                        }else{
                            tvTime.setText( "¥"+curSumFee +unit_kwh + "（" + item.getBegin() + " ~ " + item.getEnd() + "）");
                        }



                        String fee_charge_cur;
                        String fee_service_cur;

                        // For zh the unit follows each amount and three spaces separate the two
                        // parts; other languages put the unit first and separate the parts with "
                        // · ".
                        if(language.equals("zh")){
                            fee_charge_cur = el_fee+unit_price_str + "   ";
                            fee_service_cur = se_fee+unit_price_str;
                        }else{
                            fee_charge_cur = unit_price_str+el_fee + " · ";
                            fee_service_cur = unit_price_str+se_fee;
                        }


                        tvFee.setText(label_charging_fee_str + fee_charge_cur +
                                label_service_charge_str + fee_service_cur);


                    } else {
                        llFeeStand.setVisibility(GONE);
                        frage_price.setVisibility(GONE);
                        fram_price_time.setVisibility(GONE);
                        if (string_charg_state_line.getVisibility() == GONE) {
                            string_charg_state_line_all.setVisibility(GONE);
                        }
                        continue;
                    }
                    getLlFeeStandlist.addView(priceItemView);
                }
                // Passes code 3 to the host once the price list is built. This line is not reached
                // after the early return above or on a non-zero code.
                if(null != onBackClickListener){
                    onBackClickListener.onBackClick(3);
                }

            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(activity, response.getMsg(), Toast.LENGTH_LONG);
        }

        // Registered after every response, successful or not, unless the early return ran. It
        // fires on each layout pass with topDetailView's height in px.
        topDetailView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                if(null !=onViewGlobalLayoutListener) {
                    onViewGlobalLayoutListener.onViewGlobalLayout(topDetailView.getHeight());
                }
            }
        });

    }

    /**
     * Required by IChargeStationDetailView but does nothing here; the route check fetches car
     * details directly from MapRepository.
     */
    @Override
    public void getCarDetail(BaseResponse<CarDetailRes> response) {

    }

    @Override
    public void getJudgesiwei(BaseResponse<ChargeDetailResponse> response) {

    }

    /**
     * 发送到车的回调
     *
     * @param response
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void sendToCar(BaseResponse<SendToCarRes> response) {
        // First step of the send exchange. Code 0 with a resultId schedules the first poll 1000 ms
        // later on a Handler bound to the current thread's Looper, which raises sendGetResult to
        // 1. Code 0 without a resultId, or any other code, hides the overlay and shows the failure
        // banner for 2000 ms. The overlay stays visible while polling.
        int code = response.getCode();
        Log.i("aaa", "sendToCar" + GsonHelper.getGson().toJson(response));

        if (code == 0) {
            //发送成功延迟1秒获取结果

            resultId = response.getData().getResultId();

            if (resultId == null) {
                hideLoadingView();
                llEVTips.setVisibility(VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                // The bottom line takes colour color72 on every failure path and color75 on
                // success.
                chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color72));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sendGetResult++;
                        mapPresenter.getSendToCarResult(mCurCarDin, resultId);
                    }
                }, 1000);
            }
        } else {
            hideLoadingView();
            llEVTips.setVisibility(VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color72));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * 获取发送到车结果
     *
     * @param response
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void getSendToCarResult(BaseResponse<SendToCarResultRes> response) {
        // Second step of the send exchange. Each poll result either ends the exchange with a
        // success or failure banner, shown for 2000 ms, or polls again for ONGOING or INIT. Any
        // status other than these four counts as a failure.
        int code = response.getCode();
        Log.i("aaa", "getSendToCarResult" + GsonHelper.getGson().toJson(response));
        if (code == 0) {
            if (response.getData() == null) {
                hideLoadingView();
                llEVTips.setVisibility(VISIBLE);
                iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color72));
                tv_control_status.setText(R.string.fail);
                tv_control_categroy.setText(R.string.string_send_failu);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        llEVTips.setVisibility(View.GONE);
                    }
                }, 2000);
            } else {
                final String result = response.getData().recordStatus;

                // The status strings are compared exactly and case-sensitively.
                if (result.equals("SUCCESS")) {
                    hideLoadingView();
                    llEVTips.setVisibility(VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_success);
                    tv_control_status.setText(R.string.success);
                    tv_control_categroy.setText(R.string.string_send_success);
                    chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color75));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else if (result.equals("FAILED")) {

                    hideLoadingView();
                    llEVTips.setVisibility(VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                    chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color72));
                    tv_control_status.setText(R.string.fail);
                    tv_control_categroy.setText(R.string.string_send_failu);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else if (result.equals("ONGOING") || result.equals("INIT")) {
                    // 仍在处理中：达到30次轮询判定失败，否则继续轮询
                    if (sendGetResult == 30) {
                        // Trace: the first poll, sent after 1000 ms, makes the counter 1, and each
                        // retry after 300 ms adds 1, so the 30th in-progress answer ends the
                        // exchange. That is 1000 + 29 × 300 = 9700 ms of scheduled delay plus
                        // request time.
                        hideLoadingView();
                        sendGetResult = 0;
                        llEVTips.setVisibility(VISIBLE);
                        iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                        chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color72));
                        tv_control_status.setText(R.string.fail);
                        tv_control_categroy.setText(R.string.string_send_failu);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                llEVTips.setVisibility(View.GONE);
                            }
                        }, 2000);
                    } else {
                        // Retries after 300 ms. The counter rises when a poll is sent, so it
                        // counts polls rather than answers.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                sendGetResult++;
                                mapPresenter.getSendToCarResult(mCurCarDin, resultId);
                            }
                        }, 300);
                    }
                } else {
                    hideLoadingView();
                    llEVTips.setVisibility(VISIBLE);
                    iv_control_status.setImageResource(R.drawable.ic_ev_exception);
                    chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color72));
                    tv_control_status.setText(R.string.fail);
                    tv_control_categroy.setText(R.string.string_send_failu);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            llEVTips.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
        } else {
            // A non-zero code shows the failure banner and stops polling; sendGetResult keeps its
            // value until the next confirm resets it.
            hideLoadingView();
            llEVTips.setVisibility(VISIBLE);
            iv_control_status.setImageResource(R.drawable.ic_ev_exception);
            chargeDetailView.findViewById(R.id.v_bottom_line).setBackgroundColor(activity.getColor(R.color.color72));
            tv_control_status.setText(R.string.fail);
            tv_control_categroy.setText(R.string.string_send_failu);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    llEVTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestException(Throwable e) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Starts the charging app's launcher activity by explicit component in a new task, clearing
     * any activities above it, and passes the stored user identifier as "userId". Unlike
     * checkPackage, it has no market fallback.
     */
    private void jumpApplicationMarket() {
        String packName = "com.swmaserati.app";
        String user_identifier = TXSharedPreferencesUtils.getValue("user_identifier");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packName, "com.swmaserati.app.activity.LauncherActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("userId", user_identifier);
        activity.startActivity(intent);
    }

    /**
     * 查找是否安装充电应用
     */
    public void openJD() {
        // checkPackage opens the charging app when it is installed, and its market page when not.
        String packageName = "com.swmaserati.app";
        checkPackage(packageName);
    }

    /**
     * 判断应用是否安装
     *
     * @param packageName
     * @return
     */
    public boolean checkPackage(String packageName) {
        // A null or empty name returns false without launching anything.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        // The launch is tried directly rather than checked first. If startActivity throws, for
        // example because the component is not installed, the catch opens the package's market
        // page and returns false.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, "com.swmaserati.app.activity.LauncherActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packName", packageName);

            // The station id is passed only when details are loaded and the id is non-null; it is
            // also saved in shared preferences under "user_stationID".
            if (null != detailData && null != detailData.getStationId()) {
                intent.putExtra("stationID", detailData.getStationId());
                TXSharedPreferencesUtils.setValue("user_stationID", detailData.getStationId());
            }
            intent.putExtra("userId", TXSharedPreferencesUtils.getValue("user_identifier"));
            activity.startActivity(intent);


        } catch (Exception e) {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return false;
        }
        // true means startActivity returned without throwing.
        return true;

    }

    /**
     * Fetches the current car details, then either blocks routing with a low-battery toast or
     * continues to showRouteTip. Only a code-0 response with data and a positive
     * setLowBatteryLevel can block; a missing body or a non-zero code still continues to the
     * route.
     */
    private void getIsCanRoutPlan() {
        MapRepository.getInstance().getCarDetail(mCurCarDin)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CarDetailRes>>() {
                    @Override
                    public void onNext(BaseResponse<CarDetailRes> response) {
                        super.onNext(response);
                        int code = response.getCode();

                        Log.i("onSuccess", com.tencent.cloud.iov.util.GsonHelper.getGson().toJson(response));

                        if (code == 0) {
                            CarDetailRes data = response.getData();
                            if (data != null) {
                                currentBatteryLevel=data.batteryLevel;
                                Log.e("ffz", "run: getCarDetail==" + currentBatteryLevel+
                                        " setLowBatteryLevel:" + setLowBatteryLevel);
                                // Blocks when the battery level is below the setting plus one.
                                // Example: with a setting of 20, a level of 20.5 gives 20.5 < 21,
                                // so the toast shows and no route opens; a level of 21 proceeds. A
                                // setting of 0 or less skips the check.
                                if(setLowBatteryLevel>0&&currentBatteryLevel<(setLowBatteryLevel+1)){
                                    CustomeDialogUtils.showUpdateToastNew(activity, R.string.rout_low_battery, Toast.LENGTH_LONG);
                                }else{
                                    data = response.getData();
                                    showRouteTip(data);

                                }
                            } else {
                                data = response.getData();
                                showRouteTip(data);
                            }
                        } else {
                            CarDetailRes data = response.getData();
                            showRouteTip(data);
                        }
                    }
                });
    }
    /**
     * The toast depends on whether both coordinates are positive; coordinates of 0 or below, or
     * null data, give the no-location tip. Either way, goToRoute runs 1500 ms later.
     */
    private void showRouteTip(CarDetailRes data) {
        if (data != null && data.longitude > 0 && data.latitude > 0) {
            CustomeDialogUtils.showUpdateToastNew(activity, R.string.rout_new_location_tip, Toast.LENGTH_LONG);

        } else {
            CustomeDialogUtils.showUpdateToastNew(activity, R.string.rout_no_location_tip, Toast.LENGTH_LONG);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                goToRoute();
            }
        }, 1500);
    }
    /**
     * Opens the route screen registered at "/map/ev/router". The start point is built from the
     * Intent's lat and lng and labelled with the own_location string. A destination is added only
     * when detailData is loaded, using its coordinates, title and address.
     */
    private void goToRoute() {
        Intent routActivity = Router.fromPath("/map/ev/router");
        Bundle bundle = new Bundle();
        String own_location_str = activity.getString(R.string.own_location);
        PersonLocation personalPoint = new PersonLocation("", lat, lng, own_location_str, "");
        bundle.putSerializable("personal_location", personalPoint);

        if (null != detailData) {
            bundle.putSerializable("destination_location", new DestinationLocation(detailData.getLocation().getLat() + "", detailData.getLocation().getLng() + "", detailData.getTitle(), detailData.getAddress()));
        }


        routActivity.putExtras(bundle);
        ActivityUtils.startActivity(activity, routActivity);


    }
    /**
     * Loads the user's minimum charge for this vin into setLowBatteryLevel. A non-zero code shows
     * the server message, and a code-0 null body leaves the value unchanged (0 at start, which
     * turns the route check off).
     */
    private void getUserEvSetting() {
        MapRepository.getInstance().getUserEvSetting(vin)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<EvUserSettingRes>>() {
                    @Override
                    public void onNext(BaseResponse<EvUserSettingRes> response) {
                        super.onNext(response);
                        int code = response.getCode();

                        if (code == 0) {
                            EvUserSettingRes data = response.getData();

                            Log.i("aaa", "===" + com.tencent.cloud.iov.util.GsonHelper.getGson().toJson(response));
                            if (data != null) {
                                setLowBatteryLevel = data.getChargeMin();
                            }

                        } else {
                            CustomeDialogUtils.showUpdateToastNew(activity, response.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }


    /**
     * Returns true when at least 1500 ms have passed since the previous guarded tap. lastClickTime
     * is updated even for rejected taps, so after one accepted tap, further taps 1000 ms apart are
     * all rejected, because each gap is measured from the last tap rather than the last accepted
     * one.
     */
    private boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isNotFast = currentTime - lastClickTime >= FAST_CLICK_DELAY_TIME;  //判断时间间隔
        lastClickTime = currentTime;
        return isNotFast;
    }

    /**
     * Host callback. This class passes 0 for the back button, 1 for the top detail block, and 3
     * after getChargeDetailByLocation builds its price list.
     */
    public interface OnBackClickListener{
        void onBackClick(int type);
    }

    /**
     * Receives topDetailView's height in pixels from the global layout listeners.
     */
    public interface OnViewGlobalLayoutListener{
        void onViewGlobalLayout(int viewHeight);
    }
    /**
     * Optional; while it is null, back and header taps are ignored.
     */
    private OnBackClickListener onBackClickListener;

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    /**
     * Optional. It is read inside each layout callback, so setting it later still takes effect for
     * listeners that are already registered.
     */
    private OnViewGlobalLayoutListener onViewGlobalLayoutListener;

    public void setOnViewGlobalLayoutListener(OnViewGlobalLayoutListener onViewGlobalLayoutListener) {
        this.onViewGlobalLayoutListener = onViewGlobalLayoutListener;
    }
}
