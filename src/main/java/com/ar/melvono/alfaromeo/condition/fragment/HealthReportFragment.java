/*
 * Hosts the health report: onCreate builds a HealthReportFlowView from the host activity and this
 * fragment, then adds it as a lifecycle observer so it receives this fragment's lifecycle events.
 */
package com.ar.melvono.alfaromeo.condition.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.condition.view.impl.HealthReportFlowView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

public class HealthReportFragment extends BaseFlowFragment {

    private HealthReportFlowView healthReportFlowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        healthReportFlowView = new HealthReportFlowView(getActivity(),this);
        getLifecycle().addObserver(healthReportFlowView);
    }
}
