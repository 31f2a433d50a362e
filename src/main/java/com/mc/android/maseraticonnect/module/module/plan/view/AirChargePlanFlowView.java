/*
 * Shows a vehicle's scheduled climate and charging plans, lets the user switch each plan on or
 * off, and sends the whole schedule list or a charging-rate preference to the server. initView
 * builds the screen and calls getPhevStatus, which loads the plan list into planBean, keeps a
 * first-load snapshot in oldPlanBean and draws one card per visible plan. Toggling a card changes
 * planBean in place. Save and back-with-changes both go through a PIN check before savePlan runs.
 * savePlan and setPreference each get a platform response id, and getCarPlanStatus polls that id
 * until it reaches a final state.
 */
package com.mc.android.maseraticonnect.module.module.plan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.behavior.util.BehaviorPinUtils;
import com.mc.android.maseraticonnect.module.module.plan.bean.ChargeRateBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanBean.ChargeSchedulesDTO;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanSaveRequestBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PreferenceRequest;
import com.mc.android.maseraticonnect.module.module.plan.bean.SavePlanBean;
import com.mc.android.maseraticonnect.module.module.plan.repo.PlanRepository;
import com.mc.android.maseraticonnect.module.module.plan.util.AirTipDialog;
import com.mc.android.maseraticonnect.module.module.plan.util.ChargeRateSetDialog;
import com.mc.android.maseraticonnect.module.module.plan.util.DataUtils;
import com.mc.android.maseraticonnect.module.module.plan.util.ProcessCircleDialog;
import com.mc.android.maseraticonnect.module.module.plan.util.TimeSelectDialog;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen controller built on BaseLoadingFlowView. It has no presenter: every network call goes
 * straight to PlanRepository and is bound to mBehaviorSubject, which onDestroy completes.
 */
public class AirChargePlanFlowView extends BaseLoadingFlowView implements View.OnClickListener {

    /**
     * Each repository stream is attached to this subject through takeUntil, and onDestroy
     * completes it, so results that arrive after the view is destroyed are not delivered to the
     * observers below.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    private Activity activity;
    /**
     * Stays 0 when the platform has no "status_bar_height" dimen, in which case the title bar gets
     * no extra top margin.
     */
    private int mStautsBarHeight = 0;
    private RelativeLayout rel_title;
    private TextView ivBack;
    private ImageView img_setting_rc;
    private TextView tv_help_tip;
    private LinearLayout llAir, llCharge;
    private RelativeLayout rlAddAirPlan, rlAddChargePlan;
    private TextView tvAirNum, tvChargeNum, tvSave;
    /**
     * The working copy of the server's plan list; the toggle handlers change its entries in place,
     * and savePlan sends its chargeSchedulesV3 list as is.
     */
    private PlanBean planBean = new PlanBean();
    /**
     * Replaced by a new instance on every save or preference request; each final outcome of those
     * requests dismisses the current instance.
     */
    private ProcessCircleDialog processCircleDialog = new ProcessCircleDialog();
    private TextView tvChargeRate;
    private int statusNum = 1;
    private boolean isFirst = true; // 是否是第一次初始化
    /**
     * Only the enableScheduleType of each entry is compared later, so this snapshot is used only
     * to detect switch changes. It is taken on the first successful load only and is not refreshed
     * after a reload.
     */
    private PlanBean oldPlanBean; // 旧的计划

