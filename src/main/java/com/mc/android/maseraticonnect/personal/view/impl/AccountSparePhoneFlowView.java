/*
 * Shows the backup phone number from the cached personal info and offers edit and delete actions.
 * Both actions open the "/check/pass" screen, with from 5 for edit and 6 for delete, then close
 * this screen; there is no presenter and no request.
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

public class AccountSparePhoneFlowView extends PersonalCenterBaseLoadingFlowView {

    private TextView tvContent, mDeleteTV;

    public AccountSparePhoneFlowView(Activity activity) {
        super(activity);
    }

    public AccountSparePhoneFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.account_spare_phone_activity);
        final Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.spare_edit_title1);

        TextView tvEdit = activity.findViewById(R.id.tvEdit);
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 5 tells the password-check screen that an edit was asked for.
                checkPassIntent(5);
            }
        });

        tvContent = activity.findViewById(R.id.tvContent);
        mDeleteTV = activity.findViewById(R.id.tv_delete_phone);
        // The text comes from the cached personal info, so it shows the value stored when that
        // info was last saved.
        tvContent.setText(PersonalInfoUtils.getInstance().getPersonalInfo().getIovBackupPhone());

        mDeleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 6 marks the delete action for the same password-check screen.
                checkPassIntent(6);
            }
        });
    }

    /**
     * The given type becomes the "from" extra, and this screen closes so that going back from the
     * next screen does not return here.
     */
    private void checkPassIntent(int type) {
        Intent intent = Router.fromPath("/check/pass");
        intent.putExtra("from", type);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is created; this screen only reads cached data and navigates.
        return null;
    }
}
