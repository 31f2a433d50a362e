/*
 * Edits the single valet setting: an on/off switch and a radius from 0.5 to 8 km in steps of 0.5.
 * Each resume loads the settings through the presenter and fills the switch and distance from
 * them, or from defaults when none is stored. Any tap on the switch or the step buttons reveals
 * the submit button. Submit copies the values into the loaded entity and sends it through
 * setBehaviorStatus, and polls when the result is pending. Success closes the activity; failure
 * and timeout stop polling and keep the user's values on screen without reloading.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorValetEntity;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.util.BehaviorCheckUtils;
import com.mc.android.maseraticonnect.behavior.util.BehaviorInfoManager;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeResultView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's result view as well as the screen, so network answers arrive in the
 * overridden callbacks.
 */
public class BehaviorValetFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeResultView {

    private TextView tvSubmit, tvDistance;

    /**
     * Entity from the last successful load, or a fresh one when no usable setting was stored;
     * submit writes into it.
     */
    private BehaviorValetEntity entity;
    /**
     * Mirrors the switch image and is the active flag that submit sends.
     */
    private boolean isOpen;
    /**
     * kilometre is the current radius and kilometreVar the step; multiples of 0.5 are exact in
     * float, so the limit comparisons below are exact.
     */
    private float kilometre, kilometreVar = 0.5F;
    private ImageView ivStatus, ivLess, ivAdd;

    /**
     * Polling subscription, null while no poll runs; every handler disposes it and resets it to
     * null.
     */
    private CompositeDisposable disposable;
    private int count;//计数

    public BehaviorValetFlowView(Activity context) {
        super(context);
    }

