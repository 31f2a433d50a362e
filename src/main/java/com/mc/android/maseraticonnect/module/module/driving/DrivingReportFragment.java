/*
 * Shows a driving report either for one latest trip (mCurrentDateType "LATEST") or for a day, week
 * or month period, and lets the user switch between them. Each request builds a fresh
 * DrivingReportPresenter with this fragment as its view, so results come back through the
 * on...Success/on...Error callbacks, which fill the score arc, totals and date header or swap in
 * an error image. mCurrentDateType, mStartTime/mEndTime, the three wheel lists and the shared
 * loading dialog link these steps. The date-selection response sets the default period and feeds
 * the edit wheel. A pick from that wheel triggers a search request for the chosen bounds. onResume
 * starts the first load, and DrivingManager calls onRefresh to reload.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ar.melvono.alfaromeo.condition.widget.ColorArcProgressBar;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.google.gson.Gson;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.DateWheelBean;
import com.mc.android.maseraticonnect.module.module.driving.response.LatestReportResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.QueryReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportDetailListResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;
import com.mc.android.maseraticonnect.module.module.plan.util.ProcessCircleDialog;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.textview.CustomeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description 报表fragment
 **/

public class DrivingReportFragment extends BaseFlowFragment implements View.OnClickListener, DrivingReportPresenter.DrivingReportView, DrivingManager.RefreshDataListener
{

    private final String TAG = "DrivingReportFragment";
    private CustomeTextView date_text;//标题日期
    private CustomeTextView edit_text;//编辑
    private CustomeTextView type_name_text;//日周月选择名称
    private ImageView setting_image;//选择日周月图标
    private CustomeTextView report_detail_number_text;//报表详情行程数量
    private ImageView map_image;//地图
    private ColorArcProgressBar driving_score_progress;//驾驶评分进度条
    private RelativeLayout driving_score_layout;//驾驶评分布局
    private CustomeTextView check_all_text;//查看全部
    private CustomeTextView total_mileage_text;//总里程
    private CustomeTextView total_time_text;//总时间
    private CustomeTextView average_speed_text;//平均速度
    private CustomeTextView total_expend_text;//总花费
    private CustomeTextView total_trigger_number_text;//急加速/减速次数
    private CustomeTextView average_oil_text;//平均油耗
    private CustomeTextView average_ecl_text;//平均电耗
    private RelativeLayout average_oil_layout;//平均油耗布局
    private RelativeLayout average_ecl_layout;//平均电耗布局
    private CustomeTextView driving_score_text;//驾驶评分
    private CustomeTextView total_edit_text;//总花费 未设置时有编辑按钮
    private LinearLayout info_layout;//报表信息布局 如果数据异常就隐藏，显示异常图
    private CustomeTextView check_all_default_text;//查看全部(异常状态)
    private ImageView error_image;//异常图片
    private LinearLayout data_error_layout;//无数据布局
    private RelativeLayout date_layout;//日期布局

    /**
     * Only the literals "DAY", "WEEK", "MONTH" and "LATEST" are ever assigned, and every branch
     * below compares against exactly these strings.
     */
    private String mCurrentDateType = "LATEST"; //日周月的类型 DAY, WEEK,  MONTH  LATEST
    /**
     * Set only through getInstance. When it is empty, onCreateView shows the "no data" image and
     * onResume sends no latest-report request.
     */
    private String mTripId;//行程id
    /**
     * Bounds of the current period. They come from the first date-selection entry or from a wheel
     * pick, are sent with search requests and passed to StrokeListActivity, and stay 0 until one
     * of those sets them.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Shared loading dialog, shown before requests and dismissed by the latest-report and
     * detail-list callbacks. onCreateView replaces this instance when a trip id is present.
     */
    private ProcessCircleDialog processCircleDialog = new ProcessCircleDialog();
    /**
     * Becomes true on a wheel pick and on every detail-list callback. It picks between the "null"
     * and "no" drawables when a detail list comes back empty.
     */
    private boolean mIsEdit;

    /**
     * Choices for the edit wheel, rebuilt by setReportWheelDateList. Only the list matching the
     * current type is filled at a time.
     */
    private List<DateWheelBean> dayList = new ArrayList<>();
    private List<DateWheelBean> weekList = new ArrayList<>();
    private List<DateWheelBean> monthList = new ArrayList<>();


    /**
     * Builds a new fragment and stores tripId on that new instance, which is the one returned.
     * onCreateView and onResume then read it.
     */
    public DrivingReportFragment getInstance(String tripId)
    {
        DrivingReportFragment fragment = new DrivingReportFragment();
        fragment.mTripId = tripId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_driving_report, container, false);

        initView(view);

