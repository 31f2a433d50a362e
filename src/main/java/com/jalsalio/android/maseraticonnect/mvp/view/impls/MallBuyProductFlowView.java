/*
 * Shows a data-plan product for one car and carries out its purchase. onCreate builds the screen,
 * fills it from the car and goods beans in the launching Intent, and then attaches listeners.
 * Tapping buy shows the loading view and asks the presenter for an order pre-check. The presenter
 * answers through addOrderPreCheck, which either asks the user to confirm in a dialog or places
 * the order at once. addOrder then posts a sticky refresh event and hands the new order number to
 * the payment screen. The two agreement links ask the presenter for a document URL and open it
 * through the router when one comes back.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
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
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallBuyProductFlowView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallBuyProductDetailView {
    private TextView mTvTitle;
    private TextView mTvAllFlow;
    private TextView mTvDate;
    private TextView mTvPrice;
    private TextView mTvName;
    private TextView mTvPlate;
    private TextView mTvVin;
    private TextView mTvBuy;
    private TextView mTvMonthLimit;
    private TextView mTvDescribe;
    private TextView mTvProductHint;
    private ImageView mIvCar;
    private ImageView mIvBack;
    private TextView mTvAgreementService;
    private TextView mTvAgreementprivacy;
    /**
     * Set once in initData from the "BEAN_CAR" extra; every order and pre-check request reads this
     * car's VIN.
     */
    private CarListResponse.CarListBean mCarBean;
    /**
     * Set once in initData from the "BEAN_MALL_GOODS" extra and sent whole in each order request.
     */
    private GoodsItemResponseBean mGoodsBean;
    /**
     * Filled only by a successful addOrder and forwarded to the payment screen as
     * "BEAN_MALL_ORDER_NUM".
     */
    private String orderNum;
    /**
     * Overwritten by each agreement tap just before it is sent to the presenter, so it always
     * holds the id of the last link tapped.
     */
    private String contentId;

    public MallBuyProductFlowView(Activity activity) {
        super(activity);
    }

    public MallBuyProductFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        // The order matters: initData writes into the views that initView looks up, and the
        // listeners read the beans that initData loads.
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.activity_mall_detail_flow);
        mTvTitle = getActivity().findViewById(R.id.tv_title);
        mTvAllFlow = getActivity().findViewById(R.id.tv_all_flow);
        mTvDate = getActivity().findViewById(R.id.tv_date);
        mTvPrice = getActivity().findViewById(R.id.tv_price);
        mTvName = getActivity().findViewById(R.id.tv_name);
        mTvPlate = getActivity().findViewById(R.id.tv_plate);
        mTvVin = getActivity().findViewById(R.id.tv_vin);
        mTvBuy = getActivity().findViewById(R.id.tv_buy);
        mTvMonthLimit = getActivity().findViewById(R.id.tv_monthLimit);
        mTvDescribe = getActivity().findViewById(R.id.tv_describe);
        mIvCar = getActivity().findViewById(R.id.iv_car);
        mTvProductHint = getActivity().findViewById(R.id.tv_productHint);
        mTvAgreementService = getActivity().findViewById(R.id.tv_agreementService);
        mTvAgreementprivacy = getActivity().findViewById(R.id.tv_agreementPrivacy);
        mIvBack = getActivity().findViewById(R.id.iv_back);
        ConstraintLayout clToolBar = getActivity().findViewById(R.id.clToolBar);
        // The status bar is made transparent with light text, and the toolbar gets top padding so
        // its content sits below it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // The launching Intent must carry both extras. If either is missing its bean is null, and
        // the setText calls below throw a NullPointerException before any listener is attached.
        mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("BEAN_CAR");
        mGoodsBean = (GoodsItemResponseBean) intent.getSerializableExtra("BEAN_MALL_GOODS");
        mTvPrice.setText(mGoodsBean.getPriceYuanStr());
        mTvTitle.setText(mGoodsBean.getGoodsNameStr());
        mTvAllFlow.setText(mGoodsBean.getFlowValueWithUnitStr());
        mTvDate.setText(mGoodsBean.getValidityDateWithUnitStr());
        mTvMonthLimit.setText(mGoodsBean.getMonthyLimitWithUnitStr());
        mTvName.setText(MallDataUtil.getCarNickname(mCarBean));
        mTvPlate.setText(mCarBean.getPlateNumber());
        mTvVin.setText(mCarBean.getVin());
        // A default car drawable is passed along with the car-type image URL.
        ImageUtils.bindImageView(mIvCar, mCarBean.getCarTypeImageUrl(), ResourcesUtils.getDrawable(R.drawable.ic_car_list_auth));
        // The localized template takes three arguments in this order: price, total flow and
        // validity, all as preformatted strings from the goods bean.
        String describeFormat = getActivity().getResources().getString(R.string.mall_detail_detail_flow_describe);
        String describe = String.format(describeFormat, mGoodsBean.getPriceYuanStr(), mGoodsBean.getFlowValueWithUnitStr(), mGoodsBean.getValidityDateWithUnitStr());
        mTvDescribe.setText(describe);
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
                // The loading view is shown before the request; addOrderPreCheck hides it when the
                // answer arrives.
                showLoadingView();
                getPresenter().addOrderPreCheck(MallRequestUtil.getAddOrderPreCheckRequestBean(mCarBean.getVin(), mGoodsBean));
            }
        });

        mTvAgreementService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UI language picks which agreement content id is requested; the result comes
                // back in getStoreServiceProtocol.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-6";
                } else {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-7";
                }
                getPresenter().getStoreServiceProtocol(contentId);
            }
        });
        mTvAgreementprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same language choice for the privacy agreement; the result comes back in
                // getStorePrivacyProtocol.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-8";
                } else {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-9";
                }
                getPresenter().getStorePrivacyProtocol(contentId);
            }
        });
    }

    private void showFlowPromptDialog() {
        // Confirmation dialog with cancel on the left and confirm on the right; the message has no
        // arguments.
        CustomeDialogUtils.showDialog(getActivity(),
                getActivity().getResources().getString(R.string.mall_my_product_to_buy_check_flow), null,
                getActivity().getString(R.string.car_list_dialog_cancel),
                getActivity().getString(R.string.car_list_dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        // Only the right (confirm) button places the order. It closes the dialog
                        // first, and the result arrives in addOrder. The left button only closes
                        // the dialog.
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
     * Returns true when the car has no flow entries or when the first entry's remaining share is
     * at most 20 percent. Only flow.get(0) is considered. The float cast keeps the quotient
     * fractional, so a balance of 30 on a quota of 100 gives 30.0, which is above 20, and the
     * method returns false. A balance of 15 on 100 gives 15.0, and the method returns true.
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
     * The payment screen is told the order came from a flow purchase and is given orderNum. This
     * screen then finishes, so going back does not return to the product page.
     */
    private void orderIntent() {
        Intent intent = new Intent(getActivity(), MallOrderDetailPayActivity.class);
        intent.putExtra("BEAN_MALL_FROM", MallToPayFromEnum.FROM_BUY_FLOW.tag);
        intent.putExtra("BEAN_MALL_ORDER_NUM", orderNum);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    @Override
    public void addOrderPreCheck(BaseResponse<AddOrderPreCheckResponseBean> baseResponse) {
        hideLoadingView();
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getData().isFlag()) {
                showFlowPromptDialog();
            } else {
                showLoadingView();
                getPresenter().addOrder(MallRequestUtil.getAddOrderRequestBean(mCarBean.getVin(), mGoodsBean));
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    @Override
    public void addOrder(BaseResponse<MallAddOrderResponseBean> baseResponse) {
        hideLoadingView();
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
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getCosUrl())) {
            Intent intent = Router.fromPath("/register/protocol");
            intent.putExtra("url", baseResponse.getData().getCosUrl());
            intent.putExtra("type", 4);
            ActivityUtils.startActivityForResult(getActivity(), intent);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    @Override
    public void getStorePrivacyProtocol(BaseResponse<ProtocolResponse> baseResponse) {
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getCosUrl())) {
            Intent intent = Router.fromPath("/register/protocol");
            intent.putExtra("url", baseResponse.getData().getCosUrl());
            intent.putExtra("type", 5);
            ActivityUtils.startActivityForResult(getActivity(), intent);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }
}
