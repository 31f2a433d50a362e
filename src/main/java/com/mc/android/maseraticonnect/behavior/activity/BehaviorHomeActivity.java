/*
 * Creates the alert overview screen and ties it to the activity's lifecycle. Every activity result
 * is also passed to the screen, so screens started from the overview can report back to it.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorHomeFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorHomeFlowView screen: the overview of the speed, curfew, geo-fence and valet alerts.
 */
public class BehaviorHomeActivity extends BaseIovActivity {

    private BehaviorHomeFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorHomeFlowView(this);
        // From here on the lifecycle events reach the flow view, and this class makes no further
        // setup calls on it.
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the base activity sees the result first. mFlowView is already set,
        // because onCreate always runs before a result is delivered.
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }
}
