/*
 * Drives the home screen as a flow view whose presenter answers through the IHomeView callbacks.
 * onCreate only binds the views. Each onResume asks for the car list, unread count and system
 * notice, and getCarList then picks the first saved car. showCar publishes that car to the shared
 * constants and, for a usable car, loads its tabs, condition, latest trips and behaviour panel, so
 * every other load hangs off the car list answer. mCurCar is the state shared by the click
 * handlers, the tabs and the activity results.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.view.impl.CardStateBean;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.util.BehaviorHomeUtils;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarImgResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.uitl.MyAppUtils;
import com.mc.android.maseraticonnect.module.constant.PathConst;
import com.mc.android.maseraticonnect.module.dialog.UserCenterDialogFragment;
import com.mc.android.maseraticonnect.module.module.driving.DrivingReportActivity;
import com.mc.android.maseraticonnect.module.module.driving.ReportConstant;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntityBase;
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.mc.android.maseraticonnect.module.module.driving.response.StrokeListBean;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;
import com.mc.android.maseraticonnect.module.uitl.RequestExceptionUtils;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The home screen: the current car with its status and condition, the unread messages, the system
 * notice, the remote-control tabs, the latest trips, the driving-behaviour panel and the entries to
 * the other parts of the app. It also sets the current car for the screens that read it
 * (CarConstant, ReportConstant, BehaviorConstant).
 */
public class HomeFlowView extends BaseLoadingFlowView<IHomePresenter> implements IHomeView, View.OnClickListener {

    /**
     * The remote-control screen answers 100 with the tabs as the user arranged them.
     */
    private static final int REQUEST_TAB_RO = 101;
    /**
     * Checked together with REQUEST_TAB_RO in onActivityResult; any other result code leaves the
     * tabs as they were.
     */
    private static final int RESULT_TAB_RO = 100;
    /**
     * Request code of the location permission, matched in both permission callbacks so only the
     * map entry reacts.
     */
    private static final int REQUEST_LOCATION = 102;
    /**
     * Coarse and fine are asked together, and hasPermissions needs both before the map opens
     * directly.
     */
    private static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The car can be used (bound and verified) only in this status.
     */
    private static final int CAR_AVAILABLE = 2;
    /**
     * The home screen lists the latest few trips.
     */
    private static final int HOME_TRIPS = 3;

    private TextView mCarNameTV;
    private TextView mCarPlateTV;
    private TextView mCarStatusTV;
    private ImageView mCarIV;
    private TextView mMessageCountTV;
    private LinearLayout mSystemMessageLL;
    private TextView mSystemMessageTV;
    private LinearLayout mCarControlLL;
    private TextView mRangeTV;
    private TextView mOdometerTV;
    private TextView mLevelTV;
    private TextView mUpdateTimeTV;
    private TextView mEvTV;
    private TextView mPlanTV;
    private LinearLayout mTripsLL;
    /**
     * Id of the newest trip shown, reset on every trip answer; null means the driving entry opens
     * the report without a trip.
     */
    private String mLatestTripId;
    private TabRoAdapter mTabAdapter;
    private CardStateAdpater mCardStateAdpater;

    /**
     * The car on screen; null before the first car list answer and after an answer with no cars.
     */
    private CarListResponse.CarListBean mCurCar;
    /**
     * Final and shared with the tab adapter, so it is cleared and refilled in place; replacing it
     * would leave the adapter on the old list.
     */
    private final List<TabBean> mTabList = new ArrayList<>();
    /**
     * Tabs that the home grid does not show; replaced instead of refilled, since no adapter holds
     * it, and read by hasTab and saveTabs.
     */
    private List<TabBean> mTabRoList = new ArrayList<>();

