/*
 * Shows the mall order list through a MallMyOrderFlowView and keeps it current from two triggers.
 * A visible hint reruns the view's create step, and a RefreshMallMyOrderEventBean posted on the
 * default EventBus makes the view refresh its data. The view is built before the bus registration,
 * so any event that is delivered finds it in place. Registration lasts from onCreate until
 * onDestroy.
 */
package com.jalsalio.android.maseraticonnect.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.model.rx.BaseEventBean;
import com.jalsalio.android.maseraticonnect.model.rx.RefreshMallMyOrderEventBean;
import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallMyOrderFlowView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城 我的订单
 */
public class MallMyOrderFragment extends BaseFlowFragment {

    private MallMyOrderFlowView mFlowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlowView = new MallMyOrderFlowView(this.getActivity(), this);
        getLifecycle().addObserver(mFlowView);
        EventBus.getDefault().register(this);
    }

    /**
     * Subscribing to the base event type means every BaseEventBean posted on the default bus
     * arrives here on the main thread. Only the refresh-order subclass is acted on, and all other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshByBus(BaseEventBean baseEventBean) {
        if (baseEventBean instanceof RefreshMallMyOrderEventBean) {
            mFlowView.refreshDataByEventBus();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further deliveries to this fragment. The
        // default bus holds a reference to each registered subscriber until it is unregistered.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mFlowView.onCreate();
        }
    }
}
