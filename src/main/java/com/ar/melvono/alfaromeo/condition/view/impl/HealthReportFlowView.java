/*
 * Shows a vehicle health report as a list grouped into four sections: power train, brakes and
 * suspension, oil and fluids, and safety. On creation it builds its views, then either reuses a
 * condition response already cached on the hosting ConditionMainActivity or shows a loading view
 * and asks the presenter for a fresh one. Pull-to-refresh sends the same presenter request. The
 * presenter answers through getVehicleConditionInfoVRC, which caches a successful response on the
 * activity and passes it to handleVehiclConditionData; that method turns each section into a
 * category bean holding its warning items and installs a new adapter. Every view field and the
 * host activity reference are set in initView, so it must run before any data arrives.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.R;
import com.ar.melvono.alfaromeo.condition.activity.ConditionMainActivity;
import com.ar.melvono.alfaromeo.condition.adapter.HealthReportRecycleAdapter;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionCategoryBean;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionDetialBean;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionDetialBean2;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.observer.ConditionBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.condition.presenter.IConditionPresenter;
import com.ar.melvono.alfaromeo.condition.presenter.impl.ConditionPresenter;
import com.ar.melvono.alfaromeo.condition.view.IConditionFlowView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HealthReportFlowView extends ConditionBaseLoadingFlowView<IConditionPresenter> implements IConditionFlowView {

    /**
     * Latest response rendered by this view; it comes either from the presenter callback or from
     * the copy cached on the host activity.
     */
    private VehicleConditionResponse mConditionResponse;
    private RecyclerView mRecycleView;
    /**
     * Wraps the report list. It is hidden whenever the empty placeholder is shown, and its spinner
     * is stopped by each presenter result.
     */
    private SwipeRefreshLayout mRefreshSRL;
    private HealthReportRecycleAdapter mHealthAdapter;
    /**
     * Placeholder shown instead of the list when there is no response or the server returns a
     * non-zero code.
     */
    private LinearLayout mLlEmpty;
    /**
     * Shows the formatted report time of the response currently displayed.
     */
    private TextView mTimeTV;

    /**
     * Called when the presenter request throws. It shows the same reload toast used by the other
     * failure paths and changes no view visibility.
     */
    @Override
    public void onRequestException(Throwable error) {
        CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.loading_failed_pelase_reload), 1);
    }


    /**
     * Required by IConditionFlowView but left empty here, because this view's data arrives through
     * getVehicleConditionInfoVRC.
     */
    @Override
    public void getVehicleCondition(BaseResponse<VehicleConditionResponse> result) {

    }

    @Override
    public void getVehicleConditionInfoVRC(BaseResponse<VehicleConditionResponse> result) {
        // The spinner and the loading view are cleared before the branches, so they end in the
        // same state on success, on a non-zero code and on a null result.
        mRefreshSRL.setRefreshing(false);
        hideLoadingView();
        if (result != null) {
            // Code 0 is the only success case. Any other code shows the empty layout together with
            // a toast.
            if (result.getCode() == 0) {
                mConditionResponse = result.getData();
                // Caching the response on the activity lets a later getVehicleCondition on this
                // view render at once, without a new request.
                mMainActivity.setmConditionResponse(mConditionResponse);
                handleVehiclConditionData();
            } else {
                // Swaps the list for the empty placeholder, so stale data from an earlier load is
                // no longer visible.
                mLlEmpty.setVisibility(View.VISIBLE);
                mRefreshSRL.setVisibility(View.GONE);
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.loading_failed_pelase_reload), 1);
            }
        } else {
            // A null result only shows a toast. Whatever list or placeholder was visible before
            // stays as it was.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getResources().getString(R.string.loading_failed_pelase_reload), 1);
        }
    }

    /**
     * Renders mConditionResponse into the report list. It sets visibility and the report time,
     * then walks the four sections in a fixed order: power train, brakes, oil, safety. For each
     * section it collects one detail bean per status field that passes the filter, counting "red"
     * and "yellow" values, and it adds a category only if at least one field passed. The result
     * replaces the adapter outright. For example, if isChrgSystemFail is "red", isMILOnRq is
     * "yellow", etcLmpIndSts is "unknown" and txTemp_Excess is empty, the power train section gets
     * two items with a red count of 1 and a yellow count of 1.
     */
    private void handleVehiclConditionData() {
        // With no response the placeholder is shown and the method returns before touching the
        // time text or the adapter, so the old adapter stays in place.
        if (mConditionResponse == null) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRefreshSRL.setVisibility(View.GONE);
            return;
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRefreshSRL.setVisibility(View.VISIBLE);
        }

        if (mConditionResponse != null) {
            // The report timestamp from the response is formatted by DateTimeUtils, passing true
            // as its flag.
            String updateTime = DateTimeUtils.getYearMonthDayHourMinuteSecond(mConditionResponse.getReportTimeStamp(), true);
            mTimeTV.setText(updateTime);
        }

        // Top-level adapter items. The adapter takes MultiItemEntity, so category beans and their
        // expandable detail sub-items can share one list.
        List<MultiItemEntity> res = new ArrayList<MultiItemEntity>();

        if (mConditionResponse == null) {
            mHealthAdapter = new HealthReportRecycleAdapter(res);
            mRecycleView.setAdapter(mHealthAdapter);
            return;
        }
        //powertrain
        if (mConditionResponse.getPowerTrain() != null) {
            // Counters local to this section. They become the category's red and yellow badges and
            // are not carried into other sections.
            int powerRedCount = 0, powerYellowCount = 0;
            List<VehicleConditionDetialBean2> sub = new ArrayList<>();

            // Filter shared by every field in all sections: a null or empty value is skipped
            // (TextUtils.isEmpty covers both), and so are "abnormal" and "unknown". Any other
            // value is listed. Values other than "red" and "yellow" are listed but raise neither
            // counter.
            if (!TextUtils.isEmpty(mConditionResponse.getPowerTrain().getIsChrgSystemFail()) && !mConditionResponse.getPowerTrain().getIsChrgSystemFail().equals("abnormal") && !mConditionResponse.getPowerTrain().getIsChrgSystemFail().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                // Title and category are string resource ids. The English key stored through
                // setEnTitle is the response field name and identifies which status this item
                // shows.
                bean.setTitle(R.string.powertrain_system);
                bean.setEnTitle("isChrgSystemFail");
                bean.setContent("充电系统指示灯，显示了车辆充电系统的状态。\u00a0如果灯在驾驶过程中亮起或保持常亮，请您关闭车辆非必要的电气设备或提高发动机速度（如果处于空闲状态）。\u00a0如果充电系统灯始终亮起，意味着车辆正在经历充电系统相关问题。请立即联系您的经销商获取服务支持。");
                bean.setCategory(R.string.powertrain);
                // The raw status string is stored unchanged, so the adapter sees the same value
                // that the red and yellow comparisons below tested.
                bean.setValue(mConditionResponse.getPowerTrain().getIsChrgSystemFail());
                if (mConditionResponse.getPowerTrain().getIsChrgSystemFail().equals("red")) {
                    powerRedCount += 1;
                } else if (mConditionResponse.getPowerTrain().getIsChrgSystemFail().equals("yellow")) {
                    powerYellowCount += 1;
                }
                sub.add(bean);
            }

            if (!TextUtils.isEmpty(mConditionResponse.getPowerTrain().getIsMILOnRq()) && !mConditionResponse.getPowerTrain().getIsMILOnRq().equals("abnormal") && !mConditionResponse.getPowerTrain().getIsMILOnRq().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.powertrain_engine);
                bean.setEnTitle("isMILOnRq");
                bean.setContent("故障指示灯（MIL）是称为OBDII的车载诊断系统的一部分，该系统检测发动机和自动变速箱控制系统。在发动机启动前，点火钥匙在“ON/RUN”的位置时，这个指示灯会点亮。如果把点火开关从“OFF”转到“ON/RUN”位置时灯泡不亮，请立即进行检查。");
                bean.setCategory(R.string.powertrain);
                bean.setValue(mConditionResponse.getPowerTrain().getIsMILOnRq());
                if (mConditionResponse.getPowerTrain().getIsMILOnRq().equals("red")) {
                    powerRedCount += 1;
                } else if (mConditionResponse.getPowerTrain().getIsMILOnRq().equals("yellow")) {
                    powerYellowCount += 1;
                }
                sub.add(bean);
            }
            if (!TextUtils.isEmpty(mConditionResponse.getPowerTrain().getEtcLmpIndSts()) && !mConditionResponse.getPowerTrain().getEtcLmpIndSts().equals("abnormal") && !mConditionResponse.getPowerTrain().getEtcLmpIndSts().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.powertrain_control);
                bean.setEnTitle("etcLmpIndSts");
                bean.setContent("如电子节气门控制系统状态指示灯亮，说明ETC系统存在问题。如果发动机运行过程中保持指示灯常亮，您的车辆通常仍可驾驶。\u00a0但您应尽快联系授权经销商获取服务。如果发动机运行过程中，该指示灯持续闪烁，您需要立即获取支援服务。由于您可能会经历性能下降、突发提速/怠速、或发动机失速，您的车辆可能需联系拖车服务。");
                bean.setCategory(R.string.powertrain);
                bean.setValue(mConditionResponse.getPowerTrain().getEtcLmpIndSts());
                if (mConditionResponse.getPowerTrain().getEtcLmpIndSts().equals("red")) {
                    powerRedCount += 1;
                } else if (mConditionResponse.getPowerTrain().getEtcLmpIndSts().equals("yellow")) {
                    powerYellowCount += 1;
                }
                sub.add(bean);
            }
            if (!TextUtils.isEmpty(mConditionResponse.getPowerTrain().getTxTemp_Excess()) && !mConditionResponse.getPowerTrain().getTxTemp_Excess().equals("abnormal") && !mConditionResponse.getPowerTrain().getTxTemp_Excess().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.brakes_oil);
                bean.setEnTitle("txTemp_Excess");
                bean.setContent("");
                bean.setCategory(R.string.powertrain);
                bean.setValue(mConditionResponse.getPowerTrain().getTxTemp_Excess());
                if (mConditionResponse.getPowerTrain().getTxTemp_Excess().equals("red")) {
                    powerRedCount += 1;
                } else if (mConditionResponse.getPowerTrain().getTxTemp_Excess().equals("yellow")) {
                    powerYellowCount += 1;
                }
                sub.add(bean);
            }

            // sub is always a fresh non-null list here, so the size check alone decides the
            // outcome. A section whose fields were all filtered out adds no category at all.
            if (sub != null && sub.size() > 0) {
                VehicleConditionCategoryBean div = new VehicleConditionCategoryBean();
                div.setCount(powerRedCount);
                div.setYellowCount(powerYellowCount);
                div.setTitle(R.string.powertrain);
                if (mConditionResponse != null) {
                    // Health comes straight from the response section and is set independently of
                    // the counted red and yellow totals.
                    div.setHealth(mConditionResponse.getPowerTrain().getHealth());
                }
                // All of the section's detail beans are wrapped into a single
                // VehicleConditionDetialBean, which becomes the category's only sub-item when it
                // expands.
                div.addSubItem(new VehicleConditionDetialBean(sub));
                res.add(div);
            }
        }

        //brakes and suspension
        if (mConditionResponse.getBrakesAndSuspension() != null) {
            // Brakes and suspension follow the power train pattern, with two status fields counted
            // into their own local totals.
            int brakeRedCount = 0, brakeyellowCount = 0;
            List<VehicleConditionDetialBean2> sub = new ArrayList<>();

            // Same filter as the power train fields: null, empty, "abnormal" and "unknown" values
            // are left out of the list.
            if (!TextUtils.isEmpty(mConditionResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts()) && !mConditionResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts().equals("abnormal") && !mConditionResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.brakes_system);
                bean.setEnTitle("brakeLampIndicatorSts");
                bean.setContent("此指示灯监视各种制动功能。\n如果制动灯开启，可能表明如下场景：驾驶员施加驻车制动操作、制动液液位低、防抱死制动系统储油层存在问题、或可能存在制动液压系统故障。\n警告！驾驶一辆亮起红色制动指示灯的车辆是极其危险的，因车辆的部分制动系统可能已失效，您将花费更多时间使车辆停止，且可能发生碰撞事故。因此，此灯亮起时，请您立即检查车辆。");
                bean.setCategory(R.string.brakes);
                bean.setValue(mConditionResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts());
                if (mConditionResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts().equals("red")) {
                    brakeRedCount += 1;
                } else if (mConditionResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts().equals("yellow")) {
                    brakeyellowCount += 1;
                }
                sub.add(bean);
            }
            if (!TextUtils.isEmpty(mConditionResponse.getBrakesAndSuspension().getAbsLampSts()) && !mConditionResponse.getBrakesAndSuspension().getAbsLampSts().equals("abnormal") && !mConditionResponse.getBrakesAndSuspension().getAbsLampSts().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.brakes_abs);
                bean.setEnTitle("absLampSts");
                bean.setContent("");
                bean.setCategory(R.string.brakes);
                bean.setValue(mConditionResponse.getBrakesAndSuspension().getAbsLampSts());
                if (mConditionResponse.getBrakesAndSuspension().getAbsLampSts().equals("red")) {
                    brakeRedCount += 1;
                } else if (mConditionResponse.getBrakesAndSuspension().getAbsLampSts().equals("yellow")) {
                    brakeyellowCount += 1;
                }
                sub.add(bean);
            }
            // The brakes category is added only when at least one of its two fields passed the
            // filter.
            if (sub != null && sub.size() > 0) {
                VehicleConditionCategoryBean div = new VehicleConditionCategoryBean();
                div.setCount(brakeRedCount);
                div.setYellowCount(brakeyellowCount);
                div.setTitle(R.string.brakes);
                if (mConditionResponse != null) {
                    div.setHealth(mConditionResponse.getBrakesAndSuspension().getHealth());
                }
                div.addSubItem(new VehicleConditionDetialBean(sub));
                res.add(div);
            }
        }

        //oilAndFluid
        if (mConditionResponse.getOilAndFluids() != null) {
            // Oil and fluids follow the same pattern, with the engine oil lamp and the oil
            // temperature indicator counted into oilRedCount and oilYellow.
            int oilRedCount = 0, oilYellow = 0;
            List<VehicleConditionDetialBean2> sub = new ArrayList<>();

            if (!TextUtils.isEmpty(mConditionResponse.getOilAndFluids().getIsEngineOilLampOn()) && !mConditionResponse.getOilAndFluids().getIsEngineOilLampOn().equals("abnormal") && !mConditionResponse.getOilAndFluids().getIsEngineOilLampOn().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.oil_warning);
                bean.setEnTitle("isEngineOilLampOn");
                bean.setContent("如果此指示灯亮起，表明发动机机油压低。\u00a0\n如果驾驶过程中指示灯亮，应立即停止车辆并尽快关闭发动机。在解除问题前不要操作车辆！\n\u00a0此指示灯并不显示发动机里剩余多少油。\n在检查发动机油液位前，请操作人员务必佩戴面罩。");
                bean.setCategory(R.string.oil);
                bean.setValue(mConditionResponse.getOilAndFluids().getIsEngineOilLampOn());
                if (mConditionResponse.getOilAndFluids().getIsEngineOilLampOn().equals("red")) {
                    oilRedCount += 1;
                } else if (mConditionResponse.getOilAndFluids().getIsEngineOilLampOn().equals("yellow")) {
                    oilYellow += 1;
                }
                sub.add(bean);
            }
            if (!TextUtils.isEmpty(mConditionResponse.getOilAndFluids().getOilTempIndicatorRq()) && !mConditionResponse.getOilAndFluids().getOilTempIndicatorRq().equals("abnormal") && !mConditionResponse.getOilAndFluids().getOilTempIndicatorRq().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.oil_hot);
                bean.setEnTitle("oilTempIndicatorRq");
                bean.setContent("如果此指示灯亮起，表明发动机油温很高。\u00a0如果驾驶过程中灯亮起，应立即停止车辆并尽快关闭发动机。");
                bean.setCategory(R.string.oil);
                bean.setValue(mConditionResponse.getOilAndFluids().getOilTempIndicatorRq());
                if (mConditionResponse.getOilAndFluids().getOilTempIndicatorRq().equals("red")) {
                    oilRedCount += 1;
                } else if (mConditionResponse.getOilAndFluids().getOilTempIndicatorRq().equals("yellow")) {
                    oilYellow += 1;
                }
                sub.add(bean);
            }

            // As in the other sections, this category and its health value appear only if a field
            // survived the filter.
            if (sub != null && sub.size() > 0) {
                VehicleConditionCategoryBean div = new VehicleConditionCategoryBean();
                div.setCount(oilRedCount);
                div.setYellowCount(oilYellow);
                div.setTitle(R.string.oil);
                if (mConditionResponse != null) {
                    div.setHealth(mConditionResponse.getOilAndFluids().getHealth());
                }
                div.addSubItem(new VehicleConditionDetialBean(sub));
                res.add(div);
            }
        }

        //安全
        if (mConditionResponse.getSafety() != null) {
            // The safety section covers three fields: the SRS lamp, the tire pressure lamp and the
            // blind spot service request, each filtered and counted the same way.
            int safetyRedCount = 0, safetyYellowCount = 0;
            List<VehicleConditionDetialBean2> sub = new ArrayList<>();

            if (!TextUtils.isEmpty(mConditionResponse.getSafety().getSrsIndLmpSts()) && !mConditionResponse.getSafety().getSrsIndLmpSts().equals("abnormal") && !mConditionResponse.getSafety().getSrsIndLmpSts().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.safety_system);
                bean.setEnTitle("srsIndLmpSts");
                bean.setContent("如果此指示灯亮起，表示安全气囊系统可能无法正常工作。如果此灯在车辆启动/驻车过程中不亮，但在驾驶过程中亮起，请您尽快联络授权经销商并预约维修服务。");
                bean.setCategory(R.string.safety);
                bean.setValue(mConditionResponse.getSafety().getSrsIndLmpSts());
                if (mConditionResponse.getSafety().getSrsIndLmpSts().equals("red")) {
                    safetyRedCount += 1;
                } else if (mConditionResponse.getSafety().getSrsIndLmpSts().equals("yellow")) {
                    safetyYellowCount += 1;
                }
                sub.add(bean);
            }

            if (!TextUtils.isEmpty(mConditionResponse.getSafety().getIsTPMIndLmpOnRq()) && !mConditionResponse.getSafety().getIsTPMIndLmpOnRq().equals("abnormal") && !mConditionResponse.getSafety().getIsTPMIndLmpOnRq().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.safety_tire);
                bean.setEnTitle("isTPMIndLmpOnRq");
                bean.setContent("作为一个额外的安全功能，您的车辆已经配备了轮胎压力监测系统（TPMS）。当发生轮胎压力低的报警时，您应该尽快停止车辆、检查轮胎状态，并将轮胎充气到适当的压力。充气严重不足的轮胎在驾驶过程中会导致轮胎过热，且可能导致轮胎失效。充气不足还会降低燃油效率和轮胎胎面寿命，并可能影响车辆的操纵和停车能力。");
                bean.setCategory(R.string.safety);
                bean.setValue(mConditionResponse.getSafety().getIsTPMIndLmpOnRq());
                if (mConditionResponse.getSafety().getIsTPMIndLmpOnRq().equals("red")) {
                    safetyRedCount += 1;
                } else if (mConditionResponse.getSafety().getIsTPMIndLmpOnRq().equals("yellow")) {
                    safetyYellowCount += 1;
                }
                sub.add(bean);
            }

            if (!TextUtils.isEmpty(mConditionResponse.getSafety().getIsBSMServiceReqOn()) && !mConditionResponse.getSafety().getIsBSMServiceReqOn().equals("abnormal") && !mConditionResponse.getSafety().getIsBSMServiceReqOn().equals("unknown")) {
                VehicleConditionDetialBean2 bean = new VehicleConditionDetialBean2();
                bean.setTitle(R.string.safety_blind);
                bean.setEnTitle("isBSMServiceReqOn");
                bean.setContent("如果此指示灯亮起，表示盲点监控系统（BSM）不可用。 请尝试清理后保险杠上的传感器，或前往授权经销商处获取服务。");
                bean.setCategory(R.string.safety);
                bean.setValue(mConditionResponse.getSafety().getIsBSMServiceReqOn());
                if (mConditionResponse.getSafety().getIsBSMServiceReqOn().equals("red")) {
                    safetyRedCount += 1;
                } else if (mConditionResponse.getSafety().getIsBSMServiceReqOn().equals("yellow")) {
                    safetyYellowCount += 1;
                }
                sub.add(bean);
            }

            // If all three safety fields are filtered out, the safety category is left out of the
            // report.
            if (sub != null && sub.size() > 0) {
                VehicleConditionCategoryBean div = new VehicleConditionCategoryBean();
                div.setCount(safetyRedCount);
                div.setYellowCount(safetyYellowCount);
                div.setTitle(R.string.safety);
                if (mConditionResponse != null) {
                    div.setHealth(mConditionResponse.getSafety().getHealth());
                }
                div.addSubItem(new VehicleConditionDetialBean(sub));
                res.add(div);
            }
        }

        // A new adapter is built on every call instead of updating the old one, so each refresh
        // fully replaces the list. Sections with no surviving fields are absent, and the remaining
        // ones keep the fixed order.
        mHealthAdapter = new HealthReportRecycleAdapter(res);
        mRecycleView.setAdapter(mHealthAdapter);

    }

    /**
     * Supplies the presenter that getPresenter returns for both the initial load and
     * pull-to-refresh requests.
     */
    @Override
    protected IConditionPresenter createPresenter() {
        return new ConditionPresenter();
    }

    /**
     * Host activity, assigned by casting getActivity in initView. It holds the cached response and
     * the current id sent with each request, so this view assumes it is hosted by
     * ConditionMainActivity.
     */
    private ConditionMainActivity mMainActivity;

    public HealthReportFlowView(Activity activity) {
        super(activity);
    }

    public HealthReportFlowView(Activity activity, IContentViewContainer containerView) {
        super(activity, containerView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        getVehicleCondition();
    }

    private void initView() {
        // Inflated with no parent, so it is attached only through setContentView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.health_report_layout, null, false);
        setContentView(contentView);
        mLlEmpty = contentView.findViewById(R.id.ll_empty);
        mTimeTV = contentView.findViewById(R.id.tv_update_time);
        mRecycleView = contentView.findViewById(R.id.rv_list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshSRL = contentView.findViewById(R.id.srl_refresh);
        // Refresh asks the presenter again using the id currently held by the activity. It shows
        // no loading view, since the swipe spinner already indicates progress and
        // getVehicleConditionInfoVRC stops it.
        mRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getVehicleConditionInfoVRC(getActivity(), mMainActivity.getmCurDin());
            }
        });
        // Assigned after the refresh listener is set. That is enough, because the listener reads
        // mMainActivity only when a refresh actually fires.
        mMainActivity = (ConditionMainActivity) getActivity();
    }

    /**
     * Chooses between the cache and the network. If the activity already holds a response, for
     * example after an earlier successful load, it renders that copy with no loading view and no
     * request. Otherwise it shows the loading view and waits for the presenter callback.
     */
    private void getVehicleCondition() {
        if (mMainActivity.getmConditionResponse() == null) {
            showLoadingView();
            getPresenter().getVehicleConditionInfoVRC(getActivity(), mMainActivity.getmCurDin());
        } else {
            mConditionResponse = mMainActivity.getmConditionResponse();
            handleVehiclConditionData();
        }
    }
}
