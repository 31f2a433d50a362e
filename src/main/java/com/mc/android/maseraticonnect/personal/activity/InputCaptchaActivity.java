/*
 * Does no screen work itself. The code-entry flow view is created once in onCreate and observes
 * this activity's lifecycle, and it builds and runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.InputCaptchaFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts InputCaptchaFlowView (/input/captcha): the SMS or e-mail code.
 */
public class InputCaptchaActivity extends BaseIovActivity {

    private InputCaptchaFlowView mInputCaptchaFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mInputCaptchaFlowView = new InputCaptchaFlowView(this);
        getLifecycle().addObserver(mInputCaptchaFlowView);
    }
}
