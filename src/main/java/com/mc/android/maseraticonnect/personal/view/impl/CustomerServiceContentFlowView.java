/*
 * Detail page for one customer service entry. It reads title, content, phone, type, button text
 * and subtitle from the launching intent and fills the views with them. Tapping the call area
 * shows a confirm dialog whose left button opens the dialer with the shown number. No presenter
 * request is started from this screen.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.ICustomerServicePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.CustomerServicePresenter;
import com.mc.android.maseraticonnect.personal.view.ICustomerServiceView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

/**
 * @Desc: 客服详情页
 */
public class CustomerServiceContentFlowView extends PersonalCenterBaseLoadingFlowView<ICustomerServicePresenter>
        implements ICustomerServiceView {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvNumber;
    private TextView tvHint;
    private TextView tvCall;
    /**
     * Kept as a field only so initView can apply it to the call button label.
     */
    private String buttonText;
    private FrameLayout flCall;
    /**
     * Used as the body text of the call confirmation dialog.
     */
    private String subTitle;

    public CustomerServiceContentFlowView(Activity activity) {
        super(activity);
    }

    public CustomerServiceContentFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected ICustomerServicePresenter createPresenter() {
        return new CustomerServicePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * 初始化ui
     */
    private void initView() {
        setContentView(R.layout.customer_service_content_activity);
        Activity activity = getActivity();
        Intent data = activity.getIntent();
        // Any of these extras may be null when the launcher omits them; the checks below skip
        // empty ones.
        String phone = data.getStringExtra("phone");
        String title = data.getStringExtra("title");
        String content = data.getStringExtra("content");
        String type = data.getStringExtra("type");
        buttonText = data.getStringExtra("buttonText");
        subTitle = data.getStringExtra("subTitle");

        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        //沉浸式状态栏
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        //返回
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvTitle = activity.findViewById(R.id.tvTitle);
        tvNumber = activity.findViewById(R.id.tvNumber);
        tvContent = activity.findViewById(R.id.tvContent);
        flCall = activity.findViewById(R.id.flCall);
        tvHint = activity.findViewById(R.id.tvHint);
        tvCall = activity.findViewById(R.id.tvCall);

        // Only non-empty extras replace the layout's default text, so a missing title or phone
        // keeps whatever the layout shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            tvCall.setText(buttonText);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(phone)) {
            tvNumber.setText(phone);
        }
        // The hint is shown only for type "1" or "4"; a null or other type hides it.
        if ("1".equals(type) || "4".equals(type)) {
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }

        flCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the phone extra and the subtitle captured at setup, not values re-read
                // from the views.
                showDialog(phone,subTitle);
            }
        });
    }

    /**
     * 弹窗
     */
    private void showDialog(String phone, String content) {
        // Arguments go in this order: subtitle as body, phone, the two button labels, then the
        // right listener and the left listener. The right button runs no code of its own here.
        CustomeDialogUtils.showDialog(content,
                phone,
                getActivity().getResources().getString(R.string.customer_dialog_btn1),
                getActivity().getResources().getString(R.string.customer_dialog_btn2),
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {

                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        //执行拨号操作
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Dials the number currently shown in tvNumber, which equals the phone
                        // extra only when that extra was non-empty. ACTION_DIAL opens the dialer
                        // with the number filled in and does not place the call.
                        intent.setData(Uri.parse("tel:" + tvNumber.getText().toString()));
                        getActivity().startActivity(intent);
                    }
                }
        ).show(getActivity().getFragmentManager(), "a");//生成dialog对象
    }

    /**
     * 获取客服列表数据
     */
    @Override
    public void getCustomerList(BaseResponse<CustomerServiceResponse> response) {

    }
}
