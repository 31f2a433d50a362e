/*
 * Shows a two-tab help screen about boundary shapes and makes no requests. Tapping either tab
 * swaps the two tab text colors and the two underline colors, and switches the illustration and
 * hint text between a round and a polygon variant. The close icon finishes the activity. Until a
 * tab is tapped, the screen shows whatever state the layout defines.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class BehaviorBoundaryMapHintFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeView {
    /**
     * ivHint is bound to the ivHint2 view, and each tab handler sets its image.
     */
    private ImageView ivClose, ivHint;
    private TextView tvType1, tvType2, tvHint;
    /**
     * llType1 and llType2 are the tappable tab containers. vType1 and vType2 are the underlines
     * whose colors the handlers swap.
     */
    private LinearLayout llType1, llType2;
    private View vType1, vType2;

    public BehaviorBoundaryMapHintFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorBoundaryMapHintFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IBehaviorHomePresenter createPresenter() {
        return new BehaviorHomePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.activity_behavior_boundary_map_hint);
        Activity activity = getActivity();
        ivClose = activity.findViewById(R.id.ivClose);
        ivHint = activity.findViewById(R.id.ivHint2);
        tvHint = activity.findViewById(R.id.tvHint);
        tvType1 = activity.findViewById(R.id.tvType1);
        tvType2 = activity.findViewById(R.id.tvType2);
        llType1 = activity.findViewById(R.id.llType1);
        llType2 = activity.findViewById(R.id.llType2);
        vType1 = activity.findViewById(R.id.vType1);
        vType2 = activity.findViewById(R.id.vType2);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Selects the first tab, which shows the round illustration with the first hint text. Each
        // handler sets all six views, so the result is the same whatever the previous selection
        // was.
        llType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(getContext().getResources().getColor(R.color.MyTextColor1));
                tvType2.setTextColor(getContext().getResources().getColor(R.color.MyTextColor2));
                vType1.setBackgroundColor(Color.parseColor("#0C2340"));
                vType2.setBackgroundColor(Color.parseColor("#F2F1F0"));
                ivHint.setImageResource(R.drawable.icon_behavior_help_hint_round);
                tvHint.setText(R.string.boundary_map_hint_content1);
            }
        });
        // Mirror of the first tab's handler: colors and underlines are swapped, and the polygon
        // illustration shows with the second hint text.
        llType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(getContext().getResources().getColor(R.color.MyTextColor2));
                tvType2.setTextColor(getContext().getResources().getColor(R.color.MyTextColor1));
                vType1.setBackgroundColor(Color.parseColor("#F2F1F0"));
                vType2.setBackgroundColor(Color.parseColor("#0C2340"));
                ivHint.setImageResource(R.drawable.icon_behavior_help_hint_polygon);
                tvHint.setText(R.string.boundary_map_hint_content2);
            }
        });
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // Presenter callback. Code 0 shows the success hint and closes the activity; any other
        // code shows the server message.
        hideLoadingView();
        if (response.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.behavior_hint, 0);
            response.getData();
            getActivity().finish();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), 1);
        }

    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {

    }

}
