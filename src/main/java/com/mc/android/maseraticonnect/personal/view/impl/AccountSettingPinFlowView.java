/*
 * Sets a new PIN by asking for it twice and then sending it encrypted to the server. The first
 * full entry is stored in firstPin, the input is cleared and the hint changes. A matching second
 * entry calls submit, which asks the presenter for a challenge. getNewChallenge encrypts the PIN
 * with the returned salt and group and calls changePin for from 11 or resetPin for from 12. Either
 * success shows a matching toast, sets result 99 and closes the screen.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.pin.PinRequest;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IPinPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.PinPresenter;
import com.mc.android.maseraticonnect.personal.view.INewPinView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.PinInputView;

public class AccountSettingPinFlowView extends PersonalCenterBaseLoadingFlowView<IPinPresenter> implements INewPinView, View.OnClickListener {

    private ImageView ivClose;
    private TextView tvHint, tvRetry;
    private PinInputView pinInputView;
    private CustomSRPClient mCustomSRPClient;
    /**
     * firstPin holds the first entry until it is confirmed; pin is set only when a matching second
     * entry is submitted.
     */
    private String pin, firstPin;
    private int mFrom;
    private LinearLayout llNonetworkParent;

    public AccountSettingPinFlowView(Activity activity) {
        super(activity);
    }

    public AccountSettingPinFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IPinPresenter createPresenter() {
        return new PinPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.account_set_pin_activity);
        final Activity activity = getActivity();
        StatusBarUtils.setTransparentStatusBarTextColorDark(activity);

        ivClose = activity.findViewById(R.id.ivClose);
        tvHint = activity.findViewById(R.id.tvHint);
        pinInputView = activity.findViewById(R.id.pinInputView);
        llNonetworkParent = activity.findViewById(R.id.llNonetworkParent);
        tvRetry = activity.findViewById(R.id.tvRetry);
        mFrom = activity.getIntent().getIntExtra("from", 0);
        ivClose.setOnClickListener(this);
        tvRetry.setOnClickListener(this);

        mCustomSRPClient = SRPUtils.getCustomSRPClient();
        tvHint.setText(R.string.pin_edit_hint2);
        // Starting with no first PIN makes the first full entry count as the initial one.
        firstPin = null;
        pinInputView.setOnFullListener(new PinInputView.OnFullListener() {
            @Override
            public void OnFull(String password) {
                pinInputFull(password);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            getActivity().finish();
        } else if (id == R.id.tvRetry) {
            // Retry resends the last confirmed PIN, so it does not repeat the two-entry step.
            submit(pin);
        }
    }

    @Override
    public void getNewChallenge(BaseResponse<ChallengeResponse> response) {
        if (response.getCode() == 0) {
            ChallengeResponse data = response.getData();
            String salt = data.getSalt();
            String group = data.getGroup();
            // Only from 11 and 12 send a request; any other value sends nothing after the
            // challenge.
            if (mFrom == 11) {
                getPresenter().changePin(new PinRequest(SRPUtils.encryptData(mCustomSRPClient, pin, salt, group)));
            } else if (mFrom == 12) {
                getPresenter().resetPin(new PinRequest(SRPUtils.encryptData(mCustomSRPClient, pin, salt, group)));
            }
        } else {
            // A failed challenge ends the loading state and shows the server message on the PIN
            // input.
            hideLoadingView();
            pinInputView.showToast(response.getMsg());
        }
    }

    @Override
    public void changePin(BaseResponse response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            accountIntent();
        } else {
            pinInputView.showToast(response.getMsg());
        }
    }

    @Override
    public void resetPin(BaseResponse response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            accountIntent();
        } else {
            pinInputView.showToast(response.getMsg());
        }
    }

    private void pinInputFull(String password) {
        // TextUtils.isEmpty covers both null and "", so either state starts the first-entry step.
        if (TextUtils.isEmpty(firstPin)) {
            this.firstPin = password;
            pinInputView.ClearAll();
            tvHint.setText(R.string.pin_edit_hint3);
        } else {
            // On mismatch firstPin is kept, so the next full entry is checked against the same
            // first PIN.
            if (!firstPin.equals(password)) {
                pinInputView.showToast(getActivity().getResources().getString(R.string.pin_input_error));
                return;
            }
            submit(password);
        }
    }

    /**
     * The request is sent before the network check; that check only shows or hides the no-network
     * panel.
     */
    private void submit(String password) {
        this.pin = password;
        showLoadingView();
        getPresenter().getNewChallenge();
        if (!(NetworkUtils.isNetworkAvailable(getActivity()))) {
            llNonetworkParent.setVisibility(View.VISIBLE);
        } else {
            llNonetworkParent.setVisibility(View.GONE);
        }
    }

    /**
     * The toast depends on from (11 change, 12 reset), but result 99 is set for every value before
     * the screen closes.
     */
    private void accountIntent() {
        if (mFrom == 11) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getString(R.string.pin_edit_succeed),Toast.LENGTH_SHORT);
        } else if (mFrom == 12) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getString(R.string.pin_forget_id_succeed),Toast.LENGTH_SHORT);
        }
        getActivity().setResult(99);
        getActivity().finish();
    }
}
