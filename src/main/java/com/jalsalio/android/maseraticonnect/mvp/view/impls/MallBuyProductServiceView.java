/*
 * Shows a paid service product for one car and carries out its purchase, following the same route
 * as the data-plan screen. onCreate fills a service layout from the Intent's car and goods beans.
 * The buy tap sends an order pre-check to the presenter. addOrderPreCheck either opens a
 * confirmation dialog showing the current expiry date or orders immediately. addOrder stores the
 * order number, posts a sticky refresh event and opens the payment screen tagged as a service
 * purchase. The description text is built in code from a Chinese or an English template chosen by
 * the UI language.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.AddOrderPreCheckResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallAddOrderResponseBean;
import com.jalsalio.android.maseraticonnect.model.rx.RefreshMallMyOrderEventBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallBuyProductDetailView;
import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailPayActivity;
import com.jalsalio.android.maseraticonnect.utils.MallDataUtil;
import com.jalsalio.android.maseraticonnect.utils.MallRequestUtil;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallBuyProductServiceView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallBuyProductDetailView {
    private TextView mTvTitle;
    private TextView mTvDate;
    private TextView mTvServiceItem;
    private TextView mTvPrice;
    private TextView mTvName;
    private TextView mTvPlate;
    private TextView mTvVin;
    private TextView mTvBuy;
    private TextView mTvDescribe;
    private TextView mTvProductHint;
    private ImageView mIvCar;
    private ImageView mIvBack;
    /**
     * Loaded from the "BEAN_CAR" extra in initData; its VIN goes into every request.
     */
    private CarListResponse.CarListBean mCarBean;
    /**
     * Loaded from the "BEAN_MALL_GOODS" extra in initData and sent whole with each order request.
     */
    private GoodsItemResponseBean mGoodsBean;
    /**
     * Starts as an empty string and is replaced by the number from a successful addOrder before
     * the payment screen is opened.
     */
    private String orderNum="";

    public MallBuyProductServiceView(Activity activity) {
        super(activity);
    }

    public MallBuyProductServiceView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        // initView must run before initData, whose setText calls need the looked-up views, and
        // initData must run before the listeners, which read the beans.
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // This layout includes a service-item field and has no flow, monthly-limit or agreement
        // views.
        setContentView(R.layout.activity_mall_detail_service);
        mTvTitle = getActivity().findViewById(R.id.tv_title);
        mTvDate = getActivity().findViewById(R.id.tv_date);
        mTvServiceItem = getActivity().findViewById(R.id.tv_serviceItem);
        mTvPrice = getActivity().findViewById(R.id.tv_price);
        mTvName = getActivity().findViewById(R.id.tv_name);
        mTvPlate = getActivity().findViewById(R.id.tv_plate);
        mTvVin = getActivity().findViewById(R.id.tv_vin);
        mTvBuy = getActivity().findViewById(R.id.tv_buy);
        mTvDescribe = getActivity().findViewById(R.id.tv_describe);
        mIvCar = getActivity().findViewById(R.id.iv_car);
        mTvProductHint = getActivity().findViewById(R.id.tv_productHint);
        mIvBack = getActivity().findViewById(R.id.iv_back);
        ConstraintLayout clToolBar = getActivity().findViewById(R.id.clToolBar);
        // The status bar is made transparent with light text, and the toolbar is padded down below
        // it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // Both extras are required; a missing one leaves a null bean, and the next setText call
        // throws.
        mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("BEAN_CAR");
        mGoodsBean = (GoodsItemResponseBean) intent.getSerializableExtra("BEAN_MALL_GOODS");
        mTvPrice.setText(mGoodsBean.getPriceYuanStr());
        mTvTitle.setText(mGoodsBean.getGoodsNameStr());
        mTvDate.setText(mGoodsBean.getValidityDateWithUnitStr());
        mTvServiceItem.setText(mGoodsBean.getServiceNameStr());
        mTvName.setText(MallDataUtil.getCarNickname(mCarBean));
        mTvPlate.setText(mCarBean.getPlateNumber());
        mTvVin.setText(mCarBean.getVin());
        ImageUtils.bindImageView(mIvCar, mCarBean.getCarTypeImageUrl(), ResourcesUtils.getDrawable(R.drawable.ic_car_list_auth));
        // Both templates take the goods name as the first argument and the validity as the second.
        if (SystemUtils.isChinese()) {
            // Both texts give the validity with its unit.
            mTvDescribe.setText(String.format("现为车主推出%1$s，%2$s有效期，到期自动停止服务。", mGoodsBean.getGoodsNameStr(), mGoodsBean.getValidityDateWithUnitStr()));
        } else {
            mTvDescribe.setText(String.format("Now that you have activated the %1$s, it is valid for a period of %2$s and will automatically stop when this period expires.", mGoodsBean.getGoodsNameStr(), mGoodsBean.getValidityDateWithUnitStr()));
        }
        mTvProductHint.setText(mGoodsBean.getProductInfo());
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pre-check is sent straight from the tap; its answer arrives in
                // addOrderPreCheck.
                getPresenter().addOrderPreCheck(MallRequestUtil.getAddOrderPreCheckRequestBean(mCarBean.getVin(), mGoodsBean));
            }
        });
    }

    /**
     * The expiration time arrives as a string and is parsed with Long.parseLong, so a non-numeric
     * value throws NumberFormatException. An empty value puts an empty date into the message.
     * Otherwise the date is formatted as "yyyy-MM-dd" and inserted into the localized template.
     */
    private void showFlowPromptDialog(String strExpirationTime) {
        String content = String.format(getActivity().getResources().getString(R.string.mall_my_product_to_buy_check_service), DataUtil.isEmpty(strExpirationTime) ? "" : DateTimeUtils.getDateTime(Long.parseLong(strExpirationTime), "yyyy-MM-dd"));
        CustomeDialogUtils.showDialog(getActivity(),
                content, null,
                getActivity().getString(R.string.car_list_dialog_cancel),
                getActivity().getString(R.string.car_list_dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        // Only the confirm (right) button closes the dialog and places the order;
                        // the left button just closes it.
                        if (id == R.id.tv_right) {
                            CustomeDialogUtils.cancleDialog();
                            getPresenter().addOrder(MallRequestUtil.getAddOrderRequestBean(mCarBean.getVin(), mGoodsBean));
                        } else if (id == R.id.tv_left) {
                            CustomeDialogUtils.cancleDialog();
                        }
                    }
                });
    }

    /**
     * True when there are no flow entries or when the first entry's balance is at most 20 percent
     * of its quota. For example, 10 of 40 gives 25.0 and returns false, while 8 of 40 gives 20.0
     * and returns true.
     */
    private boolean checkFlowPrecent() {
        List<CarListResponse.CarListBean.FlowBean> flow = mCarBean.getFlow();
        if (flow != null && flow.size() > 0) {
            CarListResponse.CarListBean.FlowBean flowBean = flow.get(0);
            float precent = ((float) flowBean.getQuotaBalance() / flowBean.getQuota()) * 100f;
            if (precent > 20) {
                //剩余流量占比大于20%
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The payment screen gets the service-purchase tag and the stored order number, and this
     * screen finishes so back navigation skips it.
     */
    private void orderIntent() {
        Intent intent = new Intent(getActivity(), MallOrderDetailPayActivity.class);
        intent.putExtra("BEAN_MALL_FROM", MallToPayFromEnum.FROM_BUY_SERVICE.tag);
        intent.putExtra("BEAN_MALL_ORDER_NUM", orderNum);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    @Override
    public void addOrderPreCheck(BaseResponse<AddOrderPreCheckResponseBean> baseResponse) {
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getData().isFlag()) {
                showFlowPromptDialog(baseResponse.getData().getExpirationTime());
            } else {
                getPresenter().addOrder(MallRequestUtil.getAddOrderRequestBean(mCarBean.getVin(), mGoodsBean));
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    @Override
    public void addOrder(BaseResponse<MallAddOrderResponseBean> baseResponse) {
        if (baseResponse.getCode() == 0) {
            orderNum = baseResponse.getData().getOrderNum();
            //刷新“我的订单”页面
            EventBus.getDefault().postSticky(new RefreshMallMyOrderEventBean());
            orderIntent();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    @Override
    public void getStoreServiceProtocol(BaseResponse<ProtocolResponse> baseResponse) {

    }

    @Override
    public void getStorePrivacyProtocol(BaseResponse<ProtocolResponse> baseResponse) {

    }
}
