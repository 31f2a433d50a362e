/*
 * Runs the screen for creating or editing one curfew alert. The alert is stored in the shared
 * curfew list held by BehaviorInfoManager. The "position" intent extra picks the mode: -1 builds a
 * new entity, any other value loads that list element into the form. On submit the form is
 * checked, one start/end timing is attached to every ticked weekday, and a time-conflict check
 * runs. The whole curfew list is then sent through the presenter, and its status is polled until
 * it succeeds, fails or times out. A failure or timeout calls restoreCurfewList so the shared list
 * matches its state before the request.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.dialog.TimeSelectDialog;
import com.mc.android.maseraticonnect.behavior.interfaces.IBehaviorSetListener;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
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
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BehaviorCurfewContentFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeResultView{
    private TextView tvComplete;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvDelect;
    private EditText etName;
    private ImageView ivEditName;
    private CheckBox cbWeek1;
    private CheckBox cbWeek2;
    private CheckBox cbWeek3;
    private CheckBox cbWeek4;
    private CheckBox cbWeek5;
    private CheckBox cbWeek6;
    private CheckBox cbWeek7;
    private LinearLayout llStartTime;
    private LinearLayout llEndTime;
    private int position;   //点击进来的位置

    /**
     * Weekday entries of the alert: loaded from the entity in edit mode, rebuilt from the
     * checkboxes on each submit.
     */
    private List<BehaviorTimeEntity> timeList;
    /**
     * The single start/end timing edited by both time dialogs; every selected weekday gets this
     * same object.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;
    /**
     * Request body for setBehaviorStatus; created by the delete action or lazily in submit.
     */
    private BehaviorSetEntity behaviorSetEntity;
    private int count;
    /**
     * Holds the polling timer; set to null after disposal so the next poll creates a fresh
     * container.
     */
    private CompositeDisposable disposable;
    /**
     * The alert being edited; in edit mode it is the very object stored in the shared list, so its
     * setters change that cached element directly.
     */
    private BehaviorCurfewEntity entity;
    private TextView tvNameError;
    private TextView tvWeekError;
    private TextView tvEndTimeError;
    private TextView tvStartTimeError;
    private View vInterval1;
    private View vInterval2;
    private View vInterval3;
    private View vInterval4;


    public BehaviorCurfewContentFlowView(Activity mActivity) {
        super(mActivity);
    }

    public BehaviorCurfewContentFlowView(Activity mActivity, IContentViewContainer iContentViewContainer) {
        super(mActivity, iContentViewContainer);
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
     * Disposing here stops pending status polls, so no tick reaches the presenter after the screen
     * is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Looks up all views, attaches listeners, then chooses new or edit mode from the intent;
     * setEditView needs the views found above it.
     */
    private void initView(){
        setContentView(R.layout.activity_behavior_curfew_content);
        Activity mActivity = getActivity();
        ConstraintLayout mClToolbar = (ConstraintLayout) mActivity.findViewById(R.id.clToolBar);
        // Makes the status bar transparent and pads the toolbar down by its height so the toolbar
        // is not drawn under it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(this.getActivity(), mClToolbar);

        ((TextView) mActivity.findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        tvComplete = (TextView) mActivity.findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
        tvComplete = (TextView) mActivity.findViewById(R.id.tvComplete);
        tvStartTime = (TextView) mActivity.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) mActivity.findViewById(R.id.tvEndTime);
        tvDelect = (TextView) mActivity.findViewById(R.id.tvDelect);
        etName = (EditText) mActivity.findViewById(R.id.etName);
        ivEditName= (ImageView) mActivity.findViewById(R.id.ivEditName);
        llStartTime = (LinearLayout) mActivity.findViewById(R.id.llStartTime);
        llEndTime  = (LinearLayout) mActivity.findViewById(R.id.llEndTime);
        cbWeek1 = (CheckBox) mActivity.findViewById(R.id.cbWeek1);
        cbWeek2 = (CheckBox) mActivity.findViewById(R.id.cbWeek2);
        cbWeek3 = (CheckBox) mActivity.findViewById(R.id.cbWeek3);
        cbWeek4 = (CheckBox) mActivity.findViewById(R.id.cbWeek4);
        cbWeek5 = (CheckBox) mActivity.findViewById(R.id.cbWeek5);
        cbWeek6 = (CheckBox) mActivity.findViewById(R.id.cbWeek6);
        cbWeek7 = (CheckBox) mActivity.findViewById(R.id.cbWeek7);
        vInterval1 = (View) mActivity.findViewById(R.id.vInterval1);
        vInterval2 = (View) mActivity.findViewById(R.id.vInterval2);
        vInterval3 = (View) mActivity.findViewById(R.id.vInterval3);
        vInterval4 = (View) mActivity.findViewById(R.id.vInterval4);
        tvWeekError = (TextView) mActivity.findViewById(R.id.tvWeekError);
        tvNameError = (TextView) mActivity.findViewById(R.id.tvNameError);
        tvEndTimeError = (TextView) mActivity.findViewById(R.id.tvEndTimeError);
        tvStartTimeError = (TextView) mActivity.findViewById(R.id.tvStartTimeError);

        // Name filters are installed before any text is set, so the default or loaded name also
        // passes through them.
        setEditTextLimit(etName);
        initListener();
        // -1 is the default when the caller gives no position, and it marks the create mode used
        // throughout the class.
        position = mActivity.getIntent().getIntExtra("position",-1);
        if (position == -1){
            entity = new BehaviorCurfewEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            // A new alert starts with an editable name and no edit icon or delete button, since
            // there is nothing stored yet to delete.
            etName.setEnabled(true);
            ivEditName.setVisibility(View.INVISIBLE);
            tvDelect.setVisibility(View.INVISIBLE);
            //给名字赋值
            if (SystemUtils.isChinese()){
                // The number is the count of stored curfews plus one after a literal "#0": with 2
                // stored alerts this gives "#03", with 9 it gives "#010".
                etName.setText("宵禁警报#0"+(BehaviorInfoManager.getInstance().getCurfewEntity().size()+1));
            }else {
                etName.setText("Curfew Alerts#0"+(BehaviorInfoManager.getInstance().getCurfewEntity().size()+1));
            }

        }else {
            setEditView(position);
        }


    }

    /**
     * Wires the name-edit icon, the two time pickers and the delete button; all of them act on the
     * fields set in initView.
     */
    private void initListener(){
        // A View keeps only one click listener, so the later assignment below, which also requests
        // focus, is the one in effect.
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setEnabled(true);
            }
        });

        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made per click. Its confirm callback shows stopTime as display
                // text and stores stopDate in timeEntity; an empty value leaves the previous one
                // unchanged.
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getActivity().getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {

                    @Override
                    public void confirm(String code, String name,String weekDay, String stopDate, String stopTime) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(stopTime)) {
                            tvStartTime.setText(stopTime);
                        }
                        if (!TextUtils.isEmpty(stopDate)) {
                            timeEntity.setStartTime(stopDate);
                        }
                    }
                });
            }
        });

        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start picker, but writes the end time; both pickers share
                // timeEntity, so start and end belong to one timing.
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getActivity().getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {

                    @Override
                    public void confirm(String code, String name,String weekDay, String stopDate, String stopTime) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(stopTime)) {
                            tvEndTime.setText(stopTime);
                        }
                        if (!TextUtils.isEmpty(stopDate)) {
                            timeEntity.setEndTime(stopDate);
                        }
                    }
                });
            }
        });

        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setEnabled(true);
                etName.requestFocus();
            }
        });
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before deleting; only the left-button callback acts, the
                // right one just closes the dialog.
                CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.speed_content_dialog_delect_title),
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
                        // The entry is removed from the shared list before the request. If it
                        // fails, restoreCurfewList reinserts entity at position, because entity is
                        // still the removed object.
                        BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
                        showLoadingView();
                        behaviorSetEntity = new BehaviorSetEntity();
                        behaviorSetEntity.setCurfew(BehaviorInfoManager.getInstance().getCurfewEntity());
                        // The full remaining list is sent, not a delete command; the result
                        // arrives in setBehaviorStatus like a normal save.
                        getPresenter().setBehaviorStatus(behaviorSetEntity);
                    }
                }).show(getActivity().getFragmentManager(), "");
            }
        });
    }
    /**
     * 限制名称输入
     * **/
    private void setEditTextLimit(EditText editText){
        // Two filters run in order: a character whitelist, then a length cap of 80 as measured by
        // SketchLengthFilter.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Each inserted chunk must consist only of whitelisted characters: #,
                        // space, underscore, digits, Latin letters and CJK ideographs.
                        Pattern pattern = Pattern.compile("[#| |_|0-9|a-zA-Z|\u4E00-\u9FA5]+");
                        Matcher matcher = pattern.matcher(source.toString());
                        // Rejecting drops the whole chunk, so pasting "ab!" inserts nothing. A
                        // deletion passes an empty source, which also fails the "+" match and
                        // returns "", the same as the deletion itself.
                        if (!matcher.matches()) {
                            return "";
                        }
                        return null;
                    }
                },new SketchLengthFilter(80) }

        );
    }

    /**
     * Fills the form from the stored alert at position: name locked until the edit icon is
     * pressed, days ticked, and the first timing shown.
     */
    private void setEditView(int position){

        etName.setEnabled(false);
        ivEditName.setVisibility(View.VISIBLE);
        tvDelect.setVisibility(View.VISIBLE);
        // This get assumes position is a valid index into the shared list.
        entity = BehaviorInfoManager.getInstance().getCurfewEntity().get(position);
        etName.setText(entity.getName());
        timeList = entity.getTimes();
            //选中显示的几天
        if (SystemUtils.isChinese()){
            for (BehaviorTimeEntity entity : timeList) {
                switch (entity.getDay()){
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
        }else {
            for (BehaviorTimeEntity entity : timeList) {
                switch (entity.getDay()){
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
        //默认显示第一天的开始结束时间
        if (timeList.size()>=1 && timeList.get(0).getTimings() != null && timeList.get(0).getTimings().size()>=1){
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            timeEntity.setStartTime(timeList.get(0).getTimings().get(0).getStartTime());
            timeEntity.setEndTime(timeList.get(0).getTimings().get(0).getEndTime());
            try {
                String start = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getStartTime());
                String end = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getEndTime());
                tvStartTime.setText(start);
                tvEndTime.setText(end);
            } catch (ParseException e) {
                e.printStackTrace();
                tvStartTime.setText(getContext().getResources().getString(R.string.speed_content_no_hint));
                tvEndTime.setText(getContext().getResources().getString(R.string.speed_content_no_hint));
            }
        }else {
            // With no stored timing the empty bean makes submit report a missing start time until
            // one is picked.
            timeEntity = new BehaviorTimeEntity.TimingsBean();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure, so only one error is shown. Then
     * it builds the weekday list, fills entity, and hands it to the conflict check, which leads to
     * submit.
     */
    private void onClickSubmit() {
        showLoadingView();
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);
        // All error labels and dividers are reset first, so an error fixed since the last attempt
        // does not stay red.
        vInterval1.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval2.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval3.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval4.setBackgroundColor(Color.parseColor("#D8D8D8"));
        //先判断名字
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            hideLoadingView();
            showNameError(getActivity().getResources().getString(R.string.error_hint_name));
            return;
        }
        if (name.length() < 2){
            hideLoadingView();
            showNameError("名称长度小于2位");
            return;
        }
        if ("null".equals(name)){
            hideLoadingView();
            showNameError("警报名称不能为null");
            return;
        }
        // Passing position lets the check tell a clash with another alert from the alert's own
        // unchanged name.
        if (BehaviorCheckUtils.checkCurfewName(name,position)){
            hideLoadingView();
            showNameError(SystemUtils.isChinese() ? "警报名称不能重复" : "Alarm name cannot be repeated");
            return;
        }

        //判断时间有没有选择
        if (timeEntity == null){
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastRepeat(getContext(),
                    SystemUtils.isChinese() ? "请选择时间" : "Time is not set",
                    1);
            return;
        }
        if (TextUtils.isEmpty(timeEntity.getStartTime())){
            hideLoadingView();
            showStartTimeError();
            tvStartTimeError.setText(SystemUtils.isChinese() ? "请选择开始时间" : "Start time is not set");
            return;
        }
        if (TextUtils.isEmpty(timeEntity.getEndTime())){
            hideLoadingView();
            tvEndTimeError.setText(SystemUtils.isChinese() ? "请选择结束时间" : "End time is not set");
            showEndTimeError();
            return;
        }

        // Identical start and end values are rejected with the end-time error, without changing
        // its text.
        if (timeEntity.getStartTime().equals(timeEntity.getEndTime())){
            hideLoadingView();
            showEndTimeError();
            return;
        }
        // One list instance is shared by every weekday entry, so each day carries the same timing
        // object.
        List<BehaviorTimeEntity.TimingsBean> timeBeanList = new ArrayList<>();
        timeBeanList.add(timeEntity);
        //拼装时间数据
        timeList = new ArrayList<>();
        // Mirrors the locale mapping used in setEditView. The list is always ordered Monday to
        // Sunday, whatever the checkbox layout.
        if (SystemUtils.isChinese()){
            if (cbWeek1.isChecked()){
                timeList.add(new BehaviorTimeEntity("MONDAY",timeBeanList));
            }
            if (cbWeek2.isChecked()){
                timeList.add(new BehaviorTimeEntity("TUESDAY",timeBeanList));
            }
            if (cbWeek3.isChecked()){
                timeList.add(new BehaviorTimeEntity("WEDNESDAY",timeBeanList));
            }
            if (cbWeek4.isChecked()){
                timeList.add(new BehaviorTimeEntity("THURSDAY",timeBeanList));
            }
            if (cbWeek5.isChecked()){
                timeList.add(new BehaviorTimeEntity("FRIDAY",timeBeanList));
            }
            if (cbWeek6.isChecked()){
                timeList.add(new BehaviorTimeEntity("SATURDAY",timeBeanList));
            }
            if (cbWeek7.isChecked()){
                timeList.add(new BehaviorTimeEntity("SUNDAY",timeBeanList));
            }
        }else {
            if (cbWeek2.isChecked()){
                timeList.add(new BehaviorTimeEntity("MONDAY",timeBeanList));
            }
            if (cbWeek3.isChecked()){
                timeList.add(new BehaviorTimeEntity("TUESDAY",timeBeanList));
            }
            if (cbWeek4.isChecked()){
                timeList.add(new BehaviorTimeEntity("WEDNESDAY",timeBeanList));
            }
            if (cbWeek5.isChecked()){
                timeList.add(new BehaviorTimeEntity("THURSDAY",timeBeanList));
            }
            if (cbWeek6.isChecked()){
                timeList.add(new BehaviorTimeEntity("FRIDAY",timeBeanList));
            }
            if (cbWeek7.isChecked()){
                timeList.add(new BehaviorTimeEntity("SATURDAY",timeBeanList));
            }
            if (cbWeek1.isChecked()){
                timeList.add(new BehaviorTimeEntity("SUNDAY",timeBeanList));
            }
        }

        // No ticked day gives an empty list, which is reported under the weekday row.
        if (timeList.size() == 0){
            hideLoadingView();
            showWeekError();
            return;
        }
        // Saving always marks the alert active and non-recurring, and overwrites name and times on
        // entity.
        entity.setActive(true);
        entity.setRecurringAlert(false);
        entity.setName(name);
        entity.setTimes(timeList);
        //判断时间冲突
        hideLoadingView();
        // The check gets the filled entity and the type value 3. On a conflict it passes the
        // clashing times, which closeAnotherTime handles with the same type value before the save
        // goes ahead.
        MyTimeCommonCheckUtil.handleDetailPageData(getActivity(),entity, 3, new IBehaviorSetListener() {
            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> timeList) {
                showLoadingView();
                MyTimeCommonCheckUtil.closeAnotherTime(timeList, 3);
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
     * Builds the full curfew list to send: in edit mode the old entry at position is removed
     * first, then the edited or new entity goes to the front; a failed or timed-out result puts
     * the shared list back as it was. When the shared list is empty a fresh one-element list is
     * sent and the shared list stays untouched.
     */
    private void submit(){
        if (behaviorSetEntity == null){
            behaviorSetEntity = new BehaviorSetEntity();
        }
        // Removing the old entry first keeps the edited entity from appearing twice once it is
        // added at the front.
        if (position != -1 && BehaviorInfoManager.getInstance().getCurfewEntity().size()>0){
            if (BehaviorInfoManager.getInstance().getCurfewEntity().size() > position){
                BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
            }
        }

        // Only this branch adds to the shared list; in the empty-list case behaviorSetEntity holds
        // a separate list.
        if (BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0){
            List<BehaviorCurfewEntity> curfewEntities = new ArrayList<>();
            curfewEntities.add(entity);
            behaviorSetEntity.setCurfew(curfewEntities);
        }else {
            BehaviorInfoManager.getInstance().getCurfewEntity().add(0,entity);
            behaviorSetEntity.setCurfew(BehaviorInfoManager.getInstance().getCurfewEntity());

        }
        getPresenter().setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> result) {
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> result) {
        // Code 0 only means the request was accepted. The status decides between success, failure,
        // or polling by platformResponseId when neither applies yet.
        if (result.getCode() == 0){
            if (BehaviorCheckUtils.checkSetResultIsSucceed( result.getData().getStatus())){
                handleSucceedResult();
            }else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), result.getData().getStatus())){
                // handleFailResult() puts the shared curfew list back as it was before this
                // request, so the cached list no longer holds the rejected change.
                handleFailResult();
            }else {
                //轮询拿数据
               getBehaviorStatusResult(result.getData().getPlatformResponseId());
            }
        }else {
            // A non-zero code shows the server message and restores the shared list.
            handleFailResult(result.getMsg() );
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> result) {
        // A poll answer with a status that is neither success nor fail does nothing, so the timer
        // keeps polling until a final status or the timeout.
        if (result.getCode() == 0){
            if (result.getCode() == 0){
                if (BehaviorCheckUtils.checkSetResultIsSucceed( result.getData().getStatus())){
                    handleSucceedResult();
                }else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(),result.getData().getStatus())){
                    handleFailResult();
                }
            }else if (result.getCode() == 29900){
                handleFailResult( result.getMsg());
            }else {
                handleFailResult( result.getMsg());
            }
        }else {
            handleFailResult(result.getMsg());
        }
    }

    /**
     * Sends one status query at once, then polls every 10 seconds, 12 times, so about 120
     * seconds pass before onComplete reports a timeout. A succeed or fail status disposes the
     * timer and stops polling early.
     */
    private void getBehaviorStatusResult(String id) {
        // The first query is sent at once, before the timer's first tick at 10 seconds.
        getPresenter().getBehaviorStatusResult(id);

        if(disposable == null) {
            disposable = new CompositeDisposable();
        }

        // take(12) with a 10 s initial delay gives ticks at 10, 20, ..., 120 s; changing either
        // number changes the timeout window shown to the user.
        Observable<Long> observable = Observable.interval(10,10, TimeUnit.SECONDS).take(12);

        // Ticks are delivered on the main thread, so the presenter call and timeout handling run
        // where views may be touched.
        disposable.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        getPresenter().getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    // Runs only after all 12 ticks; a final status disposes the timer earlier, so
                    // onComplete never fires then.
                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                })
        );
    }

    /**
     * Undoes the optimistic list change. Example: list [A,B,C], editing B at 1; submit gives
     * [B,A,C]; removing B gives [A,C]; inserting at 1 gives [A,B,C]. Since B is the same object,
     * it keeps the edited fields.
     */
    private void restoreCurfewList(){
        List<BehaviorCurfewEntity> curfewList = BehaviorInfoManager.getInstance().getCurfewEntity();
        // remove(Object) matches by equals. For a new alert sent as a separate one-element list
        // this is a no-op, because entity was never added here.
        curfewList.remove(entity);
        // Reinsertion happens only in edit or delete mode, and only when position is at most the
        // list size, the range List.add(index) accepts.
        if (position != -1 && curfewList.size() >= position){
            curfewList.add(position, entity);
        }
    }

    /**
     * Each error helper shows its label and paints its divider red: vInterval1 name, vInterval2
     * weekdays, vInterval3 end time, vInterval4 start time.
     */
    private void showNameError(String errorHint){
        tvNameError.setText(errorHint);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    private void showWeekError(){
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#EF2222"));
    }
    private void showStartTimeError(){
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#EF2222"));
    }
    private void showEndTimeError(){
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    /**
     * Success keeps the changed shared list, stops polling, shows the confirmation toast and
     * closes the screen.
     */
    private void handleSucceedResult(){
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(),R.string.behavior_hint,0);
         getActivity().finish();
    }

    /**
     * Used when a status reports failure; restores the list and stops polling without a toast
     * here.
     */
    private void handleFailResult(){
        restoreCurfewList();
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
    }

    /**
     * Same clean-up as the no-argument version, plus a toast with the server message.
     */
    private void handleFailResult(String msg){
        restoreCurfewList();
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(),msg,1);
    }
    /**
     * Called when polling runs out after about 120 seconds; restores the list, stops polling and
     * shows a timeout toast, leaving the screen open for another try.
     */
    private void handleTimeOutResult(){
        restoreCurfewList();
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese() ? "请求超时" : "Timed Out",1);
    }

}
