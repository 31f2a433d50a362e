/*
 * Lists the user's earlier map searches, read from shared preferences as JSON under a key made of
 * "search_result" plus the stored user identifier. Tapping a row returns that entry's latLng to
 * the calling activity and closes it. Swiping a row reveals a delete option that removes the entry
 * from the in-memory list, writes the shortened list back under the same key and refreshes the
 * adapter. Nothing is fetched from the network.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.ar.melvono.alfaromeo.map.modle.SaveSearchResultObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.adapter.MapHistoryAdapter;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.presenter.impl.BehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorHomeView;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.widget.RecyclerTouchListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BehaviorBoundaryMapHistoryFlowView extends BehaviorBaseLoadingFlowView<IBehaviorHomePresenter> implements IBehaviorHomeView {
    private RecyclerView rvList;
    private MapHistoryAdapter adapter;
    private RecyclerTouchListener onTouchListener;
    /**
     * The list handed to the adapter, and the one the delete handler edits and saves, so the
     * screen and the stored history stay in step.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;

    public BehaviorBoundaryMapHistoryFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorBoundaryMapHistoryFlowView(Activity activity, IContentViewContainer container) {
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
        // The swipe listener is attached only while the screen is resumed and removed in onPause;
        // initView creates it during onCreate.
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
    }

    private void initView() {
        setContentView(R.layout.activity_behavior_boundary_map_history);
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
        // The key includes the user identifier, so each user reads and writes only their own
        // history.
        String searchData = TXSharedPreferencesUtils.getValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"));
        Type type = new TypeToken<List<SaveSearchResultObject>>() {
        }.getType();
        List<SaveSearchResultObject> list = GsonHelper.getGson().fromJson(searchData, type);
        // The stored objects are converted to search result data for the adapter; the delete
        // handler converts them back with setSearchData before saving. No history yet gives an
        // empty list, as in SearchDialog.
        addSearchList = list == null ? new ArrayList<>() : SaveSearchResultObject.getSearchData(list);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MapHistoryAdapter(R.layout.item_search, addSearchList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Only taps on rv_item return a result. The entry's latLng goes back under the "LatLng"
        // extra with RESULT_OK.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rv_item) {
                    Intent data = new Intent();
                    data.putExtra("LatLng", BehaviorBoundaryMapHistoryFlowView.this.adapter.getData().get(position).latLng);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });

        // Makes rv_item swipeable to reveal tv_delete; the position passed back indexes
        // addSearchList.
        onTouchListener = new RecyclerTouchListener(getActivity(), rvList);
        onTouchListener
                .setSwipeOptionViews(R.id.tv_delete)
                .setSwipeable(R.id.rv_item, R.id.tv_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        if (viewID == R.id.tv_delete) {
                            // The entry is removed before the list is converted back and
                            // serialized, so the saved JSON no longer contains it. setNewData then
                            // redraws from the same list. For example, with three entries,
                            // deleting position 1 saves and shows the other two.
                            addSearchList.remove(position);
                            TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), GsonHelper.getGson().toJson(SaveSearchResultObject.setSearchData(addSearchList)));
                            adapter.setNewData(addSearchList);
                        }
                    }
                });


    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // Presenter callback. Code 0 shows the success hint and finishes the activity; any other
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
