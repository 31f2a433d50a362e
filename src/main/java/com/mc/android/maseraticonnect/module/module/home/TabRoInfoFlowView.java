/*
 * Shows the latest remote status of the first vehicle in the stored vehicle list: update time,
 * engine or propulsion state, door lock, and climate state with driver and passenger temperatures.
 * Status arrives by two routes: the presenter's getTabRoInfo callback, after a request made on
 * resume or on pull-down, and push messages of type 13 received while the screen is in the
 * foreground. Each request starts a 30-second countdown on a shared CompositeDisposable. That
 * countdown shows a timeout toast unless something clears it first. Resume, pause, each response
 * and destroy clear the countdown, and destroy also unregisters the push listener.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.push.TXPushListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view of a HomePresenter. It must go through onCreate before onResume, because
 * initView looks up the widgets and loads carListResponse that every later method uses.
 */
public class TabRoInfoFlowView extends BaseLoadingFlowView<IHomePresenter> implements ITabRoInfoView, View.OnClickListener {
    private static final String TAG = "TabRoInfoFlowView";
    ImageView ivClose;
    SwipeRefreshLayout mRefreshSRL;
    TextView tvTime;
    TextView tvEngine;
    TextView tvDoor;
    LinearLayout llAc;
    TextView tvAc;
    TextView tvDAc;
    TextView tvPAc;
    TextView tv_ac_img;
    private RelativeLayout ll_ac_hvac;
    /**
     * Vehicle list read once in initView. Requests use the VIN of its first entry, and the
     * engine-type check uses that entry's type, so the code needs at least one car in the list.
     */
    CarListResponse carListResponse;
    private boolean isPullDownRefresh = false;//是否下拉刷新
    /**
     * Set true in onPause and checked by the push callback, so pushes that arrive while the screen
     * is paused leave the views unchanged. onResume sets it back to false.
     */
    private boolean isEnterBackground = false;
    /**
     * Set true before each request and set false when the countdown times out.
     */
    private boolean isFirstTimeInquire = true;//是否第一次刷新

