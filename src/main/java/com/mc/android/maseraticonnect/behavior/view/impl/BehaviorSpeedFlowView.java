/*
 * Shows the vehicle's list of speed entries, lets the user open the editor for a new or existing
 * row, and toggles an entry on or off. Each resume shows the loading view and asks the presenter
 * for the current settings. The presenter answers through the IBehaviorHomeResultView callbacks
 * here. A toggle changes the speed list held in BehaviorInfoManager and sends that whole list
 * through setBehaviorStatus. The answer is either a final status or an id that starts timed
 * polling. Success, failure and timeout all stop polling, hide the loading view and fetch the
 * settings again, so the screen shows what the server stored.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.adapter.SpeedAdapter;
import com.mc.android.maseraticonnect.behavior.interfaces.IBehaviorSetListener;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorCommonTimeLongBean;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.util.BehaviorCheckUtils;
import com.mc.android.maseraticonnect.behavior.util.BehaviorInfoManager;
import com.mc.android.maseraticonnect.behavior.util.MyTimeCommonCheckUtil;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeResultView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the screen and as the presenter's result view, so all three network answers arrive
 * in the overridden callbacks below.
 */
public class BehaviorSpeedFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeResultView {

    private TextView tvHint, tvAdd, tv_behavior_foot;

    /**
     * Last speed list taken from a successful response; the same list object is handed to the
     * adapter.
     */
    private List<BehaviorSpeedEntity> entityList;

    private SpeedAdapter adapter;
    private RecyclerView rvList;

    /**
     * Holds the polling subscription and is null while no poll runs; every handler disposes it and
     * sets it back to null.
     */
    private CompositeDisposable disposable;
    private int count;//计数

    public BehaviorSpeedFlowView(Activity context) {
        super(context);
    }

