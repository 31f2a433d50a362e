/*
 * Shows the user's stored search history together with shortcuts for home and company addresses
 * and for category searches, and turns each tap into a launch of another map screen. onCreate
 * builds the views and reads the passed person location and the current vehicle id. Each onResume
 * re-reads the history from shared preferences under a per-user key, rebuilds the list adapter,
 * and asks the presenter for the saved home and company addresses, whose answer arrives in
 * commonlyAddressResponse. The history is kept as one JSON array string, so deleting an entry or
 * clearing rewrites that string and reloads the list. Shortcuts that depend on location first
 * check both location permissions, and when either is missing they only show a dialog that points
 * to the app settings.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.adapter.HistoryDataAdapter;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.IHistorySearchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.mc.android.maseraticonnect.personal.widget.RecyclerTouchListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.lang.reflect.Type;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HistorySearchFlowView extends MapBaseLoadingFlowView<IMapPresenter> implements View.OnClickListener, IHistorySearchView, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * EasyPermissions.hasPermissions returns true only when every permission in this array is
     * granted, so both coarse and fine location are required.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static final int PERMISSION_REQUEST_CODE = 1;

    private LinearLayout mBackLL;
    private LinearLayout mEmptyLL;
    private LinearLayout mHomeLL;
    private LinearLayout mComopanyLL;
    private LinearLayout mCommonlyLL;
    private LinearLayout mBarLL;
    private TextView mSearchTV;
    private TextView mOilTV;
    private TextView mBatteryTV;
    private TextView mFoodTV;
    private TextView mWineTV;
    private TextView mCollectTV;
    private TextView mHomeTV;
    private TextView mCompanyTV;
    private RecyclerView mHistoryRV;
    /**
     * Pixel height of the system status bar, left at 0 when the framework resource is not found;
     * initView uses it as the top margin of the search bar.
     */
    private int mStautsBarHeight = 0;
    /**
     * Set only by a successful commonlyAddressResponse and stays null until then; the home and
     * company taps in onClick read it.
     */
    private HomeCompanyResponse mHomeCompanyResponse;
    /**
     * Swipe-to-reveal handler for the delete option on history rows; it is attached in onResume
     * and detached in onPause, so swipes are handled only while the screen is in front.
     */
    private RecyclerTouchListener onTouchListener;
    /**
     * Read from the launching intent and may be null; it is forwarded to child screens only when
     * present.
     */
    private PersonLocation mPersonLocation;
    private HistoryDataAdapter mHistroyAdapter;
    /**
     * Parsed history entries. showDeleteDialog removes from this list by the swiped row position,
     * which relies on the adapter showing the entries in the same order.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;
    /**
     * Shared by the delete and clear dialogs; their button listeners dismiss through this field.
     */
    private GeneralHintDialog dialog;
    private TextView mClearTV;
    private ImageView mEmptyIV;
    /**
     * Current vehicle identifier, read once in initData and sent to the presenter on each resume.
     */
    private String mCurCarDin;

    @Override
    public void commonlyAddressResponse(BaseResponse<HomeCompanyResponse> resultDataBaseResponse) {
        // Ends the loading view that onResume shows before asking for the addresses.
        hideLoadingView();
        // Code 0 is success; any other code hides the whole shortcut section and shows the server
        // message as a toast.
        if (resultDataBaseResponse.getCode() == 0) {
            mHomeCompanyResponse = resultDataBaseResponse.getData();
            // A present home address shows its name on the home row; otherwise the row keeps a
            // prompt string for setting the home address.
            if (null != mHomeCompanyResponse.getHomeAddress()) {
                mHomeLL.setVisibility(View.VISIBLE);
                mHomeTV.setText(mHomeCompanyResponse.getHomeAddress().getName());
            } else {
                mHomeTV.setText(R.string.own_favorites_setting_home_address);
            }

            if (null != mHomeCompanyResponse.getCompanyAddress()) {
                mComopanyLL.setVisibility(View.VISIBLE);
                mCompanyTV.setText(mHomeCompanyResponse.getCompanyAddress().getName());
            } else {
                mCompanyTV.setText(R.string.own_favorites_setting_company_address);
            }

            // The shortcut section is hidden only when both addresses are missing, so a single
            // saved address is enough to show it.
            if (null == mHomeCompanyResponse.getHomeAddress() && null == mHomeCompanyResponse.getCompanyAddress()) {
                mCommonlyLL.setVisibility(View.GONE);
            } else {
                mCommonlyLL.setVisibility(View.VISIBLE);
            }
        } else {
            mCommonlyLL.setVisibility(View.GONE);
            CustomeDialogUtils.showUpdateToastNew(getActivity(), resultDataBaseResponse.getMsg(), 1);
        }
    }

    @Override
    protected IMapPresenter createPresenter() {
        // Server calls such as commonlyAddress go through this presenter.
        return new MapPresenter();
    }

    public HistorySearchFlowView(Activity activity) {
        super(activity);
    }

    public HistorySearchFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.history_search_activity);
        Resources resources = this.getActivity().getApplicationContext().getResources();
        // Looks up the framework's status bar height dimension; an identifier of 0 means it does
        // not exist, and the height then stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        Activity activity = getActivity();
        // Full-screen layout lets the content draw under the status bar, and the light flag gives
        // it dark icons; the top margin set below keeps the search bar out from under the bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mBackLL = activity.findViewById(R.id.ll_back);
        mHomeLL = activity.findViewById(R.id.ll_home);
        mComopanyLL = activity.findViewById(R.id.ll_company);
        mEmptyLL = activity.findViewById(R.id.ll_history_empty);
        mSearchTV = activity.findViewById(R.id.tv_search);
        mOilTV = activity.findViewById(R.id.tv_oil);
        mBatteryTV = activity.findViewById(R.id.tv_battery);
        mFoodTV = activity.findViewById(R.id.tv_food);
        mWineTV = activity.findViewById(R.id.tv_wine);
        mCollectTV = activity.findViewById(R.id.tv_collect);
        mHomeTV = activity.findViewById(R.id.tv_home_name);
        mCompanyTV = activity.findViewById(R.id.tv_company_name);
        mHistoryRV = activity.findViewById(R.id.rv_history_list);
        mCommonlyLL = activity.findViewById(R.id.ll_home_company);
        mBarLL = activity.findViewById(R.id.ll_search_bar);
        mEmptyIV = activity.findViewById(R.id.iv_history_empty);
        mClearTV = activity.findViewById(R.id.tv_clear_history);
        mBackLL.setOnClickListener(this);
        mHomeLL.setOnClickListener(this);
        mComopanyLL.setOnClickListener(this);
        mSearchTV.setOnClickListener(this);
        mOilTV.setOnClickListener(this);
        mBatteryTV.setOnClickListener(this);
        mFoodTV.setOnClickListener(this);
        mWineTV.setOnClickListener(this);
        mCollectTV.setOnClickListener(this);
        mClearTV.setOnClickListener(this);

        // tv_delete is the swipe option inside each rv_item row; tapping it after a swipe opens
        // the delete confirmation for that row's position.
        onTouchListener = new RecyclerTouchListener(getActivity(), mHistoryRV);
        onTouchListener
                .setSwipeOptionViews(R.id.tv_delete)
                .setSwipeable(R.id.rv_item, R.id.tv_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        if (viewID == R.id.tv_delete) {
                            showDeleteDialog(position);
                        }
                    }
                });

        // The cast assumes the search bar's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBarLL.getLayoutParams();
        params.topMargin = mStautsBarHeight;
        mBarLL.setLayoutParams(params);

        mHistoryRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs after the views are bound; it fills mPersonLocation and mCurCarDin before the first
        // onResume uses them.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-added on every resume because onPause removes it.
        mHistoryRV.addOnItemTouchListener(onTouchListener);

        // Reloads the stored history on every resume, so any change made to the stored string
        // while this screen was paused is shown.
        getHistorySearchResult();

        showLoadingView();

        // The reply arrives in commonlyAddressResponse, which hides the loading view again.
        getPresenter().commonlyAddress(mCurCarDin);
    }

    @Override
    public void onPause() {
        super.onPause();

        mHistoryRV.removeOnItemTouchListener(onTouchListener);
    }


    /**
     * The right button only closes the dialog; the left button confirms the delete.
     */
    private void showDeleteDialog(int position) {
        dialog = CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.history_delete),
                getActivity().getResources().getString(R.string.history_cancle),
                getActivity().getResources().getString(R.string.history_sure),
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        dialog.dismiss();
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        // Removes the entry at the swiped position and stores the remaining list
                        // again as JSON. For example, with three entries and position 1, two are
                        // written back. Removing the last entry writes "[]", which the reload
                        // treats as empty history.
                        addSearchList.remove(position);
                        // The key is "search_result" joined with the stored user identifier, so
                        // each user has a separate history.
                        TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"),
                                GsonHelper.getGson().toJson(addSearchList));
                        getHistorySearchResult();
                        dialog.dismiss();
                    }
                });

        dialog.show(getActivity().getFragmentManager(), "1");
    }

    private void initData() {
        // Null when the launching intent has no such extra.
        mPersonLocation = (PersonLocation) getActivity().getIntent().getSerializableExtra("personal_location");
        // Reads the current vehicle from the shared vehicle info holder.
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
    }

    private void getHistorySearchResult() {
        try {
            String result = TXSharedPreferencesUtils.getValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"));
            // Both an empty string and "[]" mean no history. Clearing writes "", while deleting
            // the last entry writes "[]".
            if (!TextUtils.isEmpty(result) && !result.equals("[]")) {
                mClearTV.setVisibility(View.VISIBLE);
                mEmptyLL.setVisibility(View.GONE);
                mHistoryRV.setVisibility(View.VISIBLE);

                Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
                }.getType();
                // The TypeToken keeps the generic element type so Gson builds SearchResultData
                // entries rather than untyped maps.
                addSearchList = GsonHelper.getGson().fromJson(result, type);

                // A new adapter is created on every reload, so the child-click listener is
                // registered again each time.
                mHistroyAdapter = new HistoryDataAdapter(R.layout.history_item_layout, null);
                mHistroyAdapter.setOnItemChildClickListener(this);
                mHistroyAdapter.setNewData(addSearchList);
                mHistoryRV.setAdapter(mHistroyAdapter);
            } else {
                mClearTV.setVisibility(View.GONE);
                // A stored language of "zh" picks one empty-state image, and any other value picks
                // the _en variant.
                if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                    mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty);
                } else {
                    mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty_en);
                }
                mHistoryRV.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Stored history could not be parsed: clear it and show the empty state
            TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), "");
            mClearTV.setVisibility(View.GONE);
            if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty);
            } else {
                mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty_en);
            }
            mHistoryRV.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bundle is always attached, even when it is empty because no person location was passed
     * in.
     */
    private void destinationIntent() {
        Intent intent = Router.fromPath("/map/destination/search");
        Bundle bundle = new Bundle();
        if (null != mPersonLocation) {
            bundle.putSerializable("personal_location", mPersonLocation);
        }
        intent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), intent);

    }

    /**
     * Unlike destinationIntent, the bundle is added only when a person location exists.
     */
    private void collectIntent() {
        Intent intent = Router.fromPath("/map/own/collect");
        if (null != mPersonLocation) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", mPersonLocation);
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(getActivity(), intent);

    }

    /**
     * search_type comes from onClick: 1 for oil, 2 for battery on a non-electric car, 3 for food
     * and 4 for wine. The "from" value 12 is passed on as it stands.
     */
    private void handlePoiSearch(int search_type) {
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            Intent intent = Router.fromPath("/map/vehicle/person");
            intent.putExtra("from", 12);
            intent.putExtra("search_type", search_type);
            ActivityUtils.startActivity(getActivity(), intent);
        } else {
            requestAllPermissions();
        }
    }


    /**
     * Used for the battery shortcut only when the car is electric; it opens the charging screen
     * with "from" 16 and the person location when known.
     */
    private void handleCharge() {
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            Intent intent = Router.fromPath("/map/ev");
            intent.putExtra("from", 16);
            Bundle bundle = new Bundle();
            if (mPersonLocation != null) {
                bundle.putSerializable("personal_location", mPersonLocation);
            }
            intent.putExtras(bundle);
            ActivityUtils.startActivity(getActivity(), intent);
        } else {
            requestAllPermissions();
        }
    }


    /**
     * type 1 comes from the home row and 2 from the company row, both when that address is not yet
     * saved. Type 1 forwards the person location; any other type forwards the whole home and
     * company response when it is loaded.
     */
    private void destinationIntent(int type) {
        Intent intent = Router.fromPath("/map/destination/search");
        intent.putExtra("add_type", type);
        Bundle bundle = new Bundle();
        if (type == 1) {
            if (null != mPersonLocation) {
                bundle.putSerializable("personal_location", mPersonLocation);
            }
        } else {
            if (mHomeCompanyResponse != null) {
                bundle.putSerializable("home_company", mHomeCompanyResponse);
            }
        }
        intent.putExtras(bundle);
        // Started through the for-result helper, unlike the plain launches elsewhere in this
        // class.
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * Same dialog layout as the delete dialog. Confirming writes an empty string, so the reload
     * shows the empty state.
     */
    private void handleClearClick() {
        dialog = CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.history_clear),
                getActivity().getResources().getString(R.string.history_cancle),
                getActivity().getResources().getString(R.string.history_sure),
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        dialog.dismiss();
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), "");
                        getHistorySearchResult();
                        dialog.dismiss();
                    }
                });
        dialog.show(getActivity().getFragmentManager(), "1");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids not listed here are ignored.
        int i = v.getId();
        if (i == R.id.tv_search) {
            destinationIntent();

        } else if (i == R.id.tv_collect) {
            collectIntent();

        } else if (i == R.id.tv_oil) {
            handlePoiSearch(1);


        } else if (i == R.id.tv_battery) {
            // An electric car opens the charging screen, and any other car opens a POI search of
            // type 2.
            if (CarConstant.isElectricityCar()) {
                handleCharge();
            } else {
                handlePoiSearch(2);
            }


        } else if (i == R.id.tv_food) {
            handlePoiSearch(3);

        } else if (i == R.id.tv_wine) {
            handlePoiSearch(4);

        } else if (i == R.id.ll_home) {
            // With a saved home address the tap navigates straight there; without one it opens the
            // address search to set it. If the saved address has no name, nothing is launched.
            if (mHomeCompanyResponse.getHomeAddress() != null) {
                Intent intent;
                // Electric cars use the EV map screen and other cars the vehicle/person screen,
                // both with "from" 14.
                if (CarConstant.isElectricityCar()) {
                    intent = Router.fromPath("/map/ev");
                } else {
                    intent = Router.fromPath("/map/vehicle/person");
                }
                intent.putExtra("from", 14);
                if (mHomeCompanyResponse.getHomeAddress() != null) {
                    if (mHomeCompanyResponse.getHomeAddress().getName() != null) {
                        // Latitude and longitude are turned into strings by concatenation with ""
                        // before they go into DestinationLocation.
                        DestinationLocation destinationLocation = new DestinationLocation(mHomeCompanyResponse.getHomeAddress().getLatitude() + "", mHomeCompanyResponse.getHomeAddress().getLongitude() + "",
                                mHomeCompanyResponse.getHomeAddress().getName(), mHomeCompanyResponse.getHomeAddress().getAddress());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("destination_guide", destinationLocation);
                        intent.putExtras(bundle);
                        ActivityUtils.startActivity(getActivity(), intent);
                    }
                }
            } else {
                destinationIntent(1);
            }
        } else if (i == R.id.ll_company) {
            // Mirrors the home branch with the test inverted: a missing company address opens the
            // search with type 2, and otherwise it navigates to the company.
            if (mHomeCompanyResponse.getCompanyAddress() == null) {
                destinationIntent(2);
            } else {
                Intent intent;
                if (CarConstant.isElectricityCar()) {
                    intent = Router.fromPath("/map/ev");
                } else {
                    intent = Router.fromPath("/map/vehicle/person");
                }
                intent.putExtra("from", 14);
                if (mHomeCompanyResponse.getCompanyAddress() != null) {
                    if (mHomeCompanyResponse.getCompanyAddress().getName() != null) {
                        DestinationLocation destinationLocation = new DestinationLocation(mHomeCompanyResponse.getCompanyAddress().getLatitude() + "", mHomeCompanyResponse.getCompanyAddress().getLongitude() + "",
                                mHomeCompanyResponse.getCompanyAddress().getName(), mHomeCompanyResponse.getCompanyAddress().getAddress());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("destination_guide", destinationLocation);
                        intent.putExtras(bundle);
                        ActivityUtils.startActivity(getActivity(), intent);
                    }
                }
            }
        } else if (i == R.id.ll_back) {
            // Closes the host activity, which ends this view.
            getActivity().finish();
        } else if (i == R.id.tv_clear_history) {
            handleClearClick();

        }
    }

    @Override

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int i = view.getId();
        // Only taps on the row view itself are handled.
        if (i == R.id.rv_item) {
            try {
                // Reads the entry from the adapter's current data at the tapped position.
                SearchResultObject.SearchResultData temp = (SearchResultObject.SearchResultData) mHistroyAdapter.getData().get(position);
                boolean isCharging = false;
                // A category that contains the literal string marks the entry as a charging point,
                // which adds state 1 and passes temp.type under the "isSiWei" key.
                if (!TextUtils.isEmpty(temp.category)) {
                    isCharging = temp.category.contains("\u5145\u7535\u7ad9");
                }
                Intent intent;
                if (CarConstant.isElectricityCar()) {
                    intent = Router.fromPath("/map/ev");
                } else {
                    intent = Router.fromPath("/map/vehicle/person");
                }

                intent.putExtra("from", 14);
                Bundle bundle = new Bundle();
                if (isCharging) {
                    intent.putExtra("state", 1);
                    intent.putExtra("isSiWei", temp.type);
                }


                // Latitude and longitude are turned into strings by concatenation, as in the home
                // and company branches.
                DestinationLocation destinationLocation = new DestinationLocation(temp.latLng.latitude + "", temp.latLng.longitude + "", temp.title, temp.address);
                intent.putExtra("poiid", temp.id);
                intent.putExtra("distance", 0);
                // The same bundle is given to putExtras twice; the second call carries both
                // personal_location and destination_guide into the intent.
                bundle.putSerializable("personal_location", mPersonLocation);
                intent.putExtras(bundle);
                bundle.putSerializable("destination_guide", destinationLocation);
                intent.putExtras(bundle);

                ActivityUtils.startActivity(getActivity(), intent);
            } catch (Exception e) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), e.toString(), 1);
            }
        }
    }


    /**
     * No runtime permission request is made; the user is only sent toward the app settings through
     * the dialog.
     */
    private void requestAllPermissions() {
        showAppSettingsDialog();
    }

    private void showAppSettingsDialog() {
        // The EasyPermissions settings dialog opens this app's system settings page when its
        // positive button is pressed.
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }
}
