/*
 * Shows a paged list of remote records for the id passed as the "din" intent extra, and loads more
 * rows as the user scrolls. initView builds the RecyclerView and adapter and requests the first
 * page. The presenter replies through getRemoteList, which appends the page to the shared list and
 * tells the adapter whether more can load. Each later page uses the timestamp of the last row
 * shown as its cursor.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.adapter.RvListAdapter;
import com.mc.android.maseraticonnect.personal.modle.message.RemoteResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IRemotePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.RemotePresenter;
import com.mc.android.maseraticonnect.personal.view.IRemoteView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RemoteFlowView extends PersonalCenterBaseLoadingFlowView<IRemotePresenter> implements
    IRemoteView {

    private RvListAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; each successful page is appended here,
     * so the rows grow across pages rather than being replaced.
     */
    private List<RemoteResponse> list;
    private RecyclerView rvList;
    private String din;

    public RemoteFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IRemotePresenter createPresenter() {
        return new RemotePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }


    private void initView() {
        setContentView(R.layout.remote_activity);

        final Activity activity = getActivity();
        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        rvList = (RecyclerView) activity.findViewById(R.id.rv_list);
        this.din = activity.getIntent().getStringExtra("din");
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();
        adapter = new RvListAdapter(R.layout.remote_item_layout, list);
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The last row's timestamp becomes the next cursor: if that row holds timestamp T,
                // the request is getRemoteList(din, "", 20, T).
                loadData(adapter.getData().get(adapter.getData().size() - 1).getTimestamp());
            }
        },rvList);
        // The first page is anchored at the current time.
        loadData(System.currentTimeMillis());

    }

    private void loadData(long timestamp){
        getPresenter().getRemoteList(din,"",20,timestamp);
    }
    @Override
    public void getRemoteList(BaseResponse<List<RemoteResponse>> response) {
        if (response.getCode() == 0){
            // An empty page on success ends load-more with its footer hidden; a non-zero code
            // leaves the list and the load-more state untouched.
            if (DataUtil.isEmpty(response.getData())){
                adapter.loadMoreEnd(true);
            }else {
                adapter.loadMoreComplete();
                list.addAll(response.getData());
                adapter.setNewData(list);
                adapter.loadMoreComplete();
                // Turns load-more off when the rows do not fill the screen, so a short page does
                // not trigger another request.
                adapter.disableLoadMoreIfNotFullPage(rvList);
            }
        }

    }
}
