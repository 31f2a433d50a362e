/*
 * Runs the screen that adds or edits one climate or charge schedule and submits it to the vehicle.
 * onCreate reads the plan list and the mode from the launching Intent. It fills the form, using
 * the edited entry when an array index is given, and wires clicks to the time and temperature
 * dialogs. Wheel positions kept in fields pass to and from TimeSelectDialog through its static
 * fields. On finish, savePlan turns the displayed times and selected weekdays into
 * requestNowPlanBean, places it in a request body and posts it through PlanRepository.
 * getCarPlanStatus then polls the returned id every five seconds until a final status picks the
 * toast and decides whether the activity closes with result 2001.
 */
package com.mc.android.maseraticonnect.module.module.plan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.PlanSaveRequestBean;
import com.mc.android.maseraticonnect.module.module.plan.bean.SavePlanBean;
import com.mc.android.maseraticonnect.module.module.plan.repo.PlanRepository;
import com.mc.android.maseraticonnect.module.module.plan.util.AirTipDialog;
import com.mc.android.maseraticonnect.module.module.plan.util.DataUtils;
import com.mc.android.maseraticonnect.module.module.plan.util.ProcessCircleDialog;
import com.mc.android.maseraticonnect.module.module.plan.util.TemperatureSetDialog;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * No presenter is used. Every view lookup goes through the hosting activity, so setContentView in
 * onCreate must run before any findViewById.
 */
public class AConditioningAddFlowView extends BaseLoadingFlowView implements View.OnClickListener {

    private RelativeLayout rel_title;
    private TextView tv_help_tip;
    /**
     * Height in pixels of the system status bar, read in onCreate. It stays 0 when the platform
     * dimension is not found.
     */
    private int mStautsBarHeight = 0;
    private ImageView select_img_time;
    private ImageView img_tm_setting;
    /**
     * Celsius value shown on a new form and used to seed TemperatureSetDialog; 22.0 unless
     * initEditData loads the edited plan's value. Confirming the dialog writes into
     * requestNowPlanBean, not into this field.
     */
    private double temperature = 22.0;
    private TextView tvAirTemp;
    private TextView tvAirTime;
    private Switch addRepeatPlan;
    private LinearLayout llWeek;
    private TextView tvSunday;
    private TextView tvMonday;
    private TextView tvTuesday;
    private TextView tvWednesday;
    private TextView tvThursday;
    private TextView tvFriday;
    private TextView tvSaturday;
    private LinearLayout llAirPlan;
    private LinearLayout llChargePlan;
    private TextView tvChargeStartTime;
    private TextView tvChargeEndTime;
    private Switch swFill;
    private ImageView ivSelectEndTime;
    private TextView tvPlanIndex;
    //1 空调计划，其他为充电计划
    private int type = 1;
    /**
     * Position of the edited entry in requestBean.chargeSchedulesV3, taken from the arrayIndex
     * extra. The extra's default of -1 means a new plan is being added.
     */
    private int editIndex = 1;
    /**
     * Zero-based number of the edited plan; the label shows indexName + 1.
     */
    private int indexName = 1;
    private TextView ivBack;
    private ProcessCircleDialog processCircleDialog = null;
    private Activity activity;
    /**
     * Every repository call is bound to this subject through takeUntil, and onDestroy completes
     * it.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    /**
     * Whole plan list from the bean extra. onCreate counts it, edit mode updates it in place, and
     * add mode copies its valid entries into the request body.
     */
    private PlanBean requestBean = new PlanBean();
    private LinearLayout llTimeErrorTip;
    /**
     * Plan being built by this screen. In edit mode it is the same object held in requestBean's
     * list, so changes made by savePlan also show in that list.
     */
    private PlanBean.ChargeSchedulesDTO requestNowPlanBean = new PlanBean.ChargeSchedulesDTO();
    private int statusNum = 1;


    public AConditioningAddFlowView(Activity activity) {
        super(activity);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_aconditioning_add);

        activity = getActivity();

        // 状态栏高度
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the top margin then stays 0.
        if (resourceId > 0) {
            mStautsBarHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }

        rel_title = (RelativeLayout)activity.findViewById(R.id.rel_title);
        // The cast holds only if the title bar's parent is a LinearLayout. Pushing the bar down by
        // the status bar height keeps it from being drawn under the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rel_title.getLayoutParams();
        layoutParams.topMargin = mStautsBarHeight;
        rel_title.setLayoutParams(layoutParams);
        setStatusBar();//调用沉浸式状态栏


        ivBack = (TextView) activity.findViewById(R.id.ivBack);

