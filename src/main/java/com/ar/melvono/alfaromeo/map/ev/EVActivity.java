/*
 * Creates an EVView in onCreate, registers it on the activity lifecycle, and passes it each new
 * intent and each activity result.
 */
package com.ar.melvono.alfaromeo.map.ev;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.EVView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the EVView, which follows this activity's lifecycle and takes its new intents.
 */
public class EVActivity extends BaseIovActivity {

    private EVView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new EVView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so by the time the view is told, getIntent returns the new intent
        // rather than the one the activity was started with.
        setIntent(intent);
        mFlowView.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }
}
