/*
 * Screen that shows the health detail of one vehicle-condition item. onCreate sets the layout,
 * hooks the back button and toolbar padding and looks up every view, then initData reads the item
 * from the launching Intent, colours the status area by its value and fills category and title. It
 * then shows a loading view and asks the ConditionPresenter for details, and the presenter answers
 * through getVehicleConditionDetial, which hides the loading view and fills the update time and
 * content. initData must run after the view lookups, since it writes into those fields.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.R;
import com.ar.melvono.alfaromeo.condition.mode.ConditionDetailResponse;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionDetialBean2;
import com.ar.melvono.alfaromeo.condition.observer.ConditionBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.condition.presenter.IConditionPresenter;
import com.ar.melvono.alfaromeo.condition.presenter.impl.ConditionPresenter;
import com.ar.melvono.alfaromeo.condition.view.IConditionHealthFlowView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;

public class ConditionHealthFlowView extends ConditionBaseLoadingFlowView<IConditionPresenter> implements
        IConditionHealthFlowView {

    public ConditionHealthFlowView(Activity activity) {
        super(activity);
    }

    public ConditionHealthFlowView(Activity activity, IContentViewContainer uiContainer) {
        super(activity, uiContainer);
    }

    private ImageView ivBack;
    private TextView mCategoryTV;
    private TextView mTitleTV;
    private TextView mContentTV;
    private TextView mTimeTV;
    private LinearLayout mStatusLL;
    private ImageView mStatusIV;

    @Override
    protected IConditionPresenter createPresenter() {
        return new ConditionPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.condition_health_activity);
        Activity activity = getActivity();
        ivBack = activity.findViewById(R.id.ivBack);
        ConstraintLayout clToolbar = activity.findViewById(R.id.clToolBar);
        // Makes the status bar transparent with light text, then pads the toolbar's top so it is
        // not drawn under the status bar.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolbar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mStatusLL = activity.findViewById(R.id.ll_status);
        mStatusIV = activity.findViewById(R.id.iv_status);
        mCategoryTV = activity.findViewById(R.id.tv_system);
        mTitleTV = activity.findViewById(R.id.tv_system_all);
        mTimeTV = activity.findViewById(R.id.tv_time);
        mContentTV = activity.findViewById(R.id.tv_content);

        initData();
    }

    /**
     * Reads the clicked item and starts the detail request; the item's enTitle and the normalised
     * value are the request keys.
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        // The Intent must carry a VehicleConditionDetialBean2 under "detail_bean"; if it is absent
        // this is null and the next line throws.
        VehicleConditionDetialBean2 vehicleConditionDetialBean = (VehicleConditionDetialBean2) intent.getSerializableExtra("detail_bean");
        String value = vehicleConditionDetialBean.getValue();
        // A null or empty value is treated as "normal", and that normalised value is also what the
        // presenter receives.
        if (TextUtils.isEmpty(value)) {
            value = "normal";
        }
        // "red" and "yellow" share the fault icon and differ only in background and text colour;
        // any other value leaves the status area as the layout defines it.
        if (value.equals("red")) {
            mStatusLL.setBackgroundResource(R.drawable.health_red);
            mStatusIV.setBackgroundResource(R.drawable.ic_conditon_health_fault);
            mCategoryTV.setTextColor(ResourcesUtils.getColor(R.color.color60));
        } else if (value.equals("normal")) {
            mStatusLL.setBackgroundResource(R.drawable.health_green);
            mStatusIV.setBackgroundResource(R.drawable.ic_condiiton_helath_normal);
            mCategoryTV.setTextColor(ResourcesUtils.getColor(R.color.color61));
        } else if (value.equals("yellow")) {
            mStatusLL.setBackgroundResource(R.drawable.health_yellow);
            mStatusIV.setBackgroundResource(R.drawable.ic_conditon_health_fault);
            mCategoryTV.setTextColor(ResourcesUtils.getColor(R.color.color59));
        }
        mCategoryTV.setText(vehicleConditionDetialBean.getCategory());
        mTitleTV.setText(vehicleConditionDetialBean.getTitle());
        // The loading view stays up until the response callback hides it.
        showLoadingView();
        getPresenter().getVehicleConditionDetail(vehicleConditionDetialBean.getEnTitle(), value);
    }

    @Override
    public void getVehicleConditionDetial(BaseResponse<ConditionDetailResponse> mBaseResponse) {
        hideLoadingView();
        // Only code 0 with non-null data fills the time and content; any other response leaves
        // those texts as laid out.
        if (mBaseResponse.getCode() == 0) {
            ConditionDetailResponse data = mBaseResponse.getData();
            if (data != null) {

                String yearMonthDayHourMinuteSecond = DateTimeUtils.getYearMonthDayHourMinuteSecond(data.getUpdateTime(), true);
                mTimeTV.setText(yearMonthDayHourMinuteSecond);

                mContentTV.setText(data.getSfs());
            }
        }

    }
}
