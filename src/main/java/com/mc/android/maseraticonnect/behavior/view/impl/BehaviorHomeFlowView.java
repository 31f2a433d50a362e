/*
 * Shows a home screen for driving-behaviour settings, with four rows for speed, curfew, boundary
 * and valet. Each row shows an open, close or wait icon and a summary line. Each onResume shows a
 * loading view and asks the presenter for the settings, and the getBehaviorInfo callback fills the
 * rows. A tap on a row stores the row's type in mCurrentType, and checkPin then either opens the
 * matching detail screen or sends the user to a PIN screen first. onActivityResult later reads
 * that same stored type to finish the navigation. Views are bound in onCreate, so they exist
 * before any onResume fetch can reach the callbacks.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorValetEntity;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.util.BehaviorInfoManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorPinUtils;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.List;

public class BehaviorHomeFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeView {
    private ImageView ivSpeed;
    private ImageView ivBoundary;
    private ImageView ivCurfew;
    private ImageView ivValet;
    private TextView tvSpeed;
    private TextView tvBoundary;
    private TextView tvCurfew;
    private TextView tvValet;
    private LinearLayout llSpeed;
    private LinearLayout llBoundary;
    private LinearLayout llCurfew;
    private LinearLayout llValet;
    /**
     * Selected row: 1 is speed, 2 is curfew, 3 is boundary and 4 is valet. It is written on each
     * tap and read by into, and it must survive the PIN screen round trip because onActivityResult
     * navigates with it.
     */
    private int mCurrentType = 1;

    public BehaviorHomeFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorHomeFlowView(Activity activity, IContentViewContainer iContentViewContainer) {
        super(activity, iContentViewContainer);
    }

    @Override
    protected IBehaviorHomePresenter createPresenter() {
        return new BehaviorHomePresenter();
    }

    /**
     * Binds all widgets once, before onResume starts the first fetch whose callbacks write into
     * them.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        this.initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Refetches on every return to the foreground, so changes made on a detail screen show up
     * here; the callback hides the loading view again.
     */
    @Override
    public void onResume() {
        super.onResume();

        showLoadingView();
        getPresenter().getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The layout must be set before the findViewById calls below, or they would find nothing.
     */
    private void initView() {
        this.setContentView(R.layout.activity_behavior_home);
        final Activity activity = this.getActivity();

        ConstraintLayout toolBarLayout = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this.getActivity());
        StatusBarUtils.setViewPaddingTop(this.getActivity(), toolBarLayout);

        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole activity rather than popping a view inside it.
                activity.finish();
            }
        });

        llSpeed = activity.findViewById(R.id.llSpeed);
        llCurfew = activity.findViewById(R.id.llCurfew);
        llBoundary = activity.findViewById(R.id.llBoundary);
        llValet = activity.findViewById(R.id.llValet);

        ivSpeed = activity.findViewById(R.id.ivSpeed);
        ivCurfew = activity.findViewById(R.id.ivCurfew);
        ivBoundary = activity.findViewById(R.id.ivBoundary);
        ivValet = activity.findViewById(R.id.ivValet);

        tvSpeed = activity.findViewById(R.id.tvSpeed);
        tvCurfew = activity.findViewById(R.id.tvCurfew);
        tvBoundary = activity.findViewById(R.id.tvBoundary);
        tvValet = activity.findViewById(R.id.tvValet);

        // All four row listeners only record a type and share checkPin, so PIN gating and routing
        // stay in one place.
        llSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentType = 1;
                checkPin();
            }
        });
        llCurfew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentType = 2;
                checkPin();
            }
        });
        llBoundary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentType = 3;
                checkPin();
            }
        });
        llValet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentType = 4;
                checkPin();
            }
        });
    }

    /**
     * Hides the loading view first, so it is hidden on every outcome. A code of 0 with data and a
     * config caches the entity and fills all rows. A code of 0 without data or config shows
     * placeholders and no toast. Any other code shows placeholders plus a toast with the server
     * message.
     */
    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoadingView();

        if (response.getCode() == 0) {
            if (response.getData() != null && response.getData().getConfig() != null) {
                // Stores the fetched entity in the shared BehaviorInfoManager singleton before the
                // rows are drawn from it.
                BehaviorInfoManager.getInstance().setEntity(response.getData());
                setBoundaryView(response.getData());
                setSpeedView(response.getData());
                setCurfewView(response.getData());
                setValetView(response.getData());
            } else {
                showErrorView();
            }
        } else {
            showErrorView();
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), R.drawable.icon_tosat_warning);
        }
    }

    /**
     * On code 0 this shows a fixed hint string, and on any other code it shows the server's
     * message instead.
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.behavior_hint, 0);
            BehaviorSetResultEntity resultEntity = response.getData();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), 1);
        }
    }

    /**
     * The icon is open if at least one speed rule is active, and the text is the rule count plus a
     * hint. For example, three rules with one active give the open icon and "3 " followed by the
     * hint. A null or empty list gives the close icon and the no-rules text.
     */
    private void setSpeedView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getSpeed() != null && entity.getConfig().getSpeed().size() > 0) {
            List<BehaviorSpeedEntity> list = entity.getConfig().getSpeed();
            boolean isActiveFlag = false;
            for (BehaviorSpeedEntity speedEntity : list) {
                if (speedEntity.isActive()) {
                    isActiveFlag = true;
                    // One active rule is enough to decide the icon, so the scan stops early.
                    break;
                }
            }
            if (isActiveFlag) {
                ivSpeed.setImageResource(R.drawable.icon_behavior_open);
            } else {
                ivSpeed.setImageResource(R.drawable.icon_behavior_close);
            }
            tvSpeed.setText(list.size() + " " +  getContext().getResources().getString(R.string.behavior_home_hint));
        } else {
            ivSpeed.setImageResource(R.drawable.icon_behavior_close);
            tvSpeed.setText(R.string.behavior_home_no_hint);
        }
    }

    /**
     * Uses the same rule as setSpeedView: an open icon if any boundary is active, the count plus a
     * hint, or the close icon and no-rules text when the list is null or empty.
     */
    private void setBoundaryView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getBoundary() != null && entity.getConfig().getBoundary().size() > 0) {
            List<BehaviorBoundaryEntity> list = entity.getConfig().getBoundary();
            boolean isActiveFlag = false;
            for (BehaviorBoundaryEntity boundaryEntity : list) {
                if (boundaryEntity.isActive()) {
                    isActiveFlag = true;
                    break;
                }
            }
            if (isActiveFlag) {
                ivBoundary.setImageResource(R.drawable.icon_behavior_open);
            } else {
                ivBoundary.setImageResource(R.drawable.icon_behavior_close);
            }
            tvBoundary.setText(list.size() + " " +  getContext().getResources().getString(R.string.behavior_home_hint));
        } else {
            ivBoundary.setImageResource(R.drawable.icon_behavior_close);
            tvBoundary.setText(R.string.behavior_home_no_hint);
        }
    }

    /**
     * Uses the same rule as setSpeedView, applied to the curfew list.
     */
    private void setCurfewView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getCurfew() != null && entity.getConfig().getCurfew().size() > 0) {
            List<BehaviorCurfewEntity> list = entity.getConfig().getCurfew();
            boolean isActiveFlag = false;
            for (BehaviorCurfewEntity curfewEntity : list) {
                if (curfewEntity.isActive()) {
                    isActiveFlag = true;
                    break;
                }
            }
            if (isActiveFlag) {
                ivCurfew.setImageResource(R.drawable.icon_behavior_open);
            } else {
                ivCurfew.setImageResource(R.drawable.icon_behavior_close);
            }
            tvCurfew.setText(list.size() + " " +  getContext().getResources().getString(R.string.behavior_home_hint));
        } else {
            ivCurfew.setImageResource(R.drawable.icon_behavior_close);
            tvCurfew.setText(R.string.behavior_home_no_hint);
        }
    }

    /**
     * Valet is a single entity, not a list, so there is no count. Its own active flag picks the
     * icon, and its radius builds the text, so a radius of 5 gives "5 km " followed by the valet
     * hint.
     */
    private void setValetView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getValet() != null) {
            BehaviorValetEntity valetEntity = entity.getConfig().getValet();
            if (valetEntity.isActive()) {
                ivValet.setImageResource(R.drawable.icon_behavior_open);
            } else {
                ivValet.setImageResource(R.drawable.icon_behavior_close);
            }
            tvValet.setText(valetEntity.getRadius() + " km " + getContext().getResources().getString(R.string.behavior_home_4_hint));
        } else {
            ivValet.setImageResource(R.drawable.icon_behavior_close);
            if (SystemUtils.isChinese()) {
                tvValet.setText(getContext().getResources().getString(R.string.behavior_home_no_hint));
            } else {
                tvValet.setText(getContext().getResources().getString(R.string.behavior_home_no_hint));
            }
        }
    }

    /**
     * Uses the wait icon, not the close icon, so a failed or incomplete load looks different from
     * a category that loaded but has no rules.
     */
    private void showErrorView() {
        ivSpeed.setImageResource(R.drawable.icon_behavior_wait);
        ivCurfew.setImageResource(R.drawable.icon_behavior_wait);
        ivBoundary.setImageResource(R.drawable.icon_behavior_wait);
        ivValet.setImageResource(R.drawable.icon_behavior_wait);

        tvSpeed.setText(R.string.behavior_home_no_hint);
        tvCurfew.setText(R.string.behavior_home_no_hint);
        tvBoundary.setText(R.string.behavior_home_no_hint);
        if (SystemUtils.isChinese()) {
            tvValet.setText(getContext().getResources().getString(R.string.behavior_home_no_hint));
        } else {
            tvValet.setText(getContext().getResources().getString(R.string.behavior_home_no_hint));
        }
    }

    /**
     * When BehaviorPinUtils reports a PIN timeout, the user goes through the PIN screen before the
     * detail screen; otherwise navigation is immediate.
     */
    private void checkPin() {
        boolean isTimeOut = BehaviorPinUtils.getInstance().getCheckPinTimeout();
        if (isTimeOut) {
            accountPinIntent();
        } else {
            into();
        }
    }

    /**
     * Maps the stored type to a route path. Any value outside 1 to 4 leaves the intent null, so
     * nothing is started.
     */
    private void into() {
        Intent intent = null;
        switch (mCurrentType) {
            case 1:
                intent = Router.fromPath("/behavior/speed");
                break;
            case 2:
                intent = Router.fromPath("/behavior/curfew");
                break;
            case 3:
                intent = Router.fromPath("/behavior/boundary");
                break;
            case 4:
                intent = Router.fromPath("/behavior/valet");
                break;
            default:
                break;
        }
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * The intent carries a "from" extra and is started for a result, so the outcome arrives in
     * onActivityResult below.
     */
    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from", 23);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * Only the result code is checked; the request code is ignored. Any other result leaves the
     * user on this screen with no navigation.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004: PIN was verified on the PIN screen
        if (resultCode == 1004) {
            // Records the successful check with BehaviorPinUtils before navigating.
            BehaviorPinUtils.getInstance().checkPinSucceed();
            // Goes to the screen for the row tapped before the PIN screen opened, using the kept
            // mCurrentType.
            into();
        }
    }
}
