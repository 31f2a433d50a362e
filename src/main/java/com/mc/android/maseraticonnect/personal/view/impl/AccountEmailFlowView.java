/*
 * Shows the signed-in user's email on the shared single-value layout, with a back button and an
 * edit action. The email is read once from PersonalInfoUtils when the view is created. The edit
 * action opens the password check route and closes this screen, so the email is shown fresh the
 * next time this screen is opened.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;

public class AccountEmailFlowView extends PersonalCenterBaseLoadingFlowView {


    public AccountEmailFlowView(Activity activity) {
        super(activity);
    }

    public AccountEmailFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IPresenter createPresenter() {
        // There is no presenter, because this screen makes no requests and only reads cached
        // personal info.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // Reuses the phone number layout and changes only its title text, the visibility of the
        // edit action and its content.
        setContentView(R.layout.account_register_phone_activity);
        ConstraintLayout clToolBar = getActivity().findViewById(R.id.clToolBar);

        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        getActivity().findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.email_title);
        TextView tvEdit = getActivity().findViewById(R.id.tvEdit);
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "from" value 3 marks this as the email change flow for the password check
                // screen.
                Intent finishedIntent = Router.fromPath("/check/pass");
                finishedIntent.putExtra("from", 3);
                ActivityUtils.startActivity(getActivity(), finishedIntent);
                // Finishing here means the stale email is never shown again after an edit; the
                // screen reads the value anew each time it is created.
                getActivity().finish();
            }
        });
        TextView tvContent = getActivity().findViewById(R.id.tvContent);
        // Reads the email only once, during onCreate, so changes made while this screen stays open
        // do not appear here.
        tvContent.setText(PersonalInfoUtils.getInstance().getPersonalInfo().getEmail());
    }
}