        tv_help_tip = (TextView) activity.findViewById(R.id.tv_help_tip);    // 使用方法或解释
        // Sets the underline flag on the text's paint, so the help link is drawn underlined.
        tv_help_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        select_img_time = (ImageView) activity.findViewById(R.id.select_img_time);
        img_tm_setting = (ImageView) activity.findViewById(R.id.img_tm_setting);
        tvAirTemp = (TextView) activity.findViewById(R.id.tvAirTemp);
        tvAirTime = (TextView) activity.findViewById(R.id.tvAirTime);
        addRepeatPlan = (Switch) activity.findViewById(R.id.addRepeatPlan);
        llWeek = (LinearLayout) activity.findViewById(R.id.llWeek);
        tvSunday = (TextView) activity.findViewById(R.id.tvSunday);
        tvMonday = (TextView) activity.findViewById(R.id.tvMonday);
        tvTuesday = (TextView) activity.findViewById(R.id.tvTuesday);
        tvWednesday = (TextView) activity.findViewById(R.id.tvWednesday);
        tvThursday = (TextView) activity.findViewById(R.id.tvThursday);
        tvFriday = (TextView) activity.findViewById(R.id.tvFriday);
        tvSaturday = (TextView) activity.findViewById(R.id.tvSaturday);
        llAirPlan = (LinearLayout) activity.findViewById(R.id.llAirPlan);
        llChargePlan = (LinearLayout) activity.findViewById(R.id.llChargePlan);
        tvChargeStartTime = (TextView) activity.findViewById(R.id.tvChargeStartTime);
        tvChargeEndTime = (TextView) activity.findViewById(R.id.tvChargeEndTime);
        swFill = (Switch) activity.findViewById(R.id.swFill);
        ivSelectEndTime = (ImageView) activity.findViewById(R.id.ivSelectEndTime);
        tvPlanIndex = (TextView) activity.findViewById(R.id.tvPlanIndex);

        llTimeErrorTip = (LinearLayout) activity.findViewById(R.id.llTimeErrorTip);

        ivBack.setOnClickListener(this);
        tv_help_tip.setOnClickListener(this);

        select_img_time.setOnClickListener(this);  //选择空调启动时间
        img_tm_setting.setOnClickListener(this);  //设置温度