    public HomeFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IHomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Data loading waits for onResume, which runs after onCreate.
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_home);
        Activity activity = getActivity();
        mCarNameTV = activity.findViewById(R.id.tv_car_name);
        mCarPlateTV = activity.findViewById(R.id.tv_car_plate);
        mCarStatusTV = activity.findViewById(R.id.tv_car_status);
        mCarIV = activity.findViewById(R.id.iv_car);
        mMessageCountTV = activity.findViewById(R.id.tv_message_count);
        mSystemMessageLL = activity.findViewById(R.id.ll_system_message);
        mSystemMessageTV = activity.findViewById(R.id.tv_system_message);
        mCarControlLL = activity.findViewById(R.id.ll_car_control);
        mRangeTV = activity.findViewById(R.id.tv_range);
        mOdometerTV = activity.findViewById(R.id.tv_odometer);
        mLevelTV = activity.findViewById(R.id.tv_level);
        mUpdateTimeTV = activity.findViewById(R.id.tv_update_time);
        mEvTV = activity.findViewById(R.id.tv_entry_ev);
        mPlanTV = activity.findViewById(R.id.tv_entry_plan);
        mTripsLL = activity.findViewById(R.id.ll_home_trips);

        RecyclerView tabRV = activity.findViewById(R.id.rv_home_tab);
        // Three columns, matching the three default home tabs.
        tabRV.setLayoutManager(new GridLayoutManager(activity, 3));
        // Shares mTabList, so saveTabs only has to notify the adapter.
        mTabAdapter = new TabRoAdapter(R.layout.tab_ro_item, mTabList, activity, 1);
        mTabAdapter.setOnItemViewListener(new TabRoAdapter.OnItemViewListener() {
            @Override
            public void onItemView(ImageView view, TabBean tabBean) {
                // Any tab opens the remote-control screen; the tapped tab itself is not used here.
                openRemoteControl();
            }
        });
        tabRV.setAdapter(mTabAdapter);

        RecyclerView cardRV = activity.findViewById(R.id.rv_card_state);
        cardRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mCardStateAdpater = new CardStateAdpater();
        cardRV.setAdapter(mCardStateAdpater);

        int[] clickIds = {R.id.tv_user, R.id.ll_car, R.id.fl_message, R.id.tv_entry_remote,
                R.id.tv_entry_condition, R.id.tv_entry_map, R.id.tv_entry_ev, R.id.tv_entry_plan,
                R.id.tv_entry_driving, R.id.tv_entry_dealer, R.id.tv_entry_account, R.id.tv_entry_flow,
                R.id.tv_entry_feedback};
        // One listener for all entries, sorted out by id in onClick.
        for (int id : clickIds) {
            activity.findViewById(id).setOnClickListener(this);
        }

        // The behaviour panel is a singleton bound to this activity here and cleared again in
        // onDestroy.
        BehaviorHomeUtils.getInstance().setView(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the home screen reads the cars again, since another screen may have
        // switched, bound or renamed one.
        getPresenter().getCarList(0);
        getPresenter().getMessageCount();
        getPresenter().getSystemMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with setView in initView; the singleton outlives this view, so its cache is
        // cleared here.
        BehaviorHomeUtils.getInstance().clearBehaviorCache();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_user) {
            // Shown with the platform fragment manager, not a support one.
            new UserCenterDialogFragment().show(getActivity().getFragmentManager(), "UserCenterDialogFragment");
        } else if (id == R.id.ll_car) {
            getActivity().startActivity(new Intent(getActivity(), HomeVehicleActivity.class));
        } else if (id == R.id.fl_message) {
            openMessages();
        } else if (id == R.id.tv_entry_remote) {
            openRemoteControl();
        } else if (id == R.id.tv_entry_condition) {
            Intent intent = Router.fromPath("/condition/main");
            // The car goes to the condition screen as din, nickname and engine type extras, not
            // through CarConstant.
            intent.putExtra("din", mCurCar.getDin());
            intent.putExtra("car_nick", mCurCar.getCarNick());
            intent.putExtra("engine_type", mCurCar.getEngineType());
            getActivity().startActivity(intent);
        } else if (id == R.id.tv_entry_map) {
            // The map shows the phone's position beside the car's, so it needs the location.
            if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_LOCATION)) {
                openMap();
            } else {
                // The answer comes back through onPermissionsGranted or onPermissionsDenied with
                // REQUEST_LOCATION.
                EasyPermissions.requestPermissions(getActivity(),
                        getActivity().getString(R.string.permission_rationale_location), REQUEST_LOCATION, PERMISSION_LOCATION);
            }
        } else if (id == R.id.tv_entry_ev) {
            getActivity().startActivity(Router.fromPath("/map/ev"));
        } else if (id == R.id.tv_entry_plan) {
            getActivity().startActivity(Router.fromPath(PathConst.PLAN_AIR_CHARGE));
        } else if (id == R.id.tv_entry_driving) {
            // Passes the newest trip id, or null when no trip was listed.
            openDrivingReport(mLatestTripId);
        } else if (id == R.id.tv_entry_dealer) {
            getActivity().startActivity(Router.fromPath("/map/service/my"));
        } else if (id == R.id.tv_entry_account) {
            getActivity().startActivity(Router.fromPath("/personal/account"));
        } else if (id == R.id.tv_entry_flow) {
            getActivity().startActivity(Router.fromPath("/flow/main"));
        } else if (id == R.id.tv_entry_feedback) {
            getActivity().startActivity(Router.fromPath("/feedback"));
        }
    }

    /**
     * The driving report (with the eco-score tab) of a trip; without one it offers the day, week
     * and month reports.
     */
    private void openDrivingReport(String tripId) {
        Intent intent = new Intent(getActivity(), DrivingReportActivity.class);
        // A null tripId reads back as null on the other side, which is the no-trip case.
        intent.putExtra("tripId", tripId);
        getActivity().startActivity(intent);
    }

    /**
     * The message screen reads the car it opens for from these preferences, as it does when a push
     * opens it.
     */
    private void openMessages() {
        // Without a car no preference is written, but the message screen still opens.
        if (mCurCar != null) {
            TXSharedPreferencesUtils.setValue("messageDin", mCurCar.getDin());
            TXSharedPreferencesUtils.setValue("messageVin", mCurCar.getVin());
            TXSharedPreferencesUtils.setValue("messagePlate", mCurCar.getPlateNumber());
            TXSharedPreferencesUtils.setValue("messageNickname", mCurCar.getCarNick());
            TXSharedPreferencesUtils.setValue("messageType", mCurCar.getCarType());
            TXSharedPreferencesUtils.setValue("messagePhoto", mCurCar.getCarTypeImageUrl());
        }
        getActivity().startActivity(Router.fromPath("/message/main"));
    }

    private void openRemoteControl() {
        // The car goes along as four extras; the screen returns its tab arrangement, read in
        // onActivityResult under REQUEST_TAB_RO.
        Intent intent = new Intent(getActivity(), TabRoActivity.class);
        intent.putExtra("mCurCarDin", mCurCar.getDin());
        intent.putExtra("mCarNickName", mCurCar.getCarNick());
        intent.putExtra("mCarImageUrl", mCurCar.getCarTypeImageUrl());
        intent.putExtra("currentCarVin", mCurCar.getVin());
        // The result arrives at the activity, which has to hand it to this view's
        // onActivityResult.
        ActivityUtils.startActivityForResult(getActivity(), intent, REQUEST_TAB_RO);
    }

    /**
     * The map offers horn and lights as the remote-control tabs of the car do; entered from home
     * (15), it offers an electric car's EV settings.
     */
    private void openMap() {
        // A shared static the map reads; it is written before startActivity so the map finds it
        // already set.
        CarConstant.FROM = 15;
        Intent intent = Router.fromPath("/map/vehicle/person");
        // roId 3 is the horn-with-lights tab of defaultRoTabs and 7 is the lights tab; the extras
        // are named "beer" and "lights".
        intent.putExtra("beer", hasTab(3));
        intent.putExtra("lights", hasTab(7));
        getActivity().startActivity(intent);
    }

    private boolean hasTab(int roId) {
        // Searches a fresh merged copy so neither list changes; only top-level tabs count, so a
        // command inside a dialog tab is not found.
        List<TabBean> all = new ArrayList<>(mTabList);
        all.addAll(mTabRoList);
        for (TabBean tabBean : all) {
            if (tabBean.getRoId() == roId) {
                return true;
            }
        }
        return false;
    }

    public void refreshCharge() {
        // Only a usable car has condition data to reload; with no car or another status the call
        // is skipped.
        if (mCurCar != null && mCurCar.getAvailableStatus() == CAR_AVAILABLE) {
            getPresenter().getVehicleConditionInfo(mCurCar.getDin());
        }
    }

    /**
     * Called by the host activity; the tab branch needs a shown car because saveTabs stores the
     * tabs under its din.
     */
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAB_RO && resultCode == RESULT_TAB_RO && data != null && mCurCar != null) {
            saveTabs((List<TabBean>) data.getSerializableExtra("tabList"),
                    (List<TabBean>) data.getSerializableExtra("tabRoList"));
        }
        // The PIN screen started by the behaviour panel (valet) answers here.
        BehaviorHomeUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the location request reopens the map; other codes are ignored.
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_LOCATION) {
            openMap();
        }
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_LOCATION) {
            // A denial shows the rationale text as a toast and leaves the map closed.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.permission_rationale_location, 1);
        }
    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        // On failure or with no data only the message is shown; mCurCar and the screen keep the
        // previous car.
        if (response.getCode() != 0 || response.getData() == null) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            return;
        }
        // Saving puts the current car first in the list.
        VehiclelInfoUtils.getInstance().saveVehicleInfo(response.getData());
        // Reads back the saved list instead of the response, so the current-car ordering applied
        // by saving decides which car is shown.
        List<CarListResponse.CarListBean> cars = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();
        if (cars == null || cars.isEmpty()) {
            // Cleared so refreshCharge and the messages entry see no car.
            mCurCar = null;
            showNoCar();
        } else {
            showCar(cars.get(0));
        }
    }

    private void showNoCar() {
        // Resets the car texts and image and hides the control block and behaviour panel; the trip
        // rows and level views keep what they last showed.
        mCarNameTV.setText(R.string.home_no_car);
        mCarPlateTV.setText("");
        mCarStatusTV.setText("");
        mCarIV.setImageResource(R.drawable.icon_car_icon);
        mCarControlLL.setVisibility(View.GONE);
        BehaviorHomeUtils.getInstance().hideBehaviorView();
    }

    private void showCar(CarListResponse.CarListBean car) {
        // Set before the rest because later steps read the car back: defaultTabs takes the vin
        // from mCurCar and saveTabs the din.
        mCurCar = car;
        // Three sets of statics hold the same car for the screens that read them; this method
        // keeps them in step whenever the car changes.
        CarConstant.DIN = car.getDin();
        CarConstant.VIN = car.getVin();
        CarConstant.ENGINE_TYPE = car.getEngineType();
        ReportConstant.DIN = car.getDin();
        ReportConstant.VIN = car.getVin();
        ReportConstant.ENGINE_TYPE = car.getEngineType();
        BehaviorConstant.din = car.getDin();
        BehaviorConstant.vin = car.getVin();

        mCarNameTV.setText(car.getCarNick());
        mCarPlateTV.setText(car.getPlateNumber());
        ImageUtils.bindImageView(mCarIV, car.getCarTypeImageUrl(), getActivity().getResources().getDrawable(R.drawable.icon_car_icon));
        // Status text and image follow the available status before the check below, so an unusable
        // car still shows its state.
        MyAppUtils.setCarStatusText(mCarStatusTV, mCarIV, car.getAvailableStatus());

        // Any status but 2 returns here, so no tabs, condition, trips or behaviour are loaded.
        if (car.getAvailableStatus() != CAR_AVAILABLE) {
            mCarControlLL.setVisibility(View.GONE);
            BehaviorHomeUtils.getInstance().hideBehaviorView();
            return;
        }
        mCarControlLL.setVisibility(View.VISIBLE);
        // Charging stations and charging plans are for cars that charge.
        int chargeVisibility = CarConstant.isOilCar() ? View.GONE : View.VISIBLE;
        mEvTV.setVisibility(chargeVisibility);
        mPlanTV.setVisibility(chargeVisibility);
        // Reads and rewrites the saved tabs of this din every time a car is shown.
        initTabs(car.getDin());
        getPresenter().getVehicleConditionInfo(car.getDin());
        // The base entity, not GetStrokeListEntity, so no type or period is sent; page 1 with
        // three trips gives the newest few.
        GetStrokeListEntityBase strokeEntity = new GetStrokeListEntityBase();
        // The user id comes from the cookie, while the list screen takes it from its uid extra.
        strokeEntity.setUin(CookieUtils.getUserIdValue());
        strokeEntity.setVin(car.getVin());
        strokeEntity.setPageSize(HOME_TRIPS);
        getPresenter().getReportPageList(car.getDin(), strokeEntity);
        BehaviorHomeUtils.getInstance().showBehaviorView();
        BehaviorHomeUtils.getInstance().getBehaviorInfo(true);
    }

    /**
     * The tabs are kept per car; a car seen for the first time gets doors, engine and climate on
     * the home screen, and trunk, horn with lights and lights among the others.
     */
    private void initTabs(String din) {
        // Both lists are read under the car's din; the isEmpty checks below rely on getListBean
        // returning a list, empty when nothing is stored.
        List<TabBean> tabList = TXSharedPreferencesUtils.getListBean(TabBean.class, "tabList", din);
        List<TabBean> tabRoList = TXSharedPreferencesUtils.getListBean(TabBean.class, "tabRoList", din);
        // Only both lists empty counts as a new car, so a car whose tabs all sit on one side keeps
        // its arrangement.
        if (tabList.isEmpty() && tabRoList.isEmpty()) {
            tabList = defaultTabs();
            tabRoList = defaultRoTabs();
        } else {
            // Saved in the language of their day: each tab takes the current text of the one it is.
            List<TabBean> current = defaultTabs();
            // Home and other defaults are merged, since a tab may have moved between the two
            // lists.
            current.addAll(defaultRoTabs());
            relabel(tabList, current);
            relabel(tabRoList, current);
        }
        // Saved even when unchanged, which also refreshes the grid and the isHvac flag.
        saveTabs(tabList, tabRoList);
    }

    /** A tab is known by its command, or one with a dialog by the first command it offers. */
    private static void relabel(List<TabBean> tabs, List<TabBean> current) {
        // Every tab is compared with every current one; a match copies the text and recurses into
        // the dialog's commands with the matching list.
        for (TabBean tab : tabs) {
            for (TabBean now : current) {
                // Dialog tabs all share roId 0, so for them the first child's command tells which
                // dialog it is: doors by 1, engine by 5, trunk by 12.
                if (tab.getRoId() == now.getRoId() && (tab.getRoId() != 0
                        || tab.getChildInfo().get(0).getRoId() == now.getChildInfo().get(0).getRoId())) {
                    // Only the text changes, so icons and commands saved with the tab stay as they
                    // were.
                    tab.text = now.getText();
                    if (tab.getChildInfo() != null) {
                        relabel(tab.getChildInfo(), now.getChildInfo());
                    }
                }
            }
        }
    }

    private void saveTabs(List<TabBean> tabList, List<TabBean> tabRoList) {
        mTabList.clear();
        mTabList.addAll(tabList);
        mTabRoList = tabRoList;
        // Stored under the shown car's din, so mCurCar must be set before any call;
        // onActivityResult checks for it.
        TXSharedPreferencesUtils.setListBean(mTabList, "tabList", mCurCar.getDin());
        TXSharedPreferencesUtils.setListBean(mTabRoList, "tabRoList", mCurCar.getDin());
        // The remote status shows the climate only for a car with the climate control (10000).
        TXSharedPreferencesUtils.setBoolean("isHvac", hasTab(10000));
        // Only the home list feeds the adapter, so changes to mTabRoList need no refresh.
        mTabAdapter.notifyDataSetChanged();
    }

    private List<TabBean> defaultTabs() {
        Activity activity = getActivity();
        List<TabBean> doors = new ArrayList<>();
        // Doors use command 1 to lock and 2 to unlock; the child tabs carry the commands while the
        // parent has 0.
        doors.add(new TabBean(activity.getString(R.string.home_tab_lock), R.drawable.control_door, 1));
        doors.add(new TabBean(activity.getString(R.string.home_tab_unlock), R.drawable.control_door, 2));
        // The dialog's left action is the one the 15-minute rule may disable: stopping.
        List<TabBean> engine = new ArrayList<>();
        engine.add(new TabBean(activity.getString(R.string.home_tab_engine_stop), R.drawable.control_off, 5));
        engine.add(new TabBean(activity.getString(R.string.home_tab_engine_start), R.drawable.control_on, 4));
        // Electric cars show the on icon for the engine tab, others the engine-and-climate icon.
        int engineIcon = CarConstant.isElectricityCar() ? R.drawable.control_on : R.drawable.icon_engine_ac;

        List<TabBean> tabs = new ArrayList<>();
        // Parent tabs take roId 0 and their children; the climate tab has command 10000 and no
        // dialog, which is what isHvac looks for.
        tabs.add(new TabBean(activity.getString(R.string.home_tab_doors), R.drawable.control_door, 0, "", doors));
        // Only the engine tab carries the vin; the others pass an empty string.
        tabs.add(new TabBean(activity.getString(R.string.home_tab_engine), engineIcon, 0, mCurCar.getVin(), engine));
        tabs.add(new TabBean(activity.getString(R.string.home_tab_climate), R.drawable.icon_air_on, 10000, "", null));
        return tabs;
    }

    private List<TabBean> defaultRoTabs() {
        Activity activity = getActivity();
        List<TabBean> trunk = new ArrayList<>();
        // Trunk uses commands 12 and 13 under a dialog, while horn with lights (3) and lights (7)
        // are direct tabs that hasTab can find.
        trunk.add(new TabBean(activity.getString(R.string.home_tab_lock), R.drawable.control_trunk, 12));
        trunk.add(new TabBean(activity.getString(R.string.home_tab_unlock), R.drawable.control_trunk, 13));

        List<TabBean> tabs = new ArrayList<>();
        tabs.add(new TabBean(activity.getString(R.string.home_tab_trunk), R.drawable.control_trunk, 0, "", trunk));
        tabs.add(new TabBean(activity.getString(R.string.home_tab_horn_lights), R.drawable.icon_horn_lights, 3));
        tabs.add(new TabBean(activity.getString(R.string.home_tab_lights), R.drawable.icon_lights, 7));
        return tabs;
    }

    @Override
    public void getVehicleConditionInfo(BaseResponse<VehicleConditionResponse> response) {
        // An incomplete answer is dropped silently, and the range, level and cards keep their last
        // values.
        if (response.getCode() != 0 || response.getData() == null
                || response.getData().getDashboardVehicleData() == null) {
            return;
        }
        VehicleConditionResponse condition = response.getData();
        VehicleConditionResponse.DashboardVehicleDataBean dashboard = condition.getDashboardVehicleData();
        // Electric cars show the estimated electric range turned into text, others the gas range
        // string, with "--" for an empty one.
        String range = CarConstant.isElectricityCar() ? String.valueOf(dashboard.getEstimatedElectRange())
                : dashboard.getGasRange();
        mRangeTV.setText(getActivity().getString(R.string.home_range, TextUtils.isEmpty(range) ? "--" : range));
        mOdometerTV.setText(getActivity().getString(R.string.home_odometer,
                TextUtils.isEmpty(dashboard.getODO()) ? "--" : dashboard.getODO()));
        // Fuel for oil cars, the battery for the others; ten cards, one lit per tenth.
        int level = 0;
        if (CarConstant.isOilCar()) {
            if (!TextUtils.isEmpty(dashboard.getFuelLevel())) {
                level = Integer.parseInt(dashboard.getFuelLevel());
            }
        } else {
            // The battery level is cast to int, dropping the fraction: 63.9 shows as 63.
            level = (int) dashboard.getBatteryLevel();
        }
        mLevelTV.setText(getActivity().getString(R.string.home_level, level));
        List<CardStateBean> cards = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Integer division: a level of 47 gives 47/10 = 4 green cards and 6 grey, 100 lights
            // all ten, and anything under 10 lights none.
            cards.add(new CardStateBean(i < level / 10 ? R.drawable.card_icon_green : R.drawable.card_icon_grey));
        }
        mCardStateAdpater.setDatas(cards);
        mCardStateAdpater.notifyDataSetChanged();
        // A zero or negative report time shows an empty text instead of a date.
        mUpdateTimeTV.setText(condition.getReportTimeStamp() > 0
                ? DateTimeUtils.getYearMonthDayHourMinuteSecond(condition.getReportTimeStamp(), true) : "");
    }

    @Override
    public void getMessageCount(BaseResponse<MessageUnReadNumResponse> response) {
        // A failed answer counts as 0, which hides the badge instead of showing a stale number.
        long count = response.getCode() == 0 && response.getData() != null ? response.getData().getCount() : 0;
        mMessageCountTV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is capped, so 150 shows as "99+" and 42 as "42"; it is set even while the badge
        // is hidden.
        mMessageCountTV.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void getSystemMessage(SystemMessageResponse response) {
        // A failed request arrives as an empty response, which hides the notice.
        if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getContent())) {
            mSystemMessageLL.setVisibility(View.VISIBLE);
            mSystemMessageTV.setText(response.getData().getContent());
        } else {
            mSystemMessageLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestException(Throwable e) {
        // Failed requests of every kind go to one shared handler together with this view.
        RequestExceptionUtils.handleException(this, e);
    }

    /**
     * This and the other empty callbacks below are IHomeView answers that this screen does not
     * use, so anything they deliver is ignored.
     */
    @Override
    public void authenticate(BaseResponse<LoginResponse> response) {
    }

    @Override
    public void userDealerInfo(BaseResponse<UserDealerInfoResponse> response) {
    }

    @Override
    public void IsPinExist(BaseResponse<IsPinExistResponse> response) {
    }

    @Override
    public void getOldChallenge(BaseResponse<ChallengeResponse> response) {
    }

    @Override
    public void carLocationResponse(BaseResponse<CarLocationResponse> response) {
    }

    @Override
    public void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response) {
    }

    @Override
    public void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> response) {
    }

    @Override
    public void getCarDetail(BaseResponse<CarDetailResponse> response) {
    }

    @Override
    public void getCarService(BaseResponse<CarServiceResponse> response) {
    }

    @Override
    public void getCustomerPhone(BaseResponse<BcallResponse> response) {
    }

    @Override
    public void getVehicleConditionInfoVRC(BaseResponse<VehicleConditionResponse> response) {
    }

    @Override
    public void getEngineLastStatus(BaseResponse<EngineLastStatusResponse> response) {
    }

    /**
     * The latest trips, newest first; each opens its report, and the driving entry opens the
     * newest one's.
     */
    @Override
    public void getStrokeList(BaseResponse<HomeStrokeBean> response) {
        // Cleared before the checks, so a failed answer leaves an empty list and no latest trip.
        mTripsLL.removeAllViews();
        mLatestTripId = null;
        if (response.getCode() != 0 || response.getData() == null || response.getData().getTrips() == null) {
            return;
        }
        for (StrokeListBean.Trips trip : response.getData().getTrips()) {
            // The first trip listed is taken as the newest, so this relies on the order the server
            // sends.
            if (mLatestTripId == null) {
                mLatestTripId = trip.getTripId();
            }
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_stroke_list, mTripsLL, false);
            ((TextView) item.findViewById(R.id.tvTripDate)).setText(
                    CommonUiUtil.getTimeToStr(trip.getTravelDate(), CommonUiUtil.DATE_TYPE_yyyy_MM_dd_HH_mm));
            ((TextView) item.findViewById(R.id.tvTripDistance)).setText(
                    EvCommonUtils.decimalConvertPlain(trip.getDistance(), 1) + " km");
            // Each row captures its own trip, so a tap opens that trip's report.
            item.setOnClickListener(v -> openDrivingReport(trip.getTripId()));
            mTripsLL.addView(item);
        }
    }

    @Override
    public void getSvlMode(BaseResponse<SvlResponse> response) {
    }

    @Override
    public void getSvlPhoneNumber(BaseResponse<SvlPhoneNumberResponseBean> response) {
    }

    @Override
    public void getCurCarImg(BaseResponse<CarImgResponse> response) {
    }

    @Override
    public void onControlCarResponse(BaseResponse<ControlResponse> response) {
    }

    @Override
    public void onControlPollingRespons(BaseResponse<ControlPollingResponse> response) {
    }
}
