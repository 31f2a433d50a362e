/*
 * Runs the mall purchase screen: it lists the user's usable cars, then, for the chosen car, loads
 * and shows goods in one of three tabs and opens a product detail activity for the chosen item.
 * onCreate builds the views, asks the presenter for the car list and wires the listeners, and the
 * presenter's results come back through getCarListResponse and getGoodsListResult. mCurrentTab is
 * set before each findGoods request and decides which list a goods result fills. The flow and
 * charge tabs share one selected bean and one goods list. showSelectView switches between the car
 * panel and the package panel, and detailIntent starts the detail activity with the car and goods
 * beans.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.adapter.MallBuyCarAdapter;
import com.jalsalio.android.maseraticonnect.adapter.MallBuyChangeAdapter;
import com.jalsalio.android.maseraticonnect.adapter.MallBuyFlowAdapter;
import com.jalsalio.android.maseraticonnect.adapter.MallBuyServiceAdapter;
import com.jalsalio.android.maseraticonnect.enums.MallToBuyFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallBuyView;
import com.jalsalio.android.maseraticonnect.ui.activity.MallBuyProductChargeActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallBuyProductFlowActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallBuyProductServiceActivity;
import com.jalsalio.android.maseraticonnect.widgets.GridSpacingItemDecoration;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.DensityUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.EmptyViewUtil;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc：商城-购买
 */
public class MallBuyView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallBuyView {
    /**
     * Car-selection panel; showSelectView shows either this one or mLlSelectPackage, never both.
     */
    private LinearLayout mLlSelectCar;
    private LinearLayout mLlSelectPackage;
    private RecyclerView mRcvDataCar;
    private RecyclerView mRcvDataFlow;
    private RecyclerView mRcvDataService;
    private TextView mTvTitleFlow;
    private TextView mTvTitleService;
    private TextView mTvBack;
    private TextView mTvSelectCarHint;

    private MallBuyCarAdapter mAdapterCar;
    private MallBuyFlowAdapter mAdapterFlow;
    private MallBuyServiceAdapter mAdapterService;
    /**
     * Last car response with code 0; its current-vehicle id decides which car is listed first.
     */
    private CarListResponse mCarResponse;
    /**
     * Set only by a car item click; its VIN goes with every findGoods request and it is sent as
     * BEAN_CAR, so the tab clicks expect a car to have been picked first.
     */
    private CarListResponse.CarListBean mCurrentCarBean;
    /**
     * Selected item for both the flow tab and the charge tab; clicking either of those tabs resets
     * it to null.
     */
    private GoodsItemResponseBean mCurrentFlowGoodsBean;
    private GoodsItemResponseBean mCurrentServiceGoodsBean;
    /**
     * Rebuilt from scratch on every car response, so repeated responses never pile up.
     */
    private List<CarListResponse.CarListBean> mCarList = new ArrayList<>();
    /**
     * Holds the latest result of a tab 0 or tab 3 request; the flow and charge click handlers
     * uncheck the items in this list.
     */
    private List<GoodsItemResponseBean> mGoodsFlowList = new ArrayList<>();
    private List<GoodsItemResponseBean> mGoodsServiceList = new ArrayList<>();

    /**
     * The TAG_VIEW values feed showSelectView and the TAG_INTENT values feed detailIntent; the two
     * sets share values 1 to 3 but are only used in their own switch.
     */
    private static final int TAG_VIEW_CAR = 1;
    private static final int TAG_VIEW_FLOW = 2;
    private static final int TAG_VIEW_SERVICE = 3;
    private static final int TAG_INTENT_DETAIL_FLOW = 1;
    private static final int TAG_INTENT_DETAIL_SERVICE = 2;

    /**
     * Goods tab in use: 0 for flow, 1 for service, 3 for charge; each tab click sets it before its
     * findGoods request, so the result is routed to that tab's list.
     */
    private int mCurrentTab = 0;
    private MallBuyChangeAdapter mallBuyChangeAdapter;
    private RecyclerView rcv_dataChagnge;
    private TextView view_chage;
    private TextView tv_titleChage;
    private static final int TAG_VIEW_CHAGNE = 4;
    private static final int TAG_INTENT_DETAIL_CHAGNE = 3;
    /**
     * Current-vehicle id from the car response, handed to the car adapter.
     */
    private String mCurDin;

    public MallBuyView(Activity activity) {
        super(activity);
    }

    public MallBuyView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        // initView runs first because initData's result handlers and initListener use the views
        // and adapters it creates.
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        //绑定布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mall_buy, null, false);

