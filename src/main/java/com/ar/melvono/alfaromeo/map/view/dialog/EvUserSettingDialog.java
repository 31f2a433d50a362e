/*
 * Dialog that edits EV preferences for the current vehicle: a charge window set on a two-thumb
 * bar, a dynamic range switch, an 80 or 100 range option, and a set of route preference options.
 * Loading runs as a chain. The car detail fetch stores the battery snapshot, then the
 * driving_policy enum list is fetched, then the saved settings are fetched and mapped onto the
 * views through that list, so saved route codes can only be shown once the list is in place. Click
 * handlers keep the seven check flags and routeList in step, and the save button packs the current
 * state into evUserSettingRes and sends it. A timer polls car detail every ten seconds and forces
 * the switch off when the battery drops below 26; onDestroy stops the requests and the timer.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanRequest;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.widget.DoubleHeadedDragonBar;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.ui.widget.IovLoadingView;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog shown at the bottom of the screen; all state lives in the fields below and is changed
 * only on the main thread, because every request observes on AndroidSchedulers.mainThread().
 */
public class EvUserSettingDialog extends BaseDialogFragment {
    /**
     * Enum codes, not display names, of the selected route preferences in selection order. On save
     * it is joined as "a, b"; on load it is rebuilt from the saved string.
     */
    private List<String> routeList = new ArrayList<>();

    /**
     * Always 80 or 100: the two range options set it, and loading maps a saved value of exactly 80
     * to 80 and any other value to 100.
     */
    private int rangeValue = 80;
    //动态可达范围开关
    private Switch swMoveEnd;
    private TextView tvRange80, tvRange100, tvRecommend, tvYD, tvGS, tvDL, tvSJ, tvNoGS, tvRangeTip, tvSS;
    private LinearLayout llRecommend;
    private TextView tvChargeLike;
    private TextView tvRecommendO;
    private TextView tv_dt_kd;
    /**
     * Visible while the load chain runs; getUserEvSetting hides it and shows contentParentView.
     */
    private IovLoadingView iovLoadingView;
    private View contentParentView;
    /**
     * Filled by enumList. Until it arrives, getEnumBean and getEnumName return "", so route clicks
     * made before then add empty codes.
     */
    private EnumBeanResponse enumBeanResponse = new EnumBeanResponse();
    /**
     * Holds the last loaded settings and is reused as the save request, so updateRoute sends the
     * other fields as they were last loaded or saved.
     */
    private EvUserSettingRes evUserSettingRes = new EvUserSettingRes();
    /**
     * Each request is bound with takeUntil to this subject, and completing it in onDestroy ends
     * those requests so their callbacks stop touching the views.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    private DoubleHeadedDragonBar chargeLikeBar;
    /**
     * Used as the key for the settings get and update calls, while mCurCarDin is used for the enum
     * list and car detail calls.
     */
    private String vin = "";
    private String mCurCarDin = "";
    /**
     * Charge window bounds in percent. They default to 0 and 100 and are overwritten by the loaded
     * settings or by dragging the bar.
     */
    private int minBarPercentage = 0;
    private int maxBarPercentage = 100;
    /**
     * Battery snapshot from the one-shot getCarDetail. The polling timer does not write to it, so
     * later battery changes reach only the switch and CarConstant.DRM.
     */
    private CarDetailRes carDetailRes = new CarDetailRes();
    private OnClickEvUserSettingListener listener = null;
    /**
     * One flag per route option. The click handlers decide which combinations may be on together;
     * the recommend flag is on only when all six others are off.
     */
    private boolean tvRecommendCheck = false;
    private boolean tvYDCheck = false;
    private boolean tvGSCheck = false;
    private boolean tvNoGSCheck = false;
    private boolean tvSSCheck = false;
    private boolean tvDLCheck = false;
    private boolean tvSJCheck = false;
    /**
     * Kept so that onDestroy can cancel the polling started in circulateGetCarDetail.
     */
    private Timer carDetailTimer;

