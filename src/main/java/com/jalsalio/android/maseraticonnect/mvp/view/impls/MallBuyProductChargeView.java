/*
 * Shows a purchase screen for a charging product tied to one car, taking both the car and the
 * goods item from the launching intent, and wires its buttons to dialing, protocol pages and
 * another app. A MallPresenter carries the protocol and order requests, and its results come back
 * through the IMallBuyProductDetailView callbacks below. An order runs from the pre-check reply to
 * addOrder. A flagged pre-check first asks the user to confirm, and a successful order stores its
 * number, posts a sticky refresh event and hands over to the payment detail screen. Texts come
 * from the goods item's charge-rights list, in Chinese or English as SystemUtils.isChinese()
 * decides.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.adapter.ChargeRightsVOAdapter;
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
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城充电商品购买页
 */

public class MallBuyProductChargeView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallBuyProductDetailView {



    /**
     * Set in initView from getActivity(), so it stays null until onCreate has run; the click
     * listeners and the package helpers at the bottom all go through it.
     */
    Activity activity;

    private ImageView iv_back;
    private TextView mTvBuy;
    private TextView mTvAgreementService;
    private TextView mTvAgreementprivacy;
    private TextView tv_describe;
    private TextView tv_productHint;
    private TextView tv_Folgore;
    private TextView tv_price;
    private TextView mText;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView tv_name_cg;
    private TextView tv_time;
    private RecyclerView rcv_dataChagnge;

    private ImageView mIvCar;
    private TextView mTvName;
    private TextView mTvPlate;
    private TextView mTvVin;

    /**
     * Both beans are read from intent extras in initView and used later by the order requests;
     * orderNum is filled only by a successful addOrder reply and then read by orderIntent.
     */
    private GoodsItemResponseBean mGoodsBean;
    private CarListResponse.CarListBean mCarBean;
    private String orderNum;

    private  ChargeRightsVOAdapter chargeRightsVOAdapter;

    /**
     * Dial URI handed to the system dialer when the buy button is tapped.
     */
    private final String phone = "tel:400-000-0000";

    private int sysPackageType ;

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    public MallBuyProductChargeView(Activity activity) {
        super(activity);
    }

