/*
 * Lists the user's data-plan orders page by page and handles cancel, delete, pay and detail
 * actions on each row. loadData requests page mCurPage, the presenter answers in getOrderList, and
 * setDataToView advances the page and either replaces or appends the adapter data. A refresh flag
 * kept by the hosting FlowMainActivity makes onResume restart from page one and makes that page
 * replace the list. A row tap stores its index in mCurPosition, which the dialogs, requests and
 * the cancleOrder and delOrder callbacks read later.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.activity.FlowMainActivity;
import com.mc.android.maseraticonnect.personal.adapter.OwnOrderRecyclerAdapter;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse.OrdersBean;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderRequest;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FlowPresenter;
import com.mc.android.maseraticonnect.personal.view.IOrderFlowView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.List;

public class OwnOrderFlowView extends PersonalCenterBaseLoadingFlowView<IFlowPresenter> implements IOrderFlowView, BaseQuickAdapter.OnItemChildClickListener {

    private OwnOrderRecyclerAdapter mAdapter;
    private RecyclerView mListRV;
    private LinearLayout mEmptyLL;
    private LinearLayout mDataLL;
    /**
     * Next page to request; it starts at 1, is incremented for each page received, and is reset to
     * 1 on a refresh.
     */
    private int mCurPage = 1;
    private int mPageSize = 10;
    /**
     * Index of the last tapped row, shared by the navigation helpers, the request senders and the
     * cancel and delete callbacks.
     */
    private int mCurPosition;
    /**
     * Hosting activity, cast in initView; it owns the refresh flag read in onResume and
     * setDataToView.
     */
    private FlowMainActivity mManagerActivity;

    public OwnOrderFlowView(Activity activity) {
        super(activity);
    }
    public OwnOrderFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }
    /**
     * Presenter callback for loadData. Emptiness is judged by the server total rather than the
     * page length, and a nonzero code shows the empty layout without any message.
     */
    @Override
    public void getOrderList(BaseResponse<OrderListResponse> data) {
        if (data.getCode() == 0) {
            int total = data.getData().getTotal();
            if (total > 0) {
                mEmptyLL.setVisibility(View.GONE);
                mDataLL.setVisibility(View.VISIBLE);
                List<OrdersBean> orders = data.getData().getOrders();
                setDataToView(orders);
            } else {
                mEmptyLL.setVisibility(View.VISIBLE);
                mDataLL.setVisibility(View.GONE);
            }
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
            mDataLL.setVisibility(View.GONE);
        }
    }

    private void setDataToView(List<OrdersBean> mDatas) {
        // The counter advances before the adapter changes, so the next load-more asks for the
        // following page. The list is replaced when the adapter is empty or the refresh flag is
        // set, and the flag is cleared here so later pages append.
        mCurPage++;
        if (mAdapter.getData().isEmpty()) {
            mAdapter.setNewData(mDatas); //如果数据是空的，就显示原始数据
        } else if (mManagerActivity.ismIsFresh()) {
            mManagerActivity.setmIsFresh(false);
            mAdapter.setNewData(mDatas);;  //刷新回显数据，
        } else {
            mAdapter.addData(mDatas);
        }
        // A full page of 10 keeps load-more active, and a shorter page ends paging. Example: 23
        // orders arrive as 10, 10 and 3 rows, and the third page ends loading. With exactly 20
        // orders, one more request returns 0 rows before paging ends.
        if (mDatas.size() == 10) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    /**
     * On success the tapped row is marked state 2 locally and the list is redrawn, without
     * reloading from the server.
     */
    @Override
    public void cancleOrder(BaseResponse data) {
        hideLoadingView();
        if (data.getCode() == 0) {
            OrdersBean ordersBean = (OrdersBean) mAdapter.getData().get(mCurPosition);
            ordersBean.setOrderState(2);
            mAdapter.notifyDataSetChanged();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), data.getMsg(), 1);
        }
    }

    @Override
    public void delOrder(BaseResponse data) {
        hideLoadingView();
        // A successful delete removes only the tapped row from the adapter; mCurPage is left
        // unchanged.
        if (data.getCode() == 0) {
            //移除数据
           mAdapter.remove(mCurPosition);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), data.getMsg(), 1);
        }
    }

    @Override
    protected IFlowPresenter createPresenter() {
        return new FlowPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only when the flag is set. The flag is still set when page 1 arrives,
        // so setDataToView replaces the list instead of appending.
        if (mManagerActivity.ismIsFresh()) {
            mCurPage = 1;
            loadData();
        }
    }
    private void initView() {
        // The layout is inflated without a parent before setContentView, so views are looked up on
        // it rather than on the activity.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.own_flow_layout, null, false);
        mListRV = view.findViewById(R.id.rv_list);
        mEmptyLL = view.findViewById(R.id.ll_empty);
        mDataLL = view.findViewById(R.id.ll_data);
        setContentView(view);
        mListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mManagerActivity = (FlowMainActivity) getActivity();
        initAdapter();
        // The first page is requested during onCreate.
        loadData();
    }

    private void initAdapter() {
        mAdapter = new OwnOrderRecyclerAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mListRV.setAdapter(mAdapter);
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Called when the list is scrolled to its end; it requests the page held in
                // mCurPage.
                loadData();
            }
        }, mListRV);
    }

    private void loadData() {
        OrderListRequest request = new OrderListRequest();
        request.setPageNo(mCurPage);
        request.setPageSize(mPageSize);
        getPresenter().getOrderList(TXSharedPreferencesUtils.getValue("user_identifier"), request);
    }


    //-----------------------------各种界面跳转---------------------------
    private void orderIntent() {
        // Rows in any state other than 1 or 2 go to the payment route with their list bean and a
        // fixed "from" of 14.
        OrdersBean ordersBean = (OrdersBean) mAdapter.getData().get(mCurPosition);
        Intent intent = Router.fromPath("/pay/order/detail");
        intent.putExtra("from", 14);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_bean", ordersBean);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    private void orderDetailIntent() {
        OrdersBean ordersBean = (OrdersBean) mAdapter.getData().get(mCurPosition);
        // The detail screen reads this bean under "order_bean" for its order number and car
        // fields.
        Intent orderDetailIntent = Router.fromPath("/own/order/detail");
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_bean", ordersBean);
        orderDetailIntent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), orderDetailIntent);
    }

    //----------------------------------发送取消订单的请求
    private void sendCancleOrderRequest() {
        // The spinner shown here is hidden in cancleOrder once the presenter answers.
        showLoadingView();
        OrdersBean ordersBean = (OrdersBean) mAdapter.getData().get(mCurPosition);
        OrderRequest request = new OrderRequest();
        request.setOrderNo(ordersBean.getOrderNo());
        getPresenter().cancleOrder(TXSharedPreferencesUtils.getValue("user_identifier"), request);
    }

    private void cancleOrderDialog() {
        CustomeDialogUtils.showDialog(getActivity(), "订单尚未支付成功，是否确认取消订单？", null, "取消", " 确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int viewId = v.getId();
                        // Only the right-hand confirm button sends the request; both buttons close
                        // the dialog first.
                        if (viewId == R.id.tv_right) {
                            CustomeDialogUtils.cancleDialog();
                            sendCancleOrderRequest();
                        } else if (viewId == R.id.tv_left) {
                            CustomeDialogUtils.cancleDialog();
                        }
                    }
                });
    }

    //-------------------------------发送删除订单请求
    private void sendDelOrderRequest() {
        showLoadingView();
        OrdersBean ordersBean = (OrdersBean) mAdapter.getData().get(mCurPosition);
        OrderRequest request = new OrderRequest();
        request.setOrderNo(ordersBean.getOrderNo());
        // Unlike cancelling, deletion also sends the row's din along with the order number.
        getPresenter().delOrder(TXSharedPreferencesUtils.getValue("user_identifier"), ordersBean.getDin(), request);
    }

    private void delOrderDialog() {
        CustomeDialogUtils.showDialog(getActivity(), "删除后您无法查看此订单详情", "是否确认删除订单?", "取消", " 确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.tv_right) {
                    CustomeDialogUtils.cancleDialog();
                    sendDelOrderRequest();
                } else if (viewId == R.id.tv_left) {
                    CustomeDialogUtils.cancleDialog();
                }
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //记录当前的位置
        mCurPosition = position;
        // The cancel link always asks for confirmation first, while tv_pay and the row body branch
        // on the order state.
        if (view.getId() == R.id.ll_cancle) {
          //取消订单
            cancleOrderDialog();
        } else if (view.getId() == R.id.tv_pay) {
            //判断按钮1进入的是详情还是支付，已取消/已完成 都是删除订单，待支付是进入支付页面
            OrderListResponse.OrdersBean ordersBean = (OrderListResponse.OrdersBean) mAdapter.getData().get(mCurPosition);
            // States 1 and 2 turn this button into delete; any other state opens the payment
            // route.
            if (ordersBean.getOrderState() == 2 || ordersBean.getOrderState() == 1) {
                //删除订单
                delOrderDialog();
            } else {
                orderIntent();
            }
        } else if (view.getId() == R.id.all_layout) {
            //判断all_layou进入的是详情还是支付
            OrderListResponse.OrdersBean ordersBean = (OrderListResponse.OrdersBean) mAdapter.getData().get(position);
            // The row body opens the detail for states 1 and 2 and the payment route otherwise,
            // the same split as the button.
            if (ordersBean.getOrderState() == 2 || ordersBean.getOrderState() == 1) {
                orderDetailIntent();
            } else {
                orderIntent();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only once initView has run, so it is checked before being destroyed.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }
}
