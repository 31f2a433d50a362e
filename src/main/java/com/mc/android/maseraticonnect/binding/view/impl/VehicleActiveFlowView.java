/*
 * Runs the vehicle-activation screen. Tapping the button asks the presenter to activate the car by
 * VIN. A success code starts a 300-second countdown and persists the start time, VIN and platform
 * response id, so that onStart can resume, drop or finish the countdown after the screen is
 * recreated. The outcome arrives either through the push listener on channel 2 or through a result
 * query when the countdown completes. Success leads to auth-type polling, retried every 10
 * seconds, which ends by clearing the binding preferences and opening the vehicle detail page. The
 * disposable, platformResponseId and getAuthTypeFailCount fields are shared across these
 * callbacks.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.modle.bind.ActivationPushResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeRequestBean;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CarActivateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarActivateResultResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationResponse;
import com.mc.android.maseraticonnect.binding.presenter.ICarActivatePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.CarActivatePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.ICarActivateView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.push.TXPushListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class VehicleActiveFlowView extends BindingBaseLoadingFlowView<ICarActivatePresenter> implements ICarActivateView {
    private TextView mActiveTV;
    private TextView mContentTV;
    private String vin;
    private String din;
    //用户需要在5分钟内启动车辆完成激活
    private long second = 300;
    /**
     * Subscription of the running countdown; it is disposed when a push, a result or onDestroy
     * ends the wait, so onComplete does not also query the result.
     */
    private Disposable disposable;
    /**
     * Id returned by activateCar; it may be replaced by the id in a success push, and is restored
     * from preferences in handleTime when empty.
     */
    private String platformResponseId;

    /**
     * Preference key holding the countdown start in epoch seconds, so handleTime can work out the
     * elapsed time.
     */
    private final String START_TIME = "START_TIME";

    /**
     * Preference key holding the VIN the saved countdown belongs to; a saved countdown is resumed
     * only when it matches the current vin.
     */
    private final String START_TIME_VIN = "START_TIME_VIN";

    private final String START_RESPONSE_ID = "START_RESPONSE_ID";
    /**
     * Counts delayed auth-type retries; checked against 5 in getActivateCarAuthType and reset to 0
     * by showActivateableView.
     */
    private int getAuthTypeFailCount = 0;

    public VehicleActiveFlowView(Activity activity) {
        super(activity);
    }

    public VehicleActiveFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected ICarActivatePresenter createPresenter() {
        return new CarActivatePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initView must run before onStart, because it loads vin, which handleTime compares with
        // the saved VIN.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen resumes or settles a countdown saved
        // earlier.
        handleTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the interval from calling onNext or onComplete on a destroyed view.
        if (disposable != null) {
            disposable.dispose();
        }
        // Removes the push listener registered under the same id 2 in initPushListener.
        TXPushManager.getInstance().removeListener(2);
    }

    private void initView() {
        setContentView(R.layout.vehicle_active_activity);

        final Activity activity = getActivity();
        ConstraintLayout clToolBarLayout = activity.findViewById(R.id.clToolBar);

        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBarLayout);

        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ImageView iv_sample_img = activity.findViewById(R.id.iv_sample_img);
        if (SystemUtils.isChinese()) {
            iv_sample_img.setBackgroundResource(R.drawable.icon_activation);
        } else {
            iv_sample_img.setBackgroundResource(R.drawable.icon_activation_en);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the saved time means a later visit does not resume this countdown.
                cleanTime();
                activity.finish();
            }
        });


        mActiveTV = activity.findViewById(R.id.tv_active);
        mContentTV = activity.findViewById(R.id.tv_content);

        // The Chinese text is built as HTML from five string resources, with parts 3 and 5 wrapped
        // in font color tags, then rendered by Html.fromHtml.
        if (SystemUtils.isChinese()) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getResources().getString(R.string.activation_hint2));
            sb.append("<font color='#0C2340'>" + activity.getResources().getString(R.string.activation_hint3)+ "</font>");
            sb.append(activity.getResources().getString(R.string.activation_hint4));
            sb.append("<font color='#0C2340'>" + activity.getResources().getString(R.string.activation_hint5)+ "</font>");
            sb.append(activity.getResources().getString(R.string.activation_hint6));
            mContentTV.setTextSize(14);
            mContentTV.setText(Html.fromHtml(sb.toString()));
        } else {
            mContentTV.setTextSize(14);
            mContentTV.setText(Html.fromHtml("Within 5 minutes countdown,please get into your vehicle and start the engine.（If your engine is already on, please switch it off and restart it again.）"));
        }

        initPushListener();

        // vin and din come from shared preferences and are removed again by handleActiveSucceed
        // once activation completes.
        vin = TXSharedPreferencesUtils.getValue("BindCarVin");
        din = TXSharedPreferencesUtils.getValue("BindCarDin");
        mActiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickActive();
            }
        });
    }

    /**
     * The first request is posted with no delay and does not count; each later call waits 10
     * seconds and increments getAuthTypeFailCount before asking the presenter again. The loading
     * view stays up during the wait.
     */
    private void getActivateCarAuthTypeLoop(boolean isFirstRequest) {
        showLoadingView(getActivity().getResources().getString(R.string.activation_ing_hint));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFirstRequest) {
                    getAuthTypeFailCount++;
                }
                getPresenter().getActivateCarAuthType(new BindGetAuthTypeRequestBean(din, TXSharedPreferencesUtils.getValue("user_identifier")));
            }
        }, isFirstRequest ? 0 : 10 * 1000);
    }

    @Override
    public void activateCar(BaseResponse<CarActivateResponse> data) {
        int code = data.getCode();
        hideLoadingView();
        // On code 0 the countdown starts from the full 300 seconds. saveTime runs after
        // platformResponseId is set, so the persisted id is the new one.
        if (code == 0) {
            platformResponseId = data.getData().getPlatformResponseId();
            startCountDown(second);
            saveTime();
        } else {
            // Any non-zero code shows the server message as a toast and leaves the button enabled
            // for another try.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), data.getMsg(),1);
        }
    }

    @Override
    public void getActivateCarResult(BaseResponse<GetCarActivateResultResponse> data) {
        int code = data.getCode();
        hideLoadingView();
        // Saved countdown state is cleared before branching, so handleTime will not resume or
        // re-query after a result has arrived.
        cleanTime();
        if (code == 0) {
            //激活成功
            if ("SUCCESS".equals(data.getData().getStatus())) {
                // Stopping the countdown early prevents onComplete from issuing a second result
                // query.
                if (disposable != null) {
                    disposable.dispose();
                }
                showLoadingView();
                showSuccessDialog();
            } else {//激活失败
                showActivateableView();
                showFailDialog();
            }
        } else {//激活失败
            showActivateableView();
            showFailDialog();
        }
    }

    @Override
    public void vehicleCertification(BaseResponse<VehicleCertificationResponse> data) {
        int code = data.getCode();
        hideLoadingView();
        cleanTime();
        if (code == 0) {
            handleActiveSucceed(true);
        } else if (500 == code) {
            getActivateCarAuthTypeLoop(true);
        } else {
            showActivateableView();
            if (!TextUtils.isEmpty(data.getMsg())) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(),data.getMsg(),1);
            }
        }
    }

    @Override
    public void getActivateCarAuthType(BaseResponse<BindGetAuthTypeResponseBean> bindGetAuthTypeResponseBean) {
        int code = bindGetAuthTypeResponseBean.getCode();
        hideLoadingView();
        cleanTime();
        if (code == 0) {
            // A null payload is replaced with an empty bean so that getStatus can be read; an
            // empty status then counts as finished.
            if (bindGetAuthTypeResponseBean.getData() == null) {
                bindGetAuthTypeResponseBean.setData(new BindGetAuthTypeResponseBean());
            }
            String status = bindGetAuthTypeResponseBean.getData().getStatus();
            if (!DataUtil.isEmpty(status)) {
                // NONE and OnGoing mean not yet settled. Example: the first response is NONE with
                // count 0, so it retries; each retry adds 1, and once a response arrives with
                // count 5 polling stops. That is at most 6 requests.
                if (status.equals("NONE") || status.equals("OnGoing")) {
                    if (getAuthTypeFailCount < 5) {
                        getActivateCarAuthTypeLoop(false);
                    } else {
                        showActivateableView();
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.car_item_status_fail), R.drawable.icon_tosat_warning);
                        // After the retries run out, a failure toast is shown but the flow still
                        // clears binding data and opens the detail page.
                        handleActiveSucceed(true);
                    }
                } else {
                    handleActiveSucceed(true);
                }
            } else {
                handleActiveSucceed(true);
            }
        } else if (11061 == code) {
            // Code 11061 shows the server message in a dialog, and confirming closes the screen
            // without retrying.
            CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.car_item_status_fail), bindGetAuthTypeResponseBean.getMsg(),
                    getContext().getResources().getString(R.string.car_list_dialog_confirm), new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            getActivity().finish();
                        }
                    }).show(getActivity().getFragmentManager(), "");
        }
        else if(getAuthTypeFailCount < 5){
            getActivateCarAuthTypeLoop(false);
        }
        else {
            showActivateableView();
            if (!TextUtils.isEmpty(bindGetAuthTypeResponseBean.getMsg())) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), bindGetAuthTypeResponseBean.getMsg(), R.drawable.icon_tosat_warning);
            }
            getActivity().finish();
        }
    }

    private void initPushListener() {
        //激活状态被推送
        TXPushManager.getInstance().addListener(2, new TXPushListener() {
            @Override
            public void onReceiveCallback(String msgContent) {
                Gson gson = new Gson();
                ActivationPushResponse pushResponse = gson.fromJson(msgContent, ActivationPushResponse.class);

                if ("SUCCESS".equals(pushResponse.getType2data().getStatus())) {
                    String platformResponseId1 = pushResponse.getType2data().getPlatformResponseId();

                    // An id carried by the push replaces the stored one only when non-empty;
                    // otherwise the id from activateCar is kept.
                    if(!TextUtils.isEmpty(platformResponseId1)){
                        platformResponseId = platformResponseId1;
                    }

                    // Ends the countdown so its onComplete does not query a result the push
                    // already delivered.
                    if (disposable != null) {
                        disposable.dispose();
                    }

                    showSuccessDialog();

                } else {
                    showActivateableView();
                    showFailDialog();
                }
            }
        });
    }

    private void onClickActive() {
        // The loading view stays until activateCar's callback hides it.
        showLoadingView();
        getPresenter().activateCar(vin);
    }

    /**
     * Public hook that discards the saved countdown so it is not resumed on the next start.
     */
    public void onClickBack() {
        cleanTime();
    }

    public void startCountDown(long second) {
        // The interval emits 0, 1, 2… once per second starting immediately. take(second + 1) keeps
        // second + 1 ticks, so for 300 the remaining time runs from 300 down to 0 before
        // onComplete fires.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // The button stays disabled for the whole countdown so a second activation
                        // cannot start; showActivateableView re-enables it.
                        mActiveTV.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long e) {
                        if (SystemUtils.isChinese()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("mm分ss秒");
                            // The remaining seconds are wrapped as a Date and only minutes and
                            // seconds are formatted. Example: second 300, tick 115, gives 185 s,
                            // shown as 03分05秒.
                            Date date = new Date((second - e) * 1000);
                            String time = formatter.format(date);
                            mActiveTV.setText("剩余：" + time);
                        } else {
                            Date date = new Date((second - e) * 1000);
                            String minute = new SimpleDateFormat("mm").format(date);
                            // This local String shadows the parameter only after the Date above is
                            // built from it.
                            String second = new SimpleDateFormat("ss").format(date);
                            mActiveTV.setText("Remaining: " + minute + " min " + second + " s");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // When the countdown runs out, the final result is requested with the
                        // stored platformResponseId.
                        showLoadingView();
                        getPresenter().getActivateCarResult(vin, platformResponseId);
                    }
                });
    }

    /**
     * 处理时间
     */
    private void handleTime() {
        // Any countdown still running is disposed first so that two intervals never update the
        // button at once.
        showLoadingView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        String startTimeVin = TXSharedPreferencesUtils.getValue(START_TIME_VIN);
        // With no saved VIN, or one belonging to another car, there is nothing to resume and the
        // button is offered again.
        if (TextUtils.isEmpty(startTimeVin)) {
            showActivateableView();
            hideLoadingView();
            return;
        }
        if (!startTimeVin.equals(vin)) {
            showActivateableView();
            hideLoadingView();
            return;
        }
        long startTime = TXSharedPreferencesUtils.getLongValue(START_TIME);
        if (startTime == 0) {
            showActivateableView();
            hideLoadingView();
        } else {
            // Elapsed seconds since saveTime. Example: saved 120 s ago gives nowSecond 120, below
            // 300, so the countdown resumes at 180.
            long currentSecond = System.currentTimeMillis() / 1000;
            long nowSecond = currentSecond - startTime;
            // After recreation the field is empty, so the id saved by saveTime is used for the
            // result query.
            if (TextUtils.isEmpty(platformResponseId)) {
                platformResponseId = TXSharedPreferencesUtils.getValue(START_RESPONSE_ID);
            }
            if (nowSecond < second) {
                hideLoadingView();
                startCountDown(second - nowSecond);

            } else if (nowSecond != second && nowSecond - 3 <= second) {
                showActivateableView();
                hideLoadingView();
            } else {
                showLoadingView();
                // 去获取激活结果
                getPresenter().getActivateCarResult(vin, platformResponseId);
            }
        }

    }

    private void saveTime() {
        // Stored in epoch seconds, the same unit handleTime subtracts from the current time.
        TXSharedPreferencesUtils.setLongValue(START_TIME, System.currentTimeMillis() / 1000);
        TXSharedPreferencesUtils.setValue(START_TIME_VIN, vin);
        TXSharedPreferencesUtils.setValue(START_RESPONSE_ID, platformResponseId);
    }

    private void cleanTime() {
        // Removes all three keys together so handleTime sees either a full saved state or none.
        TXSharedPreferencesUtils.remove(START_TIME);
        TXSharedPreferencesUtils.remove(START_TIME_VIN);
        TXSharedPreferencesUtils.remove(START_RESPONSE_ID);
    }

    private void showActivateableView() {
        mActiveTV.setEnabled(true);
        mActiveTV.setText(R.string.activation_btn);
        // Resetting the counter gives the next attempt the full retry budget.
        getAuthTypeFailCount = 0;
    }

    private void showSuccessDialog() {
        CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.activation_succeed_title), getContext().getResources().getString(R.string.activation_succeed_content),
                getContext().getResources().getString(R.string.common_confirm), new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        // Confirming success starts auth-type polling as a first request, with no
                        // delay and no count.
                        getActivateCarAuthTypeLoop(true);
                    }
                }).show(getActivity().getFragmentManager(), "a");
    }


    private void handleActiveSucceed(boolean isJumpDetail) {
        // Removing the binding keys means a later visit does not reuse this VIN and DIN; true
        // opens the detail page, false the car list.
        TXSharedPreferencesUtils.remove("isBindCar");
        TXSharedPreferencesUtils.remove("BindCarDin");
        TXSharedPreferencesUtils.remove("BindCarVin");
        CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.bind_step_3_success_hint1, 0);
        if (isJumpDetail) {
            detailIntent(din);
        } else {
            carListIntent();
        }
    }

    private void showFailDialog() {
        CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.activation_fail_title), getContext().getResources().getString(R.string.activation_fail_content),
                getContext().getResources().getString(R.string.common_confirm), new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                    }
                }).show(getActivity().getFragmentManager(), "a");
    }

    private void handleAuthenticationFail() {
        TXPushManager.getInstance().removeListener(2);
        TXSharedPreferencesUtils.remove("isBindCar");
        TXSharedPreferencesUtils.remove("BindCarDin");
        TXSharedPreferencesUtils.remove("BindCarVin");
        CustomeDialogUtils.showDialog(getContext(), "车辆在线认证失败，转人工认证", "", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_right) {
                    CustomeDialogUtils.cancleDialog();
                    detailIntent(din);
                }
            }
        });
    }

    /**
     * Opens the vehicle detail route with the DIN and flags, then finishes this screen so back
     * does not return to activation.
     */
    private void detailIntent(String din) {
        Intent intent = Router.fromPath("/vehicle/detail");
        intent.putExtra("from", 6);
        intent.putExtra("din", din);
        intent.putExtra("isCurrent", false);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }


    /**
     * Opens the vehicle list route and finishes this screen.
     */
    private void carListIntent() {
        Intent intent = Router.fromPath("/vehicle/list");
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

}
