/*
 * Holds no logic of its own. The message-detail flow view is created in onCreate and observes this
 * activity's lifecycle, and it builds the screen and its links.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.MessageDetailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts MessageDetailFlowView (/message/detail): one message and the screens it links to.
 */
public class MessageDetailActivity extends BaseIovActivity {

    private MessageDetailFlowView mMessageDetailFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mMessageDetailFlowView = new MessageDetailFlowView(this);
        getLifecycle().addObserver(mMessageDetailFlowView);
    }
}
