/*
 * Hosts the order detail flow view and listens on the default EventBus from onCreate to onDestroy,
 * passing each RefreshOrderDetailEventBean to the view so it reloads.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.model.rx.RefreshOrderDetailEventBean;
import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallOrderDetailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One order (extras "BEAN_MALL_ORDER_NUM", "BEAN_MALL_FROM"): hosts MallOrderDetailFlowView and
 * reloads it when an invoice was asked for the order meanwhile.
 */
public class MallOrderDetailActivity extends BaseIovActivity {

    /**
     * Kept so the bus handler can reach the view.
     */
    private MallOrderDetailFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new MallOrderDetailFlowView(this);
        getLifecycle().addObserver(mFlowView);
        // Registered only after mFlowView is set, so no event can arrive while the field is still
        // null.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshByBus(RefreshOrderDetailEventBean event) {
        mFlowView.refreshDataByEventBus();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call; without it the bus would keep this destroyed activity and
        // go on calling it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
