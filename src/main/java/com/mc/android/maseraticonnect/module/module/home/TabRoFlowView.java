/*
 * Lets the user arrange one car's remote-control tabs between two three-column grids, run a
 * control command from a tab, and see the outcome in a result banner. Taps go through onTab, which
 * opens a detail or climate dialog or goes straight to shoPinPoupwindow. That method either asks
 * for a PIN, whose result returns through onActivityResult, or calls sendControlRequest directly.
 * The presenter's answer arrives in onControlCarResponse, which may start timed polling answered
 * by onControlPollingRespons, while pushed states from getCarControlService can end the command at
 * any time. Every ending goes through handelControlComplete, and mIsControling blocks new commands
 * until its banner hides.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlStateBean;
import com.ar.melvono.alfaromeo.map.modle.OperationStatusEnum;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.service.CarControlPushService;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.behavior.util.BehaviorHomeUtils;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarImgResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.module.dialog.TabDialog;
import com.mc.android.maseraticonnect.module.dialog.TabHvacDialog;
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.mc.android.maseraticonnect.module.uitl.Arith;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.push.TXPushListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TabRoFlowView extends BaseLoadingFlowView<IHomePresenter> implements IHomeView {
    /**
     * Tabs in the upper grid; initView loads it per car from preferences, the drag listeners move
     * items in and out of it, and onBackPressed hands it back to the caller.
     */
    List<TabBean> tabList;
    /**
     * Tabs in the lower grid, loaded, edited and returned the same way as tabList.
     */
    List<TabBean> tabRoList;
    TabRoAdapter adapter;
    TabRoAdapter roAdapter;
    RecyclerView rv;
    RecyclerView rvRo;
    CompositeDisposable mCompositeDisposable;
    /**
     * Car identifier from the launching intent; it keys both saved tab lists and goes into every
     * control, polling and dialog call made here.
     */
    String mCurCarDin;
    /**
     * Latest accepted control answer; each poll sends its request id, so it has to be stored
     * before roPollingCountDown's first tick.
     */
    ControlResponse mControlResponse;
    /**
     * Code of the command in progress, set by shoPinPoupwindow; sendControlRequest maps it to a
     * request, and the completion code chooses the idle icon and the climate broadcasts from it.
     */
    int mControlType;
    /**
     * True from sending a command until the result banner closes or the request is rejected; while
     * true, tab taps, the back arrow and the info link only show an error toast.
     */
    boolean mIsControling;
    /**
     * Text for the result banner, taken in the app language from the latest poll or push message.
     */
    private String cnStr;
    /**
     * True when the saved app language is "zh"; picks the Chinese or English texts and messages.
     */
    private boolean language;
    TextView mControlStatusTV;
    TextView mControlCategoryTV;
    ImageView mControlStatusIV;
    ImageView mCurLoadingIV;
    LinearLayout mControlResultLL;
    View mLineV;
    /**
     * Holds the engine-stop window countdown; the dialogs' dismiss listeners, cannotCloseEngine
     * and every push message clear it.
     */
    CompositeDisposable mCompositeDisposable15m;
    /**
     * Holds the timer from roPollingCountDown; cleared as soon as a final status is known so no
     * further polls go out.
     */
    CompositeDisposable mControlPollingDisposable;
    CompositeDisposable mCloseMessageDisposable;
    CompositeDisposable roCompositeDisposable;
    /**
     * Set when a drag is refused, so the very next onTab call is swallowed instead of starting a
     * command.
     */
    boolean roOn;
    ImageView iv;
    TextView tv;
    TextView tvRoState;
    private TabDialog tabDialog;
    private TabHvacDialog tabDialogHvac;
    String mCarNickName;
    String mCarImageUrl;
    /**
     * imgId of the tab whose TabDialog is cached; -1 before any dialog exists, so the first tap
     * always builds a new one.
     */
    private int currentClickTabImgId = -1;
    /**
     * Left image of the engine dialog; it spins while the last engine status loads and then shows
     * the enabled or grey stop icon.
     */
    private ImageView engieImageView;
    /**
     * Vehicle id from the intent; when it is empty the engine status is not queried.
     */
    private String currentCarVin;
    private boolean isCountingDown15m = false;
    /**
     * Temperature picked in the climate dialog; used as the target for climate on and off
     * commands.
     */
    private double airC;
    private boolean isHvac = false;
    /**
     * Subscription to pushed control states, ended in onDestroy.
     */
    private Disposable mPushDisposable;

    public TabRoFlowView(Activity activity) {
        super(activity);
    }

    /**
     * The presenter's results come back through the IHomeView callbacks further down.
     */
    @Override
    protected IHomePresenter createPresenter()
    {
        return new HomePresenter();
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        // initView runs after the base class's onCreate and builds the whole screen.
        initView();
    }

    /**
     * Reads the car extras from the intent, loads both tab lists, sizes the car image, wires both
     * grids with their drag helpers and the back arrow, and subscribes to control pushes last.
     */
    private void initView()
    {
        setContentView(R.layout.activity_tab_ro);
        language = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");
        mCurCarDin = getActivity().getIntent().getStringExtra("mCurCarDin");
        mCarNickName = getActivity().getIntent().getStringExtra("mCarNickName");
        mCarImageUrl = getActivity().getIntent().getStringExtra("mCarImageUrl");
        currentCarVin = getActivity().getIntent().getStringExtra("currentCarVin");
        // Both lists are stored under the car id, so each car keeps its own arrangement.
        tabList = TXSharedPreferencesUtils.getListBean(TabBean.class, "tabList",mCurCarDin);
        tabRoList = TXSharedPreferencesUtils.getListBean(TabBean.class, "tabRoList",mCurCarDin);
        tvRoState = getActivity().findViewById(R.id.tv_ro_state);
        iv =  getActivity().findViewById(R.id.iv);
        tv =  getActivity().findViewById(R.id.tv);
        mControlResultLL = (LinearLayout) getActivity().findViewById(R.id.ll_result_control);
        mControlStatusIV = (ImageView) getActivity().findViewById(R.id.iv_control_status);
        mControlStatusTV = (TextView) getActivity().findViewById(R.id.tv_control_status);
        mControlCategoryTV = (TextView) getActivity().findViewById(R.id.tv_control_categroy);
        mLineV = getActivity().findViewById(R.id.v_bottom_line);
        tv.setText(mCarNickName);
        DisplayMetrics dinfo = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dinfo);
        int width = dinfo.widthPixels;// 屏幕宽
        int height = dinfo.heightPixels;// 屏幕高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.width = width;
        // Height is 9/20 of the screen width, divided to four decimals and then truncated: a
        // 1080-pixel width gives 1080*9/20 = 486.
        layoutParams.height = (int)Arith.div(layoutParams.width * 9, 20, 4);
        iv.setLayoutParams(layoutParams);
        // Without an image URL the built-in car drawable is shown.
        if(!TextUtils.isEmpty(mCarImageUrl))
        {
            ImageUtils.bindImageView(iv,mCarImageUrl);
        }else
        {
            iv.setImageResource(R.drawable.ic_common_car);
        }
        // Only the first car in the cached list decides whether the info link shows; with no
        // cached list or an empty one it keeps its layout visibility.
        CarListResponse carListResponse = VehiclelInfoUtils.getInstance().getVehicleInfo();
        if(carListResponse!=null)
        {
            if(carListResponse.getCarList()!=null&&carListResponse.getCarList().size()>0)
            {
                tvRoState.setVisibility(carListResponse.getCarList().get(0).getEnableRsv()?View.VISIBLE:View.GONE);
            }
        }
        tvRoState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsControling) {
                    CustomeDialogUtils.showUpdateToastNew(getContext(),getActivity().getResources().getString(R.string.title_error_controling), Toast.LENGTH_LONG);
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(),TabRoInfoActivity.class));
            }
        });
        rv = (RecyclerView)getActivity().findViewById(R.id.rv);
        // Three columns per row in both grids.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new TabRoAdapter(R.layout.tab_ro_item, tabList, getContext(),1);
        adapter.setOnItemViewListener(new TabRoAdapter.OnItemViewListener() {
            @Override
            public void onItemView(ImageView view, TabBean tabBean) {
                if (mIsControling) {
                    CustomeDialogUtils.showUpdateToastNew(getContext(),getActivity().getResources().getString(R.string.title_error_controling), Toast.LENGTH_LONG);
                    return;
                }
                onTab(view,tabBean);
            }
        });
        rv.setAdapter(adapter);

        // The upper grid's touch helper works on tabList itself; a tab it moves out is reported
        // through the listener below.
        ItemTouchHelper.Callback callback =  new TabTouchHelper(getActivity(),tabList, adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv);

        ((TabTouchHelper)callback).setOnRemovedItemViewListener(new TabTouchHelper.OnRemovedItemViewListener() {
            // A tab dragged out of the upper grid is appended to the lower one, and only the lower
            // adapter is refreshed here.
            @Override
            public void onRemovedItemView(TabBean tabBean) {
                tabRoList.add(tabBean);
                roAdapter.notifyDataSetChanged();
            }
            @Override
            public boolean isLongPressDragEnabled() {
                if(tabList.size()==1)
                {
                    roOn=true;
                    roControlResult(1);

                    return false;
                }
                return true;
            }
        });

        rvRo = getActivity().findViewById(R.id.rv_ro);
        rvRo.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        roAdapter = new TabRoAdapter(R.layout.tab_ro_item, tabRoList, getContext(),0);
        roAdapter.setOnItemViewListener(new TabRoAdapter.OnItemViewListener() {
            @Override
            public void onItemView(ImageView view, TabBean tabBean) {
                // Unlike the upper grid, no running-command check happens here; onTab performs it
                // itself.
                onTab(view,tabBean);
            }
        });
        rvRo.setAdapter(roAdapter);
        // Mirror of the upper helper: tabs removed from the lower grid are appended to tabList.
        ItemTouchHelper.Callback callbackRo =  new TabRoTouchHelper(getActivity(),tabRoList, roAdapter);
        ItemTouchHelper helperRo = new ItemTouchHelper(callbackRo);
        helperRo.attachToRecyclerView(rvRo);

        ((TabRoTouchHelper)callbackRo).setOnRemovedItemViewListener(new TabRoTouchHelper.OnRemovedItemViewListener() {
            @Override
            public void onRemovedItemView(TabBean tabBean) {
                tabList.add(tabBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean isLongPressDragEnabled() {
                if(tabList.size()==3)
                {
                    roOn=true;
                    roControlResult(3);
                }
                return tabList.size() != 3;
            }
        });

        getActivity().findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsControling) {
                    CustomeDialogUtils.showUpdateToastNew(getContext(),getActivity().getResources().getString(R.string.title_error_controling), Toast.LENGTH_LONG);
                    return;
                }
                // Leaving is blocked while a command runs, as checked above.
                onBackPressed();
            }
        });

        getCarControlService();
    }
    /**
     * Returns both lists with result code 100 and closes the activity; the casts need the runtime
     * list objects to be Serializable, otherwise a ClassCastException is thrown.
     */
    public void onBackPressed()
    {
        Intent intent = new Intent();
        intent.putExtra("tabList", (Serializable) tabList);
        intent.putExtra("tabRoList", (Serializable) tabRoList);
        getActivity().setResult(100, intent);
        getActivity().finish();
    }

    /**
     * Replaces any open climate dialog with a new one for this tab. Dismissing it stops the
     * engine-stop countdown; confirming stores the chosen temperature in airC and then runs the
     * PIN check for the control type the dialog returns.
     */
    private void openHvac(TabBean tabBean) {

        if (tabDialogHvac != null) {
            tabDialogHvac.dismiss();
        }
        tabDialogHvac = new TabHvacDialog(getActivity(), tabBean,mCurCarDin);
        tabDialogHvac.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isCountingDown15m = false;
                if (mCompositeDisposable15m != null) {
                    mCompositeDisposable15m.clear();
                }
            }
        });
        tabDialogHvac.setOnTabHvacChildListener(new TabHvacDialog.OnTabChildHvacListener() {
            @Override
            public void onTabChildOpenHvac(double airC, int mControlType) {
                // The dialog is closed before the PIN check so the PIN screen or the spinning icon
                // is not hidden behind it.
                tabDialogHvac.dismiss();
                TabRoFlowView.this.airC = airC;
                shoPinPoupwindow(mControlType);
            }
        });

        tabDialogHvac.show();
    }


    /**
     * Entry point for every tap on either grid: filters out the tap after a refused drag and any
     * tap while busy, then opens a dialog or starts a command directly.
     */
    private void onTab(ImageView tv, TabBean tabBean) {
        // A tap right after a refused drag only clears roOn.
        if(roOn)
        {
            roOn=false;
            return;
        }
        if (mIsControling) {
            CustomeDialogUtils.showUpdateToastNew(getContext(),getActivity().getResources().getString(R.string.title_error_controling), Toast.LENGTH_LONG);
            return;
        }
        int imgId = tabBean.getImgId();
        // The tapped icon is kept so sendControlRequest can spin it and the completion code can
        // restore it.
        mCurLoadingIV = tv;
        if (tabBean.info) {
            // A tab with roId 10000 opens the climate dialog instead of a TabDialog.
            if (tabBean.getRoId() == 10000) {
                isHvac = false;
                openHvac(tabBean);
                return;
            }
            // The same tab tapped again reopens the cached dialog with its existing listeners.
            if (currentClickTabImgId == imgId) {
                if (tabDialog != null) {
                    tabDialog.show();
                }
            } else {
                // A different tab: the old dialog is dismissed and released before a new one
                // replaces it and currentClickTabImgId moves on.
                if (tabDialog != null) {
                    tabDialog.dismiss();
                    tabDialog.release();
                }
                currentClickTabImgId = imgId;
                tabDialog = new TabDialog(getActivity(),tabBean,mCurCarDin);
                tabDialog.setOnTabChildListener(new TabDialog.OnTabChildListener() {
                    // A child command closes the dialog and goes through the PIN check; the
                    // climate child opens openHvac instead.
                    @Override
                    public void onTabChild(int mControlType) {
                        isHvac = false;
                        tabDialog.dismiss();
                        shoPinPoupwindow(mControlType);
                    }

                    @Override
                    public void onTabChildHvac() {
                        isHvac = true;
                        openHvac(tabBean);
                    }
                });
                // Closing the dialog also ends the engine-stop countdown started below.
                tabDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        isCountingDown15m = false;
                        if (mCompositeDisposable15m != null) {
                            mCompositeDisposable15m.clear();
                        }
                    }
                });
                tabDialog.show();
            }

            // Engine tab, matched by its label in either language. This branch runs for both a new
            // and a reopened dialog, so tabDialog is always set when it gets here.
            if(tabBean.text.equals("启动")||tabBean.text.equals("发动机")|| tabBean.text.equals("Start")||tabBean.text.equals("Engine"))
            {
                if(getPresenter()!=null&&!TextUtils.isEmpty(currentCarVin))
                {
                    // Both buttons stay disabled until getEngineLastStatus answers; that callback
                    // uses engieImageView and tabDialog, so both are set before the request.
                    tabDialog.getLeftLinearLayout().setEnabled(false);
                    tabDialog.getRightLinearLayout().setEnabled(false);
                    engieImageView = tabDialog.getLeftImageView();
                    showEngineLoading();
                    getPresenter().getEngineLastStatus(currentCarVin);
                    // Offline, no answer is expected, so the spinner stops at once, the right
                    // button is re-enabled and stopping is shown as unavailable.
                    if(!NetworkUtils.isNetworkAvailable(getActivity()))
                    {
                        engieImageView.clearAnimation();
                        tabDialog.getRightLinearLayout().setEnabled(true);
                        cannotCloseEngine();
                    }
                }
                // 15*60 = 900 s; when it runs out the stop option is greyed out.
                startCountDown15m(15*60);
            }
        } else {
            // Tabs without info use their roId directly as the control code.
            shoPinPoupwindow(tabBean.getRoId());
        }
    }
    /**
     * Swaps the engine image for the loading drawable and spins it around its centre, one turn per
     * 3 s, repeating until clearAnimation is called.
     */
    private void showEngineLoading() {
        engieImageView.setImageResource(R.drawable.ic_control_loading);
        RotateAnimation anim = new RotateAnimation(0f, 360f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setStartOffset(5);
        anim.setRepeatCount(-1);
        anim.setDuration(3000);
        engieImageView.setAnimation(anim);
    }

    /**
     * Decides whether a PIN is needed before sending. "control_time" holds when the last valid PIN
     * was entered.
     */
    void shoPinPoupwindow(int controlType) {
        mControlType = controlType;
        long cacheTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (cacheTime > 0) {
            long currentTime = System.currentTimeMillis();
            // Integer division truncates to whole minutes: 5 min 59 s gives 5 and the command is
            // sent at once, while 6 minutes gives 6 and asks for the PIN; a stored 0 also asks for
            // it.
            long timeLong = (currentTime - cacheTime) / 1000 / 60;
            if (timeLong > 5) {
                accountPinIntent();
            } else {
                sendControlRequest();
            }
        } else {
            accountPinIntent();
        }
    }

    /**
     * Opens the PIN screen for a result; onActivityResult sends the stored command when the result
     * code is 1002.
     */
    void accountPinIntent()
    {
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from", 22);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }
    /**
     * Spins the tapped icon, builds a ControlRequest for mControlType and sends it through the
     * presenter, then marks the screen busy.
     */
    void sendControlRequest() {
        loadingAnimation(mCurLoadingIV);
        // Climate on and off announce "OPEN" on the com.havc.open broadcast before the request;
        // the completion path later sends "ClOSE".
        if(mControlType==8||mControlType==9)
        {
            Intent intent = new Intent();
            intent.setAction("com.havc.open");
            intent.putExtra("data", "OPEN");
            getActivity().sendBroadcast(intent);
        }

        // Category stays 0 for doors, alarm, lights and engine and is 2 for trunk, climate and
        // comfort; a code not listed below sends an empty type with no state.
        int mCategory = 0;
        String type = "";
        isHvac = false;
        ControlRequest request = new ControlRequest();
        if (mControlType == 1) {
            request.setState("LOCKED");
            type = "doors";
        } else if (mControlType == 2) {
            request.setState("UNLOCKED");
            type = "doors";
        } else if (mControlType == 3) {
            request.setState("ON");
            type = "alarm";
        } else if (mControlType == 7) {
            request.setState("ON");
            type = "lights";
        } else if (mControlType == 4) {
            request.setState("STARTED");
            type = "engine";
        } else if (mControlType == 5) {
            request.setState("STOPPED");
            type = "engine";
        } else if (mControlType == 12) {
            request.setState("LOCKED");
            mCategory = 2;
            type = "trunk_hatch_lock";
        } else if (mControlType == 13) {
            request.setState("UNLOCKED");
            mCategory = 2;
            type = "trunk_hatch_unlock";
        } else if (mControlType == 8) {
            request.setState("ON");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(airC);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            mCategory = 2;
            type = "climate_on";
        } else if (mControlType == 9) {
            request.setState("OFF");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(airC);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            mCategory = 2;
            type = "climate_off";
        } else if (mControlType == 10) {
            request.setState("AUTO_ON_COMFORT_ALL_START");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10  );
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            mCategory = 2;
            type = "comfort_on";
        } else if (mControlType == 11) {
            request.setState("AUTO_ON_COMFORT_OFF");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10 );
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            mCategory = 2;
            type = "comfort_off";
        }
        getPresenter().controlCar(mCategory, type, mCurCarDin,request);
        // The busy flag is also set in the shared BehaviorHomeUtils instance and cleared there
        // wherever the local flag is cleared.
        BehaviorHomeUtils.getInstance().setmIsControling(true);
        mIsControling = true;
    }



    /**
     * Shows the loading drawable as the icon's background and spins it endlessly, 3 s per turn;
     * the completion code clears the animation and puts the idle background back.
     */
    void loadingAnimation(ImageView tv) {
        tv.setBackgroundResource(R.drawable.ic_control_loading);
        RotateAnimation anim = new RotateAnimation(0f, 360f,    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setStartOffset(5);
        anim.setRepeatCount(-1);
        anim.setDuration(3000);
        tv.setAnimation(anim);
    }

    /**
     * Keeps the result banner visible for about 2 s before freeing the screen.
     */
    public void closeMessageCountDown() {
        if (mCloseMessageDisposable == null)
            mCloseMessageDisposable = new CompositeDisposable();
        // Ticks come at 0, 1 and 2 s and take(3) completes after the third, so the banner hides
        // about 2 s after it appeared.
        mCloseMessageDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(3).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (mCloseMessageDisposable != null)
                    mCloseMessageDisposable.clear();
                // Only now is a new command allowed, so taps stay blocked while the banner is up.
                mIsControling = false;
                mControlResultLL.setVisibility(View.GONE);
                BehaviorHomeUtils.getInstance().setmIsControling(false);
            }
        }));
    }
    /**
     * Counts the engine-stop window in seconds and greys out the stop option when it ends.
     */
    public void startCountDown15m(long time) {
        if (mCompositeDisposable15m == null)
            mCompositeDisposable15m = new CompositeDisposable();
        // take(time + 1) gives ticks at 0 through time seconds, so for 900 the stream completes
        // about 900 s after the start. Repeated calls add subscriptions to the same container, and
        // clearing it cancels all of them.
        mCompositeDisposable15m.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(time + 1).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                Log.e("onNext", "15along" + aLong);
                isCountingDown15m = true;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                cannotCloseEngine();
            }
        }));
    }
    /**
     * Polls the result of the request in mControlResponse: first after 30 s, then every 10 s, 12
     * times in all, so the last poll goes out at 30 + 11*10 = 140 s.
     */
    public void roPollingCountDown()
    {
        if(mControlPollingDisposable==null)
            mControlPollingDisposable=new CompositeDisposable();
        mControlPollingDisposable.add(Observable.interval(30, 10, TimeUnit.SECONDS).take(12).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Each answer arrives in onControlPollingRespons, which clears this timer once the
                // status is final.
                getPresenter().controlPolling(mCurCarDin, mControlResponse.getRequestId());
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
                if (mControlType == 8||mControlType == 9) {

                    Intent intent = new Intent();
                    intent.setAction("com.havc.open");
                    intent.putExtra("data", "ClOSE");
                    getActivity().sendBroadcast(intent);
                }
                if(mControlPollingDisposable!=null)
                    mControlPollingDisposable.clear();
                // no final status after the last poll: treat as timeout
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            }
        }));
    }

    /**
     * Enables the stop button with its normal icon and text colour and shows the 15-minute hint;
     * does nothing unless the engine dialog is showing.
     */
    private void canCloseEngine() {
        if(tabDialog != null && tabDialog.isShowing()){
            isCountingDown15m = true;
            tabDialog.getLeftLinearLayout().setEnabled(true);
            engieImageView.setImageResource(R.drawable.control_off);
            tabDialog.getLeftTextView().setTextColor(Color.parseColor("#111A34"));
            tabDialog.getHintView().setVisibility(View.VISIBLE);
            tabDialog.getHintView().setText(language ? "远程发动机熄火功能仅在您通过手机APP成功启动发动机后的15分钟内可使用。"
                    : "The remote engine cancel is only available within 15 minutes after you start engine via mobile app successfully.");
        }
    }

    /**
     * Disables the stop button, shows the grey icon and hint, and cancels the countdown so it
     * cannot fire again; does nothing unless the engine dialog is showing.
     */
    private void cannotCloseEngine() {
        if (tabDialog != null && tabDialog.isShowing()) {
            isCountingDown15m = false;
            tabDialog.getLeftLinearLayout().setEnabled(false);
            engieImageView.setImageResource(R.drawable.control_off_gray);
            // Same RGB as the enabled colour with an alpha byte in front, so the label looks
            // dimmed.
            tabDialog.getLeftTextView().setTextColor(Color.parseColor("#50111A34"));
            tabDialog.getHintView().setVisibility(View.VISIBLE);
            tabDialog.getHintView().setText(language ? "远程发动机熄火功能仅在您通过手机APP成功启动发动机后的15分钟内可使用。"
                    : "The remote engine cancel is only available within 15 minutes after you start engine via mobile app successfully.");
            if (mCompositeDisposable15m != null)
                mCompositeDisposable15m.clear();
        }
    }
    /**
     * Puts back a tab's idle icon after a request was rejected. Code 8 and codes without a case
     * keep their current background.
     */
    void setControlBtn()
    {
        if(mCurLoadingIV!=null)
        {
            switch (mControlType)
            {
                case 7:
                    mCurLoadingIV.setBackgroundResource(R.drawable.icon_lights);
                    break;
                case 3:
                    mCurLoadingIV.setBackgroundResource(R.drawable.icon_horn_lights);
                    break;
                case 8:
                    break;
                case 1:
                case 2:
                    mCurLoadingIV.setBackgroundResource(R.drawable.control_door);
                    break;
                case 12:
                case 13:
                    mCurLoadingIV.setBackgroundResource(R.drawable.control_trunk);
                    break;
                case 5:
                case 4:
                    if(CarConstant.isElectricityCar()){
                        mCurLoadingIV.setBackgroundResource(R.drawable.control_on);
                    }else{
                        mCurLoadingIV.setBackgroundResource(R.drawable.icon_engine_ac);
                    }
                    break;
            }
        }

    }
    /**
     * Shows a failure-style banner explaining a refused drag: type 1 shows ro_one, type 3 shows
     * ro_three. It does not touch the busy flag.
     */
    void roControlResult(int type)
    {
        mControlResultLL.setVisibility(View.VISIBLE);
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_fail_small);
            mLineV.setBackgroundColor(ResourcesUtils.getColor(R.color.color41));
            mControlStatusTV.setText(R.string.fail);
        switch (type)
        {
            case 1:
                mControlCategoryTV.setText(R.string.ro_one);
                break;
            case 3:
                mControlCategoryTV.setText(R.string.ro_three);
                break;
        }
        if(roCompositeDisposable==null)
            roCompositeDisposable=new CompositeDisposable();
        // A single tick after the 2-second delay, then take(1) completes and the banner hides.
        roCompositeDisposable.add(Observable.interval(2, 0, TimeUnit.SECONDS).take(1).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
                mControlResultLL.setVisibility(View.GONE);
                if (roCompositeDisposable!= null)
                {
                    roCompositeDisposable.clear();
                }
            }
        }));
    }


    /**
     * Stops polling, ends the push subscription and releases the cached engine dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
        if (mControlPollingDisposable != null)
            mControlPollingDisposable.clear();
        if (mPushDisposable != null)
            mPushDisposable.dispose();
        if (tabDialog != null)
            tabDialog.release();
    }

    /**
     * Handles each poll answer: final statuses end the command, ongoing ones wait for the next
     * poll.
     */
    @Override
    public void onControlPollingRespons(BaseResponse<ControlPollingResponse> linkedTreeMapBaseResponse) {
        // Codes 100000 to 110000, both ends included, are rewritten to 0 and handled as success
        // codes: 100500 becomes 0 and takes the branch below.
        if (linkedTreeMapBaseResponse.getCode() >= 100000&&linkedTreeMapBaseResponse.getCode()<=110000) {
            linkedTreeMapBaseResponse.setCode(0);
        }
        // The message shown on the result banner comes from each poll. A poll without data is
        // skipped unless its code is 29900.
        if (linkedTreeMapBaseResponse.getData() == null) {
            if (linkedTreeMapBaseResponse.getCode() != 29900) {
                return;
            }
        } else {
            cnStr = language ? linkedTreeMapBaseResponse.getData().getCn() : linkedTreeMapBaseResponse.getData().getEn();
        }
        // With code 0 the data is present, because empty data returns above for every code but
        // 29900. ONGOING keeps the timer running for the next poll.
        if (linkedTreeMapBaseResponse.getCode() == 0) {
            if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {

            } else if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                if (mControlPollingDisposable != null)
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                if (mControlPollingDisposable != null)
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else {
                if (mControlPollingDisposable != null)
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            // 29900 ends the command without a banner: polling stops, the icon is restored, the
            // server message or a fallback naming the code is shown as a toast, and the busy flag
            // clears at once.
            if (linkedTreeMapBaseResponse.getCode() == 29900) {
                if (mControlPollingDisposable != null)
                  mControlPollingDisposable.clear();
                if (mCurLoadingIV!=null)mCurLoadingIV.clearAnimation();
                setControlBtn();
                if (TextUtils.isEmpty(linkedTreeMapBaseResponse.getMsg())) {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "错误码" + linkedTreeMapBaseResponse.getCode() + ",没有文案提示", Toast.LENGTH_LONG);
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), linkedTreeMapBaseResponse.getMsg(), Toast.LENGTH_LONG);
                }
                mIsControling = false;
                BehaviorHomeUtils.getInstance().setmIsControling(false);
            } else {
                // Other error codes still carry data and are judged by its status.
                // FAIL_VEHICLE_NOT_CONNECTED keeps polling; an unknown status is passed through
                // and shown as a failure.
                if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                  if (mControlPollingDisposable != null)
                    mControlPollingDisposable.clear();
                  handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    if (mControlPollingDisposable != null)
                    mControlPollingDisposable.clear();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    if (mControlPollingDisposable != null)
                    mControlPollingDisposable.clear();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {

                } else {
                    if (mControlPollingDisposable != null)
                    mControlPollingDisposable.clear();
                    handelControlComplete(linkedTreeMapBaseResponse.getData().getStatus());
                }
            }
        }
    }

    /**
     * Handles the answer to the command itself, with the same code rewrite as the polling handler.
     */
    @Override
    public void onControlCarResponse(BaseResponse<ControlResponse> linkedTreeMapBaseResponse) {
        if (linkedTreeMapBaseResponse.getCode() >= 100000&&linkedTreeMapBaseResponse.getCode()<=110000) {
            linkedTreeMapBaseResponse.setCode(0);
        }
        if (linkedTreeMapBaseResponse.getCode() == 0) {
            // Saved so roPollingCountDown can send its request id. ONGOING starts polling, SUCCESS
            // completes at once, and any other status completes as ERROR; the banner text is
            // whatever cnStr already holds, since this method does not set it.
            mControlResponse = linkedTreeMapBaseResponse.getData();
            if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {

                if (mControlType == 8||mControlType == 9) {

                    Intent intent = new Intent();
                    intent.setAction("com.havc.open");
                    intent.putExtra("data", "OPEN");
                    getActivity().sendBroadcast(intent);
                }
                isHvac=false;

                roPollingCountDown();
            } else if (linkedTreeMapBaseResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            // A rejected request stops the spinner, restores the icon, shows the server message
            // and frees the screen at once, without a banner.
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), linkedTreeMapBaseResponse.getMsg(), Toast.LENGTH_LONG);
            mIsControling = false;
            BehaviorHomeUtils.getInstance().setmIsControling(false);

            // For code 11027 the stored PIN time is reset to 0 and shoPinPoupwindow runs again;
            // its cacheTime > 0 test then fails, so the PIN screen opens and the same command is
            // sent after a valid PIN.
            if (linkedTreeMapBaseResponse.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
                shoPinPoupwindow(mControlType);
            }
        }
    }

    /**
     * Listens for pushed control states. Raw messages from the push manager's listener for 1 are
     * fed into CarControlPushService's observable, parsed into ControlStateBean with Gson and
     * handled in onNext.
     */
    void getCarControlService() {
        CarControlPushService.getInstance()
                .getPushObservable()
                .map(new Function<String,ControlStateBean>(){
                    @Override
                    public ControlStateBean apply(String json) throws Exception {
                        return  GsonHelper.getGson().fromJson(json,ControlStateBean.class);
                    }
                })
                .subscribe(new SimpleObserver<ControlStateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onDestroy can end this subscription.
                        mPushDisposable = d;
                    }

                    @Override
                    public void onNext(ControlStateBean body) {
                        super.onNext(body);
                        // Every push cancels the engine-stop countdown and polling, even when no
                        // command runs; only while one runs does it end the command with the
                        // pushed status and message.
                        if (mCompositeDisposable != null)
                            mCompositeDisposable.clear();
                        if (mCompositeDisposable15m != null)
                            mCompositeDisposable15m.clear();
                        if (mControlPollingDisposable != null)
                            mControlPollingDisposable.clear();
                        if (mIsControling) {
                            cnStr = language ? body.getType1data().getCn() : body.getType1data().getEn();
                            handelControlComplete(body.getType1data().getStatus());
                        }
                    }
                });
        TXPushManager.getInstance().addListener(1, new TXPushListener() {
            @Override
            public void onReceiveCallback(String message) {
                CarControlPushService.getInstance()
                        .getPushObservable()
                        .onNext(message);
            }
        });
    }
    /**
     * Single ending for a command, reached from the direct answer, polling, the polling timeout or
     * a push. Any status other than SUCCESS and TIMEOUT shows as failure.
     */
    void handelControlComplete(String status) {
        if (mControlType == 8||mControlType == 9) {

            Intent intent = new Intent();
            intent.setAction("com.havc.open");
            intent.putExtra("data", "ClOSE");
            getActivity().sendBroadcast(intent);
        }
        // For code 6 the icon animation is left as it is.
        if(mControlType!=6)
        {
            if(mCurLoadingIV!=null)
                mCurLoadingIV.clearAnimation();
        }

        mControlResultLL.setVisibility(View.VISIBLE);
        // cnStr comes from the latest poll or push; the direct answer does not change it.
        mControlCategoryTV.setText(cnStr);
        if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_success_big);
            mLineV.setBackgroundColor(ResourcesUtils.getColor(R.color.color31));
            mControlStatusTV.setText(R.string.success);
        } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                mControlStatusIV.setBackgroundResource(R.drawable.ic_control_exception_big);
                mLineV.setBackgroundColor(ResourcesUtils.getColor(R.color.color59));
                mControlStatusTV.setText(R.string.time_out);
        } else {
            mControlStatusIV.setBackgroundResource(R.drawable.ic_control_fail_big);
            mLineV.setBackgroundColor(ResourcesUtils.getColor(R.color.color41));
            mControlStatusTV.setText(R.string.fail);
        }

        // Unlike setControlBtn, codes 8 and 9 get the air icon back here.
        if (mCurLoadingIV != null) {
            switch (mControlType) {
                case 7:
                    mCurLoadingIV.setBackgroundResource(R.drawable.icon_lights);
                    break;
                case 3:
                    mCurLoadingIV.setBackgroundResource(R.drawable.icon_horn_lights);
                    break;
                case 8:
                    mCurLoadingIV.setBackgroundResource(R.drawable.icon_air_on);
                    break;
                case 9:
                    mCurLoadingIV.setBackgroundResource(R.drawable.icon_air_on);
                    break;
                case 1:
                case 2:
                    mCurLoadingIV.setBackgroundResource(R.drawable.control_door);
                    break;
                case 12:
                case 13:
                    mCurLoadingIV.setBackgroundResource(R.drawable.control_trunk);
                    break;
                case 4:
                case 5:
                    if(CarConstant.isElectricityCar()){
                        mCurLoadingIV.setBackgroundResource(R.drawable.control_on);
                    }else{
                        mCurLoadingIV.setBackgroundResource(R.drawable.icon_engine_ac);
                    }

                    break;
            }
        }
        // The banner hides about 2 s later, and only then is the busy flag cleared.
        closeMessageCountDown();
    }

    /**
     * Only result code 1002 counts as a valid PIN; requestCode is not checked, and other result
     * codes send nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1002) {
            // Stamping the time lets commands in the next 5 minutes skip the PIN in
            // shoPinPoupwindow.
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            sendControlRequest();
        }
    }

    /**
     * This class only asks the presenter for control, polling and engine status, so this and the
     * other empty callbacks ignore their results.
     */
    @Override
    public void onRequestException(Throwable e) {

    }

    @Override
    public void authenticate(BaseResponse<LoginResponse> response) {

    }

    @Override
    public void getMessageCount(BaseResponse<MessageUnReadNumResponse> response) {

    }

    @Override
    public void getSystemMessage(SystemMessageResponse response) {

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
    public void getCarList(BaseResponse<CarListResponse> response) {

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
    public void getVehicleConditionInfo(BaseResponse<VehicleConditionResponse> response) {

    }

    @Override
    public void getVehicleConditionInfoVRC(BaseResponse<VehicleConditionResponse> response) {

    }

    /**
     * Stops the engine-dialog spinner and re-enables its right button whatever the answer. With a
     * null response or a non-zero code, the left button stays disabled as onTab left it.
     */
    @Override
    public void getEngineLastStatus(BaseResponse<EngineLastStatusResponse> response) {
        engieImageView.clearAnimation();
        tabDialog.getRightLinearLayout().setEnabled(true);
        if(response != null && response.getCode() == 0) {
            EngineLastStatusResponse data = response.getData();
            if(data != null && data.getEngineStatus() != null) {
                String state = data.getEngineStatus().getLastReportOnOffState();
                // Stopping is offered only when the state is "1" and the report is recent enough.
                if(!TextUtils.isEmpty(state) && state.equals("1")){
                    long responseTime = data.getResponseTime();
                    long curtime = System.currentTimeMillis();
                    // 900000 ms is 15 minutes: a report 10 minutes old gives 600000 and enables
                    // stopping, while one 16 minutes old greys it out.
                    if ((curtime - responseTime) > 900000 ) {
                        cannotCloseEngine();
                    } else {
                        canCloseEngine();
                    }
                } else {
                    cannotCloseEngine();
                }
            } else {
                cannotCloseEngine();
            }
        }
    }

    @Override
    public void getStrokeList(BaseResponse<HomeStrokeBean> response) {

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

}
