/*
 * Runs the car list screen: fitsSystemWindows is set before super.onCreate, then a CarListFlowView
 * is created for this activity and registered to receive its lifecycle events.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.CarListFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the user's cars.
 */
public class CarListActivity extends BaseIovActivity {

    private CarListFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new CarListFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
