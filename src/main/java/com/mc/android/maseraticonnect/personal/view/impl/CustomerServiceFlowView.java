/*
 * Customer service list screen. Each time it resumes, it shows loading and asks the presenter for
 * the list; getCustomerList hides loading and then either fills the adapter or toasts the server
 * message. Tapping an item opens the detail page with that item's fields as extras, except items
 * of type "3", which do nothing.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.adapter.CustomerServiceAdapter;
import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.ICustomerServicePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.CustomerServicePresenter;
import com.mc.android.maseraticonnect.personal.view.ICustomerServiceView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * @Desc: 客服中心
 */
public class CustomerServiceFlowView extends PersonalCenterBaseLoadingFlowView<ICustomerServicePresenter>
        implements ICustomerServiceView {

    private RecyclerView rvList;
    /**
     * Holds the beans shown in the list; it starts empty and is refilled by each list response.
     */
    private CustomerServiceAdapter adapter;

    public CustomerServiceFlowView(Activity activity) {
        super(activity);
    }

    public CustomerServiceFlowView(Activity activity, IContentViewContainer viewContainer) {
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

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched in onResume rather than onCreate, so it reloads on first show and
        // again on every return, for example back from the detail page.
        showLoadingView();
        getPresenter().getCustomerList();
    }

    /**
     * 初始化ui
     */
    private void initView() {
        setContentView(R.layout.customer_service_activity);
        Activity activity = getActivity();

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
        rvList = activity.findViewById(R.id.rvList);
        // The adapter is built with null data; rows appear only after setNewData in
        // getCustomerList.
        adapter = new CustomerServiceAdapter(R.layout.item_customer_service, null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each click reads the bean at the clicked position from the adapter and casts it to
        // CustomerServiceBean.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 类型为"3"的条目不跳转详情
                if (!DataUtil.isEmpty(((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getType())
                        && "3".equals(((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getType())) {
                    // A null or empty type does not stop the click, so those items still open the
                    // detail page.
                    return;
                }

                //跳转详情
                Intent jumpIntent = Router.fromPath("/CustomerService/Content");
                // These extra keys match the ones CustomerServiceContentFlowView reads; a null
                // field arrives as a missing value and leaves that view's default text.
                jumpIntent.putExtra("title", ((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getTitle());
                jumpIntent.putExtra("content", ((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getDesc());
                jumpIntent.putExtra("phone", ((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getPhoneNumber());
                jumpIntent.putExtra("type", ((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getType());
                jumpIntent.putExtra("buttonText", ((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getButtonText());
                jumpIntent.putExtra("subTitle", ((CustomerServiceResponse.CustomerServiceBean)adapter.getItem(position)).getSubTitle());
                ActivityUtils.startActivity(getActivity(), jumpIntent);
            }
        });
    }


    /**
     * 获取客服列表数据
     */
    @Override
    public void getCustomerList(BaseResponse<CustomerServiceResponse> response) {
        // Loading is hidden before branching, so both success and failure clear it.
        int code = response.getCode();
        //loading消失
        hideLoadingView();
        if (code == 0) {
            CustomerServiceResponse customerServiceResponse = response.getData();
            // Replaces the whole list with the response's entries rather than appending, so
            // repeated resumes do not duplicate rows.
            adapter.setNewData(customerServiceResponse.getCustomerService());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    response.getMsg(), 1);
        }
    }
}