        mLlSelectCar = view.findViewById(R.id.ll_selectCar);
        mLlSelectPackage = view.findViewById(R.id.ll_selectPackage);
        mRcvDataCar = view.findViewById(R.id.rcv_dataCar);
        mRcvDataFlow = view.findViewById(R.id.rcv_dataFlow);
        mRcvDataService = view.findViewById(R.id.rcv_dataService);
        rcv_dataChagnge = view.findViewById(R.id.rcv_dataChagnge);
        mTvTitleFlow = view.findViewById(R.id.tv_titleFlow);
        mTvTitleService = view.findViewById(R.id.tv_titleService);
        mTvBack = view.findViewById(R.id.tv_back);
        mTvSelectCarHint = view.findViewById(R.id.tv_selectCarHint);
        view_chage = view.findViewById(R.id.view_chage);
        tv_titleChage = view.findViewById(R.id.tv_titleChage);

        // Charge-tab visibility at creation comes from static presenter state; each car click sets
        // it again from that car's engine type.
        view_chage.setVisibility(MallPresenter.isElectricityCar()?View.VISIBLE:View.GONE);
        tv_titleChage.setVisibility(MallPresenter.isElectricityCar()?View.VISIBLE:View.GONE);
        // The inflated layout has no parent, so it is shown only once handed over as the content
        // view here.
        setContentView(view);
        //初始化adapter
        mRcvDataCar.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapterCar = new MallBuyCarAdapter();
        mRcvDataCar.setAdapter(mAdapterCar);

