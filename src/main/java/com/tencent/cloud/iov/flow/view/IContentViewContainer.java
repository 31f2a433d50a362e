/*
 * Target for setContentView calls; it mirrors the Activity overloads so that a flow view can fill
 * either a screen or a ViewGroup.
 */
package com.tencent.cloud.iov.flow.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

public interface IContentViewContainer {
    Context getContext();
    void setContentView(@LayoutRes int layoutResID);
    void setContentView(View view);
    void setContentView(View view, ViewGroup.LayoutParams params);
}
