/*
 * Activity base that, after BaseIovActivity's setup has run, replaces the window background with a
 * transparent colour.
 */
package com.tencent.cloud.uikit.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base for screens shown over the previous one: the window draws no background of its own, so
 * whatever the content leaves uncovered shows the activity below. A translucent theme (set by the
 * subclass) keeps that activity visible.
 */
public class BaseIovTransparentActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it replaces the background that the theme gave the window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