        mRcvDataService.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapterService = new MallBuyServiceAdapter();
        mRcvDataService.setAdapter(mAdapterService);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        // Two-column grid with a 12dp gap converted to pixels for this screen's density.
        mRcvDataFlow.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRcvDataFlow.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dip2px(getActivity(), 12), false));
        mAdapterFlow = new MallBuyFlowAdapter();
        mRcvDataFlow.setAdapter(mAdapterFlow);

        /*******充电bao*********/
        rcv_dataChagnge.setLayoutManager(new LinearLayoutManager(getActivity()));
        mallBuyChangeAdapter = new MallBuyChangeAdapter();
        rcv_dataChagnge.setAdapter(mallBuyChangeAdapter);
    }

    private void initData() {
        //获取车辆列表
        showLoadingView();
        // The loading view stays until getCarListResponse hides it.
        getPresenter().getCarList(1);
    }

    private void initListener() {
        // Starting back action returns to the car panel; each tab click later replaces this
        // listener.
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectView(TAG_VIEW_CAR);
            }
        });
        mTvTitleFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectView(TAG_VIEW_FLOW);
                // Switching to the flow tab drops any earlier selection and refetches goods for
                // the selected car's VIN.
                mCurrentFlowGoodsBean = null;
                mCurrentTab = 0;
                showLoadingView();
                getPresenter().findGoods(MallToBuyFromEnum.FROM_BUY_FLOW.tag, mCurrentCarBean.getVin());
                // The button reads as "previous" again and returns to the car panel.
                mTvBack.setText(R.string.bind_auth_last);
                mTvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectView(TAG_VIEW_CAR);
                    }
                });
            }
        });
        tv_titleChage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charge tab shares mCurrentFlowGoodsBean with the flow tab, so the selection
                // is cleared before its goods load.
                mCurrentFlowGoodsBean = null;
                showSelectView(TAG_VIEW_CHAGNE);
                mCurrentTab = 3;
                showLoadingView();
                getPresenter().findGoods(MallToBuyFromEnum.FROM_BUY_CHANGE.tag, mCurrentCarBean.getVin());
                // From here the button acts as "next"; this listener stays until a flow or service
                // tab click replaces it.
                mTvBack.setText(R.string.bind_auth_next);
                mTvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mCurrentTab is read at click time: 0 opens the flow detail, 3 opens the
                        // charge detail, and any other value does nothing; with no item selected a
                        // toast asks the user to pick a product.
                        if (mCurrentTab == 0) {
                            if (mCurrentFlowGoodsBean == null) {
                                CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getString(R.string.string_please_select_a_product), 1);
                            } else {
                                detailIntent(TAG_INTENT_DETAIL_FLOW);
                            }
                        }else if (mCurrentTab == 3) {
                            if (mCurrentFlowGoodsBean == null) {
                                CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getString(R.string.string_please_select_a_product), 1);
                            } else {
                                detailIntent(TAG_INTENT_DETAIL_CHAGNE);
                            }
                        }
                    }
                });
            }
        });
        mTvTitleService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectView(TAG_VIEW_SERVICE);
                // The service tab keeps mCurrentServiceGoodsBean; only its item click replaces it.
                mCurrentTab = 1;
                mTvBack.setText(R.string.bind_auth_last);
                mTvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectView(TAG_VIEW_CAR);
                    }
                });
                showLoadingView();
                getPresenter().findGoods(MallToBuyFromEnum.FROM_BUY_SERVICE.tag, mCurrentCarBean.getVin());
            }
        });

        //设置item点击
        mAdapterCar.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked car comes from the adapter's own data, which is the mCarList set in
                // getCarListResponse.
                mCurrentCarBean = (CarListResponse.CarListBean) adapter.getData().get(position);
                // The charge tab is offered for an electric car only.
                MallPresenter.ENGINE_TYPE = mCurrentCarBean.getEngineType();
                view_chage.setVisibility(MallPresenter.isElectricityCar()?View.VISIBLE:View.GONE);
                tv_titleChage.setVisibility(MallPresenter.isElectricityCar()?View.VISIBLE:View.GONE);
                // Each newly chosen car opens on the flow tab; mTvBack keeps whatever listener it
                // last had.
                showSelectView(TAG_VIEW_FLOW);
                mCurrentTab = 0;
                showLoadingView();
                getPresenter().findGoods(MallToBuyFromEnum.FROM_BUY_FLOW.tag, mCurrentCarBean.getVin());
            }
        });
        mAdapterFlow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecking every item before checking the clicked one keeps a single selection:
                // with item 2 checked, a click on position 0 leaves only item 0 checked and opens
                // its detail.
                for (GoodsItemResponseBean bean : mGoodsFlowList) {
                    bean.setChecked(false);
                    mAdapterFlow.notifyDataSetChanged();
                }
                mCurrentFlowGoodsBean = (GoodsItemResponseBean) adapter.getData().get(position);
                mCurrentFlowGoodsBean.setChecked(true);
                mAdapterFlow.notifyDataSetChanged();
                // A flow pick opens the detail at once, unlike the charge tab, which waits for the
                // "next" button.
                detailIntent(TAG_INTENT_DETAIL_FLOW);
            }
        });
        mAdapterService.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection rule as the flow list, applied to the service goods.
                for (GoodsItemResponseBean bean : mGoodsServiceList) {
                    bean.setChecked(false);
                    mAdapterService.notifyDataSetChanged();
                }
                mCurrentServiceGoodsBean = (GoodsItemResponseBean) adapter.getData().get(position);
                mCurrentServiceGoodsBean.setChecked(true);
                mAdapterService.notifyDataSetChanged();
                // A service pick opens its detail at once with the service bean.
                detailIntent(TAG_INTENT_DETAIL_SERVICE);
            }
        });
        //设置点击
        mallBuyChangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After a tab 3 load, mGoodsFlowList holds the charge goods, so this loop unchecks
                // the charge items.
                for (GoodsItemResponseBean bean : mGoodsFlowList) {
                    bean.setChecked(false);
                     mallBuyChangeAdapter.notifyDataSetChanged();
                }
                mCurrentFlowGoodsBean = (GoodsItemResponseBean) adapter.getData().get(position);
                mCurrentFlowGoodsBean.setChecked(true);
                // No navigation here; the "next" button set by the charge tab opens the detail.
                mallBuyChangeAdapter.notifyDataSetChanged();
            }
        });
    }

    /***
     *  tab显示的切换
     * @param tag
     */
    private void showSelectView(int tag) {
        // The car tag shows only the car panel and leaves the tab lists as they were. Each tab tag
        // shows the package panel with exactly one list visible and colors that tab's title
        // color57 and the other two MyTextColor2. An unknown tag changes nothing.
        switch (tag) {
            case TAG_VIEW_CAR:
                mLlSelectCar.setVisibility(View.VISIBLE);
                mLlSelectPackage.setVisibility(View.GONE);
                break;
            case TAG_VIEW_FLOW:
                mLlSelectCar.setVisibility(View.GONE);
                mLlSelectPackage.setVisibility(View.VISIBLE);
                mRcvDataFlow.setVisibility(View.VISIBLE);
                mRcvDataService.setVisibility(View.GONE);
                rcv_dataChagnge.setVisibility(View.GONE);
                mTvTitleFlow.setTextColor(getActivity().getResources().getColor(R.color.color57));
                mTvTitleService.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                tv_titleChage.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                break;
            case TAG_VIEW_SERVICE:
                mLlSelectCar.setVisibility(View.GONE);
                mLlSelectPackage.setVisibility(View.VISIBLE);
                mRcvDataFlow.setVisibility(View.GONE);
                mRcvDataService.setVisibility(View.VISIBLE);
                rcv_dataChagnge.setVisibility(View.GONE);
                mTvTitleFlow.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                mTvTitleService.setTextColor(getActivity().getResources().getColor(R.color.color57));
                tv_titleChage.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                break;
            case TAG_VIEW_CHAGNE:
                mLlSelectCar.setVisibility(View.GONE);
                mLlSelectPackage.setVisibility(View.VISIBLE);
                mRcvDataFlow.setVisibility(View.GONE);
                mRcvDataService.setVisibility(View.GONE);
                rcv_dataChagnge.setVisibility(View.VISIBLE);
                mTvTitleFlow.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                mTvTitleService.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                tv_titleChage.setTextColor(getActivity().getResources().getColor(R.color.color57));
                break;
        }
    }

    /***
     * 跳转到详情
     *
     * @param tag
     */
    private void detailIntent(int tag) {
        // Each case sends the selected car as BEAN_CAR and a goods bean as BEAN_MALL_GOODS; an
        // unknown tag starts nothing.
        switch (tag) {
            case TAG_INTENT_DETAIL_FLOW:
                ActivityUtils.startActivity(
                        getActivity(),
                        new Intent(getActivity(), MallBuyProductFlowActivity.class)
                                .putExtra("BEAN_CAR", mCurrentCarBean)
                                .putExtra("BEAN_MALL_GOODS", mCurrentFlowGoodsBean));
                break;
            case TAG_INTENT_DETAIL_SERVICE:
                ActivityUtils.startActivity(
                        getActivity(),
                        new Intent(getActivity(), MallBuyProductServiceActivity.class)
                                .putExtra("BEAN_CAR", mCurrentCarBean)
                                .putExtra("BEAN_MALL_GOODS", mCurrentServiceGoodsBean));
                break;
            // The charge detail reads the same shared bean as the flow detail,
            // mCurrentFlowGoodsBean.
            case TAG_INTENT_DETAIL_CHAGNE:/***充电bao选择*/
                ActivityUtils.startActivity(
                        getActivity(),
                        new Intent(getActivity(), MallBuyProductChargeActivity.class)
                                .putExtra("BEAN_CAR", mCurrentCarBean)
                                .putExtra("BEAN_MALL_GOODS", mCurrentFlowGoodsBean));
                break;
        }

    }

    /***
     * 车辆无数据显示
     */
    private void setCarEmptyView() {
        // Hides the select-car hint, then shows the empty view inside the car list.
        mTvSelectCarHint.setVisibility(View.GONE);
        EmptyViewUtil.showEmptyView(
                getActivity(),
                mAdapterCar,
                mRcvDataCar,
                11,
                R.drawable.icon_no_data_img_net
        );
        // Tapping the empty view repeats the car request; its result comes through
        // getCarListResponse again, with no loading view shown.
        mAdapterCar.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getCarList(1);
            }
        });
    }

    @Override
    public void getCarListResponse(BaseResponse<CarListResponse> bean) {
        hideLoadingView();
        // A fresh list each time, so a retry never keeps cars from an earlier response.
        mCarList = new ArrayList<>();

        if (bean.getCode() == 0) {
            mCarResponse = bean.getData();

            // A successful code with no data is treated like an empty list.
            if (mCarResponse == null) {
                setCarEmptyView();
                return;
            }
            if (mCarResponse.getNumOfTotalCars() > 0) {
                mTvSelectCarHint.setVisibility(View.VISIBLE);
                if (!DataUtil.isEmpty(mCarResponse.getCarList())) {
                    for (CarListResponse.CarListBean car : mCarResponse.getCarList()) {
                        // Only status 2 cars are kept; status 1 and any other value are skipped.
                        // Example: A (status 2, din "d1"), B (status 1), C (status 2, din "d2")
                        // with current vehicle "d2" gives [C, A].
                        switch (car.getAvailableStatus()) {
                            case 2://只显示可用的
                                if (!DataUtil.isEmpty(car.getDin()) && !DataUtil.isEmpty(mCarResponse.getIovCurrentVehicle()) && car.getDin().equals(mCarResponse.getIovCurrentVehicle())) {
                                    // The car whose din matches the current vehicle goes to the
                                    // front; the others keep server order.
                                    mCarList.add(0, car);
                                } else {
                                    mCarList.add(car);
                                }
                                break;
                            case 1://解绑
                                break;
                        }
                    }
                }
                // If no car passes the filter, the empty view is shown without a retry listener
                // and the hint stays visible; the early return skips updating mCurDin and the
                // adapter data.
                if (DataUtil.isEmpty(mCarList)) {
                    EmptyViewUtil.showEmptyView(
                            getActivity(),
                            mAdapterCar,
                            mRcvDataCar,
                            11,
                            R.drawable.icon_no_data_img_net
                    );
                    return;
                } else {
                    showSelectView(TAG_VIEW_CAR);
                }
                // mCurDin is updated only when at least one usable car was found.
                mCurDin = mCarResponse.getIovCurrentVehicle();
                mAdapterCar.setNewData(mCarList);
                mAdapterCar.setmCurDin(mCurDin);
            } else {
                setCarEmptyView();
            }
        } else {
            // A non-zero code shows the retryable empty view plus the server message as a toast.
            setCarEmptyView();
            CustomeDialogUtils.showUpdateToastNew(getContext(),
                    bean.getMsg(), 1);
        }
    }

    @Override
    public void getGoodsListResult(BaseResponse<List<GoodsItemResponseBean>> bean) {
        hideLoadingView();
        // Like the car handler, this hides the loading view first, so the spinner clears on
        // success, empty data and error alike.
        if (bean.getCode() == 0) {
            if (DataUtil.isEmpty(bean.getData())) {
                // Logs the whole response as JSON for debugging when the list comes back empty.
                Log.i("jjj","jjj"+ GsonHelper.getGson().toJson(bean));
                // Tab 0 shows its empty view in the flow list, tab 3 in the charge list; every
                // other tab value shows it in the service list.
                if (mCurrentTab == 0) {
                    EmptyViewUtil.showEmptyView(
                            getActivity(),
                            mAdapterFlow,
                            mRcvDataFlow,
                            14,
                            R.drawable.icon_no_data_img_net
                    );
                } else if (mCurrentTab == 3) {
                    EmptyViewUtil.showEmptyView(
                            getActivity(),
                            mallBuyChangeAdapter,
                            rcv_dataChagnge,
                            14,
                            R.drawable.icon_no_data_img_net
                    );
                } else {
                    EmptyViewUtil.showEmptyView(
                            getActivity(),
                            mAdapterService,
                            mRcvDataService,
                            14,
                            R.drawable.icon_no_data_img_net
                    );
                }

                // Returning leaves that tab's stored goods list unchanged.
                return;
            } else {
                // Tabs 0 and 3 both store into mGoodsFlowList, so loading one tab replaces the
                // other tab's stored list; any other tab value counts as the service tab.
                if (mCurrentTab == 0) {
                    mGoodsFlowList = bean.getData();
                    mAdapterFlow.setNewData(mGoodsFlowList);
                }else if (mCurrentTab == 3) {
                    mGoodsFlowList = bean.getData();
                    mallBuyChangeAdapter.setNewData(mGoodsFlowList);
                } else {
                    mGoodsServiceList = bean.getData();
                    mAdapterService.setNewData(mGoodsServiceList);
                }
            }
        } else {
            // On a failed code the tab chosen by mCurrentTab gets its empty view, followed by the
            // server message as a toast.
            if (mCurrentTab == 0) {
                EmptyViewUtil.showEmptyView(
                        getActivity(),
                        mAdapterFlow,
                        mRcvDataFlow,
                        14,
                        R.drawable.icon_no_data_img_net
                );
            } else if (mCurrentTab == 3) {
                EmptyViewUtil.showEmptyView(
                        getActivity(),
                        mallBuyChangeAdapter,
                        rcv_dataChagnge,
                        14,
                        R.drawable.icon_no_data_img_net
                );
            } else {
                EmptyViewUtil.showEmptyView(
                        getActivity(),
                        mAdapterService,
                        mRcvDataService,
                        14,
                        R.drawable.icon_no_data_img_net
                );
            }
            CustomeDialogUtils.showUpdateToastNew(getContext(),
                    bean.getMsg(), 1);
        }
    }

    /**
     * 保存JSON串
     */
    public static void saveJsonData(String str) {
        // Writes the string to data.txt at the root of external storage, replacing any file that
        // is already there.
        File sdCard = Environment.getExternalStorageDirectory();
        File file = new File(sdCard, "data.txt");
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(str);
            writer.flush();
            writer.close();
            // Success and failure are only logged; the caller is never told whether the write
            // worked.
            Log.i("aaa", "数据已保存");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("aaa", "数据保存错误"+e.toString());
        }
    }

    public void showView() {}
}