    /**
     * Holds the timeout countdown. startCountDown creates it lazily. Other methods clear it rather
     * than dispose it, so later countdowns can still be added to it.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected IHomePresenter createPresenter() {
        return new HomePresenter();
    }

    public TabRoInfoFlowView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base onCreate so the presenter and activity exist before the layout is
        // set and the views are looked up.
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_tab_ro_info);
        getActivity().findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mRefreshSRL = (SwipeRefreshLayout) getActivity().findViewById(R.id.srl_refresh);
        tvTime = (TextView) getActivity().findViewById(R.id.tv_time);
        tvEngine = (TextView) getActivity().findViewById(R.id.tv_engine);
        tvDoor = (TextView) getActivity().findViewById(R.id.tv_door);
        ll_ac_hvac = (RelativeLayout) getActivity().findViewById(R.id.ll_ac_hvac);
        llAc = (LinearLayout) getActivity().findViewById(R.id.ll_ac);
        tvAc = (TextView) getActivity().findViewById(R.id.tv_ac);
        tvDAc = (TextView) getActivity().findViewById(R.id.tv_d_ac);
        tvPAc = (TextView) getActivity().findViewById(R.id.tv_p_ac);
        tv_ac_img = (TextView) getActivity().findViewById(R.id.tv_ac_img);

        // Snapshot of the vehicle list. It is not refreshed later, so a change to the stored
        // vehicle info shows up here only when the view is created again.
        carListResponse = VehiclelInfoUtils.getInstance().getVehicleInfo();
        Log.i("carListResponse", "车辆数据" + GsonHelper.getGson().toJson(carListResponse));


        // The climate row is shown only when the stored isHvac flag reads true; otherwise it is
        // removed from the layout with GONE.
        if (TXSharedPreferencesUtils.getBoolean("isHvac")) {
            ll_ac_hvac.setVisibility(View.VISIBLE);
        } else {
            ll_ac_hvac.setVisibility(View.GONE);
        }


        // On a pull-down, the user-driven spinner is stopped and a new request is sent.
        // showLoadingAnimation then turns the spinner back on at a fixed offset and starts a new
        // 30-second timeout.
        mRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullDownRefresh = true;
                isFirstTimeInquire = true;
                mRefreshSRL.setRefreshing(false);
                getPresenter().getTabRoInfo(carListResponse.getCarList().get(0).getVin());
                showLoadingAnimation();

            }
        });

        // Registered once per onCreate under push type 13. onDestroy removes it with the same key.
        initPushListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any earlier countdown is cleared before showLoadingAnimation adds a new one, so only
        // this request's timeout is pending.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }

        showLoadingAnimation();

        // Coming back from onPause counts as a pull-down refresh. A first resume after onCreate
        // does not.
        if (isEnterBackground) {
            isPullDownRefresh = true;
            isEnterBackground = false;
        } else {
            isPullDownRefresh = false;
        }

        isFirstTimeInquire = true;
        // A fresh status request is sent on every resume. The answer arrives through getTabRoInfo.
        getPresenter().getTabRoInfo(carListResponse.getCarList().get(0).getVin());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the countdown here keeps the timeout toast from showing while the screen is not
        // in the foreground.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
        isEnterBackground = true;
    }


    @Override
    public void getTabRoInfo(BaseResponse<TabRoInfoResponse> tabRoInfoResponseBaseResponse) {
        // The spinner is stopped and the countdown cleared for every response, including ones with
        // a nonzero code. Because of this, no timeout toast follows a reply that has already
        // arrived.
        if (mRefreshSRL.isRefreshing()) {
            mRefreshSRL.setRefreshing(false);
        }

        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }

        // A nonzero code leaves all status texts as they were and shows no success toast.
        if (tabRoInfoResponseBaseResponse.getCode() == 0) {
            Log.i("carState", "车辆数据" + GsonHelper.getGson().toJson(tabRoInfoResponseBaseResponse));
            // A stored language of "zh" picks the Chinese texts. For the time row, Chinese puts 更新
            // after the formatted time and English puts Updated before it.
            boolean isCN = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");//true 为中文 并且文字在后面
            TabRoInfoResponse bean = tabRoInfoResponseBaseResponse.getData();
            if (bean == null)
                return;

            // String.valueOf never gives an empty string here, so only the greater-than-zero test
            // decides. The value is read as epoch milliseconds and formatted as two-digit year,
            // month, day and 24-hour time; zero or a negative value blanks the row.
            if (!TextUtils.isEmpty(String.valueOf(bean.getCreateTime())) && bean.getCreateTime() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
                String str = sdf.format(new Date(bean.getCreateTime()));
                tvTime.setText(isCN ? str + " 更新" : "Updated " + str);
            } else {
                tvTime.setText("");
            }

            //车辆状态数据
            TabRoInfoResponse.DataBean data = bean.getData().get(0);

            String engineType = carListResponse.getCarList().get(0).getEngineType();
            // Cars whose engine type is exactly "E" show the propulsion-active field, where 0
            // means OFF and 1 means ON. All other types use ENGINESTS.
            if (!TextUtils.isEmpty(engineType) && engineType.equals("E")) {//电车改变发动机
                if (!TextUtils.isEmpty(String.valueOf(data.getPOWERTRAINPRPLSNACTV()))) {
                    switch (data.getPOWERTRAINPRPLSNACTV()) {
                        case 0://已关闭
                            tvEngine.setText(isCN ? "已关闭" : "OFF");
                            break;
                        case 1://已开启
                            tvEngine.setText(isCN ? "已开启" : "ON");
                            break;
                        default:
                            tvEngine.setText("--");
                            break;
                    }
                } else {
                    tvEngine.setText("--");
                }
            } else {
                if (!TextUtils.isEmpty(String.valueOf(data.getENGINESTS()))) {
                    // Here codes 1, 2, 4 and 5 show ON and 0, 3 and 6 show OFF. updateView maps
                    // only 0, 1 and 2, so for example code 4 reads ON after a request but -- after
                    // a push.
                    switch (data.getENGINESTS()) {
                        case 1://已开启
                        case 2://已开启
                        case 4://已开启
                        case 5://已开启
                            tvEngine.setText(isCN ? "已开启" : "ON");
                            break;
                        case 0://已关闭
                        case 3://已关闭
                        case 6://已关闭
                            tvEngine.setText(isCN ? "已关闭" : "OFF");
                            break;
                        default:
                            tvEngine.setText("--");
                            break;
                    }
                } else {
                    tvEngine.setText("--");
                }
            }


            if (!TextUtils.isEmpty(String.valueOf(data.getDOORLOCKLASTELSTS()))) {
                // Door code 0 shows LOCKED, 1 or 2 shows UNLOCKED, and any other value shows --.
                switch (data.getDOORLOCKLASTELSTS()) {
                    case 0://已上锁
                        tvDoor.setText(isCN ? "已上锁" : "LOCKED");
                        break;
                    case 1://已解锁
                    case 2://已解锁
                        tvDoor.setText(isCN ? "已解锁" : "UNLOCKED");
                        break;
                    default:
                        tvDoor.setText("--");
                        break;
                }
            } else {
                tvDoor.setText("--");
            }

            int r_HVAC_CONTROLSATUS = data.getR_HVAC_CONTROLSATUS();
            String ft_DRV_ATC_TEMP = data.getFT_DRV_ATC_TEMP();
            String ft_PSG_ATC_TEMP = data.getFT_PSG_ATC_TEMP();

            // An empty temperature or "-1" shows --. Any other string is shown unchanged with ℃
            // appended, for example "22" becomes "22℃". Celsius_temperature is not applied.
            if (TextUtils.isEmpty(ft_DRV_ATC_TEMP)) {
                tvDAc.setText("--");
            } else {
                if (TextUtils.isEmpty(ft_DRV_ATC_TEMP) || ft_DRV_ATC_TEMP.equals("-1")) {
                    tvDAc.setText("--");
                } else {
                    tvDAc.setText(ft_DRV_ATC_TEMP + "℃");
                }
            }
            if (TextUtils.isEmpty(ft_PSG_ATC_TEMP)) {
                tvPAc.setText("--");
            } else {
                if (TextUtils.isEmpty(ft_PSG_ATC_TEMP) || ft_PSG_ATC_TEMP.equals("-1")) {
                    tvPAc.setText("--");
                } else {
                    tvPAc.setText(ft_PSG_ATC_TEMP + "℃");
                }
            }
            getActivity().getResources().getString(R.string.string_off);
            getActivity().getResources().getString(R.string.string_on);
            getActivity().getResources().getString(R.string.string_auto);


            // Climate status 0 shows OFF, 1 to 4 show ON, and every other value, 7 included, shows
            // --.
            if (r_HVAC_CONTROLSATUS == 0) {
                tvAc.setText(isCN ? "已关闭" : "OFF");
            } else if (r_HVAC_CONTROLSATUS == 1 || r_HVAC_CONTROLSATUS == 2) {
                tvAc.setText(isCN ? "已开启" : "ON");
            } else if (r_HVAC_CONTROLSATUS == 3 || r_HVAC_CONTROLSATUS == 4) {
                tvAc.setText(isCN ? "已开启" : "ON");
            } else if (r_HVAC_CONTROLSATUS == 7) {
                tvAc.setText("--");
            } else {
                tvAc.setText("--");
            }


        }

        // This success toast is shown only for a zero result code. A null bean never reaches it
        // because of the early return above.
        if (tabRoInfoResponseBaseResponse.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.request_vehicle_status_success, 0);
        }
    }


    /**
     * 初始化push监听
     */