    /**
     * Binds the views and wires every handler first, then starts the load chain with getCarDetail
     * and the ten-second battery polling. The handlers read fields that the chain fills in later,
     * so clicks made before loading finishes work with the defaults.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        vin = CarConstant.VIN;
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
        chargeLikeBar = view.findViewById(R.id.chargeLikeBar);
        swMoveEnd = view.findViewById(R.id.swMoveEnd);
        tvRange80 = view.findViewById(R.id.tvRange80);
        tvRange100 = view.findViewById(R.id.tvRange100);
        tvRecommend = view.findViewById(R.id.tvRecommend);
        tvYD = view.findViewById(R.id.tvYD);
        tvGS = view.findViewById(R.id.tvGS);
        tvNoGS = view.findViewById(R.id.tvNoGS);
        tvSS = view.findViewById(R.id.tvSS);
        tvDL = view.findViewById(R.id.tvDL);
        tvSJ = view.findViewById(R.id.tvSJ);
        tvRangeTip = view.findViewById(R.id.tvRangeTip);
        llRecommend = view.findViewById(R.id.llRecommend);
        tvChargeLike = view.findViewById(R.id.tvChargeLike);
        tvRecommendO = view.findViewById(R.id.tvRecommendO);
        tv_dt_kd = view.findViewById(R.id.tv_dt_kd);
        iovLoadingView = view.findViewById(R.id.loading_iv);
        contentParentView = view.findViewById(R.id.parent_view_lv);

        //保存设置
        view.findViewById(R.id.tvUpdateEvUserSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loaded data can be null when the server returns success with no body, so a
                // fresh object is used as the request.
                if (evUserSettingRes == null) {
                    evUserSettingRes = new EvUserSettingRes();
                }
                evUserSettingRes.setChargeMin(minBarPercentage);
                evUserSettingRes.setChargeMax(maxBarPercentage);
                evUserSettingRes.setDynamicTravelRangeStatus(swMoveEnd.isChecked() ? 1 : 0);
                evUserSettingRes.setDynamicTravelRange(rangeValue);
                // List.toString gives "[A, B]". Removing the first and last characters leaves "A,
                // B", which the load path splits on "," and trims back into codes.
                String s = routeList.toString();
                Log.i("aaa", "选中的偏好" + s);
                if (s != null && s.contains("[") && s.contains("]")) {
                    s = s.substring(1, s.length() - 1);
                }
                evUserSettingRes.setRoute(s);
                updateUserEvSetting(evUserSettingRes);
            }
        });
        // The range option backgrounds and the tip text are updated together. getUserEvSetting
        // repeats the same styling when it applies a loaded range.
        tvRange80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeValue = 80;
                tvRange80.setBackgroundResource(R.drawable.round_color81_r4_b57_ev);
                tvRange100.setBackgroundResource(R.drawable.round_color81_r4_ev);
                tvRangeTip.setText(getString(R.string.string_reserved_20));
            }
        });
        tvRange100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeValue = 100;
                tvRange80.setBackgroundResource(R.drawable.round_color81_r4_ev);
                tvRange100.setBackgroundResource(R.drawable.round_color81_r4_b57_ev);
                tvRangeTip.setText(getString(R.string.string_power_range));
            }
        });
        // Choosing recommend clears every other flag and, through setRouteNot with an id that
        // matches none of the six options, removes the highlight from all of them.
        llRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enumBean = getEnumBean("智能推荐");
                routeList.clear();
                routeList.add(enumBean);
                setRecommendStyle(true);
                setRouteNot(v.getId());
                tvRecommendCheck = true;
                tvYDCheck = false;
                tvGSCheck = false;
                tvNoGSCheck = false;
                tvSSCheck = false;
                tvDLCheck = false;
                tvSJCheck = false;
            }
        });
        // The tvYD option can be combined with any other option. Turning it on rebuilds routeList
        // with its own code first, followed by the code of each other option still checked.
        // Turning it off removes only its code and falls back to recommend if nothing is left.
        tvYD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enumBean = getEnumBean("躲避拥堵");
                setRecommendStyle(false);
                // Each option turns off the same way: its flag is cleared, its highlight removed
                // and its code dropped, then setRecommendation reselects recommend when no option
                // remains.
                if (tvYDCheck) {
                    tvYDCheck = false;
                    setViewStyle(tvYD, false);
                    routeList.remove(enumBean);
                    setRecommendation();
                } else {
                    tvYDCheck = true;
                    tvRecommendCheck = false;
                    setViewStyle(tvYD, true);
                    routeList.clear();
                    routeList.add(enumBean);
                    if (tvGSCheck) {
                        routeList.add(getEnumBean("高速优先"));
                    }
                    if (tvNoGSCheck) {
                        routeList.add(getEnumBean("不走高速"));
                    }
                    if (tvSSCheck) {
                        routeList.add(getEnumBean("少收费"));
                    }
                    if (tvDLCheck) {
                        routeList.add(getEnumBean("大路优先"));
                    }
                    if (tvSJCheck) {
                        routeList.add(getEnumBean("时间短"));
                    }
                }
            }
        });
        // Turning tvGS on clears every other flag except tvYD. setRouteNot removes all highlights
        // but its own, so tvYD is highlighted again when it is still checked. Example: with tvYD
        // on, clicking tvGS gives [GS code, YD code].
        tvGS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enumBean = getEnumBean("高速优先");
                setRecommendStyle(false);
                if (tvGSCheck) {
                    tvGSCheck = false;
                    setViewStyle(tvGS, false);
                    routeList.remove(enumBean);
                    setRecommendation();
                } else {
                    tvGSCheck = true;
                    setRouteNot(v.getId());
                    tvRecommendCheck = false;
                    tvNoGSCheck = false;
                    tvSSCheck = false;
                    tvDLCheck = false;
                    tvSJCheck = false;
                    routeList.clear();
                    routeList.add(enumBean);
                    if (tvYDCheck) {
                        routeList.add(getEnumBean("躲避拥堵"));
                        setViewStyle(tvYD, true);
                    }
                }
            }
        });
        // Turning tvNoGS on keeps tvYD and tvSS and clears the rest. Example: with tvYD and tvSS
        // on, routeList becomes [NoGS, YD, SS].
        tvNoGS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enumBean = getEnumBean("不走高速");
                setRecommendStyle(false);
                if (tvNoGSCheck) {
                    tvNoGSCheck = false;
                    setViewStyle(tvNoGS, false);
                    routeList.remove(enumBean);
                    setRecommendation();
                } else {
                    tvNoGSCheck = true;
                    setRouteNot(v.getId());
                    tvGSCheck = false;
                    tvRecommendCheck = false;
                    tvDLCheck = false;
                    tvSJCheck = false;
                    routeList.clear();
                    routeList.add(enumBean);
                    if (tvYDCheck) {
                        routeList.add(getEnumBean("躲避拥堵"));
                        setViewStyle(tvYD, true);
                    }
                    if (tvSSCheck) {
                        routeList.add(getEnumBean("少收费"));
                        setViewStyle(tvSS, true);
                    }
                }
            }
        });
        // Turning tvSS on mirrors tvNoGS: tvYD and tvNoGS stay, and tvGS, tvDL and tvSJ are
        // cleared.
        tvSS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enumBean = getEnumBean("少收费");
                setRecommendStyle(false);
                if (tvSSCheck) {
                    tvSSCheck = false;
                    setViewStyle(tvSS, false);
                    routeList.remove(enumBean);
                    setRecommendation();
                } else {
                    tvSSCheck = true;
                    setRouteNot(v.getId());
                    tvGSCheck = false;
                    tvRecommendCheck = false;
                    tvDLCheck = false;
                    tvSJCheck = false;
                    routeList.clear();
                    routeList.add(enumBean);
                    if (tvYDCheck) {
                        routeList.add(getEnumBean("躲避拥堵"));
                        setViewStyle(tvYD, true);
                    }
                    if (tvNoGSCheck) {
                        routeList.add(getEnumBean("不走高速"));
                        setViewStyle(tvNoGS, true);
                    }
                }
            }
        });
        // Turning tvDL on leaves only tvYD combinable; every other flag is cleared.
        tvDL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enumBean = getEnumBean("大路优先");
                setRecommendStyle(false);
                if (tvDLCheck) {
                    tvDLCheck = false;
                    setViewStyle(tvDL, false);
                    routeList.remove(enumBean);
                    setRecommendation();
                } else {
                    tvDLCheck = true;
                    setRouteNot(v.getId());
                    tvGSCheck = false;
                    tvRecommendCheck = false;
                    tvNoGSCheck = false;
                    tvSSCheck = false;
                    tvSJCheck = false;
                    routeList.clear();
                    routeList.add(enumBean);
                    if (tvYDCheck) {
                        routeList.add(getEnumBean("躲避拥堵"));
                        setViewStyle(tvYD, true);
                    }
                }
            }
        });
        // Turning tvSJ on follows the same rule as tvDL: only tvYD may stay on alongside it.
        tvSJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enumBean = getEnumBean("时间短");
                setRecommendStyle(false);
                if (tvSJCheck) {
                    tvSJCheck = false;
                    setViewStyle(tvSJ, false);
                    routeList.remove(enumBean);
                    setRecommendation();
                } else {
                    tvSJCheck = true;
                    setRouteNot(v.getId());
                    tvGSCheck = false;
                    tvRecommendCheck = false;
                    tvNoGSCheck = false;
                    tvSSCheck = false;
                    tvDLCheck = false;
                    routeList.clear();
                    routeList.add(enumBean);
                    if (tvYDCheck) {
                        routeList.add(getEnumBean("躲避拥堵"));
                        setViewStyle(tvYD, true);
                    }
                }
            }
        });
        //电量过低时拦截开关操作并提示
        swMoveEnd.setOnTouchListener(new View.OnTouchListener() {
            // Below 26 percent battery, every touch is consumed so the switch cannot change, and
            // the toast is shown only on ACTION_DOWN so that a single tap does not show it several
            // times. When carDetailRes is null the touch is also consumed, without a toast.
            // Otherwise false is returned and the switch toggles normally.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("aaaa", GsonHelper.getGson().toJson(carDetailRes));
                if (carDetailRes != null) {
                    if (carDetailRes.batteryLevel < 26) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            String language = TXSharedPreferencesUtils.getValuelLanguage("language");
                            // Both branches show the same message whether the switch is on or off;
                            // the text depends only on the stored language.
                            if (swMoveEnd.isChecked())
                                if (language.equals("zh")) {
                                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "当剩余电量<=25%时，动态可达范围不显示", Toast.LENGTH_LONG);
                                } else {
                                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "The DRM function will be turned-off automatically while the SOC is below 25%", Toast.LENGTH_LONG);
                                }
                            else {
                                if (language.equals("zh")) {
                                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "当剩余电量<=25%时，动态可达范围不显示", Toast.LENGTH_LONG);
                                } else {
                                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "The DRM function will be turned-off automatically while the SOC is below 25%.", Toast.LENGTH_LONG);
                                }
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }

            }
        });
        // The bar reports the window through these callbacks. Only onEndTouchImmediate changes the
        // stored bounds.
        chargeLikeBar.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
            @Override
            public void onEndTouch(float min, float max) {

            }

            @Override
            public void showTips(String msg) {
                // Messages raised by the bar itself are shown as long toasts.
                CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, Toast.LENGTH_LONG);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onEndTouchImmediate(float min, float max) {
                // The float thumbs are truncated, not rounded. For example 37.8 becomes 37, while
                // values loaded from the server are snapped to multiples of five by getRoundedNum.
                minBarPercentage = (int) min;
                maxBarPercentage = (int) max;
                String string = String.format(getActivity().getString(R.string.string_setting_ch_pe_one), minBarPercentage + "%");
                String string1 = String.format(getActivity().getString(R.string.string_setting_ch_pe_two), maxBarPercentage + "%");
                tvChargeLike.setText(string + " " + string1);
            }
        });
        getCarDetail();
        circulateGetCarDetail();
    }

    /**
     * Falls back to recommend once the last option is turned off. It does nothing while any option
     * flag is still set.
     */
    private void setRecommendation() {
        if (tvYDCheck == false && tvGSCheck == false && tvNoGSCheck == false && tvSSCheck == false && tvDLCheck == false && tvSJCheck == false) {
            String enumBean = getEnumBean("智能推荐");
            routeList.clear();
            routeList.add(enumBean);
            setRecommendStyle(true);
            setRouteNot(view.getId());
            tvRecommendCheck = true;
            tvYDCheck = false;
            tvGSCheck = false;
            tvNoGSCheck = false;
            tvSSCheck = false;
            tvDLCheck = false;
            tvSJCheck = false;
        }
    }

