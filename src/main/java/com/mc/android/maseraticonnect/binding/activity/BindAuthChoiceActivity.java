/*
 * Creates the authorisation choice screen and ties it to the activity's lifecycle. The system back
 * key is also handed to the screen, so the screen alone decides where back leads.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindAuthChoiceFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the car awaiting authorisation and the ways to authorise it.
 */
public class BindAuthChoiceActivity extends BaseIovActivity {

    private BindAuthChoiceFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindAuthChoiceFlowView(this);
        // mFlowView must be set before onBackPressed can use it, which is why it is created in
        // onCreate.
        getLifecycle().addObserver(mFlowView);
    }

    /**
     * Back leaves for the car list, as the screen's own back button does.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish by default. Whatever
        // the flow view does is all that happens.
        mFlowView.onBackPressed();
    }
}
