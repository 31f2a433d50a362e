/*
 * Runs the car detail screen through a CarDetailFlowView that is created in onCreate and
 * registered as a lifecycle observer. Activity results are forwarded to it after the base class
 * has seen them. Back is handed over to the view completely: super.onBackPressed is never called,
 * so the activity closes on Back only if the view closes it.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.CarDetailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts a bound car's details.
 */
public class VehicleDetailActivity extends BaseIovActivity {

    private CarDetailFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new CarDetailFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; the view then gets the request code, result
        // code and intent unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The screen decides where Back goes (the car list when it was opened after a failed binding).
     */
    @Override
    public void onBackPressed() {
        mFlowView.onClickBack();
    }
}
