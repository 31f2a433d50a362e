/*
 * A settings screen that loads one bound car's notification channel flags, shows each flag as an
 * on/off icon on a tappable row, and sends a change back when a row is tapped. initView reads the
 * car ids from the intent, wires every row and asks the presenter for the settings; the answer
 * arrives in getNotifySet, which caches the data object and paints all icons. A tap goes from
 * onClick to checkNet, which flips one flag on the cached object and hands it to a dialog helper
 * that either submits at once or asks first. submitNotifySet reloads on success, so icons are only
 * ever redrawn from server state.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.modle.notify.NotifyChannelData;
import com.mc.android.maseraticonnect.binding.presenter.INotifyPreferencePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.NotifyPreferencePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.INotifyPreferenceView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

/**
 * Serves both as the view the presenter answers through and as the one click listener shared by
 * every switch row, so all taps funnel through onClick into checkNet, which tells rows apart by
 * view id.
 */
public class NotifyPreferenceFlowView extends BindingBaseLoadingFlowView<INotifyPreferencePresenter>
        implements INotifyPreferenceView, View.OnClickListener {
    /**
     * Twenty-one rows, an Sms and an App row per category except tvYuanKongApp, which has no Sms
     * partner; each row's state is shown only by the drawable setSwitchStatus puts on its right
     * edge.
     */
    private TextView tvBeiDaoSms,
            tvBeiDaoApp,
            tvCheKuangSms,
            tvCheKuangApp,
            tvYuanKongApp,
            tvRenZhengSms,
            tvRenZhengApp,
            tvLiuLiangSms,
            tvLiuLiangApp,
            tvChaoSuSms,
            tvChaoSuApp,
            tvXiaoJinSms,
            tvXiaoJinApp,
            tvWeiLanSms,
            tvWeiLanApp,
            tvDaiKeSms,
            tvDaiKeApp,
            tvServiceSms,
            tvServiceApp,
            tvKTCDSms,
            tvKTCDApp;

    /**
     * Container of the tvService rows; its visibility follows the enableReserve flag, which
     * getNotifySet forces on before reading it.
     */
    private View llService;
    /**
     * Made visible once in initView and not changed anywhere else in this class.
     */
    private LinearLayout mLlDaNotifyLayout;
    private NotifyChannelData data;
    /**
     * din identifies the car in every load and submit request sent to the presenter from this
     * class.
     */
    private String din, vin;
    /**
     * Starts true and is set from the code of each submit response: true for code 0, false for any
     * other code.
     */
    private boolean mIsSwitchSuccess = true;
    private int mControlSwitch;

    /**
     * Supplies the presenter that getPresenter() returns for the load and submit requests made in
     * this class.
     */
    @Override
    protected INotifyPreferencePresenter createPresenter() {
        return new NotifyPreferencePresenter();
    }

    public NotifyPreferenceFlowView(Activity activity) {
        super(activity);
    }

    public NotifyPreferenceFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    /**
     * The base setup runs first, then initView inflates the layout and starts the first load.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // Every lookup below searches the activity, so the layout must be set first or those
        // lookups would find no views.
        setContentView(R.layout.notify_preference_activity);

        final Activity activity = getActivity();
        // Both extras are read with no default, so a missing extra leaves din null and that null
        // is what the load request receives.
        din = activity.getIntent().getStringExtra("BindCarDin");
        vin = activity.getIntent().getStringExtra("BindCarVin");
        //设置沉浸式
        ConstraintLayout toolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        // Makes the status bar transparent with light text and passes the toolbar to
        // setViewPaddingTop so its content is laid out with the bar in mind.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), toolBar);
        ((ImageView) activity.findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving needs no cleanup: any change has already been submitted, or was dropped
                // when its dialog was cancelled.
                activity.finish();
            }
        });
        tvBeiDaoSms = (TextView) activity.findViewById(R.id.tvBeiDaoSms);
        tvBeiDaoApp = (TextView) activity.findViewById(R.id.tvBeiDaoApp);
        tvCheKuangSms = (TextView) activity.findViewById(R.id.tvCheKuangSms);
        tvCheKuangApp = (TextView) activity.findViewById(R.id.tvCheKuangApp);
        tvYuanKongApp = (TextView) activity.findViewById(R.id.tvYuanKongApp);
        tvRenZhengSms = (TextView) activity.findViewById(R.id.tvRenZhengSms);
        tvRenZhengApp = (TextView) activity.findViewById(R.id.tvRenZhengApp);
        tvLiuLiangSms = (TextView) activity.findViewById(R.id.tvLiuLiangSms);
        tvLiuLiangApp = (TextView) activity.findViewById(R.id.tvLiuLiangApp);
        tvChaoSuSms = (TextView) activity.findViewById(R.id.tvChaoSuSms);
        tvChaoSuApp = (TextView) activity.findViewById(R.id.tvChaoSuApp);
        tvXiaoJinSms = (TextView) activity.findViewById(R.id.tvXiaoJinSms);
        tvXiaoJinApp = (TextView) activity.findViewById(R.id.tvXiaoJinApp);
        tvWeiLanSms = (TextView) activity.findViewById(R.id.tvWeiLanSms);
        tvWeiLanApp = (TextView) activity.findViewById(R.id.tvWeiLanApp);
        tvDaiKeSms = (TextView) activity.findViewById(R.id.tvDaiKeSms);
        tvDaiKeApp = (TextView) activity.findViewById(R.id.tvDaiKeApp);
        tvServiceSms = (TextView) activity.findViewById(R.id.tvServiceSms);
        tvServiceApp = (TextView) activity.findViewById(R.id.tvServiceApp);
        tvKTCDSms = (TextView) activity.findViewById(R.id.tvKTCDSms);
        tvKTCDApp = (TextView) activity.findViewById(R.id.tvKTCDApp);
        llService = activity.findViewById(R.id.ll_service);
        mLlDaNotifyLayout = (LinearLayout) activity.findViewById(R.id.ll_daNotifyLayout);
        // Shown on every open, whatever the loaded settings are.
        mLlDaNotifyLayout.setVisibility(View.VISIBLE);
        // Every row gets the same listener, so adding a row means adding both this call and a
        // matching id branch in checkNet.
        tvBeiDaoSms.setOnClickListener(this);
        tvBeiDaoApp.setOnClickListener(this);
        tvCheKuangSms.setOnClickListener(this);
        tvCheKuangApp.setOnClickListener(this);
        tvYuanKongApp.setOnClickListener(this);
        tvRenZhengSms.setOnClickListener(this);
        tvRenZhengApp.setOnClickListener(this);
        tvLiuLiangSms.setOnClickListener(this);
        tvLiuLiangApp.setOnClickListener(this);
        tvChaoSuSms.setOnClickListener(this);
        tvChaoSuApp.setOnClickListener(this);
        tvXiaoJinSms.setOnClickListener(this);
        tvXiaoJinApp.setOnClickListener(this);
        tvWeiLanSms.setOnClickListener(this);
        tvWeiLanApp.setOnClickListener(this);
        tvDaiKeSms.setOnClickListener(this);
        tvDaiKeApp.setOnClickListener(this);
        tvServiceSms.setOnClickListener(this);
        tvServiceApp.setOnClickListener(this);
        tvKTCDSms.setOnClickListener(this);
        tvKTCDApp.setOnClickListener(this);
        // The loading view is hidden by getNotifySet on both success and failure, so every load
        // request is paired with exactly this call.
        showLoadingView();
        getPresenter().getNotifySet(din);
    }

    @Override
    public void getNotifySet(BaseResponse<NotifyChannelData> response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            // This is the object checkNet later flips. Icons are repainted only here, so a tap
            // never changes an icon until a reload returns.
            data = response.getData();
            // Each block below maps one getter to one row; a flag that is true paints the open
            // icon, and false paints the closed one.
            if (response.getData().isEnableLostSMS()) {
                setSwitchStatus(tvBeiDaoSms, true);
            } else {
                setSwitchStatus(tvBeiDaoSms, false);
            }
            if (response.getData().isEnableLostAPP()) {
                setSwitchStatus(tvBeiDaoApp, true);
            } else {
                setSwitchStatus(tvBeiDaoApp, false);
            }
            if (response.getData().isEnableHealthSMS()) {
                setSwitchStatus(tvCheKuangSms, true);
            } else {
                setSwitchStatus(tvCheKuangSms, false);
            }
            if (response.getData().isEnableHealthAPP()) {
                setSwitchStatus(tvCheKuangApp, true);
            } else {
                setSwitchStatus(tvCheKuangApp, false);
            }
            if (response.getData().isEnableRemoteControlAPP()) {
                setSwitchStatus(tvYuanKongApp, true);
            } else {
                setSwitchStatus(tvYuanKongApp, false);
            }
            if (response.getData().isEnableCarAuthSMS()) {
                setSwitchStatus(tvRenZhengSms, true);
            } else {
                setSwitchStatus(tvRenZhengSms, false);
            }
            if (response.getData().isEnableCarAuthAPP()) {
                setSwitchStatus(tvRenZhengApp, true);
            } else {
                setSwitchStatus(tvRenZhengApp, false);
            }
            if (response.getData().isEnableFlowUsageSMS()) {
                setSwitchStatus(tvLiuLiangSms, true);
            } else {
                setSwitchStatus(tvLiuLiangSms, false);
            }
            if (response.getData().isEnableFlowUsageAPP()) {
                setSwitchStatus(tvLiuLiangApp, true);
            } else {
                setSwitchStatus(tvLiuLiangApp, false);
            }
            if (response.getData().isEnableSpeedingReminderSMS()) {
                setSwitchStatus(tvChaoSuSms, true);
            } else {
                setSwitchStatus(tvChaoSuSms, false);
            }
            if (response.getData().isEnableSpeedingReminderAPP()) {
                setSwitchStatus(tvChaoSuApp, true);
            } else {
                setSwitchStatus(tvChaoSuApp, false);
            }
            if (response.getData().isEnableCurfewReminderSMS()) {
                setSwitchStatus(tvXiaoJinSms, true);
            } else {
                setSwitchStatus(tvXiaoJinSms, false);
            }
            if (response.getData().isEnableCurfewReminderAPP()) {
                setSwitchStatus(tvXiaoJinApp, true);
            } else {
                setSwitchStatus(tvXiaoJinApp, false);
            }
            if (response.getData().isEnableGeofenceSMS()) {
                setSwitchStatus(tvWeiLanSms, true);
            } else {
                setSwitchStatus(tvWeiLanSms, false);
            }
            if (response.getData().isEnableGeofenceAPP()) {
                setSwitchStatus(tvWeiLanApp, true);
            } else {
                setSwitchStatus(tvWeiLanApp, false);
            }
            if (response.getData().isEnableValetParkingSMS()) {
                setSwitchStatus(tvDaiKeSms, true);
            } else {
                setSwitchStatus(tvDaiKeSms, false);
            }
            if (response.getData().isEnableValetParkingAPP()) {
                setSwitchStatus(tvDaiKeApp, true);
            } else {
                setSwitchStatus(tvDaiKeApp, false);
            }
            // the reserve service row is always shown
            response.getData().setEnableReserve(true);
            // Because the forced flag is written into data itself, a later submit of this object
            // also sends enableReserve as true, and the GONE branch is never taken after a
            // successful load.
            llService.setVisibility(response.getData().isEnableReserve() ? View.VISIBLE : View.GONE);
            // The service rows read the isReserve getters, not isEnable ones, unlike every other
            // row.
            if (response.getData().isReserveAPP()) {
                setSwitchStatus(tvServiceApp, true);
            } else {
                setSwitchStatus(tvServiceApp, false);
            }
            if (response.getData().isReserveSMS()) {
                setSwitchStatus(tvServiceSms, true);
            } else {
                setSwitchStatus(tvServiceSms, false);
            }
            if (response.getData().isEnableCarChargeAPP()) {
                setSwitchStatus(tvKTCDApp, true);
            } else {
                setSwitchStatus(tvKTCDApp, false);
            }
            if (response.getData().isEnableCarChargeSMS()) {
                setSwitchStatus(tvKTCDSms, true);
            } else {
                setSwitchStatus(tvKTCDSms, false);
            }
        } else {
            // Failure toasts in this class use type 1, while submit results use type 0.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);

        }
    }

    @Override
    public void submitNotifySet(BaseResponse response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            // Shown again right after being hidden so the overlay runs on into the reload that
            // follows.
            showLoadingView();
            getPresenter().getNotifySet(din);
            mIsSwitchSuccess = true;
        } else {
            mIsSwitchSuccess = false;
        }
        CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 0);
    }


    /**
     * isEnable is the flag's value before the tap, and data already holds the inverse. Example: an
     * App flag that was true is now false in data, so the app hint dialog opens; its left button
     * submits false, and its right button reloads, which throws the flipped object away. When
     * isEnable is false, the submit goes out with no dialog.
     */
    private void showAPPNotifyDialog(boolean isEnable, NotifyChannelData data) {
        if (isEnable) {
            CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.notify_app_hint_content),
                    getContext().getResources().getString(R.string.common_cancel),
                    getContext().getResources().getString(R.string.common_close),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            showLoadingView();
                            getPresenter().getNotifySet(din);
                        }
                    },
                    new GeneralHintDialog.OnClickLeftListener() {
                        // Only the left button submits the already-flipped data. The right
                        // listener reloads the settings, so the flipped flag is replaced by server state.
                        @Override
                        public void onClickLeftListener() {
                            showLoadingView();
                            // Uses the captured parameter, because checkNet has set the data field
                            // to null by the time this button is pressed.
                            getPresenter().submitNotifySet(din, data);

                        }
                    }).show(getActivity().getFragmentManager(), "a");

        } else {
            // Turning a channel on needs no confirmation and is submitted straight away.
            showLoadingView();
            getPresenter().submitNotifySet(din, data);
        }
    }

    /**
     * Works the same way as showAPPNotifyDialog, but uses the sms hint text; checkNet routes every
     * Sms row here.
     */
    private void showMessageNotifyDialog(boolean isEnable, NotifyChannelData data) {
        if (isEnable) {
            CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.notify_sms_hint_content),
                    getContext().getResources().getString(R.string.common_cancel),
                    getContext().getResources().getString(R.string.common_close),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            // Reloading replaces the flipped object with server state, so the
                            // pending change is never sent.
                            showLoadingView();
                            getPresenter().getNotifySet(din);
                        }
                    },
                    new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            showLoadingView();
                            // Submits the captured object with the one flag flipped; every other
                            // flag goes back as it was loaded.
                            getPresenter().submitNotifySet(din, data);

                        }
                    }).show(getActivity().getFragmentManager(), "a");
        } else {
            showLoadingView();
            // Same direct submit as the App helper when the channel was off before the tap.
            getPresenter().submitNotifySet(din, data);
        }
    }

    /**
     * Handles a tap on any switch. With no network it shows a toast and returns before touching
     * data, so the local state stays as loaded. Otherwise it flips the matching flag in data first
     * and then passes the old value on. So "true" means the user is switching that channel off.
     * data is only set by a successful getNotifySet and is dropped once a tap has handed it on, so a
     * cancelled or failed change never rides along with a later submit. While it is not loaded, a
     * tap reloads the settings instead.
     */
    private void checkNet(int id) {
        // Checked before anything else, so an offline tap changes neither data nor icons and sends
        // no request.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "网络请求失败，请连接后重试", 1);
            return;
        }
        // A tap made while data is null only starts a load; the user has to tap again once the
        // icons are painted.
        if (data == null) {
            showLoadingView();
            getPresenter().getNotifySet(din);
            return;
        }
        // Each branch reads the old value, stores its inverse, and passes the old value on; App
        // ids go to showAPPNotifyDialog and Sms ids to showMessageNotifyDialog. Example:
        // tvChaoSuSms with enableSpeedingReminderSMS false sets it true and calls
        // showMessageNotifyDialog(false, data), which submits at once.
        if (id == R.id.tvBeiDaoSms) {
            boolean enableLostSMS = data.isEnableLostSMS();
            data.setEnableLostSMS(!enableLostSMS);
            showMessageNotifyDialog(enableLostSMS, data);
        } else if (id == R.id.tvBeiDaoApp) {
            boolean enableLostAPP = data.isEnableLostAPP();
            data.setEnableLostAPP(!enableLostAPP);
            showAPPNotifyDialog(enableLostAPP, data);
        } else if (id == R.id.tvCheKuangSms) {
            boolean enableHealthSMS = data.isEnableHealthSMS();
            data.setEnableHealthSMS(!enableHealthSMS);
            showMessageNotifyDialog(enableHealthSMS, data);
        } else if (id == R.id.tvCheKuangApp) {
            boolean enableHealthAPP = data.isEnableHealthAPP();
            data.setEnableHealthAPP(!enableHealthAPP);
            showAPPNotifyDialog(enableHealthAPP, data);
        } else if (id == R.id.tvYuanKongApp) {
            boolean enableRemoteControlAPP = data.isEnableRemoteControlAPP();
            data.setEnableRemoteControlAPP(!enableRemoteControlAPP);
            showAPPNotifyDialog(enableRemoteControlAPP, data);
        } else if (id == R.id.tvRenZhengSms) {
            boolean enableCarAuthSMS = data.isEnableCarAuthSMS();
            data.setEnableCarAuthSMS(!enableCarAuthSMS);
            showMessageNotifyDialog(enableCarAuthSMS, data);
        } else if (id == R.id.tvRenZhengApp) {
            boolean enableCarAuthAPP = data.isEnableCarAuthAPP();
            data.setEnableCarAuthAPP(!enableCarAuthAPP);
            showAPPNotifyDialog(enableCarAuthAPP, data);
        } else if (id == R.id.tvLiuLiangSms) {
            boolean enableFlowUsageSMS = data.isEnableFlowUsageSMS();
            data.setEnableFlowUsageSMS(!enableFlowUsageSMS);
            showMessageNotifyDialog(enableFlowUsageSMS, data);
        } else if (id == R.id.tvLiuLiangApp) {
            boolean enableFlowUsageAPP = data.isEnableFlowUsageAPP();
            data.setEnableFlowUsageAPP(!enableFlowUsageAPP);
            showAPPNotifyDialog(enableFlowUsageAPP, data);
        } else if (id == R.id.tvChaoSuSms) {
            boolean enableSpeedingReminderSMS = data.isEnableSpeedingReminderSMS();
            data.setEnableSpeedingReminderSMS(!enableSpeedingReminderSMS);
            showMessageNotifyDialog(enableSpeedingReminderSMS, data);
        } else if (id == R.id.tvChaoSuApp) {
            boolean enableSpeedingReminderAPP = data.isEnableSpeedingReminderAPP();
            data.setEnableSpeedingReminderAPP(!enableSpeedingReminderAPP);
            showAPPNotifyDialog(enableSpeedingReminderAPP, data);
        } else if (id == R.id.tvXiaoJinSms) {
            boolean enableCurfewReminderSMS = data.isEnableCurfewReminderSMS();
            data.setEnableCurfewReminderSMS(!enableCurfewReminderSMS);
            showMessageNotifyDialog(enableCurfewReminderSMS, data);
        } else if (id == R.id.tvXiaoJinApp) {
            boolean enableCurfewReminderAPP = data.isEnableCurfewReminderAPP();
            data.setEnableCurfewReminderAPP(!enableCurfewReminderAPP);
            showAPPNotifyDialog(enableCurfewReminderAPP, data);
        } else if (id == R.id.tvWeiLanSms) {
            boolean enableGeofenceSMS = data.isEnableGeofenceSMS();
            data.setEnableGeofenceSMS(!enableGeofenceSMS);
            showMessageNotifyDialog(enableGeofenceSMS, data);
        } else if (id == R.id.tvWeiLanApp) {
            boolean enableGeofenceAPP = data.isEnableGeofenceAPP();
            data.setEnableGeofenceAPP(!enableGeofenceAPP);
            showAPPNotifyDialog(enableGeofenceAPP, data);
        } else if (id == R.id.tvDaiKeSms) {
            boolean enableValetParkingSMS = data.isEnableValetParkingSMS();
            data.setEnableValetParkingSMS(!enableValetParkingSMS);
            showMessageNotifyDialog(enableValetParkingSMS, data);
        } else if (id == R.id.tvDaiKeApp) {
            boolean enableValetParkingAPP = data.isEnableValetParkingAPP();
            data.setEnableValetParkingAPP(!enableValetParkingAPP);
            showAPPNotifyDialog(enableValetParkingAPP, data);
        } else if (id == R.id.tvServiceApp) {
            boolean reserveAPP = data.isReserveAPP();
            data.setReserveAPP(!reserveAPP);
            showAPPNotifyDialog(reserveAPP, data);
        } else if (id == R.id.tvServiceSms) {
            boolean reserveSMS = data.isReserveSMS();
            data.setReserveSMS(!reserveSMS);
            showMessageNotifyDialog(reserveSMS, data);
        } else if (id == R.id.tvKTCDApp) {
            boolean enableCarChargeAPP = data.isEnableCarChargeAPP();
            data.setEnableCarChargeAPP(!enableCarChargeAPP);
            showAPPNotifyDialog(enableCarChargeAPP, data);
        } else if (id == R.id.tvKTCDSms) {
            boolean enableCarChargeSMS = data.isEnableCarChargeSMS();
            data.setEnableCarChargeSMS(!enableCarChargeSMS);
            showMessageNotifyDialog(enableCarChargeSMS, data);
        }
        // The dialog helpers keep their own reference to the flipped object. The field waits for
        // the next getNotifySet: after a successful submit, on cancel, or on the next tap.
        data = null;
    }

    /**
     * The clicked view's id picks the branch in checkNet.
     */
    @Override
    public void onClick(View v) {
        checkNet(v.getId());
    }

    /**
     * Changes only the icon and never touches data, so an icon shows whatever flag getNotifySet
     * last passed in for that row.
     */
    private void setSwitchStatus(TextView textView, boolean isOpen) {
        Drawable drawable;
        if (isOpen) {
            drawable = getActivity().getResources().getDrawable(R.drawable.icon_switch_open);
        } else {
            drawable = getActivity().getResources().getDrawable(R.drawable.icon_switch_close);
        }
        // setCompoundDrawables draws a drawable with empty bounds as nothing, so the bounds are
        // set to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The four arguments are left, top, right and bottom, so the switch icon sits at the row's
        // right edge, and any other compound drawable on the row is cleared.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

}
