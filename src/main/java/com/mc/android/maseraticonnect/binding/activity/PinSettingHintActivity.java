/*
 * Runs the notice screen shown before the first PIN: onCreate sets fitsSystemWindows before
 * super.onCreate, then builds a PinSettingHintFlowView and registers it as an observer of the
 * activity's lifecycle.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.PinSettingHintFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the notice before the first PIN is set.
 */
public class PinSettingHintActivity extends BaseIovActivity {

    private PinSettingHintFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new PinSettingHintFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
