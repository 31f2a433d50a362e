/*
 * Lists the cars that have flow data and reacts to taps on them. Each onStart shows loading and
 * requests the car list. A successful reply is saved through VehiclelInfoUtils, read back,
 * filtered to cars whose flow list is non-empty and shown in a newly built adapter that is also
 * given the current vehicle. A failed reply, a total of zero cars or no car with flow data shows
 * the empty layout instead. Tapping a row's root hands that car to the host FlowMainActivity, and
 * tapping any other child view opens a full-screen help dialog.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.activity.FlowMainActivity;
import com.mc.android.maseraticonnect.personal.adapter.BuyFlowCarRecyclerAdapter2;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FlowPresenter;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IOwnFlowView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OwnFlowFlowView extends PersonalCenterBaseLoadingFlowView<IFlowPresenter> implements IOwnFlowView,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Rebuilt on each successful car-list reply, so each onStart replaces the list rather than
     * adding to it.
     */
    private BuyFlowCarRecyclerAdapter2 mAdapter;

    /**
     * Only the cars with a non-empty flow list, in the order the stored vehicle info gives them;
     * adapter positions index into it.
     */
    private List<CarListResponse.CarListBean> mCarList;
    private FlowMainActivity mManagerActivity;
    private HelpDialog mHelpDialog;
    private PopupWindow mPopupWindow;
    private TextView mEmptyTV;
    /**
     * Current vehicle key from the latest reply, passed to the adapter.
     */
    private String mCurDin;

    private LinearLayout mDataLL;
    private LinearLayout mEmptyLL;
    private RecyclerView mListRV;

    public OwnFlowFlowView(Activity activity) {
        super(activity);
    }

    public OwnFlowFlowView(Activity activity, IContentViewContainer containerView) {
        super(activity, containerView);
    }

    @Override
    protected FlowPresenter createPresenter() {
        return new FlowPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Runs on every start, so returning to this screen reloads the car list.
     */
    @Override
    public void onStart() {
        super.onStart();
        showLoadingView();
        getPresenter().getCarList(1);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.own_flow_layout, null, false);
        mListRV = view.findViewById(R.id.rv_list);
        mEmptyLL = view.findViewById(R.id.ll_empty);
        mDataLL = view.findViewById(R.id.ll_data);
        mEmptyTV = view.findViewById(R.id.empty_tv);
        mEmptyTV.setText(R.string.flow_own_flow_empty);
        setContentView(view);
        mListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Loading is hidden first; a non-zero code shows the empty layout and the server message.
     */
    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        hideLoadingView();
        int errorCode = response.getCode();
        if (errorCode == 0) {
            handleCarListResponse(response);
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
            mDataLL.setVisibility(View.GONE);
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), 1);
        }
    }

    /**
     * Only a positive total-car count leads to the list. The data is saved through
     * VehiclelInfoUtils before it is read back, so the cars shown come from that helper rather
     * than straight from the reply.
     */
    private void handleCarListResponse(BaseResponse<CarListResponse> response) {
        CarListResponse carListResponse = response.getData();
        if (carListResponse.getNumOfTotalCars() > 0) {
            mCurDin = response.getData().getIovCurrentVehicle();
            VehiclelInfoUtils.getInstance().saveVehicleInfo(carListResponse);
            List<CarListResponse.CarListBean> mTotalCarList = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();
            mCarList = new ArrayList<>();
            for (CarListResponse.CarListBean carListBean : mTotalCarList) {
                if (carListBean.getFlow() != null && carListBean.getFlow().size() > 0 ) {
                    mCarList.add(carListBean);
                }
            }
            if (mCarList.size() > 0) {
                mEmptyLL.setVisibility(View.GONE);
                mDataLL.setVisibility(View.VISIBLE);
                mAdapter = new BuyFlowCarRecyclerAdapter2();
                mAdapter.setOnItemChildClickListener(this);
                mAdapter.setmCurDin(mCurDin);
                mAdapter.setNewData(mCarList);
                mListRV.setAdapter(mAdapter);
            } else {
                mEmptyLL.setVisibility(View.VISIBLE);
                mDataLL.setVisibility(View.GONE);
            }
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
            mDataLL.setVisibility(View.GONE);
            hideLoadingView();
        }
    }

    /**
     * Full-screen help sheet placed at the bottom of the window. As an inner class it sizes itself
     * from the host activity's display metrics, and its close button cancels the dialog held in
     * mHelpDialog, which showHelpDialog assigns before any tap can happen.
     */
    private class HelpDialog extends AppCompatDialog {

        public HelpDialog(Context context /* Window context */) {
            this(context, com.tencent.cloud.uikit.R.style.ActionSheetDialogStyle);
            init(context);
        }

        public HelpDialog(Context context, int theme) {
            super(context, theme);
            init(context);
        }

        protected HelpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }

        private void init(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.own_flow_help_dialog, null);
            ImageView ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHelpDialog.cancel();
                }
            });
            setContentView(view);

            // Without a window there is nothing to size, so the layout parameters are left as they
            // are.
            Window window = getWindow();
            if (window == null) {
                return;
            }
            // The parameters exist at this point because setContentView has just added the view to
            // its parent; they are then set to the full screen width and height in pixels.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = getActivity().getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getActivity().getResources().getDisplayMetrics().heightPixels;
            view.setLayoutParams(layoutParams);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attr = window.getAttributes();
            window.setAttributes(attr);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires the host activity to be a FlowMainActivity; position indexes mCarList,
        // the same list the adapter was given.
        if (view.getId() == R.id.fl_root) {
            mManagerActivity = (FlowMainActivity) getActivity();
            mManagerActivity.setBuyCarBean( mCarList.get(position));
        } else {
            // Any other clickable child of a row opens a new help dialog on each tap.
            showHelpDialog();
        }
    }

    private void showHelpDialog() {
        mHelpDialog = new HelpDialog(getActivity());
        mHelpDialog.show();
    }
}
