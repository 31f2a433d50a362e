/*
 * Shows the fixed photo example layout with no data and no presenter. initView makes the status
 * bar transparent with light text, pads the toolbar below it, and wires the back arrow to finish
 * the host activity.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.mc.android.maseraticonnect.binding.R;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowView;
import com.tencent.cloud.iov.util.StatusBarUtils;

public class BindPhotoExampleFlowView extends BaseFlowView {

    public BindPhotoExampleFlowView(Activity activity) {
        super(activity);
    }

    public BindPhotoExampleFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected IPresenter createPresenter() {
        // The screen loads and submits nothing, so no presenter is supplied.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.bind_take_photo_example_activity);
        final Activity activity = getActivity();
        ConstraintLayout toolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // The toolbar is looked up first, because its top padding is set for the transparent
        // status bar.
        StatusBarUtils.setViewPaddingTop(getActivity(), toolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity instead of popping a view.
                activity.finish();
            }
        });
    }
}
