/*
 * Does no screen work itself. The feedback flow view is created once in onCreate and observes this
 * activity's lifecycle, and it builds and runs the form.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.FeedbackFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts FeedbackFlowView (/feedback): the feedback form.
 */
public class FeedbackActivity extends BaseIovActivity {

    private FeedbackFlowView mFeedbackFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFeedbackFlowView = new FeedbackFlowView(this);
        getLifecycle().addObserver(mFeedbackFlowView);
    }
}
