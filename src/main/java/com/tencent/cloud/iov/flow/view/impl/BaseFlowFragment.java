/*
 * Lets a flow view fill a fragment the way it would fill an activity: the setContentView calls go
 * through a FlowViewContainer into one FrameLayout, which onCreateView hands back as the
 * fragment's view.
 */
package com.tencent.cloud.iov.flow.view.impl;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.cloud.iov.flow.view.IContentViewContainer;

/**
 * Fragment that hosts a flow view's content: the flow view sets its content (usually from its
 * onCreate, before the fragment's view exists) into a frame that becomes the fragment's view.
 */
public class BaseFlowFragment extends Fragment implements IContentViewContainer {

    private FlowViewContainer mContainer;
    private FrameLayout mContentFrame;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The frame outlives each view of the fragment, so when the view is created again the same
        // frame, still holding its content, is detached from its old parent and returned, as a
        // view cannot have two parents.
        ensureContainer();
        if (mContentFrame.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentFrame.getParent()).removeView(mContentFrame);
        }
        return mContentFrame;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ensureContainer();
        mContainer.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        ensureContainer();
        mContainer.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureContainer();
        mContainer.setContentView(view, params);
    }

    private void ensureContainer() {
        // Made on first use by whichever call comes first; getActivity() is the context, so the
        // fragment must be attached by then.
        if (mContainer == null) {
            mContentFrame = new FrameLayout(getActivity());
            mContainer = new FlowViewContainer(mContentFrame);
        }
    }
}
