/*
 * Runs the screen showing the example registration photo: fitsSystemWindows is set before
 * super.onCreate, then a BindPhotoExampleFlowView is created and registered to follow the
 * activity's lifecycle.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindPhotoExampleFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the example of the registration photo.
 */
public class BindPhotoExampleActivity extends BaseIovActivity {

    private BindPhotoExampleFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindPhotoExampleFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
