/*
 * Does no screen work itself. The language flow view is created once in onCreate and observes this
 * activity's lifecycle, and it runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.LanguageFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts LanguageFlowView (/language): the app language.
 */
public class LanguageActivity extends BaseIovActivity {

    private LanguageFlowView mLanguageFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mLanguageFlowView = new LanguageFlowView(this);
        getLifecycle().addObserver(mLanguageFlowView);
    }
}