    public AirChargePlanFlowView(Activity activity) {
        super(activity);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The layout must be set before initView, because initView looks every view up through
        // activity.findViewById.
        setContentView(R.layout.activity_air_charge_plan);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        activity = getActivity();
        // Looks up the platform's status bar height by resource name; a result of 0 means the
        // resource was not found.
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        rel_title = activity.findViewById(R.id.rel_title);
        // The cast requires rel_title's parent in activity_air_charge_plan to be a LinearLayout;
        // with any other parent this line throws ClassCastException.
        LinearLayout.LayoutParams paramTb = (LinearLayout.LayoutParams) rel_title.getLayoutParams();
        paramTb.topMargin = mStautsBarHeight;
        rel_title.setLayoutParams(paramTb);
        setStatusBar();
        ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tv_help_tip = activity.findViewById(R.id.tv_help_tip);
        tv_help_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        img_setting_rc = activity.findViewById(R.id.img_setting_rc);
        tvChargeRate = activity.findViewById(R.id.tvChargeRate);
        llAir = activity.findViewById(R.id.llAir);
        llCharge = activity.findViewById(R.id.llCharge);
        rlAddAirPlan = activity.findViewById(R.id.rlAddAirPlan);
        rlAddChargePlan = activity.findViewById(R.id.rlAddChargePlan);
        tvAirNum = activity.findViewById(R.id.tvAirNum);
        tvChargeNum = activity.findViewById(R.id.tvChargeNum);
        tvSave = activity.findViewById(R.id.tvSave);
        tv_help_tip.setOnClickListener(this);
        img_setting_rc.setOnClickListener(this);
        rlAddAirPlan.setOnClickListener(this);
        rlAddChargePlan.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        activity.findViewById(R.id.ivAirTip).setOnClickListener(this);
        String planSetting = getActivity().getString(R.string.string_plan_stting);
        // Until the first load returns, both counters show zero plans, for example "0" followed by
        // the plan_of and plan_setting strings.
        tvAirNum.setText("0" + getActivity().getString(R.string.string_plan_of) + planSetting);
        tvChargeNum.setText("0" + getActivity().getString(R.string.string_plan_of) + planSetting);
        // Starts the first load; its response fills the two lists and takes the oldPlanBean
        // snapshot, because isFirst is still true at this point.
        getPhevStatus();

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivBack:

                // settingCharge is true when a plan switch differs from the first-load snapshot.
                // In that case the user is asked whether to save before leaving; otherwise the
                // screen closes at once.
                if (settingCharge()) {
                    showLog();

                } else {
                    activity.finish();
                }
                break;
            case R.id.tv_help_tip:
                Intent intentExplain = Router.fromPath("/plan/help/explain");
                ActivityUtils.startActivity(getActivity(), intentExplain);
                break;
            case R.id.img_setting_rc:
                setChargingRate();

                break;
            case R.id.rlAddAirPlan:
                // Opens the add/edit screen in climate mode (type 1). An index of -1 marks a new
                // plan, and the full current planBean is passed so the new entry can be added to
                // the existing list.
                Intent intent = Router.fromPath("/plan/a/conditioning/add");
                intent.putExtra("type", 1);
                intent.putExtra("index", -1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", planBean);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult(getActivity(), intent);
                break;

            case R.id.rlAddChargePlan:
                // Same add screen as the climate case, but with type 2 for a charging plan.
                Intent intent2 = Router.fromPath("/plan/a/conditioning/add");
                intent2.putExtra("type", 2);
                intent2.putExtra("index", -1);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("bean", planBean);
                intent2.putExtras(bundle2);
                ActivityUtils.startActivityForResult(getActivity(), intent2);
                break;
            case R.id.tvSave:
                // Saving requires a valid PIN session: checkPin either saves at once or first
                // sends the user to the PIN screen.
                checkPin();
                break;
            case R.id.ivAirTip:
                new AirTipDialog().show(getActivity().getFragmentManager(), "AirTipDialog");
                break;


        }
    }

    /**
     * Rebuilt on each tap of the settings icon; the fields below hold the charge power preference
     * code and its display name.
     */
    private ChargeRateSetDialog chargeRateSetDialog = null;
    /**
     * Current preference code on the server. It starts at RATE_3, is replaced whenever
     * getPhevStatus returns a chargePowerPreference, and is used to preselect the item in the rate
     * dialog.
     */
    private String chargePowerPreference = ChargeRateBean.RATE_3.code;
    private String chargePowerPreferenceNew = ChargeRateBean.RATE_3.code;
    private String chargePowerPreferenceName = ChargeRateBean.RATE_3.name;

    @SuppressLint("SetTextI18n")
    private void setChargingRate() {

        chargeRateSetDialog = new ChargeRateSetDialog();
        // Preselects the last preference loaded from the server, not a choice the user made
        // earlier in this session.
        chargeRateSetDialog.chargeCurrentItem(chargePowerPreference);
        chargeRateSetDialog.show(getActivity().getFragmentManager(), "ChargeRateSetDialog");
        // The dialog returns (name, title); title is sent to the server as the preference code,
        // and name is kept for display.
        chargeRateSetDialog.setListener((name,title)->{

            chargePowerPreferenceNew = title;
            chargePowerPreferenceName = name;


            // setPreference goes through the same status polling as a plan save, so a successful
            // rate change also ends in getCarPlanStatus closing this screen with result 2001.
            setPreference(title);
        });


    }

