/*
 * Shows the account's registered phone number from the cached personal info, with a back button
 * and an edit button. Edit opens the "/check/pass" screen with from 1 and closes this one; the
 * screen uses no presenter and sends no requests.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;

public class AccountRegisterPhoneFlowView extends PersonalCenterBaseLoadingFlowView {

    private TextView tvContent;

    public AccountRegisterPhoneFlowView(Activity activity) {
        super(activity);
    }

    public AccountRegisterPhoneFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.account_register_phone_activity);
        final Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // The status bar is transparent, so the toolbar gets top padding to keep it below the
        // system icons.
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.phone_title);

        TextView tvEdit = activity.findViewById(R.id.tvEdit);
        tvEdit.setVisibility(View.VISIBLE);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = Router.fromPath("/check/pass");
                intent.putExtra("from", 1);
                ActivityUtils.startActivity(getActivity(), intent);
                // Finishing here means leaving the next screen does not return to this one.
                getActivity().finish();
            }
        });
        tvContent = activity.findViewById(R.id.tvContent);
        // Shows whatever phone was last saved in PersonalInfoUtils, for example by the forgot-PIN
        // lookup in AccountPinFlowView.
        tvContent.setText(PersonalInfoUtils.getInstance().getPersonalInfo().getUserPhone());
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is created because this screen only shows cached data and navigates.
        return null;
    }
}