    public BehaviorValetFlowView(Activity context, IContentViewContainer viewContainer) {
        super(context, viewContainer);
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
    public void onResume() {
        super.onResume();
        // Loading is hidden again in the getBehaviorInfo callback.
        showLoadingView();
        getPresenter().getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_behavior_valet);
        final Activity activity = this.getActivity();
        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this.getActivity());
        StatusBarUtils.setViewPaddingTop(this.getActivity(), clToolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        tvSubmit = activity.findViewById(R.id.tvSubmit);
        ivStatus = activity.findViewById(R.id.ivStatus);
        ivLess = activity.findViewById(R.id.ivLess);
        ivAdd = activity.findViewById(R.id.ivAdd);
        tvDistance = activity.findViewById(R.id.tvDistance);

        // Start value until the response sets the real radius.
        kilometre = 0.5F;

        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing shown here hides the submit button again, so it stays visible after the
                // first change.
                tvSubmit.setVisibility(View.VISIBLE);
                if(isOpen){
                    isOpen = false;
                    ivStatus.setImageResource(R.drawable.icon_switch_close);
                }else{
                    isOpen = true;
                    ivStatus.setImageResource(R.drawable.icon_switch_open);
                }
            }
        });

        ivLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubmit.setVisibility(View.VISIBLE);
                // Steps down only from above 0.5, for example 1.0 to 0.5; at 0.5 the value stays.
                if(kilometre > 0.5F){
                    kilometre = kilometre - kilometreVar;
                }
              setDistance(kilometre);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubmit.setVisibility(View.VISIBLE);
                // Steps up only from below 8, for example 7.5 to 8.0.
                if(kilometre < 8){
                    kilometre = kilometre + kilometreVar;
                }
                setDistance(kilometre);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This writes into the entity loaded by getBehaviorInfo. If that response has not
                // arrived, it falls back to a new entity, as for a missing setting.
                if(entity == null){
                    entity = new BehaviorValetEntity();
                }
                entity.setActive(isOpen);
                entity.setRadius(kilometre);
                entity.setRadiusUnits("KILOMETERS");
                entity.setName("代客泊车");
                showLoadingView();
                // This local BehaviorSetEntity shadows the field named entity, which is why the
                // next line reaches the field through BehaviorValetFlowView.this.
                BehaviorSetEntity entity = new BehaviorSetEntity();
                entity.setValet(BehaviorValetFlowView.this.entity);
                getPresenter().setBehaviorStatus(entity);
            }
        });
    }


    private void setDistance(float kilometre){
        // For example a radius of 2.5 shows "2.5  km".
        tvDistance.setText(kilometre+"  km");
        setKilometreViewStatus();
    }

    /**
     * Hides the step button that would leave the range: plus at 8 or more, minus at 0.5 or less.
     */
    private void setKilometreViewStatus(){
        if(kilometre >= 8){
            //增加的kil到最大了
            ivAdd.setVisibility(View.INVISIBLE);
        }else{
            ivAdd.setVisibility(View.VISIBLE);
        }

        if(kilometre <= 0.5F){
            ivLess.setVisibility(View.INVISIBLE);
        }else{
            ivLess.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoadingView();
        if (response.getCode() == 0) {

            BehaviorInfoManager.getInstance().setEntity(response);

            // Missing config, empty units or a radius of 0 all count as no setting: a fresh
            // entity, radius 0.5 and switch off.
            if (response.getData() == null || response.getData().getConfig()==null || response.getData().getConfig().getValet()==null || TextUtils.isEmpty(response.getData().getConfig().getValet().getRadiusUnits()) || response.getData().getConfig().getValet().getRadius() == 0) {
                entity = new BehaviorValetEntity();
                kilometre = 0.5F;
                isOpen = false;
                ivStatus.setImageResource(R.drawable.icon_switch_close);
            } else {
                entity = response.getData().getConfig().getValet();
                isOpen = entity.isActive();
                if(isOpen){
                    ivStatus.setImageResource(R.drawable.icon_switch_open);
                }else{
                    ivStatus.setImageResource(R.drawable.icon_switch_close);
                }
                kilometre = entity.getRadius();
                // Radii above the maximum are cut to 8, for example 10 becomes 8; no lower limit
                // is applied here.
                if(kilometre >= 8){
                    kilometre = 8;
                }
            }
            // Updates both the text and the step buttons' visibility for the loaded value.
            setDistance(kilometre);

        } else {
            // On a non-zero code only a toast appears and the fields keep their previous values.
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        if (response.getCode() == 0) {

            // Success, failure or neither as judged by BehaviorCheckUtils; neither starts polling
            // with the platform response id.
            if(BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())){
                //表示成功
                handleSucceedResult();
            }else if(BehaviorCheckUtils.checkSetResultIsFail(getActivity(),response.getData().getStatus())){
                //表示失败
                handleFailResult();
            }else{
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }

        } else {
            // A non-zero code on the set call ends the attempt with the server's message.
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {

                // A status that is neither success nor failure does nothing, so polling goes on.
                if(BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())){
                    //表示成功
                    handleSucceedResult();
                }else if(BehaviorCheckUtils.checkSetResultIsFail(getActivity(),response.getData().getStatus())){
                    //表示失败
                    handleFailResult();
                }

            }else if (response.getCode() == 29900) {
                handleFailResult(response.getMsg());
            }else{
                handleFailResult(response.getMsg());
            }
        } else {
            // Any non-zero code stops polling and shows the server message.
            handleFailResult(response.getMsg());
        }
    }

    private void getBehaviorStatusResult(final String id){
        // Queries at once; the field is recreated when null because a disposed CompositeDisposable
        // cannot hold new subscriptions.
        getPresenter().getBehaviorStatusResult(id);
        if(disposable == null){
            disposable = new CompositeDisposable();
        }

        // Same polling as the speed screen: a query at once, then every 10 s for 12 ticks, about
        // 120 s, before timing out.
        disposable.add(Observable.interval(10, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each tick repeats the query; answers arrive in the
                        // getBehaviorStatusResult callback.
                        getPresenter().getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached only if no final status stopped polling before the twelfth tick.
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Unlike the speed screen, success closes the activity instead of reloading settings.
     */
    private void handleSucceedResult(){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.behavior_hint, 0);
        getActivity().finish();
    }

    /**
     * Stops polling and keeps the screen open with the user's unsaved values; nothing is reloaded.
     */
    private void handleFailResult(){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
    }

    private void handleFailResult(String msg){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), msg, 1);
    }

    /**
     * Disposing also stops any further queries for this submit before the timeout toast is shown.
     */
    private void handleTimeOutResult(){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese()?"请求超时":"Timed Out", 1);
    }

}
