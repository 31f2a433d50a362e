/*
 * Shows the list of boundary entries, lets the user open the content screen to add or edit one,
 * and switches an entry on or off. Every resume reloads the info through the presenter;
 * getBehaviorInfo stores it in the BehaviorInfoManager singleton, fills the adapter and footer
 * count, and enables the add button below five entries. A toggle edits the manager's boundary list
 * in place and submits the whole list; setBehaviorStatus either finishes at once or starts polling
 * by platform response id. Each outcome handler stops polling, hides loading and reloads the info,
 * and the disposable field is shared by polling, those handlers and onDestroy.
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
import com.mc.android.maseraticonnect.behavior.adapter.BoundaryAdapter;
import com.mc.android.maseraticonnect.behavior.interfaces.IBehaviorSetListener;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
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

public class BehaviorBoundaryFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeResultView {
    private TextView tvHint;
    private RecyclerView rvList;
    private TextView tvAdd;
    /**
     * Starts with no data; rows are set or cleared only in getBehaviorInfo.
     */
    private BoundaryAdapter adapter;
    /**
     * Holds the polling subscription; null until the first poll, and set back to null whenever it
     * is disposed, so the next poll builds a new container.
     */
    private CompositeDisposable disposable;
    /**
     * Last boundary list received from the server; the toggles and the add limit work on the
     * manager's list instead.
     */
    private List<BehaviorBoundaryEntity> entityList;
    /**
     * Footer label showing how many entries exist out of the limit of five.
     */
    private TextView tv_behavior_foot;

    public BehaviorBoundaryFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorBoundaryFlowView(Activity activity, IContentViewContainer container) {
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
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the content screen, so added or
        // edited entries appear; getBehaviorInfo hides the loading view again.
        showLoadingView();
        getPresenter().getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running poll so its ticks no longer call the presenter after the screen is
        // gone.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_behavior_boundary);
        Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        // The status bar is made transparent, so the toolbar gets top padding to stay below it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvHint =activity.findViewById(R.id.tvHint);
        tvAdd = activity.findViewById(R.id.tvAdd);
        rvList = activity.findViewById(R.id.rvList);

        // The hint text opens an information dialog whose single button only dismisses it.
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.curfew_content_dialog), getContext().getResources().getString(R.string.common_confirm), new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {

                    }
                }).show(getActivity().getFragmentManager(),"a");
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of five is checked against the manager's stored list, the same count
                // getBehaviorInfo uses to enable or disable this button.
                if(BehaviorInfoManager.getInstance().getBoundaryEntity().size() >= 5){
                    CustomeDialogUtils.showUpdateToastNew(getContext(),getActivity().getResources().getString(R.string.behavior_max_hint), 1);
                    return;
                }

                Intent intent = Router.fromPath("/behavior/boundary/content");
                // -1 is passed instead of a row index; the edit path below passes the tapped row's
                // position.
                intent.putExtra("position", -1);
                getActivity().startActivity(intent);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BoundaryAdapter(getActivity(),R.layout.item_behavior_boundary,null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The footer is inflated without a parent and keeps the count label that getBehaviorInfo
        // updates.
        View layoutInflater = getActivity().getLayoutInflater().inflate(R.layout.behavior_foot, null);
        tv_behavior_foot = layoutInflater.findViewById(R.id.tv_behavior_foot);
        adapter.addFooterView(layoutInflater);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The edit control opens the content screen for that row, and the status icon
                // toggles that entry.
                if(view.getId() == R.id.tvEdit){
                    Intent intent = Router.fromPath("/behavior/boundary/content");
                    intent.putExtra("position", position);
                    getActivity().startActivity(intent);
                }else if(view.getId() == R.id.ivStatus){
                    changeStatus(position);
                }
            }
        });

    }

    /**
     * Toggles the entry at the given position in the manager's list and submits it. Turning off
     * submits at once; turning on first runs the time-conflict check in mode 2, with loading
     * hidden while that check may prompt the user.
     */
    private void changeStatus(final int position) {
        showLoadingView();
        // Guards against a position past the stored list, e.g. position 3 with three entries, and
        // leaves without a request.
        if(BehaviorInfoManager.getInstance().getBoundaryEntity().size() <= position){
            hideLoadingView();
            return;
        }
       final BehaviorBoundaryEntity g_entity = BehaviorInfoManager.getInstance().getBoundaryEntity().get(position);
        if(g_entity.isActive()){
            BehaviorInfoManager.getInstance().getBoundaryEntity().get(position).setActive(false);
            submit();
        }else{
            hideLoadingView();
            MyTimeCommonCheckUtil.handleDetailPageData(getActivity(), g_entity, 2, new IBehaviorSetListener() {
                @Override
                public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> checkList) {
                    showLoadingView();
                    // On a conflict the other times are closed through closeAnotherTime, and this
                    // entry is taken out and put back active at the same index, so the order sent
                    // by submit is unchanged.
                    BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                    MyTimeCommonCheckUtil.closeAnotherTime(checkList, 2);
                    g_entity.setActive(true);
                    BehaviorInfoManager.getInstance().getBoundaryEntity().add(position,g_entity);
                    submit();
                }

                @Override
                public void onNoAlertConflictHandle() {
                    showLoadingView();
                    BehaviorInfoManager.getInstance().getBoundaryEntity().get(position).setActive(true);
                    submit();
                }
            } );
        }
    }

    /**
     * Sends the whole boundary list from the manager, not just the changed entry; the answer comes
     * back through setBehaviorStatus.
     */
    private void submit() {
        BehaviorSetEntity entity = new BehaviorSetEntity();
        entity.setBoundary(BehaviorInfoManager.getInstance().getBoundaryEntity());
        getPresenter().setBehaviorStatus(entity);
    }


    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entityBehaviorBaseResponse) {
        // Loading is hidden first so both the success and the error path clear it.
        hideLoadingView();
        if(entityBehaviorBaseResponse.getCode() == 0){
            // Stores the response in the manager, whose boundary list the add limit and the
            // toggles read.
            BehaviorInfoManager.getInstance().setEntity(entityBehaviorBaseResponse);
            // A missing level at any depth or an empty list clears the rows and shows a count of
            // 0.
            if(entityBehaviorBaseResponse.getData() == null || entityBehaviorBaseResponse.getData().getConfig() == null || entityBehaviorBaseResponse.getData().getConfig().getBoundary() == null || entityBehaviorBaseResponse.getData().getConfig().getBoundary().size() == 0){
                adapter.setNewData(null);
                tv_behavior_foot.setText("0 " +getActivity().getResources().getString(R.string.speed_number));
            }else {
                entityList = entityBehaviorBaseResponse.getData().getConfig().getBoundary();
                adapter.setNewData(entityList);
                for(BehaviorBoundaryEntity entity:entityList){
                    entity.isActive();
                }
                // Footer count, e.g. three entries show "3 / 5 " in Chinese and "3 of 5 "
                // otherwise, followed by the count label.
                if(SystemUtils.isChinese()) {
                    tv_behavior_foot.setText(entityList.size() + " / 5 " + getActivity().getResources().getString(R.string.speed_number));
                }else{
                    tv_behavior_foot.setText(entityList.size() + " of 5 " + getActivity().getResources().getString(R.string.speed_number));
                }
            }
            // Add stays enabled below five entries: 4 enables it, 5 disables it.
            if(BehaviorInfoManager.getInstance().getBoundaryEntity().size() < 5){
                BehaviorCheckUtils.setAddStatus(getActivity(), tvAdd,true);
            }else{
                BehaviorCheckUtils.setAddStatus(getActivity(), tvAdd,false);
            }
        }else {
            // On a non-zero code the previous rows and button state stay and only the message is
            // shown.
            CustomeDialogUtils.showUpdateToastNew(getContext(), entityBehaviorBaseResponse.getMsg(), 1);
        }

    }

    /**
     * Handles the reply to submit: code 0 with a succeeded or failed status ends the request at
     * once, while any other status starts polling with the platform response id. A non-zero code
     * ends with the server message.
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> setResultEntityBehaviorBaseResponse) {
        if (setResultEntityBehaviorBaseResponse.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(setResultEntityBehaviorBaseResponse.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), setResultEntityBehaviorBaseResponse.getData().getStatus())) {
                handleFailResult();
            } else {
                getBehaviorStatusResult(setResultEntityBehaviorBaseResponse.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(setResultEntityBehaviorBaseResponse.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> setResultEntityBehaviorBaseResponse) {
        if (setResultEntityBehaviorBaseResponse.getCode() == 0) {
                if (setResultEntityBehaviorBaseResponse.getCode() == 0) {
                    if (BehaviorCheckUtils.checkSetResultIsSucceed(setResultEntityBehaviorBaseResponse.getData().getStatus())) {
                        handleSucceedResult();
                    } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), setResultEntityBehaviorBaseResponse.getData().getStatus())) {
                        handleFailResult();
                    }
                } else if (setResultEntityBehaviorBaseResponse.getCode() == 29900) {
                    handleFailResult(setResultEntityBehaviorBaseResponse.getMsg());
                } else {
                    handleFailResult(setResultEntityBehaviorBaseResponse.getMsg());
                }
            } else {
                handleFailResult(setResultEntityBehaviorBaseResponse.getMsg());
            }


    }

    /**
     * Makes one immediate request, then polls every 10 seconds; interval(10, 10) with take(12)
     * ticks at 10 s through 120 s, 13 requests in all, after which onComplete reports a timeout.
     */
    private void getBehaviorStatusResult(final String id) {
        //访问一次
        getPresenter().getBehaviorStatusResult(id);
        //轮询get请求
        //间隔10秒 请求一次 ，持续120秒，取消轮询
        if (disposable == null) {
            // Created lazily; the outcome handlers and onDestroy dispose it and set it back to
            // null.
            disposable = new CompositeDisposable();
        }

        disposable.add(Observable.interval(10, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                        new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long value) {//获取状态
                                // Each tick asks again with the same id; a reply that ends the
                                // request disposes the container, so later ticks and onComplete do
                                // not run.
                                getPresenter().getBehaviorStatusResult(id);

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            // Reached only when no reply has ended polling within the twelve
                            // ticks.
                            @Override
                            public void onComplete() {
                                //取消轮询 ，提示超时
                                handleTimeOutResult();

                            }
                        }));



    }
    /**
     * Final success: stops polling, hides loading, shows the success hint and reloads so the list
     * reflects the server.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), R.string.behavior_hint, 0);
        getPresenter().getBehaviorInfo();
    }

    /**
     * Failure judged by checkSetResultIsFail: no message is shown here; polling stops and the info
     * is reloaded, and that reply replaces the stored entity and the rows in getBehaviorInfo.
     */
    private void handleFailResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        getPresenter().getBehaviorInfo();
    }

    /**
     * Failure carrying a server message: the same cleanup as above, plus a toast of the message.
     */
    private void handleFailResult(String msg) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), msg, 1);
        getPresenter().getBehaviorInfo();
    }

    /**
     * Called from onComplete after the last tick; shows a timeout text chosen by system language
     * and reloads the info.
     */
    private void handleTimeOutResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese()?"请求超时":"Timed Out", 1);
        getPresenter().getBehaviorInfo();
    }
}
