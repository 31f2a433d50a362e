/*
 * Does no screen work itself. The message-center flow view is created once in onCreate and
 * receives this activity's lifecycle events, and it builds and runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.MessageCenterFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts MessageCenterFlowView (/message/main): the messages of each car.
 */
public class MessageCenterActivity extends BaseIovActivity {

    private MessageCenterFlowView mMessageCenterFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mMessageCenterFlowView = new MessageCenterFlowView(this);
        getLifecycle().addObserver(mMessageCenterFlowView);
    }
}
