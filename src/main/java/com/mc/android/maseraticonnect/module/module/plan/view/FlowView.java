/*
 * Sets the screen's content layout, pushes the title bar down by the system status-bar height,
 * colors the status bar, and closes the activity from the back button. It supplies no presenter.
 */
package com.mc.android.maseraticonnect.module.module.plan.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public class FlowView extends BaseLoadingFlowView implements View.OnClickListener {
    private Activity activity;
    private int mStautsBarHeight = 0;
    private RelativeLayout rel_title;
    private TextView ivBack;

    public FlowView(Activity context) {
        super(context);
    }

    public FlowView(Activity container, IContentViewContainer viewContainer) {
        super(container, viewContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_aconditioning_add);
        activity = getActivity();
        // Looks up the platform's status_bar_height dimension by name. A result of 0 means it was
        // not found, and the top margin then stays 0.
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        rel_title = activity.findViewById(R.id.rel_title);
        // The cast requires rel_title's parent in the layout to be a LinearLayout, otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rel_title.getLayoutParams(); //取标题栏当前的布局参数
        linearParams.topMargin = mStautsBarHeight;// 控件离上边距离
        rel_title.setLayoutParams(linearParams);
        // Must run after the activity field is assigned, since setStatusBar reads it.
        setStatusBar();
        ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
    }

    protected void setStatusBar() {
        // Applied only on API 23 and above; older devices keep the default status-bar color.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.MyTextColor1));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
