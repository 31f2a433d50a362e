/*
 * Shows the agreement or policy page named by the intent and lets its flow view handle key presses
 * before the activity does.
 */
package com.mc.android.maseraticonnect.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.mc.android.maseraticonnect.account.view.impl.RegisterProtocolFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Agreement and policy pages ("/register/protocol", the "type" extra names the document): hosts
 * RegisterProtocolFlowView.
 */
public class RegisterProtocolActivity extends BaseIovActivity {

    /**
     * Kept so onKeyDown can ask the view first.
     */
    private RegisterProtocolFlowView mProtocolFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must be set before super.onCreate, which reads it while building the window.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mProtocolFlowView = new RegisterProtocolFlowView(this);
        getLifecycle().addObserver(mProtocolFlowView);
    }

    /**
     * Back goes back in the page history first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit: when the view consumes the key, super is skipped; otherwise the
        // activity's default key handling runs, so back only leaves once the view declines it.
        return mProtocolFlowView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
