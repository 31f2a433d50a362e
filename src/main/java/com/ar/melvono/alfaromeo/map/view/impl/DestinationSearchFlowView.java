/*
 * Drives a destination search screen. Each edit of the search field sends a paged suggestion
 * request through the presenter, and the search button sends a paged place search. Both answers
 * return through search() and suggestion(), are mapped into the map SDK's SearchResultData, and
 * are shown in a list with load-more paging. With an empty field the screen instead shows a
 * per-user history list kept in shared preferences, whose rows can be swiped to delete or tapped.
 * Intent extras read at start decide what a tap does: return an address as the activity result,
 * save a home or company address through the presenter, or open a map page for guidance. Location
 * permission gates searching, and a map view with its own location source keeps mPersonLocation
 * current.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.adapter.DestinationDataAdapter;
import com.ar.melvono.alfaromeo.map.adapter.DestinationSearchAdapter;
import com.ar.melvono.alfaromeo.map.adapter.SuggestDataAdapter;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVo;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVoResponse;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.IDestinationSearchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.mc.android.maseraticonnect.personal.widget.RecyclerTouchListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description:目的地搜索
 */

public class DestinationSearchFlowView extends MapBaseLoadingFlowView<IMapPresenter> implements IDestinationSearchView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private LinearLayout mBackLL;
    private LinearLayout mClearLL;
    private LinearLayout mSearchLL;
    private LinearLayout mEmptyLL;
    private TextView mClearHistoryTV;
    private LinearLayout mAddLL;
    private EditText mSearchText;
    private ImageView mEmptyIV;
    private RecyclerView mDestinationRV;
    private RecyclerView mSearchRV;
    private LinearLayout mLocationLL;
    private LinearLayout mCollectLL;
    private LinearLayout mMapLL;
    private MapView mMapView;
    private LinearLayout mBarLL;
    private TencentSearch mTencentSearch;
    private TencentMap mTencentMap;
    /**
     * Last known user position. It starts from the personal_location extra and is replaced on each
     * successful fix from PersonLocationSource. When it is null, presenter requests are centred at
     * (0,0) and SDK suggestions use an empty city.
     */
    private PersonLocation mPersonLocation;
    private DestinationSearchAdapter mSearchAdapter;
    private DestinationDataAdapter historyAdapter;
    /**
     * Keyword sent with every request. It is set from the field on each edit, from the trimmed
     * field when the search button is pressed, or from a tapped suggestion's title.
     */
    private String mSearchString;
    /**
     * Value of the add_type extra. A value of 1 or 2 shows the add row and turns row taps into
     * saving a common address. It is also the type of saved addresses and is forwarded to the
     * collect and map pages.
     */
    private int mAddType;
    /**
     * Value of the change_address extra, read only when from is 13. It becomes the type of every
     * CollectRequest returned as an activity result.
     */
    private int mChangeAddress;
    /**
     * Value of the from extra. A value of 13 makes result and history taps return the address with
     * setResult instead of opening another page.
     */
    private int mFrom;
    /**
     * Title of the address being saved. addCollectResponse inserts it into the success message.
     */
    private String mCommonString;
    private HomeCompanyResponse mHomeCompanyData;
    /**
     * Current vehicle identifier, sent with each addCollect call.
     */
    private String mCurCarDin;
    /**
     * Page number sent with both request kinds. It is reset to 1 for a new keyword or a button
     * search and incremented by the load-more listener.
     */
    private int mSearchPageIndex = 1;
    /**
     * Selects which list onItemClick serves: 1 after keywordSuggestion shows SDK suggestions, 2
     * once setSearchResultToView has shown results. At 0 neither branch runs.
     */
    private int mShowDataType;
    /**
     * Suggestion rows currently on screen. handleSuggestAdapterClick uses the row position as an
     * index into this list.
     */
    private List<SuggestionResultObject.SuggestionData> mSuggestionDatas;
    private GeneralHintDialog dialog;
    /**
     * History list parsed by getHistorySearchResult and handed to historyAdapter. Because both
     * share it, a history row position is also a valid index here when deleting.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;
    /**
     * Non-null only while SDK suggestions sit on mDestinationRV. Both request methods empty and
     * drop it before sending.
     */
    private SuggestDataAdapter suggestDataAdapter;
    /**
     * The isRefresh value of the latest outgoing request. It is kept so the asynchronous search()
     * or suggestion() callback can decide whether to start a new result adapter.
     */
    private boolean interfaceISsRefresh;
    /**
     * Swipe-to-reveal handler for history rows. It is attached in onResume and detached in
     * onPause, so it is registered once while the screen is visible.
     */
    private RecyclerTouchListener onTouchListener;
    private static final int PERMISSION_REQUEST_CODE = 0x01;
    private final int PERMISSIONS = 0x03;
    private static final String[] PERMISSION_READ_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Status bar height in pixels. It stays 0 when the system dimension is not found, which leaves
     * the search bar without a top margin.
     */
    private int mStautsBarHeight = 0;
    /**
     * True when the last answer came from search() and false after suggestion(). The load-more
     * listener reads it to ask for the next page of the same kind.
     */
    private boolean isSearch = false;
    /**
     * Value of the search extra. The exact text planning_search switches result and history taps
     * to returning the place with result code 1111.
     */
    private String planning_search = "";

    public DestinationSearchFlowView(Activity activity) {
        super(activity);
    }

    public DestinationSearchFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    /**
     * search, suggestion and addCollect on this presenter are answered through the
     * IDestinationSearchView callbacks below.
     */
    @Override
    protected IMapPresenter createPresenter() {
        return new MapPresenter();
    }

    @Override
    public void onCreate() {
        // Views and data are set up here, so they exist before onStart and onResume reach mMapView
        // and mDestinationRV.
        super.onCreate();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle step is forwarded to mMapView so the map follows the screen's start,
        // pause, stop and destroy.
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and removing in onPause keeps the swipe listener from being added twice
        // across resumes.
        mDestinationRV.addOnItemTouchListener(onTouchListener);
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDestinationRV.removeOnItemTouchListener(onTouchListener);
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops the search-button throttle timer so its task cannot keep running after the screen
        // is destroyed.
        cleanMessage();
    }

    private void initView() {
        setContentView(R.layout.destination_search_activity);
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when it is
        // absent, so the height stays 0.
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        Activity activity = getActivity();
        // The full-screen layout draws content under the status bar with dark icons. For that
        // reason the search bar later receives the status bar height as its top margin.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      // This is null when the extra is absent, so every later check tests for empty before
      // comparing.
      planning_search = getActivity().getIntent().getStringExtra("search");
        Log.d("planning_search", "aaa"+planning_search);
        // Runs before the views are bound. It only shows dialogs or requests permission and does
        // not touch the view fields assigned below.
        checkPermission();

        mBackLL = activity.findViewById(R.id.ll_back);
        mClearLL = activity.findViewById(R.id.ll_clear);
        mSearchLL = activity.findViewById(R.id.ll_search);
        mEmptyLL = activity.findViewById(R.id.ll_empty);

        mDestinationRV = activity.findViewById(R.id.rv_destinaton_list);
        mSearchRV = activity.findViewById(R.id.rv_search_list);
        mSearchText = activity.findViewById(R.id.tv_search);
        mEmptyIV = activity.findViewById(R.id.iv_empty);
        mClearHistoryTV = activity.findViewById(R.id.tv_clear_history);
        mAddLL = activity.findViewById(R.id.ll_add);
        mMapLL = activity.findViewById(R.id.ll_map);
        mLocationLL = activity.findViewById(R.id.ll_location);
        mCollectLL = activity.findViewById(R.id.ll_collect);
        mMapView = activity.findViewById(R.id.mv_map);
        mBarLL = activity.findViewById(R.id.ll_search_bar);

        mBackLL.setOnClickListener(this);
        mClearLL.setOnClickListener(this);
        mSearchLL.setOnClickListener(this);
        mClearHistoryTV.setOnClickListener(this);
        mMapLL.setOnClickListener(this);
        mLocationLL.setOnClickListener(this);
        mCollectLL.setOnClickListener(this);
        mMapLL.setOnClickListener(this);
        mMapLL.setOnClickListener(this);
        mLocationLL.setOnClickListener(this);
        mCollectLL.setOnClickListener(this);
        // Picks the Chinese or the other-language empty-search image from the stored language
        // setting.
        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
            mEmptyIV.setBackgroundResource(R.drawable.ic_map_search_empth);
        } else {
            mEmptyIV.setBackgroundResource(R.drawable.ic_map_search_empth_en);
        }
        // The cast assumes the search bar's parent is a LinearLayout and fails otherwise.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mBarLL.getLayoutParams();
        param.topMargin = mStautsBarHeight;
        mBarLL.setLayoutParams(param);
        LinearLayoutManager destinationLayoutManager = new LinearLayoutManager(getActivity());
        mDestinationRV.setLayoutManager(destinationLayoutManager);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getActivity());
        mSearchText.requestFocus();
        mSearchRV.setLayoutManager(searchLayoutManager);
        // Every edit of the field drives the lists. Clearing the field restores history, and any
        // text starts a fresh suggestion request for page 1.
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Without location permission, each keystroke opens the app-settings dialog, both
                // before and after the change.
                if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
                    showAppSettingsDialog();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
                    showAppSettingsDialog();
                } else {
                    try {
                        // Empty text hides the clear button and reloads history. Any other text
                        // becomes mSearchString, paging restarts at 1, and
                        // destinationSuggestion(true) asks for the first page.
                        if (TextUtils.isEmpty(editable.toString())) {
                            mClearLL.setVisibility(View.GONE);
                            //展示缓存数据
                            getHistorySearchResult();
                        } else {
                            mClearLL.setVisibility(View.VISIBLE);
                            mSearchString = editable.toString();
                            mSearchPageIndex = 1;

                    Thread.sleep(200);
                    destinationSuggestion(true);

                        }
                    } catch (Exception e) {
                        // Any exception is shown as a toast instead of crashing, for example a
                        // NumberFormatException from non-numeric stored coordinates.
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), e.toString(), 1);
                    }
                }
            }
        });
        //添加左滑监听事件
        onTouchListener = new RecyclerTouchListener(getActivity(), mDestinationRV);
        // Swiping a row reveals tv_delete over rv_item, and tapping tv_delete asks for
        // confirmation before removing that history entry.
        onTouchListener.setSwipeOptionViews(R.id.tv_delete).setSwipeable(R.id.rv_item, R.id.tv_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
            @Override
            public void onSwipeOptionClicked(int viewID, int position) {
                if (viewID == R.id.tv_delete) {
                    showDeleteDialog(position);
                }
            }
        });
        // Called last because it fills the lists and may start the map, and both need the views
        // bound above.
        initData();
    }

    /**
     * EasyPermissions calls this again when the request with code PERMISSIONS is granted. With
     * permission held, it clears the no-more-reminders flag. If the flag is set from an earlier
     * permanent denial, it goes straight to the settings dialog. Otherwise a top sheet explains
     * the need, and its confirm button starts the request.
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", false);

        } else if (TXSharedPreferencesUtils.getBoolean("location_no_more_reminders")) {
            showAppSettingsDialog();
        } else {
            TopSheetDialog topDialog = new TopSheetDialog(getActivity());
            topDialog.setShowTitle(getActivity().getResources().getString(R.string.top_dialog_title_location));
            topDialog.setShowContent(getActivity().getResources().getString(R.string.top_dialog_content_location));
            topDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (R.id.tv_cancel == view.getId()) {
                        topDialog.cancel();
                    } else if (R.id.tv_confirm == view.getId()) {
                        PermissionUtils.requestPermissionsNew(getActivity(), "", PERMISSIONS, PERMISSION_READ_LOCATION);
                        topDialog.cancel();
                    }

                }
            });
            topDialog.show();
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Records a permanent denial. Later checkPermission calls then skip the top sheet and show the
     * settings dialog directly.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            TXSharedPreferencesUtils.setBoolean("location_no_more_reminders", true);
            showAppSettingsDialog();
        }
    }

    /**
     * Confirmation for deleting one history row. The left callback removes the entry at position
     * from addSearchList, writes the list back under the per-user key and rebuilds the history
     * view. The right callback only dismisses the dialog.
     */
    private void showDeleteDialog(final int position) {
        dialog = CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.history_delete), getActivity().getResources().getString(R.string.history_cancle), getActivity().getResources().getString(R.string.history_sure), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                dialog.dismiss();
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                // position is a valid index here because historyAdapter was given this same list.
                addSearchList.remove(position);
                TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), GsonHelper.getGson().toJson(addSearchList));
                getHistorySearchResult();
                dialog.dismiss();
            }
        });
        dialog.show(getActivity().getFragmentManager(), "1");
    }

    /**
     * Reads the extras that choose the tap mode. When from is 13, only change_address is read. For
     * any other value, add_type and home_company are read, and add type 1 or 2 shows the
     * add-address row.
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        mFrom = intent.getIntExtra("from", 0);
        if (mFrom == 13) {
            mChangeAddress = intent.getIntExtra("change_address", 0);
        } else {
            mAddType = intent.getIntExtra("add_type", 0);
            if (mAddType == 1 || mAddType == 2) {
                mAddLL.setVisibility(View.VISIBLE);
            }
            mHomeCompanyData = (HomeCompanyResponse) intent.getSerializableExtra("home_company");
        }
        mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
        mTencentSearch = new TencentSearch(getActivity());
        mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
        getHistorySearchResult();
        // The map and its location source start only if permission is already held. Otherwise
        // mPersonLocation keeps the value from the intent.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            initMap();
        }
    }

    /**
     * 初始化map
     */
    protected void initMap() {
        // Creates a new search client, hides the zoom buttons and installs PersonLocationSource as
        // the map's location source. Enabling the my-location layer then activates that source,
        // which starts the position updates that feed mPersonLocation.
        mTencentSearch = new TencentSearch(getActivity());
        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        PersonLocationSource locationSouce = new PersonLocationSource(getActivity());
        mTencentMap.setLocationSource(locationSouce);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Anchors the location marker at its centre.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        mTencentMap.setMyLocationStyle(myLocationStyle);
        mTencentMap.setMyLocationEnabled(true);
    }

    /**
     * 显示历史搜索纪录
     */
    private void getHistorySearchResult() {
        // History is stored as a JSON list of SearchResultData under search_result followed by the
        // user identifier, so each user keeps separate history. Non-empty text other than [] is
        // parsed and shown through a new DestinationDataAdapter. Empty text, [] or a parse failure
        // shows the empty-history view instead.
        try {
            String value = TXSharedPreferencesUtils.getValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"));
            if (!TextUtils.isEmpty(value) && !value.equals("[]")) {
                mDestinationRV.setVisibility(View.VISIBLE);
                mSearchRV.setVisibility(View.GONE);
                mClearHistoryTV.setVisibility(View.VISIBLE);
                Type searchData = new TypeToken<List<SearchResultObject.SearchResultData>>() {
                }.getType();
                addSearchList = GsonHelper.getGson().fromJson(value, searchData);
                historyAdapter = new DestinationDataAdapter(getActivity());
                historyAdapter.setOnItemChildClickListener(this);
                historyAdapter.setNewData(addSearchList);
                mDestinationRV.setAdapter(historyAdapter);
            } else {
                mClearHistoryTV.setVisibility(View.GONE);
                mDestinationRV.setVisibility(View.GONE);
                mSearchRV.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.VISIBLE);
                if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                    mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty);
                } else {
                    mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty_en);
                }
            }
        } catch (Exception e) {
            Log.i("aaa","Exception"+e.toString());
            // A stored value that fails to parse is erased, so the next load finds an empty entry
            // instead of failing again.
            TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils
                    .getValue("user_identifier"), "");
            mClearHistoryTV.setVisibility(View.GONE);
            mDestinationRV.setVisibility(View.GONE);
            mSearchRV.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.VISIBLE);
            if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty);
            } else {
                mEmptyIV.setBackgroundResource(R.drawable.ic_map_history_empty_en);
            }
        }
    }

    /**
     * 搜索目的地
     *
     * @param isRefresh
     */
    private void destinationSearch(boolean isRefresh) {
        // Empties any suggestion adapter still on mDestinationRV and drops it, so old suggestions
        // stop showing once a search starts.
        if (suggestDataAdapter != null) {
            suggestDataAdapter.setNewData(null);
            mDestinationRV.setAdapter(suggestDataAdapter);
            suggestDataAdapter = null;
        }
        // Stored because the answer arrives later in search(), which passes it on to
        // setSearchResultToView.
        interfaceISsRefresh = isRefresh;
        PlaceSearchReqVo vo = new PlaceSearchReqVo();
        vo.setAuto_extend(1);
        // Centres the search on the last known position when both coordinates are present, else on
        // (0,0). The coordinates are parsed from strings, so a non-numeric value throws
        // NumberFormatException to the caller.
        if (mPersonLocation != null && !TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
            vo.setLocation(new PlaceSearchReqVo.location(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog())));
        } else {
            vo.setLocation(new PlaceSearchReqVo.location(0.0, 0.0));
        }
        vo.setKeyword(mSearchString);
        // Page size 10 matches the check in setSearchResultToView, where a full page of 10 keeps
        // load-more open.
        vo.setPageSize(10);
        vo.setPageIndex(mSearchPageIndex);
        Log.i("sss", "搜索参数" + GsonHelper.getGson().toJson(vo));
        getPresenter().search(vo);

    }

    /**
     * Builds the same request as destinationSearch but sends it to the presenter's suggestion
     * call, which is answered in suggestion(). Here a null mPersonLocation and missing coordinates
     * both fall back to (0,0).
     */
    private void destinationSuggestion(boolean isRefresh) {
        if (suggestDataAdapter != null) {
            suggestDataAdapter.setNewData(null);
            mDestinationRV.setAdapter(suggestDataAdapter);
            suggestDataAdapter = null;
        }
        interfaceISsRefresh = isRefresh;
        PlaceSearchReqVo vo = new PlaceSearchReqVo();
        vo.setAuto_extend(1);
        if (mPersonLocation!=null){
            if (!TextUtils.isEmpty(mPersonLocation.getLat()) && !TextUtils.isEmpty(mPersonLocation.getLog())) {
                vo.setLocation(new PlaceSearchReqVo.location(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog())));
            } else {
                vo.setLocation(new PlaceSearchReqVo.location(0.0, 0.0));
            }
        }else {
            vo.setLocation(new PlaceSearchReqVo.location( 0.0, 0.0));

        }
        vo.setKeyword(mSearchString);
        vo.setPageSize(10);
        vo.setPageIndex(mSearchPageIndex);
        getPresenter().suggestion(vo);

    }

    //搜索事件
    private void destinationSearchold(final boolean isRefresh) {
        // Searches through the map SDK client directly instead of the presenter. It uses a region
        // around the last position, limited to its city and allowed to widen, plus the same
        // keyword, page size 10 and page index. On success it shows the results list and hands the
        // page to setSearchResultToView.
        if (suggestDataAdapter != null) {
            suggestDataAdapter.setNewData(null);
            mDestinationRV.setAdapter(suggestDataAdapter);
            suggestDataAdapter = null;
        }
        // Without a known position, region stays null and no boundary is set, so the search runs
        // without a centre or city.
        SearchParam.Region region = null;
        if (mPersonLocation != null) {
            LatLng latLng = null;
            if (TextUtils.isEmpty(mPersonLocation.getLat()) || TextUtils.isEmpty(mPersonLocation.getLog())) {
                latLng = new LatLng(0, 0);
            } else {
                latLng = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
            }
            region = new SearchParam.Region();
            region.autoExtend(true);
            region.center(latLng);
            region.poi(mPersonLocation.getCity());
        }
        SearchParam param = new SearchParam();
        if (region != null) {
            param.boundary(region);
        }
        param.keyword(mSearchString);
        param.pageSize(10);
        param.pageIndex(mSearchPageIndex);
        Log.i("aaa", region + "搜索词" + mSearchString + "页码" + mSearchPageIndex);
        mTencentSearch.search(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                mClearHistoryTV.setVisibility(View.GONE);
                mDestinationRV.setVisibility(View.GONE);
                mSearchRV.setVisibility(View.VISIBLE);
                SearchResultObject obj = (SearchResultObject) o;
                List<SearchResultObject.SearchResultData> searchDatas = obj.data;
                setSearchResultToView(searchDatas, isRefresh);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("keywordSuggestion", "keywordSuggestion ==" + s);
                // One fixed failure text is replaced by a localized message. Any other failure
                // text is shown as returned.
                if (s.equals("此key每日调用量已达到上限")) {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.string_not_trigger, 1);
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), s, 1);
                }
            }
        });
    }

    /**
     * Shows one page of results in mSearchRV. A refresh drops the old adapter so the page starts a
     * new list. Otherwise the page is appended to the current one.
     */
    private void setSearchResultToView(List<SearchResultObject.SearchResultData> searchDatas, boolean isRefresh) {
        if (isRefresh) {
            mSearchAdapter = null;
        }
        // Marks the results list as the one onItemClick serves.
        mShowDataType = 2;
        mEmptyLL.setVisibility(View.GONE);
        mSearchRV.setVisibility(View.VISIBLE);
        if (mSearchAdapter == null) {
            mSearchAdapter = new DestinationSearchAdapter(getActivity());
            mSearchAdapter.setOnItemClickListener(this);
            mSearchRV.setAdapter(mSearchAdapter);
        }
        // The load-more listener is reattached for every page. It increments the page index and
        // repeats whichever request kind answered last, as recorded in isSearch, with isRefresh
        // false so the next page is appended.
        mSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.i("aaa","ssssssssss");
                    mSearchPageIndex++;
                    if (isSearch){
                        destinationSearch(false);
                    }else {
                        destinationSuggestion(false);
                    }

            }
        }, mDestinationRV);

        // A newly created adapter starts without rows, so the first page replaces its data and
        // later pages are appended.
        if (mSearchAdapter.getData().isEmpty()) {
            mSearchAdapter.setNewData(searchDatas);
        } else {
            mSearchAdapter.addData(searchDatas);
        }

        // No rows even after adding this page means nothing matched, so the empty-search image
        // replaces both lists.
        if (mSearchAdapter.getData() == null || mSearchAdapter.getData().size() == 0) {
            mEmptyLL.setVisibility(View.VISIBLE);
            if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                mEmptyIV.setBackgroundResource(R.drawable.ic_map_search_empth);
            } else {
                mEmptyIV.setBackgroundResource(R.drawable.ic_map_search_empth_en);
            }
            mDestinationRV.setVisibility(View.GONE);
            mSearchRV.setVisibility(View.GONE);
        }
        Log.i("sss", "长度" + searchDatas.size());
        // A full page of 10 may have more behind it, so loading stays open. A shorter page, for
        // example 7 rows, ends paging through loadMoreEnd(true).
        if (searchDatas.size() == 10) {
            mSearchAdapter.loadMoreComplete();
        } else {
            mSearchAdapter.loadMoreEnd(true);
        }
    }

    //关键字提示
    private void keywordSuggestion(String keyword, int pageIndex, int pageSize) {
        // Asks the SDK for keyword suggestions in the user's city, which is empty with no
        // position, and shows them in mDestinationRV through a new SuggestDataAdapter. On success
        // it also drops the results adapter, sets the page index to 0 and sets mShowDataType to 1,
        // so taps go to handleSuggestAdapterClick.
        String city = "";
        if (mPersonLocation != null) {
            city = mPersonLocation.getCity();
        }
        SuggestionParam param = new SuggestionParam(keyword, city);
        param.pageIndex(pageIndex);
        param.pageSize(pageSize);
        mTencentSearch.suggestion(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                mSearchAdapter = null;
                mSearchPageIndex = 0;
                mClearHistoryTV.setVisibility(View.GONE);
                mDestinationRV.setVisibility(View.VISIBLE);
                mShowDataType = 1;
                SuggestionResultObject obj = (SuggestionResultObject) o;
                mSuggestionDatas = obj.data;
                suggestDataAdapter = new SuggestDataAdapter(getActivity());
                suggestDataAdapter.setOnItemClickListener(DestinationSearchFlowView.this);
                suggestDataAdapter.setNewData(mSuggestionDatas);
                mDestinationRV.setAdapter(suggestDataAdapter);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("keywordSuggestion", "keywordSuggestion ==" + s);
            }
        });
    }


    /**
     * Connects the location SDK to the map. activate stores the map's listener and starts updates
     * every 2000 ms, each successful fix is turned into an android Location for the map, and
     * deactivate stops updates and drops the listener. Each fix also replaces the outer
     * mPersonLocation, so later requests and address saves use the latest position.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private OnLocationChangedListener mChangedListener;
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;

        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);

            locationRequest = TencentLocationRequest.create();
            locationRequest.setInterval(2000L);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            // Fixes with an error code are ignored, as are fixes arriving after deactivate has
            // cleared the listener.
            if (i == TencentLocation.ERROR_OK && mChangedListener != null) {
                Location location = new Location(tencentLocation.getProvider());
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                location.setAccuracy(tencentLocation.getAccuracy());
                double mainDirection = tencentLocation.getExtra().getDouble("direction");
                // Bearing is set only when the direction extra is a number. A NaN value leaves the
                // Location without a bearing.
                if (!Double.isNaN(mainDirection)) {
                    location.setBearing(new Double(mainDirection).floatValue());
                }
                mChangedListener.onLocationChanged(location);
                // Coordinates are stored as strings, for example 31.2 becomes "31.2". The request
                // methods later parse them back with Double.parseDouble.
                mPersonLocation = new PersonLocation(tencentLocation.getCity(), tencentLocation.getLatitude() + "", tencentLocation.getLongitude() + "", tencentLocation.getName(), tencentLocation.getAddress());
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mChangedListener = onLocationChangedListener;
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }

    /**
     * Answer to addCollect from the location, search-result and history paths. Code 0 shows a
     * success text formatted with mCommonString and closes the screen. The text uses home wording
     * when mAddType is 1 and company wording otherwise, in Chinese or the other language. Any
     * other code shows the server message as a toast.
     */
    @Override
    public void addCollectResponse(BaseResponse<Void> baseResponse) {
        //添加常用地址
        hideLoadingView();
        if (baseResponse.getCode() == 0) {
            String value = TXSharedPreferencesUtils.getValuelLanguage("language");
            if (mAddType == 1) {
                String format = String.format(value.equals("zh") ? ResourcesUtils.getString(R.string.setting_home) : ResourcesUtils.getString(R.string.en_setting_home), mCommonString);
                CustomeDialogUtils.showUpdateToastNew(getActivity(), format, 0);
            } else {
                String format = String.format(value.equals("zh") ? ResourcesUtils.getString(R.string.setting_compony) : ResourcesUtils.getString(R.string.en_setting_compony), mCommonString);
                CustomeDialogUtils.showUpdateToastNew(getActivity(), format, 0);
            }
            getActivity().finish();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    /**
     * Answer to destinationSearch. It records search as the last request kind for load-more, maps
     * each returned place into SearchResultData with district, city and adcode in an AdInfo, and
     * shows the page. An exception inside, such as a place without location or ad_info, is shown
     * as a toast.
     */
    @Override
    public void search(BaseResponse<List<PlaceSearchReqVoResponse>> searchReqVoResponse) {
        hideLoadingView();
        isSearch= true;
        try {
        if (searchReqVoResponse.getCode() == 0) {
            Log.i("sss","搜索数据"+GsonHelper.getGson().toJson(searchReqVoResponse));
            List<SearchResultObject.SearchResultData> searchDatas = new ArrayList<>();
            searchDatas.clear();
            List<PlaceSearchReqVoResponse> data = searchReqVoResponse.getData();

            // isCLickSearch is set by the search button and stays true until a non-empty answer
            // arrives. An empty first answer after a button press shows the empty-search view and
            // returns, leaving the flag set.
            if (isCLickSearch){
                if (data.size()<0||GsonHelper.getGson().toJson(data).equals("[]")){
                    mClearHistoryTV.setVisibility(View.GONE);
                    mDestinationRV.setVisibility(View.GONE);
                    mSearchRV.setVisibility(View.GONE);
                    mEmptyLL.setVisibility(View.VISIBLE);
                    if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                        mEmptyIV.setBackgroundResource(R.drawable.ic_map_search_empth);
                    } else {
                        mEmptyIV.setBackgroundResource(R.drawable.ic_map_search_empth_en);
                    }
                    Log.i("sss","搜索数据2"+GsonHelper.getGson().toJson(data));
                    return;
                }else {
                    Log.i("sss","搜索数据"+GsonHelper.getGson().toJson(data));
                }
            }

            isCLickSearch = false;
            mClearHistoryTV.setVisibility(View.GONE);
            mDestinationRV.setVisibility(View.GONE);
            mSearchRV.setVisibility(View.VISIBLE);
            List<SearchResultObject.SearchResultData> searchDatas1 = new ArrayList<>();

            if (data!=null){
                for (PlaceSearchReqVoResponse vo : data) {
                    SearchResultObject.SearchResultData searchData = new SearchResultObject.SearchResultData();
                    searchData.id = vo.getId();
                    searchData.category = vo.getCategory();
                    searchData.latLng = new LatLng(vo.getLocation().getLat(), vo.getLocation().getLng());
                    searchData.address = vo.getAddress();
                    // The isSiWei value is carried as text in type. The guidance pages receive it
                    // as the isSiWei extra when the place is a charging station.
                    searchData.type = vo.getIsSiWei() + "";
                    searchData.title = vo.getTitle();
                    searchData.distance = vo.get_distance();
                    AdInfo info = new AdInfo();
                    info.name = vo.getTitle();
                    info.district = vo.getAd_info().getDistrict();
                    info.city = vo.getAd_info().getCity();
                    info.adcode = vo.getAd_info().getAdcode();
                    searchData.ad_info = info;
                    searchDatas1.add(searchData);
                }
            }

            // An empty later page adds nothing and only ends load-more on the current adapter.
            if (searchDatas1 != null && searchDatas1.size() > 0) {
                setSearchResultToView(searchDatas1, interfaceISsRefresh);
            } else {
                if (mSearchAdapter != null) {
                    mSearchAdapter.loadMoreEnd(true);
                }
            }
        }

        } catch (Exception e) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), e.toString(), 1);
        }
    }

    /**
     * Search-button throttle flag. It is cleared when a button search starts and set again by the
     * timer in locationPosition.
     */
    private boolean isClick = true;
    /**
     * True until the first non-empty answer after the search button. Because it starts true, the
     * first answer of the session is also checked for being empty.
     */
    private boolean isCLickSearch = true;

    /**
     * Answer to destinationSuggestion, built like search() but without AdInfo. It returns early
     * when the field has been emptied, so a late answer cannot replace the history that clearing
     * the field restored.
     */
    @Override
    public void suggestion(BaseResponse<List<PlaceSearchReqVoResponse>> searchReqVoResponse) {
        hideLoadingView();
        isSearch= false;
        if (TextUtils.isEmpty(mSearchText.getText())){
            return;
        }
        try {
            if (searchReqVoResponse.getCode() == 0) {
                Log.i("sss","搜索数据"+GsonHelper.getGson().toJson(searchReqVoResponse) +"========="+isCLickSearch);
                List<SearchResultObject.SearchResultData> searchDatas = new ArrayList<>();
                searchDatas.clear();
                List<PlaceSearchReqVoResponse> data = searchReqVoResponse.getData();


             // Same first-answer check as in search(), except that the empty image is not changed
             // here.
             if (isCLickSearch){
                 if (data.size()<0||GsonHelper.getGson().toJson(data).equals("[]")){
                     mClearHistoryTV.setVisibility(View.GONE);
                     mDestinationRV.setVisibility(View.GONE);
                     mSearchRV.setVisibility(View.GONE);
                     mEmptyLL.setVisibility(View.VISIBLE);
                     Log.i("sss","搜索数据2"+GsonHelper.getGson().toJson(data));
                     return;
                 }else {
                     Log.i("sss","搜索数据"+GsonHelper.getGson().toJson(data));
                 }
             }

                isCLickSearch = false;
                mClearHistoryTV.setVisibility(View.GONE);
                mDestinationRV.setVisibility(View.GONE);
                mSearchRV.setVisibility(View.VISIBLE);
                List<SearchResultObject.SearchResultData> searchDatas1 = new ArrayList<>();

                if (data!=null){
                    for (PlaceSearchReqVoResponse vo : data) {
                        SearchResultObject.SearchResultData searchData = new SearchResultObject.SearchResultData();
                        searchData.id = vo.getId();
                        searchData.category = vo.getCategory();
                        searchData.latLng = new LatLng(vo.getLocation().getLat(), vo.getLocation().getLng());
                        searchData.address = vo.getAddress();
                        searchData.type = vo.getIsSiWei() + "";
                        searchData.title = vo.getTitle();
                        searchData.distance = vo.get_distance();
                        searchDatas1.add(searchData);
                    }
                }

                // Even an empty mapped list reaches setSearchResultToView. For a first page that
                // shows the empty view, and for a later page it ends load-more.
                if (searchDatas1 != null && searchDatas1.size() >= 0) {
                    setSearchResultToView(searchDatas1, interfaceISsRefresh);
                } else {
                    if (mSearchAdapter != null) {
                        mSearchAdapter.loadMoreEnd(true);
                    }
                }
            }

        } catch (Exception e) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), e.toString(), 1);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            getActivity().finish();
        } else if (id == R.id.ll_clear) {
            mSearchText.setText("");
            //展示缓存数据
            getHistorySearchResult();
        } else if (id == R.id.ll_search) {
            CustomeDialogUtils.cancleDialog();
            // While the throttle is active, a second press only shows a toast. An accepted press
            // resets paging and the result adapter, searches, and then starts the throttle timer.
            if (isClick) {
                isCLickSearch = true;
                mSearchPageIndex = 1;
                mSearchAdapter = null;
                handleSearchClick();
                locationPosition();
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.string_not_trigger, 1);
            }
        } else if (id == R.id.tv_clear_history) {
            handleClearClick();
        } else if (id == R.id.ll_map) {
            handleMapClick();
        } else if (id == R.id.ll_location) {
            hanldeLocationClick();
        } else if (id == R.id.ll_collect) {
            handleCollectClick();
        }
    }

    /**
     * Number of throttle-timer runs since the last accepted button press.
     */
    private int numberIndex=0;

    /**
     * 定时器
     */
    private Timer locationTimer;
    private TimerTask timer;
    /**
     * Throttles the search button with a Timer whose task first runs after 100 ms and then every
     * 1000 ms, on the Timer's own thread. Trace: the task runs at about 0.1 s, 1.1 s and 2.1 s.
     * The third run sees numberIndex 3, sets isClick back to true and cancels the timer, so
     * presses are refused for about two seconds.
     */
    private void locationPosition(){
        // Any earlier timer is cancelled first, so two tasks never count at the same time.
        cleanMessage();
        numberIndex=0;
        isClick = false;
        locationTimer = new Timer();
        timer = new TimerTask() {
            @Override
            public void run() {
                numberIndex++;
                if (numberIndex==3){
                    isClick = true;
                    cleanMessage();
                }else {
                    isClick = false;
                }
            }
        };
        locationTimer.schedule(timer, 100, 1000);    //这里是1秒，以毫秒为单位
    }
    /**
     * Cancelling both the task and the Timer stops further runs and ends the timer's thread. It
     * does nothing when no timer was ever started.
     */
    private void cleanMessage() {
        if (timer != null) {
            timer.cancel();
        }

        if (locationTimer != null) {
            locationTimer.cancel();
        }

    }

    //跳转收藏页面
    private void handleCollectClick() {
        // Opens the saved-places page with the current position and add type, then closes this
        // screen.
        Intent intent = Router.fromPath("/map/own/collect");
        if (mPersonLocation != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", mPersonLocation);
            intent.putExtras(bundle);
        }
        intent.putExtra("add_type", mAddType);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    //搜索地址
    private void handleSearchClick() {
        // Button search path. It needs location permission, a non-blank trimmed keyword and a
        // network connection, and each failed check shows its own dialog or toast. Only when all
        // pass is the keyboard hidden and page 1 requested with refresh.
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();
        } else {
            mSearchString = mSearchText.getText().toString().trim();
            if (TextUtils.isEmpty(mSearchString)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getContext().getString(R.string.string_map_inputsearch), 1);
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    hideSoftKeyboard();
                    destinationSearch(true);
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "请检查网络连接", 1);
                }
            }
        }
    }

    //收起键盘
    private void hideSoftKeyboard() {
        /*隐藏软键盘*/
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
    }

    private void handleClearClick() {
        // Confirmation for clearing history. The left callback writes an empty string under the
        // per-user key, which getHistorySearchResult treats as no history.
        dialog = CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.history_clear), getActivity().getResources().getString(R.string.history_cancle), getActivity().getResources().getString(R.string.history_sure), new GeneralHintDialog.OnClickRightListener() {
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

    private void hanldeLocationClick() {
        // Saves the current position as the common address of type mAddType, using its title as
        // the name. Nothing happens when no position is known yet, and the answer arrives in
        // addCollectResponse.
        if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_READ_LOCATION)) {
            showAppSettingsDialog();
        } else {
            //当前定位设为常用地址
            if (mPersonLocation != null) {
                mCommonString = mPersonLocation.getTitle();
                showLoadingView();
                CollectRequest request = new CollectRequest();
                request.setAddress(mPersonLocation.getAddress());
                request.setName(mPersonLocation.getTitle());
                request.setType(mAddType);
                request.setLatitude(mPersonLocation.getLat());
                request.setLongitude(mPersonLocation.getLog());
                getPresenter().addCollect(mCurCarDin, request);
            }
        }
    }

    private void showAppSettingsDialog() {
        // Dialog that sends the user to the app's system settings to enable location.
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setRationale(R.string.permission_rationale_location_setting_new)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }


    //进入地图页面
    private void handleMapClick() {
        // Opens the person map page with from 11, the add type and any home or company data, then
        // closes this screen.
        Intent intent = Router.fromPath("/map/vehicle/person");
        intent.putExtra("from", 11);
        if (mHomeCompanyData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("home_company", mHomeCompanyData);
            intent.putExtras(bundle);
        }
        intent.putExtra("add_type", mAddType);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }


    private void handleSuggestAdapterClick(int position) {
        // Puts the tapped suggestion's title into the field and searches it as a new keyword.
        // Setting the text also fires the text watcher, which starts a suggestion request for the
        // same title.
        SuggestionResultObject.SuggestionData data = mSuggestionDatas.get(position);
        mSearchText.setText(data.title);
        this.mSearchString = data.title;
        destinationSearch(true);
    }

    private void saveHistoryToCache(int position) {
        // Adds the tapped search result to the per-user history. With no stored value, the list
        // becomes just this entry. Otherwise the stored JSON is parsed with fastjson, the new
        // entry is appended unless its title is already present, and the list is reversed and
        // saved.
        List<SearchResultObject.SearchResultData> searchHistorys = mSearchAdapter.getData();
        try {
            String value = TXSharedPreferencesUtils.getValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"));
            if (TextUtils.isEmpty(value)) {
                List<SearchResultObject.SearchResultData> addSearchList = new ArrayList<>();
                addSearchList.add(searchHistorys.get(position));
                Log.i("aaaa", "==========" + GsonHelper.getGson().toJson(addSearchList));
                TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), GsonHelper.getGson().toJson(addSearchList));
            } else {
                List<SearchResultObject.SearchResultData> addSearchList = new ArrayList<>();
                addSearchList = JSONArray.parseArray(value, SearchResultObject.SearchResultData.class);
                // Cap of 20: at 20 stored entries the first one is removed before adding. If the
                // title then matches an existing entry, the method returns before writing, so that
                // removal is not saved.
                if (addSearchList.size() >= 20) {
                    addSearchList.remove(0);
                }

                SearchResultObject.SearchResultData data = (SearchResultObject.SearchResultData) searchHistorys.get(position);
                for (int i = 0; i < addSearchList.size(); i++) {
                    Log.i("ddd", data.title + "===" + addSearchList.get(i).title);
                    // Duplicates are detected by title alone, and an exception here is only
                    // logged.
                    if (addSearchList.get(i).title.equals(data.title)) {
                        return;
                    }
                }
                addSearchList.add(data);
                GsonBuilder builder = new GsonBuilder();
                // This Gson leaves out final, transient and static fields when writing the list.
                builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
                Gson gson = builder.create();
                // Reversing puts the new entry first in the stored JSON. For example, stored [A,
                // B] plus C is saved as [C, B, A].
                Collections.reverse(addSearchList);
                TXSharedPreferencesUtils.setValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"), gson.toJson(addSearchList));
            }
        } catch (Exception e) {
            Log.i("searchResult", e.toString());
        }
    }

    //设置常用地址
    private void settingCommonAddress(int position) {
        // Saves the tapped result as the common address of type mAddType. A result without an
        // address uses its title in its place, and coordinates are sent as decimal strings.
        SearchResultObject.SearchResultData data = (SearchResultObject.SearchResultData) mSearchAdapter.getData().get(position);
        mCommonString = data.title;
        showLoadingView();
        CollectRequest request = new CollectRequest();
        request.setAddress(data.address == null ? data.title : data.address);
        request.setName(data.title);
        request.setType(mAddType);
        request.setLatitude(data.latLng.latitude + "");
        request.setLongitude(data.latLng.longitude + "");
        getPresenter().addCollect(mCurCarDin, request);
    }

    private void routePlanIntent(int position) {
        // Sets result code 1000 with the tapped result stored under address as a CollectRequest of
        // type mChangeAddress. The caller closes the screen.
        SearchResultObject.SearchResultData data = (SearchResultObject.SearchResultData) mSearchAdapter.getData().get(position);
        CollectRequest request = new CollectRequest();
        request.setAddress(data.address);
        request.setName(data.title);
        request.setType(mChangeAddress);
        request.setLatitude(data.latLng.latitude + "");
        request.setLongitude(data.latLng.longitude + "");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", request);
        intent.putExtras(bundle);
        getActivity().setResult(1000, intent);
    }

    private void handleSearchAdapterClick(int position) {
        // Picks the tap mode. When from is 13 the place is returned as the result, add type 1 or 2
        // saves it as a common address, and anything else records history and opens guidance. The
        // screen closes afterwards in each case.
        Log.i("ddd", "点击");
        //如果是路线规划搜索代跳转
        if (mFrom == 13) {
            routePlanIntent(position);
        } else if (mAddType == 1 || mAddType == 2) {
            //常用地址搜索 保存地址
            settingCommonAddress(position);
        } else {
            //保存搜索历史
            saveHistoryToCache(position);
            //搜索目的地标识
            handleDestinationGuideClick(position);
        }
        getActivity().finish();
    }

    //进入目的地导航页面
    private void handleDestinationGuideClick(int position) {
        try {
            // Opens the map page for guidance: the electric-vehicle route when CarConstant reports
            // an electric car, else the person map. A category that names a charging station adds
            // state 1 and the isSiWei text.
            SearchResultObject.SearchResultData data = (SearchResultObject.SearchResultData) mSearchAdapter.getData().get(position);
            boolean stationChecked = false;
            if (!TextUtils.isEmpty(data.category)) {
                stationChecked = data.category.contains("充电站");
            }
            Intent intent;
            if ( CarConstant.isElectricityCar()) {
                intent = Router.fromPath("/map/ev");
            } else {
                intent = Router.fromPath("/map/vehicle/person");
            }
            Bundle bundle = new Bundle();
            if (stationChecked) {
                intent.putExtra("state", 1);
                intent.putExtra("isSiWei", data.type);
            }
            intent.putExtra("from", 14);
            DestinationLocation locaiton = new DestinationLocation(data.latLng.latitude + "", data.latLng.longitude + "", data.title, data.address);
            intent.putExtra("poiid", data.id);
            // The cast to int drops any fractional part of the distance.
            intent.putExtra("distance", (int) data.distance);
            bundle.putSerializable("personal_location", mPersonLocation);
            // putExtras copies the bundle's current entries, so only the second call adds
            // destination_guide to the intent.
            intent.putExtras(bundle);
            bundle.putSerializable("destination_guide", locaiton);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(getActivity(), intent);
        }catch (Exception e){
            CustomeDialogUtils.showUpdateToastNew(getActivity(), e.toString(), 1);
        }
    }


    //设置历史记录常用地址
    private void settingHistoryCommonAddress(int position) {
        // Same save as settingCommonAddress, but taken from a history row and without the title
        // fallback for a missing address. The screen closes right after the request is sent.
        SearchResultObject.SearchResultData data = (SearchResultObject.SearchResultData) historyAdapter.getData().get(position);
        mCommonString = data.title;
        showLoadingView();
        CollectRequest request = new CollectRequest();
        request.setAddress(data.address);
        request.setName(data.title);
        request.setType(mAddType);
        request.setLatitude(data.latLng.latitude + "");
        request.setLongitude(data.latLng.longitude + "");
        getPresenter().addCollect(mCurCarDin, request);
        getActivity().finish();
    }

    /**
     * Handles a tap on a history row, in order of precedence. When from is 13 the entry is
     * returned with result 1000, and add type 1 or 2 saves it as a common address. The
     * planning_search extra returns it with result 1111. Otherwise the guidance page opens with
     * distance fixed at 0.
     */
    private void handleHistoryClick(int position) {
        //点击历史搜索
        if (mFrom == 13) {
            SearchResultObject.SearchResultData data = (SearchResultObject.SearchResultData) historyAdapter.getData().get(position);
            CollectRequest request = new CollectRequest();
            request.setAddress(data.address);
            request.setName(data.title);
            request.setType(mChangeAddress);
            request.setLatitude(data.latLng.latitude + "");
            request.setLongitude(data.latLng.longitude + "");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", request);
            intent.putExtras(bundle);
            getActivity().setResult(1000, intent);
            getActivity().finish();
        } else {
            if (mAddType == 1 || mAddType == 2) {
                settingHistoryCommonAddress(position);
            } else {
                List<SearchResultObject.SearchResultData> searchDatas = historyAdapter.getData();
                if (!TextUtils.isEmpty(planning_search) && planning_search.equals("planning_search")){
                    SearchResultObject.SearchResultData data = searchDatas.get(position);
                    Log.d("planning_search", data.title+"aaa"+data.address);
                    CollectRequest request = new CollectRequest();
                    request.setAddress(data.address);
                    request.setName(data.title);
                    request.setType(mChangeAddress);
                    request.setLatitude(data.latLng.latitude + "");
                    request.setLongitude(data.latLng.longitude + "");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", request);
                    intent.putExtras(bundle);
                    getActivity().setResult(1111, intent);
                    getActivity().finish();
                }else {
                    SearchResultObject.SearchResultData data = searchDatas.get(position);
                    boolean stationChecked = false;
                    if (!TextUtils.isEmpty(data.category)) {
                        stationChecked = data.category.contains("充电站");
                    }
                    Intent intent;
                    if (CarConstant.isElectricityCar()) {
                        intent = Router.fromPath("/map/ev");
                    } else {
                        intent = Router.fromPath("/map/vehicle/person");
                    }
                    intent.putExtra("from", 14);
                    Bundle bundle = new Bundle();
                    if (stationChecked) {
                        intent.putExtra("state", 1);
                        intent.putExtra("isSiWei", data.type);
                    }
                    DestinationLocation locaiton = new DestinationLocation(data.latLng.latitude + "", data.latLng.longitude + "", data.title, data.address);
                    intent.putExtra("poiid", data.id);
                    bundle.putSerializable("personal_location", mPersonLocation);
                    // As in handleDestinationGuideClick, the second putExtras call is what carries
                    // destination_guide from the same bundle.
                    intent.putExtras(bundle);
                    intent.putExtra("distance", 0);
                    bundle.putSerializable("destination_guide", locaiton);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(getActivity(), intent);
                    getActivity().finish();
                }
            }
        }
    }

    //跳转规划路线搜索
    private void backPlanningRouteSearch(int position){
        // Returns the tapped result with code 1111 for the planning search. A position outside the
        // current results does nothing.
        if (mSearchAdapter!=null){
            List<SearchResultObject.SearchResultData> searchDatas = mSearchAdapter.getData();
            if (searchDatas != null && searchDatas.size() > position) {
                SearchResultObject.SearchResultData data = searchDatas.get(position);
                Log.d("planning_search", data.title+"aaa"+data.address);
                CollectRequest request = new CollectRequest();
                request.setAddress(data.address);
                request.setName(data.title);
                request.setType(mChangeAddress);
                request.setLatitude(data.latLng.latitude + "");
                request.setLongitude(data.latLng.longitude + "");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", request);
                intent.putExtras(bundle);
                getActivity().setResult(1111, intent);
                getActivity().finish();
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shared by the results adapter and the suggestion adapter. In planning-search mode the
        // tapped result is saved to history and returned. Otherwise mShowDataType picks suggestion
        // or result handling. The screen is then closed, and any exception is shown as a toast.
        Log.i("ddd", "点击1");
        try {
            if (!TextUtils.isEmpty(planning_search) && planning_search.equals("planning_search")){
                Log.i("ddd", "点击2");
                saveHistoryToCache(position);
                backPlanningRouteSearch(position);//跳转规划路线搜索
            }else {
                if (mShowDataType == 1) {
                    Log.i("ddd", "点击3");
                    handleSuggestAdapterClick(position);
                } else if (mShowDataType == 2) {
                    handleSearchAdapterClick(position);
                }
            }
            getActivity().finish();
        }catch (Exception e){
            CustomeDialogUtils.showUpdateToastNew(getActivity(), e.toString(), 1);
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rv_item taps from the history adapter are handled here. The swipe delete button is
        // handled by the RecyclerTouchListener.
        if (view.getId() == R.id.rv_item) {
            try {
                handleHistoryClick(position);
            }catch (Exception e){
                CustomeDialogUtils.showUpdateToastNew(getActivity(), e.toString(), 1);
            }
        }

    }
}
