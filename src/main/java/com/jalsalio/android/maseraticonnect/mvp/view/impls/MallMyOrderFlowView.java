/*
 * Shows the user's mall orders as a paged list with pull-to-refresh and load-more, backed by a
 * MallPresenter whose replies come back through findOrderPage, cancelOrder and deleteOrder.
 * getData asks for one 20-item page at the current index; a refresh resets index to 1, and
 * load-more raises it before asking. Tapping a row opens either the pay screen or the detail
 * screen, while the cancel and delete buttons confirm in a dialog, show the loading view and call
 * the presenter. currentPosition, recorded on each tap, is the shared state that the navigation
 * helpers and the cancel and delete callbacks use to find the row involved.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.adapter.MallMyOrderAdapter;
import com.jalsalio.android.maseraticonnect.enums.MallOrderStatusEnum;
import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderItemResponseBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallOrderView;
import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailPayActivity;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.EmptyViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MallMyOrderFlowView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallOrderView {
    private RecyclerView mRcvData;
    private SwipeRefreshLayout mRefreshSRL;

    private MallMyOrderAdapter mAdapter;
    /**
     * Orders gathered across all pages loaded so far; replaced by an empty list when a reload
     * starts, then grown by each successful page.
     */
    private List<MallOrderItemResponseBean> mList = new ArrayList<>();

    public MallMyOrderFlowView(Activity activity) {
        super(activity);
    }

    public MallMyOrderFlowView(Activity activity, IContentViewContainer outer) {
        super(activity, outer);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The order matters: initData attaches the adapter to the RecyclerView that initView looks
        // up, and initListener needs the adapter that initData creates.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mall_my_order, null, false);
        mRefreshSRL = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        mRcvData = (RecyclerView) view.findViewById(R.id.rcv_data);
        setContentView(view);
        mRcvData.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        mAdapter = new MallMyOrderAdapter();
        mRcvData.setAdapter(mAdapter);
        // The first load starts at page 1 with the list reset.
        getData(true);
    }

    private void initListener() {
        mRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1, just like the first load.
                getData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // index is raised before the request; if that page fails, findOrderPage steps it
                // back so the next load-more asks for the same page again.
                index++;
                getData(false);
            }
        }, mRcvData);
        //进入订单 详情
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded so orderIntent and orderDetailIntent can look the row up again.
                currentPosition = position;
                // Orders still waiting for payment go to the pay screen; all others go to the
                // detail screen.
                if (((MallOrderItemResponseBean)adapter.getData().get(position)).isWaitOrder()) {
                    orderIntent();
                } else {
                    orderDetailIntent();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the dialog opens, because cancelOrder and deleteOrder later use it
                // to update the row that was tapped.
                currentPosition = position;
                // Final so the dialog listeners below can read it when the user confirms.
                final MallOrderItemResponseBean bean = (MallOrderItemResponseBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_cancel) {//取消订单
                    CustomeDialogUtils.showDialog(getActivity(), getActivity().getResources().getString(R.string.mall_order_cancel_hint), null,
                            getActivity().getResources().getString(R.string.car_list_dialog_cancel),
                            getActivity().getResources().getString(R.string.car_list_dialog_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int id = v.getId();
                                    // tv_right is the confirm button and tv_left the cancel
                                    // button, matching the labels passed above; in both cases the
                                    // dialog is dismissed first.
                                    if (id == R.id.tv_right) {
                                        CustomeDialogUtils.cancleDialog();
                                        showLoadingView();
                                        // Cancelling is keyed by the parent number, while deleting
                                        // uses the order number; the reply comes back in
                                        // cancelOrder.
                                        getPresenter().cancelOrder(bean.getParentNum());
                                    } else if (id == R.id.tv_left) {
                                        CustomeDialogUtils.cancleDialog();
                                    }
                                }
                            });
                } else if (view.getId() == R.id.tv_pay) {//立即付款
                    orderIntent();
                } else if (view.getId() == R.id.tv_del) {//删除订单
                    CustomeDialogUtils.showDialog(getActivity(), getActivity().getResources().getString(R.string.mall_order_del_hint), null,
                            getActivity().getResources().getString(R.string.car_list_dialog_cancel),
                            getActivity().getResources().getString(R.string.car_list_dialog_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int id = v.getId();
                                    if (id == R.id.tv_right) {
                                        CustomeDialogUtils.cancleDialog();
                                        showLoadingView();
                                        // The reply comes back in deleteOrder, which removes the
                                        // row at currentPosition.
                                        getPresenter().deleteOrder(bean.getOrderNum());
                                    } else if (id == R.id.tv_left) {
                                        CustomeDialogUtils.cancleDialog();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Reloads from page 1, the same as a pull-to-refresh.
     */
    public void refreshDataByEventBus() {
        getData(true);
    }

    /**
     * 1-based number of the last page requested.
     */
    private int index;
    /**
     * Adapter position of the last row or row button tapped; it must still point at that row when
     * a cancel or delete reply comes back.
     */
    private int currentPosition;
    public void getData(boolean showLoading) {
        // True restarts paging: index goes back to 1 and mList is replaced, so the next reply is
        // not added to old pages. False keeps both, for load-more.
        if (showLoading) {
            index = 1;
            mList = new ArrayList<>();
            mAdapter.notifyDataSetChanged();
        }
        showLoadingView();
        // Asks for page index with 20 orders per page; the reply comes back through findOrderPage.
        getPresenter().findOrderPage(index, 20);
    }
    private void orderIntent() {
        MallOrderItemResponseBean bean = (MallOrderItemResponseBean) mAdapter.getData().get(currentPosition);
        // The from tag tells the pay screen whether this is a flow order or a service order; the
        // order number identifies the order.
        ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), MallOrderDetailPayActivity.class)
        .putExtra("BEAN_MALL_FROM", bean.isFlowOrder() ? MallToPayFromEnum.FROM_ORDER_FLOW.tag : MallToPayFromEnum.FROM_ORDER_SERVICE.tag)
        .putExtra("BEAN_MALL_ORDER_NUM", bean.getOrderNum()));
    }
    private void orderDetailIntent() {
        MallOrderItemResponseBean bean = (MallOrderItemResponseBean) mAdapter.getData().get(currentPosition);
        // Passes the same two extras as orderIntent, but opens the detail screen.
        ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), MallOrderDetailActivity.class)
                .putExtra("BEAN_MALL_FROM", bean.isFlowOrder() ? MallToPayFromEnum.FROM_ORDER_FLOW.tag : MallToPayFromEnum.FROM_ORDER_SERVICE.tag)
                .putExtra("BEAN_MALL_ORDER_NUM", bean.getOrderNum()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is created in onCreate, so it can be null if the view is destroyed before that.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    @Override
    public void findOrderPage(BaseResponse<List<MallOrderItemResponseBean>> response) {
        hideLoadingView();
        // Stops the pull-to-refresh spinner whether the reply succeeded or not.
        mRefreshSRL.setRefreshing(false);
        if (response.getCode() == 0) {
            // An empty page ends paging; on page 1 it also means there are no orders, so the empty
            // view is shown. For example, if page 3 comes back empty, pages 1 and 2 stay listed
            // and load-more ends.
            if (DataUtil.isEmpty(response.getData())) {
                if (index == 1)
                    EmptyViewUtil.showDefaultTopImgEmptyView(getActivity(), mAdapter, mRcvData, 12);
                mAdapter.loadMoreEnd(true);
                return;
            }
            mAdapter.loadMoreComplete();
            // mList holds every page loaded so far, and the whole list is handed to the adapter.
            mList.addAll(response.getData());
            mAdapter.addAllData(mList);
            mAdapter.loadMoreComplete();
            // Turns load-more off when the loaded rows do not fill the RecyclerView.
            mAdapter.disableLoadMoreIfNotFullPage(mRcvData);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            // A failed first page shows the empty view; a failed later page undoes the index
            // increase. For example, if page 3 fails, index drops back to 2, and the next
            // load-more asks for 3 again.
            if (index == 1)
                EmptyViewUtil.showDefaultTopImgEmptyView(getActivity(), mAdapter, mRcvData, 12);
            else {
                index--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void cancelOrder(BaseResponse response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            ((MallOrderItemResponseBean)mAdapter.getData().get(currentPosition)).setOrderStatus(MallOrderStatusEnum.STATUS_CANCEL.tag);
            mAdapter.notifyDataSetChanged();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void deleteOrder(BaseResponse response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            // Removes only the tapped row; the other loaded pages stay.
            mAdapter.remove(currentPosition);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }
}
