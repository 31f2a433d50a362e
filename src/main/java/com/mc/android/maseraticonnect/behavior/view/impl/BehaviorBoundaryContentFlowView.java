/*
 * Runs the screen that adds a new boundary alert or edits an existing one, and sends the resulting
 * boundary list to the server through the presenter. initView reads the "position" intent extra:
 * -1 starts a blank alert, and any other value loads that entry of BehaviorInfoManager's shared
 * boundary list into the form and into BehaviorMapDataCacheManager. The area itself comes back
 * from a map screen through onActivityResult, after a location permission check and a location
 * service check. On submit the form is validated, checked for time conflicts, written into the
 * shared list and sent. A pending reply starts polling, and a failure or timeout restores the list
 * from the copy taken just before sending.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.dialog.MapHintDialog;
import com.mc.android.maseraticonnect.behavior.dialog.TimeSelectDialog;
import com.mc.android.maseraticonnect.behavior.interfaces.IBehaviorSetListener;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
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
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapDataCacheManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapUtils;
import com.mc.android.maseraticonnect.behavior.util.BehaviorTimeUtils;
import com.mc.android.maseraticonnect.behavior.util.MyTimeCommonCheckUtil;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeResultView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.cloud.uikit.widget.edittext.SketchLengthFilter;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * All view fields are looked up in initView, which onCreate calls, so they are null until onCreate
 * has run.
 */
public class BehaviorBoundaryContentFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeResultView {
    private TextView tvComplete, tvStartTime, tvEndTime, tvDelect,tvNameError,tvWeekError,tvStartTimeError,tvEndTimeError,tvBoundaryError;
    private EditText etName;
    private ImageView ivEditName, ivStatus;
    private LinearLayout llTimingParent, llStartTime, llEndTime,llSetBoundary;
    private CheckBox cbWeek1, cbWeek2, cbWeek3, cbWeek4, cbWeek5, cbWeek6, cbWeek7;
    //标记，点击时更改状态
    private boolean isPermanent;
    public boolean isAuthority;
    /**
     * Index of the edited entry in BehaviorInfoManager's boundary list, or -1 when adding. It is
     * used by the duplicate-name check, by the removal before re-insertion in submit, and by
     * deletion.
     */
    private int position, count;
    /**
     * Holds the polling subscription. getBehaviorStatusResult(String) creates it when needed, and
     * success, failure, timeout and onDestroy dispose it and set it to null, so a later request
     * builds a fresh one.
     */
    private CompositeDisposable disposable;
    /**
     * Request body for setBehaviorStatus. submit reuses an existing instance, while delete always
     * replaces it with a new one.
     */
    private BehaviorSetEntity behaviorSetEntity;
    /**
     * Alert being built. In edit mode it is the same object held by the shared list at position,
     * so every setter called on it changes that list entry directly.
     */
    private BehaviorBoundaryEntity entity;
    /**
     * Copy of the shared boundary list taken just before each send, which restoreBoundary puts
     * back on failure or timeout; while it is still null nothing is restored.
     */
    private List<BehaviorBoundaryEntity> savedBoundary;
    /**
     * Per-day schedule. In edit mode it is first read from the entity, and every timed submit
     * rebuilds it from the checkboxes.
     */
    private List<BehaviorTimeEntity> timeList;
    /**
     * The single start/end pair chosen in the time dialogs; on submit this same pair is applied to
     * every checked day.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;
    private View vInterval1,vInterval2,vInterval3,vInterval4,vInterval5;
    /**
     * Area kind, 1 for circle and 2 for polygon, set by onActivityResult or setEditView. In add
     * mode it stays 0 until the map screen returns, which makes submit show the boundary error.
     */
    private int type;
    private final int PERMISSIONS = 3;
    private static final int PERMISSION_REQUEST_CODE_PHONE_STATUS = 4;
    /**
     * Both location permissions are requested and checked together, and
     * EasyPermissions.hasPermissions only passes when every one of them is granted.
     */
    private static final String[] PERMISSION_READ_LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Default view
     *
     * @param mActivity activity
     */
    public BehaviorBoundaryContentFlowView(Activity mActivity) {
        super(mActivity);
        isAuthority = true;
    }

    public BehaviorBoundaryContentFlowView(Activity mActivity, IContentViewContainer contentViewContainer) {
        super(mActivity, contentViewContainer);
        isAuthority = true;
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

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        
    }

