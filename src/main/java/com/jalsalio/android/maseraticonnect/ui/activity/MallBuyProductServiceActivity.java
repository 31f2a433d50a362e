/*
 * Screen for buying a service package for one car; the activity only sets up the window, and the
 * view it registers provides the whole screen.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallBuyProductServiceView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Buying a service package for one car (extras "BEAN_CAR", "BEAN_MALL_GOODS"): hosts
 * MallBuyProductServiceView.
 */
public class MallBuyProductServiceActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the view follows this activity's lifecycle from
        // creation on, and the lifecycle holds the only reference to it.
        getLifecycle().addObserver(new MallBuyProductServiceView(this));
    }
}
