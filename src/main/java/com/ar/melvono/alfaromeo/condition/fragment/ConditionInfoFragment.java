/*
 * Creates the condition page's flow view once per fragment instance in onCreate and registers it
 * as an observer of this fragment's lifecycle. It keeps a reference so the host activity can reach
 * the flow view.
 */
package com.ar.melvono.alfaromeo.condition.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.condition.view.impl.ConditionInfoFlowView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

/**
 * The condition page: hosts ConditionInfoFlowView, which follows this fragment's lifecycle.
 */
public class ConditionInfoFragment extends BaseFlowFragment {

    private ConditionInfoFlowView conditionInfoFlowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is attached by the time onCreate runs. The getter below returns null until
        // this line has run.
        conditionInfoFlowView = new ConditionInfoFlowView(getActivity(), this);
        getLifecycle().addObserver(conditionInfoFlowView);
    }

    /**
     * The flow view, so the host activity can hand it the results it receives.
     */
    public ConditionInfoFlowView getConditionInfoFlowView() {
        return conditionInfoFlowView;
    }
}
