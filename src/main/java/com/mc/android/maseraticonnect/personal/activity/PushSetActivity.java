/*
 * Does no screen work itself. The push-setting flow view is created once in onCreate and observes
 * this activity's lifecycle, and it runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.PushSetFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts PushSetFlowView (/pushset): the push notification setting.
 */
public class PushSetActivity extends BaseIovActivity {

    private PushSetFlowView mPushSetFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mPushSetFlowView = new PushSetFlowView(this);
        getLifecycle().addObserver(mPushSetFlowView);
    }
}