    @Override
    public void onDestroy() {
        // Stopping the polling here means no further status queries are sent after the screen is
        // gone; the map cache filled by setEditView is cleared as well.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        BehaviorMapDataCacheManager.getInstance().clear();
    }

    /**
     * Receives the area drawn on the map screen that was started with request code 88. Only
     * RESULT_OK replies are used, so backing out of the map leaves the entity unchanged. Request
     * code 0, used for the location settings screen, is ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //获取区域类型      1 圆形|  2 多边形
            if (requestCode == 88) {
                showLoadingView();
                // Stored even when it is neither 1 nor 2; in that case the entity is not touched,
                // but submit later rejects the area because type matches no shape.
                type = data.getIntExtra("type", 0);

                if (type == 1) {
                    // The integer radius is divided by 1000 and labeled KILOMETERS, e.g. 1500
                    // becomes 1.5; setEditView multiplies by 1000 to go back.
                    int radius = data.getIntExtra("radius", 0);
                    LatLng latLng = data.getParcelableExtra("center");
                    entity.setShape("RADIUS");
                    entity.setRadius(radius / 1000.0);
                    entity.setRadiusUnits("KILOMETERS");
                    BehaviorBoundaryEntity.CenterBean mCenter = new BehaviorBoundaryEntity.CenterBean();
                    mCenter.setLatitude(latLng.latitude);
                    mCenter.setLongitude(latLng.longitude);
                    entity.setCenter(mCenter);
                    // Path is cleared, so an entry that switches from polygon to circle does not
                    // keep its old points.
                    entity.setPath(null);
                } else if (type == 2) {
                    // Each LatLng is copied into a PathBean in the order received; submit later
                    // requires at least three points.
                    List<LatLng> polygons = data.getParcelableArrayListExtra("list");
                    entity.setShape("POLYGON");
                    List<BehaviorBoundaryEntity.PathBean> list = new ArrayList<>();
                    for (LatLng polygon : polygons) {
                        BehaviorBoundaryEntity.PathBean pathBean = new BehaviorBoundaryEntity.PathBean();
                        pathBean.setLatitude(polygon.latitude);
                        pathBean.setLongitude(polygon.longitude);
                        list.add(pathBean);
                    }
                    entity.setPath(list);
                    // Radius is zeroed and center nulled, so an entry that switches from circle to
                    // polygon does not keep its old circle data.
                    entity.setRadius(0);
                    entity.setRadiusUnits("KILOMETERS");
                    entity.setCenter(null);
                }
                //关闭加载
                hideLoadingView();
            }
        }
    }

    private void initView() {
        setContentView(R.layout.activity_behavior_boundary_content);
        // Views are looked up on the activity after setContentView, so the layout must define
        // every id used below.
        final Activity activity = getActivity();

        ConstraintLayout clHead = activity.findViewById(R.id.clToolBar);
        //沉浸式顶部栏
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clHead);

        TextView tvCancel = activity.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without sending anything to the server.
                activity.finish();
            }
        });
        // The complete button starts validation and, if everything passes, the save.
        tvComplete = activity.findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
        tvComplete = activity.findViewById(R.id.tvComplete);
        tvStartTime = activity.findViewById(R.id.tvStartTime);
        tvEndTime = activity.findViewById(R.id.tvEndTime);
        tvDelect = activity.findViewById(R.id.tvDelect);
        etName = activity.findViewById(R.id.etName);
        ivEditName = activity.findViewById(R.id.ivEditName);
        ivStatus = activity.findViewById(R.id.ivStatus);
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
        vInterval5 = activity.findViewById(R.id.vInterval5);
        tvWeekError = activity.findViewById(R.id.tvWeekError);
        tvNameError = activity.findViewById(R.id.tvNameError);
        tvBoundaryError = activity.findViewById(R.id.tvBoundaryError);
        tvStartTimeError = activity.findViewById(R.id.tvStartTimeError);
        tvEndTimeError = activity.findViewById(R.id.tvEndTimeError);
        llSetBoundary = activity.findViewById(R.id.llSetBoundary);
        //限制输入
        setEditTextLimit(etName);
        //监听
        initListener();

        //获取从上一界面传过来的位置，值为-1的时候，说明是添加安全区域
        position = activity.getIntent().getIntExtra("position", -1);
        // Add mode: a fresh entity, an empty schedule and an empty timing, an editable name, and
        // no edit icon or delete button.
        if (position == -1) {
            entity = new BehaviorBoundaryEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            etName.setEnabled(true);
            ivEditName.setVisibility(View.INVISIBLE);
            tvDelect.setVisibility(View.INVISIBLE);
            //默认不是全天
            isPermanent = false;
            // The default name numbers the new alert after the existing ones, e.g. with 2 saved
            // boundaries the English name becomes "Boundary Alerts 3".
            if (SystemUtils.isChinese()){
                etName.setText("我的地理围栏 " + (BehaviorInfoManager.getInstance().getBoundaryEntity().size() + 1));
            }else {
                etName.setText("Boundary Alerts " + (BehaviorInfoManager.getInstance().getBoundaryEntity().size() + 1));
            }
            etName.setSelection(etName.getText().length());
            // -1 is the map cache type used when no existing entry is loaded; setEditView sets 1
            // or 2 instead.
            BehaviorMapDataCacheManager.getInstance().setType(-1);
        } else {
            // position must be a valid index into the shared list, because setEditView calls
            // get(position) without a range check.
            setEditView(position);
        }
    }
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            // Resetting the flag means a later revocation leads back to the explanatory sheet
            // instead of the settings dialog.
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", false);
           searchHistoryIntent();
        } else {
            // Set by applyPermissionFailAndUnable after a permanent denial, when requesting again
            // would not bring up the system prompt.
            if (TXSharedPreferencesUtils.getBoolean("location_no_more_reminders")) {
                showAppSettingsDialog();
            } else {
                final TopSheetDialog dialog = new TopSheetDialog(getActivity());
                dialog.setShowTitle(getActivity().getResources().getString(R.string.top_dialog_title_location));
                dialog.setShowContent(getActivity().getResources().getString(R.string.top_dialog_content_location));
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the sheet, and no permission request is made.
                        if (R.id.tv_cancel == v.getId()) {
                            dialog.cancel();
                        } else if (R.id.tv_confirm == v.getId()) {
                            PermissionUtils.requestPermissionsNew(BehaviorBoundaryContentFlowView.this.getActivity(), "", PERMISSIONS, PERMISSION_READ_LOCATION);
                            dialog.cancel();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 监听
     */
    private void initListener() {
        //编辑名称
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name editing in edit mode: the field is enabled again, focused, and the cursor
                // is placed at the end.
                etName.setEnabled(true);
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
                etName.setSelection(etName.getText().length());
                // The keyboard request runs on a Timer thread 300 ms after focus was requested.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //自动弹出键盘
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etName, 2);
                        inputManager.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }, 300);
            }
        });

        //常驻全天设置
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the time section decides the toggle: hidden means permanent.
                // Showing the section clears isPermanent and hiding it sets isPermanent, and these
                // two must stay in step because onClickSubmit reads only isPermanent.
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

        //开始时间
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog, and the listener is attached after show.
                final TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getActivity().getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String s1, String s2, String s3, String time, String displayTime) {
                        dialog.dismiss();
                        // The label and the stored value come from two separate strings,
                        // displayTime and time. An empty value is ignored, so a blank confirm
                        // keeps the previous choice; submit compares and sends only the stored
                        // form.
                        if (!TextUtils.isEmpty(displayTime)) {
                            tvStartTime.setText(displayTime);
                        }
                        if (!TextUtils.isEmpty(time)) {
                            timeEntity.setStartTime(time);
                        }
                    }
                });
            }
        });

        //结束时间
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start picker, but writes the end time.
                final TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getActivity().getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String s1, String s2, String s3, String time, String displayTime) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(displayTime)) {
                            tvEndTime.setText(displayTime);
                        }
                        if (!TextUtils.isEmpty(time)) {
                            timeEntity.setEndTime(time);
                        }
                    }
                });
            }
        });

        //设置区域
        llSetBoundary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

        //删除
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs confirmation: the left button performs it and the right button
                // does nothing.
                CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.speed_content_dialog_delect_title),
                        getContext().getResources().getString(R.string.speed_content_dialog_delect_content),
                        getContext().getResources().getString(R.string.common_cancel),
                        getContext().getResources().getString(R.string.behavior_conflict_dialog_btn2),
                        new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {

                            }
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                                // The list is copied before the removal so restoreBoundary can
                                // undo a rejected delete, and the remaining list is sent in a new
                                // BehaviorSetEntity.
                                savedBoundary = new ArrayList<>(BehaviorInfoManager.getInstance().getBoundaryEntity());
                                // remove(int) removes by index, so position must still point at
                                // this entry.
                                BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                                showLoadingView();
                                behaviorSetEntity = new BehaviorSetEntity();
                                behaviorSetEntity.setBoundary(BehaviorInfoManager.getInstance().getBoundaryEntity());
                                getPresenter().setBehaviorStatus(behaviorSetEntity);
                            }
                        }).show(getActivity().getFragmentManager(), "");
            }
        });
    }

    /**
     * 输入限制
     *
     * @param editText
     */
    private void setEditTextLimit(EditText editText) {
        //特殊符号限制
        editText.setFilters(new InputFilter[]{new InputFilter() {
            // Each inserted chunk must consist only of #, space, |, _, digits, Latin letters or
            // CJK ideographs U+4E00 to U+9FA5. Any other character rejects the whole chunk, e.g.
            // pasting "ab!" inserts nothing, while returning null keeps the input as typed.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[#| |_|0-9|a-zA-Z|\u4E00-\u9FA5]+";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    // A deletion arrives with an empty source, which the one-or-more pattern does
                    // not match; returning "" still removes the text.
                    return "";
                } else {
                    return null;
                }
            }
        }, new SketchLengthFilter(80)});
    }

    /**
     * 编辑已有围栏时填充页面
     *
     * @param position
     */
    private void setEditView(int position) {
        // Fills the form from the entry at position and loads its area into
        // BehaviorMapDataCacheManager. The name field stays disabled until the edit icon is
        // tapped.
        showLoadingView();
        etName.setEnabled(false);
        ivEditName.setVisibility(View.VISIBLE);
        tvDelect.setVisibility(View.VISIBLE);
        //获取点击对象，此entity已与BehaviorInfoManager.getBoundaryEntity().get(i)相同，没必要重新new一个。赋值方便
        entity = BehaviorInfoManager.getInstance().getBoundaryEntity().get(position);
        //名称
        etName.setText(entity.getName());
        //如果是全天
        if (entity.isRecurringAlert()) {
            // Permanent alerts hide the time section and start with an empty timing, so switching
            // the toggle off later requires picking both times.
            isPermanent = true;
            llTimingParent.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.icon_switch_open);
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            //如果不是全天、获取时间
        } else {
            isPermanent = false;
            llTimingParent.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.icon_switch_close);
            // This is the entity's own list; each day found in it ticks the matching checkbox.
            timeList = entity.getTimes();

            // Checkbox order depends on the locale. In Chinese, cbWeek1 to cbWeek7 are Monday to
            // Sunday; otherwise cbWeek1 is Sunday and cbWeek2 to cbWeek7 are Monday to Saturday.
            // onClickSubmit reads the boxes with the same mapping, so both places must change
            // together.
            if (SystemUtils.isChinese()) {
                for (BehaviorTimeEntity timeBean : timeList) {
                    switch (timeBean.getDay()) {
                        //周一
                        case "MONDAY":
                            cbWeek1.setChecked(true);
                            break;
                        //周二
                        case "TUESDAY":
                            cbWeek2.setChecked(true);
                            break;
                        //周三
                        case "WEDNESDAY":
                            cbWeek3.setChecked(true);
                            break;
                        //周四
                        case "THURSDAY":
                            cbWeek4.setChecked(true);
                            break;
                        //周五
                        case "FRIDAY":
                            cbWeek5.setChecked(true);
                            break;
                        //周六
                        case "SATURDAY":
                            cbWeek6.setChecked(true);
                            break;
                        //周日
                        case "SUNDAY":
                            cbWeek7.setChecked(true);
                            break;
                    }
                }
            } else {
                for (BehaviorTimeEntity timeBean : timeList) {
                    switch (timeBean.getDay()) {
                        //周一
                        case "MONDAY":
                            cbWeek2.setChecked(true);
                            break;
                        //周二
                        case "TUESDAY":
                            cbWeek3.setChecked(true);
                            break;
                        //周三
                        case "WEDNESDAY":
                            cbWeek4.setChecked(true);
                            break;
                        //周四
                        case "THURSDAY":
                            cbWeek5.setChecked(true);
                            break;
                        //周五
                        case "FRIDAY":
                            cbWeek6.setChecked(true);
                            break;
                        //周六
                        case "SATURDAY":
                            cbWeek7.setChecked(true);
                            break;
                        //周日
                        case "SUNDAY":
                            cbWeek1.setChecked(true);
                            break;
                    }
                }
            }

            // Only the first day's first timing is loaded, so if Monday and Tuesday have different
            // hours, only Monday's are shown, and submit applies them to every checked day. A new
            // bean is filled so that changes in the pickers leave the stored timing alone until
            // submit.
            if (timeList.size() >= 1 && timeList.get(0).getTimings() != null && timeList.get(0).getTimings().size() >= 1) {
                timeEntity = new BehaviorTimeEntity.TimingsBean();
                timeEntity.setStartTime(timeList.get(0).getTimings().get(0).getStartTime());
                timeEntity.setEndTime(timeList.get(0).getTimings().get(0).getEndTime());
                try {
                    // convertTimeOfAm turns the stored times into display text. If either time
                    // fails to parse, both labels show the no-value hint while timeEntity keeps
                    // the raw values.
                    String strStartTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getStartTime());
                    String strEndTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getEndTime());
                    //设置时间
                    tvStartTime.setText(strStartTime);
                    tvEndTime.setText(strEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    tvStartTime.setText(getContext().getResources().getString(R.string.speed_content_no_hint));
                    tvEndTime.setText(getContext().getResources().getString(R.string.speed_content_no_hint));
                }

            } else {
                // With no timing found, the form starts empty, so submit asks for start and end
                // times.
                timeEntity = new BehaviorTimeEntity.TimingsBean();
            }
        }

        //获取中心点并转换成用于判断的点
        if ("RADIUS".equals(entity.getShape())) {
            type = 1;
            BehaviorMapDataCacheManager.getInstance().setType(1);
            BehaviorMapDataCacheManager.getInstance().setRadiusCenter(BehaviorMapUtils.getLatLng(entity.getCenter().getLatitude(), entity.getCenter().getLongitude()));
            //获取半径
            BehaviorMapDataCacheManager.getInstance().setRadiusNumber((int) (entity.getRadius() * 1000));
        }
        //获取多边形所有点的集合并转换成用于判断的点
        if ("POLYGON".equals(entity.getShape())) {
            // A polygon loads every path point, in order, into the map cache.
            type = 2;
            BehaviorMapDataCacheManager.getInstance().setType(2);
            List<LatLng> polygons = new ArrayList<>();
            for (BehaviorBoundaryEntity.PathBean path : entity.getPath()) {
                LatLng latLng = BehaviorMapUtils.getLatLng(path.getLatitude(), path.getLongitude());
                polygons.add(latLng);
            }
            BehaviorMapDataCacheManager.getInstance().setPolygons(polygons);
        }
        hideLoadingView();
    }

    /**
     * Click commit
     */
    private void onClickSubmit() {
        // Checks run in this order: name, then time unless the alert is permanent, then area. The
        // first failure hides the loader, marks its field and stops. Every error label and divider
        // is reset first, so only the errors of this attempt are shown.
        showLoadingView();

        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);
        tvBoundaryError.setVisibility(View.GONE);
        vInterval1.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval2.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval3.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval4.setBackgroundColor(Color.parseColor("#D8D8D8"));
        vInterval5.setBackgroundColor(Color.parseColor("#D8D8D8"));

        //判断名称是否为空
        String name = etName.getText().toString().trim();
        // The name is trimmed before checking, and a name of 2 or fewer characters is refused,
        // e.g. "ab" fails and "abc" passes. The literal text "null" is refused too.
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
        } else if (BehaviorCheckUtils.checkBoundaryName(name, position)) {
            hideLoadingView();
            if (SystemUtils.isChinese()){
                showNameError("警报名称不能重复");
            }else {
                showNameError("Alarm name cannot be repeated");
            }
            return;
        }

        //非全天提交的数据
        if (!isPermanent) {
            //如果未选择时间，toast提醒
            if (timeEntity == null) {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastRepeat(getContext(),SystemUtils.isChinese()?"请选择时间":"Time is not set",1);
                return;
            } else if (TextUtils.isEmpty(timeEntity.getStartTime())) {
                hideLoadingView();
                showStartTimeError();
                tvStartTimeError.setText(SystemUtils.isChinese()?"请选择开始时间":"Start time is not set");
                return;
            } else if (TextUtils.isEmpty(timeEntity.getEndTime())) {
                hideLoadingView();
                tvEndTimeError.setText(SystemUtils.isChinese()?"请选择结束时间":"End time is not set");
                showEndTimeError();
                return;
            } else  if (timeEntity.getStartTime().equals(timeEntity.getEndTime())){
                hideLoadingView();
                showEndTimeError();
                tvEndTimeError.setText(getActivity().getResources().getString(R.string.error_hint_start_end_time_same));
                return;
            }
            // One timing list is shared by every day entry built below.
            List<BehaviorTimeEntity.TimingsBean> timings = new ArrayList<>();
            timings.add(timeEntity);
            timeList = new ArrayList<>();

            // The mapping here matches the one in setEditView for the same locale.
            if (SystemUtils.isChinese()) {
                if (cbWeek1.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("MONDAY", timings));
                }
                if (cbWeek2.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("TUESDAY", timings));
                }
                if (cbWeek3.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("WEDNESDAY", timings));
                }
                if (cbWeek4.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("THURSDAY", timings));
                }
                if (cbWeek5.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("FRIDAY", timings));
                }
                if (cbWeek6.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SATURDAY", timings));
                }
                if (cbWeek7.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SUNDAY", timings));
                }
            } else {
                if (cbWeek2.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("MONDAY", timings));
                }
                if (cbWeek3.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("TUESDAY", timings));
                }
                if (cbWeek4.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("WEDNESDAY", timings));
                }
                if (cbWeek5.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("THURSDAY", timings));
                }
                if (cbWeek6.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("FRIDAY", timings));
                }
                if (cbWeek7.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SATURDAY", timings));
                }
                if (cbWeek1.isChecked()) {
                    timeList.add(new BehaviorTimeEntity("SUNDAY", timings));
                }
            }

            // If no day is ticked, a week error is shown and nothing is sent.
            if (timeList.size() == 0) {
                hideLoadingView();
                showWeekError();
                return;
            } else {
                entity.setTimes(timeList);
            }
        } else {  //全时间提交数据
            // A permanent alert gives every day of the week the window 00:00 to 23:45, and the
            // checkboxes are ignored.
            List<BehaviorTimeEntity.TimingsBean> timings = new ArrayList<>();
            timings.add(new BehaviorTimeEntity.TimingsBean("00:00", "23:45"));

            timeList = new ArrayList<>();
            timeList.add(new BehaviorTimeEntity("MONDAY", timings));
            timeList.add(new BehaviorTimeEntity("TUESDAY", timings));
            timeList.add(new BehaviorTimeEntity("WEDNESDAY", timings));
            timeList.add(new BehaviorTimeEntity("THURSDAY", timings));
            timeList.add(new BehaviorTimeEntity("FRIDAY", timings));
            timeList.add(new BehaviorTimeEntity("SATURDAY", timings));
            timeList.add(new BehaviorTimeEntity("SUNDAY", timings));

            entity.setTimes(timeList);
        }
        //目前只有出界。没有进入
        entity.setBreachType("OUT_OF_BOUNDARY");
        // The area must match type: a circle needs a center, and a polygon needs at least three
        // points, e.g. two points are refused. Type 0, when no area has been chosen yet, is
        // refused as well.
        if (type == 1) {
            if (entity.getCenter() == null) {
                hideLoadingView();
                showBoundaryError();
                return;
            }
        } else if (type == 2) {
            if (entity.getPath() == null || entity.getPath().size() < 3) {
                hideLoadingView();
                showBoundaryError();
                return;
            }
        } else {
            hideLoadingView();
            showBoundaryError();
            return;
        }

        // An empty shape is refused even after the type check has passed.
        if (TextUtils.isEmpty(entity.getShape())) {
            hideLoadingView();
            showBoundaryError();
            return;
        }
        // Active flag, permanent flag and name are written only after every check has passed.
        entity.setActive(true);
        entity.setRecurringAlert(isPermanent);
        entity.setName(name);

        // The loader is hidden during the conflict check and shown again in whichever callback
        // runs before submit.
        hideLoadingView();
        //检测是否触发时间冲突
        MyTimeCommonCheckUtil.handleDetailPageData(getActivity(), entity, 2, new IBehaviorSetListener() {
            //冲突处理
            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> list) {
                // The conflicting entries are passed to closeAnotherTime with the same 2 used for
                // the check, and then the save goes ahead.
                showLoadingView();
                MyTimeCommonCheckUtil.closeAnotherTime(list, 2);
                submit();
            }

            //无冲突处理 或 冲突未处理
            @Override
            public void onNoAlertConflictHandle() {
                showLoadingView();
                submit();
            }
        });

        isAuthority = true;
    }

    /**
     * 统一提交类
     */
    private void submit() {
        // The request body is reused across saves, and only its boundary list is replaced.
        if (behaviorSetEntity == null) {
            behaviorSetEntity = new BehaviorSetEntity();
        }
        // The copy is taken before any change, so restoreBoundary can roll the list back.
        savedBoundary = new ArrayList<>(BehaviorInfoManager.getInstance().getBoundaryEntity());
        //编辑模式下，默认删除前一个对象。添加同理，默认添加到第一个位置
        if (position != -1 && BehaviorInfoManager.getInstance().getBoundaryEntity().size() > 0 && BehaviorInfoManager.getInstance().getBoundaryEntity().size() > position) {
            // Edit mode removes the old entry by index, and the size checks skip the removal when
            // position is out of range. Example: editing position 2 of [A, B, C, D] removes C,
            // inserts the edited C at the front and sends [C', A, B, D]; adding E to [A, B] sends
            // [E, A, B].
            BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
        }
        // If the list is empty at this point, a new one-item list is sent and the shared list
        // itself stays empty.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0) {
            List<BehaviorBoundaryEntity> list = new ArrayList<>();
            list.add(entity);
            behaviorSetEntity.setBoundary(list);
        } else {
            //总是添加到集合第一个位置
            BehaviorInfoManager.getInstance().getBoundaryEntity().add(0, entity);
            behaviorSetEntity.setBoundary(BehaviorInfoManager.getInstance().getBoundaryEntity());
        }

        getPresenter().setBehaviorStatus(behaviorSetEntity);
    }

    /**
     * 下发结果
     *
     * @param response
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // Code 0 means the request was accepted, and the status then chooses between success,
        // failure and polling. Any other code shows the server message and rolls the list back.
        if (response.getCode() == 0) {
            //下发成功
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                handleSucceedResult();
                //下发失败
            } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), response.getData().getStatus())) {
                // handleFailResult() puts back the boundaries as they were before the request, so a
                // rejected change is not kept.
                handleFailResult();
            } else {  //下发进行中，执行结果轮询操作
                // The local boundaries keep the change while the result is pending. A later
                // failure or timeout puts back the previous boundaries.
                // Polling uses the platform response id from this reply.
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    /**
     * 轮询
     *
     * @param response
     */
    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        // A status that is neither success nor failure does nothing here, so the running interval
        // asks again at its next tick.
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                //下发成功
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    handleSucceedResult();
                    //下发失败
                } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), response.getData().getStatus())) {
                    handleFailResult();
                }
            } else if (response.getCode() == 29900) {
                handleFailResult(response.getMsg());
            } else {
                handleFailResult(response.getMsg());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    /**
     * 根据PlatformResponseId发起轮询接口
     *
     * @param id
     */
    private void getBehaviorStatusResult(final String id) {
        // One query is sent right away, then the interval sends one every 10 seconds for 12 ticks,
        // at 10, 20 and so on up to 120 s, making 13 queries in all. observeOn delivers the ticks
        // on the main thread.
        getPresenter().getBehaviorStatusResult(id);
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(Observable.interval(10, 10L, TimeUnit.SECONDS).take(12L)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        getPresenter().getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached right after the twelfth tick, unless a success or failure has
                        // already disposed the subscription; it reports a timeout and rolls the
                        // list back.
                        handleTimeOutResult();
                    }
                }));
    }
    /**
     * Offers to open the system location settings. The left button launches them with request code
     * 0, and the right button does nothing.
     */
    public void openLocService() {
        CustomeDialogUtils.showDialog(getActivity().getString(R.string.gps_open), getActivity().getString(R.string.gps_no_open_hint), getActivity().getString(R.string.common_cancel), getActivity().getString(R.string.setup), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {

            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivityForResult(intent, 0);
            }
        }).show(getActivity().getFragmentManager(), "aaaccc");
    }

    /**
     * Acts only when at least one of the denied permissions is permanently denied: it sets the
     * no-more-reminders flag and shows the settings dialog. A plain denial leaves the explanatory
     * sheet for next time.
     */
    public void applyPermissionFailAndUnable(int requestCode, @NonNull List<String> deniedPermission) {
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), deniedPermission)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", true);
            showAppSettingsDialog();
        }
    }
    /**
     * True when either the GPS or the network location provider is enabled, e.g. network on and
     * GPS off still passes.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }
    /**
     * 显示名称错误
     *
     * @param strError
     */
    private void showNameError(String strError) {
        // Each error method pairs a label with one divider: name uses vInterval1, week vInterval2,
        // end time vInterval3, start time vInterval4 and area vInterval5.
        tvNameError.setText(strError);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#EF2222"));
    }
    /**
     * Same as showBoundaryError(), but with a message supplied by the caller.
     */
    private void showBoundaryError(String strError) {
        tvBoundaryError.setText(strError);
        tvBoundaryError.setVisibility(View.VISIBLE);
        vInterval5.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    /**
     * 显示星期错误
     */
    private void showWeekError() {
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    /**
     * 显示开始时间错误
     */
    private void showStartTimeError() {
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#EF2222"));
    }
    /**
     * 显示区域错误
     */
    private void showBoundaryError() {
        // This sets its own locale-dependent text, unlike showStartTimeError and showEndTimeError,
        // whose text the caller sets.
        tvBoundaryError.setVisibility(View.VISIBLE);
        tvBoundaryError.setText(SystemUtils.isChinese()?"围栏未设置":"The boundary is not set");
        vInterval5.setBackgroundColor(Color.parseColor("#EF2222"));
    }
    /**
     * 显示结束时间错误
     */
    private void showEndTimeError() {
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#EF2222"));
    }

    /**
     * 成功后逻辑
     */
    private void handleSucceedResult() {
        // Stops polling, clears the map cache, shows the success toast and closes the screen; the
        // shared list keeps the change.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        BehaviorMapDataCacheManager.getInstance().clear();
        CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.behavior_hint, 0);
        getActivity().finish();
    }

    /**
     * 下发结果 提交 失败
     */
    private void handleFailResult() {
        // Rolls the shared list back to the copy and stops polling, without a toast, unlike the
        // overload that takes a message.
        restoreBoundary();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
    }

    /**
     * 下发结果 提交 失败
     */
    private void handleFailResult(String msg) {
        restoreBoundary();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), msg, 1);
    }

    /**
     * 轮询结果 超时
     */
    private void handleTimeOutResult() {
        // Runs after the last poll: the same rollback as a failure, followed by a timed-out toast.
        restoreBoundary();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese()?"请求超时":"Timed Out", 1);
    }

    private void searchHistoryIntent() {
        // When location services are off, only the settings offer is shown and the map is not
        // opened.
        if(!isLocServiceEnable(getActivity())){
            openLocService();
        }else {
            // The map opens with request code 88, which onActivityResult handles. When "mapHint"
            // is not true, a hint dialog is shown first and the map opens when it closes.
            if (TXSharedPreferencesUtils.getBoolean("mapHint")) {
                final Intent intent = Router.fromPath("/behavior/boundary/map");
                getActivity().startActivityForResult(intent, 88);
            }else {
                final MapHintDialog mapHintDialog = new MapHintDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("mapHint", true);
                mapHintDialog.setArguments(bundle);
                mapHintDialog.show(getActivity().getFragmentManager(), "aaaaaa");
                mapHintDialog.setListener(new MapHintDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        final Intent intent = Router.fromPath("/behavior/boundary/map");
                        getActivity().startActivityForResult(intent, 88);
                    }
                });
            }
        }
    }

    /**
     * Puts back the boundaries as they were before the last request.
     */
    private void restoreBoundary() {
        // Nothing is restored if no send has happened yet.
        if (savedBoundary == null) {
            return;
        }
        // The contents are replaced in place, so every holder of the manager's list sees the
        // rollback.
        List<BehaviorBoundaryEntity> boundaries = BehaviorInfoManager.getInstance().getBoundaryEntity();
        boundaries.clear();
        boundaries.addAll(savedBoundary);
    }

    private void showAppSettingsDialog() {
        // Shown after a permanent denial, where only the app settings can grant location access
        // again.
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build().show();
    }
}
