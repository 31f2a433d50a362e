/*
 * Builds the trip list screen from the launching intent. onCreate binds the views, copies the uid,
 * vin, type and period extras into a GetStrokeListEntity, shows the loading view and asks the
 * presenter for the page under the din extra. The presenter answers through userDealerInfo, which
 * rebuilds the list from scratch with one row per trip across all groups. It shows the empty text
 * when no row was added. The din is kept in a field so each row can pass it on to the trip screen.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntity;
import com.mc.android.maseraticonnect.module.module.driving.response.StrokeListBean;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * The trips of a day, week or month, or all trips, newest first; tapping one shows it on the map.
 */
public class StrokeListFlowView extends BaseLoadingFlowView<IStrokeListPresenter> implements IStrokeListView {

    /**
     * Holds one inflated row per trip; it is cleared on every answer, so rows never pile up across
     * answers.
     */
    private LinearLayout llTrips;
    private TextView tvEmpty;
    /**
     * Read once from the intent, used for the list request and again in each row's StrokeActivity
     * launch.
     */
    private String din;

    public StrokeListFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IStrokeListPresenter createPresenter() {
        return new StrokeListPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_stroke_list);
        Activity activity = getActivity();
        llTrips = activity.findViewById(R.id.llTrips);
        tvEmpty = activity.findViewById(R.id.tvEmpty);
        activity.findViewById(R.id.ivBack).setOnClickListener(v -> activity.finish());

        Intent intent = activity.getIntent();
        din = intent.getStringExtra("din");
        GetStrokeListEntity entity = new GetStrokeListEntity();
        entity.setUin(intent.getStringExtra("uid"));
        entity.setVin(intent.getStringExtra("vin"));
        entity.setType(intent.getStringExtra("type"));
        // A missing extra sends 0 for either bound.
        entity.setStartTime(intent.getLongExtra("startTime", 0));
        entity.setEndTime(intent.getLongExtra("endTime", 0));
        showLoadingView();
        getPresenter().getReportPageList(din, entity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void userDealerInfo(BaseResponse<StrokeListBean> baseResponse) {
        hideLoadingView();
        llTrips.removeAllViews();
        // A failed code shows the server's message but does not stop here: any data in the
        // response is still drawn, and the empty text covers the case with none.
        if (baseResponse.getCode() != 0) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
        StrokeListBean bean = baseResponse.getData();
        if (bean != null && bean.getData() != null) {
            for (StrokeListBean.StrokeData group : bean.getData()) {
                // A group without trips is skipped instead of breaking the inner loop.
                if (group.getTrips() == null) {
                    continue;
                }
                for (StrokeListBean.Trips trip : group.getTrips()) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_stroke_list, llTrips, false);
                    ((TextView) item.findViewById(R.id.tvTripDate)).setText(
                            CommonUiUtil.getTimeToStr(trip.getTravelDate(), CommonUiUtil.DATE_TYPE_yyyy_MM_dd_HH_mm));
                    ((TextView) item.findViewById(R.id.tvTripDistance)).setText(
                            EvCommonUtils.decimalConvertPlain(trip.getDistance(), 1) + " km");
                    // Each listener captures its own trip, so a tap opens that trip's detail by id
                    // with the same din.
                    item.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), StrokeActivity.class);
                        intent.putExtra("tripId", trip.getTripId());
                        intent.putExtra("din", din);
                        getActivity().startActivity(intent);
                    });
                    llTrips.addView(item);
                }
            }
        }
        // Decided by the rows actually added, so a response with groups but no trips still shows
        // the empty text.
        tvEmpty.setVisibility(llTrips.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
