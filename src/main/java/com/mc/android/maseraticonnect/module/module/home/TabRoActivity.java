/*
 * Creates the flow view after super.onCreate, registers it as a lifecycle observer, and forwards
 * activity results and back presses to it.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Host activity of the remote-control screen (TabRoFlowView), started by the home screen.
 */
public class TabRoActivity extends BaseIovActivity {
    private TabRoFlowView mTabRoFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mTabRoFlowView = new TabRoFlowView(this);
        getLifecycle().addObserver(mTabRoFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling, for every request code, so the flow view must filter
        // by the codes it started.
        mTabRoFlowView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flow view hands the arranged tabs back to the home screen and closes.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity never finishes by itself here;
        // closing is left entirely to the flow view.
        mTabRoFlowView.onBackPressed();
    }
}
