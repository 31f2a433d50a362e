/*
 * Lets the user pick one of their cars and then a traffic package to buy for it, and opens a
 * detail screen carrying both choices. onCreate builds the layout and the three lists once, and
 * each onResume reloads vehicle info and asks the presenter for the current vehicle's packages.
 * The reply arrives in getFlowList and is split into two grids by package type. The car list and
 * the package panel share one layout and are switched by visibility: showView picks one from the
 * car held by FlowMainActivity, and car clicks come back through carItemAction. Package clicks
 * record which grid and position were chosen, and detailIntent reads those together with the
 * current car position.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalsalio.android.maseraticonnect.widgets.GridSpacingItemDecoration;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.activity.FlowMainActivity;
import com.mc.android.maseraticonnect.personal.adapter.BuyFlowBaseRecyclerAdapter;
import com.mc.android.maseraticonnect.personal.adapter.BuyFlowCarRecyclerAdapter;
import com.mc.android.maseraticonnect.personal.adapter.BuyFlowRecyclerAdapter;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FlowPresenter;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IBuyFlowView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DensityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BuyFlowFlowView extends PersonalCenterBaseLoadingFlowView<IFlowPresenter> implements BuyFlowCarRecyclerAdapter.ViewClickListener, IBuyFlowView {

    private RecyclerView mFlowListRV;
    private RecyclerView mBaseFlowRV;
    private RelativeLayout mFlowRL;
    private RecyclerView mCarListRV;
    private BuyFlowRecyclerAdapter mAdapter;
    private BuyFlowBaseRecyclerAdapter mBaseAdapter;
    private BuyFlowCarRecyclerAdapter mCarAdapter;
    private TextView mBackTV;
    private TextView mTitleTV;
    private RelativeLayout mAllRL;
    private LinearLayout mEmptyLL;
    private LinearLayout mDataLL;
    private List<FlowResponse.BodyBean> mFlowList;
    private List<FlowResponse.BodyBean> mBaseFlowList;
    private LinearLayout mBaseLL;
    private LinearLayout mAddLL;
    private List<CarListResponse.CarListBean> mCarList;
    /**
     * Index into whichever list mFlowSelectType names, not into a combined list.
     */
    private int mCurFlowPosition;//当前流量包的position
    /**
     * Index into mCarList, set either by a din match in showView or by a tap in the car list.
     */
    private int mCurCarPosition;//当前车辆的position
    /**
     * Din of the current vehicle from the cached vehicle info; it is used both to request packages
     * and to configure the car adapter.
     */
    private String mCurDin;
    private CarListResponse mCarResponse;
    /**
     * Assigned only in showView; the back button reads it, so showView must run before that click.
     */
    private FlowMainActivity mManagerActivity;
    /**
     * 1 selects mFlowList and any other value selects mBaseFlowList in detailIntent; the click
     * listeners set 1 and 2.
     */
    private int mFlowSelectType;

    public BuyFlowFlowView(Activity activity) {
        super(activity);
    }

    public BuyFlowFlowView(Activity activity, IContentViewContainer iContentViewContainer) {
        super(activity, iContentViewContainer);
    }

    @Override
    protected IFlowPresenter createPresenter() {
        return new FlowPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views are built once here, while initData runs on every resume, so package data is
        // fetched again each time the screen returns.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.buy_flow_layout, null, false);
        mFlowListRV = layout.findViewById(R.id.rv_flow_list);
        mBaseFlowRV = layout.findViewById(R.id.rv_base_flow_list);
        mFlowRL = layout.findViewById(R.id.rl_flow);
        mCarListRV = layout.findViewById(R.id.rv_list_car);
        mBackTV = layout.findViewById(R.id.tv_back);
        mTitleTV = layout.findViewById(R.id.tv_title);
        mAllRL = layout.findViewById(R.id.rl_layout);
        mEmptyLL = layout.findViewById(R.id.ll_empty);
        mDataLL = layout.findViewById(R.id.ll_data);
        mBaseLL = layout.findViewById(R.id.ll_base_flow);
        mAddLL = layout.findViewById(R.id.ll_add_flow);
        setContentView(layout);


        // Two-column vertical grid with its own vertical scrolling turned off.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        };
        mFlowListRV.setLayoutManager(layoutManager);
        // Spacing is 12dp converted to pixels for the current screen density, across the same two
        // columns.
        mFlowListRV.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dip2px(getActivity(), 12), false));
        mFlowListRV.setHasFixedSize(true);

        GridLayoutManager baseLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        };
        mBaseFlowRV.setLayoutManager(baseLayoutManager);
        mBaseFlowRV.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dip2px(getActivity(), 12), false));
        mBaseFlowRV.setHasFixedSize(true);
        // Cars are shown as a single vertical list.
        mCarListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the activity's car makes any later showView go to the car list instead
                // of the package panel.
                mManagerActivity.setmCarBean(null);
                showCarView();
            }
        });


    }

    public void showView() {
        // Reads mCarList, which is only filled by initData when at least one car exists.
        mManagerActivity = (FlowMainActivity) getActivity();
        if (mManagerActivity.getmCarBean() != null) {
            // The loop does not stop at a match, so the last car with an equal din wins; if no din
            // matches, neither screen is switched.
            for (int i = 0; i < mCarList.size(); i++) {
                if (mManagerActivity.getmCarBean().getDin().equals(mCarList.get(i).getDin())) {
                    mCurCarPosition = i;
                    showFlowView();
                }
            }
        } else {
            showCarView();
        }
    }

    private void initData() {

        mCarResponse = VehiclelInfoUtils.getInstance().getVehicleInfo();
        // With no cars, no request is sent and the empty layout is shown; mCarList keeps whatever
        // it held before, which is null on first use.
        if (mCarResponse.getNumOfTotalCars() > 0) {
            mCurDin = mCarResponse.getIovCurrentVehicle();
            mCarList = mCarResponse.getCarList();
            getPresenter().getFlowList(mCurDin);
            mDataLL.setVisibility(View.VISIBLE);
            mEmptyLL.setVisibility(View.GONE);
        } else {
            mDataLL.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getFlowList(BaseResponse<FlowResponse> flowResponse) {
        // Only a zero code with a non-empty body changes the lists; any other reply leaves the
        // previous lists and adapters in place.
        if (flowResponse.getCode() == 0) {
            List<FlowResponse.BodyBean> body = flowResponse.getData().getBody();
            if (body != null && body.size() > 0) {
                handleFlowListResponse(body);
            }
        }
    }

    private void handleFlowListResponse(List<FlowResponse.BodyBean> body) {

        // New lists are built for each reply. For example, types [1, 2, 1] give two items in
        // mFlowList and one in mBaseFlowList, because every type other than 1 goes to the base
        // list.
        mFlowList = new ArrayList<>();
        mBaseFlowList = new ArrayList<>();
        for (FlowResponse.BodyBean bean : body) {
            if (bean.getTrafficPackageType() == 1) {
                mFlowList.add(bean);
            } else {
                mBaseFlowList.add(bean);
            }
        }
        if (mFlowList.size() > 0) {
            mAddLL.setVisibility(View.VISIBLE);
            // A new adapter is made per reply, so click positions always index the list built from
            // this reply.
            mAdapter = new BuyFlowRecyclerAdapter();
            mAdapter.setNewData(mFlowList);
            mFlowListRV.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position comes from the add-on grid, so it is marked as type 1 for
                    // detailIntent.
                    mFlowSelectType = 1;
                    mCurFlowPosition = position;
                    detailIntent();
                }
            });
        } else {
            mAddLL.setVisibility(View.GONE);
        }

        if (mBaseFlowList.size() > 0) {
            mBaseLL.setVisibility(View.VISIBLE);
            mBaseAdapter = new BuyFlowBaseRecyclerAdapter(getActivity());
            mBaseAdapter.setNewData(mBaseFlowList);
            mBaseFlowRV.setAdapter(mBaseAdapter);
            mBaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position comes from the base grid, so it is marked as type 2.
                    mFlowSelectType = 2;
                    mCurFlowPosition = position;
                    detailIntent();
                }
            });
        } else {
            mBaseLL.setVisibility(View.GONE);
        }
    }

    private void showFlowView() {
        mTitleTV.setText(R.string.flow_own_buy_select);
        mAllRL.setBackgroundColor(ResourcesUtils.getColor(R.color.color4));
        mCarListRV.setVisibility(View.GONE);
        mFlowRL.setVisibility(View.VISIBLE);
        // The title is hidden when both package lists are empty or were never loaded.
        if ((mFlowList == null || mFlowList.size() == 0) && (mBaseFlowList == null || mBaseFlowList.size() == 0)) {
            mTitleTV.setVisibility(View.GONE);
        } else {
            mTitleTV.setVisibility(View.VISIBLE);
        }
    }

    private void showCarView() {
        mTitleTV.setText(R.string.flow_own_buy_vehicle);
        mAllRL.setBackgroundColor(ResourcesUtils.getColor(R.color.bg_color_primary));
        mCarListRV.setVisibility(View.VISIBLE);
        mFlowRL.setVisibility(View.GONE);
        // The title is hidden first and shown again only when there are cars to list.
        mTitleTV.setVisibility(View.GONE);
        if (mCarList != null && mCarList.size() > 0) {
            mTitleTV.setVisibility(View.VISIBLE);
            // The adapter is rebuilt on every return to the car list and calls carItemAction on
            // this view.
            mCarAdapter = new BuyFlowCarRecyclerAdapter(getActivity());
            mCarAdapter.setViewClickListener(this);
            mCarAdapter.setmCarList(mCarList);
            mCarAdapter.setmCurDin(mCurDin);
            mCarListRV.setAdapter(mCarAdapter);
        }
    }

    /**
     * 跳转到流量包详情界面
     */
    private void detailIntent() {
        // Packs the chosen car and package under the keys "car_bean" and "flow_bean" for the
        // "/flow/detail" route.
        Intent intent = Router.fromPath("/flow/detail");
        Bundle bundle = new Bundle();
        // mCurCarPosition must still index mCarList; a reload that shrinks the list between the
        // car pick and this click would leave it out of range.
        bundle.putSerializable("car_bean", mCarList.get(mCurCarPosition));
        if (mFlowSelectType == 1) {
            bundle.putSerializable("flow_bean", mFlowList.get(mCurFlowPosition));
        } else {
            bundle.putSerializable("flow_bean", mBaseFlowList.get(mCurFlowPosition));
        }
        intent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * 车列表的点击事件
     *
     * @param position position
     */
    @Override
    public void carItemAction(int position) {
        // The adapter was given mCarList itself, so its position indexes the same list that
        // detailIntent reads.
        mCurCarPosition = position;
        showFlowView();
    }
}