        // 重复计划
        addRepeatPlan.setOnClickListener(v -> {
            // savePlan reads the visibility of the weekday row to decide repeatSchedule, so this
            // switch works only through that row. Toggling also hides any repeat error.
            llWeek.setVisibility(addRepeatPlan.isChecked() ? View.VISIBLE : View.GONE);
            (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
            (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
        });
        //充电计划充电终点至
        swFill.setOnClickListener(v -> {
            // Charging to full has no end time. The end text becomes a placeholder, the picker
            // icon is greyed, the end wheel positions go back to their field defaults, and any
            // same-time error is hidden.
            if (swFill.isChecked()) {
                tvChargeEndTime.setText("--");
                ivSelectEndTime.setColorFilter(Color.parseColor("#D8D8D8"));
                chargeEndHourPosition = 4;
                chargeEndMinutePosition = 0;
                chargeEndAmPosition = 0;
                llTimeErrorTip.setVisibility(View.GONE);
            } else {
                // Turning the switch off restores a fixed end text. savePlan parses this text, not
                // the positions, into endTime.
                tvChargeEndTime.setText("05:00 AM");
                ivSelectEndTime.setColorFilter(Color.parseColor("#666666"));
            }
        });
        //空调启动时间星期
        tvSunday.setOnClickListener(this);
        tvMonday.setOnClickListener(this);
        tvTuesday.setOnClickListener(this);
        tvWednesday.setOnClickListener(this);
        tvThursday.setOnClickListener(this);
        tvFriday.setOnClickListener(this);
        tvSaturday.setOnClickListener(this);

        (activity.findViewById(R.id.ivSelectStartTime)).setOnClickListener(this);
        (activity.findViewById(R.id.ivAirTip)).setOnClickListener(this);
        ivSelectEndTime.setOnClickListener(this);
        (activity.findViewById(R.id.tvFinish)).setOnClickListener(this);

        Intent intent = activity.getIntent();
        // Mode and plan data come from the launching Intent; type defaults to 1 (climate) when
        // absent.
        type = intent.getIntExtra("type", 1);

        editIndex = activity.getIntent().getIntExtra("arrayIndex", -1);
        indexName = activity.getIntent().getIntExtra("index", -1);
        // The result is used without a null check, so the launching screen must always supply a
        // bean.
        requestBean = (PlanBean) activity.getIntent().getSerializableExtra("bean");

        if (type == 1) {
            // 空调计划
            llAirPlan.setVisibility(View.VISIBLE);
            llChargePlan.setVisibility(View.GONE);
            // The label number is one more than the count of valid climate entries. With one valid
            // CLIMATE entry the label reads string_plan followed by 2. scheduleType is read only
            // for entries that DataUtils.checkData accepts.
            int index = 1;
            for (PlanBean.ChargeSchedulesDTO bean : requestBean.chargeSchedulesV3) {
                if (DataUtils.checkData(bean) && bean.scheduleType.equals("CLIMATE")) {
                    index++;
                }
            }
            String s = getActivity().getString(R.string.string_plan);
            tvPlanIndex.setText(s + index);
            // Climate plans start with the weekday row visible, whatever the state of the repeat
            // switch.
            llWeek.setVisibility(View.VISIBLE);

        } else {
            llAirPlan.setVisibility(View.GONE);
            llChargePlan.setVisibility(View.VISIBLE);
            llWeek.setVisibility(View.VISIBLE);
            // New charge plans default to repeating on Monday through Friday.
            addRepeatPlan.setChecked(true);
            tvMonday.setSelected(true);
            tvTuesday.setSelected(true);
            tvWednesday.setSelected(true);
            tvThursday.setSelected(true);
            tvFriday.setSelected(true);
            // Same counting as for climate, over CHARGE entries.
            int index = 1;
            for (PlanBean.ChargeSchedulesDTO bean : requestBean.chargeSchedulesV3) {
                if (DataUtils.checkData(bean) && bean.scheduleType.equals("CHARGE")) {
                    index++;
                }
            }
            String s = getActivity().getString(R.string.string_plan);
            tvPlanIndex.setText(s + index);
        }

        // Edit mode overrides the defaults set above, including the label and the Monday to Friday
        // charge days.
        if (editIndex > -1) {
            // editIndex must be a valid index into the received list, or get throws.
            requestNowPlanBean = requestBean.chargeSchedulesV3.get(editIndex);
            initEditData();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_tm_setting:   // 设置温度
                setTemperature();
                break;

            // Back closes the screen without saving or setting a result.
            case R.id.ivBack:
                activity.finish();
                break;
            // Each weekday button toggles its selected state, and savePlan reads that state
            // directly. Selecting a day hides the repeat error; deselecting one never shows it
            // again.
            case R.id.tvSunday:
                tvSunday.setSelected(!tvSunday.isSelected());
                if (tvSunday.isSelected()) {
                    (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                    (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
                }
                break;
            case R.id.tvMonday:
                tvMonday.setSelected(!tvMonday.isSelected());
                if (tvMonday.isSelected()) {
                    (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                    (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
                }
                break;
            case R.id.tvTuesday:
                tvTuesday.setSelected(!tvTuesday.isSelected());
                if (tvTuesday.isSelected()) {
                    (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                    (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
                }
                break;
            case R.id.tvWednesday:
                tvWednesday.setSelected(!tvWednesday.isSelected());
                if (tvWednesday.isSelected()) {
                    (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                    (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
                }
                break;
            case R.id.tvThursday:
                tvThursday.setSelected(!tvThursday.isSelected());
                if (tvThursday.isSelected()) {
                    (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                    (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
                }
                break;
            case R.id.tvFriday:
                tvFriday.setSelected(!tvFriday.isSelected());
                if (tvFriday.isSelected()) {
                    (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                    (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
                }
                break;
            case R.id.tvSaturday:
                tvSaturday.setSelected(!tvSaturday.isSelected());
                if (tvSaturday.isSelected()) {
                    (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                    (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
                }
                break;
            case R.id.ivAirTip:
                new AirTipDialog().show(getActivity().getFragmentManager(), "AirTipDialog");
                break;
            case R.id.tvFinish:
                Log.i("aaa", "点击了保存");
                savePlan();
                break;
            case R.id.ivSelectEndTime:
                // With charge-to-full on, the end-time picker stays closed. Otherwise this case
                // falls through to the start-time cases, so setTimePick receives the end-time view
                // id.
                if (swFill.isChecked()) {//选择全部充满
                    return;
                }
            case R.id.ivSelectStartTime:
            case R.id.select_img_time:
                setTimePick(view.getId());
                break;
            case R.id.tv_help_tip:    // 使用方法或解释帮助
                // Opens the help page through its router path.
                Intent helpIntent = Router.fromPath("/plan/help/explain");
                ActivityUtils.startActivity(getActivity(), helpIntent);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initEditData() {
        // The label uses the plan number passed in rather than a recount, so editing plan 0 shows
        // string_plan followed by 1.
        tvPlanIndex.setText(getActivity().getString(R.string.string_plan) + (indexName + 1));
        // Weekday states are restored even when repeatSchedule is false, and scheduledDays must be
        // non-null here.
        addRepeatPlan.setChecked(requestNowPlanBean.repeatSchedule);
        tvSunday.setSelected(requestNowPlanBean.scheduledDays.sunday);
        tvMonday.setSelected(requestNowPlanBean.scheduledDays.monday);
        tvTuesday.setSelected(requestNowPlanBean.scheduledDays.tuesday);
        tvWednesday.setSelected(requestNowPlanBean.scheduledDays.wednesday);
        tvThursday.setSelected(requestNowPlanBean.scheduledDays.thursday);
        tvFriday.setSelected(requestNowPlanBean.scheduledDays.friday);
        tvSaturday.setSelected(requestNowPlanBean.scheduledDays.saturday);

        if (type == 1) {
            // climateSettings must be non-null for a climate entry being edited.
            temperature = requestNowPlanBean.climateSettings.celsius;

            tvAirTemp.setText(temperature + "℃");
            // A climate plan's time is stored in endTime. Both the wheel positions and the display
            // text come from TimeSelectDialog, so the picker opens on the saved time.
            List<Integer> timePosition = TimeSelectDialog.getTimePosition(requestNowPlanBean.endTime);
            airHourPosition = timePosition.get(0);
            airMinutePosition = timePosition.get(1);
            airAmPosition = timePosition.get(2);
            tvAirTime.setText(TimeSelectDialog.getTimeAm(requestNowPlanBean.endTime));
        } else {
            // Charge plans restore the start time, and the end time unless charging to full, in
            // the same way. With chargeToFull the end positions keep their defaults.
            swFill.setChecked(requestNowPlanBean.chargeToFull);

            List<Integer> timePosition = TimeSelectDialog.getTimePosition(requestNowPlanBean.startTime);
            chargeStartHourPosition = timePosition.get(0);
            chargeStartMinutePosition = timePosition.get(1);
            chargeStartAmPosition = timePosition.get(2);
            tvChargeStartTime.setText(TimeSelectDialog.getTimeAm(requestNowPlanBean.startTime));

            if (requestNowPlanBean.chargeToFull) {
                tvChargeEndTime.setText("--");
                ivSelectEndTime.setColorFilter(Color.parseColor("#D8D8D8"));
            } else {
                List<Integer> timePositionEnd = TimeSelectDialog.getTimePosition(requestNowPlanBean.endTime);
                chargeEndHourPosition = timePositionEnd.get(0);
                chargeEndMinutePosition = timePositionEnd.get(1);
                chargeEndAmPosition = timePositionEnd.get(2);
                tvChargeEndTime.setText(TimeSelectDialog.getTimeAm(requestNowPlanBean.endTime));
            }
        }

    }

    /**
     * Builds requestNowPlanBean from the form and submits it. It returns early without a request
     * when a charge plan's start and end are the same. The progress dialog opened here closes on
     * every outcome except while ONGOING polling continues.
     */
    private void savePlan() {
        statusNum = 1;
        processCircleDialog = new ProcessCircleDialog();
        processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");

        String time;
        if (type == 1) {
            // Times are parsed back from the displayed text, so the text views hold the values
            // that get saved. The position fields serve only the pickers and the same-time check
            // below.
            time = tvAirTime.getText().toString();
            requestNowPlanBean.endTime = TimeSelectDialog.getTime(time);
        } else {
            requestNowPlanBean.chargeToFull = swFill.isChecked();

            time = tvChargeStartTime.getText().toString();
            requestNowPlanBean.startTime = TimeSelectDialog.getTime(time);

            if (requestNowPlanBean.chargeToFull) {
                // Charge-to-full sends 0 as endTime.
                requestNowPlanBean.endTime = 0L;
            } else {
                time = tvChargeEndTime.getText().toString();
                requestNowPlanBean.endTime = TimeSelectDialog.getTime(time);
            }

            // The check compares wheel positions, not texts. A start of 10/0/1 against an end of
            // 10/0/1 counts as the same time: the error tip is shown, the dialog is closed and
            // nothing is sent.
            if (!requestNowPlanBean.chargeToFull && (chargeStartHourPosition == chargeEndHourPosition) && (chargeStartMinutePosition == chargeEndMinutePosition) && (chargeStartAmPosition == chargeEndAmPosition)) {
                if (processCircleDialog != null) {
                    processCircleDialog.dismiss();
                }
                llTimeErrorTip.setVisibility(View.VISIBLE);
                return;
            }
        }
        //是否重复 (days the repeat switch has hidden do not count)
        if (llWeek.getVisibility() != View.VISIBLE || !tvSunday.isSelected() && !tvMonday.isSelected() && !tvTuesday.isSelected() && !tvWednesday.isSelected() && !tvThursday.isSelected() && !tvFriday.isSelected() && !tvSaturday.isSelected()) {
                // A plan with no selected day is treated as a one-off plan rather than an error,
                // and the repeat error views are hidden.
                requestNowPlanBean.repeatSchedule = false;
                (getActivity().findViewById(R.id.lineRepeat)).setVisibility(View.GONE);
                (getActivity().findViewById(R.id.tvRepeatError)).setVisibility(View.GONE);
        } else {
            requestNowPlanBean.repeatSchedule = true;
        }

        Log.i("addRepeatPlan", "addRepeatPlan" + addRepeatPlan.isChecked());
        if (requestNowPlanBean.repeatSchedule) {
            // Repeating plans copy each weekday's selected state. One-off plans send all seven
            // days as false, whatever is selected.
            PlanBean.ChargeSchedulesDTO.ScheduledDaysDTO scheduledDaysDTO = new PlanBean.ChargeSchedulesDTO.ScheduledDaysDTO();
            scheduledDaysDTO.sunday = tvSunday.isSelected();
            scheduledDaysDTO.monday = tvMonday.isSelected();
            scheduledDaysDTO.tuesday = tvTuesday.isSelected();
            scheduledDaysDTO.wednesday = tvWednesday.isSelected();
            scheduledDaysDTO.thursday = tvThursday.isSelected();
            scheduledDaysDTO.friday = tvFriday.isSelected();
            scheduledDaysDTO.saturday = tvSaturday.isSelected();
            requestNowPlanBean.scheduledDays = scheduledDaysDTO;
        } else {
            PlanBean.ChargeSchedulesDTO.ScheduledDaysDTO scheduledDaysDTO = new PlanBean.ChargeSchedulesDTO.ScheduledDaysDTO();
            scheduledDaysDTO.sunday = false;
            scheduledDaysDTO.monday = false;
            scheduledDaysDTO.tuesday = false;
            scheduledDaysDTO.wednesday = false;
            scheduledDaysDTO.thursday = false;
            scheduledDaysDTO.friday = false;
            scheduledDaysDTO.saturday = false;
            requestNowPlanBean.scheduledDays = scheduledDaysDTO;
        }

        PlanSaveRequestBean body = new PlanSaveRequestBean();
        // Adding: the request always carries four slots, 0 and 1 for charge and 2 and 3 for
        // climate. They start as empty placeholders, with climate ones at 16 degrees, and are
        // overwritten below with existing plans and the new one.
        if (editIndex == -1) {
            requestNowPlanBean.enableScheduleType = false;
            if (type == 1) {
                requestNowPlanBean.scheduleType = "CLIMATE";
            } else {
                requestNowPlanBean.scheduleType = "CHARGE";
            }

            PlanBean.ChargeSchedulesDTO bean1 = new PlanBean.ChargeSchedulesDTO();
            bean1.scheduleType = "CHARGE";
            body.chargeSchedulesV3.add(bean1);
            PlanBean.ChargeSchedulesDTO bean2 = new PlanBean.ChargeSchedulesDTO();
            bean2.scheduleType = "CHARGE";
            body.chargeSchedulesV3.add(bean2);
            PlanBean.ChargeSchedulesDTO bean3 = new PlanBean.ChargeSchedulesDTO();
            bean3.scheduleType = "CLIMATE";
            bean3.climateSettings.celsius = 16;
            body.chargeSchedulesV3.add(bean3);
            PlanBean.ChargeSchedulesDTO bean4 = new PlanBean.ChargeSchedulesDTO();
            bean4.scheduleType = "CLIMATE";
            bean4.climateSettings.celsius = 16;
            body.chargeSchedulesV3.add(bean4);

            // Only entries accepted by DataUtils.checkData are kept, and only the first four of
            // those.
            List<PlanBean.ChargeSchedulesDTO> beans = new ArrayList<>();
            for (int i = 0; i < requestBean.chargeSchedulesV3.size(); i++) {
                PlanBean.ChargeSchedulesDTO bean = requestBean.chargeSchedulesV3.get(i);
                if (DataUtils.checkData(bean)) {
                    beans.add(bean);
                }
            }
            if (beans.size() > 4) {
                beans = beans.subList(0, 4);
            }
            // With no existing plans, the new one takes the first slot of its kind: 2 for climate,
            // 0 for charge.
            if (beans.isEmpty()) {//添加时都为空
                if (type == 1) {
                    body.chargeSchedulesV3.set(2, requestNowPlanBean);
                } else {
                    body.chargeSchedulesV3.set(0, requestNowPlanBean);
                }
            } else {
                // Climate add: up to two existing charge plans fill slots 0 and 1 in list order.
                // With existing [CHARGE A, CLIMATE B], slot 0 gets A, slot 1 keeps its
                // placeholder, slot 2 gets B and the new plan goes to slot 3.
                if (type == 1) {
                    int chargePlan1 = getSavePlanOld(beans, "CHARGE");
                    if (chargePlan1 != -1) {
                        body.chargeSchedulesV3.set(0, beans.get(chargePlan1));
                        beans.remove(chargePlan1);
                        int chargePlan = getSavePlanOld(beans, "CHARGE");
                        if (chargePlan != -1) {
                            body.chargeSchedulesV3.set(1, beans.get(chargePlan));
                            beans.remove(chargePlan);
                        }
                    }

                    // With no existing climate plan, the new one takes slot 2. Otherwise the first
                    // existing climate plan keeps slot 2, a second one is removed from beans
                    // without being placed, and the new plan takes slot 3.
                    int climatePlan = getSavePlanOld(beans, "CLIMATE");
                    if (climatePlan == -1) {
                        body.chargeSchedulesV3.set(2, requestNowPlanBean);
                    } else {
                        body.chargeSchedulesV3.set(2, beans.get(climatePlan));
                        beans.remove(climatePlan);
                        int climatePlan2 = getSavePlanOld(beans, "CLIMATE");
                        if (climatePlan2 != -1) {
                            beans.remove(climatePlan2);
                        }
                        body.chargeSchedulesV3.set(3, requestNowPlanBean);
                    }
                } else {
                    // Charge add mirrors the climate case. With existing [CLIMATE X], slot 0 gets
                    // the new plan, slot 1 keeps its placeholder, slot 2 gets X and slot 3 keeps
                    // its placeholder.
                    int chargePlan = getSavePlanOld(beans, "CHARGE");
                    if (chargePlan == -1) {
                        body.chargeSchedulesV3.set(0, requestNowPlanBean);
                    } else {
                        body.chargeSchedulesV3.set(0, beans.get(chargePlan));
                        beans.remove(chargePlan);
                        int chargePlan2 = getSavePlanOld(beans, "CHARGE");
                        if (chargePlan2 != -1) {
                            beans.remove(chargePlan2);
                        }
                        body.chargeSchedulesV3.set(1, requestNowPlanBean);
                    }

                    // The remaining climate plans fill slots 2 and 3 in list order.
                    int chargePlan1 = getSavePlanOld(beans, "CLIMATE");
                    if (chargePlan1 != -1) {
                        body.chargeSchedulesV3.set(2, beans.get(chargePlan1));
                        beans.remove(chargePlan1);

                        int chargePlan2 = getSavePlanOld(beans, "CLIMATE");
                        if (chargePlan2 != -1) {
                            body.chargeSchedulesV3.set(3, beans.get(chargePlan2));
                            beans.remove(chargePlan2);
                        }
                    }
                }
            }
        } else {
            // Editing: the entry is replaced in place and the whole received list is sent,
            // whatever its length.
            requestBean.chargeSchedulesV3.set(editIndex, requestNowPlanBean);
            body.chargeSchedulesV3 = requestBean.chargeSchedulesV3;
        }
        Log.i("addRepeatPlan", "addRepeatPlan" + GsonHelper.getGson().toJson(body));

        // Runs on the io scheduler and delivers on the main thread, so the callbacks can touch
        // views. Code 0 with data starts status polling by platformResponseId. Missing data or an
        // error shows the failure toast for the plan type, and any other code shows the server's
        // message.
        PlanRepository.getInstance().savePlan(body).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<SavePlanBean>>() {
            @Override
            public void onNext(BaseResponse<SavePlanBean> baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse.getCode() == 0) {
                    SavePlanBean data = baseResponse.getData();
                    if (data == null) {
                        if (processCircleDialog != null) {
                            processCircleDialog.dismiss();
                        }
                        if (type == 1) {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_air_tips), 1);
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_charge_tips), 1);
                        }
                    } else {
                        getCarPlanStatus(data.platformResponseId);
                    }
                } else {

                    if (processCircleDialog != null) {
                        processCircleDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (processCircleDialog != null) {
                    processCircleDialog.dismiss();
                }
                if (type == 1) {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_air_tips), 1);
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_charge_tips), 1);
                }
            }
        });
    }

    /**
     * Returns the index of the first entry whose scheduleType equals the given string, or -1. The
     * parameters shadow the fields of the same names, so type here is the string, not the plan
     * mode. Each entry's scheduleType must be non-null.
     */
    private int getSavePlanOld(List<PlanBean.ChargeSchedulesDTO> requestBean, String type) {
        int i = -1;
        for (int j = 0; j < requestBean.size(); j++) {
            if (requestBean.get(j).scheduleType.equals(type)) {
                i = j;
                break;
            }
        }
        return i;
    }

    /**
     * Polls the save outcome for the id returned by savePlan. SUCCESS shows the success toast,
     * sets result 2001 and finishes. TIMEOUT shows the timeout toast, and ONGOING asks again after
     * 5000 ms with the progress dialog still open. Any other status, missing data, a non-zero code
     * or an error shows the failure toast for the plan type.
     */
    private void getCarPlanStatus(String request) {
        PlanRepository.getInstance().getCarPlanStatus(request).takeUntil(mBehaviorSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseResponse<SavePlanBean>>() {
            @Override
            public void onNext(BaseResponse<SavePlanBean> baseResponse) {
                super.onNext(baseResponse);
                int code = baseResponse.getCode();
                Log.i("addRepeatPlan", "addRepeatPlan ===response" + GsonHelper.getGson().toJson(baseResponse));
                if (code == 0) {

                    SavePlanBean data = baseResponse.getData();
                    Log.i("addRepeatPlan", "addRepeatPlan ===状态" + GsonHelper.getGson().toJson(data));
                    if (data == null) {
                        if (processCircleDialog != null) {
                            processCircleDialog.dismiss();
                        }
                        if (type == 1) {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_air_tips), 1);
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_charge_tips), 1);
                        }
                    } else {
                        // status must be non-null, since equals is called on it.
                        if (data.status.equals("SUCCESS")) {
                            // Any exception while closing the screen is only printed.
                            try {
                                if (processCircleDialog != null) {
                                    processCircleDialog.dismiss();
                                }
                                if (type == 1) {
                                    CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_success_air_tips), 0);
                                } else {
                                    CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_success_charge_tips), 0);
                                }
                                getActivity().setResult(2001);
                                getActivity().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (data.status.equals("TIMEOUT")) {
                            if (processCircleDialog != null) {
                                processCircleDialog.dismiss();
                            }
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_time_out_tips), 1);
                        } else if (data.status.equals("ONGOING")) {
                            // The retry re-enters this method with the same id, and each call
                            // makes a fresh request bound to mBehaviorSubject.
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCarPlanStatus(request);
                                }
                            }, 5000);
                        } else {
                            if (processCircleDialog != null) {
                                processCircleDialog.dismiss();
                            }
                            if (type == 1) {
                                CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_air_tips), 1);
                            } else {
                                CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_charge_tips), 1);
                            }
                        }
                    }
                } else {
                    if (processCircleDialog != null) {
                        processCircleDialog.dismiss();
                    }
                    if (type == 1) {
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_air_tips), 1);
                    } else {
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_charge_tips), 1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (processCircleDialog != null) {
                    processCircleDialog.dismiss();
                }
                if (type == 1) {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_air_tips), 1);
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_faild_charge_tips), 1);
                }
            }
        });
    }

    /**
     * Timer and task are created only by locationPosition; cleanMessage cancels both.
     */
    private Timer locationTimer;
    private TimerTask timer;

    /**
     * Stops the repeating timer and drops every pending message and callback on handler. The null
     * checks let it run when the timer was never started, as in onDestroy.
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
     * Message 1 is the timer's tick. It closes the progress dialog, shows the success toast for
     * the plan type, stops further ticks, sets result 2001 and finishes the activity; other codes
     * are ignored.
     */
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        if (processCircleDialog != null) {
                            processCircleDialog.dismiss();
                        }
                        if (type == 1) {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_success_air_tips), 0);
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), activity.getString(R.string.string_plan_success_charge_tips), 0);
                        }
                        cleanMessage();
                        getActivity().setResult(2001);
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * 计时
     */
    private void locationPosition() {

        // The first tick comes after 3000 ms, then one every 5000 ms. Each tick posts message 1 to
        // handler from the timer thread.
        locationTimer = new Timer();

        timer = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        locationTimer.schedule(timer, 3000, 5000);
    }

    /**
     * Hour, minute and am wheel positions last chosen for each time. The defaults apply until a
     * pick or initEditData replaces them, and savePlan compares the charge start and end sets.
     */
    public int airHourPosition = 11;
    public int airMinutePosition = 0;
    public int airAmPosition = 0;

    public int chargeStartHourPosition = 10;
    public int chargeStartMinutePosition = 0;
    public int chargeStartAmPosition = 1;

    public int chargeEndHourPosition = 4;
    public int chargeEndMinutePosition = 0;
    public int chargeEndAmPosition = 0;

    /**
     * 选择时间
     */
    private void setTimePick(int case_id) {
        // TimeSelectDialog reads its starting wheels from static fields, so they are loaded from
        // the target's saved positions before the dialog is shown.
        switch (case_id) {
            case R.id.select_img_time:
                TimeSelectDialog.hourPosition = airHourPosition;
                TimeSelectDialog.minutePosition = airMinutePosition;
                TimeSelectDialog.amPosition = airAmPosition;
                break;
            case R.id.ivSelectStartTime:
                TimeSelectDialog.hourPosition = chargeStartHourPosition;
                TimeSelectDialog.minutePosition = chargeStartMinutePosition;
                TimeSelectDialog.amPosition = chargeStartAmPosition;
                break;
            case R.id.ivSelectEndTime:
                TimeSelectDialog.hourPosition = chargeEndHourPosition;
                TimeSelectDialog.minutePosition = chargeEndMinutePosition;
                TimeSelectDialog.amPosition = chargeEndAmPosition;
                break;

        }
        TimeSelectDialog timeSelectDialog = new TimeSelectDialog();
        timeSelectDialog.show(getActivity().getFragmentManager(), "TimeSelectDialog");
        // On a non-empty result, the dialog's static positions are copied back into the target's
        // fields, the text is updated and the dialog dismissed. An empty result changes nothing
        // here.
        timeSelectDialog.setListener(time -> {
            if (!TextUtils.isEmpty(time)) {
                switch (case_id) {
                    case R.id.select_img_time:
                        airHourPosition = TimeSelectDialog.hourPosition;
                        airMinutePosition = TimeSelectDialog.minutePosition;
                        airAmPosition = TimeSelectDialog.amPosition;
                        tvAirTime.setText(time);
                        timeSelectDialog.dismissDialog();
                        break;
                    case R.id.ivSelectStartTime:
                        // Changing either charge time hides the same-time error.
                        llTimeErrorTip.setVisibility(View.GONE);

                        chargeStartHourPosition = TimeSelectDialog.hourPosition;
                        chargeStartMinutePosition = TimeSelectDialog.minutePosition;
                        chargeStartAmPosition = TimeSelectDialog.amPosition;
                        tvChargeStartTime.setText(time);
                        timeSelectDialog.dismissDialog();
                        break;
                    case R.id.ivSelectEndTime:
                        llTimeErrorTip.setVisibility(View.GONE);
                        chargeEndHourPosition = TimeSelectDialog.hourPosition;
                        chargeEndMinutePosition = TimeSelectDialog.minutePosition;
                        chargeEndAmPosition = TimeSelectDialog.amPosition;
                        tvChargeEndTime.setText(time);
                        timeSelectDialog.dismissDialog();
                        break;
                }
            }
        });
    }

    /**
     * 选择温度
     */
    @SuppressLint("SetTextI18n")
    private void setTemperature() {
        TemperatureSetDialog temperatureSetDialog = new TemperatureSetDialog();
        temperatureSetDialog.show(getActivity().getFragmentManager(), "TemperatureSetDialog");
        // Seeds the dialog with the current temperature field.
        temperatureSetDialog.temperature = temperature;
        temperatureSetDialog.setListener(new TemperatureSetDialog.OnTempSetListener() {
            @Override
            public void confirm(double s) {
                // Confirming replaces climateSettings with a new object that holds only the chosen
                // value.
                PlanBean.ChargeSchedulesDTO.ClimateSettingsDTO climateSettings = new PlanBean.ChargeSchedulesDTO.ClimateSettingsDTO();
                climateSettings.celsius = s;
                requestNowPlanBean.climateSettings = climateSettings;
                tvAirTemp.setText(s + "℃");
            }
        });
    }

    protected void setStatusBar() {
        // The status bar colour is set only on API 23 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.MyTextColor1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and its messages, then completes the subject that all requests are bound
        // to.
        cleanMessage();
        if (mBehaviorSubject != null) {
            mBehaviorSubject.onComplete();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }


}
