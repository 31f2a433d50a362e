/*
 * Shows a per-car message list. It first loads the car list, then fetches each car's remind count
 * one request at a time, builds one tab per car with a red dot where the count is above zero, and
 * loads the selected car's messages in pages of 10, keyed by timestamp. mCurDin is set by tab
 * selection and is the car key for every list, delete and navigation call. The adapter is rebuilt
 * whenever the car changes or a message is deleted. Rows can be swiped to reveal a delete option,
 * and tapping a row marks it read and opens a detail or IVM screen when canJump allows it.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.adapter.MessageNotifyAdapter;
import com.mc.android.maseraticonnect.personal.modle.message.CarRemindCountResponse;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IMessagePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.MessagePresenter;
import com.mc.android.maseraticonnect.personal.view.IMessageCenterView;
import com.mc.android.maseraticonnect.personal.widget.RecyclerTouchListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterFlowView extends PersonalCenterBaseLoadingFlowView<IMessagePresenter> implements IMessageCenterView {
    private TabLayout mTabLayout;
    /**
     * Cars from the car-list response; getCarRemindCount writes each one's remind count in place,
     * and initTabData reads them in the same order.
     */
    private List<CarListResponse.CarListBean> mCarList;
    /**
     * Key of the car whose tab is selected; it is sent with every message-list and delete request
     * and placed in the extras of any screen opened from a row.
     */
    private String mCurDin;
    /**
     * Key of the car whose messages were last loaded; updateTabView compares it with mCurDin so
     * that a selection of the same car does not reset the list.
     */
    private String mPerDin;
    private RecyclerView mListRV;
    private MessageNotifyAdapter adapter;
    /**
     * Index of the car whose remind count is being fetched; it walks from 0 to mCarList.size() so
     * that only one count request is outstanding at a time.
     */
    private int mCarPosition;
    private ImageView ivBack;

    private LinearLayout emptyView;

    /**
     * Created in initView during onCreate, attached in onResume and detached in onPause, so each
     * resume registers it once and it is not active while paused.
     */
    private RecyclerTouchListener onTouchListener;

    /**
     * Engine type of the selected car, taken from the first car when the list arrives and
     * refreshed on each tab selection; it holds "G" until then.
     */
    private String engineType = "G";

    public MessageCenterFlowView(Activity activity) {
        super(activity);
    }

    public MessageCenterFlowView(Activity activity, IContentViewContainer containerView) {
        super(activity, containerView);
    }

    @Override
    protected IMessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mListRV.addOnItemTouchListener(onTouchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mListRV.removeOnItemTouchListener(onTouchListener);
    }

    private void initView() {
        setContentView(R.layout.message_center_activity);
        Activity activity = getActivity();
        mTabLayout = activity.findViewById(R.id.tabLayout);
        emptyView = activity.findViewById(R.id.ll_empty);
        mListRV = activity.findViewById(R.id.rv_list);
        mListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        onTouchListener  = new RecyclerTouchListener(getActivity(), mListRV);
        // The rv_item row slides to expose tv_delete; tapping it deletes that message by its uuid
        // under the current car, and delectMsg reloads the list on success.
        onTouchListener.setSwipeOptionViews(R.id.tv_delete).setSwipeable(R.id.rv_item, R.id.tv_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
            @Override
            public void onSwipeOptionClicked(int viewID, int position) {
                if (viewID == R.id.tv_delete) {
                    showLoadingView();
                    getPresenter().delectMsg(mCurDin, adapter.getItem(position).getUuid());
                }
            }
        });

        ivBack = activity.findViewById(R.id.ivBack);
        ConstraintLayout clBg = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clBg);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // TabLayout selects the first tab added in initTabData by itself, which fires
        // onTabSelected and so starts the first message load; reselecting the current tab does
        // nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The loading view stays up through the whole chain of car list and then every
        // remind-count request, until the last count arrives or the car list comes back failed or
        // empty.
        showLoadingView();
        getPresenter().getCarList();
    }

    private void initAdapter() {
        // Starts with no data, which BaseQuickAdapter treats as an empty list, so the first page
        // in handleListData goes through setNewData. The load-more footer is added here, so each
        // new adapter gets it back.
        adapter = new MessageNotifyAdapter(R.layout.message_notify_item_layout, null);
        mListRV.setAdapter(adapter);
        View footView = getActivity().getLayoutInflater().inflate(R.layout.message_load_more_layout, null);
        footView.findViewById(R.id.tv_load_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages backwards by passing the timestamp of the last loaded message as the
                // cursor. This needs at least one item; a page of fewer than 10, an empty first
                // page included, removes the footer.
                loadData(adapter.getData().get(adapter.getData().size() - 1).getTimestamp());
            }
        });
        adapter.addFooterView(footView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rv_item) {
                    MessageCenterNotifyResponse itemData = (MessageCenterNotifyResponse) MessageCenterFlowView.this.adapter.getItem(position);
                    // Rows that canJump rejects ignore the tap and keep their remind flag.
                    if (canJump(itemData)) {
                        showLoadingView();
                        // Marks the row read locally; no request is sent here, and
                        // notifyItemChanged redraws just that row.
                        MessageCenterFlowView.this.adapter.getItem(position).setRemind(false);
                        MessageCenterFlowView.this.adapter.notifyItemChanged(position);
                        hideLoadingView();
                        // Type IVM opens the IVM screen; every other type that passes canJump
                        // opens the generic detail screen.
                        if (itemData.getType().equals("IVM")) {
                            ivmIntent(MessageCenterFlowView.this.adapter.getItem(position));
                        } else {
                            detailIntent(MessageCenterFlowView.this.adapter.getItem(position));
                        }
                    }
                }
            }
        });
    }

    /**
     * Decides whether a tapped message opens a screen. Types other than VF and RO always may and
     * VF never may. RO may only when its command is engine, its state is STARTED and its status is
     * not one of the values in isSpecialCondition. For example RO, engine, STARTED, SUCCESS gives
     * false; RO, engine, STARTED with a status outside that list gives true; RO with any other
     * command gives false.
     */
    private boolean canJump(MessageCenterNotifyResponse itemData) {
        boolean isCan = true;
        if (itemData.getType().equals("VF") || itemData.getType().equals("RO")) {
            if (itemData.getType().equals("RO") && "engine".equals(itemData.getData().getCommand())
                    && itemData.getData().getState().equals("STARTED")) {
                if (isSpecialCondition(itemData)) {
                    isCan = false;
                }
            } else {
                isCan = false;
            }
        }
        return isCan;
    }

    /**
     * True when the status equals one of the listed result codes; a match makes canJump refuse the
     * jump for an RO engine message in state STARTED.
     */
    private boolean isSpecialCondition(MessageCenterNotifyResponse itemData) {
        return itemData.getData().getStatus().equals("SUCCESS")
                || itemData.getData().getStatus().equals("TIMEOUT")
                || itemData.getData().getStatus().equals("FAILED_IGNITION_ON")
                || itemData.getData().getStatus().equals("DOORS_FAILED_DOOR_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_GBOX_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_RBOX_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_WINDOW_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_TRUNK_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_OTA_ONGOING")

                || itemData.getData().getStatus().equals("REMST_ERR_IGN_TOUT_RUN")
                || itemData.getData().getStatus().equals("REMST_ERR_IGN_TOUT_ACCESS")
                || itemData.getData().getStatus().equals("REMST_ERR_DRIVER_DOOR_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_PSNGR_DOOR_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_LR_DOOR_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_RR_DOOR_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_START_COUNTER_EXCEEDED")
                || itemData.getData().getStatus().equals("REMST_ERR_FAILED_COUNTER_EXCEEDED")
                || itemData.getData().getStatus().equals("REMST_ERR_LOW_RPM")
                || itemData.getData().getStatus().equals("REMST_ERR_KEY_IGNITION")
                || itemData.getData().getStatus().equals("REMST_ERR_BRAKE_PRESSED")
                || itemData.getData().getStatus().equals("REMST_ERR_HAZARD_LIGHTS_ON")
                || itemData.getData().getStatus().equals("REMST_ERR_GEAR_ENGAGED")
                || itemData.getData().getStatus().equals("REMST_ERR_SPEED_LOCKOUT")
                || itemData.getData().getStatus().equals("REMST_ERR_HOOD_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_LIFTGATE_OPEN")
                || itemData.getData().getStatus().equals("REMST_ERR_VTA_ALARM")

                || itemData.getData().getStatus().equals("REMST_ERR_BATTERY_HIGH")
                || itemData.getData().getStatus().equals("REMST_ERR_BATTERY_LOW")
                || itemData.getData().getStatus().equals("REMST_ERR_POWER_LOSS")
                || itemData.getData().getStatus().equals("REMST_ERR_MIL_LIGHT_ON")
                || itemData.getData().getStatus().equals("REMST_ERR_OIL_PRESSURE_LOW")
                || itemData.getData().getStatus().equals("REMST_ERR_COOLANT_TEMP_HIGH")
                || itemData.getData().getStatus().equals("REMST_ERR_CRANK_NO_START")
                || itemData.getData().getStatus().equals("REMST_ERR_OFF_REQUESTED")
                || itemData.getData().getStatus().equals("REMST_ERR_DISABLED")
                || itemData.getData().getStatus().equals("REMST_ERR_NOT_CONFIGURED")

                || itemData.getData().getStatus().equals("REMST_ERR_NO_HOOD_SWITCH")
                || itemData.getData().getStatus().equals("REMST_ERR_NO_AUTO_TRANS")
                || itemData.getData().getStatus().equals("REMST_ERR_NOT_ENABLED")
                || itemData.getData().getStatus().equals("REMST_ERR_IGN_STS_UNKNOWN")
                || itemData.getData().getStatus().equals("REMST_ERR_IGN_NOT_LOCK")

                || itemData.getData().getStatus().equals("REMST_ERR_LOW_FUEL")
                || itemData.getData().getStatus().equals("REMST_ERR_ETC_LAMP_ON")
                || itemData.getData().getStatus().equals("REMST_ERR_LOGISTIC_MODE")
                || itemData.getData().getStatus().equals("REMST_ERR_ESL_NOT_UNLOCKED")
                || itemData.getData().getStatus().equals("REMST_ERR_RF_HUB_HS_FAILED")
                || itemData.getData().getStatus().equals("REMST_ERR_PSA_NOT_ACTIVE")
                || itemData.getData().getStatus().equals("REMST_ERR_FOTA_INSTALL_OR_FAIL");
    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        int errorCode = response.getCode();
        Log.i("aaaa", "消息数据1" + GsonHelper.getGson().toJson(response));
        if (errorCode == 0) {
            handleCarListResponse(response.getData());
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getCarRemindCount(BaseResponse<CarRemindCountResponse> response) {
        CarListResponse.CarListBean carListBean = mCarList.get(mCarPosition);
        Log.i("aaaa", "消息数据" + GsonHelper.getGson().toJson(response));
        if (response.getCode() == 0) {
            carListBean.setRemindCount(response.getData().getCount());
        } else {
            carListBean.setRemindCount(0L);
        }
        mCarPosition++;
        if (mCarPosition < mCarList.size()) {
            getPresenter().getCarRemindCount(mCarList.get(mCarPosition).getDin());
        } else {
            hideLoadingView();
            initTabData();
        }
    }

    @Override
    public void getNotifyMsgList(BaseResponse<List<MessageCenterNotifyResponse>> response) {
        int errorCode = response.getCode();
        Log.i("aaaa", "消息数据2" + GsonHelper.getGson().toJson(response));
        hideLoadingView();
        if (errorCode == 0) {
            handleListData(response.getData());
        } else {
            if (adapter != null) {
                adapter.loadMoreFail();
            }
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void delectMsg(BaseResponse response) {
        int errorCode = response.getCode();
        hideLoadingView();
        if (errorCode == 0) {
            // A fresh, empty adapter with its own footer replaces the old one, so handleListData
            // takes the setNewData path, the reload starts again from the newest message, and older
            // messages can be paged in even if the last page had removed the footer.
            initAdapter();
            loadData(System.currentTimeMillis());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * A null or empty car list ends loading with no tabs and no messages; otherwise the
     * remind-count chain starts at the first car.
     */
    private void handleCarListResponse(CarListResponse response) {
        if (response.getCarList() == null || response.getCarList().isEmpty()) {
            hideLoadingView();
        } else {
            mCarList = response.getCarList();
            mCarPosition = 0;
            engineType = mCarList.get(mCarPosition).getEngineType();
            getPresenter().getCarRemindCount(mCarList.get(mCarPosition).getDin());
        }
    }

    private void initTabData() {
        // Tabs are added in mCarList order, each tagged with its car key, so updateTabView can
        // recover mCurDin from the tab alone.
        for (int i = 0; i < mCarList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.tab_custome_view);
            TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
            title.setText(mCarList.get(i).getCarNick());
            View tipView = tab.getCustomView().findViewById(R.id.iv_tab_red);
            if (mCarList.get(i).getRemindCount() > 0) {
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
            tab.setTag(mCarList.get(i).getDin());
            mTabLayout.addTab(tab);
        }
    }

    /**
     * Selecting a tab highlights its title, makes its car current and reloads from the newest
     * message when the car differs from the one last loaded. Setting adapter to null makes
     * handleListData build a fresh adapter, so the new car's first page replaces the old car's
     * rows instead of being appended to them.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
        if (isSelected) {
            title.setSelected(true);
            mCurDin = (String) tab.getTag();
            for (CarListResponse.CarListBean carListBean : mCarList) {
                if (mCurDin.equals(carListBean.getDin())) {
                    engineType = carListBean.getEngineType();
                }
            }
            if (TextUtils.isEmpty(mPerDin)) {
                mPerDin = mCurDin;
                loadData(System.currentTimeMillis());
            } else {
                if (!mCurDin.equals(mPerDin)) {
                    mPerDin = mCurDin;
                    adapter = null;
                    loadData(System.currentTimeMillis());
                }
            }
        } else {
            title.setSelected(false);
        }
    }

    /**
     * Merges one page into the list. A null page counts as a failed load. A non-empty adapter gets
     * the page appended, so any reload from the newest message relies on adapter having been reset
     * first. A full page of 10 keeps the load-more footer, and a shorter one means no older
     * messages remain.
     */
    private void handleListData(List<MessageCenterNotifyResponse> data) {
        if (data == null) {
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                initAdapter();
            }
            if (adapter.getData().isEmpty()) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            if (data.size() == 10) {
                adapter.loadMoreComplete();
            } else {
                // An empty first page leaves the list empty, so the empty view shows instead of
                // the end marker; the footer goes either way.
                if (adapter.getData().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.removeAllFooterView();
                } else {
                    adapter.loadMoreEnd(true);
                    adapter.removeAllFooterView();
                }
            }
        }
    }

    /**
     * Requests up to 10 messages for mCurDin older than time, which is the current time for a
     * fresh load or the last item's timestamp for the next page; the 10 must match the full-page
     * check in handleListData.
     */
    private void loadData(long time) {
        showLoadingView();
        getPresenter().getNotifyMsgList(mCurDin, 10, time);
    }

    private void detailIntent(MessageCenterNotifyResponse data) {
        // Both target screens receive the message itself, the current car key and a from code of
        // 16.
        Intent intent = Router.fromPath("/message/detail");
        intent.putExtra("from", 16);
        intent.putExtra("data", data);
        intent.putExtra("din", mCurDin);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    private void ivmIntent(MessageCenterNotifyResponse data) {
        Intent intent = Router.fromPath("/message/ivm");
        intent.putExtra("from", 16);
        intent.putExtra("data", data);
        intent.putExtra("din", mCurDin);
        ActivityUtils.startActivity(getActivity(), intent);
    }
}