    private void initPushListener() {
        // Parses each type-13 push and, while in the foreground, redraws the status rows through
        // updateView. The spinner and countdown are left as they are.
        TXPushManager.getInstance().addListener(13, new TXPushListener() {
            @Override
            public void onReceiveCallback(String pushInfo) {
                Log.e(TAG, "pushInfo" + pushInfo);

                //更新车辆状态
                if (!isEnterBackground) {//在后台  不收推送
                    // Gson throws on a payload that is not valid JSON for this bean, and this
                    // callback does not catch it.
                    InquireCarStatusBean inquireCarStatusBean = GsonHelper.getGson().fromJson(pushInfo, InquireCarStatusBean.class);
                    if (inquireCarStatusBean != null) {
                        // The listener key alone is not relied on; the type field in the payload
                        // must also equal "13".
                        if ("13".equals(inquireCarStatusBean.getType())) {
                            updateView(inquireCarStatusBean);
                        }
                    }
                }
            }
        });
    }


    private void updateView(InquireCarStatusBean inquireCarStatusBean) {

        // Returns early when the push has no type-13 data or no entity, leaving the previous
        // values on screen.
        if (inquireCarStatusBean.getType13data() == null || inquireCarStatusBean.getType13data().getRvsEntity() == null) {
            return;
        }
        boolean isCN = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");//true 为中文 并且文字在后面
        InquireCarStatusBean.Type13Data.RvsEntity data = inquireCarStatusBean.getType13data().getRvsEntity();

        //车辆更新时间

        if (!TextUtils.isEmpty(String.valueOf(data.getCreateTime())) && data.getCreateTime() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
            String str = sdf.format(new Date(data.getCreateTime()));
            tvTime.setText(isCN ? str + " 更新" : "Updated " + str);
        } else {
            tvTime.setText("");
        }


        //车辆状态数据
        InquireCarStatusBean.Type13Data.RvsEntity.CarData carData = data.getData().get(0);


        String engineType = carListResponse.getCarList().get(0).getEngineType();

        Log.i("aaa", "车辆更新up" + GsonHelper.getGson().toJson(data.getData()));
        if (!TextUtils.isEmpty(engineType) && engineType.equals("E")) {//电车改变发动机
            if (!TextUtils.isEmpty(String.valueOf(carData.getPOWERTRAINPRPLSNACTV()))) {
                switch (carData.getPOWERTRAINPRPLSNACTV()) {
                    case 0://已关闭
                        tvEngine.setText(isCN ? "已关闭" : "OFF");
                        break;
                    case 1://已开启
                        tvEngine.setText(isCN ? "已开启" : "ON");
                        break;
                    default:
                        tvEngine.setText("--");
                        break;
                }
            } else {
                tvEngine.setText("--");
            }
        } else {
            if (!TextUtils.isEmpty(String.valueOf(carData.getENGINESTS()))) {
                // For non-"E" cars this narrower mapping applies: 0 shows OFF, 1 or 2 shows ON,
                // and anything else shows --.
                switch (carData.getENGINESTS()) {
                    case 0://已关闭
                        tvEngine.setText(isCN ? "已关闭" : "OFF");
                        break;
                    case 1://已开启
                    case 2://已开启
                        tvEngine.setText(isCN ? "已开启" : "ON");
                        break;
                    default:
                        tvEngine.setText("--");
                        break;
                }
            } else {
                tvEngine.setText("--");
            }
        }


        if (!TextUtils.isEmpty(String.valueOf(carData.getDOORLOCKLASTELSTS()))) {
            switch (carData.getDOORLOCKLASTELSTS()) {
                case 0://已上锁
                    tvDoor.setText(isCN ? "已上锁" : "LOCKED");
                    break;
                case 1://已解锁
                case 2://已解锁
                    tvDoor.setText(isCN ? "已解锁" : "UNLOCKED");
                    break;
                default:
                    tvDoor.setText("--");
                    break;
            }
        } else {
            tvDoor.setText("--");
        }


        int r_HVAC_CONTROLSATUS = carData.getR_HVAC_CONTROLSATUS();
        String ft_DRV_ATC_TEMP = carData.getFT_DRV_ATC_TEMP();
        String ft_PSG_ATC_TEMP = carData.getFT_PSG_ATC_TEMP();

        // Same rule as the request path: an empty string or "-1" shows --, and anything else gets
        // ℃ appended.
        if (TextUtils.isEmpty(ft_DRV_ATC_TEMP)) {
            tvDAc.setText("--");
        } else {
            if (TextUtils.isEmpty(ft_DRV_ATC_TEMP) || ft_DRV_ATC_TEMP.equals("-1")) {
                tvDAc.setText("--");
            } else {
                tvDAc.setText(ft_DRV_ATC_TEMP + "℃");
            }
        }
        if (TextUtils.isEmpty(ft_PSG_ATC_TEMP)) {
            tvPAc.setText("--");
        } else {
            if (TextUtils.isEmpty(ft_PSG_ATC_TEMP) || ft_PSG_ATC_TEMP.equals("-1")) {
                tvPAc.setText("--");
            } else {
                tvPAc.setText(ft_PSG_ATC_TEMP + "℃");
            }
        }
        getActivity().getResources().getString(R.string.string_off);
        getActivity().getResources().getString(R.string.string_on);
        getActivity().getResources().getString(R.string.string_auto);


        // Same climate mapping as getTabRoInfo: 0 shows OFF, 1 to 4 show ON, and the rest show --.
        if (r_HVAC_CONTROLSATUS == 0) {
            tvAc.setText(isCN ? "已关闭" : "OFF");
        } else if (r_HVAC_CONTROLSATUS == 1 || r_HVAC_CONTROLSATUS == 2) {
            tvAc.setText(isCN ? "已开启" : "ON");
        } else if (r_HVAC_CONTROLSATUS == 3 || r_HVAC_CONTROLSATUS == 4) {
            tvAc.setText(isCN ? "已开启" : "ON");
        } else if (r_HVAC_CONTROLSATUS == 7) {
            tvAc.setText("--");
        } else {
            tvAc.setText("--");
        }

    }