    private int saveType =1;
    @SuppressLint("SetTextI18n")
    private void setAirList(PlanBean.ChargeSchedulesDTO bean, int index ,int indexArray) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_ac_plan,null);
        Switch swPlanStart = view.findViewById(R.id.swPlanStart);
        TextView tvPlanName = view.findViewById(R.id.tvPlanName);
        TextView tvTemp = view.findViewById(R.id.tvTemp);
        TextView tvEdit = view.findViewById(R.id.tvEdit);
        tvEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvWeek = view.findViewById(R.id.tvWeek);
        View line = view.findViewById(R.id.line);
        // The card at index 1 gets a transparent divider; every other card gets a color8 divider.
        line.setBackgroundResource(index == 1 ? R.color.transparent : R.color.color8);
        tvPlanName.setText(getActivity().getString(R.string.string_plan) + (index + 1));
        // 周期排序
        String zhouQi = "";
        // Day labels are added from Sunday through Saturday, each followed by a comma. With Sunday
        // and Wednesday set, this builds "sun,wed," and the trailing comma is removed below.
        if (bean.scheduledDays != null) {
            if (bean.scheduledDays.sunday) {
                zhouQi = getActivity().getString(R.string.string_week_ri1) + ",";
            }
            if (bean.scheduledDays.monday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_yi1) + ",";
            }
            if (bean.scheduledDays.tuesday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_er1) + ",";
            }
            if (bean.scheduledDays.wednesday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_san1) + ",";
            }
            if (bean.scheduledDays.thursday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_si1) + ",";
            }
            if (bean.scheduledDays.friday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_wu1) + ",";
            }
            if (bean.scheduledDays.saturday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_liu1) + ",";
            }
        }
        // 判断周期
        if (!zhouQi.isEmpty()) {
            zhouQi = zhouQi.endsWith(",") ? zhouQi.substring(0, zhouQi.length() - 1) : zhouQi;
            tvWeek.setText(getActivity().getString(R.string.string_every) + zhouQi);
        } else {
            tvWeek.setText(getActivity().getString(R.string.string_sing_plan));
        }

        swPlanStart.setChecked(bean.enableScheduleType);
        if (bean.climateSettings != null) {
            String temp = bean.climateSettings.celsius + "";
            // Formats the temperature as text. 22.0 prints as "22.0", which contains ".0", so it
            // is shown as 22℃; 22.5 is shown as 22.5℃.
            if (temp.contains(".0")) {
                tvTemp.setText(getActivity().getString(R.string.c_title) + " " + (int) bean.climateSettings.celsius + "℃");
            } else {
                tvTemp.setText(getActivity().getString(R.string.c_title) + " " + bean.climateSettings.celsius + "℃");
            }
        }
        // A climate card shows only endTime, formatted by TimeSelectDialog.getTimeAm, after the
        // ready-time label.
        tvTime.setText(getActivity().getString(R.string.string_read_time) + " " + TimeSelectDialog.getTimeAm(bean.endTime));
        // Editing opens the same screen as adding, with the real index and arrayIndex so it can
        // find and replace the existing entry in the passed planBean.
        tvEdit.setOnClickListener(v -> {
            Intent intent = Router.fromPath("/plan/a/conditioning/add");
            intent.putExtra("type", 1);
            intent.putExtra("index", index);
            intent.putExtra("arrayIndex", indexArray);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", planBean);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult(getActivity(), intent);
        });


        // The new switch state is read 500 ms after the click and written into the live planBean
        // entry at indexArray. Nothing is sent to the server here; the change only takes effect
        // through Save, and it is what isDataCharge detects on back.
        swPlanStart.setOnClickListener(v -> {

            new Handler().postDelayed(() -> {
                ChargeSchedulesDTO schl = planBean.chargeSchedulesV3.get(indexArray);
                schl.enableScheduleType = swPlanStart.isChecked();
                //修改数据
            },500);
        });
        llAir.addView(view);
    }
    @SuppressLint("SetTextI18n")
    private void setChargeList(PlanBean.ChargeSchedulesDTO bean, int index, int indexArray) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_ch_plan,null);
        Switch swPlanStart = view.findViewById(R.id.swPlanStart);
        TextView tvPlanName = view.findViewById(R.id.tvPlanName);
        TextView tvEdit = view.findViewById(R.id.tvEdit);
        tvEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvWeek = view.findViewById(R.id.tvWeek);
        View line = view.findViewById(R.id.line);
        line.setBackgroundResource(index == 1 ? R.color.transparent : R.color.color8);
        tvPlanName.setText(getActivity().getString(R.string.string_plan) + (index + 1));
        // 周期排序
        String zhouQi = "";

        if (bean.scheduledDays != null) {
            if (bean.scheduledDays.sunday) {
                zhouQi = getActivity().getString(R.string.string_week_ri1) + ",";
            }
            if (bean.scheduledDays.monday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_yi1) + ",";
            }
            if (bean.scheduledDays.tuesday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_er1) + ",";
            }
            if (bean.scheduledDays.wednesday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_san1) + ",";
            }
            if (bean.scheduledDays.thursday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_si1) + ",";
            }
            if (bean.scheduledDays.friday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_wu1) + ",";
            }
            if (bean.scheduledDays.saturday) {
                zhouQi = zhouQi + getActivity().getString(R.string.string_week_liu1) + ",";
            }
        }
        // 判断周期
        if (!zhouQi.isEmpty()) {
            zhouQi = zhouQi.endsWith(",") ? zhouQi.substring(0, zhouQi.length() - 1) : zhouQi;
            tvWeek.setText(getActivity().getString(R.string.string_every) + zhouQi);
        } else {
            tvWeek.setText(getActivity().getString(R.string.string_sing_plan));
        }
        swPlanStart.setChecked(bean.enableScheduleType);
        // A charge-to-full plan shows its start time and the wait-until-full label, for example
        // "01:00 <full>". Otherwise it shows a start-end range, for example "01:00 - 06:00".
        if (bean.chargeToFull) {
            tvTime.setText(TimeSelectDialog.getTimeAm(bean.startTime) + " " + getActivity().getString(R.string.string_wait_fill));
        } else {
            tvTime.setText(TimeSelectDialog.getTimeAm(bean.startTime) + " - " + TimeSelectDialog.getTimeAm(bean.endTime));
        }
        tvEdit.setOnClickListener(v -> {
            Intent intent = Router.fromPath("/plan/a/conditioning/add");
            intent.putExtra("type", 2);
            intent.putExtra("index", index);
            intent.putExtra("arrayIndex", indexArray);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", planBean);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult(getActivity(), intent);
        });
        // Same deferred write-back as the climate switch: after 500 ms the checked state is copied
        // into planBean.chargeSchedulesV3 at indexArray.
        swPlanStart.setOnClickListener(v -> {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChargeSchedulesDTO schl = planBean.chargeSchedulesV3.get(indexArray);
                    schl.enableScheduleType = swPlanStart.isChecked();
                    //修改数据


                }
            },500);

        });
        llCharge.addView(view);
    }


    /**
     * 设置充电功率偏好
     */
    private void setPreference(String title) {
        // saveType and statusNum are reset here and in savePlan, but they do not change how the
        // request below is handled.
        statusNum = 1;
        saveType  = 2;
        processCircleDialog = new ProcessCircleDialog();
        processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");
        PreferenceRequest preferenceRequest = new PreferenceRequest(title);

        // Runs the request on the io scheduler and handles the result on the main thread. A code
        // of 0 with data moves on to polling by platformResponseId; a null data, a non-zero code
        // or an error dismisses the progress dialog and shows a toast.
        PlanRepository.getInstance().setPreference(preferenceRequest).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<SavePlanBean>>() {
            @Override
            public void onNext(BaseResponse<SavePlanBean> response) {
                super.onNext(response);
                if (response.getCode() == 0) {
                    SavePlanBean data = response.getData();
                    if (data == null) {
                        if (processCircleDialog != null) {
                            processCircleDialog.dismiss();
                        }
                        // A code of 0 without data is treated as a failed save.
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),
                                activity.getString(R.string.save_error), 1);

                    } else {
                        getCarPlanStatus(data.platformResponseId);
                    }
                } else {
                    if (processCircleDialog != null) {
                        processCircleDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),
                            response.getMsg(), 1);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (processCircleDialog != null) {
                    processCircleDialog.dismiss();
                }
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        activity.getString(R.string.save_error), 1);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void getPhevStatus() {
        PlanRepository.getInstance().getPhevStatus().takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<PlanBean>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(BaseResponse<PlanBean> response) {
                super.onNext(response);
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        // Replaces the working copy. Any switch changes not yet saved in the old
                        // planBean are dropped by a reload.
                        planBean = response.getData();

                        Log.i("addRepeatPlan", "addRepeatPlan ===状态" + GsonHelper.getGson().toJson(planBean));
                        // The snapshot is taken once, so after a later reload the back-button
                        // check still compares against the first state loaded.
                        if (isFirst) {
                            oldPlanBean = new PlanBean();

                            for (int i = 0; i < planBean.chargeSchedulesV3.size(); i++) {
                                PlanBean.ChargeSchedulesDTO cla = planBean.chargeSchedulesV3.get(i);
                                // A new DTO is created per entry so that later toggles on
                                // planBean's entries do not change the snapshot's
                                // enableScheduleType. Nested objects such as scheduledDays and
                                // climateSettings are shared by reference.
                                PlanBean.ChargeSchedulesDTO chargeSchedulesDTO = new PlanBean.ChargeSchedulesDTO();
                                chargeSchedulesDTO.cabinPriority = cla.cabinPriority;
                                chargeSchedulesDTO.chargeToFull = cla.chargeToFull;
                                chargeSchedulesDTO.climateParameters = cla.climateParameters;
                                chargeSchedulesDTO.climateSettings = cla.climateSettings;
                                chargeSchedulesDTO.enableScheduleType = cla.enableScheduleType;
                                chargeSchedulesDTO.endTime = cla.endTime;
                                chargeSchedulesDTO.repeatSchedule = cla.repeatSchedule;
                                chargeSchedulesDTO.scheduleType = cla.scheduleType;
                                chargeSchedulesDTO.scheduledDays = cla.scheduledDays;
                                chargeSchedulesDTO.startTime = cla.startTime;

                                oldPlanBean.chargeSchedulesV3.add(chargeSchedulesDTO);
                            }

                            isFirst = false;
                        }
                        if (planBean != null) {
                            // Both containers are cleared before rebuilding, so a reload replaces
                            // the cards instead of adding duplicates.
                            llAir.removeAllViews();
                            llCharge.removeAllViews();
                            int airCount = 0;//空调计划
                            int chargCount = 0;//充电计划
                            for (int i = 0; i < planBean.chargeSchedulesV3.size(); i++) {
                                ChargeSchedulesDTO bean = planBean.chargeSchedulesV3.get(i);
                                // Entries that are null or fail DataUtils.checkData get no card
                                // and are not counted, but they stay in planBean and are still
                                // sent by savePlan.
                                if (bean != null && DataUtils.checkData(bean)) {
                                    // 空调计划
                                    if (bean.scheduleType.equals("CLIMATE")) {
                                        // A climate entry whose celsius equals exactly 16 is
                                        // skipped: it gets no card, is not counted, and does not
                                        // hide the add row.
                                        if (bean.climateSettings.celsius != 16) {
                                            // airCount is passed before it is incremented, so
                                            // shown climate cards are numbered 0, 1, ...
                                            // independently of their position i in the full list.
                                            setAirList(bean, airCount,i);
                                            airCount++;
                                        }

                                    } else if (bean.scheduleType.equals("CHARGE")) {
                                        setChargeList(bean, chargCount,i);
                                        chargCount++;
                                    }
                                }
                            }
                            // The add row for a type is hidden once two or more cards of that type
                            // are shown, for example airCount 2 hides rlAddAirPlan.
                            rlAddAirPlan.setVisibility(airCount >= 2 ? View.GONE : View.VISIBLE);
                            rlAddChargePlan.setVisibility(chargCount >= 2 ? View.GONE : View.VISIBLE);
                            String planSetting = getActivity().getString(R.string.string_plan_stting);
                            tvAirNum.setText(airCount + getActivity().getString(R.string.string_plan_of) + planSetting);
                            tvChargeNum.setText(chargCount + getActivity().getString(R.string.string_plan_of) + planSetting);
                            // Save is shown only when at least one card is displayed, counting
                            // both types.
                            if(airCount + chargCount == 0){
                                tvSave.setVisibility(View.GONE);
                            }else {
                                tvSave.setVisibility(View.VISIBLE);
                            }
                            // When the response has no preference, the previous code and name,
                            // RATE_3 at first, stay in place and the rate label is left unchanged.
                            if (planBean.chargePowerPreference != null) {
                                chargePowerPreference = planBean.chargePowerPreference.preference;
                                chargePowerPreferenceName = ChargeRateBean.getNameBygCode(planBean.chargePowerPreference.preference);
                                String charging_rate = getActivity().getString(R.string.charge_rate_title);
                                tvChargeRate.setText(charging_rate + " " + chargePowerPreferenceName);
                            }

                        }
                    }
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),
                            response.getMsg(), 1);
                }
            }
        });
    }


    /**
     * 保存计划
     */
    private void savePlan() {
        statusNum = 1;
        saveType  = 1;
        processCircleDialog = new ProcessCircleDialog();
        processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");
        PlanSaveRequestBean planSaveRequestBean = new PlanSaveRequestBean();
        planSaveRequestBean.chargeSchedulesV3 = planBean.chargeSchedulesV3;
        PlanRepository.getInstance().savePlan(planSaveRequestBean).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<SavePlanBean>>() {
            @Override
            public void onNext(BaseResponse<SavePlanBean> response) {
                super.onNext(response);
                if (response.getCode() == 0) {
                    SavePlanBean data = response.getData();
                    if (data == null) {
                        //如果返回的data为null，则按失败处理
                        if (processCircleDialog != null) {
                            processCircleDialog.dismiss();
                        }
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),
                                activity.getString(R.string.string_plan_fail_tips_list), 1);
                    } else {
                        getCarPlanStatus(data.platformResponseId);
                    }
                } else {
                    if (processCircleDialog != null) {
                        processCircleDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),
                            response.getMsg(), 1);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (processCircleDialog != null) {
                    processCircleDialog.dismiss();
                }
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        activity.getString(R.string.string_plan_fail_tips_list), 1);
            }
        });
    }


    /**
     * Polls the outcome of a save or preference request identified by its platform response id.
     * SUCCESS closes this screen with result 2001, TIMEOUT and any other status show a failure
     * toast, and ONGOING tries again.
     */
    private void getCarPlanStatus(String request) {

        PlanRepository.getInstance().getCarPlanStatus(request).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<SavePlanBean>>() {
            @Override
            public void onNext(BaseResponse<SavePlanBean> response) {
                super.onNext(response);
                if (response.getCode() == 0) {
                    SavePlanBean data = response.getData();
                    if (data == null) {

                        //如果返回的data为null，则按失败处理
                        if (processCircleDialog != null) {
                            processCircleDialog.dismiss();
                        }
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),
                                activity.getString(R.string.string_plan_fail_tips_list), 1);

                    } else {
                        // The progress dialog stays up across ONGOING polls and is dismissed only
                        // when a final status, an error or a non-zero code arrives.
                        switch (data.status) {
                            case "SUCCESS":
                                try {
                                    if (processCircleDialog != null) {
                                        processCircleDialog.dismiss();
                                    }
                                    String plan_success_tips_list = activity.getString(R.string.string_plan_success_tips_list);
                                    CustomeDialogUtils.showUpdateToastNew(getActivity(),
                                            plan_success_tips_list, 0);
                                    // Result 2001 tells the activity that opened this screen that
                                    // the plans changed; this class uses the same code in
                                    // onActivityResult to reload.
                                    getActivity().setResult(2001);
                                    getActivity().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "TIMEOUT":
                                if (processCircleDialog != null) {
                                    processCircleDialog.dismiss();
                                }
                                String plan_time_out_tips = activity.getString(R.string.string_plan_time_out_tips);
                                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                                        plan_time_out_tips, 1);

                                break;
                            case "ONGOING":
                                // 仍在处理中，5 秒后重新查询
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCarPlanStatus(request);
                                    }
                                }, 5000);
                                break;

                            default:
                                //其他失败
                                if (processCircleDialog != null) {
                                    processCircleDialog.dismiss();
                                }
                                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                                        activity.getString(R.string.string_plan_fail_tips_list), 1);
                                break;
                        }
                    }
                } else {
                    if (processCircleDialog != null) {
                        processCircleDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),
                            activity.getString(R.string.string_plan_fail_tips_list), 1);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (processCircleDialog != null) {
                    processCircleDialog.dismiss();
                }
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        activity.getString(R.string.string_plan_fail_tips_list), 1);
            }
        });
    }

    /**
     * 判断pin值
     */
    private void checkPin() {

        // getCheckPinTimeout returning false means the earlier PIN check is still valid, so the
        // save runs at once.
        if (!BehaviorPinUtils.getInstance().getCheckPinTimeout()) {
            pinSuccessToDo();
        } else {
            accountPinIntent();
        }
    }

    /**
     * 去验证pin
     */
    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        // The value 23 tells the PIN screen which flow it was opened from; a result of 1004 comes
        // back to onActivityResult on success.
        intent.putExtra("from", 23);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * Expected to be called by the hosting activity, since this is not an Activity itself. Result
     * 1004 records the PIN success and continues the pending save; result 2001 from the add/edit
     * screen triggers a full reload. requestCode is not checked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1004) {
            BehaviorPinUtils.getInstance().checkPinSucceed();
            pinSuccessToDo();
        }
        if(resultCode == 2001){
            Log.i("addRepeatPlan", "addRepeatPlan ===状态2001");
            getPhevStatus();
        }
    }

    private void pinSuccessToDo() {
         savePlan();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBehaviorSubject != null) {
            // Completing the subject ends every stream bound with takeUntil, so callbacks that
            // would touch destroyed views are not delivered.
            mBehaviorSubject.onComplete();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; this view calls PlanRepository directly.
        return null;
    }

    /**
     * Returns true when at least one switch differs from the first-load snapshot, meaning there
     * are unsaved changes.
     */
    public boolean settingCharge(){
         return !isDataCharge();
    }


    private void showLog() {
        // Confirm dialog shown when leaving with unsaved switch changes. The cancel action leaves
        // without saving; the save action goes through the PIN check and savePlan, which closes
        // the screen itself on success.
        CustomeDialogUtils.showDialog(getActivity().getString(R.string.string_data_charge_tips_title),
                getActivity().getString(R.string.charge_air_save_tips),
                getActivity().getResources().getString(R.string.common_cancel),
                getActivity().getResources().getString(R.string.common_save), 19,
                () -> {
                    // 取消
                    getActivity().finish();
                }, () -> {

                    checkPin();

                }).show(getActivity().getFragmentManager(), "111");

    }

    /**
     * 开关状态有改动返回 false，否则返回 true
     */
    private boolean isDataCharge(){
        // Without a snapshot or a working copy there is nothing to compare, so this reports no
        // change and back simply finishes.
        if(oldPlanBean == null || planBean==null){
            return true;
        }
        List<ChargeSchedulesDTO> chargeList = new ArrayList<>();
        List<ChargeSchedulesDTO> oldList = oldPlanBean.chargeSchedulesV3;
        List<ChargeSchedulesDTO> newList = planBean.chargeSchedulesV3;
        // Walks the snapshot's length and compares entries at the same index; it stops at the
        // first enableScheduleType that differs. For example, old[1]=true and new[1]=false returns
        // false.
        for (int i = 0; i < oldList.size(); i++) {
            ChargeSchedulesDTO old = oldList.get(i);
            ChargeSchedulesDTO now = newList.get(i);
            if(old.enableScheduleType != now.enableScheduleType){
                return false;
            }
        }

        return true;

    }


    protected void setStatusBar() {
        // The status bar color is set only on API 23 and above; on older versions the system
        // default color stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.MyTextColor1));
        }
    }
}
