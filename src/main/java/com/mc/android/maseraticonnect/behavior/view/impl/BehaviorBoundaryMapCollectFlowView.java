/*
 * Shows the user's saved favorite addresses as a paged list backed by CollectLoader. Tapping a row
 * returns its coordinates to the calling activity and closes it; swiping a row reveals a delete
 * option. getCollectList fills the adapter, updates the count text and sets the load-more footer.
 * delectCollect removes a favorite on the server and then reloads from page one. Both requests
 * share the loader, the page counter and the disposable field, and both are released in onDestroy.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.adapter.MapCollectAdapter;
import com.mc.android.maseraticonnect.behavior.loader.CollectLoader;
import com.mc.android.maseraticonnect.behavior.modle.CollectResponse;
import com.mc.android.maseraticonnect.behavior.modle.DeleteCollectRequest;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapUtils;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeView;
import com.mc.android.maseraticonnect.personal.widget.RecyclerTouchListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

public class BehaviorBoundaryMapCollectFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeView {
    private RecyclerView rvList;
    private MapCollectAdapter adapter;
    private RecyclerTouchListener onTouchListener;
    private TextView tvNumber;
    /**
     * Last page that loaded successfully. initView starts it at 1, getCollectList's onNext sets it
     * only when the response code is 0, and a successful delete resets it to 1.
     */
    private int page;
    /**
     * Created lazily by whichever request runs first, then reused by both list and delete
     * requests; onDestroy completes its subject and drops it.
     */
    private CollectLoader loader;
    /**
     * Holds only the subscription of the most recent request, because each onSubscribe overwrites
     * it; onDestroy disposes that one.
     */
    private Disposable disposable;

    public BehaviorBoundaryMapCollectFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorBoundaryMapCollectFlowView(Activity activity, IContentViewContainer container) {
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
        // The swipe listener is attached only while the screen is resumed. initView builds it
        // during onCreate, so it is never null here.
        rvList.addOnItemTouchListener(onTouchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        rvList.removeOnItemTouchListener(onTouchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            // The loader's subject is completed before the references are cleared, so it emits
            // nothing after the view is destroyed.
            if (loader.mBehaviorSubject != null) {
                loader.mBehaviorSubject.onComplete();
                loader.mBehaviorSubject = null;
            }
            loader = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_behavior_boundary_map_collect);
        Activity activity = getActivity();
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
        rvList = activity.findViewById(R.id.rvList);
        tvNumber = activity.findViewById(R.id.tvNumber);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data; the first successful page fills it through setNewData.
        adapter = new MapCollectAdapter(R.layout.item_search, null);
        rvList.setAdapter(adapter);
        adapter.closeLoadAnimation();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rv_item) {
                    // The tapped bean's latitude and longitude are turned into a LatLng and
                    // returned under the "LatLng" extra with RESULT_OK.
                    LatLng target = BehaviorMapUtils.getLatLng(((CollectResponse.AddressListBean) BehaviorBoundaryMapCollectFlowView.this.adapter.getItem(position)).getLatitude(), ((CollectResponse.AddressListBean) BehaviorBoundaryMapCollectFlowView.this.adapter.getItem(position)).getLongitude());
                    Intent data = new Intent();
                    data.putExtra("LatLng", target);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });
        // 加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested and the page counter advances only when it loads, so
                // a retry asks for the same page again.
                getCollectList(page + 1);
            }
        }, rvList);
        // Makes rv_item swipeable to reveal tv_delete. Tapping tv_delete looks up the favorite id
        // at that position in the adapter's data and deletes it.
        onTouchListener = new RecyclerTouchListener(getActivity(), rvList);
        onTouchListener
                .setSwipeOptionViews(R.id.tv_delete)
                .setSwipeable(R.id.rv_item, R.id.tv_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        if (viewID == R.id.tv_delete) {
                            delectCollect(adapter.getData().get(position).getFavoriteAddressId());
                        }
                    }
                });
        // The first load always asks for page 1, so the response replaces the adapter data instead
        // of appending to it.
        page = 1;
        getCollectList(page);
    }

    /**
     * 获取收藏地址列表
     *
     * @param page
     */
    private void getCollectList(int page) {
        // The loading view is shown before each request; both onNext and onError hide it again.
        showLoadingView();
        if (loader == null) {
            loader = new CollectLoader();
        }
        loader.getCollectList(page, new SimpleObserver<BaseResponse<CollectResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<CollectResponse> response) {
                super.onNext(response);
                hideLoadingView();
                if (response.getCode() == 0) {
                    // The page counter advances only here, after a successful response, so a
                    // failed page is never counted as loaded.
                    BehaviorBoundaryMapCollectFlowView.this.page = page;
                    // The count shows the server's total, not the number of rows loaded so far.
                    tvNumber.setText(response.getData().getTotal() + " " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
                    // Page 1 replaces the list, which is how a reload after delete drops removed
                    // rows; later pages append.
                    if (page == 1) {
                        adapter.setNewData(response.getData().getAddressList());
                    } else {
                        adapter.addData(response.getData().getAddressList());
                    }
                    // Rows loaded are compared with the server total. If total is 25 and each page
                    // holds 10, pages 1 and 2 leave 20 rows, so load-more stays enabled; page 3
                    // brings 25, which ends load-more and adds the no-data footer.
                    if (response.getData().getTotal() > adapter.getData().size()) {
                        adapter.loadMoreComplete();
                        adapter.removeAllFooterView();
                    } else {
                        adapter.loadMoreEnd(true);
                        View noDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_no_data, null);
                        adapter.addFooterView(noDataView);
                    }
                } else {
                    // A nonzero code only resets the count text to 0; the list, page counter and
                    // load-more state are left as they were.
                    tvNumber.setText("0" + " " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.common_request_failed), R.drawable.icon_tosat_warning);
                // loadMoreFail lets the user retry, and because page was not advanced the retry
                // requests the same page.
                adapter.loadMoreFail();
                adapter.removeAllFooterView();

            }
        });
    }

    /**
     * 删除收藏地址
     *
     * @param favoriteAddressId
     */
    private void delectCollect(String favoriteAddressId) {
        // The loading view stays up until the delete response arrives; a successful delete then
        // shows it again for the reload.
        showLoadingView();
        DeleteCollectRequest request = new DeleteCollectRequest(favoriteAddressId);
        if (loader == null) {
            loader = new CollectLoader();
        }
        loader.deleteCollect(request, new SimpleObserver<BaseResponse<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<Void> response) {
                super.onNext(response);
                hideLoadingView();
                if (response.getCode() == 0) {
                    // After a successful delete the list is reloaded from page 1, so both the rows
                    // and the total reflect the removal.
                    page = 1;
                    getCollectList(page);
                } else {
                    // On a nonzero code the server's message is shown and the list is left
                    // unchanged.
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), R.drawable.icon_tosat_warning);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.common_request_failed), R.drawable.icon_tosat_warning);
            }
        });
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // Presenter callback. Code 0 shows the shared success hint and closes the activity; any
        // other code shows the server message.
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
