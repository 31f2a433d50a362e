/*
 * Shows driving eco-scores, either for the latest trip or for a chosen day, week or month.
 * getInstance hands out one shared instance and sets a static report type, which onCreateView
 * applies through refreshView after binding views and setting up the rings and the trip adapter.
 * Every request builds a new DrivingScorePresenter that answers through the DrivingScoreView
 * callbacks. The date-selection answer fills the wheel list for the current type and then asks for
 * the first range's report; the last-trip and report answers feed initInfoData, which stores the
 * sub-scores and asks for advice. The advice answer becomes tipsBean, which the click handlers
 * pass to the detail activities.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ar.melvono.alfaromeo.condition.widget.ColorArcProgressBar;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.google.gson.Gson;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.DateWheelBean;
import com.mc.android.maseraticonnect.module.module.driving.response.DrivingScoreDayResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.LastTripResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripHighScoreResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripReportScoreBean;
import com.mc.android.maseraticonnect.module.module.driving.response.TripSuggestResponse;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.textview.CustomeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DrivingScoreFragment extends BaseFlowFragment implements View.OnClickListener, DrivingScorePresenter.DrivingScoreView {

    private final String TAG = "DrivingScoreFragment";
    private CustomeTextView date_text, edit_text, type_name_text, update_text, suggest_title_text, suggest_content_text;
    private CustomeTextView mileage_text, driving_time_text, average_speed_text, co2_text;
    private RelativeLayout suggest_layout, speed_up_layout, speed_down_layout, speed_layout, braking_layout;
    private ProgressBar speed_up_progress, speed_down_progress, speed_progress, braking_progress;
    private ImageView setting_image;
    /**
     * Static, so it is shared by every instance and outlives any view. The code acts on "LATEST",
     * "DAY", "WEEK" and "MONTH". Any other non-empty value gets an empty type label, and the edit
     * wheel does nothing for it.
     */
    private static String mCurrentDateType = "LATEST";
    private ColorArcProgressBar total_score_progress, highest_score_progress, trip_score_progress;
    private CustomeTextView total_score_text, highest_score_text, trip_score_text, trip_date_text;
    private ImageView score_cancel, error_image;
    private RecyclerView score_recyclerview;
    private TripScoreParentAdapter mTripScoreParentAdapter;
    /**
     * Stays null until onTripSuggestSuccess runs, so the advice screens get a null "data" extra if
     * they are opened before the first advice answer arrives.
     */
    private TripSuggestResponse.DataBean tipsBean;
    /**
     * Set to true by a wheel date pick, by the day report answer and by its error callback; it is
     * read only in the failed-answer branch of onDayDrivingScoreTripSuccess.
     */
    private boolean mIsEdit;
    private LinearLayout trip_layout, trip_score_layout, info_layout;
    private RelativeLayout date_layout;
    /**
     * The four sub-scores from the last initInfoData call; onTripSuggestSuccess copies them into
     * tipsBean, and the row clicks pass them to startIndexAdvice.
     */
    private int mAccelerationScore;
    private int mDecelerationScore;
    private int mEcoScore;
    private int mSpeedScore;
    private int mRegenerationScore;

    /**
     * Resets the type to "LATEST" before applying the argument, so a null or empty argument never
     * keeps an earlier choice: getInstance(null) gives "LATEST", getInstance("WEEK") gives "WEEK".
     * The same object is returned until its onDestroy clears the static field. A reused instance
     * that already has a view is not redrawn here; a caller must call refreshView for that.
     */
    public static DrivingScoreFragment getInstance(String dateType) {

        mCurrentDateType = "LATEST";

        if (!TextUtils.isEmpty(dateType)) {
            mCurrentDateType = dateType;
        }

        if (drivingScoreFragment == null) {
            drivingScoreFragment = new DrivingScoreFragment();
        }
        return drivingScoreFragment;
    }

    /**
     * Needs initView to have run, since it writes to bound views at once. With a non-empty type it
     * stores the type, hides both trip panels, starts the request chain for that type and asks for
     * the high score. With an empty type it only re-requests the last trip and high score, keeping
     * the current type and panels.
     */
    public void refreshView(String currentDateType) {

        if (!TextUtils.isEmpty(currentDateType)) {
            mCurrentDateType = currentDateType;

            type_name_text.setText(reportTypeName(mCurrentDateType));
            trip_layout.setVisibility(View.GONE);
            trip_score_layout.setVisibility(View.GONE);

            // The edit link picks a date range, and "LATEST" has no ranges, so the link is hidden
            // for it.
            edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
            if (TextUtils.equals(mCurrentDateType, "LATEST")) {
                requestLastTripData();
            } else if (TextUtils.equals(mCurrentDateType, "DAY")) {
                // The wheel list is cleared before its date-selection request because
                // setReportWheelDateList only appends; without the clear, each refresh would add
                // the ranges again.
                if (!dayList.isEmpty()) {
                    dayList.clear();
                }
                requestTripDateSelectionData();
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                if (!weekList.isEmpty()) {
                    weekList.clear();
                }
                requestTripDateSelectionData();
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                if (!monthList.isEmpty()) {
                    monthList.clear();
                }
                requestTripDateSelectionData();
            }

            requestHighScoreData();
        } else {
            requestLastTripData();
            requestHighScoreData();
        }
    }

    /**
     * The single instance getInstance returns; onDestroy sets it back to null.
     */
    private static DrivingScoreFragment drivingScoreFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Order matters: initView binds the fields that initData configures, and refreshView needs
        // both the views and the adapter before it starts any request.
        View view = inflater.inflate(R.layout.fragment_driving_score, container, false);
        initView(view);
        initData();
        refreshView(mCurrentDateType);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points at this instance, so destroying an older
        // fragment does not drop a newer one.
        if (drivingScoreFragment == this) {
            drivingScoreFragment = null;
        }
    }

    /**
     * Binds each widget once per created view. Every clickable view shares this fragment as its
     * listener, and onClick tells them apart by id.
     */
    private void initView(View view) {
        date_text = view.findViewById(R.id.date_text);
        edit_text = view.findViewById(R.id.edit_text);
        type_name_text = view.findViewById(R.id.type_name_text);
        update_text = view.findViewById(R.id.update_text);
        suggest_title_text = view.findViewById(R.id.suggest_title_text);
        suggest_content_text = view.findViewById(R.id.suggest_content_text);
        mileage_text = view.findViewById(R.id.mileage_text);
        driving_time_text = view.findViewById(R.id.driving_time_text);
        average_speed_text = view.findViewById(R.id.average_speed_text);
        co2_text = view.findViewById(R.id.co2_text);

        suggest_layout = view.findViewById(R.id.suggest_layout);
        speed_up_layout = view.findViewById(R.id.speed_up_layout);
        speed_down_layout = view.findViewById(R.id.speed_down_layout);
        speed_layout = view.findViewById(R.id.speed_layout);
        braking_layout = view.findViewById(R.id.braking_layout);

        speed_up_progress = view.findViewById(R.id.speed_up_progress);
        speed_down_progress = view.findViewById(R.id.speed_down_progress);
        speed_progress = view.findViewById(R.id.speed_progress);
        braking_progress = view.findViewById(R.id.braking_progress);
        setting_image = view.findViewById(R.id.setting_image);

        total_score_progress = view.findViewById(R.id.total_score_progress);
        highest_score_progress = view.findViewById(R.id.highest_score_progress);
        total_score_text = view.findViewById(R.id.total_score_text);
        highest_score_text = view.findViewById(R.id.highest_score_text);
        score_cancel = view.findViewById(R.id.score_cancel);
        trip_layout = view.findViewById(R.id.trip_layout);
        trip_score_layout = view.findViewById(R.id.trip_score_layout);
        score_recyclerview = view.findViewById(R.id.score_recyclerview);

        trip_date_text = view.findViewById(R.id.trip_date_text);
        trip_score_text = view.findViewById(R.id.trip_score_text);
        trip_score_progress = view.findViewById(R.id.trip_score_progress);

        info_layout = view.findViewById(R.id.info_layout);
        error_image = view.findViewById(R.id.error_image);
        date_layout = view.findViewById(R.id.date_layout);

        setting_image.setOnClickListener(this);
        edit_text.setOnClickListener(this);

        suggest_layout.setOnClickListener(this);
        speed_up_layout.setOnClickListener(this);
        speed_down_layout.setOnClickListener(this);
        speed_layout.setOnClickListener(this);
        braking_layout.setOnClickListener(this);
        score_cancel.setOnClickListener(this);
    }

    private void initData() {
        // All three rings use a 360 sweep with a start angle of 270; the highest-score and trip
        // rings also run anticlockwise with a stroke width of 4.
        total_score_progress.setAngleSize(360);
        total_score_progress.setStartAngle(270);

        highest_score_progress.setClockwise(false);
        highest_score_progress.setAngleSize(360);
        highest_score_progress.setStartAngle(270);
        highest_score_progress.setStrokeWidth(4);

        trip_score_progress.setClockwise(false);
        trip_score_progress.setAngleSize(360);
        trip_score_progress.setStartAngle(270);
        trip_score_progress.setStrokeWidth(4);

        type_name_text.setText(reportTypeName(mCurrentDateType));
        // setFlags replaces all of the paint's flags with the underline flag alone, which turns
        // anti-aliasing off; the next line turns it back on.
        edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        edit_text.getPaint().setAntiAlias(true);

        // mScoreList is handed to the adapter here, and onDayDrivingScoreTripSuccess refills this
        // same list object rather than assigning a new one.
        mTripScoreParentAdapter = new TripScoreParentAdapter(R.layout.item_trip_score_parent_layout, mScoreList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            score_recyclerview.setLayoutManager(layoutManager);

        mTripScoreParentAdapter.setContext(getActivity());
            score_recyclerview.setAdapter(mTripScoreParentAdapter);

            // A default signal hides the trip detail card and resets the adapter. A selection
            // highlights the child at (parentPosition, childPosition) and shows that trip's score
            // and date in the detail card.
            mTripScoreParentAdapter.setListener(new TripScoreParentAdapter.TripOnListener() {
                @Override
                public void OnSelectedListener(boolean isDefault, int parentPosition, int childPosition, int ecoScore, long travelDate) {
                    if (isDefault) {
                        setAdapterDefault();
                    } else {
                        refreshAdapter(parentPosition, childPosition);
                        setScoreDetailView(ecoScore, travelDate);
                    }
                }
            });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.suggest_layout) {
            Intent intent = new Intent(getActivity(), DrivingAdviceActivity.class);
            intent.putExtra("data", tipsBean);
            startActivity(intent);
        } else if (v.getId() == R.id.speed_up_layout) {
            // The advice page index is 1 for acceleration, 2 for deceleration, 3 for speed and 4
            // for the regeneration row.
            startIndexAdvice(1, mAccelerationScore);
        } else if (v.getId() == R.id.speed_down_layout) {
            startIndexAdvice(2, mDecelerationScore);
        } else if (v.getId() == R.id.speed_layout) {
            startIndexAdvice(3, mSpeedScore);
        } else if (v.getId() == R.id.braking_layout) {
            startIndexAdvice(4, mRegenerationScore);
        } else if (v.getId() == R.id.setting_image) {
            // The type wheel opens at the position ReportConstant gives for the current type.
            ReportWheelDialog reportWheelDialog = new ReportWheelDialog(getActivity(), ReportConstant.reportTypeList(), ReportConstant.currentPosition(mCurrentDateType));
            reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                @Override
                public void onDateSelect(DateWheelBean dateWheelBean) {

                }

                @Override
                public void onConfirm(String content) {

                    Log.i(TAG, "onConfirm(): " + content);
                    trip_layout.setVisibility(View.GONE);
                    trip_score_layout.setVisibility(View.GONE);

                    if (TextUtils.equals(content, ReportConstant.STRING_DAY())) {
                        mCurrentDateType = "DAY";

                        if (!dayList.isEmpty()) {
                            dayList.clear();
                        }
                        requestTripDateSelectionData();
                        requestReportData(0, 0);
                    } else if (TextUtils.equals(content, ReportConstant.STRING_WEEK())) {
                        mCurrentDateType = "WEEK";

                        if (!weekList.isEmpty()) {
                            weekList.clear();
                        }
                        requestTripDateSelectionData();
                        requestReportData(0, 0);
                    } else if (TextUtils.equals(content, ReportConstant.STRING_MONTH())) {
                        mCurrentDateType = "MONTH";

                        if (!monthList.isEmpty()) {
                            monthList.clear();
                        }
                        requestTripDateSelectionData();
                        requestReportData(0, 0);
                    } else if (TextUtils.equals(content, ReportConstant.STRING_LATEST())) {
                        mCurrentDateType = "LATEST";
                        requestLastTripData();
                    }

                    type_name_text.setText(content);
                    edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                }
            });
            reportWheelDialog.show();
        } else if (v.getId() == R.id.edit_text) {

            // The wheel gets a copy of the cached ranges for the current type. "LATEST" and
            // unknown types only log and return, because they have no ranges.
            List<DateWheelBean> date = new ArrayList<>();
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                date.addAll(dayList);
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                date.addAll(weekList);
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                date.addAll(monthList);
            } else {
                Log.d("mCurrentDateType", mCurrentDateType);
                return;
            }
            // An empty cache means the date-selection answer has not come yet or held no ranges;
            // the user then gets a toast in Chinese or English, chosen by ReportConstant.isZh.
            if (date.isEmpty()) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), ReportConstant.isZh() ? "没有其他可选评分时间" : "There is no other optional scoring time", -1);
                return;
            }
            ReportWheelDialog reportWheelDialog = new ReportWheelDialog(getActivity(), date);
            reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onDateSelect(DateWheelBean dateWheelBean) {

                    trip_layout.setVisibility(View.GONE);
                    trip_score_layout.setVisibility(View.GONE);
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(dateWheelBean));

                    mIsEdit = true;
                    if (dateWheelBean != null) {

                        long startTime = dateWheelBean.getStartTime();
                        long endTime = dateWheelBean.getEndTime();
                        if (TextUtils.equals(mCurrentDateType, "DAY")) {
                            date_text.setText(CommonUiUtil.getTimeToStr(startTime, "yyyy/MM/dd"));
                        } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                            date_text.setText(CommonUiUtil.getTimeToStr(startTime, "yyyy/MM/dd") + " - " + CommonUiUtil.getTimeToStr(endTime, "yyyy/MM/dd"));
                        } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                            date_text.setText(CommonUiUtil.getTimeToStr(startTime, "yyyy/MM"));
                        }

                        requestReportData(dateWheelBean.getStartTime(), dateWheelBean.getEndTime());
                    }
                }

                @Override
                public void onConfirm(String content) {

                }
            });
            reportWheelDialog.show();
        } else if (v.getId() == R.id.score_cancel) {
            // Same effect as setAdapterDefault: hides the trip detail card and resets the
            // adapter's selection.
            trip_score_layout.setVisibility(View.GONE);
            mTripScoreParentAdapter.isDefault();
        }
    }

    public void refreshAdapter(int parentPosition, int childPosition) {
        mTripScoreParentAdapter.refresh(parentPosition, childPosition);
    }

    /**
     * Shared by the last-trip and period-report answers. It starts the advice request with the new
     * sub-scores before storing them in the fields, then draws the total ring, the stats and the
     * sub-score bars, each through the CommonUiUtil score mappings. Speed and CO2 are cut to whole
     * numbers: 42.7 becomes "42 km/h".
     */
    @SuppressLint("SetTextI18n")
    private void initInfoData(String tips, int ecoScore, long travelDate, double distanceTravelled, int elapsedTime, double averageSpeed, double quantityofCO2Saved, int accelerationScore, int decelerationScore, int speedScore, int regenerationScore) {

        requestAdviceData(ecoScore, accelerationScore, decelerationScore, speedScore, regenerationScore);

        mEcoScore = ecoScore;
        mAccelerationScore = accelerationScore;
        mDecelerationScore = decelerationScore;
        mSpeedScore = speedScore;
        mRegenerationScore = regenerationScore;

        total_score_progress.setProgressColor(ContextCompat.getColor(getActivity(), CommonUiUtil.circleProgressBarColor(mEcoScore)));
        total_score_progress.setProgress(CommonUiUtil.progressBarNumber(mEcoScore));
        total_score_text.setText(CommonUiUtil.progressNumberText(mEcoScore));
        // The distance goes to EvCommonUtils.decimalConvertPlain with 1 as its second argument,
        // and " km" is added after it.
        mileage_text.setText(EvCommonUtils.decimalConvertPlain(distanceTravelled, 1) + " km");
        driving_time_text.setText(CommonUiUtil.getGapTime(elapsedTime));
        average_speed_text.setText((int) averageSpeed + " km/h");
        co2_text.setText((int) quantityofCO2Saved + " kg");

        speed_up_progress.setProgress(CommonUiUtil.progressBarNumber(accelerationScore));
        speed_up_progress.setProgressDrawable(ContextCompat.getDrawable(getActivity(), CommonUiUtil.horizontalProgressDrawable(accelerationScore)));
        speed_down_progress.setProgress(CommonUiUtil.progressBarNumber(decelerationScore));
        speed_down_progress.setProgressDrawable(ContextCompat.getDrawable(getActivity(), CommonUiUtil.horizontalProgressDrawable(decelerationScore)));
        speed_progress.setProgress(CommonUiUtil.progressBarNumber(speedScore));
        speed_progress.setProgressDrawable(ContextCompat.getDrawable(getActivity(), CommonUiUtil.horizontalProgressDrawable(speedScore)));

        // The regeneration row shows only for scores from 1 to 100: 0, a negative score or 101
        // hides the row, while 55 shows it with its bar.
        if (regenerationScore > 100 || regenerationScore <= 0) {
            braking_layout.setVisibility(View.GONE);
        } else {
            braking_layout.setVisibility(View.VISIBLE);
            braking_progress.setProgress(CommonUiUtil.progressBarNumber(regenerationScore));
            braking_progress.setProgressDrawable(ContextCompat.getDrawable(getActivity(), CommonUiUtil.horizontalProgressDrawable(regenerationScore)));
        }

        // The timestamp is the time this answer was drawn, not the trip time. Formatting with the
        // English locale makes the markers AM or PM, which are then lower-cased; with the 12-hour
        // "hh" pattern, a mid-afternoon time ends in "pm".
        String time = CommonUiUtil.getTimeToStr(System.currentTimeMillis(), "yyyy/MM/dd hh:mm:ss aa", Locale.ENGLISH).replace("AM", "am").replace("PM", "pm");

        update_text.setText((ReportConstant.isZh() ? "数据接收于 " : "Data received on ") + time);
    }

    @SuppressLint("SetTextI18n")
    public void setScoreDetailView(int ecoScore, long travelDate) {
        trip_score_layout.setVisibility(View.VISIBLE);
        String time = CommonUiUtil.getTimeToStr(travelDate, "yyyy/MM/dd hh:mm aa", Locale.ENGLISH).replace("AM", "am").replace("PM", "pm");
        trip_date_text.setText(time);
        trip_score_progress.setProgress(CommonUiUtil.progressBarNumber(ecoScore));
        trip_score_progress.setProgressColor(ContextCompat.getColor(getActivity(), CommonUiUtil.circleProgressBarColor(ecoScore)));
        trip_score_text.setText(CommonUiUtil.progressNumberText(ecoScore));
    }

    public void setAdapterDefault() {
        trip_score_layout.setVisibility(View.GONE);
        mTripScoreParentAdapter.isDefault();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTripDateSelectionSuccess(TripDateSelectionResponse result) {
        Log.i(TAG, "onTripDateSelectionSuccess()");
        if (result == null) {
            return;
        }
        try {
            if (result.getCode() == 0) {
                // An empty range list returns here, so the label, the wheel list and the report
                // all stay as they were.
                if (result.getData() == null || result.getData().isEmpty()) {
                    return;
                }

                long startTime = 0;
                long endTime = 0;
                if (!result.getData().isEmpty()) {
                    startTime = result.getData().get(0).getStartTime();
                    endTime = result.getData().get(0).getEndTime();
                }
                if (TextUtils.equals(mCurrentDateType, "DAY")) {
                    date_text.setText(CommonUiUtil.getTimeToStr(startTime, "yyyy/MM/dd"));
                } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                    date_text.setText(CommonUiUtil.getTimeToStr(startTime, "yyyy/MM/dd") + " - " + CommonUiUtil.getTimeToStr(endTime, "yyyy/MM/dd"));
                } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                    date_text.setText(CommonUiUtil.getTimeToStr(startTime, "yyyy/MM"));
                }

                setReportWheelDateList(result.getData());
                requestReportData(startTime, endTime);
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), result.getMsg(), -1);
            }
        } catch (Exception e) {
            e.getMessage();
            Log.i(TAG, "onLastTripSuccess(): e: " + e.getMessage());
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "data error", -1);
        }
    }

    @Override
    public void onTripDateSelectionError(String msg) {
        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, -1);
        Log.i(TAG, "onTripDateSelectionError(): msg: " + msg);
    }

    @Override
    public void onTripSuggestSuccess(TripSuggestResponse result) {
        // Needs a non-null answer with data and code 0; otherwise the title and tipsBean stay
        // unchanged. The stored bean gets the fragment's current sub-scores written into it, so
        // the advice screens read the same values the bars show.
        if (result != null && result.getData() != null && result.getCode() == 0) {

            tipsBean = result.getData();
            tipsBean.setAccelerationScore(mAccelerationScore);
            tipsBean.setDecelerationScore(mDecelerationScore);
            tipsBean.setSpeedScore(mSpeedScore);
            tipsBean.setRegenerationScore(mRegenerationScore);

            if (result.getData().getSummary() == null || result.getData().getSummary().isEmpty()) {
                return;
            }

            if (result.getData().getSummary() == null || result.getData().getSummary().isEmpty()) {
                return;
            }

            // Only the first summary entry of type "SUM" sets the title, in Chinese or English; if
            // there is no such entry, the old title stays.
            for (int i = 0; i < result.getData().getSummary().size(); i++) {
                if (TextUtils.equals(result.getData().getSummary().get(i).getType(), "SUM")) {
                    suggest_title_text.setText(ReportConstant.isZh() ? result.getData().getSummary().get(i).getCn() : result.getData().getSummary().get(i).getEn());
                    break;
                }
            }
        }
    }

    @Override
    public void onTripSuggestError(String msg) {
        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, -1);
        Log.i(TAG, "onTripSuggestError(): msg: " + msg);
    }

    @Override
    public void onLastTripSuccess(LastTripResponse result) {

        Log.i(TAG, "onLastTripSuccess()");
        try {
            if (result == null || result.getData() == null || result.getCode() != 0) {

                date_layout.setVisibility(View.GONE);
                info_layout.setVisibility(View.GONE);
                error_image.setVisibility(View.VISIBLE);
                error_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), ReportConstant.isZh() ? R.drawable.icon_trip_data_error_zh : R.drawable.icon_trip_data_error_en));
                return;
            }

            date_layout.setVisibility(View.VISIBLE);
            info_layout.setVisibility(View.VISIBLE);
            error_image.setVisibility(View.GONE);
            long currentTimeMillis = System.currentTimeMillis();
            String time = CommonUiUtil.getTimeToStr(result.getData().getTravelDate(), "yyyy/MM/dd hh:mm aa", Locale.ENGLISH);
            date_text.setText(time);

            initInfoData(result.getData().getTips(), result.getData().getEcoScore(), result.getData().getTravelDate(), result.getData().getDistanceTravelled(), result.getData().getElapsedTime(),
                    result.getData().getAverageSpeed(), result.getData().getQuantityofCO2Saved(), result.getData().getAccelerationScore(), result.getData().getDecelerationScore(),
                    result.getData().getSpeedScore(), result.getData().getRegenerationScore());

        } catch (Exception e) {
            date_layout.setVisibility(View.GONE);
            error_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), ReportConstant.isZh() ? R.drawable.icon_trip_data_error_zh : R.drawable.icon_trip_data_error_en));
            e.getMessage();
            Log.i(TAG, "onLastTripSuccess(): e: " + e.getMessage());
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "data error", -1);
        }
    }

    @Override
    public void onLastTripError(String msg) {
        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, -1);
        Log.i(TAG, "onLastTripError(): msg: " + msg);
    }

    @Override
    public void onHighScoreSuccess(TripHighScoreResponse result) {
        Log.i(TAG, "onHighScoreSuccess()");
        try {
            if (result == null || result.getData() == null || result.getCode() != 0) {
                return;
            }
            int eco = result.getData().getEcoScore();
            highest_score_progress.setProgressColor(ContextCompat.getColor(getActivity(), CommonUiUtil.circleProgressBarColor(eco)));
            highest_score_progress.setProgress(CommonUiUtil.progressBarNumber(eco));
            highest_score_text.setText(CommonUiUtil.progressNumberText(eco));
        } catch (Exception e) {
            e.getMessage();
            Log.i(TAG, "onLastTripSuccess(): e: " + e.getMessage());
        }
    }

    @Override
    public void onHighScoreError(String msg) {

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse result) {

        Log.i(TAG, "onDayDrivingScoreTripSuccess()");
        mIsEdit = true;
        try {
            if (result == null || result.getData() == null || result.getCode() != 0) {

                info_layout.setVisibility(View.GONE);
                error_image.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
                error_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), ReportConstant.isZh() ? R.drawable.icon_trip_data_error_zh : R.drawable.icon_trip_data_error_en));
                return;
            }

            info_layout.setVisibility(View.VISIBLE);
            error_image.setVisibility(View.GONE);
            date_layout.setVisibility(View.VISIBLE);
            DrivingScoreDayResponse.DataBean.SummaryBean summary = result.getData().getSummary();

            // Report totals use the current time as the trip date. Speed and CO2 are cut to
            // integers before formatting: 57.9 km/h becomes 57.
            initInfoData(result.getData().getTips(), summary.getEcoScore(), System.currentTimeMillis(), summary.getDistanceTravelled(), summary.getElapsedTime(),
                    summary.getAverageSpeed().intValue(), summary.getQuantityofCO2Saved().intValue(), summary.getAccelerationScore(), summary.getDecelerationScore(),
                    summary.getSpeedScore(), summary.getRegenerationScore());

            if (result.getData().getEcoTripScoreList() == null) {
                return;
            }
            if (!result.getData().getEcoTripScoreList().isEmpty()) {
                trip_layout.setVisibility(View.VISIBLE);

                mScoreList.clear();
                mScoreList.addAll(result.getData().getEcoTripScoreList());

                mTripScoreParentAdapter.isDefault();
            }
        } catch (Exception e) {
            e.getMessage();
            Log.i(TAG, "onLastTripSuccess(): e: " + e.getMessage());
        }
    }

    @Override
    public void onDayDrivingScoreTripError(String msg) {
        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, -1);
        Log.i(TAG, "onDayDrivingScoreTripError(): msg: " + msg);
        mIsEdit = true;
    }

    /**
     * Cached wheel entries for each range type. setReportWheelDateList appends to them, and they
     * are cleared before each new date-selection request for their type.
     */
    private List<DateWheelBean> dayList = new ArrayList<>();
    private List<DateWheelBean> weekList = new ArrayList<>();
    private List<DateWheelBean> monthList = new ArrayList<>();

    /**
     * Adds one wheel entry per server range, only to the list for the current type, so nothing is
     * added under "LATEST". A day entry's label is localized; a week entry is
     * "yyyy/MM/dd-yyyy/MM/dd" with no spaces; a month entry is "yyyy/MM". The entry types are 1
     * for a day, 2 for a week and 3 for a month.
     */
    private void setReportWheelDateList(List<TripDateSelectionResponse.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {

            DateWheelBean item = new DateWheelBean();

            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                item.setStartTime(data.get(i).getStartTime());
                item.setEndTime(data.get(i).getEndTime());

                if (ReportConstant.isZh()) {
                    item.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy年MM月dd日"));
                } else {
                    item.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy/MM/dd"));
                }
                item.setType(1);
                dayList.add(item);
            }

            if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                item.setStartTime(data.get(i).getStartTime());
                item.setEndTime(data.get(i).getEndTime());
                item.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy/MM/dd") + "-" + CommonUiUtil.getTimeToStr(data.get(i).getEndTime(), "yyyy/MM/dd"));
                item.setType(2);
                weekList.add(item);

            }

            if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                item.setStartTime(data.get(i).getStartTime());
                item.setEndTime(data.get(i).getEndTime());
                item.setContent(CommonUiUtil.getTimeToStr(data.get(i).getStartTime(), "yyyy/MM"));
                item.setType(3);
                monthList.add(item);
            }
        }
    }

    /**
     * The outer list holds one entry per adapter parent item and each inner list holds that
     * parent's trips; the listener's parentPosition and childPosition index into it.
     */
    private List<List<DrivingScoreDayResponse.DataBean.EcoTripScoreListBean>> mScoreList = new ArrayList<>();

    /**
     * The advice page gets the page index as "type" and the current tipsBean as "data".
     */
    private void startIndexAdvice(int pageIndex, int score) {
        Intent intent = new Intent(getActivity(), IndexAdviceActivity.class);
        intent.putExtra("type", pageIndex);
        intent.putExtra("data", tipsBean);
        startActivity(intent);
    }

    //查询可查询的行程数据的开始时间结束时间
    private void requestTripDateSelectionData() {
        // Each request builds a new presenter bound to this fragment, and its answer comes back
        // through the matching DrivingScoreView callback.
        DrivingScorePresenter presenter = new DrivingScorePresenter();
        presenter.setDrivingScoreView(this);
        presenter.getTripDateSelection(mCurrentDateType);

    }

    //获取所选时间段内行程的评分
    private void requestReportData(long startTime, long endTime) {
        DrivingScorePresenter presenter = new DrivingScorePresenter();
        presenter.setDrivingScoreView(this);
        // Zero bounds come from the type wheel's confirm handler; the real ranges come from the
        // date-selection answer or a wheel date pick.
        presenter.getDrivingScoreTrip(mCurrentDateType, startTime, endTime);

    }

    //最后行程
    private void requestLastTripData() {
        DrivingScorePresenter presenter = new DrivingScorePresenter();
        presenter.setDrivingScoreView(this);
        presenter.getLastTrip();

    }

    //ECO最高得分
    private void requestHighScoreData() {
        DrivingScorePresenter presenter = new DrivingScorePresenter();
        presenter.setDrivingScoreView(this);
        presenter.getHighScore();

    }

    /**
     * The scores passed in are the new values; the fields that onTripSuggestSuccess copies into
     * the advice are written only after this call returns.
     */
    private void requestAdviceData(int ecoScore, int accelerationScore, int decelerationScore, int speedScore, int regenerationScore) {
        DrivingScorePresenter presenter = new DrivingScorePresenter();
        presenter.setDrivingScoreView(this);
        presenter.getTripSuggest(ecoScore, accelerationScore, decelerationScore, speedScore, regenerationScore);

    }

    //报告类型对应的显示名称，LATEST-最后一段行程
    private String reportTypeName(String reportType) {

        // Unknown or null types map to an empty string, which becomes an empty type label.
        if (TextUtils.equals(reportType, "DAY")) {
            return ReportConstant.STRING_DAY();
        } else if (TextUtils.equals(reportType, "WEEK")) {
            return ReportConstant.STRING_WEEK();
        } else if (TextUtils.equals(reportType, "MONTH")) {
            return ReportConstant.STRING_MONTH();
        } else if (TextUtils.equals(reportType, "LATEST")) {
            return ReportConstant.STRING_LATEST();
        } else {
            return "";
        }
    }

    /**
     * Builds three parents of four children each; the children's eco scores are 8 + 20 × j, giving
     * 8, 28, 48 and 68, and every child has the same fixed travel date. The result is logged as
     * JSON.
     */
    private List<List<TripReportScoreBean.EcoTripScoreListBean>> scoreList() {
        List<List<TripReportScoreBean.EcoTripScoreListBean>> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<TripReportScoreBean.EcoTripScoreListBean> parent = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                TripReportScoreBean.EcoTripScoreListBean child = new TripReportScoreBean.EcoTripScoreListBean();
                child.setEcoScore(8 + 20 * j);
                child.setTravelDate(1676257434000L);
                parent.add(child);
            }
            data.add(parent);
        }
        Log.i(TAG, "scoreList(): " + new Gson().toJson(data));
        return data;
    }
}
