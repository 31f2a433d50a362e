/*
 * Shows the products the user holds for their vehicles, using two chained requests: first the car
 * list, then the product records, which are filtered against those cars. At creation the car list
 * is empty, so setCarData asks the presenter for it; getCarListResponse rebuilds mCarList from the
 * reply and then calls getData, whose reply arrives in findMyRecords. Only cars with available
 * status 2 are kept, and the car matching the current vehicle, with its records, is placed first.
 * A help button on a row opens a full-screen HelpDialog showing flow or service help.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.adapter.MallMyProductAdapter;
import com.jalsalio.android.maseraticonnect.enums.MallProductTypeEnum;
import com.jalsalio.android.maseraticonnect.interfaces.IHelpClickListener;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallProjectView;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.EmptyViewUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MallMyProductFlowView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallProjectView {
    private RecyclerView mRcvData;
    private SwipeRefreshLayout mRefreshSRL;

    private MallMyProductAdapter mAdapter;
    /**
     * Cars with available status 2, with the current vehicle first; emptied at the start of each
     * car-list reply.
     */
    private List<CarListResponse.CarListBean> mCarList = new ArrayList<>();
    /**
     * Product records kept after filtering by mCarList; rebuilt on every successful records reply.
     */
    private List<MallProductItemResponseBean> mList = new ArrayList<>();

    public MallMyProductFlowView(Activity activity) {
        super(activity);
    }

    public MallMyProductFlowView(Activity activity, IContentViewContainer outer) {
        super(activity, outer);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initData();
        initListener();
    }
    /**
     * Reloads the whole chain: first the car list, then the records through getCarListResponse.
     */
    public void switchFragment() {
        showLoadingView();
        getPresenter().getCarList(1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mall_my_product, null, false);
        mRefreshSRL = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        mRcvData = (RecyclerView) view.findViewById(R.id.rcv_data);
        setContentView(view);
        mRcvData.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        mAdapter = new MallMyProductAdapter();
        mRcvData.setAdapter(mAdapter);
        // Pull-to-refresh starts disabled.
        mRefreshSRL.setEnabled(false);
        // Called with no response and isMine true: mCarList is still empty, so this asks for the
        // car list and waits for getCarListResponse instead of loading records.
        setCarData(null, true);
    }

    private void initListener() {
        mRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads only the records and reuses the current mCarList.
                getData();
            }
        });
        // The adapter reports which help to show: true for flow, false for service.
        mAdapter.setOnHelpClick(new IHelpClickListener() {
            @Override
            public void onClickHelpButton(boolean flow) {
                showHelpDialog(flow);
            }
        });
    }
    public void getData() {
        showLoadingView();
        getPresenter().findMyRecords();
    }
    /**
     * VIN of the car whose din matches the reply's current vehicle; records with this VIN go
     * first.
     */
    private String bindingCurrenVin;
    private void setCarData(CarListResponse response, boolean isMine) {
        // A null response, zero total cars or an empty car list adds nothing.
        if (response != null && response.getNumOfTotalCars() > 0 && !DataUtil.isEmpty(response.getCarList())) {
            for (CarListResponse.CarListBean bean : response.getCarList()) {
                // Only cars with available status 2 are kept. Example: cars A (status 2, din equal
                // to the current vehicle), B (status 2) and C (status 1) give mCarList [A, B],
                // with A's VIN as the current one.
                if (bean.getAvailableStatus() == 2) {
                    if (!DataUtil.isEmpty(bean.getDin()) && !DataUtil.isEmpty(response.getIovCurrentVehicle()) && bean.getDin().equals(response.getIovCurrentVehicle())) {
                        mCarList.add(0, bean);
                        // The adapter is given the VIN here, though the match was made on din.
                        mAdapter.setmCurDin(bean.getVin());
                        bindingCurrenVin = bean.getVin();
                    } else {
                        mCarList.add(bean);
                    }
                }
            }
        }
        // isMine is true only when called from initData; it triggers the car-list request when no
        // cars are known yet.
        if (isMine && DataUtil.isEmpty(mCarList)) {
            showLoadingView();
            getPresenter().getCarList(1);
        }
        // After a car-list reply, records are always loaded next, even if the car list failed and
        // mCarList is empty.
        if (!isMine) {
            getData();
        }
    }
    private void setEmptyView() {
        EmptyViewUtil.showDefaultTopImgEmptyView(getActivity(), mAdapter, mRcvData, 13);
        // Tapping the empty view retries the records request.
        mAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    @Override
    public void getCarListResponse(BaseResponse<CarListResponse> response) {
        hideLoadingView();
        // mCarList is replaced before setCarData adds to it, so a repeated car-list request does
        // not list the same cars twice.
        mCarList = new ArrayList<>();
        if (response.getCode() == 0) {
            setCarData(response.getData(), false);
        } else {
            // On failure mCarList stays empty, so the records reply finds no matching car and
            // shows the empty view.
            setCarData(null, false);
        }
    }
    public static void saveJsonData(String json) {
        File file = new File(Environment.getExternalStorageDirectory(), "data.txt");
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            fw.write(json);
            fw.flush();
            fw.close();
            Log.i("aaa", "数据已保存");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("aaa", "数据保存错误"+e.toString());
        }
    }

    @Override
    public void findMyRecords(BaseResponse<List<MallProductItemResponseBean>> response) {
        hideLoadingView();
        // Stops the refresh spinner whether or not the reply succeeded.
        mRefreshSRL.setRefreshing(false);
        Log.d("jjj", "jjjjjjjj"  +
                GsonHelper.getGson().toJson(response));
        if (response.getCode() == 0) {
            if (DataUtil.isEmpty(response.getData())) {
                setEmptyView();
                return;
            }
            mList = new ArrayList<>();
            // A record is kept only if its VIN matches a car in mCarList; records for the current
            // vehicle go to the front. Continuing the example, records for B and A become [A, B].
            for (MallProductItemResponseBean bean : response.getData()) {
                for (CarListResponse.CarListBean carBean : mCarList) {
                    if (!DataUtil.isEmpty(carBean.getVin()) && !DataUtil.isEmpty(bean.getVin()) && carBean.getVin().equals(bean.getVin())) {
                        if (bean.getVin().equals(bindingCurrenVin)) {
                            mList.add(0, bean);
                        } else {
                            mList.add(bean);
                        }
                    }
                }
            }
            // Records that match none of the cars also lead to the empty view.
            if (DataUtil.isEmpty(mList)) {
                setEmptyView();
            } else {
                for (MallProductItemResponseBean bean : mList) {
                    // The iterator's remove drops normal flow packages that are already invalid
                    // from each kept record without a ConcurrentModificationException.
                    Iterator<MallProductItemResponseBean.PackagesBean> iterable = bean.getPackages().iterator();
                    while (iterable.hasNext()) {
                        MallProductItemResponseBean.PackagesBean bean1 = iterable.next();
                        if (bean1.getItemType() == MallProductTypeEnum.TYPE_FLOW_NORMAL.tag && bean1.isAlreadInvalid()) {
                            iterable.remove();
                        }
                    }
                }
                // Hands the filtered list to the adapter.
                mAdapter.addAllData(mList);
            }
        } else {
            // A failed reply shows the empty view together with the error message.
            setEmptyView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * The dialog being shown; its close button cancels this field, so the field must be set before
     * the dialog can be clicked.
     */
    private HelpDialog mHelpDialog;
    private class HelpDialog extends AppCompatDialog {
        public HelpDialog(Context context, boolean flag) {
            // The chained constructor runs init before isFlow is set; init runs again here with
            // the flag, so the final content view is the flow or service layout.
            this(context, com.tencent.cloud.uikit.R.style.ActionSheetDialogStyle);
            isFlow = flag;
            init(context);
        }
        public HelpDialog(Context context, int themeResId) {
            super(context, themeResId);
            init(context);
        }

        protected HelpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }
        /**
         * Chooses the layout in init: true for flow help, false for service help.
         */
        private boolean isFlow;
        private void init(Context context) {
            View view;
            if (isFlow) {
                view = LayoutInflater.from(context).inflate(R.layout.view_mall_product_help_dialog_flow, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.view_mall_product_help_dialog_service, null);
            }
            ImageView view1 = (ImageView) view.findViewById(R.id.iv_close);
            view1.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Cancels through the outer field, which showHelpDialog sets before show.
                    mHelpDialog.cancel();
                }
            });
            setContentView(view);
            Window dialogWindow = getWindow();
            // Without a window, the size and gravity settings are skipped.
            if (dialogWindow == null) {
                return;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The content view is sized to the full screen width and height, and the window sits
            // at the bottom.
            params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
            params.height = getActivity().getResources().getDisplayMetrics().heightPixels;
            view.setLayoutParams(params);

            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
        }
    }

    private void showHelpDialog(boolean flow) {
        // A new dialog is built on each help tap, replacing the earlier reference.
        mHelpDialog = new HelpDialog(getActivity(), flow);
        mHelpDialog.show();
    }
}