    public BehaviorSpeedFlowView(Activity context, IContentViewContainer viewContainer) {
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
        // The loading view shown here is hidden in the getBehaviorInfo callback, and fetching on
        // each resume picks up changes made in the editor screen.
        showLoadingView();
        getPresenter().getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops interval ticks from calling the presenter after the screen is gone.
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_behavior_speed);
        final Activity activity = this.getActivity();
        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        // The status bar is made transparent, so the toolbar gets top padding to keep it below the
        // status bar.
        StatusBarUtils.setTransparentStatusBarTextColorLight(this.getActivity());
        StatusBarUtils.setViewPaddingTop(this.getActivity(), clToolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        tvHint = activity.findViewById(R.id.tvHint);
        tvAdd = activity.findViewById(R.id.tvAdd);
        rvList = activity.findViewById(R.id.rvList);

        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has a single confirm button whose listener is empty, so the dialog
                // only informs.
                CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.curfew_content_dialog),getContext().getResources().getString(R.string.common_confirm),new GeneralHintDialog.OnClickLeftListener(){
                    @Override
                    public void onClickLeftListener() { }}).show(getActivity().getFragmentManager(),"a");
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of five is checked against the manager's list, not the adapter; at
                // five a toast is shown and the editor does not open.
                if(BehaviorInfoManager.getInstance().getSpeedEntity().size() >= 5){
                    CustomeDialogUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.behavior_max_hint), 1);
                    return;
                }
                Intent intent = Router.fromPath("/behavior/speed/content");
                // -1 marks that no existing row is meant, unlike the row index passed from the
                // tvEdit click.
                intent.putExtra("position", -1);
                getActivity().startActivity(intent);
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        // Starts with no data; rows arrive in getBehaviorInfo through setNewData.
        adapter = new SpeedAdapter(getActivity(), R.layout.item_behavior_speed, null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The footer shows the entry count, written in getBehaviorInfo.
        View view = getActivity().getLayoutInflater().inflate(R.layout.behavior_foot, null);
        tv_behavior_foot = view.findViewById(R.id.tv_behavior_foot);
        adapter.addFooterView(view);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is later used as an index into BehaviorInfoManager's speed
                // list, so rows must keep the same order as that list.
                if(view.getId() == R.id.tvEdit){
                    Intent intent = Router.fromPath("/behavior/speed/content");
                    intent.putExtra("position", position);
                    getActivity().startActivity(intent);
                }else if(view.getId() == R.id.ivStatus){
                    changeStatus(position);
                }
            }
        });
    }

    private void changeStatus(final int position) {

        // Loading is shown first, so the out-of-range exit must hide it again; for example
        // position 3 with a list of 3 entries returns here.
        showLoadingView();
        if(BehaviorInfoManager.getInstance().getSpeedEntity().size() <=  position){
            hideLoadingView();
            return;
        }

        final BehaviorSpeedEntity entity = BehaviorInfoManager.getInstance().getSpeedEntity().get(position);
        // Turning off needs no check, so the flag is cleared and the list is submitted. Turning on
        // goes through handleDetailPageData with type 1, which answers through one of the two
        // callbacks, and each callback shows loading again.
        if(entity.isActive()){
            BehaviorInfoManager.getInstance().getSpeedEntity().get(position).setActive(false);
            submit();
        }else{
            hideLoadingView();

            MyTimeCommonCheckUtil.handleDetailPageData(getActivity(), entity, 1, new IBehaviorSetListener() {
                @Override
                public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> closeAnotherEntity) {
                    showLoadingView();
                    // The entity is taken out of the list while closeAnotherTime handles the
                    // conflicting entries, then marked active and put back at the same index, so
                    // the submitted order is unchanged.
                    BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                    MyTimeCommonCheckUtil.closeAnotherTime(closeAnotherEntity,1);//关闭其他时间开关
                    entity.setActive(true);
                    BehaviorInfoManager.getInstance().getSpeedEntity().add(position, entity);
                    submit();
                }

                @Override
                public void onNoAlertConflictHandle() {
                    showLoadingView();
                    BehaviorInfoManager.getInstance().getSpeedEntity().get(position).setActive(true);
                    submit();
                }
            });
        }
    }

    /**
     * The manager's list is already changed before the server confirms; each result path reloads
     * settings, which replaces it with the stored state.
     */
    private void submit(){
        BehaviorSetEntity setEntity = new BehaviorSetEntity();
        setEntity.setSpeed(BehaviorInfoManager.getInstance().getSpeedEntity());
        getPresenter().setBehaviorStatus(setEntity);
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoadingView();
        if (response.getCode() == 0) {

            // The manager is updated before the list is checked, so even an empty config resets
            // the count used by the add button and changeStatus.
            BehaviorInfoManager.getInstance().setEntity(response);

            // A null at any level or an empty list gives an empty adapter and a footer of "0 "
            // plus the label, without the "of 5" part.
            if (response.getData() == null || response.getData().getConfig()==null || response.getData().getConfig().getSpeed()==null || response.getData().getConfig().getSpeed().size() == 0) {
                adapter.setNewData(null);
                tv_behavior_foot.setText("0 "+getActivity().getResources().getString(R.string.speed_number));
            } else {
                entityList = response.getData().getConfig().getSpeed();
                adapter.setNewData(entityList);
                // With three entries the footer reads "3 / 5 " plus the label in Chinese and "3 of
                // 5 " plus the label otherwise.
                if(SystemUtils.isChinese()){
                    tv_behavior_foot.setText(entityList.size()+" / 5 "+getActivity().getResources().getString(R.string.speed_number));
                }else{
                    tv_behavior_foot.setText(entityList.size()+" of 5 "+getActivity().getResources().getString(R.string.speed_number));
                }
            }

            // Uses the same limit of five as the add click: four entries leave the button enabled,
            // five disable it.
            if(BehaviorInfoManager.getInstance().getSpeedEntity().size() < 5){
                BehaviorCheckUtils.setAddStatus(getActivity(), tvAdd, true);
            }else{
                BehaviorCheckUtils.setAddStatus(getActivity(), tvAdd, false);
            }

        } else {
            // On a non-zero code only a toast appears; the manager and list keep their previous
            // contents.
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        if (response.getCode() == 0) {

            // BehaviorCheckUtils sorts the status into success, failure or neither; neither means
            // the result is still pending and is polled using the platform response id.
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

            // A status that is neither success nor failure does nothing here, so polling continues
            // until the next tick or the timeout.
            if(BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())){
                //表示成功
                handleSucceedResult();
            }else if(BehaviorCheckUtils.checkSetResultIsFail(getActivity(),response.getData().getStatus())){
                //表示失败
                handleFailResult();
            }

        }else if (response.getCode() == 29900) {
            // This code and any other non-zero code end alike: polling stops, the message is shown
            // and settings are reloaded.
            handleFailResult(response.getMsg());
        }else{
            handleFailResult(response.getMsg());
        }
    }

    /**
     * Queries once right away, then again every 10 seconds from 10 s on. take(12) caps polling at
     * 12 ticks, about 120 s. If no final status arrives by then, onComplete reports a timeout.
     */
    private void getBehaviorStatusResult(final String id){
        // A disposed CompositeDisposable would at once dispose anything added to it, so a new one
        // is made whenever the handlers have set the field to null.
        getPresenter().getBehaviorStatusResult(id);
        if(disposable == null){
            disposable = new CompositeDisposable();
        }

        disposable.add(Observable.interval(10, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each tick repeats the query; the answer comes back through the
                        // getBehaviorStatusResult callback.
                        getPresenter().getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after the twelfth tick; disposing earlier in a result handler
                        // prevents it.
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Every result reloads the list so the adapter and manager reflect what the server stored.
     */
    private void handleSucceedResult(){
        // Disposing first stops the remaining ticks, so a late onComplete cannot also report a
        // timeout.
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.behavior_hint, 0);
        getPresenter().getBehaviorInfo();
    }

    /**
     * Ends with no toast of its own, unlike the overload that takes the server message.
     */
    private void handleFailResult(){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        getPresenter().getBehaviorInfo();
    }

    private void handleFailResult(String msg){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), msg, 1);
        getPresenter().getBehaviorInfo();
    }

    private void handleTimeOutResult(){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        // The timeout text is chosen by the system language.
        CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese()?"请求超时":"Timed Out", 1);
        getPresenter().getBehaviorInfo();
    }

}
