/*
 * Runs a screen that creates, edits or deletes one speed alert kept in the shared
 * BehaviorInfoManager speed list; the Intent extra "position" picks the entry to edit, and -1
 * means a new alert. initView binds the widgets, wires the listeners, and then either fills in
 * defaults or loads the stored entry through setEditView. On Complete, onClickSubmit checks the
 * name and time window, fills entity and passes it to MyTimeCommonCheckUtil; submit then rewrites
 * the shared list and sends the result through the presenter. The presenter answers through
 * setBehaviorStatus and getBehaviorStatusResult. A pending status starts a 10-second poll held in
 * disposable, and any failure or timeout calls restoreSpeedList to put the shared list back.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.dialog.TimeSelectDialog;
import com.mc.android.maseraticonnect.behavior.interfaces.IBehaviorSetListener;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorTimeEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorCommonTimeLongBean;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.util.BehaviorCheckUtils;
import com.mc.android.maseraticonnect.behavior.util.BehaviorInfoManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorTimeUtils;
import com.mc.android.maseraticonnect.behavior.util.MyTimeCommonCheckUtil;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeResultView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.edittext.SketchLengthFilter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the screen controller and also as the IBehaviorHomeResultView that the presenter calls
 * back with request and status results; the loading overlay and getPresenter come from
 * BehaviorBaseLoadingFlowView.
 */
