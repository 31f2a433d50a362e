/*
 * Drives the hub screen of the binding wizard. It either shows the first step at once or waits for
 * the presenter's progress answer, which getBindCarProgress turns into a step index. showStep
 * stores that index in step and restyles the five step labels; nextStep then reads step to choose
 * which activity to open. Every navigation from here goes through open, which also finishes this
 * screen.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.activity.BindAuthChoiceActivity;
import com.mc.android.maseraticonnect.binding.activity.BindCarAuthActivity;
import com.mc.android.maseraticonnect.binding.activity.PinSettingHintActivity;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressResponse;
import com.mc.android.maseraticonnect.binding.presenter.IBindCarProgressPresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.BindCarProgressPresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.IBindCarProgressView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * The steps of binding a car: submit the car, set a PIN, authenticate the owner, initialise the
 * car's SIM, activate the services. A new binding ("isBindCar" true or missing) starts at the
 * first step; otherwise (false) the steps done so far are asked for the car stored as
 * "BindCarDin", and Next opens the first step not done.
 */
public class BindCarProgressFlowView extends BindingBaseLoadingFlowView<IBindCarProgressPresenter>
        implements IBindCarProgressView {

    /**
     * These values index tvSteps, so their order must match the label array built in onCreate.
     */
    private static final int STEP_CAR = 0;
    private static final int STEP_PIN = 1;
    private static final int STEP_AUTH = 2;
    private static final int STEP_SIM = 3;
    private static final int STEP_ACTIVE = 4;

    private TextView[] tvSteps;
    private View llAuthType;
    private View tvNext;
    /**
     * The step currently shown. Only showStep sets it, and nextStep reads it; until showStep runs
     * it holds 0, the car step.
     */
    private int step;

    public BindCarProgressFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IBindCarProgressPresenter createPresenter() {
        return new BindCarProgressPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.bind_car_progress_activity);
        Activity activity = getActivity();
        StatusBarUtils.setTransparentStatusBarTextColorLight(activity);
        StatusBarUtils.setViewPaddingTop(activity, activity.findViewById(R.id.clToolBar));
        activity.findViewById(R.id.ivBack).setOnClickListener(v -> activity.finish());
        tvSteps = new TextView[]{activity.findViewById(R.id.tvStepCar), activity.findViewById(R.id.tvStepPin),
                activity.findViewById(R.id.tvStepAuth), activity.findViewById(R.id.tvStepSim),
                activity.findViewById(R.id.tvStepActive)};
        llAuthType = activity.findViewById(R.id.llAuthType);
        tvNext = activity.findViewById(R.id.tvNext);
        tvNext.setOnClickListener(v -> nextStep());
        // The two authentication buttons open routed screens by path, while the guide opens the
        // choice screen with the VIN stored in preferences.
        activity.findViewById(R.id.tvPersonal).setOnClickListener(v -> open(Router.fromPath("/bind/auth/choice/personal")));
        activity.findViewById(R.id.tvEnterprise).setOnClickListener(v -> open(Router.fromPath("/bind/auth/enterprise")));
        activity.findViewById(R.id.tvAuthGuide).setOnClickListener(v -> open(new Intent(activity, BindAuthChoiceActivity.class)
                .putExtra("vin", TXSharedPreferencesUtils.getValue("BindCarVin"))));
        // The extra defaults to true, so a caller that leaves it out gets a fresh binding at the
        // car step with no request made.
        if (activity.getIntent().getBooleanExtra("isBindCar", true)) {
            showStep(STEP_CAR);
        } else {
            showLoadingView();
            // The loading view stays up until the answer reaches getBindCarProgress.
            getPresenter().getBindCarProgress(new BindCarProgressRequest(TXSharedPreferencesUtils.getValue("BindCarDin")));
        }
    }

    @Override
    public void getBindCarProgress(BaseResponse<BindCarProgressResponse> response) {
        hideLoadingView();
        // On a failed answer only the message is shown and no step is styled, so step keeps its
        // default 0, the car step.
        if (response.getCode() != 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            return;
        }
        BindCarProgressResponse progress = response.getData();
        // The first missing step in wizard order wins. For example, a car with its info submitted,
        // a PIN set and authentication submitted, but no SIM activation, lands on STEP_SIM.
        if (!progress.isSubmitCarInfo()) {
            showStep(STEP_CAR);
        } else if (!progress.isSetPin()) {
            showStep(STEP_PIN);
        } else if (progress.getSubmitAuthInfo() == 0) {
            showStep(STEP_AUTH);
        } else if (!progress.isActivateSimCard()) {
            showStep(STEP_SIM);
        } else {
            showStep(STEP_ACTIVE);
        }
    }

    /**
     * Done steps are dark, the current one bold and highlighted, the later ones grey. The
     * authentication step offers its two ways instead of Next.
     */
    private void showStep(int current) {
        step = current;
        for (int i = 0; i < tvSteps.length; i++) {
            // For current 2, labels 0 and 1 are dark, label 2 is highlighted and bold, and labels
            // 3 and 4 are grey.
            tvSteps[i].setTextColor(Color.parseColor(i < current ? "#212121" : i == current ? "#0C2340" : "#9E9E9E"));
            tvSteps[i].setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
        }
        // At the authentication step the two buttons for the ways to authenticate replace Next, so
        // the Next button never reaches nextStep with STEP_AUTH.
        llAuthType.setVisibility(current == STEP_AUTH ? View.VISIBLE : View.GONE);
        tvNext.setVisibility(current == STEP_AUTH ? View.GONE : View.VISIBLE);
    }

    private void nextStep() {
        Activity activity = getActivity();
        switch (step) {
            case STEP_CAR:
                open(new Intent(activity, BindCarAuthActivity.class));
                break;
            case STEP_PIN:
                open(new Intent(activity, PinSettingHintActivity.class).putExtra("from", 4));
                break;
            case STEP_SIM:
                open(Router.fromPath("/vehicle/nvironment/init"));
                break;
            // This branch serves STEP_ACTIVE; STEP_AUTH would land here too, but Next is hidden on
            // that step.
            default:
                open(Router.fromPath("/vehicle/active"));
                break;
        }
    }

    /**
     * Each step comes back here when done, so this screen leaves the back stack.
     */
    private void open(Intent intent) {
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }
}