    public MallBuyProductChargeView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }
    @Override
    public void onCreate() {
        // The base class set-up runs first, then initView builds the layout and reads the intent;
        // the other lifecycle hooks below only forward to the base class.
        super.onCreate();
        initView();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private void initView() {
        // setContentView must come before any findViewById call, or the lookups return null.
        setContentView(R.layout.activity_mall_bug_product_charge_layout);
        activity = getActivity();
        iv_back = (ImageView) activity.findViewById(R.id.iv_back);
        mTvAgreementService = (TextView) activity.findViewById(R.id.tv_agreementService);
        mTvAgreementprivacy = (TextView) activity.findViewById(R.id.tv_agreementPrivacy);
        mTvBuy = (TextView) activity.findViewById(R.id.tv_buy);
        mIvCar = (ImageView) activity.findViewById(R.id.iv_car);
        mTvName = (TextView) activity.findViewById(R.id.tv_name);
        mTvPlate = (TextView) activity.findViewById(R.id.tv_plate);
        mTvVin = (TextView) activity.findViewById(R.id.tv_vin);
        tv_name_cg = (TextView)activity.findViewById(R.id.tv_name_cg);
        tv_time = (TextView)activity.findViewById(R.id.tv_time);
        tv_describe = (TextView)activity.findViewById(R.id.tv_describe);
        tv_productHint = (TextView)activity.findViewById(R.id.tv_productHint);
        tv_Folgore = (TextView)activity.findViewById(R.id.tv_Folgore);
        tv_price = (TextView)activity.findViewById(R.id.tv_price);
        rcv_dataChagnge = (RecyclerView)activity.findViewById(R.id.rcv_dataChagnge);

        // initListener dereferences iv_back, mTvBuy and both agreement views, so it may run only
        // after they are found above; mText and the two link views are looked up later and get
        // their listeners here.
        initListener();
        Intent intent = getActivity().getIntent();
        // Both extras are required: mGoodsBean and mCarBean are dereferenced below without a null
        // check.
        mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("BEAN_CAR");
        mGoodsBean = (GoodsItemResponseBean) intent.getSerializableExtra("BEAN_MALL_GOODS");
        Log.i("aaa","mGoodsBean"+GsonHelper.getGson().toJson(mGoodsBean));
        // Prices under 1e-07 count as zero and show as blank text. For example "0" parses to 0.0,
        // which leaves tv_price empty, while "0.01" is shown through getPriceYuanStr().
        if (Double.parseDouble(mGoodsBean.getPrice()) < 1e-07){
            tv_price.setText("");
        }else{
            tv_price.setText(mGoodsBean.getPriceYuanStr());
        }
        mTvName.setText(MallDataUtil.getCarNickname(mCarBean));
        mTvPlate.setText(mCarBean.getPlateNumber());
        mTvVin.setText(mCarBean.getVin());
        ImageUtils.bindImageView(mIvCar, mCarBean.getCarTypeImageUrl(), ResourcesUtils.getDrawable(R.drawable.ic_car_list_auth));

        mText = (TextView) activity.findViewById(R.id.mText);
        mTextView1 = (TextView) activity.findViewById(R.id.mTextView1);
        mTextView2 = (TextView) activity.findViewById(R.id.mTextView2);
        // The first link view opens the external app through openJD, or opens its app-market page
        // if the app is missing.
        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJD();
            }
        });
        mTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second link view opens the protocol page with the Folgore explore URL and
                // type 8, a different type value from the service (4) and privacy (5) pages.
                Intent intent = Router.fromPath("/register/protocol");
                intent.putExtra("url", GetHostUtils.getExploreMaseratiFolgoreUrl());
                intent.putExtra("type", 8);
                ActivityUtils.startActivityForResult(getActivity(), intent);
            }
        });

        if (SystemUtils.isChinese()) {
            tv_name_cg.setText(mGoodsBean.getChName());

            // Entries 0, 1 and 2 fill three title/content pairs: mText with tv_describe,
            // mTextView1 with tv_productHint, and mTextView2 with tv_Folgore. With only one or two
            // entries, get() throws IndexOutOfBoundsException, which is caught and shown as a
            // toast, and the views filled before that index keep their new text.
            if(mGoodsBean.getChargeRightsVOList()!=null&&mGoodsBean.getChargeRightsVOList().size()>0){
                try {
                    mText.setText(mGoodsBean.getChargeRightsVOList().get(0).getTitle());
                    mTextView1.setText(mGoodsBean.getChargeRightsVOList().get(1).getTitle());
                    mTextView2.setText(mGoodsBean.getChargeRightsVOList().get(2).getTitle());
                    tv_describe.setText(mGoodsBean.getChargeRightsVOList().get(0).getContent());
                    tv_productHint.setText(mGoodsBean.getChargeRightsVOList().get(1).getContent());
                    tv_Folgore.setText(mGoodsBean.getChargeRightsVOList().get(2).getContent());
                    // The plain titles set just above for entries 1 and 2 are replaced by
                    // underlined copies, with the span covering the whole title from 0 to its
                    // length, so the two tappable views look like links.
                    SpannableString spannableString1 = new SpannableString(mGoodsBean.getChargeRightsVOList().get(1).getTitle());
                    spannableString1.setSpan(new UnderlineSpan(), 0, mGoodsBean.getChargeRightsVOList().get(1).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextView1.setText(spannableString1);
                    SpannableString spannableString2 = new SpannableString(mGoodsBean.getChargeRightsVOList().get(2).getTitle());
                    spannableString2.setSpan(new UnderlineSpan(), 0, mGoodsBean.getChargeRightsVOList().get(2).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextView2.setText(spannableString2);
                }catch (Exception e){
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),e.toString(),1);
                }
            }
        } else {
            tv_name_cg.setText(mGoodsBean.getEnName());
            // Mirrors the Chinese branch using the En getters, with the same index mapping and the
            // same exception handling.
            if(mGoodsBean.getChargeRightsVOList()!=null&&mGoodsBean.getChargeRightsVOList().size()>0){
                try {
                mText.setText(mGoodsBean.getChargeRightsVOList().get(0).getTitleEn());
                mTextView1.setText(mGoodsBean.getChargeRightsVOList().get(1).getTitleEn());
                mTextView2.setText(mGoodsBean.getChargeRightsVOList().get(2).getTitleEn());
                tv_describe.setText(mGoodsBean.getChargeRightsVOList().get(0).getContentEn());
                tv_productHint.setText(mGoodsBean.getChargeRightsVOList().get(1).getContentEn());
                tv_Folgore.setText(mGoodsBean.getChargeRightsVOList().get(2).getContentEn());

                SpannableString spannableString1 = new SpannableString(mGoodsBean.getChargeRightsVOList().get(1).getTitleEn());
                spannableString1.setSpan(new UnderlineSpan(), 0, mGoodsBean.getChargeRightsVOList().get(1).getTitleEn().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView1.setText(spannableString1);
                SpannableString spannableString2 = new SpannableString(mGoodsBean.getChargeRightsVOList().get(2).getTitleEn());
                spannableString2.setSpan(new UnderlineSpan(), 0, mGoodsBean.getChargeRightsVOList().get(2).getTitleEn().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView2.setText(spannableString2);
            }catch (Exception e){
                    CustomeDialogUtils.showUpdateToastNew(getActivity(),e.toString(),1);
                }
            }
        }
        // A validity value of exactly "99" is shown as the long-term string; any other value is
        // shown with its unit by getValidityDateWithUnitStr().
        if (mGoodsBean.getValidityDate().equals("99")) {
            tv_time.setText(getActivity().getString(R.string.string_long_term));
        } else {
            tv_time.setText(mGoodsBean.getValidityDateWithUnitStr());
        }
    }



    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes the hosting activity.
                activity.finish();
            }
        });
        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number, which needs no permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                getActivity().startActivity(intent);
            }
        });
        mTvAgreementService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content id is chosen by language each time the button is tapped and stored
                // in the shared contentId field just before the request.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-6";
                } else {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-7";
                }
                // The reply comes back in getStoreServiceProtocol(BaseResponse), which opens the
                // document.
                getPresenter().getStoreServiceProtocol(contentId);
            }
        });
        mTvAgreementprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-8";
                } else {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-9";
                }
                getPresenter().getStorePrivacyProtocol(contentId);
            }
        });
    }

    /**
     * Written by both agreement listeners, each just before its presenter call, so it always holds
     * the id of the latest protocol requested.
     */
    private String contentId;

    @Override
    public void addOrderPreCheck(BaseResponse<AddOrderPreCheckResponseBean> responseBean) {
        // The loading view is hidden on every reply, success or failure, before the branch decides
        // what comes next.
        hideLoadingView();
        if (responseBean.getCode() == 0) {
            // A true flag sends the user to a confirmation dialog first; otherwise the order is
            // placed at once with the car's VIN and the current goods item.
            if (responseBean.getData().isFlag()) {
                showFlowPromptDialog();
            } else {
                // The loading view is shown again because a second request starts here; the
                // addOrder callback hides it.
                showLoadingView();
                getPresenter().addOrder(MallRequestUtil.getAddOrderRequestBean(mCarBean.getVin(), mGoodsBean));
            }
        } else {
            // A non-zero code ends the flow with the server message as a toast, and no order is
            // created.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), responseBean.getMsg(), 1);
        }
    }

    @Override
    public void addOrder(BaseResponse<MallAddOrderResponseBean> responseBean) {
        // On code 0, the order number is kept for the payment screen before navigation.
        hideLoadingView();
        if (responseBean.getCode() == 0) {
            orderNum = responseBean.getData().getOrderNum();
            // A sticky post keeps the event available to subscribers that register after this
            // screen is gone.
            EventBus.getDefault().postSticky(new RefreshMallMyOrderEventBean());
            orderIntent();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), responseBean.getMsg(), 1);
        }
    }

    @Override
    public void getStoreServiceProtocol(BaseResponse<ProtocolResponse> responseBean) {
        // The document opens only when the code is 0, data is present and cosUrl is non-empty; any
        // other case shows the response message as a toast.
        if (responseBean.getCode() == 0 && responseBean.getData() != null && !TextUtils.isEmpty(responseBean.getData().getCosUrl())) {
            Intent intent = Router.fromPath("/register/protocol");
            intent.putExtra("url", responseBean.getData().getCosUrl());
            // Type 4 marks the service document, while the privacy callback below passes 5.
            intent.putExtra("type", 4);
            ActivityUtils.startActivityForResult(getActivity(), intent);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), responseBean.getMsg(), 1);
        }
    }

    @Override
    public void getStorePrivacyProtocol(BaseResponse<ProtocolResponse> responseBean) {
        // Same checks as the service protocol callback, but the protocol page receives type 5.
        if (responseBean.getCode() == 0 && responseBean.getData() != null && !TextUtils.isEmpty(responseBean.getData().getCosUrl())) {
            Intent intent = Router.fromPath("/register/protocol");
            intent.putExtra("url", responseBean.getData().getCosUrl());
            intent.putExtra("type", 5);
            ActivityUtils.startActivityForResult(getActivity(), intent);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), responseBean.getMsg(), 1);
        }
    }

    private void showFlowPromptDialog() {
        // Builds a two-button dialog with the flow prompt as its message; both buttons route
        // through one listener that switches on the clicked view's id.
        CustomeDialogUtils.showDialog(getActivity(), getActivity().getResources().getString(R.string.mall_my_product_to_buy_check_flow), null, getActivity().getString(R.string.car_list_dialog_cancel), getActivity().getString(R.string.car_list_dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_left:// 取消
                        CustomeDialogUtils.cancleDialog();
                        break;
                    case R.id.tv_right:// 确定
                        // Confirming closes the dialog and places the same order as the unflagged
                        // pre-check path.
                        CustomeDialogUtils.cancleDialog();
                        getPresenter().addOrder(MallRequestUtil.getAddOrderRequestBean(mCarBean.getVin(), mGoodsBean));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void orderIntent() {
        // The payment screen gets the origin tag FROM_BUY_FLOW and the order number saved by
        // addOrder, and this activity is then finished, so going back skips the purchase page.
        ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), MallOrderDetailPayActivity.class)
                .putExtra("BEAN_MALL_FROM", MallToPayFromEnum.FROM_BUY_FLOW.tag)
                .putExtra("BEAN_MALL_ORDER_NUM", orderNum));
        getActivity().finish();
    }



    /**
     * 打开 com.swmaserati.app，未安装时跳转应用市场
     */
    public void openJD() {
        // A true result means the package is installed, and jumpApplicationMarket then launches
        // it. When the package is missing, checkPackage has already opened the market page itself,
        // so nothing more happens here.
        if (checkPackage("com.swmaserati.app")) {
            jumpApplicationMarket();
        }
    }

    /**
     * 检测apk是否已安装，未安装时打开应用市场详情页
     *
     * @param packageName
     */
    public boolean checkPackage(String packageName) {
        // A null or empty name returns false without opening the market.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The lookup either succeeds and the method returns true, or throws
            // NameNotFoundException, which the catch block turns into the market fallback.
            activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, the market details page for that package is opened as
            // a side effect before false is returned.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
            return false;
        }
    }

    /**
     * 启动已安装的应用
     */
    private void jumpApplicationMarket() {
        Intent intent = new Intent();
        // Starts the named launcher activity of the external package directly through an explicit
        // component.
        ComponentName comp = new ComponentName("com.swmaserati.app", "com.swmaserati.app.activity.LauncherActivity");
        intent.setComponent(comp);
        // NEW_TASK runs the other app in its own task, and CLEAR_TOP clears activities above the
        // target if it is already running there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stored user identifier is passed as the userId extra.
        intent.putExtra("userId", TXSharedPreferencesUtils.getValue("user_identifier"));
        activity.startActivity(intent);

    }


    private boolean ifHaveCallPhonePermission() {
        // Returns true when CALL_PHONE is already granted. Otherwise it requests the permission
        // with CALL_PHONE_REQUEST_CODE and returns false at once, since the user's answer arrives
        // later through the activity's permission result.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                    CALL_PHONE_REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Request code passed with the CALL_PHONE permission request, so the permission result can be
     * matched to that request.
     */
    private final int CALL_PHONE_REQUEST_CODE = 10001;


}