        // Without a trip id, the fragment shows the "no data" image and skips the loading dialog.
        if (TextUtils.isEmpty(mTripId))
        {
            info_layout.setVisibility(View.GONE);
            date_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            check_all_default_text.setVisibility(View.GONE);
            // Chooses the Chinese or English variant of the "no data" image from
            // ReportConstant.isZh().
            error_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), ReportConstant.isZh() ? R.drawable.icon_trip_data_no_zh : R.drawable.icon_trip_data_no_en));

        } else
        {
            //显示加载框
            processCircleDialog = new ProcessCircleDialog();
            // Only the dialog is shown here. The first latest-report request is sent from
            // onResume.
            processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");
        }

        // Registers with the DrivingManager singleton so that its refresh reaches onRefresh in
        // this fragment.
        DrivingManager.getInstance().setRefreshDataListener(this);

        return view;
    }

    /**
     * Binds every view and routes all clickable views to onClick. It also underlines the two
     * "check all" labels and the edit label, shows the consumption rows for the car type, and sets
     * the score arc up as a full 360° counter-clockwise ring starting at 270°.
     */
    private void initView(View view)
    {

        date_text = view.findViewById(R.id.date_text);
        edit_text = view.findViewById(R.id.edit_text);
        type_name_text = view.findViewById(R.id.type_name_text);
        setting_image = view.findViewById(R.id.setting_image);
        report_detail_number_text = view.findViewById(R.id.report_detail_number_text);
        map_image = view.findViewById(R.id.map_image);
        driving_score_progress = view.findViewById(R.id.driving_score_progress);
        driving_score_layout = view.findViewById(R.id.driving_score_layout);
        check_all_text = view.findViewById(R.id.check_all_text);
        // The underline span covers the whole string, from 0 to its length.
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.string_trip_check_all));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        check_all_text.setText(spannableString);
        total_mileage_text = view.findViewById(R.id.total_mileage_text);
        total_time_text = view.findViewById(R.id.total_time_text);
        average_speed_text = view.findViewById(R.id.average_speed_text);
        total_expend_text = view.findViewById(R.id.total_expend_text);
        total_trigger_number_text = view.findViewById(R.id.total_trigger_number_text);
        average_oil_text = view.findViewById(R.id.average_oil_text);
        average_ecl_text = view.findViewById(R.id.average_ecl_text);
        average_oil_layout = view.findViewById(R.id.average_oil_layout);
        average_ecl_layout = view.findViewById(R.id.average_ecl_layout);
        driving_score_text = view.findViewById(R.id.driving_score_text);
        total_edit_text = view.findViewById(R.id.total_edit_text);
        info_layout = view.findViewById(R.id.info_layout);
        check_all_default_text = view.findViewById(R.id.check_all_default_text);
        SpannableString spannableString2 = new SpannableString(getContext().getString(R.string.string_trip_check_all));
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        spannableString2.setSpan(underlineSpan2, 0, spannableString.length(), 0);
        check_all_default_text.setText(spannableString2);
        error_image = view.findViewById(R.id.error_image);
        data_error_layout = view.findViewById(R.id.data_error_layout);
        date_layout = view.findViewById(R.id.date_layout);

        setting_image.setOnClickListener(this);
        map_image.setOnClickListener(this);
        driving_score_layout.setOnClickListener(this);
        check_all_text.setOnClickListener(this);
        check_all_default_text.setOnClickListener(this);
        edit_text.setOnClickListener(this);
        total_edit_text.setOnClickListener(this);

        // The two checks are independent, so a car for which both return true shows both rows.
        // When a check is false, its row keeps the visibility set in the layout.
        if (ReportConstant.isOilCar())
        {
            average_oil_layout.setVisibility(View.VISIBLE);
        }
        if (ReportConstant.isElectricityCar())
        {
            average_ecl_layout.setVisibility(View.VISIBLE);
        }


        // Matches the initial "LATEST" value of mCurrentDateType, so the type label and the state
        // agree before any choice is made.
        type_name_text.setText(ReportConstant.STRING_LATEST());

        // setFlags replaces the whole flag set of the paint, so anti-aliasing is switched back on
        // in the next line.
        edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        edit_text.getPaint().setAntiAlias(true);

        //是否顺时针扫描。true的话，从起始角度顺时针滑动到终点，反之则是逆时针
        driving_score_progress.setClockwise(false);
        //圆弧所占的角度大小。值为360时，显示为一个完整的圆
        driving_score_progress.setAngleSize(360);
        //圆弧的起始角度
        driving_score_progress.setStartAngle(270);
        //粗细
        driving_score_progress.setStrokeWidth(4);

    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone into epoch
     * milliseconds. On a ParseException it logs the trace and returns 0.
     */
    private Long getLong(String time)
    {
        long unixtime = 0;
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            //将时间转换成时间戳
            Date episodeDate = timeformat.parse(time);
            unixtime = episodeDate.getTime();
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        Log.i(TAG, "time(): " + unixtime);
        return unixtime;
    }


    /**
     * Dispatches on the clicked view's id: type wheel, period wheel, score tab, map, "check all",
     * and the cost/edit label.
     */
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.setting_image)
        {

            //日周月选择
            ReportWheelDialog reportWheelDialog = new ReportWheelDialog(getActivity(), ReportConstant.reportTypeList(), ReportConstant.currentPosition(mCurrentDateType));
            // The wheel runs in type mode and reports the chosen localized label through
            // onConfirm. That label is matched against the ReportConstant strings, not against the
            // internal type literals.
            reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener()
            {
                @Override
                public void onConfirm(String type)
                {
                    Log.i(TAG, "onConfirm(): " + type);

                    // The dialog is shown before branching. Each branch's request ends in a
                    // callback that dismisses it.
                    processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");

                    if (TextUtils.equals(type, ReportConstant.STRING_DAY()))//日
                    {
                        // Each period type sends two requests. The detail list is requested with
                        // search=false and zero bounds. The date-selection list then sets
                        // mStartTime/mEndTime, the date header and the wheel lists.
                        mCurrentDateType = "DAY";
                        //请求数据 报表行程详情列表
                        requestReportDetailListData(mCurrentDateType, false, 0, 0);
                        //请求数据 日期选择
                        requestTripReportSelectedData(mCurrentDateType);


                    } else if (TextUtils.equals(type, ReportConstant.STRING_WEEK()))//周
                    {
                        mCurrentDateType = "WEEK";
                        requestReportDetailListData(mCurrentDateType, false, 0, 0);
                        requestTripReportSelectedData(mCurrentDateType);

                    } else if (TextUtils.equals(type, ReportConstant.STRING_MONTH()))//月
                    {
                        mCurrentDateType = "MONTH";
                        requestReportDetailListData(mCurrentDateType, false, 0, 0);
                        requestTripReportSelectedData(mCurrentDateType);

                    } else if (TextUtils.equals(type, ReportConstant.STRING_LATEST()))//最近
                    {
                        mCurrentDateType = "LATEST";
                        // Switching back to the latest view reloads the single trip by mTripId.
                        requestLatestReportData(mTripId);
                    }


                    type_name_text.setText(type);
                    // The edit link and the trip count apply only to periods, so both are hidden
                    // for LATEST.
                    edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                    report_detail_number_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onDateSelect(DateWheelBean bean)
                {
                    // no 空回调
                }
            });
            // The dialog only reports through the listener. All state changes happen in onConfirm
            // above.
            reportWheelDialog.show();


        } else if (view.getId() == R.id.edit_text)
        {
            //编辑
            List<DateWheelBean> list = new ArrayList<>();
            // Copies the list that matches the current type into a new list for the dialog. For
            // LATEST the method returns here and no wheel opens.
            if (TextUtils.equals(mCurrentDateType, "DAY"))//日
            {
                list.addAll(dayList);
            } else if (TextUtils.equals(mCurrentDateType, "WEEK"))//周
            {
                list.addAll(weekList);
            } else if (TextUtils.equals(mCurrentDateType, "MONTH"))//月
            {
                list.addAll(monthList);
            } else
            {
                return;
            }

            // The list is empty until a date-selection response with entries has arrived for this
            // type, so the user gets a toast instead of an empty wheel.
            if (list.isEmpty())
            {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), ReportConstant.isZh() ? "没有其他可选报表时间" : "There is no other optional reporting time", -1);
                return;
            }

            // This constructor takes only a list, and this listener reacts through onDateSelect;
            // onConfirm is left empty.
            ReportWheelDialog reportWheelDialog = new ReportWheelDialog(getActivity(), list);
            reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener()
            {
                @SuppressLint("SetTextI18n")
                @Override
                public void onDateSelect(DateWheelBean dateWheelBean)
                {
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(dateWheelBean));
                    // This is set before the null check, so it is true even when no bean is
                    // delivered.
                    mIsEdit = true;

                    if (dateWheelBean != null)
                    {
                        Log.i(TAG, "onDateSelect(): " + dateWheelBean.getStartTime() + "===" + dateWheelBean.getEndTime());

                        // Storing the pick in the fields lets the map click and onResume reuse the
                        // chosen period later.
                        mStartTime = dateWheelBean.getStartTime();
                        mEndTime = dateWheelBean.getEndTime();

                        // The header format follows the type: "yyyy/MM/dd" for a day, start and
                        // end joined by " - " for a week, and "yyyy/MM" for a month.
                        if (TextUtils.equals(mCurrentDateType, "DAY"))
                        {
                            date_text.setText(CommonUiUtil.getTimeToStr(mStartTime, "yyyy/MM/dd"));
                        } else if (TextUtils.equals(mCurrentDateType, "WEEK"))
                        {
                            date_text.setText(CommonUiUtil.getTimeToStr(mStartTime, "yyyy/MM/dd") + " - " + CommonUiUtil.getTimeToStr(mEndTime, "yyyy/MM/dd"));
                        } else if (TextUtils.equals(mCurrentDateType, "MONTH"))
                        {
                            date_text.setText(CommonUiUtil.getTimeToStr(mStartTime, "yyyy/MM"));
                        }

                        //重新请求数据
                        processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");
                        //报表行程详情列表
                        requestReportDetailListData(mCurrentDateType, true, mStartTime, mEndTime);
                    }
                }

                @Override
                public void onConfirm(String s)
                {
                    // no 空回调
                }
            });
            reportWheelDialog.show();

        } else if (view.getId() == R.id.driving_score_layout)
        {
            //驾驶评分布局点击
            DrivingManager.getInstance().tabSelect(1, mCurrentDateType);

        } else if (view.getId() == R.id.map_image)
        {
            //地图图标
            Log.i(TAG, "ReportConstant(): LATEST");
            // For LATEST the map opens the single-trip StrokeActivity. For the other types it
            // opens StrokeListActivity with the period's type code and bounds.
            if (TextUtils.equals("LATEST", mCurrentDateType))
            {
                //最近
                Intent intent = new Intent(getActivity(), StrokeActivity.class);
                intent.putExtra("tripId", mTripId);
                // The bound car's din is read from shared preferences under "BindCarDin" and
                // passed along.
                intent.putExtra("din", TXSharedPreferencesUtils.getValue("BindCarDin"));
                getActivity().startActivity(intent);

            } else
            {
                //跳转行程列表
                Intent intent = new Intent(getActivity(), StrokeListActivity.class);
                intent.putExtra("din", TXSharedPreferencesUtils.getValue("BindCarDin"));
                intent.putExtra("uid", CookieUtils.getUserIdValue());
                intent.putExtra("vin", ReportConstant.VIN);

                // mCurrentDateType can only be DAY, WEEK or MONTH in this branch, so exactly one
                // of the three codes is set.
                if (TextUtils.equals("DAY", mCurrentDateType))
                {
                    intent.putExtra("type", "1");//type 1：日 2：周 3：月 4：查看全部

                } else if (TextUtils.equals("WEEK", mCurrentDateType))
                {
                    intent.putExtra("type", "2");

                } else if (TextUtils.equals("MONTH", mCurrentDateType))
                {
                    intent.putExtra("type", "3");
                }

                // These may be 0 if no period has been loaded or picked yet.
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);

                getActivity().startActivity(intent);
            }


        } else if (view.getId() == R.id.check_all_text || view.getId() == R.id.check_all_default_text)
        {
            //查看全部
            //跳转行程列表
            Intent intent = new Intent(getActivity(), StrokeListActivity.class);
            // Opens the full trip list with type "4" and no time bounds. Both "check all" labels,
            // normal and error state, lead here.
            intent.putExtra("din", TXSharedPreferencesUtils.getValue("BindCarDin"));
            intent.putExtra("uid", CookieUtils.getUserIdValue());
            intent.putExtra("type", "4");//type 4：查看全部
            intent.putExtra("vin", ReportConstant.VIN);

            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.total_edit_text) //　点击总花费处显示编辑
        {
            // The label's text acts as state. It shows string_trip_default while no price is set
            // (see onQueryReportSettingSuccess). In that case settings open with 101 and either 4
            // plus the trip id (LATEST) or 1 plus an empty id. Otherwise they open with 200, 3 and
            // the trip id.
            if (total_edit_text.getText().toString().equals(getString(R.string.string_trip_default)))
            {
                if (mCurrentDateType.equals("LATEST"))
                {
                    ReportSettingActivity.toReportSettingActivity(getActivity(),
                            101, 4, mTripId);
                } else
                {
                    ReportSettingActivity.toReportSettingActivity(getActivity(),
                            101, 1, "");
                }

            } else
            {
                ReportSettingActivity.toReportSettingActivity(getActivity(),
                        200, 3, mTripId);
            }

        }
    }

    /**
     * Fills the totals block from one report row. Distance and the consumption rates are shown
     * with one decimal, and speed is rounded to an integer.
     */
    private void setReportInfoView(
            double distance,          //行程距离
            String duration,          //行程时长
            double averageSpeed,        //平均车速
            double cost,                //行程花费
            int numTriggers,           //急变事件
            double fuelConsumptionRate,  //百公里油耗
            double energyConsumptionRate  //百公里电耗
    )
    {
        total_mileage_text.setText(EvCommonUtils.decimalConvertPlain(distance, 1) + " km");
        // duration arrives as a string and must parse as a long. Otherwise a NumberFormatException
        // is thrown, which each caller's try/catch turns into a "data error" toast.
        total_time_text.setText(CommonUiUtil.getGapTime(Long.parseLong(duration)));
        average_speed_text.setText(EvCommonUtils.roundToIntegerString(averageSpeed) + " km/h");

        // A zero or negative cost on the latest trip is not shown. Instead the price settings are
        // queried, and that callback decides which label appears. For periods, even a cost of 0 is
        // shown as "¥" plus the amount and the edit label is hidden.
        if (cost <= 0 && mCurrentDateType.equals("LATEST"))
        {
            requestQueryReportSettingData("");
        } else
        {
            total_expend_text.setText("¥" + EvCommonUtils.decimalConvertPlain(cost, 1));
            total_edit_text.setVisibility(View.GONE);
            total_expend_text.setVisibility(View.VISIBLE);
        }

        // Same conversion for the two rate rows below: both are always formatted, and only their
        // layouts' visibility decides whether they are seen.
        total_trigger_number_text.setText(String.valueOf(numTriggers));
        average_oil_text.setText(EvCommonUtils.decimalConvertPlain(fuelConsumptionRate, 1) + " L/100km");
        average_ecl_text.setText(EvCommonUtils.decimalConvertPlain(energyConsumptionRate, 1) + " kWh/100km");
    }

    /**
     * Colour, arc position and label are all derived from the same integer score by CommonUiUtil,
     * so one call keeps the three in step.
     */
    private void setScoreView(int score)
    {
        //评分颜色
        driving_score_progress.setProgressColor(ContextCompat.getColor(getActivity(), CommonUiUtil.circleProgressBarColor(score)));
        //评分点位置
        driving_score_progress.setProgress(CommonUiUtil.progressBarNumber(score));
        //评分文字
        driving_score_text.setText(CommonUiUtil.progressNumberText(score));
    }


    /**
     * Handles the list of selectable periods for the current type. The first entry becomes the
     * current period and sets the header, and all entries feed the edit wheel. It does not dismiss
     * the loading dialog; the detail-list callback does that.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onTripReportSelectedSuccess(TripDateSelectionResponse response)
    {
        Log.i(TAG, "onTripReportSelectedSuccess()");
        if (response != null)
        {
            try
            {
                if (response.getCode() == 0)//成功
                {
                    // Null or empty data returns early, so the previous bounds, header and wheel
                    // lists stay as they were.
                    if (response.getData() == null || response.getData().isEmpty())
                    {
                        return;
                    }

                    if (!response.getData().isEmpty())
                    {
                        // Entry 0 is the default period. For example, a WEEK response makes its
                        // first week the range shown in the header.
                        mStartTime = response.getData().get(0).getStartTime();
                        mEndTime = response.getData().get(0).getEndTime();
                    }

                    if (TextUtils.equals(mCurrentDateType, "DAY"))
                    {
                        date_text.setText(CommonUiUtil.getTimeToStr(mStartTime, "yyyy/MM/dd"));
                    } else if (TextUtils.equals(mCurrentDateType, "WEEK"))
                    {
                        date_text.setText(CommonUiUtil.getTimeToStr(mStartTime, "yyyy/MM/dd") + " - " + CommonUiUtil.getTimeToStr(mEndTime, "yyyy/MM/dd"));
                    } else if (TextUtils.equals(mCurrentDateType, "MONTH"))
                    {
                        date_text.setText(CommonUiUtil.getTimeToStr(mStartTime, "yyyy/MM"));
                    }

                    //设置日期数据
                    setReportWheelDateList(response.getData());

                } else
                {
                    //失败情况
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), -1);
                }

            } catch (Exception e)
            {
                // Any exception thrown while reading the response or formatting is caught here and
                // shown as a generic "data error" toast.
                e.getMessage();
                Log.i(TAG, "onLastTripSuccess(): e: " + e.getMessage());
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "data error", -1);

            }

        }
    }


    /**
     * Errors are ignored, so the wheel keeps whatever list it had. An empty list makes the edit
     * click show the "no other time" toast.
     */
    @Override
    public void onTripReportSelectedError(String msg)
    {
        // no 空回调
    }

    /**
     * Shows one trip. The dialog is dismissed first so it closes whether the data turns out valid
     * or not.
     */
    @Override
    public void onLatestReportSuccess(LatestReportResponse response)
    {
        Log.i("aaaa", "onLatestReportSuccess()" + GsonHelper.getGson().toJson(response));

        if (processCircleDialog != null)
        {
            processCircleDialog.dismiss();
        }

        try
        {
            // A null response, null data or a non-zero code all lead to the same "request failed"
            // image. There is no toast in this case.
            if (response == null || response.getData() == null || response.getCode() != 0)
            {
                //返回信息不对 指定显示请求失败图
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                error_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), ReportConstant.isZh() ? R.drawable.icon_trip_data_error_zh : R.drawable.icon_trip_data_error_en));
                return;
            }

            info_layout.setVisibility(View.VISIBLE);
            data_error_layout.setVisibility(View.GONE);

            // Only the first eco entry is used. Without eco data the arc keeps its previous score.
            if (response.getData().getEcoData() != null && !response.getData().getEcoData().isEmpty())
            {
                int score = response.getData().getEcoData().get(0).getEcoScore();
                //设置评分
                setScoreView(score);
            }

            // The start time is shown in 12-hour form with an AM/PM marker. The ENGLISH locale
            // keeps that marker in English whatever the device language.
            String dateStr = CommonUiUtil.getTimeToStr(response.getData().getStartTime(), "yyyy/MM/dd hh:mm aa", Locale.ENGLISH);
            date_text.setText(dateStr);

            //设置信息
            setReportInfoView(
                    response.getData().getDistance(),
                    response.getData().getDuration(),
                    response.getData().getAverageSpeed(),
                    response.getData().getCost(),
                    response.getData().getNumTriggers(),
                    response.getData().getFuelEfficiency(),
                    response.getData().getEnergyEfficiency()
            );

        } catch (Exception e)
        {
            e.getMessage();
            Log.i(TAG, "onLatestReportSuccess(): e: " + e.getMessage());
            // Covers parse failures such as a non-numeric duration thrown inside
            // setReportInfoView.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "data error", -1);

        }
    }

    /**
     * Shows the error text as a toast and closes the dialog. The info and error layouts are left
     * as they were.
     */
    @Override
    public void onLatestReportError(String msg)
    {
        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, -1);

        if (processCircleDialog != null)
        {
            processCircleDialog.dismiss();
        }

        Log.i(TAG, "onLatestReportError(): msg: " + msg);
    }

    /**
     * Shows the aggregate for a day, week or month. Only the first row of the returned list is
     * used: its totals, its trip count and the first of its eco scores.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onReportDetailListSuccess(ReportDetailListResponse response)
    {
        Log.i(TAG, "onReportDetailListSuccess()" + GsonHelper.getGson().toJson(response));
        if (processCircleDialog != null)
        {
            processCircleDialog.dismiss();
        }

        // Set before the checks below, so the empty-data branch always sees true.
        mIsEdit = true;

        try
        {
            //判断返回数据是否有数据
            if (response == null || response.getCode() != 0 || response.getData() == null || response.getData().getData() == null || response.getData().getData().isEmpty())
            {
                //显示无数据或者显示请求失败

                info_layout.setVisibility(View.GONE);
                // Missing response, a non-zero code, or missing or empty rows all lead to the
                // empty-state layout.
                data_error_layout.setVisibility(View.VISIBLE);
                // Since mIsEdit is true here, the "check all" link is shown and the "null"
                // drawable variant is chosen for the current language.
                check_all_default_text.setVisibility(!mIsEdit ? View.GONE : View.VISIBLE);
                error_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), ReportConstant.isZh() ? (mIsEdit ? R.drawable.icon_trip_data_null_zh : R.drawable.icon_trip_data_no_zh) : (mIsEdit ? R.drawable.icon_trip_data_null_en : R.drawable.icon_trip_data_no_en)));

                return;
            }

            info_layout.setVisibility(View.VISIBLE);
            data_error_layout.setVisibility(View.GONE);


            // Rows beyond index 0 are not read.
            ReportDetailListResponse.DataBean.DataBean1 dataBean1 = response.getData().getData().get(0);
            ReportDetailListResponse.DataBean.DataBean1.TripsCostBean tripsCostBean = dataBean1.getTripsCost();
            double cost = 0;
            // Cost defaults to 0 when the row has no trips cost or no CNY amount. For a period
            // type that 0 is shown as is.
            if (!(tripsCostBean == null))
            {
                if (dataBean1.getTripsCost().getCNY() != null)
                {
                    cost = dataBean1.getTripsCost().getCNY().doubleValue();
                }
            }

            //设置信息
            setReportInfoView(
                    response.getData().getData().get(0).getDistance(),
                    response.getData().getData().get(0).getDuration(),
                    response.getData().getData().get(0).getAverageSpeed(),
                    cost,
                    response.getData().getData().get(0).getNumTriggers(),
                    response.getData().getData().get(0).getFuelConsumptionRate(),
                    response.getData().getData().get(0).getEnergyConsumptionRate()
            );

            // With zero trips the count text stays empty, because requestReportDetailListData
            // cleared it before the request.
            if (response.getData().getData().get(0).getNumTrips() > 0)
            {
                //设置行程条数
                report_detail_number_text.setText(response.getData().getData().get(0).getNumTrips() + (ReportConstant.isZh() ? "个行程" : "Trips"));
            }

            //设置评分
            if (response.getData().getData().get(0).getEcoScore() == null || response.getData().getData().get(0).getEcoScore().isEmpty())
            {
                // With no eco score the arc keeps its last value.
                return;
            }

            // The average score is a string. A value with a dot is truncated toward zero, so
            // "87.9" becomes 87, while "88" is parsed directly. A null or non-numeric value throws
            // and is caught below.
            String averageScore = response.getData().getData().get(0).getEcoScore().get(0).getAverageScore();
            if (averageScore.contains("."))
            {
                setScoreView((int) Double.parseDouble(averageScore));
            } else
            {
                setScoreView(Integer.parseInt(averageScore));
            }


        } catch (Exception e)
        {
            e.getMessage();
            Log.i(TAG, "onReportDetailListSuccess(): e: " + e.getMessage());
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "data error", -1);
        }


    }

    /**
     * Unlike the success path, the layouts are not switched here: the previous report or error
     * image stays on screen.
     */
    @Override
    public void onReportDetailListError(String msg)
    {
        //请求失败

        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, -1);
        Log.i(TAG, "onReportDetailListError(): msg: " + msg);
        if (processCircleDialog != null)
        {
            processCircleDialog.dismiss();
        }
        // Kept in step with the success callback, so a later empty response picks the "null"
        // image.
        mIsEdit = true;
    }

    /**
     * Each request makes a new presenter and registers this fragment as its view before calling
     * it, so the reply reaches the callbacks above.
     */
    private void requestLatestReportData(String tripId)
    {
        //最近
        DrivingReportPresenter reportPresenter = new DrivingReportPresenter();
        reportPresenter.setDrivingReportView(this);
        reportPresenter.getLatestReportData(tripId);
    }

    /**
     * The argument is the current type literal, used as the period type for the list of selectable
     * dates.
     */
    private void requestTripReportSelectedData(String time)
    {
        //日期选择列表
        DrivingReportPresenter reportPresenter = new DrivingReportPresenter();
        reportPresenter.setDrivingReportView(this);
        reportPresenter.getTripReportSelectedData(time);

    }

    /**
     * The first argument carries the type literal. search=true sends the given bounds; the callers
     * pass false with zero bounds to get the server's default period.
     */
    private void requestReportDetailListData(String month, boolean search, long startTime, long endTime)
    {
        //报表行程详情列表  日周月
        report_detail_number_text.setText("");
        DrivingReportPresenter reportPresenter = new DrivingReportPresenter();
        reportPresenter.setDrivingReportView(this);
        reportPresenter.getReportDetailListData(month, search, startTime, endTime);

    }


    /**
     * Turns the selectable periods into wheel entries for the current type only, copying each
     * entry's bounds. Labels are a localized date for a day, "start-end" for a week and "yyyy/MM"
     * for a month, with type 1, 2 or 3.
     */
    private void setReportWheelDateList(List<TripDateSelectionResponse.DataBean> data)
    {

        // All three lists are emptied, so after a type switch the edit wheel cannot offer periods
        // of the previous type.
        if (!dayList.isEmpty())
        {
            dayList.clear();
        }

        if (!weekList.isEmpty())
        {
            weekList.clear();
        }

        if (!monthList.isEmpty())
        {
            monthList.clear();
        }


        for (int i = 0; i < data.size(); i++)
        {
            DateWheelBean dateWheelBean = new DateWheelBean();

            // The three type checks exclude each other, so each bean is added to at most one list.
            // For LATEST, none is filled.
            if (TextUtils.equals(mCurrentDateType, "DAY"))//日
            {
                dateWheelBean.setStartTime(data.get(i).getStartTime());
                dateWheelBean.setEndTime(data.get(i).getEndTime());

                // Only the day label depends on the language. Week and month labels use the same
                // numeric form in both.
                if (ReportConstant.isZh())
                {
                    dateWheelBean.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy年MM月dd日"));
                } else
                {
                    dateWheelBean.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy/MM/dd"));
                }
                dateWheelBean.setType(1);
                dayList.add(dateWheelBean);

            }

            if (TextUtils.equals(mCurrentDateType, "WEEK"))//周
            {
                dateWheelBean.setStartTime(data.get(i).getStartTime());
                dateWheelBean.setEndTime(data.get(i).getEndTime());

                dateWheelBean.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy/MM/dd") + "-" + CommonUiUtil.getTimeToStr(data.get(i).getEndTime(), "yyyy/MM/dd"));
                dateWheelBean.setType(2);
                weekList.add(dateWheelBean);

            }

            if (TextUtils.equals(mCurrentDateType, "MONTH"))//月
            {
                dateWheelBean.setStartTime(data.get(i).getStartTime());
                dateWheelBean.setEndTime(data.get(i).getEndTime());

                dateWheelBean.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy/MM"));
                dateWheelBean.setType(3);
                monthList.add(dateWheelBean);
            }
        }
    }

    /**
     * Report-setting results are not used by this fragment.
     */
    @Override
    public void onReportSettingSuccess(ReportSettingResponse response)
    {
        // no 空回调
    }

    @Override
    public void onReportSettingError(String msg)
    {
        // no 空回调
    }

    /**
     * Called through DrivingManager. LATEST reloads the trip. Periods are re-requested with
     * search=false and zero bounds, unlike onResume, which passes the chosen period. No loading
     * dialog is shown for these refreshes.
     */
    @Override
    public void onRefresh()
    {
        Log.i(TAG, "onRefresh()");

        if (TextUtils.equals(mCurrentDateType, "LATEST"))
        {
            //请求最近报表数据
            requestLatestReportData(mTripId);
        } else
        {
            //请求行程详情列表
            requestReportDetailListData(mCurrentDateType, false, 0, 0);
        }

    }

    //获取当前日期
    private String getCurrData()
    {
        // Builds "year/month/day hour:minute" from the current time with an AM or PM suffix. The
        // first Calendar's values are read but not used in the result.
        String user_plan_end_time;

        Calendar lastTime = Calendar.getInstance();

        int last_time_year = lastTime.get(Calendar.YEAR);
        int last_time_month = lastTime.get(Calendar.MONTH);
        int last_time_day = lastTime.get(Calendar.DAY_OF_MONTH);
        int last_time_hour = lastTime.get(Calendar.HOUR);
        int last_time_minute = lastTime.get(Calendar.MINUTE);
        int last_time_second = lastTime.get(Calendar.SECOND);
        int last_time_millisecond = lastTime.get(Calendar.MILLISECOND);

        //当前时间
        Calendar planCalendar = Calendar.getInstance();
        int year = planCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int month = planCalendar.get(Calendar.MONTH) + 1;
        int day = planCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = planCalendar.get(Calendar.HOUR_OF_DAY);
        int mSeconds = planCalendar.get(Calendar.MINUTE);
        int second = planCalendar.get(Calendar.SECOND);
        int am1p = planCalendar.get(Calendar.AM_PM);
        int weekYear = planCalendar.get(Calendar.WEEK_OF_YEAR);
        int week = planCalendar.get(Calendar.WEEK_OF_MONTH);
        int dayOfYear = planCalendar.get(Calendar.DAY_OF_YEAR);


        // Calendar.AM_PM is 0 for AM (Calendar.AM), so any other value gives the PM suffix.
        if (am1p == 0)
        {
            user_plan_end_time = year + "/" + month + "/" + day + " " + hour + ":" + mSeconds + " AM";
        } else
        {
            user_plan_end_time = year + "/" + month + "/" + day + " " + hour + ":" + mSeconds + " PM";
        }

        return user_plan_end_time;
    }

    /**
     * Reloads on every resume. For LATEST with a trip id, the request goes out after 300 ms. For
     * the period types, the detail list is requested at once with search=true and the current
     * bounds, which are 0 until a period has been loaded or picked.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (TextUtils.equals(mCurrentDateType, "LATEST"))//最近
        {
            if (!TextUtils.isEmpty(mTripId))//如果行程id没传过来，不请求
            {
                //延时请求最近报表数据
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //加载框未显示时先显示
                        if (processCircleDialog != null && !processCircleDialog.isAdded())
                        {
                            processCircleDialog.show(getActivity().getFragmentManager(), "ProcessCircleDialog");
                        }
                        requestLatestReportData(mTripId);//请求最近报表数据
                    }
                }, 300);

            }

        } else
        {
            //重新刷新一次行程详情列表
            requestReportDetailListData(mCurrentDateType, true, mStartTime, mEndTime);
        }

    }

    /**
     * Decides what the cost row shows for the latest trip when its cost was not positive. It also
     * sets the label text that onClick reads to choose the settings request.
     */
    @Override
    public void onQueryReportSettingSuccess(QueryReportSettingResponse response)
    {
        //价格设置
        Log.i("aaa", "价格设置" + GsonHelper.getGson().toJson(response));
        //Fragment未添加时不处理
        if (!this.isAdded()) return;

        if (response != null && response.getCode() == 0 && response.getData() != null)
        {
            // With neither price set, the edit label is shown with its existing text.
            if (response.getData().getCostPerLiter() == null && response.getData().getCostPerEnergy() == null)
            {
                total_edit_text.setVisibility(View.VISIBLE);
                total_expend_text.setVisibility(View.GONE);

            } else if (ReportConstant.isElectricityCar())
            {
                // A missing or non-positive price sets the default text. onClick then opens
                // settings with request code 101.
                if (response.getData().getCostPerEnergy() == null || response.getData().getCostPerEnergy() <= 0)
                {
                    total_edit_text.setVisibility(View.VISIBLE);
                    total_expend_text.setVisibility(View.GONE);
                    total_edit_text.setText(getString(R.string.string_trip_default));
                } else
                {
                    // With a positive price on the latest trip, the label changes to the details
                    // text, and a click opens settings with 200. For periods nothing changes.
                    if (mCurrentDateType.equals("LATEST"))
                    {
                        total_edit_text.setText(getString(R.string.string_trip_details));
                        total_expend_text.setVisibility(View.GONE);
                        total_edit_text.setVisibility(View.VISIBLE);
                    }
                }
            } else
            {
                // Fuel-car branch: the same rules as the electric branch, checked on the per-liter
                // price.
                if (response.getData().getCostPerLiter() == null || response.getData().getCostPerLiter() <= 0)
                {
                    total_edit_text.setVisibility(View.VISIBLE);
                    total_expend_text.setVisibility(View.GONE);
                    total_edit_text.setText(getString(R.string.string_trip_default));
                } else
                {
                    if (mCurrentDateType.equals("LATEST"))
                    {
                        total_edit_text.setText(getString(R.string.string_trip_details));
                        total_expend_text.setVisibility(View.GONE);
                        total_edit_text.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else
        {
            // A failed or empty reply shows the edit label without changing its text.
            total_edit_text.setVisibility(View.VISIBLE);
            total_expend_text.setVisibility(View.GONE);

        }
    }

    /**
     * Errors leave the cost row in its current state.
     */
    @Override
    public void onQueryReportSettingError(String msg)
    {

    }

    /**
     * Asks the presenter for the price settings. The result arrives in
     * onQueryReportSettingSuccess.
     */
    private void requestQueryReportSettingData(String tripId)
    {
        /**
         * 获取价格设置详情
         */
        DrivingReportPresenter reportPresenter = new DrivingReportPresenter();
        reportPresenter.setDrivingReportView(this);
        reportPresenter.getQueryReportSettingData("");
    }

}