    private void showLoadingAnimation() {
        // Moves the spinner into view without a user pull, so it shows while a request made from
        // code is in flight.
        mRefreshSRL.setProgressViewOffset(false, 0, 100);
        mRefreshSRL.setRefreshing(true);

        // The 30-second limit after which the request counts as timed out.
        startCountDown(30);
    }

    private void startCountDown(long second) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // interval(0, 1 s) emits right away, and take(second + 1) keeps ticks 0 to second. With 30
        // that is 31 ticks, the last at 30 s, and onComplete follows it. Clearing the composite
        // before then means onComplete never runs.
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {
                        Log.e("onNext", "along" + along);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn, so touching the spinner
                        // and showing the toast from here is on the UI thread.
                        mRefreshSRL.setRefreshing(false);
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.request_vehicle_status_timeout, 1);
                        isFirstTimeInquire = false;
                    }
                }));
    }


    //华氏度转换成摄氏度
    public String Celsius_temperature(int temperature) {
        // Fahrenheit to Celsius with integer math. For 72: (72 - 32) * 5 = 200, and 200 / 9 = 22,
        // truncated toward zero.
        int fenzi = (temperature - 32) * 5;
        //控制温度值显示，为“0”时不进行温度换算
        if (temperature == 0) {
            // An input of 0 returns "0" instead of being converted to a negative Celsius value.
            return "0";
        } else {
            // Integer division drops the fraction, so 100°F gives 340 / 9 = 37, not 37.7.
            return (fenzi / 9) + "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the pending countdown and then removes the type-13 push listener, so neither a
        // timeout toast nor a push update reaches this view after destruction.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }

        TXPushManager.getInstance().removeListener(13);
    }
}
