/*
 * Places a flow view's content inside a given ViewGroup, replacing whatever it held before.
 */
package com.tencent.cloud.iov.flow.view.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public class FlowViewContainer implements IContentViewContainer {

    private final ViewGroup mContainer;

    public FlowViewContainer(@NonNull ViewGroup container) {
        mContainer = container;
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(mContainer.getContext());
        // Inflating with the container as parent but without attaching gives the root view layout
        // params that suit that container, and the next overload then applies them.
        View view = inflater.inflate(layoutResID, mContainer, false);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        setContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if(params == null) {
            // A view with no layout params fills the container in both directions.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        view.setLayoutParams(params);
        // Old children are removed first, so the container holds only the new view.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    @Override
    public Context getContext() {
        return mContainer.getContext();
    }
}
