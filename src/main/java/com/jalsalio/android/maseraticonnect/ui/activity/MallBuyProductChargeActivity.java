/*
 * A thin host: all screen logic lives in MallBuyProductChargeView, which follows this activity's
 * lifecycle as an observer.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallBuyProductChargeView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * A charging product for one car (extras "BEAN_CAR", "BEAN_MALL_GOODS"): hosts
 * MallBuyProductChargeView.
 */
public class MallBuyProductChargeActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so any use of it during the base setup already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, yet the lifecycle still brings the new observer up through
        // ON_CREATE.
        getLifecycle().addObserver(new MallBuyProductChargeView(this));
    }
}