    /**
     * Second step of the load chain, run after car detail succeeds. A non-zero code stops the
     * chain, so the saved settings are never fetched and the loading view stays visible.
     */
    public void enumList() {
        MapRepository.getInstance().enumList(mCurCarDin, new EnumBeanRequest("driving_policy"))
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<EnumBeanResponse>>() {
                    @Override
                    public void onNext(BaseResponse<EnumBeanResponse> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getCode() == 0) {
                            enumBeanResponse = baseResponse.getData();
                            // Settings are fetched only after the enum list is stored, because
                            // setRoute translates the saved codes to names through it.
                            getUserEvSetting();
                        }
                    }
                });
    }

    /**
     * Last step of the load chain. It applies the saved charge window, route codes, switch state
     * and range option to the views, then reveals the content.
     */
    @SuppressLint("SetTextI18n")
    private void getUserEvSetting() {
        MapRepository.getInstance().getUserEvSetting(vin)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<EvUserSettingRes>>() {
                    @Override
                    public void onNext(BaseResponse<EvUserSettingRes> res) {
                        super.onNext(res);
                        if (res.getCode() == 0) {
                            evUserSettingRes = res.getData();
                            Log.i("aaa", "===" + GsonHelper.getGson().toJson(res));
                            if (evUserSettingRes != null) {
                                // For example, a saved 37 shows as 35 and 100 stays 100.
                                minBarPercentage = getRoundedNum(evUserSettingRes.getChargeMin());
                                maxBarPercentage = getRoundedNum(evUserSettingRes.getChargeMax());
                                String string = String.format(getActivity().getString(R.string.string_setting_ch_pe_one), minBarPercentage + "%");
                                String string1 = String.format(getActivity().getString(R.string.string_setting_ch_pe_two), maxBarPercentage + "%");
                                tvChargeLike.setText(string + " " + string1);
                                chargeLikeBar.setMinValue(minBarPercentage);
                                chargeLikeBar.setMaxValue(maxBarPercentage);
                                String route = evUserSettingRes.getRoute();
                                routeList.clear();
                                // A missing route, or one of at most one character, is treated as
                                // no preference: recommend is selected and routeList holds a
                                // single empty string.
                                if (route == null || route.length() <= 1) {
                                    setRoute(null);
                                    routeList.add("");
                                } else if (route.equals("")) {
                                    setRoute(null);
                                    routeList.add("");
                                } else {
                                    // The saved string is a comma-separated list of codes, for
                                    // example "A, B". Each trimmed code is highlighted through
                                    // setRoute and kept in routeList in the same order.
                                    String string3[] = route.split(",");
                                    for (int i = 0; i < string3.length; i++) {
                                        Log.i("aaa", "名字" + string3[i]);
                                        setRoute(string3[i].trim());
                                        routeList.add(string3[i].trim());
                                    }
                                }
                                // Below 26 percent battery, the switch is forced off and DRM
                                // cleared whatever the saved status is. Otherwise, or when no
                                // snapshot exists, both follow a status of exactly 1.
                                if (carDetailRes != null) {
                                    if (carDetailRes.batteryLevel < 26) {
                                        swMoveEnd.setChecked(false);
                                        CarConstant.DRM = false;
                                    } else {
                                        if (evUserSettingRes.getDynamicTravelRangeStatus() == 1) {
                                            CarConstant.DRM = true;
                                        } else {
                                            CarConstant.DRM = false;
                                        }
                                        swMoveEnd.setChecked(evUserSettingRes.getDynamicTravelRangeStatus() == 1);
                                    }
                                } else {
                                    if (evUserSettingRes.getDynamicTravelRangeStatus() == 1) {
                                        CarConstant.DRM = true;
                                    } else {
                                        CarConstant.DRM = false;
                                    }
                                    swMoveEnd.setChecked(evUserSettingRes.getDynamicTravelRangeStatus() == 1);
                                }
                                // Only exactly 80 selects the 80 option; any other saved value,
                                // including 0, selects 100.
                                if (evUserSettingRes.getDynamicTravelRange() == 80) {
                                    rangeValue = 80;
                                    tvRange80.setBackgroundResource(R.drawable.round_color81_r4_b57_ev);
                                    tvRange100.setBackgroundResource(R.drawable.round_color81_r4_ev);
                                    tvRangeTip.setText(getString(R.string.string_reserved_20));
                                } else {
                                    rangeValue = 100;
                                    tvRange80.setBackgroundResource(R.drawable.round_color81_r4_ev);
                                    tvRange100.setBackgroundResource(R.drawable.round_color81_r4_b57_ev);
                                    tvRangeTip.setText(getString(R.string.string_power_range));
                                }
                            }

                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), res.getMsg(), Toast.LENGTH_LONG);
                        }
                        // Runs after any response is handled, whether the code was success or
                        // failure, so the content is revealed even when the settings could not be
                        // read.
                        contentParentView.setVisibility(View.VISIBLE);
                        iovLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the request with the dialog's vin attached. On success it updates CarConstant.DRM with
     * the same battery rule used when loading, toasts, notifies the listener and dismisses. On
     * failure it shows the server message and leaves the dialog open.
     */
    private void updateUserEvSetting(EvUserSettingRes evUserSettingReq) {
        evUserSettingReq.setVin(vin);
        MapRepository.getInstance().updateUserEvSetting(vin, evUserSettingReq)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<EvUserSettingRes>>() {
                    @Override
                    public void onNext(BaseResponse<EvUserSettingRes> res) {
                        super.onNext(res);
                        if (res.getCode() == 0) {
                            if (carDetailRes != null) {
                                if (carDetailRes.batteryLevel < 26) {
                                    CarConstant.DRM = false;
                                } else {
                                    // The DRM decision reads the status from evUserSettingRes, the
                                    // same object the save button filled and sent.
                                    if (evUserSettingRes.getDynamicTravelRangeStatus() == 1) {
                                        CarConstant.DRM = true;
                                    } else {
                                        CarConstant.DRM = false;
                                    }
                                }
                            } else {
                                if (evUserSettingRes.getDynamicTravelRangeStatus() == 1) {
                                    CarConstant.DRM = true;
                                } else {
                                    CarConstant.DRM = false;
                                }
                            }
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.string_set_success), Toast.LENGTH_SHORT);
                            if (listener != null) {
                                listener.onClickEvUserSetting(evUserSettingRes);
                            }
                            dismiss();
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), res.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * The first run comes 10 ms after scheduling, then one every 10 000 ms. TimerTask.run executes
     * on the timer thread, but each response is observed on the main thread before the switch is
     * touched.
     */
    private void circulateGetCarDetail() {
        Timer timer = new Timer();
        carDetailTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("ffz", "run: getCarDetail");
                MapRepository.getInstance().getCarDetail(mCurCarDin)
                        .takeUntil(mBehaviorSubject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<BaseResponse<CarDetailRes>>() {
                            @Override
                            public void onNext(BaseResponse<CarDetailRes> carDetailResBaseResponse) {
                                super.onNext(carDetailResBaseResponse);
                                int code = carDetailResBaseResponse.getCode();
                                Log.i("onSuccess", GsonHelper.getGson().toJson(carDetailResBaseResponse));
                                if (code == 0 && carDetailResBaseResponse.getData() != null) {
                                    Log.e("ffz", "run: getCarDetail==" + carDetailResBaseResponse.getData().batteryLevel);
                                    // Once the battery reads below 26, the switch and DRM are
                                    // turned off and the timer cancels itself, so no further polls
                                    // happen after that.
                                    if (carDetailResBaseResponse.getData().batteryLevel < 26) {
                                        CarConstant.DRM = false;
                                        swMoveEnd.setChecked(false);
                                        timer.cancel();
                                    }
                                }
                            }
                        });
            }
        }, 10, 10 * 1000);
    }

    /**
     * First step of the load chain. It stores the battery snapshot that the switch guard and the
     * DRM decisions read, then starts enumList.
     */
    private void getCarDetail() {
        MapRepository.getInstance().getCarDetail(mCurCarDin)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<CarDetailRes>>() {
                    @Override
                    public void onNext(BaseResponse<CarDetailRes> carDetailResBaseResponse) {
                        super.onNext(carDetailResBaseResponse);
                        int code = carDetailResBaseResponse.getCode();
                        Log.i("aaaa", GsonHelper.getGson().toJson(carDetailResBaseResponse));
                        if (code == 0) {
                            carDetailRes = carDetailResBaseResponse.getData();
                            enumList();
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), carDetailResBaseResponse.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Maps a display name to its enum code among the driving_policy entries. It returns the first
     * match, or "" when nothing matches or the enum list is null.
     */
    private String getEnumBean(String template) {
        String s = "";
        if (enumBeanResponse != null) {
            List<EnumBeanResponse.DataListDTO> dataList = enumBeanResponse.getDataList();
            for (EnumBeanResponse.DataListDTO item : dataList) {
                if (item.getEnumType().equals("driving_policy")) {
                    if (template.equals(item.getEnumName())) {
                        s = item.getEnumCode();
                        break;
                    }
                }
            }
        }
        return s;
    }

    /**
     * Reverse of getEnumBean: it maps a code to its display name within driving_policy, and
     * returns "" when nothing matches.
     */
    private String getEnumName(String template) {
        String s = "";
        if (enumBeanResponse != null) {
            List<EnumBeanResponse.DataListDTO> dataList = enumBeanResponse.getDataList();
            for (EnumBeanResponse.DataListDTO item : dataList) {
                if (item.getEnumType().equals("driving_policy")) {
                    if (template.equals(item.getEnumCode())) {
                        s = item.getEnumName();
                        break;
                    }
                }
            }
        }
        return s;
    }

    /**
     * Applies one saved route code. It only switches highlights and flags on, so loading several
     * codes builds up the selection. A code whose name matches none of the seven is ignored.
     */
    private void setRoute(String route) {
        if (route == null) {
            setRecommendStyle(true);
            setRouteNot(R.id.llRecommend);
            tvRecommendCheck = true;
            return;
        }
        String enumBean = getEnumName(route);
        Log.i("aaa", enumBean + "==" + route);
        if (enumBean.equals("智能推荐")) {
            setRecommendStyle(true);
            setRouteNot(R.id.llRecommend);
            tvRecommendCheck = true;
        } else if (enumBean.equals("少收费")) {
            setRecommendStyle(false);
            setViewStyle(tvSS, true);
            tvSSCheck = true;
        } else if (enumBean.equals("躲避拥堵")) {
            setRecommendStyle(false);
            setViewStyle(tvYD, true);
            tvYDCheck = true;
        } else if (enumBean.equals("高速优先")) {
            setRecommendStyle(false);
            setViewStyle(tvGS, true);
            tvGSCheck = true;
        } else if (enumBean.equals("不走高速")) {
            setRecommendStyle(false);
            setViewStyle(tvNoGS, true);
            tvNoGSCheck = true;
        } else if (enumBean.equals("大路优先")) {
            setRecommendStyle(false);
            setViewStyle(tvDL, true);
            tvDLCheck = true;
        } else if (enumBean.equals("时间短")) {
            setRecommendStyle(false);
            setViewStyle(tvSJ, true);
            tvSJCheck = true;
        }
    }

    /**
     * 只高亮与id对应的路线偏好，其余取消选中
     */
    private void setRouteNot(int id) {
        // R.id.llRecommend matches none of these six ids, so passing it clears the highlight of
        // every option.
        setViewStyle(tvYD, R.id.tvYD == id);
        setViewStyle(tvGS, R.id.tvGS == id);
        setViewStyle(tvNoGS, R.id.tvNoGS == id);
        setViewStyle(tvSS, R.id.tvSS == id);
        setViewStyle(tvDL, R.id.tvDL == id);
        setViewStyle(tvSJ, R.id.tvSJ == id);
    }

    /**
     * Highlighted options get the color57 background with white text, and unselected ones get the
     * color81 background with color57 text. getActivity() must be attached when this runs.
     */
    private void setViewStyle(TextView textView, boolean b) {
        if (b) {
            textView.setBackgroundResource(R.drawable.round_color57_r4_ev);
            textView.setTextColor(getActivity().getResources().getColor(R.color.white_color));
        } else {
            textView.setBackgroundResource(R.drawable.round_color81_r4_ev);
            textView.setTextColor(getActivity().getResources().getColor(R.color.color57));
        }
    }

    /**
     * Only the llRecommend background and the tvRecommend text color change between the two
     * states; tvRecommendO keeps the same style and is hidden whenever the stored language is
     * "en".
     */
    private void setRecommendStyle(boolean b) {
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        if (b) {
            llRecommend.setBackgroundResource(R.drawable.round_color57_r4_ev);
            tvRecommendO.setBackgroundResource(R.drawable.circle_white_ev);
            tvRecommendO.setTextColor(getActivity().getResources().getColor(R.color.color57));
            tvRecommend.setTextColor(getActivity().getResources().getColor(R.color.white_color));
        } else {
            llRecommend.setBackgroundResource(R.drawable.round_color81_r4_ev);
            tvRecommendO.setBackgroundResource(R.drawable.circle_white_ev);
            tvRecommendO.setTextColor(getActivity().getResources().getColor(R.color.color57));
            tvRecommend.setTextColor(getActivity().getResources().getColor(R.color.color57));
        }
        tvRecommendO.setVisibility(View.VISIBLE);
        if (language.equals("en")) {
            tvRecommendO.setVisibility(View.GONE);
        }
    }

    /**
     * Completing the subject ends every request bound with takeUntil, and cancelling the timer
     * stops the polling that circulateGetCarDetail started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
        if (carDetailTimer != null) {
            carDetailTimer.cancel();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_ev_setting_dialog;
    }

    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Called after a successful save with the object that was just sent.
     */
    public interface OnClickEvUserSettingListener {
        void onClickEvUserSetting(EvUserSettingRes evUserSettingRes);
    }

    /**
     * Saves only a new route string. It does not read the bar, switch or range option again; all
     * other fields go out as evUserSettingRes currently holds them.
     */
    public void updateRoute(String route) {
        evUserSettingRes.setRoute(route);
        updateUserEvSetting(evUserSettingRes);
    }

    /**
     * A single listener is held, and each call replaces the previous one.
     */
    public void setListener(OnClickEvUserSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Snaps a percentage down to a multiple of five, leaving 0 and 100 as they are. Integer
     * division truncates: 37 gives 35 and 99 gives 95.
     */
    private int getRoundedNum(int value) {
        if (value == 0 || value == 100) {
            return value;
        }
        return (value / 5) * 5;
    }
}