public class BehaviorSpeedContentFlowView
        extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements
        IBehaviorHomeResultView {
    private TextView tvComplete;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout llStartTime;
    private LinearLayout llEndTime;
    private TextView tvDistance;
    private EditText etName;
    private ImageView ivEditName;
    private ImageView ivStatus;
    private ImageView ivAdd;
    private ImageView ivLess;
    private LinearLayout llTimingParent;

    private CheckBox cbWeek1;
    private CheckBox cbWeek2;
    private CheckBox cbWeek3;
    private CheckBox cbWeek4;
    private CheckBox cbWeek5;
    private CheckBox cbWeek6;
    private CheckBox cbWeek7;

    /**
     * Index of the edited alert in the shared speed list, read from the Intent extra; -1 means
     * create mode. The value decides the branch in initView and is used by the duplicate-name
     * check, by submit and by restoreSpeedList.
     */
    private int position;
    /**
     * Step in km/h for each press of the add or less button.
     */
    private int kilometreVar = 8;
    /**
     * Current threshold in km/h, shown in tvDistance and saved as the alert's absolute threshold.
     * The less handler changes it only while it is above 8, and the add handler only while it is
     * below 160.
     */
    private int kilometre;

    private TextView tvDelect;
    private TextView tvStartTimeError;
    private TextView tvWeekError;
    private TextView tvNameError;
    private TextView tvEndTimeError;

    private View vInterval1;
    private View vInterval2;
    private View vInterval3;
    private View vInterval4;

    /**
     * Request body for the presenter. submit creates it lazily and the delete handler replaces it,
     * so one instance can be reused by several submits on this screen.
     */
    private BehaviorSetEntity behaviorSetEntity;
    /**
     * The alert being created or edited. In edit mode it is the element read from the shared list
     * at position, and restoreSpeedList uses it to find that entry and put it back.
     */
    private BehaviorSpeedEntity entity;
    /**
     * Per-day entries. In edit mode it holds the loaded days; onClickSubmit replaces it with a new
     * list built either from the checkboxes or from all seven days.
     */
    private List<BehaviorTimeEntity> timeList;
    /**
     * The single start/end window used for every selected day. The two time dialogs write into it,
     * and onClickSubmit checks it before building the day list.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;

    /**
     * True when the alert runs on every day with no user-set window. It mirrors the
     * recurring-alert flag and the hidden timing section.
     */
    private boolean isPermanent;

    private int count;

    public BehaviorSpeedContentFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorSpeedContentFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IBehaviorHomePresenter createPresenter() {
        return new BehaviorHomePresenter();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Disposing here stops any status polling that is still ticking, so no status request or
     * timeout toast fires after the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Sets the layout, binds the views and wires the listeners, then picks create or edit mode
     * from the "position" extra.
     */
    private void initView() {
        setContentView(R.layout.activity_behavior_speed_content);
        final Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        activity.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvComplete = activity.findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
        tvStartTime = activity.findViewById(R.id.tvStartTime);
        tvEndTime = activity.findViewById(R.id.tvEndTime);
        tvDistance = activity.findViewById(R.id.tvDistance);
        tvDelect = activity.findViewById(R.id.tvDelect);
        etName = activity.findViewById(R.id.etName);
        ivEditName = activity.findViewById(R.id.ivEditName);
        ivStatus = activity.findViewById(R.id.ivStatus);
        ivAdd = activity.findViewById(R.id.ivAdd);
        ivLess = activity.findViewById(R.id.ivLess);
        llTimingParent = activity.findViewById(R.id.llTimingParent);
        llStartTime = activity.findViewById(R.id.llStartTime);
        llEndTime = activity.findViewById(R.id.llEndTime);
        cbWeek1 = activity.findViewById(R.id.cbWeek1);
        cbWeek2 = activity.findViewById(R.id.cbWeek2);
        cbWeek3 = activity.findViewById(R.id.cbWeek3);
        cbWeek4 = activity.findViewById(R.id.cbWeek4);
        cbWeek5 = activity.findViewById(R.id.cbWeek5);
        cbWeek6 = activity.findViewById(R.id.cbWeek6);
        cbWeek7 = activity.findViewById(R.id.cbWeek7);

        vInterval1 = activity.findViewById(R.id.vInterval1);
        vInterval2 = activity.findViewById(R.id.vInterval2);
        vInterval3 = activity.findViewById(R.id.vInterval3);
        vInterval4 = activity.findViewById(R.id.vInterval4);

        tvWeekError = activity.findViewById(R.id.tvWeekError);
        tvNameError = activity.findViewById(R.id.tvNameError);
        tvStartTimeError = activity.findViewById(R.id.tvStartTimeError);
        tvEndTimeError = activity.findViewById(R.id.tvEndTimeError);

        // Default threshold for a new alert; in edit mode setEditView overwrites it with the
        // stored value.
        kilometre = 80;
        initListener();

        // -1 is returned when the extra is absent, and that selects create mode.
        position = activity.getIntent().getIntExtra("position", -1);

        if (position == -1) {
            entity = new BehaviorSpeedEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();

            etName.setEnabled(true);
            ivEditName.setVisibility(View.INVISIBLE);
            tvDelect.setVisibility(View.INVISIBLE);
            isPermanent = false;
            if (SystemUtils.isChinese()) {
                // The default name numbers the alert one past the current count. For example, with
                // 2 stored speed alerts the English default is "Speed Alert 3".
                etName.setText("我的速度警报 " + (BehaviorInfoManager.getInstance().getSpeedEntity().size() + 1));

            } else {
                etName.setText("Speed Alert " + (BehaviorInfoManager.getInstance().getSpeedEntity().size() + 1));
            }

            // Places the cursor after the default name so that typing appends to it.
            etName.setSelection(etName.getText().length());
        } else {
            setEditView(position);
        }
        // The filters are installed after the name is set, so the default or loaded name does not
        // pass through them; only later input does.
        setEditTextLimit(etName);

    }

    /**
     * These handlers update fields that onClickSubmit reads later (kilometre, isPermanent,
     * timeEntity). Nothing is sent until Complete or the delete confirmation.
     */
    private void initListener() {

        // In edit mode the name field starts disabled. This handler enables it, focuses it with
        // the cursor at the end, and opens the soft keyboard.
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setEnabled(true);
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();

                etName.setSelection(etName.getText().length());

                // The keyboard request runs 300 ms later on a Timer thread, after focus has been
                // requested on the main thread.
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etName, 2);
                        inputManager.toggleSoftInput(2, 1);
                    }
                }, 300);
            }
        });

        // Switches between a permanent alert (timing section hidden) and a timed one (section
        // visible). The icon shows the new state, and isPermanent decides which branch
        // onClickSubmit takes.
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llTimingParent.getVisibility() == View.GONE) {
                    isPermanent = false;
                    llTimingParent.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.icon_switch_close);
                } else {
                    isPermanent = true;
                    llTimingParent.setVisibility(View.GONE);
                    ivStatus.setImageResource(R.drawable.icon_switch_open);
                }
            }
        });

        // Each tap creates and shows a new dialog. The listener is attached right after show, in
        // the same click handler, so it is set before any confirm can arrive.
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getActivity().getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String am, String timeContent, String amContent) {
                        dialog.dismiss();
                        Log.d("TAG", "startTime amContent: " + amContent + " ,timeContent: " + timeContent + " ,hour: " + hour + " ,minute: " + minute + " ,am: " + am);
                        // amContent is the text shown on the label. timeContent is the value
                        // stored in timeEntity, which is later validated and sent. An empty value
                        // leaves the earlier one in place.
                        if (!TextUtils.isEmpty(amContent)) {
                            tvStartTime.setText(amContent);
                        }
                        if (!TextUtils.isEmpty(timeContent)) {
                            timeEntity.setStartTime(timeContent);
                        }
                    }
                });
            }
        });

        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getActivity().getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String am, String timeContent, String amContent) {
                        dialog.dismiss();
                        // Works like the start time: the label text and the stored value are
                        // updated separately, each only when non-empty.
                        if (!TextUtils.isEmpty(amContent)) {
                            tvEndTime.setText(amContent);
                        }
                        if (!TextUtils.isEmpty(timeContent)) {
                            timeEntity.setEndTime(timeContent);
                        }
                    }
                });
            }
        });
        // Lowers the threshold by 8 km/h while it is above 8, e.g. 80 becomes 72. At 8 the value
        // stays and setDistance hides the button.
        ivLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kilometre > 8) {
                    kilometre = kilometre - kilometreVar;
                }
                setDistance(kilometre);
            }
        });

        // Raises the threshold by 8 km/h while it is below 160. For example, ten presses from 80
        // reach 160, and then the button is hidden.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kilometre < 160) {
                    kilometre = kilometre + kilometreVar;
                }
                setDistance(kilometre);
            }
        });
        // Shown only in edit mode. Deleting sends the whole remaining list to the presenter; on
        // failure, restoreSpeedList puts entity back at position.
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomeDialogUtils.showDialog(
                        getContext().getResources().getString(R.string.speed_content_dialog_delect_title),
                        getContext().getResources().getString(R.string.speed_content_dialog_delect_content),
                        getContext().getResources().getString(R.string.common_cancel),
                        getContext().getResources().getString(R.string.behavior_conflict_dialog_btn2),
                        new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {

                            }
                        },
                        new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                                // The alert is removed from the shared list before the request is
                                // sent. The result callbacks then either finish the screen or
                                // restore the entry.
                                BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                                showLoadingView();
                                // A new request body replaces any earlier one, so only the reduced
                                // list is sent.
                                behaviorSetEntity = new BehaviorSetEntity();
                                behaviorSetEntity.setSpeed(BehaviorInfoManager.getInstance().getSpeedEntity());
                                getPresenter().setBehaviorStatus(behaviorSetEntity);
                            }
                        }).show(getActivity().getFragmentManager(), "");

            }
        });
    }

    /**
     * Installs two filters: a character whitelist and a SketchLengthFilter built with 80.
     */
    private void setEditTextLimit(EditText editName) {

        editName.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Pattern pattern = Pattern.compile("[#| |_|0-9|a-zA-Z|\u4e00-\u9fa5]+");
                        Matcher matcher = pattern.matcher(source.toString());
                        if (!matcher.matches()) {
                            // Returning "" replaces the insertion with nothing. A deletion has an
                            // empty source, which fails the + match and also returns "", so the
                            // deletion still goes through.
                            return "";
                        }
                        // null accepts the input unchanged.
                        return null;
                    }
                },
                new SketchLengthFilter(80)
        });
    }

    /**
     * Loads the stored alert at position into the form. The name stays locked until the edit icon
     * is tapped, delete is shown, and the threshold is restored; then either permanent mode or the
     * days and the first time window are set up.
     */
    private void setEditView(int position) {
        etName.setEnabled(false);
        ivEditName.setVisibility(View.VISIBLE);
        tvDelect.setVisibility(View.VISIBLE);
        entity = BehaviorInfoManager.getInstance().getSpeedEntity().get(position);
        etName.setText(entity.getName());
        kilometre = entity.getThresholdAbsolute();
        setDistance(kilometre);

        // A recurring alert shows no timing section. timeEntity gets an empty window, so switching
        // to timed mode requires picking both times.
        if (entity.isRecurringAlert()) {
            isPermanent = true;
            llTimingParent.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.icon_switch_open);
            timeEntity = new BehaviorTimeEntity.TimingsBean();
        } else {
            isPermanent = false;
            llTimingParent.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.icon_switch_close);
            // Each stored day ticks one checkbox. The mapping depends on the layout language,
            // because the checkbox order differs.
            timeList = entity.getTimes();
            if (SystemUtils.isChinese()) {
                for (BehaviorTimeEntity timeEntity : timeList) {
                    switch (timeEntity.getDay()) {
                        case "MONDAY":
                            cbWeek1.setChecked(true);
                            break;
                        case "TUESDAY":
                            cbWeek2.setChecked(true);
                            break;
                        case "WEDNESDAY":
                            cbWeek3.setChecked(true);
                            break;
                        case "THURSDAY":
                            cbWeek4.setChecked(true);
                            break;
                        case "FRIDAY":
                            cbWeek5.setChecked(true);
                            break;
                        case "SATURDAY":
                            cbWeek6.setChecked(true);
                            break;
                        case "SUNDAY":
                            cbWeek7.setChecked(true);
                            break;
                    }
                }
            } else {
                // Non-Chinese layout starts the week on Sunday
                for (BehaviorTimeEntity timeEntity : timeList) {
                    switch (timeEntity.getDay()) {
                        case "MONDAY":
                            cbWeek2.setChecked(true);
                            break;
                        case "TUESDAY":
                            cbWeek3.setChecked(true);
                            break;
                        case "WEDNESDAY":
                            cbWeek4.setChecked(true);
                            break;
                        case "THURSDAY":
                            cbWeek5.setChecked(true);
                            break;
                        case "FRIDAY":
                            cbWeek6.setChecked(true);
                            break;
                        case "SATURDAY":
                            cbWeek7.setChecked(true);
                            break;
                        case "SUNDAY":
                            cbWeek1.setChecked(true);
                            break;
                    }
                }
            }
            // Only the first day's first window is shown and edited, because onClickSubmit writes
            // the same window to every checked day.
            if (timeList.size() >= 1 && timeList.get(0).getTimings() != null && timeList.get(0).getTimings().size() >= 1) {
                timeEntity = new BehaviorTimeEntity.TimingsBean();
                timeEntity.setStartTime(timeList.get(0).getTimings().get(0).getStartTime());
                timeEntity.setEndTime(timeList.get(0).getTimings().get(0).getEndTime());
                // convertTimeOfAm turns the stored times into display text. If parsing fails, both
                // labels show a placeholder, but timeEntity keeps the stored values, so a submit
                // still sends them.
                try {
                    String startTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getStartTime());
                    String endTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getEndTime());
                    tvStartTime.setText(startTime);
                    tvEndTime.setText(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    tvStartTime.setText(getContext().getResources().getString(R.string.speed_content_no_hint));
                    tvEndTime.setText(getContext().getResources().getString(R.string.speed_content_no_hint));
                }
            } else {
                // With no stored window, both times start empty, so validation asks for them.
                timeEntity = new BehaviorTimeEntity.TimingsBean();
            }
        }
    }

    /**
     * Validates the form, fills entity and hands it to the conflict check. Each failed check hides
     * the loading view shown at the start and returns before anything is sent.
     */
    private void onClickSubmit() {
        showLoadingView();
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);

        // Resets all four dividers to the neutral color before the checks, so only the fields that
        // fail this time get marked by the show*Error methods.
        vInterval1.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval2.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval3.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval4.setBackgroundColor(Color.parseColor("#D8D8D8"));

        // The name is trimmed, so leading and trailing spaces count toward neither the length
        // check nor the duplicate check.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            hideLoadingView();
            showNameError(getActivity().getResources().getString(R.string.error_hint_name));
            return;
        } else if (name.length() <= 2) {
            hideLoadingView();
            showNameError("名称长度小于2位");
            return;
        } else if ("null".equals(name)) {
            hideLoadingView();
            showNameError("警报名称不能为null");
            return;

        }
        // A true result from checkSpeedName, given the name and this alert's position, stops the
        // submit with a duplicate-name error.
        if (BehaviorCheckUtils.checkSpeedName(name, position)) {
            hideLoadingView();
            showNameError(SystemUtils.isChinese() ? "警报名称不能重复" : "Alarm name cannot be repeated");
            return;
        }
        // For a timed alert, both ends of the window must be set and must differ, so a window from
        // "08:00" to "08:00" is rejected.
        if (!isPermanent) {
            if (timeEntity == null) {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastRepeat(getContext(), SystemUtils.isChinese() ? "请选择时间" : "Time is not set", 1);
                return;
            } else if (TextUtils.isEmpty(timeEntity.getStartTime())) {
                hideLoadingView();
                showStartTimeError();
                tvStartTimeError.setText(SystemUtils.isChinese() ? "请选择开始时间" : "Start time is not set");
                return;
            } else if (TextUtils.isEmpty(timeEntity.getEndTime())) {
                hideLoadingView();
                tvEndTimeError.setText(SystemUtils.isChinese() ? "请选择结束时间" : "End time is not set");
                showEndTimeError();
                return;
            } else if (timeEntity.getStartTime().equals(timeEntity.getEndTime())) {
                hideLoadingView();
                showEndTimeError();
                tvEndTimeError.setText(getActivity().getResources().getString(R.string.error_hint_start_end_time_same));
                return;
            }

            // One window list is shared by every day entry, so all checked days get the same start
            // and end.
            List<BehaviorTimeEntity.TimingsBean> time = new ArrayList<>();
            time.add(timeEntity);
            timeList = new ArrayList<>();
            // The checkbox-to-day mapping mirrors the one in setEditView, so loading and saving
            // agree in both layouts.
            if (SystemUtils.isChinese()) {
                if (cbWeek1.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("MONDAY", time));
                }
                if (cbWeek2.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("TUESDAY", time));
                }
                if (cbWeek3.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("WEDNESDAY", time));
                }
                if (cbWeek4.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("THURSDAY", time));
                }
                if (cbWeek5.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("FRIDAY", time));
                }
                if (cbWeek6.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SATURDAY", time));
                }
                if (cbWeek7.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SUNDAY", time));
                }
            } else {
                if (cbWeek2.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("MONDAY", time));
                }
                if (cbWeek3.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("TUESDAY", time));
                }
                if (cbWeek4.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("WEDNESDAY", time));
                }
                if (cbWeek5.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("THURSDAY", time));
                }
                if (cbWeek6.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("FRIDAY", time));
                }
                if (cbWeek7.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SATURDAY", time));
                }
                if (cbWeek1.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SUNDAY", time));
                }
            }
            // A timed alert needs at least one checked day.
            if (timeList.size() == 0) {
                hideLoadingView();
                showWeekError();
                return;
            }
            entity.setTimes(timeList);
        } else {
            // A permanent alert is stored as all seven days, each with the window "00:00" to
            // "23:45".
            List<BehaviorTimeEntity.TimingsBean> time = new ArrayList<>();
            time.add(new BehaviorTimeEntity.TimingsBean("00:00", "23:45"));
            timeList = new ArrayList<>();
            timeList.add(new BehaviorTimeEntity("MONDAY", time));
            timeList.add(new BehaviorTimeEntity("TUESDAY", time));
            timeList.add(new BehaviorTimeEntity("WEDNESDAY", time));
            timeList.add(new BehaviorTimeEntity("THURSDAY", time));
            timeList.add(new BehaviorTimeEntity("FRIDAY", time));
            timeList.add(new BehaviorTimeEntity("SATURDAY", time));
            timeList.add(new BehaviorTimeEntity("SUNDAY", time));
            entity.setTimes(timeList);
        }

        // Every saved alert is marked active. recurringAlert records permanent mode, and the unit
        // is always kilometers.
        entity.setActive(true);
        entity.setRecurringAlert(isPermanent);
        entity.setName(name);
        entity.setThresholdAbsolute(kilometre);
        entity.setUnitOfMeasure("KILOMETERS");
        hideLoadingView();

        // Hands entity to MyTimeCommonCheckUtil with type 1, which answers through one of the two
        // callbacks below. Both callbacks show loading again before calling submit; in the
        // conflict case the returned time entries first go to closeAnotherTime.
        MyTimeCommonCheckUtil.handleDetailPageData(getActivity(), entity, 1, new IBehaviorSetListener() {

            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> alertTimeLongs) {
                showLoadingView();
                MyTimeCommonCheckUtil.closeAnotherTime(alertTimeLongs, 1);
                submit();
            }

            @Override
            public void onNoAlertConflictHandle() {
                showLoadingView();
                submit();
            }
        });

    }

    /**
     * Writes entity into the shared list and sends the request. The old copy at position is
     * removed first, so an edit replaces the entry instead of duplicating it.
     */
    private void submit() {
        if (behaviorSetEntity == null) {
            behaviorSetEntity = new BehaviorSetEntity();
        }
        // The size checks keep remove(position) in range. For example, position 3 with only 3
        // entries skips the removal.
        if (position != -1 && BehaviorInfoManager.getInstance().getSpeedEntity().size() > 0
                && BehaviorInfoManager.getInstance().getSpeedEntity().size() > position) {
            BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
        }

        // If the list is empty after the removal, a new one-element list is sent and the shared
        // list itself stays empty.
        if (BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0) {
            List<BehaviorSpeedEntity> speed = new ArrayList<>();
            speed.add(entity);
            behaviorSetEntity.setSpeed(speed);
        } else {
            // The edited or new alert always goes to the front of the list.
            BehaviorInfoManager.getInstance().getSpeedEntity().add(0, entity);
            behaviorSetEntity.setSpeed(BehaviorInfoManager.getInstance().getSpeedEntity());
        }

        // The result comes back later through setBehaviorStatus.
        getPresenter().setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entity) {

    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> baseResponse) {
        // A code of 0 gives three outcomes: success finishes the screen, failure puts the list
        // back and hides loading, and any other status starts polling.
        if (baseResponse.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(baseResponse.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), baseResponse.getData().getStatus())) {
                // handleFailResult() puts the shared speed list back as it was before this request,
                // so it does not hold a set that did not succeed.
                handleFailResult();
            } else {
                // The status is neither success nor failure, so the final result is polled using
                // the platform response id.
                getBehaviorStatusResult(baseResponse.getData().getPlatformResponseId());
            }
        } else {
            // A non-zero response code restores the list and shows the server message.
            handleFailResult(baseResponse.getMsg());
        }

    }

    /**
     * Handles each poll response. Success or failure ends polling; a status that is neither leaves
     * the interval running for the next tick.
     */
    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> baseResponse) {
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getCode() == 0) {

                if (BehaviorCheckUtils.checkSetResultIsSucceed(baseResponse.getData().getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), baseResponse.getData().getStatus())) {
                    handleFailResult();
                }
            } else if (baseResponse.getCode() == 29900) {
                handleFailResult(baseResponse.getMsg());
            } else {
                handleFailResult(baseResponse.getMsg());
            }
        } else {
            handleFailResult(baseResponse.getMsg());
        }
    }

    private CompositeDisposable disposable;

    /**
     * Keeps one CompositeDisposable for the poll. Every result handler and onDestroy dispose it
     * and set it to null, which ends the interval.
     */
    private void getBehaviorStatusResult(final String id) {
        // Asks for the status once right away, before the interval's first tick at 10 s.
        getPresenter().getBehaviorStatusResult(id);
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        // Polls for the outcome of the request. interval(10, 10s) fires every 10 seconds, and
        // take(12) stops it after 12 ticks, at about 120 s. Counting the direct call above, up to
        // 13 status requests go out. onComplete runs only once all 12 ticks have been used, and it
        // reports a timeout.
        disposable.add(Observable
                .interval(10, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each tick repeats the status request; the answer comes back through the
                        // public getBehaviorStatusResult.
                        getPresenter().getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs only if no success or failure disposed the subscription first.
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Undoes the change that submit or delete made to the shared list, matching by equals.
     * Example: editing position 2 of [A,B,E,C] leaves [E,A,B,C] after submit; removing E gives
     * [A,B,C], and adding at 2 restores [A,B,E,C]. For a new alert (position -1), entity is only
     * removed.
     */
    private void restoreSpeedList() {
        List<BehaviorSpeedEntity> speedList = BehaviorInfoManager.getInstance().getSpeedEntity();
        speedList.remove(entity);
        // The bound check allows position to equal the size, which add treats as appending at the
        // end.
        if (position != -1 && speedList.size() >= position) {
            speedList.add(position, entity);
        }
    }

    /**
     * Shows the value, then sets the button visibility from the kilometre field rather than from
     * this parameter.
     */
    private void setDistance(int kilometre) {
        tvDistance.setText(kilometre + "  km/h");
        setKilometreViewStatus();
    }

    /**
     * Hides add at 160 or above and less at 8 or below, matching the limits that the click
     * handlers use.
     */
    private void setKilometreViewStatus() {
        if (kilometre >= 160) {
            ivAdd.setVisibility(View.INVISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
        if (kilometre <= 8) {
            ivLess.setVisibility(View.INVISIBLE);
        } else {
            ivLess.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each error shows its text view and colors its divider: vInterval1 for the name, vInterval2
     * for the days, vInterval3 for the end time and vInterval4 for the start time.
     */
    private void showNameError(String error) {
        tvNameError.setText(error);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    private void showWeekError() {
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    private void showEndTimeError() {
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    private void showStartTimeError() {
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    /**
     * The shared list already holds the new state, so nothing is restored. Polling stops before
     * the screen finishes.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.behavior_hint, 0);
        getActivity().finish();
    }

    /**
     * Restores the list and stops polling. Unlike the overload below, it shows no toast of its
     * own.
     */
    private void handleFailResult() {
        restoreSpeedList();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
    }

    /**
     * Does the same as the overload above, and also shows a toast with the given message.
     */
    private void handleFailResult(String error) {
        restoreSpeedList();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), error, 1);
    }

    /**
     * Called from the poll's onComplete after 12 ticks with no final result. It restores the list
     * and shows a timeout toast.
     */
    private void handleTimeOutResult() {
        restoreSpeedList();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), (SystemUtils.isChinese() ? "请求超时" : "Timed Out"), 1);
    }


}
