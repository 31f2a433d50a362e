/*
 * Hosts the pay view and passes it every activity result, since results are delivered to the
 * activity and not to a lifecycle observer.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallOrderDetailPayView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Paying an order (extras "BEAN_MALL_ORDER_NUM", "BEAN_MALL_FROM"): hosts MallOrderDetailPayView,
 * which gets the invoice form's result.
 */
public class MallOrderDetailPayActivity extends BaseIovActivity {

    /**
     * Kept in a field so onActivityResult can pass results on.
     */
    private MallOrderDetailPayView mPayView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mPayView = new MallOrderDetailPayView(this);
        getLifecycle().addObserver(mPayView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, whatever the requestCode; the view gets every result.
        mPayView.onActivityResult(requestCode, resultCode, data);
    }
}
