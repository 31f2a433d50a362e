/*
 * Shows the curfew list screen: each resume reloads behavior info through the presenter, stores it
 * in BehaviorInfoManager and renders the curfew entries in a RecyclerView, with a footer count out
 * of a cap of 5. Toggling an entry changes the shared list in BehaviorInfoManager and submits the
 * whole list. The set response either settles at once or starts polling the status by platform
 * response id. Success, failure and timeout all dispose the polling subscription, hide the loading
 * view and reload the info from the server. Adding or editing opens another screen by router path
 * with a "position" extra.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.adapter.CurfewAdapter;
import com.mc.android.maseraticonnect.behavior.interfaces.IBehaviorSetListener;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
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

/**
 * 宵禁步骤flow
 */
public class BehaviorCurfewFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter>
        implements IBehaviorHomeResultView {

    private TextView tvHint;
    private TextView tvAdd;
    private RecyclerView rvList;
    /**
     * Holds the status-polling subscription. It is null while no poll runs, is created lazily in
     * getBehaviorStatusResult(String), and is disposed and set back to null by each handle* method
     * and by onDestroy.
     */
    private CompositeDisposable disposable;
    private CurfewAdapter adapter;
    /**
     * The curfew list from the last successful info response; the same list instance is given to
     * the adapter.
     */
    private List<BehaviorCurfewEntity> entityList;
    /**
     * Footer label showing how many curfew entries exist out of 5; its text is rewritten on every
     * info load.
     */
    private TextView tv_behavior_foot;
    private int count;

    public BehaviorCurfewFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorCurfewFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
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
        // Reloading on every resume means that returning from the add/edit screen refreshes the
        // list; the loading view is hidden again in the getBehaviorInfo callback.
        showLoadingView();
        getPresenter().getBehaviorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops the 10-second interval, so no tick calls the presenter after the
        // screen is destroyed.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.activity_behavior_curfew);
        final Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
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
                CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.curfew_content_dialog),
                        getContext().getResources().getString(R.string.common_confirm), new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                            }
                        }).show(getActivity().getFragmentManager(), "a");
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked against the manager's list from the last info load; with 5
                // entries a long toast is shown and no screen opens.
                if (BehaviorInfoManager.getInstance().getCurfewEntity().size() >= 5) {

                    CustomeDialogUtils.showUpdateToastNew(getContext(),
                            getActivity().getResources().getString(R.string.behavior_max_hint),
                            Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = Router.fromPath("/behavior/curfew/content");
                // -1 tells the content screen that a new entry is being created; editing passes
                // the adapter position instead.
                intent.putExtra("position", -1);
                getActivity().startActivity(intent);
            }
        });
        initAdapter();
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter starts with no data and is filled by setNewData in getBehaviorInfo. The
        // footer is added once here, and only its text changes later.
        adapter = new CurfewAdapter(getActivity(), R.layout.item_behavior_curfew, null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        View footer = getActivity().getLayoutInflater().inflate(R.layout.behavior_foot, null);
        tv_behavior_foot = footer.findViewById(R.id.tv_behavior_foot);
        adapter.addFooterView(footer);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {

                // The adapter position is used as an index into the manager's curfew list, so both
                // must keep the same order; both are filled from the same response in
                // getBehaviorInfo.
                if (view.getId() == R.id.tvEdit) {
                    Intent intent1 = Router.fromPath("/behavior/curfew/content");
                    intent1.putExtra("position", position);
                    getActivity().startActivity(intent1);
                } else if (view.getId() == R.id.ivStatus) {
                    changeStatus(position);
                }
            }
        });
    }

    /**
     * 切换状态
     */
    private void changeStatus(final int position) {
        // The loading view goes up first. An out-of-range position hides it and returns; for
        // example, with 2 entries, position 2 gives 2 <= 2 and nothing is submitted.
        showLoadingView();
        if (BehaviorInfoManager.getInstance().getCurfewEntity().size() <= position) {
            hideLoadingView();
            return;
        }
        final BehaviorCurfewEntity t = BehaviorInfoManager.getInstance().getCurfewEntity().get(position);
        // Switching off needs no conflict check. Switching on runs handleDetailPageData with type
        // 3, which answers through one of the two listener callbacks. The loading view is hidden
        // meanwhile, and each callback shows it again before submitting.
        if (t.isActive()) {//要关闭 直接提交就好
            BehaviorInfoManager.getInstance().getCurfewEntity().get(position).setActive(false);
            submit();
        } else {
            hideLoadingView();
            // 3 = curfew type
            MyTimeCommonCheckUtil.handleDetailPageData(getActivity(), t, 3,
                    new IBehaviorSetListener() {
                        @Override
                        public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> obtainTimeLimitBeanList) {
                            showLoadingView();//调提交接口
                            // The entry is taken out while closeAnotherTime runs over the
                            // conflicting times. Then t, now active, is put back at the same
                            // index, so the list order the adapter relies on is kept.
                            BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);//更改原位置数据
                            MyTimeCommonCheckUtil.closeAnotherTime(obtainTimeLimitBeanList, 3);
                            t.setActive(true);
                            BehaviorInfoManager.getInstance().getCurfewEntity().add(position, t);//更改原位置数据
                            submit();
                        }

                        @Override
                        public void onNoAlertConflictHandle() {
                            showLoadingView();//调提交接口
                            // With no conflict, only the active flag of the stored entry changes
                            // before the full list is submitted.
                            BehaviorInfoManager.getInstance().getCurfewEntity().get(position).setActive(true);//更改原位置数据
                            submit();
                        }
                    });
        }
    }

    /**
     * 调用提交接口
     */
    private void submit() {
        final BehaviorSetEntity entity = new BehaviorSetEntity();
        // The whole curfew list from BehaviorInfoManager is sent, not just the toggled item. The
        // local change is therefore part of the request. It is only replaced when the info is
        // reloaded after the set succeeds, fails or times out.
        entity.setCurfew(BehaviorInfoManager.getInstance().getCurfewEntity());
        getPresenter().setBehaviorStatus(entity);
    }

    @Override
    public void getBehaviorInfo(final BaseResponse<BehaviorInfoEntity> response) {
        // The loading view is hidden whatever the response code is. A non-zero code only shows the
        // message in a toast and leaves the manager and the list unchanged.
        hideLoadingView();
        if (response.getCode() == 0) {
            BehaviorInfoManager.getInstance().setEntity(response);
            // A missing response body, config, curfew list or an empty curfew list all clear the
            // adapter. The footer then shows "0" without the "/ 5" part.
            if (response.getData() == null
                    || response.getData().getConfig() == null
                    || response.getData().getConfig().getCurfew() == null
                    || response.getData().getConfig().getCurfew().size() == 0) {
                adapter.setNewData(null);
                tv_behavior_foot.setText("0 " + getActivity().getResources().getString(R.string.speed_number));
            } else {
                entityList = response.getData().getConfig().getCurfew();
                adapter.setNewData(entityList);
                for (BehaviorCurfewEntity t : entityList) {
                    t.isActive();
                }
                // The footer text depends on the language: for example, 3 entries give "3 / 5 …"
                // in Chinese and "3 of 5 …" otherwise.
                if (SystemUtils.isChinese()) {
                    tv_behavior_foot.setText(entityList.size() + " / 5 " + getActivity().getResources().getString(R.string.speed_number));
                } else {
                    tv_behavior_foot.setText(entityList.size() + " of 5 " + getActivity().getResources().getString(R.string.speed_number));
                }
            }
            // The add button is enabled only while the manager holds fewer than 5 curfew entries
            // after setEntity.
            if (BehaviorInfoManager.getInstance().getCurfewEntity().size() < 5) {
                BehaviorCheckUtils.setAddStatus(getActivity(), tvAdd, true);
            } else {
                BehaviorCheckUtils.setAddStatus(getActivity(), tvAdd, false);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void setBehaviorStatus(final BaseResponse<BehaviorSetResultEntity> response) {
        // With code 0, the returned status is sorted into three cases: success, failure, or still
        // pending. Pending starts polling with the platform response id, and the loading view
        // stays up until a result handler hides it. A non-zero code shows the message and reloads.
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), response.getData().getStatus())) {
                handleFailResult();
            } else {//继续查询
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(final BaseResponse<BehaviorResultEntity> response) {
        // A status that is neither success nor failure does nothing here, and the next interval
        // tick queries again.
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(getActivity(), response.getData().getStatus())) {
                    handleFailResult();
                }
            } else if (response.getCode() == 29900) {
                handleFailResult(response.getMsg());
            } else {
                handleFailResult(response.getMsg());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    /**
     * 查询状态结果
     */
    private void getBehaviorStatusResult(final String id) {
        // This query goes out right away, and the interval polls again from 10 seconds on. The
        // responses come back through getBehaviorStatusResult(BaseResponse).
        getPresenter().getBehaviorStatusResult(id);
        // Created lazily, because each handle* method sets it back to null after disposing.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        // Polling then runs every 10 seconds, for 12 ticks, so it covers about 120 seconds. If no
        // tick reaches a final status, onComplete reports a timeout. Errors in the stream are
        // ignored, and the timeout toast never fires in that case.
        disposable.add(Observable.interval(10, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long taskNo) {
                        getPresenter().getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * 处理成功的结果
     */
    private void handleSucceedResult() {
        // Polling stops first, so a later tick cannot deliver a second result. The info is then
        // reloaded so the list matches the server.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(),
                R.string.behavior_hint, Toast.LENGTH_SHORT);
        getPresenter().getBehaviorInfo();
    }

    /**
     * 处理失败的结果
     */
    private void handleFailResult() {
        // No toast is shown in this case. Reloading the info replaces the locally toggled list
        // with the server's state.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        getPresenter().getBehaviorInfo();
    }

    /**
     * 处理失败的结果
     */
    private void handleFailResult(String message) {
        // Used when the response code is non-zero: the server message is shown in a long toast,
        // and then the list is reloaded.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(), message, Toast.LENGTH_LONG);
        getPresenter().getBehaviorInfo();
    }

    /**
     * 处理超时的结果
     */
    private void handleTimeOutResult() {
        // Reached from onComplete after the 12th tick with no final status. The toast text is
        // chosen by the system language, and then the list is reloaded like the other outcomes.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(getContext(),
                SystemUtils.isChinese() ? "请求超时" : "Timed Out",
                Toast.LENGTH_LONG);
        getPresenter().getBehaviorInfo();
    }

}
